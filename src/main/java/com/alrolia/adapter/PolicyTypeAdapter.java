/*
 * Backs a list or spinner of PolicyMatrixZone items that shows only each zone's name. getView and
 * getDropDownView both delegate to getCustomView, so the closed spinner and its drop-down use the
 * same row layout. Rows are recycled through a holder kept in the row's tag, and the row's
 * preference area and logo are hidden on every bind.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.mainmenu.MyPreferencesFrag;
import com.alrolia.model.PolicyMatrixZone;

import java.util.ArrayList;

public class PolicyTypeAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater = null;
    ArrayList<PolicyMatrixZone> data = new ArrayList<PolicyMatrixZone>();
    MyPreferencesFrag myPreferencesFrag;

    public PolicyTypeAdapter(Context context,  ArrayList<PolicyMatrixZone> data) {
        
        this.context = context;
        this.data = data;
        // The inflater is fetched once here and reused for every row.
        inflater = LayoutInflater.from(context);

        // Cache the LayoutInflate to avoid asking for a new one each time.
    }

    public int getCount() {
        return data.size();
    }

    

    public PolicyMatrixZone getItem(int position) {
        return data.get(position);
    }

    /**
     * Every item reports id 0, so ids cannot tell rows apart.
     */
    public long getItemId(int position) {
        return 0L;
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

            // A holder is created only for a newly inflated row; a recycled row returns its holder
            // from the tag.
            if (row == null) {
            row = inflater.inflate(
                    R.layout.row_zones, parent, false);
            holder = new RegardingTypeHolder();

            holder.imageVZonesPrefLinearLayout = (LinearLayout) row
                    .findViewById(R.id.imageVZonesPrefLinearLayout);

         

            holder.tVZoneName = (TextView) row
                    .findViewById(R.id.tVZoneName);

            holder.imageVZoneLogo = (ImageView) row
                    .findViewById(R.id.imageVZoneLogo);

            row.setTag(holder);
        } else {
            holder = (RegardingTypeHolder) row.getTag();
        }
        
        // Both views are hidden on every bind rather than only at inflation, so a row reused from
        // any source still shows only the name.
        holder.imageVZonesPrefLinearLayout.setVisibility(View.GONE);
        holder.imageVZoneLogo.setVisibility(View.GONE);
        
        PolicyMatrixZone info = data.get(position);

        // A null zone name leaves the previous text in place on a recycled row.
        if (info.getZoneName() != null) {
            holder.tVZoneName.setText(info.getZoneName());
            
           
        }

    
        holder.position = position;

       return row;
    }

    static class RegardingTypeHolder {
        public ImageView imageVZoneLogo;
        public LinearLayout imageVZonesPrefLinearLayout;
        public TextView tVZoneName;
        public int position;

    }
    
   
   
}
