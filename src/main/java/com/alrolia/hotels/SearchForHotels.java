package com.alrolia.hotels;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;

public class SearchForHotels extends Activity {

	/**
	 * Set on creation so Hotels.JSONParser can close this screen once results arrive; stays set
	 * after finish.
	 */
	public static SearchForHotels instance;

	/**
	 * It is used to feed layout for this activity's view
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_searchforhotels);

		if (GlobalData.loginData == null) {
			FunctionHelper.closeApp(this);
		}

		init();
	}

	/**
	 * It is used to initialize control objects with their respetive layout
	 * controls
	 */
	private void init() {
		// Back is ignored while this screen is shown; only Hotels closes it.
		instance = this;
	}

	/**
	 * Do nothing on back press
	 */
	@Override
	public void onBackPressed() {

		// do nothing
	}
}
