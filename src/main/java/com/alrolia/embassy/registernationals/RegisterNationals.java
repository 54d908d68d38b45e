/*
 * Runs a five-step embassy registration wizard for the logged-in user: main details, contact
 * details, address, accompanying family and confirmation. Each step is a LinearLayout panel inside
 * one inflated view, and setRegistrationScreen shows a panel by the codes 33 to 37. The buttons
 * copy each panel's fields into string fields and move to the next panel. Where data is needed,
 * they set arg to an endpoint resource and Call to a request code from 1 to 5, then call
 * serviceCaller, which builds its form pairs from Call in getData and hands the reply to the
 * parser chosen by Call at the moment the reply arrives. City search runs on its own path through
 * serviceCityCaller and serviceCallerLoadMore, whose pages feed a CitySelectionDialog that reports
 * the chosen city through callback. On confirm, makeRegNalJson packs the collected values into
 * four JSON objects that getData sends with Call 5.
 */
package com.alrolia.embassy.registernationals;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uipickerview.DialogUtil;
import com.android.uipickerview.UiPickerView;
import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.CityPickerAdapter;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.CustomDatePickerDialogHelper;
import com.alrolia.helper.DateTimePicker;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.RegionAndCityDialog;
import com.alrolia.helper.SimpleListDialog;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.listener.ServicesListenerTravel;
import com.alrolia.model.CityData;
import com.alrolia.model.CityPickerData;
import com.alrolia.model.GetLandingPageData;
import com.alrolia.model.PassportInfo;
import com.alrolia.model.RegNalComman;
import com.alrolia.model.RegNalContactRelative;
import com.alrolia.model.RegNalFamily;
import com.alrolia.model.RegNalHotels;
import com.alrolia.model.RegisterNationalsDetails;
import com.alrolia.reportlost.CityListener;
import com.alrolia.service.AsyncServiceTravel;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.signup.CitySelectionDialog;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Serves as the DateTimePicker listener through onSet and onCancel, and as the city dialog
 * listener through callback. The public static fields belong to the class, not to one instance.
 * init overwrites the static views each time a view hierarchy is built, so they point at the views
 * of the most recent onCreateView. The two-argument constructor resets isFirst, families and
 * idList; the no-argument one resets none of them.
 */
public class RegisterNationals extends Fragment implements DateTimePicker.ICustomDateTimeListener, CityListener {
    /**
     * Hosting activity, used for resources, toasts, embassy headers, showView, onBackPressed and
     * displayView. It stays null after the no-argument constructor until onCreateView fills it.
     */
    private EmbassyMainView instance;
    private View rootView;
    public static Button btnAddSpouseFamily, btnAddChildFamily, btnCitySelection;
    private Button btnRegNationalsNext, btnRegNationalsPassport, btnRegNatAccomodation, btnRegNatRelative,
            btnRegNatContactNumber, btnRegNatNext, btnRegNatCancel, btnRegNatBack, btnRegNatPassport, btnRegNatNextAdd, btnRegNatCancelAdd,
            btnRegNatBackAdd, btnRegNatNextFamily, btnRegNatCancelFamily, btnRegNatBackFamily, btnRegNalConfirm, btnRegNalConfirmCancel,
            btnRegNalConfirmBack, btnLostCity;
    private LinearLayout llayRegNationalsContact, llayRegNationalsAddress,
            llayRegNationalsMain, llayRegNationalsFamily, llayRegNationalsConfirmation;
    /**
     * Set only by the two-argument constructor, from TravellerEnrollment's static data.
     * setConfimationDetail reads its tooltip and confirmation HTML and shows placeholder text when
     * it is null.
     */
    GetLandingPageData enrollmentData;
    // default value for pagenation
    public boolean loadingMore;
    private TextView eTRegNationalsFirstName, eTRegNationalsLastName;
    private EditText eTRegNationalsDOB, eTRegNationalsLocalPhone, eTRegNationalsEmail;
    public static TextView eTRegNationalsPassport, eTRegNatAccomodation, eTRegNatNextOfKin, eTRegNatNextOfKinContect, eTRegNatPassport;
    private TextView eTRegNatArrivalDate, eTRegNatExpectedDepartur;
    public static EditText eTRegNatPhoeniciaHotel, eTRegNatBuildingAdd, eTRegNatCityAdd, eTRegNatOtherAdd, eTRegNatStreetAdd, eTRegNatPassportAdd;
    /**
     * Keeps its last value across requests. getData replaces it only when the login data has a
     * non-null session id, so it starts as an empty string.
     */
    private String session_id = "";

    /**
     * Holds the Call 1 reply once JSONParser has parsed it. setDetails reads its date of birth and
     * phone number.
     */
    RegisterNationalsDetails details = new RegisterNationalsDetails();
    /**
     * Copies of the main panel's text, taken when btnRegNationalsNext passes its checks.
     * makeRegNalJson reads these copies, not the views, so edits made after going back only count
     * once Next is pressed again.
     */
    private String mainFirstName = "", mainLastName = "", mainDob = "", mainEmail = "", mainLocalPhone = "", mainPassport = "";
    /**
     * Copies of the contact panel's text, taken on btnRegNatNext. The departure copy is empty when
     * the Temporary checkbox is on.
     */
    private String contArrivalDate = "", contExpectedDepartur = "", conttAccomodation = "", contNextOfKin = "", contNextOfKinContect = "", contPassport = "";
    /**
     * Copies of the address panel's text, taken on btnRegNatNextAdd. addCity holds the picked
     * city's geo name id or null, and addPassPortNum is sent as accommodationPhone.
     */
    private String addHotelName = "", addBuilding = "", addStreet = "", addOther = "", addCity = "", addPassPortNum = "";
    /**
     * Endpoint string for the next request. getDataCity overwrites it with the city picker
     * endpoint, and every path into serviceCaller sets it again just before the call, so a city
     * search in between does not redirect a later request.
     */
    private String arg;
    /**
     * Request code: 1 main details, 2 contact lists, 3 hotels, 4 family, 5 submit. getData picks
     * the form fields by it, and the reply handler picks the parser by its value when the reply
     * arrives, so it must still hold the pending request's code at that time.
     */
    int Call = 0;
    /**
     * Full relative records from the Call 2 reply. They are appended in the same loop that fills
     * relativeList, so kinIndex, picked from relativeList, indexes the same relative here when
     * makeRegNalJson reads its FatherID.
     */
    private ArrayList<RegNalContactRelative> contactRelatives = new ArrayList<RegNalContactRelative>();
    /**
     * Options for the accommodation, kin contact, kin passport and next-of-kin pickers.
     * JSONParserContact rebuilds all four, and each picker opens only while its list is non-empty.
     */
    private ArrayList<RegNalComman> accomodation = new ArrayList<RegNalComman>();
    private ArrayList<RegNalComman> contactNumber = new ArrayList<RegNalComman>();
    private ArrayList<RegNalComman> passportsNum = new ArrayList<RegNalComman>();
    private ArrayList<RegNalComman> relativeList = new ArrayList<RegNalComman>();
    /**
     * Names of regNalHotels in the same order. This is the list that SimpleListDialog shows, so a
     * position in it is also a position in regNalHotels.
     */
    private ArrayList<RegNalComman> hotes = new ArrayList<RegNalComman>();
    /**
     * Form fields of the most recent request, rebuilt by getData or getDataCity before each call.
     */
    private List<NameValuePair> pairs;
    /**
     * The latest progress dialog. Each request replaces it, and replies cancel whichever dialog is
     * current.
     */
    private SweetAlertDialog pDialog;

    LinearLayout layoutHotelSelect;
    LayoutInflater vi;
    View dynamic;

    /**
     * Holds every family row: rows built from the server by addViewsDynamic and rows added with
     * the spouse or child buttons. btnRegNatNextFamily reads all of its children by position.
     */
    LinearLayout llayRegNalFamiy;
    int spouse = 1;
    int child = 2;
    View rootCellFamily;
    ImageView imgGender;
    private TextView tVTRegNalConfirmToolTip, tVRegNalConfirmTerms;
    private CheckBox cBoxRegNalConfirm, chkBoxRegNatExpectedDeparture;

    /**
     * Counts the rows addViewsDynamic has built and serves as the id given to a new row. It also
     * picks the next family entry in addViewsDynamic. The delete button of a row added by addView
     * lowers it.
     */
    int rowCount = 0;
    /**
     * Mirrors the terms checkbox; the confirm button refuses to submit while it is false.
     */
    private Boolean isAccept = false;
    /**
     * True while the Temporary checkbox is on. It lets the contact step pass with an empty
     * departure date.
     */
    private Boolean isExpectedDeparture = false;
    int valueExpectedDeparture = 0;
    private EditText eTRegNalConfirmName;

    /**
     * Set by the accommodation picker when the chosen option's text is "Hotel", ignoring case. The
     * hotel lookup behind layoutHotelSelect only runs while it is true.
     */
    public static Boolean isHotel = false;
    /**
     * Becomes true once JSONParserContact has run, whatever the reply held, so the main Next
     * button fetches the contact lists only once. The two-argument constructor resets it.
     */
    public static Boolean isFirst = false;
    /**
     * Filled by JSONParserHotels in the same order as hotes. setHotelDetails and makeRegNalJson
     * both read the entry at hotelPos.
     */
    public static ArrayList<RegNalHotels> regNalHotels = new ArrayList<RegNalHotels>();
    /**
     * Relatives from the Call 4 reply. The address Next button fetches them only while this list
     * is empty, so an empty reply leads to a new fetch on each visit.
     */
    public static ArrayList<RegNalFamily> families = new ArrayList<RegNalFamily>();
    RegNalFamily res;
    /**
     * Rebuilt from the family rows on each family Next. Each RegNalComman holds the typed name,
     * the age text in its id, and for members the sex.
     */
    ArrayList<RegNalComman> spouseList = new ArrayList<RegNalComman>();
    ArrayList<RegNalComman> memberList = new ArrayList<RegNalComman>();
    /**
     * Must be a valid index of regNalHotels when setHotelDetails runs. makeRegNalJson reads the
     * same entry for hotel_id.
     */
    public static int hotelPos = 0;
    /**
     * Date picker helper made in init. The arrival and departure fields use it, and its callbacks
     * write the picked string straight into the field.
     */
    private CustomDatePickerDialogHelper mDialog;

    /**
     * onSet's date-of-birth branch copies this text into the DOB field instead of formatting the
     * picked date.
     */
    public static String regNaleDOB = "";
    public static String regNalArrivalDate = "";
    public static String regNalDepartureDate = "";

    /*
         Json send object
         */
    JSONObject contactDetails = new JSONObject();
    /**
     * Built by makeRegNalJson and sent as strings by getData for Call 5. The confirm button
     * rebuilds them right before each submit.
     */
    JSONObject mainDetails = new JSONObject();
    JSONObject accommodationDetails = new JSONObject();
    JSONObject familyDetails = new JSONObject();

    /**
     * Set to true each time a date field opens the picker.
     */
    public static Boolean isRegNal = false;
    /**
     * Pick which field onSet writes. Each date click sets exactly one of them to true.
     */
    private Boolean isDOB = false, isArrivalDate = false, isDeparture = false;
    /**
     * hotelIndex is the position of the "Hotel" option in the accommodation list. kinIndex is the
     * position picked in the next-of-kin list, and makeRegNalJson uses it to index
     * contactRelatives.
     */
    public static int hotelIndex = 0, kinIndex = 0;
    /**
     * Holds one entry per server-built row.
     */
    private HashMap<String, String> idList = new HashMap<String, String>();
    private JSONObject regNalData;

    /**
     * Page of the city search that getDataCity sends. With 0, JSONParserCity opens a new selection
     * dialog; with a higher value it appends to cityList. It must be raised before
     * serviceCallerLoadMore for a reply to count as a further page.
     */
    public int pageno = 0;
    public CityData selectedCity = new CityData();
    private String selectedCityText = "";

    /**
     * Results of the current city search. The first page replaces the list, and later pages are
     * appended to it.
     */
    private ArrayList<CityData> cityList = new ArrayList<CityData>();
    /**
     * Not created here. JSONParserCity calls updateAdapter on it for pages after the first, so it
     * must be set before such a reply arrives.
     */
    public CityPickerAdapter cityPickerAdapter;
    private CityPickerData cityPickerData;

    /**
     * Row holding the city controls. It is shown only when the Hotel accommodation is chosen, and
     * screen 33 hides it.
     */
    public static LinearLayout llayCitySelection;

    /**
     * city is the search text taken by btnLostCity and is sent with state in the hotel request;
     * the hotel lookup refuses to run while city is empty. btnCitySelection clears both.
     */
    public static String city = "";
    public static String state = "";
    private DateTimePicker dateTimePicker;

    /**
     * A public no-argument constructor lets the framework re-create the fragment. It leaves
     * instance null, and onCreateView then takes it from the activity.
     */
    public RegisterNationals() {

    }

    /**
     * Keeps the activity, clears isFirst so the contact lists load again, takes the enrollment
     * data, and starts families and idList empty. The context argument is not stored.
     */
    public RegisterNationals(EmbassyMainView instance, Context context) {

        this.instance = instance;
        isFirst = false;
        this.enrollmentData = TravellerEnrollment.enrollmentData;
        families = new ArrayList<RegNalFamily>();
        idList = new HashMap<String, String>();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (instance == null) {
            instance = (EmbassyMainView) getActivity();
        }
        rootView = inflater.inflate(R.layout.registernationals_main_frag, container, false);
        // init binds every view and starts the header load and the Call 1 request, so it has to
        // run before the listeners below are attached to those views.
        init();

        /*
            Register nationals main details space
            */


        btnRegNationalsNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Copies the main panel's trimmed text into fields, because makeRegNalJson later
                // reads these copies rather than the views.
                mainFirstName = eTRegNationalsFirstName.getText().toString().trim();
                mainLastName = eTRegNationalsLastName.getText().toString().trim();
                mainDob = eTRegNationalsDOB.getText().toString().trim();
                mainEmail = eTRegNationalsEmail.getText().toString().trim();
                mainLocalPhone = eTRegNationalsLocalPhone.getText().toString().trim();
                mainPassport = eTRegNationalsPassport.getText().toString().trim();
                // All six fields must be non-empty, and only then is the email format checked. On
                // either failure a toast is shown and the panel stays.
                if (mainFirstName.length() > 0 && mainLastName.length() > 0 && mainDob.length() > 0 && mainEmail.length() > 0 && mainLocalPhone.length() > 0
                        && mainPassport.length() > 0) {
                    if(FunctionHelper.isEmailValid(mainEmail)) {
                        FunctionHelper.loadEmbassySubHeaderOnly(instance, "Contact Details");
                        arg = instance.getResources().getString(R.string.registerNational_contactDetail);
                        // Switches to the contact panel first. The contact lists are fetched only
                        // while isFirst is false, so they load once per instance.
                        setRegistrationScreen(34);
                        try {
                            if(!isFirst) {
                                Call = 2;
                                serviceCaller();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        FunctionHelper.showToast("Invalid email.", instance);
                    }
                } else {
                    FunctionHelper.showToast("Please fill all the required fields.", instance);
                }

            }
        });

        eTRegNationalsPassport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Offers the passports stored in the login data under the key "passportInfo".
                // Nothing opens when the login data has no passport map or the list is empty.
                HashMap<String, ArrayList<PassportInfo>> passportInfo = GlobalData.loginData.getPassportInfoList();
                if (passportInfo != null) {
                    final ArrayList<PassportInfo> passportInformation = passportInfo.get("passportInfo");

                    String[] listPassport = new String[passportInformation.size()];
                    if (passportInformation.size() > 0) {
                        for (int i = 0; i < passportInformation.size(); i++) {
                            listPassport[i] = passportInformation.get(i).getPassportNumber();
                        }
                        // The layout's UiPickerView only supplies the text colour and holds the
                        // string array. The dialog returns the chosen position, and the passport
                        // number is read back from the list at that index.
                        UiPickerView pickerPassport = (UiPickerView) rootView.findViewById(R.id.pickerRegNationalsPassport);
                        pickerPassport.setPickerStringDataSource(listPassport);
                        DialogUtil.showStringDialog(getActivity(),
                                new int[]{pickerPassport.getmItemTextColor()},
                                (pickerPassport.getPickerStringDataSource() == null) ? new String[]{} : pickerPassport.getPickerStringDataSource(), new DialogUtil.StringDialogListener() {

                            @Override
                            public void onSaveClick(Dialog dialog, int which,
                                                    String selectString) {
                                eTRegNationalsPassport.setText(passportInformation.get(which).getPassportNumber());
                            }

                            @Override
                            public void onCancelClick(Dialog dialog) {

                            }
                        });
                    }
                }
            }
        });

        /*
         Register nationals Contact details space
          */

        btnRegNatBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                FunctionHelper.loadEmbassySubHeaderOnly(instance, "Main Details");
                // Only visibility changes, so everything typed on both panels stays in place.
                llayRegNationalsMain.setVisibility(View.VISIBLE);
                llayRegNationalsContact.setVisibility(View.GONE);
                llayRegNationalsAddress.setVisibility(View.GONE);
                llayRegNationalsFamily.setVisibility(View.GONE);
                llayRegNationalsConfirmation.setVisibility(View.GONE);
            }
        });

        // Not focusable, so a tap opens the date picker instead of a keyboard.
        eTRegNatArrivalDate.setFocusable(false);
        eTRegNatArrivalDate.setClickable(true);

        eTRegNatArrivalDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Marks the arrival field as the one onSet should write. The picker callback below
                // also writes the chosen string into the field directly.
                isRegNal = true;
                isDOB = false;
                isArrivalDate = true;
                isDeparture = false;
                GlobalData.isDatePicker = true;
                mDialog.showCustomDatePickerDialog(new CustomDatePickerDialogHelper.CallbackDateResultListener() {
                    @Override
                    public void selectedDate(String selected_date) {
                        eTRegNatArrivalDate.setText(selected_date);
                    }
                }, 2);
            }
        });

        eTRegNatExpectedDepartur.setFocusable(false);
        eTRegNatExpectedDepartur.setClickable(true);
        eTRegNatExpectedDepartur.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                isRegNal = true;
                isDOB = false;
                isArrivalDate = false;
                isDeparture = true;
                GlobalData.isDatePicker = true;
                mDialog.showCustomDatePickerDialog(new CustomDatePickerDialogHelper.CallbackDateResultListener() {
                    @Override
                    public void selectedDate(String selected_date) {
                        eTRegNatExpectedDepartur.setText(selected_date);
                    }
                }, 2);
            }
        });

        btnLostCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the page so that the reply opens a fresh selection dialog instead of
                // appending to an earlier list.
                pageno = 0;
                city = eTRegNatCityAdd.getText().toString().trim();
                // Needs at least three characters: "Ab" is refused and "Abc" searches.
                if (city.length() > 2) {
                    try {
                        pageno = 0;
                        serviceCityCaller();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    FunctionHelper.showToast("Minimum three characters are required to search.", getActivity());
                }
            }
        });

        btnRegNatCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Leaves the wizard through the activity's back handling.
                instance.onBackPressed();
            }
        });
        btnRegNatNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                contArrivalDate = eTRegNatArrivalDate.getText().toString().trim();
                contExpectedDepartur = eTRegNatExpectedDepartur.getText().toString().trim();
                contNextOfKin = eTRegNatNextOfKin.getText().toString().trim();
                contNextOfKinContect = eTRegNatNextOfKinContect.getText().toString().trim();
                contPassport = eTRegNatPassport.getText().toString().trim();
                conttAccomodation = eTRegNatAccomodation.getText().toString().trim();

                // Requires the arrival date, the departure date unless Temporary is ticked, the
                // next of kin, the kin contact and the accommodation. The kin passport is
                // optional.
                if (contArrivalDate.length() > 0 && (contExpectedDepartur.length() > 0 || isExpectedDeparture) &&
                        contNextOfKin.length() > 0 && contNextOfKinContect.length() > 0 && conttAccomodation.length() > 0) {

                    FunctionHelper.loadEmbassySubHeaderOnly(instance, "Address Details");
                    // Only prepares arg for the hotel lookup; no request starts here, and
                    // layoutHotelSelect sets arg again before calling.
                    arg = instance.getResources().getString(R.string.getHotels);
                    setRegistrationScreen(35);
                } else {
                    FunctionHelper.showToast("Please fill all the required fields.", instance);
                }
            }
        });

        eTRegNatNextOfKinContect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens only after the Call 2 reply has filled contactNumber; before that the tap
                // does nothing.
                if (contactNumber.size() > 0) {
                    UiPickerView pickerRegNatNextOfKinContect = (UiPickerView) rootView.findViewById(R.id.pickerRegNatNextOfKinContect);

                    String[] list_NextOfKinContact = new String[contactNumber.size()];
                    for (int i = 0; i < contactNumber.size(); i++) {
                        list_NextOfKinContact[i] = contactNumber.get(i).getName();
                    }
                    pickerRegNatNextOfKinContect.setPickerStringDataSource(list_NextOfKinContact);
                    DialogUtil.showStringDialog(getActivity(),
                            new int[]{pickerRegNatNextOfKinContect.getmItemTextColor()},
                            (pickerRegNatNextOfKinContect.getPickerStringDataSource() == null) ? new String[]{} : pickerRegNatNextOfKinContect.getPickerStringDataSource(), new DialogUtil.StringDialogListener() {

                                @Override
                                public void onSaveClick(Dialog dialog, int which,
                                                        String selectString) {
                                    eTRegNatNextOfKinContect.setText(contactNumber.get(which).getName());
                                }

                                @Override
                                public void onCancelClick(Dialog dialog) {

                                }
                            });
                }
            }
        });

        eTRegNatNextOfKin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                UiPickerView pickerRegNatNextOfKin = (UiPickerView) rootView.findViewById(R.id.pickerRegNatNextOfKin);
                if (relativeList.size() > 0) {
                    String[] list_NextOfKin = new String[relativeList.size()];
                    for (int i = 0; i < relativeList.size(); i++) {
                        list_NextOfKin[i] = relativeList.get(i).getName();
                    }
                    pickerRegNatNextOfKin.setPickerStringDataSource(list_NextOfKin);
                    DialogUtil.showStringDialog(getActivity(),
                            new int[]{pickerRegNatNextOfKin.getmItemTextColor()},
                            (pickerRegNatNextOfKin.getPickerStringDataSource() == null) ? new String[]{} : pickerRegNatNextOfKin.getPickerStringDataSource(), new DialogUtil.StringDialogListener() {

                                @Override
                                public void onSaveClick(Dialog dialog, int which,
                                                        String selectString) {
                                    // Kept so makeRegNalJson can take the kin's FatherID from
                                    // contactRelatives at the same position.
                                    kinIndex = which;
                                    eTRegNatNextOfKin.setText(relativeList.get(which).getName());
                                }

                                @Override
                                public void onCancelClick(Dialog dialog) {

                                }
                            });
                }
            }
        });

        eTRegNatPassport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (passportsNum.size() > 0) {
                    String[] list_passport = new String[passportsNum.size()];
                    for (int i = 0; i < passportsNum.size(); i++) {
                        list_passport[i] = passportsNum.get(i).getName();
                    }
                    UiPickerView pickerRegNatPassport = (UiPickerView) rootView.findViewById(R.id.pickerRegNatPassport);
                    pickerRegNatPassport.setPickerStringDataSource(list_passport);
                    DialogUtil.showStringDialog(getActivity(),
                            new int[]{pickerRegNatPassport.getmItemTextColor()},
                            (pickerRegNatPassport.getPickerStringDataSource() == null) ? new String[]{} : pickerRegNatPassport.getPickerStringDataSource(), new DialogUtil.StringDialogListener() {

                                @Override
                                public void onSaveClick(Dialog dialog, int which,
                                                        String selectString) {
                                    eTRegNatPassport.setText(passportsNum.get(which).getName());
                                }

                                @Override
                                public void onCancelClick(Dialog dialog) {

                                }
                            });
                }
            }
        });

        eTRegNatAccomodation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (accomodation.size() > 0) {
                    UiPickerView pickerRegNatAccomodation = (UiPickerView) rootView.findViewById(R.id.pickerRegNatAccomodation);
                    String[] list_accomodation = new String[accomodation.size()];
                    for (int i = 0; i < accomodation.size(); i++) {
                        list_accomodation[i] = accomodation.get(i).getName();
                    }
                    pickerRegNatAccomodation.setPickerStringDataSource(list_accomodation);
                    DialogUtil.showStringDialog(getActivity(),
                            new int[]{pickerRegNatAccomodation.getmItemTextColor()},
                            (pickerRegNatAccomodation.getPickerStringDataSource() == null) ? new String[]{} : pickerRegNatAccomodation.getPickerStringDataSource(), new DialogUtil.StringDialogListener() {

                                @Override
                                public void onSaveClick(Dialog dialog, int which,
                                                        String selectString) {
                                    // Any new choice clears the hotel field. For "Hotel" the field
                                    // is disabled and the city row is shown, so the text comes
                                    // from the hotel list. Any other option makes the field a
                                    // free-text address and hides the city row.
                                    eTRegNatAccomodation.setText(accomodation.get(which).getName());
                                    eTRegNatPhoeniciaHotel.setText("");
                                    if (accomodation.get(which).getName().equalsIgnoreCase("Hotel")) {
                                        isHotel = true;
                                        hotelIndex = which;
                                        llayCitySelection.setVisibility(View.VISIBLE);
                                        eTRegNatPhoeniciaHotel.setHint("-Click to Select hotel-");
                                        eTRegNatPhoeniciaHotel.setEnabled(false);
                                    } else {
                                        isHotel = false;
                                        eTRegNatPhoeniciaHotel.setEnabled(true);
                                        eTRegNatPhoeniciaHotel.setHint("Address");
                                        llayCitySelection.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onCancelClick(Dialog dialog) {

                                }
                            });
                }
            }
        });

        /*
        Register nationals Address details space
         */

        btnRegNatNextAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Copies the address panel's text. None of these fields is required.
                addBuilding = eTRegNatBuildingAdd.getText().toString().trim();
                // The city is sent as the selected city's geo name id, not the text shown in the
                // field, and only while the field still shows the picked city's name.
                addCity = eTRegNatCityAdd.getText().toString().equals(selectedCityText)
                        ? selectedCity.getGeoNameId() : null;
                addHotelName = eTRegNatPhoeniciaHotel.getText().toString().trim();
                addOther = eTRegNatOtherAdd.getText().toString().trim();
                addPassPortNum = eTRegNatPassportAdd.getText().toString().trim();
                addStreet = eTRegNatStreetAdd.getText().toString().trim();

                // Moves on to the family panel without checking the address fields.
                FunctionHelper.loadEmbassySubHeaderOnly(instance, " Accompanying Family Details");
                arg = instance.getResources().getString(R.string.getRelative);
                setRegistrationScreen(36);

                try {
                    // Fetches relatives only while families is empty, so rows already built are
                    // not built a second time.
                    if (families.size() <= 0) {
                        Call = 4;
                        serviceCaller();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btnRegNatCancelAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                instance.onBackPressed();
            }
        });

        btnRegNatBackAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                FunctionHelper.loadEmbassySubHeaderOnly(instance, "Contact Details");
                llayRegNationalsMain.setVisibility(View.GONE);
                llayRegNationalsContact.setVisibility(View.VISIBLE);
                llayRegNationalsAddress.setVisibility(View.GONE);
                llayRegNationalsFamily.setVisibility(View.GONE);
                llayRegNationalsConfirmation.setVisibility(View.GONE);
            }
        });

        layoutHotelSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A city is required first. The request then runs only for Hotel accommodation, so
                // a tap with any other choice does nothing.
                if (city.length() > 0) {
                    try {
                        if (isHotel) {
                            arg = instance.getResources().getString(R.string.getHotels);
                            Call = 3;
                            serviceCaller();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    FunctionHelper.showToast("First select city.", instance);
                }
            }
        });

 /*
        Register nationals Family details space
        */

        btnRegNatCancelFamily.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                instance.onBackPressed();
            }
        });
        btnRegNatNextFamily.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Starts both lists afresh, so going back and pressing Next again does not add the
                // same rows twice.
                spouseList = new ArrayList<RegNalComman>();
                memberList = new ArrayList<RegNalComman>();
                for (int i = 0; i < llayRegNalFamiy.getChildCount(); i++) {
                    RegNalComman spouse = new RegNalComman();
                    RegNalComman member = new RegNalComman();

                    // Rows are read by position, every row of llayRegNalFamiy, loaded or added.
                    RelativeLayout row = (RelativeLayout) llayRegNalFamiy.getChildAt(i);
                    // Children are read by index: 2 is the gender image, 3 the name field and 4
                    // the age field. This follows the child order of row_family_reg_nat, and
                    // changing that layout breaks these casts.
                    EditText name = (EditText) row.getChildAt(3);
                    EditText age = (EditText) row.getChildAt(4);
                    // The name field's tag, "Spouse" or "member", decides the list. The age text
                    // goes into the id field. For example, a member row named Sam, aged 7, with
                    // the girl tag becomes name "Sam", id "7", sex "Female".
                    if (name.getTag().toString().equalsIgnoreCase("Spouse")) {
                        spouse.setName(name.getText().toString());
                    } else {
                        member.setName(name.getText().toString());
                    }
                    if (name.getTag().toString().equalsIgnoreCase("Spouse")) {
                        spouse.setId(age.getText().toString());
                    } else {
                        member.setId(age.getText().toString());
                        ImageView gender = (ImageView) row.getChildAt(2);
                        if (gender.getTag().toString().equalsIgnoreCase("boy")) {
                            member.setSex("Male");
                        } else if (gender.getTag().toString().equalsIgnoreCase("girl")) {
                            member.setSex("Female");
                        }
                    }
                    // Only the object that got a name is added, so each row yields one entry in
                    // one of the two lists.
                    if (spouse.getName() != null)
                        spouseList.add(spouse);
                    if (member.getName() != null)
                        memberList.add(member);
                }

                FunctionHelper.loadEmbassyHeaderOnly(instance, getResources().getString(R.string.embJobConfirmation));
                setRegistrationScreen(37);
                // Fills the tooltip and terms text each time the confirmation panel opens.
                setConfimationDetail();
            }
        });
        btnRegNatBackFamily.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                FunctionHelper.loadEmbassySubHeaderOnly(instance, "Address Details");
                llayRegNationalsMain.setVisibility(View.GONE);
                llayRegNationalsContact.setVisibility(View.GONE);
                llayRegNationalsAddress.setVisibility(View.VISIBLE);
                llayRegNationalsFamily.setVisibility(View.GONE);
                llayRegNationalsConfirmation.setVisibility(View.GONE);
            }
        });
        btnAddSpouseFamily.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Adds an empty row tagged as a spouse.
                addView("Spouse");
            }
        });
        btnAddChildFamily.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Any name other than "Spouse" tags the new row as a member, so "Age" yields a
                // member row with the boy tag.
                addView("Age");
            }
        });

/*
    Register nationals Confirmation details
 */
        btnRegNalConfirmBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Returns to the family panel; the rows already there stay as they are.
                FunctionHelper.loadEmbassyHeaderOnly(instance, getResources().getString(R.string.RegisterNationalsLebel));
                llayRegNationalsMain.setVisibility(View.GONE);
                llayRegNationalsContact.setVisibility(View.GONE);
                llayRegNationalsAddress.setVisibility(View.GONE);
                llayRegNationalsFamily.setVisibility(View.VISIBLE);
                llayRegNationalsConfirmation.setVisibility(View.GONE);
            }
        });
        btnRegNalConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The terms must be accepted and a name typed. The typed name is only checked for
                // being present; makeRegNalJson does not include it.
                if (isAccept) {
                    if (eTRegNalConfirmName.getText().toString().trim().length() > 0) {
                        try {
                            arg = instance.getResources().getString(R.string.getRegNationalData);
                            Call = 5;
                            // makeRegNalJson must run before serviceCaller, because getData reads
                            // the four JSON objects it builds.
                            makeRegNalJson();
                            serviceCaller();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        FunctionHelper.showToast("Please Enter Your Name.", instance);
                    }
                } else {
                    FunctionHelper.showToast("Please Accept the Terms & Conditions.", instance);
                }
            }
        });
        btnRegNalConfirmCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                instance.onBackPressed();
            }
        });

        cBoxRegNalConfirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    isAccept = true;
                } else {
                    isAccept = false;
                }
            }
        });

        chkBoxRegNatExpectedDeparture.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Ticking clears and disables the departure field and shows "Temporary". The
                // departure is then sent as an empty string, and the contact step accepts it.
                // Unticking enables the field again but leaves it empty.
                if (isChecked) {
                    eTRegNatExpectedDepartur.setText("");
                    eTRegNatExpectedDepartur.setHint("Temporary");
                    eTRegNatExpectedDepartur.setEnabled(false);
                    isExpectedDeparture = true;
                    valueExpectedDeparture = 1;
                } else {
                    valueExpectedDeparture = 0;
                    isExpectedDeparture = false;
                    eTRegNatExpectedDepartur.setEnabled(true);
                    eTRegNatExpectedDepartur.setHint(instance.getResources().getString(R.string.expectedDepartureHint));
                }
            }
        });
        btnCitySelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the previous choice, so the hotel lookup refuses to run until a city is
                // set again.
                city = "";
                state = "";
                RegionAndCityDialog listDialog = new RegionAndCityDialog(instance, R.style.DialogSlideAnim, "Select State");
                listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                listDialog.show();
            }
        });
        return rootView;

    }

    private void init() {

        eTRegNationalsFirstName = (TextView) rootView.findViewById(R.id.eTRegNationalsFirstName);
        eTRegNationalsLastName = (TextView) rootView.findViewById(R.id.eTRegNationalsLastName);
        eTRegNationalsDOB = (EditText) rootView.findViewById(R.id.eTRegNationalsDOB);
        eTRegNationalsLocalPhone = (EditText) rootView.findViewById(R.id.eTRegNationalsLocalPhone);
        eTRegNationalsEmail = (EditText) rootView.findViewById(R.id.eTRegNationalsEmail);
        eTRegNationalsPassport = (TextView) rootView.findViewById(R.id.eTRegNationalsPassport);
        btnRegNationalsPassport = (Button) rootView.findViewById(R.id.btnRegNationalsPassport);
        btnRegNationalsNext = (Button) rootView.findViewById(R.id.btnRegNationalsNext);

        llayRegNationalsMain = (LinearLayout) rootView.findViewById(R.id.llayRegNationalsMain);
        llayRegNationalsContact = (LinearLayout) rootView.findViewById(R.id.llayRegNationalsContact);
        llayRegNationalsAddress = (LinearLayout) rootView.findViewById(R.id.llayRegNationalsAddress);
        llayRegNationalsFamily = (LinearLayout) rootView.findViewById(R.id.llayRegNationalsFamily);
        llayRegNationalsConfirmation = (LinearLayout) rootView.findViewById(R.id.llayRegNationalsConfirmation);

        eTRegNatArrivalDate = (TextView) rootView.findViewById(R.id.eTRegNatArrivalDate);
        eTRegNatExpectedDepartur = (TextView) rootView.findViewById(R.id.eTRegNatExpectedDepartur);
        eTRegNatAccomodation = (TextView) rootView.findViewById(R.id.eTRegNatAccomodation);
        eTRegNatNextOfKin = (TextView) rootView.findViewById(R.id.eTRegNatNextOfKin);
        eTRegNatNextOfKinContect = (TextView) rootView.findViewById(R.id.eTRegNatNextOfKinContect);
        eTRegNatPassport = (TextView) rootView.findViewById(R.id.eTRegNatPassport);
        btnRegNatAccomodation = (Button) rootView.findViewById(R.id.btnRegNatAccomodation);
        btnRegNatRelative = (Button) rootView.findViewById(R.id.btnRegNatRelative);
        btnRegNatContactNumber = (Button) rootView.findViewById(R.id.btnRegNatContactNumber);
        btnRegNatNext = (Button) rootView.findViewById(R.id.btnRegNatNext);
        btnRegNatCancel = (Button) rootView.findViewById(R.id.btnRegNatCancel);
        btnRegNatBack = (Button) rootView.findViewById(R.id.btnRegNatBack);
        btnRegNatPassport = (Button) rootView.findViewById(R.id.btnRegNatPassport);
        btnCitySelection = (Button) rootView.findViewById(R.id.btnCitySelection);
        btnLostCity = (Button) rootView.findViewById(R.id.btnLostCity);

        /*
        Register nationals Address Details space
         */
        eTRegNatPassportAdd = (EditText) rootView.findViewById(R.id.eTRegNatPassportAdd);
        eTRegNatCityAdd = (EditText) rootView.findViewById(R.id.eTRegNatCityAdd);
        eTRegNatOtherAdd = (EditText) rootView.findViewById(R.id.eTRegNatOtherAdd);
        eTRegNatStreetAdd = (EditText) rootView.findViewById(R.id.eTRegNatStreetAdd);
        eTRegNatBuildingAdd = (EditText) rootView.findViewById(R.id.eTRegNatBuildingAdd);
        eTRegNatPhoeniciaHotel = (EditText) rootView.findViewById(R.id.eTRegNatPhoeniciaHotel);

        eTRegNatPhoeniciaHotel = (EditText) rootView.findViewById(R.id.eTRegNatPhoeniciaHotel);

        btnRegNatNextAdd = (Button) rootView.findViewById(R.id.btnRegNatNextAdd);
        btnRegNatCancelAdd = (Button) rootView.findViewById(R.id.btnRegNatCancelAdd);
        btnRegNatBackAdd = (Button) rootView.findViewById(R.id.btnRegNatBackAdd);

        /*
        Register nationals Family details space
         */
        btnRegNatNextFamily = (Button) rootView.findViewById(R.id.btnRegNatNextFamily);
        btnRegNatCancelFamily = (Button) rootView.findViewById(R.id.btnRegNatCancelFamily);
        btnRegNatBackFamily = (Button) rootView.findViewById(R.id.btnRegNatBackFamily);
        btnAddChildFamily = (Button) rootView.findViewById(R.id.btnAddChildFamily);
        btnAddSpouseFamily = (Button) rootView.findViewById(R.id.btnAddSpouseFamily);
        llayRegNalFamiy = (LinearLayout) rootView.findViewById(R.id.llRegNalFamiy);

        layoutHotelSelect = (LinearLayout) rootView.findViewById(R.id.layoutSelectHotel);

        tVTRegNalConfirmToolTip = (TextView) rootView.findViewById(R.id.tVTRegNalConfirmToolTip);
        tVRegNalConfirmTerms = (TextView) rootView.findViewById(R.id.tVRegNalConfirmTerms);
        cBoxRegNalConfirm = (CheckBox) rootView.findViewById(R.id.cBoxRegNalConfirm);
        chkBoxRegNatExpectedDeparture = (CheckBox) rootView.findViewById(R.id.chkBoxRegNatExpectedDeparture);
        eTRegNalConfirmName = (EditText) rootView.findViewById(R.id.eTRegNalConfirmName);
        btnRegNalConfirm = (Button) rootView.findViewById(R.id.btnRegNalConfirm);
        btnRegNalConfirmCancel = (Button) rootView.findViewById(R.id.btnRegNalConfirmCancel);
        btnRegNalConfirmBack = (Button) rootView.findViewById(R.id.btnRegNalConfirmBack);

        llayCitySelection = (LinearLayout) rootView.findViewById(R.id.llayCitySelection);

        // Made here rather than in a field initialiser because getActivity is only set once the
        // fragment is attached.
        mDialog = new CustomDatePickerDialogHelper(getActivity(), getActivity());

        // Always starts on the main panel. This case also hides the city row.
        setRegistrationScreen(33);
        vi = (LayoutInflater) instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dynamic = vi.inflate(R.layout.dynamicview, null);
        // executeOnExecutor exists only from Honeycomb on and runs the task on the thread pool
        // instead of the serial default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            new AskTaskGetEMbDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            new AskTaskGetEMbDetails().execute();

        try {
            arg = instance.getResources().getString(R.string.registerNational_mainDetail);
            // Loads the main details at once. JSONParser fills the panel when the reply comes.
            Call = 1;
            serviceCaller();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
   This function is used for display the current visible view & hide the other View
    */
    public void setRegistrationScreen(int showview) {
        // Each case stores its code in instance.showView and shows one panel while hiding the
        // other four. Only 33 also hides the city row, and a code outside 33 to 37 changes
        // nothing.
        switch (showview) {
            case 33:
                instance.showView = 33;
                llayRegNationalsMain.setVisibility(View.VISIBLE);
                llayRegNationalsContact.setVisibility(View.GONE);
                llayRegNationalsAddress.setVisibility(View.GONE);
                llayRegNationalsFamily.setVisibility(View.GONE);
                llayCitySelection.setVisibility(View.GONE);
                llayRegNationalsConfirmation.setVisibility(View.GONE);
                break;
            case 34:
                instance.showView = 34;
                llayRegNationalsMain.setVisibility(View.GONE);
                llayRegNationalsContact.setVisibility(View.VISIBLE);
                llayRegNationalsAddress.setVisibility(View.GONE);
                llayRegNationalsFamily.setVisibility(View.GONE);
                llayRegNationalsConfirmation.setVisibility(View.GONE);
                break;
            case 35:
                instance.showView = 35;
                llayRegNationalsMain.setVisibility(View.GONE);
                llayRegNationalsContact.setVisibility(View.GONE);
                llayRegNationalsAddress.setVisibility(View.VISIBLE);
                llayRegNationalsFamily.setVisibility(View.GONE);
                llayRegNationalsConfirmation.setVisibility(View.GONE);
                break;
            case 36:
                instance.showView = 36;
                llayRegNationalsMain.setVisibility(View.GONE);
                llayRegNationalsContact.setVisibility(View.GONE);
                llayRegNationalsAddress.setVisibility(View.GONE);
                llayRegNationalsFamily.setVisibility(View.VISIBLE);
                llayRegNationalsConfirmation.setVisibility(View.GONE);

                break;
            case 37:
                instance.showView = 37;
                llayRegNationalsMain.setVisibility(View.GONE);
                llayRegNationalsContact.setVisibility(View.GONE);
                llayRegNationalsAddress.setVisibility(View.GONE);
                llayRegNationalsFamily.setVisibility(View.GONE);
                llayRegNationalsConfirmation.setVisibility(View.VISIBLE);
                break;
        }
    }

    /*
     Fills the confirmation tool tip and the terms text.
     */
    private void setConfimationDetail() {
        try {
            // Each text uses the enrollment HTML when present, and otherwise a fixed placeholder.
            if (enrollmentData != null && enrollmentData.getConfirm_tooltip() != null) {
                tVTRegNalConfirmToolTip.setText(Html.fromHtml(enrollmentData.getConfirm_tooltip()));
            } else {
                String html = "<Html>No Pages Defined Yet.<Html>";
                tVTRegNalConfirmToolTip.setText(Html.fromHtml(html));
            }

            if (enrollmentData != null && enrollmentData.getConfirm_html() != null) {
                tVRegNalConfirmTerms.setText(Html.fromHtml(enrollmentData.getConfirm_html()));
            } else {
                String html = "<Html>No Pages Defined Yet.<Html>";
                tVRegNalConfirmTerms.setText(Html.fromHtml(html));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    // This AsycTask class is for getting embassy home page
    class AskTaskGetEMbDetails extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                FunctionHelper functionHelper = new FunctionHelper(instance);
                // Runs FunctionHelper's request on the background thread. Failures are only
                // printed, and onPostExecute still runs.
                functionHelper.serviceCaller();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // getResources throws on a fragment that is no longer attached, so the header is drawn
            // only while it is.
            if (isAdded())
                FunctionHelper.loadEmbassyHeaderView(instance, getResources().getString(R.string.RegisterNationalsLebel), GlobalData.embassyDetails);
        }

    }

    public void getData() {
        // Every request carries the session id. Call 5 adds the embassy id and the four JSON
        // strings, Call 3 adds the hotel search fields, and any other code adds only the customer
        // id.
        if (GlobalData.loginData.getSession_id() != null)
            session_id = GlobalData.loginData.getSession_id();
        pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("session_id", session_id));
        if (Call == 5) {
            pairs.add(new BasicNameValuePair("embId", EmbassyMainView.embId));
            pairs.add(new BasicNameValuePair("mainDetails",mainDetails.toString()));
            pairs.add(new BasicNameValuePair("contactDetails", contactDetails.toString()));
            pairs.add(new BasicNameValuePair("accommodationDetails", accommodationDetails.toString()));
            pairs.add(new BasicNameValuePair("familyDetails", familyDetails.toString()));
        } else if (Call == 3) {
            pairs.add(new BasicNameValuePair("country", GlobalData.embassyDetails.getEmbCountry()));
            pairs.add(new BasicNameValuePair("state", state));
            pairs.add(new BasicNameValuePair("city", city));
            pairs.add(new BasicNameValuePair("embId", GlobalData.embassyDetails.getEmbId()));
            pairs.add(new BasicNameValuePair("checkInDate", eTRegNatArrivalDate.getText().toString()));
            pairs.add(new BasicNameValuePair("checkOutDate", eTRegNatExpectedDepartur.getText().toString()));
            // The hotel search always asks for one person and lists only the customer as a
            // relative. For customer id "123", relatives is ["123"]. The check-in and check-out
            // dates are sent as the raw field text.
            pairs.add(new BasicNameValuePair("no_of_person", "1"));
            pairs.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
            JSONArray jarray_id = new JSONArray();
            jarray_id.put(GlobalData.loginData.getCustomerID());
            pairs.add(new BasicNameValuePair("relatives", jarray_id.toString()));
        } else {
            pairs.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
        }
    }

    void serviceCityCaller() throws Exception {

        try {
            // Errors while showing the dialog are only printed, so the search still runs.
            pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
            try {
                pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                pDialog.setTitleText("Loading Please wait ....");
                pDialog.setCancelable(false);
                pDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Replaces pairs and arg with the city search fields.
            getDataCity();

            AsyncServiceNew asyncService = new AsyncServiceNew("", RegisterNationals.this, arg, pairs, new ServicesListenerNew() {

                @Override
                public void onGetResult(String result) {
                    String responsestring = result;
                    pDialog.cancel();
                    try {
                        // Only a reply whose first JSON value is an object is parsed. Anything
                        // else shows the generic error toast.
                        final Object nextValue = new JSONTokener(responsestring).nextValue();

                        if (nextValue instanceof JSONObject) {
                            JSONObject js = new JSONObject(responsestring);

                            JSONParserCity(js);
                            pDialog.cancel();
                        } else {
                            FunctionHelper.showToast(getResources().getString(R.string.errorMsg), getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pDialog.cancel();
                    }
                }

                @Override
                public void onLogOut(String result) {

                }
            }, getActivity());
            // When offline the task is built but never run; the dialog is closed and a toast is
            // shown.
            if (FunctionHelper.isNetworkOnline(getActivity())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                else
                    asyncService.execute();
            } else {
                pDialog.cancel();
                FunctionHelper.showToast("No internet Connection!", getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void JSONParserCity(JSONObject js) {

        cityPickerData = new CityPickerData();
        Gson gc = new Gson();
        try {
            // Status 1 either opens the selection dialog (page 0) or appends a page. Status 0
            // shows the server error, and status 2 goes to appUniqueTask with msg. A status that
            // is not a number throws, and the exception is only printed.
            cityPickerData = gc.fromJson(js.toString(), CityPickerData.class);

            if (cityPickerData.getStatus() != null) {
                String status = cityPickerData.getStatus();
                if (Integer.parseInt(status) == 1) {
                    if (pageno == 0) {
                        if (cityPickerData.getResult() != null && cityPickerData.getResult().size() > 0) {

                            // The first page replaces cityList. The dialog gets this fragment as
                            // its listener and works on the same list object, which later pages
                            // extend.
                            cityList = cityPickerData.getResult();
                            CitySelectionDialog listDialog = new CitySelectionDialog(getActivity(), RegisterNationals.this, RegisterNationals.this, cityList, R.style.DialogSlideAnim);
                            listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            listDialog.show();
                        } else {
                            FunctionHelper.showToast(getResources().getString(R.string.noData), getActivity());
                        }
                    } else {
                        if (cityPickerData.getResult() != null && cityPickerData.getResult().size() > 0) {
                            // Appends the page to the existing list and refreshes the adapter.
                            // loadingMore returns to false only on this path.
                            for (int i = 0; i < cityPickerData.getResult().size(); i++) {
                                cityList.add(cityPickerData.getResult().get(i));
                            }
                            cityPickerAdapter.updateAdapter(cityList);
                            cityPickerAdapter.notifyDataSetChanged();
                            loadingMore = false;
                        }
                    }
                } else if (Integer.parseInt(status) == 0) {

                    if (!js.isNull("error")) {
                        String error = js.getString("error");
                        FunctionHelper.showToast(error, getActivity());
                    }
                } else if (Integer.parseInt(status) == 2) {
                    if (!js.isNull("msg")) {
                        String msg = js.getString("msg");
                        FunctionHelper.appUniqueTask(getActivity(), Integer.parseInt(status), msg);
                    }

                }
            } else {
                //show a toast here
                FunctionHelper.showToast(getResources().getString(R.string.errorMsg), getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void getDataCity() {

        // The search sends the embassy country, the typed city and the page. No session id is
        // added.
        pairs = new ArrayList<NameValuePair>();
        arg = instance.getResources().getString(R.string.cityPicker);
        pairs.add(new BasicNameValuePair("country", GlobalData.embassyDetails.getEmbCountry()));
        pairs.add(new BasicNameValuePair("city", city));
        pairs.add(new BasicNameValuePair("page", String.valueOf(pageno)));
        Log.d("PAGE_NO", "" + pageno);

    }

    public void serviceCallerLoadMore() {
        try {
            getDataCity();
            // Asks for the next page with no progress dialog. pageno must already hold the wanted
            // page.
            AsyncServiceNew asyncService = new AsyncServiceNew("", RegisterNationals.this, arg, pairs, new ServicesListenerNew() {

                @Override
                public void onGetResult(String result) {
                    String responsestring = result;
                    // Set when any reply arrives. It is cleared only when JSONParserCity appends a
                    // non-empty page, so it stays true after an end-of-list error or a reply that
                    // is not JSON.
                    loadingMore = true;
                    try {
                        final Object nextValue = new JSONTokener(responsestring).nextValue();
                        if (nextValue instanceof JSONObject) {
                            JSONObject js = new JSONObject(responsestring);
                            // optString returns an empty string when there is no "error" key, and
                            // that reply is parsed.
                            String message = js.optString("error");
                            // An error containing "No" means all results are already loaded
                            if (!message.contains("No")) {
                                JSONParserCity(js);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pDialog.cancel();
                    }
                }

                @Override
                public void onLogOut(String result) {

                }
            }, getActivity());
            if (FunctionHelper.isNetworkOnline(getActivity())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                else
                    asyncService.execute();
            } else {
                FunctionHelper.showToast("No internet Connection!", getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void serviceCaller() throws Exception {

        try {
            // A new non-cancellable dialog blocks the screen until the reply or an offline result
            // closes it.
            pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading Please wait ....");
            pDialog.setCancelable(false);
            pDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Reads Call to choose the form fields, so Call must be set before this call.
            getData();

            AsyncServiceTravel asyncService = new AsyncServiceTravel("", this, arg, pairs, new ServicesListenerTravel() {
                @Override
                public void onInsurancePolicy(String result) {
                }

                @Override
                public void onTravelInsuranceMainMenu(String result) {
                }

                @Override
                public void onConuntryInformation(String result) {
                }

                @Override
                public void onTravelAdvisoryMain(String result) {
                }

                @Override
                public void onRegNationalMainDetail(String result) {
                    String responsestring = result;
                    pDialog.cancel();
                    try {
                        final Object nextValue = new JSONTokener(responsestring).nextValue();

                        if (nextValue instanceof JSONObject) {
                            JSONObject js = new JSONObject(responsestring);

                            // Call is read now, when the reply arrives, not when the request was
                            // sent.
                            if (Call == 1) {
                                JSONParser(js);
                            } else if (Call == 2) {
                                JSONParserContact(js);
                            } else if (Call == 3) {
                                JSONParserHotels(js);
                            } else if (Call == 4) {
                                JSONParserFamily(js);
                            } else if (Call == 5) {
                                JSONParserRegNal(js);
                            }
                            pDialog.cancel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pDialog.cancel();
                    }
                }

                @Override
                public void onRegNatConfirmation(String result) {
                }

                @Override
                public void onPolicyMatrix(String result) {
                }

                @Override
                public void onPolicyOptions(String result) {
                }

                @Override
                public void onGetPolicyDetail(String result) {
                }

                @Override
                public void onMessageInbox(String result) {
                }

                @Override
                public void onVisaPreferences(String result) {
                }

                @Override
                public void OnImageLoad(Drawable d) {
                }

                @Override
                public void onGetCityAdvisory(String result) {
                }

                @Override
                public void onGetRegion(String result) {

                }

                @Override
                public void onGetCitySpecificAdvisory(String result) {
                }

                @Override
                public void onGetServiceCategory(String result) {
                }

                @Override
                public void onGetLandingHtml(String result) {
                }
            }, instance);
            // When offline the request is not run: the dialog is closed and a toast is shown.
            if (FunctionHelper.isNetworkOnline(instance)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                else
                    asyncService.execute();
            } else {
                pDialog.cancel();
                FunctionHelper.showToast("No internet Connection!", instance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void JSONParser(JSONObject js) {
        // Starts from a new details object, so a failed or missing "detail" leaves that empty
        // object for setDetails.
        details = new RegisterNationalsDetails();
        if (!js.isNull("status")) {
            try {
                String status = js.getString("status");
                if (Integer.parseInt(status) == 1) {
                    Gson gc = new Gson();
                    details = gc.fromJson(js.getJSONObject("detail").toString(), RegisterNationalsDetails.class);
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
                    FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
        } else {
            FunctionHelper.showToast(getResources().getString(R.string.errorMsg), instance);
        }
        // Runs in every case, so the name and email from the login data fill the panel even when
        // the request failed.
        setDetails();
    }

    private void JSONParserContact(JSONObject js) {
        // The four picker lists start empty, but contactRelatives is only appended to.
        contactNumber = new ArrayList<RegNalComman>();
        accomodation = new ArrayList<RegNalComman>();
        relativeList = new ArrayList<RegNalComman>();
        passportsNum = new ArrayList<RegNalComman>();

        Gson gc = new Gson();
        if (!js.isNull("status")) {
            try {
                String status = js.getString("status");
                if (Integer.parseInt(status) == 1) {
                    // getString throws when a key is missing. The catch then ends parsing at that
                    // key, and the lists read after it stay empty.
                    String str = js.getString("contactNumber");
                    if (new JSONTokener(str).nextValue() instanceof JSONArray && js.toString().contains("contactNumber")) {
                        JSONArray jsonArray = js.getJSONArray("contactNumber");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            RegNalComman comman = new RegNalComman();
                            comman.setName(jsonObject.get("PhoneNumber").toString());
                            contactNumber.add(comman);
                        }
                    }
                    str = js.getString("accomodation");
                    // Accommodation arrives as an object, and only its values become options, in
                    // the order names() returns them. The picker's "Hotel" test compares this
                    // value text.
                    if (new JSONTokener(str).nextValue() instanceof JSONObject && js.toString().contains("accomodation")) {

                        final JSONObject object = js.getJSONObject("accomodation");
                        JSONArray keys = object.names();
                        for (int i = 0; i < keys.length(); i++) {
                            RegNalComman comman = new RegNalComman();
                            comman.setName(object.get(keys.getString(i)).toString());
                            accomodation.add(comman);
                        }
                    }
                    str = js.getString("passports");
                    if (new JSONTokener(str).nextValue() instanceof JSONArray && js.toString().contains("passports")) {
                        JSONArray jsonArray = js.getJSONArray("passports");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            RegNalComman comman = new RegNalComman();
                            comman.setName(jsonObject.get("PassportNumber").toString());
                            passportsNum.add(comman);
                        }
                    }
                    str = js.getString("relative");
                    if (new JSONTokener(str).nextValue() instanceof JSONArray && js.toString().contains("relative")) {
                        JSONArray jsonArray = js.getJSONArray("relative");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            RegNalContactRelative relative = new RegNalContactRelative();
                            RegNalComman comman = new RegNalComman();
                            relative = gc.fromJson(jsonObject.toString(), RegNalContactRelative.class);
                            contactRelatives.add(relative);
                            // Joins the first and last names with a space. A first name only gives
                            // "Ana " with a trailing space; a last name only gives just that name.
                            String name = "";
                            if (relative.getCust_FirstName() != null)
                                name = relative.getCust_FirstName() + " ";

                            if (relative.getCust_LastName() != null)
                                name = name + relative.getCust_LastName();

                            comman.setName(name);

                            if (relative.getFatherID() != null)
                                comman.setId(relative.getFatherID());

                            relativeList.add(comman);
                        }
                    }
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
                    FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            FunctionHelper.showToast(getResources().getString(R.string.errorMsg), instance);
        }
        // Set whatever the outcome, so the contact lists are not asked for again by this screen.
        isFirst = true;
    }

    private void JSONParserHotels(JSONObject js) {
        // Both lists are rebuilt together so that positions in hotes match positions in
        // regNalHotels.
        regNalHotels = new ArrayList<RegNalHotels>();
        hotes = new ArrayList<RegNalComman>();
        Gson gc = new Gson();
        if (!js.isNull("status")) {
            try {
                String status = js.getString("status");
                if (Integer.parseInt(status) == 1) {
                    String str = js.getString("hotels");
                    if (new JSONTokener(str).nextValue() instanceof JSONArray && js.toString().contains("hotels")) {
                        JSONArray jsonArray = js.getJSONArray("hotels");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            RegNalHotels hotel = new RegNalHotels();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            hotel = gc.fromJson(jsonObject.toString(), RegNalHotels.class);
                            regNalHotels.add(hotel);

                            RegNalComman comman = new RegNalComman();
                            comman.setName(hotel.getName());
                            hotes.add(comman);
                        }
                        // Shows the hotel names for picking, or "No record found" when the array
                        // is empty. If "hotels" is not an array, nothing is shown at all.
                        if (regNalHotels.size() > 0) {
                            SimpleListDialog listDialog = new SimpleListDialog(instance, instance, hotes, 5, R.style.DialogSlideAnim);
                            listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            listDialog.show();
                        } else {
                            FunctionHelper.showToast("No record found", instance);
                        }
                        // Returns early because everything for this reply has been handled.
                        return;
                    }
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
                    FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            FunctionHelper.showToast(getResources().getString(R.string.errorMsg), instance);
        }
    }

    private void JSONParserFamily(JSONObject js) {
        // Replaced with the new reply. addViewsDynamic then appends one row per relative to
        // llayRegNalFamiy.
        families = new ArrayList<RegNalFamily>();
        Gson gc = new Gson();
        if (!js.isNull("status")) {
            try {
                String status = js.getString("status");
                if (Integer.parseInt(status) == 1) {
                    String str = js.getString("relative");
                    if (new JSONTokener(str).nextValue() instanceof JSONArray && js.toString().contains("relative")) {
                        JSONArray jsonArray = js.getJSONArray("relative");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            RegNalFamily family = new RegNalFamily();
                            family = gc.fromJson(jsonObject.toString(), RegNalFamily.class);
                            families.add(family);
                        }

                        addViewsDynamic();
                    }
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
                    FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            FunctionHelper.showToast(getResources().getString(R.string.errorMsg), instance);
        }
    }

    private void JSONParserRegNal(JSONObject js) {
        String msg = "";
        if (!js.isNull("status")) {
            try {
                String status = js.getString("status");
                if (Integer.parseInt(status) == 1) {
                    // Success closes the wizard through displayView(0) only when the reply has a
                    // message. Without one, the confirmation panel stays.
                    if (!js.isNull("msg")) {
                        msg = js.getString("msg");
                        FunctionHelper.showToast(msg, instance);
                        instance.displayView(0);
                    }
                } else if (Integer.parseInt(status) == 0) {
                    if (!js.isNull("error")) {
                        msg = js.getString("error");
                    }
                    FunctionHelper.showToast(msg, instance);
                } else {
                    String mssg = "";
                    if (!js.isNull("msg")) {
                        mssg = js.getString("msg");
                    }
                    FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), mssg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            FunctionHelper.showToast(getResources().getString(R.string.errorMsg), instance);
        }
    }

    private void setDetails() {
        // Name and email come from the login data, and date of birth and phone from the Call 1
        // reply. Each field is set only when its value is non-null.
        if (GlobalData.loginData.getFirstName() != null)
            eTRegNationalsFirstName.setText(GlobalData.loginData.getFirstName());
        if (GlobalData.loginData.getLastName() != null)
            eTRegNationalsLastName.setText(GlobalData.loginData.getLastName());
        if (GlobalData.loginData.getEmail() != null)
            eTRegNationalsEmail.setText(GlobalData.loginData.getEmail());
        if (details.getDob() != null)
            eTRegNationalsDOB.setText(details.getDob());
        if (details.getPhoneNumber() != null)
            eTRegNationalsLocalPhone.setText(details.getPhoneNumber());

    }

    /**
     * Copies the city, second address line and first address line of the hotel at hotelPos into
     * the address panel, leaving a field unchanged when the hotel's value is null. Because it is
     * static, it works only through the static views.
     */
    public static void setHotelDetails() {
        RegNalHotels hotel = new RegNalHotels();
        hotel = regNalHotels.get(hotelPos);

        if (hotel.getCity() != null)
            eTRegNatCityAdd.setText(hotel.getCity());
        if (hotel.getAddress2() != null)
            eTRegNatOtherAdd.setText(hotel.getAddress2());
        if (hotel.getAddress1() != null)
            eTRegNatBuildingAdd.setText(hotel.getAddress1());
    }

    private void addView(String name) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with the container as parent so the row gets its layout params, but not
        // attached until addView below.
        rootCellFamily = inflater.inflate(R.layout.row_family_reg_nat, llayRegNalFamiy, false);
        rootCellFamily.setId(rowCount);
        ImageButton imgBtnDelete = (ImageButton) rootCellFamily.findViewById(R.id.imgBtnDelete);
        imgBtnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The delete button's parent is the row itself, so the whole row is taken out of
                // llayRegNalFamiy.
                View row = (View) v.getParent();
                ViewGroup container = ((ViewGroup) row.getParent());

                container.removeView(row);
                container.invalidate();
                rowCount--;

            }
        });
        // Every new row starts with the boy tag. A tap on the image toggles between boy and girl,
        // and btnRegNatNextFamily turns that tag into Male or Female.
        imgGender = (ImageView) rootCellFamily.findViewById(R.id.iVGender);
        imgGender.setImageDrawable(instance.getResources().getDrawable(R.drawable.boy));
        imgGender.setTag("boy");

        imgGender.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView gender = (ImageView) ((View) v.getParent()).findViewById(R.id.iVGender);
                if (gender.getTag().toString().equalsIgnoreCase("boy")) {
                    gender.setImageDrawable(instance.getResources().getDrawable(R.drawable.girl));
                    gender.setTag("girl");
                } else if (gender.getTag().toString().equalsIgnoreCase("girl")) {
                    gender.setImageDrawable(instance.getResources().getDrawable(R.drawable.boy));
                    gender.setTag("boy");
                }
            }
        });
        EditText etRelationName = (EditText) rootCellFamily.findViewById(R.id.eTNameFamilyMember);
        // Both fields get the same tag, and btnRegNatNextFamily reads the one on the name field.
        if (name.equalsIgnoreCase("Spouse"))
            etRelationName.setTag("Spouse");
        else
            etRelationName.setTag("member");

        EditText etAge = (EditText) rootCellFamily.findViewById(R.id.eTAgeFamilyMember);
        if (name.equalsIgnoreCase("Spouse"))
            etAge.setTag("Spouse");
        else
            etAge.setTag("member");

        llayRegNalFamiy.addView(rootCellFamily);
        idList.remove(String.valueOf(rowCount));
    }

    void addViewsDynamic() {
        String name = "";
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Builds one row per entry in families, taking the entry at rowCount. rowCount rises by
        // one after each row, so starting from 0 the rows follow the list order.
        for (int i = 0; i < families.size(); i++) {
            res = new RegNalFamily();
            res = families.get(rowCount);
            rootCellFamily = inflater.inflate(R.layout.row_family_reg_nat, llayRegNalFamiy, false);

            rootCellFamily.setId(rowCount);
            ImageButton imgBtnDelete = (ImageButton) rootCellFamily.findViewById(R.id.imgBtnDelete);
            imgBtnDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    View row = (View) v.getParent();
                    ViewGroup container = ((ViewGroup) row.getParent());

                    container.removeView(row);
                    container.invalidate();
                    idList.remove(String.valueOf(rowCount));

                }
            });
            imgGender = (ImageView) rootCellFamily.findViewById(R.id.iVGender);
            imgGender.setImageDrawable(instance.getResources().getDrawable(R.drawable.boy));
            imgGender.setTag("boy");

            // The row starts with the boy tag and switches to girl only for "Female", ignoring
            // case. Any other or missing sex stays boy.
            if ("Male".equalsIgnoreCase(res.getCust_Sex())) {
                imgGender.setImageDrawable(instance.getResources().getDrawable(R.drawable.boy));
                imgGender.setTag("boy");
            } else if ("Female".equalsIgnoreCase(res.getCust_Sex())) {
                imgGender.setImageDrawable(instance.getResources().getDrawable(R.drawable.girl));
                imgGender.setTag("girl");
            }
            imgGender.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ImageView gender = (ImageView) ((View) v.getParent()).findViewById(R.id.iVGender);
                    if (gender.getTag().toString().equalsIgnoreCase("boy")) {
                        gender.setImageDrawable(instance.getResources().getDrawable(R.drawable.girl));
                        gender.setTag("girl");
                    } else if (gender.getTag().toString().equalsIgnoreCase("girl")) {
                        gender.setImageDrawable(instance.getResources().getDrawable(R.drawable.boy));
                        gender.setTag("boy");
                    }
                }
            });
            EditText etRelationName = (EditText) rootCellFamily.findViewById(R.id.eTNameFamilyMember);
            // The relative's own relation decides the tag, as addView's name does for an added row.
            if ("Spouse".equalsIgnoreCase(res.getRelationName()))
                etRelationName.setTag("Spouse");
            else
                etRelationName.setTag("member");

            EditText etAge = (EditText) rootCellFamily.findViewById(R.id.eTAgeFamilyMember);
            if ("Spouse".equalsIgnoreCase(res.getRelationName()))
                etAge.setTag("Spouse");
            else
                etAge.setTag("member");

            // Joins the names the same way as the next-of-kin list.
            name = "";
            if (res.getCust_FirstName() != null)
                name = res.getCust_FirstName() + " ";
            if (res.getCust_LastName() != null)
                name = name + res.getCust_LastName();
            etRelationName.setText(name);

            if (res.getCust_Sex() != null) {
                etAge.setText("");
            } else if (res.getCust_Sex() != null)
                etAge.setText("Male");
            // Fills the age field only when the server sent an age.
            if (res.getAge() != null)
                etAge.setText(res.getAge());
            llayRegNalFamiy.addView(rootCellFamily);
            // Counts the row. idList then gets an entry keyed by the new count, so the keys start
            // at "1".
            rowCount++;
            idList.put(String.valueOf(rowCount), String.valueOf(rowCount));
        }
    }

    /**
     * Uses the system display density and truncates. For example, 16 dp at density 2.0 gives 32
     * px, and 10 dp at 1.5 gives 15 px.
     */
    public int dpToPx(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    public float pxToDp(final float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Divides by densityDpi over 160. For example, 48 px at 320 dpi gives 24 dp.
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    @Override
    public void onSet(Calendar calendarSelected, Date dateSelected, int year,
                      String monthFullName, String monthShortName,
                      int monthNumber, int date, String weekDayFullName,
                      String weekDayShortName, int hour24, int hour12, int min,
                      int sec, String AM_PM) {
        String month_string = null;
        // monthNumber is zero-based here and the month is padded to two digits, but the day is
        // not: monthNumber 2 with date 5 ends the text in "-03-5".
        int month = monthNumber + 1;

        if (month < 10) {
            month_string = "0" + month;
        } else {
            month_string = String.valueOf(month);
        }
        // Writes only the field whose flag the last date click set.
        if (isDOB) {
            eTRegNationalsDOB.setText(regNaleDOB);
        } else if (isArrivalDate) {
            eTRegNatArrivalDate.setText(year + "-" + month_string + "-" + date);
        } else if (isDeparture) {
            eTRegNatExpectedDepartur.setText(year + "-" + month_string + "-"
                    + date);
        }
    }

    @Override
    public void onCancel() {

    }

    private void makeRegNalJson() {
        // Rebuilds all four objects from the copied field values, so every submit reflects the
        // latest Next presses.
        regNalData = new JSONObject();
        contactDetails = new JSONObject();
        mainDetails = new JSONObject();
        accommodationDetails = new JSONObject();
        familyDetails = new JSONObject();

        JSONArray member = new JSONArray();
        JSONArray spouse = new JSONArray();

        try {
            contactDetails.put("kinName", contNextOfKin);
            contactDetails.put("kinContact", contNextOfKinContect);
            contactDetails.put("arrival", contArrivalDate);
            contactDetails.put("accommodationType", conttAccomodation);
            contactDetails.put("kinPassport", contPassport);
            contactDetails.put("departure", contExpectedDepartur);

            // kin_id is the FatherID of the relative at kinIndex, or an empty string when it has
            // none.
            if (contactRelatives.get(kinIndex).getFatherID() != null)
                contactDetails.put("kin_id", contactRelatives.get(kinIndex).getFatherID().toString());
            else
                contactDetails.put("kin_id", "");

            mainDetails.put("custId", GlobalData.loginData.getCustomerID());
            mainDetails.put("firstName", mainFirstName);
            mainDetails.put("lastName", mainLastName);
            mainDetails.put("dob", mainDob);
            mainDetails.put("email", mainEmail);
            mainDetails.put("localContact", mainLocalPhone);
            mainDetails.put("passport", mainPassport);

            // Has its own catch, so an empty hotel list or a bad hotelPos only leaves out hotel_id
            // and the rest is still built.
            try {
                if (regNalHotels.get(hotelPos).getHotelId() != null)
                    accommodationDetails.put("hotel_id", regNalHotels.get(hotelPos).getHotelId().toString());
                else
                    accommodationDetails.put("hotel_id", "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            accommodationDetails.put("accommodationStreet", addStreet);
            accommodationDetails.put("accommodationType", conttAccomodation);
            accommodationDetails.put("accommodationBuildingNumber", addBuilding);
            accommodationDetails.put("accommodationOther", addOther);
            // addCity is null unless a city was picked and the field still shows it.
            // JSONObject.put with a null value removes the key, so accommodationCity is then
            // absent.
            accommodationDetails.put("accommodationCity", addCity);
            accommodationDetails.put("accommodationPhone", addPassPortNum);

            // Each member gets its name, the age text (or an empty string) and a gender that
            // defaults to "Male" when none was set.
            for (int i = 0; i < memberList.size(); i++) {
                JSONObject memberObj = new JSONObject();
                memberObj.put("name", memberList.get(i).getName().toString());
                if (memberList.get(i).getId() != null)
                    memberObj.put("age", memberList.get(i).getId().toString());
                else
                    memberObj.put("age","");

                if (memberList.get(i).getSex() != null)
                    memberObj.put("gender", memberList.get(i).getSex());
                else
                    memberObj.put("gender","Male");

                member.put(i, memberObj);
            }

            // Spouses carry only their name and age; no gender is sent for them.
            for (int i = 0; i < spouseList.size(); i++) {
                JSONObject spouseObj = new JSONObject();
                spouseObj.put("name", spouseList.get(i).getName().toString());
                if (spouseList.get(i).getId() != null)
                    spouseObj.put("age", spouseList.get(i).getId().toString());
                else
                    spouseObj.put("age", "");

                spouse.put(i, spouseObj);
            }
            familyDetails.put("member", member);
            familyDetails.put("spouse", spouse);

            System.out.println("object---------->>>   " + regNalData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows "City ,Region", or just the city when there is no region. selectedCity is what
     * btnRegNatNextAdd sends, as its geo name id, while the field still shows this text.
     */
    @Override
    public void callback(CityData data) {
        String dat = data.getCity();
        if (data.getRegionName() != null) {
            // A city with region "RegionB" shows as "CityA ,RegionB". selectedCityText keeps
            // exactly this text for the match in btnRegNatNextAdd.
            dat = dat + " ," + data.getRegionName();
        }
        eTRegNatCityAdd.setText(dat);
        selectedCityText = dat;
        selectedCity = data;

    }
}
