/*
 * Gson fills the five annotated String fields of one document. The check flag has no annotation
 * and is client state.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * A document that can be attached to a message; check marks it as picked for attaching.
 */
public class MessagesDocument {

	@SerializedName("docregid")
	private String docregid;
	@SerializedName("path")
	private String path;
	@SerializedName("doctype")
	private String doctype;
	@SerializedName("MatrixCode")
	private String MatrixCode;
	@SerializedName("creationDate")
	private String creationDate;
	/**
	 * Starts false on each parsed document unless the reply has a key named check, so nothing is
	 * picked until setCheck(true) is called for it.
	 */
	private boolean check;

	public String getDocregid() {
		return docregid;
	}

	public String getPath() {
		return path;
	}

	public String getDoctype() {
		return doctype;
	}

	public String getMatrixCode() {
		return MatrixCode;
	}

	public String getCreationDate() {
		return creationDate;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
