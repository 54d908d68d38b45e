/*
 * Shows the embassy ambassador's name, biography and photo. If a model was passed to the
 * constructor, setDetails shows it at once; otherwise serviceCaller requests it through
 * AsyncService. Only onEmbAmbassador has a body among the listener's methods. It hands JSON
 * replies to JSONParser, which uses Gson to map the "ambassador" object onto EmbAmbassador and
 * then calls setDetails. A background task also refreshes embassy details and sets the header
 * title, and tapping the staff text asks the host to show view 121.
 */
package com.alrolia.embassy.information;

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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListener;
import com.alrolia.model.EmbAmbassador;
import com.alrolia.service.AsyncService;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EmbAmbassadorFrag extends Fragment {

	private EmbassyMainView instance;
	private Context context;
	private ImageView imgVEmbAmbassadorLogo;
	private TextView tVEmbAmbassadorName, tVEmbAmbassadorBio, tVEmbAmbassadorStaff;
	/**
	 * Either supplied by the constructor or replaced by JSONParser, then read by setDetails.
	 */
	private EmbAmbassador embAmbassador;
	/**
	 * Shown by serviceCaller and cancelled by the onEmbAmbassador callback.
	 */
	private SweetAlertDialog pDialog;
	
	/**
	 * Used when the system re-creates the screen: onViewCreated takes the host from the activity
	 * and fetches the ambassador.
	 */
	public EmbAmbassadorFrag() {
	}

	/**
	 * Passing a non-null ambassador makes onViewCreated skip the network request.
	 */
	public EmbAmbassadorFrag(EmbassyMainView instance, Context context, EmbAmbassador embAmbassador) {
		this.instance = instance;
		this.context = context;
		this.embAmbassador = embAmbassador;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
					R.layout.embassy_ambassador_frag, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
		// Needs the host activity to be an EmbassyMainView; the cast throws otherwise.
		if (instance == null) {
			instance = (EmbassyMainView) getActivity();
			context = instance;
		}

		imgVEmbAmbassadorLogo = (ImageView) rootView.findViewById(R.id.imgVEmbAmbassadorLogo);
		tVEmbAmbassadorName = (TextView) rootView.findViewById(R.id.tVEmbAmbassadorName);
		tVEmbAmbassadorBio = (TextView) rootView.findViewById(R.id.tVEmbAmbassadorBio);
		tVEmbAmbassadorStaff = (TextView) rootView.findViewById(R.id.tVEmbAmbassadorStaff);
		
		// On API 11+ the thread pool lets the header task run alongside any ambassador request.
		if(android.os.Build.VERSION.SDK_INT >= 11) { // honeycomb
		    new AskTaskGetEMbDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
		    new AskTaskGetEMbDetails().execute();
		}
		
		// A model already in hand is shown directly; only a missing one is fetched.
		if(embAmbassador != null) {
			setDetails();
		} else {
			try {
				serviceCaller();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		tVEmbAmbassadorStaff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				instance.displayView(121);
			}
		});
	}
	
	/**
	 * Returns a new list on each call, with session_id sent as "" when the login session id is
	 * null.
	 */
	public ArrayList<NameValuePair> getData() {
		String session_id = "";
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}

		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("embId", EmbassyMainView.embId));

		return pairs;
	}

	/**
	 * Exceptions inside are caught and logged, so callers' try blocks do not receive them from
	 * this body.
	 */
	void serviceCaller() throws Exception {
		try {
			try {
				// progress dialog type
				pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
				pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
				pDialog.setTitleText("Loading Please wait ....");
				pDialog.setCancelable(false);
				pDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// "EmbassyAmbasador" is the first constructor argument and the endpoint comes from
			// R.string.getEmbassyAmbasador.
			AsyncService asyncService = new AsyncService("EmbassyAmbasador",
					EmbAmbassadorFrag.this, getResources().getString(
							R.string.getEmbassyAmbasador), getData(),
					new ServicesListener() {

						@Override
						public void onGetvisatypes(String result) {
						}

						@Override
						public void onLogin(String result) {
						}

						@Override
						public void onEmbJobFunction(String result) {
						}

						@Override
						public void onEmbJobConfirmation(String result) {
						}

						@Override
						public void onEmbHolidays(String result) {
						}

						@Override
						public void onEmbGetDepartment(String result) {
						}

						@Override
						public void onEmbNewsEvents(String result) {
						}

						@Override
						public void OnImageLoad(Drawable drawable) {
						}

						@Override
						public void onEmbAmbassador(String result) {
							// The finally block cancels the dialog on every path, including
							// replies that are not JSON objects and parse failures.
							try {
								final String responsestring = result;
								try {
									if (new JSONTokener(responsestring)
											.nextValue() instanceof JSONObject) {

										final JSONObject js = new JSONObject(
												responsestring);
										JSONParser(js);
										pDialog.cancel();
									}
								} catch (Exception e) {
									e.printStackTrace();
									
									pDialog.cancel();
								}

							} finally {
								pDialog.cancel();
							}
						}

						@Override
						public void onEmbDetails(String result) {
							
						}

						@Override
						public void onEmbOpportunities(String result) {
								
						}

						@Override
						public void onEmbFinder(String result) {
							
						}

						@Override
						public void onVacancyAnnouncement(String result) {
							
						}

						@Override
						public void onJobEligibility(String result) {
							
						}

						@Override
						public void onGetEmbassyEmail(String result) {
							
						}

						@Override
						public void onGetEmbassyFax(String result) {
							
						}

						@Override
						public void onGetEmbassyWebsite(String result) {
							
						}

						@Override
						public void onGetEmbassyEmergencyPhone(String result) {
							
						}

						@Override
						public void onGetvisaImmigrant(String result) {
							
						}

						@Override
						public void onGetTravelPurpose(String result) {
							
						}

						@Override
						public void onVisatypeoverview(String result) {
							
						}

						@Override
						public void onGetVisaMatrixForVisaType(String result) {
							
						}
					}, instance);
			// Offline, nothing is sent: the dialog closes and a toast is shown.
			if (FunctionHelper.isNetworkOnline(context)) {
				if (android.os.Build.VERSION.SDK_INT >= 11) {
					asyncService
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					asyncService.execute();
				}
			} else {
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!", context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void JSONParser(JSONObject js) {
		try {
			// The model is reset before status is checked, so after a failed reply it no longer
			// holds the ambassador shown earlier.
			embAmbassador = new EmbAmbassador();
			Gson gc = new Gson();

			if (!js.isNull("status")) {
				String status = js.getString("status");
				if (Integer.parseInt(status) == 1) {
					JSONObject jsonObject = null;
					if (js.toString().contains("ambassador")) {
						jsonObject = js.getJSONObject("ambassador");
					}

					// Gson fills EmbAmbassador fields whose names match keys in the ambassador
					// object.
					embAmbassador = gc.fromJson(jsonObject.toString(),
							EmbAmbassador.class);

					setDetails();
					
				} else if (Integer.parseInt(status) == 0) {
					String msg = "";
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}
					FunctionHelper.showToast(msg, instance);
				} else {
					String msg = "";
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}
					FunctionHelper.appUniqueTask(instance,
							Integer.parseInt(status), msg);
				}
			} else {
				// A reply with no status gets the generic errorMsg toast.
				FunctionHelper.showToast(getResources().getString(
						R.string.errorMsg), instance);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setDetails() {
		String Name = "";
		
		if (embAmbassador.getCust_FirstName() != null
				&& embAmbassador.getCust_FirstName().trim().length() > 0) {
			// Each name part is trimmed and followed by a space: first " A " and last "B" give "A
			// B ".
			Name += embAmbassador.getCust_FirstName().trim() + " ";
		}

		if (embAmbassador.getCust_LastName() != null
				&& embAmbassador.getCust_LastName().length() > 0) {
			Name += embAmbassador.getCust_LastName().trim() + " ";
		}
		
		// The label is added only if some name part is present, so "A B " becomes "A B
		// \nAmbassador", and outer trimming leaves the space before the line break.
		if(Name.trim().length() > 0) {
			Name += "\n" + "Ambassador";
		}
		
		tVEmbAmbassadorName.setText(Name.trim());
		
		if (embAmbassador.getMemberBio() != null) {
			// The biography is treated as HTML, so its tags render as formatting instead of
			// showing as text.
			tVEmbAmbassadorBio.setText(Html.fromHtml(embAmbassador.getMemberBio().trim()));
		}
		
		try {
			if (embAmbassador.getImage_name() != null) {
				// ImageLoaderFull loads image_name into the photo view, using a new ProgressBar
				// built from context.
				ImageLoaderFull mLoaderFull = new ImageLoaderFull(
						context);
				ProgressBar bar = new ProgressBar(context);
				mLoaderFull.intializeProgressBar(bar);
				mLoaderFull.DisplayImage(
						embAmbassador.getImage_name(),
						imgVEmbAmbassadorLogo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	class AskTaskGetEMbDetails extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override protected Void doInBackground(Void... params) {
		    try {
				FunctionHelper functionHelper = new FunctionHelper(instance);
				// Exceptions are caught so that onPostExecute still runs and sets the header.
				functionHelper.serviceCaller();
			} catch (Exception e) {
				e.printStackTrace();
			}
		    
		    return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Only while the fragment is still added, since getResources throws on a detached
			// fragment.
			if (isAdded())
				FunctionHelper.loadEmbassyHeaderView(
						instance,
						getResources().getString(R.string.embAboutAmbassador),
						GlobalData.embassyDetails);
		}

    }
}
