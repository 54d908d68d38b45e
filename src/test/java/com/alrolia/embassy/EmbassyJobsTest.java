/*
 * Walks the embassy area one task per test: finding and favouriting an embassy, the information
 * pages, job applications, holidays, news paging, offices, working hours, contacts, complaints,
 * consular menus, messages and preferences, plus screens rebuilt after rotation. Each test starts
 * fresh from embassy() or finder() and moves by rows of the embassy menu and its submenus. Several
 * tests hold network work back by pointing ShadowPausedAsyncTask at a list of runnables. They then
 * restore the executor with null before running the held tasks on AsyncTask.THREAD_POOL_EXECUTOR,
 * so a page can be rotated or scrolled while its request is still pending.
 */
package com.alrolia.embassy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alrolia.R;
import com.alrolia.embassy.contacts.EmbComplaints;
import com.alrolia.embassy.contacts.EmbContactEmails;
import com.alrolia.embassy.contacts.EmbHowToFindUs;
import com.alrolia.embassy.information.EmbAboutUs;
import com.alrolia.embassy.information.EmbAmbassadorFrag;
import com.alrolia.embassy.information.EmbAmbassadorKeyStaff;
import com.alrolia.embassy.information.EmbAmbassadorStaffDetails;
import com.alrolia.embassy.information.EmbEmploymentOpportunities;
import com.alrolia.embassy.information.EmbHolidays;
import com.alrolia.embassy.information.EmbJobApplyNow;
import com.alrolia.embassy.information.EmbJobConfirmation;
import com.alrolia.embassy.information.EmbJobEligibility;
import com.alrolia.embassy.information.EmbJobFunction;
import com.alrolia.embassy.information.EmbNewsAndEvents;
import com.alrolia.embassy.information.EmbNewsEventsDetails;
import com.alrolia.embassy.information.EmbOfficesDepartments;
import com.alrolia.embassy.information.EmbVacancyAnnouncement;
import com.alrolia.embassy.information.EmbWeeklyWorkingHours;
import com.alrolia.embassy.information.EmbWorkHourDetailForDay;
import com.alrolia.embassy.information.EmbWorkingHours;
import com.alrolia.embassy.information.OfficesDepartmentsDetails;
import com.alrolia.embassy.visasection.EmbVisaMainView;
import com.alrolia.helper.SimpleListDialog;
import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.model.MainMenuBean;
import com.alrolia.model.MessageBean;
import com.alrolia.traveladvisory.TravelAdvisoryMain;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;


/** One test a job of the embassy area, from the app's start (Splash, Login as demo, main menu). */
public class EmbassyJobsTest extends EmbassyTestBase {

    @Test
    public void findAnEmbassyByRegionAndCitySetItAsOutpostAndOpenIt() throws Exception {
        MainMenuView menu = finder();
        // The country has two US posts.
        ListView list = embassiesOf(menu, "United States");
        assertEquals("Embassy of the United States, New Delhi\nConsulate General of the United States, Mumbai\n", rows(list));
        menu.findViewById(R.id.layoutPickerContainer).performClick();
        wheel(2); // Maharashtra
        menu.findViewById(R.id.layoutPickerContainerCity).performClick();
        wheel(1); // Mumbai
        // The state and then the city narrow the list to the single post there.
        assertEquals("Consulate General of the United States, Mumbai\n", rows(list));
        // getView builds a fresh row outside the ListView; its icon carries the listener the
        // adapter attaches, so clicking it updates the outposts.
        list.getAdapter().getView(0, null, list).findViewById(R.id.imageVEmbPref).performClick();
        settle();
        assertEquals("Your outposts have been updated.", latestToast());
        // A second fresh row reflects the new state: its icon is now removepref.
        ImageView pref = list.getAdapter().getView(0, null, list).findViewById(R.id.imageVEmbPref);
        assertEquals(R.drawable.removepref, shadowOf(pref.getDrawable()).getCreatedFromResId());
        EmbassyMainView e = openFrom(menu, list, 0);
        assertEquals("Consulate General of the United States, Mumbai", text(e, R.id.tVHeaderEmbassyName));
        // The menu's header: the address, and a row for each of its two numbers that dials it.
        assertTrue(text(e, R.id.tVHeaderEmbassyAdress).contains("Bandra Kurla Complex"));
        assertEquals(android.view.View.GONE, e.findViewById(R.id.rLayEmbassyCall3).getVisibility());
        e.findViewById(R.id.rLayEmbassyCall2).performClick();
        // The tel URI is percent-encoded, with %2B for the plus and %20 for each space.
        assertEquals("tel:%2B91%2022%202672%204785", shadowOf(e).getNextStartedActivity().getData().toString());
    }

    @Test
    public void aboutUsAmbassadorAndAStaffMember() throws Exception {
        EmbassyMainView e = embassy();
        open(e, 0, R.id.listVEmbassyInfoMenu, 0);
        // Information row 0 is About Us.
        assertTrue(html(shown(e, EmbAboutUs.class).getView().findViewById(R.id.webVEmbAboutUS)).contains("The Embassy of the United States in New Delhi serves"));
        // Back leaves the information menu shown, so row 2 is clicked directly.
        back(e);
        click(e.findViewById(R.id.listVEmbassyInfoMenu), 2);
        EmbAmbassadorFrag amb = shown(e, EmbAmbassadorFrag.class);
        // The name and the title sit in one view, split by a space and a newline.
        assertEquals("Margaret Holloway \nAmbassador", text(e, R.id.tVEmbAmbassadorName));
        amb.getView().findViewById(R.id.tVEmbAmbassadorStaff).performClick();
        ListView staff = shown(e, EmbAmbassadorKeyStaff.class).getView().findViewById(R.id.listVEmbKeyStaff);
        assertEquals("Ms. Margaret Holloway Ambassador\nMr. Daniel Okafor Consul General\nDr. Priya Menon Cultural Attache\n", rows(staff));
        // Settles before tapping so the list is ready to take the click.
        settle();
        click(staff, 1);
        shown(e, EmbAmbassadorStaffDetails.class);
        assertEquals("Mr. Daniel Okafor", text(e, R.id.tVEmbAmbProfileName));
        // The details page puts the staff member's title in the header.
        assertEquals("Consul General", text(e, R.id.tVHeaderHeading));
    }

    @Test
    public void applyForAJobWithACvAndConfirm() throws Exception {
        EmbassyMainView e = embassy();
        open(e, 0, R.id.listVEmbassyInfoMenu, 6);
        ListView jobs = shown(e, EmbEmploymentOpportunities.class).getView().findViewById(R.id.listVEmbEmpOpportunity);
        assertTrue(rows(jobs).startsWith("J-2026-014 Visa Assistant Closing Date: Jan 15, 2027"));
        settle();
        click(jobs, 0);
        shown(e, EmbVacancyAnnouncement.class);
        assertEquals("Full time: 40 hours/week", text(e, R.id.tVVacancyJobStatus));
        // Eligibility and job function each open from the vacancy and are left with back before
        // the next button is pressed.
        e.findViewById(R.id.btnVacancyJobEligibility).performClick();
        shown(e, EmbJobEligibility.class);
        assertTrue(text(e, R.id.tVVacancyEligibityTxt).startsWith("Vacancy J-2026-014 is open to Indian nationals"));
        back(e);
        e.findViewById(R.id.btnVacancyJob).performClick();
        shown(e, EmbJobFunction.class);
        assertTrue(text(e, R.id.tVJobVacancyTxt).startsWith("The holder of post J-2026-014 reports"));
        back(e);
        e.findViewById(R.id.btnVacancyJobApply).performClick();
        shown(e, EmbJobApplyNow.class);
        // Attaches a CV by file name and content; the confirmation toast names that file.
        attachCv(e, "cv_asha_rao.pdf", "%PDF-1.4");
        type(e, R.id.eTPersonDOB, "1980-01-15");
        type(e, R.id.eTPersonLocalPhone, "+91 98100 12345");
        e.findViewById(R.id.btnPersonApply).performClick();
        shown(e, EmbJobConfirmation.class);
        assertEquals("Your CV cv_asha_rao.pdf has been received for vacancy J-2026-014.", latestToast());
        assertTrue(text(e, R.id.tVConfirmationTerms).startsWith("I confirm that the information"));
        ((CheckBox) e.findViewById(R.id.cBoxTermsCondition)).setChecked(true);
        type(e, R.id.eTConfirmName, "Asha Rao");
        e.findViewById(R.id.btnConfirm).performClick();
        settle();
        // Passes whether no dialog was ever shown or the last one has closed.
        assertTrue(latestDialog() == null || !latestDialog().isShowing());
    }

    /** Opened offline, a vacancy's job function pages on to the next one once back online. */
    @Test
    public void jobFunctionOpenedOfflineThenNextOnline() throws Exception {
        EmbassyMainView e = embassy();
        open(e, 0, R.id.listVEmbassyInfoMenu, 6);
        ListView jobs = shown(e, EmbEmploymentOpportunities.class).getView().findViewById(R.id.listVEmbEmpOpportunity);
        rows(jobs);
        settle();
        click(jobs, 0);
        shown(e, EmbVacancyAnnouncement.class);
        settle();
        ConnectivityManager connectivity = (ConnectivityManager) e.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored; setting none makes the page see no
        // connection.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        e.findViewById(R.id.btnVacancyJob).performClick();
        shown(e, EmbJobFunction.class);
        assertEquals("No internet Connection!", latestToast());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Back online, Next fetches the following vacancy, J-2026-017, which is polled for until
        // its text arrives.
        e.findViewById(R.id.btnNextJobVac).performClick();
        waitFor(() -> text(e, R.id.tVJobVacancyTxt).startsWith("The holder of post J-2026-017"));
    }

    @Test
    public void publicHolidaysAndTheirSearch() throws Exception {
        EmbassyMainView e = embassy();
        // Information row 5 holds the holidays.
        open(e, 0, R.id.listVEmbassyInfoMenu, 5);
        shown(e, EmbHolidays.class);
        assertEquals("Jan 01, 2026 New Year's Day Thursday\nJan 26, 2026 Republic Day Monday\nJul 03, 2026 Independence Day (observed) Friday\n"
                + "Nov 08, 2026 Diwali Sunday\nDec 25, 2026 Christmas Day Friday\n", rows(e, R.id.listVEmbHolidays));
        type(e, R.id.holidaySearch, "Christmas");
        // The search filter applies only after queued work runs.
        settle();
        assertEquals("Dec 25, 2026 Christmas Day Friday\n", rows(e, R.id.listVEmbHolidays));
    }

    @Test
    public void theAmbassadorIsBuiltAgainWhenRotated() throws Exception {
        EmbassyMainView e = embassy();
        open(e, 0, R.id.listVEmbassyInfoMenu, 2);
        shown(e, EmbAmbassadorFrag.class);
        // The rebuilt activity is expected on the embassy menu, not on the ambassador page.
        EmbassyMainView again = recreated(e);
        waitFor(() -> again.findViewById(R.id.listVEmbasyyMenu) != null);
    }

    @Test
    public void complaintsAndOfficesRotatedAreBuiltAgain() throws Exception {
        EmbassyMainView e = embassy();
        // Contact menu row 7 is the complaints page.
        open(e, 4, R.id.listVEmbContactMenu, 7);
        shown(e, EmbComplaints.class);
        EmbassyMainView again = recreated(e);
        // The recreated activity is driven again, to the offices page, before a second rotation.
        open(again, 0, R.id.listVEmbassyInfoMenu, 4);
        shown(again, EmbOfficesDepartments.class);
        EmbassyMainView third = recreated(again);
        waitFor(() -> third.findViewById(R.id.listVEmbasyyMenu) != null);
    }

    /** Rotated while About Us loads, its header task ends for a page that is gone, and the new screen goes on to the menu. */
    @Test
    public void aboutUsRotatedBeforeItsHeaderArrives() throws Exception {
        EmbassyMainView e = embassy();
        // Earlier tasks run first, so only About Us' header request is captured.
        settle();
        click(loaded(e, R.id.listVEmbasyyMenu), 0);
        loaded(e, R.id.listVEmbassyInfoMenu);
        settle();
        List<Runnable> slowNetwork = new ArrayList<>();
        // Requests go into the list instead of running, which leaves the header pending.
        ShadowPausedAsyncTask.overrideExecutor(slowNetwork::add);
        click(e.findViewById(R.id.listVEmbassyInfoMenu), 0);
        shown(e, EmbAboutUs.class);
        EmbassyMainView again = recreated(e);
        // The executor is reset before the held tasks run, so anything they start runs normally.
        ShadowPausedAsyncTask.overrideExecutor(null);
        // The held header task now ends after its page is gone, and the new activity must still
        // reach the menu.
        slowNetwork.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
        waitFor(() -> again.findViewById(R.id.listVEmbasyyMenu) != null);
        settle();
    }

    /** Pulled up from the end, the list loads the next page and its "Loading" line goes (on a tall screen). */
    @Test
    @Config(qualifiers = "h2000dp")
    public void newsPulledFromTheEnd() throws Exception {
        EmbassyMainView e = embassy();
        open(e, 0, R.id.listVEmbassyInfoMenu, 1);
        ViewGroup pull = shown(e, EmbNewsAndEvents.class).getView().findViewById(R.id.listVEmbassyNewsEvents);
        // The pull wrapper holds the real ListView; its child 1 is the "Loading" line checked at
        // the end.
        ListView list = find(pull, ListView.class);
        assertEquals(2, rows(list).split("\n").length);
        settle();
        // Down at y 300, then a move to y 50: an upward drag of 250 pixels that pulls from the
        // end.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 50, 0));
        // A second page of two items brings the count from 2 to 4.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals(View.GONE, pull.getChildAt(1).getVisibility());
    }

    /** The news list, opened from the information menu with its first page of two items in. */
    private static ListView news(EmbassyMainView e) throws Exception {
        open(e, 0, R.id.listVEmbassyInfoMenu, 1);
        ListView list = find(shown(e, EmbNewsAndEvents.class).getView().findViewById(R.id.listVEmbassyNewsEvents), ListView.class);
        assertEquals(2, rows(list).split("\n").length);
        settle();
        return list;
    }

    /** At the end of the news, one page is asked for at a time, and none after a page without items. */
    @Test
    public void newsEndAsksForOnePageAtATime() throws Exception {
        EmbassyMainView e = embassy();
        ListView list = news(e);
        // The list's scroll listener is read by reflection so scroll events can be fed to it
        // without a real scroll.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        List<Runnable> requests = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        // First visible 0 with 3 of 3 shown is the end of the list; sent twice with requests held,
        // it asks for only one page.
        for (int stop = 0; stop < 2; stop++) {
            scroll.onScroll(list, 0, 3, 3);
            scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
        assertEquals(1, requests.size());
        ShadowPausedAsyncTask.overrideExecutor(null);
        // Released, the held request appends the second page.
        requests.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
        waitFor(() -> list.getAdapter().getCount() == 4);
        settle();
        // At the end again with 4 of 4, this request runs unheld and, per the javadoc, brings no
        // items.
        scroll.onScroll(list, 0, 4, 4);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        requests.clear();
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        // After that empty page, another idle at the end asks for nothing.
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        ShadowPausedAsyncTask.overrideExecutor(null);
        assertEquals(0, requests.size());
        // The static offset counter on EmbassyMainView ends at 1.
        assertEquals(1, EmbassyMainView.mOffsetCount);
    }

    /** Back on the first year tab after another, more items load, and a later one opens. */
    @Test
    public void newsMoreOnTheLastItemAndAnItemsDetails() throws Exception {
        EmbassyMainView e = embassy();
        ListView list = news(e);
        // Switches to another year tab and back to the first before paging.
        e.findViewById(R.id.linearLayout1).performClick();
        settle();
        e.findViewById(R.id.linearLayoutDefault).performClick();
        settle();
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        // The same end-of-list event as in the paging test; a count of 4 shows that the next page
        // arrived.
        scroll.onScroll(list, 0, 3, 3);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> list.getAdapter().getCount() == 4);
        // Index 2 of the rows is the third item.
        assertTrue(rows(list).split("\n")[2].startsWith("Ambassador visits Jaipur"));
        click(list, 3); // the list's third row: the library puts its header at 0
        shown(e, EmbNewsEventsDetails.class);
        assertEquals("Ambassador visits Jaipur", text(e, R.id.tVEmbassyNewsShort));
        assertEquals("View Count: 89", text(e, R.id.tVEmbassyNewsDetailsViewCount));
    }

    @Test
    public void officesAndADepartment() throws Exception {
        EmbassyMainView e = embassy();
        open(e, 0, R.id.listVEmbassyInfoMenu, 4);
        ListView offices = shown(e, EmbOfficesDepartments.class).getView().findViewById(R.id.lvOfficesDepartments);
        assertEquals("Consular Section\nPublic Affairs\n", rows(offices));
        settle();
        // Row 1 opens Public Affairs.
        click(offices, 1);
        OfficesDepartmentsDetails d = shown(e, OfficesDepartmentsDetails.class);
        assertEquals("Priya Menon", text(e, R.id.tvDepartmentHead));
        assertEquals("+91 11 2347 2000", text(e, R.id.tvDepartmentPhone));
        // The department's description is HTML in a WebView.
        assertTrue(html(d.getView().findViewById(R.id.webVDepartmentDetail)).contains("Press, culture and exchange"));
    }

    @Test
    public void workingHoursTheWeekAndADay() throws Exception {
        EmbassyMainView e = embassy();
        open(e, 0, R.id.listVEmbassyInfoMenu, 3);
        ListView hours = shown(e, EmbWorkingHours.class).getView().findViewById(R.id.listVDepartmentList);
        assertEquals("Embassy 08:30 - 17:00\nConsular Section 08:30 - 13:00\nPublic Affairs 09:00 - 17:30\n", rows(hours));
        settle();
        click(hours, 0);
        ListView week = shown(e, EmbWeeklyWorkingHours.class).getView().findViewById(R.id.listVDepartmentList);
        // The week ends with a shortened day and a holiday row that carries the holiday's name
        // instead of hours.
        assertTrue(rows(week).endsWith("Thu Dec 24, 2026 08:30 - 12:00\nFri Dec 25, 2026 Christmas Day\n"));
        settle();
        // Row 3 of the week opens that day's hours per department.
        click(week, 3);
        ListView day = shown(e, EmbWorkHourDetailForDay.class).getView().findViewById(R.id.listVDepartmentList);
        assertEquals("Consular Section 08:30 - 10:30\nPublic Affairs 09:00 - 12:00\n", rows(day));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void contactsOfTheEmbassy() throws Exception {
        EmbassyMainView e = embassy();
        open(e, 4, R.id.listVEmbContactMenu, 0);
        assertTrue(html(shown(e, EmbHowToFindUs.class).getView().findViewById(R.id.webVEmbAboutUS)).contains("Nearest metro: Lok Kalyan Marg"));
        String[] expected = {
                "Switchboard: +91 11 2419 8000 4 Lines", "Consular Section: +91 11 2419 8407 1 Line",
                "nivisa.newdelhi@usembassy.example.org", "After-hours emergency for US citizens 2",
                "Ms. Anita Sharma Visa Officer", "https://in.usembassy.example.org"};
        int[] lists = {R.id.lVEmergencyContacts, R.id.listVContactFaxNumbers, R.id.listVContactEmails,
                R.id.lVEmergencyContacts, R.id.listVEmbKeyStaff, R.id.listVContWebsite};
        // Contact menu rows 1 to 6, each checked against expected[row - 1] in lists[row - 1]; rows
        // 1 and 4 share the emergency list, and back before each click returns to the contact
        // menu.
        for (int row = 1; row <= 6; row++) {
            back(e);
            click(e.findViewById(R.id.listVEmbContactMenu), row);
            int list = lists[row - 1];
            // The emails page has to load its list and is read with texts rather than rows.
            if (row == 3) {
                shown(e, EmbContactEmails.class);
                assertTrue(texts(loaded(e, list)).contains(expected[row - 1]));
            } else {
                assertTrue(rows(e, list).contains(expected[row - 1]));
            }
        }
        back(e);
        click(e.findViewById(R.id.listVEmbContactMenu), 1);
        // Tapping row 1 of the emergency list starts a dial intent rather than placing a call.
        tap(e, R.id.lVEmergencyContacts, 1);
        Intent dial = shadowOf(e).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:%2B91%20120%20484%204644", dial.getData().toString());
    }

    @Test
    public void registerAComplaint() throws Exception {
        EmbassyMainView e = embassy();
        open(e, 4, R.id.listVEmbContactMenu, 7);
        EmbComplaints c = shown(e, EmbComplaints.class);
        e.findViewById(R.id.etComplaintSubject).performClick();
        // The subject field opens a SimpleListDialog, reached through its static list field; row 1
        // is "Passport services".
        click(SimpleListDialog.listVSimpleList, 1);
        assertEquals("Passport services", text(e, R.id.etComplaintSubject));
        type(e, R.id.etComplaintContent, "My passport came back without the visa page.");
        e.findViewById(R.id.btnComplaintSend).performClick();
        settle();
        assertEquals("Thank you. Your complaint \"My passport came back without the visa page.\" has been sent to the embassy.", latestToast());
        // After sending, the subject field is cleared.
        assertEquals("", text(e, R.id.etComplaintSubject));
    }

    @Test
    public void consularCategoriesAndTheServicesOfOne() throws Exception {
        EmbassyMainView e = embassy();
        // Menu row 2 lists the consular categories.
        click(e.findViewById(R.id.listVEmbasyyMenu), 2);
        assertEquals("Citizen services\nDocuments and records\n", rows(e, R.id.listVConsularMenus));
        settle();
        click(e.findViewById(R.id.listVConsularMenus), 1);
        assertEquals("Register a birth abroad\nNotarial services\n", rows(e, R.id.listVConsularService));
        // The header takes the chosen category's name.
        assertEquals("Documents and records", text(e, R.id.tVHeaderHeading));
    }

    @Test
    public void aRowThatStartsAScreenLeavesTheMenuShown() throws Exception {
        EmbassyMainView e = embassy();
        click(e.findViewById(R.id.listVEmbasyyMenu), 1); // Visa Applications
        // Visa Applications runs in its own activity; backing out of it leaves the embassy menu
        // visible.
        next(e, EmbVisaMainView.class).onBackPressed();
        shown(e, EmbasyyMenuFrag.class);
        assertTrue(e.findViewById(R.id.listVEmbasyyMenu).isShown());
    }

    @Test
    public void travelAdvisoryOfTheEmbassyCountryListsItsTypes() throws Exception {
        EmbassyMainView e = embassy();
        click(e.findViewById(R.id.listVEmbasyyMenu), 3); // Travel Advisory
        // Menu row 3 starts the advisory as its own activity; the types grid lists three levels,
        // then three lettered kinds.
        TravelAdvisoryMain a = next(e, TravelAdvisoryMain.class);
        waitFor(() -> a.findViewById(R.id.gridVCityAdvisoryTypes) != null);
        String types = rows(a.findViewById(R.id.gridVCityAdvisoryTypes));
        assertEquals("Normal precautions\nHigh degree of caution\nAvoid non-essential travel\n"
                + "A All Travel\nE All But Essential\nT Safe Travel\n", types);
    }

    @Test
    public void embassyMessagesAndPreferences() throws Exception {
        EmbassyMainView e = embassy();
        ListView menu = e.findViewById(R.id.listVEmbasyyMenu);
        // Positions 8 and 9 are checked by name first, so a reordered menu fails here rather than
        // on a wrong screen.
        assertEquals("Embassy Messages", ((MainMenuBean) menu.getAdapter().getItem(8)).getName());
        assertEquals("My Preferences", ((MainMenuBean) menu.getAdapter().getItem(9)).getName());
        click(menu, 8);
        shown(e, EmbassyMessagesFrag.class);
        ExpandableListView inbox = loaded(e, R.id.expandableListVMsg);
        assertEquals(2, inbox.getExpandableListAdapter().getGroupCount());
        MessageBean first = (MessageBean) inbox.getExpandableListAdapter().getChild(0, 0);
        assertEquals("Your visa interview is confirmed", first.getSubject());
        // Expanding the first group marks that same message bean as read, "1".
        inbox.expandGroup(0);
        settle();
        assertEquals("1", first.getReadStatus());
        // The sent tab swaps the inbox adapter's content, and its first child is the sent
        // question.
        e.findViewById(R.id.btnMsgSent).performClick();
        settle();
        assertEquals("Question about my interview", ((MessageBean) inbox.getExpandableListAdapter().getChild(0, 0)).getSubject());
        back(e);
        click(e.findViewById(R.id.listVEmbasyyMenu), 9);
        shown(e, EmbassyMyPreferencesFrag.class);
        // My Preferences row 0 lists each saved preference with its Registered value.
        click(e.findViewById(R.id.listVMyPrefMenu), 0);
        assertEquals("Preferred embassy: US Embassy, New Delhi Registered :1\nVisa type: Tourist (B-2) Registered :2\n",
                rows(e, R.id.listVVisaPref));
    }
}
