/*
 * Fills each row of a currency list from a ForexListData entry. Each row shows rate, bid and ask
 * to two decimals, a country flag, the change coloured by sign, the update time, and the
 * constructor amount multiplied by the rate. Tapping a row's logo area reads the row position from
 * the view tag, getData builds request pairs that flip that row's favourite flag, and
 * serviceCaller sends them through AsyncServiceNew. The fields holder, pairs and session_id are
 * shared between these steps, so getData has to run before serviceCaller. When the server answers
 * with status "1", the ImagePosition callback set through setImagePosition is given the value 1.
 */
package com.alrolia.forex;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.alrolia.db.DataBaseSource;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.ForexListData;
import com.alrolia.service.AsyncServiceNew;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class ForexListAdapter extends BaseAdapter {

	/**
	 * Kept as passed, not copied, so getCount and every bind read the caller's current list.
	 */
	private ArrayList<ForexListData> forexList;
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Sent unchanged as "preferenceValue" in every toggle request, whichever row is tapped.
	 */
	private String preferenceValue;
	/**
	 * Fixed at construction; each row's calculate field shows this amount times that row's rate.
	 */
	private float multiplied_amt;
	/**
	 * Reassigned at the start of each getView and only meaningful during that bind.
	 */
	private Holder holder;
	/**
	 * Rebuilt by getData on every tap and read by serviceCaller right after, so it holds the last
	 * tapped row's request.
	 */
	private List<NameValuePair> pairs;
	/**
	 * Keeps the last non-null session id seen; if the global one is null, the previous value is
	 * sent, or null if none was ever stored.
	 */
	private String session_id;
	private String preferenceCurrency;
	private ImagePosition imagePosition;

	public ForexListAdapter(Context mContext,
			ArrayList<ForexListData> forexList, float amt, String preferenceValue) {
		super();
		this.mContext = mContext;
		this.forexList = forexList;
		this.preferenceValue = preferenceValue;
		multiplied_amt = amt;
		this.inflater = LayoutInflater.from(mContext);
		preferenceCurrency = mContext.getResources().getString(R.string.preference_currency);
	}

	@Override
	public int getCount() {
		return forexList.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are not exposed through getItem or getItemId; the click handler finds its row
		// through the logo's tag instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@TargetApi(16)
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.forex_list_layout, null);
			holder = new Holder();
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
			// The holder rides on the view's tag, so a recycled row skips the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Rate, bid and ask are formatted only when they match this pattern: an optional minus,
		// digits, and an optional fraction. So "3" becomes "3.00" and "1.5" becomes "1.50". Text
		// like ".5" or "1e3" is written as it is. "%.2f" uses
		// the default locale, so the decimal mark can be a comma.
		if (forexList.get(position).getRate().matches("-?\\d+(\\.\\d+)?")) {
			holder.open.setText(String.format("%.2f",Float.valueOf(forexList.get(position).getRate())));
		} else {
			holder.open.setText(forexList.get(position).getRate());
		}
		if (forexList.get(position).getBid().matches("-?\\d+(\\.\\d+)?")) {
			holder.bid.setText(String.format("%.2f",Float.valueOf(forexList.get(position).getBid())));
		} else {
			holder.bid.setText(forexList.get(position).getBid());
		}
		if (forexList.get(position).getAsk().matches("-?\\d+(\\.\\d+)?")) {
			holder.ask.setText(String.format("%.2f",Float.valueOf(forexList.get(position).getAsk())));
		} else {
			holder.ask.setText(forexList.get(position).getAsk());
		}
		// The row layout can show either an exchange label or a flag; this list shows the flag,
		// and both visibilities are set on every bind because rows are recycled.
		holder.exchange.setVisibility(View.GONE);
		holder.flag.setVisibility(View.VISIBLE);
		holder.currName.setText(forexList.get(position).getCurrName());
		holder.currSymbol.setText(StringEscapeUtils.unescapeJava(forexList.get(position).getCurrSymbol()));
		// One- or two-letter codes are lowercased and used for the image directly. Three-letter
		// codes are first mapped to two letters through the database. An empty or longer code
		// shows the unknown image.
		if (forexList.get(position).getCountry().toUpperCase(Locale.ENGLISH).length()<3 
				&& forexList.get(position).getCountry().toUpperCase(Locale.ENGLISH).length() > 0) {
			try {
				Drawable d;
				d = FunctionHelper.getImage(forexList.get(position).getCountry().toLowerCase(Locale.ENGLISH), mContext);
				holder.flag.setImageDrawable(d);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (forexList.get(position).getCountry().toUpperCase(Locale.ENGLISH).length() == 3) {
			// Three-letter codes need a database lookup on every bind of such a row; a null lookup
			// result makes the trim throw, which lands on the unknown image just as a failed image
			// load does.
			DataBaseSource data = new DataBaseSource(mContext);
			String iso3 = data.get2ISOBy3ISO(forexList.get(position).getCountry().toUpperCase());
			try {
				Drawable d;
				d = FunctionHelper.getImage(iso3.trim(), mContext);
				holder.flag.setImageDrawable(d);
			} catch (Exception ex) {
				holder.flag.setImageDrawable(mContext.getResources().getDrawable(R.drawable.unknown));
			}
		} else {
			holder.flag.setImageDrawable(mContext.getResources().getDrawable(R.drawable.unknown));
		}
		// Ask and bid times both come from the single last-update value, so they always match.
		holder.askTime.setText(dateformatter(forexList.get(position)
				.getLastupdate()));
		holder.bidTime.setText(dateformatter(forexList.get(position)
				.getLastupdate()));

		// Only a leading minus turns the change red: "-0.3" is red, while "0.3", "0" or an empty
		// string are dark blue.
		if (forexList.get(position).getChange().startsWith("-")) {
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
		// The change text is not reformatted, so "-0.3" shows as "-0.3%".
		holder.changePercent.setText(new StringBuilder(forexList.get(position).getChange()).append("%").toString());
		holder.changeValue.setText(forexList.get(position).getDifference());
		holder.calculate.setText(count(multiplied_amt, position));
		
		// The position is stored on the logo on every bind, so a recycled row reports its current
		// position to the shared listener.
		holder.logo.setTag(position);
		holder.logo.setOnClickListener(starClickListener);
		// Any value other than "0", not just "1", shows the favourite star.
		if (forexList.get(position).getIsPref().equals("0")) {// NOT SELECTED AS FAV
			holder.star.setBackground(mContext.getResources().getDrawable(
					R.drawable.removepref));
		} else {// SELECTED AS FAV
			holder.star.setBackground(mContext.getResources().getDrawable(
					R.drawable.addpref));
		}
		return convertView;

	}
	
	/**
	 * One listener instance serves every row and relies on the Integer tag set in getView.
	 */
	private View.OnClickListener starClickListener = new View.OnClickListener() {
		
		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			int position = ((Integer) v.getTag()).intValue();
			// getData must fill pairs before serviceCaller reads it.
			getData(position);
			serviceCaller();
		}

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
									// The message toast is shown for any status, and only "1" also
									// fires the callback. A missing key throws a JSON exception
									// that is caught and printed, so no toast appears.
									if (respObj.getString("status").equals("1")) {
										// The constant 1 is passed, not the tapped row's position.
										imagePosition.imgClickListener(1);
									}
									FunctionHelper.showToast(
											respObj.getString("msg"), mContext);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, mContext);
				// When offline, only a toast is shown and no request is sent.
				if (FunctionHelper.isNetworkOnline(mContext)) {
					// From API 11, execute() runs tasks one after another on a serial executor, so
					// the thread pool is chosen to let this request run alongside other tasks.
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
	 * isPref is sent as the opposite of the row's current value: a row with "0" sends "1", and any
	 * other value sends "0".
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
		
		if (forexList.get(position).getIsPref().equals("0")) {// NOT SELECTED AS FAV
			pairs.add(new BasicNameValuePair("isPref", "1"));
		}
		else{
			pairs.add(new BasicNameValuePair("isPref", "0"));
		}
		pairs.add(new BasicNameValuePair("variableId", "44"));
		pairs.add(new BasicNameValuePair("category", "2"));
		// preferenceValue is the same for every row, while the other value is the tapped row's
		// code.
		pairs.add(new BasicNameValuePair("preferenceValue", 
				preferenceValue));
		pairs.add(new BasicNameValuePair("preferenceOtherValue",
				forexList.get(position).getXcode()));
	}

	/**
	 * Multiplies the amount by the row's rate in float arithmetic, for example 100 × "0.85" gives
	 * "85.00". A rate that does not parse gives an empty string.
	 */
	@SuppressLint("DefaultLocale")
	private String count(float amt, int position) {
		float temp_amt;
		try {
			// Text such as "NaN" parses, so the result shows "NaN" rather than an empty string.
			temp_amt = amt * Float.parseFloat(forexList.get(position).getRate());
		} catch (NumberFormatException e) {
			return "";
		}
		return String.format("%.2f",Float.valueOf(temp_amt));
	}

	/**
	 * Reads the value as year-day-month with a 12-hour clock and returns only "hh:mm", with no
	 * AM/PM marker. An unparsable value gives an empty string.
	 */
	@SuppressLint("SimpleDateFormat")
	private String dateformatter(String olddate) {
		SimpleDateFormat sdf, sdf1;
		sdf = new SimpleDateFormat("yyyy-dd-MM hh:mm:ss");
		sdf1 = new SimpleDateFormat("hh:mm");
		Date date = null;
		try {
			// Parsing is lenient by default, so an hour above 12 is accepted and rolls into the
			// afternoon; a time of 14:30:00 comes out as "02:30".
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
	 * A later call replaces the earlier callback, and only one is kept.
	 */
	public void setImagePosition(ImagePosition position) {
		this.imagePosition = position;
	}
	
	/**
	 * Receives 1 after the server answers a toggle with status "1"; the argument is not a row
	 * position.
	 */
	public interface ImagePosition {
		void imgClickListener(int position);
	}
	
	/**
	 * This private class shadows the package-level Holder inside this adapter and caches every
	 * view of forex_list_layout.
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
