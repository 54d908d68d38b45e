/*
 * Drives an insurer's complaints screen end to end through the shared insurance test base. The
 * private complaints() helper reaches the complaint list from the insurer menu, and both tests
 * start from it. The first test registers a complaint with every picker filled, checks what was
 * saved and the list that comes back, then opens the first complaint's thread and posts a reply.
 * The second test submits an empty form, cancels it, and tries an empty reply.
 */
package com.alrolia.travelinsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.alrolia.R;

import org.junit.Test;

/** Job 7: an insurer's complaints: the list, registering one with its pickers, details and reply. */
public class ComplaintsTest extends InsuranceTestBase {

    /**
     * Row 4 of the insurer menu opens the complaint list, which reuses the menu's list id; list()
     * reads it from the newly shown screen once its adapter is set.
     */
    private AdapterView<?> complaints() throws Exception {
        insurerMenu();
        menu(4, TravelInsuranceMakeComplaint.class);
        AdapterView<?> list = list(R.id.lvTravelServiceMenu);
        return list;
    }

    @Test
    public void registerAComplaintThenReplyToOne() throws Exception {
        AdapterView<?> list = complaints();
        // The starting row count marks where the new complaint should land: a list of N rows
        // should grow to N + 1, with the new one at index N.
        int before = list.getAdapter().getCount();
        assertTrue(texts(child(R.id.lvTravelServiceMenu, 0)).contains("My baggage claim has not been answered.\nOpen\n"));

        find(R.id.addComplaintButton).performClick();
        TravelInsuranceRegisterComplaint form = await(TravelInsuranceRegisterComplaint.class);
        find(R.id.travelInsuranceComplaintType).performClick();
        wheel(0); // Department
        find(R.id.travelInsuranceDepartment).performClick();
        wheel(0); // Claims, then its sub-department Baggage claims
        wheel(1);
        find(R.id.travelInsuranceSubject).performClick();
        wheel(1); // Refunds
        // The employee is picked from the names the server suggests.
        AutoCompleteTextView employee = (AutoCompleteTextView) find(R.id.autoCompleteTextViewEmployee);
        // The adapter is only set once the server's name suggestions arrive, so the dropdown is
        // opened only after that.
        waitFor(() -> employee.getAdapter() != null);
        employee.showDropDown();
        // AutoCompleteTextView does not expose its popup, so the private field mPopup is read by
        // reflection; its list view lets the test wait until both suggested names are built.
        android.widget.ListPopupWindow names = org.robolectric.util.ReflectionHelpers.getField(employee, "mPopup");
        waitFor(() -> names.getListView().getChildCount() == 2);
        names.performItemClick(1);
        assertEquals("Omar Haddad", employee.getText().toString());
        ((EditText) find(R.id.travelInsuranceMobileNumber)).setText("+91 98200 12345");
        ((EditText) find(R.id.travelInsuranceComplaint)).setText("Refund for policy CGC-2026-0051 is missing.");
        // Date and time of the incident.
        find(R.id.travelInsuranceDate).performClick();
        // Months count from zero, so 11 is December; the screen shows "10,Dec 2026 02:30:00 PM"
        // while the saved record holds "2026-12-10 14:30:00".
        pickDate(2026, 11, 10);
        pickTime(14, 30);
        waitFor(() -> text(R.id.travelInsuranceDate).equals("10,Dec 2026 02:30:00 PM"));
        find(R.id.registerComplaintButton).performClick();

        // Back on the list, which now holds the new complaint.
        await(TravelInsuranceMakeComplaint.class);
        assertEquals("Complaint registered: we answer within 5 working days.", latestToast());
        assertEquals("2026-12-10 14:30:00", lastSaved("complaints").get("dateofincident"));
        assertEquals("412", lastSaved("complaints").get("department_id"));
        // The list is looked up again on the screen now shown, and the wait covers its adapter
        // being set as well as the count reaching before + 1.
        AdapterView<?> after = (AdapterView<?>) find(R.id.lvTravelServiceMenu);
        waitFor(() -> after.getAdapter() != null && after.getAdapter().getCount() == before + 1);
        assertTrue(texts(child(R.id.lvTravelServiceMenu, before)).contains("Refund for policy CGC-2026-0051 is missing."));

        // The first complaint: its details, its replies, and a reply of ours.
        click(after, 0);
        await(TravelInsuranceComplaintDetails.class);
        ListView thread = (ListView) find(R.id.complaintListView);
        // More than two rows means the replies have loaded, not just the header and footer.
        waitFor(() -> thread.getAdapter() != null && thread.getAdapter().getCount() > 2);
        assertEquals(4, thread.getAdapter().getCount()); // header, two replies, footer
        android.view.View header = thread.getAdapter().getView(0, null, thread);
        assertEquals("TRK-22-0901", text(header, R.id.txtTrackID));
        assertEquals("02 Nov 2026", text(header, R.id.txtComplaintDate));
        assertTrue(texts(thread.getAdapter().getView(1, null, thread)).contains("We have passed your claim to the baggage team."));
        // With four rows the footer, which holds the reply box and its button, is at index 3.
        android.view.View footer = thread.getAdapter().getView(3, null, thread);
        ((EditText) footer.findViewById(R.id.editTextReply)).setText("Any news on my claim?");
        footer.findViewById(R.id.addReplayButton).performClick();
        waitFor(() -> "Your reply has been added to complaint 901.".equals(latestToast()));
        // The thread is reloaded with our reply after the two before it.
        waitFor(() -> thread.getAdapter().getCount() == 5);
        // Five rows now: header, three replies, footer, so our reply sits at index 3, right before
        // the footer.
        assertTrue(texts(thread.getAdapter().getView(3, null, thread)).contains("Any news on my claim?"));
    }

    @Test
    public void incompleteComplaintsAndEmptyRepliesAreRefused() throws Exception {
        complaints();
        find(R.id.addComplaintButton).performClick();
        await(TravelInsuranceRegisterComplaint.class);
        // One click on the empty form reports all three problems: the employee toast, the mobile
        // number error and the complaint error.
        find(R.id.registerComplaintButton).performClick();
        assertTrue(latestToast().startsWith("Sorry, we have'nt found this Employee"));
        assertNotNull(((EditText) find(R.id.travelInsuranceMobileNumber)).getError());
        assertEquals("Please write your complaint!", ((EditText) find(R.id.travelInsuranceComplaint)).getError().toString());

        find(R.id.cancleButton).performClick();
        await(TravelInsuranceMakeComplaint.class);
        AdapterView<?> list = list(R.id.lvTravelServiceMenu);
        click(list, 0);
        await(TravelInsuranceComplaintDetails.class);
        ListView thread = (ListView) find(R.id.complaintListView);
        waitFor(() -> thread.getAdapter() != null);
        // The last row is always the footer, whatever the number of replies, so its index is taken
        // from the count.
        thread.getAdapter().getView(thread.getAdapter().getCount() - 1, null, thread)
                .findViewById(R.id.addReplayButton).performClick();
        assertEquals("Please write your complaint!", latestToast());
    }
}
