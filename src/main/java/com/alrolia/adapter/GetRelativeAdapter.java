/*
 * Renders each family member of a hotel booking as a list row with name, birth date, photo,
 * country flag, a selection check mark and a main-applicant radio image. Each row's view holder
 * stores the row position, so the click listeners read it back from the clicked view's tag. Both
 * toggles write straight into the shared list BookHotel.families, point data at that list again
 * and call notifyDataSetChanged, so every row is redrawn from that shared state.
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
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.hotels.BookHotel;
import com.alrolia.model.RegNalFamily;

import java.util.ArrayList;

public class GetRelativeAdapter extends ArrayAdapter<RegNalFamily> {

	Context context;
	/**
	 * Row source for getCount and getView; the superclass is built without items, so this list
	 * alone sets the row count.
	 */
	ArrayList<RegNalFamily> data = new ArrayList<RegNalFamily>();
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader;

	public GetRelativeAdapter(Context context, int layoutResourceId, ArrayList<RegNalFamily> data) {
		super(context, layoutResourceId);
		this.context = context;
		this.data = data;
		imageLoader = new ImageLoader(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Ignores its argument and points data at BookHotel.families, so after a click the adapter
	 * reads the same list the listeners wrote to.
	 */
	private void updateAdapter(ArrayList<RegNalFamily> data) {
		this.data = BookHotel.families;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		RegardingTypeHolder holder = null;

		// With no row to reuse, one is inflated, its child views are looked up once and the holder
		// is cached as the row tag.
		if (row == null) {
			row = inflater.inflate(R.layout.row_bookhotel_relatives, parent, false);
			holder = new RegardingTypeHolder();
			holder.iVRelativeImg = (ImageView) row.findViewById(R.id.iVRelativeImg);
			holder.tVRelativeName = (TextView) row.findViewById(R.id.tVRelativeName);
			holder.tVRelativeDOB = (TextView) row.findViewById(R.id.tVRelativeDOB);
			holder.iVRelativeSelection = (ImageView) row.findViewById(R.id.iVRelativeSelection);
			holder.iVRelativeCountry = (ImageView) row.findViewById(R.id.iVRelativeCountry);
			holder.iVMainApplicant = (ImageView) row.findViewById(R.id.iVMainApplicant);
			holder.llayRowRelatives = (LinearLayout) row.findViewById(R.id.llayRowRelatives);
			row.setTag(holder);
		} else {
			holder = (RegardingTypeHolder) row.getTag();
		}

		RegNalFamily info = data.get(position);

		// Rewritten on every bind, recycled rows included, so the listeners act on the position
		// the row shows now.
		holder.position = position;

		//set name
		String name = "";
		// The name is the first name plus a space, then the last name; with neither, the text is
		// empty.
		if (info.getCust_FirstName() != null) {
			name = info.getCust_FirstName() + " ";
		}
		
		if (info.getCust_LastName() != null) {
			name += info.getCust_LastName();
		}
		
		holder.tVRelativeName.setText(name);
		
		//set dob
		if (info.getCust_DOB() != null) {
			holder.tVRelativeDOB.setText(info.getCust_DOB());
		}

		// set check uncheck
		Drawable drawable = null;

		// Check-mark images are looked up by name through FunctionHelper.getImage and applied only
		// when a drawable comes back.
		if (info.getIsChecked()) {
			drawable = FunctionHelper.getImage("green_checkmark", (Activity) context);
			if (drawable != null) {
				holder.iVRelativeSelection.setImageDrawable(drawable);
			}

		} else {

			drawable = FunctionHelper.getImage("gray_checkmark", (Activity) context);
			if (drawable != null) {
				holder.iVRelativeSelection.setImageDrawable(drawable);
			}

		}
		// set main applicant
		if (info.getIsMainApplicant()) {
			drawable = FunctionHelper.getImage("radiobuttonenable", (Activity) context);
			if (drawable != null) {
				holder.iVMainApplicant.setImageDrawable(drawable);
			}

		} else {
			drawable = FunctionHelper.getImage("radiobuttondisable", (Activity) context);
			if (drawable != null) {
				holder.iVMainApplicant.setImageDrawable(drawable);
			}
		}

		//highlight first row
		if(position == 0){
			// The first row is yellow and every other row white; both branches set a color so a
			// recycled row does not carry the highlight elsewhere.
			holder.llayRowRelatives.setBackgroundColor(context.getResources().getColor(R.color.yellow));
		}else{
			holder.llayRowRelatives.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		
		
		
		
		
		
		// set image
		if(info.getImage() != null){
			ProgressBar progressbar = new ProgressBar(context);
			imageLoader.intializeProgressBar(progressbar);
			imageLoader.DisplayImage(info.getImage(), holder.iVRelativeImg);	
		}

		//set country
		if (info.getCountry() != null) {
			Drawable country = FunctionHelper.getImage(info.getCountry(), (Activity) context);
			if (country != null) {
				holder.iVRelativeCountry.setImageDrawable(country);
			} else {
				holder.iVRelativeCountry.setImageDrawable(null);
			}
		}

		if (info.getAge() != null) {
			// Members aged 18 or over get a visible, clickable main-applicant image; younger ones
			// get it hidden but still taking space. The age text must be a whole number, or
			// Integer.parseInt throws NumberFormatException.
			int Age = Integer.parseInt(info.getAge());

			if (Age >= 18) {
				holder.iVMainApplicant.setEnabled(true);
				holder.iVMainApplicant.setVisibility(View.VISIBLE);
			} else {
				holder.iVMainApplicant.setEnabled(false);
				holder.iVMainApplicant.setVisibility(View.INVISIBLE);
			}
		}

		holder.iVRelativeSelection.setTag(holder);
		holder.iVRelativeSelection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				RegardingTypeHolder vHolder = (RegardingTypeHolder) view.getTag();
				
				// Only members with an age can be toggled; the flag is read from data and written
				// to BookHotel.families at the same index, which after updateAdapter are the same
				// list.
				if (data.get(vHolder.position).getAge() != null) {
					
					if (data.get(vHolder.position).getIsChecked()){
						BookHotel.families.get(vHolder.position).setIsChecked(false);
						updateAdapter(BookHotel.families);
						notifyDataSetChanged();
					} else {
						BookHotel.families.get(vHolder.position).setIsChecked(true);
						updateAdapter(BookHotel.families);
						notifyDataSetChanged();
					}
				}	
			}
		});

		holder.iVMainApplicant.setTag(holder);
		holder.iVMainApplicant.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RegardingTypeHolder vHolder = (RegardingTypeHolder) v.getTag();
				// A member becomes main applicant only if checked and aged 18 or over; the loop
				// then clears the flag on all others, e.g. clicking row 2 of three checked adults
				// sets row 2 true and rows 0 and 1 false. The refresh below runs even if nothing
				// changed.
				if(BookHotel.families.get(vHolder.position).getIsChecked()) {
					if(Integer.parseInt(data.get(vHolder.position).getAge()) >= 18) {
						for(int i=0; i<BookHotel.families.size(); i++){
							if(i == vHolder.position){
								BookHotel.families.get(vHolder.position).setIsMainApplicant(true);
							}else{
								BookHotel.families.get(i).setIsMainApplicant(false);
							}
						}
					}
				}

				updateAdapter(BookHotel.families);
				notifyDataSetChanged();
			}
		});
		return row;
	}

	/**
	 * View holder kept as each row's tag; position is rewritten on every bind.
	 */
	class RegardingTypeHolder {
		private ImageView iVRelativeImg;
		private TextView tVRelativeName;
		private TextView tVRelativeDOB;
		private ImageView iVRelativeSelection;
		private ImageView iVRelativeCountry;
		private ImageView iVMainApplicant;
		private LinearLayout llayRowRelatives;
		private int position;
	}

}
