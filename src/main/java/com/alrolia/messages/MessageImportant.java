/*
 * Shows the user's flagged messages as a paged, pull-to-refresh list and opens a message when it
 * is tapped. Messages are kept in a static list that outlives any one fragment, and whether it is
 * null decides what happens when the view is built. A null list means a first load, which fetches
 * the page at the current offset and appends it. A non-null list means a reload, whose handler
 * replaces the list's contents. Pulling up from the bottom advances the page number and appends
 * the next page, and every list view is backed by an adapter over that same shared list.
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

/**
 * Expects to run inside MessageMainMenu, which it uses as the dialog and toast context and whose
 * displayView opens a tapped message.
 */
public class MessageImportant extends Fragment {
    /**
     * One-based page number sent as pageNumber. It starts at 1 for each new fragment object, even
     * when the static list already holds later pages.
     */
    private int offset =1;
    private MessageInboxAdapter messageInboxAdapter;
    private PullToRefreshListView messageInboxListView;
    private MessageMainMenu instance;
    private TextView textViewNoData;
    /**
     * Shared by every instance for the life of the process, so messages loaded earlier are shown
     * at once when the fragment is built again.
     */
    private static ArrayList<MessageInboxBean> mList ;

    public MessageImportant(MessageMainMenu instance) {
        this.instance=instance;
    }
    /**
     * Android rebuilds fragments through this public no-argument constructor, leaving instance
     * null until onViewCreated fills it from the host activity.
     */
    public MessageImportant() {
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     *
     * Service Call to get flagged messages
     */
    private void serviceCallerInboxMessage() throws Exception
    {
        {

            // The dialog is built and shown before the network check, so the offline branch
            // further down must dismiss it.
            final SweetAlertDialog pDialog =new SweetAlertDialog(instance,SweetAlertDialog.PROGRESS_TYPE);
            try
            {
                pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                pDialog.setTitleText( "Loading Flagged ....");
                // The dialog cannot be dismissed by the user. Only onGetResult, or going offline,
                // closes it.
                pDialog.setCancelable( false );
                pDialog.show();
            }catch (Exception ex){ex.printStackTrace();}
            final AsyncServiceNew asyncServiceNew = new AsyncServiceNew("",this, getString(R.string.message_imp_url),getData(), new ServicesListenerNew() {
                @Override
                public void onLogOut(String json) {

                }
                @Override
                public void onGetResult(String json) {
                    if (pDialog != null) pDialog.dismiss();

                    // An empty response body skips parsing and only shows a toast.
                    if(!json.equalsIgnoreCase(""))
                    {

                        Gson gson = new Gson();
                        MessageInboxBeanList list = gson.fromJson(json,MessageInboxBeanList.class);

                        // Only a status of 1 is handled as a result. Any other status shows the
                        // server's error text.
                        if (list.getStatus()==1)
                        {
                            if(list.getMessageInboxBeans().size()>0)
                            {
                                textViewNoData.setVisibility(View.GONE);
                                messageInboxListView.setVisibility(View.VISIBLE);

                                // The new page is appended after the messages already held, so
                                // pages pile up in the order they were fetched.
                                MessageImportant.getmList().addAll(list.getMessageInboxBeans());
                                ListView listView = messageInboxListView.getRefreshableView();
                                registerForContextMenu(listView);
                                // An adapter over the same static list is set on the inner
                                // ListView only when it has none, so the scroll position stays.
                                if (listView.getAdapter() == null) {
                                    messageInboxAdapter = new MessageInboxAdapter(MessageImportant.this,MessageImportant.getmList());
                                    listView.setAdapter(messageInboxAdapter);
                                }
                            }else {
                                // An empty page after earlier pages means the end was reached. An
                                // empty first result shows the no-data text instead of the list.
                                if(MessageImportant.getmList().size()>0 && MessageImportant.getmList()!=null) {
                                    FunctionHelper.showToast("No More Records!",instance);
                                }else {
                                    textViewNoData.setVisibility(View.VISIBLE);
                                    messageInboxListView.setVisibility(View.GONE);
                                }
                            }
                        }else {
                            try {

                                FunctionHelper.showToast(list.getError(),instance);
                            }catch (Exception ex){ex.printStackTrace(); FunctionHelper.showToast(list.getError(),instance); }
                        }

                        // This relies on messageInboxAdapter already being assigned by
                        // onViewCreated by the time a response is handled.
                        messageInboxAdapter.notifyDataSetChanged();
                        messageInboxListView.onRefreshComplete();
                    }else {
                        FunctionHelper.showToast("No Messages Found!", instance);
                        messageInboxListView.onRefreshComplete();
                    }
                }
            }, instance);

            if (FunctionHelper.isNetworkOnline(instance)) {
                // From Honeycomb on, plain execute runs tasks one at a time on a single thread, so
                // the pool executor lets this request run alongside other tasks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    asyncServiceNew.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                else
                    asyncServiceNew.execute();
            } else {
                pDialog.dismiss();
                FunctionHelper.showToast("No internet Connection!", instance);
            }
        }
    }

    /**
     *
     * @return request parameters
     */
    private List<NameValuePair> getData()
    {
        // Builds the form fields for both requests. GlobalData.loginData must be set before this
        // runs, and pageNumber always reflects the current offset.
        List<NameValuePair> pairs= new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("session_id", GlobalData.loginData.getSession_id()));
        pairs.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
        pairs.add(new BasicNameValuePair("pageNumber", String.valueOf(offset)));
        return pairs;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(
                R.layout.message_inbox_layout, container,
                false);

        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills in the host when the no-argument constructor was used. The cast means the host
        // must be a MessageMainMenu.
        if (instance == null) instance = (MessageMainMenu) getActivity();
        textViewNoData = (TextView)view.findViewById(R.id.textViewNoData);
        textViewNoData.setVisibility(View.GONE);
        messageInboxListView = (PullToRefreshListView)view.findViewById(R.id.messageInboxListView);
        // Only pulling up from the bottom of the list triggers onRefresh, which loads the next
        // page.
        messageInboxListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        try{
            // A null list means nothing was loaded yet. The list is created empty first, so the
            // append in serviceCallerInboxMessage has a target.
            if(MessageImportant.getmList()==null) {
                setmList(new ArrayList<MessageInboxBean>());
                if(FunctionHelper.isNetworkOnline(instance) )
                {
                    serviceCallerInboxMessage();
                }else {
                    FunctionHelper.showToast("No Network Connection", instance);
                }
            }else {
                if(FunctionHelper.isNetworkOnline(instance) )
                {
                    // With cached messages, the reload's response replaces the list contents
                    // rather than appending to them.
                    serviceCallerInboxMessagePage1();
                }else {
                    FunctionHelper.showToast("No Network Connection", instance);
                }
            }
        }catch (Exception ex){ex.printStackTrace();}

        // Show any cached messages straight away, and what the page-1 reload puts in the list.
        if(MessageImportant.getmList()!=null) {
            // The adapter wraps the static list itself, so the result handlers only need to change
            // the list and notify this adapter.
            messageInboxAdapter = new MessageInboxAdapter(MessageImportant.this, MessageImportant.getmList());
        }else {
            messageInboxAdapter = new MessageInboxAdapter(MessageImportant.this, new ArrayList<MessageInboxBean>());
        }
        messageInboxListView.setAdapter(messageInboxAdapter);

        messageInboxAdapter.notifyDataSetInvalidated();
        messageInboxAdapter.notifyDataSetChanged();
        // Listeners are attached last, once messageInboxListView and the adapter exist.
        handleEvents();
    }

    /**
     * Same request, dialog and offline handling as serviceCallerInboxMessage, but a successful
     * non-empty response replaces the list contents rather than appending. An empty page leaves
     * the list unchanged.
     */
    private void serviceCallerInboxMessagePage1() throws Exception
    {
        {
            final SweetAlertDialog pDialog =new SweetAlertDialog(instance,SweetAlertDialog.PROGRESS_TYPE);
            try
            {
                pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                pDialog.setTitleText( "Loading Flagged ....");
                pDialog.setCancelable( false );
                pDialog.show();
            }catch (Exception ex){ex.printStackTrace();}
            final AsyncServiceNew asyncServiceNew = new AsyncServiceNew("",this, getString(R.string.message_imp_url),getData(), new ServicesListenerNew() {
                @Override
                public void onLogOut(String json) {

                }
                @Override
                public void onGetResult(String json) {
                    if (pDialog != null) pDialog.dismiss();

                    if(!json.equalsIgnoreCase(""))
                    {

                        Gson gson = new Gson();
                        MessageInboxBeanList list = gson.fromJson(json,MessageInboxBeanList.class);

                        if (list.getStatus()==1)
                        {
                            if(list.getMessageInboxBeans().size()>0)
                            {
                                // The copy keeps the cached messages, because the list is cleared
                                // below. Matching between cached and fetched beans uses their
                                // equals and hashCode.
                                Set<MessageInboxBean> taskBackUp=new HashSet<MessageInboxBean>(getmList());
                                getmList().removeAll(list.getMessageInboxBeans());
                                // Drops fetched messages that were already cached. For example,
                                // cached {A, B} and fetched {B, C} leave {C}.
                                list.getMessageInboxBeans().removeAll(taskBackUp);

                                getmList().clear();
                                // After the clear, the list holds only the fetched messages that
                                // survived the step above. With the example, the list becomes {C}.
                                getmList().addAll(list.getMessageInboxBeans());
                            }

                        }else {

                            try {

                                FunctionHelper.showToast(list.getError(),instance);
                            }catch (Exception ex){ex.printStackTrace(); FunctionHelper.showToast(list.getError(),instance); }
                        }
                        // Tells the adapter made in onViewCreated that the shared list changed,
                        // then stops any refresh animation.
                        messageInboxAdapter.notifyDataSetChanged();
                        messageInboxListView.onRefreshComplete();
                    }else {
                        FunctionHelper.showToast("No Messages Found!", instance);
                    }
                }
            }, instance);

            if (FunctionHelper.isNetworkOnline(instance)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    asyncServiceNew.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                else
                    asyncServiceNew.execute();
            } else {
                pDialog.dismiss();
                FunctionHelper.showToast("No internet Connection!", instance);
            }
        }
    }
    /**
     * handling events
     */
    private void handleEvents()
    {
        // The item is read from the adapter of the view that was clicked, with the same position,
        // and handed to the host with view id 6. Any exception, such as a failed cast, is printed
        // and the click is dropped.
        messageInboxListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try
                {
                    Adapter mAdapter = parent.getAdapter();
                    MessageInboxBean messageInboxBean = (MessageInboxBean)mAdapter.getItem(position);
                    MessageImportant.this.instance.displayView(6, messageInboxBean);
                }catch (Exception ex){ex.printStackTrace();}
            }
        });
        messageInboxListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stamps the pull-to-refresh header with the current date and time in abbreviated
                // form before the next page is requested.
                String label = DateUtils.formatDateTime(instance, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                try
                {
                    if(FunctionHelper.isNetworkOnline(instance) )
                    {
                        // The page number is advanced before the request is made and is not moved
                        // back afterwards. Each pull therefore asks for the following page even if
                        // the previous one came back empty.
                        offset = offset +1;
                        serviceCallerInboxMessage();
                    }else {
                        FunctionHelper.showToast("No Network Connection",instance);
                        // When offline, the refresh animation is ended here, because no response
                        // will arrive to end it.
                        messageInboxListView.onRefreshComplete();
                    }
                }catch (Exception ex){ex.printStackTrace();}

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
     * Instance method that replaces the static list seen by every instance. onViewCreated calls it
     * to start the cache on a first load.
     */
    public void setmList(ArrayList<MessageInboxBean> mList) {
        MessageImportant.mList = mList;
    }

}
