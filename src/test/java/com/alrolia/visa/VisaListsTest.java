/*
 * Checks the lists under Visa Services in MainMenuView: row 1 shows the customer's visas, and row
 * 2 the applications. btnPendingVisas switches that list from the unprocessed applications to the
 * pending ones. Unprocessed ones can be deleted or reopened in EmbVisaMainView at the accompanying
 * step, and pending ones can be e-mailed or opened to show their package documents. Every test
 * waits for a known row count or loaded view before comparing texts. The last test checks that the
 * My Visas screen is built again after the activity is recreated.
 */
package com.alrolia.visa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alrolia.R;
import com.alrolia.embassy.visasection.EmbVisaMainView;
import com.alrolia.embassy.visasection.VisaAccompanying;
import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.mainmenu.VisaApplicationPkg;

import org.junit.Test;

/** Jobs 5 and 3: my visas, the visa applications (open, delete, e-mail) and an application's packages. */
public class VisaListsTest extends VisaTestBase {

    /**
     * Each visa is one group, showing its validity dates, days, travel count, embassy and
     * reference.
     */
    @Test
    public void myVisasListsTheCustomersVisas() throws Exception {
        MainMenuView menu = visaServices(1);
        ExpandableListView visas = loaded(menu, R.id.expandableLVMyVisas);
        assertEquals("B-2 Tourist Visa Mar 01  2024/Feb 28  2034 3651 Days | Travel Count : 3 Embassy of the United States, New Delhi Visa Ref: US-B2-88123401\n"
                + "Standard Visitor Visa Jun 10  2025/Jun 09  2027 729 Days | Travel Count : 1 British High Commission, New Delhi Visa Ref: GB-SV-55012277\n",
                groups(visas));
    }

    /** Unprocessed applications: delete one, open another where it was left; pending ones: e-mail one. */
    @Test
    public void applicationsDeleteOpenAndEmail() throws Exception {
        MainMenuView menu = visaServices(2);
        ListView apps = menu.findViewById(R.id.lVPendingVisas);
        assertEquals("Dec 01  2026 - Jan 10  2027 Embassy of the United States, New Delhi\n"
                + "Dec 05  2026 - Feb 14  2027 British High Commission, New Delhi\n", rows(apps, 2));
        // Deleting asks for confirmation; the positive button removes the application and the list
        // shrinks from 2 rows to 1.
        row(apps, 1).findViewById(R.id.iVDeleteVisa).performClick();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Dec 01  2026 - Jan 10  2027 Embassy of the United States, New Delhi\n", rows(apps, 1));
        assertEquals("Application 4002 has been deleted.", latestToast());
        // On the unprocessed list, the edit icon reopens the application where it was left, in a
        // new EmbVisaMainView.
        row(apps, 0).findViewById(R.id.iVEditVisa).performClick();
        waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
        EmbVisaMainView v = next(menu, EmbVisaMainView.class);
        shown(v, VisaAccompanying.class);
        waitFor(() -> groups(v.findViewById(R.id.expandListVAccompanying)).contains("Tourism"));
        // Both applicants come back with the purpose and dates already saved for them.
        assertEquals("Asha Rao | K1234567 Tourism 2026-12-20 2027-01-10 21\nRavi Rao | K7654321 Tourism 2026-12-20 2027-01-10 21\n",
                groups(v.findViewById(R.id.expandListVAccompanying)));
        // The same ListView is refilled with the pending applications, so apps stays valid.
        menu.findViewById(R.id.btnPendingVisas).performClick();
        assertTrue(rows(apps, 2).startsWith("Nov 02  2026 - Dec 28  2026 Embassy of Germany, New Delhi\n"));
        // On the pending list, the same icon e-mails the application instead of opening it.
        row(apps, 0).findViewById(R.id.iVEditVisa).performClick();
        toast("Application 4003 has been e-mailed to you.");
        // A search that leaves one row opens that row's application.
        type(menu, R.id.eTPendingVisasSearch, "Japan");
        assertTrue(rows(apps, 1).contains("Embassy of Japan"));
        click(apps, 0);
        // webVFormDoc exists only once the package screen is in place, so the wait tests for null
        // before it reads the shadow.
        waitFor(() -> menu.findViewById(R.id.webVFormDoc) != null && shadowOf((WebView) menu.findViewById(R.id.webVFormDoc)).getLastLoadedUrl() != null);
        assertTrue(shadowOf((WebView) menu.findViewById(R.id.webVFormDoc)).getLastLoadedUrl().endsWith("packages/4004-asha-rao.pdf"));
    }

    /** A pending application opens its packages: each applicant's package document, one after the other. */
    @Test
    public void pendingApplicationShowsPackageDocuments() throws Exception {
        MainMenuView menu = visaServices(2);
        // Waits for the default list to be set before switching, so the switch comes after the
        // unprocessed load.
        waitFor(() -> ((ListView) menu.findViewById(R.id.lVPendingVisas)).getAdapter() != null);
        menu.findViewById(R.id.btnPendingVisas).performClick();
        ListView apps = menu.findViewById(R.id.lVPendingVisas);
        waitFor(() -> apps.getAdapter() != null && texts(row(apps, 0)).contains("Germany"));
        click(apps, 0);
        // Clicking a pending application replaces the fragment in frame_container with
        // VisaApplicationPkg.
        waitFor(() -> menu.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof VisaApplicationPkg);
        WebView doc = menu.findViewById(R.id.webVFormDoc);
        waitFor(() -> shadowOf(doc).getLastLoadedUrl() != null);
        assertTrue(shadowOf(doc).getLastLoadedUrl().endsWith("packages/4003-asha-rao.pdf"));
        // Calling SwipeEventDetected with 1 on the document moves from the first applicant's
        // package to the second one's.
        menu.SwipeEventDetected(doc, 1);
        assertTrue(shadowOf(doc).getLastLoadedUrl().endsWith("packages/4003-ravi-rao.pdf"));
    }

    /**
     * Recreates MainMenuView while it shows My Visas, and passes once the new activity has built
     * its main menu list.
     */
    @Test
    public void myVisasRotatedIsBuiltAgain() throws Exception {
        MainMenuView menu = visaServices(1);
        loaded(menu, R.id.expandableLVMyVisas);
        MainMenuView again = recreated(menu);
        waitFor(() -> again.findViewById(R.id.listViewMainMenu) != null);
    }
}
