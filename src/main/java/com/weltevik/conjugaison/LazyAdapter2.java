/*
 * Renders FishVerbe's row list in a grid using two layouts. A mood header shows just the mood
 * name, and a tense cell pairs the tense name with its forms. Both texts of a tense cell are
 * parsed as HTML, so the <br> and font tags added by GetVerbe show as line breaks and blue text.
 */
package com.weltevik.conjugaison;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class LazyAdapter2 extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private static LayoutInflater inflater=null;

	public LazyAdapter2(Activity a, ArrayList<HashMap<String, String>> d) {
		activity = a;
		data=d;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Ignores convertView and inflates a view for each position, so a cell never carries the
		// other layout.
		View vi;
		Typeface font = Typeface.createFromAsset (activity.getAssets(), "fonts/SansitaOne.ttf");

		HashMap<String, String> row = data.get(position);

		String n =row.get("temp");

		// "0" marks a mood header row, anything else is a tense row
		if (n.equals("0")) {
			vi = inflater.inflate(R.layout.listview_layout_3, null);
			TextView title   = (TextView)vi.findViewById(R.id.title);
			title.setTypeface(font);
			title.setText(row.get("conj"));
		}else {
			vi = inflater.inflate(R.layout.listview_layout_2, null);
			TextView fish1   = (TextView)vi.findViewById(R.id.fish1);
			TextView fish2   = (TextView)vi.findViewById(R.id.fish2);
			fish1.setTypeface(font);
			fish2.setTypeface(font);
			fish1.setText(Html.fromHtml(row.get("temp")));
			fish2.setText(Html.fromHtml(row.get("conj")));
		}	

		return vi;
	}


}
