/*
 * Shows a centred pick-list dialog that fills one shared ListView from whichever data object its
 * constructor was given. Each constructor stores its argument in a field, inflates the same
 * layout, sizes the window to a share of the screen and then calls exactly one matching init
 * method. The init methods look up the list, the cancel button and the progress bar, bind an
 * adapter when the data list is non-null and non-empty, and show a toast otherwise. Adapters for
 * the preference lists go into public static fields, so each new dialog replaces the one before.
 * The two accommodation modes write the tapped row back into VisaAccommodation.list and refresh
 * the accommodation adapter.
 */
package com.alrolia.hotels;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.alrolia.HorizontialListView;
import com.alrolia.R;
import com.alrolia.adapter.EmbassyListAdapter;
import com.alrolia.adapter.HotelInfoAdapter;
import com.alrolia.adapter.HotelRoomsAdapter;
import com.alrolia.adapter.HotelsAdapter;
import com.alrolia.adapter.InsurancePreferencesAdapter;
import com.alrolia.adapter.ObjectOfTripsAdapter;
import com.alrolia.adapter.PrivateHomeAddressAdapter;
import com.alrolia.adapter.TravelAdZoneAdapter;
import com.alrolia.adapter.TravelInsuranceMenuAdapter;
import com.alrolia.adapter.VisaAccommodationExpanAdapter;
import com.alrolia.embassy.visasection.AddPrivateHome;
import com.alrolia.embassy.visasection.VisaAccommodation;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.mainmenu.MyPreferencesFrag;
import com.alrolia.model.GetEmbassyData;
import com.alrolia.model.GuarantorData;
import com.alrolia.model.HotelInfoData;
import com.alrolia.model.InsurancePreferencesData;
import com.alrolia.model.PrivateHomeData;
import com.alrolia.model.RoomPreferencesData;
import com.alrolia.model.TrvlInsuranceCompany;
import com.alrolia.model.VisaObjectOfTrip;
import com.alrolia.model.ZonesData;
import com.alrolia.travelinsurance.MyPolicies;
import com.alrolia.utilities.SweetAlertDialog;

import java.util.ArrayList;

/**
 * One class serves every list mode, and the constructor overload chosen fixes the mode. Only the
 * fields that constructor sets hold data, and the rest stay null, so each init method may read
 * only its own fields.
 */
public class DialogHotelPref extends Dialog implements View.OnClickListener
{

	/**
	 * Kept for adapters, toasts and follow-up dialogs. Every constructor except the first casts it
	 * to Activity, so there it must be an Activity or a ClassCastException is thrown.
	 */
	private Context context;
	String[] countryNames;
	private SweetAlertDialog Pdialogsubmit;
	private ProgressBar progressBarCountry;
	/**
	 * These adapters are static, so they belong to the class and not to one dialog. Opening a
	 * second dialog of the same mode overwrites the previous adapter, and code holding the class
	 * name always sees the latest one.
	 */
	public static EmbassyListAdapter embassyListAdapter;
	public static HotelRoomsAdapter roomsAdapter;
	public static ObjectOfTripsAdapter tripsAdapter;
	public static TravelAdZoneAdapter zoneAdapter;
	public static TravelInsuranceMenuAdapter insuranceMenuAdapter;
	public static InsurancePreferencesAdapter preferencesAdapter;

	GuarantorData guarantorData = new GuarantorData();
	/**
	 * Index of the member row in VisaAccommodation.list.get(0).getSelectedMembersData() that the
	 * accommodation modes update. The value -1 marks that no constructor supplied one, and only
	 * the two accommodation constructors set it.
	 */
	int pos = -1;
	/**
	 * Starts as an empty list, so the trips mode finds a list even before one is passed in. The
	 * trips constructor replaces it with the caller's list, which may be null.
	 */
	ArrayList<VisaObjectOfTrip> trips = new ArrayList<>();
	private Button btnCancel;
	/**
	 * Looked up only in the private-home mode. In every other mode it stays null, so onClick can
	 * never match it there.
	 */
	private Button addAddress;

	public HorizontialListView hlvHotelsCategory;
	public static HotelsAdapter hotelsAdapter;
	PrivateHomeAddressAdapter homeAddressAdapter;
	HotelInfoAdapter hotelInfoAdapter;
	VisaAccommodationExpanAdapter accommodationAdapter;
	/**
	 * Each constructor fills at most one of the data fields below, and its init method reads only
	 * that one. The others stay null for the life of the dialog.
	 */
	HotelInfoData hotelInfo;
	MyPreferencesFrag myPreferencesFrag;
	GetEmbassyData embassyData;
	InsurancePreferencesData insurancePreferencesData;
	RoomPreferencesData roomPrefData;
	ZonesData zonesData;
	ArrayList<TrvlInsuranceCompany> trvlinsuranceList;

	public ListView ListViewCountry;
	MyPolicies myPolicies;
	VisaAccommodation visaAccommodation;
	PrivateHomeData privateHomeData;

	/**
	 * This is the only constructor that keeps the theme's window size and does not hide the
	 * side-bar list. It calls init, which shows a loading dialog and binds no adapter.
	 */
	public DialogHotelPref(Context context, int themeResId)
	{
		super(context, themeResId);
		this.context = context;
		// requestWindowFeature must run before setContentView, because Android rejects feature
		// requests once content has been added. Every constructor keeps this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_country);

		init();
	}

	/**
	 * Hotel accommodation mode. A tapped hotel is written into the member row at index pos, and
	 * accommodationadapter is refreshed afterwards.
	 */
	public DialogHotelPref(Context context, VisaAccommodationExpanAdapter accommodationadapter, int pos, HotelInfoData hotelInfo, int themeResId)
	{
		super(context, themeResId);
		this.context = context;

		accommodationAdapter = accommodationadapter;
		this.pos = pos;
		this.hotelInfo = hotelInfo;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_country);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// The current window attributes are copied first, so only width, height and gravity change
		// and the theme's other settings are kept.
		lp.copyFrom(getWindow().getAttributes());
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int screen_height = displaymetrics.heightPixels;
		int screen_width = displaymetrics.widthPixels;
		// Multiplying before dividing keeps the integer result exact enough. On a 1080 x 1920
		// screen this gives 1080*90/100 = 972 px wide and 1920*80/100 = 1536 px high, centred.
		lp.width = ((screen_width * 90) / 100);
		lp.height = ((screen_height * 80) / 100);
		lp.gravity = Gravity.CENTER;
		// The size applies only once it is written back to the window. Every constructor except
		// the first repeats this same 90% by 80% block.
		getWindow().setAttributes(lp);

		initHotelsData();
	}

	/**
	 * Embassy preference mode, which lists embassyData.getEmbassy() with myPreferencesFrag passed
	 * to the adapter.
	 */
	public DialogHotelPref(Context context, MyPreferencesFrag myPreferencesFrag, GetEmbassyData embassyData, int themeResId)
	{
		super(context, themeResId);
		this.context = context;
		this.myPreferencesFrag = myPreferencesFrag;
		this.embassyData = embassyData;

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dialog_country);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(getWindow().getAttributes());
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int screen_height = displaymetrics.heightPixels;
		int screen_width = displaymetrics.widthPixels;
		lp.width = ((screen_width * 90) / 100);
		lp.height = ((screen_height * 80) / 100);
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);

		initMyPrefEmb();
	}

	/**
	 * Hotel preference mode, which lists hotelInfo.getPreference() and not getHotelInfo() as the
	 * accommodation mode does.
	 */
	public DialogHotelPref(Context context, MyPreferencesFrag myPreferencesFrag, HotelInfoData hotelInfo, int themeResId)
	{
		super(context, themeResId);
		this.context = context;
		this.myPreferencesFrag = myPreferencesFrag;
		this.hotelInfo = hotelInfo;

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dialog_country);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(getWindow().getAttributes());
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int screen_height = displaymetrics.heightPixels;
		int screen_width = displaymetrics.widthPixels;
		lp.width = ((screen_width * 90) / 100);
		lp.height = ((screen_height * 80) / 100);
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);

		intiMyPrefHotels();
	}

	/**
	 * Insurance preference mode opened from MyPreferencesFrag. It shares intiMyPrefPolicy with the
	 * MyPolicies constructor.
	 */
	public DialogHotelPref(Context context, MyPreferencesFrag myPreferencesFrag, InsurancePreferencesData insurancePreferencesData, int themeResId)
	{
		super(context, themeResId);
		this.context = context;
		this.myPreferencesFrag = myPreferencesFrag;
		this.insurancePreferencesData = insurancePreferencesData;

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dialog_country);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(getWindow().getAttributes());
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int screen_height = displaymetrics.heightPixels;
		int screen_width = displaymetrics.widthPixels;
		lp.width = ((screen_width * 90) / 100);
		lp.height = ((screen_height * 80) / 100);
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);

		intiMyPrefPolicy();
	}

	/**
	 * Room preference mode. It and the overload below take the same RoomPreferencesData but pass a
	 * different mode number to HotelRoomsAdapter.
	 */
	public DialogHotelPref(Context context, MyPreferencesFrag myPreferencesFrag, RoomPreferencesData roomPrefData, int themeResId)
	{
		super(context, themeResId);
		this.context = context;
		this.myPreferencesFrag = myPreferencesFrag;
		this.roomPrefData = roomPrefData;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_country);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(getWindow().getAttributes());
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int screen_height = displaymetrics.heightPixels;
		int screen_width = displaymetrics.widthPixels;
		lp.width = ((screen_width * 90) / 100);
		lp.height = ((screen_height * 80) / 100);
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);

		intiMyPrefHotelRooms();
	}

	/**
	 * The name parameter is never read. It only gives this overload a different signature from the
	 * room constructor above, so this one can select intiMyPrefHotelSmoke.
	 */
	public DialogHotelPref(Context context, MyPreferencesFrag myPreferencesFrag, RoomPreferencesData roomPrefData, String name, int themeResId)
	{
		super(context, themeResId);
		this.context = context;
		this.myPreferencesFrag = myPreferencesFrag;
		this.roomPrefData = roomPrefData;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_country);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(getWindow().getAttributes());
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int screen_height = displaymetrics.heightPixels;
		int screen_width = displaymetrics.widthPixels;
		lp.width = ((screen_width * 90) / 100);
		lp.height = ((screen_height * 80) / 100);
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);

		intiMyPrefHotelSmoke();
	}

	/**
	 * Zone preference mode, which lists zonesData.getZone().
	 */
	public DialogHotelPref(Context context, MyPreferencesFrag myPreferencesFrag, ZonesData zonesData, int themeResId)
	{
		super(context, themeResId);
		this.context = context;
		this.myPreferencesFrag = myPreferencesFrag;
		this.zonesData = zonesData;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_country);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(getWindow().getAttributes());
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int screen_height = displaymetrics.heightPixels;
		int screen_width = displaymetrics.widthPixels;
		lp.width = ((screen_width * 90) / 100);
		lp.height = ((screen_height * 80) / 100);
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);

		intiMyPrefZone();
	}

	/**
	 * Travel purpose mode, which uses the caller's trips list directly as the adapter's data.
	 */
	public DialogHotelPref(Context context, MyPreferencesFrag myPreferencesFrag, ArrayList<VisaObjectOfTrip> trips, int themeResId)
	{
		super(context, themeResId);
		this.context = context;
		this.myPreferencesFrag = myPreferencesFrag;
		this.trips = trips;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_country);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(getWindow().getAttributes());
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int screen_height = displaymetrics.heightPixels;
		int screen_width = displaymetrics.widthPixels;
		lp.width = ((screen_width * 90) / 100);
		lp.height = ((screen_height * 80) / 100);
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);

		initMyPrefTravelPurpose();
	}

	/**
	 * The comp parameter is never read. ArrayList<TrvlInsuranceCompany> and
	 * ArrayList<VisaObjectOfTrip> erase to the same type, so without the extra String this
	 * overload would clash with the trips constructor.
	 */
	public DialogHotelPref(Context context, MyPreferencesFrag myPreferencesFrag, ArrayList<TrvlInsuranceCompany> trvlinsuranceList, String comp, int themeResId)
	{
		super(context, themeResId);
		this.context = context;
		this.myPreferencesFrag = myPreferencesFrag;
		this.trvlinsuranceList = trvlinsuranceList;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_country);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(getWindow().getAttributes());
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int screen_height = displaymetrics.heightPixels;
		int screen_width = displaymetrics.widthPixels;
		lp.width = ((screen_width * 90) / 100);
		lp.height = ((screen_height * 80) / 100);
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);

		initMyPrefInsuranceCompany();
	}

	/**
	 * The MyPolicies entry point reuses intiMyPrefPolicy. myPreferencesFrag is never set here, so
	 * that method passes null to InsurancePreferencesAdapter.
	 */
	public DialogHotelPref(Context context, MyPolicies myPolicies, InsurancePreferencesData insurancePreferencesData, int themeResId)
	{
		super(context, themeResId);
		this.context = context;
		this.myPolicies = myPolicies;
		this.insurancePreferencesData = insurancePreferencesData;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_country);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(getWindow().getAttributes());
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int screen_height = displaymetrics.heightPixels;
		int screen_width = displaymetrics.widthPixels;
		lp.width = ((screen_width * 90) / 100);
		lp.height = ((screen_height * 80) / 100);
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);

		intiMyPrefPolicy();
	}

	/**
	 * Private home accommodation mode. visaAccommodation is kept so that the add-address button
	 * can open AddPrivateHome for it.
	 */
	public DialogHotelPref(VisaAccommodation visaAccommodation, Context context, VisaAccommodationExpanAdapter accommodationadapter, int pos, PrivateHomeData privateHomeData, int themeResId)
	{
		super(context, themeResId);
		this.visaAccommodation = visaAccommodation;
		this.context = context;
		accommodationAdapter = accommodationadapter;

		this.pos = pos;
		this.privateHomeData = privateHomeData;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_country);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(getWindow().getAttributes());
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int screen_height = displaymetrics.heightPixels;
		int screen_width = displaymetrics.widthPixels;
		lp.width = ((screen_width * 90) / 100);
		lp.height = ((screen_height * 80) / 100);
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);

		initPrivateHomeData();
	}

	/**
	 * The same set-up runs in every preference init method: find the views, hide the side bar and
	 * the progress bar, wire cancel, then bind data. hotelInfo itself must be non-null, because
	 * only the list it returns is null-checked.
	 */
	void intiMyPrefHotels()
	{
		ListViewCountry = (ListView) findViewById(R.id.ListViewCountry);
		ListView listviewSideBar = (ListView) findViewById(R.id.listviewSideBar);
		// The shared layout has a side-bar list, which these modes never use.
		listviewSideBar.setVisibility(View.GONE);
		progressBarCountry = (ProgressBar) findViewById(R.id.progressBarCountry);
		progressBarCountry.setVisibility(View.GONE);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);

		// //--------- Set Data Process -----------

		if (hotelInfo.getPreference() != null && hotelInfo.getPreference().size() > 0)
		{
			// The stored hotelsAdapter is the static field, so the newest dialog's adapter
			// replaces any earlier one.
			hotelsAdapter = new HotelsAdapter(context, 1, hotelInfo.getPreference(), myPreferencesFrag, "");
			ListViewCountry.setAdapter(hotelsAdapter);
		}
		else
		{
			// On a null or empty list no adapter is bound. The dialog still opens with an empty
			// list, and only the toast and the cancel button are shown.
			FunctionHelper.showToast("Data not found.", context);
		}

	}

	void intiMyPrefHotelRooms()
	{
		ListViewCountry = (ListView) findViewById(R.id.ListViewCountry);
		ListView listviewSideBar = (ListView) findViewById(R.id.listviewSideBar);
		listviewSideBar.setVisibility(View.GONE);
		progressBarCountry = (ProgressBar) findViewById(R.id.progressBarCountry);
		progressBarCountry.setVisibility(View.GONE);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);

		// //--------- Set Data Process -----------

		if (roomPrefData.getPreference() != null && roomPrefData.getPreference().size() > 0)
		{
			// Mode 0 here against mode 1 in intiMyPrefHotelSmoke is the only difference between
			// the two room methods. Both read the same roomPrefData.getPreference() list and
			// assign the same static roomsAdapter.
			roomsAdapter = new HotelRoomsAdapter(context, 0, roomPrefData.getPreference(), myPreferencesFrag);
			ListViewCountry.setAdapter(roomsAdapter);
			roomsAdapter.notifyDataSetInvalidated();
		}
		else
		{
			FunctionHelper.showToast("Data not found.", context);
		}

	}

	void intiMyPrefHotelSmoke()
	{
		ListViewCountry = (ListView) findViewById(R.id.ListViewCountry);
		ListView listviewSideBar = (ListView) findViewById(R.id.listviewSideBar);
		listviewSideBar.setVisibility(View.GONE);
		progressBarCountry = (ProgressBar) findViewById(R.id.progressBarCountry);
		progressBarCountry.setVisibility(View.GONE);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);

		// //--------- Set Data Process -----------

		if (roomPrefData.getPreference() != null && roomPrefData.getPreference().size() > 0)
		{
			// Same list as intiMyPrefHotelRooms, but mode 1 is passed to HotelRoomsAdapter.
			roomsAdapter = new HotelRoomsAdapter(context, 1, roomPrefData.getPreference(), myPreferencesFrag);
			ListViewCountry.setAdapter(roomsAdapter);
			roomsAdapter.notifyDataSetInvalidated();
		}
		else
		{
			FunctionHelper.showToast("Data not found.", context);
		}

	}

	void intiMyPrefZone()
	{
		ListViewCountry = (ListView) findViewById(R.id.ListViewCountry);
		ListView listviewSideBar = (ListView) findViewById(R.id.listviewSideBar);
		listviewSideBar.setVisibility(View.GONE);
		progressBarCountry = (ProgressBar) findViewById(R.id.progressBarCountry);
		progressBarCountry.setVisibility(View.GONE);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);

		// //--------- Set Data Process -----------

		if (zonesData.getZone() != null && zonesData.getZone().size() > 0)
		{
			// No item click listener is set in the preference modes, so any reaction to a tap
			// depends on the adapter and myPreferencesFrag.
			zoneAdapter = new TravelAdZoneAdapter(context, 1, zonesData.getZone(), myPreferencesFrag);
			ListViewCountry.setAdapter(zoneAdapter);
		}
		else
		{
			FunctionHelper.showToast("Data not found.", context);
		}

	}

	/**
	 * Serves both insurance constructors. It reads insurancePreferencesData.getPreferences(), and
	 * myPreferencesFrag is null when the dialog came from MyPolicies.
	 */
	void intiMyPrefPolicy()
	{
		ListViewCountry = (ListView) findViewById(R.id.ListViewCountry);
		ListView listviewSideBar = (ListView) findViewById(R.id.listviewSideBar);
		listviewSideBar.setVisibility(View.GONE);
		progressBarCountry = (ProgressBar) findViewById(R.id.progressBarCountry);
		progressBarCountry.setVisibility(View.GONE);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);

		// //--------- Set Data Process -----------

		if (insurancePreferencesData.getPreferences() != null && insurancePreferencesData.getPreferences().size() > 0)
		{
			preferencesAdapter = new InsurancePreferencesAdapter(context, 1, insurancePreferencesData.getPreferences(), myPreferencesFrag);
			ListViewCountry.setAdapter(preferencesAdapter);
		}
		else
		{
			FunctionHelper.showToast("Data not found.", context);
		}

	}

	/**
	 * embassyData must be non-null. Only the embassy list it returns is checked for null and for
	 * being empty.
	 */
	void initMyPrefEmb()
	{
		ListViewCountry = (ListView) findViewById(R.id.ListViewCountry);
		ListView listviewSideBar = (ListView) findViewById(R.id.listviewSideBar);
		listviewSideBar.setVisibility(View.GONE);
		progressBarCountry = (ProgressBar) findViewById(R.id.progressBarCountry);
		progressBarCountry.setVisibility(View.GONE);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);

		// //--------- Set Data Process -----------

		if (embassyData.getEmbassy() != null && embassyData.getEmbassy().size() > 0)
		{
			embassyListAdapter = new EmbassyListAdapter(context, 1, embassyData.getEmbassy(), myPreferencesFrag);
			ListViewCountry.setAdapter(embassyListAdapter);
			embassyListAdapter.notifyDataSetInvalidated();
		}
		else
		{
			FunctionHelper.showToast("Data not found.", context);
		}

	}

	/**
	 * The null check matters here, because the trips constructor can replace the default empty
	 * list with a null argument.
	 */
	void initMyPrefTravelPurpose()
	{
		ListViewCountry = (ListView) findViewById(R.id.ListViewCountry);
		ListView listviewSideBar = (ListView) findViewById(R.id.listviewSideBar);
		listviewSideBar.setVisibility(View.GONE);
		progressBarCountry = (ProgressBar) findViewById(R.id.progressBarCountry);
		progressBarCountry.setVisibility(View.GONE);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);

		// //--------- Set Data Process -----------

		if (trips != null && trips.size() > 0)
		{
			tripsAdapter = new ObjectOfTripsAdapter(context, 1, trips, myPreferencesFrag);
			ListViewCountry.setAdapter(tripsAdapter);
			tripsAdapter.notifyDataSetInvalidated();
		}
		else
		{
			FunctionHelper.showToast("Data not found.", context);
		}

	}

	/**
	 * The null check is on trvlinsuranceList itself, because the constructor stores the caller's
	 * list as given.
	 */
	void initMyPrefInsuranceCompany()
	{
		ListViewCountry = (ListView) findViewById(R.id.ListViewCountry);
		ListView listviewSideBar = (ListView) findViewById(R.id.listviewSideBar);
		listviewSideBar.setVisibility(View.GONE);
		progressBarCountry = (ProgressBar) findViewById(R.id.progressBarCountry);
		progressBarCountry.setVisibility(View.GONE);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);

		// //--------- Set Data Process -----------

		if (trvlinsuranceList != null && trvlinsuranceList.size() > 0)
		{
			insuranceMenuAdapter = new TravelInsuranceMenuAdapter(context, 1, trvlinsuranceList, myPreferencesFrag);
			ListViewCountry.setAdapter(insuranceMenuAdapter);
			insuranceMenuAdapter.notifyDataSetInvalidated();
		}
		else
		{
			FunctionHelper.showToast("Data not found.", context);
		}

	}

	/**
	 * Shows a blocking progress dialog, wires cancel and makes any row tap close the dialog. No
	 * adapter is bound here. dismiss() closes the progress dialog again.
	 */
	void init()
	{// Show Loader
		// Any failure while building or showing the loader is only printed, so the list dialog is
		// still set up without it.
		try
		{
			Pdialogsubmit = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			Pdialogsubmit.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			Pdialogsubmit.setTitleText("Loading Please wait ....");
			// The loader is not cancelable, so it stays up until dismiss() on this dialog closes
			// it.
			Pdialogsubmit.setCancelable(false);
			Pdialogsubmit.show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		ListViewCountry = (ListView) findViewById(R.id.ListViewCountry);
		progressBarCountry = (ProgressBar) findViewById(R.id.progressBarCountry);

		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);

		// In this mode a tap only cancels the dialog and passes nothing back.
		ListViewCountry.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3)
			{
				DialogHotelPref.this.cancel();
			}
		});

	}

	/**
	 * Sets up the private-home list. A tap writes the chosen address into one member row, and the
	 * add-address button opens AddPrivateHome. accommodationAdapter and privateHomeData must both
	 * be non-null before this runs.
	 */
	private void initPrivateHomeData()
	{
		ListViewCountry = (ListView) findViewById(R.id.ListViewCountry);
		ListView listviewSideBar = (ListView) findViewById(R.id.listviewSideBar);
		listviewSideBar.setVisibility(View.GONE);
		addAddress = (Button) findViewById(R.id.btnAddNewAddress);
		progressBarCountry = (ProgressBar) findViewById(R.id.progressBarCountry);
		progressBarCountry.setVisibility(View.GONE);

		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);

		addAddress.setOnClickListener(this);
		// The add button is made visible only when the accommodation adapter's isAddAddress flag
		// is set. Otherwise it is left as the layout declares it.
		if (accommodationAdapter.isAddAddress)
		{
			addAddress.setVisibility(View.VISIBLE);
		}

		ListViewCountry.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3)
			{

				// Cancelling first closes the dialog, but the listener can still read this
				// instance's fields afterwards. For example, tapping address row 2 for member 1
				// copies address 2's text and id into member 1.
				DialogHotelPref.this.cancel();
				VisaAccommodation.list.get(0).getSelectedMembersData().get(DialogHotelPref.this.pos).setAddress(privateHomeData.getAddress().get(pos).getAddress());
				VisaAccommodation.list.get(0).getSelectedMembersData().get(DialogHotelPref.this.pos).setAddId(privateHomeData.getAddress().get(pos).getAddId());
				// A missing guarantor id is stored as an empty string, so the member never ends up
				// holding null from this path.
				if (privateHomeData.getAddress().get(pos).getGuarantorId() != null)
				{
					VisaAccommodation.list.get(0).getSelectedMembersData().get(DialogHotelPref.this.pos).setGuarantorId(privateHomeData.getAddress().get(pos).getGuarantorId());
				}
				else
				{
					VisaAccommodation.list.get(0).getSelectedMembersData().get(DialogHotelPref.this.pos).setGuarantorId("");
				}
				VisaAccommodation.list.get(0).getSelectedMembersData().get(DialogHotelPref.this.pos).setIsSelected(true);
				// The whole address object is stored alongside the copied text and id.
				VisaAccommodation.list.get(0).getSelectedMembersData().get(DialogHotelPref.this.pos).setPrivateHomeAddress(privateHomeData.getAddress().get(pos));
				// The shared list is pushed into the adapter class first, and this adapter is then
				// told its data changed so the rows redraw.
				VisaAccommodationExpanAdapter.updateAdapter(VisaAccommodation.list);
				accommodationAdapter.notifyDataSetChanged();
			}
		});

		// //--------- Set Data Process -----------

		if (privateHomeData.getAddress() != null && privateHomeData.getAddress().size() > 0)
		{
			// The item listener is set before the adapter. When the address list is empty, no rows
			// exist, so the listener never fires.
			homeAddressAdapter = new PrivateHomeAddressAdapter(context, 0, privateHomeData.getAddress());
			ListViewCountry.setAdapter(homeAddressAdapter);
		}
		else
		{
			FunctionHelper.showToast("Data not found.", context);
		}

	}

	/**
	 * Sets up the hotel accommodation list, read from hotelInfo.getHotelInfo(). A tap stores the
	 * hotel's name as the address and its id as the address id in the member row at pos.
	 */
	private void initHotelsData()
	{
		ListViewCountry = (ListView) findViewById(R.id.ListViewCountry);
		ListView listviewSideBar = (ListView) findViewById(R.id.listviewSideBar);
		listviewSideBar.setVisibility(View.GONE);
		progressBarCountry = (ProgressBar) findViewById(R.id.progressBarCountry);
		progressBarCountry.setVisibility(View.GONE);

		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);

		ListViewCountry.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3)
			{
				DialogHotelPref.this.cancel();
				// Tapped hotel row pos fills member row DialogHotelPref.this.pos, so with pos 0
				// the first hotel's name and id go into that member.
				VisaAccommodation.list.get(0).getSelectedMembersData().get(DialogHotelPref.this.pos).setAddress(hotelInfo.getHotelInfo().get(pos).getName());
				VisaAccommodation.list.get(0).getSelectedMembersData().get(DialogHotelPref.this.pos).setAddId(hotelInfo.getHotelInfo().get(pos).getId());
				VisaAccommodation.list.get(0).getSelectedMembersData().get(DialogHotelPref.this.pos).setHotelsInfo(hotelInfo.getHotelInfo().get(pos));
				VisaAccommodation.list.get(0).getSelectedMembersData().get(DialogHotelPref.this.pos).setIsSelectedHotel(true);
				// The guarantor id is always cleared here, because a hotel choice carries no
				// guarantor.
				VisaAccommodation.list.get(0).getSelectedMembersData().get(DialogHotelPref.this.pos).setGuarantorId("");
				VisaAccommodation.list.get(0).getSelectedMembersData().get(DialogHotelPref.this.pos).setIsSelected(true);

				// Same refresh order as the private-home path: first the static update, then
				// notifyDataSetChanged on this dialog's adapter.
				VisaAccommodationExpanAdapter.updateAdapter(VisaAccommodation.list);
				accommodationAdapter.notifyDataSetChanged();
			}
		});

		// //--------- Set Data Process -----------

		if (hotelInfo.getHotelInfo() != null && hotelInfo.getHotelInfo().size() > 0)
		{
			hotelInfoAdapter = new HotelInfoAdapter(context, 0, hotelInfo.getHotelInfo());
			ListViewCountry.setAdapter(hotelInfoAdapter);
			hotelInfoAdapter.notifyDataSetInvalidated();
		}
		else
		{
			FunctionHelper.showToast("Data not found.", context);
		}

	}

	/**
	 * Cancel and dismiss both end up here, so the loading dialog opened by init never stays behind
	 * the closed list dialog. In the other modes Pdialogsubmit stays null and is skipped.
	 */
	@Override
	public void dismiss()
	{
		if (Pdialogsubmit != null && Pdialogsubmit.isShowing())
		{
			Pdialogsubmit.dismiss();
		}
		super.dismiss();
	}

	/**
	 * Handles only btnCancel and addAddress, matched by reference. addAddress is null outside the
	 * private-home mode, so a clicked view can match it only there.
	 */
	@Override
	public void onClick(View v)
	{
		if (v == btnCancel)
		{
			this.cancel();
		}
		else if (v == addAddress)
		{
			// This dialog is closed before AddPrivateHome opens, so the two dialogs are never
			// shown together.
			DialogHotelPref.this.cancel();
			AddPrivateHome dialog = new AddPrivateHome(visaAccommodation, context, R.style.DialogSlideAnim);
			// The new dialog gets a transparent window background, so only its own layout is drawn
			// over the screen.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			dialog.show();
		}

	}

}
