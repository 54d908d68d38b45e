/*
 * Feeds an expandable list of insurance policies: each group row shows a policy summary, and each
 * group has exactly one child row with details and action icons. The group and child views read
 * the same MyPolicyList entry at the group index. Child actions store that entry in
 * TravelInsuranceMain.selectedPolicy, then either ask the TravelInsuranceMain instance to display
 * another view or ask the optional MyPolicies screen to call its service. Which action icons show
 * depends first on whether a MyPolicies screen was supplied, then on per-policy "1" flags.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.model.MyPolicyList;
import com.alrolia.travelinsurance.MyPolicies;
import com.alrolia.travelinsurance.PreviewDoc;
import com.alrolia.travelinsurance.TravelInsuranceMain;

import java.util.ArrayList;

public class MyPoliciesExpandableAdapter extends BaseExpandableListAdapter
		implements OnClickListener {
	/**
	 * Used to inflate rows, build the image loader, show toasts and start the document preview
	 * activity.
	 */
	private Context context;
	private ImageLoaderFull imageLoader;	
	/**
	 * Optional; stays null when the four-argument constructor is used, which hides the action
	 * icons by default and makes the pay-invoice icon do nothing on click.
	 */
	private MyPolicies myPolicies;
	private ArrayList<MyPolicyList> myPolicesGroups;
	/**
	 * Always set from the same list as myPolicesGroups, so indexing either one with a group
	 * position gives the same policy.
	 */
	private ArrayList<MyPolicyList> myPolicesChildren;
	/**
	 * Receives the check code and the displayView calls made by the action icons.
	 */
	private TravelInsuranceMain instance;

	public MyPoliciesExpandableAdapter(Context context, ArrayList<MyPolicyList> myPolicesGroups, ArrayList<MyPolicyList> myPolicesChilren, TravelInsuranceMain ins, MyPolicies myPolicies) {
		this.context = context;
		this.instance=ins;		
		this.myPolicesGroups=myPolicesGroups;
		// Children are pointed at the group list, so getGroupView and getChildView both describe
		// the same policy at each index.
		this.myPolicesChildren=myPolicesGroups;
		this.myPolicies=myPolicies;		
		imageLoader=new ImageLoaderFull(context);
	}
	
	/**
	 * Leaves myPolicies null, so child rows start with every action icon hidden unless a policy
	 * flag turns it back on.
	 */
	public MyPoliciesExpandableAdapter(Context context, ArrayList<MyPolicyList> myPolicesGroups, ArrayList<MyPolicyList> myPolicesChilren, TravelInsuranceMain ins) {
		this.context = context;
		this.instance=ins;		
		this.myPolicesGroups=myPolicesGroups;
		this.myPolicesChildren=myPolicesGroups;
		imageLoader=new ImageLoaderFull(context);
	}

	
	/**
	 * Swaps in a new list for both groups and children without redrawing; the caller must notify
	 * the adapter afterwards so the list picks up the change.
	 */
	public void updateAdapter( ArrayList<MyPolicyList> myPolices) {
		this.myPolicesGroups=myPolices;
		this.myPolicesChildren=myPolices;
		
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// Each group's single child is the policy at that group's index, so childPosition is
		// ignored.
		return this.myPolicesGroups.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		// A new holder is filled on every call rather than cached on convertView, so every view
		// lookup and listener below runs again for each bind.
		placeHolder vhtem = new placeHolder();

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater
					.inflate(R.layout.row_mypoliceischild, parent, false);
			
		}
		//> For My Polices Child Item Data Display >> /
		vhtem.tvMyPoliciesNumber=(TextView) convertView.findViewById(R.id.tvMyPoliciesNumber);
		vhtem.tvMyPoliciesCoverage=(TextView) convertView.findViewById(R.id.tvMyPoliciesCoverage);
		vhtem.tvMyPoliciesCost=(TextView) convertView.findViewById(R.id.tvMyPoliciesCost);
		vhtem.tvMyPoliciesStatus=(TextView) convertView.findViewById(R.id.tvMyPoliciesStatus);
		

		vhtem.ivMyPoliciesDocImg=(ImageView) convertView.findViewById(R.id.ivMyPoliciesDocImg);
		vhtem.ivMyPoliciesPayInvoice=(ImageView) convertView.findViewById(R.id.ivMyPoliciesPayInvoice);
		vhtem.ivMyPolicyRenew=(ImageView) convertView.findViewById(R.id.ivMyPolicyRenew);
		vhtem.ivMyPolicyModify=(ImageView) convertView.findViewById(R.id.ivMyPolicyModify);
		vhtem.ivMyPolicySuspend=(ImageView) convertView.findViewById(R.id.ivMyPolicySuspend);
		vhtem.ivMyPolicyCancel=(ImageView) convertView.findViewById(R.id.ivMyPolicyCancel);
		vhtem.ivMyPolicyPayment=(ImageView) convertView.findViewById(R.id.ivMyPolicyPayment);
		vhtem.ivMyPolicyClaim=(ImageView) convertView.findViewById(R.id.ivMyPolicyClaim);
		vhtem.ivMyPolicyResume=(ImageView) convertView.findViewById(R.id.ivMyPolicyResume);
		
		// The clicked row's policy is looked up through this position when a listener fires, not
		// captured from the enclosing call.
		vhtem.position=groupPosition;
		 
		// Sets a default for all eight action icons, because a recycled row keeps the visibility
		// of the policy it showed last. The flag checks below override these defaults one icon at
		// a time.
		if (myPolicies!=null){
		
			vhtem.ivMyPolicyClaim.setVisibility(View.VISIBLE);
			vhtem.ivMyPolicyResume.setVisibility(View.VISIBLE);
			vhtem.ivMyPolicyPayment.setVisibility(View.VISIBLE);
			vhtem.ivMyPolicyCancel.setVisibility(View.VISIBLE);
			vhtem.ivMyPolicySuspend.setVisibility(View.VISIBLE);
			vhtem.ivMyPolicyModify.setVisibility(View.VISIBLE);
			vhtem.ivMyPolicyRenew.setVisibility(View.VISIBLE);
			vhtem.ivMyPoliciesPayInvoice.setVisibility(View.VISIBLE);
			
		}else{			
			
			vhtem.ivMyPolicyClaim.setVisibility(View.GONE);
			vhtem.ivMyPolicyResume.setVisibility(View.GONE);
			vhtem.ivMyPolicyPayment.setVisibility(View.GONE);
			vhtem.ivMyPolicyCancel.setVisibility(View.GONE);
			vhtem.ivMyPolicySuspend.setVisibility(View.GONE);
			vhtem.ivMyPolicyModify.setVisibility(View.GONE);
			vhtem.ivMyPolicyRenew.setVisibility(View.GONE);
			vhtem.ivMyPoliciesPayInvoice.setVisibility(View.GONE);
			
		}
		// Labels are only written when a value exists, so a null field leaves whatever text the
		// recycled row already had.
		if (myPolicesGroups.get(groupPosition).getInsurancePolicyNumber()!=null) {
			vhtem.tvMyPoliciesNumber.setText("Policy# "+myPolicesGroups.get(groupPosition).getInsurancePolicyNumber());
		}
			
		if (myPolicesGroups.get(groupPosition).getInsrCurrState()!=null) {
			vhtem.tvMyPoliciesStatus.setText("Status "+myPolicesGroups.get(groupPosition).getInsrCurrState());
		}
		
		if (myPolicesGroups.get(groupPosition).getCoverage()!=null) {
			
			// Coverage puts the currency after the amount, for example "Coverage 50000 EUR", while
			// the premium below puts it before, as in "Premium EUR 120".
			String coverAge=myPolicesGroups.get(groupPosition).getCoverage();
			if (myPolicesGroups.get(groupPosition).getInsuranceCurrency()!=null) {
				coverAge=coverAge+" "+myPolicesGroups.get(groupPosition).getInsuranceCurrency();
			}
			vhtem.tvMyPoliciesCoverage.setText("Coverage "+coverAge);
		}
		
		if (myPolicesGroups.get(groupPosition).getInsurancePolicyCost()!=null) {
			String premium=myPolicesGroups.get(groupPosition).getInsurancePolicyCost();
			if (myPolicesGroups.get(groupPosition).getInsuranceCurrency()!=null) {
				premium=myPolicesGroups.get(groupPosition).getInsuranceCurrency()+" "+premium;				
			}
			vhtem.tvMyPoliciesCost.setText("Premium "+premium);
		}
		
		if (myPolicesGroups.get(groupPosition).getDocThumbnail()!=null && myPolicesGroups.get(groupPosition).getDocThumbnail().length()>0) {
			
			// a recycled row may have hidden the thumbnail
			vhtem.ivMyPoliciesDocImg.setVisibility(View.VISIBLE);
			ProgressBar pd=new ProgressBar(context);			
			imageLoader.intializeProgressBar(pd);
			imageLoader.DisplayImage(myPolicesGroups.get(groupPosition).getDocThumbnail(), vhtem.ivMyPoliciesDocImg);
			
		}else{
			vhtem.ivMyPoliciesDocImg.setVisibility(View.GONE);
		}
		
		// Each flag overrides the default from above only when it is non-empty: "1" shows the icon
		// and any other value hides it. A null or empty flag keeps the default, so with no
		// MyPolicies screen a policy whose cancel flag is "1" still shows its cancel icon.
		if (myPolicesGroups.get(groupPosition).getCancel()!=null && myPolicesGroups.get(groupPosition).getCancel().length()>0) {
			if (myPolicesGroups.get(groupPosition).getCancel().equalsIgnoreCase("1")) {
				vhtem.ivMyPolicyCancel.setVisibility(View.VISIBLE);
				
			}else{
				vhtem.ivMyPolicyCancel.setVisibility(View.GONE);
			}
		}
		if (myPolicesGroups.get(groupPosition).getSuspend()!=null && myPolicesGroups.get(groupPosition).getSuspend().length()>0) {
			if (myPolicesGroups.get(groupPosition).getSuspend().equalsIgnoreCase("1")) {
				vhtem.ivMyPolicySuspend.setVisibility(View.VISIBLE);
				
			}else{
				vhtem.ivMyPolicySuspend.setVisibility(View.GONE);
			}
		}
		if (myPolicesGroups.get(groupPosition).getResume()!=null && myPolicesGroups.get(groupPosition).getResume().length()>0) {
			if (myPolicesGroups.get(groupPosition).getResume().equalsIgnoreCase("1")) {
				vhtem.ivMyPolicyResume.setVisibility(View.VISIBLE);
				
			}else{
				vhtem.ivMyPolicyResume.setVisibility(View.GONE);
			}
		}
		if (myPolicesGroups.get(groupPosition).getChange()!=null && myPolicesGroups.get(groupPosition).getChange().length()>0) {
			if (myPolicesGroups.get(groupPosition).getChange().equalsIgnoreCase("1")) {
				vhtem.ivMyPolicyModify.setVisibility(View.VISIBLE);
				
			}else{
				vhtem.ivMyPolicyModify.setVisibility(View.GONE);
			}
		}
		if (myPolicesGroups.get(groupPosition).getClaim()!=null && myPolicesGroups.get(groupPosition).getClaim().length()>0) {
			if (myPolicesGroups.get(groupPosition).getClaim().equalsIgnoreCase("1")) {
				vhtem.ivMyPolicyClaim.setVisibility(View.VISIBLE);
				
			}else{
				vhtem.ivMyPolicyClaim.setVisibility(View.GONE);
			}
		}
		if (myPolicesGroups.get(groupPosition).getPayFeeAmt()!=null && myPolicesGroups.get(groupPosition).getPayFeeAmt().length()>0) {
			if (myPolicesGroups.get(groupPosition).getPayFeeAmt().equalsIgnoreCase("1")) {
				vhtem.ivMyPolicyPayment.setVisibility(View.VISIBLE);
				
			}else{
				vhtem.ivMyPolicyPayment.setVisibility(View.GONE);
			}
		}
		
		if (myPolicesGroups.get(groupPosition).getRenew()!=null && myPolicesGroups.get(groupPosition).getRenew().length()>0) {
			if (myPolicesGroups.get(groupPosition).getRenew().equalsIgnoreCase("1")) {
				vhtem.ivMyPolicyRenew.setVisibility(View.VISIBLE);
				
			}else{
				vhtem.ivMyPolicyRenew.setVisibility(View.GONE);
			}
		}
		
		if (myPolicesGroups.get(groupPosition).getPayInvoice()!=null && myPolicesGroups.get(groupPosition).getPayInvoice().length()>0) {
			if (myPolicesGroups.get(groupPosition).getPayInvoice().equalsIgnoreCase("1")) {
				vhtem.ivMyPoliciesPayInvoice.setVisibility(View.VISIBLE);
				
			}else{
				vhtem.ivMyPoliciesPayInvoice.setVisibility(View.GONE);
			}
		}
		
		

		//> For My Polices Child Item Button Click Events >> /		
		
		vhtem.ivMyPolicyModify.setTag(vhtem);
		vhtem.ivMyPolicyModify.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				placeHolder ph=(placeHolder) v.getTag();
				// selectedPolicy is a static field, so the view shown next reads the chosen policy
				// from there. It must be set before displayView runs.
				TravelInsuranceMain.selectedPolicy=myPolicesGroups.get(ph.position);
				instance.check=3;				
				// The change flag is checked again at click time, and the user gets a toast
				// instead of navigation when it is not "1".
				if (TravelInsuranceMain.selectedPolicy.getChange()!=null && TravelInsuranceMain.selectedPolicy.getChange().equalsIgnoreCase("1")) {
					instance.displayView(12, null);
				}else{
					FunctionHelper.showToast("Sorry, right now this operation is not applicable at this policy", context);
					
				}
			}
		});
		
		vhtem.ivMyPolicySuspend.setTag(vhtem);
		vhtem.ivMyPolicySuspend.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				placeHolder ph=(placeHolder) v.getTag();				
				// Suspend, cancel, modify and resume all open view 12. The check code written just
				// before (1, 2, 3 or 4) is the only thing that tells them apart.
				instance.check=1;				
				TravelInsuranceMain.selectedPolicy=myPolicesGroups.get(ph.position);		
				
				
				instance.displayView(12, null);
			}
		});
		
		vhtem.ivMyPolicyCancel.setTag(vhtem);
		vhtem.ivMyPolicyCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				placeHolder ph=(placeHolder) v.getTag();				
				TravelInsuranceMain.selectedPolicy=myPolicesGroups.get(ph.position);
				instance.check=2;				
				instance.displayView(12, null);
			}
		});
		
		vhtem.ivMyPolicyClaim.setTag(vhtem);
		vhtem.ivMyPolicyClaim.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				placeHolder ph=(placeHolder) v.getTag();
				// Claim only records the selected policy and opens nothing.
				TravelInsuranceMain.selectedPolicy=myPolicesGroups.get(ph.position);
			}
		});
		
		vhtem.ivMyPolicyPayment.setTag(vhtem);
		vhtem.ivMyPolicyPayment.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				placeHolder ph=(placeHolder) v.getTag();
				TravelInsuranceMain.selectedPolicy=myPolicesGroups.get(ph.position);
				// Payment opens view 13 and renew opens view 15. Neither writes instance.check.
				instance.displayView(13, null);
			}
		});
		
		vhtem.ivMyPolicyRenew.setTag(vhtem);
		vhtem.ivMyPolicyRenew.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				placeHolder ph=(placeHolder) v.getTag();
				TravelInsuranceMain.selectedPolicy=myPolicesGroups.get(ph.position);
				instance.displayView(15, null);
			}
		});
		
		vhtem.ivMyPolicyResume.setTag(vhtem);
		vhtem.ivMyPolicyResume.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				placeHolder ph=(placeHolder) v.getTag();
				TravelInsuranceMain.selectedPolicy=myPolicesGroups.get(ph.position);
				instance.check=4;				
				instance.displayView(12, null);
			}
		});
		
		vhtem.ivMyPoliciesPayInvoice.setTag(vhtem);
		vhtem.ivMyPoliciesPayInvoice.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				placeHolder ph=(placeHolder) v.getTag();
				TravelInsuranceMain.selectedPolicy=myPolicesGroups.get(ph.position);
				// the adapter may have been built without a MyPolicies screen
				if (myPolicies!=null) {
					// The call code is written before serviceCaller runs so the screen has it in
					// place when the request is made.
					myPolicies.call=2;				
					myPolicies.serviceCaller();
				}
			}
		});
		
		vhtem.ivMyPoliciesDocImg.setTag(vhtem);
		vhtem.ivMyPoliciesDocImg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				placeHolder ph = (MyPoliciesExpandableAdapter.placeHolder) v.getTag();
				TravelInsuranceMain.selectedPolicy=myPolicesGroups.get(ph.position);
				// Nothing happens when the policy has no document. Otherwise the document value is
				// handed over through the static docPdf field, which PreviewDoc can read once it
				// starts.
				if (TravelInsuranceMain.selectedPolicy.getDocument()!=null && TravelInsuranceMain.selectedPolicy.getDocument().length()>0) {
					
					TravelInsuranceMain.docPdf=TravelInsuranceMain.selectedPolicy.getDocument();
					Intent intent=new Intent(context, PreviewDoc.class);					
					context.startActivity(intent);
				}
			}
		});	
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every policy has exactly one detail row, whatever its data.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return "jordan";
	}

	@Override
	public int getGroupCount() {
		// One group per policy in the current list; an empty list shows nothing.
		return myPolicesGroups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are positions, which hasStableIds reports as stable even though they shift if
		// updateAdapter reorders the list.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		placeDetailHolder ph = new placeDetailHolder();

		if (convertView == null) {
			LayoutInflater li = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null parent, unlike the child row, so the root's layout parameters
			// from the XML are not applied against the list.
			convertView = li.inflate(R.layout.row_mypolicies_grp, null);
		}

		//> Group Child Screen Widget Initialization >> /
		
		ph.tvMyPoliciesName=(TextView)convertView.findViewById(R.id.tvMyPoliciesName);
		ph.tvMyPoliciesDuration=(TextView)convertView.findViewById(R.id.tvMyPoliciesDuration);		
		ph.tvMyPoliciesDays=(TextView)convertView.findViewById(R.id.tvMyPoliciesDays);		
		ph.ivMyPoliciesLogo=(ImageView)convertView.findViewById(R.id.ivMyPoliciesLogo);
		ph.ivMyPoliciesType=(ImageView)convertView.findViewById(R.id.ivMyPoliciesType);
		ph.ivMyPoliciesZoneLogo=(ImageView)convertView.findViewById(R.id.ivMyPoliciesZoneLogo);
		ph.lLayMyPoliciesRow=(LinearLayout)convertView.findViewById(R.id.lLayMyPoliciesRow);
		
		if (myPolicesChildren.get(groupPosition).getPolicyName()!=null) {
			try {
				// Pads plus signs with spaces, for example "Gold+Family" becomes "Gold + Family".
				// If that fails, the name is shown unchanged.
				ph.tvMyPoliciesName.setText(myPolicesChildren.get(groupPosition).getPolicyName().replace("+", " + "));
			} catch (Exception e) {
				e.printStackTrace();
				ph.tvMyPoliciesName.setText(myPolicesChildren.get(groupPosition).getPolicyName());
			}
		}		
		// Joins the formatted start and end dates with a slash. With only an end date the text
		// starts with the slash, and with neither date it is blank.
		String Duration="";
		if (myPolicesChildren.get(groupPosition).getInsuranceStartDate()!=null) {
			Duration=FunctionHelper.parseDateMMMDD(myPolicesChildren.get(groupPosition).getInsuranceStartDate());				
		}
		if (myPolicesChildren.get(groupPosition).getInsuranceEndDate()!=null) {
			Duration=Duration+"/"+FunctionHelper.parseDateMMMDD(myPolicesChildren.get(groupPosition).getInsuranceEndDate());				
		}
		ph.tvMyPoliciesDuration.setText(Duration);
		
		// A new ProgressBar is handed to the loader before each DisplayImage call. When there is
		// no logo the image is cleared, so a recycled row cannot keep another insurer's logo.
		if (myPolicesGroups.get(groupPosition).getInsurerLogo()!=null && myPolicesGroups.get(groupPosition).getInsurerLogo().length()>0) {
			ProgressBar pd=new ProgressBar(context);			
			imageLoader.intializeProgressBar(pd);			
			imageLoader.DisplayImage(myPolicesGroups.get(groupPosition).getInsurerLogo(), ph.ivMyPoliciesLogo);
			
		}else{
			ph.ivMyPoliciesLogo.setImageDrawable(null);
		}
		// "1" picks the spouse icon and any other non-empty value picks the boy icon. A null or
		// empty flag leaves the recycled row's icon as it was.
		if (myPolicesGroups.get(groupPosition).getIsFamilyPolicy()!=null && myPolicesGroups.get(groupPosition).getIsFamilyPolicy().length()>0) {
			if (myPolicesGroups.get(groupPosition).getIsFamilyPolicy().equalsIgnoreCase("1")) {
				ph.ivMyPoliciesType.setImageDrawable(context.getResources().getDrawable(R.drawable.spouse));
			}else{
				ph.ivMyPoliciesType.setImageDrawable(context.getResources().getDrawable(R.drawable.boy));
				
			}		
			
		}
		
		if (myPolicesGroups.get(groupPosition).getBgColor()!=null && myPolicesGroups.get(groupPosition).getBgColor().length()>0) {
			
			// Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
			// IllegalArgumentException for text it cannot parse. No background is set when the
			// field is empty.
			ph.lLayMyPoliciesRow.setBackgroundColor(Color.parseColor(myPolicesGroups.get(groupPosition).getBgColor()));
		}
		
		
		
		if (myPolicesGroups.get(groupPosition).getZoneLogo()!=null && myPolicesGroups.get(groupPosition).getZoneLogo().length()>0) {			
			
			ProgressBar pd=new ProgressBar(context);			
			imageLoader.intializeProgressBar(pd);			
			imageLoader.DisplayImage(myPolicesGroups.get(groupPosition).getZoneLogo(), ph.ivMyPoliciesZoneLogo);
			
		}
		if (myPolicesGroups.get(groupPosition).getPolicyDays()!=null && myPolicesGroups.get(groupPosition).getPolicyDays().length()>0) {
			ph.tvMyPoliciesDays.setVisibility(View.VISIBLE);
			// Appends a unit to the raw value, so "7" is shown as "7 Days". An empty value hides
			// the field entirely.
			ph.tvMyPoliciesDays.setText(myPolicesGroups.get(groupPosition).getPolicyDays()+" Days");
		}else{
			
			ph.tvMyPoliciesDays.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Bundles one child row's views with the group position, so the click listeners can read it
	 * back from the tapped icon's tag.
	 */
	public class placeHolder {
		private TextView tvMyPoliciesNumber, tvMyPoliciesCoverage, tvMyPoliciesCost,
				tvMyPoliciesStatus;
		private ImageView ivMyPoliciesDocImg,
				ivMyPoliciesPayInvoice, ivMyPolicyRenew, ivMyPolicyModify,
				ivMyPolicySuspend, ivMyPolicyCancel, ivMyPolicyPayment,
				ivMyPolicyClaim, ivMyPolicyResume;
		int position;
	}
	/**
	 * Holds one group row's views for the duration of a single getGroupView call. Unlike
	 * placeHolder, it is never attached to a view as a tag.
	 */
	public class placeDetailHolder {
		private TextView tvMyPoliciesName, tvMyPoliciesDuration,tvMyPoliciesDays;
		private ImageView ivMyPoliciesLogo,ivMyPoliciesType,ivMyPoliciesZoneLogo;
		private LinearLayout lLayMyPoliciesRow;
	}
}
