/*
 * Shows a two-choice popup from a custom layout, with a give-to-friend button and a get-me-coffee
 * button, and reports the choice to a listener. The caller supplies the listener through the
 * setter, or onCreateDialog takes it from the target fragment. The AlertDialog also gets built-in
 * OK and CANCEL buttons, hidden as soon as it shows, so only the layout's buttons are used; each
 * calls the listener and then dismisses.
 */
package com.solmetia.vintagecoffeeandroid.Dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.solmetia.vintagecoffeeandroid.R;

public class VintagePopupFragment extends DialogFragment {

    private Button positiveButton;
    private Button negativeButton;

    /**
     * onPositiveResult answers the give-to-friend button, and onNegativeResult answers the
     * get-me-coffee button.
     */
    public interface OnVintagePopupResultListener{
        void onPositiveResult();
        void onNegativeResult();
    }

    private OnVintagePopupResultListener onVintagePopupResultListener;

    /**
     * Set before the dialog is shown, because every click handler calls this listener directly. A
     * dialog that the system recreates takes its target fragment as the listener instead.
     */
    public void setOnDialogResultListener(OnVintagePopupResultListener onVintagePopupResultListener){
        this.onVintagePopupResultListener = onVintagePopupResultListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        // The target fragment must implement this interface or the cast throws ClassCastException;
        // with neither a listener nor a target, the field stays null and a tap throws
        // NullPointerException.
        if (onVintagePopupResultListener == null) {
            onVintagePopupResultListener = (OnVintagePopupResultListener) getTargetFragment();
        }
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // A null root is passed because the AlertDialog supplies the parent view through setView.
        View inflatedDialog = inflater.inflate(R.layout.vintage_popup_dialog, null);

        positiveButton = inflatedDialog.findViewById(R.id.btn_give_to_friend_give_to_friend); //give to friend button
        negativeButton = inflatedDialog.findViewById(R.id.btn_give_to_friend_get_me_coffee); //get me coffee button

        // The listener runs before dismiss, so it receives the result while the dialog is still
        // attached.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    onVintagePopupResultListener.onPositiveResult();
                    dismiss();
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVintagePopupResultListener.onNegativeResult();
                dismiss();
            }
        });


      // These builder buttons repeat the layout buttons' results, but the show listener hides them
      // before any tap.
      final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onVintagePopupResultListener.onPositiveResult();
                        dismiss();
                        return;
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onVintagePopupResultListener.onNegativeResult();
                        dismiss();
                        return;
                    }
                })
                .setView(inflatedDialog)
                .create();


        // Hide the built-in dialog buttons; the layout's own buttons are used instead
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // getButton returns null for a button the dialog lacks, hence each null check
                // before hiding.
                Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                if (positiveButton != null){
                    positiveButton.setVisibility(View.GONE);
                }
                Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                if (negativeButton != null){
                    negativeButton.setVisibility(View.GONE); //Set visibility to GONE

                }
            }
        });

        return dialog;
    }

}
