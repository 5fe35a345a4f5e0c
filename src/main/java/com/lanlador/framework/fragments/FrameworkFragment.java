/*
 * Abstract platform Fragment base whose onCreate only forwards to the superclass.
 */
package com.lanlador.framework.fragments;

import android.app.Fragment;
import android.os.Bundle;

public abstract class FrameworkFragment extends Fragment {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
