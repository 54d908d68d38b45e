/*
 * Top-level Gson model for a policy matrix response. It holds a list of matrix entries, the list
 * of day values, company details, a default zone, policy groups, the customer age and a status.
 * Two inner classes describe the currency and the matrix entries. Both are non-static, so every
 * instance belongs to an enclosing PolicyMatrixRes. The currency can also be built by hand from an
 * org.json JSONObject through its constructor and then attached with setCurrency. All scalar
 * values stay as Strings as received.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

public class PolicyMatrixRes {
	/**
	 * Each element is one PolicyMatrix entry carrying its own days, group and cost strings.
	 */
	@SerializedName("policyMatrix")
	private ArrayList<PolicyMatrix> policyMatrix;

	@SerializedName("days")
	private ArrayList<String> days;
	@SerializedName("companyDetail")
	private PolicyMatrixComDetail companyDetail;
	@SerializedName("defaultZone")
	private String defaultZone;
	/**
	 * The key is matched literally as "policyGrop", and the element type is PolicyMatrixPolicyGrp.
	 */
	@SerializedName("policyGrop")
	private ArrayList<PolicyMatrixPolicyGrp> policyGrop;
	@SerializedName("custAge")
	private String custAge;
	@SerializedName("status")
	private String status;
	public String getStatus ()
	{
		return status;
	}

	public void setStatus (String status)
	{
		this.status = status;
	}
	public PolicyMatrixComDetail getCompanyDetail ()
	{
		return companyDetail;
	}

	public void setCompanyDetail (PolicyMatrixComDetail companyDetail)
	{
		this.companyDetail = companyDetail;
	}
	public String getDefaultZone ()
	{
		return defaultZone;
	}

	public void setDefaultZone (String defaultZone)
	{
		this.defaultZone = defaultZone;
	}
	public ArrayList<PolicyMatrixPolicyGrp> getPolicyGrop ()
	{
		return policyGrop;
	}

	public void setPolicyGrop (ArrayList<PolicyMatrixPolicyGrp> policyGrop)
	{
		this.policyGrop = policyGrop;
	}
	public String getCustAge ()
	{
		return custAge;
	}

	public void setCustAge (String custAge)
	{
		this.custAge = custAge;
	}

	DefaultCurrency _currency;

	public DefaultCurrency getCurrency() {
		return _currency;
	}

	public void setCurrency(DefaultCurrency currency) {
		_currency = currency;
	}


	public ArrayList<String> getDays() {
		return days;
	}

	public void setDays(ArrayList<String> days) {
		this.days = days;
	}

	public ArrayList<PolicyMatrix> getPolicyMatrix() {
		return policyMatrix;
	}

	public void setPolicyMatrix(ArrayList<PolicyMatrix> policyMatrix) {
		this.policyMatrix = policyMatrix;
	}


	/**
	 * A non-static inner class, so creating one outside PolicyMatrixRes needs an enclosing
	 * instance, as in res.new DefaultCurrency(json).
	 */
	public class DefaultCurrency {

		@SerializedName("id")
		private String id;
		@SerializedName("Currency")
		private String Currency;
		@SerializedName("XCODE")
		private String XCODE;
		@SerializedName("FontCode2000")
		private String FontCode2000;
		@SerializedName("country")
		private String country;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getCurrency() {
			return Currency;
		}

		public void setCurrency(String currency) {
			Currency = currency;
		}

		public String getXCODE() {
			return XCODE;
		}

		public void setXCODE(String XCODE) {
			this.XCODE = XCODE;
		}

		public String getFontCode2000() {
			return FontCode2000;
		}

		public void setFontCode2000(String fontCode2000) {
			FontCode2000 = fontCode2000;
		}

		public String getCountry() {
			return country;
		}

		public void setCountry(String country) {
			this.country = country;
		}


		/**
		 * Copies five keys from the JSONObject in the order id, Currency, XCODE, FontCode2000,
		 * country. A null argument leaves every field null. getString throws JSONException when a
		 * key is missing, and the catch only prints the trace. Fields read before the failing key
		 * keep their values and the rest stay null. For example, with "XCODE" absent, id and
		 * Currency are set while XCODE, FontCode2000 and country remain null.
		 */
		public DefaultCurrency(JSONObject jsonObject) {
			if (jsonObject!=null) {
				try {
					this.setId(jsonObject.getString("id"));
					this.setCurrency(jsonObject.getString("Currency"));
					this.setXCODE(jsonObject.getString("XCODE"));
					this.setFontCode2000(jsonObject.getString("FontCode2000"));
					this.setCountry(jsonObject.getString("country"));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

	}

	/**
	 * One matrix entry holding days, group, cost, id, the featured, isPref and isPurchase values,
	 * excess, currency and a message. Each is a String under its own JSON key.
	 */
	public class PolicyMatrix{
		@SerializedName("days")
		private String days;

		public String getDays() {
			return days;
		}

		public void setDays(String days) {
			this.days = days;
		}

		@SerializedName("group")
		private String group;

		public String getGroup() {
			return group;
		}

		public void setGroup(String group) {
			this.group = group;
		}

		@SerializedName("policycost")
		private String policycost;

		public String getPolicycost() {
			return policycost;
		}

		public void setPolicycost(String policycost) {
			this.policycost = policycost;
		}

		@SerializedName("id")
		private String id;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		@SerializedName("featured")
		private String featured;

		public String getFeatured() {
			return featured;
		}

		public void setFeatured(String featured) {
			this.featured = featured;
		}

		@SerializedName("isPref")
		private String isPref;

		public String getIsPref() {
			return isPref;
		}

		public void setIsPref(String isPref) {
			this.isPref = isPref;
		}

		@SerializedName("excess")
		private String excess;

		public String getExcess() {
			return excess;
		}

		public void setExcess(String excess) {
			this.excess = excess;
		}


		@SerializedName("currency")
		private String currency;
		@SerializedName("isPurchase")
		private String isPurchase;
		@SerializedName("policyMsg")
		private String policyMsg;

		public String getCurrency() {
			return currency;
		}

		public void setCurrency(String currency) {
			this.currency = currency;
		}

		public String getIsPurchase() {
			return isPurchase;
		}

		public void setIsPurchase(String isPurchase) {
			this.isPurchase = isPurchase;
		}

		public String getPolicyMsg() {
			return policyMsg;
		}

		public void setPolicyMsg(String policyMsg) {
			this.policyMsg = policyMsg;
		}
	}
}
