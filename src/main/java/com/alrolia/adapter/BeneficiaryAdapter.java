/*
 * Lists family members as beneficiary rows, each with a name, date of birth, photo, country flag
 * and a checkmark that toggles selection. Rows are drawn from the adapter's list. A tap writes to
 * the static family list held by Beneficiary, then points the adapter at that list and redraws, so
 * both lists are expected to hold the same members in the same order. Photos load through
 * ImageLoader, and flags through FunctionHelper, with a database lookup when only a country name
 * is known.
 */
package com.alrolia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.db.DataBaseSource;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.model.RegNalFamily;
import com.alrolia.travelinsurance.Beneficiary;

import java.util.ArrayList;

public class BeneficiaryAdapter extends ArrayAdapter<RegNalFamily> {
	ArrayList<RegNalFamily> data = new ArrayList<RegNalFamily>();
	private LayoutInflater inflater = null;
	/**
	 * check keeps the constructor's second argument, and when it is 0 the first row gets a yellow
	 * background.
	 */
	int count = 0, check = 0;
	Context context;
	private ImageLoader imageLoader;

	public BeneficiaryAdapter(Context context, int textViewResourceId,
			ArrayList<RegNalFamily> data) {
		super(context, textViewResourceId);
		this.context = context;
		this.data = data;
		check = textViewResourceId;
		imageLoader = new ImageLoader(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Resets count along with the list swap, since count is raised again on each tap.
	 */
	private void updateAdapter(ArrayList<RegNalFamily> data) {
		this.data = data;
		count = 0;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * The holder's position is refreshed on every bind because a recycled view may now stand for a
	 * different row, and the tap listener reads the position from the holder.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		if (vi == null) {
			vi = inflater.inflate(R.layout.row_insurancefamily, parent, false);
			holder = new ViewHolder();
			holder.iVInsurancefamilyImg = ((ImageView) vi
					.findViewById(R.id.iVInsurancefamilyImg));
			holder.tVInsurancefamilyName = ((TextView) vi
					.findViewById(R.id.tVInsurancefamilyName));
			holder.tVInsurancefamilyDOB = ((TextView) vi
					.findViewById(R.id.tVInsurancefamilyDOB));
			holder.iVInsurancefamilySelection = ((ImageView) vi
					.findViewById(R.id.iVInsurancefamilySelection));
			holder.iVInsurancefamilyCountry = ((ImageView) vi
					.findViewById(R.id.iVInsurancefamilyCountry));
			holder.llayRowInsurancefamilys = ((LinearLayout) vi
					.findViewById(R.id.llayRowInsurancefamilys));
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		RegNalFamily info = data.get(position);

		// The name is built as "first last". With only a first name it ends in a space, with only
		// a last name it has none, and with neither it is empty.
		String name = "";
		holder.position = position;

		if (info.getCust_FirstName() != null) {
			name = info.getCust_FirstName() + " ";
		}
		if (info.getCust_LastName() != null) {
			name = name + info.getCust_LastName();
		}
		holder.tVInsurancefamilyName.setText(name);

		if (info.getCust_DOB() != null) {
			holder.tVInsurancefamilyDOB.setText(info.getCust_DOB());
		} else {
			holder.tVInsurancefamilyDOB.setText("");
		}
		
		// Checkmark drawables are looked up by name, and if one is not found the image view keeps
		// whatever it showed before.
		if (info.getIsChecked()) {
			Drawable drawable = FunctionHelper.getImage("green_checkmark",
					(Activity) context);
			if (drawable != null) {
				holder.iVInsurancefamilySelection.setImageDrawable(drawable);
			}
		} else {
			Drawable drawable = FunctionHelper.getImage("gray_checkmark",
					(Activity) context);
			if (drawable != null) {
				holder.iVInsurancefamilySelection.setImageDrawable(drawable);
			}
		}
		
		// Row 0 is painted yellow only when check is 0, and every other row is painted white.
		if (position == 0) {
			if (check == 0)
				holder.llayRowInsurancefamilys.setBackgroundColor(context
						.getResources().getColor(R.color.yellow));
		} else
			holder.llayRowInsurancefamilys.setBackgroundColor(context
					.getResources().getColor(R.color.white));

		// With no photo the image is cleared, so a recycled row does not show another member's
		// picture.
		if (info.getImage() != null) {
			ProgressBar progressbar = new ProgressBar(context);// this is a
																// progress bar
																// to show in a
																// pending
																// download
																// image status
																// while loading
																// the image
			imageLoader.intializeProgressBar(progressbar);
			imageLoader.DisplayImage(info.getImage(), holder.iVInsurancefamilyImg);
		} else {
			holder.iVInsurancefamilyImg.setImageDrawable(null);
		}

		if (info.getCountry() != null) {
			// A new database helper is created for each bound row that has a country.
			DataBaseSource baseSource = new DataBaseSource(context);
			String iso = "";
			// A two-letter value is used as the ISO code directly, for example "IN". A value
			// longer than three characters is looked up by country name. Exactly three characters,
			// or fewer than two, leaves iso empty and clears the flag.
			if (info.getCountry() != null && info.getCountry().length() == 2) {
				iso = info.getCountry();
			} else if (info.getCountry() != null
					&& info.getCountry().length() > 3) {
				iso = baseSource.getISOByCountry(info.getCountry());
			}
			if (iso != null && iso.length() != 0) {
				Drawable drawable = FunctionHelper.getImage(iso, context);
				if (drawable != null)
					holder.iVInsurancefamilyCountry.setImageDrawable(drawable);
				else
					holder.iVInsurancefamilyCountry.setImageDrawable(null);
			} else {
				holder.iVInsurancefamilyCountry.setImageDrawable(null);
			}
		} else {
			holder.iVInsurancefamilyCountry.setImageDrawable(null);
		}

		// The holder is set as the checkmark's tag so the click handler can find the row's
		// position from the clicked view.
		holder.iVInsurancefamilySelection.setTag(holder);
		holder.iVInsurancefamilySelection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewHolder vHolder = (ViewHolder) v.getTag();
				// Counts the checked members of the shared list into count, which grows on each
				// tap until updateAdapter resets it.
				for (int i = 0; i < Beneficiary.familyInsuranceData.getFamily().size(); i++) {
					if (Beneficiary.familyInsuranceData.getFamily().get(i)
							.getIsChecked()) {
						count++;
					}
				}
				// The checked state is read from the adapter's list but flipped in the shared
				// family list at the same index. The adapter then takes the shared list and
				// redraws.
				if (data.get(vHolder.position).getIsChecked()) {
					Beneficiary.familyInsuranceData.getFamily()
							.get(vHolder.position).setIsChecked(false);
					updateAdapter(Beneficiary.familyInsuranceData.getFamily());
					notifyDataSetChanged();
				} else {
					Beneficiary.familyInsuranceData.getFamily()
							.get(vHolder.position).setIsChecked(true);
					updateAdapter(Beneficiary.familyInsuranceData.getFamily());
					notifyDataSetChanged();
				}
			}//end of onClick
		});
		return vi;
	}

	class ViewHolder {
		private int position;
		private ImageView iVInsurancefamilySelection, iVInsurancefamilyImg,
				iVInsurancefamilyCountry;
		private TextView tVInsurancefamilyName, tVInsurancefamilyDOB;
		private LinearLayout llayRowInsurancefamilys;
	}

}
