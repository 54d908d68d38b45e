/*
 * Shows the user's uploaded visa documents one at a time in a WebView, and lets the user step
 * forward and back through those that have a PDF. The constructor copies the document list,
 * selected index and drawable map from one of two matrix screens and keeps only the documents with
 * a PDF. It also opens a progress dialog that cannot be cancelled. onViewCreated then calls init,
 * which sets the button labels, shows the user's name and picture, and calls loadDoc. Each button
 * click moves the static position, opens a new dialog and calls loadDoc, whose WebViewClient
 * dismisses the dialog when the page finishes.
 */
package com.alrolia.embassy.visasection;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListener;
import com.alrolia.model.VisaDocument;
import com.alrolia.service.ImageDownloadService;
import com.alrolia.utilities.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PreviewDocument extends Fragment {
	/**
	 * Set in init and used by loadDoc and the previous-button handler, so loadDoc can only run
	 * after init.
	 */
	private WebView webVPreviewDoc;
	/**
	 * Static, so every instance shares it and it outlives the fragment. The constructor reloads it
	 * from the matrix screen's pos and turns it into an index into availableVisaDocs.
	 */
	public static int position = 0;
	private ImageView imgVVisaPreviewDocImg;
	/**
	 * The document on screen; loadDoc reads its PDF URL and OnImageLoad its id, so it must be
	 * updated before either runs.
	 */
	private VisaDocument matrix = new VisaDocument();
	private EmbVisaMainView instance;
	/**
	 * A new dialog replaces this field on each navigation; onPageFinished dismisses whichever
	 * dialog the field holds when the page completes.
	 */
	private SweetAlertDialog pDialog;
	/**
	 * The constructor replaces this with the matrix screen's own map object, so puts made by
	 * OnImageLoad land in that shared map.
	 */
	private Map<String, Drawable[]> map = new HashMap<String, Drawable[]>();
	private ArrayList<VisaDocument> visaDocuments = new ArrayList<VisaDocument>();
	/**
	 * Subset of visaDocuments with a non-null user PDF, in the same order; position and both click
	 * handlers index into this list.
	 */
	private ArrayList<VisaDocument> availableVisaDocs = new ArrayList<VisaDocument>();

	/**
	 * Leaves instance and pDialog null and availableVisaDocs empty; only the two-argument
	 * constructor fills the state that init reads.
	 */
	public PreviewDocument() {
	}

	/**
	 * Documents, position and map all come from EmbVisaMatrixEnq or all from EmbVisaMatrix, chosen
	 * by GlobalData.isVisaEnruiry. Keep the branches paired so the three stay consistent. The
	 * loading dialog shown here cannot be cancelled and is closed by onPageFinished in
	 * loadDoc.
	 */
	public PreviewDocument(EmbVisaMainView embVisaMainView, Context mContext) {
		this.instance = embVisaMainView;
                
		if (GlobalData.isVisaEnruiry){
		position = EmbVisaMatrixEnq.pos;}
                else{
                position = EmbVisaMatrix.pos;}

		try {
			pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(
					Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		availableVisaDocs = new ArrayList<VisaDocument>();
		if (GlobalData.isVisaEnruiry)
		visaDocuments = EmbVisaMatrixEnq.visaDocuments;
                else
                visaDocuments = EmbVisaMatrix.visaDocuments;

		// Keeps original order, so relative order between available documents matches the matrix
		// list.
		for (int i = 0; i < visaDocuments.size(); i++) {
			if (visaDocuments.get(i).getUserPdfDocument() != null) {
				availableVisaDocs.add(visaDocuments.get(i));
			}
		}
		// Maps the matrix index to an index in availableVisaDocs: with documents [A no PDF, B, C]
		// and pos 2, availableVisaDocs is [B, C], indexOf(C) is 1 and position becomes 1. If the
		// chosen document has no PDF, indexOf gives -1 and Math.max turns it into 0. The bound
		// check keeps get in range.
		if (position < visaDocuments.size()) {
			position = Math.max(0, availableVisaDocs.indexOf(visaDocuments.get(position)));
		}
		// matrix is still the fresh VisaDocument from the field initializer here; list is static,
		// so the value is shared with every instance and read by AskTaskUploadFile and
		// OnImageLoad.
		list = matrix.getUserDocument();
if (GlobalData.isVisaEnruiry)
		map = EmbVisaMatrixEnq.map;
                else
                map = EmbVisaMatrix.map;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.emb_visa_previewdoc,
				container, false);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// init needs the inflated view, so it runs here rather than in the constructor.
		init(view);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init(View rootView) {
		final TextView tVVisaPreviewDocName = (TextView) rootView
				.findViewById(R.id.tVVisaPreviewDocName);
		TextView tVVisaUserName = (TextView) rootView
				.findViewById(R.id.tVVisaUserName);
		imgVVisaPreviewDocImg = (ImageView) rootView
				.findViewById(R.id.imgVVisaPreviewDocImg);
		ImageView imgVVisaPrevDocProfilePic = (ImageView) rootView
				.findViewById(R.id.imgVVisaPrevDocProfilePic);

		webVPreviewDoc = (WebView) rootView.findViewById(R.id.webVPreviewDoc);
		final Button btnNextDoc = (Button) rootView
				.findViewById(R.id.btnNextDoc);
		final Button btnPrevDoc = (Button) rootView
				.findViewById(R.id.btnPrevDoc);

		// The available document at position is shown first, and the button setup below follows it.
		matrix = availableVisaDocs.get(position);

		// Example with three available documents: at 0, Next shows the name of index 1 and Prev is
		// hidden; at 1, both show with the names of 0 and 2; at 2, the Next check fails its bound,
		// and the Prev block still sets both buttons visible.
		if (position == 0
				&& availableVisaDocs.size() == 1) {
			btnNextDoc.setVisibility(View.GONE);
			btnPrevDoc.setVisibility(View.GONE);

		} else if (position == 0
				&& availableVisaDocs.size() > 1) {
			// These checks index availableVisaDocs, as the click handlers do.
			if (availableVisaDocs.get(
					position + 1).getUserPdfDocument() != null) {
				btnNextDoc.setVisibility(View.VISIBLE);

				btnPrevDoc.setVisibility(View.GONE);
				btnNextDoc.setText(availableVisaDocs.get(
						position + 1).getDoc_name());
			}

		} else if ((position > 0)
				&& availableVisaDocs.size() > 1) {
			if (position + 1 < availableVisaDocs.size()
					&& availableVisaDocs.get(
					position + 1).getUserPdfDocument() != null) {
				btnNextDoc.setVisibility(View.VISIBLE);
				btnPrevDoc.setVisibility(View.VISIBLE);
				btnNextDoc.setText(availableVisaDocs.get(
						position + 1).getDoc_name());

			}
			if (availableVisaDocs.get(
					position - 1).getUserPdfDocument() != null) {
				btnPrevDoc.setVisibility(View.VISIBLE);
				btnNextDoc.setVisibility(View.VISIBLE);
				btnPrevDoc.setText(availableVisaDocs.get(
						position - 1).getDoc_name());

			}

		}

		tVVisaUserName.setText(GlobalData.loginData.getFirstName().trim() + " " + GlobalData.loginData.getLastName().trim());
		if (matrix.getDoc_name() != null) {
			tVVisaPreviewDocName.setText(matrix.getDoc_name().toString().trim());
		}
		// A cached picture in GlobalData.UserImg is used first; otherwise the thumbnail URL is
		// loaded asynchronously by ImageLoaderFull into the same view.
		if (GlobalData.UserImg != null) {
			imgVVisaPrevDocProfilePic.setImageDrawable(GlobalData.UserImg);
		} else if (GlobalData.loginData.getThumbnailUrl() != null) {
			ImageLoaderFull mLoaderFull = new ImageLoaderFull(instance);
			ProgressBar bar = new ProgressBar(instance);
			mLoaderFull.intializeProgressBar(bar);
			mLoaderFull.DisplayImage(GlobalData.loginData.getThumbnailUrl(),
					imgVVisaPrevDocProfilePic);
		}

		// Overview mode with a wide viewport fits the viewer page to the screen width, and the
		// built-in zoom controls let the user enlarge it.
		webVPreviewDoc.getSettings().setJavaScriptEnabled(true);
		webVPreviewDoc.getSettings().setLoadWithOverviewMode(true);
		webVPreviewDoc.getSettings().setUseWideViewPort(true);
		webVPreviewDoc.getSettings().setBuiltInZoomControls(true);
		webVPreviewDoc.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webVPreviewDoc.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		// First load; the page-finished callback it installs closes the dialog the constructor
		// opened.
		loadDoc();

		btnNextDoc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// position is raised before the bounds check and stays raised when the check
				// fails.
				position = position + 1;

				if (position < availableVisaDocs.size()) {
					matrix = availableVisaDocs.get(position);
					if (matrix.getDoc_name() != null) {
						if (matrix.getUserPdfDocument() != null) {
							// Any exception from the lookups, the dialog or loadDoc ends in a
							// toast instead of propagating to the click dispatch.
							try {
								btnPrevDoc.setVisibility(View.VISIBLE);
								btnPrevDoc
										.setText(availableVisaDocs
												.get(position - 1).getDoc_name());
								// the last document has no following one
								if (position + 1 < availableVisaDocs.size()) {
									btnNextDoc.setText(availableVisaDocs.get(
											position + 1).getDoc_name());
								}
								tVVisaPreviewDocName.setText(availableVisaDocs
										.get(position).getDoc_name());

								// A new dialog is assigned to pDialog so that onPageFinished
								// dismisses this one.
								try {
									pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
									pDialog.getProgressHelper().setBarColor(
											Color.parseColor("#A5DC86"));
									pDialog.setTitleText("Loading Please wait ....");
									pDialog.setCancelable(false);
									pDialog.show();
								} catch (Exception e) {
									e.printStackTrace();
								}

								loadDoc();
							} catch (Exception e) {

								FunctionHelper.showToast("No Doc Available.",
										instance);
							}

						}

					} else {
						FunctionHelper.showToast("No Doc Available.", instance);
					}
					// Example: with three documents, moving from 1 to 2 gives 2 == 3 - 1, so Next
					// is hidden.
					if (position == (availableVisaDocs.size() - 1)) {
						btnNextDoc.setVisibility(View.GONE);
					}
				} else {
					FunctionHelper.showToast("No Doc Available.", instance);
				}
			}
		});

		btnPrevDoc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// position is lowered before the check, and at -1 only the toast runs.
				position = position - 1;
				if (position >= 0) {
					matrix = availableVisaDocs.get(position);

					if (matrix.getUserPdfDocument() != null) {
						try {

							if (matrix.getUserPdfDocument() != null) {
								// Starts a load here before loadDoc, below, installs its client
								// and loads the same URL again.
								webVPreviewDoc
										.loadUrl("https://docs.google.com/gview?embedded=true&url="
												+ Uri.encode(matrix.getUserPdfDocument(), ":/"));
							}
							tVVisaPreviewDocName
									.setText(availableVisaDocs.get(position)
											.getDoc_name().trim());
							btnNextDoc.setVisibility(View.VISIBLE);
							if ((position != 0)) {
								btnPrevDoc.setText(availableVisaDocs.get(
										position - 1).getDoc_name());
							}
							// After moving back, position + 1 is the document just left, so this
							// index is in range: going from 2 to 1 labels Next with document 2's
							// name.
							btnNextDoc.setText(availableVisaDocs
									.get(position + 1).getDoc_name());

							try {
								pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
								pDialog.getProgressHelper().setBarColor(
										Color.parseColor("#A5DC86"));
								pDialog.setTitleText("Loading Please wait ....");
								pDialog.setCancelable(false);
								pDialog.show();
							} catch (Exception e) {
								e.printStackTrace();
							}

							loadDoc();
						} catch (Exception e) {

							FunctionHelper.showToast("No Preview Available.",
									instance);
						}

					} else {
						FunctionHelper.showToast("No Doc Available.", instance);
					}
					// Prev is hidden once the first document is reached, mirroring how Next is
					// hidden at the last index.
					if (position == 0) {
						btnPrevDoc.setVisibility(View.GONE);
					}
				} else {
					FunctionHelper.showToast("No Doc Available.", instance);
				}
			}
		});

	}

	private void loadDoc() {
		webVPreviewDoc.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loading the URL here keeps link navigation inside this
				// WebView instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// The isShowing check avoids dismissing a dialog that is already gone when the
				// callback fires again.
				if (pDialog.isShowing() == true) {
					pDialog.dismiss();
				}
			}
		});
		if (matrix.getUserPdfDocument() != null) {
			webVPreviewDoc
					.loadUrl("https://docs.google.com/gview?embedded=true&url="
							+ Uri.encode(matrix.getUserPdfDocument(), ":/"));
		}
	}

	/**
	 * All its work happens in onPreExecute on the UI thread: it sizes drawables to list and starts
	 * one download per entry. doInBackground does nothing, so onPostExecute dismisses the dialog
	 * before the downloads report back through OnImageLoad.
	 */
	class AskTaskUploadFile extends AsyncTask<Void, Void, Void> {

		String msg = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// list must be non-null here or this line throws.
			drawables = new Drawable[list.length];
			for (int i = 0; i < list.length; i++) {
				try {
					loadImageService(list[i], i);
				} catch (Exception e) {
					e.printStackTrace();
					pDialog.dismiss();

				}
			}

		}

		@Override
		protected Void doInBackground(Void... params) {

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pDialog.dismiss();

		}
	}

	/**
	 * Starts an asynchronous ImageDownloadService for one URL and returns null; the image arrives
	 * only through OnImageLoad. The position parameter shadows the static field of the same name.
	 */
	public Drawable loadImageService(final String imageUrl, final int position)
			throws Exception {
		ImageDownloadService imageDownloadService;

		try {

			imageDownloadService = new ImageDownloadService(imageUrl, this,
					new ServicesListener() {
						@Override
						public void onLogin(String result) {
						}

						@Override
						public void onEmbFinder(String result) {
						}

						@Override
						public void onEmbDetails(String result) {
						}

						@Override
						public void onEmbNewsEvents(String result) {
						}

						@Override
						public void onEmbAmbassador(String result) {
						}

						@Override
						public void onEmbHolidays(String result) {
						}

						@Override
						public void onEmbOpportunities(String result) {
						}

						@Override
						public void OnImageLoad(Drawable result) {
							// Position 1000 sends the image to imgVVisaPreviewDocImg. Any other
							// value fills that slot of drawables, and the map entry for matrix's
							// id is written when the callback for the last index arrives,
							// whichever order the downloads finish in. An existing entry is kept.
							if (position != 1000) {
								drawables[position] = result;
								if ((position) == (list.length - 1)) {

									if (!map.containsKey(matrix.getId())) {
										map.put(matrix.getId(), drawables);
									}

								}
							} else {
								imgVVisaPreviewDocImg.setImageDrawable(result);
							}
						}

						@Override
						public void onVacancyAnnouncement(String result) {
						}

						@Override
						public void onJobEligibility(String result) {
						}

						@Override
						public void onEmbJobFunction(String result) {
						}

						@Override
						public void onEmbJobConfirmation(String result) {
						}

						@Override
						public void onEmbGetDepartment(String result) {
						}

						@Override
						public void onGetEmbassyEmail(String result) {
						}

						@Override
						public void onGetEmbassyFax(String result) {
						}

						@Override
						public void onGetEmbassyWebsite(String result) {
						}

						@Override
						public void onGetEmbassyEmergencyPhone(String result) {
						}

						@Override
						public void onGetvisaImmigrant(String result) {
						}

						@Override
						public void onGetTravelPurpose(String result) {
						}

						@Override
						public void onGetvisatypes(String result) {
						}

						@Override
						public void onVisatypeoverview(String result) {
						}

						@Override
						public void onGetVisaMatrixForVisaType(String result) {
						}
					}, instance);
			imageDownloadService.execute();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Static, so every instance shares it; the constructor sets it, and AskTaskUploadFile and
	 * OnImageLoad size and index by it.
	 */
	public static String[] list;
	/**
	 * Allocated in onPreExecute with one slot per list entry and filled by OnImageLoad.
	 */
	private Drawable[] drawables;

	/**
	 * Pages through a fixed drawable array, one full-size ImageView per page, stretched to fill it
	 * by FIT_XY.
	 */
	public static class MyAdapter extends PagerAdapter {
		Drawable[] imageArray;
		Activity activity;

		public MyAdapter(Activity act, Drawable[] imgArra) {
			this.imageArray = imgArra;
			this.activity = act;

		}

		@Override
		public int getCount() {
			return imageArray.length;
		}

		@Override
		public Object instantiateItem(View collection, final int position) {
			ImageView view = new ImageView(activity);

			view.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setImageDrawable(imageArray[position]);

			((ViewPager) collection).addView(view, 0);

			return view;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((View) object);
		}

		@Override
		public Parcelable saveState() {
			return null;
		}
	}
}
