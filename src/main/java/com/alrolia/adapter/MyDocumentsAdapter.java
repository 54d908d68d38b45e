/*
 * Lists MyDocumentsResponse entries in rows from row_mydocuments_frag and connects three per-row
 * buttons to the host MyProfileMain. Preview stores the entry in the static
 * MyDocuments.selectedMyDocuments and calls displayView(11, null), while info passes the entry to
 * displayView(12, …). Download stores the same static selection, copies its path into pdfPath and
 * runs AskTaskDownloadFile. That task downloads the file into a DCIM folder named after the app on
 * external storage, then offers a share chooser. Rows whose path is null get a fixed alternate
 * background and no preview button.
 */
package com.alrolia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.connection.Connection;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.model.MyDocumentsResponse;
import com.alrolia.myprofile.MyDocuments;
import com.alrolia.myprofile.MyProfileMain;
import com.alrolia.utilities.SweetAlertDialog;

import java.io.File;
import java.util.ArrayList;

public class MyDocumentsAdapter extends ArrayAdapter<MyDocumentsResponse> {

	private LayoutInflater inflater = null;
	private Context context;
	/**
	 * Public and static, so it is shared by every instance; onPostExecute reads it as the
	 * attachment path, and this class only reads it.
	 */
	public static String fileName = "";
	private ImageLoaderFull imageLoader;

	private ArrayList<MyDocumentsResponse> data = new ArrayList<MyDocumentsResponse>();
	private MyProfileMain instance;
	/**
	 * Written by the download click and read by the task when doInBackground runs, so a later
	 * click before then changes which path is fetched.
	 */
	private String pdfPath = "";
	/**
	 * This field is overwritten on every getView call; the listeners instead read their holder or
	 * position from the clicked view's tag.
	 */
	private RegardingTypeHolder holder;

	public MyDocumentsAdapter(Context context, int viewResourceId,
			ArrayList<MyDocumentsResponse> data, MyProfileMain myProfileMain) {
		super(context, viewResourceId);
		this.context = context;
		this.instance = myProfileMain;
		this.data = data;

		imageLoader = new ImageLoaderFull(context);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		// A null list counts as empty here, although getItem and getView call data.get directly.
		return (data != null) ? data.size() : 0;

	}

	@Override
	public MyDocumentsResponse getItem(int position) {

		// Overridden because the superclass holds no items; the info button looks up its entry
		// through this method.
		return data.get(position);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;

		if (row == null) {
			row = inflater.inflate(R.layout.row_mydocuments_frag, parent,
					false);
			holder = new RegardingTypeHolder();
			holder.tvMyDocumentType = (TextView) row
					.findViewById(R.id.tvMyDocumentType);

			holder.imMyDocumentLogo = (ImageView) row
					.findViewById(R.id.imMyDocumentLogo);

			holder.ivMyDocumentDownloadDoc = (ImageView) row
					.findViewById(R.id.ivMyDocumentDownloadDoc);

			holder.ivMyDocumentInfoDoc = (ImageView) row
					.findViewById(R.id.ivMyDocumentInfoDoc);

			holder.ivMyDocumentPreviewDoc = (ImageView) row
					.findViewById(R.id.ivMyDocumentPreviewDoc);

			holder.lLayMyDocRow = (LinearLayout) row
					.findViewById(R.id.lLayMyDocRow);

			holder.tvMyDocumentIssueDate = (TextView) row
					.findViewById(R.id.tvMyDocumentIssueDate);

			holder.tvMyDocumentNumber = (TextView) row
					.findViewById(R.id.tvMyDocumentNumber);

			holder.issue_dateLL = (LinearLayout) row
					.findViewById(R.id.issue_dateLL);

			holder.doc_noLL = (LinearLayout) row.findViewById(R.id.doc_noLL);

			row.setTag(holder);
		} else {

			holder = (RegardingTypeHolder) row.getTag();
		}

		final MyDocumentsResponse info = data.get(position);
		// Refreshed on every bind, since the preview and download listeners read the position from
		// this holder.
		holder.position = position;
		// Apply data on views.

		if (info.getName() != null && info.getName().length() > 0) {

			holder.tvMyDocumentType.setVisibility(View.VISIBLE);
			holder.tvMyDocumentType.setText(info.getName());

		} else {
			holder.tvMyDocumentType.setVisibility(View.GONE);
		}

		if (info.getDt_icon() != null && info.getDt_icon().length() > 0) {

			ProgressBar pb = new ProgressBar(context);
			this.imageLoader.intializeProgressBar(pb);
			this.imageLoader.DisplayImage(info.getDt_icon(),
					holder.imMyDocumentLogo);

		} else {
			holder.imMyDocumentLogo.setImageDrawable(null);
		}

		if (info.getIssuedate() != null && info.getIssuedate().length() > 0) {

			holder.issue_dateLL.setVisibility(View.VISIBLE);
			holder.tvMyDocumentIssueDate.setText(info.getIssuedate());

		} else {
			holder.issue_dateLL.setVisibility(View.GONE);
		}

		if (info.getDocregid() != null && info.getDocregid().length() > 0) {

			holder.doc_noLL.setVisibility(View.VISIBLE);
			holder.tvMyDocumentNumber.setText(info.getDocregid());

		} else {
			holder.doc_noLL.setVisibility(View.GONE);
		}

		// Only null counts as having no document: an empty path still shows the preview button and
		// the white background.
		if (info.getPath() != null) {
			holder.ivMyDocumentPreviewDoc.setVisibility(View.VISIBLE);

			holder.lLayMyDocRow.setBackgroundColor(context.getResources()
					.getColor(R.color.white));
		} else {

			holder.ivMyDocumentPreviewDoc.setVisibility(View.GONE);
			holder.lLayMyDocRow.setBackgroundColor(Color.parseColor("#F2D8DA"));
		}

		// Preview and download carry the holder as their tag, while info carries an Integer
		// position, so each listener casts to its own tag type.
		holder.ivMyDocumentPreviewDoc.setTag(holder);
		holder.ivMyDocumentPreviewDoc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				RegardingTypeHolder holder = (RegardingTypeHolder) v.getTag();
				MyDocuments.selectedMyDocuments = data.get((holder.position));
				// null is passed here, so the screen shown gets the entry only through
				// MyDocuments.selectedMyDocuments.
				instance.displayView(11, null);

			}
		});

		holder.ivMyDocumentInfoDoc.setTag(position);
		holder.ivMyDocumentInfoDoc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Integer tappedPosition = (Integer) v.getTag();
				MyDocumentsResponse documentsResponse = getItem(tappedPosition);
				// The entry is passed directly, and the static selection is left unchanged.
				instance.displayView(12, documentsResponse);

			}
		});

		holder.ivMyDocumentDownloadDoc.setTag(holder);
		holder.ivMyDocumentDownloadDoc
				.setOnClickListener(new View.OnClickListener() {
					@Override
					@SuppressLint("NewApi")
					public void onClick(View v) {

						RegardingTypeHolder holder = (RegardingTypeHolder) v.getTag();

						MyDocuments.selectedMyDocuments = data.get((holder.position));

						// The download button stays visible for rows with no path, but tapping it
						// then does nothing.
						if (MyDocuments.selectedMyDocuments.getPath() != null) {

							pdfPath = MyDocuments.selectedMyDocuments.getPath();

							// From HONEYCOMB on, plain execute runs tasks one after another, so
							// the thread pool executor lets several downloads run at once.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								new AskTaskDownloadFile()
										.executeOnExecutor(
												AsyncTask.THREAD_POOL_EXECUTOR,
												new Void[0]);
							else
								new AskTaskDownloadFile().execute(new Void[0]);

						}

					}
				});

		return row;
	}

	static class RegardingTypeHolder {
		private TextView tvMyDocumentType;
		private TextView tvMyDocumentNumber;
		private TextView tvMyDocumentIssueDate;
		private ImageView ivMyDocumentPreviewDoc;
		private ImageView ivMyDocumentInfoDoc;
		private ImageView ivMyDocumentDownloadDoc;
		private ImageView imMyDocumentLogo;
		private LinearLayout lLayMyDocRow;
		private LinearLayout issue_dateLL;
		private LinearLayout doc_noLL;
		int position;
	}

	/**
	 * Non-static inner class, so it reads the adapter's context, pdfPath and instance fields.
	 */
	class AskTaskDownloadFile extends AsyncTask<Void, Void, Void> {

		String savedPath = "";
		SweetAlertDialog pDialog;
		/**
		 * Set on the background thread and read in onPostExecute; AsyncTask makes the write
		 * visible to the UI thread.
		 */
		boolean downloadFailed = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// 5 is the progress dialog type
			pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);

			pDialog.getProgressHelper().setBarColor(
					Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Posting on server....");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			try {

				// The target directory is the external storage root plus /DCIM/ plus the app_name
				// string; downloadFile gets this directory, not a file name.
				String saveDir = Environment.getExternalStorageDirectory()
						+ "/DCIM/"
						+ context.getResources().getString(R.string.app_name);

				Connection.downloadFile(pdfPath, saveDir);

			} catch (Exception e) {
				e.printStackTrace();
				downloadFailed = true;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// The dialog is closed before the failure check, so a failed download still removes
			// it.
			if (pDialog.isShowing()) {
				pDialog.dismiss();
			}

			if (downloadFailed) {
				return;
			}

			

			Intent i = new Intent(Intent.ACTION_SEND);
			i.putExtra(Intent.EXTRA_SUBJECT, "alroLia Document");
			i.putExtra(Intent.EXTRA_TEXT, "Please find your document with attachment.");

			// The attachment comes from the static fileName, not from pdfPath or the directory
			// used for the download.
			Uri uri = Uri.fromFile(new File(fileName));
			i.putExtra(Intent.EXTRA_STREAM, uri);
			i.setType("text/plain");

			// GlobalData.loginData must be non-null here; a non-null email becomes the recipient
			// and also the chooser's title.
			if (GlobalData.loginData.getEmail() != null) {

				// EXTRA_EMAIL is read as a String array by mail apps
				i.putExtra(Intent.EXTRA_EMAIL, new String[] { GlobalData.loginData.getEmail() });
				// The chooser starts from the host screen rather than from the adapter's context.
				instance.startActivity(Intent.createChooser(i,
						GlobalData.loginData.getEmail()));

			}else {

				instance.startActivity(Intent.createChooser(i, ""));
			}

		}

	}

}
