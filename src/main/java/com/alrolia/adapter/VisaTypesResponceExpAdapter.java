/*
 * Drives an expandable list in which each group is one applicant record, shown with name, photo,
 * passport image and a red or green indicator. Each group's single child lists that record's visa
 * types as tappable rows with name, maximum stay and cost. Tapping a row writes the chosen type
 * into the static lists held by VisaAccompanying and publishes the accompanying list to
 * GlobalData. It then flags the tapped type as selected, rebinds to VisaAccompanying.visaTypesRes
 * and refreshes, so the row and the group indicator turn green. Group positions must index the
 * same applicant in visaTypeGroup and in VisaAccompanying's lists.
 */
package com.alrolia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.embassy.visasection.EmbVisaMainView;
import com.alrolia.embassy.visasection.VisaAccompanying;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.model.VisaTypesResponce;
import com.alrolia.model.VisaTypesVisa;

import java.util.ArrayList;

public class VisaTypesResponceExpAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

	private Context context;
	private EmbVisaMainView instance;
	public placeDetailHolder ph1;
	private ArrayList<VisaTypesResponce> visaTypeGroup;
	public RegardingTypeHolder holder; 
	private ImageLoader imageLoader;
    /**
     * Static, so these flags and dates are shared by every instance and by any code reading them
     * through the class; the constructor resets only the two flags.
     */
    public static Boolean isAccompanying=false,isReturnDate=false;
    public static String departureDate = "",returnDate="";
	
	
	/**
	 * Only context, instance and visaTypeGroup are kept; instance is the Activity used to build
	 * the dynamic row views and to resolve their colours.
	 */
	public VisaTypesResponceExpAdapter(Context context,ArrayList<VisaTypesResponce> visaTypeGroup, ArrayList<VisaTypesResponce> visaTypeChildren,EmbVisaMainView instance,String check) {
		isAccompanying=false;
		isReturnDate=false;
		this.context = context;
		this.instance=instance;
		this.visaTypeGroup = visaTypeGroup;
		imageLoader = new ImageLoader(context);
	}

	/** Replaces the adapter's data list. */
	public void updateAdapter(ArrayList<VisaTypesResponce> visaTypesRes) {
		 
		// Only swaps the reference; callers must call notifyDataSetChanged afterwards, as the row
		// click handler does.
		this.visaTypeGroup = visaTypesRes;
	}
	
	/**
	 * childPosition plays no part because every group has exactly one child, as getChildrenCount
	 * returns.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return visaTypeGroup.get(groupPosition); // this will return the
													// record at
													// groupPosition.
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean lastChild, View view, ViewGroup parent) {

		 // A fresh holder and layout are created on every call and the passed view is overwritten,
		 // so nothing is reused between binds.
		 ph1 = new placeDetailHolder();

		 LayoutInflater infalInflater = (LayoutInflater) context
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        view = infalInflater.inflate(R.layout.row_visatypes_child, null);
	        ph1.tvVisaTypeName = (TextView)view.findViewById(R.id.tvVisaTypeName);
	        ph1.lLayVisaTypeList = (LinearLayout)view.findViewById(R.id.lLayVisaTypeList);
	        // The layout's own name label is hidden; visa type names appear in the dynamic rows
	        // built below.
	        ph1.tvVisaTypeName.setVisibility(View.GONE);
			VisaTypesResponce info = visaTypeGroup.get(groupPosition);
			// pos stores the group so the click handler can read it back from the row's tag.
			ph1.pos = groupPosition;
	        if(info.getVisaVisaTypes() != null)
	        {
	        	// One vertical row is built per visa type and appended to lLayVisaTypeList; a null
	        	// or empty list leaves the child with no rows.
	        	for(int i=0; i<info.getVisaVisaTypes().size(); i++) {
	    	        ph1.row = new LinearLayout(instance);
	    	        // The row id is the visa type index i, which the click handler reads back with
	    	        // getId(); every row shares the same holder as its tag, so only pos is read
	    	        // from it.
	    	        ph1.row.setId(i);
	    	        ph1.row.setTag(ph1);
	    	        ph1.row.setOrientation(LinearLayout.VERTICAL);
	    		    ph1.row.setGravity(Gravity.CENTER);
	    		    ph1.row.setGravity(Gravity.LEFT);
	    	        LayoutParams LLParamrow = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
	    	        ph1.row.setLayoutParams(LLParamrow);
	    	        ph1.row.setPadding(10, 1, 5, 1);

	    	        TextView text = new TextView(instance);
	    	        text.setId(i);
	    	        if(info.getVisaVisaTypes().get(i).getVisaType() != null)
	    	        	text.setText(info.getVisaVisaTypes().get(i).getVisaType());
	    	        text.setPadding(10, 10, 10, 10);
	    	        text.setGravity(Gravity.CENTER);
	    	        LayoutParams LLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    	    	text.setLayoutParams(LLP);
	    	    	text.setTextColor(instance.getResources().getColor(R.color.black));
	    	    	ph1.row.addView(text); 
	    	    	
	    	    	// Selected types get the green background and the rest the pale one; the flag
	    	    	// is set by the click handler below.
	    	    	if(info.getVisaVisaTypes().get(i).getIsSelected())
	    	    	{
	    	    		 ph1.row.setBackgroundColor(Color.parseColor("#A7CA41"));
	    	    	}
	    	    	else
	    	    	{
	    	    	ph1.row.setBackgroundColor(Color.parseColor("#F6F6DE"));
	    	    	}
	    	         
	    	         LinearLayout group = new LinearLayout(instance);
		    	         group.setId(i);
		    	         // With weightSum 10 and weight 5 on each of the two text views, max stay
		    	         // and cost each take half the row's width.
		    	         group.setWeightSum(10);
		    	         group.setOrientation(LinearLayout.HORIZONTAL);
		    	         group.setGravity(Gravity.CENTER);
		    	         group.setGravity(Gravity.LEFT);
		    	         LayoutParams LLParam = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		    	         group.setLayoutParams(LLParam);
		    	         group.setPadding(5, 1, 5, 1);
	    	         
	    	         
	    	         TextView textMaxStay = new TextView(instance);
	    	         textMaxStay.setId(i);
	    	         
	    	         // Appends a unit, so a max stay of "30" shows as "30 Days".
	    	         if(info.getVisaVisaTypes().get(i).getMaxStay() != null)
	    	        	 textMaxStay.setText(info.getVisaVisaTypes().get(i).getMaxStay()+" Days");
	    	         
	    	         textMaxStay.setPadding(10, 10, 10, 10);
	    	         textMaxStay.setGravity(Gravity.LEFT);
	    		     textMaxStay.setLayoutParams(
	    				new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,5.0f));
	    	         textMaxStay.setTextColor(instance.getResources().getColor(R.color.black));
	    	         
	    	         String amount = "", rate = "";
	    	         
	    	         // The currency is prepended only when a cost exists: cost "50" with currency
	    	         // "USD" gives "USD 50", while a null cost leaves the amount empty even if a
	    	         // currency is set.
	    	         if(info.getVisaVisaTypes().get(i).getVisaCost() != null)
	    	         {
	    	        	 amount =info.getVisaVisaTypes().get(i).getVisaCost();
	    	         
	    
	    	         if(info.getVisaVisaTypes().get(i).getCurrency() != null)
	    	         {
	    	      		 amount = info.getVisaVisaTypes().get(i).getCurrency()+" "+amount;
	    	         }
	    	         }
	    	         
	    	         TextView textCurrency = new TextView(instance);
	    	         textCurrency.setId(i);
	    	         textCurrency.setText(amount+ "\n"+rate);
	    	         textCurrency.setPadding(10, 10, 10, 10);
	    	         textCurrency.setGravity(Gravity.RIGHT);
	    	         textCurrency.setLayoutParams(
	    			 new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,5.0f));
	    	         textCurrency.setTextColor(instance.getResources().getColor(R.color.black));
	    	        
	    	         group.addView(textMaxStay); 
	    	         group.addView(textCurrency);
	    	         
	    	         ph1.row.addView(group);
	    	        
	    	         // A 2-pixel divider follows every row but the last; with three visa types,
	    	         // dividers go after rows 0 and 1.
	    	         if(i<info.getVisaVisaTypes().size()-1)
	    	         {
	    			 LinearLayout line = new LinearLayout(instance);
	    			 line.setId(i);
	    			 line.setWeightSum(10);
	    			 line.setOrientation(LinearLayout.HORIZONTAL);
	    			 line.setGravity(Gravity.CENTER);
	    			 line.setGravity(Gravity.LEFT);
	    			 LayoutParams LLParamLine = new LayoutParams(LayoutParams.FILL_PARENT,2);
	    			 line.setLayoutParams(LLParamLine);
	    			 line.setBackgroundColor(context.getResources().getColor(R.color.gatewayTxt));
	    			 ph1.row.addView(line);
	    	         }
	            
	            ph1.row.setOnClickListener(new View.OnClickListener() {
					

					@Override
					public void onClick(View view) {
						// The clicked view is the row, so its tag is the shared holder and its id
						// is the visa type index.
						placeDetailHolder ph1 = (placeDetailHolder) view.getTag();
						int  pos = view.getId();
						VisaTypesResponce info = visaTypeGroup.get(ph1.pos);
						
						String visaType = info.getVisaVisaTypes().get(pos).getID();

						// Writes into VisaAccompanying's static lists at the same group index, so
						// they must hold at least groupPosition+1 entries in the same order as
						// visaTypeGroup.
						VisaAccompanying.visaTypesRes.get(groupPosition).setSelectedVisaType(visaTypeGroup.get(groupPosition).getVisaVisaTypes().get(pos).getVisaType());
						VisaAccompanying.visaTypesRes.get(groupPosition).setSelectedVisaTypeId(visaTypeGroup.get(groupPosition).getVisaVisaTypes().get(pos).getID());

						VisaAccompanying.selectedMembersData.get(groupPosition).setVisaType(visaTypeGroup.get(groupPosition).getVisaVisaTypes().get(pos).getID());

		
						// Only the first accompanying entry whose father ID matches the record's
						// user, ignoring case, gets the type id and the isVisaType flag.
						for(int c=0; c<VisaAccompanying.accompanyingDatas.size(); c++)
						{
							if(VisaAccompanying.accompanyingDatas.get(c).getFatherID().equalsIgnoreCase(info.getUser())) {
								VisaAccompanying.accompanyingDatas.get(c).setVisaTypeId(info.getVisaVisaTypes().get(pos).getID());
								VisaAccompanying.accompanyingDatas.get(c).setIsVisaType(true);
								break;
							}
						}

						// In pending-visa mode every matching accompanying entry gets the type id,
						// not just the first.
						if(GlobalData.isPendingVisas)
						{
							for(int c=0; c<VisaAccompanying.accompanyingDatas.size(); c++)
							{
								if(info.getUser().equalsIgnoreCase(VisaAccompanying.accompanyingDatas.get(c).getFatherID())) {
									VisaAccompanying.accompanyingDatas.get(c).setVisaTypeId(visaTypeGroup.get(groupPosition).getVisaVisaTypes().get(pos).getID());
								}
							}
						}
						// Assigns the same list object, so later changes made through either
						// reference are seen by both.
						GlobalData.accompanyingDatas = VisaAccompanying.accompanyingDatas;
						
						// Only types whose id equals the tapped one, ignoring case, become
						// selected; types with a null id keep their previous flag.
						for(int i=0; i<info.getVisaVisaTypes().size(); i++)
						{
							if(info.getVisaVisaTypes().get(i).getID() != null) {
								if (info.getVisaVisaTypes().get(i).getID().equalsIgnoreCase(visaType)) {
									info.getVisaVisaTypes().get(i).setIsSelected(true);
								} else {
									info.getVisaVisaTypes().get(i).setIsSelected(false);
								}
							}
						}
						
						// Rebinding to VisaAccompanying.visaTypesRes and notifying redraws the
						// rows with the new selection colours and the group indicator from the
						// stored selected type id.
						updateAdapter(VisaAccompanying.visaTypesRes);
						notifyDataSetChanged();
					}
				});
	            
	            ph1.lLayVisaTypeList.addView(ph1.row);
	        }
	    
	        }
		
	        return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Always one child per group, and that child view holds every visa type of the group's
		// record.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {

		return "manish";
	}

	@Override
	public int getGroupCount() {
		return visaTypeGroup.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
		
		// As with child views, a new layout and holder are made on each call.
		holder = new RegardingTypeHolder();
		LayoutInflater infalInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = infalInflater.inflate(R.layout.row_visatype, null);
		holder = new RegardingTypeHolder();
		
		holder.tVVisaTypeName = (TextView) view.findViewById(R.id.tVVisaTypeName);
		holder.iVVisaTypeProfile = (ImageView) view.findViewById(R.id.iVVisaTypeProfile);
		holder.iVVisaTypeIndicator = (ImageView) view.findViewById(R.id.iVVisaTypeIndicator);
		holder.iVVisaTypeCountryFlag = (ImageView) view.findViewById(R.id.iVVisaTypeCountryFlag);
		holder.lLayRowVisaType = (LinearLayout) view.findViewById(R.id.lLayRowVisaType);
		
		VisaTypesResponce info = visaTypeGroup.get(groupPosition);
		
		if(info.getUserName()!=null)
		holder.tVVisaTypeName.setText(info.getUserName());
		
		if(info.getUserImg()!=null)
		{
			// A new progress bar is handed to the image loader on each bind before it loads the
			// user's photo into the profile view.
			ProgressBar bar = new ProgressBar(context);
			imageLoader.intializeProgressBar(bar);  
			imageLoader.DisplayImage(info.getUserImg(), holder.iVVisaTypeProfile);
		}
		
		if(info.getPassportImg() != null)
		{
			holder.iVVisaTypeCountryFlag.setImageDrawable(info.getPassportImg());
		}
		
		holder.position = groupPosition;
		
		// The indicator is green once a visa type id has been chosen for this record and red
		// otherwise; if FunctionHelper returns no drawable, the indicator keeps the image from the
		// inflated layout.
		if(info.getSelectedVisaTypeId() != null)
		{
			Drawable drawable = FunctionHelper.getImage("circle_green", (Activity) context);
			
			if(drawable != null)
				holder.iVVisaTypeIndicator.setImageDrawable(drawable);
		}
		else
		{
			Drawable drawable = FunctionHelper.getImage("circle_red", (Activity) context);
			
			if(drawable != null)
				holder.iVVisaTypeIndicator.setImageDrawable(drawable);
		}

		// The first group is highlighted yellow and all others are white.
		if(groupPosition==0)
		{
			holder.lLayRowVisaType.setBackgroundColor(context.getResources().getColor(R.color.yellow));	
		}
		else
		{
			holder.lLayRowVisaType.setBackgroundColor(context.getResources().getColor(R.color.white));	
		}
		
		return view;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are the positions returned by getGroupId and getChildId.
		return true;
	}

	/**
	 * Holds the child view's list container and the row being built; every row carries this object
	 * as its tag.
	 */
	public class placeDetailHolder{
		int pos;
		private TextView tvVisaTypeName;
		LinearLayout row;
		LinearLayout lLayVisaTypeList;
	}
	
	public class RegardingTypeHolder{
		ImageView iVVisaTypeProfile,iVVisaTypeIndicator,iVVisaTypeCountryFlag;
		LinearLayout lLayRowVisaType;
		TextView tVVisaTypeName;
		int position;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onClick(View v) {
	}


	
}
