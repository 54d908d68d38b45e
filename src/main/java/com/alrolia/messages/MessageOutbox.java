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
import com.alrolia.service.AsyncService2;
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

/**
 * Lists the sent messages one page at a time, like the archive. The message list, the list view
 * and its adapter are static, so the search box in MessageMainMenu can filter the list through
 * setAdapter, and the list is reused when the view is created again.
 */
public class MessageOutbox extends Fragment {


	private MessageMainMenu instance;

	private TextView textViewNoData;
	private static PullToRefreshListView messageInboxListView;
	private static MessageInboxAdapter messageInboxAdapter;
	/**
	 * The most recently built instance, which setAdapter builds its adapter from.
	 */
	private static MessageOutbox mContext;
	/**
	 * Page number sent as pageNumber. A new instance starts at 1, and each pull from the end
	 * raises it by one before the request is made.
	 */
	private int offset = 1;
	/**
	 * Stays null until the first onViewCreated. After that it is shared by all instances, and a
	 * non-null value there means only page 1 is reloaded.
	 */
	private static ArrayList<MessageInboxBean> mList;

	public MessageOutbox(MessageMainMenu instance) {

		this.instance = instance;
		mContext = this;
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	/**
	 * Loads page offset and appends it to the shared list. An empty page shows "No More Records!"
	 * when the list already has items, and the empty-state text otherwise.
	 */
	private void serviceCallerInboxMessage() throws Exception {

		// 5 is the progress dialog type
		final SweetAlertDialog pDialog = new SweetAlertDialog(this.instance,
				5);

		try {
			pDialog.getProgressHelper().setBarColor(
					Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Outbox ....");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// From API 11 the task goes to the thread pool so it does not wait behind other AsyncTasks
		// on the default serial executor.
		int SDK_INT = Build.VERSION.SDK_INT;
		AsyncService2 asyncService = new AsyncService2("", this,
				getString(R.string.message_outbox_url), getData(),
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

									textViewNoData.setVisibility(View.GONE);
									messageInboxListView
											.setVisibility(View.VISIBLE);

									// Items are appended without checking for duplicates, so the
									// new page follows the items already loaded.
									getmList().addAll(
											mMessageInboxList
													.getMessageInboxBeans());

									ListView actualListView = messageInboxListView
											.getRefreshableView();
									registerForContextMenu(actualListView);

									// A new adapter is built over the same shared list and set on
									// the inner ListView. This replaces the empty-list adapter
									// that onViewCreated may have set.
									messageInboxAdapter = new MessageInboxAdapter(
											MessageOutbox.this,
											getmList());

									actualListView
											.setAdapter(messageInboxAdapter);

								} else if (getmList().size() > 0
										&& getmList() != null) {

									FunctionHelper.showToast(
											"No More Records!", instance);

								} else {

									textViewNoData.setVisibility(View.VISIBLE);
									messageInboxListView.setVisibility(View.GONE);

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

							messageInboxAdapter.notifyDataSetChanged();
							messageInboxListView.onRefreshComplete();

						} else {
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
	 * Request body for serviceCallerInboxMessage. Only pageNumber changes between calls, taken
	 * from offset.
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

		View mView = inflater.inflate(R.layout.message_inbox_layout, container,
				false);
		return mView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		textViewNoData = (TextView) view.findViewById(R.id.textViewNoData);
		textViewNoData.setVisibility(View.GONE);
		messageInboxListView = (PullToRefreshListView) view
				.findViewById(R.id.messageInboxListView);
		// Only a pull from the bottom triggers onRefresh, which loads the next page rather than
		// reloading the top.
		messageInboxListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		try {

			// First time: create the shared list and load page offset. Otherwise a cached list
			// exists and page 1 is fetched again to replace it.
			if (getmList() == null) {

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
			e.printStackTrace();
		}

		// An empty list gets an adapter over a separate empty list. The first non-empty page later
		// swaps in an adapter over the shared list.
		if (getmList() != null && getmList().size() > 0) {
			messageInboxAdapter = new MessageInboxAdapter(this, getmList());

		} else {

			messageInboxAdapter = new MessageInboxAdapter(this,
					new ArrayList<MessageInboxBean>());

		}

		messageInboxListView.setAdapter(messageInboxAdapter);
		messageInboxAdapter.notifyDataSetInvalidated();
		messageInboxAdapter.notifyDataSetChanged();

		handleEvents();

	}

	/**
	 * Reload used when the shared list already holds data. It always asks for page 1 and leaves
	 * offset unchanged, so the next pull requests offset + 1.
	 */
	private void serviceCallerInboxMessagePage1() throws Exception {

		// 5 is the progress dialog type
		final SweetAlertDialog pDialog = new SweetAlertDialog(this.instance,
				5);

		try {
			pDialog.getProgressHelper().setBarColor(
					Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Outbox ....");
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
		AsyncService2 asyncService = new AsyncService2("", this,
				getString(R.string.message_outbox_url), mList,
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

									// Copy taken before the shared list is modified, so the
									// comparison uses the cached contents.
									Set<MessageInboxBean> containers = new HashSet<MessageInboxBean>(
											getmList());
									getmList().removeAll(
											mMessageInboxList
													.getMessageInboxBeans());
									mMessageInboxList.getMessageInboxBeans()
											.removeAll(containers);

									// The clear discards the removeAll above. The list ends up
									// with only the page-1 items that were not cached before,
									// compared by MessageInboxBean.equals. Example: cached [A, B,
									// C] and page 1 [A, D] gives [D].
									getmList().clear();
									getmList().addAll(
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

							// This adapter is the one set in onViewCreated, over the shared list
							// or over a separate empty list.
							messageInboxAdapter.notifyDataSetChanged();
							messageInboxListView.onRefreshComplete();

						} else {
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

	private void handleEvents() {

		messageInboxListView
				.getRefreshableView()
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int pos, long arg3) {
						try {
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
				String label = DateUtils.formatDateTime(instance,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				try {
					if (FunctionHelper.isNetworkOnline(instance)) {

						// Raised before the request and not lowered when the request fails or
						// returns an empty page.
						offset++;
						serviceCallerInboxMessage();

					} else

						FunctionHelper
								.showToast("No Network Connection", instance);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		messageInboxListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {

			}
		});

	}

	public static ArrayList<MessageInboxBean> getmList() {
		return mList;
	}

	/**
	 * Instance setter that writes the static field, so it changes the list for every instance.
	 */
	public void setmList(ArrayList<MessageInboxBean> mList) {
		MessageOutbox.mList = mList;
	}

	/**
	 * Shows the given (filtered) list in place of the loaded one; the loaded list is kept.
	 */
	public static void setAdapter(ArrayList<MessageInboxBean> listClone) {
		messageInboxAdapter = new MessageInboxAdapter(mContext, listClone);
		messageInboxListView.setAdapter(messageInboxAdapter);
		messageInboxAdapter.notifyDataSetChanged();
	}

}
