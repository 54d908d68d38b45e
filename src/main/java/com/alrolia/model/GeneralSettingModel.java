/*
 * Carries a settings response mapped by Gson: an int status, an error string, and a data object.
 * The data object holds a list under "visaStepsSetting", where each entry has a status, visaStep
 * and name, plus a setDefault int. Both nested types are inner, non-static classes, so each
 * instance built in code belongs to an enclosing GeneralSettingModel. GeneralSettingModelList's
 * equals and hashCode take that owning instance into account.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GeneralSettingModel {

	@SerializedName("status")
	private int status;

	@SerializedName("data")
	private GeneralSettingModels mGeneralSettingModels;

	@SerializedName("error")
	private String error;

	/**
	 * Has no annotation and no transient mark, so Gson reads and writes it under the key "isShow".
	 * It starts as true whenever the implicit no-argument constructor runs.
	 */
	boolean isShow = true;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public GeneralSettingModels getmGeneralSettingModels() {
		return mGeneralSettingModels;
	}

	public void setmGeneralSettingModels(
			GeneralSettingModels mGeneralSettingModels) {
		this.mGeneralSettingModels = mGeneralSettingModels;
	}

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public class GeneralSettingModels {
		@SerializedName("visaStepsSetting")
		private ArrayList<GeneralSettingModelList> data;
		@SerializedName("setDefault")
		private int setDefault;

		public ArrayList<GeneralSettingModelList> getData() {
			return data;
		}

		public void setData(ArrayList<GeneralSettingModelList> data) {
			this.data = data;
		}

		public int getSetDefault() {
			return setDefault;
		}

		public void setSetDefault(int setDefault) {
			this.setDefault = setDefault;
		}

	}

	public class GeneralSettingModelList {
		@SerializedName("status")
		private int status;
		@SerializedName("visaStep")
		private String visaStep;
		@SerializedName("name")
		private String name;

		public GeneralSettingModelList(int status, String visaStep, String name) {
			super();
			this.status = status;
			this.visaStep = visaStep;
			this.name = name;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getVisaStep() {
			return visaStep;
		}

		public void setVisaStep(String visaStep) {
			this.visaStep = visaStep;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Reads only its argument, never the status field: getValue(0) is false, while getValue(2)
		 * and getValue(-1) are both true.
		 */
		public boolean getValue(int status) {
			return status == 0 ? false : true;
		}

		/**
		 * Combines the owner's identity hash with name, status and visaStep, using the usual 31
		 * multiplier and int wraparound. For example, with name and visaStep null and status 1,
		 * the result is ((31 + h) * 31 * 31 + 1) * 31, where h is the owner's identity hash.
		 */
		@Override
		public int hashCode() {

			final int prime = 31;
			int result = 1;
			result = prime * result + System.identityHashCode(getOuterType());
			result = prime * result + ((name == null) ? 0 : name.hashCode());
			result = prime * result + status;
			result = prime * result
					+ ((visaStep == null) ? 0 : visaStep.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			GeneralSettingModelList other = (GeneralSettingModelList) obj;
			// Owners are compared by reference. Entries with equal fields under two different
			// GeneralSettingModel objects are therefore unequal, which keeps equals consistent
			// with the identity hash in hashCode.
			if (getOuterType() != other.getOuterType())
				return false;
			if (name == null) {
				if (other.name != null)
					return false;
			} else if (!name.equals(other.name))
				return false;
			if (status != other.status)
				return false;
			if (visaStep == null) {
				if (other.visaStep != null)
					return false;
			} else if (!visaStep.equals(other.visaStep))
				return false;
			return true;
		}

		private GeneralSettingModel getOuterType() {
			return GeneralSettingModel.this;
		}

	}
}
