/*
 * Gson fills the insurer reply: a numeric status, an error text, the insurer's contact block and
 * its menu entries. Each of the three classes implements Serializable with a fixed
 * serialVersionUID, so Java serialization can write them out and restore them. Nothing is set
 * after parsing, as all three classes are read-only.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Insurer menu reply. Serializable with its inner classes, as CompanyDetails travels in
 * fragment arguments and an inner instance carries its outer one.
 */
public class InsrMenuListBean implements Serializable {

	/**
	 * A fixed id keeps the stored form readable after fields are added or removed; without it the
	 * runtime derives one from the class shape, and a changed class fails to load older data.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Unlike most replies here, status is an int, so a reply without the key leaves 0.
	 */
	@SerializedName("status")
	private int status;

	@SerializedName("error")
	private String error;

	@SerializedName("companyDetail")
	private CompanyDetails companyDetail;

	/**
	 * The Java name differs from the key and the getter is getmMenulist(); only the annotation
	 * ties this field to "menulist".
	 */
	@SerializedName("menulist")
	private ArrayList<Menulist> mMenulist;

	public int getStatus() {
		return status;
	}

	public String getError() {
		return error;
	}

	public CompanyDetails getCompanyDetail() {
		return companyDetail;
	}

	public ArrayList<Menulist> getmMenulist() {
		return mMenulist;
	}

	/**
	 * The insurer's contact block, keyed as in PolicyMatrixComDetail.
	 */
	public class CompanyDetails implements Serializable {

		private static final long serialVersionUID = 1L;

		@SerializedName("ID")
		private String id;

		@SerializedName("insurername")
		private String insurername;

		@SerializedName("building")
		private String building;

		@SerializedName("street")
		private String street;

		@SerializedName("postcode")
		private String postcode;

		@SerializedName("city")
		private String city;

		@SerializedName("Telephone")
		private String Telephone;

		@SerializedName("Otherphone")
		private String Otherphone;

		@SerializedName("Logo")
		private String Logo;

		public String getId() {
			return id;
		}

		public String getInsurername() {
			return insurername;
		}

		public String getBuilding() {
			return building;
		}

		public String getStreet() {
			return street;
		}

		public String getPostcode() {
			return postcode;
		}

		public String getCity() {
			return city;
		}

		public String getTelephone() {
			return Telephone;
		}

		public String getOtherphone() {
			return Otherphone;
		}

		public String getLogo() {
			return Logo;
		}
	}

	/**
	 * One menu entry as id, label and icon strings; it declares its own serialVersionUID because
	 * each class is versioned on its own.
	 */
	public class Menulist implements Serializable {

		private static final long serialVersionUID = 1L;

		@SerializedName("menuid")
		private String menuid;

		@SerializedName("menu")
		private String menu;

		@SerializedName("icon")
		private String icon;

		public String getMenuid() {
			return menuid;
		}

		public String getMenu() {
			return menu;
		}

		public String getIcon() {
			return icon;
		}
	}
}
