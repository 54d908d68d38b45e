package com.alrolia.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * One row of a menu list: its name and, when built with a drawable id, that drawable's bitmap.
 */
public class MainMenuBean {

	private String name;
	private Bitmap img;
	private boolean isBackground;

	public MainMenuBean(Context context, String name) {
		this.name = name;
	}

	/**
	 * res is decoded here, so getImg() returns null when res is not a bitmap drawable.
	 */
	public MainMenuBean(Context context, String name, int res, boolean isBackground) {
		this.name = name;
		this.img = BitmapFactory.decodeResource(context.getResources(), res);
		this.isBackground = isBackground;
	}

	public String getName() {
		return name;
	}

	public Bitmap getImg() {
		return img;
	}
}
