/*
 * Shows a customer's embassy messages in an expandable list with Inbox and Sent tabs, loading each
 * list from a web service through AsyncServiceTravel. init() wires the buttons and starts the
 * inbox request. serviceCaller() builds parameters from getData() according to the shared call
 * mode, and its callback hands list replies to JSONParser(), which fills messageBeans or
 * messagesent and installs a new MessageExpandableAdapter. Expanding an unread inbox message sends
 * a mode 3 request that marks it read and updates the row in place. The call field must be set
 * before each request, because getData() and the callback both read it.
 */
package com.alrolia.embassy;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.MessageReplyDialog;
import com.alrolia.R;
import com.alrolia.adapter.MessageExpandableAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerTravel;
import com.alrolia.model.MessageBean;
import com.alrolia.service.AsyncServiceTravel;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The fetched lists are cached in fields, so switching tabs can reuse them without a new request.
 */
public class EmbassyMessagesFrag extends Fragment {

    /**
     * Progress dialog for the current list request, kept in a field so the callback and the
     * offline branch can cancel it; mode 3 requests never create one.
     */
    private SweetAlertDialog pDialog;
    private Button btnMsgInbox, btnMsgSaved, btnMsgSent, btnMsgCompose;
    /**
     * Inbox messages; while inboxShown is true the adapter shows this list, so an expanded group
     * position indexes it directly.
     */
    private ArrayList<MessageBean> messageBeans = new ArrayList<MessageBean>();
    /**
     * Cached sent messages; an empty list makes the Sent button fetch from the server instead of
     * reusing the cache.
     */
    private ArrayList<MessageBean> messagesent = new ArrayList<MessageBean>();
    private MessageExpandableAdapter messageExpAdapter;
    /**
     * Host activity, used for resources, the reply dialog, the service task and appUniqueTask.
     */
    private EmbassyMainView instance;
    private Context context;
    /**
     * Service method name read from a string resource; set just before each callServiceCaller()
     * and passed to AsyncServiceTravel.
     */
    private String arg;
    private TextView tVSelectedLabel;
    private ExpandableListView expandableListVMsg;
    /**
     * Group currently expanded, so the next expansion can collapse it.
     */
    int lastExpandedGroupPosition = 0;
    /**
     * Id of the message being marked read; sent only in mode 3 requests.
     */
    private String msgTrnId = "";
    /**
     * Request mode read by getData() and by the response callback: 1 loads the inbox, 2 loads sent
     * messages, 3 marks one message read. Each request keeps its own mode, and the callback
     * restores it before parsing a list reply.
     */
    int call = 1;
    /**
     * True only while the inbox list is attached, and only then can an expansion trigger a
     * mark-read.
     */
    private boolean inboxShown = false;
    /**
     * Inbox position to flag as read when the mode 3 reply reports success.
     */
    int selectedPos = 0;
    public EmbassyMessagesFrag() {
        // Required empty public constructor
    }

    /**
     * Stores the host activity and the context used for dialogs, adapters, toasts and the network
     * check.
     */
    public EmbassyMessagesFrag(EmbassyMainView instance, Context context) {
        this.instance = instance;
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to
        // container itself.
        View rootView = inflater.inflate(R.layout.embassy_messages_frag,
                container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wiring happens here because init() looks up views in the inflated layout and starts the
        // first request.
        init(view);
    }

    @SuppressWarnings("deprecation")
    private void init(View v) {
        this.btnMsgInbox = (Button) v.findViewById(R.id.btnMsgInbox);
        this.btnMsgSent = (Button) v.findViewById(R.id.btnMsgSent);
        this.btnMsgSaved = (Button) v.findViewById(R.id.btnMsgSaved);
        this.tVSelectedLabel = (TextView) v.findViewById(R.id.tVSelectedLabel);
        this.expandableListVMsg = (ExpandableListView) v
                .findViewById(R.id.expandableListVMsg);
        this.btnMsgCompose = (Button) v.findViewById(R.id.btnMsgCompose);
        tVSelectedLabel.setText("Inbox");

        ViewTreeObserver vto = expandableListVMsg.getViewTreeObserver();
        // Runs on each global layout pass, reapplying zero-width indicator bounds so the default
        // expand indicator takes no space.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                expandableListVMsg.setIndicatorBounds(0, 0);
            }
        });

        // Keeps at most one group open: expanding group 2 while group 0 is open collapses 0 and
        // records 2 as the last expanded group.
        expandableListVMsg
                .setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                    public void onGroupExpand(int groupPosition) {
                        if (groupPosition != lastExpandedGroupPosition) {
                            expandableListVMsg
                                    .collapseGroup(lastExpandedGroupPosition);
                        }
                        expandableListVMsg.setSelectedChild(groupPosition, -1,
                                true);
                        lastExpandedGroupPosition = groupPosition;
                        // readStatus must be a numeric string. Any other value makes parseInt
                        // throw out of this listener. Only an inbox message with a status of 0
                        // starts the mark-read request.
                        if (inboxShown && Integer.parseInt(messageBeans.get(groupPosition)
                                .getReadStatus()) == 0) {
                            // Mode 3: getData() adds msgTrnId, serviceCaller() shows no progress
                            // dialog, and the reply updates one row instead of reloading the list.
                            call = 3;
                            msgTrnId = messageBeans.get(groupPosition)
                                    .getMsgTrnId();
                            arg = getResources().getString(
                                    R.string.makeMessageRead);
                            selectedPos = groupPosition;
                            callServiceCaller();
                        }
                    }
                });

        // Shows the cached inbox without a new request; with an empty cache only the label and
        // button colours change, and call keeps its previous value.
        btnMsgInbox.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            public void onClick(View arg0) {
                tVSelectedLabel.setText("Inbox");
                // setBackground needs API 16, so older devices get the same drawables through the
                // deprecated setBackgroundDrawable.
                if (Build.VERSION.SDK != null
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    btnMsgInbox.setBackground(instance.getResources()
                            .getDrawable(R.drawable.border_white_bgblue));
                    btnMsgSaved.setBackground(instance.getResources()
                            .getDrawable(R.drawable.border_white_bggray));
                    btnMsgSent.setBackground(instance.getResources()
                            .getDrawable(R.drawable.border_white_bggray));
                } else {
                    btnMsgInbox.setBackgroundDrawable(instance.getResources()
                            .getDrawable(R.drawable.border_white_bgblue));
                    btnMsgSaved.setBackgroundDrawable(instance.getResources()
                            .getDrawable(R.drawable.border_white_bggray));
                    btnMsgSent.setBackgroundDrawable(instance.getResources()
                            .getDrawable(R.drawable.border_white_bggray));
                }

                if (messageBeans.size() > 0) {
                    messageExpAdapter = new MessageExpandableAdapter(context,
                            messageBeans, messageBeans, instance, "yes");
                    expandableListVMsg.setAdapter(messageExpAdapter);
                    inboxShown = true;
                    // Expanding group 0 also fires the expand listener above, so an unread first
                    // inbox message is marked read as soon as the tab opens.
                    expandableListVMsg.expandGroup(0);
                }

            }
        });

        btnMsgSaved.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

            }
        });

        btnMsgSent.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            public void onClick(View arg0) {
                // Mode 2 is set before the cache check, so a fetch from the else branch sends
                // sent-list parameters and its reply fills messagesent.
                call = 2;
                tVSelectedLabel.setText("Sent");
                if (Build.VERSION.SDK != null
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    btnMsgInbox.setBackground(instance.getResources()
                            .getDrawable(R.drawable.border_white_bggray));
                    btnMsgSaved.setBackground(instance.getResources()
                            .getDrawable(R.drawable.border_white_bggray));
                    btnMsgSent.setBackground(instance.getResources()
                            .getDrawable(R.drawable.border_white_bgblue));
                } else {
                    btnMsgInbox.setBackgroundDrawable(instance.getResources()
                            .getDrawable(R.drawable.border_white_bggray));
                    btnMsgSaved.setBackgroundDrawable(instance.getResources()
                            .getDrawable(R.drawable.border_white_bggray));
                    btnMsgSent.setBackgroundDrawable(instance.getResources()
                            .getDrawable(R.drawable.border_white_bgblue));
                }
                // Reuses the sent list after its first successful load; only an empty cache
                // triggers the outbox request.
                if (messagesent.size() > 0) {
                    messageExpAdapter = new MessageExpandableAdapter(context,
                            messagesent, messagesent, instance, "no");
                    expandableListVMsg.setAdapter(messageExpAdapter);
                    inboxShown = false;
                    expandableListVMsg.expandGroup(0);
                } else {
                    arg = getResources().getString(R.string.outbox);
                    callServiceCaller();
                }
            }
        });

        btnMsgCompose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Opens MessageReplyDialog with two empty string arguments and the DialogSlideAnim
                // style.
                MessageReplyDialog dialog = new MessageReplyDialog(context,
                        instance, "", "", R.style.DialogSlideAnim);
                dialog.show();
            }
        });
        // Initial load in mode 1 with the inbox service, so the first reply fills messageBeans and
        // attaches the inbox.
        call = 1;
        arg = getResources().getString(R.string.inbox);
        callServiceCaller();

    }

    /**
     * Builds the request parameters: session_id falls back to an empty string when the stored one
     * is null, custId is always added, and msgTrnId is added only in mode 3. It reads call, so it
     * must run while call still holds the mode of the request being built.
     */
    public ArrayList<NameValuePair> getData() {
        String session_id = "";
        if (GlobalData.loginData.getSession_id() != null) {
            session_id = GlobalData.loginData.getSession_id();
        }

        ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        nameValuePair
                .add(new BasicNameValuePair("session_id", session_id));
        nameValuePair
                .add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
        if (call == 3) {
            nameValuePair
                    .add(new BasicNameValuePair("msgTrnId", msgTrnId));
        }
        return nameValuePair;
    }

    /**
     * Call to service caller
     */
    public void callServiceCaller() {
        // Logs and drops anything serviceCaller() throws, so click and expand handlers never
        // receive an exception.
        try {
            this.serviceCaller();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method makes the connection with webservice using AsyncServiceTravel
     *
     * @throws Exception
     */
    void serviceCaller() throws Exception {

        try {
            // Snapshot of the mode for the callback, because another request may change call
            // before this reply arrives.
            final int reqCall = call;
            // progress dialog initialization
            if (call != 3) {
                pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
                pDialog.getProgressHelper().setBarColor(
                        Color.parseColor("#A5DC86"));
                pDialog.setTitleText("Loading Please wait ....");
                pDialog.setCancelable(false);
                // start the process dialog
                pDialog.show();
            }

            // call the service from the service caller
            AsyncServiceTravel asyncService = new AsyncServiceTravel("", this, arg,
                    getData(), new ServicesListenerTravel() {

                @Override
                public void onMessageInbox(String result) {
                    String responsestring = result;
                    if (reqCall != 3) {
                        pDialog.cancel();
                    }

                    try {
                        // The reply's type is checked first; an array, a bare string or any other
                        // non-object reply is ignored once the dialog has closed.
                        Object json = new JSONTokener(responsestring)
                                .nextValue();
                        if (json instanceof JSONObject) {
                            JSONObject js = new JSONObject(responsestring);

                            if (reqCall == 3) {
                                if (!js.isNull("status")) {
                                    // Only status 1 flags the row read; readStatus becomes "1" at
                                    // selectedPos and the adapter is refreshed, so the inbox is
                                    // not reloaded.
                                    if (Integer
                                            .parseInt(js.getString("status")) == 1) {
                                        messageBeans.get(selectedPos).setReadStatus("1");
                                        messageExpAdapter
                                                .updateAdapter(messageBeans);
                                        messageExpAdapter
                                                .notifyDataSetChanged();
                                    }
                                }
                            }else {
                                // Restores the mode because JSONParser() picks the target list
                                // from call, not from reqCall.
                                call = reqCall;
                                JSONParser(js);
                            }

                            if (reqCall != 3) {
                                pDialog.cancel();
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure cancels pDialog only for list requests, since mode 3
                        // creates no dialog.
                        e.printStackTrace();
                        if (reqCall != 3) {
                            pDialog.cancel();
                        }
                    }
                }

                @Override
                public void onGetServiceCategory(String result) {

                }

                @Override
                public void onRegNationalMainDetail(String result) {

                }

                @Override
                public void onConuntryInformation(String result) {

                }

                @Override
                public void onGetRegion(String result) {

                }

                @Override
                public void onGetCitySpecificAdvisory(String result) {

                }

                @Override
                public void onGetCityAdvisory(String result) {

                }

                @Override
                public void onRegNatConfirmation(String result) {

                }

                @Override
                public void OnImageLoad(Drawable image) {

                }

                @Override
                public void onPolicyMatrix(String result) {

                }

                @Override
                public void onPolicyOptions(String result) {

                }

                @Override
                public void onInsurancePolicy(String result) {

                }

                @Override
                public void onVisaPreferences(String result) {

                }

                @Override
                public void onTravelAdvisoryMain(String result) {

                }

                @Override
                public void onTravelInsuranceMainMenu(String result) {

                }

                @Override
                public void onGetPolicyDetail(String result) {

                }

                @Override
                public void onGetLandingHtml(String result) {

                }
            }, instance);

            // When offline, the progress dialog is closed and a toast is shown. No request runs,
            // so onMessageInbox is never called.
            if (FunctionHelper.isNetworkOnline(context)) {
                // executeOnExecutor exists from API 11; the thread pool lets this task run
                // alongside other AsyncTasks instead of queuing on the default serial executor.
                if (Build.VERSION.SDK_INT >= 11) {
                    asyncService.executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                } else {
                    asyncService.execute(new String[0]);
                }
            } else {
                if (reqCall != 3) {
                    pDialog.cancel();
                }
                FunctionHelper.showToast("No internet Connection!", context);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a list reply for mode 1 or 2. Status 1 with a messages array maps each element to a
     * MessageBean with Gson; status 0 toasts the error field; any other numeric status goes to
     * FunctionHelper.appUniqueTask; a missing status toasts R.string.errorMsg. Exceptions, such as
     * a non-numeric status or a missing messages key, are logged and parsing stops.
     */
    private void JSONParser(JSONObject js) {
        try {
            // The target list is replaced before parsing, so a reply without a status 1 array
            // leaves it empty; the Sent button then fetches again, while the Inbox button shows
            // nothing.
            if (call == 1) {
                messageBeans = new ArrayList<MessageBean>();
            } else if (call == 2) {
                messagesent = new ArrayList<MessageBean>();
            }

            Gson gc = new Gson();
            {
                if (!js.isNull("status")) {
                    String status = js.getString("status");

                    if (Integer.parseInt(status) == 1) {
                        // The messages value is read as text so JSONTokener can check that it is
                        // an array before it is read as one.
                        String str = js.getString("messages");
                        Object json = new JSONTokener(str).nextValue();

                        if (json instanceof JSONArray) {
                            JSONArray jsonArray;
                            if (js.toString().contains("messages")) {
                                jsonArray = js.getJSONArray("messages");

                                // Example: a messages array of two objects yields two
                                // MessageBeans, appended in order to the list for the current
                                // mode.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray
                                            .getJSONObject(i);
                                    if (call == 1) {
                                        messageBeans.add(gc.fromJson(
                                                jsonObject.toString(),
                                                MessageBean.class));
                                    } else if (call == 2) {
                                        messagesent.add(gc.fromJson(
                                                jsonObject.toString(),
                                                MessageBean.class));
                                    }
                                }
                                // The adapter is swapped only for a non-empty result, and unlike
                                // the tab buttons no group is expanded here, so a fresh list
                                // starts collapsed.
                                if (call == 1) {
                                    if (messageBeans.size() > 0) {
                                        messageExpAdapter = new MessageExpandableAdapter(
                                                context, messageBeans,
                                                messageBeans, instance, "yes");
                                        expandableListVMsg
                                                .setAdapter(messageExpAdapter);
                                        inboxShown = true;
                                    }
                                } else if (call == 2) {
                                    if (messagesent.size() > 0) {
                                        messageExpAdapter = new MessageExpandableAdapter(
                                                context, messagesent,
                                                messagesent, instance, "no");
                                        expandableListVMsg
                                                .setAdapter(messageExpAdapter);
                                        inboxShown = false;
                                    }
                                }

                            }
                        }
                    } else if (Integer.parseInt(status) == 0) {
                        // Status 0 toasts the server's error text, or an empty string when error
                        // is null or absent.
                        String msg = "";
                        if (!js.isNull("error")) {
                            msg = js.getString("error");
                        }
                        FunctionHelper.showToast(msg, context);
                    } else {
                        // Any other status, for example 5, is passed as an int with the msg text,
                        // or an empty string, to appUniqueTask together with the host activity.
                        String msg = "";
                        if (!js.isNull("msg")) {
                            msg = js.getString("msg");
                        }
                        FunctionHelper.appUniqueTask(instance,
                                Integer.parseInt(status), msg);
                    }
                } else {
                    // A reply without a status shows the generic errorMsg string.
                    FunctionHelper.showToast(
                            getResources().getString(R.string.errorMsg),
                            context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
