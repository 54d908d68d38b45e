/*
 * Holds one question record decoded from JSON by Gson, which fills the private fields directly by
 * their @SerializedName keys. The setters are needed only by code that builds or edits a record by
 * hand.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class QuestionsInfo {
	@SerializedName("addDetail")
	private String addDetail;
	@SerializedName("ans")
	private String ans;
	@SerializedName("AnswerType")
	private String AnswerType;
	@SerializedName("Hint")
	private String Hint;
	@SerializedName("id")
	private String id;
	@SerializedName("Question")
	private String Question;
	/**
	 * Nested object decoded into SubQuestionsInfo. It stays null when the JSON has no subQDetail
	 * key, so callers of getSubQDetail must check for null first.
	 */
	@SerializedName("subQDetail")
	private SubQuestionsInfo subQDetail;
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
	public String getAnswerType() {
		return AnswerType;
	}
	public void setAnswerType(String answerType) {
		AnswerType = answerType;
	}
	public String getHint() {
		return Hint;
	}
	public void setHint(String hint) {
		Hint = hint;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getQuestion() {
		return Question;
	}
	public void setQuestion(String question) {
		Question = question;
	}
	public SubQuestionsInfo getSubQDetail() {
		return subQDetail;
	}
	public void setSubQDetail(SubQuestionsInfo subQDetail) {
		this.subQDetail = subQDetail;
	}	



}
