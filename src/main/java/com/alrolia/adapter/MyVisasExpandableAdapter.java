/*
 * Drives an expandable list of visas in which each group has exactly one child, and both rows are
 * drawn from the same MyVisasVisaList entry at the group position. The constructor and
 * updateAdapter point myVisasGroups and myVisasChildren at one list, so group and child views read
 * the same data. getGroupView shows the visa type, a from/until text, a day count and a country
 * flag, and colours the row green or red through isExpired. getChildView shows the embassy name,
 * reference and travel count, and loads an embassy image that opens LargeImgActivity when tapped.
 * Child views are looked up again on every call.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.model.MyVisasVisaList;
import com.alrolia.myprofile.LargeImgActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyVisasExpandableAdapter extends BaseExpandableListAdapter
		implements View.OnClickListener {

	private Context context;
	private ArrayList<MyVisasVisaList> myVisasGroups;
	private ArrayList<MyVisasVisaList> myVisasChildren;
	/**
	 * Passed to FunctionHelper.getImage for the country flag in getGroupView.
	 */
	private MainMenuView instance;

	public static class placeDetailHolder {
		private TextView tVMyViasaName;
		private TextView tVMyViasaDuration;
		private TextView tVMyVisaDays;
		private ImageView imgVMyViasa;

	}

	public MyVisasExpandableAdapter(Context context,
			ArrayList<MyVisasVisaList> myVisasGroups,
			ArrayList<MyVisasVisaList> myVisasChildren, MainMenuView instance,
			String check) {

		this.context = context;
		this.instance = instance;
		this.myVisasGroups = myVisasGroups;
		// Both fields are set to the myVisasGroups argument; the myVisasChildren and check
		// arguments are not stored.
		this.myVisasChildren = myVisasGroups;

	}

	/**
	 * Swaps in a new list for both fields but does not call notifyDataSetChanged, so the caller
	 * has to do that for the list view to redraw.
	 */
	public void updateAdapter(ArrayList<MyVisasVisaList> myVisasGroups) {
		this.myVisasGroups = myVisasGroups;
		this.myVisasChildren = myVisasGroups;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Every child position maps to the group's own entry, since each group has a single child.
		return myVisasGroups.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups; hasStableIds returns false, so the list does not rely on
		// them.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.row_myvisas_child,
					null);
		}
		TextView tVMyVisasCount = (TextView) convertView
				.findViewById(R.id.tVMyVisasCount);
		TextView MyVisasEmbName = (TextView) convertView
				.findViewById(R.id.tVMyVisasEmbName);
		TextView tVMyVisasVisaSerialNo = (TextView) convertView
				.findViewById(R.id.tVMyVisasVisaSerialNo);
		ImageView embassayImageView = (ImageView) convertView
				.findViewById(R.id.embassayImageView);

		if (myVisasGroups.get(groupPosition).getEmbName() != null) {
			MyVisasEmbName.setText(Html.fromHtml(myVisasGroups.get(
					groupPosition).getEmbName()));

		} else {
			MyVisasEmbName.setText("");
		}
		if (myVisasGroups.get(groupPosition).getVisaSerialNo() != null) {
			// Concatenating the Spanned result with a String keeps only its plain text, so HTML
			// markup in the serial number is stripped rather than styled.
			tVMyVisasVisaSerialNo.setText("Visa Ref: "
					+ Html.fromHtml(myVisasGroups.get(groupPosition)
							.getVisaSerialNo()));

		} else {
			tVMyVisasVisaSerialNo.setText("");
		}
		if (myVisasGroups.get(groupPosition).getTravelCount() != null) {
			tVMyVisasCount.setText("Travel Count : "
					+ myVisasGroups.get(groupPosition).getTravelCount());

		} else {
			tVMyVisasCount.setText("");
		}

		// A new ImageLoaderFull and ProgressBar are created for every child bind, so no loader is
		// shared between rows.
		ProgressBar p = new ProgressBar(context);
		ImageLoaderFull imageLoader = new ImageLoaderFull(context);
		imageLoader.intializeProgressBar(p);
		imageLoader.DisplayImage(
				myVisasGroups.get(groupPosition).getImg_path(),
				embassayImageView);
		// The click listener reads the group index from this tag to pick the image path it sends
		// as the "img" extra.
		embassayImageView.setTag(groupPosition);
		embassayImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int position = (Integer) v.getTag();
				Intent intent = new Intent(context, LargeImgActivity.class);
				intent.putExtra("img",
						myVisasGroups.get(position).getImg_path());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each visa has exactly one child row holding its embassy details.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return "alex";
	}

	@Override
	public int getGroupCount() {
		return myVisasGroups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@SuppressWarnings({ "unused", "deprecation" })
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A fresh holder is built on every call and never stored on the view, so all four
		// findViewById lookups run each time a group row is drawn.
		placeDetailHolder ph = new placeDetailHolder();
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = infalInflater.inflate(R.layout.row_myvisas_parent,
					null);
		}

		ph.tVMyViasaName = (TextView) convertView
				.findViewById(R.id.tVMyViasaName);
		ph.tVMyViasaDuration = (TextView) convertView
				.findViewById(R.id.tVMyViasaDuration);

		ph.imgVMyViasa = (ImageView) convertView
				.findViewById(R.id.imgVMyViasa);

		ph.tVMyVisaDays = (TextView) convertView
				.findViewById(R.id.tVMyVisaDays);

		// ---------- Set Visa Type
		if (myVisasChildren.get(groupPosition).getVisaType() != null) {
			ph.tVMyViasaName.setText(myVisasChildren.get(groupPosition)
					.getVisaType());
		} else {
			ph.tVMyViasaName.setText("");
		}

		// Green when isExpired returns false, red when it returns true. The result is
		// FunctionHelper.DateCompare with today's date first.
		if (!isExpired(myVisasChildren.get(groupPosition)
				.getValidUntil())) {
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.document_light_green));
		} else {
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.document_light_red));
		}

		// ----------- From Date To Date

		String Duration = "";
		// ----------- From Date
		if (myVisasChildren.get(groupPosition).getValidFrom() != null) {
			// From and until join with "/". Both present gives "from/until", only until gives
			// "/until", only from gives just "from", and neither leaves the view empty.
			Duration = myVisasChildren.get(groupPosition).getValidFrom();
		}
		// -----------To Date
		if (myVisasChildren.get(groupPosition).getValidUntil()!= null) {
			Duration = Duration
					+ "/"
					+ myVisasChildren.get(groupPosition)
							.getValidUntil();
		}

		ph.tVMyViasaDuration.setText(Duration);

		// Runs of whitespace become one '-', so "MMM dd  yyyy" style text fits "MMM-dd-yyyy". A
		// null date becomes an empty string, which fails to parse below.
		String validFrom = myVisasChildren.get(groupPosition).getValidFrom() == null ? ""
				: myVisasChildren.get(groupPosition).getValidFrom()
				.replaceAll("\\s+", "-").trim();
		String validUntil = myVisasChildren.get(groupPosition).getValidUntil() == null ? ""
				: myVisasChildren.get(groupPosition).getValidUntil()
				.replaceAll("\\s+", "-").trim();
		// After the normalisation above, text shaped like "Mmm dd  yyyy" becomes "Mmm-dd-yyyy",
		// which matches this pattern.
		SimpleDateFormat sdf = new SimpleDateFormat("MMM-dd-yyyy");
		// Both dates default to now. If validFrom fails to parse, validUntil is never parsed and
		// both stay at now; if only validUntil fails, the span runs from validFrom to now.
		Date validFromDate = new Date();
		Date validUntilDate = new Date();
		try {
			validFromDate = sdf.parse(validFrom);
			validUntilDate = sdf.parse(validUntil);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Dates are rewritten as yyyy-MM-dd before FunctionHelper.dateDifference, and its result
		// is shown followed by " Days".
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		ph.tVMyVisaDays.setText(FunctionHelper.dateDifference(
				sdf1.format(validFromDate), sdf1.format(validUntilDate))
				+ " Days");

		Drawable flag = FunctionHelper.getImage(
				myVisasChildren.get(groupPosition).getCountry(), instance);
		if (flag != null) {
			ph.imgVMyViasa.setImageDrawable(flag);
		} else {
			ph.imgVMyViasa.setImageDrawable(null);
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	// Compares today's date with the given date; an unparsable date is passed on unchanged
	boolean isExpired(String selectedDate) {
		// Stays false when anything in the body throws, so a failure leaves the row green.
		boolean expired = false;
		try {
			String inputPattern = "MMM dd  yyyy";
			SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);

			Date date = null;
			String str = selectedDate;

			try {
				// A null selectedDate throws NullPointerException here, not ParseException. It
				// skips the inner catch and lands in the outer one, so the method returns false.
				date = inputFormat.parse(selectedDate);
				str = new SimpleDateFormat("yyyy-MM-dd").format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			Date cDate = new Date();
			// Today is formatted in the same yyyy-MM-dd form as a successfully parsed date, so
			// FunctionHelper.DateCompare receives two strings in one format.
			String fDate = new SimpleDateFormat("yyyy-MM-dd").format(cDate);

			if (str != null) {
				expired = FunctionHelper.DateCompare(fDate, str);

				return expired;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return expired;

	}

	/**
	 * Image taps are handled by the listener set in getChildView; this interface method does
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
	}

}
