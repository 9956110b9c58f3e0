/*
 * Hosts the verb search. Creating the activity builds and opens the database and starts one
 * interstitial load, whose object sits in a public static field that every instance shares. From
 * then on, each edit of the search field and each press of the history button goes through
 * showList, which replaces whatever sits in frame_container with a new ListVerbe; only the latest
 * list is ever kept.
 */
package com.weltevik.conjugaison;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

/**
 * The search screen. Each change of the text, and the history button, puts a new ListVerbe in
 * frame_container.
 */
public class MainActivity extends Activity {

	public static InterstitialAd mInterstitialAd;
	DataBaseHelper myDbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.loadAd(new AdRequest.Builder().build());

		myDbHelper = new DataBaseHelper(this);
		try {
			// createDataBase must finish before openDataBase. An IOException is rethrown as an
			// Error, so the app stops instead of going on without its data.
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
		myDbHelper.openDataBase();

		View btnh = findViewById(R.id.history);
		btnh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showList("00000");
			}
		});
	}

	/**
	 * Watches the search field only once a re-create has restored its text and the list, so the
	 * restore starts no search of its own.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		EditText search = (EditText) findViewById(R.id.editText1);
		search.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Fires on every edit, deletions included, so typing five letters builds and
				// replaces five lists in turn.
				showList(s.toString());
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Puts a new ListVerbe in frame_container. "00000" asks it for the history instead of a search.
	 */
	void showList(String cid) {
		Bundle bundle = new Bundle();
		bundle.putString("CID", cid);
		Fragment fragment = new ListVerbe();
		fragment.setArguments(bundle);
		// replace drops whatever was in the container, a list or NoResult. commit only schedules
		// the change, which is why the tests run executePendingTransactions before looking.
		getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
	}
}
