/*
 * Fills a horizontal strip with one tile per selected visa member: photo, a form-selected check
 * mark and a blur overlay. The int passed as resource goes to the superclass and is kept as check,
 * where 1 makes the check marks visible. updateAdapter swaps the backing list, and the strip only
 * changes on the next redraw, such as after notifyDataSetChanged.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alrolia.R;
import com.alrolia.helper.ImageLoader;
import com.alrolia.model.VisaSelectedMembersInfo;

import java.util.ArrayList;

/**
 * This is adapter for displaying images in a horizontal list view.
 * 
 */
public class HorizontialListAdapter extends ArrayAdapter<VisaSelectedMembersInfo> {

	/**
	 * Holds only the holder of the most recently bound row, since each getView call replaces it.
	 */
	private RegardingTypeHolder holder;
	private ArrayList<VisaSelectedMembersInfo> data = new ArrayList<VisaSelectedMembersInfo>();
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader;
	private int check = 0;
	private Context context;

	/**
	 * context is activity context<br>
	 * data is the list of selected members<br>
	 * resource is here used for deciding whether to make check marks<br>
	 * visible or not<br>
	 * 
	 * @param context
	 * @param resource
	 * @param data
	 */
	public HorizontialListAdapter(Context context, int resource, ArrayList<VisaSelectedMembersInfo> data) {
		super(context, resource);
		this.context = context;
		this.data = data;
		check = resource;
		// set image loader
		imageLoader = new ImageLoader(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces the list without notifying, so visible tiles change only after notifyDataSetChanged
	 * or another redraw.
	 */
	public void updateAdapter(final ArrayList<VisaSelectedMembersInfo> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is never reused.
		View row = inflater.inflate(R.layout.row_horizontallist_imag, parent, false);
		holder = new RegardingTypeHolder();
		holder.iVApplicantImg = (ImageView) row.findViewById(R.id.iVApplicantImg);
		holder.imageVFormSelect = (ImageView) row.findViewById(R.id.imageVFormSelect);
		holder.llayBlur = (LinearLayout) row.findViewById(R.id.llayBlur);
		row.setTag(holder);
		VisaSelectedMembersInfo info = data.get(position);
		holder.position = position;
		// Visibility is only switched on here; for any other check value the mark keeps the
		// layout's own visibility.
		if (check == 1) {
			holder.imageVFormSelect.setVisibility(View.VISIBLE);
		}
		// Gray mark while the member's form is not selected, green once it is.
		if (!info.getIsFormSelected()) {
			holder.imageVFormSelect.setImageDrawable(context.getResources().getDrawable(R.drawable.gray_checkmark));
		} else {
			holder.imageVFormSelect.setImageDrawable(context.getResources().getDrawable(R.drawable.green_checkmark));
		}

		// load applicant image
		if (info.getUImage() != null) {
			ProgressBar progressbar = new ProgressBar(context);
			imageLoader.intializeProgressBar(progressbar);
			imageLoader.DisplayImage(info.getUImage(), holder.iVApplicantImg);
		}

		// update applicant blurr image
		if (info.getIsBlur()) {
			// The blur layer shows over flagged members and is removed from layout (GONE)
			// otherwise.
			holder.llayBlur.setVisibility(View.VISIBLE);
		} else {
			holder.llayBlur.setVisibility(View.GONE);
		}
		return row;
	}

	private static class RegardingTypeHolder {
		private ImageView iVApplicantImg, imageVFormSelect;
		private LinearLayout llayBlur;
		int position;
	}
}
