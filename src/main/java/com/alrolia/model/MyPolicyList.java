/*
 * Holds one insurance-policy entry of a policy-list reply. Gson fills each String field from the
 * JSON key in its annotation, and the getters and setters pass values through with no parsing,
 * checks or defaults. Every value arrives as text, including amounts, dates, day counts and yes/no
 * flags, so callers must parse whatever they compare or compute with. Any key missing from the
 * JSON leaves its field null.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class MyPolicyList
{

    /**
     * policyName, policyLogo, insurer, insurerLogo and zoneLogo are display values stored as
     * received.
     */
    @SerializedName("policyName")
    private String policyName;
    @SerializedName("policyLogo")
    private String policyLogo;
    /**
     * insuranceCurrency is kept apart from the amounts, so pairing a cost with its currency is
     * left to the caller.
     */
    @SerializedName("insuranceCurrency")
    private String insuranceCurrency;
    /**
     * gracePeriod and cancelPeriod are text, and no unit is recorded here.
     */
    @SerializedName("gracePeriod")
    private String gracePeriod;
    /**
     * insrCurrState and currState come from different keys and are stored separately, so reading
     * one tells nothing about the other.
     */
    @SerializedName("insrCurrState")
    private String insrCurrState;
    /**
     * policyDays is text too, so date arithmetic with it means parsing it first. A missing key
     * gives null, not zero.
     */
    @SerializedName("policyDays")
    private String policyDays;
    @SerializedName("coverage")
    private String coverage;
    /**
     * insurancePolicyCost and payFeeAmt are text, so any sum or comparison needs the caller to
     * parse them to a number type.
     */
    @SerializedName("insurancePolicyCost")
    private String insurancePolicyCost;

    /**
     * insurancePolicyNumber, insuranceID and policy_id are three distinct keys, each kept in its
     * own field.
     */
    @SerializedName("insurancePolicyNumber")
    private String insurancePolicyNumber;
    /**
     * insuranceStartDate, insuranceEndDate and insuranceRegDate are raw text. This class does no
     * date parsing and no ordering check between them.
     */
    @SerializedName("insuranceStartDate")
    private String insuranceStartDate;
    @SerializedName("insuranceEndDate")
    private String insuranceEndDate;
    @SerializedName("zoneLogo")
    private String zoneLogo;
    @SerializedName("payFeeAmt")
    private String payFeeAmt;
    /**
     * The JSON key "PaymentStatus" starts with a capital letter. Gson matches keys
     * case-sensitively, so the annotation must keep that exact spelling.
     */
    @SerializedName("PaymentStatus")
    private String PaymentStatus;
    /**
     * currentStatus is separate from PaymentStatus and from the two state fields.
     */
    @SerializedName("currentStatus")
    private String currentStatus;
    @SerializedName("insuranceRegDate")
    private String insuranceRegDate;
    @SerializedName("insurer")
    private String insurer;
    @SerializedName("insurerLogo")
    private String insurerLogo;
    /**
     * documentPath, document and docThumbnail are kept as given, with no check of their form.
     */
    @SerializedName("documentPath")
    private String documentPath;

    @SerializedName("cancelPeriod")
    private String cancelPeriod;
    /**
     * isFamilyPolicy arrives as text, not a boolean, so a flag test has to compare the string.
     */
    @SerializedName("isFamilyPolicy")
    private String isFamilyPolicy;
    @SerializedName("defaultZoneId")
    private String defaultZoneId;
    @SerializedName("currState")
    private String currState;
    /**
     * Like PaymentStatus, the key "IsPolicyRefundable" is capitalized and must be matched exactly.
     */
    @SerializedName("IsPolicyRefundable")
    private String IsPolicyRefundable;
    /**
     * cancel, change, resume, renew, payInvoice, suspend and claim are separate String values, one
     * per key. The class attaches no meaning to them and does not relate them to each other.
     */
    @SerializedName("cancel")
    private String cancel;
    @SerializedName("change")
    private String change;
    @SerializedName("insuranceID")
    private String insuranceID;
    @SerializedName("resume")
    private String resume;
    @SerializedName("renew")
    private String renew;
    @SerializedName("payInvoice")
    private String payInvoice;
    @SerializedName("suspend")
    private String suspend;
    @SerializedName("policy_id")
    private String policy_id;
    @SerializedName("document")
    private String document;
    @SerializedName("docThumbnail")
    private String docThumbnail;
    /**
     * bgColor is stored as the raw text from the JSON.
     */
    @SerializedName("bgColor")
    private String bgColor;
    @SerializedName("claim")
    private String claim;

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public String getZoneLogo() {
        return zoneLogo;
    }

    public void setZoneLogo(String zoneLogo) {
        this.zoneLogo = zoneLogo;
    }

    public String getPolicyName() {
        return policyName;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public String getInsuranceStartDate() {
        return insuranceStartDate;
    }

    public void setInsuranceStartDate(String insuranceStartDate) {
        this.insuranceStartDate = insuranceStartDate;
    }

    public String getInsuranceID() {
        return insuranceID;
    }

    public void setInsuranceID(String insuranceID) {
        this.insuranceID = insuranceID;
    }

    public String getCoverage() {
        return coverage;
    }

    public void setCoverage(String coverage) {
        this.coverage = coverage;
    }

    public String getInsuranceCurrency() {
        return insuranceCurrency;
    }

    public void setInsuranceCurrency(String insuranceCurrency) {
        this.insuranceCurrency = insuranceCurrency;
    }

    public String getInsurancePolicyNumber() {
        return insurancePolicyNumber;
    }

    public void setInsurancePolicyNumber(String insurancePolicyNumber) {
        this.insurancePolicyNumber = insurancePolicyNumber;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getDocThumbnail() {
        return docThumbnail;
    }

    public void setDocThumbnail(String docThumbnail) {
        this.docThumbnail = docThumbnail;
    }

    public String getClaim() {
        return claim;
    }

    public void setClaim(String claim) {
        this.claim = claim;
    }

    public String getRenew() {
        return renew;
    }

    public void setRenew(String renew) {
        this.renew = renew;
    }

    public String getPayInvoice() {
        return payInvoice;
    }

    public void setPayInvoice(String payInvoice) {
        this.payInvoice = payInvoice;
    }

    public String getPolicy_id() {
        return policy_id;
    }

    public void setPolicy_id(String policy_id) {
        this.policy_id = policy_id;
    }

    public String getInsrCurrState() {
        return insrCurrState;
    }

    public void setInsrCurrState(String insrCurrState) {
        this.insrCurrState = insrCurrState;
    }

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public String getSuspend() {
        return suspend;
    }

    public void setSuspend(String suspend) {
        this.suspend = suspend;
    }

    public String getInsurancePolicyCost() {
        return insurancePolicyCost;
    }

    public void setInsurancePolicyCost(String insurancePolicyCost) {
        this.insurancePolicyCost = insurancePolicyCost;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public String getIsPolicyRefundable() {
        return IsPolicyRefundable;
    }

    /**
     * Assigns IsPolicyRefundable without "this." because the parameter name starts lower-case and
     * so does not shadow the field.
     */
    public void setIsPolicyRefundable(String isPolicyRefundable) {
        IsPolicyRefundable = isPolicyRefundable;
    }

    public String getCurrState() {
        return currState;
    }

    public void setCurrState(String currState) {
        this.currState = currState;
    }

    public String getDefaultZoneId() {
        return defaultZoneId;
    }

    public void setDefaultZoneId(String defaultZoneId) {
        this.defaultZoneId = defaultZoneId;
    }

    public String getIsFamilyPolicy() {
        return isFamilyPolicy;
    }

    public void setIsFamilyPolicy(String isFamilyPolicy) {
        this.isFamilyPolicy = isFamilyPolicy;
    }

    public String getCancelPeriod() {
        return cancelPeriod;
    }

    public void setCancelPeriod(String cancelPeriod) {
        this.cancelPeriod = cancelPeriod;
    }

    public String getInsurerLogo() {
        return insurerLogo;
    }

    public void setInsurerLogo(String insurerLogo) {
        this.insurerLogo = insurerLogo;
    }

    public String getInsuranceEndDate() {
        return insuranceEndDate;
    }

    public void setInsuranceEndDate(String insuranceEndDate) {
        this.insuranceEndDate = insuranceEndDate;
    }

    public String getPayFeeAmt() {
        return payFeeAmt;
    }

    public void setPayFeeAmt(String payFeeAmt) {
        this.payFeeAmt = payFeeAmt;
    }

    public String getInsurer() {
        return insurer;
    }

    public void setInsurer(String insurer) {
        this.insurer = insurer;
    }

    public String getPolicyLogo() {
        return policyLogo;
    }

    public void setPolicyLogo(String policyLogo) {
        this.policyLogo = policyLogo;
    }

    public String getDocumentPath() {
        return documentPath;
    }

    public void setDocumentPath(String documentPath) {
        this.documentPath = documentPath;
    }

    public String getPaymentStatus()
    {
        return PaymentStatus;
    }

    public void setPaymentStatus(String paymentStatus)
    {
        // Same pattern as above: the lower-case parameter leaves the capitalized PaymentStatus
        // field unshadowed.
        PaymentStatus = paymentStatus;
    }

    public String getCurrentStatus()
    {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus)
    {
        this.currentStatus = currentStatus;
    }

    public String getInsuranceRegDate()
    {
        return insuranceRegDate;
    }

    public void setInsuranceRegDate(String insuranceRegDate)
    {
        this.insuranceRegDate = insuranceRegDate;
    }

    public String getGracePeriod()
    {
        return gracePeriod;
    }

    public void setGracePeriod(String gracePeriod)
    {
        this.gracePeriod = gracePeriod;
    }


    /**
     * Returns null, not "0", when the reply had no "policyDays" key.
     */
    public String getPolicyDays()
    {
        return policyDays;
    }

    public void setPolicyDays(String policyDays)
    {
        this.policyDays = policyDays;
    }

}
