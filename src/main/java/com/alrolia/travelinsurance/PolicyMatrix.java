/*
 * Shows one insurer's travel-policy price matrix as a table, with one row per trip length in days
 * and one column per policy group, and lets the user filter it by type, zone, age group, currency
 * and excess. Almost all state is static and shared, and the int `call` picks both the request
 * that `getData` builds into `arg` and `pairs` and the parser that `serviceCaller`'s callback uses
 * (1 matrix, 2 zone preference, 3 zone list, 4 policy preference). `init` first requests zones,
 * then the matrix. `JSONParser` fills `rowDatasOriginal`, keeps one row per day count and hands
 * the rows to `addViewsDynamic`, which builds the table cells. Long-pressing a cell goes through
 * `showAlert` to a call-4 request, whose response updates `rowDatasOriginal` and redraws the
 * table.
 */
package com.alrolia.travelinsurance;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.CurrencyAdapter;
import com.alrolia.adapter.PolicyZoneAdapter;
import com.alrolia.db.DataBaseSource;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.helper.SimpleListDialog;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.listener.ServicesListenerTravel;
import com.alrolia.model.InsrMenuListBean;
import com.alrolia.model.PolicyGroupValues;
import com.alrolia.model.PolicyMatrixPolicyGrp;
import com.alrolia.model.PolicyMatrixRes;
import com.alrolia.model.PolicyMatrixRowData;
import com.alrolia.model.PolicyMatrixZone;
import com.alrolia.model.ZonesData;
import com.alrolia.service.AsyncServiceTravel;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PolicyMatrix extends Fragment {
	
	/**
	 * Insurer id copied from `TravelInsuranceMenuFrag` by the two-argument constructor; sent as
	 * `company_id` with matrix (call 1), zone (call 3) and currency-list requests.
	 */
	private static String company_id = "";
	/**
	 * Sent as `join` with the call-1 and call-3 requests; nothing in this class reassigns it.
	 */
	public static String join = "1";
	/**
	 * Preference flag sent with call 2 and call 4. The long-click handler sets it to the opposite
	 * of the pressed cell's current flag before showing the confirm dialog, so the request asks
	 * for the toggled state.
	 */
	public static String isPref = "0";
	/**
	 * Chooses which zone list the call-2 and call-3 parsers update: `zonesPref` (adapter mode 1)
	 * when true, `zonesData` (adapter mode 0) when false.
	 */
	public static Boolean isFromPref = false;
	/**
	 * Set true by `JSONParserPref` after a successful save on the non-preference path; this class
	 * never reads it.
	 */
	public static Boolean loadPref = false;
	/**
	 * Set true by `JSONParserPref` after a successful save on the `isFromPref` path; this class
	 * never reads it.
	 */
	public static Boolean loadZone = false;
	/**
	 * Lower and upper age bounds sent on call 1; both are reset to empty by the constructor, and
	 * when both are non-empty `JSONParser` labels the age group as "from-to".
	 */
	public static String age_from = "";
	public static String age_to = "";
	/**
	 * Request parameters and endpoint written by `getData` and read at once by the
	 * `AsyncServiceTravel` constructor; each `getData` call replaces both, so they hold only the
	 * most recent request.
	 */
	private static List<NameValuePair> pairs;
	private static String arg;
	/**
	 * Request selector shared by `getData` and the `serviceCaller` callback. `getData` reads it
	 * while building the request, but `onPolicyMatrix` reads it again when the response arrives,
	 * so the value at that moment picks the parser. A value outside 1 to 4 sends only the session
	 * and customer ids with the previous `arg`, and no parser runs.
	 */
	public static int call = 0;
	/**
	 * Index into `zonesPref` or `zonesData.getZone()` that `JSONParserPref` removes or updates;
	 * this class never assigns it, so it must be set before a call-2 response arrives.
	 */
	public static int position = 0;
	/**
	 * Zone list shown in preference mode; `JSONParserZones` replaces it and `JSONParserPref`
	 * removes the entry at `position` after a successful save.
	 */
	public static ArrayList<PolicyMatrixZone> zonesPref = null;
	/**
	 * Last parsed matrix response; the `finally` block of `JSONParser` reads its currency even
	 * when parsing failed part way.
	 */
	private static PolicyMatrixRes policyMatrixRes = new PolicyMatrixRes();
	/**
	 * Policy-group columns from the last response, padded with unnamed groups up to the column
	 * count the screen width allows.
	 */
	private static ArrayList<PolicyMatrixPolicyGrp> policyGrop = new ArrayList<PolicyMatrixPolicyGrp>();
	/**
	 * Single shared progress dialog. Each request creates a new one and overwrites this reference,
	 * so later `cancel` calls act on the newest dialog only.
	 */
	private static SweetAlertDialog pDialog;
	private static String address = "";
	/**
	 * Drawable made in `setDetails` from the logo bitmap.
	 */
	public static Drawable companyLogo = null;
	/**
	 * Insurer header read from the fragment arguments in `init` and shown by `setDetails`.
	 */
	public InsrMenuListBean.CompanyDetails headerCompanyDetail;
	private static TextView tvTravelInsCompanyName, tvTravelInsCompanyAdd,
			tVTravelInsCompanyTelephone, tvTravelInsCompanyOtherphone;
	private static ImageView imgVTravelInsCompanyLogo;
	private ImageView imgTravelInsCompanyLogo;
	public static LinearLayout btnTravelInsAgeGrp, btnTravelInsType,btnCurrencyId;
	public static TextView btnTravelInsAgeGrpText, btnTravelInsTypeText,btnCurrencyIdText;
	public static Button btnTravelInsZone;
	/**
	 * Set by the two-argument constructor and used for dialogs, toasts, resources and database
	 * access in every static method.
	 */
	private static Context context;
	static ArrayList<String> listKeys = new ArrayList<String>();
	/**
	 * Age-group text for the age button and the header cell; filled from the response's `custAge`
	 * or the age range.
	 */
	public static String ageGrp = "";
	/**
	 * Every row parsed from the last matrix response, before duplicate day counts are merged; kept
	 * so the excess toggle and preference updates can redraw without a new request.
	 */
	private static ArrayList<PolicyMatrixRowData> rowDatasOriginal = new ArrayList<PolicyMatrixRowData>();
	/**
	 * `tableRow` is the row being built in `addViewsDynamic`; `trProlicyGrpLabel` is the header
	 * row that holds the age cell and the group-name cells.
	 */
	static TableRow tableRow, trProlicyGrpLabel;
	static TextView tvAgeGrp;
	/**
	 * Last zone list, or null until `JSONParserZones` runs; the zone button refetches when it is
	 * null or empty.
	 */
	private static ZonesData zonesData;
	/**
	 * Policy id of the last tapped or long-pressed cell; with `selectedIDprice` it identifies the
	 * cell whose preference flag `JSONParserPrefPolicy` updates.
	 */
	public static String selectedId = "";
	public static String selectedIDprice = "";
	/**
	 * Price and currency of the tapped cell, kept for the screen that `displayView(4, null)`
	 * opens.
	 */
	public static String policyCost = "";
	public static String policyCurrency = "";
	/**
	 * Filters sent as `zone_id` and `policy_type` on call 1; a null id is sent as an empty string.
	 * The constructor resets both.
	 */
	public static PolicyMatrixZone selectedZone = new PolicyMatrixZone();
	public static PolicyMatrixZone selectedType = new PolicyMatrixZone();
	/**
	 * Day count of the tapped cell, read from the view id that `addViewsDynamic` sets to the row's
	 * days parsed as an int.
	 */
	public static int days = 0;
	/**
	 * Starts at 320; `init` overwrites it with the screen width in pixels, and call 1 sends it as
	 * `width`.
	 */
	static int width = 320;
	static int selectedPosition = -1;
	/**
	 * Currency code chosen in the currency dialog, sent as `currency` on call 1; `init` resets it
	 * to empty.
	 */
	private static String selectedCurrency = "";
	static TableLayout id_mainTableLabel, tableLayout;
	/**
	 * Host activity, used for the window manager, resources, `displayView`, and as the context of
	 * the async services.
	 */
	private static TravelInsuranceMain instance;
	/**
	 * Self reference so the static methods can pass this fragment to `AsyncServiceTravel`.
	 */
	static PolicyMatrix policyMatrix;
	ScrollView scrollView;
	/**
	 * Type filter choices built in `init` from a string array, with ids "all", "0" and "1".
	 */
	ArrayList<PolicyMatrixZone> typesList = new ArrayList<PolicyMatrixZone>();
	public static ImageView imageViewCurrency;

	/**
	 * The framework needs a public no-argument constructor to recreate a fragment. This one sets
	 * no static state, so `init` then depends on values left by an earlier two-argument
	 * construction.
	 */
	public PolicyMatrix() {

	}

	/**
	 * Starts a fresh session for one insurer: stores the activity and context, takes the company
	 * id, clears the age and zone/type filters, empties `GlobalData.zones` and drops `zonesData`
	 * so the zone list is fetched again.
	 */
	public PolicyMatrix(TravelInsuranceMain itravelInsuranceMain, Context context) {
		this.instance = itravelInsuranceMain;
		company_id = TravelInsuranceMenuFrag.insuranceCompany.getID();
		age_from = "";
		age_to = "";
		this.context = context;
		ageGrp = "";
		policyMatrix = this;
		selectedZone = new PolicyMatrixZone();
		selectedType = new PolicyMatrixZone();
		if (GlobalData.zones != null) {
			GlobalData.zones.clear();
		}
		try {
			if (zonesData != null) {
				zonesData = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			zonesData = null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only inflates the layout; wiring waits for `onViewCreated`, when the views can be found
		// by id.
		View rootView = inflater.inflate(R.layout.policymatrix_frag, container,
				false);
		return rootView;
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init(view);
	}

	/**
	 * Binds the views and listeners, builds the type list, measures the screen, starts the zone
	 * and matrix requests, then fills the insurer header.
	 */
	private void init(View view) {
		selectedCurrency = "";
		// The arguments must hold a serializable `CompanyDetails` under this key; with no bundle
		// `getArguments` returns null and this line throws.
		headerCompanyDetail = (InsrMenuListBean.CompanyDetails) getArguments().getSerializable("company_detail_header");
		imgTravelInsCompanyLogo = (ImageView) view.findViewById(R.id.imgTravelInsCompanyLogo);
		tvTravelInsCompanyName = (TextView) view.findViewById(R.id.tvTravelInsCompanyName);
		tvTravelInsCompanyAdd = (TextView) view.findViewById(R.id.tvTravelInsCompanyAdd);
		tVTravelInsCompanyTelephone = (TextView) view.findViewById(R.id.tVTravelInsCompanyTelephone);
		tvTravelInsCompanyOtherphone = (TextView) view.findViewById(R.id.tvTravelInsCompanyOtherphone);
		btnTravelInsAgeGrp = (LinearLayout) view.findViewById(R.id.btnTravelInsAgeGrp);
		btnTravelInsAgeGrpText = (TextView) view.findViewById(R.id.btnTravelInsAgeGrpText);
		btnTravelInsZone = (Button) view.findViewById(R.id.btnTravelInsZone);
		btnTravelInsType = (LinearLayout) view.findViewById(R.id.btnTravelInsType);
		btnTravelInsTypeText = (TextView) view.findViewById(R.id.btnTravelInsTypeText);
		Button btnExcessId = (Button) view.findViewById(R.id.btnExcessId);
		
		btnCurrencyId = (LinearLayout)view.findViewById(R.id.btnCurrencyId);
		btnCurrencyIdText = (TextView)view.findViewById(R.id.btnCurrencyIdText);
		imageViewCurrency = (ImageView) view.findViewById(R.id.imageViewCurrency);
		
		// Shows a progress dialog and then requests the currency list. The dialog is cancelled in
		// the request callback's `finally` block, or right away when offline.
		btnCurrencyId.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
				try {
					pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
					pDialog.setTitleText("Loading Currencies...");
					pDialog.setCancelable(false);
					pDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				serviceCallForCurrencyList();
			}
		});
		
		// Toggles the label between "With Excess" and "Without Excess" and redraws only rows with
		// the matching excess value. For example, the first press on "Excess" shows "Without
		// Excess" and keeps rows whose excess is 0; the next press shows "With Excess" and keeps
		// rows whose excess is 1.
		btnExcessId.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				int excessCompare = 0;
				if (btnExcessId.getText().toString().equalsIgnoreCase("Excess")
						|| btnExcessId.getText().toString().equalsIgnoreCase("Excess \nWith Excess")) {
					btnExcessId.setText("Excess \nWithout Excess");
					excessCompare = 0;
				} else {
					btnExcessId.setText("Excess \nWith Excess");
					excessCompare = 1;
				}

				// Filters a copy of `rowDatasOriginal`. Each row's excess comes from its first
				// group value only, because the inner loop breaks after one pass, and a null
				// excess counts as "0". The excess must be an integer string, since
				// `Integer.parseInt` compares it with `excessCompare`.
				ArrayList<PolicyMatrixRowData> rowDatasLocal = new ArrayList<PolicyMatrixRowData>();
				for (int i = 0; i < rowDatasOriginal.size(); i++) {
					PolicyMatrixRowData matrixRowData = rowDatasOriginal.get(i);
					ArrayList<PolicyGroupValues> mValues = matrixRowData .getGroupValues();
					String excess = "";
					for (int j = 0; j < mValues.size(); j++) {
						if (mValues.get(j).getgExcess() == null) {
							excess = "0";
						} else {
							excess = mValues.get(j).getgExcess();
						}
					     break;
					}
					if(Integer.parseInt(excess) == excessCompare){
						rowDatasLocal.add(rowDatasOriginal.get(i));
					}
				}
				// Merges rows that share a day count. The `LinkedHashMap` keeps each key where it
				// was first inserted but stores the last row with that key. For example, rows with
				// days 7, 14 and 7 give two rows: 7 (holding the third row) and 14.
				Map<String, PolicyMatrixRowData> cleanMap = new LinkedHashMap<String, PolicyMatrixRowData>();
				for (int i = 0; i < rowDatasLocal.size(); i++) {
					cleanMap.put(rowDatasLocal.get(i).getDays(), rowDatasLocal.get(i));
				}
				List<PolicyMatrixRowData> list = new ArrayList<PolicyMatrixRowData>(cleanMap.values());
				rowDatasLocal.clear();
				rowDatasLocal.addAll(list);
				// `addViewsDynamic` only appends rows, so the old rows are removed first.
				tableLayout.removeAllViews();
				addViewsDynamic(rowDatasLocal);
			}
		});
		// Uses the cached `GlobalData.UserImg` if there is one; otherwise loads the logged-in
		// user's thumbnail into the same view.
		if (GlobalData.UserImg != null) {
			imgTravelInsCompanyLogo.setImageDrawable(GlobalData.UserImg);
		} else {
			ImageLoaderFull imageLoader = new ImageLoaderFull(instance);
			imageLoader.intializeProgressBar(new ProgressBar(instance));
			imageLoader.DisplayImage(GlobalData.loginData.getThumbnailUrl(),
					imgTravelInsCompanyLogo);
		}

		id_mainTableLabel = (TableLayout) view.findViewById(R.id.id_mainTableLabel);
		imgVTravelInsCompanyLogo = (ImageView) view.findViewById(R.id.imgVTravelInsCompanyLogo);
		trProlicyGrpLabel = (TableRow) view.findViewById(R.id.trProlicyGrpLabel);

		// Only "All", "Individual" and "Family" get ids ("all", "0", "1"). Any other entry keeps a
		// null id, and call 1 then sends it as an empty `policy_type`.
		String[] types = context.getResources().getStringArray(R.array.spinnerTravelInsTypeArray);
		for (int i = 0; i < types.length; i++) {
			PolicyMatrixZone type = new PolicyMatrixZone();
			type.setZoneName(types[i]);
			if (types[i].equalsIgnoreCase("All")) {
				type.setId("all");
			}
			if (types[i].equalsIgnoreCase("Individual")) {
				type.setId("0");
			}
			if (types[i].equalsIgnoreCase("Family")) {
				type.setId("1");
			}
			typesList.add(type);
		}

		// Only the screen width in pixels is kept; density and dp size are just logged. For
		// example, a 1080-pixel-wide screen sets `width` to 1080, and the density plus 10 goes
		// into the log only.
		DisplayMetrics metrics = new DisplayMetrics();
		instance.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		String density = Integer.toString(metrics.densityDpi);
		width = Integer.parseInt(density);
		width = width + 10;
		density = String.valueOf(width);
		String resolution = Integer.toString(metrics.widthPixels) + "x"+ Integer.toString(metrics.heightPixels);

		float dp_w = (metrics.widthPixels * 160) / metrics.xdpi;
		float dp_h = (metrics.heightPixels * 160) / metrics.ydpi;
		width = metrics.widthPixels;
		System.out.println("width---------->>>  " + width);
		String resolution_dp = Float.toString((int) dp_w) + "x"+ Float.toString((int) dp_h);

		System.out.println("Density : " + density + "\nResolution in pixels : "
				+ resolution + "\nResolution in dp : " + resolution_dp);

		scrollView = (ScrollView) view.findViewById(R.id.myscroll1);
		tableLayout = (TableLayout) view.findViewById(R.id.id_mainTable);
		// `callZones` sets call to 3 and uses its own listener, which always parses zones, so
		// setting call to 1 afterwards does not reroute that response. The matrix request then
		// builds its parameters with call 1.
		try {
			callZones();
			Thread.sleep(1000);
			call = 1;
			CallServiceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Sets call to 1 so a matrix request made after a type is chosen is parsed by
		// `JSONParser`; the dialog opens only when there are types.
		btnTravelInsType.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				call = 1;
				if (typesList.size() > 0) {
					SimpleListDialog listDialog = new SimpleListDialog(instance, context, typesList, "", R.style.DialogSlideAnim);
					listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
					listDialog.show();
				}
			}
		});

		// With zones cached, opens the list at once with call 1. Otherwise sets call to 3, starts
		// a zone fetch and opens the dialog with the current or an empty list. `JSONParserZones`
		// then refreshes the dialog's adapter if one exists.
		btnTravelInsZone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (zonesData != null && zonesData.getZone() != null && zonesData.getZone().size() != 0) {
					call = 1;
				} else {
					call = 3;
					serviceCaller();
				}
				SimpleListDialog listDialog = new SimpleListDialog(instance, context, zonesData != null ? zonesData.getZone() : new ArrayList<PolicyMatrixZone>(), R.style.DialogSlideAnim);
				listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				listDialog.show();
			}
		});

		btnTravelInsAgeGrp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				call = 1;
				// Opens the age-group dialog with call set to 1, so a later matrix request made
				// from it is parsed as a matrix.
				SimpleListDialog listDialog = new SimpleListDialog(instance, context, "", R.style.DialogSlideAnim);
				listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				listDialog.show();
			}
		});

		// Runs last because it needs `headerCompanyDetail`, which is read at the top of `init`,
		// and the header views bound above.
		setDetails();
	}
	

	/**
	 * Public entry point for a new request; exceptions are printed and swallowed, so the caller
	 * gets no error.
	 */
	public static void CallServiceCaller() {
		try {
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a progress dialog, builds the request for the current `call` and runs it. The response
	 * is parsed only if its top level is a JSON object, and the parser is chosen by `call` at
	 * response time. On any parse exception the currency flag image is cleared.
	 */
	@SuppressLint("NewApi")
	private static void serviceCaller() {
		try {

			pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			try {
				pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
				pDialog.setTitleText("Loading Please Wait...");
				pDialog.setCancelable(false);
				pDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// getData fills the static arg and pairs that the AsyncServiceTravel constructor below
			// receives, so it must run first.
			getData();
			AsyncServiceTravel asyncService = new AsyncServiceTravel("", policyMatrix, arg, pairs, new ServicesListenerTravel() {

				@Override
				public void onConuntryInformation(String result) {
				}
				@Override
				public void onGetRegion(String result) {
				}
				@Override
				public void onTravelAdvisoryMain(String result) {
				}
				@Override
				public void OnImageLoad(Drawable result) {
				}
				@Override
				public void onGetCityAdvisory(String result) {
				}
				@Override
				public void onGetCitySpecificAdvisory(String result) {
				}
				@Override
				public void onTravelInsuranceMainMenu(String result) {
				}
				@Override
				public void onPolicyOptions(String result) {
				}
				@Override
				public void onVisaPreferences(String result) {
				}
				@Override
				public void onMessageInbox(String result) {
				}
				@Override
				public void onGetPolicyDetail(String result) {
				}
				@Override
				public void onInsurancePolicy(String result) {
				}
				@Override
				public void	onGetServiceCategory(String result) {
				}
				@Override
				public void onGetLandingHtml(String result) {
				}

				@Override
				public void onPolicyMatrix(String result) {
					String responsestring = result;
					// The dialog is cancelled before parsing, so it closes even if parsing later
					// throws.
					pDialog.cancel();
					try {
						JSONObject js;
						// `JSONTokener.nextValue` reports the top-level JSON type; arrays, strings
						// and other values skip every parser.
						if (new JSONTokener(responsestring).nextValue() instanceof JSONObject) {
							js = new JSONObject(responsestring);
							if (call == 1) {
								JSONParser(js);
							} else if (call == 2) {
								JSONParserPref(js);
							} else if (call == 3) {
								JSONParserZones(js);
							} else if (call == 4) {
								JSONParserPrefPolicy(js);
							}
							pDialog.cancel();
						}
					} catch (Exception e) {
						e.printStackTrace();
						imageViewCurrency.setImageBitmap(null);
						pDialog.cancel();
					}
				}

				@Override
				public void onRegNationalMainDetail(String result) {
				}
				
				@Override
				public void onRegNatConfirmation(String result) {
				}
				
			}, instance);

			// When offline the dialog is cancelled and nothing is sent. On API 11 and above the
			// task runs on the thread-pool executor, so it can run in parallel with other
			// `AsyncTask`s.
			if (FunctionHelper.isNetworkOnline(context)) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				} else {
					asyncService.execute(new String[0]);
				}
			} else {
				FunctionHelper.showToast("No internet Connection!", context);
				pDialog.cancel();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always sends `session_id` (empty when the login has none) and `custId`, then adds the fields
	 * for the current `call`. For example, with call 1 and a zone whose id is null, `zone_id` is
	 * sent as an empty string.
	 */
	public static void getData() {
		pairs = new ArrayList<NameValuePair>();
		String session_id = "";
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
		if (call == 1) {

			// Call 1 builds the matrix query from the currency, insurer, zone, age range, type
			// filters and screen width.
			arg = instance.getResources().getString(R.string.getPolicyMatrix);
			pairs.add(new BasicNameValuePair("currency", selectedCurrency));
			pairs.add(new BasicNameValuePair("company_id", company_id));
			pairs.add(new BasicNameValuePair("join", join));
			if (selectedZone.getId() != null) {
				pairs.add(new BasicNameValuePair("zone_id", selectedZone.getId()));	
			} else {
				pairs.add(new BasicNameValuePair("zone_id", ""));
			}
			
			pairs.add(new BasicNameValuePair("age_from", age_from));
			pairs.add(new BasicNameValuePair("age_to", age_to));
			if (selectedType.getId() != null) {
				pairs.add(new BasicNameValuePair("policy_type", selectedType.getId()));
			} else {
				pairs.add(new BasicNameValuePair("policy_type", ""));
			}
			pairs.add(new BasicNameValuePair("width", String.valueOf(width)));
		} else if (call == 2) {
			// Call 2 saves the selected zone's id as a preference; call 4 below saves `selectedId`
			// in the same way with a different `variableId`.
			arg = instance.getResources().getString(R.string.setPreferenceById);
			pairs.add(new BasicNameValuePair("isPref", isPref));
			pairs.add(new BasicNameValuePair("variableId", "20"));
			pairs.add(new BasicNameValuePair("category", "6"));
			pairs.add(new BasicNameValuePair("preferenceValue", selectedZone.getId()));
		} else if (call == 4) {
			arg = instance.getResources().getString(R.string.setPreferenceById);
			pairs.add(new BasicNameValuePair("isPref", isPref));
			pairs.add(new BasicNameValuePair("variableId", "22"));
			pairs.add(new BasicNameValuePair("category", "6"));
			pairs.add(new BasicNameValuePair("preferenceValue", selectedId));
		} else if (call == 3) {
			// Call 3 uses a literal endpoint path instead of a string resource, and sends only the
			// insurer id and `join`.
			arg = "insurer/getInsurerZones";
			pairs.add(new BasicNameValuePair("company_id", company_id));
			pairs.add(new BasicNameValuePair("join", join));
		}
	}

	/**
	 * Handles the zone-preference save. On status 1 it toasts `msg` and either removes the entry
	 * at `position` from `zonesPref` or copies `isSet` onto the zone at `position`, then refreshes
	 * or rebuilds the dialog's adapter. Status 0 toasts `error`, and status 2 goes to
	 * `FunctionHelper.appUniqueTask`. A non-numeric status throws and is swallowed.
	 */
	private static void JSONParserPref(JSONObject js) {
		try {
			if (!js.isNull("status")) {
				String status = js.getString("status");
				if (Integer.parseInt(status) == 1) {
					String msg = "";
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}
					FunctionHelper.showToast(msg, context);
					if (isFromPref) {
						loadZone = true;
						if (zonesPref != null) {
							// `position` must be a valid index; otherwise `remove` throws and the
							// outer catch swallows it, so the list is not refreshed.
							zonesPref.remove(position);
							// When no adapter exists or the list is now empty, a new mode-1
							// adapter is set on `SimpleListDialog.listVSimpleList`, which must
							// already exist.
							if (SimpleListDialog.zonePolicyAdapter != null && zonesPref.size() > 0) {
								SimpleListDialog.zonePolicyAdapter.updateAdapter(zonesPref, 1);
								SimpleListDialog.zonePolicyAdapter.notifyDataSetChanged();
							} else {
								SimpleListDialog.zonePolicyAdapter = new PolicyZoneAdapter(context, 1, zonesPref);
								SimpleListDialog.listVSimpleList.setAdapter(SimpleListDialog.zonePolicyAdapter);
							}
						}
					} else {
						loadPref = true;
						if (!js.isNull("isSet")) {
							zonesData.getZone().get(position).setIsPref(js.getString("isSet"));
						}
						if (SimpleListDialog.zonePolicyAdapter != null && zonesData.getZone().size() > 0) {
							SimpleListDialog.zonePolicyAdapter.updateAdapter(zonesData.getZone(), 0);
							SimpleListDialog.zonePolicyAdapter.notifyDataSetChanged();
						} else {
							SimpleListDialog.zonePolicyAdapter = new PolicyZoneAdapter(context, 0, zonesData.getZone());
							SimpleListDialog.listVSimpleList.setAdapter(SimpleListDialog.zonePolicyAdapter);
						}
					}
				} else if (Integer.parseInt(status) == 0) {
					String msg = "";
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}
					FunctionHelper.showToast(msg, context);
				} else if (Integer.parseInt(status) == 2) {
					String msg = "";
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}
					FunctionHelper.appUniqueTask(instance,Integer.parseInt(status), msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles the policy-preference save. On status 1 it copies `isSet` onto every cell whose id
	 * and price match the long-pressed cell, then redraws the table. The `break` leaves only the
	 * inner loop, so each row updates at most one cell but every row is searched.
	 */
	private static void JSONParserPrefPolicy(JSONObject js) {
		try {
			if (!js.isNull("status")) {
				String status = js.getString("status");
				if (Integer.parseInt(status) == 1) {
					String msg = "", isSet = "";
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}
					FunctionHelper.showToast(msg, context);  
					if (!js.isNull("isSet")) {
						isSet = js.getString("isSet");
					}
					for (int i = 0; i < rowDatasOriginal.size(); i++) {
						for (int j = 0; j < rowDatasOriginal.get(i).getGroupValues().size(); j++) {
							if (selectedId.equalsIgnoreCase(rowDatasOriginal.get(i).getGroupValues().get(j).getG_id())) {
								if (selectedIDprice.equalsIgnoreCase(rowDatasOriginal.get(i).getGroupValues().get(j).getgPrice())) {
									rowDatasOriginal.get(i).getGroupValues().get(j).setgIsPref(isSet);
									break;
								}
							}
						}
					}
					// The redraw starts from all rows in `rowDatasOriginal`, so rows hidden by the
					// excess toggle appear again.
					try {
						ArrayList<PolicyMatrixRowData> rowDatasDuplicate = new ArrayList<PolicyMatrixRowData>();
						rowDatasDuplicate.addAll(rowDatasOriginal);

						Map<String, PolicyMatrixRowData> cleanMap = new LinkedHashMap<String, PolicyMatrixRowData>();
						for (int i = 0; i < rowDatasDuplicate.size(); i++) {
							cleanMap.put(rowDatasDuplicate.get(i).getDays(),rowDatasDuplicate.get(i));
						}
						List<PolicyMatrixRowData> list = new ArrayList<PolicyMatrixRowData>(cleanMap.values());
						rowDatasDuplicate.clear();
						rowDatasDuplicate.addAll(list);
						tableLayout.removeAllViews();
						addViewsDynamic(rowDatasDuplicate);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (Integer.parseInt(status) == 0) {
					String msg = "";
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}
					FunctionHelper.showToast(msg, context);
				} else if (Integer.parseInt(status) == 2) {
					String msg = "";
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}
					FunctionHelper.appUniqueTask(instance,Integer.parseInt(status), msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps the zone response with Gson. On status 1 and a non-empty list it either replaces
	 * `zonesPref` and refreshes or rebuilds the preference adapter, or refreshes the zone adapter
	 * and relabels the zone button with the selected zone's name. The status must be a numeric
	 * string.
	 */
	private static void JSONParserZones(JSONObject js) {
		Gson gc = new Gson();
		// If Gson throws, `zonesData` stays this empty object with no zone list, so the zone
		// button fetches the list again on its next press.
		zonesData = new ZonesData();
		try {
			zonesData = gc.fromJson(js.toString(), ZonesData.class);
			if (zonesData.getStatus() != null) {
				String status = zonesData.getStatus();
				if (Integer.parseInt(status) == 1) {
					if (isFromPref) {
						if (zonesData.getZone() != null&& zonesData.getZone().size() > 0) {
							if (SimpleListDialog.zonePolicyAdapter != null && zonesPref != null	&& zonesPref.size() > 0) {
								zonesPref = zonesData.getZone();
								SimpleListDialog.zonePolicyAdapter.updateAdapter(zonesPref, 1);
								SimpleListDialog.zonePolicyAdapter.notifyDataSetChanged();
							} else {
								zonesPref = zonesData.getZone();
								SimpleListDialog.zonePolicyAdapter = new PolicyZoneAdapter(context, 1, zonesPref);
								SimpleListDialog.listVSimpleList.setAdapter(SimpleListDialog.zonePolicyAdapter);
							}
						}
					} else {
						if (zonesData.getZone() != null && zonesData.getZone().size() > 0) {
							if (SimpleListDialog.zonePolicyAdapter != null) {
								SimpleListDialog.zonePolicyAdapter.updateAdapter(zonesData.getZone(), 0);
								SimpleListDialog.zonePolicyAdapter.notifyDataSetChanged();
							}
							btnTravelInsZone.setText("Zone\n"+selectedZone.getName());
						}
					}
				} else if (Integer.parseInt(status) == 0) {
					// Defaults to the "no data" message; the server's `error` replaces it when
					// present.
					String msg = context.getResources().getString(R.string.noData);
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}
					FunctionHelper.showToast(msg, context);
				} else if (Integer.parseInt(status) == 2) {
					String msg = "";
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}
					FunctionHelper.appUniqueTask(instance,Integer.parseInt(status), msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Parses the policy matrix: builds the group header row, fills each row's
	 * group values (padding missing columns with "-"), or shows placeholder
	 * rows when the status is not 1. The currency label is refreshed in any case.
	 */
	private static void JSONParser(JSONObject js) {
		// The result fields and the three table containers are cleared before parsing, so a failed
		// parse leaves an empty table.
		Gson gc = new Gson();
		policyMatrixRes = new PolicyMatrixRes();
		policyGrop = new ArrayList<PolicyMatrixPolicyGrp>();
		trProlicyGrpLabel.removeAllViews();
		id_mainTableLabel.removeAllViews();
		tableLayout.removeAllViews();
		rowDatasOriginal = new ArrayList<PolicyMatrixRowData>();
		try {
			
			policyMatrixRes = gc.fromJson(js.toString(),PolicyMatrixRes.class);
			if (policyMatrixRes.getStatus() != null) {
				if (Integer.parseInt(policyMatrixRes.getStatus()) == 1) {

					if (policyMatrixRes.getPolicyGrop() != null) {
						policyGrop = policyMatrixRes.getPolicyGrop();
						
						// Pads the group list to at least screenWidth / 250 columns. For example,
						// a 1080-pixel screen gives 4, so two groups from the server get two
						// unnamed groups added. The unnamed groups still get header cells below.
						int screenWidth, _loopSize;
						Display display = instance.getWindowManager().getDefaultDisplay();
						screenWidth = display.getWidth();
						_loopSize = (screenWidth) / 250;
						int count = 0;
						if (policyGrop.size() < _loopSize) {
							count = _loopSize - policyGrop.size();
						}
						
						for (int i = 0; i < count; i++) {
							PolicyMatrixPolicyGrp grp = new PolicyMatrixPolicyGrp();
							policyGrop.add(grp);
						}
						try {
							// Labels the zone button with the zone whose id equals `defaultZone`;
							// non-matching zones before the match set plain "Zone", so no match
							// leaves "Zone". A null `zonesData` throws here, and only this inner
							// catch handles it.
							if (policyMatrixRes.getDefaultZone() != null
									&& zonesData.getZone() != null) {
								for (int i = 0; i < zonesData.getZone().size(); i++) {
									if (policyMatrixRes
											.getDefaultZone()
											.equalsIgnoreCase(
													zonesData.getZone().get(i)
															.getId())) {
										btnTravelInsZone.setText("Zone\n"
												+ zonesData.getZone().get(i)
														.getZoneName());
										break;
									} else {
										btnTravelInsZone.setText("Zone");
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// custAge must parse as an integer, otherwise the exception ends the
						// parse. Once it is stored, a range (age_from, "-", age_to) wins when both
						// ends are set. Otherwise the stored age is used if positive, for example
						// "34" gives "34yrs". custAge itself is used only when the age is 0 or
						// less.
						if (policyMatrixRes.getCustAge() != null&& policyMatrixRes.getCustAge().length() > 0) {
							ageGrp = policyMatrixRes.getCustAge();
							GlobalData.loginData.setAge(Integer.parseInt(ageGrp));
							if (!age_to.equalsIgnoreCase("")&& !age_from.equalsIgnoreCase("")) {
								ageGrp = age_from + "-" + age_to;
							} else if (GlobalData.loginData != null && GlobalData.loginData.getAge() > 0) {
								ageGrp = String.valueOf(GlobalData.loginData.getAge());
							} else {
								ageGrp = policyMatrixRes.getCustAge();
							}
							try {
								btnTravelInsAgeGrpText.setText(ageGrp + "yrs");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						/*##################Add age group #################################3*/
						LinearLayout lLay = new LinearLayout(instance);
						lLay.setOrientation(LinearLayout.HORIZONTAL);
						lLay.setGravity(Gravity.CENTER);
						// `setBackground` exists from API 16, so older devices use the deprecated
						// `setBackgroundDrawable`; the same check recurs for every cell.
						if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > 15) {
							lLay.setBackground(context.getResources().getDrawable(R.drawable.border_black_bgwhite));
						} else {
							lLay.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_black_bgwhite));
						}
						lLay.setLayoutParams(new TableRow.LayoutParams(((screenWidth * 21) / 100),LayoutParams.MATCH_PARENT));
						tvAgeGrp = new TextView(instance);
						tvAgeGrp.setId(18);
						if (ageGrp.length() > 0) {
							tvAgeGrp.setText(ageGrp + " yrs");
						} else {
							tvAgeGrp.setText("");
						}
						tvAgeGrp.setTypeface(null, Typeface.BOLD);
						tvAgeGrp.setPadding(0, 8, 0, 8);
						tvAgeGrp.setTextSize(15);
						tvAgeGrp.setGravity(Gravity.CENTER);
						tvAgeGrp.setTextColor(instance.getResources().getColor(R.color.gatewayTxt));
						ViewGroup.LayoutParams LLP = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
						tvAgeGrp.setLayoutParams(LLP);
						lLay.addView(tvAgeGrp);
						trProlicyGrpLabel.addView(lLay);
						/*##################Add group #################################3*/
						for (int i = 0; i < policyGrop.size(); i++) {
							LinearLayout lLayGrp = new LinearLayout(instance);
							lLayGrp.setId(i);
							lLayGrp.setOrientation(LinearLayout.HORIZONTAL);
							lLayGrp.setGravity(Gravity.CENTER);
							if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > 15) {
								lLayGrp.setBackground(context.getResources().getDrawable(R.drawable.border_black_bgwhite));
							} else {
								lLayGrp.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_black_bgwhite));
							}
							lLayGrp.setLayoutParams(new TableRow.LayoutParams(((screenWidth * 25) / 100),LayoutParams.MATCH_PARENT));
							lLayGrp.setPadding(4, 4, 4, 4);
							TextView tvPolicyGrop = new TextView(instance);
							tvPolicyGrop.setId(i);
							tvPolicyGrop.setTextColor(instance.getResources().getColor(R.color.black));
							tvPolicyGrop.setPadding(0, 8, 0, 8);
							tvPolicyGrop.setGravity(Gravity.CENTER);
							if (policyGrop.get(i).getGroupName() != null) {
								tvPolicyGrop.setText(policyGrop.get(i).getGroupName());
							}
							// The colour must be a string that `Color.parseColor` accepts;
							// otherwise it throws and the outer catch ends the parse.
							if (policyGrop.get(i).getColour() != null) {
								tvPolicyGrop.setBackgroundColor(Color.parseColor(policyGrop.get(i).getColour()));
							}
							tvPolicyGrop.setTypeface(null, Typeface.BOLD);
							ViewGroup.LayoutParams LLParam = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
							tvPolicyGrop.setLayoutParams(LLParam);
							lLayGrp.addView(tvPolicyGrop);
							trProlicyGrpLabel.addView(lLayGrp);
						}
						trProlicyGrpLabel.setGravity(Gravity.CENTER);
						id_mainTableLabel.addView(trProlicyGrpLabel);
					}
					// Each matrix entry becomes its own row. The entry's own group column gets the
					// full values with the price, and every other named group gets a copy with
					// price "-" and featured "0". Unnamed padding groups add no value here.
					PolicyMatrixRowData matrixRowData;
					ArrayList<PolicyGroupValues> grpValues;
					JSONArray policyMatrix = new JSONArray();
					if (!js.isNull("policyMatrix")) {
						policyMatrix = js.getJSONArray("policyMatrix");
						for (int j = 0; j < policyMatrix.length(); j++) {
							matrixRowData = new PolicyMatrixRowData();
							grpValues = new ArrayList<PolicyGroupValues>();
							for (int i = 0; i < policyGrop.size(); i++) {
								PolicyGroupValues values;
								JSONObject object = null;
								// Every entry must have a `group` key; `getString` throws
								// otherwise and the outer catch ends the parse.
								JSONObject mJsonObject = policyMatrix.getJSONObject(j);
								if (mJsonObject.getString("group").equalsIgnoreCase(policyGrop.get(i).getId())) {
									if (policyGrop.get(i).getGroupName() != null) {
										values = new PolicyGroupValues();
										object = policyMatrix.getJSONObject(j);
										if (!object.isNull("featured")) {
											values.setG_featured(object.getString("featured"));
										}
										if (!object.isNull("id")) {
											values.setG_id(object.getString("id"));
										}
										if (!object.isNull("isfamily")) {
											values.setG_isfamily(object.getString("isfamily"));
										}
										if (!object.isNull("maxfamilymember")) {
											values.setG_maxfamilymember(object.getString("maxfamilymember"));
										}
										if (!object.isNull("isPref")) {
											values.setgIsPref(object.getString("isPref"));
										}
										if (!object.isNull("isPurchase")) {
											values.setIsPurchase(object.getString("isPurchase"));
										}
										if (!object.isNull("policyMsg")) {
											values.setPolicyMsg(object.getString("policyMsg"));
										}
										if (!object.isNull("excess")) {
											values.setgExcess(object.getString("excess"));
										}

										if (!object.isNull("currency")) {
											values.setgCurrency(object.getString("currency"));
										}
										if (!object.isNull("policycost")) {
											values.setgPrice(object.getString("policycost"));
										}
										grpValues.add(values);
									}
								} else {
									if (policyGrop.get(i).getGroupName() != null) {
										values = new PolicyGroupValues();
										object = policyMatrix.getJSONObject(j);
										if (!object.isNull("featured")) {
											values.setG_featured("0");
										}
										if (!object.isNull("id")) {
											values.setG_id(object.getString("id"));
										}
										if (!object.isNull("isfamily")) {
											values.setG_isfamily(object.getString("isfamily"));
										}
										if (!object.isNull("maxfamilymember")) {
											values.setG_maxfamilymember(object.getString("maxfamilymember"));
										}
										if (!object.isNull("isPref")) {
											values.setgIsPref(object.getString("isPref"));
										}

										if (!object.isNull("isPurchase")) {
											values.setIsPurchase(object.getString("isPurchase"));
										}

										if (!object.isNull("policyMsg")) {
											values.setPolicyMsg(object.getString("policyMsg"));
										}
										if (!object.isNull("excess")) {
											values.setgExcess(object.getString("excess"));
										}

										if (!object.isNull("currency")) {
											values.setgCurrency(object.getString("currency"));
										}
										// The "-" placeholder is set only when the entry has
										// `policycost`; without it the cell's price stays unset.
										if (!object.isNull("policycost")) {
											values.setgPrice("-");
										}
										grpValues.add(values);
									}
								}
								// The row id becomes the entry's group whenever a value was built
								// for some named group in this pass.
								if (object != null) {
									matrixRowData.setId(object.getString("group"));
								}
							}

							JSONObject object = new JSONObject();
							object = policyMatrix.getJSONObject(j);
							if (!object.isNull("days")) {
								matrixRowData.setDays(object.getString("days"));
							}

							// Pads the row to the same minimum column count as the header, with
							// cells priced "-" and featured "0", so row and header widths match.
							int screenWidth, _loopSize;
							Display display = instance.getWindowManager().getDefaultDisplay();
							screenWidth = display.getWidth();
							_loopSize = (screenWidth) / 250;
							int count = 0;
							if (grpValues.size() < _loopSize) {
								count = _loopSize - grpValues.size();
							}
							PolicyGroupValues groupValues;
							for (int i = 0; i < count; i++) {
								groupValues = new PolicyGroupValues();
								groupValues.setgPrice("-");
								groupValues.setG_featured("0");
								grpValues.add(groupValues);
							}
							matrixRowData.setGroupValues(grpValues);
							rowDatasOriginal.add(matrixRowData);
						}

						try {
							ArrayList<PolicyMatrixRowData> rowDatasDuplicate = new ArrayList<PolicyMatrixRowData>();
							rowDatasDuplicate.addAll(rowDatasOriginal);

							// keep one row per day count
							Map<String, PolicyMatrixRowData> cleanMap = new LinkedHashMap<String, PolicyMatrixRowData>();
							for (int i = 0; i < rowDatasDuplicate.size(); i++) {
								cleanMap.put(rowDatasDuplicate.get(i).getDays(), rowDatasDuplicate.get(i));
							}
							List<PolicyMatrixRowData> list = new ArrayList<PolicyMatrixRowData>(cleanMap.values());
							rowDatasDuplicate.clear();
							rowDatasDuplicate.addAll(list);
							addViewsDynamic(rowDatasDuplicate);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Only an object-valued `currency` is stored as the default currency; an array
					// value is ignored.
					if (!js.isNull("currency")) {
						try {
							Object intervention = js.get("currency");
							if (intervention instanceof JSONArray) {
								// It's an array
							}	else if (intervention instanceof JSONObject) {
								JSONObject currencyObject = (JSONObject) intervention;
								PolicyMatrixRes.DefaultCurrency currency = new PolicyMatrixRes().new DefaultCurrency(currencyObject);
								policyMatrixRes.setCurrency(currency);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				} else {
					String msg = "";
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}
					FunctionHelper.appUniqueTask(instance,Integer.parseInt(policyMatrixRes.getStatus()), msg);
					try {
						ArrayList<PolicyMatrixRowData> matrixRowDatas = new ArrayList<PolicyMatrixRowData>();
						PolicyMatrixRowData matrixRowData;
						ArrayList<PolicyGroupValues> groupValues;

						for (int i = 0; i < 4; i++) {
							matrixRowData = new PolicyMatrixRowData();
							groupValues = new ArrayList<PolicyGroupValues>();
							matrixRowData.setDays("0");
							for (int j = 0; j < 4; j++) {
								PolicyGroupValues mGroupValues = new PolicyGroupValues();
								mGroupValues.setgPrice("-");
								mGroupValues.setG_featured("0");
								mGroupValues.setgExcess("0");
								mGroupValues.setgIsPref("0");
								mGroupValues.setPolicyMsg("No Record!");
								groupValues.add(mGroupValues);
							}
							matrixRowData.setGroupValues(groupValues);
							matrixRowDatas.add(matrixRowData);
						}
						addViewsDynamic(matrixRowDatas);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				// A missing status gives only a generic error toast, and the table stays empty.
				FunctionHelper.showToast(context.getResources().getString(R.string.errorMsg), context);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			
			// Runs even after a parse error. With a currency code it shows "CODE ( symbol )", for
			// example "USD ( $ )" in a US locale, and looks up the flag by country. An unknown
			// code makes `Currency.getInstance` throw out of this block to the callback's catch,
			// which clears the flag image.
			if (policyMatrixRes.getCurrency() != null	&& policyMatrixRes.getCurrency().getXCODE() != null	&& !policyMatrixRes.getCurrency().getXCODE().equalsIgnoreCase("")) {
				
				String mCurrency =  returnCurrencySymbol(policyMatrixRes.getCurrency().getXCODE());
				if(mCurrency != null){
					btnCurrencyIdText.setText(policyMatrixRes.getCurrency().getXCODE()+" ( "+mCurrency+" )");
					DataBaseSource baseSource = new DataBaseSource(context);
					String iso = baseSource.getISOByCountry(policyMatrixRes.getCurrency().getCountry());
					Drawable drawable = FunctionHelper.getImage(iso,context);
					if (drawable != null) {
						imageViewCurrency.setImageDrawable(drawable);
					} else {
						imageViewCurrency.setImageDrawable(null);
					}
				}else{
					btnCurrencyIdText.setText("");
					
				}
			}
		}
	}

	/**
	 * Appends one table row per entry: a "N Days" cell, then one cell per group value. It does not
	 * clear the table first, so callers remove old rows themselves.
	 */
	static void addViewsDynamic(ArrayList<PolicyMatrixRowData> rowDatasLocal) {
		System.out.println("rowDatasLocal.size()---" + rowDatasLocal.size());
		PolicyMatrixRowData data;
		ArrayList<PolicyGroupValues> groupValues;
		int screenWidth;
		Display display = instance.getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		for (int i = 0; i < rowDatasLocal.size(); i++) {
			data = new PolicyMatrixRowData();
			data = rowDatasLocal.get(i);
			tableRow = new TableRow(instance);
			tableRow.setId(i);

			LinearLayout lLayGrp = new LinearLayout(instance);
			lLayGrp.setId(i);
			lLayGrp.setOrientation(LinearLayout.HORIZONTAL);
			lLayGrp.setGravity(Gravity.CENTER);
			if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > 15) {
				lLayGrp.setBackground(context.getResources().getDrawable(R.drawable.blackborder_yellowbg));
			} else {
				lLayGrp.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.blackborder_yellowbg));
			}
			TableRow.LayoutParams params = new TableRow.LayoutParams(((screenWidth * 21) / 100),LayoutParams.MATCH_PARENT);
			params.setMargins(1, 1, 1, 1);
			lLayGrp.setLayoutParams(params);
			lLayGrp.setPadding(4, 4, 4, 4);
			TextView text = new TextView(instance);
			text.setId(i);
			text.setPadding(0, 20, 0, 20);
			text.setText(data.getDays() + " Days");
			text.setGravity(Gravity.CENTER);
			text.setTypeface(null, Typeface.BOLD);
			ViewGroup.LayoutParams LLParam = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			text.setLayoutParams(LLParam);
			text.setTextColor(instance.getResources().getColor(R.color.black));
			lLayGrp.addView(text);
			tableRow.addView(lLayGrp);

			PolicyGroupValues value;
			groupValues = new ArrayList<PolicyGroupValues>();
			groupValues = data.getGroupValues();
			for (int j = 0; j < groupValues.size(); j++) {
				TextView price = new TextView(instance);
				value = groupValues.get(j);
				ImageView myPrefImageView = new ImageView(instance);
				LinearLayout linearLayoutCell = new LinearLayout(instance);
				// The cell id is the day count parsed as an int, which the click handler reads
				// into `days`; days must be an integer string or this throws.
				linearLayoutCell.setId(Integer.parseInt(data.getDays()));
				linearLayoutCell.setOrientation(LinearLayout.HORIZONTAL);
				linearLayoutCell.setGravity(Gravity.CENTER);
				// A featured cell gets the triangle image scaled to 40 by 50 pixels as its
				// background; other cells get the plain bordered background.
				if (value.getG_featured() != null && value.getG_featured().equalsIgnoreCase("1")) {
					Bitmap b = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.half_triangle)).getBitmap();
					b = Bitmap.createScaledBitmap(b, 40, 50, false);
					BitmapDrawable mDrawable = new BitmapDrawable(context.getResources(), b);
					if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > 15) {
						linearLayoutCell.setBackground(mDrawable);
					} else {
						linearLayoutCell.setBackgroundDrawable(mDrawable);
					}
				} else {
					if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > 15) {
						linearLayoutCell.setBackground(context.getResources().getDrawable(R.drawable.border_black_bgwhite));
					} else {
						linearLayoutCell.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_black_bgwhite));
					}
				}
				TableRow.LayoutParams params1 = new TableRow.LayoutParams(((screenWidth * 25) / 100),LayoutParams.MATCH_PARENT);
				params1.setMargins(1, 1, 1, 1);
				linearLayoutCell.setLayoutParams(params1);
				linearLayoutCell.setPadding(4, 4, 4, 4);
				price.setId(i);
				price.setPadding(0, 20, 20, 20);
				// A "-" price is centred as is. Any other price is right-aligned and shown with
				// two decimals, but only when a currency is set; for example "125.5" becomes
				// "125.50". The price must parse as a double.
				if (!value.getgPrice().equalsIgnoreCase("-")) {
					linearLayoutCell.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					if (value.getgCurrency() != null) {
						price.setText(String.format("%.2f",Double.parseDouble(value.getgPrice())));
					}
				} else {
					linearLayoutCell.setGravity(Gravity.CENTER);
					price.setText(value.getgPrice());
				}

				price.setTextColor(instance.getResources().getColor(R.color.gatewayTxt));
				price.setTypeface(null, Typeface.BOLD);
				ViewGroup.LayoutParams LlayParam = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				price.setLayoutParams(LlayParam);
				// A priced cell marked as a preference gets a 30 by 30 icon placed before the
				// price text.
				if (!value.getgPrice().equalsIgnoreCase("-") && value.getgIsPref() != null && value.getgIsPref().equalsIgnoreCase("1")) {
					myPrefImageView = new ImageView(instance);
					myPrefImageView.setId(i);
					ViewGroup.LayoutParams LlayPref = new ViewGroup.LayoutParams(30, 30);
					myPrefImageView.setLayoutParams(LlayPref);
					if (value.getgIsPref().equalsIgnoreCase("1")) {
						myPrefImageView.setImageDrawable(instance.getResources().getDrawable(R.drawable.addpref));
					}
					linearLayoutCell.addView(myPrefImageView);
				}
				linearLayoutCell.addView(price);
				tableRow.addView(linearLayoutCell);
				// Each cell's `PolicyGroupValues` is stored as its tag so the click handlers can
				// read it back.
				linearLayoutCell.setTag(value);
				// On tap, sets the family flag and clears the compare flag. If `isPurchase` is "0`
				// and the id is non-empty, it stores the id, opens host screen 4 and records cost
				// and currency. Any other purchase flag toasts `policyMsg`, and a null flag does
				// nothing.
				linearLayoutCell.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						days = arg0.getId();
						PolicyGroupValues values = (PolicyGroupValues)arg0.getTag();
						TravelInsuranceMain.isFamily = "1".equals(values.getG_isfamily());
						TravelInsuranceMain.isCampare = false;
						if (values.getIsPurchase() != null) {
							if (values.getIsPurchase().equalsIgnoreCase("0")) {
								String id = values.getG_id();
								if (id != null && id.length() > 0) {
									selectedId = id;
									instance.displayView(4, null);
									if (values.getgPrice() != null) {
										policyCost = values.getgPrice();	
									}
									if (values.getgCurrency() != null) {
										policyCurrency = values.getgCurrency();	
									}
								}
							} else {
								FunctionHelper.showToast(values.getPolicyMsg(), context);
							}
						}
						
					}
				});
				// On long press, records the id and price. It flips `isPref` (a cell flag of "0"
				// asks to add, "1" asks to remove) and asks for confirmation. A null cell flag
				// keeps the previous static `isPref`, and any other flag leaves the message empty.
				// Returning true consumes the event, so no tap follows.
				linearLayoutCell.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View arg0) {
						PolicyGroupValues values = (PolicyGroupValues) arg0.getTag();
						selectedId = values.getG_id();
						selectedIDprice = values.getgPrice();
						if (selectedId != null && selectedId.length() > 0) {
							String msg = "";
							if(values.getgIsPref() != null)	{
								isPref = values.getgIsPref();
							}
							if (isPref.equalsIgnoreCase("0")) {
								msg = "Do you want to add this policy in preferences?";
								isPref = "1";
							} else if (isPref.equalsIgnoreCase("1")) {
								msg = "Do you want to remove this policy from preferences?";
								isPref = "0";
							}
							showAlert("Confirm...", msg);
						}
						return true;
					}
				});
			}
			tableLayout.addView(tableRow);
		}
	}

	/**
	 * Builds the address from the non-null parts, separated by newlines; trimming before each
	 * append and at the end removes the leading newline when earlier parts are missing. For
	 * example, only a street and a city give "Street\nCity". A missing phone number hides its
	 * view.
	 */
	private void setDetails() {
		address = "";
		if (headerCompanyDetail.getInsurername() != null) {
			tvTravelInsCompanyName.setText(headerCompanyDetail.getInsurername().trim());
		}
		if (headerCompanyDetail.getBuilding() != null) {
			address = headerCompanyDetail.getBuilding().trim();
		}
		if (headerCompanyDetail.getStreet() != null) {
			address = address.trim() + "\n" + headerCompanyDetail.getStreet().trim();
		}
		if (headerCompanyDetail.getPostcode() != null) {
			address = address.trim() + "\nP.O. Box " + headerCompanyDetail.getPostcode().trim();
		}
		if (headerCompanyDetail.getCity() != null) {
			address = address.trim() + "\n" + headerCompanyDetail.getCity().trim();
		}
		tvTravelInsCompanyAdd.setText(address.trim());
		if (headerCompanyDetail.getTelephone() != null) {
			tVTravelInsCompanyTelephone.setText(headerCompanyDetail.getTelephone().trim());
		} else {
			tVTravelInsCompanyTelephone.setVisibility(View.GONE);
		}

		if (headerCompanyDetail.getOtherphone() != null) {
			tvTravelInsCompanyOtherphone.setText(headerCompanyDetail.getOtherphone().trim());
		} else {
			tvTravelInsCompanyOtherphone.setVisibility(View.GONE);
		}

		// `companyLogo` wraps whatever bitmap `getBitmap` returns for the logo URL; any exception
		// leaves the previous logo in place.
		if (headerCompanyDetail.getLogo() != null) {
			try {
				ImageLoader mImageLoader = new ImageLoader(context);
				mImageLoader.intializeProgressBar(new ProgressBar(context));
				mImageLoader.DisplayImage(headerCompanyDetail.getLogo().trim(),imgVTravelInsCompanyLogo);
				Bitmap bitmap = mImageLoader.getBitmap(headerCompanyDetail.getLogo().trim());
				companyLogo = new BitmapDrawable(instance.getResources(), bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * YES sets call to 4 and sends the preference request for `selectedId`, which
	 * `JSONParserPrefPolicy` then handles; NO only closes the dialog.
	 */
	public static void showAlert(String titleMsg, String message) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(titleMsg);
		alertDialog.setMessage(message);
		alertDialog.setPositiveButton("YES",	new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try {
							call = 4;
							serviceCaller();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		alertDialog.setNegativeButton("NO",	new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.show();
	}

	/**
	 * Requests the zone list with call 3, using a listener that always passes the response to
	 * `JSONParserZones`. The `finally` block runs right after the task starts, so it cancels
	 * whatever dialog `pDialog` refers to at that moment.
	 */
	private void callZones() {
		try {
			call = 3;
			getData();
			AsyncServiceTravel asyncService = new AsyncServiceTravel("", policyMatrix, arg, pairs, new ServicesListenerTravel() {
				@Override
				public void onConuntryInformation(String result) {
				}
				@Override
				public void onGetRegion(String result) {
				}
				@Override
				public void onTravelAdvisoryMain(String result) {
				}
				@Override
				public void OnImageLoad(Drawable result) {
				}
				@Override
				public void onGetCityAdvisory(String result) {
				}
				@Override
				public void onGetCitySpecificAdvisory(String result) {
				}
				@Override
				public void onTravelInsuranceMainMenu(String result) {
				}
				@Override
				public void onPolicyOptions(String result) {
				}
				@Override
				public void onVisaPreferences(String result) {
				}
				@Override
				public void onMessageInbox(String result) {
				}
				@Override
				public void onGetPolicyDetail(String result) {
				}
				@Override
				public void onInsurancePolicy(String result) {
				}
				@Override
				public void	onGetServiceCategory(String result) {
				}
				@Override
				public void onGetLandingHtml(String result) {
				}

				@Override
				public void onPolicyMatrix(String result) {
					String responsestring = result;
					try {
						JSONObject js;
						if (new JSONTokener(responsestring).nextValue() instanceof JSONObject) {
							js = new JSONObject(responsestring);
							JSONParserZones(js);
							if (pDialog != null) {
								pDialog.cancel();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (pDialog != null) {
							pDialog.cancel();
						}
					}
				}

				@Override
				public void onRegNationalMainDetail(String result) {
				}
				
				@Override
				public void onRegNatConfirmation(String result) {
				}
			}, instance);

			if (FunctionHelper.isNetworkOnline(context)) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				} else {
					asyncService.execute(new String[0]);
				}
			} else {
				FunctionHelper.showToast("No internet Connection!", context);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (pDialog != null) {
				pDialog.cancel();
			}
		}
	}

	
	
	/**
	 * Returns null for a null or empty code; an unknown code makes `Currency.getInstance` throw.
	 * The symbol depends on the default locale.
	 */
	private static String returnCurrencySymbol(String currencyCode) {
		String mSymbol = null;
		if(currencyCode != null && !currencyCode.equalsIgnoreCase("")){
			Currency mCurrency = Currency.getInstance(currencyCode);
			mSymbol = mCurrency.getSymbol();
		}
		return mSymbol;
	}

	/**
	 * Decodes image bytes into a bitmap; `BitmapFactory.decodeStream` returns null when the bytes
	 * are not a decodable image.
	 */
	private static Bitmap toBitmap(byte[] img) {

		ByteArrayInputStream ios = new ByteArrayInputStream(img);
		return BitmapFactory.decodeStream(ios);
	}
	
	/**
	 * Uses its own local parameter list, so the static `pairs` and `arg` used by `serviceCaller`
	 * are left alone. The response's `currency` array becomes the dialog's list, and a blank
	 * `term` gets a default text. The progress dialog is cancelled in `finally`, whatever the
	 * outcome.
	 */
	private void serviceCallForCurrencyList() {
		try {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("session_id", GlobalData.loginData.getSession_id()));
			if (company_id != null) {
				pairs.add(new BasicNameValuePair("company_id", company_id));
			}
			else {
				pairs.add(new BasicNameValuePair("company_id", ""));
			}

			AsyncServiceNew asyncServiceNew = new AsyncServiceNew("", getString(R.string.getCurrencyList), pairs,
					new ServicesListenerNew() {

						@Override
						public void onGetResult(String result) {
							try {
								// An empty result skips parsing; a response without a `currency`
								// array throws, the catch swallows it, and no dialog opens.
								if (!result.equalsIgnoreCase("")) {
									ArrayList<PolicyMatrixRes.DefaultCurrency> defaultCurrencies = new ArrayList<PolicyMatrixRes.DefaultCurrency>();
									JSONObject mDefaultCurrency = new JSONObject(result);
									JSONArray mJsonArray = mDefaultCurrency.getJSONArray("currency");
									for (int i = 0; i < mJsonArray.length(); i++) {
										JSONObject jsonObject = mJsonArray.getJSONObject(i);
										defaultCurrencies.add(new PolicyMatrixRes().new DefaultCurrency(jsonObject));
									}
									String terms;
									if (!mDefaultCurrency.isNull("term") && mDefaultCurrency.getString("term").trim().length() > 0) {
										terms = mDefaultCurrency.getString("term");
									} else {
										terms = "No terms and condition found!";
									}
									
									if (defaultCurrencies != null	&& defaultCurrencies.size() > 0) {
										showCurrencyDialog(defaultCurrencies,	terms);
									} else	{
										FunctionHelper.showToast("No Data Found!", context);
									}
								}

							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								if (pDialog != null) {
									pDialog.cancel();
								}
							}
						}
						@Override
						public void onLogOut(String result) {
						}
					}, instance);
			if (FunctionHelper.isNetworkOnline(context)) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					asyncServiceNew.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				} else {
					asyncServiceNew.execute(new String[0]);
				}
			} else {
				FunctionHelper.showToast("No internet Connection!", context);
				if (pDialog != null) {
					pDialog.cancel();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens a currency picker at 90% of the screen size, with the terms rendered as HTML. Choosing
	 * a currency stores its code, updates the label and flag, closes the dialog and requests the
	 * matrix again with call 1.
	 */
	private void showCurrencyDialog(ArrayList<PolicyMatrixRes.DefaultCurrency> defaultCurrencies, String terms) {
        final Dialog dialog =new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.currency_dialog);
        DisplayMetrics metrics = new DisplayMetrics();
		instance.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    	int height = metrics.heightPixels;
    	int wwidth  = metrics.widthPixels;
    	
    	WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
    	lp.copyFrom(dialog.getWindow().getAttributes());
    	// For example, a 1080 by 1920 screen gives a 972 by 1728 dialog.
    	lp.width = wwidth*90/100;
    	lp.height = height*90/100;
    	dialog.getWindow().setAttributes(lp);
		try {
			AdView mAdView = (AdView)dialog.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			mAdView.loadAd(adRequest);
      } catch (Exception e) {
    	   e.printStackTrace();
       } 
		TextView currencyTextViewId = (TextView)dialog.findViewById(R.id.currencyTextViewId);
		currencyTextViewId.setText(Html.fromHtml(terms));
		ListView listViewMainMenu = (ListView)dialog.findViewById(R.id.currencylist);
		CurrencyAdapter currencyadapter = new CurrencyAdapter(context,defaultCurrencies);
		listViewMainMenu.setAdapter(currencyadapter);
		listViewMainMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,final View view,	final int position, long id) {
				try {
					PolicyMatrixRes.DefaultCurrency mCurrency = (PolicyMatrixRes.DefaultCurrency) parent.getAdapter().getItem(position);
					selectedCurrency = mCurrency.getXCODE();
					try {
						btnCurrencyIdText.setText(selectedCurrency+" ( "+returnCurrencySymbol(selectedCurrency)+" )");
						DataBaseSource baseSource = new DataBaseSource(context);
						String iso = "";
						// A two-letter country is used as the ISO code directly, and a name longer
						// than three characters is looked up in the database. A three-letter
						// value, or a null from the lookup, leaves no flag.
						if (mCurrency.getCountry()!= null	&& mCurrency.getCountry().length() == 2) {
							iso = mCurrency.getCountry();
						}
						else if (mCurrency.getCountry() != null	&& mCurrency.getCountry().length() > 3) {
							iso = baseSource.getISOByCountry(mCurrency.getCountry());
						}
						if (iso == null || iso.length() == 0) {
							imageViewCurrency.setImageDrawable(null);
						}	else {
							Drawable drawable = FunctionHelper.getImage(iso,context);
							if (drawable != null) {
								imageViewCurrency.setImageDrawable(drawable);
							} else {
								imageViewCurrency.setImageDrawable(null);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The dialog closes before the new request, and any exception also closes it,
					// so the picker never stays open after a selection.
					dialog.dismiss();
					Thread.sleep(1000);
					call = 1;
					serviceCaller();
				} catch (Exception e) {
					dialog.dismiss();
				}
			}
		});
		LinearLayout closeDialog = (LinearLayout)dialog.findViewById(R.id.closeDialog);
		closeDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		}); 
        dialog.show();
	}
}
