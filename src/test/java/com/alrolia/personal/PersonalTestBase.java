package com.alrolia.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alrolia.AppTestBase;
import com.alrolia.R;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.embassy.visasection.EmbVisaMainView;
import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.model.CountryBean;
import com.android.uipickerview.UiPickerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Ways through the app shared by the tests of the personal screens. */
abstract class PersonalTestBase extends AppTestBase {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row at pos the way a user does, through the list's own click handling. */
    static void click(AdapterView<?> list, int pos) {
        list.performItemClick(list.getChildAt(pos), pos, list.getAdapter().getItemId(pos));
        idle();
    }

    /** Logs in as demo and waits for the main menu's rows. */
    MainMenuView menu() throws Exception {
        MainMenuView menu = mainMenu();
        waitFor(() -> menu.findViewById(R.id.listViewMainMenu) != null
                && ((ListView) menu.findViewById(R.id.listViewMainMenu)).getAdapter() != null);
        return menu;
    }

    /** Taps a main menu entry and opens the activity it starts. */
    <T extends Activity> T open(MainMenuView menu, int entry, Class<T> screen) throws Exception {
        click((ListView) menu.findViewById(R.id.listViewMainMenu), entry);
        return next(menu, screen);
    }

    /** The texts on screen, with every row a list's adapter holds (shown or scrolled away). */
    static String shown(View v) {
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) v;
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < list.getAdapter().getCount(); i++)
                b.append(shown(((Adapter) list.getAdapter()).getView(i, null, list)));
            return b.toString();
        }
        if (!(v instanceof ViewGroup) || v.getVisibility() != View.VISIBLE) return texts(v);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(shown(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static String shown(Activity a) {
        return shown(a.getWindow().getDecorView());
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    static void pickCountry(String name) throws Exception {
        ListView l = dialog().findViewById(R.id.ListViewCountry);
        waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            if (name.equals(((CountryBean) l.getAdapter().getItem(i)).country_name)) l.performItemClick(null, i, i);
    }

    /** Visa Services, apply for a visa: the US embassy in New Delhi, its visa page, then its menu. */
    EmbassyMainView embassy() throws Exception {
        MainMenuView m = menu();
        click((ListView) m.findViewById(R.id.listViewMainMenu), 0);
        click((ListView) m.findViewById(R.id.listViewVisaService), 0);
        waitFor(() -> m.findViewById(R.id.tVWhichCountry_) != null);
        m.findViewById(R.id.tVWhichCountry_).performClick();
        pickCountry("India");
        UiPickerView region = m.findViewById(R.id.pickerWhichRegion);
        waitFor(() -> region.getPickerStringDataSource() != null && region.getPickerStringDataSource().length > 1);
        m.findViewById(R.id.tVSelectEmbassy).performClick();
        pickCountry("United States");
        ListView embassies = m.findViewById(R.id.lVEmbassyFinder);
        waitFor(() -> embassies.getAdapter() != null && embassies.getAdapter().getCount() > 0);
        click(embassies, 0);
        EmbVisaMainView landing = next(m, EmbVisaMainView.class);
        waitFor(() -> landing.findViewById(R.id.btnVisaApplicationApply) != null);
        landing.findViewById(R.id.btnVisaApplicationApply).performClick();
        EmbassyMainView e = next(landing, EmbassyMainView.class);
        waitFor(() -> e.findViewById(R.id.listVEmbasyyMenu) != null);
        return e;
    }

    /** The server ends the demo user's session, as a log-out on another device does. */
    static void endSession() throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:8765/logout").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("session_id=S1001".getBytes());
        c.getInputStream().close();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
