/*
 * Shows one image full screen in a ZoomImageView, loading it through ImageLoaderFull from the path
 * in the "img" Intent extra. It uses slide-up animations on entry and slide-out animations on
 * exit.
 */
package com.alrolia.myprofile;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.alrolia.R;
import com.alrolia.dialog.ZoomImageView;
import com.alrolia.helper.ImageLoaderFull;

public class LargeImgActivity extends Activity{

	private ZoomImageView largeImg;
	private ProgressBar largeImagePrg;
	
	private ImageLoaderFull imageLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_up);
		// This call must come before setContentView, because Android rejects window features
		// requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_large_img);
		init();
	}
	
	private void init() {
		largeImg = (ZoomImageView)findViewById(R.id.popupImage);
		largeImagePrg = (ProgressBar)findViewById(R.id.largeImage_Prg);
		imageLoader = new ImageLoaderFull(this);
		imageLoader.intializeProgressBar(largeImagePrg);
		
		largeImagePrg.setVisibility(View.GONE);
		largeImg.setVisibility(View.VISIBLE);
		
		String imagePath = getIntent().getStringExtra("img");
		imageLoader.DisplayImage(imagePath, largeImg);
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// This runs after super.onBackPressed has finished the activity, so this animation
		// replaces the default exit transition.
		overridePendingTransition(R.anim.slide_out_bottom, R.anim.slide_out_bottom);
	}
}
