package com.talvaren.talvarenIDscanner;

import com.alrolia.model.EmbassiesData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply to an uploaded passport scan: the stored image files, and the embassies and passport
 * types to choose from (keys as in PassportValues and EmbassiesData).
 */
public class DetailsPassportBeanRoot {

	@SerializedName("status")
	private int status;

	@SerializedName("passportOriginalFile")
	private String passportOriginalFile;

	@SerializedName("photoFile")
	private String photoFile;

	@SerializedName("signatureFile")
	private String signatureFile;

	@SerializedName("mrzFile")
	private String mrzFile;

	@SerializedName("embassies")
	private ArrayList<Embassies> embassies;

	@SerializedName("passportTypes")
	private ArrayList<PassportTypes> passportTypes;

	public int getStatus() {
		return status;
	}

	public String getPassportOriginalFile() {
		return passportOriginalFile;
	}

	public String getPhotoFile() {
		return photoFile;
	}

	public String getSignatureFile() {
		return signatureFile;
	}

	public String getMrzFile() {
		return mrzFile;
	}

	public ArrayList<Embassies> getEmbassies() {
		return embassies;
	}

	public ArrayList<PassportTypes> getPassportTypes() {
		return passportTypes;
	}

	/**
	 * One embassy to choose from: the EmbassiesData entry ("EmbId", "ShortName").
	 */
	public class Embassies extends EmbassiesData {
	}

	public class PassportTypes {

		@SerializedName("ID")
		private String ID;

		@SerializedName("Description")
		private String Description;

		public String getID() {
			return ID;
		}

		public String getDescription() {
			return Description;
		}
	}
}
