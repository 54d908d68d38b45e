/*
 * Shows hotel room types as an expandable list in which each room is a group row with its type,
 * rate text, occupancy, price and image, and has a single child row with the room's description
 * rendered from HTML. Group and child rows both read the same HotelRoomInfo by group position.
 * Tapping a room's book button puts that room in the static HotelDetails.hotelRoomInfo and then
 * asks the HotelsMainView to display view 3.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.helper.ImageLoader;
import com.alrolia.hotels.HotelDetails;
import com.alrolia.hotels.HotelsMainView;
import com.alrolia.model.HotelRoomInfo;

import java.util.List;

public class HotelRoomTypesExpAdapter extends BaseExpandableListAdapter implements View.OnClickListener{
	private Context context;
	private ImageLoader imageLoader;
	private HotelsMainView instance;
	/**
	 * Room list shared by group and child rows; a group position is also the index into this list.
	 */
	private List<HotelRoomInfo> messagesGroups;
	public HotelRoomTypesExpAdapter( Context context, List<HotelRoomInfo> list,List<HotelRoomInfo> messages,HotelsMainView instance , String check) {
		this.context = context;
		this.instance=instance;
		messagesGroups=list;
		imageLoader = new ImageLoader(context); 
	}
	/**
	 * Only swaps the list reference, so rows on screen keep their old content until the caller
	 * calls notifyDataSetChanged.
	 */
	public void updateAdapter(List<HotelRoomInfo> messages){
		messagesGroups = messages;
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Each group has exactly one child, so the child item is the group's room itself and
		// childPosition is ignored.
		return messagesGroups.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		
		if (convertView == null) {		
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.row_message_subview, null);
		} 
		
		TextView MessageText = (TextView) convertView.findViewById(R.id.tVMessageText);
		// A null description clears the text so that a recycled row does not keep a previous
		// room's description.
		if(messagesGroups.get(groupPosition).getRoomTypeDescription()!=null)
			MessageText.setText(Html.fromHtml(messagesGroups.get(groupPosition).getRoomTypeDescription()));
		else
			MessageText.setText("");
		
		ImageView  imageViewEditMsg= (ImageView) convertView.findViewById(R.id.imageVEditMsg);
		// The shared row layout has an edit icon that is hidden for rooms.
		imageViewEditMsg.setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return "alex";
	}

	@Override
	public int getGroupCount() {
		return messagesGroups.size();

	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
		
		// A new holder is built and every view is looked up again on each call, because the holder
		// is never stored on the row; it mainly carries the position to the book button.
		placeDetailHolder ph1 = new placeDetailHolder();
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.row_hotelroomtypes, null);
		}  
		
		ph1.tVRoomType = (TextView) convertView.findViewById(R.id.tVRoomType);
		ph1.tVRoomRent=(TextView) convertView.findViewById(R.id.tVRoomRent);
		ph1.tVRoomMaxOccupacy=(TextView) convertView.findViewById(R.id.tVRoomMaxOccupacy);
		ph1.tVRoomRateDescription=(TextView) convertView.findViewById(R.id.tVRoomRateDescription);
		ph1.iVRoomImg = (ImageView) convertView.findViewById(R.id.iVRoomImg);
		ph1.btnBookRoom=(Button) convertView.findViewById(R.id.btnBookRoom);
		ph1.position = groupPosition;
		
		HotelRoomInfo hri = messagesGroups.get(groupPosition);
		
		// A null field clears its TextView.
		if(hri.getRoomTypeDescription()!=null)
			ph1.tVRoomType.setText(hri.getRoomTypeDescription());
		else
			ph1.tVRoomType.setText("");
		if(hri.getRateDescription()!=null)
			ph1.tVRoomRateDescription.setText(hri.getRateDescription());
		else
			ph1.tVRoomRateDescription.setText("");
		if(hri.getMaxOccupacy()!=null)
			ph1.tVRoomMaxOccupacy.setText("Max Occupacy: "+hri.getMaxOccupacy());
		else
			ph1.tVRoomMaxOccupacy.setText("");
		
		
		// With currency "USD" and rate 120 the text is "USD\n120", the currency on its own line;
		// without a currency only the rate shows.
		if(hri.getMaxNightRate()!=null){
			String rate="";
			if(hri.getCurrencyCode()!=null)
				rate = hri.getCurrencyCode()+"\n";
			
			rate = rate + hri.getMaxNightRate();
			ph1.tVRoomRent.setText(rate);
		} else {
			ph1.tVRoomRent.setText("");
		}
		
		// A null or empty image clears the ImageView so a recycled row does not show another
		// room's picture.
		if(hri.getRoomImage()!=null && hri.getRoomImage().length()>0){
			ProgressBar pr = new ProgressBar(context);
			imageLoader.intializeProgressBar( pr);			
			imageLoader.DisplayImage(hri.getRoomImage(), ph1.iVRoomImg);
		} else {
			ph1.iVRoomImg.setImageDrawable(null);
		}
		// The click handler reads the position from this tag when the button is tapped, so the
		// room it picks comes from the most recent binding.
		ph1.btnBookRoom.setTag(ph1);
		ph1.btnBookRoom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				placeDetailHolder drh = (placeDetailHolder) v.getTag();
			
				// HotelDetails reads the chosen room from this static field, so it has to be set
				// before the view switch below.
				HotelDetails.hotelRoomInfo = messagesGroups.get(drh.position);
			
				instance.displayView(3, null, "");
			}
			});
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, and these change whenever the list is replaced.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public class placeDetailHolder {
		int position;
	
		private TextView tVRoomType;
		private TextView tVRoomRent;
		private TextView tVRoomMaxOccupacy,tVRoomRateDescription;
		private ImageView  iVRoomImg;
		private Button btnBookRoom;
	}
	@Override
	public void onClick(View v) {
	}

}
