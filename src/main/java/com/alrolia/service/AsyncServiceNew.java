/*
 * Posts a list of form fields to the base URL string resource plus a per-call path on a background
 * thread. It then passes the response text, or null when the post throws, to a ServicesListenerNew
 * on the UI thread. Every constructor fills the same request fields and stores at most one extra
 * caller object: a helper, an adapter, a fragment or a dialog. That object is never called, only
 * type-tested once the answer arrives. onPostExecute sends a method of "Logout" to onLogOut;
 * otherwise it walks a chain of instanceof tests over the stored objects and the context and calls
 * onGetResult on the first match. As with any AsyncTask, an instance runs once: build it, then
 * call execute or executeOnExecutor a single time.
 */
package com.alrolia.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.alrolia.ForgotPwd;
import com.alrolia.MessageReplyDialog;
import com.alrolia.R;
import com.alrolia.adapter.PendingVisasAdapter;
import com.alrolia.adapter.VisaAccommodationExpanAdapter;
import com.alrolia.airlines.BookFlight;
import com.alrolia.airlines.FlightPayment;
import com.alrolia.airlines.FlightPaymentSuccess;
import com.alrolia.airlines.SearchFlight;
import com.alrolia.bookinghistory.BookingHistoryActivity;
import com.alrolia.bookinghistory.HotelCancelFragment;
import com.alrolia.bookinghistory.HotelConfirmationBooking;
import com.alrolia.bookinghistory.HotelHistoryFrag;
import com.alrolia.bookinghistory.InsuranceHistoryFrag;
import com.alrolia.connection.Connection;
import com.alrolia.embassy.EmbassyFinderFrag;
import com.alrolia.embassy.contacts.EmbComplaints;
import com.alrolia.embassy.contacts.EmbPhoneNumbers;
import com.alrolia.embassy.information.EmbAboutUs;
import com.alrolia.embassy.information.EmbNewsEventsDetails;
import com.alrolia.embassy.information.EmbOfficesDepartments;
import com.alrolia.embassy.registerbirth.SampleDocument;
import com.alrolia.embassy.registerbirth.SelectDocument;
import com.alrolia.embassy.registerbirth.SupportingDoc;
import com.alrolia.embassy.registernationals.RegisterNationals;
import com.alrolia.embassy.visasechduleextended.VisaScheduleExtended;
import com.alrolia.embassy.visasection.AddPrivateHome;
import com.alrolia.embassy.visasection.EmbVisaMainView;
import com.alrolia.embassy.visasection.FormDocuments;
import com.alrolia.embassy.visasection.Invoice;
import com.alrolia.embassy.visasection.MyVisas;
import com.alrolia.embassy.visasection.PendingVisas;
import com.alrolia.embassy.visasection.ThankYou;
import com.alrolia.embassy.visasection.VaccinationSchedule;
import com.alrolia.embassy.visasection.VisaAccommodation;
import com.alrolia.embassy.visasection.VisaAccompanying;
import com.alrolia.embassy.visasection.VisaClass;
import com.alrolia.embassy.visasection.VisaPayment;
import com.alrolia.embassy.visasection.VisaQuestionnaires;
import com.alrolia.embassy.visasection.VisaSchedule;
import com.alrolia.embassy.visasection.VisaScheduleEmb;
import com.alrolia.forex.ForexMainActivity;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.hotels.BookHotel;
import com.alrolia.hotels.HotelConfirmation;
import com.alrolia.hotels.HotelDetails;
import com.alrolia.hotels.HotelPayment;
import com.alrolia.hotels.Hotels;
import com.alrolia.hotels.HotelsMainView;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.mainmenu.AbouteGoVisa;
import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.mainmenu.MyProfileFrag;
import com.alrolia.mainmenu.SecuritySettings;
import com.alrolia.mainmenu.VisaApplicationPkg;
import com.alrolia.mainmenu.VisaEnquiryFrag;
import com.alrolia.messages.MessageDetails;
import com.alrolia.messages.MessageImportant;
import com.alrolia.messages.MessageInbox;
import com.alrolia.myprofile.MyAddresses;
import com.alrolia.myprofile.MyDocumentMenu;
import com.alrolia.myprofile.MyDocuments;
import com.alrolia.myprofile.MyFamily;
import com.alrolia.myprofile.MyTravelDocuments;
import com.alrolia.myprofile.TravelDocumentPreview;
import com.alrolia.reportlost.LostOrStolenPassport;
import com.alrolia.reportlost.MinimumPassportValidity;
import com.alrolia.reportlost.MinimumPassportValiditySecond;
import com.alrolia.reportlost.ReportLostDocument;
import com.alrolia.security.SecurityLog;
import com.alrolia.signup.SignUp;
import com.alrolia.traveladvisory.TravelAdvisoryMain;
import com.alrolia.travelinsurance.Beneficiary;
import com.alrolia.travelinsurance.CancelledPolicies;
import com.alrolia.travelinsurance.FamilyInsurance;
import com.alrolia.travelinsurance.InsurancePolicyPdf;
import com.alrolia.travelinsurance.InsurerLandingPage;
import com.alrolia.travelinsurance.MyPolicies;
import com.alrolia.travelinsurance.MyPolicyPaymentDetail;
import com.alrolia.travelinsurance.PolicyAction;
import com.alrolia.travelinsurance.PolicyComparison;
import com.alrolia.travelinsurance.PolicyDetail;
import com.alrolia.travelinsurance.PolicyMatrix;
import com.alrolia.travelinsurance.PolicyOperationForm;
import com.alrolia.travelinsurance.PolicyOptionProcedure;
import com.alrolia.travelinsurance.PolicyRenew;
import com.alrolia.travelinsurance.SuspendedPolicies;
import com.alrolia.travelinsurance.TravelInsrLandingPage;
import com.alrolia.travelinsurance.TravelInsuranceSuspendPolicy;
import com.alrolia.welcome.SimpleNews;
import com.talvaren.talvarenIDscanner.MRZDetailsPassport;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Posts form fields to the server on a background thread and hands the response text to a
 * ServicesListenerNew on the UI thread. Each constructor keeps its extra caller object only so
 * onPostExecute can test its type.
 */
public class AsyncServiceNew extends AsyncTask<String, Void, String> {
	/**
	 * The caller's list is stored by reference, so changing it before doInBackground runs changes
	 * what is posted.
	 */
	private List<NameValuePair> keyValue;
	/**
	 * Set once by a constructor and never replaced, so every callback of the task goes to this one
	 * listener.
	 */
	private ServicesListenerNew mServicesListener = null;
	/**
	 * Appended to the base URL string in doInBackground to form the request address.
	 */
	private String methodURl;
	/**
	 * Serves three roles: it builds the Connection, supplies the base URL resource, and is cast to
	 * Activity for the post. Its runtime class also decides many of the routing branches.
	 */
	private Context context;
	/**
	 * Compared only with "Logout". Every constructor overwrites the "" default with its argument,
	 * so passing null leaves it null.
	 */
	private String method = "";
	/**
	 * This field and the three below are each set by at most one constructor and stay null
	 * otherwise. A null field fails every instanceof test on it.
	 */
	private Dialog dialog2;
	private VisaAccommodationExpanAdapter adapter;
	private Fragment fragment;
	private FunctionHelper functionHelper;
	/**
	 * A non-null helper sends the result to onGetResult from the second test in onPostExecute,
	 * ahead of any fragment or context test.
	 */
	public AsyncServiceNew(String method,FunctionHelper helper,
			String url, List<NameValuePair> KeyValue,
			ServicesListenerNew servicesListener, Context context)
			throws Exception {
		this.keyValue = KeyValue;
		this.context = context;
		this.method = method;
		this.functionHelper = helper;
		methodURl = url;
		mServicesListener = servicesListener;
		// A null listener fails construction here, so every instance that exists has a non-null
		// listener.
		if (mServicesListener == null) {
			throw new Exception("Method cannot be null.");
		}

	}
	/**
	 * Leaves functionHelper, both adapters, fragment and dialog2 null, so routing reaches the
	 * context tests.
	 */
	public AsyncServiceNew(String method,String url, List<NameValuePair> KeyValue,
			ServicesListenerNew servicesListener, Context context)
			throws Exception {
		// No extra object is stored, so only the Logout test and the context tests can route this
		// task. A null context matches none of them, and no callback runs.
		this.keyValue = KeyValue;
		this.context = context;
		this.method = method;
		methodURl = url;
		mServicesListener = servicesListener;

		// Same guard as in the first constructor. The fields are already assigned when it throws,
		// but the half-built object never reaches the caller.
		if (mServicesListener == null) {
			throw new Exception("Method cannot be null.");
		}

	}

	/**
	 * AddPrivateHome is kept in the Dialog field. It only affects routing when no earlier fragment
	 * or context test matches.
	 */
	public AsyncServiceNew(String method, AddPrivateHome dialog2, String url,
			List<NameValuePair> KeyValue, ServicesListenerNew servicesListener,
			Context context) throws Exception {
		this.keyValue = KeyValue;
		this.context = context;
		this.method = method;
		this.dialog2 = dialog2;
		methodURl = url;
		mServicesListener = servicesListener;

		if (mServicesListener == null) {
			throw new Exception("Method cannot be null.");
		}

	}

	
	/**
	 * The dialog argument is not kept, so routing for this call depends on method and context
	 * alone.
	 */
	public AsyncServiceNew(String method,MessageReplyDialog fragment,
			String url, List<NameValuePair> KeyValue,
			ServicesListenerNew servicesListener, Context context)
			throws Exception {
		this.keyValue = KeyValue;
		this.context = context;
		this.method = method;
		methodURl = url;
		mServicesListener = servicesListener;

		if (mServicesListener == null) {
			throw new Exception("Method cannot be null.");
		}

	}
	
	/**
	 * A non-null adapter is matched before any fragment or context test.
	 */
	public AsyncServiceNew(String method,VisaAccommodationExpanAdapter fragment,
			String url, List<NameValuePair> KeyValue,
			ServicesListenerNew servicesListener, Context context)
			throws Exception {
		this.keyValue = KeyValue;
		this.context = context;
		this.method = method;
		// The adapter goes into the adapter field, not into fragment, so none of the fragment
		// tests can ever match it.
		adapter = fragment;
		methodURl = url;
		mServicesListener = servicesListener;

		if (mServicesListener == null) {
			throw new Exception("Method cannot be null.");
		}

	}
	/**
	 * Set only by the constructor below and read only by the routing chain.
	 */
	private PendingVisasAdapter visasAdapter;
	public AsyncServiceNew(String method,PendingVisasAdapter fragment,
			String url, List<NameValuePair> KeyValue,
			ServicesListenerNew servicesListener, Context context)
			throws Exception {
		this.keyValue = KeyValue;
		this.context = context;
		this.method = method;
		// This adapter also stays out of fragment. Its own test sits ahead of all fragment and
		// context tests.
		visasAdapter = fragment;
		methodURl = url;
		mServicesListener = servicesListener;

		if (mServicesListener == null) {
			throw new Exception("Method cannot be null.");
		}

	}
	
	/**
	 * The long run of instanceof tests in onPostExecute examines this fragment's runtime class.
	 */
	public AsyncServiceNew(String method,Fragment fragment,
			String url, List<NameValuePair> KeyValue,
			ServicesListenerNew servicesListener, Context context)
			throws Exception {
		this.keyValue = KeyValue;
		this.context = context;
		this.method = method;
		// Only this constructor sets fragment, so every fragment test in the chain applies solely
		// to tasks built here.
		this.fragment = fragment;
		methodURl = url;
		mServicesListener = servicesListener;

		if (mServicesListener == null) {
			throw new Exception("Method cannot be null.");
		}

	}
	
	/**
	 * Nothing is shown or prepared before the request starts. Any progress indicator is up to the
	 * caller.
	 */
	@Override
	protected void onPreExecute() {

	}

	/**
	 * Runs off the UI thread. The execute() arguments are ignored, and all input comes from the
	 * constructor. If the request throws, this returns null, so listeners must accept a null
	 * response.
	 */
	@Override
	protected String doInBackground(String... params) {
		// Created outside the try, so an exception thrown while constructing the Connection is not
		// caught here and does not become a null result.
		Connection connection = new Connection(context);

		String result = null;

		try {
			// The context must be an Activity. The cast sits inside the try, so a non-Activity
			// context gives a null result rather than a crash. The URL is plain concatenation with
			// no separator added: a baseUrl of "base/" and a methodURl of "Login" give
			// "base/Login".
			result = connection
					.postValueOnServerByParameters(
							(Activity) context,
							keyValue,
							context.getResources().getString(R.string.baseUrl)
									+ methodURl);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return result;

	}

	/**
	 * Runs on the UI thread after the request, so the listener may update views directly.
	 */
	@Override
	protected void onPostExecute(String result) {

		super.onPostExecute(result);
		// Constructors reject a null listener, and the field is set nowhere else, so this test
		// always passes for a constructed task.
		if (mServicesListener != null)
			try {
				// This test comes first, so "Logout" in any letter case always goes to onLogOut,
				// whatever other objects were supplied. A null method throws here, and the catch
				// below swallows it, so no listener method is called.
				if (method.equalsIgnoreCase("Logout")) {
					// A failed post delivers null here as well, so onLogOut must cope with a null
					// response.
					mServicesListener.onLogOut(result);
				} else if(functionHelper instanceof FunctionHelper){
					mServicesListener.onGetResult(result);
				} else if(adapter instanceof VisaAccommodationExpanAdapter){
					// An adapter task is caught here, before any fragment or context test, so its
					// context is never examined.
					mServicesListener.onGetResult(result);
				} else if(visasAdapter instanceof PendingVisasAdapter){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof LostOrStolenPassport){
					mServicesListener.onGetResult(result);
				} else if(context instanceof AbouteGoVisa){
					mServicesListener.onGetResult(result);
				} else if(context instanceof ForgotPwd){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof EmbassyFinderFrag){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof ReportLostDocument){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof MinimumPassportValidity){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof SupportingDoc){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof SelectDocument){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof SampleDocument){
					mServicesListener.onGetResult(result);
				} else if(context instanceof SignUp){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof MyVisas){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof VisaAccompanying){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof VisaQuestionnaires){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof Hotels){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof HotelDetails){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof FormDocuments){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof VisaPayment){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof EmbNewsEventsDetails){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof BookHotel){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof VisaAccommodation){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof HotelConfirmation){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof HotelPayment){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof HotelHistoryFrag){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof PendingVisas){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof TravelInsrLandingPage){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof InsurerLandingPage){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof PolicyDetail){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof FamilyInsurance){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof PolicyComparison){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof InsuranceHistoryFrag){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof SimpleNews){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof InsurancePolicyPdf){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof Beneficiary){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof Invoice){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof ThankYou){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof EmbAboutUs){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof EmbPhoneNumbers){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof EmbOfficesDepartments){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof EmbComplaints){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof MyPolicies){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof PolicyAction){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof MyProfileFrag){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof MyTravelDocuments){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof MyFamily){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof MyAddresses){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof MyDocuments){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof TravelDocumentPreview){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof MyDocumentMenu){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof VisaEnquiryFrag){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof PolicyOperationForm){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof MyPolicyPaymentDetail){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof PolicyRenew){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof CancelledPolicies){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof SuspendedPolicies){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof SecuritySettings){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof VisaApplicationPkg){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof VisaClass){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof PolicyMatrix){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof MessageInbox){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof MessageDetails){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof MessageImportant){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof TravelInsuranceSuspendPolicy){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof BookFlight){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof SearchFlight){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof FlightPayment){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof MinimumPassportValiditySecond){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof RegisterNationals){
					mServicesListener.onGetResult(result);
				} else if(context instanceof SecurityLog){
					mServicesListener.onGetResult(result);
				} else if(context instanceof VisaSchedule){
					mServicesListener.onGetResult(result);
				} else if(context instanceof VisaScheduleExtended){
					mServicesListener.onGetResult(result);
				} else if(context instanceof VisaScheduleEmb){
					mServicesListener.onGetResult(result);
				} else if(context instanceof PolicyOptionProcedure){
					mServicesListener.onGetResult(result);
				} else if(dialog2 instanceof AddPrivateHome){
					mServicesListener.onGetResult(result);
				} else if(context instanceof BookingHistoryActivity){
					mServicesListener.onGetResult(result);
				} else if(context instanceof TravelAdvisoryMain){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof HotelCancelFragment){
					mServicesListener.onGetResult(result);
				} else if(fragment instanceof HotelConfirmationBooking){
					mServicesListener.onGetResult(result);
				} else if(context instanceof VaccinationSchedule){
					mServicesListener.onGetResult(result);
				} else if(context instanceof MRZDetailsPassport){
					mServicesListener.onGetResult(result);
				} else if(context instanceof ForexMainActivity){
					mServicesListener.onGetResult(result);
				} else if(context instanceof HotelsMainView){
					mServicesListener.onGetResult(result);
				} else if(context instanceof FlightPaymentSuccess){
					mServicesListener.onGetResult(result);
				} else if(context instanceof Context){
					mServicesListener.onGetResult(result);
				} else if(context instanceof MainMenuView){
					mServicesListener.onGetResult(result);
				}else if(context instanceof EmbVisaMainView){
					mServicesListener.onGetResult(result);
				}
				
			} catch (Exception e) {
				// Exceptions thrown by the listener are printed and dropped, so a failing callback
				// does not take down the UI thread.
				e.printStackTrace();
			}

	}
}
