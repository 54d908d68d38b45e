/*
 * Gson fills the eleven annotated String fields of one mailbox entry from the reply, and each is
 * left null when its key is absent. The three plain fields at the end hold client state that is
 * attached afterwards through setters.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One message of a mailbox list. what (fresh, reply or forward), the documents of the
 * opened message and the parent id are set by the screens, not read from the reply.
 */
public class MessageInboxBean {

	@SerializedName("message_id")
	private String message_id;
	@SerializedName("name")
	private String name;
	@SerializedName("subject")
	private String subject;
	@SerializedName("message")
	private String message;
	@SerializedName("date")
	private String date;
	@SerializedName("country")
	private String country;
	@SerializedName("image_name")
	private String image_name;
	@SerializedName("readStatus")
	private String readStatus;
	/**
	 * is_attch and is_imp stay the raw strings of the reply; nothing here turns them into
	 * booleans.
	 */
	@SerializedName("is_attch")
	private String is_attch;
	@SerializedName("is_imp")
	private String is_imp;
	@SerializedName("CustID")
	private String CustID;
	/**
	 * A plain int with no annotation. It starts at 0 on each parsed entry unless the reply has a
	 * key of the same name, and is read back through isWhat.
	 */
	private int what;
	/**
	 * Holds the whole documents-and-messages reply of the opened message. It stays null until
	 * setDetaislDocumentsRoot is called.
	 */
	private MessageDetaislDocumentsRoot detaislDocumentsRoot;
	private String msgParentId;

	public String getMessage_id() {
		return message_id;
	}

	public String getName() {
		return name;
	}

	public String getSubject() {
		return subject;
	}

	public String getMessage() {
		return message;
	}

	public String getDate() {
		return date;
	}

	public String getCountry() {
		return country;
	}

	public String getImage_name() {
		return image_name;
	}

	public String getReadStatus() {
		return readStatus;
	}

	public String getIs_attch() {
		return is_attch;
	}

	public String getIs_imp() {
		return is_imp;
	}

	/**
	 * is_imp can be overwritten locally, so the entry's importance can change without parsing the
	 * list again.
	 */
	public void setIs_imp(String is_imp) {
		this.is_imp = is_imp;
	}

	public String getCustID() {
		return CustID;
	}

	public int isWhat() {
		return what;
	}

	public void setWhat(int what) {
		this.what = what;
	}

	public MessageDetaislDocumentsRoot getDetaislDocumentsRoot() {
		return detaislDocumentsRoot;
	}

	public void setDetaislDocumentsRoot(MessageDetaislDocumentsRoot detaislDocumentsRoot) {
		this.detaislDocumentsRoot = detaislDocumentsRoot;
	}

	public void setMsgParentId(String msgParentId) {
		this.msgParentId = msgParentId;
	}
}
