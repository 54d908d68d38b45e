/*
 * Shows one country's travel advisory: severity texts, flag, heat-map image, notes and a list of
 * city advisories, with a grid of advisory types that filters the list. onViewCreated binds the
 * views and fills the header from static CitizenThreatMatrix state, then serviceCaller posts a
 * getCityAdvisory request whose parameters come from getData. The reply goes through
 * onGetCityAdvisory to JSONParser, which fills the views, the static city lists and the type grid.
 * Grid taps refilter the list through getCityByType, list taps record the chosen city in static
 * fields and hand off to the host activity, and swipes switch between the notes and the list.
 */
package com.alrolia.traveladvisory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.CityAdvisoryAdapter;
import com.alrolia.adapter.TravelAdviTypesAdapter;
import com.alrolia.db.DataBaseSource;
import com.alrolia.dialog.HelpDialogs;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.listener.ServicesListenerTravel;
import com.alrolia.model.CityAdvisoryData;
import com.alrolia.model.CountryAdvisoryRoot;
import com.alrolia.model.TravelAdvisoryTypes;
import com.alrolia.service.AsyncServiceTravel;
import com.alrolia.utilities.DoubleClickListener;
import com.alrolia.utilities.SweetAlertDialog;
import com.alrolia.utilities.SwipeLinearLayout;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Registers itself in init as the swipe listener of the linearlayoutSwipe layout, so onSwipeLeft
 * and onSwipeRight choose which pane is visible.
 */
public class DetailedThreatMatrix extends Fragment implements SwipeLinearLayout.OnSwipeListener {

	
    private ImageView imgVCityAdvisoryEmbFlag, imgVCityAdvisoryLogo;
    /**
     * webView1 is a TextView; the notes are rendered into it as HTML through Html.fromHtml, with a
     * fixed placeholder when there are none.
     */
    private TextView tVCityAdvisoryEmbName, tVCityAdvisoryNameTextView, embassyIdTextView, citizensIdTextView, travelIdTextView, numberTextView,webView1;
    private TravelAdvisoryMain instance;
    private Context context;
    /**
     * Static, so every instance and any other class see the same list. JSONParser replaces it with
     * an empty list at the start of each reply and then with the reply's city list; the list click
     * uses indexOf on it to compute position.
     */
    public static ArrayList<CityAdvisoryData> cityAdvisory=new ArrayList<CityAdvisoryData>();
    /**
     * Accumulates the distinct cities of every parsed reply, keyed by numeric city id. This class
     * only ever appends to it, so it keeps growing across replies and fragment instances.
     */
    public static 	ArrayList<CityAdvisoryData> Singlecities=new ArrayList<CityAdvisoryData>();
    /**
     * Index in cityAdvisory of the last tapped city, found with indexOf, so it is -1 if the tapped
     * item is not in that list.
     */
    public static int position = 0;
    /**
     * City id of the last tapped row, written together with position before the host is asked to
     * switch views.
     */
    public static String city;

    private LinearLayout linearlayoutList;
    private ScrollView mScrollView;
    private CityAdvisoryAdapter cityAdvisoryAdapter;
    private TravelAdviTypesAdapter adviTypesAdapter;
    private GridView gridVCityAdvisoryTypes;
    private ListView listVCtiyAdvisory;
    /**
     * The list currently backing listVCtiyAdvisory; row clicks index into it, so it has to be
     * replaced together with the adapter whenever the list is refiltered.
     */
    private ArrayList<CityAdvisoryData> shownCities=new ArrayList<CityAdvisoryData>();
    private Button button1;
   
    /**
     * Leaves instance and context null; onViewCreated fills them from the host activity when missing.
     */
    public DetailedThreatMatrix(){
    	
    }
    
    /**
     * The context argument is not used; the activity itself serves as the context.
     */
    public DetailedThreatMatrix(TravelAdvisoryMain mainActivity,Context context){
    	instance = mainActivity;
    	this.context = mainActivity;
    }
    
    /**
     * Holds the whole reply mapped by Gson when country_Advisory is an object; the city click
     * handler passes its city list, country advisories and advisory types to the host activity.
     */
    private CountryAdvisoryRoot countryAdvisoryRoot;
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.detailedthreatmatrix_frag_new, container, false);
        
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(context==null) context=getActivity();
        if(instance==null && getActivity() instanceof TravelAdvisoryMain) instance=(TravelAdvisoryMain) getActivity();

        // init has to run first: it binds the views that the response handler writes into and that
        // the listeners below are set on.
        try {
            init(view);
            serviceCaller();
        } catch (Exception e) {
            e.printStackTrace();
        }	
	
        // The grid adapter is built on CitizenThreatMatrix.advisoryTypes, so pos indexes that same
        // list; the chosen type's id narrows the city list.
        gridVCityAdvisoryTypes.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                if(CitizenThreatMatrix.advisoryTypes!=null && CitizenThreatMatrix.advisoryTypes.get(pos)!=null && CitizenThreatMatrix.advisoryTypes.size()>0){

                    String advisoryTypeId=CitizenThreatMatrix.advisoryTypes.get(pos).getAdvisoryType_id();
                    getCityByType(advisoryTypeId);
                }
            }
        });

        listVCtiyAdvisory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                // Maps the visible row back to the full list: with shownCities filtered to [c3,
                // c7], tapping row 1 picks c7, and position becomes c7's index in cityAdvisory,
                // for example 4. displayView(2, ...) then gets the parsed root's parts and a null
                // last argument.
                CityAdvisoryData item=shownCities.get(pos);
                position=cityAdvisory.indexOf(item);
                city=item.getCityId();
                instance.displayView(2,countryAdvisoryRoot.getCityAdvisory(),countryAdvisoryRoot.getCountryAdvisories(),countryAdvisoryRoot.getAdvisoryType(),null);
            }
        });
	         
    }
    
    private void init(View view) {
    	
    	imgVCityAdvisoryEmbFlag=(ImageView) view.findViewById(R.id.imgVCityAdvisoryEmbFlag);
    	
    	tVCityAdvisoryEmbName=(TextView) view.findViewById(R.id.tVCityAdvisoryEmbName);
    	tVCityAdvisoryNameTextView=(TextView) view.findViewById(R.id.tVCityAdvisoryNameTextView);
    	
    	imgVCityAdvisoryLogo=(ImageView) view.findViewById(R.id.imgVCityAdvisoryLogo);
    	listVCtiyAdvisory = (ListView) view.findViewById(R.id.listVCtiyAdvisory);
    	gridVCityAdvisoryTypes=(GridView) view.findViewById(R.id.gridVCityAdvisoryTypes);
    	embassyIdTextView=(TextView) view.findViewById(R.id.embassyIdTextView);
    	citizensIdTextView=(TextView) view.findViewById(R.id.citizensIdTextView);
    	travelIdTextView=(TextView) view.findViewById(R.id.travelIdTextView);
    	numberTextView=(TextView) view.findViewById(R.id.numberTextView);
    	TextView steverity = (TextView) view.findViewById(R.id.severityIdTextView);
    	webView1=(TextView) view.findViewById(R.id.webView);
    	button1=(Button) view.findViewById(R.id.button1);
    	TextView threatTypeId=(TextView) view.findViewById(R.id.threatTypeId);
    	TextView tVTravelAdvisoryLastupdated=(TextView) view.findViewById(R.id.tVTravelAdvisoryLastupdated);
    	try {
			// The date shown is the first advisory country's lastUpdate passed through formatDate;
			// an empty value, an empty or null list, or any exception leaves the label blank.
			if(CitizenThreatMatrix.advisoryCountries!=null && CitizenThreatMatrix.advisoryCountries.size()>0){
				if(!CitizenThreatMatrix.advisoryCountries.get(0).getLastUpdate().equalsIgnoreCase("")){
					tVTravelAdvisoryLastupdated.setText("Last Update: "+formatDate(CitizenThreatMatrix.advisoryCountries.get(0).getLastUpdate()));
				}else{
					tVTravelAdvisoryLastupdated.setText("");
				}
			}else{
				tVTravelAdvisoryLastupdated.setText("");
			}
		} catch (Exception e) {
			e.printStackTrace();
			tVTravelAdvisoryLastupdated.setText("");
		}

    	
    	try {
    	// Looks up the name of the country's advisory type. The loop does not stop at a match, so
    	// with duplicate ids the last one wins, and with no match the label keeps whatever the
    	// layout set.
    	if(CitizenThreatMatrix.country!=null){
    		if(!CitizenThreatMatrix.country.getAdvisoryType_id().equalsIgnoreCase("")){
    			for (TravelAdvisoryTypes advisoryType : CitizenThreatMatrix.advisoryTypes) {
    				if(advisoryType.getAdvisoryType_id().equalsIgnoreCase(CitizenThreatMatrix.country.getAdvisoryType_id())){
    					threatTypeId.setText(advisoryType.getAdvisory());
    				}
				}
    		}else{
    			threatTypeId.setText("");
    		}
			
    	}else{
    		threatTypeId.setText("");

    	}
    	
    	} catch (Exception e) {
    		e.printStackTrace();
		}
    	
    	TextView tVCityAdvisoryHeading=(TextView) view.findViewById(R.id.tVCityAdvisoryHeading);
    	try {
    		// A double tap on the heading opens this page's help text in a slide-animated dialog.
    		tVCityAdvisoryHeading.setOnClickListener(new DoubleClickListener() {  
        		
        	   @Override  
        	   public void onDoubleClick(View v) {  
        		   
        		   HelpDialogs hlp=new HelpDialogs(context,getString(R.string.help_travel_advisorypage), R.style.DialogSlideAnim);
            		hlp.setTitle("Loading Travel Advisory Page");
                	hlp.show();
        	   }  
        	});
		} catch (Exception e) {
			e.printStackTrace();
		}
    	 
    	SwipeLinearLayout linearlayoutSwipe=(SwipeLinearLayout) view.findViewById(R.id.linearlayoutSwipe);
        linearlayoutSwipe.setOnSwipeListener(this);
    	
        mScrollView=(ScrollView) view.findViewById(R.id.webViewScroll);
        linearlayoutList = (LinearLayout) view.findViewById(R.id.linearlayoutList);
        
        // The notes scroll view starts visible; the list's starting visibility comes from the
        // layout until the first swipe.
        mScrollView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Swiping left swaps to the city list; onSwipeRight below does the reverse, so exactly one of
     * the two panes is visible after any swipe.
     */
    @Override
    public void onSwipeLeft() {
    	
    	mScrollView.setVisibility(View.GONE);
    	linearlayoutList.setVisibility(View.VISIBLE);
    }

    @Override
        public void onSwipeRight() {
          
    	mScrollView.setVisibility(View.VISIBLE);
    	linearlayoutList.setVisibility(View.GONE);
    }
    
    /**
     * Builds the request parameters for getCityAdvisory. With GlobalData.advisoryOutside set,
     * destination and filters come from the country chosen in CitizenThreatMatrix; otherwise only
     * destination and citizen are sent, taken from GlobalData. session_id is always appended last
     * and is empty when the login has none.
     */
    public ArrayList<NameValuePair>  getData(){
		
    	String session_id="";
    	if(GlobalData.loginData.getSession_id()!=null)
    	session_id=GlobalData.loginData.getSession_id();
		ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
		if(GlobalData.advisoryOutside){
			parameters.add(new BasicNameValuePair("mofaId", CitizenThreatMatrix.country.getMofaId()));
			parameters.add(new BasicNameValuePair("region", CitizenThreatMatrix.region));
			parameters.add(new BasicNameValuePair("advisory_type", CitizenThreatMatrix.country.getAdvisoryType_id()));
			parameters.add(new BasicNameValuePair("destination", CitizenThreatMatrix.country.getISO()));
			// citizen is sent empty when no nation is set. A nation longer than two characters
			// after trimming is treated as a country name and converted with getISOByCountry; two
			// characters or fewer are sent as they are, so "KE" goes through unchanged.
			if(CitizenThreatMatrix.tVTravelAdvisoryNationality.getText().toString()!=null && CitizenThreatMatrix.nation!=null ){
				DataBaseSource dataBaseSource=new DataBaseSource(context);
				if(CitizenThreatMatrix.nation.trim().length()>2)
				parameters.add(new BasicNameValuePair("citizen", dataBaseSource.getISOByCountry(CitizenThreatMatrix.nation.trim())));
				else
				parameters.add(new BasicNameValuePair("citizen", CitizenThreatMatrix.nation.trim()));
			}else{
				parameters.add(new BasicNameValuePair("citizen", ""));
			}
		}else{
			parameters.add(new BasicNameValuePair("destination", GlobalData.region));
			parameters.add(new BasicNameValuePair("citizen", GlobalData.embassyDetails.getEmbCountry()));
		}
		parameters.add(new BasicNameValuePair("session_id", session_id));
		
		return parameters;
	}
 
    /**
     * Shows a non-cancelable progress dialog, then runs the getCityAdvisory request. Only
     * onGetCityAdvisory does any work, and the dialog is cancelled from there, or at once when offline.
     */
    @SuppressLint("NewApi")
	void serviceCaller() throws Exception{
    	try {
			
    	final SweetAlertDialog pDialog;
    	pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE); 
    	try {
    		// Styling or showing the dialog may fail without stopping the request; the exception
    		// is printed and the code goes on.
    		pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
    		pDialog.setTitleText("Loading Please Wait...");
    		pDialog.setCancelable(false);
    		pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		// The parameters are built now, on the calling thread, from the static state at the moment
		// of the call, not when the task runs.
		AsyncServiceTravel async = new AsyncServiceTravel("",this,getResources()
				.getString(R.string.getCityAdvisory),getData(),new ServicesListenerTravel() {

					@Override
					public void onGetLandingHtml(String response) {
						
					}

					@Override
					public void onMessageInbox(String response) {
						
					}

					@Override
					public void onInsurancePolicy(String response) {
						
					}

					@Override
					public void onConuntryInformation(String response) {
						
					}

					@Override
					public void onGetPolicyDetail(String response) {
						
					}

					@Override
					public void onPolicyMatrix(String response) {
						
					}

					@Override
					public void onPolicyOptions(String response) {
						
					}

					@Override
					public void onGetRegion(String response) {
						
					}
					

					@Override
					public void onGetServiceCategory(String response) {
						
					}
					@Override
					public void onTravelAdvisoryMain(String response) {
						
					}

					@Override
					public void onTravelInsuranceMainMenu(String response) {
						
					}

					@Override
					public void onGetCitySpecificAdvisory(String response) {
						
					}

					@Override
					public void onVisaPreferences(String response) {
						
					}
					
					@Override
					public void onGetCityAdvisory(String response) {
						
						String	responsestring=response;
						// The dialog is cancelled before parsing so it closes even when the reply
						// is not valid JSON or not an object.
						if(pDialog!=null){
							pDialog.cancel();
						}
						Object json;
						try {
							// nextValue reads only the top-level value to learn its type; arrays,
							// strings and other values are dropped without a message, and only an
							// object is reparsed and handed to JSONParser.
							json = new JSONTokener(responsestring).nextValue();
							
							 if(json instanceof JSONObject){
								
								 JSONObject js=new JSONObject(responsestring);
								 JSONParser(js);
			    				 pDialog.cancel();
								 }
								 System.gc();
							} catch (Exception e2) {
								e2.printStackTrace();
								pDialog.cancel();
							}

					}

					@Override
					public void onRegNationalMainDetail(String response) {
						
					}

					@Override
					public void onRegNatConfirmation(String response) {
						
					}

					@Override
					public void OnImageLoad(Drawable drawable) {
						
					}
					
			},instance);
			
		// Offline, the task is never started: the dialog closes and a toast appears. Online,
		// THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of waiting on
		// the default serial executor; platforms older than Honeycomb lack executeOnExecutor and
		// use execute.
		if(FunctionHelper.isNetworkOnline(context)){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	        {
	        	 async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	        }
	        else {
	        	async.execute();
			}
			
		}else{
			pDialog.cancel();
			FunctionHelper.showToast("No internet Connection!", context);
		}
			    	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * Turns the reply into screen content in three stages: country fields and city list, the
     * deduplicated Singlecities, then the advisory-type grid. The reply must hold a non-null
     * status key, whose value is read but not used; without it only an error toast is shown. Any
     * exception not caught by an inner try ends the whole method and skips the later stages.
     */
    private void JSONParser(JSONObject js){

    	try {
				cityAdvisory=new ArrayList<CityAdvisoryData>();
		    	Gson gc=new Gson();
		    	if(!js.isNull("status")){
		    		js.getString("status");
		    			// contains is a text search over the whole serialized reply, so it also
		    			// matches the name inside a value; js.get then needs a real top-level key
		    			// and throws otherwise, which skips the rest of the method.
		    			if(js.toString().contains("country_Advisory")){
		    				Object jsonsub=js.get("country_Advisory");
		    				// An object is mapped in full by Gson into countryAdvisoryRoot; a
		    				// Boolean in its place means no advisory, and only the notes
		    				// placeholder is shown.
		    				if(jsonsub instanceof JSONObject){
		    					
		    					countryAdvisoryRoot = gc.fromJson(js.toString(), CountryAdvisoryRoot.class);
			    					
			    				// Each label is set only when its text is non-empty, and its
			    				// colour is parsed from a string such as "#A5DC86";
			    				// Color.parseColor throws on an unparseable value, and outside the
			    				// inner tries that ends the whole method.
			    				if(!countryAdvisoryRoot.getCountryAdvisories().getEmbassy().getText().equalsIgnoreCase("")){
			    					embassyIdTextView.setText(countryAdvisoryRoot.getCountryAdvisories().getEmbassy().getText());
			    					embassyIdTextView.setTextColor(Color.parseColor(countryAdvisoryRoot.getCountryAdvisories().getEmbassy().getColor()));
			    				}  
			    					
			    				if(!countryAdvisoryRoot.getCountryAdvisories().getAdvicedToLeave().getText().equalsIgnoreCase("")){
			    					citizensIdTextView.setText(countryAdvisoryRoot.getCountryAdvisories().getAdvicedToLeave().getText());
			    					citizensIdTextView.setTextColor(Color.parseColor(countryAdvisoryRoot.getCountryAdvisories().getAdvicedToLeave().getColor()));
			    				}
			    				// The button colour has its own try, so a bad or missing colour
			    				// leaves the default background without stopping the rest.
			    				try {
			    					if(countryAdvisoryRoot.getCountryAdvisories()!=null && !countryAdvisoryRoot.getCountryAdvisories().getColour().equalsIgnoreCase("")){
				    					button1.setBackgroundColor(Color.parseColor(countryAdvisoryRoot.getCountryAdvisories().getColour()));
				    				}
									
								} catch (Exception e) {
									e.printStackTrace();
								}
			    				if(!countryAdvisoryRoot.getCountryAdvisories().getTravel().getText().equalsIgnoreCase("")){
			    					travelIdTextView.setText(countryAdvisoryRoot.getCountryAdvisories().getTravel().getText());
			    					travelIdTextView.setTextColor(Color.parseColor(countryAdvisoryRoot.getCountryAdvisories().getTravel().getColor()));
			    				}
			    					
			    				if(countryAdvisoryRoot.getCountryAdvisories().getRank()!=null){
			    					numberTextView.setText(countryAdvisoryRoot.getCountryAdvisories().getRank());
			    					numberTextView.setTextColor(Color.parseColor(countryAdvisoryRoot.getCountryAdvisories().getRankColor()));
			    				}
			    					
			    				// A missing flag image makes the view INVISIBLE rather than GONE,
			    				// so it keeps its space in the layout. The country name beside it
			    				// is looked up locally by ISO code.
			    				if(countryAdvisoryRoot.getCountryAdvisories().getISO()!=null){
			    					Drawable drawable=FunctionHelper.getImage(countryAdvisoryRoot.getCountryAdvisories().getISO(),instance);
			    					if(drawable!=null){
			    						imgVCityAdvisoryEmbFlag.setVisibility(View.VISIBLE);
			    						imgVCityAdvisoryEmbFlag.setImageDrawable(drawable);
			    					}
			    					else{
			    						imgVCityAdvisoryEmbFlag.setVisibility(View.INVISIBLE);
			    					}		
			    					DataBaseSource dataBaseSource=new DataBaseSource(context);
			    					tVCityAdvisoryEmbName.setText(dataBaseSource.getCountryByISO(countryAdvisoryRoot.getCountryAdvisories().getISO()));
			    						
			    				}
			    					
			    				try {
			    					if(!countryAdvisoryRoot.getCountryAdvisories().getName().equalsIgnoreCase("")){
			    						tVCityAdvisoryNameTextView.setText(countryAdvisoryRoot.getCountryAdvisories().getName());
			    					}
								} catch (Exception e) {
									e.printStackTrace();
								}
			    				try {
			    					// shownCities and cityAdvisory now refer to the same list
			    					// object. When the reply holds no cities, a noData toast
			    					// appears and the list keeps its earlier adapter.
			    					cityAdvisory=countryAdvisoryRoot.getCityAdvisory();
			    					
			    					if(cityAdvisory!=null && cityAdvisory.size()>0){
			    						shownCities=cityAdvisory;
			    						cityAdvisoryAdapter=new CityAdvisoryAdapter(context, 0, cityAdvisory);
			    						listVCtiyAdvisory.setAdapter(cityAdvisoryAdapter);
			    					}else{
			    							FunctionHelper.showToast(context.getResources().getString(R.string.noData), context);
			    					}
								} catch (Exception e) {
									e.printStackTrace();
								}
			    				
								try {
									// With a heat-map URL, ImageLoader fetches it into the logo
									// view; without one the nologo drawable is shown. Notes are
									// rendered as HTML, and empty notes or any failure here show
									// the placeholder text.
									if(countryAdvisoryRoot.getCountryAdvisories()!=null && countryAdvisoryRoot.getCountryAdvisories().getHeatMap()!=null){
										ImageLoader imgLoader=new ImageLoader(context);
					   					imgLoader.intializeProgressBar(new ProgressBar(context));
					   					imgLoader.DisplayImage(countryAdvisoryRoot.getCountryAdvisories().getHeatMap(), imgVCityAdvisoryLogo);
				    	        	}else{
				    	        		imgVCityAdvisoryLogo.setImageDrawable(getResources().getDrawable(R.drawable.nologo));
				    	        	}
									if(!countryAdvisoryRoot.getCountryAdvisories().getNotes().equalsIgnoreCase(""))
				    	        		webView1.setText(Html.fromHtml(countryAdvisoryRoot.getCountryAdvisories().getNotes()));
				    	        	else
				    	        		webView1.setText(Html.fromHtml("No Notes Found!"));
								} catch (Exception e) {
									e.printStackTrace();
									webView1.setText(Html.fromHtml("No Notes Found!"));
								}
			    				
		    					
		    				}else{
		    					if(jsonsub instanceof Boolean){
		    						
		    						webView1.setText(Html.fromHtml("No Notes Found!"));
		    					}
		    				
		    				}
		    				
		    				// collect every city only once, compared by numeric city id
		    				if(cityAdvisory!=null && cityAdvisory.size()>0){
		    					
		    					// Index 0 is added without comparing only while Singlecities is empty. City ids must parse as int,
		    					// so "07" and "7" count as the same city. A non-numeric id throws,
		    					// and the rest of the parsing, including the type grid, is
		    					// skipped.
		    					for (int i = 0; i < cityAdvisory.size(); i++) {
		    						Boolean isExist=false;
									CityAdvisoryData data=new CityAdvisoryData();
									data=cityAdvisory.get(i);
									if(i!=0 || !Singlecities.isEmpty()){
										// With Singlecities holding ids 3 and 7 and incoming ids
										// 7, 12, 12, the 7 matches and is skipped, the first 12 is
										// added, and the second 12 then matches it, so repeats
										// within one reply are dropped too. The inner loop does
										// not stop at the first match.
										for (int j = 0; j < Singlecities.size(); j++) {
											if(Integer.parseInt(data.getCityId())==(Integer.parseInt(Singlecities.get(j).getCityId()))){
												isExist=true;
											}
										}
										if(isExist==false){
											Singlecities.add(data);
										}
									}else{
										Singlecities.add(data);
									}
		    					}
		    					
		    				}
		    					
		    			}
		    	}else{
		    		FunctionHelper.showToast(getResources().getString(R.string.errorMsg), instance);
		    	}
		    	
				// Types already in the static CitizenThreatMatrix.advisoryTypes are reused as they
				// are; only when it is empty are they read from the reply's advisoryType array.
				// Because they are added to that static list, later replies reuse them.
				if(CitizenThreatMatrix.advisoryTypes.size()>0){
					
					adviTypesAdapter = new TravelAdviTypesAdapter(context, 0, CitizenThreatMatrix.advisoryTypes);
	    			gridVCityAdvisoryTypes.setAdapter(adviTypesAdapter);
					
				}else{ 
					
					// getString returns the value as text and the tokener inspects it, so an
					// advisoryType that is not an array adds no server types; the three fixed
					// entries, with codes A, E and T, are still appended after whatever was added.
					if(js.toString().contains("advisoryType")){
						
						String str=js.getString("advisoryType");
						Object json = new JSONTokener(str).nextValue();
						if(json instanceof JSONArray){
							
							JSONArray advType = js.getJSONArray("advisoryType");
						    for (int i = 0; i < advType.length(); i++) {
						    	JSONObject region=advType.getJSONObject(i);
						    	CitizenThreatMatrix.advisoryTypes.add(gc.fromJson(region.toString(), TravelAdvisoryTypes.class));
						    }
							
						}
						CitizenThreatMatrix.advisoryTypes.add(new TravelAdvisoryTypes("#000000", "All Travel", "","", "A"));
		    			CitizenThreatMatrix.advisoryTypes.add(new TravelAdvisoryTypes("#000000", "All But Essential", "","", "E"));
		    			CitizenThreatMatrix.advisoryTypes.add(new TravelAdvisoryTypes("#000000", "Safe Travel", "","", "T"));
		    			adviTypesAdapter = new TravelAdviTypesAdapter(context, 0, CitizenThreatMatrix.advisoryTypes);
		    			gridVCityAdvisoryTypes.setAdapter(adviTypesAdapter);
					}
				}
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
    	
    }

    
    /**
     * Filters the full cityAdvisory list by type id, ignoring case. When nothing matches, the list
     * keeps its previous rows and shownCities is left as it was, so row clicks still map to the
     * rows on screen; only the adapter field is nulled.
     */
    void getCityByType(String advisoryType_id){
    	ArrayList<CityAdvisoryData> cityTemp=new ArrayList<CityAdvisoryData>();
    	cityAdvisoryAdapter=null;
    	for (int i = 0; i < cityAdvisory.size(); i++) {
			if(cityAdvisory.get(i).getAdvisoryType_id().equalsIgnoreCase(advisoryType_id))
				cityTemp.add(cityAdvisory.get(i));	
		}
    	if(cityTemp.size()>0){
    		shownCities=cityTemp;
    		cityAdvisoryAdapter = new CityAdvisoryAdapter(context, 0, cityTemp);
    		listVCtiyAdvisory.setAdapter(cityAdvisoryAdapter);
    	}
    }
    		

    /**
     * Parses a value shaped yyyy-MM-dd hh:mm:ss and rewrites it as day, short month name and year
     * in the default locale, dropping the time. A value that does not parse prints the error and
     * yields null.
     */
    private String formatDate(String date){

    	SimpleDateFormat spf=new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    	SimpleDateFormat spf2=new SimpleDateFormat("dd MMM yyyy");
    	String newDateString=null;
    	try {
    		Date newDate=spf.parse(date);
    	    newDateString= spf2.format(newDate);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
		return newDateString;
    }
    
    
}
