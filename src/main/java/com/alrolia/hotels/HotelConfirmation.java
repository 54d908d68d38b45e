/*
 * Shows a hotel booking summary and saves the guest's smoking preference before moving on. When
 * the view is built, init binds the widgets and calls serviceCaller with call set to 1. getData
 * then posts the stay, room and applicant details to the rate-info endpoint, and the JSON reply
 * goes through JSONParser into setDetails, which fills the screen and stores the rate and hotel
 * data in the static fields. Tapping the payment button sets call to 2, so the same path posts the
 * chosen preference instead and JSONParserPref picks the next screen. Both getData and the reply
 * callback read the shared call field.
 */
package com.alrolia.hotels;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.embassy.visasection.VisaAccommodation;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.HotelConfirmationData;
import com.alrolia.model.HotelInfo;
import com.alrolia.model.RateInfo;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HotelConfirmation extends Fragment
{
	/**
	 * session_id keeps its last value when the login data has none. status is sent unchanged with
	 * every preference save. arg holds the endpoint that getData chooses. pref stays empty until
	 * setDetails or the toggle sets it to S or NS.
	 */
	private String session_id = "", status = "1", arg, pref = "";
	private TextView tVHeaderConfirmHotelName, tVHeaderConfirmHotelAdress, tVTaxesAndFeesDec, tVConfirmHotelNightsDec, tVConfirmHotelRoomDec, tVConfirmHotelChangeCurAmt, tVConfirmHotelRoom, tVConfirmHotelNights, tVConfirmHotelGuestsAdults, tVConfirmHotelGuestsChilds, tVConfirmHotelCancellationPolicy;
	private TextView tVConfirmHotelAvrgRate, tVConfirmHotelNightRate, tVTaxesAndFees, tVHotelTotelRate, tVHotelTotelLabel, tVConfirmHotelGuestsLabel, tVConfirmHotelRoomLabel;
	private TextView tVConfirmHotelNightsLabel, tVConfirmHotelAvrgRateLabel, tVConfirmHotelNightRateLabel, tVTaxesAndFeesLabel, tVConfirmHotelCancellationPolicyLabel, tVHotelSetPref, tVHotelPrefLabel;
	private ImageView iVConfirmHotelCountry, imgVHeaderConfirmHotelLogo;
	private Button btnHotelPayment;
	private RelativeLayout rLayConfirmHotelRoom, rLayConfirmHotelNights, rLayTaxesAndFees;
	private View rootView;
	private ImageLoader imageLoader;
	private Context context;
	private ImageView imageVSelectPref;
	private List<NameValuePair> pairs;
	private HotelsMainView instance;
	/**
	 * Public and static, so the last loaded rate and hotel data stay readable through the class
	 * itself. setDetails replaces both on each successful load, and they become null if the reply
	 * lacks those sections.
	 */
	public static RateInfo rateInfo=new RateInfo();
	public static HotelInfo hotelInfo=new HotelInfo();
	/**
	 * Replaced on every rate reply by JSONParser and read only by setDetails.
	 */
	private HotelConfirmationData confirmationData=new HotelConfirmationData();
	/**
	 * Each serviceCaller call builds a new dialog into this field, so the reply callback cancels
	 * whichever dialog was shown last.
	 */
	private SweetAlertDialog pDialog;
	// 1 = load rate info, 2 = save the smoking preference
	private int call=0;
	/**
	 * Leaves instance and context null, yet serviceCaller, the dialogs, the image loader and the
	 * toasts all use them; the two-argument constructor sets both.
	 */
	public HotelConfirmation() 
	{
		
	}
	public HotelConfirmation(HotelsMainView instance,Context context) {
		this.instance=instance;
		this.context=context;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView=inflater.inflate(R.layout.hotelconfirmation_frag, container, false);

		init();
		
		// Saving the preference reuses the request path of the rate load. Setting call to 2 first
		// makes getData build the preference request and makes the callback send the reply to
		// JSONParserPref.
		btnHotelPayment.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try {
					call=2;
					serviceCaller();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return rootView;
	}

	/**
	 * Looks up every widget, starts the rate load, then attaches the expand and toggle listeners.
	 * The lookups must come first because setDetails, reached from the reply, writes into these
	 * fields and the payment listener in onCreateView uses btnHotelPayment.
	 */
	private void init()
	{
		
		tVHeaderConfirmHotelName = (TextView) rootView.findViewById(R.id.tVHeaderConfirmHotelName);
		tVHeaderConfirmHotelAdress = (TextView) rootView.findViewById(R.id.tVHeaderConfirmHotelAdress);
		tVConfirmHotelChangeCurAmt = (TextView) rootView.findViewById(R.id.tVConfirmHotelChangeCurAmt);
		tVTaxesAndFeesDec = (TextView) rootView.findViewById(R.id.tVTaxesAndFeesDec);
		imgVHeaderConfirmHotelLogo = (ImageView) rootView.findViewById(R.id.imgVHeaderConfirmHotelLogo);
		
		ImageView iVTripAdvisorRatingUrl=(ImageView)rootView.findViewById(R.id.iVTripAdvisorRatingUrl);
		
		iVTripAdvisorRatingUrl.setVisibility(View.GONE);
		
		tVConfirmHotelRoom = (TextView) rootView.findViewById(R.id.tVConfirmHotelRoom);
		tVConfirmHotelNights = (TextView) rootView.findViewById(R.id.tVConfirmHotelNights);
		tVConfirmHotelGuestsAdults = (TextView) rootView.findViewById(R.id.tVConfirmHotelGuestsAdults);
		tVConfirmHotelGuestsChilds = (TextView) rootView.findViewById(R.id.tVConfirmHotelGuestsChilds);
		tVConfirmHotelAvrgRate = (TextView) rootView.findViewById(R.id.tVConfirmHotelAvrgRate);
		tVConfirmHotelNightRate = (TextView) rootView.findViewById(R.id.tVConfirmHotelNightRate);
		tVTaxesAndFees = (TextView) rootView.findViewById(R.id.tVTaxesAndFees);
		tVConfirmHotelCancellationPolicy = (TextView) rootView.findViewById(R.id.tVConfirmHotelCancellationPolicy);
		tVHotelTotelRate = (TextView) rootView.findViewById(R.id.tVHotelTotelRate);
		tVHotelTotelLabel = (TextView) rootView.findViewById(R.id.tVHotelTotelLabel);
		
		tVConfirmHotelRoomDec = (TextView) rootView.findViewById(R.id.tVConfirmHotelRoomDec);
		tVConfirmHotelNightsDec = (TextView) rootView.findViewById(R.id.tVConfirmHotelNightsDec);
		
		rLayConfirmHotelRoom = (RelativeLayout) rootView.findViewById(R.id.rLayConfirmHotelRoom);
		rLayConfirmHotelNights = (RelativeLayout) rootView.findViewById(R.id.rLayConfirmHotelNights);
		rLayTaxesAndFees = (RelativeLayout) rootView.findViewById(R.id.rLayTaxesAndFees);
		
		iVConfirmHotelCountry = (ImageView) rootView.findViewById(R.id.iVConfirmHotelCountry);

		tVConfirmHotelRoomLabel = (TextView) rootView.findViewById(R.id.tVConfirmHotelRoomLabel);
		tVConfirmHotelNightsLabel = (TextView) rootView.findViewById(R.id.tVConfirmHotelNightsLabel);
		tVConfirmHotelGuestsLabel = (TextView) rootView.findViewById(R.id.tVConfirmHotelGuestsLabel);
		tVConfirmHotelAvrgRateLabel = (TextView) rootView.findViewById(R.id.tVConfirmHotelAvrgRateLabel);
		tVConfirmHotelNightRateLabel = (TextView) rootView.findViewById(R.id.tVConfirmHotelNightRateLabel);
		tVTaxesAndFeesLabel = (TextView) rootView.findViewById(R.id.tVTaxesAndFeesLabel);
		tVConfirmHotelCancellationPolicyLabel = (TextView) rootView.findViewById(R.id.tVConfirmHotelCancellationPolicyLabel);

		btnHotelPayment = (Button) rootView.findViewById(R.id.btnHotelPayment);

		imageVSelectPref =  (ImageView) rootView.findViewById(R.id.imageVSelectPref);
		tVHotelSetPref = (TextView) rootView.findViewById(R.id.tVHotelSetPref);
		tVHotelPrefLabel = (TextView) rootView.findViewById(R.id.tVHotelPrefLabel);
		
		// Built before the rate load starts, because setDetails uses it to show the hotel image.
		imageLoader = new ImageLoader(instance);
		
		
		try
		{
			// Marks the request as the rate load, so getData adds the stay details and the reply
			// is routed to JSONParser.
			call=1;
			serviceCaller();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}


		// Each of the three rows below toggles its detail text between visible and gone, so a tap
		// opens a closed section and closes an open one.
		rLayConfirmHotelRoom.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				if(tVConfirmHotelRoomDec.getVisibility()==View.VISIBLE)
				{
					tVConfirmHotelRoomDec.setVisibility(View.GONE);
				}
				else
				{
					tVConfirmHotelRoomDec.setVisibility(View.VISIBLE);
				}
			}
		});

		rLayConfirmHotelNights.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				if(tVConfirmHotelNightsDec.getVisibility()==View.VISIBLE)
				{
					tVConfirmHotelNightsDec.setVisibility(View.GONE);
				}
				else
				{
					tVConfirmHotelNightsDec.setVisibility(View.VISIBLE);
				}
			}
		});

		rLayTaxesAndFees.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				if(tVTaxesAndFeesDec.getVisibility()==View.VISIBLE)
				{
					tVTaxesAndFeesDec.setVisibility(View.GONE);
				}
				else
				{
					tVTaxesAndFeesDec.setVisibility(View.VISIBLE);
				}

			}
		});

		// Flips the preference on each tap. Shown text "Smoking" (any case) becomes Non-Smoking
		// with pref NS, and any other non-empty text becomes Smoking with pref S. Empty text means
		// setDetails never set a preference, so an error toast is shown and pref is left
		// unchanged. The choice stays local until the payment button sends it.
		imageVSelectPref.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				String check=tVHotelSetPref.getText().toString().trim();
				if(check.length()>0)
				{
					if(check.equalsIgnoreCase("Smoking"))
					{
						pref="NS";
						tVHotelSetPref.setText("Non-Smoking");
						imageVSelectPref.setImageDrawable(getResources().getDrawable(R.drawable.removepref));	
					}
					else
					{
						pref="S";
						tVHotelSetPref.setText("Smoking");
						imageVSelectPref.setImageDrawable(getResources().getDrawable(R.drawable.addpref));	
					}
				}
				else
				{
					FunctionHelper.showToast(getResources().getString(R.string.errorMsg), context);
				}
			}
		}); 
	}
	
	/**
	 * Builds the endpoint and parameters for the current value of call. Session and customer id
	 * are always sent. Call 1 adds the stay, room, applicant and visa fields, and call 2 adds
	 * country, status and preference. Any other value sends only the first two, to the rate-info
	 * endpoint.
	 */
	public void getData()
	{
		arg=getResources().getString(R.string.getHotelRateInfo);
		// Without a session id in the login data, the value from an earlier call, or the empty
		// string, is sent.
		if(GlobalData.loginData.getSession_id()!=null)
		{
			session_id = GlobalData.loginData.getSession_id();
		}
		
		pairs=new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
		
		if(call==1)
		{
			pairs.add(new BasicNameValuePair("checkInDate", BookHotel.checkInDate));
			pairs.add(new BasicNameValuePair("checkOutDate", BookHotel.checkOutDate));
			
			pairs.add(new BasicNameValuePair("no_of_person",String.valueOf(BookHotel.totalMembers)));
			pairs.add(new BasicNameValuePair("rateCode", HotelDetails.hotelRoomInfo.getRateCode()));
			pairs.add(new BasicNameValuePair("roomTypeCode", HotelDetails.hotelRoomInfo.getRoomTypeCode()));
			pairs.add(new BasicNameValuePair("hotel_id", HotelDetails.hotel_id));
			// Sent as whatever toString of selectedMemersId produces.
			pairs.add(new BasicNameValuePair("relatives", BookHotel.selectedMemersId.toString()));
			pairs.add(new BasicNameValuePair("visaAppId", GlobalData.appId));
			pairs.add(new BasicNameValuePair("is_temp",VisaAccommodation.isTemp));
			pairs.add(new BasicNameValuePair("mainApplicantId",BookHotel.mainApplicantId));
		}
		else if(call==2)
		{
			// Overrides the rate-info endpoint chosen above.
			arg=getResources().getString(R.string.hotelPreference);
			pairs.add(new BasicNameValuePair("country", BookHotel.iso));
			pairs.add(new BasicNameValuePair("status", status));
			pairs.add(new BasicNameValuePair("pref", pref));
			// type is fixed, so this request only ever saves the smoking preference.
			pairs.add(new BasicNameValuePair("type", "Smoking"));
			
		}
	}
	/**
	 * Shows a blocking progress dialog, builds the request with getData, and runs it only while
	 * the network is online. The reply callback reads call when the reply arrives, not when the
	 * request was sent.
	 */
	void serviceCaller() throws Exception
	{
		try
		{		
			// 5 = progress dialog type
		    pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			// Not cancelable, so the user cannot dismiss it; each success, failure and offline
			// path below cancels it.
			pDialog.setCancelable(false);
			pDialog.show();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		try 
		{
			getData();
			AsyncServiceNew service=new AsyncServiceNew("", this, arg, pairs, new ServicesListenerNew() 
			{
				@Override
				public void onGetResult(String result) 
				{						
					try
					{
						String responseString = result;	
						// Only a reply whose first JSON value is an object is parsed. Any other
						// reply is skipped, and the finally block still cancels the dialog.
						// Malformed text throws into the catch.
						Object json = new JSONTokener(responseString).nextValue();
						
						if(json instanceof JSONObject)
						{
							JSONObject js = new JSONObject(responseString);
							if(call==1)
							{
								JSONParser(js);
							}
							else if(call==2)
							{
								JSONParserPref(js);
							}
							
							pDialog.cancel();	
						}
					}
					catch (Exception e) 
					{
						e.printStackTrace();
						pDialog.cancel();
					}
					finally
					{
						if(pDialog!=null)
						{
							pDialog.cancel();
						}
					}
				}
				
				@Override
				public void onLogOut(String result) {
					
				}
			}, instance);
			if(FunctionHelper.isNetworkOnline(context))
			{
				// From Honeycomb on, plain execute runs tasks one at a time on a shared serial
				// executor; the thread pool executor lets this request run alongside other tasks.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); 
				else
				    service.execute();
			
			}
			else
			{
				// Offline, no request is sent. The dialog is cancelled here because it cannot be
				// dismissed by the user.
				FunctionHelper.showToast("No internet Connection!", context);
				if(pDialog!=null)
				{
					pDialog.cancel();
				}
			}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				pDialog.cancel();
			}
	}
	
	/**
	 * Status 1 with a hotelsDetail object is mapped by Gson onto HotelConfirmationData and shown
	 * by setDetails. Status 0 shows the error text. Any other status hands status and msg to
	 * FunctionHelper.appUniqueTask. A non-numeric status throws NumberFormatException, which this
	 * catch does not take, so it reaches the catch in onGetResult.
	 */
	private void JSONParser(JSONObject js)
	{
		try 
		{
			// Reset on every reply, so a reply without hotelsDetail leaves an empty object rather
			// than the previous data.
			confirmationData=new HotelConfirmationData();
			Gson gc=new Gson();
			
			if(!js.isNull("status"))
			{
				if(Integer.parseInt(js.getString("status"))==1)
				{
					if(!js.isNull("hotelsDetail"))
					{
						JSONObject hotelsDetail=js.getJSONObject("hotelsDetail");
						
						confirmationData=gc.fromJson(hotelsDetail.toString(), HotelConfirmationData.class);
						
						setDetails();
					}
					else
					{
						FunctionHelper.showToast(getResources().getString(R.string.noData), context);
					}
				}
				else if (Integer.parseInt(js.getString("status"))==0) 
				{
					String msg="";
					if(!js.isNull("error"))
					{
						msg=js.getString("error");
					}
					// An absent error field shows an empty toast.
					FunctionHelper.showToast(msg, context);
				}
				else
				{
					String msg="";
					if(!js.isNull("msg"))
					{
						msg=js.getString("msg");
					}
					
					FunctionHelper.appUniqueTask(instance, Integer.parseInt(js.getString("status")), msg);
				}
			}
			else
			{
				// Reached when the reply has no status or its status is JSON null.
				FunctionHelper.showToast(getResources().getString(R.string.errorMsg), context);
			}
		}
		catch(JSONException e)
		{
			
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Status 1 toasts msg and moves on to the next screen. Status 0 toasts error. Status 2 passes
	 * msg to appUniqueTask. Any other status, or a missing one, does nothing beyond the dialog
	 * being cancelled by the caller.
	 */
	private void JSONParserPref(JSONObject js)
	{
		try 
		{
			if(!js.isNull("status"))
			{
				// This local value is the reply's status and is separate from the status field
				// sent in the request.
				String status=js.getString("status");
						
				if(Integer.parseInt(status)==1)
				{
					String msg="";
					if(!js.isNull("msg"))
					{
						msg=js.getString("msg");
					}
					FunctionHelper.showToast(msg, context);
					
					// Coming from the accommodation flow with isTemp "1", the host activity is
					// closed and VisaAccommodation reloads. In every other case the host shows
					// view 5.
					if(GlobalData.isFromAccomdation==true)
					{
						if(VisaAccommodation.isTemp.equalsIgnoreCase("1"))
						{
							instance.finish();
							VisaAccommodation.callServiceCaller();
						}
						else
						{
							instance.displayView(5, null, "");
						}
					}
					else
					{
						instance.displayView(5, null, "");
					}
				}
				else if (Integer.parseInt(status)==0) 
				{
					String msg="";
					if(!js.isNull("error"))
					{
						msg=js.getString("error");
					}
					
					FunctionHelper.showToast(msg, context);
				}
				else if (Integer.parseInt(status)==2) 
				{
					String msg="";
					if(!js.isNull("msg"))
					{
						msg=js.getString("msg");
					}
					
					FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Copies the parsed reply into the widgets. Each field is written only when its value is
	 * non-null, so missing fields keep the layout's own text. Nothing at all is shown when
	 * hotelInfo is null, even if rate data came back.
	 */
	private void setDetails()
	{
		// Both static fields take the parsed objects, so the fresh instances made just before are
		// discarded at once.
		rateInfo=new RateInfo();
		
		rateInfo=confirmationData.getRateInfo();
		
		hotelInfo=new HotelInfo();
		
		hotelInfo=confirmationData.getHotelInfo();
				
		String currencyCode="";
		
		
		if(hotelInfo!=null)
		{
			if(hotelInfo.getHotelName()!=null)
			{
				tVHeaderConfirmHotelName.setText(hotelInfo.getHotelName());
			}
					
			if(hotelInfo.getHotelAddress()!=null)
			{
				tVHeaderConfirmHotelAdress.setText(hotelInfo.getHotelAddress());
			}
			
			if(hotelInfo.getHotelAddress()!=null)
			{
				tVHeaderConfirmHotelAdress.setText(hotelInfo.getHotelAddress());
			}
			
			if(rateInfo!=null && rateInfo.getRoomTypeDescription()!=null)
			{
				tVConfirmHotelRoomLabel.setText("Room: ");
				tVConfirmHotelRoom.setText(rateInfo.getRoomTypeDescription());
			}
			
			if(rateInfo!=null && rateInfo.getDays()!=null)
			{
				tVConfirmHotelNightsLabel.setText("Nights: ");
				tVConfirmHotelNights.setText(rateInfo.getDays()+" night(s)");
			}
			
			if(rateInfo!=null)
			{
				if(rateInfo.getDescriptionLong()!=null)
				{
					tVConfirmHotelRoomDec.setText(Html.fromHtml(rateInfo.getDescriptionLong()));
				}
				
				if(rateInfo.getCurrencyCode()!=null)
				{
					currencyCode=rateInfo.getCurrencyCode();
				}
				// The night total covers every night of the stay.
				if(rateInfo.getNightTotal()!=null && rateInfo.getDays()!=null)
				{
					// Average per night is nightTotal divided by days, rounded to two places. For
					// example, 300 over 3 days shows the currency code then 100.00. The division
					// is done in double, so 100 over 3 shows 33.33.
					tVConfirmHotelAvrgRateLabel.setText("Avg./night: ");
					tVConfirmHotelAvrgRate.setText(currencyCode+" "+String.format("%.2f",
							Double.parseDouble(rateInfo.getNightTotal())/Integer.parseInt(rateInfo.getDays())));
				}
				if(rateInfo.getMaxNightRate()!=null)
				{
					tVConfirmHotelNightRateLabel.setText("1 Night:");
					// Shown as received, without the two-place formatting used for the average.
					tVConfirmHotelNightRate.setText(currencyCode+" "+rateInfo.getMaxNightRate());
				}
				
				if (rateInfo.getSurchargeTotal()!= null) 
				{
					// Sums every amount and lists one line per surcharge. Amounts 10.5 and 4.5
					// give a total of 15.0, printed by Double's default formatting rather than two
					// places. An item missing type or amount still adds an empty line to the list,
					// and an item missing only its type still counts toward the total.
					Double surchargeTotal=0.0;
					String surchargeTotalDec="";
					String value="";
		            for (int i = 0; i < rateInfo.getSurchargeTotal().size(); i++)
		            {
		            	value="";
		            	
		            	if (rateInfo.getSurchargeTotal().get(i).getAmount() != null)
		            		surchargeTotal+= Double.parseDouble(rateInfo.getSurchargeTotal().get(i).getAmount());
		            	
		            	if (rateInfo.getSurchargeTotal().get(i).getType() != null && rateInfo.getSurchargeTotal().get(i).getAmount() != null)
		            	{
		            		value=  rateInfo.getSurchargeTotal().get(i).getType()+" :      "+rateInfo.getSurchargeTotal().get(i).getAmount();
		            	}
		    	
		            	surchargeTotalDec+=value+"\n";
		            }
		            
		            tVTaxesAndFeesLabel.setText("Surcharge Total: ");
					tVTaxesAndFees.setText(currencyCode+" "+surchargeTotal);
					
					tVTaxesAndFeesDec.setText(surchargeTotalDec);
				}
				
				if(rateInfo.getTotalAmount()!=null)
				{
					tVHotelTotelLabel.setText("Trip Total:");
					tVHotelTotelRate.setText(currencyCode+" "+rateInfo.getTotalAmount());
				}
				
				if(rateInfo.getCancellationPolicy() !=null)
				{
					tVConfirmHotelCancellationPolicyLabel.setText("Cancellation Policy: ");
					tVConfirmHotelCancellationPolicy.setText(rateInfo.getCancellationPolicy());	
				}
				
				if(rateInfo.getNgtRateInfo()!=null)
				{	
					if(rateInfo.getNgtRateInfo().size()>0)
					{
						String NgtRate="";
						// Joins every night's rate entry with a newline to fill the collapsible
						// nights detail.
						for(int i=0;i< rateInfo.getNgtRateInfo().size();i++)
						{
							NgtRate+=rateInfo.getNgtRateInfo().get(i)+"\n";
						}
						tVConfirmHotelNightsDec.setText(NgtRate);
					}
				}

				if(rateInfo.getChilds()!=null)
				{
					tVConfirmHotelGuestsChilds.setText("("+rateInfo.getChilds()+")");
				}
				
				if(rateInfo.getAdults()!=null)
				{
					tVConfirmHotelGuestsAdults.setText("("+rateInfo.getAdults()+")");
				}
			}
			if(rateInfo!=null && rateInfo.getLoginIp()!=null)
			{
				// loginIp is handed to FunctionHelper.getImage with the host activity, and the
				// returned drawable goes into the country image.
				Drawable drawable=FunctionHelper.getImage(rateInfo.getLoginIp(),instance);
				iVConfirmHotelCountry.setImageDrawable(drawable);
			}
			
			if(rateInfo!=null && rateInfo.getChangeCurrencyAmt()!= null)
			{
				tVConfirmHotelChangeCurAmt.setText(rateInfo.getChangeCurrencyAmt());
			}
			
			// Restores the saved preference so the toggle text, icon and pref match the server
			// before any tap. Values other than S or NS set only the label, leaving pref and the
			// toggle as they were.
			if(rateInfo!=null && rateInfo.getIsPref()!=null)
			{
				tVHotelPrefLabel .setText("preference: ");
				if(rateInfo.getIsPref().equalsIgnoreCase("NS"))
				{
					pref="NS";
					tVHotelSetPref.setText("Non-Smoking");
					imageVSelectPref.setImageDrawable(getResources().getDrawable(R.drawable.removepref));	
				}
				else if(rateInfo.getIsPref().equalsIgnoreCase("S"))
				{
					tVHotelSetPref.setText("Smoking");
					pref="S";
					imageVSelectPref.setImageDrawable(getResources().getDrawable(R.drawable.addpref));	
				}
			}
			
			tVConfirmHotelGuestsLabel.setText(getResources().getString(R.string.guestsLabel));
			
			// Also inside the hotelInfo check, so the header logo loads only when hotel data
			// exists. The ProgressBar is made here only to hand to the loader before the image
			// request.
			if(hotelInfo.getHotelImage()!=null)
			{
				ProgressBar progressBar=new ProgressBar(instance);
				
				imageLoader.intializeProgressBar(progressBar);
				
				imageLoader.DisplayImage(hotelInfo.getHotelImage(),imgVHeaderConfirmHotelLogo);
		
			}
			
		}
	}
}
