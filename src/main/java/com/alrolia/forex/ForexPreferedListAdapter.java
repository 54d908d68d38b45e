/*
 * Fills rows from ForexPrefList entries using the same row layout as ForexListAdapter, but shows a
 * base-quote exchange label instead of a flag, and the favourite star on every row. Tapping a
 * row's logo area reads its position from the view tag. getData then builds request pairs for that
 * row's currency pair, and serviceCaller sends them through AsyncServiceNew. The fields holder,
 * pairs and session_id are shared between these steps, so getData has to run before serviceCaller.
 * A response with status "1" calls the ImgPosition callback with 1.
 */
package com.alrolia.forex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.ForexPrefList;
import com.alrolia.service.AsyncServiceNew;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ForexPreferedListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<ForexPrefList> forexPrefList;
	private LayoutInflater inflater;
	/**
	 * Fixed at construction; each row's calculate field shows this amount times the row's rate.
	 */
	private float multiplied_amt;
	private Holder holder;
	/**
	 * Rebuilt by getData on each tap and read by serviceCaller straight after.
	 */
	private List<NameValuePair> pairs;
	/**
	 * Keeps the last non-null session id; a null global id leaves the previous value in place.
	 */
	private String session_id;
	private String preferenceCurrency;
	/**
	 * Called with 1 after a status "1" response; set through setImgPosition.
	 */
	private ImgPosition imagePosition;

	public ForexPreferedListAdapter(Context mContext,
			ArrayList<ForexPrefList> forexPrefList, float amt) {
		super();
		this.mContext = mContext;
		this.forexPrefList = forexPrefList;
		multiplied_amt = amt;
		this.inflater = LayoutInflater.from(mContext);
		preferenceCurrency = mContext.getResources().getString(R.string.preference_currency);
	}

	@Override
	public int getCount() {
		return forexPrefList.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are not exposed here; the click handler uses the position stored on the logo's tag.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A holder is created only for a new view; recycled views bring theirs back through the
		// tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.forex_list_layout, parent, false);
			holder.logo = (LinearLayout)convertView.findViewById(R.id.logo);
			holder.exchange = (TextView) convertView
					.findViewById(R.id.exchange);
			holder.open = (TextView) convertView.findViewById(R.id.open);
			holder.ask = (TextView) convertView.findViewById(R.id.ask);
			holder.bid = (TextView) convertView.findViewById(R.id.bid);
			holder.bidTime = (TextView) convertView.findViewById(R.id.bid_time);
			holder.askTime = (TextView) convertView.findViewById(R.id.ask_time);
			holder.calculate = (TextView) convertView
					.findViewById(R.id.calculate);
			holder.changeValue = (TextView) convertView
					.findViewById(R.id.change_value);
			holder.changePercent = (TextView) convertView
					.findViewById(R.id.change_percent);
			holder.star = (ImageView) convertView.findViewById(R.id.star);
			holder.flag = (ImageView) convertView.findViewById(R.id.flag);
			holder.currName = (TextView) convertView.findViewById(R.id.curr_name);
			holder.currSymbol = (TextView) convertView.findViewById(R.id.curr_sign);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Both times come from the single last-update value.
		holder.askTime.setText(dateformatter(forexPrefList.get(position)
				.getLastupdate()));
		holder.bidTime.setText(dateformatter(forexPrefList.get(position)
				.getLastupdate()));

		// Formatted only for plain decimal text such as "3" or "-1.5", shown as "3.00" and "-1.50".
		// Other text is written as it is.
		if (forexPrefList.get(position).getRate().matches("-?\\d+(\\.\\d+)?")) {
			holder.open.setText(String.format("%.2f",Float.valueOf(forexPrefList.get(position).getRate())));
		} else {
			holder.open.setText(forexPrefList.get(position).getRate());
		}
		if (forexPrefList.get(position).getBid().matches("-?\\d+(\\.\\d+)?")) {
			holder.bid.setText(String.format("%.2f",Float.valueOf(forexPrefList.get(position).getBid())));
		} else {
			holder.bid.setText(forexPrefList.get(position).getBid());
		}
		if (forexPrefList.get(position).getAsk().matches("-?\\d+(\\.\\d+)?")) {
			holder.ask.setText(String.format("%.2f",Float.valueOf(forexPrefList.get(position).getAsk())));
		} else {
			holder.ask.setText(forexPrefList.get(position).getAsk());
		}
		// The layout is shared with ForexListAdapter, which shows the flag; here the flag is
		// hidden and the exchange label shown, with both set on each bind.
		holder.flag.setVisibility(View.GONE);
		holder.exchange.setVisibility(View.VISIBLE);
		// Joins base and quote codes with a bare hyphen, so "USD" and "EUR" give "USD-EUR"; a null
		// base shows as "null".
		holder.exchange.setText(new StringBuilder(String.valueOf(forexPrefList.get(position).getBaseXcode())).
				append("-").append(forexPrefList.get(position).getXcode()).toString());
		// Every row gets the favourite star, with no check of the row's data.
		holder.star.setBackground(mContext.getResources().getDrawable(
				R.drawable.addpref));

		// A leading minus gives red, so "-0.3" is red, while "0.3", "0" or an empty string are
		// dark blue.
		if (forexPrefList.get(position).getChange().startsWith("-")) {
			
			holder.changePercent.setTextColor(mContext.getResources().getColor(
					R.color.red));
			holder.changeValue.setTextColor(mContext.getResources().getColor(
					R.color.red));
		} else {
			holder.changePercent.setTextColor(mContext.getResources().getColor(
					R.color.dark_blue));
			holder.changeValue.setTextColor(mContext.getResources().getColor(
					R.color.dark_blue));
		}
		holder.currName.setText(forexPrefList.get(position).getCurrName());
		holder.currSymbol.setText(StringEscapeUtils.unescapeJava(forexPrefList.get(position).getCurrSymbol()));
		// Change is shown as received, with a percent sign appended.
		holder.changePercent.setText(new StringBuilder(forexPrefList.get(position).getChange()).append("%").toString());
		holder.changeValue.setText(forexPrefList.get(position).getDifference());
		holder.calculate.setText(count(multiplied_amt, position));
		// Storing the position on every bind keeps recycled rows reporting their current position.
		holder.logo.setTag(position);
		holder.logo.setOnClickListener(starClickListener);
		return convertView;	
	}
	
	private View.OnClickListener starClickListener =  new View.OnClickListener() {

		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			int positon = ((Integer) v.getTag()).intValue();
			// pairs must be filled before serviceCaller reads it.
			getData(positon);
			serviceCaller();
		}

		@SuppressLint("NewApi")
		private void serviceCaller() {
			try {
				AsyncServiceNew service = new AsyncServiceNew("", preferenceCurrency,
						pairs, new ServicesListenerNew() {

							@Override
							public void onLogOut(String message) {
							}

							@Override
							public void onGetResult(String result) {
								try {
									JSONObject respObj = new JSONObject(result);
									// The message toast appears for any status; only "1" also
									// fires the callback, with the constant 1.
									if (respObj.getString("status").equals("1")) {
										imagePosition.imgClickListener(1);
									}
									FunctionHelper.showToast(
											respObj.getString("msg"), mContext);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, mContext);
				// When offline, only a toast is shown and nothing is sent.
				if (FunctionHelper.isNetworkOnline(mContext)) {
					// From API 11, execute() is serial, so the thread pool lets this request run
					// alongside other tasks.
					if (android.os.Build.VERSION.SDK_INT >= 11)// android version
																// check for THREAD_POOL
						service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					else
						service.execute();// execution for little androd version
				} else {
					FunctionHelper.showToast("No internet Connection!", mContext);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * isPref is always sent as "0", the value ForexListAdapter sends for a row already marked as a
	 * favourite.
	 */
	private void getData(int position) {
		pairs = new ArrayList<NameValuePair>();
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		pairs.add(new BasicNameValuePair("session_id",
				session_id));
		pairs.add(new BasicNameValuePair("custId",
				GlobalData.loginData.getCustomerID()));
		pairs.add(new BasicNameValuePair("isPref", "0"));
		pairs.add(new BasicNameValuePair("variableId", "44"));
		pairs.add(new BasicNameValuePair("category", "2"));
		// Both codes come from the tapped row, unlike ForexListAdapter, whose preferenceValue is
		// fixed by its constructor.
		pairs.add(new BasicNameValuePair("preferenceValue", 
				forexPrefList.get(position).getBaseXcode()));
		pairs.add(new BasicNameValuePair("preferenceOtherValue",
				forexPrefList.get(position).getXcode()));
	}
	
	/**
	 * Amount times the row's rate in float arithmetic, for example 50 × "1.2" gives "60.00". A
	 * rate that does not parse gives an empty string.
	 */
	@SuppressLint("DefaultLocale")
	private String count(float amt, int position) {
		float temp_amt;
		try {
			// Text such as "NaN" parses, so the result shows "NaN" rather than an empty string.
			temp_amt = amt * Float.parseFloat(forexPrefList.get(position).getRate());
		} catch (NumberFormatException e) {
			return "";
		}
		return String.format("%.2f",Float.valueOf(temp_amt));
	}

	/**
	 * Reads year-day-month with a 12-hour clock and returns "hh:mm" with no AM/PM marker. An
	 * unparsable value gives an empty string.
	 */
	@SuppressLint("SimpleDateFormat")
	private String dateformatter(String olddate) {
		SimpleDateFormat sdf, sdf1;
		sdf = new SimpleDateFormat("yyyy-dd-MM hh:mm:ss");
		sdf1 = new SimpleDateFormat("hh:mm");
		Date date = null;
		try {
			// Parsing is lenient, so an hour above 12 is accepted and rolls over; 14:30:00 comes
			// out as "02:30".
			date = sdf.parse(olddate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (date == null) {
			return "";
		}
		return sdf1.format(date);
	}
	
	/**
	 * A later call replaces the earlier callback.
	 */
	public void setImgPosition(ImgPosition postion) {
		imagePosition = postion;
	}
	
	public interface ImgPosition {
		void imgClickListener(int position);
	}
	
	/**
	 * Private, and shadows the package-level Holder here; caches every view of forex_list_layout.
	 */
	private class Holder {
		LinearLayout logo;
		TextView open;
		TextView ask;
		TextView bid;
		TextView bidTime;
		TextView askTime;
		TextView changeValue;
		TextView changePercent;
		TextView calculate;
		ImageView star;
		TextView exchange;
		TextView currName;
		TextView currSymbol;
		ImageView flag;
	}
}
