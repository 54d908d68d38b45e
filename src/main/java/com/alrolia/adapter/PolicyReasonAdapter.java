/*
 * Lists reason texts, one row per ReasonListData item, and reuses recycled rows through a holder
 * kept in the row's tag. The row count and row data both come from the data list given to the
 * constructor, not from ArrayAdapter's own storage.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.model.ReasonListData;

import java.util.ArrayList;

public class PolicyReasonAdapter extends ArrayAdapter<ReasonListData> {
    Context context;
    /**
     * Each adapter keeps its own inflater.
     */
    private LayoutInflater inflater = null;
    ArrayList<ReasonListData> data = new ArrayList<ReasonListData>();

    public PolicyReasonAdapter(Context context,
            int textViewResourceId, ArrayList<ReasonListData> data) {
        // The list is not passed to super, so getCount is overridden to report data's size.
        super(context, textViewResourceId);
        this.context = context;
        this.data = data;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Cache the LayoutInflate to avoid asking for a new one each time.
    }

    public int getCount() {
        return data.size();
    }

  
    
    
    public View getView(int position, View convertView, ViewGroup parent) {
         View row = convertView;
        RegardingTypeHolder holder;

            // A holder is created only when a new row is inflated; a recycled row brings its
            // holder back from the tag.
            if (row == null) {
            row = inflater.inflate(R.layout.row_viewservice, null);
            holder = new RegardingTypeHolder();

            holder.tVMainMenu = (TextView) row
                    .findViewById(R.id.tVVisaService);

            row.setTag(holder);
        } else {
            holder = (RegardingTypeHolder) row.getTag();
        }
        ReasonListData info = data.get(position);
        
        // A null or empty reason leaves the text unchanged, so a recycled row keeps the text it
        // showed before.
        if (info.getReason() != null && info.getReason().length() > 0) {
            holder.tVMainMenu.setText(info.getReason());
        }

        return row;
    }

    static class RegardingTypeHolder {

        TextView tVMainMenu;
    

    }

}
