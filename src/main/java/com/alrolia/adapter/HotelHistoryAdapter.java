/*
 * Lists hotel bookings and lets the user cancel active ones when the list is not the cancelled
 * list. Tapping a row's action area opens a reason picker, then a yes/no confirm, then
 * serviceCaller, which posts the cancellation in the background behind a progress dialog. The
 * chosen reason code passes between these steps in postString, which getValuePairs reads when
 * building the request. When the JSON reply has status 1, the booking is removed from data and the
 * list redraws.
 */
package com.alrolia.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.HotelBookRecord;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HotelHistoryAdapter extends ArrayAdapter<HotelBookRecord> {

	Context context;
	/**
	 * Backing list for getCount, getItem and getView; a successful cancel removes its record here.
	 */
	ArrayList<HotelBookRecord> data = new ArrayList<HotelBookRecord>();
	private LayoutInflater inflater = null;
	private SweetAlertDialog pDialog;
	/**
	 * Parallel to itemsCancelName: the reason picked at index i is sent as the code at index i.
	 */
	private CharSequence[] itemsCancelCode = {"HOC","COP","FBP","FBH","CNL","NSY","OTH"};
	private CharSequence[] itemsCancelName = { "Hotel asked me to cancel","Change of plans" ,"Found a better price","Found a better hotel","Decided to cancel my plans","Rather not say","Other" };
	/**
	 * Reason code shared by the dialog callbacks and getValuePairs; set when a reason is picked,
	 * cleared to empty when the user answers No.
	 */
	private String postString = "";
	/**
	 * True for a list of cancelled bookings: every action button is hidden and each status reads
	 * Cancelled.
	 */
	private boolean isCancel;
	
	public HotelHistoryAdapter(Context context, int layoutResourceId, ArrayList<HotelBookRecord> data, boolean isCancel) {
		super(context, layoutResourceId);
		this.context = context;
		this.data = data;
		this.isCancel = isCancel;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}
	
	/**
	 * Reads from data because the superclass was built with no items.
	 */
	@Override
    public HotelBookRecord getItem(int position)
    {
        return this.data.get(position);
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		RegardingTypeHolder holder = null;
		if (row == null) {
			row = inflater.inflate(R.layout.row_hotelhistory, parent, false);
			holder = new RegardingTypeHolder();
			holder.tVHotelHistoryDuration = (TextView) row.findViewById(R.id.tVHotelHistoryDuration);
			holder.tVHotelHistoryName = (TextView) row.findViewById(R.id.tVHotelHistoryName);
			holder.tVHotelHistoryItinaryId = (TextView) row.findViewById(R.id.tVHotelHistoryItinaryId);
			holder.tVHotelHistorytotal = (TextView) row.findViewById(R.id.tVHotelHistorytotal);
			holder.imgVHotelHistory = (ImageView) row.findViewById(R.id.imgVHotelHistory);
			holder.lLayAnction = (LinearLayout) row.findViewById(R.id.lLayAnction);
			holder.tVHotelHistoryStatus = (TextView) row.findViewById(R.id.tVHotelHistoryStatus);
			row.setTag(holder);
		}else{
			holder = (RegardingTypeHolder) row.getTag();
		}
		final HotelBookRecord info = data.get(position);
		
		//set anction button
		if(info.getIs_expired() == 0 && info.getIs_temp().equals ("0") && !isCancel){
			// Shown only for bookings not expired (0), not temporary (is_temp "0") and not in the
			// cancelled list; each bind attaches a listener capturing this row's record, so a
			// recycled row cancels the booking it now shows.
			holder.lLayAnction.setVisibility(View.VISIBLE);
			holder.lLayAnction.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					createDialog(info);
				}
			});
		}else{
			holder.lLayAnction.setVisibility(View.GONE);
		}
		
		//set status
		if(isCancel){
			// The cancelled list overrides expiry; otherwise is_expired 0 shows Active in green
			// and any other value Expired in red.
			holder.tVHotelHistoryStatus.setText("Status : Cancelled");
		}else if(info.getIs_expired() == 0){
			holder.tVHotelHistoryStatus.setTextColor(context.getResources().getColor(R.color.green));
			holder.tVHotelHistoryStatus.setText("Status : Active");
		}else{
			holder.tVHotelHistoryStatus.setTextColor(context.getResources().getColor(R.color.red));
			holder.tVHotelHistoryStatus.setText("Status : Expired");
		}
		
		//set hotel name
		if (info.getHotelName() != null) {
			holder.tVHotelHistoryName.setText(info.getHotelName());
		} else {
			holder.tVHotelHistoryName.setText("");
		}
		
		//set itinaryid
		if (info.getItinaryId() != null) {
			holder.tVHotelHistoryItinaryId.setText("ItinaryId: "+info.getItinaryId());
		} else {
			holder.tVHotelHistoryItinaryId.setText("");
		}
		
		//set total
		if(info.getTotal() != null) {
			// Currency and amount are joined by a space; with no currency the text begins with
			// that space.
			String total = "";
			
			if(info.getCurrency() != null){
				total = info.getCurrency();
			}
			
			total = total + " " + info.getTotal();
			holder.tVHotelHistorytotal.setText(total);
		} else {
			holder.tVHotelHistorytotal.setText("");
		}
		
		//set duration
		String Duration = "";
		// Arrival and departure dates are each formatted by FunctionHelper.parseDateMMMDD and
		// joined with "/"; with only a departure date the text starts with "/".
		if(info.getArrivalDate() != null) {
			Duration = FunctionHelper.parseDateMMMDD(info.getArrivalDate());
		}
		
		if(info.getDepartureDate() != null){
			Duration = Duration + "/" + FunctionHelper.parseDateMMMDD(info.getDepartureDate());
		}
		
		holder.tVHotelHistoryDuration.setText(Duration);
		
		if(info.getDestCountry() != null){
			Drawable drawable = FunctionHelper.getImage(info.getDestCountry(), (Activity)context);
		    if (drawable != null){
		    	holder.imgVHotelHistory.setImageDrawable(drawable);
		    }else{
		    	holder.imgVHotelHistory.setImageDrawable(null);
		    }
		} else {
			holder.imgVHotelHistory.setImageDrawable(null);
		}
		
		return row;
	}
	
	/**
	 * This method is anction dialog at list row
	 * @param info:item which user clicks on
	 */
	private void createDialog(final HotelBookRecord info){
		// No item starts checked (-1), and a tap both picks and closes; the checked index selects
		// the code, e.g. "Change of plans" at index 1 sends "COP", then the confirm dialog opens.
		new AlertDialog.Builder(context).setSingleChoiceItems(this.itemsCancelName, -1, new DialogInterface.OnClickListener(){   
            public void onClick(DialogInterface dialog, int item) {
                    dialog.dismiss();
                    int selectedPosition = ((AlertDialog)dialog).getListView().getCheckedItemPosition();
                    postString = itemsCancelCode[selectedPosition].toString();
                    confirmCancel(info);
            }
          }
		).show();
	}
	
	/**
	 * This method is for confirm dialog before cancel itinary
	 * @param info:item which user clicks on
	 */
	private void confirmCancel(final HotelBookRecord info) {
		new AlertDialog.Builder(context)
		.setTitle("Confirm Cancel")
		.setMessage("Are you sure ?")
		.setPositiveButton("Yes",
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// An exception while starting the request is printed and the progress dialog
				// closed if it is showing.
				try{
					dialog.dismiss();
					serviceCaller(info);
				}catch (Exception e) {
					e.printStackTrace();
					
					if (pDialog.isShowing() && pDialog != null) {
						pDialog.dismiss();
					}
				}
			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				// Clears the stored reason code when the user declines.
				postString = "";
			}
		}).show();
	}
	
	/**
	 * This method is service call for cancellation of hotel booking
	 * @param info:item which user clicks on
	 * @throws Exception
	 */
	void serviceCaller(final HotelBookRecord info) throws Exception {
		 // The progress dialog cannot be cancelled by the user; it is closed in onGetResult when a
		 // reply arrives, or dismissed if starting the task throws.
		 try{
			 
		        // progress dialog type
		        pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
		        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
		        pDialog.setTitleText("Cancelling booking...");
		        pDialog.setCancelable(false);
		        pDialog.show();
		 		
		 	// Posts to the URL in the cancelHotelBooking string resource with the form from
		 	// getValuePairs; onLogOut does nothing here.
		 	AsyncServiceNew	service = new AsyncServiceNew("", context.getString(R.string.cancelHotelBooking), getValuePairs(info), new ServicesListenerNew() {
					
					@Override
					public void onLogOut(String output) {
						
					}
					
					@Override
					public void onGetResult(String output) {
						try{
							String response = output;
							try {
							    // JSONTokener checks that the reply is a JSON object before it is
							    // parsed; any other reply skips result handling and only closes
							    // the progress dialog.
							    Object json = new JSONTokener(response).nextValue();
							    if (json instanceof JSONObject) {
							    	JSONObject js = new JSONObject(
												response);
										int status = Integer.parseInt(js
												.getString("status"));

										// Status 1 means success: the record is removed from data
										// and the list redraws; any other status shows the reply's
										// error text as a toast.
										if (status == 1) {
											data.remove(info);
											notifyDataSetChanged();
											FunctionHelper.showToast("Successfully Cancelled", context);
										} else {
											FunctionHelper.showToast(js.getString("error"), context);
										}
							    } 
							}catch(Exception e){
								e.printStackTrace();
								pDialog.cancel();
								return;
							}
						}finally{
							// Closes the progress dialog on every path, including the early return
							// after a parse failure.
							pDialog.cancel();
						}
						
					}
		 		}, context);

				// From Honeycomb on, the task runs on the thread-pool executor instead of queuing
				// behind other AsyncTasks on the serial default.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					service.execute();
			} catch (Exception e) {
				pDialog.dismiss();
				e.printStackTrace();
			}
	}
	
	/**
	 * Builds the cancellation form: session id (empty when the login has none), customer id,
	 * itinerary id, confirmation number and the reason code currently in postString, so a reason
	 * must be picked first.
	 */
	private List<NameValuePair> getValuePairs(HotelBookRecord bookRecord) {
		String session_id = "";
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}

		List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
		valuePairs.add(new BasicNameValuePair("session_id", session_id));
		valuePairs.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
		valuePairs.add(new BasicNameValuePair("itinary_id", bookRecord.getItinaryId()));
		valuePairs.add(new BasicNameValuePair("confirm_number", bookRecord.getConfirmationNo()));
		valuePairs.add(new BasicNameValuePair("reason", postString));
		
		return valuePairs;
	}

	/**
	 * View holder kept as the row tag for recycled rows.
	 */
	class RegardingTypeHolder {
		private ImageView imgVHotelHistory;
		private TextView tVHotelHistoryDuration;
		private TextView tVHotelHistoryName;
		private TextView tVHotelHistoryItinaryId;
		private TextView tVHotelHistorytotal;
		public LinearLayout lLayAnction;
		public TextView tVHotelHistoryStatus;
	}
}
