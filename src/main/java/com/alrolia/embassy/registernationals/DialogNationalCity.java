/*
 * Bare Dialog holding two empty RegNalComman lists and one null list; its constructor only passes
 * the context to Dialog.
 */
package com.alrolia.embassy.registernationals;

import android.app.Dialog;
import android.content.Context;

import com.alrolia.model.RegNalComman;

import java.util.ArrayList;

public class DialogNationalCity extends Dialog {

	ArrayList<RegNalComman> reiginList=new ArrayList<RegNalComman>();

	ArrayList<RegNalComman> cityList=new ArrayList<RegNalComman>();

	ArrayList<RegNalComman> commonData;
	
	public DialogNationalCity(Context context) {
		super(context);
	}

}
