/*
 * Shows the visa questionnaire for each selected family member and sends every member's answers to
 * the server. A horizontal strip of member pictures picks whose questions fill the swipe list. The
 * members come from VisaAccommodation.selectedMembersData when it has entries, otherwise from
 * VisaAccompanying. The answers are read from questionnairesDatas, which is the same list as
 * VisaAccompanying.questionnairesDatas. Pressing the supporting-documents button serialises all
 * answers into applicants, then posts them through AsyncServiceNew. On a status of 1 the returned
 * visa matrices replace VisaAccompanying.visaMatrixs, and the host activity is told to display
 * view 14.
 */
package com.alrolia.embassy.visasection;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.HorizontialListView;
import com.alrolia.R;
import com.alrolia.adapter.HorizontialListAdapter;
import com.alrolia.adapter.VisaQuestionnairesAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.QuestionsInfo;
import com.alrolia.model.VisaDocument;
import com.alrolia.model.VisaMatrix;
import com.alrolia.model.VisaQuestionnairesData;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.swipelistview.BaseSwipeListViewListener;
import com.alrolia.swipelistview.SwipeListView;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class VisaQuestionnaires extends Fragment {
    private View rootView;
    private SwipeListView swipelistview;
    private HorizontialListView hlvProfilePics;
    private Button btnSupportingDocs;
    private String session_id = "";
    private SweetAlertDialog pDialog;
    private TextView tVSelectedMemberName;
    /**
     * Rebuilt by getQuestionnairesData on each button press and read by getData, so it must be
     * filled before serviceCaller runs. It starts as an empty array.
     */
    private JSONArray applicants = new JSONArray();
    /**
     * Form fields for the request, rebuilt from scratch by every getData call.
     */
    private List<NameValuePair> pairs;
    private String arg;
    /**
     * Host activity. It owns the progress dialog, is handed to the async service and receives
     * displayView after a successful response.
     */
    private EmbVisaMainView instance;
    /**
     * Static, so the context set by the latest constructor or onCreateView is the one every later
     * use in this class sees.
     */
    public static Context context;
    private HorizontialListAdapter horizontialListAdapter;
    /**
     * Rebound in the constructor to the list object held by VisaAccompanying. Answers entered
     * elsewhere on those QuestionsInfo objects are what getQuestionnairesData later sends.
     */
    private ArrayList<VisaQuestionnairesData> questionnairesDatas = new ArrayList<>();
    /**
     * Public static and reassigned on every member selection, so it always holds the question list
     * of the member shown last.
     */
    public static ArrayList<QuestionsInfo> questionsInfos = new ArrayList<>();
    public static ArrayList<VisaDocument> visaDocuments = new ArrayList<>();
    public static VisaDocument matrix = new VisaDocument();
    public static VisaQuestionnairesAdapter questionnairesAdapter;

    public VisaQuestionnaires() {
        // Empty constructor required for fragment subclasses
    }

    /**
     * Shows a non-cancelable progress dialog straight away. onCreateView dismisses it once the
     * first member's questions are bound. Any failure while building or showing the dialog is only
     * printed.
     */
    public VisaQuestionnaires(EmbVisaMainView instance, Context context) {
        this.instance = instance;
        VisaQuestionnaires.context = context;
        questionnairesDatas = VisaAccompanying.questionnairesDatas;
        try {
            // 5 = progress dialog type
            pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading Please wait ....");
            pDialog.setCancelable(false);
            pDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only true when the empty constructor was used. The host activity is then taken from
        // getActivity, and that cast needs the host to be an EmbVisaMainView.
        if (instance == null) {
            instance = (EmbVisaMainView) getActivity();
            context = instance;
        }
        rootView = inflater.inflate(R.layout.visa_questionnaires_frag, container, false);
        init();
        hlvProfilePics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes questionnairesDatas and the member list alike, so
                // both must list members in the same order.
                questionsInfos = questionnairesDatas.get(position).getQuestionsInfos();
                if (questionsInfos.size() > 0) {
                    questionnairesAdapter = new VisaQuestionnairesAdapter(context, position, questionsInfos);
                    swipelistview.setAdapter(questionnairesAdapter);
                } else {
                    FunctionHelper.showToast(getResources().getString(R.string.noData), context);
                }
                // The accommodation members take precedence over the accompanying ones whenever
                // both are non-empty, the same choice init makes.
                if (VisaAccommodation.selectedMembersData != null && VisaAccommodation.selectedMembersData.size() > 0) {
                    if (VisaAccommodation.selectedMembersData.get(position).getuName() != null) {
                        tVSelectedMemberName.setText(VisaAccommodation.selectedMembersData.get(position).getuName());
                    }
                    // Only the tapped member is left unblurred. With three members and a tap at
                    // position 1, member 1 gets false while members 0 and 2 get true.
                    for (int i = 0; i < VisaAccommodation.selectedMembersData.size(); i++) {
                        if (i == position) {
                            VisaAccommodation.selectedMembersData.get(position).setIsBlur(false);
                        } else {
                            VisaAccommodation.selectedMembersData.get(i).setIsBlur(true);
                        }
                    }
                    if (VisaAccommodation.selectedMembersData.size() > 0) {
                        horizontialListAdapter.updateAdapter(VisaAccommodation.selectedMembersData);
                        horizontialListAdapter.notifyDataSetChanged();
                    } else {
                        FunctionHelper.showToast(getResources().getString(R.string.noData), context);
                    }
                } else if (VisaAccompanying.selectedMembersData != null && VisaAccompanying.selectedMembersData.size() > 0) {
                    if (VisaAccompanying.selectedMembersData.get(position).getuName() != null) {
                        tVSelectedMemberName.setText(VisaAccompanying.selectedMembersData.get(position).getuName());
                    }
                    for (int i = 0; i < VisaAccompanying.selectedMembersData.size(); i++) {
                        if (i == position) {
                            VisaAccompanying.selectedMembersData.get(position).setIsBlur(false);
                        } else {
                            VisaAccompanying.selectedMembersData.get(i).setIsBlur(true);
                        }
                    }
                    if (VisaAccompanying.selectedMembersData.size() > 0) {
                        horizontialListAdapter.updateAdapter(VisaAccompanying.selectedMembersData);
                        horizontialListAdapter.notifyDataSetChanged();
                    } else {
                        FunctionHelper.showToast(getResources().getString(R.string.noData), context);
                    }
                }
            }
        });
        btnSupportingDocs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Answers must be serialised first, because serviceCaller calls getData, which
                // sends whatever applicants holds at that moment.
                getQuestionnairesData();
                try {
                    serviceCaller();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        swipelistview.setSwipeListViewListener(new BaseSwipeListViewListener() {
            @Override
            public void onOpened(int position, boolean toRight) {
            }

            @Override
            public void onClosed(int position, boolean fromRight) {
            }

            @Override
            public void onListChanged() {
            }

            @Override
            public void onMove(int position, float x) {
            }

            @Override
            public void onStartOpen(int position, int action, boolean right) {
                Log.d("swipe", String.format("onStartOpen %d - action %d", position, action));
            }

            @Override
            public void onStartClose(int position, boolean right) {
                Log.d("swipe", String.format("onStartClose %d", position));
            }

            @Override
            public void onClickFrontView(int position) {
                Log.d("swipe", String.format("onClickFrontView %d", position));
                swipelistview.openAnimate(position); //when you touch front view it will open
            }

            @Override
            public void onClickBackView(int position) {
                Log.d("swipe", String.format("onClickBackView %d", position));
                swipelistview.closeAnimate(position);//when you touch back view it will close
            }

            @Override
            public void onDismiss(int[] reverseSortedPositions) {
            }

        });
        //These are the swipe listview settings
        swipelistview.setSwipeActionLeft(0);
        // convertDpToPixel ignores its argument, so both the left and the right offset receive 100
        // pixels.
        swipelistview.setOffsetLeft(convertDpToPixel(0f)); // left side offset
        swipelistview.setOffsetRight(convertDpToPixel(80f)); // right side offset
        swipelistview.setAnimationTime(500); // Animation time
        swipelistview.setSwipeOpenOnLongPress(true); // enable or disable SwipeOpenOnLongPress

        // Binds the first member that has any questions, then stops. If member 0 has none and
        // member 1 has four, member 1's list is shown and the strip is set to position 1. With no
        // questions at all, the list stays without an adapter.
        for (int i = 0; i < questionnairesDatas.size(); i++) {
            questionsInfos = questionnairesDatas.get(i).getQuestionsInfos();
            if (questionsInfos.size() > 0) {
                questionnairesAdapter = new VisaQuestionnairesAdapter(context, 0, questionsInfos);
                swipelistview.setAdapter(questionnairesAdapter);
                hlvProfilePics.setSelection(i);
                break;
            }
        }
        // Closes the dialog the constructor opened. pDialog is null when the fragment came from
        // the empty constructor.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        return rootView;
    }

    private void init() {
        swipelistview = (SwipeListView) rootView.findViewById(R.id.Questionnaires_swipe_lv_list);
        hlvProfilePics = (HorizontialListView) rootView.findViewById(R.id.hlvProfilePics);
        btnSupportingDocs = (Button) rootView.findViewById(R.id.btnSupportingDocs);
        tVSelectedMemberName = (TextView) rootView.findViewById(R.id.tVSelectedMemberName);
        // Builds the member strip from the accommodation members when there are any. Otherwise it
        // falls back to the accompanying members, and when neither has members it only shows a
        // toast and leaves horizontialListAdapter null.
        if (VisaAccommodation.selectedMembersData.size() > 0) {
            horizontialListAdapter = new HorizontialListAdapter(context, 0, VisaAccommodation.selectedMembersData);
            hlvProfilePics.setAdapter(horizontialListAdapter);
            if (VisaAccommodation.selectedMembersData.get(0).getuName() != null) {
                tVSelectedMemberName.setText(VisaAccommodation.selectedMembersData.get(0).getuName());
            }
        } else if (VisaAccompanying.accompanyingDatas != null && VisaAccompanying.accompanyingDatas.size() > 0) {
            // An empty VisaAccompanying.selectedMembersData makes get(0) throw here. The exception
            // is printed and the strip keeps whatever was set before the throw.
            try {
                horizontialListAdapter = new HorizontialListAdapter(context, 0, VisaAccompanying.selectedMembersData);
                hlvProfilePics.setAdapter(horizontialListAdapter);
                if (VisaAccompanying.selectedMembersData.get(0).getuName() != null) {
                    tVSelectedMemberName.setText(VisaAccompanying.selectedMembersData.get(0).getuName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            FunctionHelper.showToast(getResources().getString(R.string.noData), context);
        }
    }

    /**
     * Builds the request for the endpoint named by the getVisaMatrixForVisaTypeWithFamily string
     * resource.
     */
    public void getData() {
        arg = getResources().getString(R.string.getVisaMatrixForVisaTypeWithFamily);
        // When the login has no session id, session_id keeps its previous value, which is the
        // empty string on the first call.
        if (GlobalData.loginData.getSession_id() != null) {
            session_id = GlobalData.loginData.getSession_id();
        }
        pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("session_id", session_id));
        pairs.add(new BasicNameValuePair("appId", GlobalData.appId));
        pairs.add(new BasicNameValuePair("embId", GlobalData.embId));
        // The whole applicants array travels as a single string in one form field.
        pairs.add(new BasicNameValuePair("applicants", applicants.toString()));
    }

    /**
     * Reuses the dialog from the constructor, shows it again, builds the form fields and starts
     * the request. The callback parses the reply and closes the dialog.
     */
    void serviceCaller() throws Exception {
        try {
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading Please wait....");
            pDialog.setCancelable(false);
            pDialog.show();
            getData();
            AsyncServiceNew asyncService = new AsyncServiceNew("", this, arg, pairs, new ServicesListenerNew() {
                @Override
                public void onGetResult(String result) {
                    try {
                        // Only a reply whose first JSON value is an object gets parsed. An array
                        // or a plain value is ignored and the dialog is simply closed.
                        if (new JSONTokener(result).nextValue() instanceof JSONObject) {
                            JSONObject js = new JSONObject(result);
                            JSONParser(js);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (pDialog != null) {
                            pDialog.cancel();
                        }
                    }
                    // Runs after both success and failure, so the dialog never stays open once a
                    // result arrives.
                    if (pDialog != null) {
                        pDialog.cancel();
                    }

                }

                @Override
                public void onLogOut(String result) {

                }
            }, instance);
            if (FunctionHelper.isNetworkOnline(context)) {
                // From Honeycomb on, the task runs on the shared thread pool, so it is not queued
                // behind other AsyncTasks. Older versions use plain execute.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else
                    asyncService.execute();
            } else {
                // Offline, nothing is sent. The toast is shown and the dialog closed at once.
                FunctionHelper.showToast("No internet Connection!", context);
                pDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int convertDpToPixel(float dp) {
        // Always returns a fixed value regardless of dp
        float px = 100.0f;
        return (int) px;
    }

    /**
     * Serialises every member's answers into applicants: one object per member, holding custId,
     * visaType and a questions array. A null addDetail or ans is sent as an empty string. A
     * question of answer type 6 also carries its sub-question's answer as subQDetail, the form in
     * which the server sends it.
     */
    void getQuestionnairesData() {
        // Starts from a new array, so pressing the button again replaces earlier data instead of
        // adding to it.
        applicants = new JSONArray();
        try {
            for (int i = 0; i < questionnairesDatas.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("custId", questionnairesDatas.get(i).getCustId());
                jsonObject.put("visaType", questionnairesDatas.get(i).getVisaType());
                JSONArray questions = new JSONArray();
                for (int j = 0; j < questionnairesDatas.get(i).getQuestionsInfos().size(); j++) {
                    JSONObject question = new JSONObject();
                    if (questionnairesDatas.get(i).getQuestionsInfos().get(j).getAddDetail() != null) {
                        question.put("addDetail", questionnairesDatas.get(i).getQuestionsInfos().get(j).getAddDetail());
                    } else {
                        question.put("addDetail", "");
                    }
                    if (questionnairesDatas.get(i).getQuestionsInfos().get(j).getAns() != null) {
                        question.put("ans", questionnairesDatas.get(i).getQuestionsInfos().get(j).getAns());
                    } else {
                        question.put("ans", "");
                    }
                    if (questionnairesDatas.get(i).getQuestionsInfos().get(j).getId() != null) {
                        question.put("id", questionnairesDatas.get(i).getQuestionsInfos().get(j).getId());
                    } else {
                        question.put("id", questionnairesDatas.get(i).getQuestionsInfos().get(j).getId());
                    }
                    // The question object is stored by reference, so the subQDetail put into it
                    // below still appears inside questions.
                    questions.put(j, question);
                    // Compares the answer type as a string, ignoring case. A null answer type
                    // throws here, and the catch below stops serialising.
                    if (questionnairesDatas.get(i).getQuestionsInfos().get(j).getAnswerType().equalsIgnoreCase("6")) {
                        JSONObject subQDetail = new JSONObject();
                        if (questionnairesDatas.get(i).getQuestionsInfos().get(j).getSubQDetail().getAddDetail() != null) {
                            subQDetail.put("addDetail", questionnairesDatas.get(i).getQuestionsInfos().get(j).getSubQDetail().getAddDetail());
                        } else {
                            subQDetail.put("addDetail", "");
                        }
                        if (questionnairesDatas.get(i).getQuestionsInfos().get(j).getSubQDetail().getAns() != null) {
                            subQDetail.put("ans", questionnairesDatas.get(i).getQuestionsInfos().get(j).getSubQDetail().getAns());
                        } else {
                            subQDetail.put("ans", "");
                        }
                        if (questionnairesDatas.get(i).getQuestionsInfos().get(j).getSubQDetail().getId() != null) {
                            subQDetail.put("id", questionnairesDatas.get(i).getQuestionsInfos().get(j).getSubQDetail().getId());
                        } else {
                            subQDetail.put("id", "");
                        }
                        question.put("subQDetail", subQDetail);
                    }
                }
                jsonObject.put("questions", questions);
                // Each member's entry is placed at the same index as in questionnairesDatas.
                applicants.put(i, jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts on the reply's status field. A 1 stores the visa matrices and moves on, a 0 shows the
     * error text, and any other code goes to FunctionHelper.appUniqueTask with the msg text.
     */
    private void JSONParser(JSONObject js) {
        try {
            // Emptied on every reply, including failures.
            visaDocuments = new ArrayList<>();
            JSONArray ja;
            Gson gc = new Gson();
            if (!js.isNull("status")) {
                String status = js.getString("status");
                // A status that is not a number makes parseInt throw. The catch at the end only
                // prints it, so the user sees nothing.
                if (Integer.parseInt(status) == 1) {
                    ja = new JSONArray();
                    if (!js.isNull("visaMatrix")) {
                        JSONArray visaMatrix = js.getJSONArray("visaMatrix");
                        // Replaced with a new list only when visaMatrix is present, so a reply
                        // without it keeps the previous matrices.
                        VisaAccompanying.visaMatrixs = new ArrayList<>();
                        for (int i = 0; i < visaMatrix.length(); i++) {
                            VisaMatrix mVisaMatrix = gc.fromJson(visaMatrix.get(i).toString(), VisaMatrix.class);
                            VisaAccompanying.visaMatrixs.add(mVisaMatrix);
                        }
                        // An empty matrix array shows a toast, but navigation below still happens.
                        if (VisaAccompanying.visaMatrixs.size() <= 0) {
                            FunctionHelper.showToast(context.getResources().getString(R.string.noData), context);
                        }
                    }
                    // Reached for every status-1 reply, whether or not visaMatrix was present or
                    // empty.
                    instance.displayView(14);
                } else if (Integer.parseInt(status) == 0) {
                    String msg = "";
                    if (!js.isNull("error")) {
                        msg = js.getString("error");
                    }
                    // Shows an empty toast when the reply has status 0 but no error text.
                    FunctionHelper.showToast(msg, context);
                } else {
                    String msg = "";
                    if (!js.isNull("msg")) {
                        msg = js.getString("msg");
                    }
                    // The numeric status and msg are handed over as they are. The msg is empty
                    // when the reply has none.
                    FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);
                }
            } else {
                // A reply without a status only shows the generic error message.
                FunctionHelper.showToast(getResources().getString(R.string.errorMsg), instance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
