/*
 * Lists family members' passports, showing number, expiry date, a colored status and the country
 * flag. For the flag, each bound row opens a DataBaseSource and turns the stored country into a
 * code that FunctionHelper.getImage maps to a drawable. Status text and color both come from the
 * FamilyPassportNum model.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.db.DataBaseSource;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.model.FamilyPassportNum;

import java.util.ArrayList;

public class FamilyPassportAdapter extends ArrayAdapter<FamilyPassportNum> {

    Context context;
    ArrayList<FamilyPassportNum> data = new ArrayList<FamilyPassportNum>();
    private LayoutInflater inflater = null;

    public FamilyPassportAdapter(Context context, int resource, ArrayList<FamilyPassportNum> data) {
        super(context, resource);
        this.context = context;
        this.data = data;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // Counts the list held here, so data must not be null.
        return data.size();
    }

    /**
     * Holds the row's views after the first inflate so rebinding skips findViewById.
     */
    class RegardingTypeHolder {
        TextView tVMainMenu;
        TextView textViewDate, textViewPassportStatus;
        ImageView iVCountryFlag;
    }

    @Override
    public View getView(int position, View vi, final ViewGroup parent) {
        View row = vi;
        RegardingTypeHolder holder;

        if (row == null) {
            row = inflater.inflate(R.layout.row_viewservice_family_passport, parent,
                    false);
            // initialise holder
            holder = new RegardingTypeHolder();
            holder.tVMainMenu = (TextView) row
                    .findViewById(R.id.tVVisaService);
            holder.textViewDate = (TextView) row.findViewById(R.id.textViewDate);
            holder.textViewPassportStatus = (TextView) row.findViewById(R.id.textViewPassportStatus);
            holder.iVCountryFlag = (ImageView) row
                    .findViewById(R.id.iVCountryFlag);
            // Visibility is forced only when the row is inflated; rebinding a recycled row does
            // not touch it.
            holder.iVCountryFlag.setVisibility(View.VISIBLE);
            holder.textViewDate.setVisibility(View.VISIBLE);

            row.setTag(holder);
        } else {
            holder = (RegardingTypeHolder) row.getTag();
        }
        FamilyPassportNum info = data.get(position);
        if (info.getPassportNumber() != null) {
            // Fields are set only when non-null, so a recycled row keeps the previous passport's
            // value for a missing field.
            holder.tVMainMenu.setText(info.getPassportNumber());
        }
        if (info.getValidTo() != null) {
            // The stored date is reformatted by FunctionHelper.parseDateToMMMDDYYYY before
            // display.
            holder.textViewDate.setText(FunctionHelper.parseDateToMMMDDYYYY(info.getValidTo()));
        }

        if(info.getPassportStatus() != null && !(info.getPassportStatus().equalsIgnoreCase(""))){
            holder.textViewPassportStatus.setText(info.getPassportStatus(info.getPassportStatus()));
        }

        // This runs whenever the status is non-null, including an empty string. The code from
        // getPassportStatusColor must be a string Color.parseColor accepts.
        if(holder.textViewPassportStatus != null && info.getPassportStatus() != null){
            String colorCode = info.getPassportStatusColor(info.getPassportStatus(), context);
            holder.textViewPassportStatus.setTextColor(Color.parseColor(colorCode));
        }
        if (info.getCountry() != null) {
            DataBaseSource baseSource = new DataBaseSource(context);
            try {
                String mString = "";
                // A two-letter country is used as is. A three-letter one is mapped through
                // get2ISOBy3ISO, then getISOByCountry. Any other length goes through
                // getISOByCountry twice. Example: a two-letter value skips the database entirely.
                if (info.getCountry() != null && info.getCountry().length() == 2) {
                    mString = info.getCountry();
                } else if (info.getCountry() != null && info.getCountry().length() == 3) {
                    mString = baseSource.get2ISOBy3ISO(info.getCountry());
                    mString = baseSource.getISOByCountry(mString);
                } else {
                    mString = baseSource.getISOByCountry(info.getCountry());
                    mString = baseSource.getISOByCountry(mString);
                }

                Drawable drawable = FunctionHelper.getImage(mString, context);
                // A null drawable clears the flag so a recycled row does not show the previous
                // country.
                if (drawable != null) {
                    holder.iVCountryFlag.setImageDrawable(drawable);
                } else {
                    holder.iVCountryFlag.setImageDrawable(null);
                }
            } catch (Exception e) {
                // An exception in the lookup is printed, and the flag keeps whatever the row
                // showed before.
                e.printStackTrace();
            }
        }
        return row;

    }
}
