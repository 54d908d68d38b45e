/*
 * Builds one list row per family member from a list of MyFamilyResponse objects, hiding each text
 * field whose value is null or blank and filling in the rest. getView reads the constructor's list
 * by position and reformats the stored birth date for display. It asks FunctionHelper for a
 * birth-country drawable and hands the photo value to the ImageLoader created in the constructor.
 * The context must be an Activity, because getView casts it for the flag lookup.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.model.MyFamilyResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyFamilyAdapter extends ArrayAdapter<MyFamilyResponse> {
    
	/**
	 * Refers to the caller's list rather than a copy. The list is not passed to the superclass, so
	 * the superclass's own item list stays empty and only getCount and getView see these entries.
	 */
	private ArrayList<MyFamilyResponse> data = new ArrayList<MyFamilyResponse>();
	private LayoutInflater inflater=null;
	private Context context;
	private ImageLoader imageLoader; 
	
	public MyFamilyAdapter(Context context, int textViewResourceId,ArrayList<MyFamilyResponse> objects) {
		super(context, textViewResourceId);
		this.context = context;
		this.data = objects;
		
		// One loader per adapter, reused for every row's photo.
		imageLoader = new ImageLoader(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of an exception.
		return (data!=null) ? data.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no view is reused.
		// The tag set below is never read back in this class.
		View row = inflater.inflate(R.layout.row_myfamily_frag_new, parent, false);
		RegardingTypeHolder holder = new RegardingTypeHolder();
		holder.ivMyFamilyImg 		= (ImageView) row.findViewById(R.id.ivMyFamilyImg);
		holder.tvMyFamilyMember 	= (TextView) row.findViewById(R.id.tvMyFamilyMember);
		holder.tvMyFamilyRelation 	= (TextView) row.findViewById(R.id.tvMyFamilyRelation);
		holder.tvMyFamilyDOB 		= (TextView) row.findViewById(R.id.tvMyFamilyDOB);
		holder.tvMyFamilyBirthCity 	= (TextView) row.findViewById(R.id.tvMyFamilyBirthCity);
		holder.ivMyFamilyBirthCntry	= (ImageView) row.findViewById(R.id.ivMyFamilyBirthCntry);
		holder.tvMyFamilyCustId 	= (TextView) row.findViewById(R.id.tvMyFamilyCustId);
		row.setTag(holder);
		
		MyFamilyResponse info = data.get(position);
		
		String name = null;
		// The name shows only when the first name is non-blank. A non-null last name is appended
		// after a space, so "Ana" and "Lee" give "Ana Lee", while an empty last name gives "Ana ".
		if(info.getCust_FirstName() != null && info.getCust_FirstName().trim().length() > 0){
			name = info.getCust_FirstName();
			
			if(info.getCust_LastName() != null)
				name = name + " " + info.getCust_LastName();
			
			holder.tvMyFamilyMember.setVisibility(View.VISIBLE);
			holder.tvMyFamilyMember.setText(name);
		}else{
			holder.tvMyFamilyMember.setVisibility(View.GONE);
		}
		if(info.getRelation() != null && info.getRelation().trim().length() > 0){
			
			holder.tvMyFamilyRelation.setVisibility(View.VISIBLE);
			holder.tvMyFamilyRelation.setText(info.getRelation());
		}else{
			holder.tvMyFamilyRelation.setVisibility(View.GONE);
		}
		if(info.getCust_DOB() != null && info.getCust_DOB().trim().length() > 0){
			holder.tvMyFamilyDOB.setVisibility(View.VISIBLE);
			// Turns a stored value such as 2001-03-05 into 05 Mar 2001. The month name follows the
			// device's default locale.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat toServer = new SimpleDateFormat("dd MMM yyyy");
			String dob = info.getCust_DOB();
			try {
				Date birthDate = sdf.parse(dob);
				dob = toServer.format(birthDate); //call date format
				holder.tvMyFamilyDOB.setText(dob);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}else{
			holder.tvMyFamilyDOB.setVisibility(View.GONE);
		}
		if(info.getCust_CityBirth() != null && info.getCust_CityBirth().trim().length() > 0){
			holder.tvMyFamilyBirthCity.setVisibility(View.VISIBLE);
			holder.tvMyFamilyBirthCity.setText(info.getCust_CityBirth());
		}else{
			holder.tvMyFamilyBirthCity.setVisibility(View.GONE);
		}
		if(info.getFatherID() != null && info.getFatherID().trim().length() > 0){
			holder.tvMyFamilyCustId.setVisibility(View.VISIBLE);
			holder.tvMyFamilyCustId.setText(info.getFatherID());
		}else{
			holder.tvMyFamilyCustId.setVisibility(View.GONE);
		}
		// When the country is null, the flag view keeps whatever the freshly inflated layout set.
		if(info.getCust_CountryBirth() != null){
			// The cast throws ClassCastException unless the adapter was built with an Activity
			// context.
			Drawable dr = FunctionHelper.getImage(info.getCust_CountryBirth(),(Activity)context);
			if(dr!=null){
				holder.ivMyFamilyBirthCntry.setImageDrawable(dr);
			}else{
				holder.ivMyFamilyBirthCntry.setImageDrawable(null);
			}
		}
		if(info.getImage()!=null){
			// The progress bar is created here and handed to the loader before the image request.
			// It is never added to the row.
			ProgressBar pb = new ProgressBar(context);
			imageLoader.intializeProgressBar(pb);
			imageLoader.DisplayImage(info.getImage(), holder.ivMyFamilyImg);
		}
		return row;
	}
	
	/**
	 * Groups the row's child views, looked up once per inflation and stored as the row's tag.
	 */
	class RegardingTypeHolder{
		private ImageView ivMyFamilyImg;
		private TextView tvMyFamilyMember;
		private TextView tvMyFamilyRelation;
		private TextView tvMyFamilyDOB;
		private TextView tvMyFamilyBirthCity;
		private ImageView ivMyFamilyBirthCntry;
		private TextView tvMyFamilyCustId;
	}
}
