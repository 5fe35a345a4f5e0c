/*
 * Builds an exit confirmation alert whose title, question and button labels all come from string
 * resources, and shows it when showDialog is called.
 */
package com.lanlador.framework.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanlador.framework.R;

public class ExitDialog {

	private AlertDialog.Builder exitDialog;

	public ExitDialog(Context context, DialogInterface.OnClickListener onClickListener) {
		
		String message = context.getResources().getString(R.string.exit_are_you_sure);
		String positive = context.getResources().getString(R.string.exit_positive);
		String negative = context.getResources().getString(R.string.exit_negative);
		
		exitDialog = new AlertDialog.Builder(context);
		
		exitDialog.setTitle(R.string.exit_heading);
		exitDialog.setMessage(message);
		exitDialog.setIcon(android.R.drawable.ic_dialog_alert);

		// The cancelable default is left on, so the back key can close the dialog without calling
		// the listener; only button presses reach it.
		exitDialog.setPositiveButton(positive, onClickListener);
		exitDialog.setNegativeButton(negative, onClickListener);
	}
	
	public void showDialog(){
		exitDialog.show();
	}
}
