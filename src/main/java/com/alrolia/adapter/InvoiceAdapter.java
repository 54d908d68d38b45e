/*
 * Shows invoice line items, each row giving a short name, quantity, unit price and subtotal from
 * an InvoiceData. Both prices are prefixed with a currency symbol looked up from the item's
 * currency code through java.util.Currency, and a price without a decimal point gains a ".00"
 * suffix.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.model.InvoiceData;

import java.util.ArrayList;
import java.util.Currency;

public class InvoiceAdapter extends ArrayAdapter<InvoiceData> {

	ArrayList<InvoiceData> data = new ArrayList<InvoiceData>();

	Context context;
	private LayoutInflater inflater = null;

	public InvoiceAdapter(Context context, int resource,
			ArrayList<InvoiceData> data) {

		// The list is kept in data instead of in the superclass, so getCount reports its size.
		super(context, resource);
		this.context = context;
		this.data = data;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	static class ViewHolder {

		private TextView tvInvoiceName;
		private TextView tvInvoiceQty;
		private TextView tvInvoiceUnitPrice;
		private TextView tvInvoiceSubtotal;

	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		View row = convertView;
		if (row == null) {
			row = inflater.inflate(R.layout.row_visainvoice, parent, false);
			holder = new ViewHolder();

			holder.tvInvoiceName = (TextView) row
					.findViewById(R.id.tvInvoiceName);
			holder.tvInvoiceQty = (TextView) row.findViewById(R.id.tvInvoiceQty);
			holder.tvInvoiceUnitPrice = (TextView) row.findViewById(R.id.tvInvoiceUnitPrice);
			holder.tvInvoiceSubtotal = (TextView) row.findViewById(R.id.tvInvoiceSubtotal);

			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		InvoiceData info = data.get(position);

		if (info.getShortName() != null) {
			holder.tvInvoiceName.setText(info.getShortName());
		} else {
			holder.tvInvoiceName.setText("");
		}

		if (info.getQty() != null) {
			holder.tvInvoiceQty.setText(info.getQty());
		} else {
			holder.tvInvoiceQty.setText("");
		}

		// The symbol stays empty when the code is null, empty or contains "NA", and also when
		// Currency.getInstance rejects the code, because the exception is caught before mCurrency
		// is assigned.
		String mCurrency = "";
		try {
			if (info.getItemCurrency() != null
					&& info.getItemCurrency().length() > 0 && !info.getItemCurrency().contains("NA")) {
				mCurrency = returnCurrencySymbol(info.getItemCurrency());
				if (mCurrency == null) {
					mCurrency = "";
				}
			} else {
				mCurrency = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if(info.getItemPrice() != null){
				String price = info.getItemPrice();
				// Only a value without a decimal point is padded, so "25" becomes "25.00" while
				// "25.5" is left as is; with no symbol the text is " 25.00" with a leading space.
				if(!price.contains(".")){
					price = price + ".00";
				}				
				holder.tvInvoiceUnitPrice.setText(mCurrency + " " + price);
			} else {
				holder.tvInvoiceUnitPrice.setText("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if(info.getTotal() != null){
				String subTotal = info.getTotal();
				if(!subTotal.contains(".")){
					subTotal = subTotal + ".00";
				}				
				holder.tvInvoiceSubtotal.setText(mCurrency + " " + subTotal);
			} else {
				holder.tvInvoiceSubtotal.setText("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return row;
	}

	/**
	 * **** Currency String to Currency Symbol
	 * *******
	 * 
	 * @param mString currency code
	 * @return the currency symbol, or null for a null or empty code
	 */
	private String returnCurrencySymbol(String mString) {
		// Currency.getInstance expects an ISO 4217 code such as "USD" and throws
		// IllegalArgumentException for an unknown one; getSymbol formats for the default locale,
		// so "USD" may appear as "$" or "US$".
		if (mString != null && !mString.equalsIgnoreCase("")) {
			mString = Currency.getInstance(mString).getSymbol();

			return mString;
		} else {
			return null;
		}
	}
	


}
