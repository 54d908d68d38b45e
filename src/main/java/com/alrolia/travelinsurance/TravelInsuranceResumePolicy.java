/*
 * Loads the logged-in customer's policies that can be resumed from a web service and shows them in
 * an expandable list. onViewCreated calls init, which reads the company argument, fills context
 * and instance from the activity if they are missing, shows the user picture and starts
 * serviceCallerPoliciesforResume. That method shows a progress dialog and runs AsyncServiceNew
 * with the parameters from getData. The result goes to JSONParser, which decodes it with Gson and
 * either installs the adapter or shows the error text. The adapter uses one policy per group, with
 * a single detail child. Its buttons pass the chosen policy through static fields on
 * TravelInsuranceMain before telling the host activity to switch screens.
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

public class TravelInsuranceResumePolicy extends Fragment
{
	private ExpandableListView expandableLVMyPolices;
	private SweetAlertDialog pDialog;
	private TextView textViewNoData;
	/**
	 * Starts at 0, so the first expansion of any other group calls collapseGroup(0), which has no
	 * effect if group 0 was never opened.
	 */
	int lastExpandedGroupPosition=0;
	private Context context;
	public static String paypal_link = "";
	private InsrMenuListBean.CompanyDetails headerCompanyDetail;
	/**
	 * Host activity, used for screen changes from the adapter and passed to the image loaders and
	 * the service call.
	 */
	private TravelInsuranceMain instance;
	
	/**
	 * The system uses this no-argument constructor when it re-creates the fragment. init then
	 * takes context and instance from the activity.
	 */
	public TravelInsuranceResumePolicy() {	}

	/**
	 * Used when the fragment is built in code; the values set here take precedence over the
	 * fallbacks in init.
	 */
	public TravelInsuranceResumePolicy(TravelInsuranceMain instance, Context context)
	{
		this.instance=instance;
		this.context=context;
	}
	
	  @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    View rootView = inflater.inflate(R.layout.mypolices_frag, container, false);
	    return rootView;
	  }
	  
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		init(view);
	}
	
	private void init(View rootView)
	{
		// The fragment must be created with arguments holding a "company_detail_header" entry;
		// getData later reads its id for the request.
		headerCompanyDetail= (InsrMenuListBean.CompanyDetails) getArguments().getSerializable("company_detail_header");
		// These fallbacks cover re-creation through the no-argument constructor, when both fields
		// are still null.
		if (context == null) { context = getActivity(); }
		if (instance == null && getActivity() instanceof TravelInsuranceMain) { instance = (TravelInsuranceMain) getActivity(); }
		TextView tVMyPolicesHeading=(TextView) rootView.findViewById(R.id.tVMyPolicesHeading);
		ImageView imgViewMyPolicesUser=(ImageView) rootView.findViewById(R.id.imgViewMyPolicesUser);
		expandableLVMyPolices=(ExpandableListView) rootView.findViewById(R.id.expandableLVMyPolices);
		textViewNoData=(TextView) rootView.findViewById(R.id.textViewNoData);
		// A drawable already held in GlobalData is reused; otherwise the login thumbnail URL is
		// loaded with a progress bar bound to the loader.
		if(GlobalData.UserImg!=null)
		{
			imgViewMyPolicesUser.setImageDrawable(GlobalData.UserImg);
		}
		else
		{
			ImageLoaderFull imageLoader=new ImageLoaderFull(instance);
			ProgressBar bar=new ProgressBar(instance);
			imageLoader.intializeProgressBar(bar);
			imageLoader.DisplayImage(GlobalData.loginData.getThumbnailUrl(), imgViewMyPolicesUser);
		}
		tVMyPolicesHeading.setText(getResources().getString(R.string.resumedPoliciesLabel));
		try
		{
			// Any exception from starting the request is only printed, so the screen stays with an
			// empty list.
			serviceCallerPoliciesforResume();
		}
		catch (Exception e) { e.printStackTrace(); }
		// Keep only one group expanded at a time
		expandableLVMyPolices.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
		{
			@Override
			public void onGroupExpand(int groupPosition)
			{
				// Example: group 0 open, the user opens group 2, so 0 is collapsed and 2 is
				// remembered. If the user collapses 2 by hand and opens it again, nothing is
				// collapsed.
				if(groupPosition != lastExpandedGroupPosition)
				{
					expandableLVMyPolices.collapseGroup(lastExpandedGroupPosition);
				}
				expandableLVMyPolices.setSelectedChild(groupPosition, -1, true);
				lastExpandedGroupPosition = groupPosition;
			}
		});
	}
	
	public void serviceCallerPoliciesforResume()
	{
		try
		{
			// The dialog cannot be dismissed by the user. It is cancelled in the result callback,
			// in the offline branch and in the exception handler.
			pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please Wait...");
			pDialog.setCancelable(false);
			pDialog.show();
			// The request URL comes from a string resource and the POST body from getData; the
			// listener receives the raw response string.
			AsyncServiceNew asyncService=new AsyncServiceNew("", this, getResources().getString(R.string.getcustpoliciesforresume), getData(), new ServicesListenerNew()
				{
					@Override
					public void onGetResult(String result)
					{
						try
						{
							// The dialog is closed before parsing so it does not stay up while the
							// list is built; onLogOut below does nothing.
							if (pDialog != null) { pDialog.cancel(); }
							JSONParser(result);
							if (pDialog != null) { pDialog.cancel(); }
						}
						catch (Exception e)
						{
							e.printStackTrace();
							// pDialog was assigned before the service was created, so it is set by
							// the time this handler runs.
							pDialog.cancel();
						}
					}
	
					@Override
					public void onLogOut(String result){ }
				},instance);
			// When offline no request is sent. The dialog is closed and a toast is shown instead.
			if (FunctionHelper.isNetworkOnline(context))
			{
				// From Honeycomb on, plain execute() runs tasks one at a time, so the thread pool
				// lets this request run alongside other AsyncTasks.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				{
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
				} else
				{
					asyncService.execute(new String[] {});
				}
			} else
			{
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!", context);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (pDialog != null) { pDialog.cancel(); }
		}
	}
	
	/**
	 * Builds the three POST fields. It needs headerCompanyDetail set by init and
	 * GlobalData.loginData filled in, and it throws if either is null.
	 */
	public ArrayList<NameValuePair> getData()
	{
		ArrayList<NameValuePair> postParameter = new ArrayList<NameValuePair>();
		postParameter.add(new BasicNameValuePair("company_id", headerCompanyDetail.getId()));
		postParameter.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
		postParameter.add(new BasicNameValuePair("session_id", GlobalData.loginData.getSession_id()));
		return postParameter;
	}
	
	/**
	 * The status string is parsed as an int. A status of 1 shows the list or the error text, 0
	 * shows a non-empty error and hands it to appUniqueTask, and 2 only calls appUniqueTask. Any
	 * other number does nothing, and a null status shows a generic toast. A non-numeric status
	 * throws NumberFormatException, which the catch below only prints.
	 */
	private void JSONParser(String result)
	{
		Gson gc = new Gson();
		try
		{
			MyPolicyData myPolicyData = gc.fromJson(result.toString(), MyPolicyData.class);
			if (myPolicyData.getStatus() != null)
			{
				if (Integer.parseInt(myPolicyData.getStatus()) == 1)
				{
					// A status of "1" with an empty or missing list hides the list and shows the
					// server's error field in its place.
					if (myPolicyData.getPolicyList() != null && myPolicyData.getPolicyList().size() > 0)
					{
						// The same list is given as both groups and children, so group and child
						// rows for one position read the same policy.
						ExpandableListAdapter myPoliciesExpAdapter = new ExpandableListAdapter(context, myPolicyData.getPolicyList(),myPolicyData.getPolicyList(), instance, TravelInsuranceResumePolicy.this);
						expandableLVMyPolices.setAdapter(myPoliciesExpAdapter);
					}
					else
					{
						expandableLVMyPolices.setVisibility(View.GONE);
						textViewNoData.setVisibility(View.VISIBLE);
						textViewNoData.setText(myPolicyData.getError());
					}
				} 
				else if(Integer.parseInt(myPolicyData.getStatus())==0)
				{
					if(myPolicyData.getError()!=null&&!myPolicyData.getError().equalsIgnoreCase(""))
					{
						expandableLVMyPolices.setVisibility(View.GONE);
						textViewNoData.setVisibility(View.VISIBLE);
						textViewNoData.setText(myPolicyData.getError());
						// This runs only when the error text is non-empty; a status of 0 with an
						// empty error changes nothing on screen.
						FunctionHelper.appUniqueTask(instance, Integer.parseInt(myPolicyData.getStatus()),myPolicyData.getError());
					}
				}
				else if(Integer.parseInt(myPolicyData.getStatus())==2)
				{
					FunctionHelper.appUniqueTask(instance, Integer.parseInt(myPolicyData.getStatus()),myPolicyData.getError());
				}
			} else
			{
				FunctionHelper.showToast(getResources().getString(R.string.errorMsg),context);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows one group row per policy and exactly one child row per group, holding coverage,
	 * premium, document thumbnail and the resume button.
	 */
	class ExpandableListAdapter extends BaseExpandableListAdapter
	{
		private Context context;
		private ArrayList<MyPolicyList> myPolicesGroups;
		private ArrayList<MyPolicyList> myPolicesChildren;
		private ImageLoader imageLoader;
		private TravelInsuranceMain instance;
	
		public ExpandableListAdapter(Context context, ArrayList<MyPolicyList> groupList, ArrayList<MyPolicyList> childList, TravelInsuranceMain instance, TravelInsuranceResumePolicy travelInsuranceSuspendPolicy)
		{
			this.context = context;
			this.instance = instance;
			myPolicesGroups = groupList;
			myPolicesChildren = childList;
			imageLoader = new ImageLoader(context);
		}
	
		@Override
		public int getGroupCount()
		{
			return myPolicesGroups.size();
		}
	
		@Override
		public int getChildrenCount(int groupPosition)
		{
			return 1;
		}
	
		@Override
		public Object getGroup(int groupPosition)
		{
			// Returns the position rather than a policy, and getChild returns null, so callers
			// must index the lists directly.
			return groupPosition;
		}
	
		@Override
		public Object getChild(int groupPosition, int childPosition)
		{
			return null;
		}
	
		@Override
		public long getGroupId(int groupPosition)
		{
			return groupPosition;
		}
	
		@Override
		public long getChildId(int groupPosition, int childPosition)
		{
			return childPosition;
		}
	
		/**
		 * Ids are plain positions. They stay stable because the adapter never changes its lists
		 * after construction.
		 */
		@Override
		public boolean hasStableIds()
		{
			return true;
		}
	
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
		{
			// A fresh holder is filled on every call and never stored on the view, so recycled
			// rows look up their views again each time.
			ViewHolder viewHolder = new ViewHolder();
			if (convertView == null)
			{
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.row_mypolicies_grp, parent, false);
			}
	
			viewHolder.tvMyPoliciesName = (TextView) convertView.findViewById(R.id.tvMyPoliciesName);
			viewHolder.tvMyPoliciesDuration = (TextView) convertView.findViewById(R.id.tvMyPoliciesDuration);
			viewHolder.tvMyPoliciesDays = (TextView) convertView.findViewById(R.id.tvMyPoliciesDays);
			viewHolder.ivMyPoliciesLogo = (ImageView) convertView.findViewById(R.id.ivMyPoliciesLogo);
			viewHolder.ivMyPoliciesType = (ImageView) convertView.findViewById(R.id.ivMyPoliciesType);
			viewHolder.ivMyPoliciesZoneLogo = (ImageView) convertView.findViewById(R.id.ivMyPoliciesZoneLogo);
			viewHolder.lLayMyPoliciesRow = (LinearLayout) convertView.findViewById(R.id.lLayMyPoliciesRow);
			if (myPolicesChildren.get(groupPosition).getPolicyName()!= null)
			{
				viewHolder.tvMyPoliciesName.setText(myPolicesChildren.get(groupPosition).getPolicyName());
			}
			if (myPolicesGroups.get(groupPosition).getInsurancePolicyNumber() != null)
			{
				viewHolder.tvMyPoliciesDuration.setText("Policy #:"	+ myPolicesGroups.get(groupPosition).getInsurancePolicyNumber());
			}
	
			// The logo is cleared when missing so a recycled row does not keep the previous
			// policy's logo.
			if (myPolicesGroups.get(groupPosition).getInsurerLogo() != null && myPolicesGroups.get(groupPosition).getInsurerLogo().length() > 0)
			{
				ProgressBar bar = new ProgressBar(context);
				imageLoader.intializeProgressBar(bar);
				imageLoader.DisplayImage(myPolicesGroups.get(groupPosition).getInsurerLogo(), viewHolder.ivMyPoliciesLogo);
			}
			else
			{
				viewHolder.ivMyPoliciesLogo.setImageDrawable(null);
			}
	
			if (myPolicesGroups.get(groupPosition).getIsFamilyPolicy() != null && myPolicesGroups.get(groupPosition).getIsFamilyPolicy().length() > 0)
			{
				// Only "1" selects the spouse icon; any other non-empty value selects the boy
				// icon, and null or empty leaves the icon as it was.
				if (myPolicesGroups.get(groupPosition).getIsFamilyPolicy().equalsIgnoreCase("1"))
				{
					viewHolder.ivMyPoliciesType.setImageDrawable(context.getResources().getDrawable(R.drawable.spouse));
				}
				else
				{
					viewHolder.ivMyPoliciesType.setImageDrawable(context.getResources().getDrawable(R.drawable.boy));
				}
			}
	
			if (myPolicesGroups.get(groupPosition).getBgColor() != null && myPolicesGroups.get(groupPosition).getBgColor().length() > 0)
			{
				// Color.parseColor accepts forms such as "#RRGGBB" and throws
				// IllegalArgumentException for text it cannot read.
				viewHolder.lLayMyPoliciesRow.setBackgroundColor(Color.parseColor(myPolicesGroups.get(groupPosition).getBgColor()));
			}
			if (myPolicesGroups.get(groupPosition).getZoneLogo() != null && myPolicesGroups.get(groupPosition).getZoneLogo().length() > 0)
			{
				ProgressBar bar = new ProgressBar(context);
				imageLoader.intializeProgressBar(bar);
				imageLoader.DisplayImage(myPolicesGroups.get(groupPosition).getZoneLogo(), viewHolder.ivMyPoliciesZoneLogo);
			}
	
			// The days text is always hidden on this screen.
			viewHolder.tvMyPoliciesDays.setVisibility(View.GONE);
			return convertView;
		}
	
		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
		{
			ViewHolderChild holder = new ViewHolderChild();
			if (convertView == null)
			{
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.row_child_travel_policies, parent, false);
			}
			holder.tvMyPoliciesCoverage = (TextView) convertView.findViewById(R.id.tvMyPoliciesCoverage);
			holder.tvMyPoliciesCost = (TextView) convertView.findViewById(R.id.tvMyPoliciesCost);
			holder.ivMyPoliciesDocImg = (ImageView) convertView.findViewById(R.id.ivMyPoliciesDocImg);
			holder.policyButton= (Button) convertView.findViewById(R.id.policyButton);
			// Stores the group position so the click handlers below can find the policy from the
			// clicked view's tag.
			holder.position=groupPosition;
			if (myPolicesGroups.get(groupPosition).getCoverage() != null)
			{
				// Example: coverage "50000" with currency "USD" gives "Coverage: 50000 USD". The
				// premium below puts the currency first, so a cost of "120" gives "Premium: USD
				// 120".
				String coverage = myPolicesGroups.get(groupPosition).getCoverage();
				if (myPolicesGroups.get(groupPosition).getInsuranceCurrency() != null)
				{
					coverage = coverage + " "+ myPolicesGroups.get(groupPosition).getInsuranceCurrency();
				}
				holder.tvMyPoliciesCoverage.setText("Coverage: " + coverage);
			}
			if (myPolicesGroups.get(groupPosition).getInsurancePolicyCost() != null)
			{
				String coverage = myPolicesGroups.get(groupPosition).getInsurancePolicyCost();
	
				if (myPolicesGroups.get(groupPosition).getInsuranceCurrency() != null)
				{
					coverage = myPolicesGroups.get(groupPosition).getInsuranceCurrency()+ " " + coverage;
				}
				holder.tvMyPoliciesCost.setText("Premium: " + coverage);
			}
	
			if (myPolicesGroups.get(groupPosition).getDocThumbnail() != null && myPolicesGroups.get(groupPosition).getDocThumbnail().length() > 0)
			{
				holder.ivMyPoliciesDocImg.setVisibility(View.VISIBLE);
				ProgressBar progressbar = new ProgressBar(context);
				imageLoader.intializeProgressBar(progressbar);
				imageLoader.DisplayImage(myPolicesGroups.get(groupPosition).getDocThumbnail(), holder.ivMyPoliciesDocImg);
			}
			else
			{
				holder.ivMyPoliciesDocImg.setVisibility(View.GONE);
			}
			
			holder.policyButton.setText(context.getString(R.string.resumedPoliciesLabel));
			// The listener reads the holder back from the view's tag, so it gets the position of
			// the row that was clicked.
			holder.policyButton.setTag(holder);
			holder.policyButton.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					ViewHolderChild holder = (ViewHolderChild) v.getTag();
					// The static selection and the check flag are set before displayView, so the
					// screen that opens can read them.
					TravelInsuranceMain.selectedPolicy=myPolicesGroups.get(holder.position);
					instance.check=4;//4 for resumed...
					instance.displayView(12,null);
				    
				}
			});
			
			holder.ivMyPoliciesDocImg.setTag(holder);
			holder.ivMyPoliciesDocImg.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
				ViewHolderChild holder = (ViewHolderChild) v.getTag();
				MyPolicyList myPolicList=myPolicesGroups.get(holder.position);
				// Clicking a thumbnail whose policy has no document does nothing. Otherwise the
				// document travels to PreviewDoc through the static docPdf field, not through
				// Intent extras.
				if(myPolicList.getDocument()!=null&&myPolicList.getDocument().length()>0)
				{
					TravelInsuranceMain.docPdf=myPolicList.getDocument();
					Intent intent = new Intent(context, PreviewDoc.class);
					context.startActivity(intent);
				}
				}
			});
			return convertView;
		}
	
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition)
		{
			// Child rows must be selectable so their button and image clicks reach the listeners.
			return true;
		}
	
		/**
		 * Plain holder for the group row's views; it lives only for one getGroupView call.
		 */
		public class ViewHolder
		{
			private TextView tvMyPoliciesName;
			private TextView tvMyPoliciesDuration;
			private TextView tvMyPoliciesDays;
			private ImageView ivMyPoliciesLogo;
			private ImageView ivMyPoliciesType;
			private ImageView ivMyPoliciesZoneLogo;
			private LinearLayout lLayMyPoliciesRow;
		}
	
		/**
		 * Holder for the child row. It is set as the tag of the button and the image so their
		 * click handlers can recover the group position.
		 */
		public class ViewHolderChild
		{
			private TextView tvMyPoliciesCoverage;
			private TextView tvMyPoliciesCost;
			private ImageView ivMyPoliciesDocImg;
			public Button policyButton;
			int position;
		}
	}
}
