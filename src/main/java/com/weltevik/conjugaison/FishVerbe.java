/*
 * Shows the full conjugation sheet for one verb. It takes a verb ID from the "tit" extra and reads
 * that verb's row to fill the header with the name, group badge and info. It then records the
 * visit in the history. Next it builds one flat row list by querying six mood tables in turn and
 * hands the list to a grid backed by LazyAdapter2. A share button sends a text naming the verb,
 * and the options menu offers leaving to the home screen or rating the app.
 */
package com.weltevik.conjugaison;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;

public class FishVerbe extends Activity {

	ArrayList<HashMap<String, String>> rowList = new ArrayList<HashMap<String, String>>();
	LazyAdapter2 adapter;
	GridView list;
	/**
	 * Built with a null Context, so the static path is left as it is. onCreate and GetVerbe
	 * replace it with helpers built on this activity.
	 */
	DataBaseHelper myDbHelper = new DataBaseHelper(null);
	public Object[] array1;
	public Object[] array2;
	public String result;
	public String verbe;
	String[] contacts;
	private AdView mAdView;
	FirebaseAnalytics mFirebaseAnalytics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fich_verbe);

	  mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		mAdView.setAdListener(new AdListener(){
			public void onAdLoaded(){
				// Makes the ad view visible only once an ad has loaded.
				mAdView.setVisibility(View.VISIBLE);
			}


		});

		getActionBar().hide();
		// The extra is the verb's ID, put by ListVerbe from the hidden list cell. The same ID
		// selects the verbe row here and is bound as the verbe value in each mood table in
		// GetVerbe.
		verbe = (String) getIntent().getSerializableExtra("tit");

		myDbHelper = new DataBaseHelper(this);

		contacts = myDbHelper.getInfo(verbe);

		TextView title   = (TextView)findViewById(R.id.title);
		TextView present   = (TextView)findViewById(R.id.subtitle);
		TextView groupe   = (TextView)findViewById(R.id.groupe);
		ImageView image = (ImageView) findViewById(R.id.list_image);

		Typeface font = Typeface.createFromAsset (getAssets(), "fonts/SansitaOne.ttf");
		title.setTypeface(font);
		title.setText(contacts[1]);
		present.setText(contacts[4]);

		// Groups "1" to "3" pick a badge image and an ordinal suffix. Any other value leaves both
		// as the layout sets them.
		if (contacts[2].equals("1")) {
			image.setImageResource(R.drawable.number1);
			groupe.setText("er Groupe");
		}else if (contacts[2].equals("2")){
			image.setImageResource(R.drawable.number2);
			groupe.setText("ème Groupe");
		} else if (contacts[2].equals("3")){
			image.setImageResource(R.drawable.number3);
			groupe.setText("ème Groupe");
		}

		// Marks the verb as consulted before this helper is closed. Each GetVerbe call below opens
		// its own helper.
		myDbHelper.upHist(verbe);
		myDbHelper.close();
		// Each call appends to the same list, so the sections appear in this order, each one led
		// by its header row. The mood names also serve as table names in the SQL.
		rowList = GetVerbe(verbe,"indicatif",rowList);
		rowList = GetVerbe(verbe,"subjonctif",rowList);
		rowList = GetVerbe(verbe,"conditionnel",rowList);
		rowList = GetVerbe(verbe,"impératif",rowList);
		rowList = GetVerbe(verbe,"infinitif",rowList);
		rowList = GetVerbe(verbe,"participe",rowList);

		list=(GridView)findViewById(R.id.gridview);
		adapter=new LazyAdapter2(this, rowList);
		list.setAdapter(adapter);

		View btnc = findViewById(R.id.button1);                
		btnc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});


		View btnc1 = findViewById(R.id.button2); 
		btnc1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				    Intent sendIntent = new Intent();
				 	sendIntent.setAction(Intent.ACTION_SEND);
				 	// The message names the verb from slot 1 of the verbe row.
				 	sendIntent.putExtra(Intent.EXTRA_TEXT, "Conjuguer le verbe '" + contacts[1] +"' avec l'app de conjugaison sans NET. ;)"+ " \n\n " + "Télécharger maintenant" + " \n " + "https://play.google.com/store/apps/details?id=com.weltevik.conjugaison");
				 	sendIntent.setType("text/plain");
				 	startActivity(sendIntent);
				
			}
		});
	}

	/**
	 * Appends one header row for the mood, marked by temp "0", then one row per remaining column.
	 * Column 0 is never shown. A new helper is created on every call, and closed once read.
	 */
	public ArrayList<HashMap<String, String>> GetVerbe(String verbe, String mood, ArrayList<HashMap<String, String>> rows) {

		myDbHelper = new DataBaseHelper(this);
		array1 = myDbHelper.getContact(verbe, mood);
		myDbHelper.close();
		String[] array = (String[]) array1[0];
		String[] titre = (String[]) array1[1];

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("conj", mood);
		map.put("temp", "0");
		rows.add(map);	

		// Starts at 1 to skip column 0. Turns the stored markup into HTML for LazyAdapter2: "*"
		// becomes a line break, and "[" and "]" wrap text in blue, so "tu [aim]es" becomes "tu
		// <font color =blue>aim</font>es". Underscores in column names become spaces.
		for (int i = 1; i < array.length; i++) {
			array[i] = array[i].replaceAll("\\*", "<br>");
			array[i] = array[i].replaceAll("\\[", "<font color =blue>");
			array[i] = array[i].replaceAll("\\]", "</font>");
			titre[i] = titre[i].replaceAll("\\_", " ");
			map = new HashMap<String, String>();
			map.put("conj", array[i]);
			map.put("temp", titre[i]);
			rows.add(map);	
		}	
		return rows;	
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back closes the sheet and consumes the key.
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		}
		return super.onKeyUp(keyCode, event);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		if (id == R.id.action_settings) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("Quitter l'Application !");
			alert.setMessage("Si vous avez bénéficié de notre application, s'il vous plaît n'hésitez pas de l'évaluer depuis notre page sur Google Play Store.\n\nMes salutations distinguées.\n");
			alert.setIcon(R.drawable.ic_icon);
			alert.setPositiveButton("Quitter", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {	
					// Quitting sends the user to the home screen and finishes only this activity.
					Intent startMain = new Intent(Intent.ACTION_MAIN);
					startMain.addCategory(Intent.CATEGORY_HOME);
					startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(startMain);
					finish();
					dialog.dismiss();
				}
			});

			alert.setNegativeButton("Evaluer l'App", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					final String appPackageName = getPackageName();
					try {
						// Tries the Play Store app's market: link first. If no app handles it, it
						// falls back to the web page.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
					} catch (ActivityNotFoundException anfe) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
					}
					dialog.dismiss();
				}

			});
			AlertDialog alert1 = alert.create();
			alert1.show();
			return true;

		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
}
