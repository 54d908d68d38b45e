package com.alrolia.adapter;

import android.content.Context;

import com.alrolia.model.EmbFinderRegion;

import java.util.ArrayList;

/**
 * Spinner adapter for embassy finder regions, showing each region's name.
 */
public class EmbassyRegionAdapter extends EmbassyPlaceAdapter<EmbFinderRegion> {

	public EmbassyRegionAdapter(Context context, int textViewResourceId,
			ArrayList<EmbFinderRegion> data) {
		super(context, textViewResourceId, data);
	}

	@Override
	String getName(EmbFinderRegion item) {
		return item.getName();
	}
}
