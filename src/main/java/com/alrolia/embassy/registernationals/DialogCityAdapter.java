/*
 * Feeds a country picker dialog with rows showing a name and a flag, and maps an index letter to
 * the first matching row. The constructor keeps the full list and builds a filtered copy of the
 * entries whose isPosition() is true. GlobalData.isCitizenship picks which list every row and
 * section lookup uses. getCount stores that choice in dataL, so it must run before getItem or
 * getView, as ListView does.
 */
package com.alrolia.embassy.registernationals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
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
import com.alrolia.adapter.Slidelistadapter;
import com.alrolia.db.DataBaseSource;
import com.alrolia.embassy.DialogCountry;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.model.CountryBean;
import com.alrolia.signup.SignUp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Adapter for the country selection dialog.
 * 
 * */
public class DialogCityAdapter extends ArrayAdapter<CountryBean> implements
		SectionIndexer {

	/**
	 * Obtained from the context passed to the constructor.
	 */
	private LayoutInflater inflater = null;
	private ArrayList<CountryBean> data = new ArrayList<CountryBean>();
	/**
	 * dataL stays null until the first getCount call; dataC holds only the entries the constructor
	 * filters in.
	 */
	private ArrayList<CountryBean> dataL, dataC=new ArrayList<CountryBean>();
	private int resource;
	private Context context;
	private char sectionfirstChar;
	private String sectionstring;
	DataBaseSource baseSource;

	public DialogCityAdapter(Context context, int textViewResourceId,
			ArrayList<CountryBean> objects, DialogCountry dialogCountry,
			SignUp.AreaCodeFlagListener flagListener) {
		// The list is not passed to ArrayAdapter, so its own storage stays empty; the overridden
		// getCount and getItem serve the rows instead.
		super(context, textViewResourceId);
		this.context = context;
		this.data = objects;
		baseSource = new DataBaseSource(context);
		dataC=new ArrayList<CountryBean>();
		this.resource = textViewResourceId;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Filtering happens once here, so entries added to objects later reach data but never
		// dataC.
		for(CountryBean mainMenuBean: objects){
			if(mainMenuBean.isPosition())
				dataC.add(mainMenuBean);
		}
		
	}


	public int getCount() {
		// The flag is checked on each call, so flipping GlobalData.isCitizenship switches lists at
		// the next layout pass without a new adapter.
		dataL=new ArrayList<CountryBean>();
		if(GlobalData.isCitizenship)
			dataL=dataC;
		else
			dataL=data;
		return dataL.size();
	}

	public CountryBean getItem(int position) {
		return dataL.get(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		RegardingTypeHolder holder = null;

		// Rows are recycled: a row is inflated and its view lookups are cached in a holder only
		// once, and later binds read the holder back from the tag.
		if (row == null) {
			row = inflater.inflate(R.layout.row_mainmenu, parent, false);

			holder = new RegardingTypeHolder();
			holder.tVMainMenu = (TextView) row
					.findViewById(R.id.tVMainMenu);
			holder.arrow = (ImageView) row
					.findViewById(R.id.textViewarrowimage);
			holder.iVMainMenuImg = (ImageView) row
					.findViewById(R.id.iVMainMenuImg);
			holder.rLayCountryRow = 
					(LinearLayout) row
					.findViewById(R.id.rLayCountryRow);

			row.setTag(holder);
		} else {
			holder = (RegardingTypeHolder) row.getTag();
		}
		// Set on every bind, not only on inflation, because a recycled row may now show another
		// position.
		holder.rLayCountryRow.setTag(position);
		holder.arrow.setVisibility(View.GONE);
		
		CountryBean menuBean = dataL.get(position);
		holder.tVMainMenu.setText(menuBean.country_name);
		// The flag source is tried in order: stored image bytes, then a drawable found by the
		// two-letter ISO code, then the ISO code looked up in the database by country name.
		if(menuBean.small_flag!=null){
			holder.iVMainMenuImg.setImageBitmap(toBitmap(menuBean.small_flag));
		}else if(menuBean.iso_2_digit.length()>0){
			Drawable drawable=FunctionHelper.getImage(menuBean.iso_2_digit, context);
			holder.iVMainMenuImg.setImageDrawable(drawable);
		}else{
			String iso= baseSource.getISOByCountry(menuBean.country_name);
			Drawable drawable=FunctionHelper.getImage(iso, context);
			holder.iVMainMenuImg.setImageDrawable(drawable);
		}
		return row;
	}

	static class RegardingTypeHolder {
		ImageView iVMainMenuImg;
		TextView tVMainMenu;
		ImageView arrow;
		LinearLayout rLayCountryRow;
	}

	/**
	 * Returns the first index in data whose name starts with the same uppercase letter as
	 * alphabet[section], or -1 if none does. It searches the same list that getCount chooses.
	 * Section 35 returns 0 without searching.
	 */
	@Override
	public int getPositionForSection(int section) {
		if(section!=35){
			ArrayList<CountryBean> list = GlobalData.isCitizenship ? dataC : data;
			for (int i = 0; i < list.size(); i++) {

				sectionstring = list.get(i).country_name;
				sectionfirstChar = sectionstring.toUpperCase().charAt(0);

				// Both sides are uppercased, so if alphabet[section] is "c" and a country is named
				// "chile", both give 'C' and that index is returned. An empty country name makes
				// charAt(0) throw.
				if (sectionfirstChar == Slidelistadapter.alphabet[section]
						.toUpperCase().charAt(0))
					return i;
			}
		}else
			return 0;
		return -1;

	}

	/**
	 * Every position reports section 0 and no section labels are given, so the index works only
	 * from letter to position.
	 */
	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}
	
	private byte[] toByteArray(Bitmap b){
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, bos);
		byte[] img =bos.toByteArray();
		return img;
		
	}
	
	/**
	 * BitmapFactory.decodeStream returns null when the bytes are not a decodable image, which
	 * leaves the ImageView blank.
	 */
	public Bitmap toBitmap(byte [] img){
		ByteArrayInputStream ios =new ByteArrayInputStream(img);
		return BitmapFactory.decodeStream(ios);		
	}


}
