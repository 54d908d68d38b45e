/*
 * Shows a success screen whose message and image URL come from static fields on SignUp, then, on
 * the button press, removes the app's pictures folder and moves on to Login. The network-sign
 * image view is published in a static field so other code can reach it, and onDestroy clears that
 * field only while it still points at this instance's view.
 */
package com.alrolia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.helper.ImageLoader;
import com.alrolia.signup.SignUp;

import java.io.File;

public class AlroLiaSuccess extends Activity {

	private TextView tvAlroLiaSuccessText;
	private ImageView ivAlroLiaSuccessImg;
	/**
	 * Static, so it outlives the activity; it is reassigned in init and cleared in onDestroy.
	 */
	public static ImageView ivAlroLiaSuccessNetwrokSign;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_egovisasuccess);
		init();

	}

	@Override
	protected void onDestroy() {
		// The context check keeps a newer instance's view from being cleared when an older
		// instance is destroyed after it.
		if (ivAlroLiaSuccessNetwrokSign != null && ivAlroLiaSuccessNetwrokSign.getContext() == this)
			ivAlroLiaSuccessNetwrokSign = null;
		super.onDestroy();
	}

	/**
	 * Deletes depth-first so each directory is already empty when its own delete runs; listFiles
	 * gives null for a plain file, which ends the recursion, and delete results are ignored.
	 */
	private static void deleteRecursive(File file) {
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				deleteRecursive(child);
		file.delete();
	}

	private void init() {
		ivAlroLiaSuccessNetwrokSign = (ImageView) findViewById(R.id.ivAlroLiaSuccessNetwrokSign);
		ivAlroLiaSuccessImg = (ImageView) findViewById(R.id.ivAlroLiaSuccessImg);
		tvAlroLiaSuccessText = (TextView) findViewById(R.id.tvAlroLiaSuccessText); 
		
		Button btnAlroLiaSuccess = (Button) findViewById(R.id.btnAlroLiaSuccess);
		
		// When successMsg is null or empty, the layout's default text stays.
		if (SignUp.successMsg != null && SignUp.successMsg.length() > 0)
			tvAlroLiaSuccessText.setText(SignUp.successMsg);
		try {
			// Any exception from the image loader is only printed, so the screen stays usable
			// without the image.
			if (SignUp.successImg != null && SignUp.successImg.length() > 0) {
				ImageLoader imageLoader = new ImageLoader(this);

				ProgressBar pb = new ProgressBar(this);
				imageLoader.intializeProgressBar(pb);

				imageLoader.DisplayImage(SignUp.successImg, ivAlroLiaSuccessImg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		btnAlroLiaSuccess.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The path is Alrolia under the public Pictures directory. The folder and its
				// contents are deleted right away. The finally block always closes this
				// screen and opens Login.
				File file = new File(
						Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
								, "/Alrolia");
				try {
					if(file.exists())
						deleteRecursive(file);
				} catch (Exception e) {
					// Fallback when the recursive walk throws; a single delete only succeeds on a
					// file or an empty directory.
					file.delete();
				}
				finally{
					finish();
					Intent intentLogin = new Intent(AlroLiaSuccess.this,
							Login.class);
					startActivity(intentLogin);
				}
				
			}
		});

	}
}
