package com.alrolia.travelinsurance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alrolia.AppTestBase;
import com.alrolia.R;
import com.alrolia.mainmenu.MainMenuFragment;
import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.mainmenu.TravelServicesFrag;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Opens travel insurance the way the app does: log in as demo, Travel Services, Travel Insurance. */
public abstract class InsuranceTestBase extends AppTestBase {

    protected TravelInsuranceMain main;

    /** Main menu, Travel Services, Travel Insurance: the insurance menu (TravelServiceMenu). */
    protected TravelInsuranceMain openInsurance() throws Exception {
        MainMenuView menu = mainMenu();
        waitFor(() -> shown(menu, R.id.frame_container) instanceof MainMenuFragment);
        click(menu.findViewById(R.id.listViewMainMenu), 2);
        waitFor(() -> shown(menu, R.id.frame_container) instanceof TravelServicesFrag);
        click(menu.findViewById(R.id.lVTravelServices), 1);
        Intent next = shadowOf(menu).getNextStartedActivity();
        main = Robolectric.buildActivity(TravelInsuranceMain.class, next).setup().get();
        await(TravelServiceMenu.class);
        return main;
    }

    /** Buy New Policy, accept the terms, then the insurer list. */
    protected TravelInsuranceMenuFrag insurers() throws Exception {
        openInsurance();
        menu(0, TravelInsrLandingPage.class);
        find(R.id.btnAcceptTerms).performClick();
        TravelInsuranceMenuFrag list = await(TravelInsuranceMenuFrag.class);
        waitFor(() -> ((AdapterView<?>) find(R.id.listVTravelInsuranceMenu)).getAdapter() != null);
        return list;
    }

    /** The insurer "Crown Global Cover" (row 1, company 22): its landing page, then Start: its menu. */
    protected InsrMenuList insurerMenu() throws Exception {
        insurers();
        click(find(R.id.listVTravelInsuranceMenu), 1);
        await(InsurerLandingPage.class);
        find(R.id.btnInsurerStart).performClick();
        InsrMenuList menu = await(InsrMenuList.class);
        waitFor(() -> ((AdapterView<?>) find(R.id.lvTravelServiceMenu)).getAdapter() != null);
        return menu;
    }

    /** The insurer's policy matrix (first row of its menu), once its rows are in. */
    protected PolicyMatrix matrix() throws Exception {
        insurerMenu();
        PolicyMatrix matrix = menu(0, PolicyMatrix.class);
        waitFor(() -> ((android.widget.TableLayout) find(R.id.id_mainTable)).getChildCount() == 3);
        return matrix;
    }

    /** The matrix cell of row "row" (0 = fewest days) and group column "group" (1 = Silver, 2 = Gold). */
    protected View cell(int row, int group) {
        return ((android.view.ViewGroup) ((android.view.ViewGroup) find(R.id.id_mainTable)).getChildAt(row)).getChildAt(group);
    }

    protected static Fragment shown(FragmentActivity a, int container) {
        return a.getSupportFragmentManager().findFragmentById(container);
    }

    /** The screen the insurance host shows now. */
    protected Fragment shown() {
        return shown(main, R.id.frame_containerTravelInsurance);
    }

    /** Waits for the host to show a screen of the given class, and returns it. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T await(Class<T> screen) throws Exception {
        waitFor(() -> screen.isInstance(shown()) && shown().getView() != null);
        return (T) shown();
    }

    /** Clicks row "position" of the menu list (insurance menu or insurer menu), waits for the screen. */
    protected <T extends Fragment> T menu(int position, Class<T> screen) throws Exception {
        click(find(R.id.lvTravelServiceMenu), position);
        return await(screen);
    }

    protected static void click(View list, int position) {
        AdapterView<?> a = (AdapterView<?>) list;
        a.performItemClick(a.getAdapter().getView(position, null, a), position, a.getItemIdAtPosition(position));
    }

    /** The detail row under group "group" of an expandable list, as its adapter builds it. */
    protected static View child(View list, int group) {
        ExpandableListView l = (ExpandableListView) list;
        return l.getExpandableListAdapter().getChildView(group, 0, true, null, l);
    }

    /** Row "position" of the list "id" on the shown screen, as its adapter builds it. */
    protected View child(int id, int position) {
        AdapterView<?> a = (AdapterView<?>) find(id);
        return a.getAdapter().getView(position, null, a);
    }

    protected View find(int id) {
        return shown().getView().findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    protected static String html(View web) {
        org.robolectric.shadows.ShadowWebView.LoadData d = shadowOf((WebView) web).getLastLoadData();
        return d == null ? null : d.data;
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Picks "index" on the wheel picker dialog (DialogUtil) and saves. */
    protected static void wheel(int index) throws Exception {
        Dialog d = dialog();
        ((wheel.widget.WheelView) d.findViewById(com.widget.uipickerviewandroid.R.id.arrayString)).setCurrentItem(index);
        d.findViewById(com.widget.uipickerviewandroid.R.id.btn_save).performClick();
    }

    /** Sets the date on the date picker the host shows under "tag" (month 0-based). */
    protected void pickDate(String tag, int year, int month, int day) throws Exception {
        waitFor(() -> main.getFragmentManager().findFragmentByTag(tag) != null);
        android.app.DialogFragment f = (android.app.DialogFragment) main.getFragmentManager().findFragmentByTag(tag);
        waitFor(() -> f.getDialog() != null);
        ((DatePicker) find(f.getDialog().getWindow().getDecorView(), DatePicker.class)).updateDate(year, month, day);
        waitFor(() -> true);
    }

    protected static View find(View root, Class<?> type) {
        if (type.isInstance(root)) return root;
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View v = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        return null;
    }

    /** Ends the demo user's session at the stand-in, as the server does when it expires. */
    protected static void endSession() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8765/logout").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("session_id=S1001".getBytes("UTF-8"));
        }
        c.getInputStream().close();
    }
}
