/*
 * Shows a confirmation dialog with a prompt text and two buttons taken from a custom layout, and
 * reports which button was tapped to a listener. The caller supplies the listener through the
 * setter, or onCreateDialog takes it from the target fragment. The prompt travels through the
 * fragment arguments. The AlertDialog also gets built-in OK and CANCEL buttons, but they are
 * hidden as soon as the dialog shows, so the layout's buttons are the ones the user sees; each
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
import android.widget.TextView;

import com.solmetia.vintagecoffeeandroid.R;

public class OrderConfirmPopupFragment extends DialogFragment {

    private Button positiveButton;
    private Button negativeButton;

    private TextView txtConfirmationText;
    private String promptText;

    /**
     * onPositiveResult answers the right, OK button, and onNegativeResult answers the left, cancel
     * button.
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

    /**
     * Read once when the dialog is built, so changing it after that has no effect on the shown
     * text. Kept in the arguments, so a dialog that the system recreates shows it too.
     */
    public void setPrompt(String prompt){
        // A new Bundle replaces any earlier arguments, so calling this twice keeps only the second
        // prompt.
        Bundle arguments = new Bundle();
        arguments.putString("promptText", prompt);
        setArguments(arguments);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        // The target fragment must implement the interface or this cast throws ClassCastException;
        // with neither a listener nor a target, the field stays null and a button tap throws
        // NullPointerException.
        if (onVintagePopupResultListener == null) {
            onVintagePopupResultListener = (OnVintagePopupResultListener) getTargetFragment();
        }
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // A null root is passed because the AlertDialog supplies the parent view through setView.
        View inflatedDialog = inflater.inflate(R.layout.order_confirm_popup_dialog, null);

        positiveButton = inflatedDialog.findViewById(R.id.btn_order_confirm_right); //ok button
        negativeButton = inflatedDialog.findViewById(R.id.btn_order_confirm_left); //cancel button
        TextView txtPromptText = inflatedDialog.findViewById(R.id.txt_order_confirm_prompt);

        // With no arguments the prompt is null, and TextView shows null as empty text.
        promptText = getArguments() == null ? null : getArguments().getString("promptText");
        txtPromptText.setText(promptText);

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


      // The builder's buttons keep their own handlers with the same results, but the show listener
      // below hides them before the user can tap them.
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
                // getButton returns null for a button the dialog lacks, hence each null check.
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

        // The framework shows the returned dialog, and the show listener fires at that point.
        return dialog;
    }

}
