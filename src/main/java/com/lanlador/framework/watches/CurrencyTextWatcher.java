/*
 * Rewrites an editable as a locale currency string after every change, reading all typed digits as
 * a count of cents. For example, "1234" becomes 12.34 in local format.
 */
package com.lanlador.framework.watches;

import android.text.Editable;
import android.text.TextWatcher;

import java.text.NumberFormat;

public class CurrencyTextWatcher implements TextWatcher {

	/**
	 * Set while this watcher rewrites the text, because replace fires afterTextChanged again.
	 */
	boolean mEditing;

	public CurrencyTextWatcher() {
		mEditing = false;
	}

	public synchronized void afterTextChanged(Editable s) {
		if (!mEditing) {
			mEditing = true;

			String digits = s.toString().replaceAll("\\D", "");
			NumberFormat nf = NumberFormat.getCurrencyInstance();
			try {
				String formatted = nf.format(Double.parseDouble(digits) / 100);
				s.replace(0, s.length(), formatted);
			} catch (NumberFormatException nfe) {
				// With no digits, parseDouble("") throws, so the field is emptied.
				s.clear();
			}

			mEditing = false;
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
