/*
 * Binds a list of hotel categories to horizontal rows that show a coloured background, a price,
 * and a rating. The first row shows the rating as text, and every later row shows it as up to
 * seven star icons with an optional half star. getView inflates a row or reuses one, then stores
 * its holder in the shared holder field. showRating, reset and getHalfStar then work on that
 * field, so they must run only after getView has set it for the row being bound.
 */
package com.alrolia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.model.HotelsCategory;

import java.util.ArrayList;

public class HotelHorizontialListAdapter extends ArrayAdapter<HotelsCategory>{

	Context context;
	ArrayList<HotelsCategory> data = new ArrayList<HotelsCategory>();
	/**
	 * Holder of the row that getView bound most recently; showRating, reset and getHalfStar act on
	 * whichever row this points to.
	 */
	HotelCategoryHolder holder;
	private LayoutInflater inflater=null;

	public HotelHorizontialListAdapter(Context context, int resource, ArrayList<HotelsCategory> data) {
		// The list is not passed to the superclass, so ArrayAdapter's own storage stays empty and
		// getCount and getView read data instead.
		super(context, resource);
		this.context    = context;
		this.data       = data;
		inflater        = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}   

	/**
	 * Swaps the list without notifying, so the view redraws only after notifyDataSetChanged is
	 * called.
	 */
	public void updateAdapter(ArrayList<HotelsCategory> data){
		this.data = data;
	}

	public int getCount() {
		return data.size();
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A null convertView means there is no recycled row: inflate one and cache its child views
		// in a holder kept as the row's tag, so reuse later skips findViewById.
		if(row == null) {
			row 				= inflater.inflate(R.layout.row_hotelcategory, parent, false);
			holder 				= new HotelCategoryHolder();

			holder.tVHotelCatRating 		= (TextView)row.findViewById(R.id.tVHotelCatRating);
			holder.tVHotelCatPrice 			= (TextView)row.findViewById(R.id.tVHotelCatPrice);
			holder.rLayRow				 	= (RelativeLayout)row.findViewById(R.id.rLayRow);
			
			holder.iVHotelCategoryStar1		=    (ImageView)row.findViewById(R.id.iVHotelCategoryStar1);
			holder.iVHotelCategoryStar2		=    (ImageView)row.findViewById(R.id.iVHotelCategoryStar2);
			holder.iVHotelCategoryStar3		=    (ImageView)row.findViewById(R.id.iVHotelCategoryStar3);
			holder.iVHotelCategoryStar4		=    (ImageView)row.findViewById(R.id.iVHotelCategoryStar4);
			holder.iVHotelCategoryStar5		=    (ImageView)row.findViewById(R.id.iVHotelCategoryStar5);
			holder.iVHotelCategoryStar6		=    (ImageView)row.findViewById(R.id.iVHotelCategoryStar6);
			holder.iVHotelCategoryStar7		=    (ImageView)row.findViewById(R.id.iVHotelCategoryStar7);
			row.setTag(holder);

		} else {
			holder 				= (HotelCategoryHolder)row.getTag();
		}
		// A reused row may still show stars or rating text from an earlier item, so every rating
		// view is hidden before this item's data decides what to show.
		holder.tVHotelCatRating.setVisibility(View.GONE);
		holder.iVHotelCategoryStar1.setVisibility(View.GONE);
		holder.iVHotelCategoryStar2.setVisibility(View.GONE);
		holder.iVHotelCategoryStar3.setVisibility(View.GONE);
		holder.iVHotelCategoryStar4.setVisibility(View.GONE);
		holder.iVHotelCategoryStar5.setVisibility(View.GONE);	   	   	   
		holder.iVHotelCategoryStar6.setVisibility(View.GONE);
		holder.iVHotelCategoryStar7.setVisibility(View.GONE);
		
		
		HotelsCategory info = data.get(position);

		holder.position = position;
		String price ="";
		// Color.parseColor throws IllegalArgumentException for a colour string it does not
		// recognise; the transparent branch clears any background left by a recycled row.
		if(info.getColor()!=null){
			holder.rLayRow.setBackgroundColor(Color.parseColor(info.getColor()));
		}else{
			holder.rLayRow.setBackgroundColor(Color.TRANSPARENT);
		}
		// The first row shows its price and the rating as text, and every other row shows the
		// rating as star icons instead.
		if (position == 0) {
			if (info.getPrice()!=null) {
				// The currency code is prefixed with no separator, so code "USD" with price "120"
				// gives "USD120"; a null code leaves just the price.
				if (info.getRateCurrencyCode()!=null) {
					price = info.getRateCurrencyCode();
				}
				price = price+ info.getPrice();
				holder.tVHotelCatPrice.setText(price);
				holder.tVHotelCatPrice.setVisibility(View.VISIBLE);
			}else{
				holder.tVHotelCatPrice.setVisibility(View.GONE);

			}
			holder.tVHotelCatRating.setVisibility(View.VISIBLE);
			if (info.getHotelRating()!=null) {
				holder.tVHotelCatRating.setText(info.getHotelRating());
			}

		}else{
			if (info.getPrice()!=null) {
				if (info.getRateCurrencyCode()!=null) {
					price = info.getRateCurrencyCode();
				}
				price = price+ info.getPrice();
				holder.tVHotelCatPrice.setText(price);
				holder.tVHotelCatPrice.setVisibility(View.VISIBLE);
			}else{
				holder.tVHotelCatPrice.setText("");
			}
			if (info.getHotelRating()!=null) {
				String rating = info.getHotelRating();

				holder.tVHotelCatRating.setVisibility(View.GONE);
				// A rating with a dot keeps only its first character and adds a half star, so
				// "3.5" becomes "3" and draws three full stars plus a half on star 4. Without a
				// dot, the whole string is parsed, so "4" draws four full stars.
				if (rating.contains(".")) {
					String firstDigit = rating.substring(0, 1);
					if (firstDigit.length() >0) {
						showRating(firstDigit,true);
					}
				}else{
					showRating(rating,false);
				}
			}
		}
		return row;
	}
	/**
	 * Sets every star back to the full image, then shows stars 1 to n for n from 1 to 7, plus a
	 * half-image star n+1 when isHalf is set and n is below 7. Integer.parseInt throws
	 * NumberFormatException on non-numeric text, and any other number leaves all stars hidden.
	 */
	private void showRating(String rating ,Boolean isHalf) {
		reset();
		if ( Integer.parseInt(rating)== 1) {
			holder.iVHotelCategoryStar1.setVisibility(View.VISIBLE);
			if (isHalf) {
				holder.iVHotelCategoryStar2.setVisibility(View.VISIBLE);
				getHalfStar(holder.iVHotelCategoryStar2, isHalf);
			}
		}else if ( Integer.parseInt(rating)== 2) {
			holder.iVHotelCategoryStar1.setVisibility(View.VISIBLE);
			holder.iVHotelCategoryStar2.setVisibility(View.VISIBLE);
			if (isHalf) {
				holder.iVHotelCategoryStar3.setVisibility(View.VISIBLE);
				getHalfStar(holder.iVHotelCategoryStar3, isHalf);
			}
		}else if (Integer.parseInt(rating)== 3) {
			holder.iVHotelCategoryStar1.setVisibility(View.VISIBLE);
			holder.iVHotelCategoryStar2.setVisibility(View.VISIBLE);
			holder.iVHotelCategoryStar3.setVisibility(View.VISIBLE);
			if (isHalf) {
				holder.iVHotelCategoryStar4.setVisibility(View.VISIBLE);
				getHalfStar(holder.iVHotelCategoryStar4, isHalf);
			}
		}else if( Integer.parseInt(rating)== 4){
			holder.iVHotelCategoryStar1.setVisibility(View.VISIBLE);
			holder.iVHotelCategoryStar2.setVisibility(View.VISIBLE);
			holder.iVHotelCategoryStar3.setVisibility(View.VISIBLE);
			holder.iVHotelCategoryStar4.setVisibility(View.VISIBLE);
			if (isHalf) {
				holder.iVHotelCategoryStar5.setVisibility(View.VISIBLE);
				getHalfStar(holder.iVHotelCategoryStar5, isHalf);
			}
		}else if ( Integer.parseInt(rating)== 5) {
			holder.iVHotelCategoryStar1.setVisibility(View.VISIBLE);
			holder.iVHotelCategoryStar2.setVisibility(View.VISIBLE);
			holder.iVHotelCategoryStar3.setVisibility(View.VISIBLE);
			holder.iVHotelCategoryStar4.setVisibility(View.VISIBLE);
			holder.iVHotelCategoryStar5.setVisibility(View.VISIBLE);
			if (isHalf) {
				holder.iVHotelCategoryStar6.setVisibility(View.VISIBLE);
				getHalfStar(holder.iVHotelCategoryStar6, isHalf);
			}
		}else if ( Integer.parseInt(rating)== 6) {
			holder.iVHotelCategoryStar1.setVisibility(View.VISIBLE);
			holder.iVHotelCategoryStar2.setVisibility(View.VISIBLE);
			holder.iVHotelCategoryStar3.setVisibility(View.VISIBLE);
			holder.iVHotelCategoryStar4.setVisibility(View.VISIBLE);
			holder.iVHotelCategoryStar5.setVisibility(View.VISIBLE);	   	   
			holder.iVHotelCategoryStar6.setVisibility(View.VISIBLE);
			if (isHalf) {
				holder.iVHotelCategoryStar7.setVisibility(View.VISIBLE);
				getHalfStar(holder.iVHotelCategoryStar7, isHalf);
			}
		}else if( Integer.parseInt(rating)== 7){
			holder.iVHotelCategoryStar1.setVisibility(View.VISIBLE);
			holder.iVHotelCategoryStar2.setVisibility(View.VISIBLE);
			holder.iVHotelCategoryStar3.setVisibility(View.VISIBLE);
			holder.iVHotelCategoryStar4.setVisibility(View.VISIBLE);
			holder.iVHotelCategoryStar5.setVisibility(View.VISIBLE);	   	   
			holder.iVHotelCategoryStar6.setVisibility(View.VISIBLE);
			holder.iVHotelCategoryStar7.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Puts the full-star image back on all seven stars so a half image left by a recycled row does
	 * not linger; it changes images only, not visibility.
	 */
	void reset(){
		getHalfStar(holder.iVHotelCategoryStar1,false);
		getHalfStar(holder.iVHotelCategoryStar2,false);
		getHalfStar(holder.iVHotelCategoryStar3,false);
		getHalfStar(holder.iVHotelCategoryStar4,false);
		getHalfStar(holder.iVHotelCategoryStar5,false);
		getHalfStar(holder.iVHotelCategoryStar6,false);
		getHalfStar(holder.iVHotelCategoryStar7,false);
	}
	/**
	 * Loads the half or full star drawable by name through FunctionHelper. The context is cast to
	 * Activity, so the adapter must be built with an Activity or this throws ClassCastException. A
	 * null drawable leaves the image unchanged.
	 */
	void getHalfStar(ImageView iVHotelCategoryStar1,Boolean isHalf){
		Drawable drawableStar = null;
		if (isHalf) {
			drawableStar = FunctionHelper.getImage("starbluehalf", (Activity)context);
		}else{
			drawableStar = FunctionHelper.getImage("starblue", (Activity)context);
		}

		if (drawableStar!=null) {
			iVHotelCategoryStar1.setImageDrawable(drawableStar);	
		}

	}



	/**
	 * Child views of one row, cached in the row's tag so a recycled row can be bound without new
	 * lookups.
	 */
	static class HotelCategoryHolder {
		private TextView 		tVHotelCatRating;
		private TextView 		tVHotelCatPrice;
		private RelativeLayout 	rLayRow;
		private ImageView  		iVHotelCategoryStar1;
		private ImageView  		iVHotelCategoryStar2;
		private ImageView  		iVHotelCategoryStar3;
		private ImageView  		iVHotelCategoryStar4;
		private ImageView  		iVHotelCategoryStar5;
		private ImageView  		iVHotelCategoryStar6;
		private ImageView  		iVHotelCategoryStar7;
		int                     position;
	}
}
