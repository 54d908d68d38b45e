/*
 * Lists a hotel's room types, each with a description, rate, occupancy, image, preference toggle
 * and book button. getView binds a new or reused row through a holder that is also set as the tag
 * on the row, the button and the preference icon. Every click handler therefore reads
 * holder.position and looks the item up in data at click time. Booking and preference clicks write
 * the chosen room into the static HotelDetails.hotelRoomInfo before handing off to HotelsMainView
 * or HotelDetails, and a plain row click shows the long description in a popup.
 */
package com.alrolia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.android.custom.QuickAction;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.hotels.HotelDetails;
import com.alrolia.hotels.HotelsMainView;
import com.alrolia.model.HotelRoomInfo;

import java.util.ArrayList;

public class HotelRoomTypesAdapter extends ArrayAdapter<HotelRoomInfo> implements View.OnClickListener{

	Context context;
	ArrayList<HotelRoomInfo> data = new ArrayList<HotelRoomInfo>();
	private ImageLoader imageLoader;
	/**
	 * Each instance has its own inflater, set by the constructor from its context.
	 */
	private LayoutInflater inflater=null;
	/**
	 * Popup reused across row clicks: it is passed into callcustomPopup and replaced by whatever
	 * that returns.
	 */
	private QuickAction quickAction;
	private HotelsMainView instance;
	HotelDetails hotelDetails;
	public HotelRoomTypesAdapter(Context context, int resource, ArrayList<HotelRoomInfo> data,HotelsMainView instance, HotelDetails hotelDetails) {
		super(context, resource);
		this.context    = context;
		this.data       = data;
		this.instance   = instance;
		this.hotelDetails = hotelDetails;
		imageLoader		= new ImageLoader(context);
		inflater        = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}   

	public void updateAdapter(ArrayList<HotelRoomInfo> data){
		this.data = data;
	}

	public int getCount() {
		return data.size();
	}

	public View getView(int pos, View convertView, ViewGroup parent) {
		View row = convertView;
		HotelRoomTypeHolder holder;
		if(row == null) {
			row 					= inflater.inflate(R.layout.row_hotelroomtypes, parent, false);
			holder 					= new HotelRoomTypeHolder();
			holder.tVRoomType 		= (TextView)row.findViewById(R.id.tVRoomType);
			holder.tVRoomRent 		= (TextView)row.findViewById(R.id.tVRoomRent);
			holder.tVRoomMaxOccupacy= (TextView)row.findViewById(R.id.tVRoomMaxOccupacy);
			holder.tVRoomRateDescription     =(TextView)row.findViewById(R.id.tVRoomRateDescription);
			holder.iVRoomImg 		= (ImageView)row.findViewById(R.id.iVRoomImg);
			holder.iVHotelRoomPref  =    (ImageView)row.findViewById(R.id.iVHotelRoomPref);
			holder.btnBookRoom	= (Button)row.findViewById(R.id.btnBookRoom); 		
			row.setTag(holder);
		} else {
			holder 					= (HotelRoomTypeHolder)row.getTag();
		}
		holder.position 	= pos;
		HotelRoomInfo info = data.get(pos);
		if (info.getRoomTypeDescription()!=null) {
			holder.tVRoomType.setText(info.getRoomTypeDescription());
		} else {
			holder.tVRoomType.setText("");
		}
		if (info.getRateDescription()!=null) {
			holder.tVRoomRateDescription.setText(info.getRateDescription());
		} else {
			holder.tVRoomRateDescription.setText("");
		}
		if (info.getMaxOccupacy()!=null) {
			String maxOccupacy = info.getMaxOccupacy();
			holder.tVRoomMaxOccupacy.setText(maxOccupacy + " adults");
		} else {
			holder.tVRoomMaxOccupacy.setText("");
		}
		if (info.getMaxNightRate()!=null) {
			String roomRate ="";
			// A code other than "$" goes on its own line above the rate, so "EUR" with "150" shows
			// as "EUR\n150", while "$" stays inline as "$150". A null code shows the rate alone.
			if(info.getCurrencyCode() != null && !info.getCurrencyCode().equalsIgnoreCase("$")){
				roomRate = info.getCurrencyCode() + "\n";
			}else if(info.getCurrencyCode() != null){
				roomRate  = info.getCurrencyCode();
			}
			roomRate  = roomRate + info.getMaxNightRate();
			holder.tVRoomRent.setText(roomRate);
		} else {
			holder.tVRoomRent.setText("");
		}
		// A null or empty image clears the image view so a recycled row does not keep the previous
		// room's picture.
		if (info.getRoomImage()!=null && info.getRoomImage().length() > 0) {
			ProgressBar pb = new ProgressBar(context);
			imageLoader.intializeProgressBar(pb);
			imageLoader.DisplayImage(info.getRoomImage(), holder.iVRoomImg);
		} else {
			holder.iVRoomImg.setImageDrawable(null);
		}

		// Preference "0" shows the removepref icon, "1" shows the addpref icon, and "3" hides the
		// icon; any other value keeps it visible with whatever image it already held.
		if (info.getIsPref()!=null) {
			holder.iVHotelRoomPref.setVisibility(View.VISIBLE);
			if (info.getIsPref().equalsIgnoreCase("0")) {
				holder.iVHotelRoomPref.setImageDrawable(context.getResources().getDrawable(R.drawable.removepref));
			}else if(info.getIsPref().equalsIgnoreCase("1")){
				holder.iVHotelRoomPref.setImageDrawable(context.getResources().getDrawable(R.drawable.addpref));
			}else if(info.getIsPref().equalsIgnoreCase("3")){
				holder.iVHotelRoomPref.setVisibility(View.GONE);
			}

		}
		// The holder is the tag so the listener reads the position of the item this row currently
		// shows.
		holder.btnBookRoom.setTag(holder);
		holder.btnBookRoom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HotelRoomTypeHolder holder = (HotelRoomTypeHolder)v.getTag();
				// The chosen room is stored in a static field of HotelDetails before
				// displayView(4, null, "") is asked to switch views.
				HotelDetails.hotelRoomInfo = data.get(holder.position);
				instance.displayView(4, null, "");
				
			}
		});
		
		holder.iVHotelRoomPref.setTag(holder);
		holder.iVHotelRoomPref.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HotelRoomTypeHolder holder = (HotelRoomTypeHolder) v.getTag();
				try {
					HotelDetails.hotelRoomInfo = data.get(holder.position);
					// These fields must be set before serviceCaller runs. The status sent is the
					// opposite of the current flag, so "0" becomes "1" and "1" becomes "0"; any
					// other value leaves status unchanged.
					hotelDetails.call = 2;
					hotelDetails.position = holder.position;
					HotelRoomInfo info = data.get(holder.position);
					if (info.getIsPref() != null) {
						if (info.getIsPref().equalsIgnoreCase("0")) {
							hotelDetails.status = "1";
						} else if (info.getIsPref().equalsIgnoreCase("1")) {
							hotelDetails.status = "0";
						}
					}
					// Any exception from the lookup or the call is printed and swallowed, so the
					// row stays as it was.
					hotelDetails.serviceCaller();
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		});
		// Row clicks go to this adapter's onClick, which reads the holder from the tag set on the
		// row when it was inflated.
		row.setClickable(true);
		row.setOnClickListener(this);
		return row;
	}
	static class HotelRoomTypeHolder {
		private TextView 		tVRoomType;
		private TextView 		tVRoomRent;
		private TextView 		tVRoomMaxOccupacy;
		private TextView 		tVRoomRateDescription;
		private ImageView  		iVRoomImg;
		int                     position;
		private ImageView  		iVHotelRoomPref;
		private Button btnBookRoom;
	}

	/**
	 * Shows the room's long description in a QuickAction popup anchored to the tapped row; a null
	 * description shows nothing. The context is cast to Activity for the popup.
	 */
	@Override
	public void onClick(View v) {
		HotelRoomTypeHolder holder = (HotelRoomTypeHolder) v.getTag();
		String Description = data.get(holder.position).getRoomTypeDescriptionLong();
		if (Description!=null) {
			quickAction = FunctionHelper.callcustomPopup(Description, quickAction, (Activity) context);
			quickAction.show(v);
		}
	}
}
