/*
 * Holds vaccination schedule data: a status, an error and a list of entries, each naming a country
 * and a disease and carrying colour codes for precautions. Unlike the other models here, no field
 * has @SerializedName, so under Gson's default naming the JSON keys must match the field names
 * exactly. The top-level fields are also public, which lets code bypass the accessors.
 */
package com.alrolia.model;

import java.util.ArrayList;

public class VaccinationScheduleModel {
	public int status;
	public String error;
	/**
	 * The list field name begins with m, so under default mapping a reply key must read
	 * mVaccinationScheduleData exactly; the accessors keep the m as getmVaccinationScheduleData.
	 */
	public ArrayList<VaccinationScheduleData> mVaccinationScheduleData;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public ArrayList<VaccinationScheduleData> getmVaccinationScheduleData() {
		return mVaccinationScheduleData;
	}

	public void setmVaccinationScheduleData(
			ArrayList<VaccinationScheduleData> mVaccinationScheduleData) {
		this.mVaccinationScheduleData = mVaccinationScheduleData;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	/**
	 * Fields have package access and no annotations. Each colour code, such as avoidDogsColorCode
	 * or vaccinatedColorCode, is a separate string with no shared type and no check on its value.
	 */
	public class VaccinationScheduleData {
		/**
		 * The country and disease names are plain strings, and nothing links an entry to other
		 * entries for the same country.
		 */
		String vaccinationCountryName;

		public String getVaccinationCountryName() {
			return vaccinationCountryName;
		}

		public void setVaccinationCountryName(String vaccinationCountryName) {
			this.vaccinationCountryName = vaccinationCountryName;
		}

		String diseaseName;

		public String getDiseaseName() {
			return diseaseName;
		}

		public void setDiseaseName(String diseaseName) {
			this.diseaseName = diseaseName;
		}

		String avoidBodyFluidsColorCode;

		public String getAvoidBodyFluidsColorCode() {
			return avoidBodyFluidsColorCode;
		}

		public void setAvoidBodyFluidsColorCode(String avoidBodyFluidsColorCode) {
			this.avoidBodyFluidsColorCode = avoidBodyFluidsColorCode;
		}

		String avoidDogsColorCode;

		public String getAvoidDogsColorCode() {
			return avoidDogsColorCode;
		}

		public void setAvoidDogsColorCode(String avoidDogsColorCode) {
			this.avoidDogsColorCode = avoidDogsColorCode;
		}

		String avoidNonSterileColorCode;

		public String getAvoidNonSterileColorCode() {
			return avoidNonSterileColorCode;
		}

		public void setAvoidNonSterileColorCode(String avoidNonSterileColorCode) {
			this.avoidNonSterileColorCode = avoidNonSterileColorCode;
		}

		String vaccinatedColorCode;

		public String getVaccinatedColorCode() {
			return vaccinatedColorCode;
		}

		public void setVaccinatedColorCode(String vaccinatedColorCode) {
			this.vaccinatedColorCode = vaccinatedColorCode;
		}

		String washFoodsColorCode;

		public String getWashFoodsColorCode() {
			return washFoodsColorCode;
		}

		public void setWashFoodsColorCode(String washFoodsColorCode) {
			this.washFoodsColorCode = washFoodsColorCode;
		}

		/**
		 * The only field here with an underscore in its name; its accessors keep the underscore.
		 */
		String antimalarial_medsColorCode;

		public String getAntimalarial_medsColorCode() {
			return antimalarial_medsColorCode;
		}

		public void setAntimalarial_medsColorCode(
				String antimalarial_medsColorCode) {
			this.antimalarial_medsColorCode = antimalarial_medsColorCode;
		}

		String avoidBugsColorCode;

		public String getAvoidBugsColorCode() {
			return avoidBugsColorCode;
		}

		public void setAvoidBugsColorCode(String avoidBugsColorCode) {
			this.avoidBugsColorCode = avoidBugsColorCode;
		}

		String hygieneColorCode;

		public String getHygieneColorCode() {
			return hygieneColorCode;
		}

		public void setHygieneColorCode(String hygieneColorCode) {
			this.hygieneColorCode = hygieneColorCode;
		}

	}
}
