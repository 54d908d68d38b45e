/*
 * Builds the main menu list, each row showing an entry's trimmed name and a picture from a
 * MainMenuBean. The "My Messages" row also shows an unread-count badge driven by the static
 * message field, which is shared by every instance. When EmbassyMainView.isEmasyInformation is
 * true, the row at position 2 loads its picture from EmbInformationFrag.ambasadorImageUrl through
 * ImageLoaderFull instead of using the bean's bitmap.
 */
package com.alrolia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.embassy.information.EmbInformationFrag;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.model.MainMenuBean;

import java.util.ArrayList;

public class MainMenuAdapter extends ArrayAdapter<MainMenuBean> {

	private ArrayList<MainMenuBean> data = new ArrayList<MainMenuBean>();
	private Context context;

	private ImageLoaderFull imageLoader;
	/**
	 * Unread count for the badge: 0 hides it, and any other value is shown as text. Because the
	 * field is static, one value serves every adapter.
	 */
	static public int message;
	private LayoutInflater inflater = null;

	public MainMenuAdapter(Context context, int resource,
			ArrayList<MainMenuBean> data) {

		super(context, resource);
		this.context = context;

		this.data = data;

		imageLoader = new ImageLoaderFull(this.context);
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	static class ViewHolder {

		TextView tVMainMenu, textViewCount;
		ImageView iVMainMenuImg;
		public LinearLayout linearLayout1;
		public ProgressBar progressBar;

	}

	@Override
	public int getCount() {
		// A null list is reported as zero rows instead of throwing.
		return data != null ? data.size() : 0;
	}

	@Override
	public MainMenuBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_mainmenu, parent, false);
			holder = new ViewHolder();
			holder.tVMainMenu = (TextView) convertView
					.findViewById(R.id.tVMainMenu);
			holder.iVMainMenuImg = (ImageView) convertView
					.findViewById(R.id.iVMainMenuImg);

			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progressBarImg);
			holder.linearLayout1 = (LinearLayout) convertView
					.findViewById(R.id.linearLayout1);
			holder.textViewCount = (TextView) convertView
					.findViewById(R.id.textViewCount);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final MainMenuBean info = data.get(position);

		holder.tVMainMenu.setText((info.getName()).trim());

		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Show the unread message count only on the "My Messages" row
				if (info.getName().trim().equalsIgnoreCase("My Messages")) {
					// With message set to 3, for example, the badge and its container become
					// visible and the badge reads "3".
					if (message == 0) {
						holder.textViewCount.setVisibility(View.GONE);
						holder.linearLayout1.setVisibility(View.GONE);
					} else {
						holder.textViewCount.setVisibility(View.VISIBLE);
						holder.linearLayout1.setVisibility(View.VISIBLE);
						holder.textViewCount.setText(String.valueOf(message));
					}
				} else {
					holder.textViewCount.setVisibility(View.GONE);
					holder.linearLayout1.setVisibility(View.GONE);
				}
			}
		});

		 // The loader's progress bar is hidden before being handed over; every other row, and
		 // position 2 when the flag is false, shows the bean's bitmap.
		 if (position == 2 && EmbassyMainView.isEmasyInformation) {
			 holder.progressBar
			 .setVisibility(View.GONE);
			 imageLoader
			 .intializeProgressBar(holder.progressBar);
				imageLoader.DisplayImage(
						EmbInformationFrag.ambasadorImageUrl,
						holder.iVMainMenuImg);
			
		} else {
			holder.iVMainMenuImg.setImageBitmap(info.getImg());
		}
		return convertView;

	}

}
