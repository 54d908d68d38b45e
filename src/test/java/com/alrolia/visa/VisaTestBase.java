package com.alrolia.visa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import com.alrolia.AppTestBase;
import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.VisaAccommodationExpanAdapter;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.embassy.visasection.EmbVisaMainView;
import com.alrolia.embassy.visasection.VisaAccommodation;
import com.alrolia.embassy.visasection.VisaAccompanying;
import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.model.CountryBean;
import com.android.uipickerview.UiPickerView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The visa screens as the app reaches them: Visa Services, and an embassy's menu. */
abstract class VisaTestBase extends AppTestBase {

    /** Each test is a new start of the app: the visa screens' static state is as a new process has it. */
    @Before
    public void newProcessState() throws Exception {
        EmbVisaMainView.isVisaType = false;
        VisaAccompanying.accompanyingDatas = new ArrayList<>();
        GlobalData.trips = null;
        VisaAccommodation.list = new ArrayList<>();
        VisaAccommodationExpanAdapter.privateHomeMap.clear();
        Field cached = VisaAccommodation.class.getDeclaredField("accommodationDataLocal");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    /** Main menu, then Visa Services, then its row. */
    MainMenuView visaServices(int row) throws Exception {
        MainMenuView menu = mainMenu();
        click(menu.findViewById(R.id.listViewMainMenu), 0);
        click(menu.findViewById(R.id.listViewVisaService), row);
        return menu;
    }

    /** Apply for a Visa: the finder (user in India), the US embassy in New Delhi, its landing page, its menu. */
    EmbassyMainView embassy() throws Exception {
        MainMenuView menu = visaServices(0);
        waitFor(() -> menu.findViewById(R.id.tVWhichCountry_) != null);
        menu.findViewById(R.id.tVWhichCountry_).performClick();
        pickCountry("India");
        UiPickerView region = menu.findViewById(R.id.pickerWhichRegion);
        waitFor(() -> region.getPickerStringDataSource() != null && region.getPickerStringDataSource().length > 1);
        menu.findViewById(R.id.tVSelectEmbassy).performClick();
        pickCountry("United States");
        ListView list = menu.findViewById(R.id.lVEmbassyFinder);
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null);
        click(list, 0);
        EmbVisaMainView landing = next(menu, EmbVisaMainView.class);
        waitFor(() -> landing.findViewById(R.id.btnVisaApplicationApply) != null);
        landing.findViewById(R.id.btnVisaApplicationApply).performClick();
        EmbassyMainView e = next(landing, EmbassyMainView.class);
        waitFor(() -> e.findViewById(R.id.listVEmbasyyMenu) != null);
        return e;
    }

    /** The embassy menu's row that opens a visa screen. */
    <T extends android.app.Activity> T embassyRow(int row, Class<T> type) throws Exception {
        EmbassyMainView e = embassy();
        click(e.findViewById(R.id.listVEmbasyyMenu), row);
        return next(e, type);
    }

    static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null || !i.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("started " + i);
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** The screen EmbVisaMainView shows, once its view is there. */
    static <T extends Fragment> T shown(EmbVisaMainView v, Class<T> type) throws Exception {
        waitFor(() -> type.isInstance(frag(v)) && frag(v).getView() != null);
        return type.cast(frag(v));
    }

    static Fragment frag(EmbVisaMainView v) {
        return v.getSupportFragmentManager().findFragmentById(R.id.frame_containerEmbVisa);
    }

    static void click(AdapterView<?> l, int pos) {
        l.performItemClick(l.getAdapter() == null ? null : l.getAdapter().getView(pos, null, l), pos, pos);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the list has n rows and gives their texts, one row a line. */
    static String rows(AdapterView<?> l, int n) throws Exception {
        waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() == n);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++)
            b.append(texts(l.getAdapter().getView(i, null, l)).trim().replace('\n', ' ')).append('\n');
        return b.toString();
    }

    /** Group and child texts of an expandable list, one group a line. */
    static String groups(ExpandableListView l) {
        ExpandableListAdapter a = l.getExpandableListAdapter();
        StringBuilder b = new StringBuilder();
        for (int g = 0; a != null && g < a.getGroupCount(); g++) {
            b.append(texts(a.getGroupView(g, false, null, l)).trim().replace('\n', ' '));
            for (int c = 0; c < a.getChildrenCount(g); c++)
                b.append(" | ").append(texts(a.getChildView(g, c, false, null, l)).trim().replace('\n', ' '));
            b.append('\n');
        }
        return b.toString();
    }

    /** The child view of a group of an expandable list (each group here has one child, or one per visa type). */
    static View child(ExpandableListView l, int group, int child) {
        return l.getExpandableListAdapter().getChildView(group, child, false, null, l);
    }

    static View row(ListView l, int pos) {
        return l.getAdapter().getView(pos, null, l);
    }

    /** The server ends the demo user's session (as after a log-out elsewhere). */
    static void endSession() throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL("http://127.0.0.1:8765/logout").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("session_id=S1001".getBytes());
        c.getInputStream().close();
    }

    static void pickCountry(String name) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView l = d.findViewById(R.id.ListViewCountry);
        waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            if (name.equals(((CountryBean) l.getAdapter().getItem(i)).country_name)) {
                l.performItemClick(null, i, i);
                return;
            }
        throw new AssertionError("no " + name);
    }
}
