package com.alrolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.model.EmbFinderState;

import java.util.ArrayList;

/**
 * Spinner adapter for embassy finder states (cities), showing each state's name. Both the closed
 * and the dropdown views use the same row layout.
 */
public class EmbassyStateAdapter extends ArrayAdapter<EmbFinderState> {
	ArrayList<EmbFinderState> data = new ArrayList<EmbFinderState>();
	private LayoutInflater inflater = null;
	Context context;

	public EmbassyStateAdapter(Context context, int textViewResourceId,
			ArrayList<EmbFinderState> data) {
		super(context, textViewResourceId);
		this.context = context;
		this.data = data;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public EmbFinderState getItem(int position) {
		return data.get(position);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	public View getCustomView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View vi = convertView;
		if (vi == null) {
			vi = inflater.inflate(R.layout.row_spinner_view, parent, false);
			holder = new ViewHolder();
			holder.tVMainMenu = (TextView) vi.findViewById(R.id.tVVisaService);
			holder.tVVisaArrow = (TextView) vi.findViewById(R.id.tVVisaArrow);
			holder.areaCodeImage = (ImageView) vi
					.findViewById(R.id.areaCodeImage);
			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		holder.areaCodeImage.setVisibility(View.GONE);
		holder.tVVisaArrow.setVisibility(View.GONE);

		EmbFinderState info = data.get(position);
		if (info.getName() != null) {
			holder.tVMainMenu.setText(info.getName());
		}
		return vi;
	}

	static class ViewHolder {
		TextView tVMainMenu;
		TextView tVVisaArrow;
		public ImageView areaCodeImage;
	}

}
