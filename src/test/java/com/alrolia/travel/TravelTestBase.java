package com.alrolia.travel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import com.alrolia.AppTestBase;
import com.alrolia.R;
import com.alrolia.mainmenu.MainMenuView;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** From the start to the travel services, and the pickers and dialogs the travel screens use. */
@Config(qualifiers = "w400dp-h1600dp")
public abstract class TravelTestBase extends AppTestBase {

    /** Logs in as demo, opens the travel services from the main menu and taps the given row. */
    protected <T extends Activity> T open(Class<T> screen, int travelRow) throws Exception {
        MainMenuView menu = mainMenu();
        ListView main = menu.findViewById(R.id.listViewMainMenu);
        main.performItemClick(null, 2, 2);
        idle();
        ListView travel = menu.findViewById(R.id.lVTravelServices);
        travel.performItemClick(null, travelRow, travelRow);
        Intent next = shadowOf(menu).getNextStartedActivity();
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static ListView list(Activity a, int id) {
        return a.findViewById(id);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static Dialog dialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for a toast with that text (the latest one). */
    protected static void toast(String text) throws Exception {
        waitFor(() -> text.equals(latestToast()));
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    /** The date that many days from today, as yyyy-MM-dd. */
    protected static Calendar day(int daysAhead) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysAhead);
        return c;
    }

    /** Sets a date in the open date picker dialog (the library's, shown as "datepicker") and confirms it. */
    protected static void pickDate(Activity a, int daysAhead) {
        idle();
        AlertDialog d = (AlertDialog) ((android.app.DialogFragment) a.getFragmentManager()
                .findFragmentByTag("datepicker")).getDialog();
        Calendar c = day(daysAhead);
        find(d.getWindow().getDecorView(), DatePicker.class)
                .updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        if (d.isShowing()) d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }
}
