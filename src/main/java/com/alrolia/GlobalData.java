/*
 * Holds process-wide static state shared across screens: login data, user and embassy images,
 * embassy details, the city list, document selections, trips, hotels, families, zones, visa
 * selections and screen-mode flags. Screens read and write these fields directly, with no locking
 * or accessors. reSetData replaces most fields with fresh empty values, and reSetVisaData resets
 * only the visa selections and the application id.
 */
package com.alrolia;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.alrolia.model.DocGroupsBean;
import com.alrolia.model.EmbDetailsData;
import com.alrolia.model.EmbVisaTypes;
import com.alrolia.model.HotelsInfo;
import com.alrolia.model.LoginData;
import com.alrolia.model.PolicyMatrixZone;
import com.alrolia.model.RegNalComman;
import com.alrolia.model.RegNalFamily;
import com.alrolia.model.VisaAccompanyingData;
import com.alrolia.model.VisaDocument;
import com.alrolia.model.VisaObjectOfTrip;
import com.alrolia.model.VisaSelectedMembersInfo;
import com.alrolia.model.VisaTypesResponce;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GlobalData {
	public static String CAPTURE_IMAGE;
	public static String PASSPORT_IMAGE;

	public static LoginData loginData;
	public static Drawable UserImg;
	public static Drawable EmbassyFlag;

	/**
	 * Boxed Boolean; ForgotPwd sets it to true before opening its date picker.
	 */
	public static Boolean isDatePicker = false;

	public static EmbDetailsData embassyDetails;
	public static String defaultcountry = "";
	public static String defaultCity = "";
	public static String defaultcountrycode = "";
	public static ArrayList<RegNalComman> cityList = new ArrayList<RegNalComman>();

	public static ArrayList<DocGroupsBean> docGroups = new ArrayList<>();

	public static String embId = "";
	public static Map<String, ArrayList<VisaDocument>> selectedDocMap = new HashMap<String, ArrayList<VisaDocument>>();
	public static ArrayList<VisaObjectOfTrip> trips = new ArrayList<VisaObjectOfTrip>();
	public static ArrayList<VisaObjectOfTrip> tripsPref = new ArrayList<VisaObjectOfTrip>();

	public static String appId;
	/**
	 * Kept as a string, and reSetData sets it back to "320".
	 */
	public static String width = "320";

	public static ArrayList<VisaTypesResponce> visaTypesRes = new ArrayList<VisaTypesResponce>();
	public static ArrayList<VisaAccompanyingData> accompanyingDatas = new ArrayList<VisaAccompanyingData>();

	public static ArrayList<HotelsInfo> hotelsInfos = new ArrayList<HotelsInfo>();
	public static ArrayList<HotelsInfo> hotelsPrefInfos = new ArrayList<HotelsInfo>();

	public static ArrayList<RegNalFamily> families = new ArrayList<>();
	public static ArrayList<PolicyMatrixZone> zones = new ArrayList<>();
	public static Boolean isLandingPage =false;
	public static Boolean isPendingVisas=false;
	public static Boolean isNationality=false;
	public static Boolean isVisaEnruiry = false;
	public static Boolean isFromAccomdation=false;
	public static ArrayList<VisaSelectedMembersInfo> selectedMembersData = new ArrayList<VisaSelectedMembersInfo>();
	public static String region = "";
	public static Boolean isSecurity = false;
	public static EmbVisaTypes visaTypes = new EmbVisaTypes();
	public static boolean isCitizenship=false;
	public static boolean advisoryOutside=false;
	public static boolean enqiry =false;
	/**
	 * The argument is ignored and nothing is stored, since all state is static.
	 */
	public GlobalData(Activity con) {
	}

	/**
	 * Assigns new collections instead of calling clear(), so a screen still holding an old list
	 * keeps its old contents. Left unchanged are CAPTURE_IMAGE, PASSPORT_IMAGE, defaultcountry,
	 * defaultcountrycode, region, hotelsPrefInfos, visaTypes, isSecurity, isVisaEnruiry,
	 * isFromAccomdation, advisoryOutside and enqiry.
	 */
	public static void reSetData() {

		loginData = new LoginData();
		cityList = new ArrayList<RegNalComman>();

		UserImg = null;
		EmbassyFlag = null;
		isDatePicker = false;
		embassyDetails = new EmbDetailsData();
		defaultCity = "";

		docGroups = new ArrayList<>();
		embId = "";
		selectedDocMap = new HashMap<String, ArrayList<VisaDocument>>();

		trips = new ArrayList<VisaObjectOfTrip>();
		tripsPref = new ArrayList<VisaObjectOfTrip>();
		appId = "";
		width = "320";

		visaTypesRes = new ArrayList<VisaTypesResponce>();
		accompanyingDatas = new ArrayList<VisaAccompanyingData>();

		hotelsInfos = new ArrayList<HotelsInfo>();

		families = new ArrayList<>();
		zones = new ArrayList<>();
		isLandingPage=false;
		isPendingVisas=false;
		selectedMembersData = new ArrayList<VisaSelectedMembersInfo>();
		// Unlike the fields here, Login.nationalityVisa is cleared in place, so it must be
		// non-null when this runs.
		Login.nationalityVisa.clear();
		isCitizenship = false;
		isNationality=false;
		// System.gc only asks the runtime to collect; it forces nothing.
		System.gc();
	}

	/**
	 * Leaves login, embassy and document state in place and resets only the current visa
	 * selections and appId.
	 */
	public static void reSetVisaData() {
		visaTypesRes = new ArrayList<VisaTypesResponce>();
		accompanyingDatas = new ArrayList<VisaAccompanyingData>();

		selectedMembersData = new ArrayList<VisaSelectedMembersInfo>();
		appId = "";
		System.gc();
	}
}
