/*
 * Shows one travel insurance complaint: a top bar with the insurer's details, then a ListView
 * whose header holds the complaint summary, whose rows are the replies and whose footer lets the
 * user post a new reply. After the view is created, init builds the header and footer and wires
 * the reply button, and then serviceCallerComplaintDetails fetches the complaint and its replies
 * through AsyncServiceNew. The callback fills the header and installs a fresh
 * ComplaintListAdapter. A successful reply post calls that fetch again, so the list is rebuilt
 * with the new reply. Both requests share the progress dialog field and the request fields built
 * by the two getData overloads.
 */
package com.alrolia.travelinsurance;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.InsrMenuListBean;
import com.alrolia.model.TravelInsuranceComplaintBean;
import com.alrolia.model.TravelInsuranceComplaintDetailsBean;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class TravelInsuranceComplaintDetails extends Fragment {

	/**
	 * Host activity. Toasts, image loaders and the network check use it; when the no-argument
	 * constructor was used, onViewCreated takes it from getActivity().
	 */
	private TravelInsuranceMain instance;
	private ImageView imgVTravelInsCompanyLogo,imgTravelUserLogo;
	/* for Company Detail */
	private TextView tvTravelInsCompanyName, tvTravelInsCompanyAdd,
			tVTravelInsCompanyTelephone, tvTravelInsCompanyOtherphone,tVTravelServiceHeading;
	private Context context;
	/**
	 * Progress dialog shared by both requests. Each request replaces it with a new dialog, and
	 * whichever callback runs next dismisses the current one.
	 */
	private SweetAlertDialog pDialog;
	/**
	 * The complaint picked from the list. Its id is sent as complaint_id, and its complaint_status
	 * decides whether the reply footer is shown.
	 */
	private TravelInsuranceComplaintBean.ComplaintListBean _mBean;
	
	
	public TravelInsuranceComplaintDetails(TravelInsuranceMain instance, Context context, TravelInsuranceComplaintBean.ComplaintListBean _mBean) {
		this.instance = instance;
		this.context = context;
		this._mBean = _mBean;
	}

	/**
	 * Leaves instance, context and _mBean null. onViewCreated recovers the first two from the
	 * activity, and getData falls back to complaint_id "0" when _mBean is null.
	 */
	public TravelInsuranceComplaintDetails() {
	}
	
	/**
	 * Reply input inside the footer view, read and cleared by the add-reply button.
	 */
	private EditText editReplyBox;
	
	/**
	 * Inflated in init and attached as the list header; setComplaintHeaderDetail looks up its text
	 * views each time it runs.
	 */
	private ViewGroup layoutComplaintHeader;
	private ViewGroup layoutComplaintfooter;
	private ListView complaintListView;
	
	
	

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.complaint_details_frag,
				container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fills in context and instance when the fragment was built without arguments, because the
		// dialog, toasts and image loaders all need them.
		if (context == null) { context = getActivity(); }
		if (instance == null && getActivity() instanceof TravelInsuranceMain) { instance = (TravelInsuranceMain) getActivity(); }

		try {
			// init must run first: it creates complaintListView and the header, which the fetch
			// callback writes into.
			init(view);
			serviceCallerComplaintDetails();
		} catch (Exception e) {
			e.printStackTrace();
			if (pDialog != null) {
				pDialog.dismiss();
			}
		}
	}

	/**
	 * Shows a non-cancelable progress dialog, then sends session, company and complaint ids to the
	 * complaint detail endpoint. On an empty or null response it shows a toast; when the network
	 * is offline it dismisses the dialog straight away.
	 */
	private void serviceCallerComplaintDetails() throws Exception {
		try {

			pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper()
					.setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading complaint details...");
			pDialog.setCancelable(false);
			pDialog.show();

			// The service is given the resource string as the endpoint and getData() as the
			// request fields; results come back through onGetResult.
			AsyncServiceNew asyncService = new AsyncServiceNew("", this,
					getResources().getString(R.string.getcomplaintdetail),
					getData(), new ServicesListenerNew() {

						@Override
						public void onLogOut(String result) {

						}

						@Override
						public void onGetResult(String result) {
							if (pDialog != null) {
								pDialog.dismiss();
							}

							if (result != null
									&& !result.equalsIgnoreCase("")) {

								Gson gson = new Gson();

								TravelInsuranceComplaintDetailsBean mBean = gson.fromJson(result,TravelInsuranceComplaintDetailsBean.class);

								// Only status 1 fills the screen; any other status shows the
								// server's error text as a toast and leaves the list as it was.
								if (mBean.getStatus() == 1) {
									setComplaintHeaderDetail(mBean.getComplaint());
									setComplaintList(mBean.getComplaintreply());
								} else {
									FunctionHelper.showToast(
											mBean.getError(),
											instance);
								}

							} else {
								FunctionHelper.showToast("No Response From Server!",
										instance);
							}
							if (pDialog != null) {
								pDialog.dismiss();
							}
						}

						// Builds a new adapter on every fetch instead of updating the old one, so
						// a reload after posting a reply replaces all rows. Header and footer stay
						// because they belong to the ListView, not the adapter.
						private void setComplaintList(ArrayList<TravelInsuranceComplaintDetailsBean.ComplaintDetailReply> arrayList) {

							try{
								 ComplaintListAdapter adapter = new ComplaintListAdapter(arrayList,getActivity());
								 complaintListView.setAdapter(adapter);
								 adapter.notifyDataSetInvalidated();
								 
							}
							catch(Exception e){
								e.printStackTrace();
							}
						
						}
					}, instance);

			// On API 11 and later, plain execute() runs AsyncTasks one at a time on a serial
			// executor, so the thread pool is chosen to let this request run alongside other
			// tasks.
			if (FunctionHelper.isNetworkOnline(instance)) {
				if (Build.VERSION.SDK_INT >= 11) {
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					asyncService.execute();
				}
			} else {
				pDialog.dismiss();
				FunctionHelper.showToast("No internet Connection!",
						instance);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Writes the complaint's subject, track id, employee id and type into the header, using an
	 * empty string for each null field. The incident date is reformatted, and the complaint text
	 * is set as is.
	 */
	public void setComplaintHeaderDetail(TravelInsuranceComplaintDetailsBean.ComplaintDetail detail) {
		
        TextView txtViewTitle = (TextView)layoutComplaintHeader.findViewById(R.id.txtComplaintTitle);
		TextView txtTrackID = (TextView)layoutComplaintHeader.findViewById(R.id.txtTrackID);
		TextView txtComplaintByName = (TextView)layoutComplaintHeader.findViewById(R.id.txtComplaintByName);
		TextView txtComplaintDate = (TextView)layoutComplaintHeader.findViewById(R.id.txtComplaintDate);
		TextView txtComplaintSummary = (TextView)layoutComplaintHeader.findViewById(R.id.txtComplaintSummary);
		TextView txtComplaintType = (TextView)layoutComplaintHeader.findViewById(R.id.txtComplaintType);
		
		if(detail.getSubject()!=null){
			txtViewTitle.setText(detail.getSubject());
		}
		else{
			txtViewTitle.setText("");
		}
		
		if(detail.getTrackId()!=null){
			txtTrackID.setText(detail.getTrackId());
		}
		else{
			txtTrackID.setText("");
		}
		
		if(detail.getEmployeeId()!=null){
			txtComplaintByName.setText(detail.getEmployeeId());
		}
		else{
			txtComplaintByName.setText("");
		}
		if(detail.getType()!=null){
			txtComplaintType.setText(detail.getType());
		}
		else{
			txtComplaintType.setText("");
		}
		
		// The date text is only replaced when the incident date is non-empty and parses; otherwise
		// the header keeps its layout default.
		if(detail.getDateofincident().length()>0)
		{
		 // Turns the server's year-month-day form into day, short month name and year. The month
		 // name follows the device's default locale because no Locale is passed.
		 SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
		 SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
		 java.util.Date date;
		 try {
			date = inputFormat.parse(detail.getDateofincident());
			 
			 txtComplaintDate.setText(outputFormat.format(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		 
		}
		
		txtComplaintSummary.setText(detail.getComplaint());
	}

	/**
	 * Looks up the top-bar views and builds the list's header and footer. It wires the reply
	 * button, attaches header and footer to the list, and then fills the insurer details from the
	 * fragment argument "company_detail_header".
	 */
	private void init(View rootView) {
		// Needs fragment arguments to be set. A missing "company_detail_header" entry gives null,
		// which setDetails treats as "show nothing".
		InsrMenuListBean.CompanyDetails headerCompanyDetail = (InsrMenuListBean.CompanyDetails) getArguments().getSerializable(
				"company_detail_header");
		imgVTravelInsCompanyLogo = (ImageView) rootView
				.findViewById(R.id.imgVTravelInsCompanyLogo);
		tvTravelInsCompanyName = (TextView) rootView
				.findViewById(R.id.tvTravelInsCompanyName);
		tvTravelInsCompanyAdd = (TextView) rootView
				.findViewById(R.id.tvTravelInsCompanyAdd);
		tVTravelInsCompanyTelephone = (TextView) rootView
				.findViewById(R.id.tVTravelInsCompanyTelephone);
		tvTravelInsCompanyOtherphone = (TextView) rootView
				.findViewById(R.id.tvTravelInsCompanyOtherphone);

		
		imgTravelUserLogo = (ImageView) rootView.findViewById(R.id.imgTravelUserLogo);
		tVTravelServiceHeading = (TextView) rootView.findViewById(R.id.tVTravelServiceHeading);
		try{
			tVTravelServiceHeading.setText(context.getResources().getString(R.string.complaint_details));
		}
		catch(Exception e){
			e.printStackTrace();
		}
		

		try {
			
			complaintListView = (ListView)rootView.findViewById(R.id.complaintListView);
			
			// The header and footer are inflated with the list as parent but not attached (false),
			// so their layout params fit a list before addHeaderView/addFooterView add them.
			LayoutInflater inflater =getActivity().getLayoutInflater();
			layoutComplaintfooter = (ViewGroup)inflater.inflate(R.layout.complaint_detail_footer, complaintListView,false);
			layoutComplaintHeader = (ViewGroup)inflater.inflate(R.layout.complaint_detail_header,complaintListView,false);
			// Closed complaints (status "1") take no further replies
			if(_mBean.getComplaint_status().trim().equalsIgnoreCase("1"))
			{
				layoutComplaintfooter.setVisibility(View.GONE);
			}else{
				layoutComplaintfooter.setVisibility(View.VISIBLE);
			}
			editReplyBox = (EditText)layoutComplaintfooter.findViewById(R.id.editTextReply);
			Button addComplaintButton = (Button)layoutComplaintfooter.findViewById(R.id.addReplayButton);
			addComplaintButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Whitespace-only input counts as empty and gets the prompt toast instead of a
					// request.
					String _replayString = editReplyBox.getText().toString().trim();
					if(!_replayString.equalsIgnoreCase(""))
					{
						try {
							// The box is cleared before the request is sent, so the typed text is
							// not kept if posting fails.
							editReplyBox.setText("");
							serviceCallerReplayComplaint(_replayString);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					else{
						FunctionHelper.showToast("Please write your complaint!",context);
					}
					
				}
			});
			
			// The header and footer are added here, before serviceCallerComplaintDetails calls
			// setAdapter. Older Android versions require headers to be added before an adapter is
			// set.
			complaintListView.addHeaderView(layoutComplaintHeader);
			complaintListView.addFooterView(layoutComplaintfooter);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		setDetails(headerCompanyDetail);
	}

	/**
	 * Fills the insurer name, a multi-line address, the phone numbers and the logo, and always
	 * shows the user's picture. It does nothing at all when companyDetails is null.
	 */
	private void setDetails(InsrMenuListBean.CompanyDetails companyDetails) {
		if (companyDetails != null) {

			String address = "";
			if (companyDetails.getInsurername() != null) {
				tvTravelInsCompanyName.setText(companyDetails.getInsurername()
						.trim());
			}
			if (companyDetails.getBuilding() != null) {
				address = companyDetails.getBuilding().trim();
			}
			if (companyDetails.getStreet() != null) {
				// Each part is appended after a newline. With a null building and street "Main
				// St", the value becomes "\nMain St", and the final trim removes the leading
				// newline.
				address = address.trim() + "\n" + companyDetails.getStreet().trim();
			}
			if (companyDetails.getPostcode() != null) {
				// For example, building "Tower A", a null street, postcode "123" and city "Doha"
				// give "Tower A\nP.O. Box 123\nDoha".
				address = address.trim() + "\nP.O. Box " + companyDetails.getPostcode().trim();
			}
			if (companyDetails.getCity() != null) {
				address = address.trim() + "\n" + companyDetails.getCity().trim();
			}
			tvTravelInsCompanyAdd.setText(address.trim());

			// A null phone hides its view instead of leaving an empty line.
			if (companyDetails.getTelephone() != null) {
				tVTravelInsCompanyTelephone.setText(companyDetails
						.getTelephone().trim());
			} else {
				tVTravelInsCompanyTelephone.setVisibility(View.GONE);
			}
			if (companyDetails.getOtherphone() != null) {
				tvTravelInsCompanyOtherphone.setText(companyDetails
						.getOtherphone().trim());
			}

			else {
				tvTravelInsCompanyOtherphone.setVisibility(View.GONE);
			}

			if (companyDetails.getLogo() != null) {

				try {

					ImageLoader imageLoader = new ImageLoader(instance);
					imageLoader.intializeProgressBar(new ProgressBar(instance));
					imageLoader.DisplayImage(companyDetails.getLogo().trim(),
							imgVTravelInsCompanyLogo);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			// Uses the cached user picture when one is held in GlobalData; otherwise it loads the
			// thumbnail URL from the login data.
			if (GlobalData.UserImg != null) {
				imgTravelUserLogo.setImageDrawable(GlobalData.UserImg);
			} else {
				ImageLoaderFull imageLoader = new ImageLoaderFull(instance);
				imageLoader.intializeProgressBar(new ProgressBar(instance));
				imageLoader.DisplayImage(GlobalData.loginData.getThumbnailUrl(),
						imgTravelUserLogo);
			}
		}
	}

	/**
	 * Request fields for the detail fetch. session_id becomes "" when missing, and company_id and
	 * complaint_id become "0" when the selected company or complaint is absent.
	 */
	ArrayList<NameValuePair> getData() {
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		String session_id = "";
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		nameValuePairs.add(new BasicNameValuePair("session_id", session_id));
		// The company id comes from static state in TravelInsuranceMenuFrag, so it reflects
		// whatever company that screen last set.
		if (TravelInsuranceMenuFrag.insuranceCompany != null) {
			nameValuePairs.add(new BasicNameValuePair("company_id",
					TravelInsuranceMenuFrag.insuranceCompany
							.getID()));
		} else {
			nameValuePairs.add(new BasicNameValuePair("company_id", "0"));
		}
		
		if(_mBean!=null){
			nameValuePairs.add(new BasicNameValuePair("complaint_id", _mBean.getId()));
		}
		else{
			nameValuePairs.add(new BasicNameValuePair("complaint_id","0"));
		}
		

		return nameValuePairs;

	}
	
	
	/**
	 * Posts the reply text to the add-reply endpoint with the same progress dialog and network
	 * handling as the detail fetch. On success it reloads the details so the new reply appears.
	 */
	public void serviceCallerReplayComplaint(final String _replayString) throws Exception {
		try {

			pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper()
					.setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Posting Replay...");
			pDialog.setCancelable(false);
			pDialog.show();

			AsyncServiceNew asyncService = new AsyncServiceNew("", this,
					getResources().getString(R.string.addreplyoncomplaint),
					getData(_replayString), new ServicesListenerNew() {

						@Override
						public void onLogOut(String result) {

						}

						@Override
						public void onGetResult(String result) {
							
							if (result != null
									&& !result.equalsIgnoreCase("")) {
								
							
								try {

									if (pDialog != null) {
										pDialog.dismiss();
									}
									JSONObject jsonObject = new JSONObject(result);
									// Status 1 shows the server message and fetches again. Status
									// 0 shows the error only when the "error" key is present and
									// not null; any other status shows nothing.
									if (jsonObject.getInt("status") == 1) {					
										FunctionHelper.showToast( jsonObject.getString("message"),context);
										// Pauses the running thread for 1500 ms before the reload
										// starts. Any exception thrown here or during the reload
										// setup is caught and printed below.
										Thread.sleep(1500);
										serviceCallerComplaintDetails();
									} else if (jsonObject.getInt("status") == 0) {
										if (!jsonObject.isNull("error")) {

											FunctionHelper.showToast(
													jsonObject.getString("error")
															.trim(), instance);

										}

									}
									
								} catch (Exception e) {
									e.printStackTrace();
								}

							} else {
								// Only this branch dismisses the dialog for an empty response; the
								// non-empty branch dismisses it inside the try.
								pDialog.dismiss();
								FunctionHelper.showToast("No Response From Server!",
										instance);
							}
							
							
							
						}
					}, instance);

			if (FunctionHelper.isNetworkOnline(instance)) {
				if (Build.VERSION.SDK_INT >= 11) {
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					asyncService.execute();
				}
			} else {
				pDialog.dismiss();
				FunctionHelper.showToast("No internet Connection!",
						instance);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	
	/**
	 * Builds the same session, company and complaint fields as getData(), then adds the reply text
	 * and the customer id.
	 */
	ArrayList<NameValuePair> getData(String _replayString) {
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		String session_id = "";
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		nameValuePairs.add(new BasicNameValuePair("session_id", session_id));
		if (TravelInsuranceMenuFrag.insuranceCompany != null) {
			nameValuePairs.add(new BasicNameValuePair("company_id",
					TravelInsuranceMenuFrag.insuranceCompany
							.getID()));
		} else {
			nameValuePairs.add(new BasicNameValuePair("company_id", "0"));
		}
		
		if(_mBean!=null){
			nameValuePairs.add(new BasicNameValuePair("complaint_id", _mBean.getId()));
		}
		else{
			nameValuePairs.add(new BasicNameValuePair("complaint_id","0"));
		}
		
		nameValuePairs.add(new BasicNameValuePair("reply", _replayString));
		
		// The custId is sent as "" when there is no login data.
		if (GlobalData.loginData != null) {
			nameValuePairs.add(new BasicNameValuePair("custId",
					GlobalData.loginData.getCustomerID()));
		} else {
			nameValuePairs.add(new BasicNameValuePair("custId", ""));
		}

		return nameValuePairs;

	}
	
	
	
	
	/**
	 * Feeds the reply rows to the list. Each row layout holds a left and a right cell, and getView
	 * shows just one of them.
	 */
	public class ComplaintListAdapter extends BaseAdapter
	{
		
		
		Context context;
		ArrayList<TravelInsuranceComplaintDetailsBean.ComplaintDetailReply> _BeanReplay;
		
		public ComplaintListAdapter(
				ArrayList<TravelInsuranceComplaintDetailsBean.ComplaintDetailReply> _BeanReplay,
				Context mContext) {
			
			this._BeanReplay = _BeanReplay;
			this.context = mContext;
		}

	
		@Override
		public int getCount() {
		
			// A null reply list is treated as empty, so the list shows only the header and footer.
			return _BeanReplay!=null ? _BeanReplay.size() : 0 ;
		}


		@Override
		public TravelInsuranceComplaintDetailsBean.ComplaintDetailReply getItem(int position) {
		
			// Positions come from the ListView after it removes the header offset, so position 0
			// is the first reply.
			return _BeanReplay.get(position);
		}


		@Override
		public long getItemId(int position) {
			
			// The row position doubles as the id; the adapter has no stable ids.
			return position;
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {


			ViewHolder holder;
			
			// Inflates a row and caches its eight child views in a ViewHolder only when no
			// recycled view is given; recycled rows reuse the holder from their tag.
			if(convertView==null)
			{
				LayoutInflater layoutInflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView=layoutInflater.inflate(R.layout.row_complaint_detail,parent,false);
				holder=new ViewHolder();
				
				holder.txtLeftSenderName = (TextView)convertView.findViewById(R.id.txtLeftSenderName);
				holder.txtLeftTimeStamp = (TextView)convertView.findViewById(R.id.txtLeftTimeStamp);
				holder.txtLeftComplaintMessage = (TextView)convertView.findViewById(R.id.txtLeftComplaintMessage);
				holder.layoutLeftCell =(RelativeLayout)convertView.findViewById(R.id.layoutLeftComplaintCell);
				
				
				
				holder.txtRightSenderName = (TextView)convertView.findViewById(R.id.txtRightSenderName);
				holder.txtRightTimeStamp = (TextView)convertView.findViewById(R.id.txtRightTimeStamp);
				holder.txtRightComplaintMessage = (TextView)convertView.findViewById(R.id.txtRightComplaintMessage);
				holder.layoutRightCell = (RelativeLayout)convertView.findViewById(R.id.layoutRightComplaintCell);
				
				
				convertView.setTag(holder);
			}
			else{
				holder=(ViewHolder) convertView.getTag();
			}
			
			
			try{
				
				TravelInsuranceComplaintDetailsBean.ComplaintDetailReply _ComplaintDetailReply = getItem(position);
				// Replies are formatted like the header date, but any time part is cut off first.
				SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
				 java.util.Date date;
				 
				// Replies by the logged-in user go in the left cell, all others in the right cell
				if(_ComplaintDetailReply.getReplyby().equals(GlobalData.loginData.getFirstName()+" "+GlobalData.loginData.getLastName()))
				{
					
					
					// Both cells' visibility is set on every call because a recycled row may still
					// show the other cell.
					holder.layoutLeftCell.setVisibility(View.VISIBLE);
					holder.layoutRightCell.setVisibility(View.GONE);
					holder.txtLeftSenderName.setText(_ComplaintDetailReply.getReplyby());
					holder.txtLeftComplaintMessage.setText(_ComplaintDetailReply.getMessage());
					
					if(_ComplaintDetailReply.getCreated().length()>0)
					{
						// A created value such as "<date> <time>" is split on the first space, and
						// only the date half is parsed.
						date = inputFormat.parse(_ComplaintDetailReply.getCreated().split(" ")[0]);
						 holder.txtLeftTimeStamp.setText(outputFormat.format(date));
					}
					
				}
				else{
					holder.layoutLeftCell.setVisibility(View.GONE);
					holder.layoutRightCell.setVisibility(View.VISIBLE);
					holder.txtRightSenderName.setText(_ComplaintDetailReply.getReplyby());
					holder.txtRightComplaintMessage.setText(_ComplaintDetailReply.getMessage());
					if(_ComplaintDetailReply.getCreated().length()>0)
					{
						date = inputFormat.parse(_ComplaintDetailReply.getCreated().split(" ")[0]);
						 holder.txtRightTimeStamp.setText(outputFormat.format(date));
					}
				}
				
			}
			catch(Exception e){
				e.printStackTrace();
			}
			
			
			return convertView;
		}
		
		/**
		 * Caches the views of both cells so getView can skip findViewById when a row is reused.
		 */
		class ViewHolder{
			
			
			TextView txtLeftSenderName,txtLeftTimeStamp,txtLeftComplaintMessage;
			RelativeLayout layoutLeftCell;
			
			TextView txtRightSenderName,txtRightTimeStamp,txtRightComplaintMessage;
			RelativeLayout layoutRightCell;
			
 		}
		
	}
	
	
}
