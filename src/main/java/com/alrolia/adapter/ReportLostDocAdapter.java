/*
 * Shows ReportLostDocumentBean entries as selectable rows of row_reportlostdoc, each with a matrix
 * code, a serial number and a document icon. Views are reused through a ReportLostDocHolder stored
 * in the row tag, and the holder field keeps the one bound most recently. updateAdapter can swap
 * the list, and each item's isSelect flag together with its position chooses the row background.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.alrolia.model.ReportLostDocumentBean;

import java.util.ArrayList;

public class ReportLostDocAdapter extends ArrayAdapter<ReportLostDocumentBean> {

    Context context;
    ArrayList<ReportLostDocumentBean> data = new ArrayList<ReportLostDocumentBean>();
    private LayoutInflater inflater = null;

    ReportLostDocHolder holder;

    private ImageLoader imageLoader;

    static class ReportLostDocHolder {
        private TextView tVMatrixDesc;
        private TextView tVSerialno;
        private ImageView iVReportLostDocIcon;
        int position;
        private LinearLayout llayRow;
    }

    public ReportLostDocAdapter(Context context, int resource, ArrayList<ReportLostDocumentBean> data) {
        // super gets no objects, so getCount and getView read only the data field.
        super(context, resource);
        this.context = context;
        this.data = data;

        imageLoader = new ImageLoader(context);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public void updateAdapter(ArrayList<ReportLostDocumentBean> data) {
        // Only replaces the list reference that getCount and getView read; the old list is left as
        // it was.
        this.data = data;
    }

    public int getCount() {
        return data.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            // Because the parent is null, the root layout params from the XML are not resolved
            // against the list.
            rowView = inflater.inflate(R.layout.row_reportlostdoc, null);
            holder = new ReportLostDocHolder();

            holder.iVReportLostDocIcon = (ImageView) rowView.findViewById(R.id.iVReportLostDocIcon);
            holder.tVMatrixDesc = (TextView) rowView.findViewById(R.id.tVMatrixDesc);
            holder.tVSerialno = (TextView) rowView.findViewById(R.id.tVSerialno);
            holder.llayRow = (LinearLayout) rowView.findViewById(R.id.llayRow);

            rowView.setTag(holder);

        } else {
            holder = (ReportLostDocHolder) rowView.getTag();
        }

        ReportLostDocumentBean data_ = data.get(position);
        holder.position = position;

        if (data_.getMatrixCode() != null) {
            holder.tVMatrixDesc.setText(data_.getMatrixCode());
        } else {
            holder.tVMatrixDesc.setText("");
        }
        if (data_.getSerialno() != null) {
            holder.tVSerialno.setText(data_.getSerialno());
        } else {
            holder.tVSerialno.setText("");
        }
        if (data_.getDocumentIcon() != null) {
            ProgressBar progressBar = new ProgressBar(context);
            imageLoader.intializeProgressBar(progressBar);
            imageLoader.DisplayImage(data_.getDocumentIcon(), holder.iVReportLostDocIcon);
        } else {
            // Clearing the image stops a recycled row from keeping the previous document's icon.
            holder.iVReportLostDocIcon.setImageDrawable(null);
        }

        // There are four backgrounds. Row 0 gets a rounded-top drawable, in a selected or a plain
        // form, and every other row gets a flat colour: #FBD6AA when selected, #F5F5F5 otherwise.
        // For example, a selected item at position 3 is filled #FBD6AA, while a selected item at
        // position 0 gets the selected rounded drawable. Every branch sets a background, so a
        // recycled row never keeps an old one.
        if (data_.getIsSelect()) {
            if (position == 0) {
                holder.llayRow.setBackground(getContext().getResources().getDrawable(
                        R.drawable.bg_row_first_rounder_top_corner_reportlost_selected));
            } else {
                holder.llayRow.setBackgroundColor(Color.parseColor("#FBD6AA"));
            }
        } else {
            if (position == 0) {
                holder.llayRow.setBackground(getContext().getResources().getDrawable(
                        R.drawable.bg_row_first_rounder_top_corner_reportlost));
            } else {
                holder.llayRow.setBackgroundColor(Color.parseColor("#F5F5F5"));
            }
        }

        return rowView;
    }
}
