/*
 * Feeds an expandable list in which each group is one policy option, with exactly one child row
 * showing that option's description and a procedure button. Group rows use one of two layouts,
 * chosen by the check string "1" or "2". Only in mode "2" does a group row carry an add/remove
 * toggle. The toggle flips the option's selected flag in a static options list owned by
 * PolicyRenew or PolicyDetail, adds or subtracts the option's premium from a static cost string,
 * and shows the new total. TravelInsuranceMain.isMyPolicy decides which screen's statics are
 * touched.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.model.PolicyOptionsData;
import com.alrolia.travelinsurance.PolicyDetail;
import com.alrolia.travelinsurance.PolicyMatrix;
import com.alrolia.travelinsurance.PolicyOptionProcedure;
import com.alrolia.travelinsurance.PolicyRenew;
import com.alrolia.travelinsurance.TravelInsuranceMain;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class PolicyOptionsAdapter extends BaseExpandableListAdapter implements	OnClickListener {

	private Context context;

	private ArrayList<PolicyOptionsData> PolicyOptionsGroup;

	public RegardingTypeHolder holder;
	public placeDetailHolder ph1;

	private ImageLoader imageLoader;

	private String check;

	/**
	 * These flags are static, so every adapter instance and other classes share them; each
	 * constructor resets both to false.
	 */
	public static Boolean isAccompanying = false;
	public static Boolean isReturnDate = false;
	public static String departureDate = ""; 
	public static String returnDate = "";

	private TravelInsuranceMain instance;

	/**
	 * Groups and children are both read from PolicyOptionsGroup.
	 */
	public PolicyOptionsAdapter(Context context,
			ArrayList<PolicyOptionsData> PolicyOptionsGroup,
			ArrayList<PolicyOptionsData> PolicyOptionsChild,
			TravelInsuranceMain instance, String check) {

		this.isAccompanying = false;
		this.isReturnDate = false;
		this.context = context;
		this.check = check;
		this.instance = instance;
		this.PolicyOptionsGroup = PolicyOptionsGroup;
		imageLoader = new ImageLoader(context);
	}

	/**
	 * Only swaps the list reference; the list view shows the new data only after the caller
	 * notifies the adapter of the change.
	 */
	public void updateAdapter(ArrayList<PolicyOptionsData> data) {
		this.PolicyOptionsGroup = data;
	}

	/**
	 * Each group has a single child (see getChildrenCount), so the child's data is simply the
	 * group's own item.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return PolicyOptionsGroup.get(groupPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public class placeDetailHolder {
		int pos;
		private TextView tVPolicyOptionsDesc;
		private Button btnProcedure;
	}

	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// A new row is inflated on every call and convertView is not reused; the holder is kept on
		// the button's tag rather than on the row.
		ph1 = new placeDetailHolder();

		LayoutInflater infalInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = infalInflater.inflate(R.layout.row_policyoptions_child,
				parent, false);

		ph1.tVPolicyOptionsDesc = (TextView) convertView
				.findViewById(R.id.tVPolicyOptionsDesc);
		ph1.btnProcedure = (Button) convertView.findViewById(R.id.btnProcedure);

		PolicyOptionsData info = PolicyOptionsGroup.get(groupPosition);

		if (info.getDescription() != null) {
			ph1.tVPolicyOptionsDesc.setText(info.getDescription());
		}
		// The click handler reads pos back from the button's tag to find which option was tapped.
		ph1.pos = groupPosition;

		ph1.btnProcedure.setTag(ph1);

		ph1.btnProcedure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				placeDetailHolder ph1 = (PolicyOptionsAdapter.placeDetailHolder) v
						.getTag();

				// The option id is stored in the shared static before the check, so it is set even
				// when no procedure screen opens.
				TravelInsuranceMain.policyOption_id = PolicyOptionsGroup.get(ph1.pos).getPolicyOption_id();
				// With zero procedures the user only sees a toast; otherwise PolicyOptionProcedure
				// is started from the TravelInsuranceMain activity.
				if(PolicyOptionsGroup.get(ph1.pos).getTotalProcedure() == 0){
					FunctionHelper.showToast("No Records Found!", context);
				}
				
				else{
					Intent recommendIntent = new Intent(instance,
							PolicyOptionProcedure.class);
					instance.startActivity(recommendIntent);
				}

			}
		});

		return convertView;

	}

	public int getChildrenCount(int groupPosition) {

		return 1;
	}

	public Object getGroup(int groupPosition) {

		// Returns a fixed string rather than the option; getGroupView reads its data straight from
		// PolicyOptionsGroup.
		return "manish";
	}

	public int getGroupCount() {

		return this.PolicyOptionsGroup.size();
	}

	public long getGroupId(int groupPosition) {

		return groupPosition;
	}

	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		holder = new RegardingTypeHolder();

		LayoutInflater infalInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Mode "1" inflates the plain options row, and mode "2" inflates the optional-options row
		// that has the cost toggle.
		if (check.equalsIgnoreCase("1")) {
			convertView = infalInflater.inflate(R.layout.row_policyoptions,
					null);
		} else if (check.equalsIgnoreCase("2")) {
			convertView = infalInflater.inflate(
					R.layout.row_policyoptionaloptions, parent, false);
		}

		holder = new RegardingTypeHolder();

		holder.tVPolicyOptionsName = (TextView) convertView
				.findViewById(R.id.tVPolicyOptionsName);

		holder.tVPolicyOptionsCovrage = (TextView) convertView
				.findViewById(R.id.tVPolicyOptionsCovrage);

		holder.imgVPolicyOptionsIcon = (ImageView) convertView
				.findViewById(R.id.imgVPolicyOptionsIcon);

		holder.imgVPolicyOptionalCost = (ImageView) convertView
				.findViewById(R.id.imgVPolicyOptionalCost);

		holder.position = groupPosition;

		PolicyOptionsData info = PolicyOptionsGroup.get(groupPosition);

		if (info.getName() != null) {
			holder.tVPolicyOptionsName.setText(info.getName());
		}
		if (info.getValue() != null) {
			holder.tVPolicyOptionsCovrage.setText("Covrage Value: "
					+ info.getValue());
		}

		// The icon is fetched through ImageLoader; a fresh ProgressBar is handed to the loader
		// before each display call.
		if (info.getIcon() != null) {
			ProgressBar progressbar = new ProgressBar(context);
			imageLoader.intializeProgressBar(progressbar);
			imageLoader.DisplayImage(info.getIcon(),
					holder.imgVPolicyOptionsIcon);
		}

		if (check.equalsIgnoreCase("2")) {

			// The initial icon mirrors this adapter's item: doccross_red when selected,
			// policyaddicon otherwise.
			if (info.getIsSelected()) {
				holder.imgVPolicyOptionalCost.setImageDrawable(context
						.getResources().getDrawable(R.drawable.doccross_red));
			} else {
				holder.imgVPolicyOptionalCost.setImageDrawable(context
						.getResources().getDrawable(R.drawable.policyaddicon));
			}
			holder.imgVPolicyOptionalCost.setTag(holder);
			holder.imgVPolicyOptionalCost.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// holder.position is used as an index into the static list of PolicyRenew or
					// PolicyDetail, so that list must hold the options in the same order as
					// PolicyOptionsGroup.
					RegardingTypeHolder holder = (RegardingTypeHolder) v.getTag();
					
					if(TravelInsuranceMain.isMyPolicy){// options of a policy being renewed
						
						// Selecting marks the option and swaps the icon even when the cost string
						// is empty; the premium is only added when both the cost and the premium
						// are present.
						if(!PolicyRenew.policyOptionsList.get(holder.position).getIsSelected()){
							
							PolicyRenew.policyOptionsList.get(holder.position).setIsSelected(true);
							
							holder.imgVPolicyOptionalCost.setImageDrawable(context
									.getResources().getDrawable(R.drawable.doccross_red));
							
							if(PolicyRenew.policyCost.length() > 0){
								
								Double cost=Double.parseDouble(PolicyRenew.policyCost);
								
								// check to prevent crash of application...
								if(PolicyRenew.policyOptionsList.get(holder.position).getOptionPreminum() != null){
									
									// Example: policyCost "100.0" and premium "25.5" give 125.5,
									// displayed as "$125.5".
									cost += Double.parseDouble(PolicyRenew.policyOptionsList.get(holder.position).getOptionPreminum());
									PolicyRenew.tvPolicyCost.setText("$"+roundTwoDecimals(cost));
									// The stored cost is the unrounded double, and only the label
									// is rounded, so repeated toggles do not build up rounding
									// error.
									PolicyRenew.policyCost = ""+cost;
								}	
								
							}
						}
						
						else{
							// Deselecting happens only when a cost string exists; with an empty
							// cost the flag and icon stay unchanged.
							if(PolicyRenew.policyCost.length() > 0){
								PolicyRenew.policyOptionsList.get(holder.position).setIsSelected(false);
								
								holder.imgVPolicyOptionalCost.setImageDrawable(context
										.getResources().getDrawable(R.drawable.policyaddicon));
								
								Double cost=Double.parseDouble(PolicyRenew.policyCost);
								
								// check to prevent crash of application...
								if(PolicyRenew.policyOptionsList.get(holder.position).getOptionPreminum() != null){
									
									// Removing the same premium reverses the earlier addition, so
									// 125.5 minus 25.5 returns to 100.0.
									cost -= Double.parseDouble(PolicyRenew.policyOptionsList.get(holder.position).getOptionPreminum());
									PolicyRenew.tvPolicyCost.setText("$"+roundTwoDecimals(cost));
									PolicyRenew.policyCost = ""+cost;
								}	
								
							}
							
						}
						
					}else{
						// For a new policy, the flags live in PolicyDetail's list, the running
						// cost in PolicyMatrix.policyCost and the label in
						// PolicyDetail.tvPolicyCost.
						if(!PolicyDetail.policyOptionsList.get(holder.position).getIsSelected()){
							
							PolicyDetail.policyOptionsList.get(holder.position).setIsSelected(true);
							
							holder.imgVPolicyOptionalCost.setImageDrawable(context
									.getResources().getDrawable(R.drawable.doccross_red));
							
							if(PolicyMatrix.policyCost.length() > 0){
								
								Double cost=Double.parseDouble(PolicyMatrix.policyCost);
								
								// check to prevent crash of application...
								if(PolicyDetail.policyOptionsList.get(holder.position).getOptionPreminum() != null){
									
									cost += Double.parseDouble(PolicyDetail.policyOptionsList.get(holder.position).getOptionPreminum());
									PolicyDetail.tvPolicyCost.setText("$"+roundTwoDecimals(cost));
									PolicyMatrix.policyCost = ""+cost;
								}	
								
							}
						}
						
						else{
							if(PolicyMatrix.policyCost.length() > 0){
								PolicyDetail.policyOptionsList.get(holder.position).setIsSelected(false);
								
								holder.imgVPolicyOptionalCost.setImageDrawable(context
										.getResources().getDrawable(R.drawable.policyaddicon));
								
								Double cost=Double.parseDouble(PolicyMatrix.policyCost);
								
								// check to prevent crash of application...
								if(PolicyDetail.policyOptionsList.get(holder.position).getOptionPreminum() != null){
									
									cost -= Double.parseDouble(PolicyDetail.policyOptionsList.get(holder.position).getOptionPreminum());
									PolicyDetail.tvPolicyCost.setText("$"+roundTwoDecimals(cost));
									PolicyMatrix.policyCost = ""+cost;
								}	
								
							}
							
						}
					}

				}
			});

		}

		return convertView;
	}

	public class RegardingTypeHolder {

		TextView tVPolicyOptionsCovrage, tVPolicyOptionsName;

		ImageView imgVPolicyOptionsIcon, imgVPolicyOptionalCost;

		int position;

	}

	/**
	 * Ids are the positions themselves (see getGroupId and getChildId).
	 */
	public boolean hasStableIds() {

		return true;

	}

	public boolean isChildSelectable(int arg0, int arg1) {

		return true;

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * "#.##" keeps at most two decimals and drops trailing zeros, with DecimalFormat's default
	 * half-even rounding: 125.456 gives 125.46 and 125.50 gives 125.5. The formatted text is
	 * parsed back with Double.valueOf, so the format always uses '.' as its decimal separator.
	 */
	double roundTwoDecimals(double d) {
		DecimalFormat twoDForm = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
		return Double.valueOf(twoDForm.format(d));
	}

}
