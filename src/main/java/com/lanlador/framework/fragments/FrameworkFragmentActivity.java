/*
 * Abstract base over the support-library FragmentActivity; its onCreate only forwards to the
 * superclass.
 */
package com.lanlador.framework.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class FrameworkFragmentActivity extends FragmentActivity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
