package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "ratingColor" object of the policy comparison reply (one colour per rating), also used
 * as a legend cell holding one colour and its name.
 */
public class RatingColor {

	@SerializedName("rating1")
	private String rating1;
	@SerializedName("rating2")
	private String rating2;
	@SerializedName("rating3")
	private String rating3;
	@SerializedName("rating4")
	private String rating4;
	@SerializedName("rating5")
	private String rating5;
	@SerializedName("norating")
	private String norating;
	private String rating;
	private String ratingName;

	public String getRating1() {
		return rating1;
	}

	public String getRating2() {
		return rating2;
	}

	public String getRating3() {
		return rating3;
	}

	public String getRating4() {
		return rating4;
	}

	public String getRating5() {
		return rating5;
	}

	public String getNorating() {
		return norating;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getRatingName() {
		return ratingName;
	}

	public void setRatingName(String ratingName) {
		this.ratingName = ratingName;
	}
}
