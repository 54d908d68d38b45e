/*
 * Gson reads the sub-question. ans and addDetail have setters, so the answer typed on the client
 * can be stored back into the same object.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * The sub-question of a question, keyed like QuestionsInfo.
 */
public class SubQuestionsInfo {

	@SerializedName("id")
	private String id;
	@SerializedName("Question")
	private String Question;
	/**
	 * AnswerType stays the raw string of the reply; choosing an input control for it is left to
	 * the reader.
	 */
	@SerializedName("AnswerType")
	private String AnswerType;
	@SerializedName("addDetail")
	private String addDetail;
	@SerializedName("ans")
	private String ans;

	public String getId() {
		return id;
	}

	public String getQuestion() {
		return Question;
	}

	public String getAnswerType() {
		return AnswerType;
	}

	public String getAddDetail() {
		return addDetail;
	}

	public void setAddDetail(String addDetail) {
		this.addDetail = addDetail;
	}

	public String getAns() {
		return ans;
	}

	public void setAns(String ans) {
		this.ans = ans;
	}
}
