/*
 * Shows the user's trashed messages in a pull-to-refresh list, loading them page by page from the
 * trash URL. The message list is a static field, so it outlives any one fragment. On the first
 * view creation it fetches page offset into an empty list; on a later one it shows the cached rows
 * at once and reloads page 1 into that list. Pulling from the list's end raises offset and appends
 * the next page. Both request paths show a blocking progress dialog, parse the JSON reply with
 * Gson and notify the adapter, and tapping a row hands its bean to the host MessageMainMenu.
 */
package com.alrolia.messages;

import android.annotation.TargetApi;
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

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MessageTrash extends Fragment {

	private TextView textViewNoData;
	private PullToRefreshListView messageInboxListView;
	private MessageInboxAdapter messageInboxAdapter = null;

	/**
	 * Page number that getData sends as pageNumber; it starts at 1 for each fragment object and
	 * rises by one on every pull-up refresh.
	 */
	private int offset = 1;
	/**
	 * Host activity, used as the context for dialogs, toasts and network checks; it is set by the
	 * one-argument constructor or else in onViewCreated.
	 */
	private MessageMainMenu instance;

	/**
	 * Static, so loaded messages survive fragment recreation; null means nothing has been loaded
	 * yet, which onViewCreated uses to choose between a first load and a page-1 reload.
	 */
	private static ArrayList<MessageInboxBean> mList;

	public MessageTrash(MessageMainMenu messageMainMenu) {
		this.instance = messageMainMenu;
	}

	/**
	 * With this constructor instance stays null until onViewCreated fills it from getActivity.
	 */
	public MessageTrash() {
	}

	public void onStart() {
		super.onStart();

	}

	/**
	 * Fetches page offset and appends its messages to the shared list, then rebuilds the list
	 * adapter; it serves both the first load and each pull-up. The list must already be non-null,
	 * since the callback adds to it directly.
	 */
	private void serviceCallerInboxMessage() throws Exception {
		final SweetAlertDialog pDialog = new SweetAlertDialog(instance,
				SweetAlertDialog.PROGRESS_TYPE);
		// Dialog setup failures are only printed, so the request is still built and sent.
		try {
			pDialog.getProgressHelper().setBarColor(
					Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Trash ....");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		AsyncServiceNew asyncService = new AsyncServiceNew("", this,
				getString(R.string.message_trash_url), getData(),
				new ServicesListenerNew() {

					@Override
					public void onLogOut(String result) {

					}

					@Override
					public void onGetResult(String result) {

						// The dialog is dismissed first so that it closes on every reply, whether
						// empty, failed or successful.
						if (pDialog != null) {
							pDialog.dismiss();
						}

						if (!result.equalsIgnoreCase("")) {
							Gson gson = new Gson();
							MessageInboxBeanList messageInboxBeanList = gson
									.fromJson(result,
											MessageInboxBeanList.class);

							// Status 1 marks success; any other value shows the server's error
							// text instead.
							if (messageInboxBeanList.getStatus() == 1) {

								if (messageInboxBeanList.getMessageInboxBeans()
										.size() > 0) {
									textViewNoData.setVisibility(View.GONE);
									messageInboxListView
											.setVisibility(View.VISIBLE);
									// Appending rather than replacing is what puts each new page
									// below the earlier ones; e.g. 10 rows already shown plus a
									// page of 10 gives 20.
									getmList()
											.addAll(messageInboxBeanList
													.getMessageInboxBeans());
									ListView actualListView = messageInboxListView
											.getRefreshableView();
									registerForContextMenu(actualListView);
									// The first visible row is kept across the new adapter.
									int first = actualListView.getFirstVisiblePosition();
									// A new adapter over the same shared list replaces the one set
									// in onViewCreated, so the notifyDataSetChanged call below
									// reaches the adapter now on screen.
									messageInboxAdapter = new MessageInboxAdapter(
											MessageTrash.this, getmList());
									actualListView
											.setAdapter(messageInboxAdapter);
									actualListView.setSelection(first);

								} else {
									// Reached on an empty page: with rows already shown, paging
									// has run past the end, so the list stays visible and only a
									// toast appears.
									if (getmList().size() > 0
											&& getmList() != null) {
										FunctionHelper.showToast(
												"No More Records!", instance);

									} else {
										textViewNoData
												.setVisibility(View.VISIBLE);
										messageInboxListView
												.setVisibility(View.GONE);
									}

								}

							}/* Else Block if Status is Failed */
							else {
								try {
									FunctionHelper.showToast(
											messageInboxBeanList.getError(),
											instance);
								} catch (Exception e) {
									e.printStackTrace();
									FunctionHelper.showToast(
											messageInboxBeanList.getError(),
											instance);
								}
							}

							/* To Notify the Data */
							messageInboxAdapter.notifyDataSetChanged();
							// Ends the pull-up spinner, which the library keeps showing until told
							// the refresh is done.
							messageInboxListView.onRefreshComplete();

						} else {
							FunctionHelper.showToast("No Messages Found!",
									instance);
							// An empty reply also closes the spinner so that another pull can
							// start.
							messageInboxListView.onRefreshComplete();
						}

					}
				}, instance);

		if (FunctionHelper.isNetworkOnline(instance)) {
			// executeOnExecutor exists from API 11; with the thread pool the task runs in parallel
			// instead of queueing behind other AsyncTasks on the serial default executor.
			if (Build.VERSION.SDK_INT >= 11)
				/* Finally Execute the Request */
				asyncService.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			else
				asyncService.execute(new String[0]);
		} else {
			FunctionHelper.showToast("No internet Connection!", instance);
		}
	}

	/**
	 * Builds the request parameters from the logged-in session and the current offset;
	 * GlobalData.loginData must be set before this runs.
	 */
	private List<NameValuePair> getData() {
		List<NameValuePair> mList = new ArrayList<NameValuePair>();
		mList.add(new BasicNameValuePair("session_id", GlobalData.loginData
				.getSession_id()));
		mList.add(new BasicNameValuePair("custId", GlobalData.loginData
				.getCustomerID()));
		mList.add(new BasicNameValuePair("pageNumber", String.valueOf(offset)));
		return mList;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.message_inbox_layout, container,
				false);
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The cast requires the hosting activity to be a MessageMainMenu.
		if (instance == null) instance = (MessageMainMenu) getActivity();

		textViewNoData = (TextView) view.findViewById(R.id.textViewNoData);
		textViewNoData.setVisibility(View.GONE);

		messageInboxListView = (PullToRefreshListView) view
				.findViewById(R.id.messageInboxListView);

		// Only a pull from the bottom triggers onRefresh, which handleEvents uses to load the next
		// page.
		messageInboxListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		try {
			if (getmList() == null) {
				// The list is created before the request so that the callback's addAll has a
				// target.
				setmList(new ArrayList<MessageInboxBean>());
				if (FunctionHelper.isNetworkOnline(instance)) {
					serviceCallerInboxMessage();
				} else {
					FunctionHelper.showToast("No Network Connection", instance);
				}
			} else {
				if (FunctionHelper.isNetworkOnline(instance)) {
					// A cached list exists, so page 1 is fetched again while the old rows stay on
					// screen.
					serviceCallerInboxMessagePage1();
				} else {
					FunctionHelper.showToast("No Network Connection", instance);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Binding to the shared list shows the cached messages before the new request returns, and
		// what the page-1 reload puts in that list.
		if (getmList() != null)
			messageInboxAdapter = new MessageInboxAdapter(MessageTrash.this,
					getmList());
		else
			messageInboxAdapter = new MessageInboxAdapter(MessageTrash.this,
					new ArrayList<MessageInboxBean>());

		messageInboxListView.setAdapter(messageInboxAdapter);
		// Invalidating and then notifying makes the list redraw every row from the current
		// contents of the shared list.
		messageInboxAdapter.notifyDataSetInvalidated();
		messageInboxAdapter.notifyDataSetChanged();

		handleEvents();
	}

	/**
	 * Reloads page 1 for a fragment that found a cached list. It always sends pageNumber 1
	 * whatever offset is, and it rewrites the shared list in place instead of appending. The
	 * adapter built in onViewCreated still points at that list, so its notifyDataSetChanged shows
	 * the new contents.
	 */
	private void serviceCallerInboxMessagePage1() throws Exception {
		final SweetAlertDialog pDialog = new SweetAlertDialog(instance,
				SweetAlertDialog.PROGRESS_TYPE);
		try {
			pDialog.getProgressHelper().setBarColor(
					Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Trash ....");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		List<NameValuePair> mListPairs = new ArrayList<NameValuePair>();
		mListPairs.add(new BasicNameValuePair("session_id",
				GlobalData.loginData.getSession_id()));
		mListPairs.add(new BasicNameValuePair("custId", GlobalData.loginData
				.getCustomerID()));
		mListPairs.add(new BasicNameValuePair("pageNumber", String.valueOf(1)));

		AsyncServiceNew asyncService = new AsyncServiceNew("", this,
				getString(R.string.message_trash_url), mListPairs,
				new ServicesListenerNew() {

					@Override
					public void onLogOut(String result) {

					}

					@Override
					public void onGetResult(String result) {

						if (pDialog != null) {
							pDialog.dismiss();
						}

						if (!result.equalsIgnoreCase("")) {
							Gson gson = new Gson();
							MessageInboxBeanList messageInboxBeanList = gson
									.fromJson(result,
											MessageInboxBeanList.class);

							if (messageInboxBeanList.getStatus() == 1) {

								// Only a non-empty page changes the list; an empty page 1 leaves
								// the cached rows untouched.
								if (messageInboxBeanList.getMessageInboxBeans()
										.size() > 0) {

									// After the backup, the two removeAll calls and the clear, the
									// list holds only those page-1 items that had no equal among
									// the old rows, judged by MessageInboxBean's equals and
									// hashCode. For example, old [A, B] and page [B, C] leave [C].
									Set<MessageInboxBean> contactsBackup = new HashSet<MessageInboxBean>(
											getmList());
									getmList().removeAll(
											messageInboxBeanList
													.getMessageInboxBeans());
									messageInboxBeanList
											.getMessageInboxBeans().removeAll(
													contactsBackup);
									getmList().clear();
									getmList()
											.addAll(messageInboxBeanList
													.getMessageInboxBeans());

								}
							}/* Else Block if Status is Failed */
							else {
								try {
									FunctionHelper.showToast(
											messageInboxBeanList.getError(),
											instance);
								} catch (Exception e) {
									e.printStackTrace();
									FunctionHelper.showToast(
											messageInboxBeanList.getError(),
											instance);
								}
							}

							/* To Notify the Data */
							messageInboxAdapter.notifyDataSetChanged();
							messageInboxListView.onRefreshComplete();

						} else {
							FunctionHelper.showToast("No Messages Found!",
									instance);
						}

					}
				}, instance);

		if (FunctionHelper.isNetworkOnline(instance)) {
			if (Build.VERSION.SDK_INT >= 11)
				/* Finally Execute the Request */
				asyncService.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			else
				asyncService.execute(new String[0]);
		} else {
			FunctionHelper.showToast("No internet Connection!", instance);
		}
	}

	/**
	 * Wires row taps and the pull-up refresh; it must run after messageInboxListView has been
	 * found in onViewCreated.
	 */
	private void handleEvents() {
		/** Listener when User Clicks on a message in the list **/

		messageInboxListView.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						try {
							// The item is read from whichever adapter is attached at click time,
							// so the row maps to the bean that adapter draws.
							MessageInboxBean inboxBean = (MessageInboxBean) ((Adapter) parent
									.getAdapter()).getItem(position);
							instance.displayView(6, inboxBean);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

		messageInboxListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {

						String label = DateUtils.formatDateTime(instance,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label);
						try {
							if (FunctionHelper.isNetworkOnline(instance)) {
								// offset is raised before the call because getData reads it to
								// pick the page; e.g. after page 1, the first pull asks for page
								// 2.
								offset = offset + 1;
								serviceCallerInboxMessage();
							} else {
								FunctionHelper.showToast("No Network Connection", instance);
								// Offline, the spinner is closed here because no request will
								// close it.
								refreshView.onRefreshComplete();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});

		messageInboxListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {

					}
				});
	}

	/**
	 * Static accessor, so every MessageTrash sees the same list; it returns null until the first
	 * onViewCreated sets it.
	 */
	public static ArrayList<MessageInboxBean> getmList() {
		return mList;
	}

	/**
	 * An instance method that writes the static field, so setting the list from one fragment
	 * changes it for all of them.
	 */
	public void setmList(ArrayList<MessageInboxBean> mList) {
		MessageTrash.mList = mList;
	}
}
