/*
 * Lists preference categories as rows with a title and an image resource, reusing recycled rows
 * through a holder stored in the row's tag. Row count and row data come from the list given to the
 * constructor, not from ArrayAdapter's own storage.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.helper.ImageLoader;
import com.alrolia.model.CategoriesList;

import java.util.ArrayList;

public class PreferenceCategoryAdapter extends ArrayAdapter<CategoriesList> {
    Context context;
    /**
     * Each adapter keeps its own inflater.
     */
    private LayoutInflater inflater = null;
    private ImageLoader imageLoader;

    ArrayList<CategoriesList> data = new ArrayList<CategoriesList>();

    public PreferenceCategoryAdapter(Context context,
            int textViewResourceId, ArrayList<CategoriesList> data) {
        // super gets no list, which is why getCount reports data's size.
        super(context, textViewResourceId);
        this.context = context;
        this.data = data;
        this.imageLoader =  new ImageLoader(context);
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

            // Views are looked up only when a row is first inflated; recycled rows get them back
            // from the holder.
            if (row == null) {
            row = inflater.inflate(R.layout.row_mainmenu, parent, false);
            holder = new RegardingTypeHolder();

            holder.tVMainMenu = (TextView) row
                    .findViewById(R.id.tVMainMenu);
            
            holder.iVMainMenuImg = (ImageView) row
                    .findViewById(R.id.iVMainMenuImg);

            row.setTag(holder);
        } else {
            holder = (RegardingTypeHolder) row.getTag();
        }
        CategoriesList info = data.get(position);
        // With a null category the title is cleared.
        if (info.getCategories() != null) {
            holder.tVMainMenu.setText(info.getCategories());
        } else {
            holder.tVMainMenu.setText("");
        }
       
        // getDrawable supplies a resource id; any exception from setting it is swallowed, and the
        // row keeps whatever image it showed before.
        try {
            holder.iVMainMenuImg.setImageResource(info.getDrawable());
        } catch (Exception e) {
        }

        return row;
    }

    /**
     * Holds the row's views so a recycled row needs no further lookups.
     */
    static class RegardingTypeHolder {
        TextView tVMainMenu;
        ImageView iVMainMenuImg;

    }

}
