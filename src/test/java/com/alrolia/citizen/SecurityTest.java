/*
 * Checks log-in security for a user whose setting is on, and the setting itself. lastLogin logs
 * in, opens the main menu, waits for its last-log-in dialog and stores the activity in menu.
 * securityLog must come after it, since it follows "Not me" into the SecurityLog started from that
 * menu. The static helpers read the log's list, its IPs in adapter order and the text of its map
 * panel. The last test toggles the security preference from the main menu and checks the static
 * flag and the saved request.
 */
package com.alrolia.citizen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alrolia.GlobalData;

import com.alrolia.R;
import com.alrolia.adapter.SecurityLogAdapter;
import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.security.SecurityDialog;
import com.alrolia.security.SecurityLog;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class SecurityTest extends CitizenTestBase {

    /**
     * Null until lastLogin runs; securityLog and the result hand-back read it.
     */
    MainMenuView menu;

    /** Logs in as "news", whose log-in security is on: the main menu opens the last-log-in dialog. */
    SecurityDialog lastLogin() throws Exception {
        menu = Robolectric.buildActivity(MainMenuView.class, logIn(start(), "news", "user")).setup().get();
        // The dialog appears only after the menu is set up, so it is polled for.
        waitFor(() -> latestDialog() instanceof SecurityDialog);
        return (SecurityDialog) latestDialog();
    }

    /** "Not me" in the dialog: the security log, once its rows are in. */
    SecurityLog securityLog(SecurityDialog d) throws Exception {
        d.findViewById(R.id.btnNot).performClick();
        SecurityLog log = next(menu, SecurityLog.class);
        waitFor(() -> list(log).getAdapter() != null);
        return log;
    }

    static ListView list(SecurityLog log) {
        return log.findViewById(R.id.lVSecurityLog);
    }

    /** The IPs of the rows the log shows. */
    static String ips(SecurityLog log) {
        SecurityLogAdapter a = (SecurityLogAdapter) list(log).getAdapter();
        StringBuilder b = new StringBuilder();
        // Adapter order with one space between; the trailing space is trimmed, and an empty log
        // gives "".
        for (int i = 0; i < a.getCount(); i++) b.append(a.getItem(i).getIp()).append(' ');
        return b.toString().trim();
    }

    static String map(SecurityLog log) {
        // The first TextView inside the map layout, where the place shows as coordinates and zoom.
        return find(log.findViewById(R.id.LayMapSecurity), TextView.class).getText().toString();
    }

    @Test
    public void lastLoginDialogOpensTheUsersSecurityLog() throws Exception {
        SecurityDialog d = lastLogin();
        String shown = texts(d.getWindow().getDecorView());
        // The shown text is the failure message, so a mismatch prints what the dialog held.
        assertTrue(shown, shown.contains("from New Delhi, India\nIP 127.0.0.1\n"));
        assertTrue(shown.contains("28.61000, 77.21000 (zoom 14)"));

        SecurityLog log = securityLog(d);
        // Only the log-ins of user "news"; the newest one's details and place come first.
        assertEquals("81.2.69.160 185.220.101.4 81.2.69.161", ips(log));
        assertEquals("London", text(log, R.id.city_value));
        assertTrue(map(log).contains("51.51000, -0.13000"));

        // A row's first tap shows its details, the second its place on the map.
        list(log).performItemClick(null, 1, 1);
        assertEquals("Berlin", text(log, R.id.city_value));
        assertEquals("Wrong password", text(log, R.id.security_value));
        assertEquals(View.VISIBLE, log.findViewById(R.id.SecurityDetails).getVisibility());
        list(log).performItemClick(null, 1, 1);
        assertEquals(View.VISIBLE, log.findViewById(R.id.LayMapSecurity).getVisibility());
        assertTrue(map(log).contains("52.52000, 13.40000 (zoom 14)"));
        // Back from the log: a personal user is on the menu, with no company picker over it.
        log.onBackPressed();
        // The log's result is handed to the menu through its shadow, with the log's intent and
        // result code, so the menu's result handling runs here.
        shadowOf(menu).receiveResult(log.getIntent(), shadowOf(log).getResultCode(), null);
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void buttonsAndSearchFilterTheLog() throws Exception {
        SecurityLog log = securityLog(lastLogin());
        log.findViewById(R.id.buttonLoginSecurity).performClick();
        // Valid log-ins only, then invalid ones, then all three again.
        assertEquals("81.2.69.160 81.2.69.161", ips(log));
        log.findViewById(R.id.buttonInValidLoginSecurity).performClick();
        assertEquals("185.220.101.4", ips(log));
        log.findViewById(R.id.buttonAllLoginSecurity).performClick();
        assertEquals("81.2.69.160 185.220.101.4 81.2.69.161", ips(log));
        type(log, R.id.eTSecurityLogSearch, "2026-12-15");
        // The search filter changes the list only once queued work has run.
        settle();
        assertEquals("185.220.101.4", ips(log));
    }

    @Test
    public void securitySettingIsSavedForTheUser() throws Exception {
        // Main menu, My Preferences, Security, Security settings; demo has log-in security off.
        MainMenuView m = mainMenu();
        // Row 6 is My Preferences, then row 2 Security, then row 0 Security settings once both of
        // its rows have loaded.
        click(m.findViewById(R.id.listViewMainMenu), 6);
        click(loaded(m, R.id.listVMyPrefMenu), 2);
        ListView security = loaded(m, R.id.listVVisaPref);
        waitFor(() -> security.getAdapter().getCount() == 2);
        click(security, 0);
        waitFor(() -> m.findViewById(R.id.toggleButton1) != null);
        ToggleButton toggle = m.findViewById(R.id.toggleButton1);
        assertFalse(toggle.isChecked());

        toggle.performClick();
        settle();
        assertEquals("Your security preference has been saved.", latestToast());
        // The click turns on the static GlobalData.isSecurity and posts the value 1 for customer
        // 1001.
        assertTrue(GlobalData.isSecurity);
        Map<String, String> sent = lastSaved("preferences");
        assertEquals("9 41 1 1001", sent.get("category") + " " + sent.get("variable") + " " + sent.get("value") + " " + sent.get("custId"));

        // Toggling back posts 0 and clears the flag.
        toggle.performClick();
        settle();
        assertFalse(GlobalData.isSecurity);
        assertEquals("0", lastSaved("preferences").get("value"));
    }
}
