/*
 * Holds one news or welcome item as Gson reads it: its id, image reference, news type, short
 * heading and body text. It implements Serializable, so it can be put into a Bundle or Intent
 * extra as a whole object.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WelcomeMessageData implements Serializable{

	/**
	 * Kept fixed so that Java serialization still accepts stored copies as long as the field set
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	@SerializedName("alroliaNewsId")
	private String alroliaNewsId;
	
	@SerializedName("image")
	private String image;
	
	@SerializedName("newsType")
	private String newsType;
	
	@SerializedName("shortHeading")
	private String shortHeading;
	
	@SerializedName("text")
	private String text;

	public String getAlroliaNewsId() {
		return alroliaNewsId;
	}

	public void setAlroliaNewsId(String alroliaNewsId) {
		this.alroliaNewsId = alroliaNewsId;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getNewsType() {
		return newsType;
	}

	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}

	public String getShortHeading() {
		return shortHeading;
	}

	public void setShortHeading(String shortHeading) {
		this.shortHeading = shortHeading;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	
}
