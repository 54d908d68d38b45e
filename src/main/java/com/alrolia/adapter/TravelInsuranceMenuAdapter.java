/*
 * Renders insurer rows with a name, logo, policy counts, star rating, country flag, new-item coin
 * and a preference-based background. Rows share one holder field, which getView reassigns from
 * each row's tag, so the holder only has meaning within one getView call. The check value decides
 * whether preferred insurers get the highlight color; it comes from the constructor's resource
 * argument and can be replaced through updateAdapter. If a binding inside the try block throws, a
 * stack trace is printed and the rest of that block is skipped, but the background step after it
 * still runs.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import com.alrolia.mainmenu.MyPreferencesFrag;
import com.alrolia.model.TrvlInsuranceCompany;
import com.alrolia.travelinsurance.TravelInsuranceMenuFrag;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

public class TravelInsuranceMenuAdapter extends ArrayAdapter<TrvlInsuranceCompany>{

	private ArrayList<TrvlInsuranceCompany> data = new ArrayList<TrvlInsuranceCompany>();
	private RegardingTypeHolder holder;
	/**
	 * Zero means preferred insurers are highlighted; any other value paints them white like the
	 * rest.
	 */
	private int check=0;
	private Context context; 
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	private TravelInsuranceMenuFrag insuranceMenuFrag;
	private MyPreferencesFrag myPreferencesFrag;

	/**
	 * Same setup as the next constructor, except that it keeps a preferences fragment instead of a
	 * menu fragment; in both, the resource id is also stored as check.
	 */
	public TravelInsuranceMenuAdapter(Context context, int resource,
			ArrayList<TrvlInsuranceCompany> trvlinsuranceCmpy,MyPreferencesFrag myPreferencesFrag) {
		super(context,resource);
		this.context=context;
		this.myPreferencesFrag=myPreferencesFrag;
		data= trvlinsuranceCmpy;
		check=resource;
		imageLoader = new ImageLoader(context);
		inflater = LayoutInflater.from(context);

	}

	public TravelInsuranceMenuAdapter(Context context, int resource,
			ArrayList<TrvlInsuranceCompany> trvlinsuranceCmpy,TravelInsuranceMenuFrag insuranceMenuFrag) {
		super(context,resource);
		this.context=context;
		this.insuranceMenuFrag=insuranceMenuFrag;
		data= trvlinsuranceCmpy;
		check=resource;
		imageLoader = new ImageLoader(context);
		inflater = LayoutInflater.from(context);

	}

	/**
	 * Only swaps the list and the flag; no redraw is requested here, so the change shows once the
	 * list is next refreshed.
	 */
	public void updateAdapter(ArrayList<TrvlInsuranceCompany> trvlinsuranceCmpy, int checkStatus){
		data = trvlinsuranceCmpy;
		check=checkStatus;
	}

	@Override
	public int getCount() {
		return data != null? data.size() : 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View row=convertView;
		if (row==null) {

			row = inflater.inflate(R.layout.row_travelinsurancemenu_new, parent,false);
			holder=new RegardingTypeHolder();

			holder.linearLayoutSelectCarrier = (LinearLayout)row.findViewById(R.id.linearLayoutSelectCarrier);
			holder.ivTIMainMenuImg = (ImageView)row.findViewById(R.id.ivTIMainMenuImg);
			holder.tvTIMainMenu = (TextView)row.findViewById(R.id.tvTIMainMenu);
			holder.textViewOfferedPolicies = (TextView)row.findViewById(R.id.textViewOfferedPolicies);
			holder.textViewPoliciesSold = (TextView)row.findViewById(R.id.textViewPoliciesSold);
			holder.iVRateingStar1 = (ImageView)row.findViewById(R.id.iVRateingStar1);
			holder.iVRateingStar2 = (ImageView)row.findViewById(R.id.iVRateingStar2);
			holder.iVRateingStar3 = (ImageView)row.findViewById(R.id.iVRateingStar3);
			holder.iVRateingStar4 = (ImageView)row.findViewById(R.id.iVRateingStar4);
			holder.iVRateingStar5 = (ImageView)row.findViewById(R.id.iVRateingStar5);
			holder.iVRateingStarHalf = (ImageView)row.findViewById(R.id.iVRateingStarHalf);
			holder.imageViewCountryFlag = (ImageView)row.findViewById(R.id.imageViewCountryFlag);
			holder.goldenCoin = (ImageView)row.findViewById(R.id.goldenCoin);
			holder.textViewRating = (TextView)row.findViewById(R.id.textViewRating);

			row.setTag(holder);
		}

		else {
			holder=(RegardingTypeHolder)row.getTag();

		}

		// Reads from the adapter's own list, so position must be below data.size().
		TrvlInsuranceCompany insuranceCompany=data.get(position);
		holder.position = position;

		try {
			if (insuranceCompany.getInsurername()!=null) {
				holder.tvTIMainMenu.setText(insuranceCompany.getInsurername());
			}
			else{
				holder.tvTIMainMenu.setText("");
			}
			// Without a logo the image is cleared, so a recycled row does not keep another
			// insurer's logo.
			if (insuranceCompany.getLogo()!=null) {
				ProgressBar progressBar=new ProgressBar(context);
				imageLoader.intializeProgressBar(progressBar);
				imageLoader.DisplayImage(insuranceCompany.getLogo(), holder.ivTIMainMenuImg);
			}
			else{
				holder.ivTIMainMenuImg.setImageDrawable(null);
			}

			holder.textViewOfferedPolicies.setText(" "+String.valueOf(insuranceCompany.getOfferedPolicies()));
			holder.textViewPoliciesSold.setText(" "+String.valueOf(insuranceCompany.getSoldPolicies()));

			// The whole part gives the number of full stars, and any fractional part shows the
			// half star. Example: 3.5 gives rate 3 and 0.5*1e9 = 500000000, so stars one to three
			// and the half star show; 4.0 gives rate 4 and 0, so four stars show and no half star.
			double rating = insuranceCompany.getRating();
			int rate = (int) rating;
			rating = (rating - rate)*1000000000;
			// This is the fraction scaled by 10^9 and truncated, not a single digit, so fractions
			// below about 1e-9 count as zero.
			int firstNumAfterDecimal = (int)rating;

			// Only the first five indices have a star, so ratings above 5 show no extra stars.
			// Stars past the rating are hidden, since a reused row may still show them.
			for(int i=0; i<5;i++){
				int visibility = i<rate ? View.VISIBLE : View.GONE;
				if(i==0){
					holder.iVRateingStar1.setVisibility(visibility);
				}if(i==1){
					holder.iVRateingStar2.setVisibility(visibility);
				}if(i==2){
					holder.iVRateingStar3.setVisibility(visibility);
				}
				if(i==3){
					holder.iVRateingStar4.setVisibility(visibility);
				}if(i==4){
					holder.iVRateingStar5.setVisibility(visibility);
				}	
			}
			if(firstNumAfterDecimal != 0){
				holder.iVRateingStarHalf.setVisibility(View.VISIBLE);
			}
			else{
				holder.iVRateingStarHalf.setVisibility(View.GONE);
			}
			// The rating text hides when there is no full star, so a rating of 0.5 shows a half
			// star but no rating text.
			if(rate==0){
				holder.textViewRating.setVisibility(View.GONE);
			}
			else{
				holder.textViewRating.setVisibility(View.VISIBLE);
			}

			// A null or empty country clears the flag. A failed lookup clears it.
			if(insuranceCompany.getCountry()!=null && !insuranceCompany.getCountry().equalsIgnoreCase("")){
				Drawable drawable = FunctionHelper.getImage(insuranceCompany.getCountry(),context);
				if(drawable!=null){
					holder.imageViewCountryFlag.setImageDrawable(drawable);
				}
				else{
					holder.imageViewCountryFlag.setImageDrawable(null);
				}
			}
			else{
				holder.imageViewCountryFlag.setImageDrawable(null);
			}

			// INVISIBLE keeps the coin's space in the row, so the layout lines up whether or not
			// the flag is set.
			if(insuranceCompany.getNewflg() ==0){
				holder.goldenCoin.setVisibility(View.INVISIBLE);
			}
			else{
				holder.goldenCoin.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// With a null preference the background is not set here and keeps whatever it already had.
		if (insuranceCompany.getIsPref()!=null)
		{
			if(insuranceCompany.getIsPref().equalsIgnoreCase("0"))
			{
				holder.linearLayoutSelectCarrier.setBackgroundColor(Color.WHITE);
			}
			else
			{
				// Example: isPref "1" with check 0 gives listchildColor, while the same item with
				// check 5 stays white.
				if (check==0)
				{
					holder.linearLayoutSelectCarrier.setBackgroundColor(context.getResources().getColor(R.color.listchildColor));	
				}
				else
				{
					holder.linearLayoutSelectCarrier.setBackgroundColor(Color.WHITE);
				}					
			}	
		}


		return row;

	}


	static class RegardingTypeHolder {
		private ImageView ivTIMainMenuImg,imageViewCountryFlag,goldenCoin;
		private ImageView iVRateingStar1,iVRateingStar2,iVRateingStar3,iVRateingStar4,iVRateingStar5,iVRateingStarHalf;
		private TextView tvTIMainMenu,textViewOfferedPolicies,textViewPoliciesSold;
		public TextView textViewRating;
		private LinearLayout linearLayoutSelectCarrier;
		int position;
	}

	/**
	 * Decodes the bytes with BitmapFactory; the result is null when the bytes are not a decodable
	 * image.
	 */
	public Bitmap toBitmap(byte[] img) {

		ByteArrayInputStream ios = new ByteArrayInputStream(img);

		return BitmapFactory.decodeStream(ios);

	}


}
