/*
 * Binds a list of VisaScheduleData rows to list-item views, each showing a destination image, a
 * travel-purpose text and seven colored cells whose backgrounds come from the row's per-type
 * schedule colors. getView inflates or recycles a row, caches its child views in a ViewHolder
 * stored as the row's tag, then rebinds colors, image and text. Two click listeners are reattached
 * on every bind. Tapping the row opens VisaScheduleVisaDetail with that row's ID, three color
 * codes and destination, plus the adapter's iso and color list; tapping the image shows a
 * QuickAction popup with the travel purpose. The context must be an Activity, since both listeners
 * cast it.
 */
package com.alrolia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.android.custom.QuickAction;
import com.alrolia.embassy.visasechduleextended.VisaScheduleVisaDetail;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.model.VisaScheduleColorInfo;
import com.alrolia.model.VisaScheduleData;

import java.util.ArrayList;

public class VisaScheduleEmbAdapter extends ArrayAdapter<VisaScheduleData> {
	
	private ArrayList<VisaScheduleData> data = new ArrayList<VisaScheduleData>();
	private LayoutInflater inflater = null;
	/**
	 * Shared by all rows and reassigned on every getView call, so the listeners use itemPosition
	 * or the image view's tag instead of this field.
	 */
	private ViewHolder holder;
	private Context context;
	/**
	 * One popup object is reused across taps: each tap passes it to FunctionHelper.callcustomPopup
	 * and keeps what that call returns.
	 */
	private QuickAction quickAction;
	private ArrayList<VisaScheduleColorInfo> colorInfo;
	private String iso= "";
	
	/**
	 * The target list is kept by reference, not copied, so changes to it are read on the next
	 * getCount or getView; iso and colorInfo are only forwarded to the detail screen.
	 */
	public VisaScheduleEmbAdapter(String iso,final Context context, int textViewResourceId, ArrayList<VisaScheduleData> target, ArrayList<VisaScheduleColorInfo> colorInfo) {
		super(context, textViewResourceId);
		this.context = context;
		this.data = target;
		this.iso = iso;
		this.colorInfo = colorInfo;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * The superclass was given no items, so the row count comes from this list, and a null target
	 * list would throw here.
	 */
	public int getCount() {
		return data.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		if (convertView == null) {

			// Passing the parent with attachToRoot false applies the row XML's layout params while
			// leaving the ListView to attach the view itself.
			vi = inflater.inflate(R.layout.row_visaschedule, parent, false);

			holder = new ViewHolder();
			holder.linearLayoutVisaSchedule = (LinearLayout) vi.findViewById(R.id.linearLayoutVisaSchedule);
			holder.iVVisaScheduleDestination = (ImageView) vi.findViewById(R.id.iVVisaScheduleDestination);
			holder.iVVisaScheduleDestinationCountryName = (TextView) vi.findViewById(R.id.iVVisaScheduleDestinationCountryName);
			holder.tVVisaTypeO = (TextView) vi.findViewById(R.id.tVVisaTypeO);
			holder.tVVisaTypeD = (TextView) vi.findViewById(R.id.tVVisaTypeD);
			holder.tVVisaTypeS = (TextView) vi.findViewById(R.id.tVVisaTypeS);
			holder.tVVisaTypeDS = (TextView) vi.findViewById(R.id.tVVisaTypeDS);
			holder.tVVisaTypeR = (TextView) vi.findViewById(R.id.tVVisaTypeR);
			holder.tVVisaTypeA = (TextView) vi.findViewById(R.id.tVVisaTypeA);
			holder.tVVisaTypeT = (TextView) vi.findViewById(R.id.tVVisaTypeT);

			// Storing the holder as the tag lets a recycled convertView skip the findViewById
			// lookups on later binds.
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		VisaScheduleData myData = data.get(position);
		
		holder.position = position;
		// the shared holder field is replaced on every bind, so the row keeps its own position
		final int itemPosition = position;

		// Color.parseColor throws IllegalArgumentException on a code it cannot read, such as one
		// without a leading "#". A null color clears the view's background color.
		if(myData.getScheduleColorO() != null){
			// A code such as "#FF0000" fills the O cell red; each cell is set in both branches so
			// a recycled row never keeps the previous row's color.
			holder.tVVisaTypeO.setBackgroundColor(Color.parseColor(myData.getScheduleColorO().getColorCode()));
		}else{
			holder.tVVisaTypeO.setBackgroundColor(Color.TRANSPARENT);
		}
		if(myData.getScheduleColorD() != null){
			holder.tVVisaTypeD.setBackgroundColor(Color.parseColor(myData.getScheduleColorD().getColorCode()));
		}else{
			holder.tVVisaTypeD.setBackgroundColor(Color.TRANSPARENT);
		}
		if(myData.getScheduleColorS() != null){
			holder.tVVisaTypeS.setBackgroundColor(Color.parseColor(myData.getScheduleColorS().getColorCode()));
		}else{
			holder.tVVisaTypeS.setBackgroundColor(Color.TRANSPARENT);
		}
		if(myData.getScheduleColorDS() != null){
			holder.tVVisaTypeDS.setBackgroundColor(Color.parseColor(myData.getScheduleColorDS().getColorCode()));
		}else{
			holder.tVVisaTypeDS.setBackgroundColor(Color.TRANSPARENT);
		}
		if(myData.getScheduleColorR() != null){
			holder.tVVisaTypeR.setBackgroundColor(Color.parseColor(myData.getScheduleColorR().getColorCode()));
		}else{
			holder.tVVisaTypeR.setBackgroundColor(Color.TRANSPARENT);
		}
		if(myData.getScheduleColorA() != null){
			holder.tVVisaTypeA.setBackgroundColor(Color.parseColor(myData.getScheduleColorA().getColorCode()));
		}else{
			holder.tVVisaTypeA.setBackgroundColor(Color.TRANSPARENT);
		}
		if(myData.getScheduleColorT() != null){
			holder.tVVisaTypeT.setBackgroundColor(Color.parseColor(myData.getScheduleColorT().getColorCode()));
		}else{
			holder.tVVisaTypeT.setBackgroundColor(Color.TRANSPARENT);
		}

		// When the image is null, the image view is cleared.
		if(myData.getImg() != null){
			// Each bind with an image builds a new ImageLoader and ProgressBar, and the loader
			// fills the destination image view from the image value.
			ProgressBar progressbar = new ProgressBar(context);

			ImageLoader imageLoader = new ImageLoader(context);

			imageLoader.intializeProgressBar(progressbar);

			imageLoader.DisplayImage(myData.getImg(), holder.iVVisaScheduleDestination);
		}else{
			holder.iVVisaScheduleDestination.setImageDrawable(null);
		}

		if(myData.getTravelPurpose() != null){
			holder.iVVisaScheduleDestinationCountryName.setText(myData.getTravelPurpose());
		}else{
			holder.iVVisaScheduleDestinationCountryName.setText("");
		}
		
		holder.iVVisaScheduleDestination.setTag(holder);
		holder.linearLayoutVisaSchedule.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent mIntent = new Intent(context, VisaScheduleVisaDetail.class);
				// Values are read from data at tap time, so the detail screen gets whatever item
				// sits at this row's bound position then; only the O, D and DS colors are sent,
				// and an absent color goes as a null extra.
				mIntent.putExtra("scheduleTypeId", data.get(itemPosition).getID());
				mIntent.putExtra("colorCodeO", data.get(itemPosition).getScheduleColorO() != null ? data.get(itemPosition).getScheduleColorO().getColorCode() : null);
				mIntent.putExtra("colorCodeD", data.get(itemPosition).getScheduleColorD() != null ? data.get(itemPosition).getScheduleColorD().getColorCode() : null);
				mIntent.putExtra("colorCodeDS", data.get(itemPosition).getScheduleColorDS() != null ? data.get(itemPosition).getScheduleColorDS().getColorCode() : null);
				mIntent.putExtra("destination", data.get(itemPosition).getDestination());
				
				// The passport type extra is fixed to "O" for every row.
				mIntent.putExtra("passportType", "O");
				// An ArrayList goes through the Serializable overload of putExtra, so its elements
				// must be serializable when the intent is delivered.
				mIntent.putExtra("colorInfo",colorInfo); //pass color information...
				mIntent.putExtra("isoDestination", iso); //pass iso
				// The slide animation pair is applied right after the activity starts, which is
				// why context has to be an Activity.
				context.startActivity(mIntent);
				((Activity) context).overridePendingTransition(R.anim.enter_from_right,	R.anim.exit_to_left);
			}
		});

		/** Show the popup menu. **/
		holder.iVVisaScheduleDestination.setTag(holder);
		// The tag set just above carries the holder, whose position is rewritten on each bind, so
		// a tap reads the row's current item.
		holder.iVVisaScheduleDestination.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewHolder tappedHolder = (ViewHolder) v.getTag();
				String info = data.get(tappedHolder.position).getTravelPurpose();
				// A null or empty travel purpose makes the tap do nothing.
				if(info != null && info.length() > 0){
					quickAction = FunctionHelper.callcustomPopup(info,quickAction,(Activity)context);
					quickAction.show(v);
				}
			}
		});

		return vi;
	}

	/** Holder Class for Custom ListView. **/
	static class ViewHolder{
		private ImageView iVVisaScheduleDestination;
		private TextView iVVisaScheduleDestinationCountryName;
		private TextView tVVisaTypeO;
		private TextView tVVisaTypeD;
		private TextView tVVisaTypeS;
		private TextView tVVisaTypeDS;
		private TextView tVVisaTypeR;
		private TextView tVVisaTypeA;
		private TextView tVVisaTypeT;
		private LinearLayout linearLayoutVisaSchedule;
		/**
		 * Row index from the latest bind, read back by the image click listener through the image
		 * view's tag.
		 */
		int position;
	}
}
