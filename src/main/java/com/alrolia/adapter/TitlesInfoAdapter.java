/*
 * Lists TitleData titles in row_viewservice rows, with the arrow and flag views hidden on every
 * bind. The resource argument doubles as a marker: when positive, the row at that one-based
 * position shows an "Others" partition label.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.model.TitleData;

import java.util.ArrayList;

public class TitlesInfoAdapter extends ArrayAdapter<TitleData> {

	private LayoutInflater inflater = null;
	ArrayList<TitleData> data = new ArrayList<TitleData>();
	Context context;

	/**
	 * One-based row number that carries the "Others" label; 0 or less skips the label logic and
	 * leaves the partition view untouched. Example: check 4 labels position 3.
	 */
	private int check = 0;

	static class RegardingTypeHolder {
		TextView tVMainMenu;
		TextView tVVisaArrow;
		TextView tvTitelPartition;
		ImageView iVCountryFlag;

	}

	public TitlesInfoAdapter(Context context, int resource,
			ArrayList<TitleData> data) {
		super(context, resource);
		this.context = context;
		this.data = data;
		this.check = resource;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		RegardingTypeHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.row_viewservice, parent, false);
			holder = new RegardingTypeHolder();
			holder.tVMainMenu = (TextView) view.findViewById(R.id.tVVisaService);

			holder.tvTitelPartition = (TextView) view.findViewById(R.id.tvTitelPartition);
			holder.iVCountryFlag = (ImageView) view
					.findViewById(R.id.iVCountryFlag);
			holder.tVVisaArrow = (TextView) view.findViewById(R.id.tVVisaArrow);

			view.setTag(holder);
		} else {
			holder = (RegardingTypeHolder) view.getTag();
		}

		holder.tVVisaArrow.setVisibility(View.GONE);
		holder.iVCountryFlag.setVisibility(View.GONE);

		TitleData info = data.get(position);
		
		if(check > 0)
		{
			
			// Positions are zero-based, so adding one compares with the one-based marker; every
			// other row hides the label so a recycled labelled row does not repeat it.
			if((position+1) == check)
			{
				holder.tvTitelPartition.setText("Others");
				holder.tvTitelPartition.setVisibility(View.VISIBLE);
				
			}else
			{
				
				holder.tvTitelPartition.setVisibility(View.GONE);
			}
		}
		
		// A null title leaves the recycled row's previous text.
		if (info.getTitle() != null)
			holder.tVMainMenu.setText(info.getTitle());

		return view;
	}

}
