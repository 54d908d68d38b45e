/*
 * Callback contract of twenty-two methods: twenty-one take a String, and OnImageLoad takes a
 * Drawable. An implementer must supply every member, so a class that needs only one result still
 * has to give the others empty bodies. Because OnImageLoad matches the one in
 * ServicesListenerTravel, a class implementing both interfaces needs only one such method.
 */
package com.alrolia.listener;

import android.graphics.drawable.Drawable;

public interface ServicesListener {
	public void onLogin(String string);

	public void onVisatypeoverview(String string);

	public void onVacancyAnnouncement(String string);

	public void OnImageLoad(Drawable drawable);

	public void onEmbFinder(String string);

	public void onEmbNewsEvents(String string);

	public void onEmbDetails(String string);

	public void onEmbAmbassador(String string);

	public void onEmbOpportunities(String string);

	public void onGetTravelPurpose(String string);

	public void onGetVisaMatrixForVisaType(String string);

	public void onGetvisatypes(String string);

	public void onGetvisaImmigrant(String string);

	public void onEmbJobFunction(String string);

	public void onEmbHolidays(String string);

	public void onEmbGetDepartment(String string);

	public void onGetEmbassyEmergencyPhone(String string);

	public void onGetEmbassyFax(String string);

	public void onGetEmbassyWebsite(String string);

	public void onGetEmbassyEmail(String string);

	public void onJobEligibility(String string);

	public void onEmbJobConfirmation(String string);
}
