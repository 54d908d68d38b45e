/*
 * Robolectric tests that drive the embassy screens as a user would, and check each refusal, empty
 * result and error path by the toast it leaves. Each test starts from EmbassyTestBase's finder()
 * or embassy(). These walk from the main menu through the Embassy Finder to an embassy's menu. The
 * test then moves between fragments with open, tap, type and back. Each check reads only the
 * latest toast, so the steps within a test must stay in order, and settle() runs before any toast
 * that follows a load.
 */
package com.alrolia.embassy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alrolia.Login;
import com.alrolia.R;
import com.alrolia.embassy.contacts.EmbComplaints;
import com.alrolia.embassy.information.EmbJobApplyNow;
import com.alrolia.embassy.information.EmbJobConfirmation;
import com.alrolia.embassy.information.EmbWeeklyWorkingHours;
import com.alrolia.helper.SimpleListDialog;
import com.alrolia.mainmenu.MainMenuView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


/** The rules, branches and error paths the embassy jobs rest on. */
public class EmbassyRulesTest extends EmbassyTestBase {

    @Test
    public void finderPickersNeedAChoiceACityWithoutEmbassiesSaysSoAndOutpostsAreTheUsers() throws Exception {
        MainMenuView menu = finder();
        // The United States list is kept so that its visibility can be checked after a city with
        // no embassy is picked.
        ListView list = embassiesOf(menu, "United States");
        menu.findViewById(R.id.layoutPickerContainer).performClick();
        // Wheel row 0 is a placeholder, so choosing it counts as no region chosen.
        wheel(0);
        assertEquals("No Region Selected", latestToast());
        menu.findViewById(R.id.layoutPickerContainer).performClick();
        wheel(2); // Maharashtra
        menu.findViewById(R.id.layoutPickerContainerCity).performClick();
        wheel(0);
        assertEquals("No City Selected", latestToast());
        menu.findViewById(R.id.layoutPickerContainerCity).performClick();
        wheel(2); // Pune: no embassy there
        assertEquals("No record found", latestToast());
        // When the chosen city has no embassy, the embassy list is hidden as well as the toast
        // being shown.
        assertEquals(View.GONE, list.getVisibility());
        // My Preferences lists the user's saved embassies, one per line, whatever country, region
        // or city is currently chosen.
        menu.findViewById(R.id.btnMyPreferences).performClick();
        assertEquals("British High Commission, New Delhi\nEmbassy of India, Washington\n", rows(menu, R.id.lVEmbassyFinderPref));
    }

    @Test
    public void jobFormsRefuseMissingOrWrongFields() throws Exception {
        EmbassyMainView e = embassy();
        // Embassy menu row 0 opens the information sub-menu, and its row 6 leads to the vacancy
        // list tapped below.
        open(e, 0, R.id.listVEmbassyInfoMenu, 6);
        tap(e, R.id.listVEmbEmpOpportunity, 1);
        settle();
        e.findViewById(R.id.btnVacancyJobApply).performClick();
        shown(e, EmbJobApplyNow.class);
        // An untouched form is refused before any single field is checked.
        e.findViewById(R.id.btnPersonApply).performClick();
        assertEquals("Please fill all the required fields.", latestToast());
        type(e, R.id.eTPersonDOB, "1980-01-15");
        type(e, R.id.eTPersonLocalPhone, "+91 98100 12345");
        type(e, R.id.eTPersonEmail, "asha.rao@example");
        // Every required field now holds something, but an address with no dot after the @ is
        // still refused.
        e.findViewById(R.id.btnPersonApply).performClick();
        assertEquals("Invalid email.", latestToast());
        type(e, R.id.eTPersonEmail, "asha.rao@example.org");
        // attachCv writes the file to external storage and picks it in the attach dialog.
        attachCv(e, "cv.txt", "CV");
        e.findViewById(R.id.btnPersonApply).performClick();
        shown(e, EmbJobConfirmation.class);
        assertEquals("Your CV cv.txt has been received for vacancy J-2026-017.", latestToast());
        // Confirm is refused until the terms box is ticked.
        e.findViewById(R.id.btnConfirm).performClick();
        assertEquals("Please Accept the Terms & Conditions.", latestToast());
        ((CheckBox) e.findViewById(R.id.cBoxTermsCondition)).setChecked(true);
        // A name made only of spaces counts as empty. The name check is reached only because the
        // terms box was ticked first.
        type(e, R.id.eTConfirmName, "  ");
        e.findViewById(R.id.btnConfirm).performClick();
        assertEquals("Please Enter Your Name.", latestToast());
    }

    @Test
    public void aComplaintNeedsASubjectAndAText() throws Exception {
        EmbassyMainView e = embassy();
        open(e, 4, R.id.listVEmbContactMenu, 7);
        shown(e, EmbComplaints.class);
        type(e, R.id.etComplaintContent, "The visa page is missing.");
        // The subject was never chosen, so text alone is not enough.
        e.findViewById(R.id.btnComplaintSend).performClick();
        assertEquals("First fill all the fields.", latestToast());
        e.findViewById(R.id.etComplaintSubject).performClick();
        // The subject is chosen from the first row of the list dialog that the subject field
        // opens.
        click(SimpleListDialog.listVSimpleList, 0);
        // The old toast is cleared so that the next assertion cannot pass on the earlier message.
        ShadowToast.reset();
        // Text made only of spaces counts as empty, even with a subject chosen.
        type(e, R.id.etComplaintContent, "   ");
        e.findViewById(R.id.btnComplaintSend).performClick();
        assertEquals("First fill all the fields.", latestToast());
    }

    @Test
    public void anEmbassyWithoutPublishedPagesShowsTheServersMessage() throws Exception {
        MainMenuView menu = finder();
        // The first German embassy is used because it has no pages published.
        EmbassyMainView e = openFrom(menu, embassiesOf(menu, "Germany"), 0);
        assertEquals("Embassy of Germany, New Delhi", text(e, R.id.tVHeaderEmbassyName));
        open(e, 0, R.id.listVEmbassyInfoMenu, 0);
        settle();
        assertEquals("This embassy has not published an About us page yet.", latestToast());
        // One back step returns to the information sub-menu, so its row 2 can be clicked directly.
        back(e);
        click(e.findViewById(R.id.listVEmbassyInfoMenu), 2);
        settle();
        assertEquals("No ambassador details have been published.", latestToast());
        back(e);
        // Two back steps reach the embassy menu before the contact sub-menu is opened.
        back(e);
        open(e, 4, R.id.listVEmbContactMenu, 0);
        settle();
        assertEquals("No directions have been published for this embassy.", latestToast());
    }

    @Test
    public void anEndedSessionSendsTheUserBackToLogin() throws Exception {
        EmbassyMainView e = embassy();
        // expireSession runs before the next request, so that request meets an ended session.
        expireSession();
        open(e, 4, R.id.listVEmbContactMenu, 7);
        settle();
        assertEquals("Your session has ended. Please log in again.", latestToast());
        // The next started activity is Login, and the embassy screen finishes so the user cannot
        // return to it.
        assertEquals(Login.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
        assertTrue(e.isFinishing());
    }

    @Test
    public void rowsWithNothingBehindThemSayWhy() throws Exception {
        EmbassyMainView e = embassy();
        open(e, 0, R.id.listVEmbassyInfoMenu, 3);
        // The first department opens its weekly hours. That screen reuses the department list id,
        // and its row 4 has no data behind it.
        tap(e, R.id.listVDepartmentList, 0);
        shown(e, EmbWeeklyWorkingHours.class);
        tap(e, R.id.listVDepartmentList, 4);
        assertEquals("No data found for Christmas Day", latestToast());
        back(e);
        back(e);
        back(e);
        // Contact sub-menu row 5 lists key staff, and staff row 2 has no phone number.
        open(e, 4, R.id.listVEmbContactMenu, 5);
        tap(e, R.id.listVEmbKeyStaff, 2);
        assertEquals("Sorry,currently phone number not available.", latestToast());
        back(e);
        back(e);
        open(e, 2, R.id.listVConsularMenus, 1);
        tap(e, R.id.listVConsularService, 1);
        assertEquals("Coming Soon.", latestToast());
        back(e);
        back(e);
        // Embassy menu row 9 opens My Preferences inside the embassy screen.
        click(e.findViewById(R.id.listVEmbasyyMenu), 9);
        shown(e, EmbassyMyPreferencesFrag.class);
        click(e.findViewById(R.id.listVMyPrefMenu), 2);
        assertEquals("Coming Soon", latestToast());
        click(e.findViewById(R.id.listVMyPrefMenu), 5);
        settle();
        assertEquals("You have no insurance preferences yet.", latestToast());
        back(e);
        // Going back from the insurance message leaves the preferences menu showing.
        assertEquals(View.VISIBLE, e.findViewById(R.id.listVMyPrefMenu).getVisibility());
    }
}
