/*
 * Binds a list of company quotes to rows of a policy comparison screen, each row showing a logo, a
 * dollar price, up to ten feature icons and a colour-coded rating. getView inflates a row once and
 * keeps its views in a RegardingTypeHolder stored as the row's tag. On every bind it resets the
 * reused views before filling them from the CopmanyListData at that position. Tapping the logo
 * area or the price passes the chosen entry to other screens through static fields, then asks the
 * hosting TravelInsuranceMain to switch views, so the context given must be that activity.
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
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.helper.ImageLoader;
import com.alrolia.model.CopmanyListData;
import com.alrolia.model.TrvlInsuranceCompany;
import com.alrolia.travelinsurance.PolicyComparison;
import com.alrolia.travelinsurance.PolicyMatrix;
import com.alrolia.travelinsurance.TravelInsuranceMain;
import com.alrolia.travelinsurance.TravelInsuranceMenuFrag;

import java.util.ArrayList;

public class PolicyComparisonAdapter extends ArrayAdapter<CopmanyListData> {

	/**
	 * Each adapter keeps its own inflater.
	 */
	private LayoutInflater inflater = null;
	/**
	 * The caller's list is stored by reference, so later changes to it are seen on the next bind;
	 * ArrayAdapter's own storage stays empty.
	 */
	ArrayList<CopmanyListData> data = new ArrayList<CopmanyListData>();
	Context context;
	ImageLoader imageLoader;

	/**
	 * ArrayAdapter is given no items, which is why getCount is overridden to read data instead.
	 */
	public PolicyComparisonAdapter(Context context, int resource,
			ArrayList<CopmanyListData> data) {
		super(context, resource);
		this.context = context;
		this.data = data;
		// One loader per adapter is shared by every row's logo and feature icons through setImgae.
		imageLoader = new ImageLoader(context);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Row count comes only from data; an empty list gives no rows.
		return data.size();
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		View vi = convertView;
		final RegardingTypeHolder holder;

		if (convertView == null) {
			// The holder is built only for a newly inflated row; reused rows take it back from the
			// tag, so the findViewById lookups happen once per row view.
			vi = inflater.inflate(R.layout.row_policycomparison, null);

			holder = new RegardingTypeHolder();
			holder.ivPolicyCompCompanyLogo = (ImageView) vi
					.findViewById(R.id.ivPolicyCompCompanyLogo);
			holder.tvCompCompanyPolicy = (TextView) vi
					.findViewById(R.id.tvCompCompanyPolicy);
			holder.tvCompCompanyRating = (TextView) vi
					.findViewById(R.id.tvCompCompanyRating);

			holder.ivPolicyFeatures1 = (ImageView) vi
					.findViewById(R.id.ivPolicyFeatures1);
			holder.ivPolicyFeatures2 = (ImageView) vi
					.findViewById(R.id.ivPolicyFeatures2);
			holder.ivPolicyFeatures3 = (ImageView) vi
					.findViewById(R.id.ivPolicyFeatures3);
			holder.ivPolicyFeatures4 = (ImageView) vi
					.findViewById(R.id.ivPolicyFeatures4);
			holder.ivPolicyFeatures5 = (ImageView) vi
					.findViewById(R.id.ivPolicyFeatures5);
			holder.ivPolicyFeatures6 = (ImageView) vi
					.findViewById(R.id.ivPolicyFeatures6);
			holder.ivPolicyFeatures7 = (ImageView) vi
					.findViewById(R.id.ivPolicyFeatures7);
			holder.ivPolicyFeatures8 = (ImageView) vi
					.findViewById(R.id.ivPolicyFeatures8);
			holder.ivPolicyFeatures9 = (ImageView) vi
					.findViewById(R.id.ivPolicyFeatures9);
			holder.ivPolicyFeatures10 = (ImageView) vi
					.findViewById(R.id.ivPolicyFeatures10);
			// The first feature icon's visibility as the layout sets it is recorded as the hidden
			// state, so every bind can restore all ten icons to it.
			holder.featuresHidden = holder.ivPolicyFeatures1.getVisibility();

			/**
			 * linear Layout For View Policy
			 * */
			holder.lLayPolicyCompCompanyLogo = (LinearLayout) vi
					.findViewById(R.id.lLayPolicyCompCompanyLogo);
			vi.setTag(holder);
		} else
			holder = (RegardingTypeHolder) vi.getTag();

		CopmanyListData info = data.get(position);
		// The position is refreshed on every bind because the click listeners read it at click
		// time to find the entry in data.
		holder.position = position;

		// A missing logo shows the nologo drawable, so a reused row never keeps the previous
		// company's logo.
		if (info.getLogo() != null) {
			setImgae(info.getLogo(), holder.ivPolicyCompCompanyLogo);
		} else {
			holder.ivPolicyCompCompanyLogo.setImageResource(R.drawable.nologo);
		}

		if (info.getRRP() != null) {
			String values = info.getRRP();
			// A price with a decimal point is shown as given, otherwise two zero decimals are
			// added: "12.5" becomes "$12.5" and "12" becomes "$12.00". A null price clears the
			// text.
			if (values.contains(".")) {
				holder.tvCompCompanyPolicy.setText("$" + values);
			} else {
				holder.tvCompCompanyPolicy.setText("$" + values + ".00");
			}

		} else {
			holder.tvCompCompanyPolicy.setText("");
		}

		// All ten icons go back to the hidden state with the nologo image first, so a reused row
		// that had eight features and now binds an entry with three shows only three.
		for (ImageView iv : new ImageView[] { holder.ivPolicyFeatures1,
				holder.ivPolicyFeatures2, holder.ivPolicyFeatures3,
				holder.ivPolicyFeatures4, holder.ivPolicyFeatures5,
				holder.ivPolicyFeatures6, holder.ivPolicyFeatures7,
				holder.ivPolicyFeatures8, holder.ivPolicyFeatures9,
				holder.ivPolicyFeatures10 }) {
			iv.setVisibility(holder.featuresHidden);
			iv.setImageResource(R.drawable.nologo);
		}

		if (info.getPolicyFeatures() != null && info.getPolicyFeatures().size() > 0) {

			// Only list indexes 0 to 9 map to an icon; later entries are skipped, and a null entry
			// leaves its icon hidden.
			for (int i = 0; i < info.getPolicyFeatures().size(); i++) {

				if (info.getPolicyFeatures().get(i) != null && i == 0) {
					holder.ivPolicyFeatures1.setVisibility(ImageView.VISIBLE);
					setImgae(info.getPolicyFeatures().get(i),
							holder.ivPolicyFeatures1);
				}
				if (info.getPolicyFeatures().get(i) != null && i == 1) {
					holder.ivPolicyFeatures2.setVisibility(ImageView.VISIBLE);
					setImgae(info.getPolicyFeatures().get(i),
							holder.ivPolicyFeatures2);
				}
				if (info.getPolicyFeatures().get(i) != null && i == 2) {
					holder.ivPolicyFeatures3.setVisibility(ImageView.VISIBLE);
					setImgae(info.getPolicyFeatures().get(i),
							holder.ivPolicyFeatures3);
				}
				if (info.getPolicyFeatures().get(i) != null && i == 3) {
					holder.ivPolicyFeatures4.setVisibility(ImageView.VISIBLE);
					setImgae(info.getPolicyFeatures().get(i),
							holder.ivPolicyFeatures4);
				}
				if (info.getPolicyFeatures().get(i) != null && i == 4) {
					holder.ivPolicyFeatures5.setVisibility(ImageView.VISIBLE);
					setImgae(info.getPolicyFeatures().get(i),
							holder.ivPolicyFeatures5);
				}
				if (info.getPolicyFeatures().get(i) != null && i == 5) {
					holder.ivPolicyFeatures6.setVisibility(ImageView.VISIBLE);
					setImgae(info.getPolicyFeatures().get(i),
							holder.ivPolicyFeatures6);
				}
				if (info.getPolicyFeatures().get(i) != null && i == 6) {
					holder.ivPolicyFeatures7.setVisibility(ImageView.VISIBLE);
					setImgae(info.getPolicyFeatures().get(i),
							holder.ivPolicyFeatures7);
				}
				if (info.getPolicyFeatures().get(i) != null && i == 7) {
					holder.ivPolicyFeatures8.setVisibility(ImageView.VISIBLE);
					setImgae(info.getPolicyFeatures().get(i),
							holder.ivPolicyFeatures8);
				}
				if (info.getPolicyFeatures().get(i) != null && i == 8) {
					holder.ivPolicyFeatures9.setVisibility(ImageView.VISIBLE);
					setImgae(info.getPolicyFeatures().get(i),
							holder.ivPolicyFeatures9);
				}
				if (info.getPolicyFeatures().get(i) != null && i == 9) {
					holder.ivPolicyFeatures10.setVisibility(ImageView.VISIBLE);
					setImgae(info.getPolicyFeatures().get(i),
							holder.ivPolicyFeatures10);
				}

			}

		}

		// getPolicyRating must not be null. Only "1" to "4" pick a colour; other values leave the
		// layout's empty background.
		holder.tvCompCompanyRating.setBackgroundResource(0);
		if (info.getPolicyRating().equalsIgnoreCase("1")) {
			holder.tvCompCompanyRating.setBackgroundColor(context
					.getResources().getColor(R.color.policy_rate1));
		}
		if (info.getPolicyRating().equalsIgnoreCase("2")) {
			holder.tvCompCompanyRating.setBackgroundColor(context
					.getResources().getColor(R.color.policy_rate2));
		}
		if (info.getPolicyRating().equalsIgnoreCase("3")) {
			holder.tvCompCompanyRating.setBackgroundColor(context
					.getResources().getColor(R.color.policy_rate3));
		}
		if (info.getPolicyRating().equalsIgnoreCase("4")) {
			holder.tvCompCompanyRating.setBackgroundColor(context
					.getResources().getColor(R.color.policy_rate4));
		}

		/**
		 * Setting on click on Image logo to view only Detail
		 * */

		holder.lLayPolicyCompCompanyLogo.setTag(holder);

		// The holder set as the tag on the clicked view gives its current position, so the
		// listener opens the entry the row shows now rather than the one it was first built for.
		holder.lLayPolicyCompCompanyLogo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				RegardingTypeHolder holder = (RegardingTypeHolder) v.getTag();

				String companyId = data.get(holder.position).getID();

				if (companyId != null) {

					// Only the ID is set on the new company object before it is published through
					// the static insuranceCompany field that the next screen reads.
					TrvlInsuranceCompany company = new TrvlInsuranceCompany();

					company.setID(companyId);

					TravelInsuranceMenuFrag.insuranceCompany = company;

					((TravelInsuranceMain) context).displayView(2, null);
				}
			}
		});

		holder.tvCompCompanyPolicy.setTag(holder);

		holder.tvCompCompanyPolicy.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				RegardingTypeHolder holder = (RegardingTypeHolder) view
						.getTag();

				CopmanyListData listData = data.get(holder.position);

				// Both IDs go through static fields on PolicyComparison, and the listed price, in
				// dollars, through PolicyMatrix's cost, which PolicyDetail shows; all must be set
				// before displayView(4) opens that screen.
				PolicyComparison.company_id = listData.getID();
				PolicyComparison.policy_id = listData.getPolicyId();
				PolicyMatrix.policyCost = listData.getRRP();
				// The currency symbol is fixed to "$", the same prefix the row puts in front of
				// the price.
				PolicyMatrix.policyCurrency = "$";
				((TravelInsuranceMain) context).displayView(4, null);

			}
		});

		// The same view is returned for recycling, still holding its holder tag.
		return vi;
	}

	/**
	 * A new ProgressBar is handed to the shared loader before each image request, then the URL is
	 * loaded into the given ImageView.
	 */
	void setImgae(String url, ImageView img) {
		ProgressBar pr = new ProgressBar(context);
		imageLoader.intializeProgressBar(pr);
		imageLoader.DisplayImage(url, img);
	}

	static class RegardingTypeHolder {

		int position;
		int featuresHidden;
		private ImageView ivPolicyCompCompanyLogo, ivPolicyFeatures1,
				ivPolicyFeatures2, ivPolicyFeatures3, ivPolicyFeatures4,
				ivPolicyFeatures5, ivPolicyFeatures6, ivPolicyFeatures7,
				ivPolicyFeatures8, ivPolicyFeatures9, ivPolicyFeatures10;

		private LinearLayout lLayPolicyCompCompanyLogo;
		private TextView tvCompCompanyPolicy, tvCompCompanyRating;

	}

}
