/*
 * Starts contact actions from a Context. A phone call is placed only after the user confirms it in
 * a dialog. An email compose screen is shown through an app chooser.
 */
package com.lanlador.framework.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class ContactUtils {

	public static void callContact(final Context context, final String name, final String phone){
		// ACTION_CALL places the call without showing the dialer, so the intent is started only
		// from the positive button.
		final Intent phoneIntent = new Intent(Intent.ACTION_CALL);
		phoneIntent.setData(Uri.parse("tel:" +phone));

		AlertDialog dialog = new AlertDialog.Builder(context).create();			
		dialog.setTitle("Place Phone Call");
		dialog.setMessage("Phone \"" + name + "\"");
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Call",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {						
						context.startActivity(phoneIntent);
					}
				});

		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
				new DialogInterface.OnClickListener() {
					// Cancel only closes the dialog, and the call intent is never started.
					public void onClick(DialogInterface dialog, int which) {
						//DO NOTHING
					}
				});

		dialog.show();
	}
	
	
	public static void emailContact(Context context,String name, String addr){
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("plain/text");
		// EXTRA_EMAIL takes an array of addresses. Only the recipient is filled, leaving subject
		// and body to the user.
		i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { addr });		
		
		context.startActivity(Intent.createChooser(i,"Mail " + name));

	}
}
