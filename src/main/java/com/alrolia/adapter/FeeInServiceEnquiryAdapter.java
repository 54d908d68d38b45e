/*
 * Lists fee classes for a service enquiry, each with an expected delivery date and up to two fee
 * amounts with their currency images. Rows reuse the family visa-type layout and hide its max-stay
 * and fee-class fields. The first fee entry is bound outside any try block. The second is bound
 * inside a try and left blank when it cannot be read.
 */
package com.alrolia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.model.FeeInService;
import com.alrolia.model.OffsetFee;

import java.util.ArrayList;

public class FeeInServiceEnquiryAdapter extends BaseAdapter {

    private ArrayList<FeeInService> data = new ArrayList<FeeInService>();
    private LayoutInflater inflater = null;
    /**
     * Held in a field and reassigned on every getView call to the holder of the row being bound.
     */
    private placeDetailHolder ph1;
    private Context context;

    public FeeInServiceEnquiryAdapter(Context c,
                                      ArrayList<FeeInService> listPlaces) {
        super();
        this.context = c;
        this.data = listPlaces;
        inflater = LayoutInflater.from(c);

    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public FeeInService getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public class placeDetailHolder {
        public TextView textViewVisaType;
        public TextView textViewAPT;
        public TextView textViewMaxStay;
        public TextView textViewfeeClass;
        public TextView textViewUSD;
        public ImageView imageViewUSD;
        public TextView textViewLBP;
        public ImageView imageViewLBP;
        public LinearLayout visaTypeFamilyLinearlayout;
        public LinearLayout visaTypeFamilyCurrencyLinearlayout;
        public LinearLayout visaTypeFamilyLinearlayoutRoot;
    }

    @Override
    public View getView(final int position, View vi, ViewGroup parent) {

        // A new holder is created on each call; for a recycled row it is replaced by the one
        // stored in the tag.
        ph1 = new placeDetailHolder();
        if (vi == null) {
            vi = inflater.inflate(R.layout.row_visatype_family_child, parent,
                    false);
            ph1.textViewAPT = (TextView) vi.findViewById(R.id.textViewAPT);
            ph1.textViewMaxStay = (TextView) vi.findViewById(R.id.textViewMaxStay);
            ph1.textViewVisaType = (TextView) vi.findViewById(R.id.textViewVisaType);
            ph1.textViewfeeClass = (TextView) vi.findViewById(R.id.textViewfeeClass);
            ph1.imageViewUSD = (ImageView) vi.findViewById(R.id.imageViewUSD);
            ph1.imageViewLBP = (ImageView) vi.findViewById(R.id.imageViewLBP);
            ph1.textViewUSD = (TextView) vi.findViewById(R.id.textViewUSD);
            ph1.textViewLBP = (TextView) vi.findViewById(R.id.textViewLBP);
            ph1.visaTypeFamilyCurrencyLinearlayout = (LinearLayout) vi.findViewById(R.id.visaTypeFamilyCurrencyLinearlayout);
            ph1.visaTypeFamilyLinearlayout = (LinearLayout) vi.findViewById(R.id.visaTypeFamilyLinearlayout);
            ph1.visaTypeFamilyLinearlayoutRoot = (LinearLayout) vi.findViewById(R.id.visaTypeFamilyLinearlayoutRoot);

            vi.setTag(ph1);

        } else {
            ph1 = (placeDetailHolder) vi.getTag();
        }

        FeeInService typesVisa = getItem(position);
        // A null item skips binding, leaving a recycled row's previous contents.
        if (typesVisa != null) {
            ph1.textViewVisaType.setText(typesVisa.getFeeClass());
            // The max-stay and fee-class fields are hidden on every bind, since this list shows
            // only the fee class as its heading.
            ph1.textViewMaxStay.setVisibility(View.GONE);
            ph1.textViewfeeClass.setVisibility(View.GONE);
            // The delivery date is shown in blue after a fixed prefix.
            ph1.textViewAPT.setText("Expected Visa Delivery Date : "+typesVisa.getAPT());
            ph1.textViewAPT.setTextColor(Color.BLUE);
            // getOffsetFee must hold at least one entry, since get(0) runs outside the try block.
            ph1.textViewUSD.setText(typesVisa.getOffsetFee().get(0).getAmount());
            Drawable drawable = FunctionHelper.getImage(typesVisa.getOffsetFee().get(0).getISO(), context);
            // A null drawable clears the icon so a recycled row shows no stale currency image.
            if (drawable != null) {
                ph1.imageViewUSD.setImageDrawable(drawable);
            } else {
                ph1.imageViewUSD.setImageDrawable(null);
            }
            // the second fee entry is optional
            ph1.textViewLBP.setText("");
            // Both second-fee views are cleared before the attempt, so a failed lookup leaves them
            // blank rather than stale.
            ph1.imageViewLBP.setImageDrawable(null);
            try {
                // If there is no second entry, the exception is caught and the LBP text and image
                // stay cleared.
                ph1.textViewLBP.setText(typesVisa.getOffsetFee().get(1).getAmount());
                // Example: with two entries the second amount is shown, then its image. If this
                // line throws, the amount already set remains and the image stays cleared.
                drawable = FunctionHelper.getImage(typesVisa.getOffsetFee().get(1).getISO(), (Activity)context);
                ph1.imageViewLBP.setImageDrawable(drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return vi;
    }
}
