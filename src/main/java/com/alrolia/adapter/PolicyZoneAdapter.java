/*
 * Shows PolicyMatrixZone rows with name, short title, total policies, logo and a preference icon,
 * in both the list and the drop-down. The int passed to the constructor is kept as a mode, check,
 * not used as a resource. Mode 10 hides the preference icon and the logo. Mode 0 shows the addpref
 * icon for preferred zones, and other modes show delete. Tapping the preference area either calls
 * MyPreferencesFrag's service or writes the chosen zone and flags into PolicyMatrix statics and
 * calls PolicyMatrix.CallServiceCaller. updateAdapter swaps both the list and the mode.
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
import com.alrolia.mainmenu.MyPreferencesFrag;
import com.alrolia.model.PolicyMatrixZone;
import com.alrolia.travelinsurance.PolicyMatrix;

import java.util.ArrayList;

public class PolicyZoneAdapter extends ArrayAdapter<PolicyMatrixZone> {
    Context context;
    private LayoutInflater inflater = null;
    ArrayList<PolicyMatrixZone> data = new ArrayList<PolicyMatrixZone>();
    int check=0;
    MyPreferencesFrag myPreferencesFrag;
    ImageLoader imageLoader;


    public PolicyZoneAdapter(Context context,
            int textViewResourceId, ArrayList<PolicyMatrixZone> data) {
        // The list is not passed to super; getCount and getItem are overridden to read data
        // instead.
        super(context, textViewResourceId);
        this.context = context;
        // The same int that goes to super also becomes the display mode, with 10 and 0 having
        // special meaning below.
        check = textViewResourceId;
	this.data = data;
        this.imageLoader =  new ImageLoader(context);

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }

    public int getCount() {
        return data.size();
    }

    

    public PolicyMatrixZone getItem(int position) {
        return data.get(position);
    }

   

    

    

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        RegardingTypeHolder holder;

            if (row == null) {
            row = inflater.inflate(
                    R.layout.policy_row_zones, parent, false);
            holder = new RegardingTypeHolder();
            holder.imageVZonesPrefLinearLayout = (LinearLayout) row
                    .findViewById(R.id.imageVZonesPrefLinearLayout);
            

            holder.imageVZonesPref = (ImageView) row
                    .findViewById(R.id.imageVZonesPref);

         
            holder.imageVZoneLogo = (ImageView) row
                    .findViewById(R.id.imageVZoneLogo);
            
            holder.tVZoneShortName = (TextView) row
                    .findViewById(R.id.tVZoneShortName);
            
             holder.tVZoneName = (TextView) row
                    .findViewById(R.id.tVZoneName);
            
             holder.tVZoneTotalPolicies = (TextView) row
                    .findViewById(R.id.tVZoneTotalPolicies);
             
          
            
            row.setTag(holder);
        } else {
            holder = (RegardingTypeHolder) row.getTag();
        }
        
        // Visibility is set on every bind in both branches, so a recycled row always matches the
        // current mode.
        if(check==10){
        holder.imageVZonesPref.setVisibility(View.GONE);
        holder.imageVZoneLogo.setVisibility(View.GONE);
        }else{
        	 holder.imageVZonesPref.setVisibility(View.VISIBLE);
             holder.imageVZoneLogo.setVisibility(View.VISIBLE);
        }
        PolicyMatrixZone info = data.get(position);
        
        // The short title and policy count are set only when the name is non-null; otherwise a
        // recycled row keeps its old values.
        if (info.getZoneName() != null) {
            holder.tVZoneName.setText(info.getZoneName());
            holder.tVZoneShortName.setText(info.getShortTitle());
           holder.tVZoneTotalPolicies.setText("Total Policies :"+info.getTotalPolicies());
        }

      
        
        holder.position = position;

        // isPref "0" shows removepref; any other non-null value shows addpref in mode 0 and delete
        // in other modes, so isPref "1" in mode 0 shows addpref. A null isPref leaves the recycled
        // icon as it was.
        if (info.getIsPref() != null) {
            if (info.getIsPref().equalsIgnoreCase("0")) {
                holder.imageVZonesPref.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.removepref));
            } else {
            	 if(check==0){
                 	 holder.imageVZonesPref.setImageDrawable(context.getResources()
                             .getDrawable(R.drawable.addpref));
                 }else{
                	 holder.imageVZonesPref.setImageDrawable(context.getResources()
                             .getDrawable(R.drawable.delete));
                 }
               
            }
        }

        // The logo is loaded only for a non-empty value; otherwise the row's image is cleared.
        if (info.getZoneLogo()!= null
                && info.getZoneLogo().length() > 0) {
            ProgressBar progressbar = new ProgressBar(context);
           
            imageLoader.intializeProgressBar(progressbar);
            imageLoader.DisplayImage(
                    info.getZoneLogo(),
                    holder.imageVZoneLogo);
        } else {
            holder.imageVZoneLogo.setImageDrawable(null);
        }

        // A new listener is attached on every bind, and it reads the position from the tagged
        // holder, so a click always acts on the item last bound to that row.
        holder.imageVZonesPrefLinearLayout.setTag(holder);
        holder.imageVZonesPrefLinearLayout
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        RegardingTypeHolder holder = (RegardingTypeHolder) v
                                .getTag();

                        // instanceof is false when the field is null, and then the PolicyMatrix
                        // branch runs instead.
                        if (myPreferencesFrag instanceof MyPreferencesFrag) {
                            myPreferencesFrag.preferenceValue = data
                                    .get(holder.position).getId();
                            // Fixed category, variable id and call number are set before
                            // serviceCaller runs, together with the zone id as the preference
                            // value.
                            MyPreferencesFrag.category = "6";
                            myPreferencesFrag.variableId = "20";
                            // Any exception from the service call is only printed; the click then
                            // has no further effect.
                            try {
                                myPreferencesFrag.call = 4;
                                myPreferencesFrag.serviceCaller();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else{
                            PolicyMatrixZone info=data.get(holder.position);
                            PolicyMatrix.selectedZone=info;
                            // isPref "0" sends "1" and "1" sends "0"; any other value leaves
                            // PolicyMatrix.isPref as it was before the click.
                            if(info.getIsPref()!=null){
				if (info.getIsPref().equalsIgnoreCase("0")) {
                                    PolicyMatrix.isPref="1";
				}else if (info.getIsPref().equalsIgnoreCase("1")) {
                                    PolicyMatrix.isPref="0";
                                }
                            }
                            // call and position are assigned before CallServiceCaller is invoked,
                            // so both statics are in place when it runs.
                            try {
                                PolicyMatrix.call = 2;
                                PolicyMatrix.position=holder.position;
                                PolicyMatrix.CallServiceCaller();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                });

        return row;
    }

    static class RegardingTypeHolder {

        ImageView imageVZoneLogo, imageVZonesPref;
        public TextView tVZoneShortName, tVZoneTotalPolicies;
        public LinearLayout imageVZonesPrefLinearLayout;
        TextView tVZoneName;
        int position;

    }
    
   /**
    * Swaps both the list and the mode; rows change only after the caller notifies the adapter.
    */
   public void updateAdapter(ArrayList<PolicyMatrixZone> data,int check) {
                  this.data = data;
                  this.check=check;
             
           }
   
}
