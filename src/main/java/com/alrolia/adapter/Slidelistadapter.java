package com.alrolia.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alrolia.R;

/**
 * Side index of letters for a dialog's list. Tapping a letter asks the list's adapter (a
 * SectionIndexer) for the first row of that letter's index in alphabet and scrolls the list there.
 * No match (-1) leaves the list where it is.
 */
public class Slidelistadapter extends BaseAdapter {

	/**
	 * Section letters. The list adapters' getPositionForSection take an index into this array.
	 */
	public static String[] alphabet = { "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };

	private ListView listView;
	private LayoutInflater inflater = null;

	/**
	 * dialog is the dialog holding both lists; only the list view is needed to move the list.
	 */
	public Slidelistadapter(Context context, ListView listView, Dialog dialog) {
		this.listView = listView;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return alphabet.length;
	}

	@Override
	public String getItem(int position) {
		return alphabet[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (vi == null) {
			vi = inflater.inflate(R.layout.row_slide_letter, parent, false);
		}
		TextView tVSlideLetter = (TextView) vi.findViewById(R.id.tVSlideLetter);
		tVSlideLetter.setText(alphabet[position]);
		vi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The adapter is read at tap time, since the dialogs swap it after filtering.
				ListAdapter adapter = listView.getAdapter();
				if (adapter instanceof SectionIndexer) {
					int row = ((SectionIndexer) adapter)
							.getPositionForSection(position);
					if (row >= 0) {
						listView.setSelection(row);
					}
				}
			}
		});
		return vi;
	}
}
