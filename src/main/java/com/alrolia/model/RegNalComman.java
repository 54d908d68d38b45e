package com.alrolia.model;

import android.graphics.drawable.Drawable;

/**
 * A plain id and name pair (sex where a person is listed) that the list dialogs show.
 */
public class RegNalComman {

	private String id;
	private String name;
	private String sex;
	private Drawable drawable;
	private boolean isSeleacted;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}

	public boolean getIsSeleacted() {
		return isSeleacted;
	}
}
