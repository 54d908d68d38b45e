/*
 * Shows news and event rows with short and long headings, an image, published date, view count, a
 * new-or-old label and read status. The item list passed in is kept here for count and lookup, and
 * a null list counts as zero rows. Images go through an ImageLoader that is handed the row's own
 * progress bar before each load.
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
import com.alrolia.model.EmbNewsAndEvent;

import java.util.ArrayList;

public class EmbassyNewsEventAdapter extends ArrayAdapter<EmbNewsAndEvent> {
	private ArrayList<EmbNewsAndEvent> data = new ArrayList<EmbNewsAndEvent>();
	private LayoutInflater inflater;
	/**
	 * The holder for the row being bound is kept in a field rather than a local; each getView call
	 * reassigns it before any use.
	 */
	private RegardingTypeHolder holder;
	private ImageLoader imageLoader;

	public EmbassyNewsEventAdapter(Context context, int check,
                                   ArrayList<EmbNewsAndEvent> data) {
		super(context, check);
        this.data = data;       
        imageLoader=new ImageLoader(context);
        inflater = LayoutInflater.from(context);

	}

	public int getCount() {
		// A null list yields zero rows instead of a NullPointerException.
		return data != null ? data.size() : 0;
	}

	public EmbNewsAndEvent getItem(int position) {
		return data.get(position);
	}

	static class RegardingTypeHolder {
		TextView tVMainMenu;
        TextView tVMainsubMenu;
        ImageView iVNewsEventImg;
        ProgressBar progressBar;
        int position;
        TextView tVNewsEventPublished;
        TextView tVNewsEventView;
        TextView tVNewsEventIsNew;
        TextView tVNewsEventIsRead;
	}

	public View getView(int position, View vi, final ViewGroup parent) {
        View row = vi;
        if (row == null) {
            row = inflater.inflate(R.layout.row_embassy_newsevents_new, parent,
                    false);
            // initialise holder
            holder = new RegardingTypeHolder();
            holder.tVMainMenu = (TextView) row
                    .findViewById(R.id.tVNewsEventMenu);

            holder.tVMainsubMenu = (TextView) row
                    .findViewById(R.id.tVNewsEventsubMenu);

            holder.iVNewsEventImg = (ImageView) row
                    .findViewById(R.id.iVNewsEventImg);
            holder.progressBar = (ProgressBar) row
                    .findViewById(R.id.progressBarImg);
            
            holder.tVNewsEventPublished=(TextView)row.findViewById(R.id.tVNewsEventPublished);
            holder.tVNewsEventView=(TextView)row.findViewById(R.id.tVNewsEventView);
            holder.tVNewsEventIsNew=(TextView)row.findViewById(R.id.tVNewsEventIsNew);
            holder.tVNewsEventIsRead=(TextView)row.findViewById(R.id.tVNewsEventIsRead);
            
            row.setTag(holder);
 
        } else {
            holder = (RegardingTypeHolder) row.getTag();
        }
        EmbNewsAndEvent newsAndEvent = getItem(position);
        holder.position = position;

        // show according short heading here
        if (newsAndEvent.getShortHeading() != null) {
            // Headings are set only when present, so a recycled row whose item has a null heading
            // keeps the previous item's text.
            holder.tVMainMenu.setText(newsAndEvent.getShortHeading());
        }
        // show according long heading here
        if (newsAndEvent.getLongHeading() != null) {
            holder.tVMainsubMenu.setText(newsAndEvent.getLongHeading());
        }
        // The progress bar is hidden first and given to the loader only when an image URL exists,
        // so rows without an image show no spinner.
        holder.progressBar.setVisibility(View.GONE);
        if (newsAndEvent.getImage() != null) {
        	imageLoader.intializeProgressBar(holder.progressBar);
        	imageLoader.DisplayImage(newsAndEvent.getImage(),
                    holder.iVNewsEventImg);
           
        }
        
        // A null or empty date shows "Published Date: Not found"; any other value is appended
        // after the prefix.
        if (newsAndEvent.getPublishDate() != null && !newsAndEvent.getPublishDate().equalsIgnoreCase(""))
        {
        	holder.tVNewsEventPublished.setText("Published Date: "+newsAndEvent.getPublishDate());
        }else
        {
        	holder.tVNewsEventPublished.setText("Published Date: "+"Not found");
        }
        // Missing or empty view counts fall back to "Viewed: 0".
        if (newsAndEvent.getViews() != null && !newsAndEvent.getViews().equalsIgnoreCase(""))
        {
        	holder.tVNewsEventView.setText("Viewed: "+newsAndEvent.getViews());
        }else
        {
        	holder.tVNewsEventView.setText("Viewed: "+"0");
        }
        	// A getNewsIsNew value of 0 labels the item New; any other value, such as 1, gives
        	// Old.
        	if (newsAndEvent.getNewsIsNew() == 0)
        	{
        		holder.tVNewsEventIsNew.setText("New");
        	}else
        	{
        		holder.tVNewsEventIsNew.setText("Old");
        	}       	
        
        // A read status of "1", in any case, shows Read; any other non-empty value shows Unread;
        // null or empty clears the label.
        if (newsAndEvent.getReadStatus() != null && !newsAndEvent.getReadStatus().equalsIgnoreCase(""))
        {
        	if (newsAndEvent.getReadStatus().equalsIgnoreCase("1"))
        	{
        		holder.tVNewsEventIsRead.setText("Read");
        	}else
        	{
        		holder.tVNewsEventIsRead.setText("Unread");
        	}
        }
        else
        {
        	holder.tVNewsEventIsRead.setText("");
        }
		return row;
	}
}
