/*
 * Backs a single list with one of two sources. When mType equals "Passport", ignoring case, rows
 * come from the passport types and show their description; otherwise they come from the embassies
 * and show the short name. getCount, getItem and getView each repeat that comparison, so mType
 * must be non-null. Rows reuse the main-menu layout with its image hidden.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrolia.R;
import com.talvaren.talvarenIDscanner.DetailsPassportBeanRoot;

import java.util.ArrayList;

public class EmbassiesAdapter extends BaseAdapter{

	private LayoutInflater inflator ;

	private ArrayList<DetailsPassportBeanRoot.Embassies> embassies;
	private ArrayList<DetailsPassportBeanRoot.PassportTypes> mPassportTypes;
	private Context context;
	private String mType;
	
	// Holds the views of one row.
	class ViewHolder {

		ImageView mImageView;
		 TextView mTextView;
	}

	public EmbassiesAdapter(Context context, ArrayList<DetailsPassportBeanRoot.Embassies> embassies, ArrayList<DetailsPassportBeanRoot.PassportTypes> mPassportTypes, String mType) {
		
		this.context		= context;
		this.embassies		= embassies;
		this.mPassportTypes	= mPassportTypes;
		this.mType	 		= mType;
		
		this.inflator		= LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		
		// Zero is kept when the chosen list is null, so the list shows no rows.
		int count = 0;
		
		if(mType.equalsIgnoreCase("Passport")){
			
			if(mPassportTypes != null)
				count =	mPassportTypes.size();
		}else{
			if(embassies != null)
				count =	embassies.size();
		}
	
		return count;
	}

	@Override
	public Object getItem(int position) {
		
		// The placeholder object is always replaced, since both branches assign item.
		Object item = new Object();
		
		if(mType.equalsIgnoreCase("Passport")){
			
			item = mPassportTypes.get(position);
		}else
			item = embassies.get(position);
	
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view 			= convertView;

		// Any exception during binding is printed, and the view, possibly still null, is returned.
		try{
			
			ViewHolder holder 	= null;

			// No recycled row, so inflate a new one.
			if (view == null) {

				holder = new ViewHolder();
				
				view = inflator.inflate(R.layout.row_mainmenu, parent,false);

				holder.mTextView 	= (TextView) view.findViewById(R.id.tVMainMenu);
				holder.mImageView	= (ImageView) view.findViewById(R.id.iVMainMenuImg);

			} else {

				holder = (ViewHolder) view.getTag();
			}
			
			// The image is hidden on every bind, so only the text is shown.
			holder.mImageView.setVisibility(View.GONE);
			
			if(mType.equalsIgnoreCase("Passport"))
				holder.mTextView.setText(((DetailsPassportBeanRoot.PassportTypes)getItem(position)).getDescription());
			else
				holder.mTextView.setText(((DetailsPassportBeanRoot.Embassies)getItem(position)).getShortName());

			// The tag is set for new and recycled rows alike, so a recycled row can always find
			// its holder on the next bind.
			view.setTag(holder);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return view;
	}

}
