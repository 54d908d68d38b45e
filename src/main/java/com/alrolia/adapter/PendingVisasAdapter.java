/*
 * Shows a user's visa applications as list rows and runs three server calls from them. Each row
 * shows dates, embassy name, a destination image, a delete icon and an action icon whose role
 * comes from the mode number given to the constructor. A tap copies the row's embassy and
 * application ids into GlobalData and the appId field, sets the call code and runs serviceCaller.
 * serviceCaller shows a progress dialog, builds the request through getData and starts an
 * AsyncServiceNew. The JSON reply goes to the parser chosen by the value of call when it arrives:
 * loading applicants and opening EmbVisaMainView, removing the deleted row, or reporting the email
 * result.
 */
package com.alrolia.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.embassy.visasection.EmbVisaMainView;
import com.alrolia.embassy.visasection.PendingVisas;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.AppliedVisas;
import com.alrolia.model.FamilyPassportNum;
import com.alrolia.model.VisaAccompanyingData;
import com.alrolia.model.VisaSelectedMembersInfo;
import com.alrolia.model.VisaTypesResponce;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PendingVisasAdapter extends ArrayAdapter<AppliedVisas> {

	/**
	 * Must be an Activity, because getView, the parsers and the navigation cast it to Activity.
	 */
	Context context;
	/**
	 * The inflater belongs to this adapter and is built from its own context.
	 */
	private LayoutInflater inflater = null;
	/**
	 * Held by reference and read by getCount and getView; the super adapter is given no list, so
	 * this field alone decides the rows.
	 */
	ArrayList<AppliedVisas> data = new ArrayList<AppliedVisas>();
	/**
	 * Keeps the last non-null session id from GlobalData.loginData, and stays empty until one is
	 * seen.
	 */
	private String session_id="";
	/**
	 * Set by both tap handlers before serviceCaller runs, then sent as the "appId" parameter.
	 */
	private String appId="";
	/**
	 * Rebuilt by getData for each request, so it never carries parameters over from an earlier
	 * call.
	 */
	private List<NameValuePair> pairs;
	/**
	 * Request code: 1 loads applicants, 2 deletes, 3 emails. It picks the endpoint in getData and
	 * the parser in onGetResult.
	 */
	private int call=0;
	/**
	 * Endpoint text taken from string resources by getData; if call matches no code it keeps its
	 * earlier value.
	 */
	private String arg;
	/**
	 * Replaced on every serviceCaller run; the reply handler cancels whichever dialog the field
	 * holds at that moment.
	 */
	private SweetAlertDialog pDialog;
	/**
	 * Row index chosen in showAlert; -1 means no row was picked, and JSONParserDelete then removes
	 * nothing.
	 */
	private int pos=-1;
	/**
	 * Mode taken from the constructor's resource argument: 0 shows the edit icon and loads
	 * applicants, 1 shows the email icon and emails the application, any other value hides the
	 * action icon.
	 */
	private int check=0;

	/**
	 * The resource value goes both to the super constructor and into check, so it serves as the
	 * row mode.
	 */
	public PendingVisasAdapter(Context con, int resource, ArrayList<AppliedVisas> lists) {
		super(con, resource);
		context=con;
		check=resource;
		data=lists;
		inflater = (LayoutInflater)context.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Swaps only the list reference and does not call notifyDataSetChanged, so the caller must
	 * refresh the view.
	 */
	public void updatePendingVisasAdapter(ArrayList<AppliedVisas> visaApplicationList) {
		data=visaApplicationList;
	}
	@Override
	public int getCount() {

		return data.size();
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {

		View row=inflater.inflate(R.layout.row_pendingvisas, arg2, false);
		RegardingTypeHolder holder=new RegardingTypeHolder();
		holder.tVVisDate=(TextView)row.findViewById(R.id.tVVisDate);
		holder.textVPendingVisaEmb=(TextView)row.findViewById(R.id.textVPendingVisaEmb);
		holder.iVisaDestination=(ImageView)row.findViewById(R.id.iVisaDestination);
		holder.iVDeleteVisa=(ImageView)row.findViewById(R.id.iVDeleteVisa);
		holder.iVEditVisa=(ImageView)row.findViewById(R.id.iVEditVisa);
		row.setTag(holder);
		if (check==0) {
			holder.iVEditVisa.setImageDrawable(context.getResources().getDrawable(R.drawable.edit_icon));	
			holder.iVEditVisa.setVisibility(View.VISIBLE);
		}else if (check==1) {
			holder.iVEditVisa.setVisibility(View.VISIBLE);
			holder.iVEditVisa.setImageDrawable(context.getResources().getDrawable(R.drawable.emailsicon));
		}else {
			holder.iVEditVisa.setVisibility(View.GONE);
		}
		
		// The index is kept in the holder, which both icons carry as their tag, so the click
		// handlers read the row without a final local.
		AppliedVisas epv=data.get(position);
		holder.position=position;
		
		// Prints "regDate - returnDate", each part formatted by parseDateMMMDD; the return date is
		// formatted only when the registration date is present.
		if (epv.getRegDate()!=null) {
			holder.tVVisDate.setText(FunctionHelper.parseDateMMMDD(epv.getRegDate())
					+ " - " + FunctionHelper.parseDateMMMDD(epv.getReturn_date()));
		}
		
		if (epv.getEmbName()!=null) {
			holder.textVPendingVisaEmb.setText(epv.getEmbName());
		}
		if (epv.getDestination()!=null) {
			// If no drawable is found for the destination, the image view keeps whatever the row
			// layout gives it.
			Drawable drawable=FunctionHelper.getImage(epv.getDestination(), (Activity) context);
			if (drawable!=null) {
				holder.iVisaDestination.setImageDrawable(drawable);
			}
		}
		
		holder.iVEditVisa.setTag(holder);
		holder.iVEditVisa.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				RegardingTypeHolder hol=(RegardingTypeHolder)arg0.getTag();
				// GlobalData is written before the request starts, so the ids are in place when
				// the reply is parsed.
				GlobalData.embId=data.get(hol.position).getEmbId();
				appId=data.get(hol.position).getVisaAppID();
				GlobalData.appId=appId;
				if (data.get(hol.position).getDestination()!=null) {
					GlobalData.region=data.get(hol.position).getDestination();
				}
				// Only modes 0 and 1 reach this handler, since any other mode hides the icon; mode
				// 0 maps to call 1 and mode 1 to call 3.
				try {
					if (check == 0) {
						call = 1;
					} else if (check == 1) {
						call=3;
					}
					serviceCaller();
				} catch (Exception e) {
					e.printStackTrace();
				} 
				 
			}
		});
		holder.iVDeleteVisa.setTag(holder);
		holder.iVDeleteVisa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RegardingTypeHolder hol=(RegardingTypeHolder)v.getTag();
				GlobalData.embId=data.get(hol.position).getEmbId();
				appId=data.get(hol.position).getVisaAppID();
				GlobalData.appId=appId;
				// The delete request waits for the YES button in showAlert, which also records the
				// row index in pos.
				showAlert(hol.position);
			}
		});

		return row;
	}

	/**
	 * Same swap as updatePendingVisasAdapter; JSONParserDelete calls notifyDataSetChanged right
	 * after it.
	 */
	public void updateAdapter(ArrayList<AppliedVisas> penindVisas) {
		data=penindVisas;
	}

	/**
	 * Maps call to an endpoint and builds three parameters. For example, call 2 with appId "A"
	 * gives the delete endpoint and the pairs session_id, appId=A and custId from the login data.
	 */
	public void getData() {
		if (call==1) {
			arg=context.getResources().getString(R.string.getVisaApplicants);
		}else if (call==2) {
			arg=context.getResources().getString(R.string.deleteVisaApplication);
		}else if (call == 3) {
			arg=context.getResources().getString(R.string.emailVisaApplication);
		}

		// GlobalData.loginData must be set before any request; only a null session id is guarded
		// against here.
		if (GlobalData.loginData.getSession_id()!=null) {
			session_id=GlobalData.loginData.getSession_id();
		}

		pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("appId", appId));
		pairs.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
	}
	/**
	 * Runs on the UI thread from a click. The dialog is non-cancelable and closes only through the
	 * reply handler or the offline branch.
	 */
	void serviceCaller() throws Exception {
		try {
			// 5 = progress dialog type
			pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait....");
			pDialog.setCancelable(false);
			pDialog.show();
			// getData must run before AsyncServiceNew is built, since it fills arg and pairs for
			// this call.
			getData();
			AsyncServiceNew service = new AsyncServiceNew("", this,arg, pairs, new ServicesListenerNew() {

				@Override
				public void onGetResult(String results) {
					// The reply is first tokenized to learn its JSON type, then parsed again as an
					// object for the chosen parser.
					String responsestring = results;
					Object json;

					try {
						json = new JSONTokener(responsestring)
								.nextValue();
						// Only a JSON object is parsed. Any other JSON value skips parsing, and
						// the dialog is closed either way.
						if (json instanceof JSONObject) {
							JSONObject js = new JSONObject(responsestring);
							if (call==1) {
								JSONParser(js);	
							}else if (call==2) {
								JSONParserDelete(js);
							}else if (call==3) {
								JSONParserVisaApplication_post(js);
							}
						}
						pDialog.cancel();
					} catch (Exception e) {
						e.printStackTrace();
						pDialog.cancel();
					}
				}

				// Logout replies get no handling here, and the dialog is not closed on this path.
				@Override
				public void onLogOut(String res) {

				}
			},context);

			// When offline no request is sent, but getData has already run, so arg, pairs and
			// session_id still hold the new values.
			if (FunctionHelper.isNetworkOnline(context)) {
				// From API 11 onward plain execute runs tasks one at a time, so the thread-pool
				// executor lets this task run beside other AsyncTasks.
				if (Build.VERSION.SDK_INT >= 11) {
					service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					service.execute();
				}
			} else {
				pDialog.cancel();
				FunctionHelper
				.showToast("No internet Connection!", context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Status 1 shows the server's msg (empty if absent), 2 goes to appUniqueTask with msg, 0 shows
	 * error or the noData text. A missing status shows errorMsg, and a non-numeric status is
	 * caught here.
	 */
	private void JSONParserVisaApplication_post(JSONObject js) {

		try {
			if (!js.isNull("status")) {
				String status=js.getString("status");
				if (Integer.parseInt(status)==1) {
					String msg="";
					if (!js.isNull("msg")) {
						msg=js.getString("msg");
					}
					FunctionHelper.showToast(msg, context);

				}else if (Integer.parseInt(status)==2) {
					String msg="";
					if (!js.isNull("msg")) {
						msg=js.getString("msg");
					}
					FunctionHelper.appUniqueTask((Activity) context, Integer.parseInt(status), msg);
				}else if (Integer.parseInt(status)==0) {
					String msg=context.getResources().getString(R.string.noData);
					if (!js.isNull("error")) {
						msg=js.getString("error");
					}
					FunctionHelper.showToast(msg, context);
				}
			}else {
				FunctionHelper.showToast(context.getResources().getString(R.string.errorMsg), context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Resets the applicant ids and the three GlobalData lists first, so each load starts from
	 * empty lists. Other status values are handled as in the email parser.
	 */
	private void JSONParser(JSONObject js) {
		PendingVisas.applicantId=new ArrayList<String>();
		Gson gc=new Gson();
		GlobalData.accompanyingDatas = new ArrayList<VisaAccompanyingData>();
		GlobalData.visaTypesRes=new ArrayList<VisaTypesResponce>();
		GlobalData.selectedMembersData=new ArrayList<VisaSelectedMembersInfo>();

		if (!js.isNull("status")) {
			try {
				String status=js.getString("status");
				if (Integer.parseInt(status)==1) {
					if (!js.isNull("family")) {
						JSONArray familyarray = new JSONArray();
						familyarray = js.getJSONArray("family");
						// Family entries without isPassport are skipped by continue before
						// anything is added, so the three GlobalData lists stay aligned by index.
						for (int i = 0; i < familyarray.length(); i++) {
							String name = "";
							ArrayList<FamilyPassportNum> passportNums = new ArrayList<FamilyPassportNum>();
							// This local shadows the adapter's data field inside the loop and
							// holds one family member.
							VisaAccompanyingData data = new VisaAccompanyingData();
							JSONObject jsonObject = familyarray.getJSONObject(i);
							VisaTypesResponce visaTypes = new VisaTypesResponce();
							VisaSelectedMembersInfo membersInfo = new VisaSelectedMembersInfo();
							if (!jsonObject.isNull("isPassport")) {

								if (!jsonObject.isNull("Cust_Sex")) {
									data.setCust_Sex(jsonObject.getString("Cust_Sex"));
								}
								if (!jsonObject.isNull("Cust_Marital_Status")) {
									data.setCust_Marital_Status(jsonObject.getString("Cust_Marital_Status"));
								}
								if (!jsonObject.isNull("cust_FirstName")) {
									data.setCust_FirstName(jsonObject.getString("cust_FirstName"));
									// Builds the display name: "Ana" and "Lee" give "Ana Lee"; a
									// first name alone leaves a trailing space, and a last name
									// alone gives "Lee".
									name = jsonObject.getString("cust_FirstName")
											+ " ";
								}
								if (!jsonObject.isNull("Cust_DOB")) {
									data.setCust_DOB(jsonObject.getString("Cust_DOB"));
								}
								if (!jsonObject.isNull("fatherID")) {
									data.setFatherID(jsonObject.getString("fatherID"));
									membersInfo.setId(jsonObject.getString("fatherID"));
									// Each member's fatherID is appended to
									// PendingVisas.applicantId, but only when the field is
									// present.
									PendingVisas.applicantId.add(jsonObject.getString("fatherID"));
								}
								if (!jsonObject.isNull("cust_LastName")) {
									data.setCust_LastName(jsonObject.getString("cust_LastName"));
									name += jsonObject.getString("cust_LastName");
								}
								if (!jsonObject.isNull("image")) {
									data.setImage(jsonObject.getString("image"));
									visaTypes.setUserImg(jsonObject.getString("image"));
									membersInfo.setUImage(jsonObject.getString("image"));
								}
								if (!jsonObject.isNull("isDeparture_date")) {
									data.setDepartureDate(jsonObject.getString("isDeparture_date"));	
								}
								if (!jsonObject.isNull("isObjectOfTrip")) {
									data.setTravelPurposeID(jsonObject.getString("isObjectOfTrip"));
								}
								if (!jsonObject.isNull("isPassport")) {
									data.setPosspostId(jsonObject.getString("isPassport"));
								}
								if (!jsonObject.isNull("age")) {
									data.setAge(jsonObject.getString("age"));
								}
								if (!jsonObject.isNull("isReturn_date")) {
									data.setReturnDate(jsonObject.getString("isReturn_date"));
								}
								if (!jsonObject.isNull("isStayDays")) {
									data.setDays(jsonObject.getString("isStayDays"));
								}
								if (!jsonObject.isNull("isVisaType")) {
									visaTypes.setSelectedVisaTypeId(jsonObject.getString("isVisaType"));
									data.setVisaTypeId(jsonObject.getString("isVisaType"));
									membersInfo.setVisaType(jsonObject.getString("isVisaType"));
									visaTypes.setIsVisaType(true);
								}
								visaTypes.setUserName(name);
								membersInfo.setuName(name);

								// A non-zero isPassport marks the member as checked, completed,
								// selected and typed, and "0" clears all four. A non-numeric value
								// throws NumberFormatException, which this method's JSONException
								// catch does not handle, so it reaches onGetResult's catch.
								if (Integer.parseInt(jsonObject
										.getString("isPassport")) != 0) {
									data.setIsChecked(true);
									data.setIsCompleted(true);
									data.setIsSelected(true);
									data.setIsVisaType(true);	
								}else {
									data.setIsChecked(false);
									data.setIsCompleted(false);
									data.setIsSelected(false);
									data.setIsVisaType(false);
								}
							}else {
								continue;
							}

							//*************************** Basic Passportdata of all *********************************************************//	

							JSONObject jsonObject2= new JSONObject();

							jsonObject2 = familyarray.getJSONObject(i);
							if (!jsonObject2.isNull("passport")) {
								JSONArray jsonArray = new JSONArray();
								jsonArray =jsonObject2.getJSONArray("passport");


								for (int j = 0; j < jsonArray.length(); j++) {

									passportNums.add(gc.fromJson(jsonArray.get(j).toString(),FamilyPassportNum.class));

								}
								data.setFamilyPassportNums(passportNums);
								// Finds the passport whose id matches isPassport, ignoring case,
								// and copies its number and country flag; if none match, the
								// number and image stay unset.
								for (int j = 0; j < passportNums.size(); j++) {
									if (passportNums.get(j)
											.getPassportID()
											.equalsIgnoreCase(data.getPosspostId())) {	
										data.setPassport_(passportNums.get(j).getPassportNumber());
										if (passportNums.get(j).getCountry()!=null) {
											Drawable drawable=FunctionHelper.getImage(passportNums.get(j).getCountry(), (Activity) context);
											if (drawable!=null) {
												data.setPassportImg(drawable);
											}
										}
									}
								}
							}
							// The three lists grow together, one entry each per kept member.
							GlobalData.accompanyingDatas.add(data);
							GlobalData.visaTypesRes.add(visaTypes);
							GlobalData.selectedMembersData.add(membersInfo);
						}
					}
					
					// Opens EmbVisaMainView only when at least one member was kept, after setting
					// the flags for the pending-visa flow.
					if (GlobalData.accompanyingDatas.size()>0) {
						GlobalData.isLandingPage=false;
						GlobalData.isPendingVisas=true;
						Intent intent = new Intent((Activity) context,EmbVisaMainView.class);
						context.startActivity(intent);	
					}

				}else if (Integer.parseInt(status)==2) {
					String msg="";
					if (!js.isNull("msg")) {
						msg=js.getString("msg");
					}
					FunctionHelper.appUniqueTask((Activity) context, Integer.parseInt(status), msg);
				}else if (Integer.parseInt(status)==0) {
					String msg=context.getResources().getString(R.string.noData);
					if (!js.isNull("error")) {
						msg=js.getString("error");
					}
					FunctionHelper.showToast(msg, context);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			FunctionHelper.showToast(context.getResources().getString(R.string.errorMsg), context);
		}

	}

	/**
	 * On status 1 it shows msg, removes the confirmed row by object from
	 * PendingVisas.incompleteVisasList, makes that list the adapter's data and refreshes. Statuses
	 * 2 and 0 are reported as in the other parsers.
	 */
	private void JSONParserDelete(JSONObject js) {

		try {
			if (!js.isNull("status")) {
				if (Integer.parseInt(js.getString("status"))==1) {

					if (!js.isNull("msg")) {
						String msg=js.getString("msg");
						FunctionHelper.showToast(msg, context);
					}
					if (PendingVisas.incompleteVisasList!=null) {
						if (pos>-1) {
							// The row is looked up in the adapter's current list at pos before
							// removal, so pos must still index that list when the reply arrives.
							PendingVisas.incompleteVisasList.remove(data.get(pos));	
						}
						updateAdapter(PendingVisas.incompleteVisasList);
						notifyDataSetChanged();
					}

				}else if (Integer.parseInt(js.getString("status"))==2) {
					String msg="";
					if (!js.isNull("msg")) {
						msg=js.getString("msg");
					}
					FunctionHelper.appUniqueTask((Activity) context, Integer.parseInt(js.getString("status")), msg);
				}else if (Integer.parseInt(js.getString("status"))==0) {
					if (!js.isNull("error")) {
						FunctionHelper.showToast(js.getString("error"), context);
					}else {
						FunctionHelper.showToast(context.getResources().getString(R.string.errorMsg), context);
					}
				}
			}else {
				FunctionHelper.showToast(context.getResources().getString(R.string.errorMsg), context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Stores the row index before asking, since the YES handler runs later and passes only through
	 * the shared fields.
	 */
	private void showAlert(int position) {
		pos=position;
		AlertDialog.Builder builder = new AlertDialog.Builder(
				context);
		builder.setTitle("Confirm...");
		builder.setMessage("Do you want to delete this Visa Process?");
		builder.setIcon(R.drawable.cancel);
		builder.setPositiveButton("YES",
				new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int which) {
				try {
					// Delete uses code 2 whatever the row mode is, with the appId set by the
					// delete icon's tap.
					call=2;
					serviceCaller();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		builder.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.show();
	}

	/**
	 * Caches a row's views and its list index; it is set as the tag of the row and of both icons.
	 */
	static class RegardingTypeHolder {
		private TextView tVVisDate;
		private TextView textVPendingVisaEmb;
		private ImageView iVisaDestination;
		private ImageView iVDeleteVisa;
		private ImageView iVEditVisa;
		int position;
	}
}
