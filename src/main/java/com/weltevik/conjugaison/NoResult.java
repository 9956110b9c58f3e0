/*
 * Inflates no_result without attaching it to the container and leaves that to the fragment
 * manager; it takes no arguments and keeps no state.
 */
package com.weltevik.conjugaison;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shown by ListVerbe in frame_container when no verb matches.
 */
public class NoResult extends Fragment {

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.no_result, container, false);
	}
}
