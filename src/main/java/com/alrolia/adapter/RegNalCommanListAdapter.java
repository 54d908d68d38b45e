/*
 * Lists RegNalComman names in row_viewservice rows and implements SectionIndexer so that a section
 * index can be turned into a list position. The resource id given to the constructor is also
 * stored in check and decides whether each row shows the item's drawable. Of the SectionIndexer
 * methods, only getPositionForSection computes anything, using the letter table in
 * Slidelistadapter.alphabet.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.model.RegNalComman;

import java.util.ArrayList;

public class RegNalCommanListAdapter extends ArrayAdapter<RegNalComman> implements SectionIndexer {
    Context context;
    ArrayList<RegNalComman> data = new ArrayList<RegNalComman>();
    private LayoutInflater inflater = null;
    private int check = 0;
    private String sectionstring;
    private char sectionfirstChar;

    static class RegNalCommanHolder {

        TextView tVMainMenu;
        TextView tVVisaArrow;
        ImageView iVCountryFlag;
    }

    public RegNalCommanListAdapter(Context context, int resource, ArrayList<RegNalComman> data) {
        super(context, resource);
        this.context = context;
        this.data = data;
        // When check is 10, getView puts each item's drawable in the flag view. For any other
        // value the flag view stays as the layout defines it.
        check = resource;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public int getCount() {
        return data.size();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RegNalCommanHolder holder;
        View rowView = convertView;
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.row_viewservice, parent, false);
            holder = new RegNalCommanHolder();
            holder.tVMainMenu = (TextView) rowView.findViewById(R.id.tVVisaService);
            holder.iVCountryFlag = (ImageView) rowView.findViewById(R.id.iVCountryFlag);
            holder.tVVisaArrow = (TextView) rowView.findViewById(R.id.tVVisaArrow);
            rowView.setTag(holder);
        } else {
            holder = (RegNalCommanHolder) rowView.getTag();
        }

        RegNalComman item = data.get(position);
        if (check == 10) {

            holder.iVCountryFlag.setVisibility(View.VISIBLE);
            holder.iVCountryFlag.setImageDrawable(item.getDrawable());
        }

        holder.tVMainMenu.setText(item.getName());
        // The arrow view is hidden on every bind, whatever the mode.
        holder.tVVisaArrow.setVisibility(View.GONE);

        return rowView;
    }

    @Override
    public Object[] getSections() {
        // Returning null supplies no section labels from this adapter.
        return null;
    }

    @Override
    public int getPositionForSection(int selectedSectionIndex) {

        // Index 35 always maps to the top of the list. Any other index runs a linear scan
        // comparing the uppercased first character of each name with the first character of the
        // alphabet entry at that index, and the first match wins. If that entry were "b", the
        // names "Austria" and "belgium" would give 1. No match returns -1.
        if (selectedSectionIndex == 35) {
            return 0;
        } else {
            for (int i = 0; i < data.size(); i++) {
                // sectionstring and sectionfirstChar are scratch fields overwritten on each
                // iteration. After the scan they hold the last name that was compared.
                sectionstring = data.get(i).getName();
                sectionfirstChar = sectionstring.toUpperCase().charAt(0);
                if (sectionfirstChar == Slidelistadapter.alphabet[selectedSectionIndex].toUpperCase().charAt(0)) {
                    return i;
                }
            }
        }
        return -1;

    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0.
        return 0;
    }

}
