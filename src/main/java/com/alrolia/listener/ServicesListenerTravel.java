/*
 * Callback contract of seventeen methods: sixteen take a String, and OnImageLoad takes a Drawable.
 * Every member must be implemented, with unused ones left empty. OnImageLoad has the same
 * signature as in ServicesListener, so a class implementing both interfaces supplies it once.
 */
package com.alrolia.listener;

import android.graphics.drawable.Drawable;

public interface ServicesListenerTravel {
	public void onGetCitySpecificAdvisory(String string);

	public void onGetCityAdvisory(String string);

	public void OnImageLoad(Drawable drawable);

	public void onVisaPreferences(String string);

	public void onPolicyOptions(String string);

	public void onGetPolicyDetail(String string);

	public void onPolicyMatrix(String string);

	public void onGetLandingHtml(String string);

	public void onRegNatConfirmation(String string);

	public void onGetRegion(String string);

	public void onRegNationalMainDetail(String string);

	public void onGetServiceCategory(String string);

	public void onMessageInbox(String string);

	public void onConuntryInformation(String string);

	public void onTravelAdvisoryMain(String string);

	public void onTravelInsuranceMainMenu(String string);

	public void onInsurancePolicy(String string);
}
