/*
 * Builds a single-button error alert around a caller-supplied message; showDialog can be called
 * more than once, each call creating and showing a new dialog from the same builder.
 */
package com.lanlador.framework.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanlador.framework.R;

public class ErrorDialog {

	private AlertDialog.Builder errorDialog;

	public ErrorDialog(String message, Context context, DialogInterface.OnClickListener onClickListener) {
		
		String ok = context.getResources().getString(R.string.error_dialog_ok);
		
		errorDialog = new AlertDialog.Builder(context);

		errorDialog.setTitle(R.string.error_dialog_title);
		errorDialog.setMessage(message);

		errorDialog.setIcon(android.R.drawable.ic_dialog_alert);
		errorDialog.setPositiveButton(ok, onClickListener);

		// With the back key and outside touches both disabled, a user can close it only with OK,
		// so that path goes through the listener.
		errorDialog.setCancelable(false);
	}

	public void showDialog() {
		AlertDialog alert = errorDialog.show();
		alert.setCanceledOnTouchOutside(false);
	}
}
