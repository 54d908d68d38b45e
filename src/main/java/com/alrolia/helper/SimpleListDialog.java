/*
 * A reusable full-screen picker dialog. Each constructor chooses a layout, sizes the window, then
 * calls one init or select method. That method fills the shared ListView with an adapter for its
 * data and installs an item-click listener. On a click, the listener writes the chosen item into
 * static fields and views of the calling screen, or hands it to a passed-in listener. It then
 * usually cancels the dialog and starts that screen's service call. Mode fields set at
 * construction (call, check, isRegions, isPref) decide which branch a click takes. The age picker
 * runs in two stages: its click rebuilds the same list for the end age through setEndAge.
 */
package com.alrolia.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.Login;
import com.alrolia.R;
import com.alrolia.adapter.AccomodationTypeAdapter;
import com.alrolia.adapter.AccompanyingExpandableAdapter;
import com.alrolia.adapter.AddressTypeAdapter;
import com.alrolia.adapter.CommanRegionAdapter;
import com.alrolia.adapter.ComplaintsSubjectAdapter;
import com.alrolia.adapter.FamilyPassportAdapter;
import com.alrolia.adapter.ObjectOfTripsAdapter;
import com.alrolia.adapter.OwnershipTypeAdapter;
import com.alrolia.adapter.PaymentTypeAdapter;
import com.alrolia.adapter.PolicyTypeAdapter;
import com.alrolia.adapter.PolicyZoneAdapter;
import com.alrolia.adapter.PrivateHomeAddressAdapter;
import com.alrolia.adapter.RegNalCommanListAdapter;
import com.alrolia.adapter.SimpleListAdapter;
import com.alrolia.adapter.TitlesInfoAdapter;
import com.alrolia.adapter.TravelAdPolicyZoneAdapter;
import com.alrolia.adapter.TravelAdZoneAdapter;
import com.alrolia.adapter.VisaAccommodationExpanAdapter;
import com.alrolia.adapter.VisaTypesResponceExpAdapter;
import com.alrolia.adapter.VisaTypesVisaAdapter;
import com.alrolia.airlines.FlightPayment;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.embassy.contacts.EmbComplaints;
import com.alrolia.embassy.registernationals.RegisterNationals;
import com.alrolia.embassy.visasechduleextended.VisaScheduleExtended;
import com.alrolia.embassy.visasechduleextended.VisaScheduleNationality;
import com.alrolia.embassy.visasection.AddPrivateHome;
import com.alrolia.embassy.visasection.VaccinationSchedule;
import com.alrolia.embassy.visasection.VisaAccommodation;
import com.alrolia.embassy.visasection.VisaAccompanying;
import com.alrolia.embassy.visasection.VisaSchedule;
import com.alrolia.embassy.visasection.VisaScheduleEmb;
import com.alrolia.hotels.HotelPayment;
import com.alrolia.model.AddTypeData;
import com.alrolia.model.CommanRegion;
import com.alrolia.model.ComplaintSubjectData;
import com.alrolia.model.DocumentTypeData;
import com.alrolia.model.FamilyPassportNum;
import com.alrolia.model.GuarantorData;
import com.alrolia.model.OwnershipType;
import com.alrolia.model.PassportInfo;
import com.alrolia.model.PaymentType;
import com.alrolia.model.PolicyComparisonZone;
import com.alrolia.model.PolicyMatrixZone;
import com.alrolia.model.PrivateHomeData;
import com.alrolia.model.RegNalComman;
import com.alrolia.model.VisaObjectOfTrip;
import com.alrolia.model.VisaTypesVisa;
import com.alrolia.reportlost.MinimumPassportValiditySecond;
import com.alrolia.signup.SignUp;
import com.alrolia.traveladvisory.CitizenThreatMatrix;
import com.alrolia.travelinsurance.PolicyComparison;
import com.alrolia.travelinsurance.PolicyMatrix;
import com.alrolia.travelinsurance.TravelInsuranceMain;
import com.alrolia.travelinsurance.TravelInsuranceMenuFrag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Handles its own button clicks in onClick. Only the dialog_travelpurpose and dialog_zones layouts
 * wire up buttons; the other modes react only to list item clicks.
 */
public class SimpleListDialog extends Dialog implements
		View.OnClickListener {

	private Context context;
	private SimpleListAdapter listAdapter;
	/**
	 * Public and static so other classes can reach the adapter currently showing trips;
	 * initForObjOfTrip and initTripsVisaSchedule reassign it each time they run with a non-empty
	 * list.
	 */
	public static ObjectOfTripsAdapter tripsAdapter;
	private CommanRegionAdapter regionAdapter;
	/**
	 * selectZone builds its adapter in a local variable of the same name, so this static field is
	 * not assigned anywhere in this class.
	 */
	public static PolicyZoneAdapter zonePolicyAdapter;
	public static TravelAdZoneAdapter zoneAdapter;
	private Activity schedule;
	private ArrayList<VisaObjectOfTrip> trips=new ArrayList<VisaObjectOfTrip>();
	private ArrayList<FamilyPassportNum> passportNums=new ArrayList<FamilyPassportNum>();
	private ArrayList<VisaTypesVisa> visaTypes=new ArrayList<VisaTypesVisa>();
	AccomodationTypeAdapter accomodationTypeAdapter;
	RegNalCommanListAdapter commanListAdapter;
	private ArrayList<CommanRegion> regions=new ArrayList<CommanRegion>();
	FamilyPassportAdapter passportAdapter;
	HashMap<String, ArrayList<PassportInfo>> passportInfo;
	ArrayList<PassportInfo> passportInformation;
	GuarantorData guarantorData=new GuarantorData();
	/**
	 * Mode number read by init (0 to 6) and initForSignUp (1 to 6) to decide where a clicked row
	 * is written; 0 in init means the list holds the logged-in user's passports.
	 */
	int call=0;
	ArrayList<RegNalComman>ageList,endAgeList;
	/**
	 * Row of the caller's member or group list that the picked value is written into; stays -1 for
	 * modes that do not pass a position.
	 */
	int pos=-1;
	private Boolean isRegions=false;
	/**
	 * String mode flag: "1" or "2" selects ownership or address type in initAddAddress, and
	 * "compare" routes the age and type pickers to PolicyComparison instead of PolicyMatrix.
	 */
	String check="";
	ArrayList<String>days;
	PrivateHomeAddressAdapter homeAddressAdapter;
	private Button btnAllTravelPurpose,btnTPMyPreferences,btnZonesMyPreferences,btnAllZones;
	/**
	 * Static, so the value outlives a single dialog. initForObjOfTrip resets it to false, the
	 * preference buttons in onClick set it, and the trips click listener reads it to choose
	 * between VisaAccompanying.tripsWithVisa and trips.
	 */
	public static Boolean isPref=false;
	ProgressBar progressBarLoad;
	TextView textVSelect;
	private TextView textNoData;
	VisaSchedule visaSchedule;
	VisaScheduleEmb visaScheduleEmb;
	VisaScheduleExtended visaScheduleExtended;
	VisaScheduleNationality visaScheduleNationality;
	private VaccinationSchedule vaccinationSchedule;
	private CitizenThreatMatrix.PickListener mInterface;
	/**
	 * Static and re-fetched by every init method from the current content view, so it always holds
	 * the list of the most recently initialised dialog.
	 */
	public static ListView listVSimpleList;
	ArrayList<RegNalComman>daysList=new ArrayList<RegNalComman>();
	PrivateHomeData privateHomeData;
	VisaTypesVisaAdapter typesVisaAdapter;
	private ArrayList<PaymentType> paymentType;
	PaymentTypeAdapter paymentTypeAdapter;
	VisaAccompanying visaAccompanying;
	private VisaAccompanying instance;
    AccompanyingExpandableAdapter accompanying;
	VisaAccommodationExpanAdapter accommodationAdapter;
	VisaTypesResponceExpAdapter visaTypesAdapter;
	ArrayList<RegNalComman> commonData;
	SignUp signUp;
	TravelInsuranceMain insuranceMain;
	ArrayList<PolicyMatrixZone> zones;
	ArrayList<PolicyComparisonZone> policyZones;
	private ArrayList<OwnershipType> ownershipType;
	private ArrayList<AddTypeData> addType;
	ArrayList<DocumentTypeData>documentType;

	/**
	 * Region or travel-purpose picker for a schedule screen. listObjects is only read when
	 * isRegions is true; otherwise the trips come from GlobalData. mInterface may be null, and
	 * every use of it in the click listener checks for that.
	 */
	public SimpleListDialog(Context context, Activity schedule,Boolean isRegions,CitizenThreatMatrix.PickListener mInterface,int dialogAnimation,ArrayList<CommanRegion> listObjects) {
		super(context,dialogAnimation);
		this.context=context;
		this.schedule=schedule;
		this.isRegions=isRegions;
		if(mInterface!=null){
			this.mInterface=mInterface;
		}
		
		 // requestWindowFeature has to come before setContentView, because the window rejects
		 // feature requests once content has been added; every constructor keeps this order.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.dialog_simplelist);
		 // setSize casts context to Activity, so each constructor needs an Activity context here.
		 setSize();
		// The init step must follow setContentView, since it finds the ListView and TextView by id
		// in the layout just set.
		initTripsVisaSchedule(listObjects);
	}

	
	/**
	 * Travel-purpose picker for accompanying member row Position. It uses dialog_travelpurpose,
	 * the layout that carries the All and My Preferences buttons handled in onClick.
	 */
	public SimpleListDialog(Context context,AccompanyingExpandableAdapter accompanying,int Position,VisaAccompanying instance, int dialogAnimation) {
		super(context,dialogAnimation);
		this.context=context;
		this.accompanying=accompanying;
		this.visaAccompanying=instance;
		this.pos=Position;
		
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.dialog_travelpurpose);
		 setSize();
		initForObjOfTrip();
	}
	
	/**
	 * Accommodation-type picker for member row Position; the options come from
	 * VisaAccommodation.list, not from an argument.
	 */
	public SimpleListDialog(Context context,VisaAccommodationExpanAdapter accommodationAdapter,int Position,int dialogAnimation) {
		super(context,dialogAnimation);
		this.context=context;
		this.accommodationAdapter=accommodationAdapter;
		this.pos=Position;
		
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.dialog_simplelist);
		 setSize();
		initAccomodationType();
	}
	
	/**
	 * Guarantor picker for member row Position; guarantorData supplies the customer id written on
	 * click.
	 */
	public SimpleListDialog(Context context,VisaAccommodationExpanAdapter accommodationAdapter,int Position,GuarantorData guarantorData,int dialogAnimation) {
		super(context,dialogAnimation);
		this.context=context;
		this.accommodationAdapter=accommodationAdapter;
		this.pos=Position;
		this.guarantorData=guarantorData;
		
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.dialog_simplelist);
		 setSize();
		initGuarantorData();
	}

	
	/**
	 * Private-home address picker for member row Position; privateHomeData supplies the address
	 * rows.
	 */
	public SimpleListDialog(Context context,VisaAccommodationExpanAdapter accommodationAdapter,int Position,PrivateHomeData privateHomeData,int dialogAnimation) {
		super(context,dialogAnimation);
		this.context=context;
		this.accommodationAdapter=accommodationAdapter;
		this.pos=Position;
		this.privateHomeData=privateHomeData;
		
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.dialog_simplelist);
		 setSize();
		initPrivateHomeData();
	}
	
	/**
	 * Visa-type picker for row Position; the click writes into VisaAccompanying.visaTypesRes and
	 * selectedMembersData at that row.
	 */
	public SimpleListDialog(Context context,VisaTypesResponceExpAdapter visaTypesAdapter,ArrayList<VisaTypesVisa> visaTypes,int Position, int dialogAnimation) {
		super(context,dialogAnimation);
		this.context=context;
		this.visaTypes=visaTypes;
		this.visaTypesAdapter=visaTypesAdapter;
		this.pos=Position;
		
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.dialog_simplelist);
		 setSize();
		initForVisaTypes();
	}
	
	/**
	 * Card-type picker for hotel payment; the chosen type is written into HotelPayment's static
	 * fields.
	 */
	public SimpleListDialog(Context context,ArrayList<PaymentType> paymentType, int dialogAnimation) {
		super(context,dialogAnimation);
		this.context=context;
		this.paymentType=paymentType;
		
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.dialog_simplelist);
		 setSize();
		initPaymentType();
	}
	
	/**
	 * Same card-type list as the hotel variant, but the choice is handed to mAirlineListener
	 * instead of static fields.
	 */
	public SimpleListDialog(Context context,ArrayList<PaymentType> paymentType, int dialogAnimation,FlightPayment.mAirlineListener mAirlineListener) {
		super(context,dialogAnimation);
		this.context=context;
		this.paymentType=paymentType;
		
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.dialog_simplelist);
		 setSize();
		initAirlinePaymentType(mAirlineListener);
	}

	/**
	 * Address-form picker: check "1" lists ownershipType and check "2" lists addType. Both lists
	 * are stored because the click listener reads the one that matches check.
	 */
	public SimpleListDialog(Context context, ArrayList<OwnershipType> ownershipType, ArrayList<AddTypeData> addType,String check, int dialogAnimation ) {
		super(context, dialogAnimation);
		this.context=context;
		this.ownershipType=ownershipType;
		this.addType=addType;
		this.check=check;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.dialog_simplelist);
		 setSize();
		 initAddAddress();
	}

	/**
	 * Passport picker for RegisterNationals. The schedule argument is not stored, and call 0 makes
	 * init list the passports from the login data.
	 */
	public SimpleListDialog(EmbassyMainView schedule, Context context,int dialogAnimation) {
		super(context, dialogAnimation);
		
		this.context=context;
		this.call=0;
		
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.dialog_simplelist);
		 setSize();
		 
		 init();
	}

	/**
	 * Complaint-subject picker; the result goes to subjectInterface. The stored call value is not
	 * read on this path.
	 */
	public SimpleListDialog(EmbassyMainView schedule, Context context,int call, ArrayList<ComplaintSubjectData> subjectDatas,EmbComplaints.ISubjectListener subjectInterface,int dialogAnimation) {
		super(context, dialogAnimation);

		this.context=context;
		this.subjectDatas=subjectDatas;
		this.call=call;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_simplelist);
		setSize();

		initSubjectDatas(subjectInterface);
	}

	/**
	 * Picker for RegisterNationals (call 1 to 5) or the lost-report screen (call 6), listing
	 * commonData.
	 */
	public SimpleListDialog(EmbassyMainView schedule, Context context,ArrayList<RegNalComman> commonData,int call,int dialogAnimation) {
		super(context, dialogAnimation);
		
		this.context=context;
		this.commonData=commonData;
		this.call=call;
		
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.dialog_simplelist);
		 setSize();
		 
		 init();
		
	}

	/**
	 * Passport picker for accompanying member row Position. instance is kept so a pick can refresh
	 * the travel advisory, and it is only set by this constructor.
	 */
	public SimpleListDialog(VisaAccompanying instance, Context context,AccompanyingExpandableAdapter accompanying,ArrayList<FamilyPassportNum> passportNums,int Position, int dialogAnimation) {
		super(context,dialogAnimation);
		this.instance=instance;
		this.context=context;
		this.accompanying=accompanying;
		this.passportNums=passportNums;
		this.pos=Position;
		
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.dialog_simplelist);
		 setSize();
		initForPassPortList();
	}

	/**
	 * Sign-up picker. Call 1 lists Login.title and calls 2 to 6 list commonData; signUp receives
	 * the result.
	 */
	public SimpleListDialog(SignUp schedule, Context context,ArrayList<RegNalComman> commonData,int call,int dialogAnimation) {
		super(context, dialogAnimation);
		
		this.context=context;
		this.signUp=schedule;
		this.commonData=commonData;
		this.call=call;
		
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.dialog_simplelist);
		 setSize();
		 initForSignUp();
	}
	
	/**
	 * Behaves like the sign-up constructor above; chk is not stored, so it only yields a distinct
	 * signature.
	 */
	public SimpleListDialog(SignUp schedule, Context context,ArrayList<RegNalComman> commonData,int call,String chk,int dialogAnimation) {
		super(context, dialogAnimation);

		this.context=context;
		this.signUp=schedule;
		this.commonData=commonData;
		this.call=call;
		
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.dialog_simplelist);
		 setSize();
		 initForSignUp();
	}
	
	/**
	 * Start-age picker. check "compare" sends results to PolicyComparison, and any other value
	 * sends them to PolicyMatrix.
	 */
	public SimpleListDialog(TravelInsuranceMain  insuranceMain, Context context,String check, int dialogAnimation) {
		super(context, dialogAnimation);
		this.context=context;
		this.check=check;
		this.insuranceMain=insuranceMain;
		
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.dialog_simplelist);
		 setSize();
		 selectAge();
	}
	
	/**
	 * Zone picker on dialog_zones, which adds the All Zones and My Preferences buttons and a
	 * no-data text.
	 */
	public SimpleListDialog(TravelInsuranceMain insuranceMain, Context context,ArrayList<PolicyMatrixZone> zones, int dialogAnimation) {
		super(context, dialogAnimation);
		this.context=context;
		this.zones=zones;
		this.insuranceMain=insuranceMain;
		
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.dialog_zones);
		 setSize();
		 selectZone();
	}
	
	/**
	 * Java erases the list element type, so without the extra int this signature would clash with
	 * the zone constructor above; the int is not otherwise used.
	 */
	public SimpleListDialog(TravelInsuranceMain insuranceMain, Context context,ArrayList<PolicyComparisonZone> policyZones, int check,int dialogAnimation) {
		super(context, dialogAnimation);
		this.context=context;
		this.policyZones=policyZones;
		this.insuranceMain=insuranceMain;
		
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.dialog_simplelist);
		 setSize();
		 selectPolicyZone();
	}
	
	/**
	 * Days picker for PolicyComparison. The int and String arguments are not read; they keep the
	 * erased signature distinct from the other list-taking overloads.
	 */
	public SimpleListDialog(TravelInsuranceMain insuranceMain, Context context,ArrayList<RegNalComman> daysList, int check,String chk,int dialogAnimation) {
		super(context, dialogAnimation);
		this.context=context;
		this.daysList=daysList;
		this.insuranceMain=insuranceMain;
		
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.dialog_simplelist);
		 setSize();
		 selectDays();
		}
	
	/**
	 * Insurance-type picker; check "compare" routes the result to PolicyComparison, any other
	 * value to PolicyMatrix.
	 */
	public SimpleListDialog(TravelInsuranceMain insuranceMain, Context context,ArrayList<PolicyMatrixZone> typesList,String check, int dialogAnimation) {
		super(context, dialogAnimation);
		this.context=context;
		this.typesList=typesList;
		this.check=check;
		this.insuranceMain=insuranceMain;
		
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.dialog_simplelist);
		 setSize();
		 selectTypes();
	}

	/**
	 * The listener cancels first and then reports the choice, so the dialog closes even if the
	 * listener throws, since the exception is caught and printed.
	 */
	private void initAirlinePaymentType(final FlightPayment.mAirlineListener mAirlineListener) {
		listVSimpleList = (ListView) findViewById(R.id.listVSimpleList);
		textVSelect=(TextView) findViewById(R.id.textVSelect);
		listVSimpleList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
				try {
					cancel();
					mAirlineListener.setSelections(paymentType.get(position));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// With no payment types, a toast is shown and no adapter is set, leaving an empty list.
		if(paymentType.size()>0){
			paymentTypeAdapter=new PaymentTypeAdapter(context, 0, paymentType);
			listVSimpleList.setAdapter(paymentTypeAdapter);
		}else{
			FunctionHelper.showToast("Data not found.", context);
		}
		
	}

	
	/**
	 * Loads the list for the RegisterNationals and lost-report pickers. For call 0 it reads the
	 * "passportInfo" entry of the login data's passport map; if that map is null, no adapter is
	 * set and the list stays empty. All other calls show commonData.
	 */
	private void init() {
		
		listVSimpleList = (ListView) findViewById(R.id.listVSimpleList);
		
		progressBarLoad=(ProgressBar) findViewById(R.id.progressBarLoad);
		progressBarLoad.setVisibility(View.GONE);
		
		
		if (call == 0) {
		passportInfo = GlobalData.loginData.getPassportInfoList();
		if (passportInfo != null) {
			passportInformation = passportInfo.get("passportInfo");
			listAdapter = new SimpleListAdapter(context, 0,
					passportInformation);
			listVSimpleList.setAdapter(listAdapter);
		}
		}else
		{
			commanListAdapter=new RegNalCommanListAdapter(context, 0, commonData);
			listVSimpleList.setAdapter(commanListAdapter);
		}
		
		// The dialog is cancelled before the field update, and the clicked index is used directly
		// on the same list the adapter shows.
		listVSimpleList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int pos, long arg3) {
				
				cancel();
				
				// Each call number writes into different static views of the target screen, so a
				// caller must pass the call that matches the data it supplied in commonData.
				if (call==0) {
					RegisterNationals.eTRegNationalsPassport.setText(passportInformation.get(pos).getPassportNumber());
				}else if (call==1) {
					RegisterNationals.eTRegNatAccomodation.setText(commonData.get(pos).getName());
					// Any change of accommodation clears the hotel field, so a hotel picked for an
					// earlier accommodation does not stay in it.
					RegisterNationals.eTRegNatPhoeniciaHotel.setText("");
					// Choosing "Hotel" (any case) shows the city selection and disables the hotel
					// field, which is then filled through the call 5 picker; any other
					// accommodation hides the city row and lets the user type the field.
					if(commonData.get(pos).getName().equalsIgnoreCase("Hotel")){
						RegisterNationals.isHotel=true;
						RegisterNationals.hotelIndex=pos;
						RegisterNationals.llayCitySelection.setVisibility(View.VISIBLE);
						RegisterNationals.eTRegNatPhoeniciaHotel.setEnabled(false);
					}else {
						RegisterNationals.isHotel=false;
						RegisterNationals.eTRegNatPhoeniciaHotel.setEnabled(true);
						RegisterNationals.llayCitySelection.setVisibility(View.GONE);
					}
				}else if (call==2) {
					RegisterNationals.kinIndex=pos;
					RegisterNationals.eTRegNatNextOfKin.setText(commonData.get(pos).getName());
				}else if (call==3) {
					RegisterNationals.eTRegNatNextOfKinContect.setText(commonData.get(pos).getName());
				}else if (call==4) {
					RegisterNationals.eTRegNatPassport.setText(commonData.get(pos).getName());
				}else if (call==5) {
					// hotelPos must be stored before setHotelDetails runs, since that method is on
					// the same screen and reads the chosen hotel from there.
					RegisterNationals.hotelPos=pos;
					RegisterNationals.eTRegNatPhoeniciaHotel.setText(commonData.get(pos).getName());
					RegisterNationals.setHotelDetails();
				}else if (call==6) {
					MinimumPassportValiditySecond.selectedLostType=commonData.get(pos);
					MinimumPassportValiditySecond.eTReportLostLostType.setText(commonData.get(pos).getName());
				}
			}
		});
	}

	/**
	 * First stage of the age-range picker. The dialog stays open after a click, because the
	 * listener swaps the list to end ages instead of cancelling.
	 */
	private void selectAge() {
		
		listVSimpleList = (ListView) findViewById(R.id.listVSimpleList);
		textVSelect=(TextView) findViewById(R.id.textVSelect);
		textVSelect.setText("Select Age from :");
		ageList=new ArrayList<RegNalComman>();
		int ageTo;
		if(TravelInsuranceMenuFrag.insuranceCompany!=null && TravelInsuranceMenuFrag.insuranceCompany.getMaxAge()!=null){
			ageTo=Integer.parseInt(TravelInsuranceMenuFrag.insuranceCompany.getMaxAge());
		}else
		{
			ageTo=130;
		}
		// Ages run from 0 to ageTo inclusive, so the row index equals the age. A max age of "70"
		// gives 71 rows, and the 130 fallback (no company, or one with no max age) gives 131. A
		// non-numeric max age throws before the list is built.
		for (int i = 0; i <= ageTo; i++) {
			RegNalComman age=new RegNalComman();
			age.setName(String.valueOf(i));
			age.setId(String.valueOf(i));
			ageList.add(age);
		}
		commanListAdapter=new RegNalCommanListAdapter(insuranceMain, 0, ageList);
		listVSimpleList.setAdapter(commanListAdapter);
		// Rows are ages, so setSelection scrolls to the logged-in user's age. Any exception here,
		// for example with no login data, is printed and the list stays usable.
		try {
			listVSimpleList.setSelection(GlobalData.loginData.getAge());
			commanListAdapter.notifyDataSetInvalidated();
		} catch (Exception e) {
			e.printStackTrace();
		}
		listVSimpleList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int pos, long arg3) {
			
				// Only the start age is stored here, as the row's name string; the age group
				// itself is composed in setEndAge.
				if (check.equalsIgnoreCase("compare")) {
					PolicyComparison.age_from=ageList.get(pos).getName();
				}else {
					PolicyMatrix.age_from=ageList.get(pos).getName();
				}
				
				setEndAge();
			}
		});
	}
	
	/**
	 * Shows ownership types for check "1" and address types for check "2". For any other value no
	 * adapter is set, so the list is empty.
	 */
	private void initAddAddress() {
		listVSimpleList = (ListView) findViewById(R.id.listVSimpleList);
		textVSelect= (TextView) findViewById(R.id.textVSelect);
		if(check.equalsIgnoreCase("1"))
		{
			textVSelect.setText("Select Ownership:");
			OwnershipTypeAdapter typeAdapter=new OwnershipTypeAdapter(context, 0, ownershipType);
			listVSimpleList.setAdapter(typeAdapter);
		}
		else if(check.equalsIgnoreCase("2")){
			textVSelect.setText("Select Address Type:");
			AddressTypeAdapter addressType=new AddressTypeAdapter(context, 0, addType);
			listVSimpleList.setAdapter(addressType);
		}
		addType.size();
		listVSimpleList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int pos, long arg3) {
				
				// The chosen object and its display text both go to AddPrivateHome statics, and
				// the dialog closes only after the write.
				if(check.equalsIgnoreCase("1")){
					AddPrivateHome.selectedStatus=ownershipType.get(pos);
					AddPrivateHome.tvAddAddressStatus.setText(ownershipType.get(pos).getOwnershipType());
				}
				else if(check.equalsIgnoreCase("2"))
				{
					AddPrivateHome.selectedTypeData=addType.get(pos);
					AddPrivateHome.tvAddAddressType.setText(addType.get(pos).getAddType());
				}
				
				cancel();
			}
		});
	
	}

	/**
	 * Zone picker for PolicyMatrix. The two buttons ask PolicyMatrix to reload zones, either all
	 * of them or preferred ones, through onClick.
	 */
	private void selectZone() {
		 listVSimpleList = (ListView) findViewById(R.id.listVSimpleList);
		textVSelect=(TextView) findViewById(R.id.textVSelect);
		btnZonesMyPreferences=(Button) findViewById(R.id.btnZonesMyPreferences);
		btnAllZones=(Button) findViewById(R.id.btnAllZones);
		textNoData=(TextView) findViewById(R.id.textNoData);
		
		btnAllZones.setOnClickListener(this);
		btnZonesMyPreferences.setOnClickListener(this);
		
		textVSelect.setText("Select Zone:");
		// Zones are sorted in place by short title, ignoring case; this runs before the fallback
		// below, so a fallback to GlobalData.zones shows that list in its own order.
		Collections.sort(zones, new Comparator<PolicyMatrixZone>() {
			@Override
			public int compare(PolicyMatrixZone s1, PolicyMatrixZone s2) {
				return s1.getShortTitle().compareToIgnoreCase(s2.getShortTitle());
			}
		});
		
		// fall back to the globally loaded zones when none were passed in
		if(zones!=null && zones.size()==0){
			zones=GlobalData.zones;
		}
		// An empty list hides the ListView and shows the no-data text instead of a toast.
		if(zones.size()>0){
			textNoData.setVisibility(View.GONE);
			PolicyZoneAdapter zonePolicyAdapter=new PolicyZoneAdapter(context,0, zones);
			listVSimpleList.setAdapter(zonePolicyAdapter);
		}else{
			listVSimpleList.setVisibility(View.GONE);
			textNoData.setVisibility(View.VISIBLE);
		}
		
		
		
		listVSimpleList.setOnItemClickListener(new OnItemClickListener() {
			@SuppressWarnings("static-access")
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,int pos, long arg3) {
				
				// parent.getAdapter() returns the adapter set above. In preference mode the row is
				// read from that adapter, otherwise from the zones list, and the two differ only
				// if the adapter's contents are changed elsewhere.
				PolicyZoneAdapter zoneAdapter=(PolicyZoneAdapter) parent.getAdapter();
				if(PolicyMatrix.isFromPref){
					PolicyMatrix.selectedZone=zoneAdapter.getItem(pos);
				}else{
					PolicyMatrix.selectedZone=zones.get(pos);
				}
				
				// The button label puts "Zone" and the zone name on two lines. The dialog closes
				// before PolicyMatrix reloads with the new zone.
				PolicyMatrix.btnTravelInsZone.setText("Zone\n"+PolicyMatrix.selectedZone.getName());
				cancel();
				PolicyMatrix.CallServiceCaller();
			}
		});
	
	}

	/**
	 * Zone picker for PolicyComparison. With an empty list no adapter is set, and no toast is
	 * shown.
	 */
	private void selectPolicyZone() {
		listVSimpleList = (ListView) findViewById(R.id.listVSimpleList);
		textVSelect=(TextView) findViewById(R.id.textVSelect);
		textVSelect.setText("Select Zone:");
		
		if(policyZones.size()>0){
			TravelAdPolicyZoneAdapter zoneAdapter=new TravelAdPolicyZoneAdapter(context, 0, policyZones);
			listVSimpleList.setAdapter(zoneAdapter);
			zoneAdapter.notifyDataSetInvalidated();
		}
		
		listVSimpleList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int pos, long arg3) {
				
				// The selected zone, its label (name plus " zone") and the service reload all go
				// to PolicyComparison statics.
				PolicyComparison.selectedZone=policyZones.get(pos);
				PolicyComparison.tvSelectedZone.setText(policyZones.get(pos).getName()+" zone");
				cancel();
				PolicyComparison.CallServiceCaller();
			}
		});
	
	}
	
	 ArrayList<PolicyMatrixZone> typesList;
	/**
	 * Insurance-type picker; the types are PolicyMatrixZone rows and their getZoneName is the
	 * label shown on the target screen.
	 */
	private void selectTypes() {
		listVSimpleList = (ListView) findViewById(R.id.listVSimpleList);
		textVSelect=(TextView) findViewById(R.id.textVSelect);
		textVSelect.setText("Select Type:");
		
		if(typesList.size()>0){
			PolicyTypeAdapter adapter=new PolicyTypeAdapter(context, typesList);
			listVSimpleList.setAdapter(adapter);
		}
		
        listVSimpleList.setOnItemClickListener(new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1,int pos, long arg3) {
			
			// The service call runs before cancel(), so the reload starts while the dialog is
			// still on screen.
			if (check.equalsIgnoreCase("compare")) {
				PolicyComparison.selectedType=typesList.get(pos);
				PolicyComparison.tvSelectedType.setText(typesList.get(pos).getZoneName());
				PolicyComparison.CallServiceCaller();
			}else {
				PolicyMatrix.selectedType=typesList.get(pos);
				PolicyMatrix.btnTravelInsTypeText.setText(typesList.get(pos).getZoneName());
				PolicyMatrix.CallServiceCaller();
			}
			
			cancel();
		}
	
	});

}

	/**
	 * Day-count picker for PolicyComparison; with an empty list no adapter is set.
	 */
	private void selectDays() {
		
		listVSimpleList = (ListView) findViewById(R.id.listVSimpleList);
		textVSelect=(TextView) findViewById(R.id.textVSelect);
		textVSelect.setText("Select Days:");
		
		if(daysList.size()>0)
		{
			RegNalCommanListAdapter adapter=new RegNalCommanListAdapter(context, 0, daysList);
			listVSimpleList.setAdapter(adapter);
		}
		
		listVSimpleList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int pos, long arg3) {
				// The day name is stored as text and also parsed into Selecteddays, so day names
				// must be plain integers such as "7".
				PolicyComparison.selectedDays=daysList.get(pos).getName();
				PolicyComparison.tvSelectedDays.setText(daysList.get(pos).getName()+" Days");
				PolicyComparison.Selecteddays=Integer.parseInt(daysList.get(pos).getName());
               cancel();
				PolicyComparison.CallServiceCaller();
				
			}
		});
		
	}
	

	 /**
	  * Second stage of the age picker. It replaces the adapter, title and click listener on the
	  * same list, so the first-stage listener no longer fires.
	  */
	 void setEndAge() {
		
		 listVSimpleList = (ListView) findViewById(R.id.listVSimpleList);
			textVSelect=(TextView) findViewById(R.id.textVSelect);
			endAgeList=new ArrayList<RegNalComman>();
			textVSelect.setText("Select Age to :");
			
			if(check.equalsIgnoreCase("compare")){
				Integer.parseInt(PolicyComparison.age_from);
			}else{
				Integer.parseInt(PolicyMatrix.age_from);
			}
			int ageTo;
			// The end list uses the same 0 to max-age range as the start list, so a row's position
			// still equals its age.
			if(TravelInsuranceMenuFrag.insuranceCompany!=null && TravelInsuranceMenuFrag.insuranceCompany.getMaxAge()!=null){
				ageTo=Integer.parseInt(TravelInsuranceMenuFrag.insuranceCompany.getMaxAge());
			}else
			{
				ageTo=130;
			}
			for (int i = 0; i <= ageTo; i++) {
				RegNalComman age=new RegNalComman();
				age.setName(String.valueOf(i));
				age.setId(String.valueOf(i));
				endAgeList.add(age);
			}
			commanListAdapter=new RegNalCommanListAdapter(insuranceMain, 0, endAgeList);
			listVSimpleList.setAdapter(commanListAdapter);
			listVSimpleList.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int pos, long arg3) {
					
					if (check.equalsIgnoreCase("compare")) {
						// The end age must be at least the start age. Starting at "30", picking 25
						// shows a toast and leaves the dialog open, while picking 30 gives age
						// group "30-30".
						if(Integer.parseInt(PolicyComparison.age_from)<=Integer.parseInt(endAgeList.get(pos).getName())){
					   	PolicyComparison.age_to=endAgeList.get(pos).getName();
						PolicyComparison.ageGrp=PolicyComparison.age_from+"-"+PolicyComparison.age_to;
						PolicyComparison.tvSelectedAgeGrp.setText("Age Group "+PolicyComparison.ageGrp);
						PolicyComparison.CallServiceCaller();
						cancel();
						}else{
							FunctionHelper.showToast("Cannot select lower end age.", context);
						}
						
					}else {
						
						// In this branch the service is called before the button text is set to
						// the group plus "yrs", for example "18-65yrs", and then the dialog
						// closes.
						if(Integer.parseInt(PolicyMatrix.age_from)<=Integer.parseInt(endAgeList.get(pos).getName())){
							
						PolicyMatrix.age_to=endAgeList.get(pos).getName();
						PolicyMatrix.ageGrp=PolicyMatrix.age_from+"-"+PolicyMatrix.age_to;
						PolicyMatrix.CallServiceCaller();
						PolicyMatrix.btnTravelInsAgeGrpText.setText(PolicyMatrix.ageGrp+"yrs");
						cancel();
						}else{
							FunctionHelper.showToast("Cannot select lower end age.", context);
						}
					}
					
				}
			});
	}


	/**
	 * Sign-up picker. The listener is attached before the adapter; call 1 shows Login.title, with
	 * Login.len passed to the adapter, and the other calls need a non-empty commonData.
	 */
	private void initForSignUp() {
		listVSimpleList = (ListView) findViewById(R.id.listVSimpleList);
		textVSelect=(TextView) findViewById(R.id.textVSelect);
		
		if(call==5){
			textVSelect.setText("Select Document");
		}
		
		
		listVSimpleList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
				// cancel() runs before the write, so the dialog closes even when a branch below
				// finds no matching call.
				cancel();
				
			if (call==1) {
				signUp.selectedTitle=Login.title.get(position);
				signUp.eTSignUpTitle.setText(Login.title.get(position).getTitle());
			} else if(call==2) {
				signUp.eTSignUpGender.setText(commonData.get(position).getName());
			} else if(call==3) {
				signUp.eTSignUpMarriageStatus.setText(commonData.get(position).getName());
			}else if(call==4) {
				signUp.eTSignUpVerifiedBy.setText(commonData.get(position).getName());
				// Call 4 copies the id and name into a fresh RegNalComman instead of keeping the
				// list element itself.
				signUp.selectedVerified=new RegNalComman();
				signUp.selectedVerified.setId(commonData.get(position).getId());
				signUp.selectedVerified.setName(commonData.get(position).getName());
			}else if(call==5){
				signUp.btnSelectEmbassy.setText(commonData.get(position).getName());
				signUp.SelectedEmbassy=commonData.get(position);
			}

			else if(call==6){
				signUp.btnSelectPassport.setText(commonData.get(position).getName());
				signUp.selectedPassportTypes=commonData.get(position);
			}
		}
		});
	if (call==1) {
		TitlesInfoAdapter titlesInfoAdapter=new TitlesInfoAdapter(context, Login.len, Login.title);
		listVSimpleList.setAdapter(titlesInfoAdapter);
		}else {
			// With an empty list the toast uses the sign-up screen as its context, not the
			// dialog's context.
			if(commonData.size()>0){
				commanListAdapter = new RegNalCommanListAdapter(context, 10,commonData);
				listVSimpleList.setAdapter(commanListAdapter);
			}else{
				FunctionHelper.showToast("Data not found.",signUp);
			}
		}
	}

	/**
	 * Travel-purpose picker for an accompanying member. The "all" list comes from
	 * VisaAccompanying.trips, and isPref is reset so a new dialog starts in "all" mode even if an
	 * earlier one was left in preferences.
	 */
	private void initForObjOfTrip() {
		trips=VisaAccompanying.trips;
		listVSimpleList = (ListView) findViewById(R.id.listVSimpleList);
		textVSelect=(TextView) findViewById(R.id.textVSelect);
		btnAllTravelPurpose=(Button) findViewById(R.id.btnAllTravelPurpose);
		btnTPMyPreferences=(Button) findViewById(R.id.btnTPMyPreferences);
		
		btnAllTravelPurpose.setOnClickListener(this);
		btnTPMyPreferences.setOnClickListener(this);
		
		listVSimpleList.setVisibility(View.VISIBLE);
		textVSelect.setText("Select Travel Purpose: ");
		isPref=false;
		
		listVSimpleList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
				cancel();
				VisaObjectOfTrip objectOfTrip=new VisaObjectOfTrip();
				// The same row index is read from tripsWithVisa or trips depending on isPref, so
				// the adapter must be showing the matching list when a row is clicked.
				if(isPref){
					objectOfTrip=VisaAccompanying.tripsWithVisa.get(position);
				}else{
					objectOfTrip=trips.get(position);
				}
				// The purpose text, its id and its image are copied into member row pos, and then
				// the adapter is told to re-check and redraw.
				VisaAccompanying.accompanyingDatas.get(pos).setObjectOfTrip(objectOfTrip.getTravelPurpose());
				VisaAccompanying.accompanyingDatas.get(pos).setTravelPurposeID(objectOfTrip.getTravelPurposeID());
				VisaAccompanying.accompanyingDatas.get(pos).setObjOFTripImg(objectOfTrip.getImg());
				accompanying.check();
				accompanying.updateAdapter(VisaAccompanying.accompanyingDatas);
				accompanying.notifyDataSetChanged();
				
			}
		});
		
		if(trips.size()>0){
		tripsAdapter=new ObjectOfTripsAdapter(context,1,trips,visaAccompanying);
		listVSimpleList.setAdapter(tripsAdapter);
		}else{
		FunctionHelper.showToast("Data not found.", context);
		}
}

	/**
	 * Region or travel-purpose picker for a schedule screen. Exactly one typed field is set, by
	 * matching the host's class. The click listener tests the class again before touching that
	 * field, so only the field that was set is used.
	 */
	private void initTripsVisaSchedule(final ArrayList<CommanRegion> listCommanRegion) {
		
		if(this.schedule instanceof VisaSchedule){
			visaSchedule = (VisaSchedule) this.schedule;
		}else if(this.schedule instanceof VisaScheduleEmb){
			visaScheduleEmb = (VisaScheduleEmb) this.schedule;
		}else if(this.schedule instanceof VisaScheduleExtended){
			visaScheduleExtended = (VisaScheduleExtended) this.schedule;
		}else if(this.schedule instanceof VisaScheduleNationality){
			visaScheduleNationality = (VisaScheduleNationality) this.schedule;
		}else if(this.schedule instanceof VaccinationSchedule){
			vaccinationSchedule = (VaccinationSchedule) this.schedule;
		}

		
		
		if(visaSchedule==null){
			this.cancel();
		}
		listVSimpleList = (ListView) findViewById(R.id.listVSimpleList);
		textVSelect=(TextView) findViewById(R.id.textVSelect);

		// the same list shows either regions or travel purposes, depending on isRegions
		listVSimpleList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
				cancel();
				// A pick updates the host's region or purpose field, its label and its logo. A
				// VaccinationSchedule host instead gets the region object through mInterface, and
				// a VisaScheduleEmb host is left unchanged.
				if(isRegions){
					if(schedule instanceof VisaSchedule){
						visaSchedule.region=regions.get(position);
						visaSchedule.eTVisaScheduleRegion.setText(visaSchedule.region.getRegionName());
						ImageLoaderFull imageLoader=new ImageLoaderFull(visaSchedule);
						ProgressBar progressBar = new ProgressBar(visaSchedule);
						imageLoader.intializeProgressBar(progressBar);
						imageLoader.DisplayImage(visaSchedule.region.getLogo(),visaSchedule.iVVisaScheduleRegionLogo);
						if (mInterface!=	null) {
							mInterface.mStartCall("");
						}
					}else if(schedule instanceof VisaScheduleEmb){
					
					}else if(schedule instanceof VisaScheduleExtended){
						visaScheduleExtended.region=regions.get(position);
						visaScheduleExtended.eTVisaScheduleRegion.setText(visaScheduleExtended.region.getRegionName());
						ImageLoaderFull imageLoader=new ImageLoaderFull(visaScheduleExtended);
						ProgressBar progressBar = new ProgressBar(visaScheduleExtended);
						imageLoader.intializeProgressBar(progressBar);
						imageLoader.DisplayImage(visaScheduleExtended.region.getLogo(),visaScheduleExtended.iVVisaScheduleRegionLogo);
						if (mInterface!=	null) {
							mInterface.mStartCall("");
						}
					}else if(schedule instanceof VaccinationSchedule){
						if (mInterface!=	null) {
							mInterface.mStartCall(regions.get(position));
						}
					}
				}
				else
				{
					if(schedule instanceof VisaSchedule){
						visaSchedule.travelPurpose=trips.get(position);
						visaSchedule.eTVisaScheduleTrips.setText(visaSchedule.travelPurpose.getTravelPurpose());
						ImageLoaderFull imageLoader=new ImageLoaderFull(visaSchedule);
						ProgressBar progressBar = new ProgressBar(visaSchedule);
						imageLoader.intializeProgressBar(progressBar);
						imageLoader.DisplayImage(visaSchedule.travelPurpose.getImg(),visaSchedule.iVVisaScheduleTripsLogo);
						
					}else if(schedule instanceof VisaScheduleEmb){
					
					}else if(schedule instanceof VisaScheduleExtended){
						visaScheduleExtended.travelPurpose=trips.get(position);
						visaScheduleExtended.eTVisaScheduleTrips.setText(visaScheduleExtended.travelPurpose.getTravelPurpose());
						ImageLoaderFull imageLoader=new ImageLoaderFull(visaScheduleExtended);
						ProgressBar progressBar = new ProgressBar(visaScheduleExtended);
						imageLoader.intializeProgressBar(progressBar);
						imageLoader.DisplayImage(visaScheduleExtended.travelPurpose.getImg(),visaScheduleExtended.iVVisaScheduleTripsLogo);
					}else if(schedule instanceof VisaScheduleNationality){
						visaScheduleNationality.travelPurpose=trips.get(position);
						visaScheduleNationality.eTVisaScheduleTrips.setText(visaScheduleNationality.travelPurpose.getTravelPurpose());
						ImageLoaderFull imageLoader=new ImageLoaderFull(visaScheduleNationality);
						ProgressBar progressBar = new ProgressBar(visaScheduleNationality);
						imageLoader.intializeProgressBar(progressBar);
						imageLoader.DisplayImage(visaScheduleNationality.travelPurpose.getImg(),visaScheduleNationality.iVVisaScheduleTripsLogo);
					}
				}
				
				
				// After the field update, VisaSchedule and VisaScheduleExtended hosts reload their
				// schedule. A VisaScheduleNationality host calls its service, and any exception
				// there is caught.
				if(schedule instanceof VisaSchedule){
					visaSchedule.getVisaSchedule();
				}
				if(schedule instanceof VisaScheduleExtended){
					visaScheduleExtended.getVisaSchedule();
				}
				try {
					if(schedule instanceof VisaScheduleNationality){
						visaScheduleNationality.serviceCaller();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
			}
		});
		
		// The region list is sorted in place by name and kept as regions, so a clicked position
		// indexes the same sorted order the adapter shows.
		if(isRegions){
			Collections.sort(listCommanRegion, new Comparator<CommanRegion>() {
				@Override
				public int compare(CommanRegion s1, CommanRegion s2) {
					return s1.getRegionName().compareToIgnoreCase(s2.getRegionName());
				}
			});
			
			regions=listCommanRegion;
			if(regions.size()>0){
			regionAdapter=new CommanRegionAdapter(context,0, listCommanRegion);
			listVSimpleList.setAdapter(regionAdapter);
			}else{
			FunctionHelper.showToast("Data not found.", context);
			}
			
		}
		else
		{
			// trips points at GlobalData.trips, which is sorted in place, so the shared global
			// list stays in purpose-name order afterwards.
			trips=GlobalData.trips;
			Collections.sort(trips, new Comparator<VisaObjectOfTrip>() {
				@Override
				public int compare(VisaObjectOfTrip s1, VisaObjectOfTrip s2) {
					return s1.getTravelPurpose().compareToIgnoreCase(s2.getTravelPurpose());
				}
			});
			if(trips.size()>0){
			tripsAdapter=new ObjectOfTripsAdapter(context,0,trips,visaAccompanying);
			listVSimpleList.setAdapter(tripsAdapter);
			}else{
			FunctionHelper.showToast("Data not found.", context);
			}
		}
	}

	/**
	 * Passport picker for accompanying member row pos. Each pick fills the member's passport
	 * number, id and country, then refreshes the expandable list.
	 */
	private void initForPassPortList() {
		listVSimpleList = (ListView) findViewById(R.id.listVSimpleList);
		textVSelect=(TextView) findViewById(R.id.textVSelect);
		
		
		listVSimpleList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
				cancel();
				VisaAccompanying.accompanyingDatas.get(pos).setPassport_(passportNums.get(position).getPassportNumber());
				VisaAccompanying.accompanyingDatas.get(pos).setPosspostId(passportNums.get(position).getPassportID());

				VisaAccompanying.accompanyingDatas.get(pos).setPassportName(passportNums.get(position).getCountry());
				// The flag image is looked up from the country name, and context must be an
				// Activity for this cast. A null image leaves the member's previous image in
				// place.
				Drawable d=FunctionHelper.getImage(passportNums.get(position).getCountry(),(Activity) context);
				if(d!=null){
					VisaAccompanying.accompanyingDatas.get(pos).setPassportImg(d);
				}
				accompanying.check();
				accompanying.updateAdapter(VisaAccompanying.accompanyingDatas);
				accompanying.notifyDataSetChanged();
				// Only the constructor that takes a VisaAccompanying instance sets instance, so
				// other paths skip the travel-advisory refresh.
				try {
					if(instance != null)
					instance.serviceCallerForTravelAdvisoryInForce();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		if(passportNums.size()>0){
			passportAdapter=new FamilyPassportAdapter(context, 0, passportNums);
			listVSimpleList.setAdapter(passportAdapter);
			}else{
			FunctionHelper.showToast("Sorry, we do not have any passport number", context);
			}
	}

	/**
	 * Visa-type picker. A pick writes the type name, id and overview into visaTypesRes at row pos,
	 * and the type id into selectedMembersData at the same row.
	 */
	private void initForVisaTypes() {
		listVSimpleList = (ListView) findViewById(R.id.listVSimpleList);
		textVSelect=(TextView) findViewById(R.id.textVSelect);

		listVSimpleList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
				cancel();
				VisaAccompanying.visaTypesRes.get(pos).setSelectedVisaType(visaTypes.get(position).getVisaType());
				VisaAccompanying.visaTypesRes.get(pos).setSelectedVisaTypeId(visaTypes.get(position).getID());
				VisaAccompanying.visaTypesRes.get(pos).setOverview(visaTypes.get(position).getOverview());
				VisaAccompanying.selectedMembersData.get(pos).setVisaType(visaTypes.get(position).getID());
				visaTypesAdapter.updateAdapter(VisaAccompanying.visaTypesRes);
				visaTypesAdapter.notifyDataSetChanged();
				// The group at pos is expanded again after the adapter refresh, so the updated row
				// is shown open.
				VisaAccompanying.expandListVVisaTypes.expandGroup(pos);
			}
		});

		if(visaTypes.size()>0){
			typesVisaAdapter=new VisaTypesVisaAdapter(context, 0, visaTypes);
			listVSimpleList.setAdapter(typesVisaAdapter);
		}else{
			FunctionHelper.showToast("Data not found.", context);
		}
	}

	/**
	 * Hotel card-type picker. The chosen PaymentType and its name go to HotelPayment statics after
	 * the dialog closes.
	 */
	private void initPaymentType() {
		listVSimpleList = (ListView) findViewById(R.id.listVSimpleList);
		textVSelect=(TextView) findViewById(R.id.textVSelect);

		listVSimpleList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
				cancel();
				HotelPayment.paymentType=paymentType.get(position);
				HotelPayment.eTHotelCardType.setText(paymentType.get(position).getName());
			}
		});

		if(paymentType.size()>0){
			paymentTypeAdapter=new PaymentTypeAdapter(context, 0, paymentType);
			listVSimpleList.setAdapter(paymentTypeAdapter);
		}else{
			FunctionHelper.showToast("Data not found.", context);
		}
	}


	/**
	 * Accommodation-type picker. It reads and writes only the first element of
	 * VisaAccommodation.list, which must exist, since the check further down calls get(0) before
	 * looking at its size.
	 */
	private void initAccomodationType() {
		trips=GlobalData.trips;
		listVSimpleList = (ListView) findViewById(R.id.listVSimpleList);
		textVSelect=(TextView) findViewById(R.id.textVSelect);
		
		listVSimpleList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
				cancel();
				
				// The chosen type's name and id are stored on member row pos before the id is
				// parsed, so a non-numeric id still leaves those two values set when parseInt
				// throws.
				VisaAccommodation.list.get(0).getSelectedMembersData().get(pos).setSelecterAccomodationType(VisaAccommodation.list.get(0).getAccomodationType().get(position).getAccomodationType());
				VisaAccommodation.list.get(0).getSelectedMembersData().get(pos).setSelecterAccomodationId(VisaAccommodation.list.get(0).getAccomodationType().get(position).getAccomodationId());
			    int accomodationId=Integer.parseInt(VisaAccommodation.list.get(0).getAccomodationType().get(position).getAccomodationId());
			    
			    // Ids 3 and 4 also record the id as inviteeType and set call to 2, id 2 sets call
			    // to 1, and any other id leaves the adapter's call unchanged.
			    switch (accomodationId) {
                case 2:
                    accommodationAdapter.call=1;
                    break;
				case 3:
					accommodationAdapter.inviteeType=String.valueOf(accomodationId);
					accommodationAdapter.call=2;
					break;
				case 4:
					accommodationAdapter.inviteeType=String.valueOf(accomodationId);
					accommodationAdapter.call=2;
					break;
				default:
					break;
				}
			    
			    // every type except 1 loads its addresses from the service
			    if(accomodationId!=1){
					// The static s_Position is set before the service call, so the adapter knows
					// which member row the loaded addresses belong to.
					VisaAccommodationExpanAdapter.s_Position=pos;
			    	accommodationAdapter.callServiceCaller();
			    }else{
			    	// For type 1, the applicant's stored accommodation type decides the address.
			    	// If it is 1, the applicant's hotel name becomes the address and the row is
			    	// marked selected; a blank, null or other type clears the address and
			    	// unselects the row.
			    	if (VisaAccommodation.list.get(0).getApplicant().get(pos).getAccommodationType()!=null && VisaAccommodation.list.get(0).getApplicant().get(pos).getAccommodationType().trim().length()>0) {
						if(Integer.parseInt(VisaAccommodation.list.get(0).getApplicant().get(pos).getAccommodationType())==1){
							if (VisaAccommodation.list.get(0).getAccomodationType().get(position).getAccomodationType()!=null) {
								VisaAccommodation.list.get(0).getSelectedMembersData().get(pos).setSelecterAccomodationType(VisaAccommodation.list.get(0).getAccomodationType().get(position).getAccomodationType());
							}
							if (VisaAccommodation.list.get(0).getAccomodationType().get(position).getAccomodationId()!=null) {
								VisaAccommodation.list.get(0).getSelectedMembersData().get(pos).setSelecterAccomodationId(VisaAccommodation.list.get(0).getAccomodationType().get(position).getAccomodationId());
							}
							
							VisaAccommodation.list.get(0).getSelectedMembersData().get(pos).setIsSelected(true);
							VisaAccommodation.list.get(0).getSelectedMembersData().get(pos).setAddress(VisaAccommodation.list.get(0).getApplicant().get(pos).getHotelName());
						} else {
							VisaAccommodation.list.get(0).getSelectedMembersData().get(pos).setIsSelected(false);
							VisaAccommodation.list.get(0).getSelectedMembersData().get(pos).setAddress("");
						}
					} else {
						VisaAccommodation.list.get(0).getSelectedMembersData().get(pos).setIsSelected(false);
						VisaAccommodation.list.get(0).getSelectedMembersData().get(pos).setAddress("");
					}
			    }
						
	               

				// accomodationId and updateAdapter are static on the adapter class, so the last
				// picked id is shared by every instance of that adapter.
				VisaAccommodationExpanAdapter.accomodationId =accomodationId;
				VisaAccommodationExpanAdapter.updateAdapter(VisaAccommodation.list);
				accommodationAdapter.notifyDataSetChanged();
				
				
				
			}
		});
		
		if(VisaAccommodation.list.get(0).getAccomodationType().size()>0)
		{
			accomodationTypeAdapter=new AccomodationTypeAdapter(context,0,VisaAccommodation.list.get(0).getAccomodationType());
			listVSimpleList.setAdapter(accomodationTypeAdapter);
		}else
		{
			FunctionHelper.showToast("Data not found.", context);
		}
		
	}
	
	/**
	 * Private-home picker. A pick stores the address text and its id on member row pos and marks
	 * the row selected.
	 */
	private void initPrivateHomeData() {
		listVSimpleList = (ListView) findViewById(R.id.listVSimpleList);
		textVSelect=(TextView) findViewById(R.id.textVSelect);

		listVSimpleList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
				cancel();
	
				VisaAccommodation.list.get(0).getSelectedMembersData().get(pos).setAddress(privateHomeData.getAddress().get(position).getAddress());
				VisaAccommodation.list.get(0).getSelectedMembersData().get(pos).setAddId(privateHomeData.getAddress().get(position).getAddId());
                VisaAccommodation.list.get(0).getSelectedMembersData().get(pos).setIsSelected(true);

				VisaAccommodationExpanAdapter.updateAdapter(VisaAccommodation.list);
				accommodationAdapter.notifyDataSetChanged();
			}
		});
		
		// A null address list is checked before its size, and both null and empty show the toast.
		if(privateHomeData.getAddress()!=null && privateHomeData.getAddress().size()>0)
		{
			homeAddressAdapter=new PrivateHomeAddressAdapter(context,0,privateHomeData.getAddress());
			listVSimpleList.setAdapter(homeAddressAdapter);
		}
		else
		{
			FunctionHelper.showToast("Data not found.", context);
		}
		
	}
	
	/**
	 * Guarantor picker. A click writes an empty address, the guarantor's CustID as the address id,
	 * and marks member row pos selected.
	 */
	private void initGuarantorData() {
		listVSimpleList = (ListView) findViewById(R.id.listVSimpleList);
		textVSelect=(TextView) findViewById(R.id.textVSelect);

		listVSimpleList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
				cancel();
				
				String name ="";
				
				VisaAccommodation.list.get(0).getSelectedMembersData().get(pos).setAddress(name);
				VisaAccommodation.list.get(0).getSelectedMembersData().get(pos).setAddId(guarantorData.getGuarantors().get(position).getCustID());
				VisaAccommodation.list.get(0).getSelectedMembersData().get(pos).setIsSelected(true);

				VisaAccommodationExpanAdapter.updateAdapter(VisaAccommodation.list);
				accommodationAdapter.notifyDataSetChanged();
			}
		});
		
	}

	private ArrayList<ComplaintSubjectData>subjectDatas;

	/**
	 * Complaint-subject picker. The adapter is set only for a non-null, non-empty list, and no
	 * toast is shown otherwise.
	 */
	private void initSubjectDatas(EmbComplaints.ISubjectListener subjectInterface) {
		listVSimpleList = (ListView) findViewById(R.id.listVSimpleList);
		textVSelect= (TextView) findViewById(R.id.textVSelect);
		textVSelect.setText("Select Subject");
		if(subjectDatas!=null && subjectDatas.size()>0){
			ComplaintsSubjectAdapter subjectAdapter=new ComplaintsSubjectAdapter(context, 0, subjectDatas);
			listVSimpleList.setAdapter(subjectAdapter);
		}
		
		final EmbComplaints.ISubjectListener interFace = subjectInterface;
		listVSimpleList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int pos, long arg3) {
				// The subject is handed to the listener before the dialog is cancelled.
				interFace.setSubjectData(subjectDatas.get(pos));
				cancel();
			}
		});
		
	}

	
	/**
	 * Handles the four buttons. The two travel-purpose buttons set isPref and the host's flags,
	 * with join "1" for all and "0" for preferences, then have VisaAccompanying reload. The two
	 * zone buttons set PolicyMatrix's join and isFromPref, plus call 3, and reload; the dialog
	 * stays open in every case.
	 */
	@Override
	public void onClick(View v) {

		if (v == btnAllTravelPurpose) {
			isPref=false;
			listVSimpleList.setVisibility(View.VISIBLE);
			try {
				visaAccompanying.isFirstCall=false;
				VisaAccompanying.call=2;
				visaAccompanying.isLoad=true;
				VisaAccompanying.join="1";
				visaAccompanying.isFrompref=false;
				visaAccompanying.serviceCaller();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} else if (v == btnTPMyPreferences) {
			isPref=true;
			listVSimpleList.setVisibility(View.VISIBLE);
			try {
				visaAccompanying.isFirstCall=false;
				visaAccompanying.isLoad=true;
				VisaAccompanying.call=2;
				VisaAccompanying.join="0";
				visaAccompanying.isFrompref=true;
				visaAccompanying.serviceCaller();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}else if(v==btnZonesMyPreferences){
			PolicyMatrix.join="0";
			// isFromPref is what selectZone's click listener reads to decide whether to take the
			// row from the adapter or from the zones list.
			PolicyMatrix.isFromPref=true;
			PolicyMatrix.call=3;
			PolicyMatrix.CallServiceCaller();
			
		}else if(v==btnAllZones){
			PolicyMatrix.join="1";
			PolicyMatrix.isFromPref=false;
			PolicyMatrix.call=3;
			PolicyMatrix.CallServiceCaller();
		}
		
	}


	/**
	 * Sizes the dialog window from the host Activity's screen metrics; context must be an Activity
	 * because of the cast below.
	 */
	private void setSize() {

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// The current window attributes are copied first, so only width, height and gravity change
		// and the other settings are kept.
		lp.copyFrom(this.getWindow().getAttributes());

		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);

		// Multiplying before dividing keeps integer precision; on a 1080 by 1920 pixel screen this
		// gives a 972 by 1536 pixel window.
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;

		// dialog covers 90% of the screen width and 80% of its height
		lp.width = width * 90 / 100;
		lp.height = height * 80 / 100;
		lp.gravity = Gravity.CENTER;

		this.getWindow().setAttributes(lp);
		
	}
	

}
