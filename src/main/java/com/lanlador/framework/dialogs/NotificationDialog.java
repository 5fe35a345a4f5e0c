package com.lanlador.framework.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanlador.framework.R;

/**
 * Dialog for push notification
 * Shows notification title and message
 * Contains single positive OK button
 *
 */
public class NotificationDialog {

	private AlertDialog.Builder notificationDialog;

	/**
	 * Constructor
	 * Initializes push notification dialog
	 * @param message Message to be displayed
	 * @param title Title of the message
	 * @param context Context where dialog should be used
	 * @param onClickListener OnClickListener for OK button
	 */
	public NotificationDialog(String message, String title, Context context, DialogInterface.OnClickListener onClickListener) {

		// The OK label reuses the confirmation dialog's yes string, not error_dialog_ok. Editing
		// that resource changes both dialogs.
		String ok = context.getResources().getString(R.string.confirmation_dialog_yes);

		notificationDialog = new AlertDialog.Builder(context);

		// The title is the given text, not a resource ID, so the caller supplies it already
		// localized.
		notificationDialog.setTitle(title);

		notificationDialog.setMessage(message);
		notificationDialog.setIcon(android.R.drawable.ic_dialog_info);

		notificationDialog.setPositiveButton(ok, onClickListener);

		// Not cancelable by back. With the outside-touch setting in showDialog, closing it always
		// goes through the OK listener.
		notificationDialog.setCancelable(false);
	}

	/**
	 * Shows initialized AlertDialog
	 */
	public void showDialog() {
		AlertDialog alert = notificationDialog.show();
		alert.setCanceledOnTouchOutside(false);
	}
}
