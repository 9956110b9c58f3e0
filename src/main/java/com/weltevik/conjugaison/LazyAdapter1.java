/*
 * Turns the search or history rows built by ListVerbe into list cells showing the verb, its
 * auxiliary or date text, and a group badge. The verb ID goes into a hidden TextView, so
 * ListVerbe's click handler can read it back from the tapped cell.
 */
package com.weltevik.conjugaison;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class LazyAdapter1 extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	/**
	 * Static, so each new adapter replaces the inflater that all instances share.
	 */
	private static LayoutInflater inflater=null;

	public LazyAdapter1(Activity a, ArrayList<HashMap<String, String>> d) {
		activity = a;
		data=d;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position itself rather than the row map.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi=convertView;
		// Inflates a new cell only when the list has none to recycle.
		if(convertView==null)
			vi = inflater.inflate(R.layout.listview_layout_1, null);

		TextView title   = (TextView)vi.findViewById(R.id.title);
		TextView present   = (TextView)vi.findViewById(R.id.present);
		TextView hide   = (TextView)vi.findViewById(R.id.hide);
		TextView groupe   = (TextView)vi.findViewById(R.id.groupe);
		ImageView image   = (ImageView)vi.findViewById(R.id.list_image);


		HashMap<String, String> row = data.get(position);
		Typeface font = Typeface.createFromAsset (activity.getAssets(), "fonts/SansitaOne.ttf");
		title.setTypeface(font);
		present.setTypeface(font);
		title.setText(row.get("verbe"));
		present.setText(row .get("avec"));
		// The hidden field carries the ID that ListVerbe passes on to FishVerbe.
		hide.setText(row .get("id"));
		String n =row.get("groupe");
		if (n.equals("1")) {
			image.setImageResource(R.drawable.number1);
			groupe.setText("er Groupe");
		}else if (n.equals("2")){
			image.setImageResource(R.drawable.number2);
			groupe.setText("ème Groupe");
		} else if (n.equals("3")){
			image.setImageResource(R.drawable.number3);
			groupe.setText("ème Groupe");
		}

		return vi;
	}
}
