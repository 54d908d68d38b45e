/*
 * Shows RatingColor entries as grid cells of row_traveladvitypes_grid, each a colour swatch plus a
 * name, reusing views through a RatingColorHolder kept in the row tag. The holder field is shared
 * adapter state that points at the holder of the row bound most recently.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.model.RatingColor;

import java.util.ArrayList;

public class RatingColorAdapter extends ArrayAdapter<RatingColor> {
    Context context;
    ArrayList<RatingColor> data = new ArrayList<RatingColor>();
    private LayoutInflater inflater = null;

    RatingColorHolder holder;

    static class RatingColorHolder {
        private LinearLayout llayTravelAdviTypeColor;
        private TextView tVTravelAdviTypeName;
        int position;

    }

    public RatingColorAdapter(Context context, int resource, ArrayList<RatingColor> data) {
        super(context, resource);
        this.context = context;
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return data.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            // Because the parent is null, layout params on the row's root element are not resolved
            // against the grid.
            rowView = inflater.inflate(R.layout.row_traveladvitypes_grid, null);
            holder = new RatingColorHolder();
            holder.llayTravelAdviTypeColor = (LinearLayout) rowView.findViewById(R.id.llayTravelAdviTypeColor);
            holder.tVTravelAdviTypeName = (TextView) rowView.findViewById(R.id.tVTravelAdviTypeName);
            
            rowView.setTag(holder);
 
        } else {
            holder = (RatingColorHolder) rowView.getTag();
        }

        RatingColor data_ = data.get(position);
        // Holders move between positions as views are recycled, so the stored position is
        // rewritten on every bind.
        holder.position = position;
        
        // A non-null rating must be a colour string that Color.parseColor accepts, such as
        // "#FF0000", or the call throws. A null rating gives a transparent swatch.
        if (data_.getRating() != null) {
            holder.llayTravelAdviTypeColor.setBackgroundColor(Color.parseColor(data_.getRating()));
        } else {
            holder.llayTravelAdviTypeColor.setBackgroundColor(Color.TRANSPARENT);
        }
       
        if (data_.getRatingName() != null) {
            holder.tVTravelAdviTypeName.setText(data_.getRatingName());
        } else {
            holder.tVTravelAdviTypeName.setText("");
        }

        return rowView;
    }
}
