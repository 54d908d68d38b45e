/*
 * Drives an expandable list of travellers for a visa form, with one group row per
 * VisaAccompanyingData and exactly one detail child row beneath it. Group rows show name,
 * relation, photo, a selection toggle and a status circle, and child rows show passport, trip
 * object, dates and days, each opening a picker or dialog when tapped. Click handlers store the
 * tapped group in the static position, and check(), alertDialogDays() and setObjectOfTrip() then
 * read and write VisaAccompanying.accompanyingDatas at that index, so that static list and this
 * adapter's list are expected to line up by index. After each edit the adapter is rebound to that
 * static list and refreshed.
 */
package com.alrolia.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.embassy.visasection.VisaAccompanying;
import com.alrolia.helper.DateTimePicker;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.helper.SimpleListDialog;
import com.alrolia.model.VisaAccompanyingData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AccompanyingExpandableAdapter extends BaseExpandableListAdapter implements
		View.OnClickListener, DateTimePicker.ICustomDateTimeListener {

	/**
	 * The list that group and child views read; updateAdapter swaps it, usually for
	 * VisaAccompanying.accompanyingDatas.
	 */
	private ArrayList<VisaAccompanyingData> accompanyingGroup;
	
	/**
	 * Static, so it is shared by every instance of this adapter; each click handler sets it to its
	 * group before calling check(), alertDialogDays() or opening a dialog, and those all index
	 * with it.
	 */
	public static int position = 0;
	private VisaAccompanying instance;
	/**
	 * Reassigned on each getChildView call; setAccompaniean writes through it, so it always refers
	 * to the child row built most recently.
	 */
	public placeDetailHolder ph1;
	/**
	 * Reassigned on each getGroupView call; setAccompanianGroup writes through it, so it refers to
	 * the group row built most recently.
	 */
	public viewHolder vHolder;
	/**
	 * Resets the two static flags to false on every construction, keeps the screen instance used
	 * for service calls and dialogs, and creates the image loader used for photos.
	 */
	public AccompanyingExpandableAdapter(Context context,
			ArrayList<VisaAccompanyingData> accompanyingGroup,ArrayList<VisaAccompanyingData> accompanyingChildren,VisaAccompanying instance,String check) {
		this.context = context;
		isAccompanying = false;
		isReturnDate = false;
		this.instance = instance;
		this.accompanyingGroup = accompanyingGroup;

		imageLoader = new ImageLoader(context);
	}

	/**
	 * Replaces the list reference only; callers follow it with notifyDataSetChanged() so the list
	 * view re-reads the new data.
	 */
	public void updateAdapter(ArrayList<VisaAccompanyingData> familyPassportList) {
		this.accompanyingGroup = familyPassportList;
	}

	/**
	 * Static flags shared by all instances and reset in the constructor.
	 */
	public static Boolean isAccompanying = false;
	public static Boolean isReturnDate = false;

	private Context context;

	private ImageLoader imageLoader; // Lazy download image

	/**
	 * Each group has exactly one child, so this returns the group's item itself whatever the child
	 * position.
	 */
	@Override
	public Object getChild(final int groupPosition, final int childPosition) {
		return this.accompanyingGroup.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Inflates a new row on every call instead of reusing the passed view, so no field text from
	 * another group can carry over. The three tappable fields are made non-focusable and
	 * clickable, so a tap runs their listener instead of opening the keyboard.
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {

		ph1 = new placeDetailHolder();
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.row_accompanying_child, parent, false);
		
		ph1.eTAccompanyingPassPort = (EditText) view.findViewById(R.id.eTAccompanyingPassPort);
		ph1.iVAccompanyingCountry = (ImageView) view.findViewById(R.id.iVAccompanyingCountry);
		ph1.iVObjOfTripImg = (ImageView) view.findViewById(R.id.iVObjOfTripImg);
		ph1.eTAccompanyingObjOfTrip = (EditText) view.findViewById(R.id.eTAccompanyingObjOfTrip);
		ph1.eTAccompanyingDepDate = (EditText) view.findViewById(R.id.eTAccompanyingDepDate);
		ph1.eTAccompanyingReturnDate = (EditText) view.findViewById(R.id.eTAccompanyingReturnDate);
		ph1.eTAccompanyingDays = (EditText) view.findViewById(R.id.eTAccompanyingDays);
		
		ph1.eTAccompanyingPassPort.setTag(ph1);
		ph1.eTAccompanyingPassPort.setFocusable(false);
		ph1.eTAccompanyingPassPort.setClickable(true);
		ph1.eTAccompanyingPassPort.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				placeDetailHolder ph1 = (placeDetailHolder) v.getTag();
				position = groupPosition;
				
				// The dialog gets this adapter and the group's passport list; it is shown only
				// when that list has at least one entry.
				SimpleListDialog listDialog = new SimpleListDialog(instance, context, AccompanyingExpandableAdapter.this, accompanyingGroup.get(groupPosition).getFamilyPassportNums(), groupPosition,R.style.DialogSlideAnim);
				listDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));
				if(accompanyingGroup.get(groupPosition).getFamilyPassportNums().size()>0) {
					
					listDialog.show();
				}
			}
		});
		ph1.eTAccompanyingObjOfTrip.setTag(ph1);
		ph1.eTAccompanyingObjOfTrip.setFocusable(false);
		ph1.eTAccompanyingObjOfTrip.setClickable(true);
		ph1.eTAccompanyingObjOfTrip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				position = groupPosition;
				
				// Stores the group's father ID and several flags on VisaAccompanying before
				// serviceCaller() runs; any exception is printed and the tap has no further
				// effect.
				VisaAccompanying.custId = accompanyingGroup.get(groupPosition).getFatherID();
				try {
					VisaAccompanying.call = 2;
					VisaAccompanying.join = "1";
					instance.isFrompref = false;
					instance.isFirstCall = true;
					
					instance.serviceCaller();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		ph1.eTAccompanyingDays.setTag(ph1);
		ph1.eTAccompanyingDays.setFocusable(false);
		ph1.eTAccompanyingDays.setClickable(true);
		ph1.eTAccompanyingDays.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				position = groupPosition;
				alertDialogDays();
			}
		});
		
		VisaAccompanyingData accompany = accompanyingGroup.get(groupPosition);
		
		// Corporate users only fill in details for themselves
		if(!FunctionHelper.isCorporate()){
			setAccompaniean(accompany,childPosition);
		}else{
			// Rows for other relations keep the blank inflated fields; their group rows are hidden
			// in getGroupView.
			if(accompany.getRelationType().equalsIgnoreCase("My Self")){
				setAccompaniean(accompany,childPosition);
			}
		}
	
		return view;
	}

	/**
	 * Copies each non-null field into the views held by ph1, so it must run right after
	 * getChildView has filled ph1; a null field leaves the inflated empty text.
	 */
	private void setAccompaniean(VisaAccompanyingData accompany, int childPosition) {
		if(accompany.getPassport_()!=null)
			ph1.eTAccompanyingPassPort.setText(accompany.getPassport_());
		if(accompany.getDays()!=null)
			ph1.eTAccompanyingDays.setText(accompany.getDays());
		if(accompany.getDepartureDate()!=null)
			ph1.eTAccompanyingDepDate.setText(accompany.getDepartureDate());
		if(accompany.getObjectOfTrip()!=null)
			ph1.eTAccompanyingObjOfTrip.setText(accompany.getObjectOfTrip());
		if(accompany.getReturnDate()!=null)
			ph1.eTAccompanyingReturnDate.setText(accompany.getReturnDate());
		
		
		if(accompany.getPassportImg()!=null)
			ph1.iVAccompanyingCountry.setImageDrawable(accompany.getPassportImg());
		
		// A passport status of "val" marks the passport as active
		if(accompany.getFamilyPassportNums()!=null&&accompany.getFamilyPassportNums().size()>0){
			// Because getChildrenCount returns 1, childPosition is always 0 here, so the first
			// entry of the family passport list decides the active flag; a null status counts as
			// inactive.
			if(accompany.getFamilyPassportNums().get(childPosition).getPassportStatus()!=null && accompany.getFamilyPassportNums().get(childPosition).getPassportStatus().trim().toLowerCase().equalsIgnoreCase("val")){
				accompany.setPassportActive(true);
			}else {
				accompany.setPassportActive(false);
			}
		}
		if(accompany.getObjOFTripImg()!=null) {
			ProgressBar progressBar = new ProgressBar(context);
			imageLoader.intializeProgressBar(progressBar);
			imageLoader.DisplayImage(accompany.getObjOFTripImg(),
					ph1.iVObjOfTripImg);
		}
		
	}

	/**
	 * One child per group, holding all of that traveller's details.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return "dana";
	}

	/**
	 * One group per entry in the current list; an empty list shows no rows.
	 */
	@Override
	public int getGroupCount() {
		return this.accompanyingGroup.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View view, ViewGroup parent) {

		// As with child rows, a fresh row is inflated each time and vHolder is reassigned, so
		// setAccompanianGroup works on this row's views.
		vHolder = new viewHolder();
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.row_accompanying_group, parent, false);

		vHolder.iVVisaAccompanyingImg = (ImageView) view
				.findViewById(R.id.iVVisaAccompanyingImg);
		vHolder.tVVisaAccompanyingName = (TextView) view
				.findViewById(R.id.tVVisaAccompanyingName);
		vHolder.llayVisaAccompanyingRow = (LinearLayout) view
				.findViewById(R.id.llayVisaAccompanyingRow);

		vHolder.iVNotiy = (ImageView) view.findViewById(R.id.iVNotiy);
		vHolder.iVCilcleNotify = (ImageView) view
				.findViewById(R.id.iVCilcleNotify);
		
		if(!FunctionHelper.isCorporate()){
			setAccompanianGroup(groupPosition,view);
		}else{
			// In corporate mode only the "My Self" row is filled; every other group row is set to
			// GONE.
			if(accompanyingGroup.get(groupPosition).getRelationType().equalsIgnoreCase("My Self")){
				setAccompanianGroup(groupPosition,view);
			}else
				view.setVisibility(View.GONE);
		}
		// The holder keeps its own group index and is attached as a tag, so the click handler
		// reads the index back from the tapped view.
		vHolder.position = groupPosition;
		
		vHolder.iVNotiy.setTag(vHolder);
		vHolder.iVNotiy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder vHolder = (viewHolder) v.getTag();
				position = vHolder.position;
				
				// Toggles selection: the icon swaps, check() recomputes completion for this group,
				// the list is rebound to VisaAccompanying.accompanyingDatas and redrawn, and then
				// the screen either removes the travel advisory (now unchecked) or requests it
				// (now checked).
				if(accompanyingGroup.get(vHolder.position).getIsChecked()){
					
					accompanyingGroup.get(vHolder.position).setIsChecked(false);
					Drawable img = FunctionHelper.getImage("plus_green_disable", (Activity) context);
					if(img!=null)
						vHolder.iVNotiy.setImageDrawable(img);
					
					check();
					updateAdapter(VisaAccompanying.accompanyingDatas);
					notifyDataSetChanged();
					instance.removeTravelAdvisoryInForce();
				}else{
					accompanyingGroup.get(vHolder.position).setIsChecked(true);
					Drawable img = FunctionHelper.getImage("plus_green", (Activity) context);
					if(img!=null)
						vHolder.iVNotiy.setImageDrawable(img);
					
					check();
					updateAdapter(VisaAccompanying.accompanyingDatas);
					
					notifyDataSetChanged();
					try {
						// Exceptions from the advisory request are printed, and the toggle stays
						// applied.
						instance.serviceCallerForTravelAdvisoryInForce();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			}
		});

		return view;
	}

	/**
	 * Fills the group row held in vHolder, so it must run after getGroupView has set vHolder's
	 * views.
	 */
	private void setAccompanianGroup(final int groupPosition, View view) {
		
		// The first group gets a yellow background and all others white.
		if (groupPosition == 0) {
			vHolder.llayVisaAccompanyingRow.setBackgroundColor(context
					.getResources().getColor(R.color.yellow));
		} else {
			vHolder.llayVisaAccompanyingRow.setBackgroundColor(context
					.getResources().getColor(R.color.white));
		}

		// Builds the name from whichever of first and last name are non-null, each followed by a
		// space, then trims; with only a first name "Ana", "Ana " becomes "Ana", and with neither
		// the label is empty.
		String customerName = "";
		if (this.accompanyingGroup.get(groupPosition).getCust_FirstName() != null) {
			customerName = this.accompanyingGroup.get(groupPosition)
					.getCust_FirstName()
					+ " ";
		}

		if (this.accompanyingGroup.get(groupPosition).getCust_LastName() != null)
			customerName = customerName
					+ this.accompanyingGroup.get(groupPosition)
							.getCust_LastName() + " ";

		vHolder.tVVisaAccompanyingName.setText(customerName.trim());

		// The relation view is looked up here, not in getGroupView, so it is bound only when this
		// method runs.
		vHolder.tVVisaTypeNameRelation = (TextView) view
				.findViewById(R.id.tVVisaAccompanyingNameRelation);
		if (this.accompanyingGroup.get(groupPosition).getRelationType() != null) {
			vHolder.tVVisaTypeNameRelation.setText(accompanyingGroup.get(
					groupPosition).getRelationType().trim());
		}
		
		// Status circle: green/gray when completed, red/gray when details are missing
		if (accompanyingGroup.get(groupPosition).getIsCompleted()) {
		    vHolder.iVCilcleNotify.setVisibility(View.VISIBLE);
		    
		    if(accompanyingGroup.get(groupPosition).getIsChecked()){
		    	Drawable img = FunctionHelper.getImage("circle_green", (Activity) context);
		    	if(img!=null)
					vHolder.iVCilcleNotify.setImageDrawable(img);
		   	}else{
		   		Drawable img = FunctionHelper.getImage("circle_gray", (Activity) context);
		    	if(img!=null)
					vHolder.iVCilcleNotify.setImageDrawable(img);
		   	}		    
		} else {
			// For an item not yet completed, the five fields are read from
			// VisaAccompanying.accompanyingDatas at this index, with null treated as empty.
			String days = "";
			String passportNum = "";
			String objectOfTrip = "";
			String departDate = "";
			String returnDate = "";
			
			if(VisaAccompanying.accompanyingDatas.get(groupPosition).getPassport_()!=null)
				passportNum = VisaAccompanying.accompanyingDatas.get(groupPosition).getPassport_();
			
			if(VisaAccompanying.accompanyingDatas.get(groupPosition).getObjectOfTrip()!=null)
				objectOfTrip = VisaAccompanying.accompanyingDatas.get(groupPosition).getObjectOfTrip();
			
			if(VisaAccompanying.accompanyingDatas.get(groupPosition).getDepartureDate()!=null)
				departDate = VisaAccompanying.accompanyingDatas.get(groupPosition).getDepartureDate();
			
			if(VisaAccompanying.accompanyingDatas.get(groupPosition).getDays()!=null)
				days = VisaAccompanying.accompanyingDatas.get(groupPosition).getDays();
			
			if(VisaAccompanying.accompanyingDatas.get(groupPosition).getReturnDate()!=null)
				returnDate = VisaAccompanying.accompanyingDatas.get(groupPosition).getReturnDate();
			
			// Both the all-empty and partly-empty cases show red when checked and gray when not.
			// When all five fields are filled but the item is not marked completed, neither branch
			// runs and the circle keeps its inflated state.
			if (passportNum.length() == 0 && objectOfTrip.length() == 0 && departDate.length() == 0 && days.length() == 0 && returnDate.length() == 0) {
			    if(accompanyingGroup.get(groupPosition).getIsChecked()){
			    	vHolder.iVCilcleNotify.setVisibility(View.VISIBLE);
			    	
			    	Drawable img = FunctionHelper.getImage("circle_red", (Activity) context);
			    	if(img!=null)
						vHolder.iVCilcleNotify.setImageDrawable(img);
			    	
			   	}else{
			   		vHolder.iVCilcleNotify.setVisibility(View.VISIBLE);
			   		
			   		Drawable img = FunctionHelper.getImage("circle_gray", (Activity) context);
			    	if(img!=null)
						vHolder.iVCilcleNotify.setImageDrawable(img);
			   	}
			}else if (passportNum.length() == 0 || objectOfTrip.length() == 0 || departDate.length() == 0 || days.length() == 0 || returnDate.length() == 0) {
				vHolder.iVCilcleNotify.setVisibility(View.VISIBLE);
				Drawable img;
				if(accompanyingGroup.get(groupPosition).getIsChecked()){
					img = FunctionHelper.getImage("circle_red", (Activity) context);
				}else{
					img = FunctionHelper.getImage("circle_gray", (Activity) context);
				}
				
		    	if(img!=null)
					vHolder.iVCilcleNotify.setImageDrawable(img);
				
	        }
		}

		// customerImage
		if(accompanyingGroup.get(groupPosition).getImage()!=null) {
			ProgressBar progressBar = new ProgressBar(context);
			imageLoader.intializeProgressBar(progressBar);
			imageLoader.DisplayImage(accompanyingGroup.get(groupPosition).getImage(),vHolder.iVVisaAccompanyingImg);
		}
		
		// The toggle icon mirrors the checked flag, so a redraw matches whatever the click handler
		// last stored.
		if(accompanyingGroup.get(groupPosition).getIsChecked()){
			Drawable img = FunctionHelper.getImage("plus_green", (Activity) context);
			if(img!=null)
				vHolder.iVNotiy.setImageDrawable(img);
			
		}else{
			Drawable img = FunctionHelper.getImage("plus_green_disable", (Activity) context);
			if(img!=null)
				vHolder.iVNotiy.setImageDrawable(img);
		}
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Views of one child row; filled by getChildView and attached as tags on the tappable fields.
	 */
	public class placeDetailHolder {
		int pos;
		public EditText eTAccompanyingPassPort;
		public EditText eTAccompanyingObjOfTrip;
		private EditText eTAccompanyingDays;
		private EditText eTAccompanyingDepDate;
		private EditText eTAccompanyingReturnDate;
		public ImageView iVAccompanyingCountry;
		public ImageView iVObjOfTripImg;
	}

	/**
	 * Views of one group row plus its group index, which the toggle handler reads back from the
	 * tag.
	 */
	public class viewHolder {
		private ImageView iVVisaAccompanyingImg;
		private TextView tVVisaAccompanyingName;
		private TextView tVVisaTypeNameRelation;
		private LinearLayout llayVisaAccompanyingRow;
		private ImageView iVNotiy;
		private ImageView iVCilcleNotify;
		int position;
	}

	/**
	 * Date picker callbacks required by the interface; this one and onCancel do nothing here.
	 */
	@Override
	public void onSet(Calendar dateSelected, Date dateDesired, int year,
			String monthFullName, String monthShortName, int monthNumber,
			int date, String weekDayFullName, String weekDayShortName,
			int hour24, int hour12, int min, int sec, String AM_PM) {

	}

	@Override
	public void onCancel() {

	}

	/**
	 * Recomputes the completed flag of the item at the static position in
	 * VisaAccompanying.accompanyingDatas. Null fields count as empty, so the flag is true only
	 * when passport, trip object, departure date, days and return date are all non-empty, and
	 * false as soon as any one is empty. The view is refreshed afterwards.
	 */
	public void check(){
		
		String days = "";
		String passportNum = "";
		String objectOfTrip = "";
		String departDate = "";
		String returnDate = "";
		
		if(VisaAccompanying.accompanyingDatas.get(position).getPassport_()!=null)
			passportNum = VisaAccompanying.accompanyingDatas.get(position).getPassport_();
		
		if(VisaAccompanying.accompanyingDatas.get(position).getObjectOfTrip()!=null)
			objectOfTrip = VisaAccompanying.accompanyingDatas.get(position).getObjectOfTrip();
		
		if(VisaAccompanying.accompanyingDatas.get(position).getDepartureDate()!=null)
			departDate = VisaAccompanying.accompanyingDatas.get(position).getDepartureDate();
		
		if(VisaAccompanying.accompanyingDatas.get(position).getDays()!=null)
			days = VisaAccompanying.accompanyingDatas.get(position).getDays(); 
		
		if(VisaAccompanying.accompanyingDatas.get(position).getReturnDate()!=null)
			returnDate = VisaAccompanying.accompanyingDatas.get(position).getReturnDate();
		
		if(passportNum.length()>0 && objectOfTrip.length()>0 && departDate.length()>0 && days.length()>0 && returnDate.length()>0){
			VisaAccompanying.accompanyingDatas.get(position).setIsCompleted(true);
		}else if (passportNum.length() == 0 || objectOfTrip.length() == 0 || departDate.length() == 0 || days.length() == 0 || returnDate.length() == 0) {
			VisaAccompanying.accompanyingDatas.get(position).setIsCompleted(false);
        }else if (passportNum.length() == 0 && objectOfTrip.length() == 0 && departDate.length() == 0 && days.length() == 0 && returnDate.length() == 0) {
	    	if(VisaAccompanying.accompanyingDatas.get(position).getIsChecked()){
	    		VisaAccompanying.accompanyingDatas.get(position).setIsCompleted(false);
	   	}
        }
		updateAdapter(this.accompanyingGroup);
		notifyDataSetChanged();
		
	}
	
	/**
	 * Asks for a number of days in a numeric text field; pressing NO just cancels, and an empty
	 * entry closes the dialog without any change.
	 */
	void alertDialogDays() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        alertDialog.setTitle("Number of Days:");

        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(lp);
        alertDialog.setView(input);
        
        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	int newdays = 0;
                    	int OldDays = 0;
                    	if(input.getText().toString().trim().length()>0){
                    	newdays = Integer.parseInt(input.getText().toString().trim());
                    	// The stored days count only when they are non-empty and the group's stored
                    	// return date is non-empty. Otherwise OldDays stays 0 and any positive entry is
                    	// saved.
                    	if(VisaAccompanying.accompanyingDatas.get(position).getDays()!=null && VisaAccompanying.accompanyingDatas.get(position).getDays().length()>0&&VisaAccompanying.accompanyingDatas.get(position).getReturnDate()!=null&&VisaAccompanying.accompanyingDatas.get(position).getReturnDate().length()>0){
                    	// For example, with stored days "5" and a non-empty return date, entering
                    	// 3 keeps "5" and entering 7 stores "7"; with an empty stored return date,
                    	// entering 3 stores "3".
                    	OldDays = Integer.parseInt(VisaAccompanying.accompanyingDatas.get(position).getDays());
                    	}
                    	// Days are only ever increased
                    	if(newdays>OldDays) VisaAccompanying.accompanyingDatas.get(position).setDays(input.getText().toString().trim());

                    	// check() runs even when the days were not changed, so the completed flag
                    	// is refreshed either way.
                    	check();
                		updateAdapter(VisaAccompanying.accompanyingDatas);
                		notifyDataSetChanged();
                    	}
                    }
                });
        alertDialog.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        alertDialog.show();
    
}
	/**
	 * Opens the list dialog for the group at the static position, using the SimpleListDialog
	 * constructor that takes that position and the screen instance.
	 */
	public void setObjectOfTrip() {
		SimpleListDialog listDialog = new SimpleListDialog(context, this,position,instance,R.style.DialogSlideAnim);
		listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		listDialog.show();
	}
}
