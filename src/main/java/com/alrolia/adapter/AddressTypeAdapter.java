/*
 * Supplies list rows that show the address-type label of each AddTypeData, reusing row views
 * through a holder stored as the view's tag. Row count and content both come from the list given
 * to the constructor.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.model.AddTypeData;

import java.util.ArrayList;

public class AddressTypeAdapter extends ArrayAdapter<AddTypeData> {

	Context context;
	/**
	 * Inflater obtained from this adapter's own context.
	 */
	private LayoutInflater inflater = null;
	ArrayList<AddTypeData> data = new ArrayList<AddTypeData>();

	/**
	 * The list is kept in the field and not passed to super, so getCount and getView both read it
	 * directly.
	 */
	public AddressTypeAdapter(Context context, int textViewResourceId,
			ArrayList<AddTypeData> values) {
		super(context, textViewResourceId);
		this.context = context;
		this.data = values;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		RegardingTypeHolder holder;

		// A new row is inflated and its text view cached only when no recycled view is offered;
		// otherwise the cached holder is reused.
		if (convertView == null) {
			// if it's not recycled, initialize some attributes
			vi = inflater.inflate(R.layout.row_viewservice, null);
			holder = new RegardingTypeHolder();
			holder.tVMainMenu = (TextView) vi
					.findViewById(R.id.tVVisaService);
			vi.setTag(holder);
		} else {
			holder = (RegardingTypeHolder) vi.getTag();
		}

		AddTypeData info = data.get(position);
		// A null type clears the text, so a recycled row shows no earlier label.
		if (info.getAddType() != null)
			holder.tVMainMenu.setText(info.getAddType());
		else
			holder.tVMainMenu.setText("");
		return vi;
	}

	static class RegardingTypeHolder {
		TextView tVMainMenu;
	}
}
