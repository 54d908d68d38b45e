/*
 * Renders PrivateHomeAddress entries as rows of row_accomdation_privatehome. getView inflates and
 * wires a new row and holder on every call and ignores convertView, so no view state carries over
 * between positions. Each optional text field is shown only when it is not blank. The background
 * comes from the entry's colour string, with a fixed fallback. The flag comes from FunctionHelper
 * by country, the type icon goes through a shared ImageLoader, and the user-name line is read from
 * GlobalData.loginData.
 */
package com.alrolia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.model.PrivateHomeAddress;

import java.util.ArrayList;

public class PrivateHomeAddressAdapter extends ArrayAdapter<PrivateHomeAddress> {
    private Context context;
    private ArrayList<PrivateHomeAddress> data = new ArrayList<PrivateHomeAddress>();
    private LayoutInflater inflater = null;

    private ImageLoader imageLoader;

    @Override
    public int getCount() {
        // A null list reports zero rows instead of throwing a NullPointerException.
        return data != null ? data.size() : 0;
    }

    public PrivateHomeAddressAdapter(Context context, int resource, ArrayList<PrivateHomeAddress> objects) {
        // super gets no objects, so counts and items come only from the data field.
        super(context, resource);
        this.context = context;
        data = objects;
        imageLoader = new ImageLoader(this.context);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    class PrivateHomeAddressHolder {
        private ImageView ivDestination, ivAddTypeImg, imageView1, tvPrivateHomeSetIncomplition;
        private TextView tvPrivateHomeOwner, tvPrivateHomeCity, tvPrivateHomePhone,
                tvPrivateHomeLastUpdate, tvPrivateHomeAddress, tvPrivateHomeOwnerName, tvPrivateHomeUserName;
        public TextView tvPrivateHomeType;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        PrivateHomeAddressHolder holder = null;
        PrivateHomeAddress info = data.get(position);
       
        
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params without adding it. Because convertView is never reused, the tag set below is not
        // read back in this adapter.
        View rowView = inflater.inflate(R.layout.row_accomdation_privatehome, parent, false);
        holder = new PrivateHomeAddressHolder();
        holder.ivDestination = (ImageView) rowView.findViewById(R.id.ivDestination);
        holder.ivAddTypeImg = (ImageView) rowView.findViewById(R.id.ivAddTypeImg);
        holder.tvPrivateHomeAddress = (TextView) rowView.findViewById(R.id.tvPrivateHomeAddress);
        holder.tvPrivateHomeCity = (TextView) rowView.findViewById(R.id.tvPrivateHomeCity);
        holder.tvPrivateHomeLastUpdate = (TextView) rowView.findViewById(R.id.tvPrivateHomeLastUpdate);
        holder.tvPrivateHomeOwnerName = (TextView) rowView.findViewById(R.id.tvPrivateHomeOwnerName);
        holder.tvPrivateHomePhone = (TextView) rowView.findViewById(R.id.tvPrivateHomePhone);
        holder.imageView1 = (ImageView) rowView.findViewById(R.id.imageView1);
        holder.tvPrivateHomeOwner = (TextView) rowView.findViewById(R.id.tvPrivateHomeOwner);
        holder.tvPrivateHomeType = (TextView) rowView.findViewById(R.id.tvPrivateHomeType);
        holder.tvPrivateHomeSetIncomplition = (ImageView) rowView.findViewById(R.id.tvPrivateHomeSetIncomplition);
        holder.tvPrivateHomeUserName = (TextView) rowView.findViewById(R.id.tvPrivateHomeUserName);
        rowView.setTag(holder);

        // The same rule applies to each text field: null or whitespace-only hides the view with
        // GONE so it takes no space, otherwise the view is shown with the untrimmed value. So "  "
        // hides the address line, while " Elm Road" shows it with its leading space.
        if (info.getAddress() != null && info.getAddress().trim().length() > 0) {
            holder.tvPrivateHomeAddress.setVisibility(View.VISIBLE);
            holder.tvPrivateHomeAddress.setText(info.getAddress());
        } else {
            holder.tvPrivateHomeAddress.setVisibility(View.GONE);
        }
        if (info.getCity() != null && info.getCity().trim().length() > 0) {
            holder.tvPrivateHomeCity.setVisibility(View.VISIBLE);
            holder.tvPrivateHomeCity.setText(info.getCity());
        } else {
            holder.tvPrivateHomeCity.setVisibility(View.GONE);
        }

        if (info.getModificationDate() != null && info.getModificationDate().trim().length() > 0) {
            holder.tvPrivateHomeLastUpdate.setVisibility(View.VISIBLE);
            holder.tvPrivateHomeLastUpdate.setText("Last Update: " + info.getModificationDate());
        } else {
            holder.tvPrivateHomeLastUpdate.setVisibility(View.GONE);
        }
        
        // The phone icon imageView1 is toggled together with the number, so the icon never appears
        // without it.
        if (info.getContactNumber() != null && info.getContactNumber().trim().length() > 0) {
            holder.tvPrivateHomePhone.setVisibility(View.VISIBLE);
            holder.imageView1.setVisibility(View.VISIBLE);
            holder.tvPrivateHomePhone.setText(info.getContactNumber());
        } else {
            holder.imageView1.setVisibility(View.GONE);
            holder.tvPrivateHomePhone.setVisibility(View.GONE);
        }

        if (info.getOwner() != null && info.getOwner().trim().length() > 0) {
            holder.tvPrivateHomeOwner.setVisibility(View.VISIBLE);
            holder.tvPrivateHomeOwner.setText(info.getOwner());
        } else {
            holder.tvPrivateHomeOwner.setVisibility(View.GONE);
        }
        if (info.getAddTypeName() != null && info.getAddTypeName().trim().length() > 0) {
            holder.tvPrivateHomeType.setVisibility(View.VISIBLE);
            holder.tvPrivateHomeType.setText(info.getAddTypeName());
        } else {
            holder.tvPrivateHomeType.setVisibility(View.GONE);
        }

        try {

            // An empty colour string leaves the layout's own background. A null colour throws at
            // equalsIgnoreCase, and Color.parseColor throws IllegalArgumentException for a string
            // it rejects. Both cases land in the catch and get the fixed light-blue fallback.
            if (!info.getColor().equalsIgnoreCase("") && info.getColor()!=null) {
                rowView.setBackgroundColor(Color.parseColor(info.getColor()));
            }

        } catch (Exception e) {
            rowView.setBackgroundColor(Color.parseColor("#cceaf5"));
        }

        if (info.getCountry() != null) {
            // The context is cast to Activity here, so the adapter must be built with an Activity
            // context. A null drawable leaves the flag view unchanged.
            Drawable img = FunctionHelper.getImage(info.getCountry(), (Activity) context);
            if (img != null) {
                holder.ivDestination.setImageDrawable(img);
            }
        }

        // Unlike the text checks, this test does not trim, so a whitespace-only icon value still
        // goes to the ImageLoader.
        if (info.getAddTypeIcon() != null && info.getAddTypeIcon().length() > 0) {
            holder.ivAddTypeImg.setVisibility(View.VISIBLE);
            ProgressBar progressBar = new ProgressBar(context);
            imageLoader.intializeProgressBar(progressBar);
            imageLoader.DisplayImage(info.getAddTypeIcon(), holder.ivAddTypeImg);

        } else {
            holder.ivAddTypeImg.setVisibility(View.GONE);
        }
        
        if(GlobalData.loginData.getFirstName().toString()!= null){
            // Joins the signed-in user's first and last name with a space, read from the static
            // GlobalData.loginData. That object must already be set when rows are bound.
            holder.tvPrivateHomeUserName.setText(GlobalData.loginData.getFirstName() + " " + GlobalData.loginData.getLastName());
        }
        
        try{
            // Only a value of exactly 1 shows the incomplete marker. Any other number, or any
            // exception while reading the value, hides it.
            if(info.getIncompleteIcon() == 1 ){
                holder.tvPrivateHomeSetIncomplition.setVisibility(View.VISIBLE);
            } else {
                holder.tvPrivateHomeSetIncomplition.setVisibility(View.GONE);
            }
            
        } catch (Exception e){
            holder.tvPrivateHomeSetIncomplition.setVisibility(View.GONE);
            e.printStackTrace();
        }
   
        return rowView;
    }

}
