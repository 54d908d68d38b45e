/*
 * Builds lists of menu item beans from parallel name and image arrays, from names alone, or from a
 * list of embassy countries with a flag image for each. Each builder creates a fresh list, stores
 * it in a static field and returns it. The next call to a builder that uses the same field
 * replaces what it points to.
 */
package com.alrolia.utilities;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.alrolia.helper.FunctionHelper;
import com.alrolia.model.CountryBean;
import com.alrolia.model.EmbFinderCountryList;
import com.alrolia.model.MainMenuBean;

import java.util.ArrayList;

/* This class contains menu info
*/
public class Config {

	/**
	 * Both menu builders share this field, so it points only to the most recent result, while a
	 * list returned earlier remains its own object.
	 */
	static ArrayList<MainMenuBean> menuBeans = null;
	static ArrayList<CountryBean> countrymenuBeans = null;

	static ArrayList<EmbFinderCountryList> embCountryList = new ArrayList<EmbFinderCountryList>();

	public static ArrayList<MainMenuBean> createMainMenu(Context context,
			String[] menuNames, int[] mainMenuImg) {

		menuBeans = new ArrayList<MainMenuBean>();
		// menuNames sets the count and mainMenuImg must be at least as long: 3 names with 2 images
		// throws ArrayIndexOutOfBoundsException at i = 2.
		for (int i = 0; i < menuNames.length; i++) {
			menuBeans.add(new MainMenuBean(context, menuNames[i],
					mainMenuImg[i], false));
		}

		return menuBeans;
	}

	public static ArrayList<MainMenuBean> createVisaMenu(Context context,
			String[] menuNames) {

		menuBeans = new ArrayList<MainMenuBean>();
		for (int i = 0; i < menuNames.length; i++) {
			// Visa items use the constructor that takes no image.
			menuBeans.add(new MainMenuBean(context, menuNames[i]));
		}

		return menuBeans;
	}

	/**
	 * context must be an Activity because it is cast for the flag lookup. embCountryList keeps
	 * the caller's list itself, not a copy.
	 */
	public static ArrayList<CountryBean> createMainMenu(Context context,
			ArrayList<EmbFinderCountryList> embCountry) {

		countrymenuBeans = new ArrayList<CountryBean>();

		embCountryList = embCountry;

		// An empty list gives an empty result, and a null list throws NullPointerException at
		// size().
		for (int i = 0; i < embCountryList.size(); i++) {

			Drawable drawable = FunctionHelper.getImage(embCountryList.get(i)
					.getCountryISO(), (Activity) context);
			countrymenuBeans.add(new CountryBean(context, embCountryList
					.get(i).getCountryName(), drawable));
		}
		return countrymenuBeans;
	}

}
