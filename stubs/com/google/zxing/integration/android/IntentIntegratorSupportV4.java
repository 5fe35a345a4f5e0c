// Stand-in for the zxing IntentIntegrator variant for support-library fragments, which no served
// zxing release holds: it starts the scanner from the fragment, so the result comes back to that
// fragment's onActivityResult.
package com.google.zxing.integration.android;

import android.content.Intent;
import android.support.v4.app.Fragment;

public class IntentIntegratorSupportV4 extends IntentIntegrator {
    private final Fragment fragment;

    public IntentIntegratorSupportV4(Fragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    protected void startActivityForResult(Intent intent, int code) {
        fragment.startActivityForResult(intent, code);
    }
}
