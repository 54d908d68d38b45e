/*
 * Collects the details of a lost document through a form: date, time, document type, police
 * station, country, city and witness. The country dialog stores an ISO code in iso, which the city
 * search needs before it will run. The city search posts the country, query text and page number
 * to the city picker service. Page 0 opens a CitySelectionDialog, which reports the chosen city
 * back through callback, and later pages are appended to the adapter's list. The next button
 * checks that every field is filled, packs the values into a ReportLostBean and hands it, with
 * beanUser, to the host activity's displayView.
 */
package com.alrolia.reportlost;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.uipickerview.DialogUtil;
import com.android.uipickerview.UiPickerView;
import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.CityPickerAdapter;
import com.alrolia.embassy.DialogCountry;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.CustomDatePickerDialogHelper;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.CityData;
import com.alrolia.model.CityPickerData;
import com.alrolia.model.RegNalComman;
import com.alrolia.model.ReportLostBean;
import com.alrolia.model.ReportUserDataBean;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.signup.CitySelectionDialog;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements CityListener so the city selection dialog can return the chosen CityData to callback.
 */
public class MinimumPassportValiditySecond extends Fragment implements CityListener {

    /**
     * Progress dialog shared by the constructor, serviceCaller and the load-more error path; each
     * new search replaces it with a fresh dialog.
     */
    private SweetAlertDialog pDialog;
    /**
     * Host activity; it is null after the no-argument constructor until onViewCreated takes it
     * from getActivity.
     */
    private EmbassyMainView instance;
    private Context context;

    /**
     * Date picker helper, built in onViewCreated once the activity is known.
     */
    private CustomDatePickerDialogHelper mDialog;
    private ReportUserDataBean beanUser;

    private TextView eTReportLostDate;

    private EditText eTReportLostPoliceStation;
    /**
     * Static, so the lost type view outlives this fragment instance and can be reached without
     * one.
     */
    public static TextView eTReportLostLostType;
    private TextView eTReportLostTime;
    private EditText eTReportLostCity;
    private EditText eTReportLostWitness;

    /**
     * These strings hold trimmed field values read at click time; city is both the search query
     * and, on submit, either the picked geo name id or the typed text.
     */
    private String date = "";
    private String time = "";
    private String lostTypeValue = "";
    private String policeStationName = "";
    private String lostcountry = "";
    private String city = "";
    private String witness = "";

    /**
     * Static state shared beyond this instance: the chosen lost document type, the flags that
     * steer the date and time callbacks, and the last picked date and time.
     */
    public static RegNalComman selectedLostType = new RegNalComman();
    public static Boolean isReportLost = false;
    public static Boolean isDOB = false;
    public static String reportLostDate = "";
    public static String reportLostDOB = "";
    public static String reportLostTime = "";

    RelativeLayout layoutPickerLostType;
    /**
     * Static picker used only to hold the string list that is passed to DialogUtil's dialog.
     */
    private static UiPickerView pickerLostType;
    /**
     * Country ISO code from the country dialog; null until one is picked, and sent as country both
     * in the city search and in the submitted bean.
     */
    private String iso;

    /**
     * Page of city results to request; 0 is a fresh search that opens the dialog, and any other
     * value takes the append branch in JSONParserCity.
     */
    public int pageno = 0;

    private CityPickerData cityPickerData;
    public CityPickerAdapter cityPickerAdapter;
    /**
     * Set true when a load-more response arrives and back to false once its results are appended.
     */
    public boolean loadingMore;
    /**
     * Last city picked from the search dialog; its geo name id is what gets submitted.
     */
    public CityData selectedCity = new CityData();
    private ArrayList<CityData> cityList = new ArrayList<CityData>();
    /**
     * Text written into the city field at pick time, compared on submit to tell whether the user
     * edited it afterwards.
     */
    private String selectedCityText = "";

    /** Used when the system re-creates the screen; it then shows the loss form, without beanUser. */
    public MinimumPassportValiditySecond() {
    }

    /**
     * Shows a blocking progress dialog right away; onViewCreated dismisses it once the view
     * exists, and any failure while showing it is only printed.
     */
    public MinimumPassportValiditySecond(EmbassyMainView instance, Context contextLocal, ReportUserDataBean beanUserLocal) {
        this.instance = instance;
        this.context = contextLocal;
        this.beanUser = beanUserLocal;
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode keeps the soft keyboard from resizing the form while a field is edited.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.minipassport_validity_second, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The no-argument constructor leaves instance unset, so the host activity is taken here;
        // the cast needs the host to be an EmbassyMainView.
        if (instance == null) {
            instance = (EmbassyMainView) getActivity();
            context = instance;
        }
        // Closes the progress dialog the constructor opened, if it is still up.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();

        eTReportLostDate = (TextView) v.findViewById(R.id.eTReportLostDate);
        final Button btnLostCity = (Button) v.findViewById(R.id.btnLostCity);
        eTReportLostCity = (EditText) v.findViewById(R.id.eTReportLostCity);
        final TextView tVReportLostCountry = (TextView) v.findViewById(R.id.tVReportLostCountry);
        eTReportLostTime = (TextView) v.findViewById(R.id.eTReportLostTime);
        eTReportLostLostType = (TextView) v.findViewById(R.id.eTReportLostLostType);
        eTReportLostPoliceStation = (EditText) v.findViewById(R.id.eTReportLostPoliceStation);
        eTReportLostWitness = (EditText) v.findViewById(R.id.eTReportLostWitness);

        mDialog = new CustomDatePickerDialogHelper(getActivity(), getActivity());
        layoutPickerLostType = (RelativeLayout) v.findViewById(R.id.layoutPickerLostType);
        pickerLostType = (UiPickerView) v.findViewById(R.id.pickerLostType);

        final Button btnReportLostNext = (Button) v.findViewById(R.id.btnReportLostNext);

//----------------------------------------------------------------------------------------------------

        btnLostCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A search needs a country and a query of at least three characters: "Rom" runs
                // the search, "Ro" shows the toast.
                pageno = 0;
                if (iso != null && iso.length() > 0) {
                    // The query goes into the city field because getData reads city as the search
                    // parameter.
                    city = eTReportLostCity.getText().toString().trim();
                    if (city.length() > 2) {
                        try {
                            pageno = 0;
                            serviceCaller();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        FunctionHelper.showToast("Minimum three characters are required to search.", context);
                    }
                } else {
                    FunctionHelper.showToast("First select the Country.", context);
                }
            }
        });

        tVReportLostCountry.setOnClickListener(new View.OnClickListener() {
            // The dialog is held in a field so the callback below can dismiss it.
            private DialogCountry country;

            @Override
            public void onClick(View v) {
                // The callback stores both the display name and the ISO code; only the code is
                // used for searching and submitting.
                country = new DialogCountry(instance, R.style.DialogSlideAnim, new CountryListener() {

                    @Override
                    public void countryCallback(String countryName, String countryIso) {
                        lostcountry = countryName;
                        iso = countryIso;
                        tVReportLostCountry.setText(countryName);
                        country.dismiss();

                    }
                });

                // Transparent window background so only the dialog's own layout is visible.
                country.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                country.show();
            }
        });

        eTReportLostLostType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Names are copied in list order, so the position the dialog reports indexes
                // straight back into beanUser's lost document list.
                String[] list = new String[beanUser.getListLostDocs().size()];
                for (int i = 0; i < beanUser.getListLostDocs().size(); i++) {
                    list[i] = beanUser.getListLostDocs().get(i).getName();
                }

                pickerLostType.setPickerStringDataSource(list);
                // A single divider colour, taken from the picker's item text colour.
                int[] colorDividers = new int[1];
                colorDividers[0] = pickerLostType.getmItemTextColor();

                // A null data source is replaced by an empty array before the dialog is shown.
                DialogUtil.showStringDialog(
                        getActivity(),
                        colorDividers,
                        pickerLostType.getPickerStringDataSource() == null ? new String[0]
                                : pickerLostType.getPickerStringDataSource(),
                        new DialogUtil.StringDialogListener() {

                            @Override
                            public void onSaveClick(Dialog dialog, int position, String selectedString) {
                                // Keeps the full RegNalComman in the static field, while the text
                                // view shows only its name.
                                selectedLostType = beanUser.getListLostDocs().get(position);
                                eTReportLostLostType.setText(beanUser.getListLostDocs().get(position).getName());
                            }

                            @Override
                            public void onCancelClick(Dialog dialog) {
                            }
                        });

            }
        });

//----------------------------------------------------------------------------------------------------
        btnReportLostNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Resets paging so the next search started from this screen begins at page 0.
                pageno = 0;
                date = eTReportLostDate.getText().toString().trim();
                time = eTReportLostTime.getText().toString().trim();
                lostTypeValue = eTReportLostLostType.getText().toString().trim();
                policeStationName = eTReportLostPoliceStation.getText().toString().trim();
                // The country is read from the displayed text for the filled-in check, but the
                // bean receives iso instead.
                lostcountry = tVReportLostCountry.getText().toString();
                // A city picked from the search dialog, and still shown unedited, sends its geo
                // name id. Otherwise the raw typed text is sent, even if it never matched a search
                // result.
                if (selectedCity.getGeoNameId() != null
                        && eTReportLostCity.getText().toString().equals(selectedCityText)) {
                    city = selectedCity.getGeoNameId();
                } else {
                    city = eTReportLostCity.getText().toString().trim();
                }
                witness = eTReportLostWitness.getText().toString().trim();

                // All seven values must be non-empty after trimming; any blank one shows the toast
                // and nothing is submitted.
                if (date.length() > 0
                        && time.length() > 0
                        && lostTypeValue.length() > 0
                        && policeStationName.length() > 0
                        && lostcountry.length() > 0
                        && city.length() > 0
                        && witness.length() > 0
                        ) {
                    ReportLostBean lostBean = new ReportLostBean();
                    lostBean.setReportDate(date);
                    lostBean.setReportTime(time);
                    lostBean.setReportLostTypeValue(lostTypeValue);
                    lostBean.setReportPoliceStation(policeStationName);
                    // The bean carries the ISO code, not the country name shown on screen.
                    lostBean.setReportLostCountry(iso);
                    lostBean.setReportLostCity(city);
                    lostBean.setReportWitness(witness);

                    // Navigation is left to the host activity, which gets the user bean and the
                    // new lost report bean.
                    instance.displayView(315, beanUser, lostBean);

                } else {
                    FunctionHelper.showToast("Please fill the required fields.", context);
                }

            }
        });

//----------------------------------------------------------------------------------------------------

        eTReportLostDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Marks the picker as the lost date, not a date of birth, so the callback stores
                // the result in reportLostDate.
                isReportLost = true;
                isDOB = false;
                mDialog.showCustomDatePickerDialog(new CustomDatePickerDialogHelper.CallbackDateResultListener() {
                    @Override
                    public void selectedDate(String selected_date) {
                        // Today is formatted and parsed back so it falls at midnight; a pick of
                        // today also parses to midnight, so after is false and it is accepted,
                        // while tomorrow is rejected.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date date = formatter.parse(selected_date);

                            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");

                            Date currdate = (new Date());
                            String current_date = formatter2.format(currdate);
                            // A lost date later than today is rejected
                            if (date.after(formatter2.parse(current_date))) {
                                Toast.makeText(getActivity(), "Lost Date exceeds present one!", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        eTReportLostDate.setText(selected_date);

                        // isDOB was set false on click, so here the lost date is stored.
                        if (isDOB)
                            reportLostDOB = selected_date;

                        else
                            reportLostDate = selected_date;
                    }
                }, 2);
            }
        });

        eTReportLostTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The picker opens at the current hour and minute.
                final Calendar calendar = Calendar.getInstance();
                TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
                        // Hour and minute are joined without zero padding: 9 hours and 5 minutes
                        // becomes "9:5", and hourOfDay runs 0 to 23.
                        String mTravelDate = (new StringBuilder().append(hourOfDay).append(":").append(minute).toString());

                        // The static time is stored only while isReportLost is true, which the
                        // date field's click sets.
                        if (isReportLost)
                            reportLostTime = mTravelDate;

                        eTReportLostTime.setText(mTravelDate);
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false, false);

                // No vibration, and the dialog stays open after a minute is tapped.
                timePickerDialog.setVibrate(false);
                timePickerDialog.setCloseOnSingleTapMinute(false);
                // Shown through the activity's fragment manager under the tag "timepicker".
                timePickerDialog.show(instance.getFragmentManager(), "timepicker");
            }
        });
//----------------------------------------------------------------------------------------------------

        FunctionHelper.loadEmbassyHeaderOnly(instance, EmbassyMainView.lostDocumentBean.getMatrixCode() + " " + EmbassyMainView.lostDocumentBean.getSerialno());
    }

    /**
     * Runs the first page of a city search behind a fresh progress dialog; the response goes to
     * JSONParserCity, and with no network the dialog is closed and a toast shown.
     */
    void serviceCaller() {
        try {
            pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
            try {
                pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                pDialog.setTitleText("Loading Please wait ....");
                pDialog.setCancelable(false);
                pDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The request posts getData's parameters to the city picker URL taken from the string
            // resources.
            AsyncServiceNew asyncServiceNew = new AsyncServiceNew("", this, instance.getResources().getString(R.string.cityPicker), getData(), new ServicesListenerNew() {
                @SuppressWarnings("static-access")
                public void onGetResult(String responsestring) {

                    // The dialog is closed before parsing, so it also goes away when the response
                    // is not an object or fails to parse.
                    pDialog.cancel();
                    try {
                        // nextValue shows the top-level JSON type first, so an array or plain
                        // string response gets the error toast instead of a thrown exception.
                        Object json = new JSONTokener(responsestring).nextValue();
                        if (json instanceof JSONObject) {
                            JSONObject js = new JSONObject(responsestring);
                            JSONParserCity(js);
                            pDialog.cancel();
                        } else {
                            FunctionHelper.showToast(getResources().getString(R.string.errorMsg), getActivity());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        pDialog.cancel();
                    }

                }

                @Override
                public void onLogOut(String responsestring) {

                }
            }, getActivity());

            if (FunctionHelper.isNetworkOnline(context)) {
                // From Honeycomb on, the thread pool executor lets this task run alongside other
                // AsyncTasks instead of waiting on the serial queue.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    asyncServiceNew.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                } else {
                    asyncServiceNew.execute(new String[0]);
                }
            } else {
                pDialog.cancel();
                FunctionHelper.showToast("No internet Connection!", context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the three POST parameters from current state: with city "Rom" and pageno 0 the pairs
     * are country=iso, city=Rom and page=0.
     */
    private ArrayList<NameValuePair> getData() {
        ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("country", iso));
        param.add(new BasicNameValuePair("city", city));
        param.add(new BasicNameValuePair("page", String.valueOf(pageno)));
        Log.d("PAGE_NO", "" + pageno);
        return param;
    }

    /**
     * Gson maps the response onto CityPickerData, and the status string is read as an integer: 1
     * shows or extends results, 0 shows the error text, 2 passes msg to appUniqueTask. A
     * non-numeric status throws and is only printed.
     */
    private void JSONParserCity(JSONObject js) {
        cityPickerData = new CityPickerData();

        Gson gc = new Gson();
        try {
            cityPickerData = gc.fromJson(js.toString(), CityPickerData.class);

            if (cityPickerData.getStatus() != null) {
                String status = cityPickerData.getStatus();
                if (Integer.parseInt(status) == 1) {

                    // Page 0 replaces cityList and opens the selection dialog with this fragment
                    // as its listener; an empty result shows the no-data toast instead.
                    if (pageno == 0) {

                        if (cityPickerData.getResult() != null && cityPickerData.getResult().size() > 0) {
                            cityList = cityPickerData.getResult();

                            CitySelectionDialog listDialog = new CitySelectionDialog(
                                    getActivity(),
                                    (CityListener) this, this, cityList,
                                    R.style.DialogSlideAnim
                            );
                            listDialog.getWindow().setBackgroundDrawable(
                                    new ColorDrawable(0));
                            listDialog.show();
                        } else
                            FunctionHelper.showToast(getResources().getString(R.string.noData), context);


                    } else {
                        // Later pages append to the existing list and push it into
                        // cityPickerAdapter, which must already be set before such a page arrives.
                        if (cityPickerData.getResult() != null && cityPickerData.getResult().size() > 0) {
                            for (int i = 0; i < cityPickerData.getResult().size(); i++) {
                                cityList.add(cityPickerData.getResult().get(i));
                            }
                            cityPickerAdapter.updateAdapter(cityList);
                            cityPickerAdapter.notifyDataSetChanged();
                            loadingMore = false;
                        }
                    }
//---------------------------------------------------------------------------------
                } else if (Integer.parseInt(status) == 0) {
                    // The error text is shown only when the key exists and is not null.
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
                FunctionHelper.showToast(getResources().getString(R.string.errorMsg), context);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Fetches the page named by pageno without a progress dialog, for adding results to an open
     * list.
     */
    public void serviceCallerLoadMore() {
        try {
            AsyncServiceNew asyncServiceNew = new AsyncServiceNew("", this, instance.getResources().getString(R.string.cityPicker), getData(), new ServicesListenerNew() {
                @SuppressWarnings("static-access")
                public void onGetResult(String responsestring) {

                    // Flags a load in progress until JSONParserCity appends the results and clears
                    // it.
                    loadingMore = true;
                    try {
                        Object json = new JSONTokener(responsestring).nextValue();
                        if (json instanceof JSONObject) {
                            JSONObject js = new JSONObject(responsestring);

                            // Results are parsed only if the error text does not contain "No";
                            // getString throws when the key is absent, which falls into the catch
                            // and skips parsing.
                            if (!js.getString("error").contains("No")) {
                                JSONParserCity(js);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        pDialog.cancel();
                    }

                }

                @Override
                public void onLogOut(String responsestring) {

                }
            }, getActivity());

            if (FunctionHelper.isNetworkOnline(context)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    asyncServiceNew.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                } else {
                    asyncServiceNew.execute(new String[0]);
                }
            } else {
                FunctionHelper.showToast("No internet Connection!", context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the city with its region when one exists, so city "A" with region "B" becomes "A ,B".
     */
    @Override
    public void callback(CityData data) {
        String cityText = data.getCity();
        if (data.getRegionName() != null)
            cityText = cityText + " ," + data.getRegionName();
        eTReportLostCity.setText(cityText);
        // Remembering both the text and the data lets submit send the geo name id only while the
        // field still shows this exact text.
        selectedCityText = cityText;
        selectedCity = data;
    }


    /**
     * Loads embassy details on a background thread, then draws the embassy header with them.
     */
    class AskTaskGetEMbDetails extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            try {
                // The network work runs in doInBackground, and any failure is only printed.
                FunctionHelper functionHelper = new FunctionHelper(instance);
                functionHelper.serviceCaller();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // isAdded keeps getResources from being called on a fragment that has been detached
            // while the task ran.
            if (isAdded())
                FunctionHelper.loadEmbassyHeaderView(instance, getResources().getString(R.string.embMainMenu), GlobalData.embassyDetails);
        }

    }


}
