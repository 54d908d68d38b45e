/*
 * Drives the Welcome screen opened after a "news" login: opens a warning news item, closes it,
 * opens a new release, declines it, then continues to the main menu, and checks that a session the
 * server rejects sends the user back to Login. Each step waits for its target view, because
 * Welcome swaps its content after clicks and background loads.
 */
package com.alrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.model.LoginData;
import com.alrolia.welcome.Welcome;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 5: Welcome's news list, a news item, a new release, then the main menu. */
public class WelcomeTest extends AccountTestBase {

    private Welcome welcome() throws Exception {
        // Welcome is built from the intent the login returned, so its extras come from the login
        // reply.
        Welcome welcome = Robolectric.buildActivity(Welcome.class, logIn(start(), "news", "user")).setup().get();
        waitFor(() -> welcome.findViewById(R.id.lvWelcomeMenu) != null);
        return welcome;
    }

    @Test
    public void newsItemsOpenThenContinueToMainMenu() throws Exception {
        Welcome welcome = welcome();
        // pick() finds the row by its shown text, not its position, so the news order does not
        // matter to the test.
        pick((ListView) welcome.findViewById(R.id.lvWelcomeMenu), "New visa rules from January");
        waitFor(() -> welcome.findViewById(R.id.webVSimpleNews) != null);
        assertTrue(html(welcome.findViewById(R.id.webVSimpleNews)).contains("proof of travel insurance"));
        // A warning (news type 1) shows the warning section and its text, without the plain news's Close.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.lLayWarningNews).getVisibility());
        assertEquals(View.GONE, welcome.findViewById(R.id.lLaySimplNews).getVisibility());
        assertTrue(welcome.findViewById(R.id.webVSimpleNews).isShown());

        welcome.findViewById(R.id.btnWarningNewsClose).performClick();
        // Close brings the list back; the wait covers that before the next pick.
        waitFor(() -> welcome.findViewById(R.id.lvWelcomeMenu) != null);
        pick((ListView) welcome.findViewById(R.id.lvWelcomeMenu), "New release: pay visa fees in the app");
        // Waits on the heading's text as well as the view, so the checks below run only after the
        // release's data is shown.
        waitFor(() -> welcome.findViewById(R.id.tvNewReleaseHeading) != null
                && "Release 3.2".equals(text(welcome, R.id.tvNewReleaseHeading)));
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.lLayNewReleaseNews).getVisibility());
        ExpandableListView features = (ExpandableListView) welcome.findViewById(R.id.exLVNewReleaseFetures);
        // Each of the two feature groups of the release is one group in the expandable list.
        assertEquals(2, features.getExpandableListAdapter().getGroupCount());

        welcome.findViewById(R.id.btnNoThanks).performClick();
        waitFor(() -> welcome.findViewById(R.id.btnWelcomeContinue) != null);
        welcome.findViewById(R.id.btnWelcomeContinue).performClick();
        // Only the intent is checked; no MainMenuView is built here.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainMenuView.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void statusTwoEndsTheSession() throws Exception {
        Welcome welcome = welcome();
        // The server no longer knows this session (ended elsewhere).
        GlobalData.loginData = new Gson().fromJson("{\"customerID\":\"1002\",\"session_id\":\"S0\"}", LoginData.class);
        pick((ListView) welcome.findViewById(R.id.lvWelcomeMenu), "New visa rules from January");
        waitFor(welcome::isFinishing);
        assertEquals("Your session has expired. Please log in again.", latestToast());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
    }
}
