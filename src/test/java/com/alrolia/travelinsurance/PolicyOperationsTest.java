/*
 * Drives the suspend, cancel and resume forms and the renewal screen. The form() helper opens a
 * policy operation list from the insurer menu and presses the first policy's button, reason()
 * picks a reason once the form has loaded them, and newDate() sets the new start date through the
 * date dialog. Each operation test checks what the form refuses before it accepts a request, then
 * the confirmation message. After a confirmed save the app shows My Policies and a toast.
 */
package com.alrolia.travelinsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.alrolia.R;

import org.junit.Test;

/** Job 6: suspend, cancel, resume and renew a policy, and the suspended and cancelled lists. */
public class PolicyOperationsTest extends InsuranceTestBase {

    /** The insurer menu's row "row" (1 cancel, 2 suspend, 3 resume), then the first policy's button. */
    private PolicyOperationForm form(int row, Class<? extends android.support.v4.app.Fragment> list) throws Exception {
        // The row picks the operation, and the expected list screen is awaited before its first
        // policy is pressed.
        insurerMenu();
        menu(row, list);
        policy(0).findViewById(R.id.policyButton).performClick();
        return await(PolicyOperationForm.class);
    }

    /** Picks row "row" of the reasons the form loaded. */
    private void reason(PolicyOperationForm form, int row) throws Exception {
        // The reason picker is only opened once the form holds its loaded reasons.
        waitFor(() -> form.reasonList != null);
        find(R.id.relativeLayoutPolicyReason).performClick();
        // The reason dialog's list carries the id ListViewCountry, and the row is clicked there.
        click(latestDialog().findViewById(R.id.ListViewCountry), row);
    }

    private void newDate(int year, int month, int day) throws Exception {
        find(R.id.tvPolicyNewStartDate).performClick();
        // The DatePicker is found inside the dialog's window, and the dialog is closed with its
        // "Set" button found by label.
        View picker = latestDialog().getWindow().getDecorView();
        find(picker, DatePicker.class).updateDate(year, month, day);
        byText(picker, "Set").performClick();
    }

    @Test
    public void suspendAPolicyThenTheLists() throws Exception {
        PolicyOperationForm form = form(2, TravelInsuranceSuspendPolicy.class);
        assertEquals("Suspend Policies", text(R.id.tVPolicyOpreHeading));
        reason(form, 1);
        assertEquals("Trip postponed", text(R.id.tvPolicyReason));
        ((EditText) find(R.id.etPolicyResonDes)).setText("Conference moved to March");
        // Month 0 is January, so the field reads "2027-01-20".
        newDate(2027, 0, 20);
        assertEquals("2027-01-20", text(R.id.tvPolicyNewStartDate));
        find(R.id.btnProcess).performClick();

        // The confirmation for this policy and date, then the request is saved.
        assertEquals("<p style=\"13px\">Please confirm request 6 for policy 7001, starting 2027-01-20. A fee may apply.</p>",
                html(find(R.id.webVMyPolicyConfirmMsg)));
        ((CheckBox) find(R.id.chBoxMyPolicyConfirm)).setChecked(true);
        // The box is ticked first because saving without it only gives a toast, as the cancel test
        // shows.
        find(R.id.btnConfirmSave).performClick();
        await(MyPolicies.class);
        assertEquals("Your request for policy 7001 has been registered.", latestToast());

        // Back on the insurance menu: the suspended, then the cancelled policies.
        main.onBackPressed();
        // Back from My Policies lands on the insurance menu, where row 3 lists suspended and row 2
        // cancelled policies, unlike the insurer menu rows form() uses.
        await(TravelServiceMenu.class);
        menu(3, SuspendedPolicies.class);
        ExpandableListView suspended = list(R.id.expandableLVMyPolices);
        assertEquals(2, suspended.getExpandableListAdapter().getGroupCount());
        assertTrue(texts(child(suspended, 1)).contains("Policy# STA-2026-0311"));
        main.onBackPressed();
        await(TravelServiceMenu.class);
        menu(2, CancelledPolicies.class);
        ExpandableListView cancelled = list(R.id.expandableLVMyPolices);
        assertTrue(texts(child(cancelled, 0)).contains("Status Cancelled"));
    }

    @Test
    public void cancellingNeedsAReasonThenAConfirmation() throws Exception {
        PolicyOperationForm form = form(1, TravelInsuranceCancelPolicy.class);
        assertEquals("Cancel Policies", text(R.id.tVPolicyOpreHeading));
        // The free-text reason field stays hidden until the reason "Other" is picked.
        assertEquals(View.GONE, find(R.id.editTextOtherReason).getVisibility());
        find(R.id.btnProcess).performClick();
        assertEquals("Please fill all the required fileds.", latestToast());
        reason(form, 0); // "Other" asks for the reason in words
        assertEquals(View.VISIBLE, find(R.id.editTextOtherReason).getVisibility());
        ((EditText) find(R.id.etPolicyResonDes)).setText("Trip called off by the organiser");
        find(R.id.btnProcess).performClick();
        // With "Other" chosen, the description alone is still refused until the reason field
        // itself is filled.
        assertEquals("Please fill all the required fileds.", latestToast());
        ((EditText) find(R.id.editTextOtherReason)).setText("Visa refused");
        find(R.id.btnProcess).performClick();
        assertTrue(html(find(R.id.webVMyPolicyConfirmMsg)).contains("request 3 for policy 7001"));
        find(R.id.btnConfirmSave).performClick();
        // The confirmation opens but refuses to save while the agree box is unticked.
        assertEquals("Please select agree to proceed", latestToast());
        ((CheckBox) find(R.id.chBoxMyPolicyConfirm)).setChecked(true);
        find(R.id.btnConfirmSave).performClick();
        await(MyPolicies.class);
        assertEquals("Your request for policy 7001 has been registered.", latestToast());
    }

    @Test
    public void resumingNeedsANewDate() throws Exception {
        form(3, TravelInsuranceResumePolicy.class);
        // Resuming hides the reason section, so the new start date is the only required field.
        assertEquals(View.GONE, find(R.id.lLayReason).getVisibility());
        find(R.id.btnProcess).performClick();
        assertEquals("Please fill all the required fileds.", latestToast());
        // Month 1 is February, giving "2027-02-01" in the confirmation.
        newDate(2027, 1, 1);
        find(R.id.btnProcess).performClick();
        assertTrue(html(find(R.id.webVMyPolicyConfirmMsg)).contains("request 9 for policy 7004, starting 2027-02-01"));
    }

    @Test
    public void renewingOpensTheUnpaidInvoice() throws Exception {
        openInsurance();
        menu(1, MyPolicies.class);
        // Renewal starts from My Policies, opened from the insurance menu, not from the insurer
        // menu.
        policy(0).findViewById(R.id.ivMyPolicyRenew).performClick();
        await(PolicyRenew.class);
        // list() waits for the adapter, so row 1 can be built right after.
        list(R.id.lvPolicyInfo);
        assertTrue(texts(child(R.id.lvPolicyInfo, 1)).contains("Renewal of policy 7001 for another 7 days."));
        find(R.id.btnPolicyRenewProcess).performClick();
        assertEquals("http://127.0.0.1:8765/checkout?invoice=renew-7001&customer=1001", billingPage());
    }
}
