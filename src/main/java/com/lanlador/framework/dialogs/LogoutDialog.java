/*
 * Builds a logout confirmation alert from string resources and shows it on request; each
 * showDialog call creates a fresh dialog from the stored builder.
 */
package com.lanlador.framework.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanlador.framework.R;

public class LogoutDialog {

	private AlertDialog.Builder logoutDialog;

	public LogoutDialog(Context context, DialogInterface.OnClickListener onClickListener) {
		
		String message = context.getResources().getString(R.string.logout_are_you_sure);
		String positive = context.getResources().getString(R.string.logout_positive);
		String negative = context.getResources().getString(R.string.logout_negative);
		
		logoutDialog = new AlertDialog.Builder(context);
		
		logoutDialog.setTitle(R.string.logout_heading);
		logoutDialog.setMessage(message);
		logoutDialog.setIcon(android.R.drawable.ic_dialog_alert);

		// One listener serves both buttons and must branch on the which argument; dismissing with
		// the back key calls neither branch.
		logoutDialog.setPositiveButton(positive, onClickListener);
		logoutDialog.setNegativeButton(negative, onClickListener);
	}
	
	public void showDialog(){
		logoutDialog.show();
	}
}
