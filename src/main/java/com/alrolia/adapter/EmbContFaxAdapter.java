/*
 * Shows fax numbers as coloured rows inflated from row_faxnumbers. Each row gives a "label: phone"
 * line, a line-count badge with a singular or plural word, a logo and three fixed heading labels.
 * The logo is fetched by a new ImageLoader for each row that has an icon; with no icon the nologo
 * drawable is shown. The row background comes from the entry's colour string, or white when it has
 * none. Rows are reused through a RegardingTypeHolder kept in the view tag.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.helper.ImageLoader;
import com.alrolia.model.EmbContFaxNumbers;

import java.util.ArrayList;

public class EmbContFaxAdapter extends ArrayAdapter<EmbContFaxNumbers> {

    private ArrayList<EmbContFaxNumbers> data = new ArrayList<EmbContFaxNumbers>();
    private Context context;
    /**
     * Reassigned on each getView call to the holder of the row being bound.
     */
    private RegardingTypeHolder holder;
    private LayoutInflater inflater = null;

    class RegardingTypeHolder {
        public ImageView iVFaxLogo;
        public TextView tVUpadate;
        public TextView tVWorkingHrs;
        public TextView tVWorkingDays;
        public TextView tVFaxLabel;
        public TextView tVContNoOfLines;
        public RelativeLayout rLayFaxNumRow;
        int position;
    }

    public EmbContFaxAdapter(Context context, int textViewResourceId, ArrayList<EmbContFaxNumbers> data) {
        super(context, textViewResourceId);
        this.context = context;
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The number of rows equals the size of the caller's list.
        return data.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // Inflated against the parent but not attached, so the root's layout params apply.
            row = inflater.inflate(R.layout.row_faxnumbers, parent, false);
            holder = new RegardingTypeHolder();
            holder.tVWorkingHrs = (TextView) row
                    .findViewById(R.id.tVWorkingHrs);
            holder.tVWorkingDays = (TextView) row
                    .findViewById(R.id.tVWorkingDays);
            holder.tVUpadate = (TextView) row
                    .findViewById(R.id.tVUpadate);
            holder.tVFaxLabel = (TextView) row
                    .findViewById(R.id.tVFaxLabel);
            holder.iVFaxLogo = (ImageView) row
                    .findViewById(R.id.iVFaxLogo);
            holder.rLayFaxNumRow = (RelativeLayout) row
                    .findViewById(R.id.rLayFaxNumRow);
            holder.tVContNoOfLines = (TextView) row
                    .findViewById(R.id.tVFaxNoofLines);
            // The tag keeps all seven looked-up views, so they survive recycling.
            row.setTag(holder);
        } else {
            holder = (RegardingTypeHolder) row
                    .getTag();
        }
        EmbContFaxNumbers info = data.get(position);
        // Label "Office" and phone "100" show "Office: 100". A null part shows as "null".
        holder.tVFaxLabel.setText(info.getLabel()
                + ": " + info.getPhone());
        // getNoOfLines should be a decimal integer string; null or blank uses the singular, other
        // text throws NumberFormatException. Values of 1 or less, including 0 and negatives, use the singular:
        // "1" gives "1\nLine", "3" gives "3\nLines".
        String noOfLines = info.getNoOfLines() == null ? "" : info.getNoOfLines();
        if (noOfLines.trim().isEmpty() || Integer.parseInt(noOfLines) <= 1) {
            holder.tVContNoOfLines
                    .setText(noOfLines
                            + "\nLine");
        } else {
            holder.tVContNoOfLines
                    .setText(noOfLines
                            + "\nLines");
        }
        // Each row with an icon makes its own ProgressBar and ImageLoader. The ProgressBar is
        // created in code here, not taken from the row layout.
        if (info.getIcon() != null) {
            ProgressBar progressBar = new ProgressBar(context);
            ImageLoader imageLoader = new ImageLoader(context);
            imageLoader.intializeProgressBar(progressBar);
            imageLoader.DisplayImage(info.getIcon(),
                    holder.iVFaxLogo);
        } else {
            // With no icon, the bundled nologo drawable replaces any logo the recycled row held.
            holder.iVFaxLogo.setImageDrawable(context
                    .getResources().getDrawable(
                            R.drawable.nologo));
        }

        // Add label
        holder.tVUpadate.setText("Updated: "
                + "");
        holder.tVWorkingHrs.setText("Working Hours: "
                + "");
        holder.tVWorkingDays.setText("Working Days: "
                + "");

        // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB", so "#FF0000" paints
        // the row red. A string it cannot parse throws IllegalArgumentException.
        if (info.getColor() != null
                && !info.getColor()
                .equalsIgnoreCase("")) {
            holder.rLayFaxNumRow
                    .setBackgroundColor(Color.parseColor(info
                            .getColor()));
        } else {
            // Set default to white
            holder.rLayFaxNumRow.setBackgroundColor(Color.WHITE);
        }
        return row;
    }
}
