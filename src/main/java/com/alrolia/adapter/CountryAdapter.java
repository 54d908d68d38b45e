/*
 * Shows countries with their flags, switching between the full list and a citizenship subset
 * according to GlobalData.isCitizenship. The constructor builds that subset once, from the beans
 * flagged by isPosition. getCount then picks the active list into shownData, which getItem and
 * getView read afterwards. As a SectionIndexer it maps a letter index from
 * Slidelistadapter.alphabet to the first row whose country name starts with that letter. Flags
 * come from FunctionHelper.getImage, and DataBaseSource is used to look up a code from the country
 * name when a bean has none.
 */
package com.alrolia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.db.DataBaseSource;
import com.alrolia.embassy.DialogCountry;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.model.CountryBean;
import com.alrolia.signup.SignUp;

import java.util.ArrayList;

public class CountryAdapter extends ArrayAdapter<CountryBean> implements
		SectionIndexer {

	private Context context;
	private ArrayList<CountryBean> data = new ArrayList<CountryBean>();
	private ArrayList<CountryBean> shownData;
	private ArrayList<CountryBean> citizenshipData = new ArrayList<CountryBean>();
	private LayoutInflater inflater = null;

	/**
	 * Used in getView only, to look up an ISO code by country name when a bean's iso_2_digit is
	 * empty.
	 */
	private DataBaseSource mBaseSource;

	/**
	 * Scratch fields for getPositionForSection, overwritten on every loop step.
	 */
	private String sectionstring;
	private char sectionfirstChar;

	private int resource;

	public CountryAdapter(Context context, int textViewResourceId,
			ArrayList<CountryBean> data, DialogCountry maindialog,
			SignUp.AreaCodeFlagListener flagListener) {
		super(context, textViewResourceId);
		this.context = context;
		this.data = data;
		// One database helper per adapter, reused for every row.
		mBaseSource = new DataBaseSource(context);
		citizenshipData = new ArrayList<CountryBean>();
		this.resource = textViewResourceId;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// citizenshipData is built once here from the beans whose isPosition() is true. Later changes to
		// data do not reach it.
		for (CountryBean countryBean : data) {
			if (countryBean.isPosition()) {
				citizenshipData.add(countryBean);
			}
		}
	}

	@Override
	public int getCount() {
		// Chooses the list on each call from GlobalData.isCitizenship and keeps it in shownData.
		// getItem and getView read shownData, so they follow the flag only as of the last getCount
		// call.
		shownData = new ArrayList<CountryBean>();
		if (GlobalData.isCitizenship)
			shownData = citizenshipData;
		else
			shownData = data;
		return shownData.size();
	}

	@Override
	public CountryBean getItem(int position) {
		return shownData.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		RegardingTypeHolder holder;
		if (row == null) {
			// Inflating against the parent with attachToRoot false keeps the layout params from
			// the XML root, and the list view still adds the row itself.
			row = inflater.inflate(R.layout.row_mainmenu, parent, false);
			holder = new RegardingTypeHolder();

			holder.tVMainMenu = (TextView) row.findViewById(R.id.tVMainMenu);
			holder.arrow = (ImageView) row
					.findViewById(R.id.textViewarrowimage);
			holder.iVMainMenuImg = (ImageView) row
					.findViewById(R.id.iVMainMenuImg);
			holder.rLayCountryRow = (LinearLayout) row
					.findViewById(R.id.rLayCountryRow);
			row.setTag(holder);
		} else {
			holder = (RegardingTypeHolder) row.getTag();
		}
		// Puts the position on the inner row layout, so code holding that layout can tell which
		// item it shows.
		holder.rLayCountryRow.setTag(position);
		// The arrow is hidden on every row this adapter draws.
		holder.arrow.setVisibility(View.GONE);
		CountryBean menuBean = shownData.get(position);
		// In citizenship mode, iso_2_digit "XX" with citizenship "Y" shows "XX: Y". Otherwise it
		// shows the country name, a space and the citizenship. If building the text throws, the
		// row shows the country name alone.
		try {
			if (GlobalData.isCitizenship)
				holder.tVMainMenu.setText(menuBean.iso_2_digit + ": "
						+ menuBean.citizenship);
			else
				holder.tVMainMenu.setText(menuBean.country_name + " "
						+ menuBean.citizenship);
		} catch (Exception e) {
			holder.tVMainMenu.setText(menuBean.country_name);
		}

		// A non-empty code loads its flag directly. When the code is empty, the second
		// setImageDrawable, which uses the code getISOByCountry returns for the country name,
		// replaces the first.
		if (menuBean.iso_2_digit.length() > 0)
			holder.iVMainMenuImg.setImageDrawable(FunctionHelper.getImage(
					menuBean.iso_2_digit, (Activity) context));
		else {
			holder.iVMainMenuImg.setImageDrawable(FunctionHelper.getImage(
					menuBean.iso_2_digit, (Activity) context));
			holder.iVMainMenuImg.setImageDrawable(FunctionHelper.getImage(
					mBaseSource.getISOByCountry(menuBean.country_name),
					(Activity) context));
		}
		return row;
	}

	static class RegardingTypeHolder {
		TextView tVMainMenu;
		ImageView iVMainMenuImg;
		ImageView arrow;
		LinearLayout rLayCountryRow;

	}

	@Override
	public int getPositionForSection(int section) {
		// Section index 35 returns position 0 at once, without scanning.
		if (section == 35)
			return 0;
		// Scans the list getCount chooses for the first name whose uppercase first letter matches
		// the section's letter. Returns -1 if no name matches, and an empty name throws.
		ArrayList<CountryBean> list = GlobalData.isCitizenship ? citizenshipData : data;
		for (int i = 0; i < list.size(); i++) {
			sectionstring = list.get(i).country_name;
			sectionfirstChar = sectionstring.toUpperCase().charAt(0);
			// Compares the uppercase first letter of the name with the uppercase first letter of
			// the alphabet entry at this section index.
			if (sectionfirstChar == Slidelistadapter.alphabet[section]
					.toUpperCase().charAt(0))
				return i;
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Every position reports section 0.
		return 0;
	}

	@Override
	public Object[] getSections() {
		// No section objects are supplied, so callers relying on getSections get null.
		return null;
	}
}
