package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One news entry as Gson reads it. Every field, the id included, is kept as a String.
 * Serializable, since Login hands the list to Welcome as an Intent extra.
 */
public class NewsDataResponce implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("alroliaNewsId")
	private String alroliaNewsId;

	public String getAlroliaNewsId() {
		return alroliaNewsId;
	}

	public void setAlroliaNewsId(String alroliaNewsId) {
		this.alroliaNewsId = alroliaNewsId;
	}
	
	/**
	 * Holds the value sent for "image" unchanged; it is null when the key is absent.
	 */
	@SerializedName("image")
	private String image;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
	
	@SerializedName("newsType")
	private String newsType;

	public String getNewsType() {
		return newsType;
	}

	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}
	
	@SerializedName("shortHeading")
	private String shortHeading;

	public String getShortHeading() {
		return shortHeading;
	}

	public void setShortHeading(String shortHeading) {
		this.shortHeading = shortHeading;
	}
	
}
