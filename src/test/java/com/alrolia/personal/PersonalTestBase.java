package com.alrolia.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alrolia.AppTestBase;
import com.alrolia.R;
import com.alrolia.mainmenu.MainMenuView;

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
        ListView main = menu.findViewById(R.id.listViewMainMenu);
        waitFor(() -> main.getAdapter() != null && main.getAdapter().getCount() > 0);
        return menu;
    }

    /** Taps a main menu entry and opens the activity it starts. */
    <T extends Activity> T open(MainMenuView menu, int entry, Class<T> screen) throws Exception {
        click((ListView) menu.findViewById(R.id.listViewMainMenu), entry);
        Intent next = shadowOf(menu).getNextStartedActivity();
        return Robolectric.buildActivity(screen, next).setup().get();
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

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
