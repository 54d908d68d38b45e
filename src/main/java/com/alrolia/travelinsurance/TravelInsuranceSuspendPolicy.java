/*
 * Shows, in an expandable list, the customer's policies with one insurer that can be suspended.
 * After the view is created, init reads the insurer from the fragment arguments, shows the user
 * picture and heading, and calls serviceCallerPoliciesforSuspend. That method shows a blocking
 * progress dialog and runs AsyncServiceNew with the fields from getData; its callback passes the
 * response to JSONParser. JSONParser then either binds the inner ExpandableListAdapter or shows
 * the server's message in place of the list. Each policy group has one child row with coverage,
 * premium, a document thumbnail and a button, and the chosen policy or document reaches other
 * screens through static fields of TravelInsuranceMain.
 */
package com.alrolia.travelinsurance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.InsrMenuListBean;
import com.alrolia.model.MyPolicyData;
import com.alrolia.model.MyPolicyList;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TravelInsuranceSuspendPolicy extends Fragment {

	 
	 /**
	  * Insurer read from the "company_detail_header" argument in init; its id becomes the
	  * company_id field in getData, so init must run before any service call.
	  */
	 private InsrMenuListBean.CompanyDetails headerCompanyDetail;
	 private ExpandableListView	expandableLVMyPolices;
	 /**
	  * Set by the two-argument constructor; after the framework re-creates the fragment through
	  * the no-arg constructor it is null until init takes it from the host activity.
	  */
	 private TravelInsuranceMain instance;
	 private Context context;
	 public static String paypal_link = "";
	 private TextView textViewNoData;
	 /**
	  * Created anew for each request in serviceCallerPoliciesforSuspend and cancelled by the
	  * result callback, the offline branch or a catch block.
	  */
	 private SweetAlertDialog pDialog;
	 /**
	  * Position of the group currently open; it starts at 0, so the first expansion of another
	  * group collapses group 0, which does nothing if group 0 is closed.
	  */
	 int lastExpandedGroupPosition =0;
	 
	    /**
	     * The framework needs a public no-arg constructor to re-create the fragment. On that path
	     * init takes instance and context from the activity.
	     */
	    public TravelInsuranceSuspendPolicy(){}
	    
		/**
		 * Used when the activity builds the fragment itself; the "company_detail_header" argument
		 * must still be set, because init reads it in either case.
		 */
		public TravelInsuranceSuspendPolicy(TravelInsuranceMain instance,Context contxt) {
			this.instance = instance;
			this.context  = contxt;
		}
    
		@Override
		 public View onCreateView(LayoutInflater inflater, ViewGroup container,
		         Bundle savedInstanceState) {
		         View rootView = inflater.inflate(R.layout.mypolices_frag, container, false);
		        return rootView;
		 }
		 
		 @Override
		 public void onViewCreated(View view, Bundle savedInstanceState) {
		   super.onViewCreated(view, savedInstanceState);
		   init(view);
		 }
		 
	private void init(View rootView) {
		
		// getArguments() must not be null here, or init throws before any view is set up.
		headerCompanyDetail = (InsrMenuListBean.CompanyDetails) getArguments().getSerializable("company_detail_header");
		if(context==null){ context = getActivity(); }
		if(instance==null && getActivity() instanceof TravelInsuranceMain){ instance = (TravelInsuranceMain) getActivity(); }
		
		TextView tVMyPolicesHeading = (TextView)rootView.findViewById(R.id.tVMyPolicesHeading);
		ImageView imgViewMyPolicesUser = (ImageView)rootView.findViewById(R.id.imgViewMyPolicesUser);
		expandableLVMyPolices = (ExpandableListView)rootView.findViewById(R.id.expandableLVMyPolices);
		textViewNoData = (TextView)rootView.findViewById(R.id.textViewNoData);
		
		
		// Reuses the cached user drawable when there is one; otherwise it loads the thumbnail from
		// the login data, which must then be set.
		if(GlobalData.UserImg!=null){
			imgViewMyPolicesUser.setImageDrawable(GlobalData.UserImg);
		}else{
			ImageLoaderFull imageLoader = new ImageLoaderFull(instance);
			imageLoader.intializeProgressBar(new ProgressBar(instance));
			imageLoader.DisplayImage(GlobalData.loginData.getThumbnailUrl(), imgViewMyPolicesUser);
		}
		
		tVMyPolicesHeading.setText(getResources().getString(R.string.suspendPoliciesLabel));

		// The call already catches its own exceptions; this outer try also keeps a failure from
		// skipping the expand listener registered below.
		try{
			serviceCallerPoliciesforSuspend();
		}catch(Exception e){
			  e.printStackTrace();
		}
		
		expandableLVMyPolices.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition) {
				// Collapses the previously open group so that one group stays expanded; for
				// example, opening group 3 while group 1 is open collapses 1 and stores 3.
				if(groupPosition != lastExpandedGroupPosition){
					expandableLVMyPolices.collapseGroup(lastExpandedGroupPosition);
                }
			    // A child position of -1 selects the group row itself, and the true flag keeps it
			    // expanded while the list scrolls to it.
			    expandableLVMyPolices.setSelectedChild(groupPosition, -1, true);
			    lastExpandedGroupPosition = groupPosition;
			}});
		
		
	}
	
	public void serviceCallerPoliciesforSuspend(){
		try{
			
			// 5 = progress dialog type
			pDialog = new SweetAlertDialog(context,SweetAlertDialog.PROGRESS_TYPE);
		    pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
		    pDialog.setTitleText("Loading Please Wait...");
		    pDialog.setCancelable(false);
			pDialog.show();
			
			// The endpoint comes from the getcustpoliciesforsuspend string resource, and getData
			// is evaluated here, so headerCompanyDetail and the login data must already be
			// available.
			AsyncServiceNew as2 = new AsyncServiceNew("", TravelInsuranceSuspendPolicy.this, getResources().getString(R.string.getcustpoliciesforsuspend),
					getData(), new ServicesListenerNew() {

						@Override
						public void onLogOut(String result) {

						}

						@Override
						public void onGetResult(String result) {
							try {
				
								// The dialog is cancelled before parsing, so the list or message
								// appears once the spinner is gone; the catch below also cancels
								// it on failure.
								if(pDialog!=null){
									 pDialog.cancel();
								} 
								JSONParser(result);
								if(pDialog!=null){
									 pDialog.cancel();
								}
							} catch (Exception e) {
								e.printStackTrace();
								pDialog.cancel();
							}
						}
					}, instance);

			// The task is built first and only runs when the device is online; offline, the dialog
			// is dropped and a toast is shown instead.
			if (FunctionHelper.isNetworkOnline(context)) {
				// From API 11 onward, plain execute() runs tasks one at a time, so the thread pool
				// lets this request run alongside other tasks.
				if (Build.VERSION.SDK_INT >= 11)
					as2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					as2.execute();
			} else {
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!", context);
			}

		}catch(Exception e){
			e.printStackTrace();
			if(pDialog!=null){
				pDialog.cancel();
			} 
			
		}
	}
	
	/**
	 * Builds the request fields: the insurer id from the arguments, and the customer and session
	 * ids from the global login data. If any of these is missing, the exception reaches the catch
	 * in serviceCallerPoliciesforSuspend, which closes the dialog.
	 */
	public ArrayList<NameValuePair> getData() {
		 ArrayList<NameValuePair> nvp = new ArrayList<NameValuePair>();
	     nvp.add(new BasicNameValuePair("company_id", headerCompanyDetail.getId()));
		 nvp.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
		 nvp.add(new BasicNameValuePair("session_id", GlobalData.loginData.getSession_id()));
		 
		 return nvp;
	}
	 
	 /**
	  * Parses the response with Gson and branches on the status string. Status 1 with policies
	  * binds the adapter, and status 1 with an empty list shows the error text instead. Status 0
	  * with a non-empty error shows it and hands it to appUniqueTask, and status 2 goes straight
	  * to appUniqueTask. A null status shows the generic error toast. Other numbers do nothing; a
	  * non-numeric status or a parse failure is only logged.
	  */
	 private void JSONParser(String result){
		 	
		 	MyPolicyData myPolicyData = null;
		    Gson gc = new Gson();
		 	
		 	try{
		 		myPolicyData = gc.fromJson(result.toString(), MyPolicyData.class);
		 		
		 		if(myPolicyData.getStatus()!=null){
		 			
		 			if(Integer.parseInt(myPolicyData.getStatus()) == 1){
		 				
		 				if(myPolicyData.getPolicyList()!=null && myPolicyData.getPolicyList().size()>0){
		 					
		 					// The same list is passed as both group and child data, since each
		 					// group's single child shows more of the same policy.
		 					ExpandableListAdapter myPoliciesExpAdapter = new ExpandableListAdapter(context,myPolicyData.getPolicyList(),
			 	    				 myPolicyData.getPolicyList(), instance,this);
		 				    expandableLVMyPolices.setAdapter(myPoliciesExpAdapter);	

		 				
		 				}else{
		 					
		 					// Hides the list and shows the server's error text in its place.
		 					expandableLVMyPolices.setVisibility(View.GONE);
		 					textViewNoData.setVisibility(View.VISIBLE);
		 					
		 					textViewNoData.setText(myPolicyData.getError());
		 				
		 				}
		 			
		 				
		 			}else if(Integer.parseInt(myPolicyData.getStatus()) == 0){
		 				
		 				if(myPolicyData.getError()!=null && !myPolicyData.getError().equalsIgnoreCase("")){
		 					
		 					expandableLVMyPolices.setVisibility(View.GONE);
		 					textViewNoData.setVisibility(View.VISIBLE);
		 					
		 					textViewNoData.setText(myPolicyData.getError());
		 					// Status 0 is passed on together with the message for the app-wide
		 					// handling in appUniqueTask.
		 					FunctionHelper.appUniqueTask(instance,Integer.parseInt(myPolicyData.getStatus()),myPolicyData.getError());
                        }
		 				
		 			}else if(Integer.parseInt(myPolicyData.getStatus()) == 2){
		 				
		 				FunctionHelper.appUniqueTask(instance,Integer.parseInt(myPolicyData.getStatus()),myPolicyData.getError());
		 			}
		 			
		 		
		 		}else{
		 			
		 			FunctionHelper.showToast(getResources().getString(R.string.errorMsg), context);
		 		}
		 	}catch(Exception e){
		 		e.printStackTrace();
		 	}
		 	
	 }//closed JSONParser
	 
	//=============================================   Expandable ListView Adapter ==================================//
	
	class ExpandableListAdapter extends BaseExpandableListAdapter {

		private Context context;
		/**
		 * Both lists hold the same list object passed by JSONParser; getGroupView takes the policy
		 * name from this list and the other group fields from the group list.
		 */
		private ArrayList<MyPolicyList> myPolicesGroups;
		private ArrayList<MyPolicyList> myPolicesChildren;

		/**
		 * One loader serves every row for insurer logos, zone logos and document thumbnails.
		 */
		private ImageLoader imageLoader;
		private TravelInsuranceMain instance;

		public ExpandableListAdapter(Context context,
				ArrayList<MyPolicyList> groupList,
				ArrayList<MyPolicyList> childList, TravelInsuranceMain instance,
				TravelInsuranceSuspendPolicy travelInsuranceSuspendPolicy) {
			this.context = context;
			this.instance = instance;
			this.myPolicesGroups = groupList;
			this.myPolicesChildren = childList;
			imageLoader = new ImageLoader(context);
		}

		@Override
		public int getGroupCount() {
			// One group per policy in the response.
			return myPolicesGroups.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Every policy has exactly one child, the detail panel built in getChildView.
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			// Returns the position rather than a policy; getChild returns null, so row code reads
			// the lists directly by position.
			return groupPosition;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return (long) childPosition;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are positions, and each load binds a new adapter, so ids do not change during
			// this adapter's life.
			return true;
		}

		public class ViewHolder {

			private TextView tvMyPoliciesName, tvMyPoliciesDuration,
					tvMyPoliciesDays;
			private ImageView ivMyPoliciesLogo, ivMyPoliciesType,
					ivMyPoliciesZoneLogo;
			private LinearLayout lLayMyPoliciesRow;
		}

		@Override
		public View getGroupView(final int groupPosition,
				final boolean isExpanded, View convertView, ViewGroup parent) {

			// A new holder is built and the views are looked up again on every call, so a recycled
			// row is bound without relying on a stored tag.
			ViewHolder viewHolder = new ViewHolder();

			if (convertView == null) {

				LayoutInflater mLayoutInflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = mLayoutInflater.inflate(R.layout.row_mypolicies_grp, null);
			}

			viewHolder.tvMyPoliciesName = (TextView) convertView.findViewById(R.id.tvMyPoliciesName);
			viewHolder.tvMyPoliciesDuration = (TextView) convertView.findViewById(R.id.tvMyPoliciesDuration);
			viewHolder.tvMyPoliciesDays = (TextView) convertView.findViewById(R.id.tvMyPoliciesDays);
			viewHolder.ivMyPoliciesLogo = (ImageView) convertView.findViewById(R.id.ivMyPoliciesLogo);
			viewHolder.ivMyPoliciesType = (ImageView) convertView.findViewById(R.id.ivMyPoliciesType);
			viewHolder.ivMyPoliciesZoneLogo = (ImageView) convertView.findViewById(R.id.ivMyPoliciesZoneLogo);
			viewHolder.lLayMyPoliciesRow = (LinearLayout) convertView.findViewById(R.id.lLayMyPoliciesRow);
			
			// The name is read from the children list and the number from the group list; for a
			// given position both come from the same policy.
			if(myPolicesChildren.get(groupPosition).getPolicyName()!=null){
			    viewHolder.tvMyPoliciesName.setText(myPolicesChildren.get(groupPosition).getPolicyName());
			}
			if(myPolicesGroups.get(groupPosition).getInsurancePolicyNumber()!=null){
			    viewHolder.tvMyPoliciesDuration.setText("Policy #:"+myPolicesGroups.get(groupPosition).getInsurancePolicyNumber());
			}
			
			// A missing or empty logo clears the image so that a recycled row does not keep
			// another policy's logo.
			if(myPolicesGroups.get(groupPosition).getInsurerLogo()!=null && myPolicesGroups.get(groupPosition).getInsurerLogo().length()>0){
				 ProgressBar progressbar = new ProgressBar(context);
				 imageLoader.intializeProgressBar(progressbar);
				 imageLoader.DisplayImage(myPolicesGroups.get(groupPosition).getInsurerLogo(), viewHolder.ivMyPoliciesLogo);
			}else{
				 viewHolder.ivMyPoliciesLogo.setImageDrawable(null);
			}
			
			// A value of "1" selects the spouse icon, and any other non-empty value the boy icon;
			// a null or empty value leaves the icon unchanged.
			if(myPolicesGroups.get(groupPosition).getIsFamilyPolicy()!=null && myPolicesGroups.get(groupPosition).getIsFamilyPolicy().length()>0){
				if(myPolicesGroups.get(groupPosition).getIsFamilyPolicy().equalsIgnoreCase("1")){
					viewHolder.ivMyPoliciesType.setImageDrawable(context.getResources().getDrawable(
				    									R.drawable.spouse));
				}else{
					viewHolder.ivMyPoliciesType.setImageDrawable(context.getResources().getDrawable(
				    									R.drawable.boy));
				}
			}
			
			if(myPolicesGroups.get(groupPosition).getBgColor()!=null && myPolicesGroups.get(groupPosition).getBgColor().length()>0){
				 // Color.parseColor accepts forms such as "#RRGGBB" and throws
				 // IllegalArgumentException on anything else; that exception is not caught here.
				 viewHolder.lLayMyPoliciesRow.setBackgroundColor(Color.parseColor(myPolicesGroups.get(groupPosition).getBgColor()));
			}	
			
			if(myPolicesGroups.get(groupPosition).getZoneLogo()!=null && myPolicesGroups.get(groupPosition).getZoneLogo().length()>0){
				 ProgressBar progressbar = new ProgressBar(context);
				 imageLoader.intializeProgressBar(progressbar);
				 imageLoader.DisplayImage(myPolicesGroups.get(groupPosition).getZoneLogo(), viewHolder.ivMyPoliciesZoneLogo);
			}
			
			// The days field is hidden for every row in this list.
			viewHolder.tvMyPoliciesDays.setVisibility(View.GONE);

			return convertView;
		}

		public class ViewHolderChild {

			private TextView tvMyPoliciesCoverage, tvMyPoliciesCost;
			private ImageView ivMyPoliciesDocImg;
			public Button policyButton;
			int position;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, final ViewGroup parent) {

			// A new holder is made per call and stored as the tag of the button and of the
			// document image, so their click handlers can recover the policy position.
			final ViewHolderChild holder = new ViewHolderChild();

			if (convertView == null) {

				LayoutInflater mLayoutInflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = mLayoutInflater.inflate(
						R.layout.row_child_travel_policies, parent,false);
			}

			holder.tvMyPoliciesCoverage = (TextView) convertView
					.findViewById(R.id.tvMyPoliciesCoverage);
			holder.tvMyPoliciesCost = (TextView) convertView.findViewById(R.id.tvMyPoliciesCost);
			holder.ivMyPoliciesDocImg = (ImageView) convertView.findViewById(R.id.ivMyPoliciesDocImg);
			holder.policyButton = (Button) convertView.findViewById(R.id.policyButton);
			// The group position identifies the policy; childPosition is always 0 here.
			holder.position = groupPosition;
			
			// For example, coverage "50000" with currency "USD" shows "Coverage: 50000 USD", while
			// the premium below puts the currency first: "Premium: USD 120".
			if(myPolicesGroups.get(groupPosition).getCoverage()!=null){
				String coverage = myPolicesGroups.get(groupPosition).getCoverage();
				if(myPolicesGroups.get(groupPosition).getInsuranceCurrency()!=null){
					coverage = coverage+" "+myPolicesGroups.get(groupPosition).getInsuranceCurrency();
				}
				holder.tvMyPoliciesCoverage.setText("Coverage: "+coverage);
			}
			
			if(myPolicesGroups.get(groupPosition).getInsurancePolicyCost()!=null){
				String coverage = myPolicesGroups.get(groupPosition).getInsurancePolicyCost();
				if(myPolicesGroups.get(groupPosition).getInsuranceCurrency()!=null){
					coverage = myPolicesGroups.get(groupPosition).getInsuranceCurrency()+" "+coverage;
				}
				holder.tvMyPoliciesCost.setText("Premium: "+coverage);
			}
			
			// The thumbnail is shown only when the policy has one; when it is hidden, its click
			// handler below cannot fire.
			if(myPolicesGroups.get(groupPosition).getDocThumbnail()!=null && myPolicesGroups.get(groupPosition).getDocThumbnail().length()>0){
				 ProgressBar progressbar = new ProgressBar(context);
				 imageLoader.intializeProgressBar(progressbar);
				 holder.ivMyPoliciesDocImg.setVisibility(View.VISIBLE);
				 imageLoader.DisplayImage(myPolicesGroups.get(groupPosition).getDocThumbnail(), holder.ivMyPoliciesDocImg);
			}else{
				holder.ivMyPoliciesDocImg.setVisibility(View.GONE);
			}
			
			// for Button tag
			holder.policyButton.setTag(holder);
			holder.policyButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// The holder is read from the view's tag, so the position is the one bound to
					// this button.
					final ViewHolderChild holder = (ViewHolderChild) v.getTag();
					// Sets check and the static selectedPolicy before displayView(12), so the next
					// screen can read the chosen policy; the toast is then shown as well.
					instance.check = 1;
					TravelInsuranceMain.selectedPolicy = myPolicesGroups.get(holder.position);
					instance.displayView(12, null);
					FunctionHelper.showToast("Sorry, right now this operation is not applicable at this policy", context);
				}
			});
			
			// for ImageView tag
			holder.ivMyPoliciesDocImg.setTag(holder);
			holder.ivMyPoliciesDocImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					final ViewHolderChild holder = (ViewHolderChild) v.getTag();
					final MyPolicyList myPolicList = myPolicesGroups.get(holder.position);
					// Opens the preview only when a document path is present; the path is handed
					// over through the static docPdf field, not as an Intent extra.
					if(myPolicList.getDocument()!=null && myPolicList.getDocument().length()>0){
						
						TravelInsuranceMain.docPdf= myPolicList.getDocument();
						Intent in = new Intent(context, PreviewDoc.class);
					    context.startActivity(in);
					}
				}
			});
			
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}
	
	//=============================================   Expandable ListView Adapter Ends ==============================//	
	
}
