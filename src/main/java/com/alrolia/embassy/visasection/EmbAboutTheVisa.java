/*
 * Shows the details of one visa type: a header with flag, embassy address and visa facts, a
 * five-tab body, a travel-advisory grid and a document list. On creation the fragment either draws
 * from the static cache or asks the server for the overview. A parsed overview is cached and
 * drawn, and two seconds later the default advisory types are requested and filtered against the
 * visa's own advisory. Both requests go through serviceCaller, with call choosing endpoint and
 * parameters in getData, while the document tab sends its own request built by getDataDocuments.
 * Tabs change by buttons or swipes, tracked in count and drawn by setBackground and setWebView,
 * and a preference-driven Timer can repeat the overview request.
 */
package com.alrolia.embassy.visasection;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.EmbVisaMatrixAdapter;
import com.alrolia.adapter.EmptyAdapter;
import com.alrolia.adapter.FeeInServiceEnquiryAdapter;
import com.alrolia.adapter.TravelAdviTypesAdapter;
import com.alrolia.adapter.ViewPagerAdapter;
import com.alrolia.dialog.LargeImageDialog;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListener;
import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.mainmenu.VisaEnquiryFrag;
import com.alrolia.model.AboutTheVisa;
import com.alrolia.model.EmbDetailsData;
import com.alrolia.model.TravelAdvisoryData;
import com.alrolia.model.TravelAdvisoryTypes;
import com.alrolia.model.VisaDocument;
import com.alrolia.service.AsyncService;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Fragment showing one visa type in five tabs: 1 overview, 2 qualifying, 3 applying, 4 fees, 5
 * documents. Tabs change by button or by swipe. Overview data is cached in the static hashMap,
 * keyed by the visa type id.
 */
public class EmbAboutTheVisa extends Fragment implements
		SwipeDetector.onSwipeEvent {

	private String arg;
	private List<NameValuePair> pairs;
	/**
	 * Read from GlobalData when the object is created and again in the constructor; outside visa
	 * enquiry, setHeaderInfo takes the country from it.
	 */
	EmbDetailsData embassyDetails = GlobalData.embassyDetails;
	/**
	 * Activity used for dialogs, preferences, the large image dialog and displayView; only the
	 * two-argument constructor sets it.
	 */
	private EmbVisaMainView instance;
	private Context context;
	private ViewPager viewPager;
	private TextView tVAboutVisaName, tVAboutVisaName1;
	private TextView textViewAvgTime1;
	private TextView textViewInterview1;
	private TextView textViewMatrixReq1;
	private TextView textViewInPerson1;
	private TextView textViewVisaClass1;
	private TextView textViewMyStatus1;
	private TextView textViewAgeRestricted1;
	private TextView textViewAverageCost1;
	private TextView textViewLastApplication1;
	private Button btnVisaOverview, btnVisaQualifying, btnVisaApplying,
			btnVisaFees, btnVisaDocuments;
	/**
	 * Shown while a document request is pending and hidden once its reply has been handled.
	 */
	private ProgressBar progressBar1;
	private TextView textViewembStreet;
	private ImageView imgVAboutVisaFlag;
	private ImageView imgVAboutVisaLogo;
	/**
	 * Shared by the fees and documents tabs; whichever adapter was attached last decides what it
	 * shows.
	 */
	private ListView feesListView;
	private boolean isInfoEmail;
	/**
	 * One-shot flag read by getData: it adds isInfoEmail=1 to the next overview request and clears
	 * itself, so later timer refreshes do not send it again.
	 */
	private boolean infoEmailPending;
	private GridView gridViewTravelAd;
	private TextView tVinForce;
	private String visaType;
	/**
	 * Shared by every instance and created lazily in the constructor. Once an entry for visaType
	 * exists, init draws from it and only asks for advisory types.
	 */
	public static HashMap<String, AboutTheVisa> hashMap;
	private TextView tVAboutVisaNote;
	/**
	 * Bound to the looper of the thread that constructs the fragment; timer runs post through it
	 * so requests and view updates leave the Timer thread.
	 */
	private final Handler handler = new Handler();
	/**
	 * Copied from VisaEnquiryFrag.pos in the constructor and passed on to setDetails.
	 */
	int pos = 0;
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Picks the request: 1 is the visa overview, 3 the default advisory types. getData reads it
	 * when building the request, and the response handler chooses a parser from the value it had
	 * when that request was built.
	 */
	private int call = 0;
	/**
	 * Current tab, 1 to 5; the buttons set it directly and each swipe moves it by one.
	 */
	private int count = 1;
	/**
	 * Overview being drawn: taken from hashMap on a cache hit, or replaced by a new object at the
	 * start of every JSONParser call.
	 */
	private AboutTheVisa aboutTheVisa = null;
	/**
	 * Refresh period in milliseconds, the preference value in seconds times 1000, used as the
	 * Timer period.
	 */
	private int _refreshTime = 0;
	/**
	 * Progress dialog shown from the constructor; serviceCaller and the parsers cancel or dismiss
	 * it when a reply is handled or the device is offline.
	 */
	private SweetAlertDialog pDialog;

	public EmbAboutTheVisa() {
	}

	/**
	 * Chooses where the visa type id comes from: the enquiry screen's selection when
	 * MainMenuView.isVisaEnq is set, otherwise EmbVisaType's. That id is the cache key and the
	 * visaType parameter of the overview request. The progress dialog is shown at once, and a
	 * failure to build or show it is only printed.
	 */
	public EmbAboutTheVisa(EmbVisaMainView instance, Context context) {
		if (hashMap == null) {
			hashMap = new HashMap<String, AboutTheVisa>();
		}
		this.instance = instance;
		this.context = context;
		if (MainMenuView.isVisaEnq) {
			visaType = VisaEnquiryFrag.visaType.getID();
			pos = VisaEnquiryFrag.pos;
		} else {
			visaType = EmbVisaType.visaType.getID();

		}
		pos = VisaEnquiryFrag.pos;
		embassyDetails = GlobalData.embassyDetails;
		try {
			pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads the refresh period in seconds from the default preferences; for example "30" gives
	 * 30000 ms. The values "0" and "1000" skip the timer and send one request with whatever call
	 * holds at that moment, while any other value starts the timer instead. A value that does not
	 * parse as an int throws before the check, so no request is sent.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(instance);
			String refreshTime = preferences.getString("refreshTime", "0");
			_refreshTime = Integer.parseInt(refreshTime) * 1000;

			if (!refreshTime.equalsIgnoreCase("0")
					&& !refreshTime.equalsIgnoreCase("1000")) {
				startTimer();
			} else {
				serviceCaller();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancelling the timer here keeps scheduled refreshes from running after the fragment is gone.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			System.err.println("---------------onDestroy------------------");
			stopTimerTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * init has to run first because it looks up the buttons these listeners attach to. Each button
	 * sets count as well, so a later swipe starts from the tab that was tapped.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		try {
			init(view);
		} catch (Exception e) {
			pDialog.dismiss();
		}

		// Tabs 1 to 3 reuse the one pager and only swap its adapter between notes, qualifying and
		// applying text.
		btnVisaOverview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				count = 1;
				setBackground(1, false);
				tVAboutVisaNote.setVisibility(View.GONE);
				ViewPagerAdapter adapter = new ViewPagerAdapter(context,
						aboutTheVisa.getVisaNotes());
				viewPager.setAdapter(adapter);
			}
		});

		btnVisaApplying.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				count = 3;
				setBackground(3, false);
				tVAboutVisaNote.setVisibility(View.GONE);
				ViewPagerAdapter adapter = new ViewPagerAdapter(context,
						aboutTheVisa.getApplying());
				viewPager.setAdapter(adapter);
			}
		});

		// Every tap sends a new document request; setBackground(5, false) keeps the progress bar
		// up until the reply is handled.
		btnVisaDocuments.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				count = 5;
				setBackground(5, false);
				try {
					serviceCallerDocuments();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Only switches views: setBackground(4) re-attaches the fee adapter, and the cost note
		// becomes visible with whatever text it already holds, unlike a swipe to tab 4, which also
		// rewrites it.
		btnVisaFees.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				count = 4;
				setBackground(4, false);
				tVAboutVisaNote.setVisibility(View.VISIBLE);
			}
		});

		btnVisaQualifying.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				count = 2;
				setBackground(2, false);
				tVAboutVisaNote.setVisibility(View.GONE);
				ViewPagerAdapter adapter = new ViewPagerAdapter(context,
						aboutTheVisa.getQualifying());
				viewPager.setAdapter(adapter);
			}
		});
	}

	/**
	 * Inflates without attaching to the container; views are looked up later in onViewCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.emb_aboutthevisa, container,
				false);
		return rootView;
	}

	/**
	 * Looks up every view, wires the header click handlers and then starts loading. The pager and
	 * the fee list both report swipes to this fragment, so a swipe on either one changes tab. On a
	 * cache hit the header and tabs are drawn at once and only the advisory request is sent; on a
	 * miss drawing waits for JSONParser.
	 */
	private void init(View rootView) {

		feesListView = (ListView) rootView.findViewById(R.id.feesListView);
		feesListView.setVisibility(View.GONE);
		feesListView.setOnTouchListener(new SwipeDetector(this, feesListView));
		progressBar1 = (ProgressBar) rootView.findViewById(R.id.progressBar1);
		tVAboutVisaName1 = (TextView) rootView
				.findViewById(R.id.tVAboutVisaName1);
		textViewAvgTime1 = (TextView) rootView
				.findViewById(R.id.textViewAvgTime1);
		textViewInterview1 = (TextView) rootView
				.findViewById(R.id.textViewInterview1);
		textViewMatrixReq1 = (TextView) rootView
				.findViewById(R.id.textViewMatrixReq1);
		// The required-documents count opens the visa matrix of this visa type.
		textViewMatrixReq1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				instance.displayView(22);
			}
		});
		textViewInPerson1 = (TextView) rootView
				.findViewById(R.id.textViewInPerson1);
		textViewVisaClass1 = (TextView) rootView
				.findViewById(R.id.textViewVisaClass1);
		textViewMyStatus1 = (TextView) rootView
				.findViewById(R.id.textViewMyStatus1);
		textViewAgeRestricted1 = (TextView) rootView
				.findViewById(R.id.textViewAgeRestricted1);
		textViewAverageCost1 = (TextView) rootView
				.findViewById(R.id.textViewAverageCost1);
		textViewLastApplication1 = (TextView) rootView
				.findViewById(R.id.textViewLastApplication1);
		textViewembStreet = (TextView) rootView
				.findViewById(R.id.textViewembStreet);
		tVinForce = (TextView) rootView.findViewById(R.id.tVinForce);

		TextView tVVisaTypeHeading = (TextView) rootView
				.findViewById(R.id.tVVisaTypeHeading);
		tVVisaTypeHeading.setText("Visa Details");

		viewPager = (ViewPager) rootView.findViewById(R.id.pager);
		viewPager.setOnTouchListener(new SwipeDetector(this, viewPager));
		imgVAboutVisaFlag = (ImageView) rootView
				.findViewById(R.id.imgVAboutVisaFlag);
		ImageView imgVAboutVisaPdf = (ImageView) rootView
				.findViewById(R.id.imgVAboutVisaPdf);
		imgVAboutVisaPdf.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirming the dialog sends a fresh overview request that carries the email
				// flag, after a one-second pause.
				if (!isInfoEmail) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							instance);
					dialog.setMessage("Email Me Visa Details");
					dialog.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									try {
										if (dialog != null) {
											dialog.dismiss();
										}
										// The flags are set before serviceCaller so getData adds
										// isInfoEmail=1 once. Nothing here resets isInfoEmail, so a later tap
										// only shows the toast.
										isInfoEmail = true;
										infoEmailPending = true;
										Thread.sleep(1000);
										call = 1;
										serviceCaller();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});

					dialog.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									try {
										dialog.dismiss();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});

					dialog.show();
				} else {
					FunctionHelper.showToast("Already Emailed!", context);
				}
			}
		});

		tVAboutVisaName = (TextView) rootView
				.findViewById(R.id.tVAboutVisaName);
		imgVAboutVisaLogo = (ImageView) rootView
				.findViewById(R.id.imgVAboutVisaLogo);
		imgVAboutVisaLogo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Prefers the cached sample image of this visa type, testing each step of the
				// chain for null or empty text; otherwise falls back to the embassy logo, and
				// toasts when neither exists.
				if (hashMap.containsKey(visaType)
						&& hashMap.get(visaType).getVisaInfo() != null
						&& hashMap.get(visaType).getVisaInfo().getSampleImg() != null
						&& !hashMap.get(visaType).getVisaInfo().getSampleImg().equalsIgnoreCase("")) {
					aboutTheVisa = hashMap.get(visaType);
					LargeImageDialog largeImageDialog = new LargeImageDialog(
							getActivity(), aboutTheVisa.getVisaInfo()
									.getSampleImg(), instance,
							R.style.DialogSlideAnim);
					largeImageDialog.show();
				} else if (GlobalData.embassyDetails != null
						&& GlobalData.embassyDetails.getEmbLogo() != null) {
					LargeImageDialog largeImageDialog = new LargeImageDialog(
							getActivity(),
							GlobalData.embassyDetails.getEmbLogo(), instance,
							R.style.DialogSlideAnim);
					largeImageDialog.show();
				} else {
					FunctionHelper.showToast("Not Available!", context);
				}
			}
		});
		btnVisaOverview = (Button) rootView.findViewById(R.id.btnVisaOverview);
		btnVisaQualifying = (Button) rootView
				.findViewById(R.id.btnVisaQualifying);
		btnVisaApplying = (Button) rootView.findViewById(R.id.btnVisaApplying);
		btnVisaFees = (Button) rootView.findViewById(R.id.btnVisaFees);
		btnVisaDocuments = (Button) rootView
				.findViewById(R.id.btnVisaDocuments);
		tVAboutVisaNote = (TextView) rootView
				.findViewById(R.id.tVAboutVisaNote);
		gridViewTravelAd = (GridView) rootView
				.findViewById(R.id.gridViewTravelAd);
		tVAboutVisaNote.setVisibility(View.GONE);
		try {
			// Tab 1 is highlighted before any data has arrived.
			setBackground(1, false);
			if (hashMap.containsKey(visaType)) {
				aboutTheVisa = hashMap.get(visaType);
				if (aboutTheVisa.getVisaInfo() != null) {
					setInfoView(aboutTheVisa.getVisaInfo());
				}
				if (aboutTheVisa.getEmbInfo() != null) {
					setHeaderInfo(aboutTheVisa.getEmbInfo());
				}
				setDetails(pos, aboutTheVisa);
				call = 3;
				serviceCaller();
			} else {
				call = 1;
				serviceCaller();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the flag from the enquiry ISO code or from the embassy's country, hiding it when no
	 * drawable is found; an empty or null code leaves the flag as it was. The address is built
	 * only when both street fields are non-null, from building, second street and city, with a
	 * comma after each of the first two that is non-empty. For example "Block 4", "High St" and
	 * "Town" give "Block 4,High St,Town", and an empty city leaves "Block 4,High St,".
	 */
	private void setHeaderInfo(AboutTheVisa.EmbInfo embInfo) {
		String cntry;
		if (MainMenuView.isVisaEnq) {
			cntry = VisaEnquiryFrag.iso;
		} else {
			cntry = embassyDetails.getEmbCountry();
		}

		if (cntry != null && cntry.length() > 0) {
			Drawable drawable = FunctionHelper.getImage(cntry,
					instance);
			if (drawable != null) {
				imgVAboutVisaFlag.setVisibility(View.VISIBLE);
				imgVAboutVisaFlag.setImageDrawable(drawable);
			} else {
				imgVAboutVisaFlag.setVisibility(View.INVISIBLE);
			}
		}
		if (embInfo != null) {
			String mEmbassyStreet = "";

			if (embInfo.getEmbStreet() != null && embInfo.getEmbStreet2() != null) {
				if (!embInfo.getEmbBulding().trim().equalsIgnoreCase("")) {
					mEmbassyStreet += embInfo.getEmbBulding().trim() + ",";
				}
				if (!embInfo.getEmbStreet2().trim().equalsIgnoreCase("")) {
					mEmbassyStreet += embInfo.getEmbStreet2().trim() + ",";
				}
				if (!embInfo.getEmbCity().trim().equalsIgnoreCase("")) {
					mEmbassyStreet += embInfo.getEmbCity().trim();
				}
			}
			textViewembStreet.setText(mEmbassyStreet);
			if (embInfo.getEmbName() != null) {
				tVAboutVisaName1.setText(embInfo.getEmbName());
			}
		}
	}

	/**
	 * Decodes a whole image byte array; BitmapFactory returns null when the bytes cannot be
	 * decoded as an image.
	 */
	private android.graphics.Bitmap toBitmap(byte[] img) {
		ByteArrayInputStream ios = new ByteArrayInputStream(img);
		return BitmapFactory.decodeStream(ios);
	}

	/**
	 * Rebuilds pairs and arg from scratch for the current call, and a null session id is sent as
	 * an empty string. For call 1 the embassy id comes from the first source available: the
	 * enquiry selection, which also adds the customer id, then EmbassyMainView.embId, then
	 * GlobalData.embId; when all are empty no embId is sent. Call 3 sends only the session id, and
	 * for any other value arg keeps the endpoint of the previous request.
	 */
	public void getData() {
		String session_id = "";

		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();

		}
		pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		// call 1 requests the visa overview, call 3 the default advisory types
		if (call == 1) {
			pairs.add(new BasicNameValuePair("visaType", visaType));
			arg = getResources().getString(R.string.visatypeoverview);

			if (infoEmailPending) {
				pairs.add(new BasicNameValuePair("isInfoEmail", String.valueOf(1)));
				infoEmailPending = false;
			}
			if (MainMenuView.isVisaEnq) {
				pairs.add(new BasicNameValuePair("embId",
						VisaEnquiryFrag.visaType.getEmbId()));
				pairs.add(new BasicNameValuePair("custId",
						GlobalData.loginData.getCustomerID()));

			} else if (EmbassyMainView.embId.length() > 0) {
				pairs.add(new BasicNameValuePair("embId", EmbassyMainView.embId));

			} else if (GlobalData.embId.length() > 0) {
				pairs.add(new BasicNameValuePair("embId", GlobalData.embId));
			}

			pairs.add(new BasicNameValuePair("width", GlobalData.width));
		} else if (call == 3) {
			arg = getResources().getString(R.string.getAllDefaultAdvisoryType);
		}
	}

	/**
	 * Builds the request with getData and runs AsyncService. Both endpoints answer through
	 * onVisatypeoverview, and the other listener methods are left empty. Replies that are not a
	 * JSON object are ignored. When offline, the dialog is cancelled and a toast shown instead of
	 * sending anything.
	 */
	@SuppressLint("NewApi")
	void serviceCaller() throws Exception {
		try {
			getData();
			final int requestCall = call;
			AsyncService asyncService = new AsyncService("", this, arg, pairs,
					new ServicesListener() {

						@Override
						public void onGetvisatypes(String result) {
						}

						@Override
						public void onVisatypeoverview(String result) {
							JSONObject js;

							try {
								String responsestring = result;

								if (new JSONTokener(responsestring)
										.nextValue() instanceof JSONObject) {

									js = new JSONObject(responsestring);
									// The advisory request is chained only after an overview has
									// been parsed, because JSONParserAdvisory filters against the
									// travel advisory list just stored in aboutTheVisa; the
									// two-second pause comes before it.
									if (requestCall == 1) {
										JSONParser(js);
										Thread.sleep(2000);
										call = 3;
										serviceCaller();

									} else if (requestCall == 3) {
										JSONParserAdvisory(js);
									}
									// Cancelled after either parser, which for an overview reply
									// is right after the advisory request has been sent.
									if (pDialog != null) {
										pDialog.cancel();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								pDialog.cancel();
							}
						}

						@Override
						public void OnImageLoad(Drawable drawable) {

						}

						@Override
						public void onEmbDetails(String result) {

						}

						@Override
						public void onLogin(String result) {

						}

						@Override
						public void onEmbNewsEvents(String result) {

						}

						@Override
						public void onEmbFinder(String result) {

						}

						@Override
						public void onEmbHolidays(String result) {

						}

						@Override
						public void onVacancyAnnouncement(String result) {

						}

						@Override
						public void onJobEligibility(String result) {

						}

						@Override
						public void onEmbJobFunction(String result) {

						}

						@Override
						public void onEmbJobConfirmation(String result) {

						}

						@Override
						public void onEmbGetDepartment(String result) {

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
						public void onEmbOpportunities(String result) {

						}

						@Override
						public void onGetvisaImmigrant(String result) {

						}

						@Override
						public void onGetTravelPurpose(String result) {

						}

						@Override
						public void onGetVisaMatrixForVisaType(String result) {

						}

						@Override
						public void onEmbAmbassador(String result) {

						}
					}, instance);

			if (FunctionHelper.isNetworkOnline(context)) {
				// From API 11 the task runs on the shared thread pool, so it does not queue behind
				// other AsyncTasks; older versions fall back to execute.
				if (Build.VERSION.SDK_INT >= 11)
					asyncService.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
				else
					asyncService.execute(new String[] {});
			} else {
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!", context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles the overview reply by its status field. Status 1 with "visas" is parsed by Gson,
	 * cached under visaType and drawn, and status 1 without it toasts the server's "msg" or the
	 * no-data text. Status 0 toasts "error", or an empty string when it is absent; any other
	 * status goes to FunctionHelper.appUniqueTask with "msg". A reply without status shows the
	 * generic error text.
	 */
	private void JSONParser(JSONObject js) {

		try {
			// Reset before parsing, so after an empty or failed reply the tabs read from this
			// empty object rather than from the overview shown before.
			aboutTheVisa = new AboutTheVisa();
			Gson gc = new Gson();

			if (!js.isNull("status")) {
				int status = js.getInt("status");
				if (status == 1) {

					// The test searches the whole serialized reply, so "visas" anywhere in the
					// text selects this branch; getJSONObject throws if it is not an object, and
					// the catch dismisses the dialog.
					if (js.toString().contains("visas")) {
						aboutTheVisa = gc.fromJson(
								js.getJSONObject("visas").toString(),
								AboutTheVisa.class);
						// Cached before drawing, so reopening the same visa type draws from the
						// cache.
						hashMap.put(visaType, aboutTheVisa);
						if (aboutTheVisa.getEmbInfo() != null) {
							setHeaderInfo(aboutTheVisa.getEmbInfo());
						}
						if (aboutTheVisa.getVisaInfo() != null) {
							setInfoView(aboutTheVisa.getVisaInfo());
						}

						// Tab 1 is redrawn as selected while count keeps its old value.
						setBackground(1, false);
						setDetails(pos, aboutTheVisa);
					} else if (js.toString().contains("msg")) {
						FunctionHelper.showToast(js.getString("msg"), instance);
					} else {
						FunctionHelper.showToast(
								getResources().getString(R.string.noData),
								instance);
					}
				} else if (status == 0) {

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
					FunctionHelper.appUniqueTask(instance, status, msg);
				}

			} else {
				FunctionHelper.showToast(
						getResources().getString(R.string.errorMsg), instance);
			}
		} catch (Exception e) {
			pDialog.dismiss();
			e.printStackTrace();
		}
	}

	/**
	 * Fills the fact rows, and each missing value shows as empty text. Yes/no fields read "0" as
	 * No and any other value as Yes. Processing time gets "Days" appended with no space, so "5"
	 * shows "5Days". A status of "Required" in any case turns its text red, and a last update of
	 * "false" shows No.
	 */
	private void setInfoView(AboutTheVisa.VisaInfo visaInfo) {
		if (visaInfo.getProcTime() != null) {
			textViewAvgTime1
					.setText(visaInfo.getProcTime() + "Days");
		} else {
			textViewAvgTime1.setText("");
		}
		if (visaInfo.getAppointment() != null) {
			if (visaInfo.getAppointment().equalsIgnoreCase("0")) {
				textViewInterview1.setText("No");
			} else {
				textViewInterview1.setText("Yes");
			}
		} else {
			textViewInterview1.setText("");
		}
		if (visaInfo.getMatrixReq() != null) {
			textViewMatrixReq1.setText(visaInfo.getMatrixReq());
		} else {
			textViewMatrixReq1.setText("");
		}
		if (visaInfo.getInPerson() != null) {
			if (visaInfo.getInPerson().equalsIgnoreCase("0")) {
				textViewInPerson1.setText("No");
			} else {
				textViewInPerson1.setText("Yes");
			}
		} else {
			textViewInPerson1.setText("");
		}
		if (visaInfo.getGroupName() != null) {
			textViewVisaClass1.setText(visaInfo.getGroupName());
		} else {
			textViewVisaClass1.setText("");
		}
		if (visaInfo.getMyStatus() != null) {
			if (visaInfo.getMyStatus().equalsIgnoreCase("Required")) {
				textViewMyStatus1.setTextColor(Color.RED);
			}

			textViewMyStatus1.setText(visaInfo.getMyStatus());
		} else {
			textViewMyStatus1.setText("");
		}
		if (visaInfo.getIsAgeRestricted() != null) {
			if (visaInfo.getIsAgeRestricted().equalsIgnoreCase("0")) {
				textViewAgeRestricted1.setText("No");
			} else {
				textViewAgeRestricted1.setText("Yes");
			}
		} else {
			textViewAgeRestricted1.setText("");
		}
		try {
			if (visaInfo.getVisaCost() != null
					&& visaInfo.getCurrency() != null) {
				// For example, "12.3456" and "USD" show "12.35 USD", and "10" shows "10.0 USD". A
				// cost that does not parse as a number throws and falls back to the raw text.
				textViewAverageCost1.setText(roundTwoDecimals(Double
						.parseDouble(visaInfo.getVisaCost())) + " "+visaInfo.getCurrency());
			} else {
				textViewAverageCost1.setText("");
			}
		} catch (Exception e) {
			e.printStackTrace();
			textViewAverageCost1.setText(visaInfo.getVisaCost() + " "+visaInfo.getCurrency());
		}
		if (visaInfo.getLastUpdate() != null) {
			if (!visaInfo.getLastUpdate().equalsIgnoreCase("false")) {
				textViewLastApplication1.setText(visaInfo.getLastUpdate());
			} else {
				textViewLastApplication1.setText("No");
			}
		} else {
			textViewLastApplication1.setText("");
		}

		// With a sample image, it is loaded straight into the logo view. Without one, the embassy
		// details are fetched in the background and the embassy logo is shown when that finishes.
		if (visaInfo.getSampleImg() != null && !visaInfo.getSampleImg().equalsIgnoreCase("")) {
			ProgressBar bar = new ProgressBar(context);
			ImageLoader imageLoader = new ImageLoader(context);
			imageLoader.intializeProgressBar(bar);
			imageLoader.DisplayImage(visaInfo.getSampleImg(),
					imgVAboutVisaLogo);
		} else {
			try {
				if (Build.VERSION.SDK_INT >= 11)
					new AskTaskGetEMbDetails().executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
				else
					new AskTaskGetEMbDetails().execute(new Void[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * doInBackground runs FunctionHelper's request off the main thread and only prints failures.
	 * onPostExecute then runs on the main thread and loads GlobalData.embassyDetails' logo into
	 * the visa logo view through ImageLoaderFull.
	 */
	class AskTaskGetEMbDetails extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			FunctionHelper functionHelper;
			try {
				functionHelper = new FunctionHelper(instance);
				functionHelper.serviceCaller();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				ImageLoaderFull full = new ImageLoaderFull(context);
				full.intializeProgressBar(new ProgressBar(context));
				full.DisplayImage(
						GlobalData.embassyDetails.getEmbLogo(), imgVAboutVisaLogo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Parses the default advisory types and keeps those whose id equals, as an int, the id of the
	 * first entry in aboutTheVisa's travel advisory list. For example, with the visa's first
	 * advisory id "3" and defaults 1, 3 and 5, only type 3 is shown. A missing status counts as 0.
	 * Status 0 toasts "error" or the no-data text, status 2 goes to appUniqueTask, and other
	 * statuses are ignored. A parsing error such as a non-numeric id is printed and leaves the
	 * grid as it was.
	 */
	private void JSONParserAdvisory(JSONObject js) {
		Gson gc = new Gson();
		String status = "0";
		TravelAdvisoryData advisoryData = new TravelAdvisoryData();
		ArrayList<TravelAdvisoryTypes> advisoryTypes = new ArrayList<TravelAdvisoryTypes>();
		try {
			advisoryData = gc.fromJson(js.toString(), TravelAdvisoryData.class);
			if (advisoryData.getStatus() != null) {
				status = advisoryData.getStatus();
			}

			if (Integer.parseInt(status) == 1) {
				if (advisoryData.getAdvisory() != null
						&& advisoryData.getAdvisory().size() > 0) {

					for (TravelAdvisoryTypes travelAdvisoryTypes : advisoryData
							.getAdvisory()) {
						// only the first advisory of the visa is compared
						Iterator<TravelAdvisoryTypes> iterator = aboutTheVisa
								.getTravelAdvisory().iterator();
						// When the visa has no advisories, nothing is added, and the grid and its
						// label are hidden below.
						if (iterator.hasNext()) {
							TravelAdvisoryTypes firstVisaAdvisory = iterator
									.next();
							if (Integer.parseInt(travelAdvisoryTypes.getAdvisoryType_id()) == Integer.parseInt(firstVisaAdvisory.getAdvisoryType_id())) {
								advisoryTypes.add(travelAdvisoryTypes);
							}
						}
					}
				}

				// The grid and its in-force label appear only when at least one type matched.
				if (advisoryTypes.size() > 0) {
					gridViewTravelAd.setVisibility(View.VISIBLE);
					tVinForce.setVisibility(View.VISIBLE);
					TravelAdviTypesAdapter advisoryAdapter = new TravelAdviTypesAdapter(
							context, 0, advisoryTypes);
					gridViewTravelAd.setAdapter(advisoryAdapter);
				} else {
					gridViewTravelAd.setVisibility(View.GONE);
					tVinForce.setVisibility(View.GONE);
				}
			} else if (Integer.parseInt(status) == 0) {
				String msg = getResources().getString(R.string.noData);
				if (!js.isNull("error")) {
					msg = js.getString("error");
				}
				FunctionHelper.showToast(msg, context);

			} else if (Integer.parseInt(status) == 2) {
				String msg = getResources().getString(R.string.errorMsg);
				if (!js.isNull("msg")) {
					msg = js.getString("msg");
				}
				FunctionHelper.appUniqueTask(instance,
						Integer.parseInt(status), msg);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Attaches the notes to the pager and the fee adapter to the shared list, then sets the title
	 * from GlobalData.visaTypes when it is present.
	 */
	private void setDetails(int pos, AboutTheVisa aboutTheVisa) {
		ViewPagerAdapter adapter = new ViewPagerAdapter(context,
				aboutTheVisa.getVisaNotes());
		viewPager.setAdapter(adapter);

		FeeInServiceEnquiryAdapter feeInServiceEnquiryAdapter = new FeeInServiceEnquiryAdapter(
				context, aboutTheVisa.getFeeInServices());
		// The document tab later replaces this adapter with the visa matrix on the same list.
		feesListView.setAdapter(feeInServiceEnquiryAdapter);

		if (GlobalData.visaTypes != null) {
			tVAboutVisaName.setText(GlobalData.visaTypes.getVisaType());
		}
	}

	/**
	 * Highlights the chosen tab button with a pale background and green text and sets the others
	 * transparent with white text. It also picks the content view: tabs 1 to 3 show the pager, tab
	 * 4 the fee list, and tab 5 the progress bar or the list depending on loaded. Positions
	 * outside 1 to 5 change nothing, and loaded matters only for tab 5.
	 */
	private void setBackground(int position, boolean loaded) {
		switch (position) {
		case 1:
			viewPager.setVisibility(View.VISIBLE);
			feesListView.setVisibility(View.GONE);
			btnVisaApplying.setBackgroundColor(Color.TRANSPARENT);
			btnVisaDocuments.setBackgroundColor(Color.TRANSPARENT);
			btnVisaFees.setBackgroundColor(Color.TRANSPARENT);
			btnVisaOverview.setBackgroundColor(Color.parseColor("#F4F5C0"));
			btnVisaQualifying.setBackgroundColor(Color.TRANSPARENT);
			btnVisaOverview.setTextColor(Color.parseColor("#236700"));
			btnVisaApplying.setTextColor(Color.WHITE);
			btnVisaDocuments.setTextColor(Color.WHITE);
			btnVisaFees.setTextColor(Color.WHITE);
			btnVisaQualifying.setTextColor(Color.WHITE);
			break;

		case 2:
			viewPager.setVisibility(View.VISIBLE);
			feesListView.setVisibility(View.GONE);
			btnVisaApplying.setBackgroundColor(Color.TRANSPARENT);
			btnVisaDocuments.setBackgroundColor(Color.TRANSPARENT);
			btnVisaFees.setBackgroundColor(Color.TRANSPARENT);
			btnVisaOverview.setBackgroundColor(Color.TRANSPARENT);
			btnVisaQualifying.setBackgroundColor(Color.parseColor("#F4F5C0"));
			btnVisaOverview.setTextColor(Color.WHITE);
			btnVisaApplying.setTextColor(Color.WHITE);
			btnVisaDocuments.setTextColor(Color.WHITE);
			btnVisaFees.setTextColor(Color.WHITE);
			btnVisaQualifying.setTextColor(Color.parseColor("#236700"));
			break;

		case 3:
			viewPager.setVisibility(View.VISIBLE);
			feesListView.setVisibility(View.GONE);
			btnVisaApplying.setBackgroundColor(Color.parseColor("#F4F5C0"));
			btnVisaDocuments.setBackgroundColor(Color.TRANSPARENT);
			btnVisaFees.setBackgroundColor(Color.TRANSPARENT);
			btnVisaOverview.setBackgroundColor(Color.TRANSPARENT);
			btnVisaQualifying.setBackgroundColor(Color.TRANSPARENT);
			btnVisaOverview.setTextColor(Color.WHITE);
			btnVisaApplying.setTextColor(Color.parseColor("#236700"));
			btnVisaDocuments.setTextColor(Color.WHITE);
			btnVisaFees.setTextColor(Color.WHITE);
			btnVisaQualifying.setTextColor(Color.WHITE);
			break;

		case 4:
			viewPager.setVisibility(View.GONE);
			feesListView.setVisibility(View.VISIBLE);
			// Re-attaching the fee adapter replaces any document adapter left by tab 5, since both
			// tabs use feesListView; setDetails also resets the pager to the notes.
			setDetails(pos, aboutTheVisa);
			btnVisaApplying.setBackgroundColor(Color.TRANSPARENT);
			btnVisaDocuments.setBackgroundColor(Color.TRANSPARENT);
			btnVisaFees.setBackgroundColor(Color.parseColor("#F4F5C0"));
			btnVisaOverview.setBackgroundColor(Color.TRANSPARENT);
			btnVisaQualifying.setBackgroundColor(Color.TRANSPARENT);
			btnVisaOverview.setTextColor(Color.WHITE);
			btnVisaApplying.setTextColor(Color.WHITE);
			btnVisaDocuments.setTextColor(Color.WHITE);
			btnVisaFees.setTextColor(Color.parseColor("#236700"));
			btnVisaQualifying.setTextColor(Color.WHITE);
			break;

		case 5:
			tVAboutVisaNote.setVisibility(View.GONE);
			// False while the document request is pending; JSONParserDocuments passes true once
			// documents have arrived.
			if (loaded) {
				progressBar1.setVisibility(View.GONE);
				viewPager.setVisibility(View.GONE);
				feesListView.setVisibility(View.VISIBLE);
			} else {
				progressBar1.setVisibility(View.VISIBLE);
				viewPager.setVisibility(View.GONE);
				feesListView.setVisibility(View.GONE);
			}
			btnVisaApplying.setBackgroundColor(Color.TRANSPARENT);
			btnVisaDocuments.setBackgroundColor(Color.parseColor("#F4F5C0"));
			btnVisaFees.setBackgroundColor(Color.TRANSPARENT);
			btnVisaOverview.setBackgroundColor(Color.TRANSPARENT);
			btnVisaQualifying.setBackgroundColor(Color.TRANSPARENT);
			btnVisaOverview.setTextColor(Color.WHITE);
			btnVisaApplying.setTextColor(Color.WHITE);
			btnVisaDocuments.setTextColor(Color.parseColor("#236700"));
			btnVisaFees.setTextColor(Color.WHITE);
			btnVisaQualifying.setTextColor(Color.WHITE);
			break;
		default:
			break;
		}
	}

	/**
	 * Moves count by one for each swipe: right-to-left and top-to-bottom go back, left-to-right
	 * goes forward, and other swipe types keep the tab. The range check runs before the move.
	 * Starting at 5, a left-to-right swipe makes 6 and setWebView(6) draws nothing. The next swipe
	 * finds 6, resets count to 1 and toasts without redrawing.
	 */
	@Override
	public void SwipeEventDetected(View v, int SwipeType) {
		if (count < 1 || count > 5) {
			count = 1;
			FunctionHelper.showToast("No more data!", context);
		} else {
			switch (SwipeType) {
			case SwipeDetector.RIGHT_TO_LEFT:
				try {
					--count;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case SwipeDetector.LEFT_TO_RIGHT:
				++count;
				break;

			case SwipeDetector.TOP_TO_BOTTOM:
				--count;
				break;

			default:
				break;
			}
			setWebView(count);
		}
	}

	/**
	 * Requests the visa matrix for the current visa type with parameters from getDataDocuments and
	 * shows the progress bar first. The reply arrives through onVisatypeoverview, as in
	 * serviceCaller. The finally block hides the bar and shows the list whether or not the reply
	 * parsed. This request neither uses call nor touches the progress dialog.
	 */
	@SuppressLint("NewApi")
	void serviceCallerDocuments() throws Exception {
		try {
			progressBar1.setVisibility(View.VISIBLE);
			AsyncService asyncService = new AsyncService("", this,
					getResources().getString(R.string.getVisaMatrixForVisaType),
					getDataDocuments(), new ServicesListener() {
						@Override
						public void onVisatypeoverview(String result) {
							JSONObject js;
							try {
								String responsestring = result;
								try {
									// Replies that are not a JSON object skip parsing, and the
									// finally still reveals the list.
									if (new JSONTokener(responsestring)
											.nextValue() instanceof JSONObject) {

										js = new JSONObject(responsestring);
										JSONParserDocuments(js);

										progressBar1.setVisibility(View.GONE);
										feesListView.setVisibility(View.VISIBLE);

									}
								} catch (Exception e) {
									e.printStackTrace();
									progressBar1.setVisibility(View.GONE);
									feesListView.setVisibility(View.VISIBLE);
								}
							} finally {
								progressBar1.setVisibility(View.GONE);
								feesListView.setVisibility(View.VISIBLE);
							}
						}

						@Override
						public void onGetvisatypes(String result) {
						}

						@Override
						public void onGetVisaMatrixForVisaType(String result) {

						}

						@Override
						public void OnImageLoad(Drawable drawable) {
						}

						@Override
						public void onEmbDetails(String result) {
						}

						@Override
						public void onLogin(String result) {
						}

						@Override
						public void onEmbNewsEvents(String result) {
						}

						@Override
						public void onEmbFinder(String result) {
						}

						@Override
						public void onEmbHolidays(String result) {
						}

						@Override
						public void onVacancyAnnouncement(String result) {
						}

						@Override
						public void onJobEligibility(String result) {
						}

						@Override
						public void onEmbJobFunction(String result) {
						}

						@Override
						public void onEmbJobConfirmation(String result) {
						}

						@Override
						public void onEmbGetDepartment(String result) {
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
						public void onEmbOpportunities(String result) {
						}

						@Override
						public void onGetvisaImmigrant(String result) {
						}

						@Override
						public void onGetTravelPurpose(String result) {
						}

						@Override
						public void onEmbAmbassador(String result) {

						}
					}, instance);
			if (FunctionHelper.isNetworkOnline(context)) {
				if (Build.VERSION.SDK_INT >= 11)
					asyncService.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
				else
					asyncService.execute(new String[] {});
			} else {
				FunctionHelper.showToast("No internet Connection!", context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds parameters from the current selection each time rather than from the visaType field.
	 * With isVisaEnq set it uses the enquiry screen's type and embassy, otherwise EmbVisaType's
	 * type and EmbassyMainView.embId. The customer id is always sent, and a null session id
	 * becomes an empty string.
	 */
	private ArrayList<NameValuePair> getDataDocuments() {
		String session_id = "";
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		ArrayList<NameValuePair> pairsL = new ArrayList<NameValuePair>();
		pairsL.add(new BasicNameValuePair("session_id", session_id));

		if (MainMenuView.isVisaEnq) {
			pairsL.add(new BasicNameValuePair("visaType",
					VisaEnquiryFrag.visaType.getID()));
		} else {
			pairsL.add(new BasicNameValuePair("visaType",
					EmbVisaType.visaType.getID()));
		}
		if (MainMenuView.isVisaEnq) {
			pairsL.add(new BasicNameValuePair("embId",
					VisaEnquiryFrag.visaType.getEmbId()));
		} else {
			pairsL.add(new BasicNameValuePair("embId", EmbassyMainView.embId));
		}
		pairsL.add(new BasicNameValuePair("custId",
				GlobalData.loginData.getCustomerID()));

		return pairsL;
	}

	/**
	 * Turns each object in the visaMatrix array into a VisaDocument with Gson. With at least one
	 * document, the tab is marked loaded and the shared list gets the matrix adapter. An empty
	 * result only toasts no-data and keeps the current adapter. Status 0 clears the divider and
	 * shows "error" both in an EmptyAdapter and in a toast. Any other status shows "msg" in an
	 * EmptyAdapter and passes it to appUniqueTask. A non-numeric status throws and is only
	 * printed.
	 */
	private void JSONParserDocuments(JSONObject js) {

		try {
			ArrayList<VisaDocument> visaDocuments = new ArrayList<VisaDocument>();
			Gson gc = new Gson();

			if (!js.isNull("status")) {
				String status = js.getString("status");
				if (Integer.parseInt(status) == 1) {

					if (js.toString().contains("visaMatrix")) {
						JSONArray stateArray = js.getJSONArray("visaMatrix");
						for (int i = 0; i < stateArray.length(); i++) {
							JSONObject region = stateArray.getJSONObject(i);
							visaDocuments.add(gc.fromJson(region.toString(),
									VisaDocument.class));
						}
					}
					if (visaDocuments.size() > 0) {
						setBackground(5, true);
						EmbVisaMatrixAdapter matrixAdapter = new EmbVisaMatrixAdapter(
								context, 0, visaDocuments, instance);
						feesListView.setAdapter(matrixAdapter);
					} else {
						FunctionHelper.showToast(context.getResources()
								.getString(R.string.noData), context);
					}
				} else if (Integer.parseInt(status) == 0) {
					feesListView.setDivider(null);
					String msg = "";
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}
					FunctionHelper.showToast(msg, instance);
					feesListView.setAdapter(new EmptyAdapter(instance, msg));
				} else {
					feesListView.setDivider(null);
					String msg = "";
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}
					feesListView.setAdapter(new EmptyAdapter(instance, msg));
					FunctionHelper.appUniqueTask(instance,
							Integer.parseInt(status), msg);
				}
			} else {
				FunctionHelper.showToast(
						getResources().getString(R.string.errorMsg), context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the tab reached by a swipe, and cases 1 to 3 match the buttons. Case 4 also writes the
	 * cost note as currency then cost, trimmed: "USD" and "50" give "USD 50", and a missing
	 * currency gives "50". Case 5 starts a fresh document request. Other positions draw nothing.
	 */
	private void setWebView(int position) {
		switch (position) {
		case 1:
			setBackground(1, false);
			tVAboutVisaNote.setVisibility(View.GONE);
			ViewPagerAdapter adapter = new ViewPagerAdapter(context,
					aboutTheVisa.getVisaNotes());
			viewPager.setAdapter(adapter);
			break;

		case 2:
			setBackground(2, false);
			tVAboutVisaNote.setVisibility(View.GONE);
			ViewPagerAdapter qualifyingAdapter = new ViewPagerAdapter(context,
					aboutTheVisa.getQualifying());
			viewPager.setAdapter(qualifyingAdapter);
			break;

		case 3:
			setBackground(3, false);
			tVAboutVisaNote.setVisibility(View.GONE);
			ViewPagerAdapter applyingAdapter = new ViewPagerAdapter(context,
					aboutTheVisa.getApplying());
			viewPager.setAdapter(applyingAdapter);
			break;
		case 4:
			setBackground(4, false);
			tVAboutVisaNote.setVisibility(View.VISIBLE);

			String VisaCost = "";
			if (MainMenuView.isVisaEnq) {
				if (VisaEnquiryFrag.visaType.getCurrency() != null) {
					VisaCost = VisaEnquiryFrag.visaType.getCurrency();
				}
				if (VisaEnquiryFrag.visaType.getVisaCost() != null) {
					VisaCost = VisaCost + " "+VisaEnquiryFrag.visaType.getVisaCost();
				}
				tVAboutVisaNote.setText(VisaCost.trim());
			} else {

				if (EmbVisaType.visaType.getCurrency() != null) {
					VisaCost = EmbVisaType.visaType.getCurrency();
				}

				if (EmbVisaType.visaType.getVisaCost() != null) {
					VisaCost = VisaCost + " "+EmbVisaType.visaType.getVisaCost();
				}
				tVAboutVisaNote.setText(VisaCost.trim());
			}
			break;

		case 5:
			try {
				setBackground(5, false);
				serviceCallerDocuments();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		}
	}

	/**
	 * US symbols keep the decimal separator a dot, so Double.valueOf can parse the formatted text
	 * under any device locale. DecimalFormat rounds half-even by default, so 0.125 gives 0.12.
	 */
	double roundTwoDecimals(double d) {
		DecimalFormat twoDForm = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
		return Double.valueOf(twoDForm.format(d));
	}

	/**
	 * Replaces any running timer, so repeated onResume calls keep a single schedule. The first
	 * refresh runs one minute after start and then about every _refreshTime ms; a preference of
	 * "30" refreshes near 60, 90 and 120 seconds.
	 */
	public void startTimer() {
		stopTimerTask();
		timer = new Timer();
		initializeTimerTask();
		timer.schedule(timerTask, 1 * 60 * 1000, _refreshTime);
	}

	/**
	 * Timer.cancel drops scheduled runs, though a run already executing finishes. A cancelled
	 * Timer cannot be scheduled again, which is why startTimer always builds a new one.
	 */
	public void stopTimerTask() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Each run posts to handler so that serviceCaller, which touches views and the dialog, runs on
	 * the handler's thread rather than on the Timer thread. Setting call to 1 makes every refresh
	 * reload the overview, which then chains the advisory request.
	 */
	public void initializeTimerTask() {

		timerTask = new TimerTask() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {

						try {
							call = 1;
							serviceCaller();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		};
	}

}
