/*
 * Lists PolicyMatrixRes default currencies, one row per entry, each showing the currency name, its
 * symbol and a country flag. The symbol comes from java.util.Currency for the entry's code. The
 * flag comes from the entry's country code: a code longer than two characters is first converted
 * through DataBaseSource, and FunctionHelper.getImage loads the result. Rows are recycled through
 * a RegardingTypeHolder kept in the view tag, and the image is cleared before each bind, so a row
 * never keeps another entry's flag.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.db.DataBaseSource;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.model.PolicyMatrixRes;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Currency;

public class CurrencyAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this with the caller's list, which may be null.
     */
    private ArrayList<PolicyMatrixRes.DefaultCurrency> defaultCurrencies = new ArrayList<PolicyMatrixRes.DefaultCurrency>();
    private LayoutInflater     inflater      = null;
    public CurrencyAdapter(Context context, ArrayList<PolicyMatrixRes.DefaultCurrency> defaultCurrencies) {
        this.context = context;
        this.defaultCurrencies = defaultCurrencies;
        inflater   = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    static class RegardingTypeHolder {
        TextView tVMainMenu;
        TextView tVMainMenuCurrencyCode;
        public ImageView imageViewCurrency;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so a list view asks for no items.
        return defaultCurrencies !=null ? defaultCurrencies.size(): 0;
    }

    @Override
    public PolicyMatrixRes.DefaultCurrency getItem(int position) {
        return defaultCurrencies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RegardingTypeHolder holder;
        if (convertView == null) {
            // Inflated against the parent but not attached, so the root's layout params apply and
            // the list view adds the row itself.
            convertView = inflater.inflate(R.layout.row_currency, parent, false);
            holder = new RegardingTypeHolder();
            holder.tVMainMenu = (TextView) convertView
                    .findViewById(R.id.tVMainMenu);
            holder.tVMainMenuCurrencyCode = (TextView) convertView
                    .findViewById(R.id.tVMainMenuCurrencyCode);
            holder.imageViewCurrency = (ImageView) convertView
                    .findViewById(R.id.imageViewCurrency);
            convertView.setTag(holder);
        }  else {
            holder = (RegardingTypeHolder) convertView.getTag();
        }
        PolicyMatrixRes.DefaultCurrency info = defaultCurrencies.get(position);
        holder.tVMainMenu.setText(info.getCurrency());
        // The symbol is looked up twice, once for the null test and once for the text. A null or
        // empty code shows "Not Found!" instead.
        if(returnCurrencySymbol(info.getXCODE())!=null){
            holder.tVMainMenuCurrencyCode.setText(returnCurrencySymbol(info.getXCODE()));
        }else{
            holder.tVMainMenuCurrencyCode.setText("Not Found!");
        }
        // Cleared first, so a null country, or a code that resolves to nothing, leaves no flag
        // from a recycled row.
        holder.imageViewCurrency.setImageDrawable(null);
        if(info.getCountry()!=null){
            // A new DataBaseSource is made for each row that has a country.
            DataBaseSource dbHelper = new DataBaseSource(context);
            String iso2;
            // After trimming, a code longer than two characters goes through get2ISOBy3ISO. A code
            // of two characters or fewer is used as it is.
            if(info.getCountry().trim().length()>2){
                iso2 = dbHelper.get2ISOBy3ISO(info.getCountry().trim());
            }else{
                iso2 = info.getCountry().trim();
            }
            // A null country or a blank result leaves the image cleared above.
            if(iso2!=null && iso2.length()>0){
                Drawable mDrawable = FunctionHelper.getImage(iso2, context);
                // When FunctionHelper.getImage returns null, the generic R.drawable.unknown image
                // is shown instead.
                if(mDrawable !=null){
                    holder.imageViewCurrency.setImageDrawable(mDrawable);
                }else{
                    holder.imageViewCurrency.setImageResource(R.drawable.unknown);
                }
            }
        }
        return convertView;
    }
    /**
     * Returns null for a null or empty code. Any other code goes to Currency.getInstance, which
     * throws IllegalArgumentException for a code that is not an ISO 4217 currency. The symbol is
     * given for the default locale.
     */
    private String returnCurrencySymbol(String currencyCode){
        if(currencyCode!=null && !currencyCode.equalsIgnoreCase("")){
            return Currency.getInstance(currencyCode).getSymbol();
        }else{
            return null;
        }
    }

    /**
     * Decodes the bytes with BitmapFactory, which returns null when they do not form a decodable
     * image.
     */
    public Bitmap toBitmap(byte[] img) {
        ByteArrayInputStream ios = new ByteArrayInputStream(img);
        return BitmapFactory.decodeStream(ios);
    }

}
