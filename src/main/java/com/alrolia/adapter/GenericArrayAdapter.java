package com.alrolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * ArrayAdapter whose rows are one platform text line each; subclasses say how an item is written
 * into it. The items come already narrowed by the server's search, so the filter keeps all of
 * them, and a picked item is written into the field as drawText writes it.
 */
public abstract class GenericArrayAdapter<T> extends ArrayAdapter<T> {

	private LayoutInflater inflater;
	private ArrayList<T> objects;

	public GenericArrayAdapter(Context context, ArrayList<T> objects) {
		super(context, 0, objects);
		this.objects = objects;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = (TextView) inflater.inflate(
					android.R.layout.simple_dropdown_item_1line, parent, false);
		}
		drawText(textView, getItem(position));
		return textView;
	}

	public abstract void drawText(TextView textView, T object);

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				results.values = objects;
				results.count = objects.size();
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				if (results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}

			@SuppressWarnings("unchecked")
			@Override
			public CharSequence convertResultToString(Object resultValue) {
				TextView textView = new TextView(getContext());
				drawText(textView, (T) resultValue);
				return textView.getText();
			}
		};
	}
}
