/*
 * Carries one job posting as read from JSON by Gson: its titles and description, dates and hours,
 * a compensation range with currency and package text, a set of yes/no style flags, and who
 * drafted, posted and approved it. Every value is a String with a matching getter and setter. No
 * method parses, validates or links fields, so the two ends of a range, a start and end date, or a
 * person's id and name parts are only kept side by side. A key missing from the JSON leaves its
 * field null, so callers must allow for null on every getter.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class EmbVacaAnnouncement {

	/**
	 * Several keys start with a capital letter, and the field names copy them exactly; the
	 * annotation ties each field to its key, so renaming a field is harmless but editing the
	 * quoted string is not.
	 */
	@SerializedName("ModDate")
	private String ModDate;

	@SerializedName("portalType")
	private String portalType;

	@SerializedName("organisationID")
	private String organisationID;

	/**
	 * Dates and times like this one are kept as text in whatever format the JSON uses, so compare
	 * or sort them only after parsing, because string order need not match time order.
	 */
	@SerializedName("JobEndDate")
	private String JobEndDate;

	@SerializedName("approvedBy")
	private String approvedBy;

	@SerializedName("JobStatus")
	private String JobStatus;

	@SerializedName("CompensationBenefits")
	private String CompensationBenefits;

	@SerializedName("endTime")
	private String endTime;

	@SerializedName("PostedBy")
	private String PostedBy;

	/**
	 * The eligibility and job-function models in this package use the keys jobEligibility and
	 * jobFunctioning with a tooltip beside each, but nothing here links those objects to this one.
	 */
	@SerializedName("jobEligibility")
	private String jobEligibility;

	/**
	 * BaseCompensationTo and BaseCompensationFrom are separate strings with no check that From is
	 * below To; parse both before any numeric comparison, and read them together with
	 * CompensationCurrency.
	 */
	@SerializedName("BaseCompensationTo")
	private String BaseCompensationTo;

	@SerializedName("JobDescription")
	private String JobDescription;

	@SerializedName("city")
	private String city;

	@SerializedName("JobStartDate")
	private String JobStartDate;

	@SerializedName("startTime")
	private String startTime;

	@SerializedName("JobTitleShort")
	private String JobTitleShort;

	/**
	 * The drafter, poster and approver each have an id field plus separate first-name and
	 * last-name fields, and nothing keeps the three in step, so update them together.
	 */
	@SerializedName("draftedBy_firstName")
	private String draftedBy_firstName;

	@SerializedName("BaseCompensationFrom")
	private String BaseCompensationFrom;

	@SerializedName("Opportunity")
	private String Opportunity;

	@SerializedName("approveStatus")
	private String approveStatus;

	/**
	 * Flags whose names start with "is" are held as strings, not booleans, so a test must compare
	 * text and treat null as its own case; Boolean.parseBoolean returns false for any text other
	 * than "true" in any letter case.
	 */
	@SerializedName("isPension")
	private String isPension;

	@SerializedName("CompensationPackage")
	private String CompensationPackage;

	@SerializedName("WorkingHour")
	private String WorkingHour;

	@SerializedName("isReserved")
	private String isReserved;

	@SerializedName("draftedBy")
	private String draftedBy;

	@SerializedName("JobLocID")
	private String JobLocID;

	@SerializedName("approvedBy_lastName")
	private String approvedBy_lastName;

	@SerializedName("postedBy_lastName")
	private String postedBy_lastName;

	@SerializedName("CompensationCurrency")
	private String CompensationCurrency;

	/**
	 * DateAdded and ModDate are both timestamps kept as text, and no method compares them or sets
	 * one from the other.
	 */
	@SerializedName("DateAdded")
	private String DateAdded;

	@SerializedName("postedBy_firstName")
	private String postedBy_firstName;

	@SerializedName("draftedBy_lastName")
	private String draftedBy_lastName;

	@SerializedName("isHealth")
	private String isHealth;

	@SerializedName("isActive")
	private String isActive;

	@SerializedName("isTraining")
	private String isTraining;

	@SerializedName("JobType")
	private String JobType;

	@SerializedName("flag")
	private String flag;

	@SerializedName("isNationalOnly")
	private String isNationalOnly;

	@SerializedName("isDressCode")
	private String isDressCode;

	@SerializedName("approvedBy_firstName")
	private String approvedBy_firstName;

	@SerializedName("jobFunctioning")
	private String jobFunctioning;

	@SerializedName("isHousing")
	private String isHousing;

	/**
	 * JobTitle and JobTitleShort are filled separately from their own keys; the short form is not
	 * derived from the full title.
	 */
	@SerializedName("JobTitle")
	private String JobTitle;

	@SerializedName("isAuto")
	private String isAuto;

	@SerializedName("workingDay")
	private String workingDay;

	/**
	 * Returns the stored text unchanged, which is null when ModDate was absent from the JSON.
	 */
	public String getModDate() {
		return ModDate;
	}

	/**
	 * The parameter name starts in lower case while the field starts with a capital, so the bare
	 * assignment writes to the field. If the parameter were renamed to match the field, it would
	 * shadow the field and the value would be lost. The same holds for every setter here that
	 * omits "this".
	 */
	public void setModDate(String modDate) {
		ModDate = modDate;
	}

	public String getPortalType() {
		return portalType;
	}

	public void setPortalType(String portalType) {
		this.portalType = portalType;
	}

	public String getOrganisationID() {
		return organisationID;
	}

	public void setOrganisationID(String organisationID) {
		this.organisationID = organisationID;
	}

	public String getJobEndDate() {
		return JobEndDate;
	}

	public void setJobEndDate(String jobEndDate) {
		JobEndDate = jobEndDate;
	}

	public String getApprovedBy() {
		return approvedBy;
	}

	public void setApprovedBy(String approvedBy) {
		this.approvedBy = approvedBy;
	}

	public String getJobStatus() {
		return JobStatus;
	}

	public void setJobStatus(String jobStatus) {
		JobStatus = jobStatus;
	}

	public String getCompensationBenefits() {
		return CompensationBenefits;
	}

	public void setCompensationBenefits(String compensationBenefits) {
		CompensationBenefits = compensationBenefits;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getPostedBy() {
		return PostedBy;
	}

	public void setPostedBy(String postedBy) {
		PostedBy = postedBy;
	}

	public String getJobEligibility() {
		return jobEligibility;
	}

	public void setJobEligibility(String jobEligibility) {
		this.jobEligibility = jobEligibility;
	}

	public String getBaseCompensationTo() {
		return BaseCompensationTo;
	}

	public void setBaseCompensationTo(String baseCompensationTo) {
		BaseCompensationTo = baseCompensationTo;
	}

	public String getJobDescription() {
		return JobDescription;
	}

	public void setJobDescription(String jobDescription) {
		JobDescription = jobDescription;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getJobStartDate() {
		return JobStartDate;
	}

	public void setJobStartDate(String jobStartDate) {
		JobStartDate = jobStartDate;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getJobTitleShort() {
		return JobTitleShort;
	}

	public void setJobTitleShort(String jobTitleShort) {
		JobTitleShort = jobTitleShort;
	}

	public String getDraftedBy_firstName() {
		return draftedBy_firstName;
	}

	public void setDraftedBy_firstName(String draftedBy_firstName) {
		this.draftedBy_firstName = draftedBy_firstName;
	}

	public String getBaseCompensationFrom() {
		return BaseCompensationFrom;
	}

	public void setBaseCompensationFrom(String baseCompensationFrom) {
		BaseCompensationFrom = baseCompensationFrom;
	}

	public String getOpportunity() {
		return Opportunity;
	}

	public void setOpportunity(String opportunity) {
		Opportunity = opportunity;
	}

	public String getApproveStatus() {
		return approveStatus;
	}

	public void setApproveStatus(String approveStatus) {
		this.approveStatus = approveStatus;
	}

	public String getIsPension() {
		return isPension;
	}

	public void setIsPension(String isPension) {
		this.isPension = isPension;
	}

	public String getCompensationPackage() {
		return CompensationPackage;
	}

	public void setCompensationPackage(String compensationPackage) {
		CompensationPackage = compensationPackage;
	}

	public String getWorkingHour() {
		return WorkingHour;
	}

	public void setWorkingHour(String workingHour) {
		WorkingHour = workingHour;
	}

	public String getIsReserved() {
		return isReserved;
	}

	public void setIsReserved(String isReserved) {
		this.isReserved = isReserved;
	}

	public String getDraftedBy() {
		return draftedBy;
	}

	public void setDraftedBy(String draftedBy) {
		this.draftedBy = draftedBy;
	}

	public String getJobLocID() {
		return JobLocID;
	}

	public void setJobLocID(String jobLocID) {
		JobLocID = jobLocID;
	}

	public String getApprovedBy_lastName() {
		return approvedBy_lastName;
	}

	public void setApprovedBy_lastName(String approvedBy_lastName) {
		this.approvedBy_lastName = approvedBy_lastName;
	}

	public String getPostedBy_lastName() {
		return postedBy_lastName;
	}

	public void setPostedBy_lastName(String postedBy_lastName) {
		this.postedBy_lastName = postedBy_lastName;
	}

	public String getCompensationCurrency() {
		return CompensationCurrency;
	}

	public void setCompensationCurrency(String compensationCurrency) {
		CompensationCurrency = compensationCurrency;
	}

	public String getDateAdded() {
		return DateAdded;
	}

	public void setDateAdded(String dateAdded) {
		DateAdded = dateAdded;
	}

	public String getPostedBy_firstName() {
		return postedBy_firstName;
	}

	public void setPostedBy_firstName(String postedBy_firstName) {
		this.postedBy_firstName = postedBy_firstName;
	}

	public String getDraftedBy_lastName() {
		return draftedBy_lastName;
	}

	public void setDraftedBy_lastName(String draftedBy_lastName) {
		this.draftedBy_lastName = draftedBy_lastName;
	}

	public String getIsHealth() {
		return isHealth;
	}

	public void setIsHealth(String isHealth) {
		this.isHealth = isHealth;
	}

	/**
	 * Returns the active flag as raw text; null means the key was absent, which is different from
	 * any explicit value the JSON may send.
	 */
	public String getIsActive() {
		return isActive;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	public String getIsTraining() {
		return isTraining;
	}

	public void setIsTraining(String isTraining) {
		this.isTraining = isTraining;
	}

	public String getJobType() {
		return JobType;
	}

	public void setJobType(String jobType) {
		JobType = jobType;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getIsNationalOnly() {
		return isNationalOnly;
	}

	public void setIsNationalOnly(String isNationalOnly) {
		this.isNationalOnly = isNationalOnly;
	}

	public String getIsDressCode() {
		return isDressCode;
	}

	public void setIsDressCode(String isDressCode) {
		this.isDressCode = isDressCode;
	}

	public String getApprovedBy_firstName() {
		return approvedBy_firstName;
	}

	public void setApprovedBy_firstName(String approvedBy_firstName) {
		this.approvedBy_firstName = approvedBy_firstName;
	}

	public String getJobFunctioning() {
		return jobFunctioning;
	}

	public void setJobFunctioning(String jobFunctioning) {
		this.jobFunctioning = jobFunctioning;
	}

	public String getIsHousing() {
		return isHousing;
	}

	public void setIsHousing(String isHousing) {
		this.isHousing = isHousing;
	}

	public String getJobTitle() {
		return JobTitle;
	}

	public void setJobTitle(String jobTitle) {
		JobTitle = jobTitle;
	}

	public String getWorkingDay() {
		return workingDay;
	}

	public void setWorkingDay(String workingDay) {
		this.workingDay = workingDay;
	}

	public String getIsAuto() {
		return isAuto;
	}

	public void setIsAuto(String isAuto) {
		this.isAuto = isAuto;
	}

}
