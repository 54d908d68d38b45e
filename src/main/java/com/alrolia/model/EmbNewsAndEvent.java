/*
 * Holds one news or event item parsed from JSON by Gson: headings, text, image, author names,
 * dates, view count and read flags. Most fields are Strings, but newsIsNew is an int. isRead has
 * no @SerializedName, so Gson binds it by its field name, and the program can also set it after
 * parsing.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class EmbNewsAndEvent {

	@SerializedName("startDate")
	private String startDate;

	@SerializedName("text")
	private String text;

	@SerializedName("shortHeading")
	private String shortHeading;

	@SerializedName("author_lastname")
	private String author_lastname;

	@SerializedName("longHeading")
	private String longHeading;

	@SerializedName("image")
	private String image;

	@SerializedName("endDate")
	private String endDate;

	@SerializedName("author_firstname")
	private String author_firstname;

	@SerializedName("newsId")
	private String newsId;

	/**
	 * readStatus comes from the JSON while isRead is a separate field, and the class does not keep
	 * the two in step, so setting one leaves the other unchanged.
	 */
	@SerializedName("readStatus")
	private String readStatus;

	@SerializedName("publishDate")
	private String publishDate;

	/**
	 * As an int this defaults to 0 when the key is missing, so a missing value looks the same as
	 * 0, and a JSON value that is not a number makes Gson fail the parse.
	 */
	@SerializedName("newsIsNew")
	private int newsIsNew;

	/**
	 * views is a String, so counts like "9" and "10" compare as text unless they are parsed first.
	 */
	@SerializedName("views")
	private String views;

	private String isRead;
	

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getShortHeading() {
		return shortHeading;
	}

	public void setShortHeading(String shortHeading) {
		this.shortHeading = shortHeading;
	}

	public String getAuthor_lastname() {
		return author_lastname;
	}

	public void setAuthor_lastname(String author_lastname) {
		this.author_lastname = author_lastname;
	}

	public String getLongHeading() {
		return longHeading;
	}

	public void setLongHeading(String longHeading) {
		this.longHeading = longHeading;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getAuthor_firstname() {
		return author_firstname;
	}

	public void setAuthor_firstname(String author_firstname) {
		this.author_firstname = author_firstname;
	}

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getReadStatus() {
		return readStatus;
	}

	public void setReadStatus(String readStatus) {
		this.readStatus = readStatus;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public int getNewsIsNew() {
		return newsIsNew;
	}

	public void setNewsIsNew(int newsIsNew) {
		this.newsIsNew = newsIsNew;
	}

	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

}
