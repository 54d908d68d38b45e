/*
 * Shows the staff member held in EmbAmbassadorKeyStaff.staff, with name, occupation, biography and
 * photo, plus buttons to call or email that member and to jump to the ambassador or consul
 * general. init binds the views, starts a background FunctionHelper call that later fills the
 * embassy header, and fills the fields when a member is set. No request is made for the details,
 * so the progress dialog is dismissed right after. The role buttons replace the shared staff field
 * and ask the activity to switch views, while the call and email buttons read whatever member that
 * field holds when tapped.
 */
package com.alrolia.embassy.information;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.utilities.SweetAlertDialog;

@SuppressLint("ValidFragment")
public class EmbAmbassadorStaffDetails extends Fragment {

	private View rootView;
	private Context context;
	private EmbassyMainView instance;
	/**
	 * Built only by the two-argument constructor; setDetails uses it to load the photo.
	 */
	private ImageLoader imageLoader;
	private ImageView imgVEmbAmbProfile;
	private Button btnEmbAmbProfileCall;
	private Button btnEmbAmbProfileEmail;
	private Button btnEmbAmbProfileAmb;
	private Button btnEmbAmbProfileConsul;
	private TextView tVEmbAmbProfileName;
	private TextView tVEmbAmbProfileOCC;
	private TextView tVEmbAmbProfileBio;
	private SweetAlertDialog pDialog;

	public EmbAmbassadorStaffDetails() {
	}

	@SuppressLint("ValidFragment")
	public EmbAmbassadorStaffDetails(EmbassyMainView instance, Context context) {
		this.instance = instance;
		this.context = context;
		imageLoader = new ImageLoader(context);
		try {
			pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(
					Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (instance == null) {
			instance = (EmbassyMainView) getActivity();
			context = instance;
		}

		rootView = inflater.inflate(
				R.layout.emb_ambassador_staffdetails, container,
				false);

		init();

		// The details come from memory, so the dialog opened by the constructor is closed as soon
		// as the views are filled.
		if (pDialog != null && pDialog.isShowing())
			pDialog.dismiss();

		btnEmbAmbProfileAmb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				 // Checking before assigning leaves the shown member unchanged when no ambassador
				 // is known.
				 if (EmbAmbassadorKeyStaff.Ambassador != null) {
				 EmbAmbassadorKeyStaff.staff = 
						 EmbAmbassadorKeyStaff.Ambassador;
					instance.displayView(122);
				 } else
					 FunctionHelper.showToast("No staff member.",context);
				 
			}
		});

		btnEmbAmbProfileCall.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Reads the shared field at tap time, so it acts on whichever member is current
				// after any role switch.
				if (EmbAmbassadorKeyStaff.staff.getPhoneNumber() != null) {
					FunctionHelper
							.phoneClicked(EmbAmbassadorKeyStaff.staff.getPhoneNumber());
				} else {
					FunctionHelper.showToast(
							"Sorry,currently phone number not available.",
							context);
				}

			}
		});

		btnEmbAmbProfileConsul.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				 // This assigns before checking, so when no consul general was found staff becomes
				 // null before the toast.
				 EmbAmbassadorKeyStaff.staff = 
						 EmbAmbassadorKeyStaff.consulGenral;
				
				 if(EmbAmbassadorKeyStaff.staff != null)
					instance.displayView(122);
				 else
					 FunctionHelper.showToast("No staff member.",context); 
			}
		});

		btnEmbAmbProfileEmail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (EmbAmbassadorKeyStaff.staff.getUser_Email() != null) {
					FunctionHelper
							.sendEmail(EmbAmbassadorKeyStaff.staff.getUser_Email());

				} else {
					FunctionHelper.showToast(
							"Sorry,currently no email available.", context);
				}
			}
		});

		return rootView;
	}

	@SuppressLint("NewApi")
	private void init() {
		imgVEmbAmbProfile = (ImageView) rootView.findViewById(R.id.imgVEmbAmbProfile); 
		tVEmbAmbProfileName = (TextView) rootView.findViewById(R.id.tVEmbAmbProfileName); 
		tVEmbAmbProfileOCC = (TextView) rootView.findViewById(R.id.tVEmbAmbProfileOCC); 
		btnEmbAmbProfileCall = (Button) rootView.findViewById(R.id.btnEmbAmbProfileCall); 
		btnEmbAmbProfileEmail = (Button) rootView.findViewById(R.id.btnEmbAmbProfileEmail); 
		tVEmbAmbProfileBio = (TextView) rootView.findViewById(R.id.tVEmbAmbProfileBio); 
		btnEmbAmbProfileAmb = (Button) rootView.findViewById(R.id.btnEmbAmbProfileAmb); 
		btnEmbAmbProfileConsul = (Button) rootView.findViewById(R.id.btnEmbAmbProfileConsul); 

		if (android.os.Build.VERSION.SDK_INT >= 11) {
			new AskTaskGetEMbDetails()
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							new Void[] {});

		} else
			new AskTaskGetEMbDetails().execute();
		
		// Without a chosen member the fields keep the layout's defaults.
		if(EmbAmbassadorKeyStaff.staff != null)
		{
			setDetails();
		}
	}

	public void setDetails() {
		
		// Hide the shortcut button for the role the shown staff member already holds
		if(EmbAmbassadorKeyStaff.staff.getOccup_ID() != null)
		{
			if(EmbAmbassadorKeyStaff.staff.getOccup_ID().equalsIgnoreCase("8197"))
				btnEmbAmbProfileAmb.setVisibility(View.GONE); 
			else
				btnEmbAmbProfileAmb.setVisibility(View.VISIBLE); 
			
			if(EmbAmbassadorKeyStaff.staff.getOccup_ID().equalsIgnoreCase("8207"))
				btnEmbAmbProfileConsul.setVisibility(View.GONE); 
			else
				btnEmbAmbProfileConsul.setVisibility(View.VISIBLE); 
		}
		
		// Title Dr, first Ana and last Lee give "Dr. Ana Lee"; with no title the string starts "
		// Ana Lee" and trim drops the leading space, and an empty title adds no dot.
		String name = "";
		if (EmbAmbassadorKeyStaff.staff.getCust_Title() != null && EmbAmbassadorKeyStaff.staff.getCust_Title().length() > 0) {
			name = EmbAmbassadorKeyStaff.staff.getCust_Title() + ".";
		}
		if (EmbAmbassadorKeyStaff.staff.getCust_FirstName() != null) {
			name += (" " + EmbAmbassadorKeyStaff.staff.getCust_FirstName());
		}
		if (EmbAmbassadorKeyStaff.staff.getCust_LastName() != null) {
			name += (" " + EmbAmbassadorKeyStaff.staff.getCust_LastName());
		}
		tVEmbAmbProfileName.setText(name.trim());
		if(EmbAmbassadorKeyStaff.staff.getOcc_description() != null)
		{
			tVEmbAmbProfileOCC.setText(EmbAmbassadorKeyStaff.staff.getOcc_description());
		}
		if(EmbAmbassadorKeyStaff.staff.getMemberBio() != null){
			// The biography is trimmed and wrapped in an html div before Html.fromHtml turns it
			// into styled text.
			String mString = "<html><div style='text-align:justify'>"+ EmbAmbassadorKeyStaff.staff.getMemberBio().trim()+"</div></html>";
			
			tVEmbAmbProfileBio.setText(Html.fromHtml(mString));
		}
		if(EmbAmbassadorKeyStaff.staff.getImage_name() != null)
		{
			// A fresh ProgressBar is handed to the loader before it is asked to show the stored
			// image name in the profile view.
			ProgressBar progressBar = new ProgressBar(context);
			imageLoader.intializeProgressBar(progressBar);
			imageLoader.DisplayImage(EmbAmbassadorKeyStaff.staff.getImage_name(), imgVEmbAmbProfile);
		}
	}

	/**
	 * Runs FunctionHelper.serviceCaller in the background, then sets the embassy header with an
	 * empty title and, when the member has an occupation description, sets the header text to it.
	 */
	class AskTaskGetEMbDetails extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				FunctionHelper functionHelper = new FunctionHelper(
						EmbAmbassadorStaffDetails.this.instance);
				functionHelper.serviceCaller();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			FunctionHelper.loadEmbassyHeaderView(
					EmbAmbassadorStaffDetails.this.instance,
					"", GlobalData.embassyDetails);

			// staff may be null here, for example when no member was chosen or the consul button
			// found no consul general.
			if(EmbAmbassadorKeyStaff.staff != null && EmbAmbassadorKeyStaff.staff.getOcc_description() != null)
				FunctionHelper.loadEmbassyHeaderOnly(instance, EmbAmbassadorKeyStaff.staff.getOcc_description());
		}
		}
}
