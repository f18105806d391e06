/*
 * Binds each map of the list to one list_row view, filling the position, name and score texts with
 * the map's values under Invoker's three keys. getView reuses the row the list hands back and
 * inflates a new one only when it gets none, so every row's three texts are set again on each
 * call. An item's id is its position.
 */
package com.zenritia.games.sudoku.classifica;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenritia.games.sudoku.activity.R;
import com.zenritia.games.sudoku.servicegateway.Invoker;

import java.util.HashMap;
import java.util.List;

/**
 * Rows of the high-score ranking: position, name and score of each record.
 */
public class ListViewAdapter extends BaseAdapter {

	/**
	 * Held as passed in, not copied, so getCount and getView read whatever the list holds at the
	 * time of each call.
	 */
	private List<HashMap<String, String>> data;
	private LayoutInflater inflater;

	public ListViewAdapter(Activity act, List<HashMap<String, String>> d) {
		data = d;
		// The inflater is taken once from the activity and used for every row that has to be
		// built.
		inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Because a recycled row still shows the last record drawn into it, all three texts are
	 * written below whatever the row held before.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// With no view to reuse, a fresh list_row is inflated; the null parent means it gets no
		// layout parameters from the list here.
		if (vi == null) {
			vi = inflater.inflate(R.layout.list_row, null);
		}
		HashMap<String, String> record = data.get(position);
		((TextView) vi.findViewById(R.id.tvPosition)).setText(record.get(Invoker.KEY_POSIZIONE));
		((TextView) vi.findViewById(R.id.tvnomecognome)).setText(record.get(Invoker.KEY_NOMECOGNOME));
		((TextView) vi.findViewById(R.id.tvPunteggio)).setText(record.get(Invoker.KEY_PUNTEGGIO));
		return vi;
	}
}
