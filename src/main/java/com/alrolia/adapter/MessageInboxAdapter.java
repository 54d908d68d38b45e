/*
 * Shows message rows for an inbox-style screen, binding each MessageInboxBean's sender, subject,
 * text, date, attachment pin, read state, country flag and photo into a cached row layout. A
 * shared preference named isFrom, defaulting to MessageInbox, picks the mode. Inbox and outbox
 * show the importance star, outbox also hides the message block, and the important mode drops a
 * message from the list once its flag is toggled. Tapping the star reads the row position from the
 * star's tag and sends a status change built by getData through AsyncServiceNew behind a progress
 * dialog. On a status of 1 it flips the bean's flag locally and refreshes the list.
 */
package com.alrolia.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.MessageInboxBean;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MessageInboxAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private ArrayList<MessageInboxBean> messageInboxBeans;

	private Fragment context;
	private FragmentActivity instance;

	public MessageInboxAdapter(
			Fragment messageInboxFragment,
			ArrayList<MessageInboxBean> messageInboxBeans) {
		this.context = messageInboxFragment;
		// The activity is captured once here, so the fragment must already be attached; resources,
		// preferences, image loading and the progress dialog all use it.
		this.instance = messageInboxFragment.getActivity();
		this.messageInboxBeans = messageInboxBeans;
		layoutInflater = LayoutInflater.from(messageInboxFragment
				.getActivity());
	}

	@Override
	public int getCount() {
		// A null list counts as empty rather than failing.
		return messageInboxBeans != null ? messageInboxBeans.size() : 0;
	}

	@Override
	public MessageInboxBean getItem(int position) {
		return messageInboxBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();

			// Inflated against the parent without attaching it, and its looked-up views are kept
			// in a ViewHolder tag so recycled rows skip findViewById.
			convertView = layoutInflater.inflate(
					R.layout.message_inbox_cell_layout, parent, false);
			viewHolder.userImageView = (ImageView) convertView
					.findViewById(R.id.userImageView);
			viewHolder.layoutContainerMessage = (LinearLayout) convertView
					.findViewById(R.id.layoutContainerMessage);
			viewHolder.userNameTextView = (TextView) convertView
					.findViewById(R.id.userNameTextView);
			viewHolder.subjectTextView = (TextView) convertView
					.findViewById(R.id.subjectTextView);
			viewHolder.messageTextView = (TextView) convertView
					.findViewById(R.id.messageTextView);
			viewHolder.dateTextView = (TextView) convertView
					.findViewById(R.id.dateTextView);
			viewHolder.readUnreadImageView = (ImageView) convertView
					.findViewById(R.id.readUnreadImageView);
			viewHolder.userImageView = (ImageView) convertView
					.findViewById(R.id.userImageView);
			viewHolder.countryImageView = (ImageView) convertView
					.findViewById(R.id.countryImageView);
			viewHolder.impMessageImageView = (ImageView) convertView
					.findViewById(R.id.impMessageImageView);

			viewHolder.attachmentPinImageView = (ImageView) convertView
					.findViewById(R.id.attachmentPinImageView);

			viewHolder.linearlayoutMessageImp = (LinearLayout) convertView
					.findViewById(R.id.linearlayoutMessageImp);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Recycled rows must point at the item currently shown.
		viewHolder.impMessageImageView.setTag(Integer.valueOf(position));

		MessageInboxBean messageInboxBean = getItem(position);

		if (messageInboxBean.getName() != null) {
			viewHolder.userNameTextView
					.setText(messageInboxBean.getName().trim());
		} else {
			viewHolder.userNameTextView.setText("");
		}
		if (messageInboxBean.getMessage() != null) {
			viewHolder.messageTextView
					.setText(messageInboxBean.getMessage().trim());
		} else {
			viewHolder.messageTextView.setText("");
		}
		if (messageInboxBean.getSubject() != null) {
			viewHolder.subjectTextView.setText(messageInboxBean.getSubject()
					.trim());
		} else {
			viewHolder.subjectTextView.setText("");
		}

		try {

			// A null date makes the first call throw, and the catch then blanks the text, so null,
			// empty and unparsable dates all show nothing.
			if (!messageInboxBean.getDate().equalsIgnoreCase("")
					&& messageInboxBean.getDate() != null) {
				String date = formatDate(messageInboxBean.getDate());
				if (date != null) {
					viewHolder.dateTextView.setText(date);
				} else {
					viewHolder.dateTextView.setText("");
				}
			} else {
				viewHolder.dateTextView.setText("");
			}
		} catch (Exception e) {
			viewHolder.dateTextView.setText("");
		}

		try {

			// "1" shows the pin and any other value, empty or null included, hides it.
			if (!messageInboxBean.getIs_attch().equalsIgnoreCase("")
					&& messageInboxBean.getIs_attch() != null) {
				if (messageInboxBean.getIs_attch().equalsIgnoreCase("1")) {
					viewHolder.attachmentPinImageView.setVisibility(View.VISIBLE);
				} else {
					viewHolder.attachmentPinImageView.setVisibility(View.GONE);
				}
			} else {
				viewHolder.attachmentPinImageView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			viewHolder.attachmentPinImageView.setVisibility(View.GONE);
		}

		try {
			// An empty or null status clears the icon; "0" shows email_read and any other value
			// email_open.
			if (!messageInboxBean.getReadStatus().equalsIgnoreCase("")
					&& messageInboxBean.getReadStatus() != null) {
				if (messageInboxBean.getReadStatus().equalsIgnoreCase("0")) {
					viewHolder.readUnreadImageView
							.setImageDrawable(context
									.getResources()
									.getDrawable(
											R.drawable.email_read));
				} else {
					viewHolder.readUnreadImageView
							.setImageDrawable(context
									.getResources()
									.getDrawable(
											R.drawable.email_open));
				}
			} else {
				viewHolder.readUnreadImageView.setImageDrawable(null);
			}
		} catch (Exception e) {
			viewHolder.readUnreadImageView.setImageDrawable(null);
		}

		try {

			// Read on every bind, so a mode change in preferences takes effect on the next redraw;
			// a missing key counts as MessageInbox.
			String isFrom = PreferenceManager.getDefaultSharedPreferences(
					instance).getString("isFrom", "MessageInbox");
			if (isFrom.equalsIgnoreCase("MessageInbox")
					|| isFrom.equalsIgnoreCase("MessageOutbox")) {
				viewHolder.linearlayoutMessageImp.setVisibility(View.VISIBLE);
				// Only "1" shows addpref; "0", empty, other values and null (through the catch)
				// all show removepref.
				if (!messageInboxBean.getIs_imp().equalsIgnoreCase("")
						&& messageInboxBean.getIs_imp() != null) {
					if (messageInboxBean.getIs_imp().equalsIgnoreCase("1")) {
						viewHolder.impMessageImageView
								.setImageDrawable(instance.getResources()
										.getDrawable(
												R.drawable.addpref));
					} else {
						viewHolder.impMessageImageView
								.setImageDrawable(instance.getResources()
										.getDrawable(
												R.drawable.removepref));
					}
				} else {
					viewHolder.impMessageImageView
							.setImageDrawable(instance.getResources()
									.getDrawable(
											R.drawable.removepref));
				}
			} else {
				viewHolder.linearlayoutMessageImp.setVisibility(View.GONE);
			}

			// Only the outbox mode hides the message block.
			if (isFrom.equalsIgnoreCase("MessageOutbox")) {

				viewHolder.layoutContainerMessage.setVisibility(View.GONE);

			}

		} catch (Exception e) {
			viewHolder.impMessageImageView.setImageDrawable(instance
					.getResources().getDrawable(
							R.drawable.removepref));
		}

		try {

			if (!messageInboxBean.getCountry().equalsIgnoreCase("")
					&& messageInboxBean.getCountry() != null) {
				Drawable drawable = FunctionHelper.getImage(
						messageInboxBean.getCountry(), instance);
				viewHolder.countryImageView.setImageDrawable(drawable);
			} else {
				viewHolder.countryImageView.setImageDrawable(null);
			}
		}

		catch (Exception e) {
			viewHolder.countryImageView.setImageDrawable(null);
		}

		// A new ImageLoaderFull and ProgressBar are made for every bound row that has a photo; no
		// name or any failure falls back to nologo.
		try {
			if (messageInboxBean.getImage_name() != null
					&& !messageInboxBean.getImage_name().equalsIgnoreCase(""))

			{
				ProgressBar mBar = new ProgressBar(instance);
				ImageLoaderFull mFull = new ImageLoaderFull(instance);
				mFull.intializeProgressBar(mBar);
				mFull.DisplayImage(messageInboxBean.getImage_name(),
						viewHolder.userImageView);
			} else {
				viewHolder.userImageView.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.nologo));
			}
		} catch (Exception e) {

			viewHolder.userImageView.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.nologo));
		}

		// The listener is rebuilt on each bind but takes the position from the tag set above, so
		// it acts on the item the recycled row now shows; errors are only printed.
		viewHolder.impMessageImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int tappedPosition;
				try {
					tappedPosition = (Integer) v.getTag();

					serviceCallerImpMessage(getItem(tappedPosition));

				} catch (Resources.NotFoundException e) {

					e.printStackTrace();
				} catch (Exception e) {

					e.printStackTrace();
				}

			}
		});

		return convertView;
	}

	/**
	 * Cached child views of one row, stored as the row's tag in getView.
	 */
	static class ViewHolder {
		public TextView userNameTextView;
		public TextView subjectTextView;
		public TextView messageTextView;
		public TextView dateTextView;
		public ImageView readUnreadImageView;
		public ImageView userImageView;
		public ImageView countryImageView;
		public ImageView impMessageImageView;
		public ImageView attachmentPinImageView;
		public LinearLayout linearlayoutMessageImp;
		public LinearLayout layoutContainerMessage;
	}

	/**
	 * Reparses a server timestamp in the yyyy-MM-dd hh:mm:ss form into day, abbreviated month and
	 * year in the default locale, or returns null when parsing fails; both formatters are created
	 * on each call.
	 */
	private String formatDate(String datestr) {
		SimpleDateFormat mFormatIn = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		SimpleDateFormat mFormatOut = new SimpleDateFormat("dd MMM yyyy");
		String dateReturn = null;
		try {
			Date mDate = mFormatIn.parse(datestr);
			dateReturn = mFormatOut.format(mDate);
		} catch (Exception e) {
			dateReturn = null;

			e.printStackTrace();
		}

		return dateReturn;

	}

	/**
	 * The progress dialog is shown before the request, and both the result callback and the
	 * offline branch dismiss it.
	 */
	private void serviceCallerImpMessage(final MessageInboxBean messageInboxBean)
			throws Resources.NotFoundException, Exception {

		final SweetAlertDialog pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);

		try {

			pDialog.getProgressHelper().setBarColor(
					Color.parseColor("#A5DC86"));

			pDialog.setTitleText("Updating Status....");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		catch (Exception e) {
			e.printStackTrace();
		}

		// The callback's flip of is_imp mirrors getData, which sent the opposite of the current
		// flag, so on success the local bean matches what the server was told.
		AsyncServiceNew mService = new AsyncServiceNew(
				"",
				context.getResources().getString(R.string.message_change_status_imp_url),
				getData(messageInboxBean), new ServicesListenerNew() {
					@Override
					public void onGetResult(String result) {

						if (pDialog != null) {
							pDialog.dismiss();
						}

						try {

							if (result != null && !result.equalsIgnoreCase("")) {

								JSONObject jObject = new JSONObject(result);

								if (jObject.getInt("status") == 1) {

									if (messageInboxBean.getIs_imp()
											.equalsIgnoreCase("1")) {

										messageInboxBean.setIs_imp("0");
									} else {
										messageInboxBean.setIs_imp("1");
									}

									// In the important-messages mode the toggled bean is removed
									// from the backing list, and the notify calls below redraw
									// without it.
									if (isFrom().equalsIgnoreCase(
											"MessageImportant")) {
										messageInboxBeans
												.remove(messageInboxBean);
									}

									FunctionHelper.showToast(
											jObject.getString("msg"), instance);
								} else {
									FunctionHelper.showToast(
											jObject.getString("msg"), instance);
								}
							} else {
								FunctionHelper.showToast(
										"No Response From Server!", instance);
							}

							// Also runs after a failure status or an empty response, so the list
							// refreshes after every reply whose handling doesn't throw.
							notifyDataSetChanged();
							notifyDataSetInvalidated();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Looked up when the reply arrives, not when the tap happened.
					private String isFrom() {
						String isFrom = PreferenceManager
								.getDefaultSharedPreferences(instance)
								.getString("isFrom", "MessageInbox");
						return isFrom;
					}

					@Override
					public void onLogOut(String result) {
					}
				}, instance);

		if (FunctionHelper.isNetworkOnline(instance)) {
			// From Honeycomb on, plain execute runs tasks one at a time, so the thread pool lets
			// this request run alongside other AsyncTasks.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				mService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			else
				mService.execute();
		} else {
			// Offline, the task is never started, so the dialog shown above is closed here.
			pDialog.dismiss();
			FunctionHelper.showToast("No internet Connection!", instance);
		}
	}

	/**
	 * Builds the form fields for the status change, and GlobalData.loginData must be set. For
	 * example, a bean with is_imp "1" sends isImp "0", while one with "0", or any value other than
	 * "1", sends isImp "1".
	 */
	private List<NameValuePair> getData(MessageInboxBean messageInboxBean) {
		List<NameValuePair> mList = new ArrayList<NameValuePair>();
		mList.add(new BasicNameValuePair("session_id", GlobalData.loginData
				.getSession_id()));
		mList.add(new BasicNameValuePair("custId", GlobalData.loginData
				.getCustomerID()));
		mList.add(new BasicNameValuePair("msgId", messageInboxBean
				.getMessage_id()));

		if (messageInboxBean.getIs_imp().equalsIgnoreCase("1")) {
			mList.add(new BasicNameValuePair("isImp", "0"));
		} else {
			mList.add(new BasicNameValuePair("isImp", "1"));
		}

		return mList;
	}

}
