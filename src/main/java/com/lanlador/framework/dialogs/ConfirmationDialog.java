/*
 * Builds a yes/no confirmation alert around a caller-supplied message and shows it on demand; the
 * user can close it only through its buttons.
 */
package com.lanlador.framework.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanlador.framework.R;

public class ConfirmationDialog {

	private AlertDialog.Builder confirmationDialog;

	public ConfirmationDialog(String message, Context context, DialogInterface.OnClickListener onClickListener) {

		String yes = context.getResources().getString(R.string.confirmation_dialog_yes);
		String no = context.getResources().getString(R.string.confirmation_dialog_no);

		confirmationDialog = new AlertDialog.Builder(context);

		confirmationDialog.setTitle(R.string.confirmation_dialog_title);

		confirmationDialog.setMessage(message);
		confirmationDialog.setIcon(android.R.drawable.ic_dialog_alert);

		// Both buttons share one listener, which tells them apart by its which argument,
		// DialogInterface.BUTTON_POSITIVE for yes or BUTTON_NEGATIVE for no.
		confirmationDialog.setPositiveButton(yes, onClickListener);
		confirmationDialog.setNegativeButton(no, onClickListener);

		confirmationDialog.setCancelable(false);
	}

	public void showDialog() {
		AlertDialog alert = confirmationDialog.show();
		alert.setCanceledOnTouchOutside(false);
	}
}
