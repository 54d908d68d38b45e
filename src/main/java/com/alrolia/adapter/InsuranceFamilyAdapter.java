/*
 * Shows travel-insurance family members as rows and toggles a member's selection when its
 * checkmark is tapped, up to a maximum member count. getView recycles rows through ViewHolder and
 * refills every field from the list. The click handler counts selected members in the static
 * FamilyInsurance.familyInsuranceData and flips the tapped member there. It then points the
 * adapter at that shared family list and redraws, so selection state lives in the shared object
 * rather than in the adapter.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.model.RegNalFamily;
import com.alrolia.travelinsurance.FamilyInsurance;

import java.util.ArrayList;

public class InsuranceFamilyAdapter extends ArrayAdapter<RegNalFamily>{
	private LayoutInflater inflater=null;
	ArrayList<RegNalFamily> data =new ArrayList<RegNalFamily>();
	/**
	 * Running total of checked members used by the click handler; only updateAdapter sets it back
	 * to 0.
	 */
	int count=0;
	/**
	 * The constructor's layout id, reused as a flag: 0 highlights the first row yellow.
	 */
	int check=0;
	Context context;
	private ImageLoader imageLoader; 
	
	public InsuranceFamilyAdapter(Context context, int layout,ArrayList<RegNalFamily> regNalFamily) {
		super(context, layout);
		this.context=context;
		data=regNalFamily;
		check=layout;
		imageLoader=new ImageLoader(context);
		inflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Resets count so the next tap counts selections from zero; the caller still has to call
	 * notifyDataSetChanged.
	 */
	private void updateAdapter(ArrayList<RegNalFamily> input) {
		data=input;
		count=0;
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 View vi = convertView;
	        ViewHolder holder;
	        // Recycled rows keep their holder in the tag, so every field below is set again,
	        // including clearing the DOB and images, or the previous member's data would remain.
	        if (convertView == null) {
	            vi = inflater.inflate(R.layout.row_insurancefamily, null);
	            holder = new ViewHolder();
	            
	            holder.iVInsurancefamilyImg=(ImageView) vi.findViewById(R.id.iVInsurancefamilyImg);
	            holder.tVInsurancefamilyName=(TextView) vi.findViewById(R.id.tVInsurancefamilyName);
	            holder.tVInsurancefamilyDOB=(TextView) vi.findViewById(R.id.tVInsurancefamilyDOB);
	            holder.iVInsurancefamilySelection=(ImageView) vi.findViewById(R.id.iVInsurancefamilySelection);
	            holder.iVInsurancefamilyCountry=(ImageView) vi.findViewById(R.id.iVInsurancefamilyCountry);
	            holder.llayRowInsurancefamilys=(LinearLayout) vi.findViewById(R.id.llayRowInsurancefamilys);
	            
	            vi.setTag(holder);
	        } else {
	            holder = (ViewHolder) vi.getTag();
	        }
	        RegNalFamily family = data.get(position);
	        holder.position = position;
	        // Joins first and last name with a space; a first name alone leaves a trailing space,
	        // and two nulls give an empty name.
	        String name="";
	        if(family.getCust_FirstName()!=null)
	        	name+=family.getCust_FirstName()+" ";
	        if(family.getCust_LastName()!=null)
	        	name+=family.getCust_LastName();
	        holder.tVInsurancefamilyName.setText(name);
	        if(family.getCust_DOB()!=null)
	        	holder.tVInsurancefamilyDOB.setText(family.getCust_DOB());
	        else
	        	holder.tVInsurancefamilyDOB.setText("");
	        Drawable image;
	        if(family.getIsChecked())
	        {
	        image=FunctionHelper.getImage("green_checkmark", (Activity) context);
	        if(image!=null)
	        	holder.iVInsurancefamilySelection.setImageDrawable(image);
	        }else
	        {
	        image=FunctionHelper.getImage("gray_checkmark", (Activity) context);
	        if(image!=null)
	        	holder.iVInsurancefamilySelection.setImageDrawable(image);
	        }
	        
	       
	        // Row 0 turns yellow only when check is 0; every other row is set to white.
	        if(position==0)
	        {
	        	if(check==0)
	        	{
	        		holder.llayRowInsurancefamilys.setBackgroundColor(context.getResources().getColor(R.color.yellow));	
	        	}
	        }else
	        {
	        	holder.llayRowInsurancefamilys.setBackgroundColor(context.getResources().getColor(R.color.white));	
	        }
	        if(family.getImage()!=null)
	        {
	        	ProgressBar progressbar=new ProgressBar(context);
	        	imageLoader.intializeProgressBar(progressbar);
	        	imageLoader.DisplayImage(family.getImage(), holder.iVInsurancefamilyImg);
	        }
	        else
	        	holder.iVInsurancefamilyImg.setImageDrawable(null);
	        if(family.getCountry()!=null)
	        {
		        // The country string itself is the drawable name to look up; if it has no match,
		        // the flag is cleared.
		        image=FunctionHelper.getImage(family.getCountry(), (Activity) context);
		        if(image!=null)
		        	holder.iVInsurancefamilyCountry.setImageDrawable(image);
		        else
		        {
		        	holder.iVInsurancefamilyCountry.setImageDrawable(null);
		        }
	        	
	        }
	        else
	        	holder.iVInsurancefamilyCountry.setImageDrawable(null);
	        
	        holder.iVInsurancefamilySelection.setTag(holder);
	        holder.iVInsurancefamilySelection.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ViewHolder holders = (ViewHolder) v.getTag();
				// count the members already selected
				for(int i=0;i<FamilyInsurance.familyInsuranceData.getFamily().size();i++)
				{
					if(FamilyInsurance.familyInsuranceData.getFamily().get(i).getIsChecked())
					{
						count++;
					}
				}
					// Unchecking is always allowed. Checking needs the max, parsed as an int and
					// throwing on non-numeric text, to exceed count: with max "3" and two checked
					// a third can be added, but a fourth shows the toast.
					if(data.get(holders.position).getIsChecked())
					{
						FamilyInsurance.familyInsuranceData.getFamily().get(holders.position).setIsChecked(false);
						// After a toggle the adapter reads the shared family list itself, and the
						// same call resets count for the next tap.
						updateAdapter(FamilyInsurance.familyInsuranceData.getFamily());
						notifyDataSetChanged();
					}else{
						if(Integer.parseInt(FamilyInsurance.familyInsuranceData.getMaxFamilyMember())>count)
						{
							FamilyInsurance.familyInsuranceData.getFamily().get(holders.position).setIsChecked(true);
							updateAdapter(FamilyInsurance.familyInsuranceData.getFamily());
							notifyDataSetChanged();
						}else{
							FunctionHelper.showToast("Can not select more than "+FamilyInsurance.familyInsuranceData.getMaxFamilyMember(), context);
						}
					}
				}
			});
	        return vi;
	}
	/**
	 * Holds a row's views and position; the checkmark's tag carries it so the listener knows which
	 * member was tapped.
	 */
	class ViewHolder{
        private ImageView iVInsurancefamilyImg;
        private TextView tVInsurancefamilyName;
        private TextView tVInsurancefamilyDOB;
        private ImageView iVInsurancefamilySelection;
        private ImageView iVInsurancefamilyCountry;
        private int position;
        private LinearLayout llayRowInsurancefamilys;
    }
}
