/*
 * Shows an embassy header (name, address, website link, flag, logo and up to four tappable phone
 * rows) above a WebView holding the visa landing text. After the view is created, init binds the
 * views and starts a chain of two requests through AsyncService, each behind its own progress
 * dialog. The field call is the shared state. It picks the extra request parameters in getData and
 * the parser in the listener's onGetvisaImmigrant. With call at 1 the details response is stored
 * in GlobalData.embassyDetails and drawn by setDetails, then call becomes 2 and serviceCaller runs
 * again, and that reply's HTML goes into the WebView.
 */
package com.alrolia.embassy.visasection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.dialog.HelpDialogs;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.helper.WebsiteView;
import com.alrolia.listener.ServicesListener;
import com.alrolia.model.EmbDetailsData;
import com.alrolia.model.EmbPhoneNumber;
import com.alrolia.model.EmbRegion;
import com.alrolia.model.EmbassyEmail;
import com.alrolia.service.AsyncService;
import com.alrolia.utilities.DoubleClickListener;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EmbVisaApplication extends Fragment
{

	/**
	 * Used as the Context for the progress dialog, Intents, toasts, flag lookup and AsyncService;
	 * it stays null when the framework builds the fragment through the no-argument constructor.
	 */
	private EmbVisaMainView	instance;
	private Context			context;

	/**
	 * Static, so these two views are shared by every instance; onDestroyView clears them only
	 * while they still point at this fragment's own views.
	 */
	public static ImageView	imgVHeaderEmbassyFlag;
	public static ImageView	imgVHeaderEmbassyLogo;

	private TextView			tVHeaderEmbassyName;
	private TextView			tVHeaderEmbassyAdress;
	private TextView			tVHeaderEmbassyCall1;
	private TextView			tVHeaderEmbassyCall2;
	private TextView			tVHeaderEmbassyCall3;
	private TextView			tVHeaderEmbassyCall4;
	private TextView			tVHeaderEmbassyWebSite;

	private LinearLayout		rLayEmbassyCall1;
	private LinearLayout		rLayEmbassyCall2;
	private LinearLayout		rLayEmbassyCall3;
	private LinearLayout		rLayEmbassyCall4;

	private ImageView			imgVEmbassyCall1;
	private ImageView			imgVEmbassyCall2;
	private ImageView			imgVEmbassyCall3;
	private ImageView			imgVEmbassyCall4;

	/**
	 * Read once when the object is built, read again in the constructor, and re-read from
	 * GlobalData at the top of setDetails, so the value shown is the one current when the header
	 * is drawn.
	 */
	private EmbDetailsData		embassyDetails	= GlobalData.embassyDetails;

	private WebView				webVVisaApplication;
	private SweetAlertDialog			pDialog;
	private List<NameValuePair>	pairs;
	/**
	 * Request stage: 0 before init, 1 while embassy details are requested, 2 while the visa
	 * landing text is requested.
	 */
	private int					call			= 0;
	/**
	 * Request name taken from a string resource and handed to AsyncService; it is switched between
	 * the two requests together with call.
	 */
	private String				arg;
	private ImageLoader			imageLoader;

	/**
	 * The framework needs a public no-argument constructor to re-create fragments; on that path
	 * instance and context stay null.
	 */
	public EmbVisaApplication()
	{
	}

	public EmbVisaApplication(EmbVisaMainView instance, Context context)
	{
		this.instance = instance;
		this.context = context;
		this.embassyDetails = GlobalData.embassyDetails;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.emb_visapplication, container, false);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// init runs here rather than in onCreateView, so every findViewById works on the fully
		// inflated layout passed in.
		init(view);
	}

	@Override
	public void onDestroyView()
	{
		View view = getView();
		// Each static view is cleared only if it is this fragment's view; a newer instance that
		// has already stored its own views keeps them.
		if (view != null && imgVHeaderEmbassyFlag == view.findViewById(R.id.imgVHeaderEmbassyFlag))
			imgVHeaderEmbassyFlag = null;
		if (view != null && imgVHeaderEmbassyLogo == view.findViewById(R.id.imgVHeaderEmbassyLogo))
			imgVHeaderEmbassyLogo = null;
		super.onDestroyView();
	}

	@SuppressLint("NewApi")
	private void init(View rootView)
	{
		Button btnVisaApplicationApply = (Button) rootView.findViewById(R.id.btnVisaApplicationApply);
		SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// The button label can be overridden by a saved preference under this key; without one,
		// the string resource is used.
		String mString = mSharedPreferences.getString("btnVisaApplicationApply", getString(R.string.consuler_menu_label));
		btnVisaApplicationApply.setText(mString);
		btnVisaApplicationApply.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(instance, EmbassyMainView.class);
				startActivity(intent);
			}
		});

		webVVisaApplication = (WebView) rootView.findViewById(R.id.webVVisaApplication);
		// Single-column layout makes the loaded HTML reflow to the WebView width instead of
		// scrolling sideways.
		webVVisaApplication.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webVVisaApplication.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		TextView tVHeaderHeading = (TextView) rootView.findViewById(R.id.tVHeaderHeading);
		tVHeaderEmbassyName = (TextView) rootView.findViewById(R.id.tVHeaderEmbassyName);
		tVHeaderEmbassyAdress = (TextView) rootView.findViewById(R.id.tVHeaderEmbassyAdress);
		tVHeaderEmbassyWebSite = (TextView) rootView.findViewById(R.id.tVHeaderEmbassyWebSite);
		tVHeaderEmbassyCall1 = (TextView) rootView.findViewById(R.id.tVHeaderEmbassyCall1);
		tVHeaderEmbassyCall2 = (TextView) rootView.findViewById(R.id.tVHeaderEmbassyCall2);
		tVHeaderEmbassyCall3 = (TextView) rootView.findViewById(R.id.tVHeaderEmbassyCall3);
		tVHeaderEmbassyCall4 = (TextView) rootView.findViewById(R.id.tVHeaderEmbassyCall4);
		imgVHeaderEmbassyFlag = (ImageView) rootView.findViewById(R.id.imgVHeaderEmbassyFlag);
		imgVHeaderEmbassyLogo = (ImageView) rootView.findViewById(R.id.imgVHeaderEmbassyLogo);
		rLayEmbassyCall4 = (LinearLayout) rootView.findViewById(R.id.rLayEmbassyCall4);
		rLayEmbassyCall3 = (LinearLayout) rootView.findViewById(R.id.rLayEmbassyCall3);
		rLayEmbassyCall2 = (LinearLayout) rootView.findViewById(R.id.rLayEmbassyCall2);
		rLayEmbassyCall1 = (LinearLayout) rootView.findViewById(R.id.rLayEmbassyCall1);
		imgVEmbassyCall2 = (ImageView) rootView.findViewById(R.id.imgVEmbassyCall2);
		imgVEmbassyCall1 = (ImageView) rootView.findViewById(R.id.imgVEmbassyCall1);
		imgVEmbassyCall4 = (ImageView) rootView.findViewById(R.id.imgVEmbassyCall4);
		imgVEmbassyCall3 = (ImageView) rootView.findViewById(R.id.imgVEmbassyCall3);

		// Clearing both images first means a previous embassy's flag or logo is not shown while
		// the new details load.
		imgVHeaderEmbassyLogo.setImageDrawable(null);
		imgVHeaderEmbassyFlag.setImageDrawable(null);

		WebSettings zoomenable = webVVisaApplication.getSettings();
		zoomenable.setBuiltInZoomControls(true);
		zoomenable.setSupportZoom(true);
		// Text is drawn at 80 percent of its normal size, with pinch zoom available to enlarge it.
		zoomenable.setTextZoom(80);

		try
		{
			// A double tap on the heading opens a help dialog, built with context, that explains
			// applying for a visa.
			tVHeaderHeading.setOnClickListener(new DoubleClickListener()
			{
				@Override
				public void onDoubleClick(View v)
				{
					HelpDialogs mHelpDialogs = new HelpDialogs(context, getString(R.string.help_applying_for_visa), R.style.DialogSlideAnim);
					mHelpDialogs.setTitle("Apply For Visa.");
					mHelpDialogs.show();

				}
			});

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			// Stage 1 must be set before serviceCaller, because getData and the response handler
			// both branch on call.
			call = 1;
			arg = getResources().getString(R.string.getEmbassyDetails);
			// Pauses the calling thread for one second before the first request is sent.
			Thread.sleep(1000);
			serviceCaller();

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Rebuilds pairs from scratch on each request, so stage-2 parameters never leak into a later
	 * stage-1 call. session_id falls back to an empty string when the login has none. For example,
	 * at call 2 the list holds session_id, embId, width and platform=android, four pairs in that
	 * order.
	 */
	public void getData()
	{

		String session_id = "";

		if (GlobalData.loginData.getSession_id() != null)
		{
			session_id = GlobalData.loginData.getSession_id();
		}

		this.pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("embId", GlobalData.embId));

		if (this.call == 2)
		{
			pairs.add(new BasicNameValuePair("width", GlobalData.width));
			pairs.add(new BasicNameValuePair("platform", "android"));
			webVVisaApplication.getMeasuredWidth();
		}

	}

	/**
	 * Shows a new progress dialog, fills pairs through getData, then starts AsyncService with the
	 * current arg. Exceptions in either step are printed, not thrown further. A fresh dialog
	 * object replaces pDialog on each call, so the earlier one must already be cancelled.
	 */
	@SuppressLint("NewApi")
	void serviceCaller() throws Exception
	{
		try
		{
			// 5 = progress dialog type
			pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			// The dialog cannot be dismissed by the user; it closes only through the cancel calls
			// in the response handler or the offline branch.
			pDialog.setCancelable(false);
			pDialog.show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			getData();
			// Of all the listener callbacks, only onGetvisaImmigrant does any work; the rest are
			// empty.
			AsyncService mAsyncService = new AsyncService("", this, this.arg, this.pairs, new ServicesListener()
			{

				@Override
				public void onLogin(String response)
				{
				}

				@Override
				public void OnImageLoad(Drawable d)
				{
				}

				@Override
				public void onGetEmbassyWebsite(String response)
				{
				}

				@Override
				public void onGetEmbassyFax(String response)
				{
				}

				@Override
				public void onGetEmbassyEmail(String response)
				{
				}

				@Override
				public void onGetEmbassyEmergencyPhone(String response)
				{
				}

				@Override
				public void onEmbDetails(String response)
				{
				}

				@Override
				public void onEmbNewsEvents(String response)
				{
				}

				@Override
				public void onEmbFinder(String response)
				{
				}

				// Parses the reply and uses call to tell the two stages apart. For a JSON object
				// at stage 1, details are parsed and drawn, then stage 2 is started. At stage 2
				// the landing text is loaded. Replies that are valid JSON but not an object do
				// nothing here.
				@Override
				public void onGetvisaImmigrant(String response)
				{

					try
					{

						String responsestring = response;
						// nextValue reads only the first JSON value, which is enough to learn
						// whether the top level is an object before building a JSONObject from the
						// same text.
						Object json = new JSONTokener(responsestring).nextValue();

						if (json instanceof JSONObject)
						{

							JSONObject js = new JSONObject(responsestring);
							// first call loads embassy details, then the visa landing text is requested
							if (call == 1)
							{
								JSONParserEmbDetail(js);
								// The stage-1 dialog is cancelled before serviceCaller, because
								// serviceCaller replaces pDialog and the old dialog could not be
								// closed afterwards.
								pDialog.cancel();
								arg = getResources().getString(R.string.getvisaImmigrant);
								call = 2;
								serviceCaller();
							}
							else
							{
								JSONParser(js);
								pDialog.cancel();
							}
						}

					}
					catch (Exception e)
					{
						// Any parse failure, including a non-numeric status inside the parsers,
						// closes the current dialog so the screen is not left blocked.
						e.printStackTrace();
						pDialog.cancel();
					}

				}

				@Override
				public void onEmbHolidays(String response)
				{

				}

				@Override
				public void onVacancyAnnouncement(String response)
				{

				}

				@Override
				public void onJobEligibility(String response)
				{

				}

				@Override
				public void onEmbJobFunction(String response)
				{

				}

				@Override
				public void onEmbJobConfirmation(String response)
				{

				}

				@Override
				public void onEmbGetDepartment(String response)
				{

				}

				@Override
				public void onEmbAmbassador(String response)
				{

				}

				@Override
				public void onEmbOpportunities(String response)
				{

				}

				@Override
				public void onGetTravelPurpose(String response)
				{

				}

				@Override
				public void onGetvisatypes(String response)
				{

				}

				@Override
				public void onVisatypeoverview(String response)
				{

				}

				@Override
				public void onGetVisaMatrixForVisaType(String response)
				{

				}

			}, instance);

			// The request is sent only when the network is online; otherwise a toast appears
			// and the dialog shown above is closed.
			if (FunctionHelper.isNetworkOnline(context))
			{

				// For Server request
				if (Build.VERSION.SDK_INT >= 11)
					mAsyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					mAsyncService.execute();

			}
			else
			{
				FunctionHelper.showToast("No internet Connection!", context);
				pDialog.cancel();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Handles the stage-2 reply by its integer status. 1 loads landingText into the WebView, and 0
	 * toasts the error text (empty when absent). Any other number goes to appUniqueTask with msg,
	 * and a missing status shows the generic error string.
	 */
	private void JSONParser(JSONObject js)
	{

		try
		{
			String status;
			if (js.isNull("status") == false)
			{
				status = js.getString("status");

				// Integer.parseInt turns a status such as "1" into 1; text like "ok" throws
				// NumberFormatException, which the catch below prints.
				if (Integer.parseInt(status) == 1)
				{

					if (js.isNull("landingText") == false)
					{
						String html = js.getString("landingText");
						// A null base URL with the text/html type and UTF-8 encoding loads the
						// HTML string directly; if landingText is absent the WebView keeps what it
						// had.
						webVVisaApplication.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
					}

				}
				else if (Integer.parseInt(status) == 0)
				{
					String msg = "";
					if (js.isNull("error") == false)
					{
						msg = js.getString("error");
					}
					FunctionHelper.showToast(msg, instance);
				}
				else
				{
					String msg = "";
					if (js.isNull("msg") == false)
					{
						msg = js.getString("msg");
					}
					// Status values other than 0 and 1, for example 3, are passed on as numbers
					// with the server's msg text for appUniqueTask to act on.
					FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);
				}

			}
			else
			{
				FunctionHelper.showToast(getResources().getString(R.string.errorMsg), instance);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Fills the header from GlobalData.embassyDetails, doing nothing when it is null. The address
	 * joins building, postcode and street, one line each, then city, zip and state. Example:
	 * building "Tower A ", postcode "", street "12 Main St", city "Metro", zip "100", state
	 * "North" gives "Tower A\n12 Main St\nMetro  (100) ,North", with the empty postcode skipped.
	 */
	private void setDetails()
	{

		embassyDetails = GlobalData.embassyDetails;

		if (embassyDetails != null)
		{

			String address = "";

			if (embassyDetails.getEmbBulding() != null)
			{

				address += embassyDetails.getEmbBulding().trim() + "\n";

			}
			if (embassyDetails.getEmbPostCode() != null && embassyDetails.getEmbPostCode().length() > 0)
			{

				address += (embassyDetails.getEmbPostCode().trim()) + "\n";

			}

			if (embassyDetails.getEmbStreet() != null)
			{

				// Street2 is used only when Street is present but empty; when Street is null,
				// Street2 is ignored.
				if (embassyDetails.getEmbStreet().length() > 0)
				{
					address += (embassyDetails.getEmbStreet().trim()) + "\n";
				}
				else if (embassyDetails.getEmbStreet2() != null && embassyDetails.getEmbStreet2().length() > 0)
				{
					address += embassyDetails.getEmbStreet2().trim() + "\n";
				}
			}

			if (embassyDetails.getEmbCity() != null)
			{
				if (embassyDetails.getEmbCity().length() > 0)
				{

					address += (embassyDetails.getEmbCity().trim()) + " ";
				}

				if (embassyDetails.getEmbZip() != null && embassyDetails.getEmbZip().length() > 0)
				{
					address += " (" + embassyDetails.getEmbZip().trim() + ") ";

				}

				if (embassyDetails.getEmbState() != null && embassyDetails.getEmbState().length() > 0)
				{

					address += "," + embassyDetails.getEmbState().trim();

				}
			}
			else
			{

				// Without a city, zip and state follow the earlier lines directly; the trim below
				// drops the trailing space after the zip and any trailing newline before the comma
				// is added.
				if (embassyDetails.getEmbZip() != null && embassyDetails.getEmbZip().length() > 0)
				{
					address += " (" + embassyDetails.getEmbZip().trim() + ") ";

				}

				if (embassyDetails.getEmbState() != null && embassyDetails.getEmbState().length() > 0)
				{
					address = address.trim();

					address += "," + embassyDetails.getEmbState().trim();

				}
			}

			if (embassyDetails.getEmbName() != null)
			{

				tVHeaderEmbassyName.setText(embassyDetails.getEmbName().trim());
			}

			tVHeaderEmbassyAdress.setText(address.trim());

			// Any non-null website, even an empty one, shows the fixed label; the click re-reads
			// the field and trims the address before opening WebsiteView.
			if (embassyDetails.getEmbWeb() != null)
			{
				tVHeaderEmbassyWebSite.setText("Embassy Website");

				tVHeaderEmbassyWebSite.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						Intent i = new Intent(context, WebsiteView.class);
						i.putExtra("emb_website", embassyDetails.getEmbWeb().trim());
						context.startActivity(i);

					}
				});
			}
			else
			{
				tVHeaderEmbassyWebSite.setVisibility(View.GONE);
			}

			if (embassyDetails.getEmbCountry() != null)
			{

				// The flag comes from the country value and is also kept in
				// GlobalData.EmbassyFlag; when the country is null the flag stays cleared from
				// init and its visibility is unchanged.
				Drawable image = FunctionHelper.getImage(embassyDetails.getEmbCountry(), instance);

				if (image != null)
				{
					imgVHeaderEmbassyFlag.setVisibility(View.VISIBLE);
					imgVHeaderEmbassyFlag.setImageDrawable(image);
					GlobalData.EmbassyFlag = image;

				}
				else
				{

					// INVISIBLE keeps the flag's space in the layout, so the header does not shift
					// when no image is found.
					imgVHeaderEmbassyFlag.setVisibility(View.INVISIBLE);

				}

			}
			// Handle Embassy Logo(Image)
			if (embassyDetails.getEmbLogo() != null)
			{

				String imageUrl = embassyDetails.getEmbLogo().trim();
				try
				{

					// The logo URL is loaded into the static logo view by ImageLoaderFull; errors
					// in the loader are printed and the rest of the header is still filled.
					ImageLoaderFull imageLoader = new ImageLoaderFull(context);
					if (imageUrl != null)
					{
						ProgressBar progressBar = new ProgressBar(context);

						imageLoader.intializeProgressBar(progressBar);
						imageLoader.DisplayImage(imageUrl, imgVHeaderEmbassyLogo); // Display
																					// image

					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}

			// Phone row n is filled only when the list has more than n-1 entries and that entry's
			// phone is non-null; its icon is loaded only when present. Example: two numbers fill
			// rows 1 and 2 and hide rows 3 and 4. getEmbPhoneNumbers is called without a null
			// check, so a null list throws here.
			if (embassyDetails.getEmbPhoneNumbers().size() > 0)
			{

				if (embassyDetails.getEmbPhoneNumbers().get(0).getPhone() != null)
				{

					tVHeaderEmbassyCall1.setText(embassyDetails.getEmbPhoneNumbers().get(0).getPhone());
					rLayEmbassyCall1.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// The listener reads the field again when tapped, so it dials the
							// number of whatever details object the field holds at that moment.
							FunctionHelper.phoneClicked(embassyDetails.getEmbPhoneNumbers().get(0).getPhone());
						}
					});

					if (embassyDetails.getEmbPhoneNumbers().get(0).getIcon() != null)
					{

						imageLoader = new ImageLoader(context);
						imgVEmbassyCall1.setVisibility(View.VISIBLE);
						ProgressBar progressBar = new ProgressBar(context);

						imageLoader.intializeProgressBar(progressBar);
						imageLoader.DisplayImage(embassyDetails.getEmbPhoneNumbers().get(0).getIcon(), imgVEmbassyCall1); // Display
																															// image

					}
					else
					{
						imgVEmbassyCall1.setVisibility(View.INVISIBLE);
					}

				}
				else
				{
					// Rows 1 and 2 are hidden with INVISIBLE and keep their space, while rows 3
					// and 4 below use GONE and collapse.
					rLayEmbassyCall1.setVisibility(View.INVISIBLE);
				}

			}
			else
			{
				rLayEmbassyCall1.setVisibility(View.INVISIBLE);
			}

			// Phone number 2

			if (embassyDetails.getEmbPhoneNumbers().size() > 1)
			{

				tVHeaderEmbassyCall2.setVisibility(View.VISIBLE);

				if (embassyDetails.getEmbPhoneNumbers().get(1).getPhone() != null)
				{

					tVHeaderEmbassyCall2.setText(embassyDetails.getEmbPhoneNumbers().get(1).getPhone());
					rLayEmbassyCall2.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							FunctionHelper.phoneClicked(embassyDetails.getEmbPhoneNumbers().get(1).getPhone());
						}
					});

					if (embassyDetails.getEmbPhoneNumbers().get(1).getIcon() != null)
					{

						imageLoader = new ImageLoader(context);
						imgVEmbassyCall2.setVisibility(View.VISIBLE);
						ProgressBar progressBar = new ProgressBar(context);

						imageLoader.intializeProgressBar(progressBar);
						imageLoader.DisplayImage(embassyDetails.getEmbPhoneNumbers().get(1).getIcon(), imgVEmbassyCall2); // Display
																															// image

					}
					else
					{
						imgVEmbassyCall2.setVisibility(View.INVISIBLE);
					}

				}
				else
				{
					rLayEmbassyCall2.setVisibility(View.INVISIBLE);
				}

			}
			else
			{
				rLayEmbassyCall2.setVisibility(View.INVISIBLE);
			}

			// Phone Number 3
			if (embassyDetails.getEmbPhoneNumbers().size() > 2)
			{
				tVHeaderEmbassyCall3.setVisibility(View.VISIBLE);

				if (embassyDetails.getEmbPhoneNumbers().get(2).getPhone() != null)
				{

					tVHeaderEmbassyCall3.setText(embassyDetails.getEmbPhoneNumbers().get(2).getPhone());
					rLayEmbassyCall3.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							FunctionHelper.phoneClicked(embassyDetails.getEmbPhoneNumbers().get(2).getPhone());
						}
					});

					if (embassyDetails.getEmbPhoneNumbers().get(2).getIcon() != null)
					{

						imageLoader = new ImageLoader(context);
						imgVEmbassyCall3.setVisibility(View.VISIBLE);
						ProgressBar progressBar = new ProgressBar(context);

						imageLoader.intializeProgressBar(progressBar);
						imageLoader.DisplayImage(embassyDetails.getEmbPhoneNumbers().get(2).getIcon(), imgVEmbassyCall3); // Display
																															// image

					}
					else
					{
						imgVEmbassyCall3.setVisibility(View.GONE);
					}

				}
				else
				{
					// GONE removes rows 3 and 4 from the layout entirely, so a header with two
					// numbers does not keep empty space below them.
					rLayEmbassyCall3.setVisibility(View.GONE);
				}

			}
			else
			{
				rLayEmbassyCall3.setVisibility(View.GONE);
			}

			// Phone Number 4
			if (embassyDetails.getEmbPhoneNumbers().size() > 3)
			{
				tVHeaderEmbassyCall4.setVisibility(View.VISIBLE);

				if (embassyDetails.getEmbPhoneNumbers().get(3).getPhone() != null)
				{

					tVHeaderEmbassyCall4.setText(embassyDetails.getEmbPhoneNumbers().get(3).getPhone());
					rLayEmbassyCall4.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							FunctionHelper.phoneClicked(embassyDetails.getEmbPhoneNumbers().get(3).getPhone());
						}
					});

					if (embassyDetails.getEmbPhoneNumbers().get(3).getIcon() != null)
					{

						imageLoader = new ImageLoader(context);
						imgVEmbassyCall4.setVisibility(View.VISIBLE);
						ProgressBar progressBar = new ProgressBar(context);

						imageLoader.intializeProgressBar(progressBar);
						imageLoader.DisplayImage(embassyDetails.getEmbPhoneNumbers().get(3).getIcon(), imgVEmbassyCall4); // Display
																															// image

					}
					else
					{
						imgVEmbassyCall4.setVisibility(View.GONE);
					}

				}
				else
				{
					rLayEmbassyCall4.setVisibility(View.GONE);
				}

			}
			else
			{
				rLayEmbassyCall4.setVisibility(View.GONE);
			}
		}

		// Only asks the runtime to run garbage collection; the JVM may ignore the request.
		System.gc();

	}

	/**
	 * Decodes an encoded image held in a byte array into a Bitmap; BitmapFactory returns null when
	 * the bytes cannot be decoded.
	 */
	private Bitmap toBitmap(byte[] img)
	{
		ByteArrayInputStream ios = new ByteArrayInputStream(img);
		return BitmapFactory.decodeStream(ios);

	}

	/**
	 * Parses the stage-1 reply into a new EmbDetailsData using the same status rules as
	 * JSONParser, and publishes it to GlobalData.embassyDetails. setDetails still runs afterwards
	 * on stage 1 even if parsing threw, so a failure before publishing redraws the earlier
	 * details.
	 */
	public void JSONParserEmbDetail(JSONObject js)
	{

		try
		{

			Gson gc = new Gson();
			JSONArray pNumber = new JSONArray();
			ArrayList<EmbPhoneNumber> embPhoneNumbers = new ArrayList<EmbPhoneNumber>();
			ArrayList<EmbassyEmail> emails = new ArrayList<EmbassyEmail>();

			String status;
			if (js.isNull("status") == false)
			{
				status = js.getString("status");
				if (Integer.parseInt(status) == 1)
				{
					EmbDetailsData embassyDetails;
					JSONObject data = (JSONObject) js.get("data");

					// Gson maps the whole data object onto EmbDetailsData, and region is then
					// mapped on its own into EmbRegion and attached.
					embassyDetails = gc.fromJson(data.toString(), EmbDetailsData.class);
					// data.get throws JSONException when region is absent, which skips everything
					// below up to the catch.
					EmbRegion embRegion = gc.fromJson(data.get("region").toString(), EmbRegion.class);
					embassyDetails.setEmbassyRegion(embRegion);

					if (GlobalData.embassyDetails != null)
					{
						GlobalData.embassyDetails = (new EmbDetailsData());
					}

					GlobalData.embassyDetails = embassyDetails;

					if (data.isNull("phoneNumber") == false)
					{

						if (js.isNull("status") == false)
						{
							status = js.getString("status");
						}
						if (Integer.parseInt(status) == 1)
						{

							String str = data.getString("phoneNumber");
							// Tokenizing the string form tells an array from any other value; only
							// an array is turned into EmbPhoneNumber items.
							Object json = new JSONTokener(str).nextValue();

							if (json instanceof JSONArray)
							{
								pNumber = data.getJSONArray("phoneNumber");
								for (int i = 0; i < pNumber.length(); i++)
								{
									EmbPhoneNumber eb = gc.fromJson(pNumber.get(i).toString(), EmbPhoneNumber.class);
									embPhoneNumbers.add(eb);
								}
							}

							// Whenever phoneNumber is present and not null, the list Gson produced
							// is replaced, so a non-array value leaves an empty phone list.
							embassyDetails.setEmbPhoneNumbers(embPhoneNumbers);
						}

					}

					if (GlobalData.embassyDetails != null)
					{
						GlobalData.embassyDetails = (new EmbDetailsData());
					}

					GlobalData.embassyDetails = embassyDetails;

					if (data.isNull("email") == false)
					{

						String str = data.getString("email");
						Object json = new JSONTokener(str).nextValue();

						// As with phone numbers, a present but non-array email value replaces the
						// Gson list with an empty one.
						if (json instanceof JSONArray)
						{
							JSONArray email = data.getJSONArray("email");
							for (int i = 0; i < email.length(); i++)
							{

								EmbassyEmail emailobj = gc.fromJson(email.get(i).toString(), EmbassyEmail.class);
								emails.add(emailobj);

							}
						}

						embassyDetails.setEmails(emails);
					}

					// Published again after the email list is attached, so GlobalData ends up
					// holding the fully built object.
					GlobalData.embassyDetails = embassyDetails;
				}
				else if (Integer.parseInt(status) == 0)
				{
					String msg = "";
					if (js.isNull("error") == false)
					{
						msg = js.getString("error");
					}
					FunctionHelper.showToast(msg, instance);
				}
				else
				{
					String msg = "";
					if (js.isNull("msg") == false)
					{
						msg = js.getString("msg");
					}
					FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);
				}

			}
			else
			{
				FunctionHelper.showToast(getResources().getString(R.string.errorMsg), context);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Only stage 1 redraws the header, which is how the details show before the landing text
		// is requested.
		if (call == 1)
			setDetails();
	}

}
