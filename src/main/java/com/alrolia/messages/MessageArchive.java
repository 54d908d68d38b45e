/*
 * Shows archived messages in a pull-to-refresh list that loads them from a server one page at a
 * time. onViewCreated either creates an empty static list and requests the page in offset, or,
 * when that list survives from an earlier view, re-requests page 1 and rebuilds the list from the
 * reply. Pulling from the end raises offset and requests the next page, whose messages are
 * appended to the same static list the adapter reads. Both requests post the session id, customer
 * id and page number taken from GlobalData.loginData, show a modal progress dialog, and handle the
 * JSON reply in a ServicesListenerNew callback; tapping a row hands its message to
 * MessageMainMenu.displayView.
 */
package com.alrolia.messages;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.MessageInboxAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.MessageInboxBean;
import com.alrolia.model.MessageInboxBeanList;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MessageArchive extends Fragment {


	/**
	 * The hosting screen, used as the Context for dialogs, toasts and the network check, and for
	 * opening a tapped message. The one-argument constructor sets it; otherwise onViewCreated
	 * fills it from getActivity().
	 */
	private MessageMainMenu instance;

	private TextView textViewNoData;
	PullToRefreshListView messageInboxListView;
	MessageInboxAdapter messageInboxAdapter;
	/**
	 * Page number sent by serviceCallerInboxMessage. It starts at 1, is raised before each
	 * pull-to-refresh request, and is lowered again when that request gets a blank reply or an
	 * error status.
	 */
	private int offset = 1;
	/**
	 * Static, so the loaded messages outlive this fragment's views and instances. It stays null
	 * until the first onViewCreated sets an empty list, and that null is how onViewCreated tells a
	 * first load from a reload.
	 */
	private static ArrayList<MessageInboxBean> mList;

	/**
	 * Keeps the menu screen directly; with the no-argument constructor, instance stays null until
	 * onViewCreated fills it.
	 */
	public MessageArchive(MessageMainMenu instance) {

		this.instance = instance;
	}

	public MessageArchive() {
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	/**
	 * Requests the page in offset and appends its messages to the shared list. In the callback, a
	 * blank reply or a status other than 1 lowers offset again, so the same page is asked for next
	 * time. An empty page shows a toast when messages are already listed; with none listed, it
	 * shows the no-data text instead of the list.
	 */
	private void serviceCallerInboxMessage() throws Exception {

		// 5 is the progress dialog type
		final SweetAlertDialog pDialog = new SweetAlertDialog(this.instance,
				SweetAlertDialog.PROGRESS_TYPE);

		// A failure while setting up the dialog is only logged, so the request below still goes
		// out.
		try {
			pDialog.getProgressHelper().setBarColor(
					Color.parseColor("#A5DC86"));
			pDialog.setTitleText(title);
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// From level 11 the task is put on AsyncTask's thread-pool executor explicitly; earlier
		// levels, which lack executeOnExecutor, use execute instead.
		int SDK_INT = Build.VERSION.SDK_INT;
		AsyncServiceNew asyncService = new AsyncServiceNew("", this,
				getString(urlId), getData(),
				new ServicesListenerNew() {

					@Override
					public void onLogOut(String msg) {

					}

					@Override
					public void onGetResult(String msg) {

						if (pDialog != null) {

							pDialog.dismiss();

						}

						if (!msg.equalsIgnoreCase("")) {

							Gson gson = new Gson();

							MessageInboxBeanList mMessageInboxList = gson
									.fromJson(msg,
											MessageInboxBeanList.class);

							// Status 1 means success. Any other value shows the server's error
							// text and undoes the offset raise.
							if (mMessageInboxList.getStatus() == 1) {

								if (mMessageInboxList.getMessageInboxBeans()
										.size() > 0) {

									textViewNoData.setVisibility(View.GONE);
									messageInboxListView
											.setVisibility(View.VISIBLE);

									// New messages go after those already held, so page 2 follows
									// page 1 in the same list.
									list().addAll(
											mMessageInboxList
													.getMessageInboxBeans());

									ListView actualListView = messageInboxListView
											.getRefreshableView();
									registerForContextMenu(actualListView);

									// A new adapter is built over the same shared list and set on
									// the inner ListView. This replaces the adapter that
									// onViewCreated or the outbox search set, and keeps the
									// first visible row.
									int first = actualListView.getFirstVisiblePosition();
									messageInboxAdapter = new MessageInboxAdapter(
											MessageArchive.this,
											list());

									actualListView
											.setAdapter(messageInboxAdapter);
									actualListView.setSelection(first);

								} else if (list().size() > 0
										&& list() != null) {

									FunctionHelper.showToast(
											"No More Records!", instance);

								} else {

									textViewNoData.setVisibility(View.VISIBLE);
									messageInboxListView.setVisibility(View.GONE);

								}

							} else {

								offset--;
								try {

									FunctionHelper.showToast(
											mMessageInboxList.getError(),
											instance);

								} catch (Exception e) {
									e.printStackTrace();
									FunctionHelper.showToast(
											mMessageInboxList.getError(),
											instance);
								}

							}

							// The success path and the error-status path both end here: the
							// current adapter is notified and the pull indicator is closed, so the
							// spinner stops even when no rows were added.
							messageInboxAdapter.notifyDataSetChanged();
							messageInboxListView.onRefreshComplete();

						} else {
							offset--;
							messageInboxListView.onRefreshComplete();
							FunctionHelper.showToast("No Messages Found!",
									instance);
						}

					}
				}, this.instance);

		// When offline, no task runs and only a toast is shown.
		if (FunctionHelper.isNetworkOnline(this.instance)) {
			if (SDK_INT >= 11)
				asyncService.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			else
				asyncService.execute(new String[0]);
		} else

			FunctionHelper.showToast("No internet Connection!", instance);

	}

	/**
	 * Builds the form fields for a page request. pageNumber is read from offset when this runs, so
	 * offset must already be changed before serviceCallerInboxMessage builds the task.
	 */
	private List<NameValuePair> getData() {
		List<NameValuePair> mList = new ArrayList<NameValuePair>();
		mList.add(new BasicNameValuePair("session_id",
				GlobalData.loginData.getSession_id()));
		mList.add(new BasicNameValuePair("custId",
				GlobalData.loginData.getCustomerID()));
		mList.add(new BasicNameValuePair("pageNumber", String.valueOf(offset)));

		return mList;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Only inflates the layout; onViewCreated looks up the views and starts loading.
		View mView = inflater.inflate(R.layout.message_inbox_layout, container,
				false);
		return mView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Needed after the no-argument constructor, which leaves instance null. The cast throws if
		// the activity is not a MessageMainMenu.
		if (instance == null) instance = (MessageMainMenu) getActivity();

		textViewNoData = (TextView) view.findViewById(R.id.textViewNoData);
		textViewNoData.setVisibility(View.GONE);
		messageInboxListView = (PullToRefreshListView) view
				.findViewById(R.id.messageInboxListView);
		// Only a pull up from the list's end triggers onRefresh, and that loads the next page; a
		// pull down does nothing.
		messageInboxListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		try {

			// A null shared list means nothing has been loaded since setmList last set it, so the
			// page in offset is fetched. Otherwise page 1 is fetched again to refresh what the
			// earlier view loaded.
			if (list() == null) {

				setmList(new ArrayList<MessageInboxBean>());
				if (FunctionHelper.isNetworkOnline(this.instance)) {

					serviceCallerInboxMessage();

				} else

					FunctionHelper.showToast("No Network Connection",
							this.instance);

			} else {

				if (FunctionHelper.isNetworkOnline(this.instance)) {

					serviceCallerInboxMessagePage1();

				} else

					FunctionHelper.showToast("No Network Connection",
							this.instance);

			}

		} catch (Exception e) {
			// Exceptions from setting up the request are only logged, so the adapter and listeners
			// below are still installed.
			e.printStackTrace();
		}

		// The adapter is over the shared list even when it is empty, since the page-1 reload fills
		// that list in place.
		if (list() != null) {
			messageInboxAdapter = new MessageInboxAdapter(this, list());

		} else {

			messageInboxAdapter = new MessageInboxAdapter(this,
					new ArrayList<MessageInboxBean>());

		}

		messageInboxListView.setAdapter(messageInboxAdapter);
		messageInboxAdapter.notifyDataSetInvalidated();
		messageInboxAdapter.notifyDataSetChanged();

		// Listeners are set after the adapter. A tapped row is read from whatever adapter the list
		// holds at that moment.
		handleEvents();

	}

	/**
	 * Fetches page 1 whatever offset holds and, on a non-empty successful reply, replaces the
	 * shared list's content with it. offset is not changed here.
	 */
	private void serviceCallerInboxMessagePage1() throws Exception {

		// 5 is the progress dialog type
		final SweetAlertDialog pDialog = new SweetAlertDialog(this.instance,
				SweetAlertDialog.PROGRESS_TYPE);

		try {
			pDialog.getProgressHelper().setBarColor(
					Color.parseColor("#A5DC86"));
			pDialog.setTitleText(title);
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		List<NameValuePair> mList = new ArrayList<NameValuePair>();
		mList.add(new BasicNameValuePair("session_id",
				GlobalData.loginData.getSession_id()));
		mList.add(new BasicNameValuePair("custId",
				GlobalData.loginData.getCustomerID()));
		mList.add(new BasicNameValuePair("pageNumber", String
				.valueOf(1)));

		int SDK_INT = Build.VERSION.SDK_INT;
		AsyncServiceNew asyncService = new AsyncServiceNew("", this,
				getString(urlId), mList,
				new ServicesListenerNew() {

					@Override
					public void onLogOut(String msg) {

					}

					@Override
					public void onGetResult(String msg) {

						if (pDialog != null) {

							pDialog.dismiss();

						}

						if (!msg.equalsIgnoreCase("")) {

							Gson gson = new Gson();

							MessageInboxBeanList mMessageInboxList = gson
									.fromJson(msg,
											MessageInboxBeanList.class);

							if (mMessageInboxList.getStatus() == 1) {

								if (mMessageInboxList.getMessageInboxBeans()
										.size() > 0) {

									// The snapshot set and the two removeAll calls leave in the
									// reply only the messages not already listed; clear then drops
									// everything held before. Traced: the list holds A, B, C and
									// page 1 returns B, C, D; the list first becomes A, the reply
									// becomes D, and the list ends as D. Matching uses
									// MessageInboxBean's equals and hashCode.
									Set<MessageInboxBean> containers = new HashSet<MessageInboxBean>(
											list());
									list().removeAll(
											mMessageInboxList
													.getMessageInboxBeans());
									mMessageInboxList.getMessageInboxBeans()
											.removeAll(containers);

									list().clear();
									list().addAll(
											mMessageInboxList
													.getMessageInboxBeans());

								}

							} else {

								try {

									FunctionHelper.showToast(
											mMessageInboxList.getError(),
											instance);

								} catch (Exception e) {
									e.printStackTrace();
									FunctionHelper.showToast(
											mMessageInboxList.getError(),
											instance);
								}

							}

							// This adapter is the one set in onViewCreated, over the shared list.
							messageInboxAdapter.notifyDataSetChanged();
							messageInboxListView.onRefreshComplete();

						} else {
							// Unlike the paging request, a blank reply here leaves offset
							// unchanged and does not call onRefreshComplete.
							FunctionHelper.showToast("No Messages Found!",
									instance);
						}

					}
				}, this.instance);

		if (FunctionHelper.isNetworkOnline(this.instance)) {
			if (SDK_INT >= 11)
				asyncService.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			else
				asyncService.execute(new String[0]);
		} else

			FunctionHelper.showToast("No internet Connection!", instance);

	}

	/**
	 * Sets up the row tap, the pull-from-end paging and a last-item hook on the list.
	 */
	private void handleEvents() {

		messageInboxListView
				.getRefreshableView()
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int pos, long arg3) {
						try {
							// The item comes from the AdapterView's current adapter, so it matches
							// whichever adapter the latest page load installed. pos is used as
							// that adapter's index as given.
							MessageInboxBean lItem = (MessageInboxBean) ((Adapter) adapterView
									.getAdapter()).getItem(pos);
							instance.displayView(6, lItem);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});

		messageInboxListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The time of this pull, as an abbreviated date and time, becomes the last-updated
				// label.
				String label = DateUtils.formatDateTime(instance,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				try {
					if (FunctionHelper.isNetworkOnline(instance)) {

						// Raised before the request; lowered again when the request fails or
						// returns an error response, but not when it returns an empty page.
						offset++;
						serviceCallerInboxMessage();

					} else {

						FunctionHelper
								.showToast("No Network Connection", instance);
						// When offline no callback will end the refresh, so it is ended here.
						messageInboxListView.onRefreshComplete();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// Reaching the last row does nothing; a new page loads only on an explicit pull.
		messageInboxListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {

			}
		});

	}

	/**
	 * The method posted and the progress title; MessageOutbox, which lists the sent messages the
	 * same way, sets its own.
	 */
	int urlId = R.string.message_archive_url;
	/**
	 * Title of the progress dialog for both the page-1 request and the next-page request.
	 */
	String title = "Loading Archive ....";

	/** The shared list this screen fills; MessageOutbox keeps its own. */
	ArrayList<MessageInboxBean> list() {
		return mList;
	}

	/**
	 * Static access to the same list that list() returns, without needing a MessageArchive
	 * instance.
	 */
	public static ArrayList<MessageInboxBean> getmList() {
		return mList;
	}

	/**
	 * Instance method that replaces the static list for every MessageArchive. Passing null makes
	 * the next onViewCreated load the page in offset again instead of page 1.
	 */
	public void setmList(ArrayList<MessageInboxBean> mList) {
		MessageArchive.mList = mList;
	}

}
