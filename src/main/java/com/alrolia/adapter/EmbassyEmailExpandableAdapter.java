/*
 * Feeds an expandable list in which each group is an embassy email address with its icon, and each
 * child is one description line under that address. Groups and children are read straight from the
 * list passed to the constructor. Group rows load their icon through one ImageLoader built at
 * construction. Each child row carries a send button that opens a mail app addressed to its
 * group's email.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.helper.ImageLoader;
import com.alrolia.model.EmbassyEmailData;
import com.alrolia.model.EmbassyEmailDetailData;

import java.util.ArrayList;

public class EmbassyEmailExpandableAdapter extends BaseExpandableListAdapter {

	private ArrayList<EmbassyEmailData> listEmailData;
	private Context mContext;
	private ImageLoader imageLoader;

	public EmbassyEmailExpandableAdapter(Context c,
                                         ArrayList<EmbassyEmailData> object) {
		this.listEmailData = object;
		this.mContext = c;
        // One ProgressBar is created here and handed to the loader once; group rows never supply a
        // bar of their own.
        ProgressBar pb=new ProgressBar(c);
        imageLoader = new ImageLoader(c);
        imageLoader.intializeProgressBar(pb);
	}

	@Override
	public int getGroupCount() {
		return this.listEmailData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose detail list is null reports zero children instead of throwing, so it shows
		// with no child rows.
		int count =0;
		if (listEmailData.get(groupPosition).getEmail_detail() != null) {
			count = listEmailData.get(groupPosition).getEmail_detail()
					.size();
		}
 		return count;
	}

	@Override
	public EmbassyEmailData getGroup(int groupPosition) {
		return this.listEmailData.get(groupPosition);
	}

	@Override
	public EmbassyEmailDetailData getChild(int groupPosition,
			int childPosition) {
		// Relies on the caller staying below getChildrenCount; with a null detail list that count
		// is zero, so no child position is requested.
		return this.listEmailData.get(groupPosition).getEmail_detail()
				.get(childPosition);

	}

	@Override
	public long getGroupId(int groupPosition) {
		// Every group and child reports id 0, consistent with hasStableIds returning false.
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {

		// Inflate only when the list offers no recycled row; a recycled row keeps its old text and
		// icon until they are overwritten below.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.row_group_email,
					parent, false);
		}

		EmbassyEmailData emailData = getGroup(groupPosition);

		TextView txtEmail = (TextView) convertView
				.findViewById(R.id.txtEmailHeading);
		txtEmail.setText(emailData.getEmail_address());
		ImageView imgEmailIcon = (ImageView) convertView
				.findViewById(R.id.imgEmailLogoType);
		imageLoader.DisplayImage(emailData.getEmail_icon(),
				imgEmailIcon);
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.row_child_email,
					parent, false);
		}

		EmbassyEmailDetailData emailDetailData = getChild(groupPosition,
				childPosition);

		TextView txtDescription = (TextView) convertView
				.findViewById(R.id.txtEmailDescription);
		txtDescription.setText(emailDetailData.getEmailDescription());

        ImageButton btnMail = (ImageButton)convertView.findViewById(R.id.imgBtnSend);
        // A new listener is attached on every bind, replacing the one left from the row's previous
        // use, so a tap uses this call's groupPosition. Example: a row recycled from group 0 into
        // group 2 mails group 2's address.
        btnMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                // The recipient comes from the group, not the child, so every child under one
                // group mails the same address.
                intent.setData(Uri.parse("mailto:"+getGroup(groupPosition).getEmail_address()));
                // Starting the activity only when some app resolves ACTION_SENDTO avoids
                // ActivityNotFoundException where no mail app exists; the tap then does nothing.
                if (intent.resolveActivity(mContext.getPackageManager()) != null){
                    mContext.startActivity(intent);
                }
            }
        });
		return convertView;

	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable, so the send button is the only input on a child row.
		return false;
	}
}
