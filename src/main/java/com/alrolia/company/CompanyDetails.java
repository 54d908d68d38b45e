/*
 * Shows the HTML text of the selected company menu entry, read from the host MainMenuView rather
 * than from the constructor arguments. A submenu selection takes priority over the top-level one.
 * CompaniesMenu clears the submenu selection before opening an entry without submenus, so that
 * entry's own text shows instead of an earlier child's. Blank text shows a No Pages Defined Yet
 * message.
 */
package com.alrolia.company;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.mainmenu.MainMenuView;

public class CompanyDetails extends Fragment {
    private MainMenuView instance;

    /**
     * Used when the system re-creates the screen: onViewCreated takes the host from the activity,
     * which then holds no entry, so the text stays as the layout has it.
     */
    public CompanyDetails() {
    }

    public CompanyDetails(MainMenuView instance, CompaniesMenuList companiesMenuList) {
        this.instance = instance;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_company_detail, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After re-creation the no-argument constructor leaves the host unset, so it is taken from
        // the activity, which must be a MainMenuView.
        if (instance == null) {
            instance = (MainMenuView) getActivity();
        }
        init(view);
    }

    @SuppressWarnings("deprecation")
    void init(View rootView) {
        final TextView textView1 = (TextView) rootView.findViewById(R.id.textView1);
        // runOnUiThread runs the action at once when called on the UI thread, as it is here from
        // onViewCreated.
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (instance.getCompaniesSubMenuList() != null) {
                    // The text is trimmed only for the blank check; the untrimmed text is what
                    // Html.fromHtml renders.
                    if (!instance.getCompaniesSubMenuList().getText().toString().trim().equalsIgnoreCase(""))
                        textView1.setText(Html.fromHtml(instance.getCompaniesSubMenuList().getText()));
                    else {
                        String message = "<Html>No Pages Defined Yet.<Html>";
                        textView1.setText(Html.fromHtml(message));
                    }
                } else if (instance.getCompaniesMenuList() != null) {
                    if (!instance.getCompaniesMenuList().getText().toString().trim().equalsIgnoreCase(""))
                        textView1.setText(Html.fromHtml(instance.getCompaniesMenuList().getText()));
                    else {
                        String message = "<Html>No Pages Defined Yet.<Html>";
                        textView1.setText(Html.fromHtml(message));
                    }
                }
            }
        });
    }
}
