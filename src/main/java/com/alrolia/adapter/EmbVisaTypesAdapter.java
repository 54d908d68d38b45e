/*
 * Binds visa types into rows showing the type name, the maximum stay in days, the currency and
 * cost, an image, a template-based background colour and a last-update line. The image comes from
 * a country flag found through the local database when a destination is set, otherwise from a
 * sample image URL through ImageLoader, otherwise from a default drawable. Everything from the
 * image onward sits in one try block, so a failure there is printed and the row is returned with
 * whatever had already been set.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.db.DataBaseSource;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.model.EmbVisaTypes;

import java.util.ArrayList;

public class EmbVisaTypesAdapter extends ArrayAdapter<EmbVisaTypes> {

	private LayoutInflater inflater = null;
	private ArrayList<EmbVisaTypes> data;
	private Context context;
	private ViewHolder holder;

	public EmbVisaTypesAdapter(Context context, int resource,
			ArrayList<EmbVisaTypes> data) {
		// The list is kept only in the data field; getCount reads it, and getView reads entries
		// from it directly instead of going through getItem.
		super(context, resource);

		this.context = context;
		this.data = data;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return data != null ? data.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Child views are looked up once per inflated row and cached in the tag; recycled rows
		// reuse them.
		if (vi == null) {
			vi = inflater.inflate(R.layout.row_emb_visatypes, parent, false);

			holder = new ViewHolder();

			holder.tVEmbVisaType = (TextView) vi
					.findViewById(R.id.tVEmbVisaType);
			holder.tvEmbMaxStay = (TextView) vi.findViewById(R.id.tvEmbMaxStay);
			holder.tVEmbVisaCost = (TextView) vi
					.findViewById(R.id.tVEmbVisaCost);
			holder.visaEnquiryLeftImageView = (ImageView) vi
					.findViewById(R.id.visaEnquiryLeftImageView);
			holder.linearLayoutEmbVisaEnquiry = (LinearLayout) vi
					.findViewById(R.id.linearLayoutEmbVisaEnquiry);
			holder.lastUpdattextView = (TextView) vi
					.findViewById(R.id.lastUpdattextView);

			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		EmbVisaTypes embVisaTypes = data.get(position);
		holder.position = position;

		if (embVisaTypes.getVisaType() != null) {
			holder.tVEmbVisaType.setText(embVisaTypes.getVisaType());
		}

		if (embVisaTypes.getMaxStay() != null) {
			// A maximum stay of "30" shows as "30 days".
			holder.tvEmbMaxStay.setText(embVisaTypes.getMaxStay() + " days");
		}

		// Currency "USD" with cost "50" gives "USD 50". A cost of "50" alone gives " 50", which
		// trim turns into "50". With neither value the text is empty.
		String visaCost = "";

		if (embVisaTypes.getCurrency() != null)
			visaCost = embVisaTypes.getCurrency();

		if (embVisaTypes.getVisaCost() != null)
			visaCost = visaCost + " " + embVisaTypes.getVisaCost();

		holder.tVEmbVisaCost.setText(visaCost.trim());

		try {

			// A destination takes priority over a sample image, even when both are present.
			if (embVisaTypes.getDestination() != null
					&& !embVisaTypes.getDestination().equalsIgnoreCase("")) {

				// A new database source is opened on each bind. The country is mapped to an ISO
				// code, which FunctionHelper.getImage turns into a drawable; a null drawable falls
				// back to the unknown image.
				DataBaseSource db = new DataBaseSource(context);
				String iso = db.getISOByCountry(embVisaTypes
						.getDestination());
				Drawable visa_drw = FunctionHelper.getImage(iso, context);

				if (visa_drw != null) {
					holder.visaEnquiryLeftImageView
							.setImageDrawable(visa_drw);
				} else {
					holder.visaEnquiryLeftImageView
							.setImageDrawable(context.getResources()
									.getDrawable(R.drawable.unknown));
				}

			} else if (embVisaTypes.getSampleImg() != null
					&& !embVisaTypes.getSampleImg().equalsIgnoreCase("")) {

				ImageLoader imageLoader = new ImageLoader(context);
				ProgressBar progressBar = new ProgressBar(context);

				imageLoader.intializeProgressBar(progressBar);
				imageLoader.DisplayImage(embVisaTypes.getSampleImg(),
						holder.visaEnquiryLeftImageView);
			} else {

				holder.visaEnquiryLeftImageView.setImageDrawable(context
						.getResources().getDrawable(R.drawable.unknown));
			}

			// A missing template is written back to the model as "0", so the list entry itself
			// changes. "0" gives the red background and any other value the green one.
			if (embVisaTypes.getTemplate() == null)
				embVisaTypes.setTemplate("0");

			if (embVisaTypes.getTemplate().equalsIgnoreCase("0")) {
				holder.linearLayoutEmbVisaEnquiry
						.setBackgroundColor(Color.parseColor("#ffd3d3"));

			} else {
				holder.linearLayoutEmbVisaEnquiry
						.setBackgroundColor(Color.parseColor("#a6c6a6"));

			}
			// Has its own catch, so a failure building the last-update text is printed without
			// reaching the outer handler. When the date is empty the text is left unchanged.
			try {
				if (embVisaTypes.getLastUpdate() != null
						&& !embVisaTypes.getLastUpdate().equalsIgnoreCase("")) {
					holder.lastUpdattextView
							.setText("Last Updated : "
									+ embVisaTypes.getLastUpdate());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		return vi;
	}

	class ViewHolder {
		int position;

		private TextView tVEmbVisaType, tvEmbMaxStay, tVEmbVisaCost;
		private ImageView visaEnquiryLeftImageView;
		LinearLayout linearLayoutEmbVisaEnquiry;
		public TextView lastUpdattextView;

	}
}
