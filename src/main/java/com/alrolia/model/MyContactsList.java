/*
 * Holds one phone entry of a contacts reply. Gson fills each String field from the JSON key in its
 * annotation, and the getters and setters only read and write those fields, with no checks or
 * conversion.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class MyContactsList {
  /**
   * A key absent from the JSON leaves the matching field null, so callers reading any getter
   * should allow for null.
   */
  @SerializedName("contactTypeIcon") 	  private String contactTypeIcon;
  @SerializedName("contactNumber") 		 private String contactNumber;
  /**
   * isMain arrives as a String rather than a boolean, so any flag test has to compare or parse the
   * text itself.
   */
  @SerializedName("isMain") 			  private String isMain;
  @SerializedName("iso") 				   private String iso;
  @SerializedName("phoneType") 		   private String phoneType;
  @SerializedName("defaultContact") 	   private String defaultContact;
  /**
   * lastUpdate is kept as raw text; no date parsing happens here.
   */
  @SerializedName("lastUpdate") 		  private String lastUpdate;

    public String getContactTypeIcon() {
        return contactTypeIcon;
    }

    public void setContactTypeIcon(String contactTypeIcon) {
        this.contactTypeIcon = contactTypeIcon;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getIsMain() {
        return isMain;
    }

    public void setIsMain(String isMain) {
        this.isMain = isMain;
    }

    public String getIso() {
        return iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getDefaultContact() {
        return defaultContact;
    }

    public void setDefaultContact(String defaultContact) {
        this.defaultContact = defaultContact;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
