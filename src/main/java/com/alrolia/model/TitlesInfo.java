/*
 * Groups title entries into two lists decoded by Gson from the keys "normal" and "other". Each
 * list is null when its key is absent.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TitlesInfo {
	@SerializedName("normal")
	private ArrayList<TitleData> normal;
	@SerializedName("other")
	private ArrayList<TitleData> other;

	public ArrayList<TitleData> getNormal() {
		return normal;
	}

	public void setNormal(ArrayList<TitleData> normal) {
		this.normal = normal;
	}

	public ArrayList<TitleData> getOther() {
		return other;
	}

	public void setOther(ArrayList<TitleData> other) {
		this.other = other;
	}

}
