/*
 * Shows the main menu as a list of named, iconed rows and sends row taps to the host's
 * displayView. The one-argument constructor opens a non-cancelable progress dialog at once.
 * onCreateView inflates the layout, and onViewCreated builds the list through init and then closes
 * that dialog. init resolves the host first, because both the adapter and the click handler use
 * it.
 */
package com.alrolia.mainmenu;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alrolia.R;
import com.alrolia.adapter.MainMenuAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.model.MainMenuBean;
import com.alrolia.utilities.Config;
import com.alrolia.utilities.SweetAlertDialog;

import java.util.ArrayList;

public class MainMenuFragment extends Fragment {

    private MainMenuView instance;
    private SweetAlertDialog pDialog;

    /**
     * The framework calls this constructor when it re-creates the fragment; pDialog then stays
     * null and init takes instance from the host activity.
     */
    public MainMenuFragment() {
    }

    public MainMenuFragment(MainMenuView instance) {
        this.instance = instance;
        try {
            // type 5: progress dialog
            pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading Please wait ....");
            pDialog.setCancelable(false);
            pDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Icons for the menu rows, in row order. They are passed with the names from
     * R.array.mainMenuArray to Config.createMainMenu, which builds the row beans.
     */
    private static final int[] mainMenuImg = {R.drawable.visaservices,
            R.drawable.egovernment,
            R.drawable.travelservice,
            R.drawable.myaccount,
            R.drawable.myprofile,
            R.drawable.mypreferences,
            R.drawable.aboutegovisa, R.drawable.email_enroll};

    /**
     * Static, so it holds the adapter from the most recent init across all instances of this
     * fragment.
     */
    public static MainMenuAdapter menuAdapter;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_mainmenu, container,
                false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
        try {
            // The dialog exists only after the one-argument constructor; the catch keeps any
            // failure here from reaching the framework.
            if (pDialog.isShowing())
                pDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    void init(View rootView) {
        // After the framework re-creates the fragment, the field is null, so the host activity is
        // used instead. The cast requires that activity to be a MainMenuView.
        if (instance == null) {
            instance = (MainMenuView) getActivity();
        }
        String[] menuNames = getResources().getStringArray(R.array.mainMenuArray);
        ListView listViewMainMenu = (ListView) rootView
                .findViewById(R.id.listViewMainMenu);
        // If building the beans or the adapter throws, the list stays without an adapter, but the
        // click listener below is still attached.
        try {
            ArrayList<MainMenuBean> menuBeans = Config.createMainMenu(instance,menuNames, mainMenuImg);
            menuAdapter = new MainMenuAdapter(instance, 0, menuBeans);
            listViewMainMenu.setAdapter(menuAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }


        listViewMainMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Maps row positions to displayView indices: 0 to 1, 2 to 3, 3 to 5, 4 to 6, 5 to
                // 9, 6 to 7 and 7 to 8. Position 1 and any position above 7 fall to the default
                // branch and only show a toast.
                switch (position) {
                    case 0:
                        instance.displayView(position + 1, null);
                        break;
                    case 2:
                        instance.displayView(position + 1, null);
                        break;
                    case 3:
                        instance.displayView(position + 2, null);
                        break;
                    case 4:
                        instance.displayView(position + 2, null);
                        break;
                    case 5:
                        instance.displayView(9, null);
                        break;
                    case 6:
                        instance.displayView(7, null);
                        break;
                    case 7:
                        instance.displayView(8, null);
                        break;
                    default:
                        FunctionHelper.showToast(
                                "Coming soon ",
                                instance);
                }
            }

        });
    }

}
