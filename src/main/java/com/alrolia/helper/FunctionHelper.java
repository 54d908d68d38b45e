package com.alrolia.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.provider.Settings;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alrolia.GlobalData;
import com.alrolia.Login;
import com.alrolia.R;
import com.alrolia.android.custom.QuickAction;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.EmbDetailsData;
import com.alrolia.model.EmbPhoneNumber;
import com.alrolia.model.EmbRegion;
import com.alrolia.model.EmbassyEmail;
import com.alrolia.model.GeneralSettingModel;
import com.alrolia.service.AsyncServiceNew;
import com.google.gson.Gson;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Helpers shared by the screens: toasts, the network check, flags, the session check, the embassy
 * header, dates, dialling and the device identifiers sent at log in. Server dates are yyyy-MM-dd.
 */
public class FunctionHelper {

	private static final String SERVER_DATE = "yyyy-MM-dd";

	/**
	 * The last context handed to the helper; phoneClicked and sendEmail start their intents from it.
	 */
	private static Context lastContext;
	private static boolean corporate = false;
	private static GeneralSettingModel generalSettingModel = new GeneralSettingModel();

	private Activity activity;

	public FunctionHelper(Activity activity) {
		this.activity = activity;
		lastContext = activity;
	}

	public static void showToast(String msg, Context context) {
		showToast(msg, context, false);
	}

	public static void showToast(String msg, Context context, boolean isLong) {
		lastContext = context;
		Toast.makeText(context, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static boolean isNetworkOnline(Context context) {
		lastContext = context;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The flag drawable named by the lower-case ISO code with a "flag_" prefix, else the drawable of
	 * that name (a state image such as "green_checkmark"), or the unknown-flag placeholder.
	 */
	public static Drawable getImage(String iso, Context context) {
		int id = 0;
		if (iso != null && iso.trim().length() > 0) {
			String name = iso.trim().toLowerCase(Locale.ENGLISH);
			id = context.getResources().getIdentifier("flag_" + name, "drawable",
					context.getPackageName());
			if (id == 0)
				id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		}
		return context.getResources().getDrawable(id != 0 ? id : R.drawable.unknown);
	}

	/**
	 * Handles a reply status other than success. Status 2 means the session is no longer valid:
	 * the user is told and the task is cleared down to Login. Any other status only shows msg.
	 */
	public static void appUniqueTask(Activity activity, int status, String msg) {
		if (status == 2) {
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg
					: "Your session has expired. Please log in again.", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(activity, Login.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivity(intent);
			activity.finish();
		} else if (msg != null && msg.length() > 0) {
			showToast(msg, activity);
		}
	}

	/** Closes every screen of the app's task, used when no one is logged in. */
	public static void closeApp(Activity activity) {
		activity.finishAffinity();
	}

	/** Black or white, whichever reads better on the given background colour. */
	public static String colorCode(String background) {
		int c = Color.parseColor(background);
		int luma = (299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000;
		return luma > 150 ? "#000000" : "#FFFFFF";
	}

	/**
	 * Fetches the details of GlobalData.embId and stores them in GlobalData.embassyDetails. Blocks
	 * until the reply is in, so it must run off the main thread; the reply is parsed on the main
	 * thread before anything the caller posts there afterwards.
	 */
	public void serviceCaller() throws Exception {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		String sessionId = GlobalData.loginData != null
				&& GlobalData.loginData.getSession_id() != null ? GlobalData.loginData
				.getSession_id() : "";
		pairs.add(new BasicNameValuePair("session_id", sessionId));
		pairs.add(new BasicNameValuePair("embId", GlobalData.embId));
		AsyncServiceNew service = new AsyncServiceNew("", this,
				activity.getString(R.string.getEmbassyDetails), pairs,
				new ServicesListenerNew() {
					@Override
					public void onGetResult(String result) {
						parseEmbassyDetails(result);
					}

					@Override
					public void onLogOut(String responce) {
					}
				}, activity);
		service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
	}

	private void parseEmbassyDetails(String result) {
		try {
			JSONObject js = new JSONObject(result);
			int status = js.getInt("status");
			if (status == 1) {
				Gson gson = new Gson();
				JSONObject data = js.getJSONObject("data");
				EmbDetailsData details = gson.fromJson(data.toString(), EmbDetailsData.class);
				if (!data.isNull("region"))
					details.setEmbassyRegion(gson.fromJson(data.get("region").toString(),
							EmbRegion.class));
				ArrayList<EmbPhoneNumber> phones = new ArrayList<EmbPhoneNumber>();
				JSONArray array = data.optJSONArray("phoneNumber");
				for (int i = 0; array != null && i < array.length(); i++)
					phones.add(gson.fromJson(array.get(i).toString(), EmbPhoneNumber.class));
				details.setEmbPhoneNumbers(phones);
				ArrayList<EmbassyEmail> emails = new ArrayList<EmbassyEmail>();
				array = data.optJSONArray("email");
				for (int i = 0; array != null && i < array.length(); i++)
					emails.add(gson.fromJson(array.get(i).toString(), EmbassyEmail.class));
				details.setEmails(emails);
				GlobalData.embassyDetails = details;
			} else if (status == 0) {
				showToast(js.optString("error"), activity);
			} else {
				appUniqueTask(activity, status, js.optString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Shows heading in the header of EmbassyMainView and keeps it for the sub-headings. */
	public static void loadEmbassyHeaderOnly(Activity activity, String heading) {
		lastContext = activity;
		EmbassyMainView.heading = heading;
		((TextView) activity.findViewById(R.id.tVHeaderHeading)).setText(heading);
	}

	/** Adds a step's name under the heading last set by loadEmbassyHeaderOnly. */
	public static void loadEmbassySubHeaderOnly(Activity activity, String subHeading) {
		((TextView) activity.findViewById(R.id.tVHeaderHeading))
				.setText(EmbassyMainView.heading + "\n" + subHeading.trim());
	}

	/**
	 * Fills the embassy header with heading and the embassy's name, address, website link, flag,
	 * logo and up to four phone numbers. A null details object only sets the heading.
	 */
	public static void loadEmbassyHeaderView(final Activity activity, String heading,
			final EmbDetailsData details) {
		loadEmbassyHeaderOnly(activity, heading);
		if (details == null)
			return;
		if (details.getEmbName() != null)
			((TextView) activity.findViewById(R.id.tVHeaderEmbassyName)).setText(details
					.getEmbName().trim());
		StringBuilder address = new StringBuilder();
		for (String part : new String[] { details.getEmbBulding(), details.getEmbPostCode(),
				details.getEmbStreet(), details.getEmbCity(), details.getEmbState() }) {
			if (part != null && part.trim().length() > 0)
				address.append(part.trim()).append("\n");
		}
		((TextView) activity.findViewById(R.id.tVHeaderEmbassyAdress)).setText(address
				.toString().trim());
		TextView website = (TextView) activity.findViewById(R.id.tVHeaderEmbassyWebSite);
		if (details.getEmbWeb() != null) {
			website.setText("Embassy Website");
			website.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(activity, WebsiteView.class);
					i.putExtra("emb_website", details.getEmbWeb().trim());
					activity.startActivity(i);
				}
			});
		} else {
			website.setVisibility(View.GONE);
		}
		ImageView flag = (ImageView) activity.findViewById(R.id.imgVHeaderEmbassyFlag);
		if (details.getEmbCountry() != null) {
			GlobalData.EmbassyFlag = getImage(details.getEmbCountry(), activity);
			flag.setImageDrawable(GlobalData.EmbassyFlag);
		}
		if (details.getEmbLogo() != null)
			new ImageLoaderFull(activity).DisplayImage(details.getEmbLogo().trim(),
					(ImageView) activity.findViewById(R.id.imgVHeaderEmbassyLogo));
		int[] rows = { R.id.rLayEmbassyCall1, R.id.rLayEmbassyCall2, R.id.rLayEmbassyCall3,
				R.id.rLayEmbassyCall4 };
		int[] texts = { R.id.tVHeaderEmbassyCall1, R.id.tVHeaderEmbassyCall2,
				R.id.tVHeaderEmbassyCall3, R.id.tVHeaderEmbassyCall4 };
		ArrayList<EmbPhoneNumber> phones = details.getEmbPhoneNumbers();
		for (int i = 0; i < rows.length; i++) {
			LinearLayout row = (LinearLayout) activity.findViewById(rows[i]);
			final String phone = phones != null && i < phones.size() ? phones.get(i).getPhone()
					: null;
			if (row == null)
				continue;
			if (phone == null) {
				row.setVisibility(View.GONE);
				continue;
			}
			TextView text = (TextView) row.findViewById(texts[i]);
			if (text != null)
				text.setText(phone);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					phoneClicked(phone);
				}
			});
		}
	}

	/** Opens the dialler with the number filled in. */
	public static void phoneClicked(String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phone.trim())));
		start(intent);
	}

	/** Opens the mail app with a new message to email. */
	public static void sendEmail(String email) {
		start(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email.trim())));
	}

	private static void start(Intent intent) {
		if (!(lastContext instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		lastContext.startActivity(intent);
	}

	public static void showAlert(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
	}

	/** A new note popup in place of the old one; the text may hold HTML. */
	public static QuickAction callcustomPopup(String text, QuickAction old, Activity activity) {
		return callPopup(Html.fromHtml(text).toString().trim(), old, activity);
	}

	/** A new note popup in place of the old one, which is closed if it is still showing. */
	public static QuickAction callPopup(String text, QuickAction old, Activity activity) {
		if (old != null && old.isShowing())
			old.dismiss();
		return new QuickAction(activity, text);
	}

	// ---------- Dates

	/** True when date1 is the same day as date2 or later (both yyyy-MM-dd). */
	public static boolean DateCompare(String date1, String date2) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat(SERVER_DATE);
		return !sdf.parse(date1).before(sdf.parse(date2));
	}

	/** True when the departure date1 is not after the return date2 (both yyyy-MM-dd). */
	public static boolean DateCompareAirline(String date1, String date2) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat(SERVER_DATE);
		return !sdf.parse(date1).after(sdf.parse(date2));
	}

	/** Whole days from fromDate to toDate (both yyyy-MM-dd); 0 when either cannot be read. */
	public static int dateDifference(String fromDate, String toDate) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(SERVER_DATE);
			long diff = sdf.parse(toDate).getTime() - sdf.parse(fromDate).getTime();
			return (int) Math.round(diff / (double) DateUtils.DAY_IN_MILLIS);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static String getCurrentDate() {
		return new SimpleDateFormat(SERVER_DATE).format(new Date());
	}

	public static String getCurrentDateInYYYYMMDD() {
		return new SimpleDateFormat(SERVER_DATE).format(new Date());
	}

	public static String getCurrentDateInDDMMYYYY() {
		return new SimpleDateFormat("dd-MM-yyyy").format(new Date());
	}

	/** date (yyyy-MM-dd) moved on by days, in the same form; date itself when it cannot be read. */
	public static String getFutureDate(String date, int days) {
		SimpleDateFormat sdf = new SimpleDateFormat(SERVER_DATE);
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(sdf.parse(date));
			c.add(Calendar.DAY_OF_MONTH, days);
			return sdf.format(c.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
			return date;
		}
	}

	/** yyyy-MM-dd to "MMM dd  yyyy" (two spaces before the year, as the visa list reads it). */
	public static String parseDateMMMDD(String date) {
		return reformat(date, SERVER_DATE, "MMM dd  yyyy");
	}

	/** yyyy-MM-dd to "MMM dd, yyyy". */
	public static String parseDateToMMMDDYYYY(String date) {
		return reformat(date, SERVER_DATE, "MMM dd, yyyy");
	}

	/** dd-MMM-yyyy (the flight board's form) to yyyy-MM-dd. */
	public static String parseDateToYYYYMMDD(String date) {
		return reformat(date, "dd-MMM-yyyy", SERVER_DATE);
	}

	/** Returns date unchanged when it does not match the input pattern. */
	private static String reformat(String date, String in, String out) {
		try {
			return new SimpleDateFormat(out).format(new SimpleDateFormat(in, Locale.ENGLISH).parse(date.trim()));
		} catch (ParseException e) {
			e.printStackTrace();
			return date;
		}
	}

	/** A server time (yyyy-MM-dd HH:mm:ss) as "5 minutes ago", "Yesterday" and the like. */
	public static String getRelativeTime(Context context, String dateTime) {
		try {
			long time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime).getTime();
			return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(),
					DateUtils.MINUTE_IN_MILLIS).toString();
		} catch (ParseException e) {
			e.printStackTrace();
			return dateTime;
		}
	}

	/** "yyyy-MM-dd HH:mm:ss z(Z)" in the device's zone, shown as "MMM dd, yyyy hh:mm a (z)". */
	public static String getLocalTimeString(String localTime) {
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z'('Z')'").parse(localTime);
			return new SimpleDateFormat("MMM dd, yyyy hh:mm a '('z')'").format(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return localTime;
		}
	}

	// ---------- Other values

	public static boolean isEmailValid(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/** The whole file, or null when it cannot be read. */
	public static byte[] getFileByteArray(String path) {
		File file = new File(path);
		byte[] bytes = new byte[(int) file.length()];
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				int read = 0;
				while (read < bytes.length) {
					int n = in.read(bytes, read, bytes.length - read);
					if (n < 0)
						break;
					read += n;
				}
			} finally {
				in.close();
			}
			return bytes;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean isCorporate() {
		return corporate;
	}

	public static void setCorporate(boolean isCorporate) {
		corporate = isCorporate;
	}

	public static GeneralSettingModel getGeneralSettingModel() {
		return generalSettingModel;
	}

	public static void setmGeneralSettingModel(GeneralSettingModel model) {
		generalSettingModel = model;
	}

	/** The Android ID, which identifies the device at log in. */
	public String getAndroidDevice(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/** The first IPv4 address of a network interface other than loopback, or "". */
	public String getAndroidIPAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address)
						return address.getHostAddress();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/** The Wi-Fi MAC address as the system reports it, or "" without Wi-Fi. */
	public String getMacAddress() {
		WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(
				Context.WIFI_SERVICE);
		if (wifi == null || wifi.getConnectionInfo() == null)
			return "";
		String mac = wifi.getConnectionInfo().getMacAddress();
		return mac != null ? mac : "";
	}
}
