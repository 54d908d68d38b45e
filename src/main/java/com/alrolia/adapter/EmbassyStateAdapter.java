package com.alrolia.adapter;

import android.content.Context;

import com.alrolia.model.EmbFinderState;

import java.util.ArrayList;

/**
 * Spinner adapter for embassy finder states (cities), showing each state's name.
 */
public class EmbassyStateAdapter extends EmbassyPlaceAdapter<EmbFinderState> {

	public EmbassyStateAdapter(Context context, int textViewResourceId,
			ArrayList<EmbFinderState> data) {
		super(context, textViewResourceId, data);
	}

	@Override
	String getName(EmbFinderState item) {
		return item.getName();
	}
}
