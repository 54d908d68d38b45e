/*
 * Binds a list of Preferences items into rows of row_preferencesadapter, reusing row views through
 * a PreferencesHolder stored as each row's tag. The constructor keeps the caller's list and builds
 * one ImageLoader and one LayoutInflater that every row shares. getCount and getView both read
 * that list rather than ArrayAdapter's own store. Each row shows the item's variables text, a
 * "Registered :" label when the number is not blank, and an icon handed to the ImageLoader.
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
import com.alrolia.model.Preferences;

import java.util.ArrayList;

public class PreferencesAdapter extends ArrayAdapter<Preferences> {
    Context context;
    ArrayList<Preferences> data = new ArrayList<Preferences>();
    private LayoutInflater inflater = null;

    private ImageLoader imageLoader;
    
    static class PreferencesHolder {
        TextView tVMyPrefrences;
        TextView tVPrefLabel;
        LinearLayout rLayPrefLabel;
        ImageView ivSelectedPrefIcon;
    }

    public PreferencesAdapter(Context context, int resource, ArrayList<Preferences> data) {
        // super receives no items, so ArrayAdapter's internal list stays empty and the row count
        // has to come from the getCount override below.
        super(context, resource);
        this.context = context;
        this.data = data;
        imageLoader = new ImageLoader(context);

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return data.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        PreferencesHolder holder;
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.row_preferencesadapter, parent, false);
            holder = new PreferencesHolder();
            holder.tVMyPrefrences = (TextView) rowView.findViewById(R.id.tVMyPrefrences);
            holder.tVPrefLabel = (TextView) rowView.findViewById(R.id.tVPrefLabel);
            holder.rLayPrefLabel = (LinearLayout) rowView.findViewById(R.id.rLayPrefLabel);
            holder.ivSelectedPrefIcon = (ImageView) rowView.findViewById(R.id.ivSelectedPrefIcon);
            // A fresh row starts with the label hidden, but the per-item branch below sets its
            // visibility on every bind, so a recycled row never keeps the previous item's label.
            holder.rLayPrefLabel.setVisibility(View.GONE);
            rowView.setTag(holder);
        } else {
            holder = (PreferencesHolder) rowView.getTag();
        }

        Preferences data_ = data.get(position);
        
        
        if(data_.getVariables() != null ){
            holder.tVMyPrefrences.setText(data_.getVariables());
        } else {
            holder.tVMyPrefrences.setText("");
        }

        // A null or whitespace-only number hides the label. A value such as " 42 " is trimmed and
        // shown as "Registered :42".
        if(data_.getNumber() != null && data_.getNumber().trim().length() > 0){
            holder.rLayPrefLabel.setVisibility(View.VISIBLE);
            holder.tVPrefLabel.setText("Registered :" + data_.getNumber().trim());
        } else {
            holder.rLayPrefLabel.setVisibility(View.GONE);
        }
        
        if(data_.getVariable_icon() != null){
            ProgressBar progressBar = new ProgressBar(context);
            imageLoader.intializeProgressBar(progressBar);
            imageLoader.DisplayImage(data_.getVariable_icon(), holder.ivSelectedPrefIcon); 
        } else {
            // Clearing the drawable stops a recycled row from still showing the icon of the item
            // it displayed before.
            holder.ivSelectedPrefIcon.setImageDrawable(null);
        }

        return rowView;
    }
}
