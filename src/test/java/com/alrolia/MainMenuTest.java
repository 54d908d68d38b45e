/*
 * Drives the main menu through the shared login helpers and checks what each user action leads to:
 * a fragment in the frame container, a started activity, a toast, a stored preference or a dialog.
 * Each test builds its own menu from a fresh login, so no test depends on another's screen state.
 * The two private helpers wait for the menu list and idle the main looper before reading the
 * current fragment, because menu clicks and fragment transactions are posted to the looper rather
 * than applied at once.
 */
package com.alrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.alrolia.dialog.HelpDialogs;
import com.alrolia.mainmenu.AbouteGoVisa;
import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.mainmenu.MyAccountFrag;
import com.alrolia.mainmenu.MyPreferencesFrag;
import com.alrolia.mainmenu.TravelServicesFrag;
import com.alrolia.mainmenu.VisaServiceFragment;
import com.alrolia.messages.MessageMainMenu;
import com.alrolia.myprofile.MyProfileMain;
import com.alrolia.security.SecurityDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 6 and 7: the main menu, its entries, last login, auto refresh, log out, and help. */
public class MainMenuTest extends AccountTestBase {

    /**
     * The list exists only once the menu fragment's view is in place, so this returns a non-null
     * list or fails after the ten-second wait.
     */
    private static ListView menuList(MainMenuView menu) throws Exception {
        waitFor(() -> menu.findViewById(R.id.listViewMainMenu) != null);
        return (ListView) menu.findViewById(R.id.listViewMainMenu);
    }

    /**
     * Idling first commits any fragment transaction a click has posted, so the container is read
     * after the change; the result is null when the container holds no fragment.
     */
    private static Fragment shown(MainMenuView menu) {
        idleLooper();
        return current(menu, R.id.frame_container);
    }

    @Test
    public void menuEntriesOpenTheirScreens() throws Exception {
        MainMenuView menu = mainMenu();
        // Entry i is what menu row i must open: null marks the row that only shows a toast,
        // Fragment subclasses must appear in the frame container, and any other class is an
        // activity the menu starts. The count check below ties this array's length to the
        // adapter's rows.
        Class<?>[] screens = {VisaServiceFragment.class, null, TravelServicesFrag.class, MyAccountFrag.class,
                MyProfileMain.class, MessageMainMenu.class, MyPreferencesFrag.class, AbouteGoVisa.class};
        assertEquals(screens.length, menuList(menu).getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // Returns to the menu on every pass, since the previous row's click replaced the menu
            // fragment and its list.
            menu.displayView(0, null);
            ListView list = menuList(menu);
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            if (screens[i] == null) {
                assertEquals("Coming soon ", latestToast());
            } else if (Fragment.class.isAssignableFrom(screens[i])) {
                assertEquals(screens[i], shown(menu).getClass());
            } else {
                // The activity is not built; only the class name of the intent the menu asked to
                // start is compared.
                assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    @Test
    public void securityFlagShowsLastLoginNoticeBeforeTheMenu() throws Exception {
        // The intent this login returns is not used; the menu is built with no intent, and the
        // "news" login is the one this test expects to raise the last-login notice.
        logIn(start(), "news", "user");
        MainMenuView menu = Robolectric.buildActivity(MainMenuView.class).setup().get();
        waitFor(() -> latestDialog() instanceof SecurityDialog);
        Dialog notice = latestDialog();
        assertEquals("IP 127.0.0.1", text(notice.getWindow().getDecorView(), R.id.tVLoggedInIP));
        assertEquals("from New Delhi, India", text(notice.getWindow().getDecorView(), R.id.tVLoggedInLocation));
        // While the notice is unanswered the container holds no fragment, so the menu fragment
        // must be added only after Yes.
        assertNull(shown(menu));
        // "It was me": the menu, and no other screen.
        notice.findViewById(R.id.btnYes).performClick();
        assertEquals(com.alrolia.mainmenu.MainMenuFragment.class, shown(menu).getClass());
        waitFor(() -> menu.findViewById(R.id.listViewMainMenu) != null);
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void autoRefreshTimeIsSentWhenTenSecondsOrMore() throws Exception {
        MainMenuView menu = mainMenu();
        menu.showDialogAutoRefresh();
        Dialog dialog = latestDialog();
        EditText seconds = (EditText) dialog.findViewById(R.id.editText1);
        // Five is under ten, so OK stays disabled; thirty enables it, and the value is both shown
        // in the toast and stored as the string "30" under "refreshTime", the "0" default
        // appearing only when nothing was saved.
        seconds.setText("5");
        assertFalse(dialog.findViewById(R.id.okButton).isEnabled());
        seconds.setText("30");
        dialog.findViewById(R.id.okButton).performClick();
        toast("The pages will refresh every 30 seconds.");
        assertEquals("30", PreferenceManager.getDefaultSharedPreferences(menu).getString("refreshTime", "0"));
    }

    @Test
    public void logOutReturnsToLogin() throws Exception {
        MainMenuView menu = mainMenu();
        menu.findViewById(R.id.imageVLogOut).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the alert must finish the menu, show the logged-out toast and clear the
        // customer ID held in GlobalData.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(menu::isFinishing);
        assertEquals("You have logged out.", latestToast());
        assertNull(GlobalData.loginData.getCustomerID());
    }

    @Test
    public void doubleTapOnHeaderShowsScreensHelp() throws Exception {
        MainMenuView menu = mainMenu();
        // The two clicks come back-to-back with no looper run between them, so the header's
        // double-click handling must count them as one double tap.
        doubleTap(menu.findViewById(R.id.RelativeLayout1));
        assertTrue(latestDialog() instanceof HelpDialogs);
        // html() waits until the help dialog's web view has been given its page, then the page
        // must contain the main landing page's help string.
        assertTrue(html(latestDialog().findViewById(R.id.webview)).contains(menu.getString(R.string.help_mainlandingpage)));
    }
}
