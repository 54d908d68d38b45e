/*
 * Fetches the details of one booked hotel from a web service by its booking id and fills a
 * confirmation screen with them. The booking id comes from the record given to the constructor.
 * onViewCreated calls init, which binds every view, creates the image loader and then calls
 * serviceCaller. serviceCaller shows a progress dialog and sends getData's parameters through
 * AsyncServiceNew. Its callback parses the reply with Gson and, on status 1, hands it to
 * jsonParserConfirmation, which fills the views and stores the extra block in a field. The payment
 * button reads that field, so pressing it before the reply arrives passes a null image to the host
 * activity.
 */
package com.alrolia.bookinghistory;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.hotels.HotelsMainView;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.HotelBookModel;
import com.alrolia.model.HotelBookRecord;
import com.alrolia.model.HotelConfirmationData;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HotelConfirmationBooking extends Fragment {

	// ///////Hotel Confirmation

	private TextView tVHeaderConfirmHotelName, tVHeaderConfirmHotelAdress;
	private TextView tVConfirmHotelChangeCurAmt, tVTaxesAndFeesDec;
	private ImageView imgVHeaderConfirmHotelLogo, iVTripAdvisorRatingUrl;
	private TextView tVConfirmHotelRoom, tVConfirmHotelNights,
			tVConfirmHotelGuestsAdults, tVConfirmHotelGuestsChilds,
			tVConfirmHotelAvrgRate, tVConfirmHotelNightRate,
			tVTaxesAndFees, tVConfirmHotelCancellationPolicy,
			tVHotelTotelRate, tVHotelTotelLabel, tVConfirmHotelRoomDec,
			tVConfirmHotelNightsDec;
	// ////Relative Layouts
	private RelativeLayout rLayConfirmHotelRoom, rLayConfirmHotelNights,
			rLayTaxesAndFees;
	private ImageView iVConfirmHotelCountry;

	// ///labels

	private TextView tVConfirmHotelRoomLabel, tVConfirmHotelNightsLabel,
			tVConfirmHotelGuestsLabel, tVConfirmHotelAvrgRateLabel,
			tVConfirmHotelNightRateLabel, tVTaxesAndFeesLabel,
			tVConfirmHotelCancellationPolicyLabel;

	// ///////Loader
	private SweetAlertDialog pDialog;
	private Button btnHotelPayment;

	/**
	 * Stays empty unless getData finds a non-null session id on the login data, so the request can
	 * carry an empty session_id.
	 */
	private String session_id = "";
	private String pref = "";
	private HotelsMainView instance;
	private TextView tVHotelSetPref, tVHotelPrefLabel;
	private Context context;
	private HotelBookRecord bookRecord;
	/**
	 * Filled by jsonParserConfirmation from the reply; null until the reply arrives, or when the
	 * reply has no extra block. The button's click handler reads it to pick the hotel image it
	 * passes on.
	 */
	private HotelBookModel.Extra extra;

	public HotelConfirmationBooking() {
		super();
	}

	/**
	 * The host activity is used for the dialog, the image loader and navigation, and the context
	 * for toasts and the network check. The record supplies the booking id that is requested and
	 * the ticket path the button passes on. The no-arg constructor leaves all three null.
	 */
	public HotelConfirmationBooking(HotelsMainView instance, Context context,
			HotelBookRecord bookRecord) {
		super();
		this.instance = instance;
		this.context = context;
		this.bookRecord = bookRecord;
	}

	private ImageLoader imageLoader;
	private String status = "1";
	private HotelConfirmationData confirmationData = new HotelConfirmationData();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.hotel_confirmation__bookingfrag, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init(view);
		btnHotelPayment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null ticket path throws here; the catch below only prints the stack trace, so
				// the click has no visible effect.
				try {
					String ticketPath = bookRecord.getTicketPath().toString()
							.trim();
					showPdf(ticketPath);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			private void showPdf(String ticketPath) {

				// Hands the trimmed ticket path and, once details have loaded, the hotel image URL
				// to the host activity's displayView.
				instance.displayView(10,ticketPath,extra != null ? extra.getHotelImage() : null);

			}

		});

	}

	
	
	

	/**
	 * The views are bound first because the response handler writes into them, and serviceCaller
	 * is started last, once everything it needs is ready.
	 */
	private void init(View rootView) {

		tVHeaderConfirmHotelName = (TextView) rootView
				.findViewById(R.id.tVHeaderConfirmHotelName);
		tVHeaderConfirmHotelAdress = (TextView) rootView
				.findViewById(R.id.tVHeaderConfirmHotelAdress);
		tVConfirmHotelChangeCurAmt = (TextView) rootView
				.findViewById(R.id.tVConfirmHotelChangeCurAmt);
		tVTaxesAndFeesDec = (TextView) rootView
				.findViewById(R.id.tVTaxesAndFeesDec);

		imgVHeaderConfirmHotelLogo = (ImageView) rootView
				.findViewById(R.id.imgVHeaderConfirmHotelLogo);
		iVTripAdvisorRatingUrl = (ImageView) rootView
				.findViewById(R.id.iVTripAdvisorRatingUrl);
		tVConfirmHotelRoom = (TextView) rootView
				.findViewById(R.id.tVConfirmHotelRoom);
		tVConfirmHotelNights = (TextView) rootView
				.findViewById(R.id.tVConfirmHotelNights);
		tVConfirmHotelGuestsAdults = (TextView) rootView
				.findViewById(R.id.tVConfirmHotelGuestsAdults);
		tVConfirmHotelGuestsChilds = (TextView) rootView
				.findViewById(R.id.tVConfirmHotelGuestsChilds);

		tVConfirmHotelAvrgRate = (TextView) rootView
				.findViewById(R.id.tVConfirmHotelAvrgRate);
		tVConfirmHotelNightRate = (TextView) rootView
				.findViewById(R.id.tVConfirmHotelNightRate);
		tVTaxesAndFees = (TextView) rootView.findViewById(R.id.tVTaxesAndFees);
		tVConfirmHotelCancellationPolicy = (TextView) rootView
				.findViewById(R.id.tVConfirmHotelCancellationPolicy);

		tVHotelTotelRate = (TextView) rootView
				.findViewById(R.id.tVHotelTotelRate);
		tVHotelTotelLabel = (TextView) rootView
				.findViewById(R.id.tVHotelTotelLabel);
		tVConfirmHotelRoomDec = (TextView) rootView
				.findViewById(R.id.tVConfirmHotelRoomDec);
		tVConfirmHotelNightsDec = (TextView) rootView
				.findViewById(R.id.tVConfirmHotelNightsDec);

		rLayConfirmHotelRoom = (RelativeLayout) rootView
				.findViewById(R.id.rLayConfirmHotelRoom);
		rLayConfirmHotelNights = (RelativeLayout) rootView
				.findViewById(R.id.rLayConfirmHotelNights);
		rLayTaxesAndFees = (RelativeLayout) rootView
				.findViewById(R.id.rLayTaxesAndFees);

		iVConfirmHotelCountry = (ImageView) rootView
				.findViewById(R.id.iVConfirmHotelCountry);

		tVConfirmHotelRoomLabel = (TextView) rootView
				.findViewById(R.id.tVConfirmHotelRoomLabel);
		tVConfirmHotelNightsLabel = (TextView) rootView
				.findViewById(R.id.tVConfirmHotelNightsLabel);
		tVConfirmHotelGuestsLabel = (TextView) rootView
				.findViewById(R.id.tVConfirmHotelGuestsLabel);
		tVConfirmHotelAvrgRateLabel = (TextView) rootView
				.findViewById(R.id.tVConfirmHotelAvrgRateLabel);
		tVConfirmHotelNightRateLabel = (TextView) rootView
				.findViewById(R.id.tVConfirmHotelNightRateLabel);
		tVTaxesAndFeesLabel = (TextView) rootView
				.findViewById(R.id.tVTaxesAndFeesLabel);
		tVConfirmHotelCancellationPolicyLabel = (TextView) rootView
				.findViewById(R.id.tVConfirmHotelCancellationPolicyLabel);
		btnHotelPayment = (Button) rootView.findViewById(R.id.btnHotelPayment);

		tVHotelSetPref = (TextView) rootView.findViewById(R.id.tVHotelSetPref);
		tVHotelPrefLabel = (TextView) rootView
				.findViewById(R.id.tVHotelPrefLabel);

		// Created before the request starts so that it already exists when jsonParserConfirmation
		// loads the hotel image.
		imageLoader = new ImageLoader(instance);

		try {
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the two POST pairs session_id and bookId. If anything throws while building them, for
	 * example because no login data is set, the method returns null instead of a partial list.
	 */
	private ArrayList<NameValuePair> getData() {

		ArrayList<NameValuePair> nameValuePairs = null;

		try {

			if (GlobalData.loginData.getSession_id() != null) {
				session_id = GlobalData.loginData.getSession_id();
			}
			nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("session_id", session_id));
			nameValuePairs.add(new BasicNameValuePair("bookId", bookRecord
					.getId()));

		} catch (Exception e) {
			e.printStackTrace();
			nameValuePairs = null;
		}
		return nameValuePairs;
	}

	/**
	 * Shows a non-cancelable progress dialog, then starts the details request. The dialog is
	 * closed inside the result callback, or at once when offline.
	 */
	void serviceCaller() throws Exception {

		try {

			pDialog = new SweetAlertDialog(instance,
					SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper()
					.setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait....");
			pDialog.setCancelable(false);
			pDialog.show();
			// The endpoint name comes from the getBookedDetails string resource, and the
			// parameters come from getData at this moment.
			AsyncServiceNew ser = new AsyncServiceNew("", this, getResources()
					.getString(R.string.getBookedDetails), getData(),

			new ServicesListenerNew() {

				@Override
				public void onGetResult(String result) {

					try {
						Gson gc = new Gson();
						// If the JSON is malformed, Gson throws and the catch closes the dialog. A
						// null result string yields a null model, which takes the "No record
						// found!" branch.
						HotelBookDataRoot model = gc.fromJson(result,
								HotelBookDataRoot.class);
						// Views are filled only when the status equals 1. Any other status leaves
						// the layout's default texts in place and shows a toast.
						if (model != null && model.getStatus() == 1) {
							jsonParserConfirmation(model);
						} else {

							FunctionHelper.showToast("No record found!",
									context);
						}

						pDialog.cancel();
					} catch (Exception e) {
						e.printStackTrace();
						pDialog.cancel();
					} finally {
						// The finally block closes the dialog on every path through the handler,
						// including when the toast or the parsing throws.
						if (pDialog != null)
							pDialog.cancel();

					}

				}

				@Override
				public void onLogOut(String result) {

				}
			}, instance);
			// When offline, a toast is shown, the dialog is closed and no request is started.
			if (FunctionHelper.isNetworkOnline(context)) {
				// From API 11 on, plain execute runs AsyncTasks one at a time, so the thread pool
				// executor lets this request run alongside other tasks. Older versions use
				// execute.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					ser.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR,
							new String[] {});
				} else {
					ser.execute(new String[] {});
				}
			} else {
				FunctionHelper.showToast("No internet Connection!", context);
				pDialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Each value is written only when it is non-null, so any missing field keeps whatever text the
	 * layout defines. Amounts are prefixed with the currency code: currency "USD" and a rate of
	 * 120 show "USD 120" under "Avg./night: ". A missing currency leaves a leading space.
	 */
	private void jsonParserConfirmation(HotelBookDataRoot bookHotel) {
		HotelBookModel hotelInfo = bookHotel.getBookModel();

		// Kept in a field so the payment button can later pass the hotel image.
		extra = hotelInfo != null ? hotelInfo.getExtra() : null;
		if (hotelInfo != null) {
			if (hotelInfo.getHotelName() != null) {
				tVHeaderConfirmHotelName.setText(hotelInfo.getHotelName()
						.toString());
			}

			// The address block is the street, then the city on a new line, then a tab before the
			// postal code: "1 Main St", "Paris" and "75001" become "1 Main St\nParis\t75001".
			String mAddress = "";
			if (hotelInfo.getExtra() != null) {
				mAddress = hotelInfo.getExtra().getAddress();
				if (hotelInfo.getExtra().getCity() != null) {
					mAddress += "\n" + hotelInfo.getExtra().getCity();
				}
				if (hotelInfo.getExtra().getPostalCode() != null) {
					mAddress += "\t"
							+ hotelInfo.getExtra().getPostalCode();
				}
			}

			tVHeaderConfirmHotelAdress.setText(mAddress);

			if (hotelInfo.getRoomType() != null) {
				tVConfirmHotelRoomLabel.setText("Room: ");
				tVConfirmHotelRoom.setText(hotelInfo.getRoomType()
						.toString());
			}

			if (hotelInfo.getNights() != null) {
				tVConfirmHotelNightsLabel.setText("Nights: ");
				tVConfirmHotelNights.setText(hotelInfo.getNights() + " night(s)");
			}

			String currencyCode = "";
			if (hotelInfo.getCurrency() != null) {
				currencyCode = hotelInfo.getCurrency();

			}

			if (hotelInfo.getRatePerNight() != null) {
				tVConfirmHotelAvrgRateLabel.setText("Avg./night: ");
				tVConfirmHotelAvrgRate.setText(currencyCode
						+ " "
						+ hotelInfo.getRatePerNight()
								.toString());
			}
			if (hotelInfo.getTaxes() != null) {
				tVTaxesAndFeesLabel.setText("Surcharge Total: ");
				tVTaxesAndFees.setText(currencyCode
						+ " "
						+ hotelInfo.getTaxes().toString());
			}

			if (hotelInfo.getTotal() != null) {
				tVHotelTotelLabel.setText("Trip Total:");
				tVHotelTotelRate.setText(currencyCode
						+ " "
						+ hotelInfo.getTotal().toString());
			}

			// Guest counts are shown in parentheses, so 2 adults and 1 child show "(2)" and "(1)"
			// next to the guests label.
			if (hotelInfo.getChild() != null) {
				tVConfirmHotelGuestsChilds.setText("(" + hotelInfo.getChild()
						+ ")");
			}
			if (hotelInfo.getAdults() != null) {
				tVConfirmHotelGuestsAdults.setText("(" + hotelInfo.getAdults()
						+ ")");
			}
			tVConfirmHotelGuestsLabel.setText(getResources().getString(R.string.guestsLabel));
			
			
		
			// A new ProgressBar is handed to the loader before each load, and the image goes into
			// the header logo view.
			if (extra != null && extra.getHotelImage() != null) {
				ProgressBar spinner;
				spinner = new ProgressBar(instance);
				imageLoader.intializeProgressBar(spinner);
				imageLoader.DisplayImage(
						extra.getHotelImage(),
						imgVHeaderConfirmHotelLogo);
			}
			

			// Runs only when the extra has a country code. The drawable is looked up from
			// getDestCountry and set on iVTripAdvisorRatingUrl.
			if (hotelInfo.getExtra() != null && hotelInfo.getExtra().getCountryCode() != null) {

				Drawable drawable = FunctionHelper.getImage(hotelInfo.getDestCountry(), instance);
				iVTripAdvisorRatingUrl.setImageDrawable(drawable);
			}

		}
	}
}
