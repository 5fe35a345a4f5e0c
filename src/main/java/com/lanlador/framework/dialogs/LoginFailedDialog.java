/*
 * Builds a login-failure alert entirely from string resources, with a positive and a negative
 * button that report to one listener, and shows it through showDialog.
 */
package com.lanlador.framework.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanlador.framework.R;

public class LoginFailedDialog {

	private AlertDialog.Builder loginFailedDialog;

	public LoginFailedDialog(Context context, DialogInterface.OnClickListener onClickListener) {
		
		String positive = context.getResources().getString(R.string.login_failed_dialog_positive);
		String cancel = context.getResources().getString(R.string.login_failed_dialog_negative);
		String message = context.getResources().getString(R.string.login_failed_message);
		
		loginFailedDialog = new AlertDialog.Builder(context);
		
		loginFailedDialog.setTitle(R.string.login_failed_dialog_title);
		loginFailedDialog.setMessage(message);
		loginFailedDialog.setIcon(android.R.drawable.ic_dialog_alert);

		loginFailedDialog.setPositiveButton(positive, onClickListener);
		// Unlike the error dialogs this one stays cancelable, so a back-key dismissal presses
		// neither button and the caller gets no click callback.
		loginFailedDialog.setNegativeButton(cancel, onClickListener);
	}
	
	public void showDialog() {
		loginFailedDialog.show();
	}
}
