/*
 * Shows policy procedures as an expandable list in which each Procedures entry is one group with
 * exactly one child. The group row shows the procedure's name and logo; the child row lists the
 * procedure's services, each built in code as a horizontal row holding a logo image and a name.
 * Both row kinds are inflated fresh on every call, and the holder fields keep only the views built
 * most recently. The static flags shared with other code are reset to false whenever an adapter is
 * constructed.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.helper.ImageLoader;
import com.alrolia.model.PolicyOptionsProcedures;
import com.alrolia.model.Procedures;
import com.alrolia.model.ServiceData;
import com.alrolia.travelinsurance.PolicyOptionProcedure;

import java.util.ArrayList;

public class PolicyOptionProcedureAdapter extends BaseExpandableListAdapter
		implements View.OnClickListener {
	PolicyOptionsProcedures procedures;
	private Context context;
	private ArrayList<Procedures> proceduresList;
	/**
	 * These static flags are shared by every instance and reset to false by each new adapter.
	 */
	public static Boolean isAccompanying = false;
	public static Boolean isReturnDate = false;

	public static String departureDate = "", returnDate = "";

	private ImageLoader imageLoader;
	/**
	 * The service rows in child views are created with this instance as their context and take the
	 * black text colour from its resources.
	 */
	private PolicyOptionProcedure instance;

	public PolicyOptionProcedureAdapter(Context context,
			PolicyOptionsProcedures procedures,
			PolicyOptionProcedure policyOptionProcedure) {

		isAccompanying = false;
		isReturnDate = false;

		this.context = context;
		this.instance = policyOptionProcedure;
		this.procedures = procedures;

		// proceduresList is empty when there are no procedures, so the methods that use it can
		// rely on it being set.
		if (procedures.getProcedures() != null) {
			this.proceduresList = procedures.getProcedures();
		} else {
			this.proceduresList = new ArrayList<Procedures>();
		}

		imageLoader = new ImageLoader(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The group's Procedures object is returned whatever the child index, since its single
		// child shows all of that procedure's services.
		return proceduresList.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// With one child per group the child ID is always 0.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// A fresh layout is inflated on every call and convertView is ignored, so service rows
		// added for one group never pile up in another group's container.
		ph1 = new placeDetailHolder();
		convertView = ((LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.row_policyoptionsprocede_child, null);

		ph1.lLayProcedureServices = (LinearLayout) convertView
				.findViewById(R.id.lLayProcedureServices);

		Procedures info = proceduresList.get(groupPosition);

		if (info.getService() != null) {

			ArrayList<ServiceData> arrayList = info.getService();

			// get Services here
			for (int i = 0; i < arrayList.size(); i++) {

				LinearLayout lLayGrp = new LinearLayout(instance);
				// The row, its image and its text all get the service's index as ID; for the third
				// service all three get ID 2.
				lLayGrp.setId(i);
				lLayGrp.setOrientation(LinearLayout.HORIZONTAL);
				lLayGrp.setGravity(Gravity.CENTER);
				lLayGrp.setGravity(Gravity.LEFT);
				ViewGroup.LayoutParams LLParam = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				lLayGrp.setLayoutParams(LLParam);
				// These padding values are in pixels, as setPadding takes them.
				lLayGrp.setPadding(10, 1, 5, 1);

				// ImagePart
				ImageView img = new ImageView(instance);
				img.setId(i);
				img.setPadding(5, 10, 5, 10);
				ViewGroup.LayoutParams LLPimg = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				img.setLayoutParams(LLPimg);

				// When a service has no logo, an empty ImageView is still added in front of the
				// name.
				if (arrayList.get(i).getService_logo() != null) {
					ProgressBar pr = new ProgressBar(instance);
					imageLoader.intializeProgressBar(pr);
					imageLoader.DisplayImage(arrayList.get(i).getService_logo(),
							img);
				}

				// TextPart
				TextView text = new TextView(instance);

				text.setId(i);
				text.setText(arrayList.get(i).getService_name());
				text.setPadding(5, 10, 5, 10);
				text.setGravity(Gravity.CENTER);
				ViewGroup.LayoutParams LLP = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				text.setLayoutParams(LLP);
				text.setTextColor(instance.getResources().getColor(R.color.black));

				lLayGrp.addView(img);
				lLayGrp.addView(text);
				ph1.lLayProcedureServices.addView(lLayGrp);
			}
			// A procedure with no service list gives an empty child row instead of no row.
			return convertView;
		} else {
			return convertView;
		}

	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has exactly one child.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// A fixed string is returned instead of the procedure; getGroupView reads proceduresList
		// directly.
		return "dana";
	}

	@Override
	public int getGroupCount() {
		// Groups match procedures one to one; a missing procedure list gives zero groups.
		return proceduresList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Like the child view, the group row is inflated fresh on each call rather than reusing
		// convertView.
		convertView = ((LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.row_policyoptions, null);

		holder = new RegardingTypeHolder();

		holder.tVPolicyOptionsName = (TextView) convertView
				.findViewById(R.id.tVPolicyOptionsName);
		holder.imgVPolicyOptionsIcon = (ImageView) convertView
				.findViewById(R.id.imgVPolicyOptionsIcon);

		final Procedures info = proceduresList.get(groupPosition);

		// A null name leaves whatever text the layout sets.
		if (info.getProcedurename() != null) {
			holder.tVPolicyOptionsName.setText(info.getProcedurename());
		}

		if (info.getProcedurelogo() != null) {
			ProgressBar pr = new ProgressBar(context);
			imageLoader.intializeProgressBar(pr);
			imageLoader.DisplayImage(info.getProcedurelogo(),
					holder.imgVPolicyOptionsIcon);
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// IDs come straight from group and child positions.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Both holders are overwritten on each group or child build, so they hold only the last row
	 * made.
	 */
	public RegardingTypeHolder holder;
	public placeDetailHolder ph1;

	@Override
	public void onClick(View v) {

	}

	public class RegardingTypeHolder {

		ImageView imgVPolicyOptionsIcon;
		TextView tVPolicyOptionsName;
		int position;
	}

	public class placeDetailHolder {

		private LinearLayout lLayProcedureServices;
		int pos;

	}

}
