/*
 * Shows the logged-in customer's inbox as a pull-to-refresh list filled page by page from a web
 * service. onResume reads the refreshTime preference. Values "0" and "1000" load once: the first
 * load appends page offset to a new list, and later resumes reload page 1. Any other value starts
 * a Timer whose ticks are posted through a Handler, make the same choice, and rebuild the adapter.
 * Pulling from the end raises offset and appends the next page. The list, list view and adapter
 * are static and shared across instances, and the timer is stopped on pause and on destroy.
 */
package com.alrolia.messages;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MessageInbox extends Fragment{

	
	/**
	 * Static, so the list view, adapter and rows outlive one fragment instance and stay reachable
	 * from the static getmList and setAdapter.
	 */
	private static PullToRefreshListView messageInboxListView;
	private  TextView textViewNoData;
	
	private static MessageInboxAdapter messageInboxAdapter;
	/**
	 * Null means nothing has been loaded yet; onResume and the timer task use that to pick the
	 * appending paged request over the page-1 reload.
	 */
	private static ArrayList<MessageInboxBean> mList;
	/**
	 * Page number sent as pageNumber, starting at 1; each pull raises it, and an empty page, error
	 * status or empty body lowers it again but never below 1.
	 */
	private int offset=1;
	private MessageMainMenu instance;
	/**
	 * Only the two-argument constructor creates this dialog, so it stays null with the no-argument
	 * constructor; hence the null checks before dismiss.
	 */
	private SweetAlertDialog pDialog;
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Timer period in milliseconds, from the preference in seconds; for example "30" gives 30000.
	 */
	private int _refreshTime;
	/**
	 * Bound to the looper of the thread that builds the fragment; timer ticks are posted through
	 * it so that view work leaves the Timer thread.
	 */
	final Handler handler = new Handler();
	/**
	 * Last instance built by the two-argument constructor; the static setAdapter hands it to the
	 * new adapter.
	 */
	private static MessageInbox mContext;
	
	
	/**
	 * Leaves instance and pDialog null; onViewCreated then takes instance from the hosting
	 * activity.
	 */
	public MessageInbox() {
	}

	/**
	 * The progress dialog shows at once and is dismissed when the first response arrives or when
	 * onResume finds no network.
	 */
	public  MessageInbox(MessageMainMenu instance,Context context){
		this.instance=instance;
		mContext=this;
		pDialog=new SweetAlertDialog(instance,SweetAlertDialog.PROGRESS_TYPE);
		try {
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Inbox ....");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onResume() {
		super.onResume();
		try {
			// The preference is a String; a non-numeric value makes parseInt throw, the catch
			// below only logs it, and then neither a load nor the timer starts.
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(instance);
	 		String refreshTime = sharedPreferences.getString("refreshTime", "0");
	 		_refreshTime=(Integer.parseInt(refreshTime))*1000;
		
			// The raw string is compared, not the parsed number. For "0", one load runs now and no
			// timer starts. For "15", no load runs now; the timer's first tick comes after 5
			// seconds and then one every 15000 ms.
			if(refreshTime.equalsIgnoreCase("0") || refreshTime.equalsIgnoreCase("1000")){
				if(getmList()==null){
					setmList(new ArrayList<MessageInboxBean>());
					if(FunctionHelper.isNetworkOnline(instance)){
						serviceCallerInboxMessageOffSet();
					}else{
						if(pDialog != null){
							pDialog.dismiss();
						}
						FunctionHelper.showToast("No Network Connection",instance);
					}
				}else{
					if(FunctionHelper.isNetworkOnline(instance)){
						serviceCallerInboxMessagePage1();
					}else{
						if(pDialog != null){
							pDialog.dismiss();
						}
						FunctionHelper.showToast("No Network Connection",instance);
					}
				}
			}else{		
				startTimer();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// A new timer is created on every onResume, so cancelling on both pause and destroy
			// keeps ticks from running while the fragment is in the background.
			stopTimerTask();	
		} catch (Exception e) {
		e.printStackTrace();
		}
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		try {
			stopTimerTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Fetches page offset and appends its rows to the shared list. It is used by the first load,
	 * by a timer tick while the list is null, and by pull-to-refresh.
	 */
	private void serviceCallerInboxMessageOffSet() throws Exception {
		AsyncServiceNew asyncServiceNew=new AsyncServiceNew("", this, getString(R.string.message_inbox_url), getData(), new ServicesListenerNew() {
			@Override
			public void onLogOut(String output) {
			}
			@Override
			public void onGetResult(String output) {
				if(pDialog != null){
					pDialog.dismiss();
				}
					// An empty response gets a toast and also ends the pull-to-refresh spinner.
					if(!output.equalsIgnoreCase("")){
						Gson gson = new Gson();
						MessageInboxBeanList messageInboxBeanList = gson.fromJson(output, MessageInboxBeanList.class);
						// Status 1 means the message list is usable; any other status shows the
						// server's error text and rolls offset back.
						if(messageInboxBeanList.getStatus()==1){
						
						if(messageInboxBeanList.getMessageInboxBeans().size()>0){
							textViewNoData.setVisibility(View.GONE);
							messageInboxListView.setVisibility(View.VISIBLE);
							// Rows are appended with no duplicate check, so after page 1 and page
							// 2 the list holds both pages in order.
							getmList().addAll(messageInboxBeanList.getMessageInboxBeans());
							ListView actualListView = messageInboxListView.getRefreshableView();
						    MessageInbox.this.registerForContextMenu(actualListView);
						    // The first visible row is kept across the new adapter.
						    int first = actualListView.getFirstVisiblePosition();
						    messageInboxAdapter=new MessageInboxAdapter(MessageInbox.this,getmList());
						    actualListView.setAdapter(messageInboxAdapter);
						    actualListView.setSelection(first);
						}else{	
							// Rollback example: a pull raised offset from 3 to 4, page 4 came back
							// empty, so offset returns to 3. The no-data text replaces the list
							// only when nothing at all has loaded; otherwise a toast is shown.
							if(offset>1){ offset--; }
							if(getmList().size()>0 && getmList()!=null){
								FunctionHelper.showToast("No Messages Found!",instance);
							}else{														
								textViewNoData.setVisibility(View.VISIBLE);
								messageInboxListView.setVisibility(View.GONE);
							}
						}
					 }else{
							if(offset>1){ offset--; }
							try {
								FunctionHelper.showToast(messageInboxBeanList.getError(), instance);
							} catch (Exception e) {
								e.printStackTrace();
								FunctionHelper.showToast(messageInboxBeanList.getError(), instance);
							}
							
					 }
						if(messageInboxAdapter != null){
							messageInboxAdapter.notifyDataSetChanged();
							messageInboxAdapter.notifyDataSetInvalidated();
						}
						// Ends the pull spinner. On the first load no spinner is showing and the
						// call has no visible effect.
						messageInboxListView.onRefreshComplete();
					}else{
						if(offset>1){ offset--; }
						FunctionHelper.showToast("No Messages Found!",instance);
						messageInboxListView.onRefreshComplete();
					}
			}
		}, instance);
		
		// From Honeycomb on, the request goes to the thread pool so it does not wait behind other
		// AsyncTasks on the default serial executor.
		if(FunctionHelper.isNetworkOnline(instance)){
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
				asyncServiceNew.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
	        else
	        	asyncServiceNew.execute(new String[]{});
		}else{
			FunctionHelper.showToast("No internet Connection!",instance);
		}		

		}

	/**
	 * Reads offset at call time, so onRefresh must raise offset before
	 * serviceCallerInboxMessageOffSet builds its request; GlobalData.loginData must already be
	 * set.
	 */
	private List<NameValuePair> getData() {
		List<NameValuePair> mList = new ArrayList<NameValuePair>();
		mList.add(new BasicNameValuePair("session_id", GlobalData.loginData.getSession_id()));
		mList.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
		mList.add(new BasicNameValuePair("pageNumber",String.valueOf(offset)));
		return mList;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.message_inbox_layout, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// With the no-argument constructor the host activity must be a MessageMainMenu, or this
		// cast throws ClassCastException.
		if (instance == null) instance = (MessageMainMenu) getActivity();
		textViewNoData=(TextView)view.findViewById(R.id.textViewNoData);
		textViewNoData.setVisibility(View.GONE);
		messageInboxListView=(PullToRefreshListView)view.findViewById(R.id.messageInboxListView);
		
		// Pulling from the end loads the next page.
		messageInboxListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		
		handleEvents();
	}
	
	/**
	 * Asks for page 1 only and replaces the shared list with the result. offset keeps its value,
	 * so the next pull asks for the page after the last one pulled.
	 */
	private void serviceCallerInboxMessagePage1() throws Exception {
		List<NameValuePair> mListP = new ArrayList<NameValuePair>();
		mListP.add(new BasicNameValuePair("session_id", GlobalData.loginData.getSession_id()));
		mListP.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
		mListP.add(new BasicNameValuePair("pageNumber",String.valueOf(1)));

		AsyncServiceNew asyncServiceNew=new AsyncServiceNew("", this, getString(R.string.message_inbox_url), mListP, new ServicesListenerNew() {
			@Override
			public void onLogOut(String output) {
			}
			@Override
			public void onGetResult(String output) {
				if(pDialog != null){
					pDialog.dismiss();
				}
					if(!output.equalsIgnoreCase("")){
						Gson gson = new Gson();
						MessageInboxBeanList messageInboxBeanList = gson.fromJson(output, MessageInboxBeanList.class);
						if(messageInboxBeanList.getStatus()==1){
											
						if(messageInboxBeanList.getMessageInboxBeans().size()>0){

							// Rows are matched by MessageInboxBean equals and hashCode. Each
							// removeAll drops the rows the two lists share, and the list is then
							// refilled from what page 1 has left; with list {A,B} and page {A,C},
							// the list becomes {C}.
							Set<MessageInboxBean> contactsBackup = new HashSet<MessageInboxBean>(getmList());
							getmList().removeAll(messageInboxBeanList.getMessageInboxBeans());
							messageInboxBeanList.getMessageInboxBeans().removeAll(contactsBackup);
							getmList().clear();
							getmList().addAll(messageInboxBeanList.getMessageInboxBeans());
							ListView actualListView = messageInboxListView.getRefreshableView();
						    MessageInbox.this.registerForContextMenu(actualListView);
						    messageInboxAdapter=new MessageInboxAdapter(MessageInbox.this,getmList());
						    actualListView.setAdapter(messageInboxAdapter);
						}else{		
							try {
								FunctionHelper.showToast("No More Records!", instance);
							} catch (Exception e) {
								e.printStackTrace();
								FunctionHelper.showToast("No More Records!", instance);
							}
						}
					 }else{
							try {
								FunctionHelper.showToast(messageInboxBeanList.getError(), instance);
							} catch (Exception e) {
								e.printStackTrace();
								FunctionHelper.showToast(messageInboxBeanList.getError(), instance);
							}
							
					 }
						if(messageInboxAdapter != null){
							messageInboxAdapter.notifyDataSetChanged();
							messageInboxAdapter.notifyDataSetInvalidated();
						}
						messageInboxListView.onRefreshComplete();
					}else{
						FunctionHelper.showToast("No Messages Found!",instance);
					}
			}
		}, instance);
		
		if(FunctionHelper.isNetworkOnline(instance)){
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
				asyncServiceNew.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
	        else
	        	asyncServiceNew.execute(new String[]{});
		}else{
			FunctionHelper.showToast("No internet Connection!",instance);
		}		

		}


	/**
	 * Connects taps and pulls on the list view to this fragment's handlers.
	 */
	private void handleEvents(){
		
		messageInboxListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id){
				try {
					// parent.getAdapter() is the adapter the list view actually holds, header rows
					// included, so position indexes it directly; the tapped row goes to the host
					// activity.
					MessageInboxBean inboxBean=(MessageInboxBean) parent.getAdapter().getItem(position);
					instance.displayView(6, inboxBean);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		messageInboxListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Stamps the pull header with the current date and time in abbreviated form.
				String label = DateUtils.formatDateTime(instance,System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				try {
					if(FunctionHelper.isNetworkOnline(instance)){
						// Raised before the request and lowered again when the request brings
						// no rows, so the next pull asks for that page again.
						offset++;
						serviceCallerInboxMessageOffSet();
					}else{
						FunctionHelper.showToast("No Network Connection",instance);
						messageInboxListView.onRefreshComplete();
					}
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

	/**
	 * Callers of the getter must handle null before the first load has created the list.
	 */
	public static ArrayList<MessageInboxBean> getmList() {
		return mList;
	}

	public static void setmList(ArrayList<MessageInboxBean> mList) {
		MessageInbox.mList = mList;
	}
	

	/**
	 * Shows the given rows without changing mList. It needs onViewCreated to have run and mContext
	 * to be set by the two-argument constructor; otherwise the static fields are still null.
	 */
	public  static void setAdapter(ArrayList<MessageInboxBean> listClone) {
		messageInboxAdapter=new MessageInboxAdapter(mContext,listClone);
		messageInboxListView.setAdapter(messageInboxAdapter);
		messageInboxAdapter.notifyDataSetChanged();
		messageInboxAdapter.notifyDataSetInvalidated();
		
	}
	/**
	 * Each call builds a new Timer, because a cancelled Timer cannot be scheduled again. The
	 * period must be positive; "0" never reaches here, since onResume takes the one-off branch.
	 */
	public void startTimer() { 		
         //Set the schedule function and rate
         timer = new Timer();
         initializeTimerTask();
         timer.schedule(timerTask, 5000, _refreshTime);
	}
	
	   
	/**
	 * Cancelling drops every scheduled tick; nulling the field makes repeated calls from onPause
	 * and then onDestroy harmless.
	 */
	public void stopTimerTask() {
     //stop the timer, if it's not already null
	    if (timer != null) {
	        timer.cancel();
	        timer = null;
	    }
	}
	    
	/**
	 * Builds the task that periodically reloads the inbox on the main thread.
	 */
	public void initializeTimerTask() {

		// run executes on the Timer's own thread, so all request and view work is posted to
		// handler.
		timerTask = new TimerTask() {
	        @Override
	        public void run() {
	            handler.post(new Runnable() {
	                public void run() {
	                	try {
	                        // Makes the same first-load or page-1 choice as onResume on every
	                        // tick.
	                        if(getmList()==null){
		       					 setmList(new ArrayList<MessageInboxBean>());
		       					 if(FunctionHelper.isNetworkOnline(instance)){
		       						 serviceCallerInboxMessageOffSet();
		       					}else{
		       						FunctionHelper.showToast("No Network Connection",instance);
		       						if(pDialog != null){ pDialog.dismiss(); }
		       					}
		       				}else{
		       					if(FunctionHelper.isNetworkOnline(instance)){
		       						serviceCallerInboxMessagePage1();
		       					}else{
		       						FunctionHelper.showToast("No Network Connection",instance);
		       						if(pDialog != null){ pDialog.dismiss(); }
		       					}
		       				}
                        
	                    	} catch (Exception e) {
	            			e.printStackTrace();
	                        }

	                        
	                        // Runs right after the request starts, so the adapter shows the rows
	                        // from before the response; the response callback rebuilds the adapter
	                        // again when it arrives.
	                        if(getmList()!=null && getmList().size()>0){
	                            messageInboxAdapter=new MessageInboxAdapter(MessageInbox.this,getmList());
	                        }else{
	                            messageInboxAdapter=new MessageInboxAdapter(MessageInbox.this,new ArrayList<MessageInboxBean>());
	                        }
	                        messageInboxListView.setAdapter(messageInboxAdapter);
	                        messageInboxAdapter.notifyDataSetInvalidated();
	                        messageInboxAdapter.notifyDataSetChanged();

	                }
            });
	        }
		};
	}
	
}
