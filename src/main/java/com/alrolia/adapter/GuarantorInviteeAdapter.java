/*
 * Shows each guarantor invitee as a list row holding the invitee's full name, reusing rows through
 * a view holder kept in the row tag.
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
import com.alrolia.model.Guarantor;

import java.util.ArrayList;

public class GuarantorInviteeAdapter extends ArrayAdapter<Guarantor> {

	Context context;
	/**
	 * Row source for getCount and getView; the superclass gets no items, so this list alone sets
	 * the row count.
	 */
	ArrayList<Guarantor> data = new ArrayList<Guarantor>();
	private LayoutInflater inflater = null;

	public GuarantorInviteeAdapter(Context context, int layoutResourceId, ArrayList<Guarantor> data) {
		super(context, layoutResourceId);
		this.context = context;
		this.data = data;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		RegardingTypeHolder holder = null;
		if (row == null) {
			// Inflated with no parent, so the list supplies no layout parameters for the row's
			// root.
			row = inflater.inflate(R.layout.row_viewservice, null);
			holder = new RegardingTypeHolder();
			holder.tVMainMenu = (TextView) row.findViewById(R.id.tVVisaService);
			holder.iVCountryFlag = (ImageView) row.findViewById(R.id.iVCountryFlag);
			row.setTag(holder);
		} else {
			holder = (RegardingTypeHolder) row.getTag();
		}
		Guarantor info = data.get(position);
		

		// Each non-null name part is followed by a space, so the text ends with a space; with no
		// first name only the last name shows.
		String name = "";
		if (info.getCust_FirstName() != null) {
			name = info.getCust_FirstName() + " ";
		}

		if (info.getCust_LastName() != null) {
			name += info.getCust_LastName() + " ";
		}
		
		holder.tVMainMenu.setText(name);

		return row;
	}

	static class RegardingTypeHolder {
		TextView tVMainMenu;
		ImageView iVCountryFlag;
	}

}
