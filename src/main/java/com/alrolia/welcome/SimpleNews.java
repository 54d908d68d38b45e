/*
 * Fragment that shows one news item inside Welcome. With type flag "2" it renders HTML already
 * passed in through WelcomeMessageData and makes no request. Otherwise it picks the simple,
 * warning or new-release panel from WelcomeMenu.newsType and fetches the item by id through
 * AsyncServiceNew. JSONParser then fills either the web view or the release heading and feature
 * list. The close and decline buttons call the host's onBackPressed, so Welcome decides which
 * screen comes next.
 */
package com.alrolia.welcome;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.NewReleaseFeturesAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.model.NewsByIdData;
import com.alrolia.model.WelcomeMessageData;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SimpleNews extends Fragment {

	private WebView webVSimpleNews;
	private LinearLayout lLaySimplNews, lLayWarningNews, lLayNewReleaseNews;

	private TextView tvNewReleaseHeading, tvNewReleaseNote;

	private Welcome instance;
	private ExpandableListView exLVNewReleaseFetures;

	private String typeOfNewsFlag;
	private String alroliaNewsId = "";

	private WelcomeMessageData messageData;
	private int lastExpandedGroupPosition = 0;

	/**
	 * Used when the system re-creates the screen: onViewCreated takes the host from the activity,
	 * and Welcome, starting again, then replaces this screen with its own.
	 */
	public SimpleNews() {
	}

	/**
	 * instance must be non-null, since it is dereferenced when there is no login data and used by
	 * every button handler.
	 */
	public SimpleNews(Welcome instance,String typeOfNewsFlag,WelcomeMessageData messageData) {
		this.instance = instance;
	
			
		// Finishing the host does not stop construction; the remaining fields are still set.
		if(GlobalData.loginData==null){
			instance.finish();
		}
	
		
		
		// Copied once, so later changes to WelcomeMenu.alroliaNewsId do not reach this fragment.
		this.alroliaNewsId = WelcomeMenu.alroliaNewsId;
		if(messageData!=null)
		{
			this.messageData=messageData;
		}

		// The flag is never null after this, so the close handler can call equalsIgnoreCase
		// without a check. A re-created fragment has a null flag, but Welcome replaces it first.
		if(typeOfNewsFlag!=null)
		{
			this.typeOfNewsFlag = typeOfNewsFlag;
		}else {
			this.typeOfNewsFlag ="";
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container.
		View rootView = inflater.inflate(R.layout.simplenews_frag, container,
				false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Only a fragment re-created through the no-argument constructor reaches this, and the
		// cast assumes the host is Welcome.
		if (instance == null) {
			instance = (Welcome) getActivity();
		}
		init(view);
	}

	private void init(final View rootView) {
		Button btnSimpleNewsClose = (Button) rootView
				.findViewById(R.id.btnSimpleNewsClose);
		Button btnNoThanks = (Button) rootView.findViewById(R.id.btnNoThanks);
		Button btnUpgrade = (Button) rootView.findViewById(R.id.btnUpgrade);



		// The upgrade button and the outage button only show a toast.
		btnUpgrade.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FunctionHelper.showToast("Coming Soon", instance);

			}
		});

		btnNoThanks.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				instance.onBackPressed();

			}
		});

		Button btnAffectedByOutage = (Button) rootView
				.findViewById(R.id.btnAffectedByOutage);
		Button btnWarningNewsClose = (Button) rootView
				.findViewById(R.id.btnWarningNewsClose);

		btnSimpleNewsClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// With flag "2" this fragment is Welcome's start screen, and a back press there
				// would close the activity. Instead it opens MainMenuView and then finishes
				// Welcome.
				if(typeOfNewsFlag.equalsIgnoreCase("2")) {
					Intent intent = new Intent(instance, MainMenuView.class);
					startActivity(intent);
					instance.finish();
				}else{
					instance.onBackPressed();
				}

			}
		});

		btnAffectedByOutage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				FunctionHelper.showToast("Coming Soon", instance);

			}
		});

		btnWarningNewsClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				instance.onBackPressed();

			}
		});
		webVSimpleNews = (WebView) rootView.findViewById(R.id.webVSimpleNews);
		lLaySimplNews = (LinearLayout) rootView.findViewById(R.id.lLaySimplNews);
		lLayWarningNews = (LinearLayout) rootView
				.findViewById(R.id.lLayWarningNews);
		lLayNewReleaseNews = (LinearLayout) rootView
				.findViewById(R.id.lLayNewReleaseNews);
		tvNewReleaseHeading = (TextView) rootView
				.findViewById(R.id.tvNewReleaseHeading);
		tvNewReleaseNote = (TextView) rootView
				.findViewById(R.id.tvNewReleaseNote);

		exLVNewReleaseFetures = (ExpandableListView) rootView
				.findViewById(R.id.exLVNewReleaseFetures);

		// Zoom controls are enabled so that wide news HTML can be enlarged within the
		// single-column layout.
		WebSettings zoomenable = webVSimpleNews.getSettings();
		zoomenable.setBuiltInZoomControls(true);
		zoomenable.setDisplayZoomControls(true);

		webVSimpleNews.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webVSimpleNews
				.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		// For flag "2" the content comes only from the WelcomeMessageData passed to the
		// constructor.
		if (typeOfNewsFlag!=null && typeOfNewsFlag.equalsIgnoreCase("2")) {
			lLaySimplNews.setVisibility(View.VISIBLE);
			lLayWarningNews.setVisibility(View.GONE);
			lLayNewReleaseNews.setVisibility(View.GONE);


			if (typeOfNewsFlag!=null) {

				if (messageData != null && messageData.getText() != null) {
					String html = messageData.getText();
					try {
						// The pattern has no regex metacharacters, so it is removed literally:
						// style="font-size:14px" becomes style="14px". That is no longer a
						// property declaration, so the WebView's default text size applies.
						html = html.replaceAll("font-size:", "");
						webVSimpleNews.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
					} catch (Exception e) {
						e.printStackTrace();
						webVSimpleNews.loadDataWithBaseURL(null, messageData.getText(),
								"text/html", "UTF-8", null);
					}
				} else {

					webVSimpleNews.loadData("Sorry,  Data not found.", "text/html",
							"UTF-8");

				}
			} else {

				webVSimpleNews.loadData("Sorry,  Data not found.", "text/html",
						"UTF-8");

			}

			
			
		} else {

			// newsType is parsed on each comparison. A non-numeric value throws
			// NumberFormatException, which nothing in init catches. Values other than 0 to 2 leave
			// every panel with its layout visibility.
			if (Integer.parseInt(WelcomeMenu.newsType) == 0) {
				lLaySimplNews.setVisibility(View.VISIBLE);
				lLayWarningNews.setVisibility(View.GONE);
				lLayNewReleaseNews.setVisibility(View.GONE);
			} else if (Integer.parseInt(WelcomeMenu.newsType) == 1) {
				lLaySimplNews.setVisibility(View.GONE);
				lLayNewReleaseNews.setVisibility(View.GONE);
				lLayWarningNews.setVisibility(View.VISIBLE);

			} else if (Integer.parseInt(WelcomeMenu.newsType) == 2) {
				lLaySimplNews.setVisibility(View.GONE);
				lLayWarningNews.setVisibility(View.GONE);
				lLayNewReleaseNews.setVisibility(View.VISIBLE);
			}

			try {
				// The request runs for news types 0, 1 and 2 alike, and its result is routed by
				// the same newsType inside JSONParser.
				serviceCaller();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// keep only one feature group expanded at a time
		exLVNewReleaseFetures
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
					@Override
					public void onGroupExpand(int groupPosition) {
						// Example: group 0 is recorded, then group 2 is expanded, so 0 is
						// collapsed and 2 becomes recorded. Re-expanding the recorded group
						// collapses nothing.
						if (groupPosition != lastExpandedGroupPosition) {
							exLVNewReleaseFetures.collapseGroup(lastExpandedGroupPosition);
						}
						exLVNewReleaseFetures.setSelectedChild(groupPosition, -1, true);
						lastExpandedGroupPosition = groupPosition;
					}
				});



	}



	private void serviceCaller() {
		try {
			// The dialog setup has its own try, so a failure showing it does not stop the request
			// below.
			final SweetAlertDialog pDialog = new SweetAlertDialog(instance,
					SweetAlertDialog.PROGRESS_TYPE);
			try {
				pDialog.getProgressHelper().setBarColor(
						Color.parseColor("#A5DC86"));
				pDialog.setTitleText("Loading Please Wait...");
				pDialog.setCancelable(false);
				pDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The endpoint comes from a string resource, and the form fields come from getData.
			AsyncServiceNew asyncService = new AsyncServiceNew("", SimpleNews.this,
					getResources().getString(R.string.getDeviceNewsById),
					getData(), new ServicesListenerNew() {

						@Override
						public void onGetResult(String result) {
							String responsestring = result;

							// The dialog is closed before parsing, so it is gone on both the
							// success path and the failure path.
							pDialog.cancel();
							try {
								JSONObject js = new JSONObject(
										responsestring);

								JSONParser(js);

								pDialog.cancel();

							} catch (Exception e) {
								e.printStackTrace();
								pDialog.cancel();
							}

						}

						// A logout result from the service is ignored here.
						@Override
						public void onLogOut(String result) {

						}
					}, instance);

			// With no connection the request is never started and the progress dialog shown above
			// is closed.
			if (FunctionHelper.isNetworkOnline(instance)) {
				// On Honeycomb and later, the thread-pool executor lets this request run alongside
				// other AsyncTasks instead of queuing behind them.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					// will run Parallel
					asyncService.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				} else {
					// will run Serial
					asyncService.execute(new String[0]);
				}
			} else {
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!", instance);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends session_id, alroliaNewsId and width in that order. A null session id is sent as "",
	 * but GlobalData.loginData itself must be non-null or this throws NullPointerException.
	 */
	public ArrayList<NameValuePair> getData() {
		String session_id = "";
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("session_id", session_id));
		nameValuePairs.add(new BasicNameValuePair("alroliaNewsId",
				alroliaNewsId));
		nameValuePairs.add(new BasicNameValuePair("width", GlobalData.width));

		return nameValuePairs;
	}

	/**
	 * Status "1" routes the data by newsType; any other status goes to
	 * FunctionHelper.appUniqueTask with the server's error text. A null status does nothing, and a
	 * non-numeric one is caught below.
	 */
	private void JSONParser(JSONObject js) {
		NewsByIdData newsByIdData;
		Gson gc = new Gson();
		newsByIdData = new NewsByIdData();

		// Gson replaces the placeholder object built just above.
		newsByIdData = gc.fromJson(js.toString(), NewsByIdData.class);
		try {
			if (newsByIdData.getStatus() != null) {

				if (Integer.parseInt(newsByIdData.getStatus()) == 1) {

					// NewsList this news list for simple news
					// and Release is for feature release news
					if (Integer.parseInt(WelcomeMenu.newsType) == 0
							|| Integer.parseInt(WelcomeMenu.newsType) == 1) {

						setdetail(newsByIdData);

					} else if (Integer.parseInt(WelcomeMenu.newsType) == 2) {


						if (newsByIdData.getRelease() != null) {
							if (newsByIdData.getRelease().getReleaseName() != null) {
								tvNewReleaseHeading.setText(newsByIdData
										.getRelease().getReleaseName());
							}
							if (newsByIdData.getRelease().getDescription() != null) {
								tvNewReleaseNote.setText(newsByIdData
										.getRelease().getDescription());
							}

						}

						// The adapter is set only for a non-empty feature list; otherwise the list
						// keeps whatever adapter it had.
						if (newsByIdData.getFeatureList() != null
								&& newsByIdData.getFeatureList().size() > 0) {
							NewReleaseFeturesAdapter _adapter = new NewReleaseFeturesAdapter(
									instance, newsByIdData.getFeatureList(),
									instance);
							exLVNewReleaseFetures.setAdapter(_adapter);

						}

					}

				} else {

					String msg = "";
					// isNull is true both for a missing key and for a JSON null, and in either
					// case msg stays "".
					if (!js.isNull("error")) {

						msg = js.getString("error");
					}

					FunctionHelper.appUniqueTask(instance,
							Integer.parseInt(newsByIdData.getStatus()), msg);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	void setdetail(NewsByIdData newsByIdData)
	{
		if (newsByIdData.getNewsList() != null) {
			String html = newsByIdData.getNewsList().getText();
			// Using the raw resource folder as the base URL lets relative references in the HTML
			// resolve to files packaged in the app's raw resources.
			webVSimpleNews.loadDataWithBaseURL("file:///android_res/raw/", html, "text/html", "UTF-8", null);
		} else {
			// When there is no news list, only a toast is shown and the web view keeps its
			// previous content.
			FunctionHelper.showToast("Sorry,  Data not found.",
					instance);
		}
	}
}
