/*
 * Shows one list row per VisaTypesResponce, with the person's name, profile image, selected visa
 * type and a green or red indicator, and the first row in yellow. The items live in the adapter's
 * own data list, which getCount and getView read; updateAdapter only swaps that reference. Views
 * are recycled through a holder stored as the row's tag.
 */
package com.alrolia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.model.VisaTypesResponce;

import java.util.ArrayList;

public class VisaTypesResponceAdapter extends ArrayAdapter<VisaTypesResponce> {

	ArrayList<VisaTypesResponce> data = new ArrayList<VisaTypesResponce>();
	Context context;
	/**
	 * Each adapter keeps its own inflater.
	 */
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader;

	public RegardingTypeHolder holder;

	/**
	 * The int is passed on as the superclass's layout resource, while getView inflates
	 * row_visatype itself; because the items are kept in data rather than in ArrayAdapter's own
	 * list, getCount is overridden to read data.
	 */
	public VisaTypesResponceAdapter(Context context, int position,
			ArrayList<VisaTypesResponce> visaTypesResponses) {


		super(context, position);
		this.context = context;

		this.data = visaTypesResponses;
		imageLoader = new ImageLoader(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * No notification is sent here, so the caller must call notifyDataSetChanged for the rows to
	 * update.
	 */
	public void updateAdapter(ArrayList<VisaTypesResponce> visaTypesResponses) {

		this.data = visaTypesResponses;


	}

	public int getCount() {
		return data.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;

		if (vi == null) {

			// Inflated without a parent, so the root's layout parameters are not resolved against
			// the list.
			vi = inflater.inflate(R.layout.row_visatype, null);

			holder = new RegardingTypeHolder();

			holder.tVVisaTypeName = (TextView) vi
					.findViewById(R.id.tVVisaTypeName);
			holder.iVVisaTypeProfile = (ImageView) vi
					.findViewById(R.id.iVVisaTypeProfile);
			holder.iVVisaTypeIndicator = (ImageView) vi
					.findViewById(R.id.iVVisaTypeIndicator);
			holder.eTVisaType = (EditText) vi.findViewById(R.id.eTVisaType);
			
			holder.lLayRowVisaType = (LinearLayout) vi
					.findViewById(R.id.lLayRowVisaType);

			vi.setTag(holder);
		} else {
			holder = (RegardingTypeHolder) vi.getTag();

		}

		VisaTypesResponce visaTypeResponse = data.get(position);
		// A null name clears the text so a recycled row shows no stale name, while the selected
		// visa type below is only written when non-null, so it can keep a recycled row's text.
		if (visaTypeResponse.getUserName() != null) {

			holder.tVVisaTypeName.setText(visaTypeResponse.getUserName());
		} else {
			holder.tVVisaTypeName.setText("");
		}

		if (visaTypeResponse.getSelectedVisaType() != null) {
			holder.eTVisaType.setText(visaTypeResponse.getSelectedVisaType());
		}

		if (visaTypeResponse.getUserImg() != null) {
			ProgressBar progressBar = new ProgressBar(context);
			imageLoader.intializeProgressBar(progressBar);

			imageLoader.DisplayImage(visaTypeResponse.getUserImg(),
					holder.iVVisaTypeProfile);
		} else {
			// Cleared when there is no image URL so a recycled row does not keep the previous
			// person's picture.
			holder.iVVisaTypeProfile.setImageDrawable(null);
		}

		holder.position = position;

		// The EditText's tag points back to its holder, giving click handling access to the row's
		// position.
		holder.eTVisaType.setTag(holder);

		
		// Not focusable but clickable, so a tap goes to the listener instead of starting text
		// entry.
		holder.eTVisaType.setFocusable(false);
		holder.eTVisaType.setClickable(true);

		holder.eTVisaType.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{

			}
		});

		if (visaTypeResponse.getSelectedVisaTypeId() != null) {
			// The cast requires that the adapter was built with an Activity as its context.
			Drawable drawable = FunctionHelper.getImage("circle_green",(Activity) context);
			if (drawable != null) {
				holder.iVVisaTypeIndicator.setImageDrawable(drawable);
			}
		} else {
			Drawable drawable = FunctionHelper.getImage("circle_red",(Activity) context);
			if (drawable != null) {
				holder.iVVisaTypeIndicator.setImageDrawable(drawable);
			}
		}

		// The first row is highlighted in yellow and every other row is white; both are set
		// because recycled rows keep their old colour.
		if (position == 0) {
			holder.lLayRowVisaType.setBackgroundColor(context.getResources()
					.getColor(R.color.yellow));
		} else {
			holder.lLayRowVisaType.setBackgroundColor(context.getResources()
					.getColor(R.color.white));
		}

		return vi;
	}



	static class RegardingTypeHolder {
		TextView tVVisaTypeName;
		ImageView iVVisaTypeProfile, iVVisaTypeIndicator;
		public EditText eTVisaType;
		LinearLayout lLayRowVisaType;
		int position;

	}
}
