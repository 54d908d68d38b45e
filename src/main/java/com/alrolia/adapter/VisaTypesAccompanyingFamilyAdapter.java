/*
 * Builds an expandable list with one group per person, taken from a list of VisaTypesResponce, and
 * one child row per visa type showing its maximum stay, average processing time and fee. Tapping a
 * row's fee area opens VisaTypeFamilyDialog, whose callback stores the chosen fee in the static
 * feeInService along with that row's group and child, then refreshes so only that row shows it.
 * Tapping the visa type area writes the choice into the static collections of VisaAccompanying and
 * into GlobalData, marks the matching child as selected, and rebinds the adapter to
 * VisaAccompanying.visaTypesRes. Group rows show the name, profile image and passport drawable,
 * plus a green or red indicator depending on whether a visa type id is selected.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.dialog.VisaTypeFamilyDialog;
import com.alrolia.embassy.visasection.EmbVisaMainView;
import com.alrolia.embassy.visasection.VisaAccompanying;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.model.FeeInService;
import com.alrolia.model.OffsetFee;
import com.alrolia.model.VisaTypesResponce;
import com.alrolia.model.VisaTypesVisa;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

public class VisaTypesAccompanyingFamilyAdapter extends BaseExpandableListAdapter implements OnClickListener {

	private ArrayList<VisaTypesResponce> visaTypeGroup;
	/**
	 * Static, so the values are shared by every instance; the constructor resets both flags to
	 * false.
	 */
	public static Boolean isAccompanying = false, isReturnDate = false;
	public static String departureDate = "", returnDate = "";
	public RegardingTypeHolder holder;
	/**
	 * Child index of the row whose fee was last chosen in the dialog; -1 matches no row, so every
	 * row shows its default fee until a choice.
	 */
	protected Integer feeChildPosition = -1;
	/** Group of the row in feeChildPosition; -1 matches no group. */
	private int feeGroupPosition = -1;
	public placeDetailHolder ph1;

	private ImageLoader imageLoader;
	private EmbVisaMainView instance;

	/**
	 * Static, so the chosen fee outlives this adapter, but a new adapter starts with
	 * feeChildPosition at -1, so no row shows it until the next choice.
	 */
	public static FeeInService feeInService = null;

	/**
	 * Rows come from listGroup, and instance supplies the inflater, the drawables, the dialog and
	 * the toast.
	 */
	public VisaTypesAccompanyingFamilyAdapter(Context context,
			ArrayList<VisaTypesResponce> listGroup,
			ArrayList<VisaTypesResponce> listChildren, EmbVisaMainView instance,String check) {

		this.instance = instance;
		isAccompanying = false;
		isReturnDate = false;
		this.visaTypeGroup = listGroup;
		imageLoader = new ImageLoader(context);
	}
	

	/**
	 * Only swaps the list reference; the caller must notify the list afterwards, as the select
	 * handler does with notifyDataSetInvalidated.
	 */
	public void updateAdapter(ArrayList<VisaTypesResponce> list) {

		visaTypeGroup = list;
	}

	public VisaTypesVisa getChild(int groupPosition, int childPosition) {

		return visaTypeGroup.get(groupPosition).getVisaVisaTypes()
				.get(childPosition);
	}

	/**
	 * Ids equal positions, which hasStableIds reports as stable.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	
	/*
	 * Get the view of child row in expanded group. Shows the visa type, maximum
	 * stay, average processing time and fees.
	 */
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// A fresh holder is replaced by the tagged one for recycled views, so ph1 always ends up
		// holding the holder of the row bound last.
		ph1 = new placeDetailHolder();

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			convertView = inflater.inflate(R.layout.row_visatype_family_child,
					parent, false);

			ph1.textViewAPT = (TextView) convertView.findViewById(R.id.textViewAPT);

			
			ph1.textViewMaxStay =  (TextView) convertView.findViewById(R.id.textViewMaxStay);
			ph1.textViewVisaType =  (TextView) convertView.findViewById(R.id.textViewVisaType);
			ph1.textViewfeeClass =  (TextView) convertView.findViewById(R.id.textViewfeeClass);
			ph1.textViewNotSupported =  (TextView) convertView.findViewById(R.id.textViewNotSupported);
			
			ph1.imageViewUSD =  (ImageView) convertView.findViewById(R.id.imageViewUSD);
			ph1.imageViewLBP =  (ImageView) convertView.findViewById(R.id.imageViewLBP);
			

			ph1.textViewUSD =  (TextView) convertView.findViewById(R.id.textViewUSD);
			ph1.textViewLBP =  (TextView) convertView.findViewById(R.id.textViewLBP);
			
			ph1.visaTypeFamilyCurrencyLinearlayout =  (LinearLayout) convertView.findViewById(R.id.visaTypeFamilyCurrencyLinearlayout);
			ph1.visaTypeFamilyLinearlayout =  (LinearLayout) convertView.findViewById(R.id.visaTypeFamilyLinearlayout);
			ph1.visaTypeFamilyLinearlayoutRoot =  (LinearLayout) convertView.findViewById(R.id.visaTypeFamilyLinearlayoutRoot);
			

			
			convertView.setTag(ph1);

		}
		else 
		{
			ph1 = (placeDetailHolder) convertView.getTag();

		}

		// Recycled views are rebound to other children, so the click listeners read the current
		// child index from these tags.
		ph1.visaTypeFamilyLinearlayout.setTag(childPosition);
		ph1.visaTypeFamilyCurrencyLinearlayout.setTag(childPosition);

		final VisaTypesVisa typesVisa = getChild(groupPosition, childPosition);

		// Both colours are set explicitly because a recycled view keeps the background of the row
		// it showed before.
		if (typesVisa.getIsSelected()) {
			ph1.visaTypeFamilyLinearlayoutRoot.setBackgroundColor(Color
					.parseColor("#A7CA41"));
		} else {
			ph1.visaTypeFamilyLinearlayoutRoot.setBackgroundColor(Color
					.parseColor("#F6F6DE"));
		}

		if (visaTypeGroup.get(groupPosition).getVisaVisaTypes().size() > 0) {

			
				// Template "0" marks an unsupported type: the second currency's amount and icon
				// are hidden behind the not-supported text, and a tap on the fee area only shows a
				// toast.
				if (typesVisa.getTemplate().equalsIgnoreCase("0")) {
					
					ph1.textViewLBP.setVisibility(View.INVISIBLE);
					ph1.imageViewLBP.setVisibility(View.INVISIBLE);
					ph1.textViewNotSupported.setVisibility(View.VISIBLE);
						
				}
				else
				{
					ph1.textViewLBP.setVisibility(View.VISIBLE);
					ph1.imageViewLBP.setVisibility(View.VISIBLE);
					ph1.textViewNotSupported.setVisibility(View.GONE);
					
				}
				
			
			

			ph1.textViewVisaType.setText(typesVisa.getVisaType());
			// For example, a maximum stay of 30 is shown as "30 Days".
			ph1.textViewMaxStay.setText(typesVisa.getMaxStay()+" Days");
			
			ph1.textViewAPT.setText("");
			try {
				// Any exception, such as a null or empty fee list, is printed and the processing
				// time text stays empty.
				ph1.textViewAPT.setText("Average processing time : " +typesVisa.getFeeInCurrency().get(0).getAPT()) ;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		
			
			
			// The fee picked in the dialog replaces the default fee on the tapped row
			if (feeInService != null && childPosition == feeChildPosition && groupPosition == feeGroupPosition) {

				
				
				// Offset fee 0 fills the USD views and offset fee 1 fills the LBP views, so the
				// chosen fee needs at least two offset fees.
				ph1.textViewfeeClass.setText(feeInService.getFeeClass());
				ph1.textViewUSD.setText(feeInService.getOffsetFee().get(0).getAmount());
				ph1.textViewLBP.setText(feeInService.getOffsetFee().get(1).getAmount());
					
					Drawable drawable = FunctionHelper.getImage(feeInService.getOffsetFee().get(0).getISO(),instance);
					ph1.imageViewUSD.setImageDrawable(drawable);
				drawable = FunctionHelper.getImage(feeInService.getOffsetFee().get(1).getISO(),instance);
				ph1.imageViewLBP.setImageDrawable(drawable);

			} else {
				// The first exception, such as a null fee list or fewer than two offset fees,
				// stops the fill, and the remaining fields stay empty.
				ph1.textViewfeeClass.setText("");
				// Every fee field is cleared first, so a recycled row never shows the previous
				// row's fee when the default fee below is missing.
				ph1.textViewUSD.setText("");
				ph1.textViewLBP.setText("");
				ph1.imageViewUSD.setImageDrawable(null);
				ph1.imageViewLBP.setImageDrawable(null);
				// The default is the first entry of the row's fee list, with its offset fees 0 and
				// 1 in the same USD and LBP slots as above.
				try {
					
					if (typesVisa.getFeeInCurrency()!=null) {
						ph1.textViewfeeClass.setText(typesVisa.getFeeInCurrency().get(0).getFeeClass());
					}
					if (typesVisa.getFeeInCurrency()!=null) {
						ph1.textViewUSD.setText(typesVisa.getFeeInCurrency().get(0).getOffsetFee().get(0).getAmount());
					}
						Drawable	drawable = FunctionHelper.getImage(typesVisa.getFeeInCurrency().get(0).getOffsetFee().get(0).getISO(),instance);
					ph1.imageViewUSD.setImageDrawable(drawable);
						if (typesVisa.getFeeInCurrency()!=null) {
							ph1.textViewLBP.setText(typesVisa.getFeeInCurrency().get(0).getOffsetFee().get(1).getAmount());
						}	
						 drawable = FunctionHelper.getImage(typesVisa.getFeeInCurrency().get(0).getOffsetFee().get(1).getISO(),instance);
					ph1.imageViewLBP.setImageDrawable(drawable);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		
		// The listener is set again on every bind, so it captures this row's typesVisa and
		// groupPosition.
		ph1.visaTypeFamilyCurrencyLinearlayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				
				if (!typesVisa.getTemplate().equals("0")) {
					
					// Remembers the tapped row once a fee is chosen, so that only this row shows
					// the fee chosen in the dialog after the refresh.
					final Integer tappedPosition = (Integer) v.getTag();

					ArrayList<FeeInService> feeList = typesVisa.getFeeInCurrency();

					// For example, tapping group 1, child 2 and picking fee F stores F with
					// feeChildPosition 2 and feeGroupPosition 1; after the refresh, row (1,2)
					// shows F while row (0,2) keeps its default first fee.
					interfaceFee interFaceFee = new interfaceFee() {

						@Override
						public void setValue(FeeInService feeInService, int position) {

							VisaTypesAccompanyingFamilyAdapter.feeInService = feeInService;
							feeChildPosition = tappedPosition;
							feeGroupPosition = groupPosition;

							// Both notifications cause the rows to be rebound, which runs the
							// fee-override check in getChildView again.
							notifyDataSetChanged();
							notifyDataSetInvalidated();

						}

					};

					// The dialog receives this row's full fee list and its visa type, and reports
					// back through interFaceFee.
					VisaTypeFamilyDialog dialog = new VisaTypeFamilyDialog(
							instance, feeList, interFaceFee,
							typesVisa, R.style.DialogSlideAnim);
					dialog.show();

				}
				else
				{
					FunctionHelper.showToast("This visa type is not supported.", instance);
				}
				
				
			}
		});
		
		ph1.visaTypeFamilyLinearlayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The child index is read from the view tag, which getChildView updates on each
				// bind.
				Integer pos = (Integer) v.getTag();

				// Stores the template of the chosen visa type, not its index, in
				// VisaAccompanying.position.
				VisaAccompanying.position = visaTypeGroup.get(groupPosition)
						.getVisaVisaTypes().get(pos).getTemplate();

				VisaTypesResponce typesResponce = visaTypeGroup.get(groupPosition);

				String prevID = typesResponce.getVisaVisaTypes().get(pos).getID();

				// VisaAccompanying.visaTypesRes and selectedMembersData are indexed by the same
				// groupPosition, so both must line up with visaTypeGroup.
				VisaAccompanying.visaTypesRes.get(groupPosition).setSelectedVisaType(
								visaTypeGroup.get(groupPosition).getVisaVisaTypes().get(pos).getVisaType());
				VisaAccompanying.visaTypesRes.get(groupPosition).setSelectedVisaTypeId(
								visaTypeGroup.get(groupPosition).getVisaVisaTypes().get(pos).getID());

				VisaAccompanying.selectedMembersData.get(groupPosition).setVisaType(
								visaTypeGroup.get(groupPosition).getVisaVisaTypes().get(pos).getID());

				// Only the first accompanying entry whose father id matches this group's user gets
				// the visa type id and the flag; the loop stops there.
				for (int k = 0; k < VisaAccompanying.accompanyingDatas.size(); k++) 
				{

					if (VisaAccompanying.accompanyingDatas
							.get(k)
							.getFatherID()
							.equalsIgnoreCase(typesResponce.getUser())) {

						VisaAccompanying.accompanyingDatas.get(k).setVisaTypeId(
								typesResponce
										.getVisaVisaTypes()
										.get(pos)
										.getID());
						VisaAccompanying.accompanyingDatas.get(k).setIsVisaType(true);
										
						break;

					}
				}

				// For pending visas, every matching entry gets the id, while the flag stays as the
				// loop above left it.
				if (GlobalData.isPendingVisas) {

					for (int j = 0; j < VisaAccompanying.accompanyingDatas.size(); j++) {

						if (typesResponce.getUser().equalsIgnoreCase(VisaAccompanying.accompanyingDatas.get(j).getFatherID())) {

							VisaAccompanying.accompanyingDatas
									.get(j)
									.setVisaTypeId(
											visaTypeGroup
													.get(groupPosition)
													.getVisaVisaTypes()
													.get(pos).getID());
						}
					}
				}

				// GlobalData gets the same list reference, not a copy, so later changes show
				// through both.
				GlobalData.accompanyingDatas = VisaAccompanying.accompanyingDatas;


				// Each child whose id equals the chosen one is selected and every other child is
				// cleared, so duplicate ids are all selected, and children with a null id keep
				// their flag.
				for (int j = 0; j < typesResponce.getVisaVisaTypes().size(); j++) {

					if (typesResponce.getVisaVisaTypes().get(j).getID() != null) {

						if (typesResponce
								.getVisaVisaTypes().get(j)
								.getID().equalsIgnoreCase(prevID)) {

							typesResponce
									.getVisaVisaTypes().get(j)
									.setIsSelected(true);

						} else {
							typesResponce
									.getVisaVisaTypes().get(j)
									.setIsSelected(false);
						}
					}

				}

				// Rebinding to visaTypesRes, where the selected id has just been set, lets the
				// group indicator turn green on the next draw.
				updateAdapter(VisaAccompanying.visaTypesRes);

				notifyDataSetInvalidated();
			}

		});

		return convertView;

	}

	/**
	 * Callback the fee dialog uses to hand back the chosen fee.
	 */
	public interface interfaceFee {

		public void setValue(FeeInService feeInService, int pos);

	}

	/**
	 * BitmapFactory.decodeStream returns null when the bytes are not a decodable image.
	 */
	public Bitmap toBitmap(byte[] img) {

		ByteArrayInputStream ios = new ByteArrayInputStream(img);
		return BitmapFactory.decodeStream(ios);

	}

	public int getChildrenCount(int groupPosition) {
		return visaTypeGroup.get(groupPosition).getVisaVisaTypes().size();
	}

	public VisaTypesResponce getGroup(int group) {

		return visaTypeGroup.get(group);
	}

	public int getGroupCount() {
		return visaTypeGroup.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * The views are looked up on every call instead of through a tag; the holder only gathers them
	 * for this one bind.
	 */
	public View getGroupView(int position, boolean isExpanded, View convertView,
			ViewGroup parent) {

		holder = new RegardingTypeHolder();
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.row_visatype, parent, false);

		}

		holder = new RegardingTypeHolder();

		holder.tVVisaTypeName = (TextView) convertView.findViewById(R.id.tVVisaTypeName);
		holder.iVVisaTypeProfile = (ImageView) convertView.findViewById(R.id.iVVisaTypeProfile);
		holder.iVVisaTypeIndicator = (ImageView) convertView.findViewById(R.id.iVVisaTypeIndicator);
		holder.iVVisaTypeCountryFlag = (ImageView) convertView.findViewById(R.id.iVVisaTypeCountryFlag);
		holder.lLayRowVisaType = (LinearLayout) convertView.findViewById(R.id.lLayRowVisaType);

		VisaTypesResponce visaTypeResponse = visaTypeGroup.get(position);
		// A null name leaves the text as it was, including text from a recycled row.
		if (visaTypeResponse.getUserName() != null) {

			holder.tVVisaTypeName.setText(visaTypeResponse.getUserName());
		}

		if (visaTypeResponse.getUserImg() != null) {
			ProgressBar progressBar = new ProgressBar(instance);
			imageLoader.intializeProgressBar(progressBar);

			imageLoader.DisplayImage(visaTypeResponse.getUserImg(),
					holder.iVVisaTypeProfile);
		}

		if (visaTypeResponse.getPassportImg() != null) {
			holder.iVVisaTypeCountryFlag.setImageDrawable(visaTypeResponse
					.getPassportImg());
		}

		holder.position = position;

		// Green means this person has a selected visa type id and red means none; if the drawable
		// is null, the previous image stays.
		if (visaTypeResponse.getSelectedVisaTypeId() != null) {
			Drawable drawable = FunctionHelper.getImage("circle_green",instance);
			if (drawable != null) {
				holder.iVVisaTypeIndicator.setImageDrawable(drawable);
			}
		} else {
			Drawable drawable = FunctionHelper.getImage("circle_red",instance);
			if (drawable != null) {
				holder.iVVisaTypeIndicator.setImageDrawable(drawable);
			}
		}

		// The first group is highlighted in yellow and every other group is white.
		if (position == 0) {
			holder.lLayRowVisaType.setBackgroundColor(instance.getResources().getColor(
					R.color.yellow));
		} else {
			holder.lLayRowVisaType.setBackgroundColor(instance.getResources().getColor(
					R.color.white));
		}

		return convertView;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Does nothing; the clicks are handled by the per-row listeners set in getChildView.
	 */
	public void onClick(View v) {

	}

	public class RegardingTypeHolder {
		private TextView tVVisaTypeName;
		private ImageView iVVisaTypeProfile, iVVisaTypeIndicator, iVVisaTypeCountryFlag;

		private LinearLayout lLayRowVisaType;
		private int position;
	}

	/**
	 * Cached as the child view's tag, so recycled child rows skip the view lookups.
	 */
	public class placeDetailHolder {

		public LinearLayout visaTypeFamilyLinearlayoutRoot,visaTypeFamilyLinearlayout,visaTypeFamilyCurrencyLinearlayout ;
		public ImageView imageViewUSD ,imageViewLBP;
		public TextView textViewMaxStay,textViewAPT,textViewVisaType,textViewfeeClass,textViewUSD,textViewLBP,textViewNotSupported;
		
	}

}
