package com.alrolia.citizen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alrolia.AppTestBase;
import com.alrolia.R;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.embassy.visasection.EmbVisaMainView;
import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.model.CountryBean;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import wheel.widget.WheelView;

/** The consular services as the app reaches them: Visa Services, Embassy Finder, an embassy, Consular Section. */
abstract class CitizenTestBase extends AppTestBase {

    /** From the start to the menu of the US embassy in New Delhi (demo user, in India). */
    EmbassyMainView embassy() throws Exception {
        MainMenuView menu = mainMenu();
        click(menu.findViewById(R.id.listViewMainMenu), 0);
        waitFor(() -> menu.findViewById(R.id.listViewVisaService) != null);
        click(menu.findViewById(R.id.listViewVisaService), 4);
        waitFor(() -> menu.findViewById(R.id.tVWhichCountry_) != null);
        menu.findViewById(R.id.tVWhichCountry_).performClick();
        pickCountry("India");
        settle();
        menu.findViewById(R.id.tVSelectEmbassy).performClick();
        pickCountry("United States");
        ListView list = menu.findViewById(R.id.lVEmbassyFinder);
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null);
        click(list, 0);
        EmbVisaMainView visa = Robolectric.buildActivity(EmbVisaMainView.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        waitFor(() -> visa.findViewById(R.id.btnVisaApplicationApply) != null);
        visa.findViewById(R.id.btnVisaApplicationApply).performClick();
        EmbassyMainView e = Robolectric.buildActivity(EmbassyMainView.class,
                shadowOf(visa).getNextStartedActivity()).setup().get();
        waitFor(() -> e.findViewById(R.id.listVEmbasyyMenu) != null);
        return e;
    }

    /** The embassy's Consular Section, a category, then one of its services. */
    EmbassyMainView consular(int category, int service) throws Exception {
        EmbassyMainView e = embassy();
        settle();
        click(e.findViewById(R.id.listVEmbasyyMenu), 2);
        waitFor(() -> e.findViewById(R.id.listVConsularMenus) != null
                && ((ListView) e.findViewById(R.id.listVConsularMenus)).getAdapter() != null);
        click(e.findViewById(R.id.listVConsularMenus), category);
        waitFor(() -> e.findViewById(R.id.listVConsularService) != null
                && ((ListView) e.findViewById(R.id.listVConsularService)).getAdapter() != null);
        click(e.findViewById(R.id.listVConsularService), service);
        return e;
    }

    /** Waits, as a user would, until the screen's background loads are in and shown. */
    static void settle() throws Exception {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 2; i++)
            waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
    }

    static void click(ListView list, int position) {
        list.performItemClick(null, position, position);
    }

    static <T extends Fragment> T shown(EmbassyMainView e, Class<T> type) throws Exception {
        waitFor(() -> type.isInstance(current(e)) && current(e).getView() != null);
        settle();
        return type.cast(current(e));
    }

    static Fragment current(EmbassyMainView e) {
        return e.getSupportFragmentManager().findFragmentById(R.id.frame_containerEmbassy);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    static void pickCountry(String name) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ListViewCountry) != null);
        ListView l = ShadowDialog.getLatestDialog().findViewById(R.id.ListViewCountry);
        waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            if (name.equals(((CountryBean) l.getAdapter().getItem(i)).country_name)) {
                click(l, i);
                return;
            }
        throw new AssertionError("no " + name);
    }

    /** The last form the stand-in stored in a collection: what the app posted. */
    @SuppressWarnings("unchecked")
    static java.util.Map<String, String> lastSaved(String collection) throws Exception {
        java.lang.reflect.Field f = standin.Server.class.getDeclaredField("saved");
        f.setAccessible(true);
        java.util.List<Object> l = ((java.util.Map<String, java.util.List<Object>>) f.get(null)).get(collection);
        return (java.util.Map<String, String>) l.get(l.size() - 1);
    }

    /** In the date or time dialog just opened, sets the value and presses OK. */
    static void setPicker(java.util.function.Consumer<View> set) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        set.accept(find(d.getWindow().getDecorView(), View.class));
        d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    static void pickDate(int year, int month, int day) throws Exception {
        setPicker(v -> find(v, android.widget.DatePicker.class).updateDate(year, month, day));
    }

    static void pickTime(int hour, int minute) throws Exception {
        setPicker(v -> {
            android.widget.TimePicker t = find(v, android.widget.TimePicker.class);
            t.setHour(hour);
            t.setMinute(minute);
        });
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T t = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    /** In the open wheel picker, turns to the row and saves. */
    static void pick(int row) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(com.widget.uipickerviewandroid.R.id.arrayString)).setCurrentItem(row);
        d.findViewById(com.widget.uipickerviewandroid.R.id.btn_save).performClick();
    }
}
