/*
 * Binds each VisaDocument in the list passed in, held by reference, to a grid cell. The cell shows
 * the document's name, an icon loaded by ImageLoader when the icon string is not empty, and a
 * check image chosen by the document's selected flag. A cell is inflated once and its views are
 * cached in a ViewHolder, which also records the position the cell shows. That holder is set as
 * the tag of the three clickable views. The check listener changes shared state in GlobalData, and
 * the name and icon listener changes it in SelectDocument.
 */
package com.alrolia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.embassy.registerbirth.SelectDocument;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.model.VisaDocument;

import java.util.ArrayList;

/**
 * Grid of a document group's documents. The check image toggles a document's selection, which is
 * kept in GlobalData.selectedDocMap under the group id. Tapping the icon or the name opens the
 * sample document screen for that document.
 */
public class SelectDocumentAdapter extends ArrayAdapter<VisaDocument> {

	private ArrayList<VisaDocument> data = new ArrayList<VisaDocument>();
	private Context context;
	private String groupId;
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader;

	public SelectDocumentAdapter(Context context, int resource,
			ArrayList<VisaDocument> data, String groupId) {
		super(context, resource);
		this.context = context;
		this.data = data;
		this.groupId = groupId;
		imageLoader = new ImageLoader(context);
		inflater = LayoutInflater.from(context);
	}

	static class ViewHolder {
		int position;
		ImageView iVSelectDocIcon;
		TextView tVSelectDocName;
		ImageView iVSelectDocCheck;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public VisaDocument getItem(int position) {
		return data.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_select_document, parent,
					false);
			holder = new ViewHolder();
			holder.iVSelectDocIcon = (ImageView) convertView
					.findViewById(R.id.iVSelectDocIcon);
			holder.tVSelectDocName = (TextView) convertView
					.findViewById(R.id.tVSelectDocName);
			holder.iVSelectDocCheck = (ImageView) convertView
					.findViewById(R.id.iVSelectDocCheck);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rewritten on every bind because a recycled cell moves to a new position. The click
		// handlers read it through the tag instead of capturing the getView argument.
		holder.position = position;

		VisaDocument document = data.get(position);

		holder.tVSelectDocName.setText(document.getDoc_name() != null ? document
				.getDoc_name() : "");

		if (document.getIcon() != null && document.getIcon().length() > 0) {
			ProgressBar progressBar = new ProgressBar(context);
			imageLoader.intializeProgressBar(progressBar);
			imageLoader.DisplayImage(document.getIcon(), holder.iVSelectDocIcon);
		} else {
			// Cleared when there is no icon, so a reused cell does not keep another document's
			// icon.
			holder.iVSelectDocIcon.setImageDrawable(null);
		}

		Drawable drawable = FunctionHelper.getImage(
				document.getIsSeleacted() ? "checked" : "unchecked",
				(Activity) context);
		if (drawable != null)
			holder.iVSelectDocCheck.setImageDrawable(drawable);

		// The holder is the tag, so the handlers read the position the cell shows at click time.
		holder.iVSelectDocCheck.setTag(holder);
		holder.iVSelectDocCheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The position comes from the holder at click time, so the toggle hits the
				// document the cell shows now. For example, a cell first bound at 0 and reused for
				// 5 toggles item 5.
				VisaDocument doc = data.get(((ViewHolder) v.getTag()).position);
				doc.setIsSeleacted(!doc.getIsSeleacted());
				// The whole list, not just the toggled document, is stored under groupId and
				// replaces anything already there for that group. notifyDataSetChanged then
				// redraws every check image from the updated flags.
				GlobalData.selectedDocMap.put(groupId, data);
				notifyDataSetChanged();
			}
		});

		// One listener is shared by the icon and the name. Each view carries the holder as its
		// tag, so either one resolves to the same document.
		View.OnClickListener openSample = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// SampleDocument reads the chosen document's id when it is built.
				SelectDocument.selectedDoc = data.get(((ViewHolder) v.getTag()).position);
				EmbassyMainView.instance.displayView(43);
			}
		};
		holder.iVSelectDocIcon.setTag(holder);
		holder.iVSelectDocIcon.setOnClickListener(openSample);
		holder.tVSelectDocName.setTag(holder);
		holder.tVSelectDocName.setOnClickListener(openSample);

		return convertView;
	}

}
