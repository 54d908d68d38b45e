/*
 * Builds hotel list rows and turns a tap on each row's preference icon into a service call on
 * whichever screen created the adapter. Each constructor stores the hotel list, the layout id as
 * the mode flag check, and one owner. getView reads the list by position, fills in name, price,
 * logo and stars, then picks the preference icon from isPref and check. showRating, reset and
 * getHalfStar all act on the shared holder field, so they draw correctly only when called from
 * getView right after that field is set. The click handler writes request fields on the owner,
 * some of them static, and then calls its serviceCaller.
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
import com.alrolia.bookinghistory.HotelPrefFragment;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.hotels.BookHotel;
import com.alrolia.hotels.Hotels;
import com.alrolia.mainmenu.MyPreferencesFrag;
import com.alrolia.model.HotelsInfo;

import java.util.ArrayList;

public class HotelsAdapter extends ArrayAdapter<HotelsInfo>{
	private LayoutInflater inflater=null;
	/**
	 * Backs getCount and getView in place of ArrayAdapter's own list, because no constructor hands
	 * items to super; updateAdapter swaps it for another list.
	 */
	ArrayList<HotelsInfo> data =new ArrayList<HotelsInfo>();
	/**
	 * Holds the constructor's resource argument, reused as a mode flag: in getView, 0 gives a row
	 * whose isPref is not "0" the add icon, and any other value gives it the delete icon.
	 */
	int check=0;
	Context context;
	private ImageLoader imageLoader; 
	/**
	 * The holder last built by getView; showRating and reset read this field, so stars are drawn
	 * on the views of the row currently being built.
	 */
	ViewHolder holder=null;
	/**
	 * Each constructor sets exactly one of the four owner fields and leaves the rest null; getView
	 * and the click handler test them with instanceof, which is false for null, to tell which
	 * screen owns the list.
	 */
	private HotelPrefFragment hotelPrefFragment; 
	MyPreferencesFrag myPreferencesFrag;
	Hotels instance;
    BookHotel bookHotel;
	/**
	 * Passing only the resource id to super gives ArrayAdapter no items, which is why getCount is
	 * overridden to use data.
	 */
	public HotelsAdapter(Context context, int resource,ArrayList<HotelsInfo> hotel, HotelPrefFragment hotelPrefFragment) {
		super(context, resource);
		this.context=context;
		this.hotelPrefFragment=hotelPrefFragment;
		data=hotel;
		check=resource;
		imageLoader=new ImageLoader(context);
		inflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public HotelsAdapter(Context context, int resource,ArrayList<HotelsInfo> hotel, BookHotel bookHotel) {
		super(context, resource);
		this.context=context;
		 this.bookHotel=bookHotel;
		data=hotel;
		check=resource;
		imageLoader=new ImageLoader(context);
		inflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public HotelsAdapter(Context context, int resource,ArrayList<HotelsInfo> hotel, Hotels instance) {
		super(context, resource);
		this.context=context;
		this.instance=instance;
		data=hotel;
		check=resource;
		imageLoader=new ImageLoader(context);
		inflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public HotelsAdapter(Context context, int resource, ArrayList<HotelsInfo> hotels,
			MyPreferencesFrag myPreferencesFrag) {
		super(context, resource);
		this.context=context;
		this.myPreferencesFrag=myPreferencesFrag;
		data=hotels;
		check=resource;
		imageLoader=new ImageLoader(context);
		inflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Works like the four-argument MyPreferencesFrag constructor; b is not read.
	 */
	public HotelsAdapter(Context context, int resource, ArrayList<HotelsInfo> hotels,
			MyPreferencesFrag myPreferencesFrag, String b) {
		super(context, resource);
		this.context=context;
		data=hotels;
		check=resource;
		this.myPreferencesFrag=myPreferencesFrag;
		imageLoader=new ImageLoader(context);
		inflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Replaces the list and the mode flag but does not notify, so the list view shows the new rows
	 * only after notifyDataSetChanged is called.
	 */
	public void updateAdapter(ArrayList<HotelsInfo> hotelList, int clientEmergency){
		data=hotelList ;
		this.check=clientEmergency;
	}
	@Override
	public int getCount() {
		return data.size();
		
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a fresh row on every call and ignores convertView, so each holder is new and
		// its position stays tied to this row's click listener.
		View vi=inflater.inflate(R.layout.row_hotels, parent,false);
		holder = new ViewHolder();
		holder.tVHotelName=(TextView) vi.findViewById(R.id.tVHotelName);
		holder.tVHotelPrice=(TextView) vi.findViewById(R.id.tVHotelPrice);
		holder.iVHotelLogo=(ImageView) vi.findViewById(R.id.iVHotelLogo);
		holder.iVHotelRateingStar1=(ImageView) vi.findViewById(R.id.iVHotelRateingStar1);
		holder.iVHotelRateingStar2=(ImageView) vi.findViewById(R.id.iVHotelRateingStar2);
		holder.iVHotelRateingStar3=(ImageView) vi.findViewById(R.id.iVHotelRateingStar3);
		holder.iVHotelRateingStar4=(ImageView) vi.findViewById(R.id.iVHotelRateingStar4);
		holder.iVHotelRateingStar5=(ImageView) vi.findViewById(R.id.iVHotelRateingStar5);
		holder.iVHotelRateingStar6=(ImageView) vi.findViewById(R.id.iVHotelRateingStar6);
		holder.iVHotelRateingStar7=(ImageView) vi.findViewById(R.id.iVHotelRateingStar7);
		holder.iVHotelPref=(ImageView) vi.findViewById(R.id.iVHotelPref);
		holder.tVHotelRoomsAvailable=(TextView) vi.findViewById(R.id.tVHotelRoomsAvailable);
		vi.setTag(holder);
		// All seven stars start hidden; showRating makes visible only the ones the rating needs,
		// and a null or empty rating leaves them all hidden.
		holder.iVHotelRateingStar1.setVisibility(View.GONE);
		holder.iVHotelRateingStar2.setVisibility(View.GONE);
		holder.iVHotelRateingStar3.setVisibility(View.GONE);
		holder.iVHotelRateingStar4.setVisibility(View.GONE);
		holder.iVHotelRateingStar5.setVisibility(View.GONE);
		holder.iVHotelRateingStar6.setVisibility(View.GONE);
		holder.iVHotelRateingStar7.setVisibility(View.GONE);
		holder.position=position;
		HotelsInfo hotelsInfo = data.get(position);
		if(hotelsInfo.getName()!=null)
			holder.tVHotelName.setText(hotelsInfo.getName());
		// The currency code is joined to the rate with no separator, so code "USD" and rate "120"
		// display as "USD120"; a null rate leaves the layout's default price text.
		String hotelRoom="";
		if(hotelsInfo.getHighRate()!=null)
		{
			if(hotelsInfo.getRateCurrencyCode()!=null)
				hotelRoom+=hotelsInfo.getRateCurrencyCode();
			hotelRoom+=hotelsInfo.getHighRate();
			holder.tVHotelPrice.setText(hotelRoom);
		}
		if(hotelsInfo.getImage()!=null){
			// A new ProgressBar is handed to the loader before each DisplayImage call.
			ProgressBar progressbar=new ProgressBar(context);
			imageLoader.intializeProgressBar(progressbar);
			imageLoader.DisplayImage(hotelsInfo.getImage(), holder.iVHotelLogo);
		}
		if(hotelsInfo.getHotelRating()!=null){
			String rating=hotelsInfo.getHotelRating();
				// a decimal rating shows its first digit plus a half star
				if(rating.contains("."))
				{
					// Takes only the first character, so "3.5" becomes "3" and draws three full
					// stars with a half image on the fourth.
					String tempRating=rating.substring(0, (1));
					if(tempRating.length()>0)
					{
						showRating(tempRating, true);
					}
				}else{
					// Without a dot the whole string is parsed, so "4" draws four stars while "10"
					// matches no case and draws none.
					if(rating.length()>0)
					{
						showRating(rating, false);
					}
				}
		}
		// True only for the HotelPrefFragment constructor; rows in that list hide the preference
		// icon.
		if(hotelPrefFragment instanceof HotelPrefFragment)
		{
			holder.iVHotelPref.setVisibility(View.GONE);	
		}
		// isPref "0" shows the remove icon; any other non-null value shows the add or delete icon
		// depending on check; a null isPref leaves the layout's own image.
		if(hotelsInfo.getIsPref()!=null){
			if(hotelsInfo.getIsPref().equalsIgnoreCase("0"))
			{
				holder.iVHotelPref.setImageDrawable(context.getResources().getDrawable(R.drawable.removepref));	
			}else{
				if(check==0)
				{
					holder.iVHotelPref.setImageDrawable(context.getResources().getDrawable(R.drawable.addpref));	
				}else{
					holder.iVHotelPref.setImageDrawable(context.getResources().getDrawable(R.drawable.delete));	
				}
			}
		}
	    // The holder rides on the icon's tag, so the listener reads the position of the row that
	    // was tapped.
	    holder.iVHotelPref.setTag(holder);
		holder.iVHotelPref.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ViewHolder holders =(ViewHolder) v.getTag();
				HotelsInfo hotelsInfo=data.get(holders.position);
				try{
				// Owners are tried in this order; an adapter built with HotelPrefFragment matches
				// none of them, so a tap there does nothing.
				if(instance instanceof Hotels)
				{
					// These are static fields on Hotels, shared across instances, and they are set
					// before serviceCaller runs.
					Hotels.call=2;
					Hotels.position=holders.position;
					Hotels.hotelId=hotelsInfo.getHotelId();
					// status becomes the opposite of the current isPref: "0" sends "1" and "1"
					// sends "0"; any other value, or null, leaves status as it was.
					if(hotelsInfo.getIsPref()!=null){
						if(hotelsInfo.getIsPref().equalsIgnoreCase("0"))
						{
							Hotels.status="1";	
						}else if(hotelsInfo.getIsPref().equalsIgnoreCase("1"))
						{
							Hotels.status="0";	
						}
					}
					instance.serviceCaller();
				}else if(bookHotel instanceof BookHotel)
				{ 
					// From the booking screen a tap always sends status "0", whatever isPref
					// holds.
					bookHotel.position=holders.position;
					bookHotel.call=3;
		    		BookHotel.hotelId=hotelsInfo.getHotelId();
		    		BookHotel.status="0";
		    		bookHotel.serviceCaller();
				}else if(myPreferencesFrag instanceof MyPreferencesFrag)
				{  
					myPreferencesFrag.position=holders.position;
					myPreferencesFrag.isPref="0";
					// With a null hotel id, the previous preferenceValue stays in place.
					if(hotelsInfo.getHotelId()!=null)
						myPreferencesFrag.preferenceValue=hotelsInfo.getHotelId();
					MyPreferencesFrag.category="7";
		    		myPreferencesFrag.variableId="15";
					try {
						myPreferencesFrag.call=4;
						myPreferencesFrag.serviceCaller();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				}catch(Exception e){e.printStackTrace();}
				}

		});
		return vi;
	}
	/**
	 * The rating must parse as an int. A non-numeric value throws NumberFormatException out of
	 * getView, and values outside 1 to 7 show no stars. A half always falls on the star after the
	 * last full one.
	 */
	private void showRating(String rating, Boolean isHalf) {
		// Puts the full star image on all seven stars before any half is drawn, so the only half
		// image is the one set below.
		reset();
		// Each branch parses the rating again. For example, 3 with isHalf shows stars 1 to 3 full
		// and star 4 with the half image, while 7 has no half branch.
		if(Integer.parseInt(rating)==1)
		{
			holder.iVHotelRateingStar1.setVisibility(View.VISIBLE);
			if(isHalf){
				holder.iVHotelRateingStar2.setVisibility(View.VISIBLE);
				getHalfStar(holder.iVHotelRateingStar2, isHalf);
			}
		}else if(Integer.parseInt(rating)==2)
		{
			holder.iVHotelRateingStar1.setVisibility(View.VISIBLE);
			holder.iVHotelRateingStar2.setVisibility(View.VISIBLE);
			if(isHalf){
				holder.iVHotelRateingStar3.setVisibility(View.VISIBLE);
				getHalfStar(holder.iVHotelRateingStar3, isHalf);
			}
		}else if(Integer.parseInt(rating)==3)
		{
			holder.iVHotelRateingStar1.setVisibility(View.VISIBLE);
			holder.iVHotelRateingStar2.setVisibility(View.VISIBLE);
			holder.iVHotelRateingStar3.setVisibility(View.VISIBLE);
			if(isHalf){
				holder.iVHotelRateingStar4.setVisibility(View.VISIBLE);
				getHalfStar(holder.iVHotelRateingStar4, isHalf);
			}
		}
		else if(Integer.parseInt(rating)==4)
		{
			holder.iVHotelRateingStar1.setVisibility(View.VISIBLE);
			holder.iVHotelRateingStar2.setVisibility(View.VISIBLE);
			holder.iVHotelRateingStar3.setVisibility(View.VISIBLE);
			holder.iVHotelRateingStar4.setVisibility(View.VISIBLE);
			if(isHalf){
				holder.iVHotelRateingStar5.setVisibility(View.VISIBLE);
				getHalfStar(holder.iVHotelRateingStar5, isHalf);
			}
		}else if(Integer.parseInt(rating)==5)
		{
			holder.iVHotelRateingStar1.setVisibility(View.VISIBLE);
			holder.iVHotelRateingStar2.setVisibility(View.VISIBLE);
			holder.iVHotelRateingStar3.setVisibility(View.VISIBLE);
			holder.iVHotelRateingStar4.setVisibility(View.VISIBLE);
			holder.iVHotelRateingStar5.setVisibility(View.VISIBLE);
			if(isHalf){
				holder.iVHotelRateingStar6.setVisibility(View.VISIBLE);
				getHalfStar(holder.iVHotelRateingStar6, isHalf);
			}
		}else if(Integer.parseInt(rating)==6)
		{
			holder.iVHotelRateingStar1.setVisibility(View.VISIBLE);
			holder.iVHotelRateingStar2.setVisibility(View.VISIBLE);
			holder.iVHotelRateingStar3.setVisibility(View.VISIBLE);
			holder.iVHotelRateingStar4.setVisibility(View.VISIBLE);
			holder.iVHotelRateingStar5.setVisibility(View.VISIBLE);
			holder.iVHotelRateingStar6.setVisibility(View.VISIBLE);
			if(isHalf){
				holder.iVHotelRateingStar7.setVisibility(View.VISIBLE);
				getHalfStar(holder.iVHotelRateingStar7, isHalf);
			}
		}else if(Integer.parseInt(rating)==7)
		{
			holder.iVHotelRateingStar1.setVisibility(View.VISIBLE);
			holder.iVHotelRateingStar2.setVisibility(View.VISIBLE);
			holder.iVHotelRateingStar3.setVisibility(View.VISIBLE);
			holder.iVHotelRateingStar4.setVisibility(View.VISIBLE);
			holder.iVHotelRateingStar5.setVisibility(View.VISIBLE);
			holder.iVHotelRateingStar6.setVisibility(View.VISIBLE);
			holder.iVHotelRateingStar7.setVisibility(View.VISIBLE);
		}
	
	}
	/**
	 * Sets every star in the current holder to the full image without changing its visibility.
	 */
	void reset(){
		getHalfStar(holder.iVHotelRateingStar1, false);
		getHalfStar(holder.iVHotelRateingStar2, false);
		getHalfStar(holder.iVHotelRateingStar3, false);
		getHalfStar(holder.iVHotelRateingStar4, false);
		getHalfStar(holder.iVHotelRateingStar5, false);
		getHalfStar(holder.iVHotelRateingStar6, false);
		getHalfStar(holder.iVHotelRateingStar7, false);
	}
	/**
	 * Looks up the drawable by name through FunctionHelper. The cast means context must be an
	 * Activity, or a ClassCastException is thrown, and a null lookup leaves the view's current
	 * image.
	 */
	void getHalfStar(ImageView imageview, Boolean isHalf){
		Drawable image = null;
		if(isHalf)
			image=FunctionHelper.getImage("starbluehalf", (Activity) context);
		else
			 image=FunctionHelper.getImage("starblue", (Activity)context);
		if(image!=null)
			imageview.setImageDrawable(image);
	}
	

	/**
	 * Per-row view references plus the row's position, which the preference click handler reads
	 * back from the icon's tag.
	 */
	static class ViewHolder{
        private TextView tVHotelName;
        private TextView tVHotelPrice;
    	public TextView tVHotelRoomsAvailable;
        private ImageView iVHotelLogo;
        private ImageView iVHotelRateingStar1;
        private ImageView iVHotelRateingStar2;
        private ImageView iVHotelRateingStar3;
        private ImageView iVHotelRateingStar4;
        private ImageView iVHotelRateingStar5;
        private ImageView iVHotelRateingStar6;
        private ImageView iVHotelRateingStar7;
        private ImageView iVHotelPref;
        int position;
	}
}
