/*
 * Abstract base over the support-library ListFragment; its onCreate only forwards to the
 * superclass.
 */
package com.lanlador.framework.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;

public abstract class FrameworkListFragment extends ListFragment {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
