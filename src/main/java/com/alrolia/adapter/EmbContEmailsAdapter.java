/*
 * Shows embassy contact emails as rows giving the type, the address and an icon loaded through one
 * shared ImageLoader. Rows come from row_embemails and are reused through a RegardingTypeHolder
 * tag. Each bind hides the separate email icon view and the progress bar, then either hands the
 * list image to the loader or clears it.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.helper.ImageLoader;
import com.alrolia.model.EmbContEmails;

import java.util.ArrayList;

public class EmbContEmailsAdapter extends ArrayAdapter<EmbContEmails> {
    ArrayList<EmbContEmails> data = new ArrayList<EmbContEmails>();
    Context context;
    private LayoutInflater inflater = null;
    /**
     * Created once in the constructor and used for every row's icon.
     */
    private ImageLoader imageLoader;
    /**
     * Reassigned on each getView call; it refers to the row being bound.
     */
    RegardingTypeHolder holder;

    public EmbContEmailsAdapter(Context context, int textViewResourceId,
                                ArrayList<EmbContEmails> data) {
        super(context, textViewResourceId);
        this.context = context;
        this.data = data;
        imageLoader = new ImageLoader(context);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            // Inflated with a null parent; the list view attaches the returned row.
            row = inflater.inflate(R.layout.row_embemails, null);
            holder = new RegardingTypeHolder();
            holder.tVContEmailType = (TextView) row
                    .findViewById(R.id.tVContEmailType);
            holder.tVContactEmail = (TextView) row
                    .findViewById(R.id.tVContactEmail);
            holder.imgVEmailList = (ImageView) row
                    .findViewById(R.id.imgVEmailList);
            holder.progressBar = (ProgressBar) row
                    .findViewById(R.id.progressBarImg);
            holder.imgVEmailIcon = (ImageView) row
                    .findViewById(R.id.imgVEmailIcon);
            row.setTag(holder);
        } else {
            holder = (RegardingTypeHolder) row.getTag();
        }
        EmbContEmails info = data.get(position);
        holder.position = position;
        // Type and email are written only when non-null.
        if (info.getType() != null) {
            holder.tVContEmailType.setText(info.getType());
        }
        if (info.getEmail() != null) {
            holder.tVContactEmail.setText( info.getEmail());
        }
        // imgVEmailIcon is hidden on every row, and the icon is shown in imgVEmailList instead.
        holder.imgVEmailIcon.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        // With no icon, imgVEmailList is cleared so a recycled row does not keep its earlier image.
        if (info.getIcon() != null) {
            imageLoader.intializeProgressBar(holder.progressBar);
            imageLoader.DisplayImage(info.getIcon(),
                    holder.imgVEmailList);
        } else {
            holder.imgVEmailList.setImageDrawable(null);
        }
        return row;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class RegardingTypeHolder {
        private TextView tVContEmailType;
        private TextView tVContactEmail;
        public ImageView imgVEmailList;
        public ProgressBar progressBar;
        public ImageView imgVEmailIcon;
        int position;
    }
}
