/*
 * Binds embassy rows for both a list and a spinner drop-down, showing the name, logo, a background
 * color and a preference icon. Rows come from the data list held here, which updateAdapter
 * replaces together with the check mode; counting and lookup ignore the inherited ArrayAdapter
 * storage. A tap on the preference icon is routed by which constructor built the adapter. With a
 * MyPreferencesFrag, it sets that fragment's fields and calls its serviceCaller. Otherwise it
 * writes the static fields of EmbassyFinderFrag and calls serviceCallerEmb. Each path sets the
 * fields first and then invokes the caller.
 */
package com.alrolia.adapter;

import android.content.Context;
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
import com.alrolia.embassy.EmbassyFinderFrag;
import com.alrolia.helper.ImageLoader;
import com.alrolia.mainmenu.MyPreferencesFrag;
import com.alrolia.model.EmbFinderListBean;

import java.util.ArrayList;

public class EmbassyListAdapter extends ArrayAdapter<EmbFinderListBean> {
	

	Context context;
	ArrayList<EmbFinderListBean> data = new ArrayList<EmbFinderListBean>();
	/**
	 * Each adapter keeps its own inflater.
	 */
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader;
	private MyPreferencesFrag myPreferencesFrag;
	
	/**
	 * check is also passed to the superclass as the resource argument. In getCustomView, 0 shows
	 * the add icon for non-default embassies, and any other value hides the icon.
	 */
	int check=0;

	public EmbassyListAdapter(Context context, int check, ArrayList<EmbFinderListBean> data) {
		super(context, check);
		this.context=context;
		this.check=check;
		this.data=data;
		imageLoader=new ImageLoader(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	
	public EmbassyListAdapter(Context context, int check, ArrayList<EmbFinderListBean> data,MyPreferencesFrag myPreferencesFrag) {
		super(context, check);
		this.context=context;
		this.check=check;
		this.myPreferencesFrag =myPreferencesFrag;
		this.data=data;
		imageLoader=new ImageLoader(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Replaces the backing list and mode without calling notifyDataSetChanged; the caller must
	 * trigger a refresh for rows to change.
	 */
	public void updateAdapter(ArrayList<EmbFinderListBean> data,int check){
		this.data=data;
		this.check=check;
	}

	/**
	 * Counts the list held here rather than the superclass items, so data must not be null.
	 */
	public int getCount() {
		return data.size();
	}

	public EmbFinderListBean getItem(int position) {
		return data.get(position);
	}

	/**
	 * Caches the row's views so findViewById runs once per inflated row; position is refreshed on
	 * every bind.
	 */
	static class RegardingTypeHolder {
		TextView tVEmbName;
		LinearLayout rlayRowVisaService;
		ImageView imageVEmbPref;
		ImageView ivEmbassyLogo;
		LinearLayout lLayimageVEmbPref;
		public ImageView imageViewisEmbassyEnable;
		public ImageView imageViewisNew;
		public ImageView imageViewisRecordUpdated;
		int position;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent){
		return getCustomView(position, convertView, parent);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	
	public View getCustomView(final int position, View v, ViewGroup parent) {
		View row = v;
		final RegardingTypeHolder holder;
		if (row == null) {
			row = inflater.inflate(R.layout.row_embfinderpref, parent, false);
			// initialise holder
			holder = new RegardingTypeHolder();
			holder.tVEmbName = (TextView) row.findViewById(R.id.tVEmbName);
			holder.rlayRowVisaService = (LinearLayout) row.findViewById(R.id.rlayRowVisaService);
			holder.imageVEmbPref = (ImageView) row.findViewById(R.id.imageVEmbPref);
			holder.ivEmbassyLogo = (ImageView) row.findViewById(R.id.ivEmbassyLogo);
			holder.lLayimageVEmbPref = (LinearLayout) row.findViewById(R.id.lLayimageVEmbPref);
			holder.imageViewisEmbassyEnable=(ImageView) row.findViewById(R.id.imageViewisEmbassyEnable);
			holder.imageViewisNew=(ImageView) row.findViewById(R.id.imageViewisNew);
			holder.imageViewisRecordUpdated=(ImageView) row.findViewById(R.id.imageViewisRecordUpdated);

			row.setTag(holder);
		} else {
			holder = (RegardingTypeHolder) row.getTag();
		}
		
		// Storing the position on the holder, not only in the listener, lets a recycled row's tap
		// resolve to the item it shows now.
		holder.position = position;
		
		final EmbFinderListBean embassyList = data.get(position);
		if(embassyList.getEmbName()!=null)
		{
			holder.tVEmbName.setText(embassyList.getEmbName());
		}
		else
		{
			// Clears the name when null so a recycled row does not keep the previous embassy's
			// name.
			holder.tVEmbName.setText("");
		}
		// isDefault "0" shows the remove icon at weight 1.0 beside a name at 8.5. Any other
		// non-null value shows the add icon with the same weights when check is 0. Otherwise it
		// hides the icon, collapses its container to weight 0.0 and widens the name to 9.5. A null
		// isDefault leaves layout and icon as the recycled row had them.
		if(embassyList.getIsDefault() != null){
			if( embassyList.getIsDefault().equalsIgnoreCase("0")){
				holder.lLayimageVEmbPref.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,1.0f));
				holder.tVEmbName.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,8.5f));
				holder.imageVEmbPref.setImageDrawable(context.getResources().getDrawable(R.drawable.removepref));
				holder.imageVEmbPref.setVisibility(View.VISIBLE);
			}
			else{
				if(check == 0){
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,1.0f);
					holder.lLayimageVEmbPref.setLayoutParams(param);

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,8.5f);
					holder.tVEmbName.setLayoutParams(params);

					holder.imageVEmbPref.setImageDrawable(context.getResources().getDrawable(R.drawable.addpref));
					holder.imageVEmbPref.setVisibility(View.VISIBLE);
				}
				else{
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,0.0f);
					holder.lLayimageVEmbPref.setLayoutParams(param);

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,9.5f);
					holder.tVEmbName.setLayoutParams(params);
					holder.imageVEmbPref.setVisibility(View.GONE);
				}

			}
		}
        if(embassyList.getEmbLogo()!=null)
        {
        	// A fresh ProgressBar is created and handed to the loader each time a logo is shown.
        	ProgressBar pb=new ProgressBar(context);
        	imageLoader.intializeProgressBar(pb);
            imageLoader.DisplayImage(embassyList.getEmbLogo(),
                    holder.ivEmbassyLogo);
        }
        else
        {
        	// Clearing the drawable stops a recycled row from showing another embassy's logo.
        	holder.ivEmbassyLogo.setImageDrawable(null);
        }
        
        if(embassyList.getColor()!=null)
        {
        	// The color string must be in a form Color.parseColor accepts, such as #RRGGBB;
        	// otherwise it throws IllegalArgumentException during the bind.
        	holder.rlayRowVisaService.setBackgroundColor(Color.parseColor(embassyList.getColor()));;
        }
        else
        {
        	holder.rlayRowVisaService.setBackgroundColor(Color.TRANSPARENT);
        }
        
        // The holder is stored as the icon's tag so the click reads the position current at tap
        // time.
        holder.imageVEmbPref.setTag(holder);
        holder.imageVEmbPref.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				RegardingTypeHolder tappedHolder = (RegardingTypeHolder) v.getTag();
				// instanceof is false when myPreferencesFrag is null, as with the three-argument
				// constructor, so those taps go to EmbassyFinderFrag.
				if(myPreferencesFrag instanceof MyPreferencesFrag){
					myPreferencesFrag.call =  5;
					myPreferencesFrag.selectedEmb=data.get(tappedHolder.position);

					// This path always sends isPref "0", whatever the tapped item's current
					// default flag.
					myPreferencesFrag.isPref =  "0";
					myPreferencesFrag.embPosition = tappedHolder.position;

					try {
						myPreferencesFrag.serviceCaller();
					} catch (Exception e) {
						e.printStackTrace();
					}


				}

				else{

					EmbFinderListBean bean=data.get(tappedHolder.position);
					EmbassyFinderFrag.embID=bean.getEmbId();
					// toggle the default flag of the tapped embassy
					if(bean.getIsDefault() != null){
						if( bean.getIsDefault().equalsIgnoreCase("0")){
							EmbassyFinderFrag.isDefault =  "1";
						}
						else if(bean.getIsDefault().equalsIgnoreCase("1")){
							EmbassyFinderFrag.isDefault =  "0";
						}
					}
					// Exceptions from the call are printed and the tap ends.
					try{
						// These are static fields, so the values are shared by every instance and
						// stay set after the call returns.
						EmbassyFinderFrag.call=5;
						EmbassyFinderFrag.embPosition = tappedHolder.position;

						EmbassyFinderFrag.serviceCallerEmb();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		});

		return row;
	}
	
}
