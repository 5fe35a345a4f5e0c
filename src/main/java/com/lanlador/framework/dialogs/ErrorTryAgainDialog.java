/*
 * Builds an error alert offering a retry, shown through showDialog, that the user can close only
 * by choosing one of its two buttons.
 */
package com.lanlador.framework.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanlador.framework.R;

public class ErrorTryAgainDialog {

	private AlertDialog.Builder errorDialog;

	public ErrorTryAgainDialog(String message, Context context, DialogInterface.OnClickListener onClickListener) {
		
		String ok = context.getResources().getString(R.string.error_dialog_ok);
		String tryAgain = context.getResources().getString(R.string.error_dialog_try_again);
		
		errorDialog = new AlertDialog.Builder(context);

		errorDialog.setTitle(R.string.error_dialog_title);
		errorDialog.setMessage(message);

		errorDialog.setIcon(android.R.drawable.ic_dialog_alert);
		// Retry is the positive button and OK the negative one, so the shared listener checks
		// which == DialogInterface.BUTTON_POSITIVE to decide whether to retry.
		errorDialog.setPositiveButton(tryAgain, onClickListener);
		errorDialog.setNegativeButton(ok, onClickListener);

		errorDialog.setCancelable(false);
	}

	public void showDialog() {
		AlertDialog alert = errorDialog.show();
		alert.setCanceledOnTouchOutside(false);
	}
}
