/*
 * Walks the profile screens, which all show their lists in a single ListView, lvProfileMenu, whose
 * content changes as the user taps rows and presses back. Each tap or back waits for a text the
 * reached screen shows, so the steps must run in the order the screens stack up. Images and
 * documents open in further activities, and their intents are read from Robolectric's record of
 * started activities. A session ended on the server before the profile opens sends the user back
 * to Login.
 */
package com.alrolia.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrolia.Login;
import com.alrolia.R;
import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.myprofile.FullDocWebImg;
import com.alrolia.myprofile.LargeImgActivity;
import com.alrolia.myprofile.MyProfileMain;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProfileTest extends PersonalTestBase {

    /** From the main menu's profile entry to the loaded profile menu. */
    MyProfileMain profile() throws Exception {
        MyProfileMain p = open(menu(), 4, MyProfileMain.class);
        waitFor(() -> listed(p) > 0);
        return p;
    }

    /** The profile screens show their lists in lvProfileMenu. */
    static int listed(MyProfileMain p) {
        ListView l = p.findViewById(R.id.lvProfileMenu);
        // The list view may not exist yet, or may have no adapter until the server data arrives;
        // both cases count as zero rows.
        return l == null || l.getAdapter() == null ? 0 : l.getAdapter().getCount();
    }

    static View row(MyProfileMain p, int pos) {
        ListView l = p.findViewById(R.id.lvProfileMenu);
        // Builds the row view from the adapter so that its icons can be clicked without the list
        // being laid out.
        return l.getAdapter().getView(pos, null, l);
    }

    /** Taps a row of the list shown and waits until the screen it opens shows the text. */
    static void tap(MyProfileMain p, int pos, String shows) throws Exception {
        click((ListView) p.findViewById(R.id.lvProfileMenu), pos);
        waitFor(() -> shown(p).contains(shows));
    }

    /** Back, as the user presses it, until the screen it returns to shows the text. */
    static void back(MyProfileMain p, String shows) throws Exception {
        p.onBackPressed();
        waitFor(() -> shown(p).contains(shows));
    }

    static Intent started(MyProfileMain p) {
        // Robolectric hands out and removes the oldest started intent not yet taken, so each call
        // in a test sees the next activity started.
        return shadowOf(p).getNextStartedActivity();
    }

    @Test
    public void profileMenuOpensDetailsAddressesContactsAndFamily() throws Exception {
        MyProfileMain p = profile();
        assertTrue(texts(p).contains("Asha Rao"));
        assertTrue(shown(p).contains("My Family"));

        // Row 0's screen shows both the gender and a family member's name.
        tap(p, 0, "Female");
        assertTrue(shown(p).contains("Vikram Rao"));
        back(p, "My Family");
        tap(p, 3, "14 Koregaon Park Road");
        tap(p, 1, "City: New Delhi");
        assertTrue(texts(p).contains("Owner: Indus Exports Ltd"));
        back(p, "Koregaon");
        back(p, "My Family");
        // The contacts screen shows its counts in brackets: the email count reads one while
        // another count on the screen reads two.
        tap(p, 4, "(2)");
        assertEquals("(1)", ((TextView) p.findViewById(R.id.tvEmailsCount)).getText().toString());
        back(p, "My Family");
        tap(p, 5, "Kavya");
        // Rotated on the addresses, the screen is built again.
        back(p, "My Family");
        tap(p, 3, "14 Koregaon Park Road");
        // After the rebuild, the new instance shows the profile menu again rather than the address
        // list it was on.
        MyProfileMain again = recreated(p);
        waitFor(() -> shown(again).contains("My Family"));
    }

    @Test
    public void travelDocumentPreviewShowsThePassportTheServerReads() throws Exception {
        MyProfileMain p = profile();
        tap(p, 1, "Z7654321");
        // On the passport list, row 1 opens the preview that shows the line the server read from
        // the passport.
        tap(p, 1, "Z7654321<8IND8001158F1901035");
        assertTrue(texts(p).contains("Jan 03, 2019"));
        assertTrue(texts(p).contains("Previous passport"));
        p.findViewById(R.id.ivSelectedPassportImg).performClick();
        Intent full = started(p);
        assertEquals(LargeImgActivity.class.getName(), full.getComponent().getClassName());
        // The full-size picture opens in LargeImgActivity, with the image URL passed as the "img"
        // extra.
        assertEquals("http://127.0.0.1:8765/passport_Z7654321.jpg", full.getStringExtra("img"));
    }

    @Test
    public void documentsOfACategoryOpenTheirDetailsAndFullViews() throws Exception {
        MyProfileMain p = profile();
        tap(p, 2, "Civil documents");
        tap(p, 0, "Voter ID");
        // The Voter ID category holds two documents, which are rows 0 and 1 below.
        assertEquals(2, listed(p));

        row(p, 0).findViewById(R.id.ivMyDocumentInfoDoc).performClick();
        idle();
        assertTrue(texts(p).contains("K1234567"));
        assertTrue(texts(p).contains("2029-05-09"));
        p.findViewById(R.id.imgVProfileLogo).performClick();
        Intent image = started(p);
        assertEquals("http://127.0.0.1:8765/passport_K1234567.jpg", image.getStringExtra("img"));
        // The image activity is only built, to show that it starts from this intent without
        // failing.
        Robolectric.buildActivity(LargeImgActivity.class, image).setup();

        back(p, "Voter ID");
        row(p, 1).findViewById(R.id.ivMyDocumentInfoDoc).performClick();
        idle();
        assertTrue(texts(p).contains("MH/12/345/678901"));
        p.findViewById(R.id.webImgDoc).performClick();
        Intent web = started(p);
        assertEquals(FullDocWebImg.class.getName(), web.getComponent().getClassName());
        WebView full = Robolectric.buildActivity(FullDocWebImg.class, web).setup().get().findViewById(R.id.full_docWebImg);
        // The PDF is not loaded directly; its URL is passed as the url parameter of the page the
        // web view loads.
        assertTrue(shadowOf(full).getLastLoadedUrl().endsWith("url=http://127.0.0.1:8765/voter_id.pdf"));

        back(p, "Voter ID");
        row(p, 0).findViewById(R.id.ivMyDocumentPreviewDoc).performClick();
        idle();
        // The preview icon, unlike the info icon, shows the document's title line.
        assertTrue(texts(p).contains("Passport K1234567"));
    }

    @Test
    public void anEndedSessionSendsTheUserBackToLogin() throws Exception {
        MainMenuView m = menu();
        // The session ends before the profile opens, so the profile's first request is the one the
        // server turns away.
        endSession();
        MyProfileMain p = open(m, 4, MyProfileMain.class);
        waitFor(() -> "Your session has ended. Please log in again.".equals(latestToast()));
        assertEquals(Login.class.getName(), started(p).getComponent().getClassName());
    }
}
