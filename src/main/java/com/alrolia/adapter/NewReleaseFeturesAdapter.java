/*
 * Backs an expandable list with a feature list held by reference. The number of groups equals the
 * list size, and each group has exactly one child, which maps to the same FeatureListData as its
 * group. Group and child rows are inflated from two layouts when no view is offered for reuse. A
 * null name or description shows as empty text. No holder is used, so each bind finds its text
 * view again.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.model.FeatureListData;
import com.alrolia.welcome.Welcome;

import java.util.ArrayList;

/**
 * Features of a new release: each group is a feature's name, and its single child is the
 * feature's description.
 */
public class NewReleaseFeturesAdapter extends BaseExpandableListAdapter {

	private ArrayList<FeatureListData> featureList;
	private Context mContext;

	/**
	 * instance is the Welcome screen showing the list; the rows need only the context.
	 */
	public NewReleaseFeturesAdapter(Context context,
			ArrayList<FeatureListData> featureList, Welcome instance) {
		this.mContext = context;
		this.featureList = featureList;
	}

	@Override
	public int getGroupCount() {
		return featureList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public FeatureListData getGroup(int groupPosition) {
		return featureList.get(groupPosition);
	}

	@Override
	public FeatureListData getChild(int groupPosition, int childPosition) {
		// childPosition is ignored. Because getChildrenCount is fixed at 1 it can only be 0, and
		// the child is the group's own item, from which getChildView reads the description.
		return featureList.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every group has a single child at position 0, so every child id is 0 and an id is unique
		// only within its group.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.row_release_feature_group,
					parent, false);
		}
		TextView tVReleaseFeatureName = (TextView) convertView
				.findViewById(R.id.tVReleaseFeatureName);
		String name = getGroup(groupPosition).getFeatureName();
		tVReleaseFeatureName.setText(name != null ? name : "");
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.row_release_feature_child,
					parent, false);
		}
		TextView tVReleaseFeatureDesc = (TextView) convertView
				.findViewById(R.id.tVReleaseFeatureDesc);
		String description = getChild(groupPosition, childPosition)
				.getDescription();
		tVReleaseFeatureDesc.setText(description != null ? description : "");
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Description rows are for display only, and returning false keeps them from being
		// selected.
		return false;
	}
}
