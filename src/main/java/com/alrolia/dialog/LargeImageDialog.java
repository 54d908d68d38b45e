/*
 * Shows one image in a dialog sized to part of the activity's screen and lets the user save it
 * through DownloadService. onCreate sizes the window and calls init, which loads the image with
 * ImageLoaderFull, registers a DownloadReceiver on the activity and wires the download and close
 * buttons. A download click sends two service intents that carry a shared action string.
 * Broadcasts with that same action reach the receiver, which turns them into icon, toast and alert
 * updates. The receiver is registered during onCreate and removed in onStop.
 */
package com.alrolia.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alrolia.R;
import com.alrolia.downloadmanager.DownloadService;
import com.alrolia.downloadmanager.StorageUtils;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class LargeImageDialog extends Dialog {

	/**
	 * Activity used for the receiver, toasts, alerts, UI-thread posts and display metrics; the
	 * constructor's context goes only to the superclass and the image loader.
	 */
	private FragmentActivity aContext;
	String imagePath;
	private ImageLoaderFull imageLoader;
	private ProgressBar largeImagePrg;
	ImageView imageViewDownload;
	private DownloadReceiver mReceiver;

	public LargeImageDialog(Context context, String imagePath, FragmentActivity activity, int dialoganimation) {
		super(context, dialoganimation);
		this.imagePath = imagePath;
		imageLoader = new ImageLoaderFull(context);
		aContext = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_popup);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(getWindow().getAttributes());
		DisplayMetrics displaymetrics = new DisplayMetrics();
		aContext.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;
		// The window is 90% of the screen width and 75% of its height, so a 1080 by 1920 display
		// gives 972 by 1440 pixels after integer division.
		lp.width = width * 90 / 100;
		lp.height = height * 75 / 100;

		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);

		init();
	}

	@SuppressLint("NewApi")
	private void init() {
		ImageView close = (ImageView) findViewById(R.id.crossImage);
		ZoomImageView popupImage = (ZoomImageView) findViewById(R.id.popupImage);

		largeImagePrg = (ProgressBar) findViewById(R.id.largeImage_Prg);
		imageViewDownload = (ImageView) findViewById(R.id.downloadImage);

		// The progress bar is handed to the loader before the image is requested, then hidden
		// here.
		imageLoader.intializeProgressBar(largeImagePrg);

		largeImagePrg.setVisibility(View.GONE);
		popupImage.setVisibility(View.VISIBLE);

		imageLoader.DisplayImage(imagePath, popupImage);

		//------------------------------------------------------------------------------------------

		mReceiver = new DownloadReceiver();
		// The filter action is the same string set on the service intents below, so only
		// broadcasts tagged with it reach this receiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.alrolia.downloadmanager.LargeImageDialog");
		aContext.registerReceiver(mReceiver, filter);

		//------------------------------------------------------------------------------------------

		imageViewDownload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A null or empty path makes the download button do nothing.
				if (imagePath != null && imagePath.length() > 0) {

					if(!StorageUtils.isSDCardPresent()) {
						Toast.makeText(aContext,"SD card not present",Toast.LENGTH_LONG).show();
					} else if(!StorageUtils.isSdCardWrittenable()) {
						Toast.makeText(aContext,"SD Card is not writable",Toast.LENGTH_LONG).show();
					} else {

						try {
							// A failure to create the folder is only logged, and the download is
							// still requested.
							StorageUtils.mkdir();
						} catch (IOException e) {
							e.printStackTrace();
						}

						// The button stays unclickable until the receiver gets a type 1 or type 9
						// broadcast.
						imageViewDownload.setClickable(false);
						// The type 2 request goes out before the type 6 request that carries the
						// URL, and both use the action the receiver listens for.
						Intent startIntent = new Intent(aContext, DownloadService.class);
						startIntent.setAction("com.alrolia.downloadmanager.LargeImageDialog");
						startIntent.putExtra("type", 2);
						getContext().startService(startIntent);

						imageViewDownload.setImageResource(R.drawable.download_animation_list);
						startAnimationDownload(imageViewDownload);

						Intent dIntent = new Intent(aContext, DownloadService.class);
						dIntent.setAction("com.alrolia.downloadmanager.LargeImageDialog");
						dIntent.putExtra("type", 6);
						dIntent.putExtra("url", imagePath);
						getContext().startService(dIntent);

					}

				}
			}
		});


		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	public void startAnimationDownload(final ImageView imgView) {
		// With an activity, the animation is posted to its UI thread; otherwise it goes through a
		// Handler bound to the calling thread's Looper, so the caller must have one.
		if (aContext != null) {
			aContext.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					imgView.setImageResource(R.drawable.download_animation_list);

					// The cast holds only while download_animation_list is an animation-list
					// drawable; setVisible with restart true starts it from its first frame.
					AnimationDrawable frameAnimation = (AnimationDrawable) imgView.getDrawable();
					frameAnimation.setCallback(imgView);
					frameAnimation.setVisible(true, true);
					frameAnimation.start();
				}
			});

		} else {
			Handler handler = new Handler();
			handler.post(new Runnable() {

				@Override
				public void run() {

						imgView.setImageResource(R.drawable.download_animation_list);
						AnimationDrawable frameAnimation = (AnimationDrawable) imgView.getDrawable();
						frameAnimation.setCallback(imgView);
						frameAnimation.setVisible(true, true);
						frameAnimation.start();

				}
			});
		}
	}

	//----------------------------------------------------------------------------------------------

	public class DownloadReceiver extends BroadcastReceiver {

		/**
		 * Stops a second "already exists" alert from stacking. It is set once an alert is
		 * requested and cleared by Ok or Cancel.
		 */
		boolean isDialogOpen =  false;
		@Override
		public void onReceive(Context context, Intent intent) {
			handleIntent(intent);

		}

		private void handleIntent(Intent intent) {

			// Broadcasts with another action are ignored, and a missing type extra defaults to -1,
			// which matches no case.
			if (intent == null || !intent.getAction().equals("com.alrolia.downloadmanager.LargeImageDialog")) {

				return;
			}

			final int type = intent.getIntExtra("type", -1);
			switch (type) {
				// Types 0 and 6 read their extras but change nothing on screen.
				case 0:

					String url = intent.getStringExtra("url");

					break;

				case 1:
					String downloadurl = intent.getStringExtra("url");


					imageViewDownload.setClickable(true);
					FunctionHelper.showToast("Download Completed", aContext,true);
					imageViewDownload.setImageResource(R.drawable.download_icon);

					break;

				case 6:

					String downloadurlstart = intent.getStringExtra("url");

					boolean is_paused = intent.getBooleanExtra("is_paused", false);

					TextUtils.isEmpty(downloadurlstart);

					break;

				case 9:


					try {

						String errorurl = intent.getStringExtra("url");
						int error_code = intent.getIntExtra("error_code", 0);
						final String error_info = intent.getStringExtra("error_info");


						// Type 9 re-enables the button, and any non-negative error code puts back
						// the download icon.
						imageViewDownload.setClickable(true);

						if (error_code > 0 || error_code == 0) {
							imageViewDownload.setImageResource(R.drawable.download_icon);
						}


						// Only the service's already-exists message goes on to the alert; other
						// errors end here.
						if (error_info != null && error_info.contains("This file already exists. Skipping download.")) {

							imageViewDownload.setImageResource(R.drawable.download_icon);

							aContext.runOnUiThread(new Runnable() {

								@Override
								public void run() {

									try {
										// The file name is the last path segment of the image URL,
										// and the type is its second dot-separated part: for
										// .../photos/beach.jpg the name is beach.jpg and the MIME
										// type is image/jpg. A name with no dot throws here and is
										// caught below, so no alert appears.
										File file = new File(new URL(imagePath).getFile());
										final String fileName = file.getName();

										final String mimeType = fileName.split("\\.")[1];

										AlertDialog.Builder alert = new AlertDialog.Builder(aContext);

										alert.setTitle(
												"Alert");
										alert.setCancelable(false);
										alert.setMessage("File is downloaded and exists in gallery. Press Ok to proceed to SD Card");

										alert.setPositiveButton("Ok",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int whichButton) {
														isDialogOpen =  false;

														Intent intent = new Intent(
																Intent.ACTION_GET_CONTENT);
														// Ok opens a chooser for the same file name under
														// StorageUtils.FILE_ROOT.
														Uri uri = Uri.parse(
																StorageUtils.FILE_ROOT
																		+ fileName);
														intent.setDataAndType(
																uri,
																"image/"
																		+ mimeType);
														aContext.startActivity(Intent
																.createChooser(
																		intent,
																		"Open file"));

													}
												});

										alert.setNegativeButton("Cancel",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int whichButton) {
														isDialogOpen =  false;
														dialog.cancel();
													}
												});
										// The flag is set after every request, so a second
										// already-exists broadcast while an alert is up builds one
										// but does not show it.
										if(!isDialogOpen) {
											alert.show();
										}
										isDialogOpen = true;



									} catch (MalformedURLException e) {
										e.printStackTrace();
									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							});


						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
			}
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Removes the receiver that init registered on the same activity, after which download
		// broadcasts no longer update this dialog.
		aContext.unregisterReceiver(mReceiver);
	}
	//----------------------------------------------------------------------------------------------

}
