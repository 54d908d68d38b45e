/*
 * Shows the fields and images of a scanned passport, then leads the user through choosing an
 * embassy and a passport type before opening sign-up. onCreate takes the MRZContent from the
 * launching intent, and init fills the text views from it and loads the saved JPEGs from the app
 * folder under the public Pictures directory. The register button sends the country code and four
 * images as a multipart request through serviceCaller. jsonParserDetailsPassport parses the reply
 * with Gson, stores the returned file values on mrzContent and opens EmbassyTypesDialog. Choosing
 * an embassy opens PassportTypesDialog, and choosing a type hands mrzContent on to SignUp.
 */
package com.talvaren.talvarenIDscanner;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.adapter.EmbassiesAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.service.AsyncServiceUploadPassport;
import com.alrolia.signup.SignUp;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

public class MRZDetailsPassport extends Activity {

	/**
	 * Scanned passport data shared by every step: the two dialogs set the embassy and passport
	 * type on it before it is passed to SignUp.
	 */
	private MRZContent mrzContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture_preview_ocr);
		Intent intent_ = getIntent();
		if (intent_ != null) {
			// Must be set before init runs, because init reads its fields directly.
			mrzContent = (MRZContent) intent_.getSerializableExtra("mrzContent");
		}
		init();
	}

	/**
	 * Builds the path of the cropped photo JPEG in the app folder under the public Pictures
	 * directory, creating the folder first if it is absent. Returns null when the folder cannot be
	 * created or when type is not 0, since only type 0 is handled.
	 */
	private File getOutputMediaFile(int type) {
		File file_ = null;
		File rootFolder_ = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"/Alrolia");
		if (!rootFolder_.exists() && !rootFolder_.mkdirs()) {
			Log.e("", "Failed to create storage directory.");
		} else {
			if (type == 0) {
				String name_ = "IMG_PassportPhoto";
				file_ = new File(rootFolder_.getPath() + File.separator + name_ + ".jpg");
			}
		}
		return file_;
	}

	/**
	 * Same folder logic as getOutputMediaFile, but it points at the full passport page image.
	 */
	public File getOutputMediaFilePassport(int type) {
		File file_ = null;
		File rootFolder_ = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"/Alrolia");
		if (!rootFolder_.exists() && !rootFolder_.mkdirs()) {
			Log.e("", "Failed to create storage directory.");
		} else {
			if (type == 0) {
				String name_ = "IMG_Passport";
				file_ = new File(rootFolder_.getPath() + File.separator + name_ + ".jpg");
			}
		}
		return file_;
	}

	/**
	 * Same folder logic again, pointing at the MRZ strip image.
	 */
	private File getOutputMediaFilePassportMRZ(int type) {
		File file_ = null;
		File rootFolder_ = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"/Alrolia");
		if (!rootFolder_.exists() && !rootFolder_.mkdirs()) {
			Log.e("", "Failed to create storage directory.");
		} else {
			if (type == 0) {
				String name_ = "IMG_PassportMRZ";
				file_ = new File(rootFolder_.getPath() + File.separator + name_ + ".jpg");
			}
		}
		return file_;
	}

	/**
	 * Wires the back link, shows the three saved images and the MRZ fields, and sets up the
	 * register button that starts the server step.
	 */
	private void init() {
		TextView mrzPreviewBack = (TextView) findViewById(R.id.mrzPreviewBack);
		mrzPreviewBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ImageView passportDetailsImageView_ = (ImageView) findViewById(R.id.passportDetailsImageView);
		if (getOutputMediaFile(0).getAbsolutePath() != null
				&& !getOutputMediaFile(0).getAbsolutePath().equalsIgnoreCase("")) {
			// BitmapFactory.decodeFile returns null when the file is absent or cannot be decoded,
			// which leaves the view empty instead of failing.
			Bitmap bmp = BitmapFactory.decodeFile(getOutputMediaFile(0).getAbsolutePath());
			passportDetailsImageView_.setImageBitmap(bmp);
		}

		ImageView imageViewPassportFullImage = (ImageView) findViewById(R.id.imageViewPassportFullImage);
		if (getOutputMediaFilePassport(0).getAbsolutePath() != null
				&& !getOutputMediaFilePassport(0).getAbsolutePath().equalsIgnoreCase("")) {
			Bitmap bmp = BitmapFactory.decodeFile(getOutputMediaFilePassport(0).getAbsolutePath());
			imageViewPassportFullImage.setImageBitmap(bmp);
		}

		ImageView imageViewPassportPassportMRZ = (ImageView) findViewById(R.id.imageViewPassportPassportMRZ);
		if (getOutputMediaFilePassport(0).getAbsolutePath() != null
				&& !getOutputMediaFilePassport(0).getAbsolutePath().equalsIgnoreCase("")) {
			// Loads the MRZ strip image, the third file kept in the same folder.
			Bitmap bmp = BitmapFactory.decodeFile(getOutputMediaFilePassportMRZ(0).getAbsolutePath());
			imageViewPassportPassportMRZ.setImageBitmap(bmp);
		}

		TextView textViewTypeID = (TextView) findViewById(R.id.textViewTypeID);
		TextView textViewSurnameID = (TextView) findViewById(R.id.textViewSurnameID);
		TextView textViewForenameID = (TextView) findViewById(R.id.textViewForenameID);
		TextView textViewNationalityID = (TextView) findViewById(R.id.textViewNationalityID);
		TextView textViewDateOfBirthID = (TextView) findViewById(R.id.textViewDateOfBirthID);
		TextView textViewGenderID = (TextView) findViewById(R.id.textViewGenderID);
		TextView textViewCodeID = (TextView) findViewById(R.id.textViewCodeID);
		TextView textViewDateOfIssueID = (TextView) findViewById(R.id.textViewDateOfIssueID);
		TextView textViewDateOfExpiryID = (TextView) findViewById(R.id.textViewDateOfExpiryID);
		TextView textViewPassportNumId = (TextView) findViewById(R.id.textViewPassportNumId);

		textViewTypeID.setText(mrzContent.getmType());//Type
		textViewSurnameID.setText(mrzContent.getmSurname());//Surname
		textViewNationalityID.setText(mrzContent.getmNationality());//Nat
		textViewDateOfBirthID.setText(mrzContent.getmDateofBirth());//DOB
		textViewGenderID.setText(mrzContent.getmGender());//Gender
		textViewDateOfExpiryID.setText(mrzContent.getmExpiry());//Expiry
		textViewPassportNumId.setText(mrzContent.getmNum());//PassportNum
		textViewCodeID.setText(mrzContent.getmCountry());//Country Code

		// Forenames are split on single spaces. With more than two tokens the first token is
		// skipped and the others are joined. With one or two tokens only the first is shown. An
		// empty forename still splits into one empty token, so the second branch covers it.
		String[] mrzContentStrings = mrzContent.getmForenames().split(" ");
		if (mrzContentStrings.length > 2) {
			StringBuilder stringBuilder = new StringBuilder();
			for (int i = 0; i < mrzContentStrings.length; i++) {
				if (i != 0) {
					stringBuilder.append(mrzContentStrings[i]);
				}
				stringBuilder.append("");
			}
			textViewForenameID.setText(stringBuilder.toString().trim());
		} else if (mrzContentStrings.length >= 1) {
			textViewForenameID.setText(mrzContentStrings[0]);
		}

		// The service is called only when a country code is present. Any exception thrown while
		// building or starting the request ends in a generic toast instead of a crash.
		Button buttonmRegister = (Button) findViewById(R.id.buttonmRegister);
		buttonmRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (!mrzContent.getmCountry().equalsIgnoreCase("")) {
					serviceCaller(mrzContent.getmCountry());
					} else {
						FunctionHelper.showToast("Country code not found!", MRZDetailsPassport.this);
					}
				} catch (Exception e) {
					e.printStackTrace();
					FunctionHelper.showToast("Scan and Continue!", MRZDetailsPassport.this);
				}
			}
		});
	}

	/**
	 * Shows a blocking progress dialog, builds the multipart body from the iso code and the
	 * images, and starts the upload task. The listener parses only a non-empty result and
	 * dismisses the dialog in finally, so the dialog closes on success, on an empty reply and on a
	 * parse error alike.
	 */
	private void serviceCaller(String iso) throws Exception {

		final ProgressDialog dialog = ProgressDialog.show(MRZDetailsPassport.this, "",
				"Loading Embassies and Passport Types...");

		AsyncServiceUploadPassport asyncService = new AsyncServiceUploadPassport(getString(R.string.getPassportData),
				getData(iso),
				new ServicesListenerNew() {

					@Override
					public void onGetResult(String result) {
						try {
							if (result != null && !result.equalsIgnoreCase("")) {
								jsonParserDetailsPassport(result);
							} else {
								FunctionHelper.showToast("No Response From Server!", MRZDetailsPassport.this);
							}
						} catch (Exception e) {
							e.printStackTrace();

						} finally {
							dialog.dismiss();
						}
					}

					@Override
					public void onLogOut(String result) {

					}
				}, MRZDetailsPassport.this);
		// From Honeycomb on, AsyncTask.execute runs tasks one at a time, so the thread pool
		// executor is chosen to let this task run alongside others. Older versions use plain
		// execute.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			asyncService.execute();
		}
	}

	/**
	 * Maps the JSON reply onto DetailsPassportBeanRoot. A status of 0 counts as a failed reply.
	 * Any other status copies the four server file values into mrzContent and opens the embassy
	 * dialog. Exceptions from Gson, such as malformed JSON, are only logged.
	 */
	private void jsonParserDetailsPassport(String result) {
		try {
			Gson gson = new Gson();
			DetailsPassportBeanRoot beanRoot = gson.fromJson(result.toString(), DetailsPassportBeanRoot.class);
			if (beanRoot.getStatus() == 0) {
				FunctionHelper.showToast("No Response From Server!", MRZDetailsPassport.this);
			} else {
				if (mrzContent != null) {
					mrzContent.setPassportOriginalFile(beanRoot.getPassportOriginalFile());
					mrzContent.setPhotoFile(beanRoot.getPhotoFile());
					mrzContent.setSignatureFile(beanRoot.getSignatureFile());
					mrzContent.setMrzFile(beanRoot.getMrzFile());
				}
				EmbassyTypesDialog dialog = new EmbassyTypesDialog(MRZDetailsPassport.this, beanRoot,
						R.style.DialogSlideAnim);
				dialog.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the request body from a DocInfo part holding the JSON object {"citizenship": iso} and
	 * four image parts. Three images come from the public Pictures folder; the signature uses the
	 * same relative path under the app's private files directory. Any exception while reading a
	 * file discards the whole body and returns null.
	 */
	private MultipartEntity getData(String iso) {
		try {
			MultipartEntity mult = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			String IMG_Passport = new File(
					Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/Alrolia"
							+ File.separator + "IMG_Passport" + ".jpg").getAbsolutePath();

			String IMG_PassportPhoto = new File(
					Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/Alrolia"
							+ File.separator + "IMG_PassportPhoto" + ".jpg").getAbsolutePath();

			String IMG_PassportSign = new File(
					getFilesDir(), "/Alrolia"
							+ File.separator + "IMG_PassportSign" + ".jpg").getAbsolutePath();

			String IMG_PassportMRZ = new File(
					Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/Alrolia"
							+ File.separator + "IMG_PassportMRZ" + ".jpg").getAbsolutePath();

			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("citizenship", iso);
				// A failure while building the JSON part is only logged, and the images are still
				// added.
				mult.addPart("DocInfo", new StringBody(jsonObject.toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Every image part is sent with ".jpg" as its file name.
			mult.addPart("passportOriginalFile",
					new ByteArrayBody(FunctionHelper.getFileByteArray(IMG_Passport), ".jpg"));

			mult.addPart("photoFile",
					new ByteArrayBody(FunctionHelper.getFileByteArray(IMG_PassportPhoto), ".jpg"));

			mult.addPart("signatureFile",
					new ByteArrayBody(FunctionHelper.getFileByteArray(IMG_PassportSign), ".jpg"));

			mult.addPart("mrzFile",
					new ByteArrayBody(FunctionHelper.getFileByteArray(IMG_PassportMRZ), ".jpg"));

			return mult;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	/**
	 * Full-width dialog without a title that lists the embassies from the reply. Picking one
	 * stores its id on mrzContent and moves on to PassportTypesDialog.
	 */
	class EmbassyTypesDialog extends Dialog implements View.OnClickListener {

		private DetailsPassportBeanRoot beanRoot;

		public EmbassyTypesDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
			super(context, cancelable, cancelListener);
			init(context);
		}

		public EmbassyTypesDialog(Context context) {
			super(context);
			init(context);
		}

		public EmbassyTypesDialog(Context context, int dialogAnimation) {
			super(context, dialogAnimation);
			init(context);
		}

		public EmbassyTypesDialog(Context context, DetailsPassportBeanRoot beanRoot, int dialogAnimation) {
			super(context, dialogAnimation);
			this.beanRoot = beanRoot;
			init(context);
		}

		private void init(Context context) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.setContentView(R.layout.visatype_family_dialog);
			// Copies the current window attributes and changes only the width, so the dialog fills
			// the screen horizontally.
			final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(this.getWindow().getAttributes());
			lp.width = WindowManager.LayoutParams.FILL_PARENT;
			this.getWindow().setAttributes(lp);

			TextView mVisaClassTextView = (TextView) this.findViewById(R.id.visaClassId);
			final ListView mListView = (ListView) this.findViewById(R.id.vistypefamilycurrencylist);
			LinearLayout mCloseDialogLinearLayout = (LinearLayout) this.findViewById(R.id.closeDialog);
			mVisaClassTextView.setText("Select Emabassy");
			mCloseDialogLinearLayout.setOnClickListener(this);

			// With no embassies the list gets no adapter, and an alert says the flow cannot
			// continue while the dialog stays open.
			if (beanRoot.getEmbassies() != null && beanRoot.getEmbassies().size() > 0) {
				EmbassiesAdapter mEmbassiesAdapter = new EmbassiesAdapter(context, beanRoot.getEmbassies(), null,
						"Emb");
				mListView.setAdapter(mEmbassiesAdapter);
			} else {
				FunctionHelper.showAlert(MRZDetailsPassport.this, "",
						"No Data Found For Embassies , you can not move further .");
			}

			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try {
						DetailsPassportBeanRoot.Embassies mEmbassies = (DetailsPassportBeanRoot.Embassies) parent
								.getAdapter().getItem(position);
						String mEmbId = mEmbassies.getEmbId();
						mrzContent.setmEmbassy(mEmbId);
						dismiss();
						// The passport-type dialog opens only when types exist and the embassy id
						// is non-empty; otherwise a toast ends the flow. This dialog has already
						// been dismissed before the check runs.
						if (beanRoot.getPassportTypes() != null && !mEmbId.equalsIgnoreCase("")
								&& beanRoot.getPassportTypes().size() > 0) {
							PassportTypesDialog dialog = new PassportTypesDialog(MRZDetailsPassport.this,
									beanRoot.getPassportTypes());
							dialog.show();
						} else {
							dismiss();
							FunctionHelper.showToast(
									"No Data Found For PassportType , You Can Not Move Further.",
									MRZDetailsPassport.this);
						}
					} catch (Exception e) {
						e.printStackTrace();
						dismiss();
					}
				}
			});
		}

		@Override
		public void onClick(View v) {
			// Attached only to the close area, so tapping it closes the dialog without picking an
			// embassy.
			EmbassyTypesDialog.this.dismiss();
		}
	}

	/**
	 * Second step of the flow. It reuses the dialog layout and the adapter class, passing the
	 * types in the passport-type slot with mode "Passport".
	 */
	class PassportTypesDialog extends Dialog implements View.OnClickListener {

		private ArrayList<DetailsPassportBeanRoot.PassportTypes> mPassportTypes;

		public PassportTypesDialog(Context context, ArrayList<DetailsPassportBeanRoot.PassportTypes> mPassportTypes) {
			super(context);
			this.mPassportTypes = mPassportTypes;
			init(context);
		}

		private void init(Context context) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.setContentView(R.layout.visatype_family_dialog);
			final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(this.getWindow().getAttributes());
			lp.width = WindowManager.LayoutParams.FILL_PARENT;
			this.getWindow().setAttributes(lp);

			TextView mVisaClassTextView = (TextView) this.findViewById(R.id.visaClassId);
			final ListView mListView = (ListView) this.findViewById(R.id.vistypefamilycurrencylist);
			LinearLayout mCloseDialogLinearLayout = (LinearLayout) this.findViewById(R.id.closeDialog);
			mVisaClassTextView.setText("Select PassportType");
			mCloseDialogLinearLayout.setOnClickListener(this);

			EmbassiesAdapter mEmbassiesAdapter = new EmbassiesAdapter(context, null, mPassportTypes, "Passport");
			mListView.setAdapter(mEmbassiesAdapter);

			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try {
						DetailsPassportBeanRoot.PassportTypes mPassportTypes = (DetailsPassportBeanRoot.PassportTypes) parent
								.getAdapter().getItem(position);
						String mPassportTypesId = mPassportTypes.getID();
						// A non-empty id completes the flow: the type is stored, the activity
						// finishes and SignUp starts with mrzContent as an extra. finish does not
						// stop the lines after it, so the intent is still sent and the dialog is
						// still dismissed.
						if (!mPassportTypesId.equalsIgnoreCase("")) {
							mrzContent.setmPassport(mPassportTypesId);
							finish();
							Intent mIntent = new Intent(MRZDetailsPassport.this, SignUp.class);
							mIntent.putExtra("mrzContent", mrzContent);
							startActivity(mIntent);
						} else {
							FunctionHelper.showToast("No Data Found For Passport Type , You Can Not Move Further.",
									MRZDetailsPassport.this);
						}
						dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						dismiss();
					}
				}
			});
		}

		@Override
		public void onClick(View v) {
			PassportTypesDialog.this.dismiss();
		}
	}
}
