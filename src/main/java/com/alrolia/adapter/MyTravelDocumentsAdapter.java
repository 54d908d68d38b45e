/*
 * Fills list rows of the row_mytraveldoc layout from a list of MyTravelDocumentsResponce entries,
 * one entry per row. getView reuses a recycled row through the holder kept on its tag. It builds
 * label texts whose leading label is bolded with a StyleSpan, loads the logo through the shared
 * ImageLoader and looks up a citizenship flag. It also sets the row background from the entry's
 * colour and shows a marker for the main document. Date fields pass through convertDateFormat
 * before display.
 */
package com.alrolia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.model.MyTravelDocumentsResponce;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyTravelDocumentsAdapter extends ArrayAdapter<MyTravelDocumentsResponce> {

	private Context context;

	private ArrayList<MyTravelDocumentsResponce> data = new ArrayList<MyTravelDocumentsResponce>();
	private ImageLoader imageLoader;
	private LayoutInflater inflater = null;

	public MyTravelDocumentsAdapter(Context context, int textViewResourceId, ArrayList<MyTravelDocumentsResponce> arrayList) {
		// The superclass gets no list, so the item count and rows come only from data, through the
		// overridden getCount and getView.
		super(context, textViewResourceId);
		this.context = context;
		this.data = arrayList;
		imageLoader = new ImageLoader(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	class RegardingTypeHolder {
		private ImageView ivMyTravelDocLogo;
		private ImageView ivMyTravelDocMain;
		private TextView tvMyTravelDocName;
		private TextView tvMyTravelDocInsuDate;
		private TextView tvMyTravelDocNum;
		private ImageView ivMyTravelDocCountry;
		private LinearLayout lLayTravelDocRow;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		RegardingTypeHolder holder;
		if (vi == null) {
			vi = inflater.inflate(R.layout.row_mytraveldoc, parent, false);
			holder = new RegardingTypeHolder();
			holder.ivMyTravelDocLogo = (ImageView) vi.findViewById(R.id.ivMyTravelDocLogo);
			holder.ivMyTravelDocMain = (ImageView) vi.findViewById(R.id.ivMyTravelDocMain);
			holder.tvMyTravelDocName = (TextView) vi.findViewById(R.id.tvMyTravelDocName);
			holder.tvMyTravelDocInsuDate = (TextView) vi.findViewById(R.id.tvMyTravelDocInsuDate);
			holder.tvMyTravelDocNum = (TextView) vi.findViewById(R.id.tvMyTravelDocNum);
			holder.ivMyTravelDocCountry = (ImageView) vi.findViewById(R.id.ivMyTravelDocCountry);
			holder.lLayTravelDocRow = (LinearLayout) vi.findViewById(R.id.lLayTravelDocRow);
			vi.setTag(holder);
		} else {
			holder = (RegardingTypeHolder) vi.getTag();
		}
		
		MyTravelDocumentsResponce info = data.get(position);
		
		if(info.getDescription()!=null){
			SpannableStringBuilder str =new SpannableStringBuilder("Passport - Type: ");
			StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
			str.append(info.getDescription());
			str.append("");
			// Span 0 to 15 covers "Passport - Type" and stops before the colon at index 15. The
			// span is set after the description is appended, so the description stays plain.
			str.setSpan(boldSpan, 0,15,  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			holder.tvMyTravelDocName.setText(str);
		} else {
			holder.tvMyTravelDocName.setText("");
		}
		
		if(info.getValidFrom()!=null){
			SpannableStringBuilder str =new SpannableStringBuilder("Issued: ");
			StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
			str.append("");
			str.append(convertDateFormat(info.getValidFrom()));
			// Span 0 to 6 bolds "Issued" only; its colon and the date stay plain.
			str.setSpan(boldSpan, 0,6,  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			
			SpannableStringBuilder expiry =new SpannableStringBuilder(" Expiry: ");
			StyleSpan expiryBoldSpan = new StyleSpan(Typeface.BOLD);
			expiry.append("");
			// Only ValidFrom is checked for null. A null ValidTo makes the parse in
			// convertDateFormat throw, its catch absorbs that, and the text ends in " Expiry: "
			// with no date.
			expiry.append(convertDateFormat(info.getValidTo()));
			// The span starts at 1 to skip the leading space, bolding just "Expiry".
			expiry.setSpan(expiryBoldSpan, 1,7,  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			
			// Appending a Spannable brings its spans into str at shifted offsets, so both labels
			// stay bold in the joined text.
			str.append(expiry);
			
			holder.tvMyTravelDocInsuDate.setText(str);
		} else {
			holder.tvMyTravelDocInsuDate.setText("");
		}
		
		if(info.getPassportNumber()!=null){
			SpannableStringBuilder str =new SpannableStringBuilder("Doc. Number :");
			StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
			str.append(info.getPassportNumber());
			str.append("");
			// "Doc. Number :" is 13 characters, so span 0 to 13 bolds the whole label, colon
			// included; the number follows with no space.
			str.setSpan(boldSpan, 0,13,  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			holder.tvMyTravelDocNum.setText(str);
		} else {
			holder.tvMyTravelDocNum.setText("");
		}
		
		if (info.getIcon() != null && info.getIcon().length() > 0) {
			ProgressBar p = new ProgressBar(context);
			imageLoader.intializeProgressBar(p);
			imageLoader.DisplayImage(info.getIcon(), holder.ivMyTravelDocLogo);
		} else {
			holder.ivMyTravelDocLogo.setImageDrawable(null);
		}
		
		if (info.getCitizenship() != null) {
			// The context is cast to Activity here, so an adapter built with any other Context
			// fails with ClassCastException once an entry has a citizenship.
			Drawable flag = FunctionHelper.getImage(info.getCitizenship(), (Activity)context);
			if (flag != null) {
				holder.ivMyTravelDocCountry.setImageDrawable(flag);
			} else {
				holder.ivMyTravelDocCountry.setImageDrawable(null);
			}
		} else {
			holder.ivMyTravelDocCountry.setImageDrawable(null);
		}
		
		if(info.getColor()!=null && info.getColor().length()>0){
			// Color.parseColor throws IllegalArgumentException for text it cannot read, and
			// nothing here catches it.
			holder.lLayTravelDocRow.setBackgroundColor(Color.parseColor(info.getColor()));
		}else{
			// White is set explicitly so a recycled row loses the colour of its previous entry.
			holder.lLayTravelDocRow.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}
		// Only the text "1", in any letter case, shows the marker; values such as "true" or "yes"
		// hide it.
		if(info.getMainPassport()!=null && info.getMainPassport().length()>0
				&& info.getMainPassport().equalsIgnoreCase("1")){
			holder.ivMyTravelDocMain.setVisibility(View.VISIBLE);
		}else{
			holder.ivMyTravelDocMain.setVisibility(View.GONE);
		}
		return vi;
	}

	// Converts "yyyy-MM-dd" to "dd MMM yyyy"; returns "" if the input can't be parsed
	private String convertDateFormat(String inputDate) {
		// Both formats are created per call and use the default locale, so the month abbreviation
		// in the output follows the device language.
		SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
		String date = "";
		String str = inputDate;
		try {
			// Parsing is lenient by default, so out-of-range parts roll over rather than fail;
			// month 13, for example, counts as the first month of the next year.
			Date dateFirst = inputFormat.parse(str);
			date = outputFormat.format(dateFirst);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;

	}

}
