/*
 * Offers a change-password dialog from the account screen and sends the change to the server. Each
 * tap on changePwdLL builds a fresh dialog, and every edit of the new-password field re-scores its
 * strength through calcStr. Confirming checks the inputs, fills pairs with the session, customer
 * and both passwords, then starts an AsyncServiceNew request behind a progress dialog. The reply's
 * "msg" value is shown as a toast. The fields arg, pairs and session_id carry the request data
 * from the confirm handler into serviceCaller, so they must be set before that call.
 */
package com.alrolia.mainmenu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MyAccountFrag extends Fragment {

    private MainMenuView instance;

    public MyAccountFrag() {
    }

    public MyAccountFrag(MainMenuView instance) {
        this.instance = instance;
    }

    private View rootView;
    private LinearLayout changePwdLL;
    private SweetAlertDialog pDialog;
    private ArrayList<NameValuePair> pairs;
    private String arg;
    /**
     * Starts as null and keeps its last value whenever the login data reports no session id.
     */
    private String session_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_myaccount, container, false);
        changePwdLL = (LinearLayout) rootView.findViewById(R.id.changePwdLL);

        init();
        return rootView;
    }

    private void init() {
        changePwdLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog();
            }

            private void openDialog() {
                // The inputs start empty on each tap because the dialog and its views are created
                // anew.
                final Dialog pwdDialog = new Dialog(getActivity());
                pwdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pwdDialog.setContentView(R.layout.pwd_dialog);
                final EditText oldPwd = (EditText) pwdDialog.findViewById(R.id.oldPwd);
                final EditText newPwd = (EditText) pwdDialog.findViewById(R.id.newPwd);
                newPwd.addTextChangedListener(new TextWatcher() {
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    // Runs after every edit and re-scores the whole current text. When the field
                    // is cleared, calcStr gets an empty string and hides the strength label.
                    public void afterTextChanged(Editable s) {
                        if (!s.equals("")) {
                            calcStr(newPwd.getText().toString());
                        }
                    }
                });
                // Stored in a field because calcStr, outside this listener, writes to it.
                tvPasswordChecker = (TextView) pwdDialog.findViewById(R.id.tvPasswordChecker);
                final EditText confirmPwd = (EditText) pwdDialog.findViewById(R.id.confirmPwd);
                final Button confirmBtn = (Button) pwdDialog.findViewById(R.id.confirmBtn);
                final Button cancelBtn = (Button) pwdDialog.findViewById(R.id.cancelBtn);

                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String newPwdString = newPwd.getText().toString();
                        String confirmPwdString = confirmPwd.getText().toString();
                        String oldPwdString = oldPwd.getText().toString();
                        // Passes only when the new password is non-empty and matches its
                        // confirmation; the old password is not checked here and may be empty.
                        // Otherwise all three fields are cleared and a toast asks for input.
                        if (newPwdString.equals(confirmPwdString) && !newPwdString.equalsIgnoreCase("") && !confirmPwdString.equalsIgnoreCase("")) {
                            arg = getActivity().getResources().getString(R.string.changePassword);
                            // pairs must be filled before serviceCaller, which hands the field to
                            // AsyncServiceNew as it builds it. The password dialog closes right
                            // after the request starts, while the progress dialog stays up until
                            // onGetResult.
                            getDataPassword(oldPwdString,newPwdString);
                            serviceCaller();
                            pwdDialog.dismiss();
                        } else {
                            newPwd.setText("");
                            oldPwd.setText("");
                            confirmPwd.setText("");
                            FunctionHelper.showToast("Please enter the password!", getActivity());
                        }
                    }

                    @SuppressLint("NewApi")
                    private void serviceCaller() {
                        try {
                            // type 5: progress dialog
                            pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
                            pDialog.getProgressHelper().setBarColor(
                                    Color.parseColor("#A5DC86"));
                            pDialog.setTitleText("Loading Please wait ....");
                            pDialog.setCancelable(false);
                            pDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            AsyncServiceNew asyncService = new AsyncServiceNew("", arg, pairs, new ServicesListenerNew() {

                                @Override
                                public void onLogOut(String result) {

                                }

                                @Override
                                public void onGetResult(String result) {
                                    // Expects a JSON object with a "msg" string. If the text is
                                    // not JSON or lacks that key, the exception is logged and no
                                    // toast appears, but finally still closes the progress dialog.
                                    try {
                                        JSONObject js = new JSONObject(result);
                                        String msg = js.getString("msg");
                                        FunctionHelper.showToast(msg, getActivity());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        pDialog.dismiss();

                                    }
                                }
                            }, getActivity());

                            if (FunctionHelper.isNetworkOnline(getActivity())) {

                                // executeOnExecutor exists only from API 11. The thread pool lets
                                // this request run alongside other AsyncTasks instead of waiting
                                // in the serial queue.
                                if (Build.VERSION.SDK_INT >= 11) {
                                    asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                                } else {
                                    asyncService.execute(new String[0]);
                                }

                            } else {
                                // Without a connection no request is made, so the progress dialog
                                // is closed here instead of in onGetResult.
                                pDialog.dismiss();
                                FunctionHelper.showToast(
                                        "No internet Connection!", getActivity());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    private void getDataPassword(String oldPwdString, String newPwdString) {
                        pairs = new ArrayList<NameValuePair>();
                        // A null session id leaves session_id unchanged, so the request carries
                        // the value from an earlier change, or null on the first one.
                        if (GlobalData.loginData.getSession_id() != null) {
                            session_id = GlobalData.loginData.getSession_id();
                        }
                        pairs.add(new BasicNameValuePair("session_id", session_id));
                        pairs.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
                        pairs.add(new BasicNameValuePair("pass", oldPwdString));
                        pairs.add(new BasicNameValuePair("newPass", newPwdString));
                    }
                });

                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pwdDialog.dismiss();
                    }
                });

                pwdDialog.show();
            }
        });
    }


    /**
     * The strength label under the new-password field; it is looked up again each time the dialog
     * opens.
     */
    private TextView tvPasswordChecker;
    /**
     * Scratch state for calcStr. Each class flag is 0 or 1 and marks whether that class has
     * already scored.
     */
    private int up = 0, low = 0, no = 0, spl = 0, xtra = 0, len = 0, points = 0;
    private char c;

    // Scores the password by length and character classes and shows the strength
    private void calcStr(String pass) {

        len = pass.length();

        if (len != 0) {
            tvPasswordChecker.setVisibility(View.VISIBLE);
            // Length band: 1 to 5 characters give 1 point, 6 to 10 give 2, and more give 3.
            if (len <= 5) {
                points += 1;
            } else if (len <= 10) {
                points += 2;
            } else {
                points += 3;
            }

            for (int i = 0; i < len; i++) {

                c = pass.charAt(i);

                // Each class scores once however often it appears: lower case, upper case and
                // digits give 1 point each, '_' or '@' gives 1 point, and any other character
                // gives 2 points. The total therefore runs from 2 to 9.
                if (c >= 'a' && c <= 'z') {
                    if (low == 0) {
                        points += 1;
                    }
                    low = 1;
                } else if (c >= 'A' && c <= 'Z') {
                    if (up == 0) {
                        points += 1;
                    }
                    up = 1;
                } else if (c >= '0' && c <= '9') {
                    if (no == 0) {
                        points += 1;
                    }
                    no = 1;
                } else if (c == '_' || c == '@') {
                    if (spl == 0) {
                        points += 1;
                    }
                    spl = 1;
                } else {
                    if (xtra == 0) {
                        points += 2;
                    }
                    xtra = 1;
                }
            }
            // Because points lies between 2 and 9, one of these three branches always applies.
            // Example: "abc12" scores 1+1+1 = 3, LOW; "Abcdef12" scores 2+1+1+1 = 5, MEDIUM;
            // "Abcdef12#xyz" scores 3+1+1+1+2 = 8, HIGH.
            if (points <= 3) {
                tvPasswordChecker.setVisibility(View.VISIBLE);
                tvPasswordChecker.setText("Password Strength : LOW ");
                tvPasswordChecker.setTextColor(Color.RED);
            } else if (points <= 6) {
                tvPasswordChecker.setVisibility(View.VISIBLE);
                tvPasswordChecker.setText("Password Strength : MEDIUM ");
                tvPasswordChecker.setTextColor(Color.BLUE);
            } else if (points <= 9) {
                tvPasswordChecker.setVisibility(View.VISIBLE);
                tvPasswordChecker.setText("Password Strength : HIGH ");
                tvPasswordChecker.setTextColor(Color.GREEN);
            }
            // Without this reset the fields would keep the previous call's totals and flags, since
            // calcStr runs on every edit.
            points = 0;
            len = 0;
            up = 0;
            low = 0;
            no = 0;
            xtra = 0;
            spl = 0;
        } else {
            tvPasswordChecker.setVisibility(View.GONE);
        }
    }


}
