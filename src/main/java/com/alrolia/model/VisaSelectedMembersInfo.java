/*
 * Carries one member's choices while a visa form is filled in: identity and picture, chosen visa
 * type, selected accommodation type and id, address, guarantor, and hotel or private-home details,
 * plus UI flags for blur, selection, hotel choice and form choice. It has no Gson annotations, so
 * code builds and changes it through its setters.
 */
package com.alrolia.model;

public class VisaSelectedMembersInfo {

	private String addId;
	
	private String address;
	
	private String selecterAccomodationType;
	
	private String selecterAccomodationId;
	
	private String visaType;
	
	private String Id;
	
	private String uName;
	private String UImage;
	
	/**
	 * The four Boolean flags start as false, so a new object reads as not blurred and not
	 * selected. They are boxed, so a setter can store null, and a caller that unboxes that null
	 * throws NullPointerException.
	 */
	private Boolean isBlur = false;
	private Boolean isSelected = false;
	
	/**
	 * Starts as an empty VisaAccommodationData, so getAccommodationData returns an object until a
	 * setter replaces it. privateHomeAddress and hotelsInfo start null and need a null check.
	 */
	private VisaAccommodationData accommodationData = new VisaAccommodationData();
	
	private PrivateHomeAddress privateHomeAddress;
	
	private String guarantorId;
	
	private HotelsInfo hotelsInfo;
	
	
	private Boolean isSelectedHotel = false;
	
	private Boolean isFormSelected = false;
	
	/**
	 * The accessors are named getuName and setuName, matching the field uName as it is written.
	 */
	public String getuName() {
		return uName;
	}
	public void setuName(String uName) {
		this.uName = uName;
	}
	public String getUImage() {
		return UImage;
	}
	public void setUImage(String uImage) {
		UImage = uImage;
	}
	public Boolean getIsBlur() {
		return isBlur;
	}
	public void setIsBlur(Boolean isBlur) {
		this.isBlur = isBlur;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	
	public String getVisaType() {
		return visaType;
	}
	public void setVisaType(String visaType) {
		this.visaType = visaType;
	}
	public String getSelecterAccomodationType() {
		return selecterAccomodationType;
	}
	public void setSelecterAccomodationType(String selecterAccomodationType) {
		this.selecterAccomodationType = selecterAccomodationType;
	}
	public String getSelecterAccomodationId() {
		return selecterAccomodationId;
	}
	public void setSelecterAccomodationId(String selecterAccomodationId) {
		this.selecterAccomodationId = selecterAccomodationId;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAddId() {
		return addId;
	}
	public void setAddId(String addId) {
		this.addId = addId;
	}
	public Boolean getIsSelected() {
		return isSelected;
	}
	public void setIsSelected(Boolean isSelected) {
		this.isSelected = isSelected;
	}
	public VisaAccommodationData getAccommodationData() {
		return accommodationData;
	}
	public void setAccommodationData(VisaAccommodationData accommodationData) {
		this.accommodationData = accommodationData;
	}
	public PrivateHomeAddress getPrivateHomeAddress() {
		return privateHomeAddress;
	}
	public void setPrivateHomeAddress(PrivateHomeAddress privateHomeAddress) {
		this.privateHomeAddress = privateHomeAddress;
	}
	public String getGuarantorId() {
		return guarantorId;
	}
	public void setGuarantorId(String guarantorId) {
		this.guarantorId = guarantorId;
	}
	public HotelsInfo getHotelsInfo() {
		return hotelsInfo;
	}
	public void setHotelsInfo(HotelsInfo hotelsInfo) {
		this.hotelsInfo = hotelsInfo;
	}
	public Boolean getIsSelectedHotel() {
		return isSelectedHotel;
	}
	public void setIsSelectedHotel(Boolean isSelectedHotel) {
		this.isSelectedHotel = isSelectedHotel;
	}
	public Boolean getIsFormSelected() {
		return isFormSelected;
	}
	public void setIsFormSelected(Boolean isFormSelected) {
		this.isFormSelected = isFormSelected;
	}
	

}
