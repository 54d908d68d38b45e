package com.alrolia.embassy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.alrolia.AppTestBase;
import com.alrolia.R;
import com.alrolia.embassy.visasection.EmbVisaMainView;
import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.model.CountryBean;
import com.android.uipickerview.UiPickerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import wheel.widget.WheelView;

/** The embassy screens as the app reaches them: Visa Services, Embassy Finder, an embassy's menu. */
abstract class EmbassyTestBase extends AppTestBase {

    /** Main menu, Visa Services, Embassy Finder; the user says he is in India. */
    MainMenuView finder() throws Exception {
        MainMenuView menu = mainMenu();
        waitFor(() -> menu.findViewById(R.id.listViewMainMenu) != null);
        settle();
        click(menu.findViewById(R.id.listViewMainMenu), 0);
        waitFor(() -> menu.findViewById(R.id.listViewVisaService) != null);
        click(menu.findViewById(R.id.listViewVisaService), 4);
        waitFor(() -> menu.findViewById(R.id.tVWhichCountry_) != null);
        menu.findViewById(R.id.tVWhichCountry_).performClick();
        pickCountry("India");
        UiPickerView region = menu.findViewById(R.id.pickerWhichRegion);
        waitFor(() -> region.getPickerStringDataSource() != null && region.getPickerStringDataSource().length > 1);
        return menu;
    }

    /** In the finder, the embassies of one country. */
    static ListView embassiesOf(MainMenuView menu, String country) throws Exception {
        menu.findViewById(R.id.tVSelectEmbassy).performClick();
        pickCountry(country);
        ListView list = menu.findViewById(R.id.lVEmbassyFinder);
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null);
        return list;
    }

    /** From the start to the menu of the US embassy in New Delhi (the finder's first US row). */
    EmbassyMainView embassy() throws Exception {
        MainMenuView menu = finder();
        return openFrom(menu, embassiesOf(menu, "United States"), 0);
    }

    /** A finder row opens the embassy's visa page, whose button leads to the embassy's menu. */
    static EmbassyMainView openFrom(MainMenuView menu, ListView list, int row) throws Exception {
        settle();
        click(list, row);
        EmbVisaMainView visa = Robolectric.buildActivity(EmbVisaMainView.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        waitFor(() -> visa.findViewById(R.id.btnVisaApplicationApply) != null);
        settle();
        visa.findViewById(R.id.btnVisaApplicationApply).performClick();
        Intent next = shadowOf(visa).getNextStartedActivity();
        EmbassyMainView e = Robolectric.buildActivity(EmbassyMainView.class, next).setup().get();
        waitFor(() -> e.findViewById(R.id.listVEmbasyyMenu) != null);
        settle();
        return e;
    }

    /** Saves the string picker (region or city) at item. */
    static void wheel(int item) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(com.widget.uipickerviewandroid.R.id.arrayString)).setCurrentItem(item);
        d.findViewById(com.widget.uipickerviewandroid.R.id.btn_save).performClick();
        settle();
    }

    static String html(View root, int webId) throws Exception {
        WebView w = root.findViewById(webId);
        waitFor(() -> shadowOf(w).getLastLoadDataWithBaseURL() != null);
        return shadowOf(w).getLastLoadDataWithBaseURL().data;
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    /** The embassy menu's row, then the sub-menu's row (rows as arrays.xml lists them). */
    static void open(EmbassyMainView e, int row, int listId, int subRow) throws Exception {
        settle();
        waitFor(() -> e.findViewById(R.id.listVEmbasyyMenu) != null);
        click(e.findViewById(R.id.listVEmbasyyMenu), row);
        waitFor(() -> e.findViewById(listId) != null);
        settle();
        click(e.findViewById(listId), subRow);
    }

    /** Waits, as a user would, until the screen's background loads are in and shown. */
    static void settle() throws Exception {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        int[] quiet = {0};
        waitFor(() -> (quiet[0] = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet[0] + 1 : 0) > 3);
    }

    /** Back, once the screen shown has loaded. */
    static void back(EmbassyMainView e) throws Exception {
        settle();
        e.onBackPressed();
        settle();
    }

    static void click(ListView list, int position) {
        list.performItemClick(null, position, position);
    }

    static <T extends Fragment> T shown(EmbassyMainView e, Class<T> type) throws Exception {
        waitFor(() -> type.isInstance(e.getSupportFragmentManager().findFragmentById(R.id.frame_containerEmbassy))
                && e.getSupportFragmentManager().findFragmentById(R.id.frame_containerEmbassy).getView() != null);
        return type.cast(e.getSupportFragmentManager().findFragmentById(R.id.frame_containerEmbassy));
    }

    /** Waits until the list has rows and gives their texts. */
    static String rows(View root, int listId) throws Exception {
        waitFor(() -> root.findViewById(listId) != null);
        return rows((ListView) root.findViewById(listId));
    }

    static String rows(ListView list) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        StringBuilder b = new StringBuilder();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++)
            b.append(texts(list.getAdapter().getView(i, null, list)).trim().replace('\n', ' ')).append('\n');
        return b.toString();
    }

    static void pickCountry(String name) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView l = d.findViewById(R.id.ListViewCountry);
        waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            if (name.equals(((CountryBean) l.getAdapter().getItem(i)).country_name)) {
                click(l, i);
                return;
            }
        throw new AssertionError("no " + name);
    }

    /** Ends the demo user's session at the stand-in, as the server does when a session expires. */
    static void endSession() throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:8765/logout").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("session_id=S1001".getBytes("UTF-8"));
        c.getInputStream().close();
    }
}
