/*
 * Shows a list of verbs for a search term, or the recent consultation history when the term is
 * "00000". The term comes from the "CID" argument. The background task only reads it;
 * onPostExecute, on the UI thread, runs the query, fills rowList, sets a LazyAdapter1 and swaps in
 * NoResult when nothing matched. Tapping a row shows the shared interstitial ad first if one is
 * loaded and opens FishVerbe with the row's ID once the ad closes. Otherwise it opens FishVerbe
 * right away.
 */
package com.weltevik.conjugaison;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListVerbe extends Fragment {

	ListView list;
	LazyAdapter1 adapter;
	List<Contact> contacts;
	/**
	 * An AsyncTask can be executed only once, so each fragment instance gets one task, started
	 * with its first view, also when the fragment is re-created from saved state.
	 */
	AsyncTask<String, String, Void> tasky = new task();
	/**
	 * Built with a null Context. onPostExecute replaces it with a helper bound to the activity.
	 */
	DataBaseHelper myDbHelper = new DataBaseHelper(null);	
	String result=null;

	static final String KEY_VERBE = "verbe";
	static final String KEY_GROUPE = "groupe";	    
	static final String KEY_ID = "id"; 
	static final String KEY_AVEC = "avec";

	ArrayList<HashMap<String, String>> rowList = new ArrayList<HashMap<String, String>>();
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment2, container, false);

		if (tasky.getStatus() == AsyncTask.Status.PENDING) {
			tasky.execute();
		}

		return rootView;
	}

	public void onStop() {
		super.onStop();
		// Cancels a task that is still running when the fragment stops. A cancelled AsyncTask
		// skips onPostExecute, so the list is not built.
		if (tasky != null && tasky.getStatus() == AsyncTask.Status.RUNNING) {
			tasky.cancel(true);
		}
	}

	class task extends AsyncTask<String, String, Void> {

		protected Void doInBackground(final String... args) {	
			Bundle bundle = ListVerbe.this.getArguments();
			result = bundle.getString("CID");
			return null;
		}

		protected void onPostExecute(Void result) {

			try {	    


				// The queries run here on the UI thread, with the helper bound to the hosting
				// activity.
				myDbHelper = new DataBaseHelper(getActivity());

				// "00000" requests the consultation history instead of a search
				if ("00000".equals(ListVerbe.this.result)) {
					contacts = myDbHelper.getAllHist();
				} else {
					contacts = myDbHelper.getAllContacts(ListVerbe.this.result);
				}
				for (Contact cn : contacts){
					String id = cn.getID();
					String verbe = cn.getVerbe();
					String groupe = cn.getGroupe();
					String avec = cn.getAvec();
					HashMap<String, String> row = new HashMap<String, String>();

					row.put(KEY_ID, id);	
					row.put(KEY_VERBE, verbe);
					row.put(KEY_GROUPE, groupe);
					row.put(KEY_AVEC,avec);
					rowList.add(row);

				}
			} catch (Exception e) {
				// Any failure is only logged. The list is then shown with whatever rows were
				// added, possibly none, which leads to the NoResult screen.
				Log.e("log_tag", "Error parsing data "+e.toString());
			}

			list=(ListView)getActivity().findViewById(R.id.listview);
			adapter=new LazyAdapter1(getActivity(), rowList);
			list.setAdapter(adapter);

			// With no rows, NoResult replaces the whole fragment in frame_container.
			if (list.getAdapter().getCount() == 0) {

				Fragment fragment = new NoResult();
				getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();

			}

			list.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id)
				{
					EditText mSearchEdit = (EditText)getActivity().findViewById(R.id.editText1);
					InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					// Hides the search field's soft keyboard before leaving the list.
					mgr.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
					TextView hide   = (TextView)view.findViewById(R.id.hide);
					final String id_verbe = hide.getText().toString();
					// Sets the listener anew on each tap, so closing the ad opens the verb tapped
					// last.
					MainActivity.mInterstitialAd.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							Intent myIntent = new Intent(getActivity(), FishVerbe.class);
							myIntent.putExtra("tit", id_verbe);
							startActivity(myIntent); 
						}
					});
					if (MainActivity.mInterstitialAd.isLoaded()) {
						MainActivity.mInterstitialAd.show();
					} else {
						Intent myIntent = new Intent(getActivity(), FishVerbe.class);
						myIntent.putExtra("tit", id_verbe);
						startActivity(myIntent);   
					}
				} 
			});

			LinearLayout layout = (LinearLayout) getActivity().findViewById(R.id.medic3);
			LinearLayout layout1 = (LinearLayout) getActivity().findViewById(R.id.medic1);  
			// Hides medic3 and shows medic1 once the results are in place.
			layout.setVisibility(View.GONE);
			layout1.setVisibility(View.VISIBLE);


		}
	}

}
