/*
 * Loads the logged-in customer's family list for the chosen policy, lets the user tick the members
 * to insure and accept the terms, and then moves the activity on with the ticked members held in a
 * static array. onCreateView takes the activity, and onViewCreated calls init, which finds the
 * views, sends the family-list request and fills in the company header from the fragment
 * arguments. serviceCaller and getData share the call field: getData reads it to pick the endpoint
 * and request pairs, and the reply callback uses a copy of it to pick the parser. The family data,
 * beneficiary array and terms text are static, so they outlive this fragment.
 */
package com.alrolia.travelinsurance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.BeneficiaryAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.FamilyInsuranceData;
import com.alrolia.model.InsrMenuListBean;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Beneficiary extends Fragment {

	private View rootView;
	private TextView tVFamilyInsurHeading, textViewNoData, tvFamilyInsurCompanyAdd, tvFamilyInsurCompanyName, tVFamilyInsurCompanyTelephone, tvFamilyInsurCompanyOtherphone, tvTearmCondition;
	private ImageView imgFamilyInsurUserLogo, imgVFamilyInsurCompanyLogo;
	private ListView lvInsuranceFamily;
	private SweetAlertDialog pDialog;
	private Context context;
	private TravelInsuranceMain instance;
	private Button btnNextPolicy;
	/**
	 * Set only by the family-list reply; the next button reads it to collect the ticked members.
	 */
	public static FamilyInsuranceData familyInsuranceData;
	private CheckBox checkBoxAgree;
	private LinearLayout lLayTermConditon;

	private List<NameValuePair> pairs;
	private String arg, session_id = "";
	/**
	 * Rebuilt from the ticked members' father IDs on each next-button press. For example, members
	 * ticked, unticked and ticked give a two-element array, which getData sends as the beneficiary
	 * pair when call is 2.
	 */
	public static JSONArray beneficiary = new JSONArray();
	/**
	 * 1 loads the family list, 2 adds the beneficiary array to the request pairs, and 3 loads the
	 * terms. The reply callback uses the value held when the request was sent.
	 */
	int call = 0;
	private Boolean isAgree = false;
	/**
	 * The last terms text from a status-1 reply; a later reply without the key leaves the earlier
	 * text in place.
	 */
	public static String temsCondition = "";

	public Beneficiary() {
		super();
	}

	/**
	 * The no-argument constructor leaves instance and context null until onCreateView takes them
	 * from the activity, as every request and toast here uses them.
	 */
	@SuppressLint("ValidFragment")
	public Beneficiary(TravelInsuranceMain instance, Context mContext) {
		this.instance = instance;
		context = mContext;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A fragment rebuilt through the no-argument constructor has no instance, so the activity
		// is taken here, and the cast throws unless the activity is a TravelInsuranceMain.
		if (instance == null) {
			instance = (TravelInsuranceMain) getActivity();
			context = instance;
		}
		rootView = inflater.inflate(R.layout.familyinsurance_frag, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init();

		btnNextPolicy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Agreement is checked first; if the family data has not loaded yet, the press
				// then does nothing and shows no message.
				if (isAgree) {
					if (familyInsuranceData != null) {
						if (familyInsuranceData.getFamily() != null) {
							// A fresh array on each press, so members unticked since the last
							// press are dropped, not kept.
							beneficiary = new JSONArray();
							for (int i = 0; i < familyInsuranceData.getFamily().size(); i++) {
								if (familyInsuranceData.getFamily().get(i).getIsChecked()) {
									beneficiary.put(familyInsuranceData.getFamily().get(i).getFatherID());
								}
							}
							// call is set to 2 before switching to screen 6; no request is sent
							// from this handler.
							call = 2;
							instance.displayView(6, null);
						}
						else
							FunctionHelper.showToast("No family members are added", context);
					}
				}
				else
					FunctionHelper.showToast("Please accept the Terms & Conditions to proceed.", context);
			}
		});

		checkBoxAgree.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// isAgree mirrors the box so the next button can test it without reading the view.
				if (isChecked)
					isAgree = true;
				else
					isAgree = false;
			}
		});

		tvTearmCondition.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					// The reply is parsed by the value call held when the request was sent.
					call = 3;
					serviceCaller();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void init() {

		// The fragment must carry arguments, or getArguments returns null and this line throws; a
		// missing key only yields null, which setDetails answers with a toast.
		InsrMenuListBean.CompanyDetails headerCompanyDetail = (InsrMenuListBean.CompanyDetails) getArguments().getSerializable("company_detail_header");

		imgFamilyInsurUserLogo = (ImageView) rootView.findViewById(R.id.imgFamilyInsurUserLogo);
		imgVFamilyInsurCompanyLogo = (ImageView) rootView.findViewById(R.id.imgVFamilyInsurCompanyLogo);
		tvFamilyInsurCompanyName = (TextView) rootView.findViewById(R.id.tvFamilyInsurCompanyName);
		tvFamilyInsurCompanyAdd = (TextView) rootView.findViewById(R.id.tvFamilyInsurCompanyAdd);
		tVFamilyInsurCompanyTelephone = (TextView) rootView.findViewById(R.id.tVFamilyInsurCompanyTelephone);
		tvFamilyInsurCompanyOtherphone = (TextView) rootView.findViewById(R.id.tvFamilyInsurCompanyOtherphone);
		textViewNoData = (TextView) rootView.findViewById(R.id.textViewNoData);
		lvInsuranceFamily = (ListView) rootView.findViewById(R.id.lvInsuranceFamily);
		btnNextPolicy = (Button) rootView.findViewById(R.id.btnNextPolicy);
		tVFamilyInsurHeading = (TextView) rootView.findViewById(R.id.tVFamilyInsurHeading);
		lLayTermConditon = (LinearLayout) rootView.findViewById(R.id.lLayTermConditon);
		checkBoxAgree = (CheckBox) rootView.findViewById(R.id.checkBoxAgree);
		tvTearmCondition = (TextView) rootView.findViewById(R.id.tvTearmCondition);

		lLayTermConditon.setVisibility(View.VISIBLE);
		tVFamilyInsurHeading.setText(getResources().getString(R.string.beneficiaryLabel));

		try {
			// call must be set before serviceCaller, because getData reads it to choose the
			// endpoint and pairs.
			call = 1;
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
			if (pDialog != null)
				pDialog.cancel();
		}

		// The header comes from the arguments, so it is filled in right away rather than after the
		// reply.
		setDetails(headerCompanyDetail);
	}

	private void setDetails(InsrMenuListBean.CompanyDetails matrixComDetail) {
		// The address is built line by line from the non-null parts. For example, building "B1",
		// no street, postcode "12" and city "C" give "B1\nP.O. Box 12\nC".
		String address = "";
		if (matrixComDetail != null) {
			if (matrixComDetail.getInsurername() != null) {
				tvFamilyInsurCompanyName.setText(matrixComDetail.getInsurername());
			}
			if (matrixComDetail.getBuilding() != null) {
				address = matrixComDetail.getBuilding();
			}
			if (matrixComDetail.getStreet() != null) {
				// If the building is null this leaves a leading space, which the next trim or the
				// final trim removes.
				address = address.trim() + " " + matrixComDetail.getStreet();
			}
			if (matrixComDetail.getPostcode() != null) {
				address = address.trim() + "\nP.O. Box " + matrixComDetail.getPostcode();
			}
			if (matrixComDetail.getCity() != null) {
				address = address.trim() + "\n" + matrixComDetail.getCity();
			}
			tvFamilyInsurCompanyAdd.setText(address.trim());
			if (matrixComDetail.getTelephone() != null) {
				tVFamilyInsurCompanyTelephone.setText(matrixComDetail.getTelephone());
			}
			else
				tVFamilyInsurCompanyTelephone.setVisibility(View.GONE);

			if (matrixComDetail.getOtherphone() != null) {
				tvFamilyInsurCompanyOtherphone.setText(matrixComDetail.getOtherphone());
			}
			else
				tvFamilyInsurCompanyOtherphone.setVisibility(View.GONE);

			if (PolicyMatrix.companyLogo != null) {
				imgVFamilyInsurCompanyLogo.setImageDrawable(PolicyMatrix.companyLogo);
			}
			// A cached user image is used when present; otherwise the thumbnail URL from the login
			// data is loaded into the view.
			if (GlobalData.UserImg != null)
				imgFamilyInsurUserLogo.setImageDrawable(GlobalData.UserImg);
			else {
				ImageLoaderFull imageLoader = new ImageLoaderFull(context);
				final ProgressBar progressBar = new ProgressBar(context);
				imageLoader.intializeProgressBar(progressBar);
				imageLoader.DisplayImage(GlobalData.loginData.getThumbnailUrl(), imgFamilyInsurUserLogo);
			}
		}
		else
			FunctionHelper.showToast("Company Details Found!", context);
	}

	private void serviceCaller() {
		try {
			// A new dialog is made on each call, and the inner try lets the request go ahead even
			// if showing the dialog fails.
			pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			try {
				pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
				pDialog.setTitleText("Loading Please Wait...");
				pDialog.setCancelable(false);
				pDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

			getData();
			// Copied after getData, so a later change to call, such as the next button setting it
			// to 2, cannot change how this reply is parsed.
			final int sentCall = call;
			AsyncServiceNew asyncService = new AsyncServiceNew("", this, arg, pairs, new ServicesListenerNew() {
				@Override
				public void onGetResult(String result) {
					String responsestring = result;
					pDialog.cancel();
					try {
						// nextValue tells an object from an array or a bare value. Only objects
						// are parsed; any other reply, and replies for call values other than 1
						// and 3, end with the dialog closed and nothing else done.
						Object json = new JSONTokener(responsestring).nextValue();

						if (json instanceof JSONObject) {
							JSONObject js = new JSONObject(responsestring);
							if (sentCall == 1)
								JSONParser(js);
							else if (sentCall == 3)
								JSONParserTC(js);
							pDialog.cancel();
						}
					} catch (Exception e) {
						e.printStackTrace();
						pDialog.cancel();
					}
				}

				@Override
				public void onLogOut(String result) {

				}
			}, instance);

			if (FunctionHelper.isNetworkOnline(context)) {
				// From API 11, execute() runs tasks one at a time, so the thread pool executor
				// lets this request run beside other tasks.
				if (Build.VERSION.SDK_INT >= 11) {
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				else {
					asyncService.execute();
				}
			}
			else {
				// When offline, the task never starts, so the dialog is closed here and no
				// callback follows.
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!", context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getData() {
		pairs = new ArrayList<NameValuePair>();
		// Calls 1 and 3 set the endpoint in arg; call 2 only adds the beneficiary pair. Every call
		// then adds the session, policy and customer pairs.
		if (call == 1)
			arg = getResources().getString(R.string.getFamilyForInsurance);
		else if (call == 2) {
			pairs.add(new BasicNameValuePair("beneficiary", beneficiary.toString()));
		}
		else if (call == 3) {
			arg = getResources().getString(R.string.getInsrTermscondition);
			pairs.add(new BasicNameValuePair("width", GlobalData.width));
		}
		// A null session id sends whatever session_id last held, which starts as the empty string.
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		pairs.add(new BasicNameValuePair("session_id", session_id));
		// The policy id comes from the comparison screen when TravelInsuranceMain.isCampare is
		// set, and from the matrix selection otherwise.
		pairs.add(new BasicNameValuePair("policy_id", TravelInsuranceMain.isCampare ? PolicyComparison.policy_id : PolicyMatrix.selectedId));
		pairs.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
	}

	private void JSONParser(JSONObject js) {
		Gson gc = new Gson();

		familyInsuranceData = new FamilyInsuranceData();
		familyInsuranceData = gc.fromJson(js.toString(), FamilyInsuranceData.class);

		try {
			if (familyInsuranceData.getStatus() != null) {
				// The status string must parse as an integer; otherwise the NumberFormatException
				// is caught below and the list stays as it was.
				if (Integer.parseInt(familyInsuranceData.getStatus()) == 1) {
					if (familyInsuranceData.getFamily() != null) {
						for (int i = 0; i < familyInsuranceData.getFamily().size(); i++) {
							// Every member starts unticked, so only the user's own ticks reach the
							// beneficiary array.
							familyInsuranceData.getFamily().get(i).setIsChecked(false);
						}
						// The first family entry is dropped before display, so a reply with three
						// entries shows two. An empty list makes remove throw, which the catch
						// below absorbs with the views left unchanged.
						familyInsuranceData.getFamily().remove(0);

						if (familyInsuranceData.getFamily().size() > 0) {
							BeneficiaryAdapter familyAdapter = new BeneficiaryAdapter(context, 1, familyInsuranceData.getFamily());
							lvInsuranceFamily.setAdapter(familyAdapter);
						}
						else {
							// When nothing is left after the removal, the list is hidden and the
							// no-data text is shown instead.
							lvInsuranceFamily.setVisibility(View.GONE);
							textViewNoData.setVisibility(View.VISIBLE);
						}
					}
				}
				else {
					String msg = "";
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}

					// Any status other than 1 is handed to appUniqueTask with the server's error
					// text, or with an empty message when there is none.
					FunctionHelper.appUniqueTask(instance, Integer.parseInt(familyInsuranceData.getStatus()), msg);
				}
			}
			else
				FunctionHelper.showToast(getResources().getString(R.string.errorMsg), context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void JSONParserTC(JSONObject js) {
		try {
			if (!js.isNull("status")) {
				String status = js.getString("status");
				if (Integer.parseInt(status) == 1) {
					if (!js.isNull("temsCondition")) {
						temsCondition = js.getString("temsCondition");
					}
					// The terms screen opens only for non-empty text; the text stays in the static
					// field and is not put into the intent.
					if (temsCondition != null && temsCondition.length() > 0) {
						Intent intent = new Intent(instance, InsrTermsCondition.class);
						startActivity(intent);
					}
				}
				else if (Integer.parseInt(status) == 2) {
					String msg = "";
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}

					FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);
				}
				else if (Integer.parseInt(status) == 0) {
					String msg = "";
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}
					FunctionHelper.showToast(msg, context);
				}
			}
			else
				FunctionHelper.showToast(getResources().getString(R.string.errorMsg), context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
