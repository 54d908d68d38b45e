/*
 * Holds the values read from one scanned identity document as plain strings: the text fields, a
 * parallel "Maturity" string for most of them, a type and its "Maturity", passport and embassy
 * values, four file references and two raw lines. It is a mutable bean with a getter and setter
 * per field and no validation, so callers fill it piece by piece and any field may be null. Being
 * Serializable, it can be passed whole between components or stored.
 */
package com.talvaren.talvarenIDscanner;

import java.io.Serializable;

public class MRZContent implements Serializable{
	

	
	/**
	 * Fixing the version keeps the serialized form readable across builds; changing it makes
	 * previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Every field is a String and starts as null; no setter checks formats, so dates, gender and
	 * numbers stay exactly as the caller supplied them.
	 */
	private String mCountry,mSurname,mForenames,mNum,mNationality,mDateofBirth,mGender,mExpiry,mNum2,
				   mCountryMaturity,mSurnameMaturity,mNumMaturity,mNationalityMaturity,mDateofBirthMaturity,
				   mGenderMaturity,mExpiryMaturity,mNum2Maturity,mType,mPassport, mEmbassy, mTypeMaturity,
				   passportOriginalFile, photoFile, signatureFile, mrzFile, Line1, Line2;
	


	/**
	 * Sets ten text fields only; every "Maturity" value, the passport, embassy, file references
	 * and both lines remain null until their setters are called.
	 */
	public MRZContent(String mCountry, String mSurname, String mForenames,
			String mNum, String mNationality, String mDateofBirth,
			String mGender, String mExpiry, String mNum2, String mType) {
		super();
		this.mCountry = mCountry;
		this.mSurname = mSurname;
		this.mForenames = mForenames;
		this.mNum = mNum;
		this.mNationality = mNationality;
		this.mDateofBirth = mDateofBirth;
		this.mGender = mGender;
		this.mExpiry = mExpiry;
		this.mNum2 = mNum2;
		this.mType=mType;
		
	}
	/**
	 * Leaves every field null, for callers that fill the object through setters.
	 */
	public MRZContent() {
		
	}
	public String getmCountry() {
		return mCountry;
	}
	public void setmCountry(String mCountry) {
		this.mCountry = mCountry;
	}
	public String getmSurname() {
		return mSurname;
	}
	public void setmSurname(String mSurname) {
		this.mSurname = mSurname;
	}
	public String getmForenames() {
		return mForenames;
	}
	public void setmForenames(String mForenames) {
		this.mForenames = mForenames;
	}
	public String getmNum() {
		return mNum;
	}
	public void setmNum(String mNum) {
		this.mNum = mNum;
	}
	public String getmNationality() {
		return mNationality;
	}
	public void setmNationality(String mNationality) {
		this.mNationality = mNationality;
	}
	public String getmDateofBirth() {
		return mDateofBirth;
	}
	public void setmDateofBirth(String mDateofBirth) {
		this.mDateofBirth = mDateofBirth;
	}
	public String getmGender() {
		return mGender;
	}
	public void setmGender(String mGender) {
		this.mGender = mGender;
	}
	public String getmExpiry() {
		return mExpiry;
	}
	public void setmExpiry(String mExpiry) {
		this.mExpiry = mExpiry;
	}
	public String getmNum2() {
		return mNum2;
	}
	public void setmNum2(String mNum2) {
		this.mNum2 = mNum2;
	}
	public String getmCountryMaturity() {
		return mCountryMaturity;
	}
	public void setmCountryMaturity(String mCountryMaturity) {
		this.mCountryMaturity = mCountryMaturity;
	}
	public String getmSurnameMaturity() {
		return mSurnameMaturity;
	}
	public void setmSurnameMaturity(String mSurnameMaturity) {
		this.mSurnameMaturity = mSurnameMaturity;
	}
	public String getmNumMaturity() {
		return mNumMaturity;
	}
	public void setmNumMaturity(String mNumMaturity) {
		this.mNumMaturity = mNumMaturity;
	}
	public String getmNationalityMaturity() {
		return mNationalityMaturity;
	}
	public void setmNationalityMaturity(String mNationalityMaturity) {
		this.mNationalityMaturity = mNationalityMaturity;
	}
	public String getmDateofBirthMaturity() {
		return mDateofBirthMaturity;
	}
	public void setmDateofBirthMaturity(String mDateofBirthMaturity) {
		this.mDateofBirthMaturity = mDateofBirthMaturity;
	}
	public String getmGenderMaturity() {
		return mGenderMaturity;
	}
	public void setmGenderMaturity(String mGenderMaturity) {
		this.mGenderMaturity = mGenderMaturity;
	}
	public String getmExpiryMaturity() {
		return mExpiryMaturity;
	}
	public void setmExpiryMaturity(String mExpiryMaturity) {
		this.mExpiryMaturity = mExpiryMaturity;
	}
	public String getmNum2Maturity() {
		return mNum2Maturity;
	}
	public void setmNum2Maturity(String mNum2Maturity) {
		this.mNum2Maturity = mNum2Maturity;
	}
	
	/**
	 * Prints only the text fields and their "Maturity" partners, so type, passport, embassy, file
	 * references and both lines never appear in the output.
	 */
	@Override
	public String toString() {
		return "MRZContent [mCountry=" + mCountry + ", mCountryMaturity="
				+ mCountryMaturity + ", mSurname=" + mSurname
				+ ", mSurnameMaturity=" + mSurnameMaturity + ", mForenames="
				+ mForenames + ", mNum=" + mNum + ", mNumMaturity="
				+ mNumMaturity + ", mNationality=" + mNationality
				+ ", mNationalityMaturity=" + mNationalityMaturity
				+ ", mDateofBirth=" + mDateofBirth + ", mDateofBirthMaturity="
				+ mDateofBirthMaturity + ", mGender=" + mGender
				+ ", mGenderMaturity=" + mGenderMaturity + ", mExpiry="
				+ mExpiry + ", mExpiryMaturity=" + mExpiryMaturity + ", mNum2="
				+ mNum2 + ", mNum2Maturity=" + mNum2Maturity + "]";
	}
	public String getmType() {
		return mType;
	}
	public void setmType(String mType) {
		this.mType = mType;
	}
	/**
	 * Unlike mType, this value is never set by a constructor and is null until this setter is
	 * called.
	 */
	public String getmTypeMaturity() {
		return mTypeMaturity;
	}
	public void setmTypeMaturity(String mTypeMaturity) {
		this.mTypeMaturity = mTypeMaturity;
	}
	public String getmPassport() {
		return mPassport;
	}
	public void setmPassport(String mPassport) {
		this.mPassport = mPassport;
	}
	public String getmEmbassy() {
		return mEmbassy;
	}
	public void setmEmbassy(String mEmbassy) {
		this.mEmbassy = mEmbassy;
	}
	/**
	 * The file fields hold only a string; nothing here checks that it names an existing file.
	 */
	public String getPassportOriginalFile() {
		return passportOriginalFile;
	}
	public void setPassportOriginalFile(String passportOriginalFile) {
		this.passportOriginalFile = passportOriginalFile;
	}
	public String getPhotoFile() {
		return photoFile;
	}
	public void setPhotoFile(String photoFile) {
		this.photoFile = photoFile;
	}
	public String getSignatureFile() {
		return signatureFile;
	}
	public void setSignatureFile(String signatureFile) {
		this.signatureFile = signatureFile;
	}
	public String getMrzFile() {
		return mrzFile;
	}
	public void setMrzFile(String mrzFile) {
		this.mrzFile = mrzFile;
	}
	public String getLine1() {
		return Line1;
	}
	/**
	 * The parameter differs in case from the field, so the plain assignment targets the field
	 * without needing "this".
	 */
	public void setLine1(String line1) {
		Line1 = line1;
	}
	public String getLine2() {
		return Line2;
	}
	public void setLine2(String line2) {
		Line2 = line2;
	}
	

}
