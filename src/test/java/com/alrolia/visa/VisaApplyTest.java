/*
 * Walks the US embassy visa application through EmbVisaMainView under Robolectric, one fragment at
 * a time. family() gets past the settings screen to the accompanying list, and select() ticks
 * members there. accommodation() builds on both: it picks a visa type and reaches the
 * accommodation list, where privateHomes() opens a member's private-home dialog. Each test asserts
 * a screen's rows, toast or dialog and then clicks on to the next fragment, so every check has to
 * follow the click that produces it. VisaTestBase resets the screens' static state before each
 * test, so runs do not see one another's choices.
 */
package com.alrolia.visa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alrolia.PaypalBackFr;
import com.alrolia.R;
import com.alrolia.embassy.visasection.DocumentDetails;
import com.alrolia.embassy.visasection.EmbVisaMainView;
import com.alrolia.embassy.visasection.PreviewDocument;
import com.alrolia.embassy.visasection.EmbVisaMatrix;
import com.alrolia.embassy.visasection.FormDocuments;
import com.alrolia.embassy.visasection.Invoice;
import com.alrolia.embassy.visasection.ThankYou;
import com.alrolia.embassy.visasection.VisaAccommodation;
import com.alrolia.embassy.visasection.VisaAccompanying;
import com.alrolia.embassy.visasection.VisaPayment;
import com.alrolia.embassy.visasection.VisaQuestionnaires;
import com.alrolia.hotels.DialogHotelPref;
import com.alrolia.mainmenu.GeneralSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 4: applying for a visa at an embassy, step by step. */
public class VisaApplyTest extends VisaTestBase {

    /** The US embassy's Visa Applications, past the visa steps settings, to the family list. */
    EmbVisaMainView family() throws Exception {
        // embassyRow opens embassy 0's menu, clicks its row 1 and returns the EmbVisaMainView that
        // the click started.
        EmbVisaMainView v = embassyRow(1, EmbVisaMainView.class);
        shown(v, GeneralSettings.class);
        // Saving the settings is the step that replaces GeneralSettings with VisaAccompanying.
        v.findViewById(R.id.buttonSaveandContinue).performClick();
        shown(v, VisaAccompanying.class);
        ExpandableListView family = v.findViewById(R.id.expandListVAccompanying);
        // The family list fills in later, so groups() could return an empty string here, and the
        // substring below would then throw.
        waitFor(() -> groups(family).contains("Tourism"));
        // groups() joins a group's text and its child's text with " | ", so the first 35
        // characters hold member 0's name and role, then the passport number and purpose: "Asha
        // Rao My Self" is 16 characters, " | " 3, "K1234567 " 9 and "Tourism" 7.
        assertEquals("Asha Rao My Self | K1234567 Tourism", groups(family).substring(0, 35));
        return v;
    }

    /**
     * Builds each group's view anew from the adapter, with no recycled view, and clicks its
     * iVNotiy image, in the order the indexes are given. The list therefore does not have to be
     * laid out on screen.
     */
    static void select(EmbVisaMainView v, int... members) {
        ExpandableListView family = v.findViewById(R.id.expandListVAccompanying);
        for (int m : members)
            family.getExpandableListAdapter().getGroupView(m, false, null, family).findViewById(R.id.iVNotiy).performClick();
    }

    /** Self and spouse, a visa type each, to the accommodation step. */
    EmbVisaMainView accommodation() throws Exception {
        EmbVisaMainView v = family();
        // Groups 0 and 1 are the applicant and the spouse; the next assert names group 1 as Ravi
        // Rao.
        select(v, 0, 1);
        v.findViewById(R.id.btnAccompanying).performClick();
        // loaded waits until the visa types list has its adapter, before groups() reads it.
        ExpandableListView types = loaded(v, R.id.expandListVVisaTypes);
        assertTrue(groups(types).contains("Ravi Rao | Average processing time : 15 days 180 Days B-2 Tourist Visa Standard 185 15400"));
        // Chooses member 1's first visa type by clicking the row inside that child view.
        child(types, 1, 0).findViewById(R.id.visaTypeFamilyLinearlayout).performClick();
        v.findViewById(R.id.btnAccommodation).performClick();
        shown(v, VisaAccommodation.class);
        // Waits for the accommodation list to fill, so callers can read it straight from v.
        ExpandableListView acc = loaded(v, R.id.lVVisaAccommodation);
        return v;
    }

    /** The member's private home: the list the server gives for that member. */
    static ListView privateHomes(ExpandableListView acc, int member) throws Exception {
        // Each member's group has a single child, index 0; its private row opens the private homes
        // dialog.
        child(acc, member, 0).findViewById(R.id.lLayAccomodPrivateRow).performClick();
        // The wait checks both the type and isShowing, because a dialog from an earlier step can
        // still be the latest one.
        waitFor(() -> latestDialog() instanceof DialogHotelPref && latestDialog().isShowing());
        // The homes are listed in the dialog under the id ListViewCountry.
        return latestDialog().findViewById(R.id.ListViewCountry);
    }

    /**
     * Runs one application from the family list to ThankYou, checking the result each step leaves
     * on the next screen.
     */
    @Test
    public void applyStepByStepUpToPaymentAndThankYou() throws Exception {
        EmbVisaMainView v = accommodation();
        ExpandableListView acc = v.findViewById(R.id.lVVisaAccommodation);
        // Opens a fresh dialog for each of the two members in turn and picks home 0 in each.
        for (int m = 0; m < 2; m++) click(privateHomes(acc, m), 0);
        assertTrue(groups(acc).contains("Ravi Rao | Hotel Private Home Guarantor Invitee 12 Elm Street, Apt 4B New York"));
        v.findViewById(R.id.btnQuestionnaires).performClick();
        shown(v, VisaQuestionnaires.class);
        // The toast appears only once VisaQuestionnaires is shown, so the accommodation is saved
        // when this step is left.
        assertEquals("Accommodation saved for application 5001.", latestToast());
        ListView questions = v.findViewById(R.id.Questionnaires_swipe_lv_list);
        // Question 0 is answered No directly; a Yes on question 1 opens a dialog that asks for the
        // answer text.
        row(questions, 0).findViewById(R.id.btnQuestionAnsNo).performClick();
        row(questions, 1).findViewById(R.id.btnQuestionAnsYes).performClick();
        // The answer dialog's decor view is where text() and type() search for the question and
        // answer fields.
        View answer = latestDialog().getWindow().getDecorView();
        assertEquals("Do you have relatives in the United States?", text(answer, R.id.tVYourQuestion));
        type(answer, R.id.editTYourAnswerBody, "Priya Menon, sister, New York");
        answer.findViewById(R.id.btnSubmitAnswer).performClick();
        // rows(questions, 2) waits for both rows; the second row ends with its Y flag and the text
        // typed in the dialog.
        assertTrue(rows(questions, 2).endsWith("N\nDo you have relatives in the United States? No Yes Y Priya Menon, sister, New York\n"));
        v.findViewById(R.id.btnSupportingDocs).performClick();
        shown(v, EmbVisaMatrix.class);
        assertEquals("Passport Doc ID:K1234567 Expires on:2031-05-20\nDS-160 confirmation page\n", rows(v.findViewById(R.id.listVVisaTypes), 2));
        ListView docs = v.findViewById(R.id.listVVisaTypes);
        // Row 1, the DS-160 page, opens its DocumentDetails screen.
        click(docs, 1);
        shown(v, DocumentDetails.class);
        assertTrue(texts(v).contains("The page you get after filling in form DS-160."));
        v.onBackPressed();
        shown(v, EmbVisaMatrix.class);
        // Going back builds the matrix fragment's views again, so the list is looked up afresh.
        // rows() then waits for it to hold 2 rows before row 0 is built.
        docs = v.findViewById(R.id.listVVisaTypes);
        rows(docs, 2);
        // The preview icon on the passport row opens PreviewDocument, which loads the passport
        // file into a WebView.
        row(docs, 0).findViewById(R.id.imageVPreviewDoc).performClick();
        shown(v, PreviewDocument.class);
        WebView preview = v.findViewById(R.id.webVPreviewDoc);
        // The WebView's URL is set only after the screen loads its data, so the shadow's last URL
        // is polled until it is not null.
        waitFor(() -> shadowOf(preview).getLastLoadedUrl() != null);
        assertTrue(shadowOf(preview).getLastLoadedUrl().endsWith("passports/K1234567.pdf"));
        v.onBackPressed();
        shown(v, EmbVisaMatrix.class);
        v.findViewById(R.id.btnForm).performClick();
        shown(v, FormDocuments.class);
        WebView form = v.findViewById(R.id.webVFormDoc);
        waitFor(() -> shadowOf(form).getLastLoadedUrl() != null);
        assertTrue(shadowOf(form).getLastLoadedUrl().endsWith("ds160-5001-1.pdf"));
        v.findViewById(R.id.btnVisaPayment).performClick();
        shown(v, Invoice.class);
        // One invoice line for the two applicants on the same visa type: 2 × $185.00 gives
        // $370.00.
        assertEquals("B-2 Tourist Visa (Standard) 2 $ 185.00 $ 370.00\n", rows(v.findViewById(R.id.lvInvoiceData), 1));
        assertEquals("INV-5001", text(v, R.id.tvInvoiceId));
        v.findViewById(R.id.btnproceedToPayment).performClick();
        shown(v, VisaPayment.class);
        WebView pay = v.findViewById(R.id.webVInsurancePolicy);
        // The billing page address is set after the payment screen loads, so this waits for the
        // WebView to record it.
        waitFor(() -> shadowOf(pay).getLastLoadedUrl() != null);
        // The billing page of the invoice opens, unpaid, and the application stays on it.
        assertEquals("http://127.0.0.1:8765/visaBilling?invoice=INV-5001", shadowOf(pay).getLastLoadedUrl());
        // The application has not moved on, because nothing has been paid yet.
        assertTrue(frag(v) instanceof VisaPayment);
        // A link to another site leaves the return handler behind.
        shadowOf(pay).getWebViewClient().shouldOverrideUrlLoading(pay, "https://example.com/offers");
        assertNull(shadowOf(pay).getJavascriptInterface("test"));
        // Paying is that page's part: here the test calls back as the page would once paid.
        new PaypalBackFr(v).showToast("TX-77", "1", "", "", "", "");
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button of the dialog raised by the payment callback is the one that leads
        // on to ThankYou.
        shown(v, ThankYou.class);
        // ThankYou raises a second AlertDialog; its positive button sends the e-mail that the next
        // toast reports.
        waitFor(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("Application 5001 has been e-mailed to you.");
        v.findViewById(R.id.btnVisaProcessDone).performClick();
        // btnVisaProcessDone ends the whole EmbVisaMainView activity, not just the fragment.
        assertTrue(v.isFinishing());
    }

    /** None selected, or a member whose passport has expired, is refused; so are the fees of a visa type not supported. */
    @Test
    public void applicantsNeedValidPassportsAndSupportedVisaTypes() throws Exception {
        // Starts on the family list with no member ticked.
        EmbVisaMainView v = family();
        v.findViewById(R.id.btnAccompanying).performClick();
        // An empty selection gets the same message as a member who has no passport.
        assertEquals("The selected family member has no passport details.", latestToast());
        // Records the toast count, so the expired passport's refusal is checked as exactly one new
        // toast and not by its text.
        int toasts = ShadowToast.shownToastCount();
        // Member 2 is the one whose passport has expired.
        select(v, 2);
        v.findViewById(R.id.btnAccompanying).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // After the refusal, the screen stays on the accompanying step.
        assertTrue(frag(v) instanceof VisaAccompanying);
        // Clicks member 2 a second time, then members 0 and 1; with that selection the step goes
        // on to the visa types list.
        select(v, 2, 0, 1);
        v.findViewById(R.id.btnAccompanying).performClick();
        ExpandableListView types = loaded(v, R.id.expandListVVisaTypes);
        // Child 2 of group 0 is member 0's third visa type; clicking its currency area, not its
        // row, is what raises the refusal.
        child(types, 0, 2).findViewById(R.id.visaTypeFamilyCurrencyLinearlayout).performClick();
        assertEquals("This visa type is not supported.", latestToast());
    }

    /** A new private home needs every field but Other and Area code; once saved it is the member's address. */
    @Test
    public void addedPrivateHomeBecomesTheAddress() throws Exception {
        EmbVisaMainView v = accommodation();
        ExpandableListView acc = v.findViewById(R.id.lVVisaAccommodation);
        // Opens member 1's private homes dialog; only the dialog is needed, so the returned list
        // is ignored.
        privateHomes(acc, 1);
        latestDialog().findViewById(R.id.btnAddNewAddress).performClick();
        // Keeps the add-address dialog, because each picker opened from it becomes the latest
        // dialog.
        Dialog add = latestDialog();
        // The progress bar hides once the address types have loaded; saving before that would not
        // exercise the check for missing fields.
        waitFor(() -> add.findViewById(R.id.progBarAddAddressType).getVisibility() == View.GONE);
        // Saving with empty fields first proves that the required-field check refuses it.
        add.findViewById(R.id.btnAddAddressSave).performClick();
        assertEquals("Please fill all the required fields except Other and Area code ", latestToast());
        // The status and type pickers each open a simple list dialog; status takes row 1 and type
        // takes row 0.
        add.findViewById(R.id.lLayAddAddressStatus).performClick();
        click(latestDialog().findViewById(R.id.listVSimpleList), 1);
        add.findViewById(R.id.lLayAddAddressType).performClick();
        click(latestDialog().findViewById(R.id.listVSimpleList), 0);
        // ids and values are parallel arrays: field ids[i] receives values[i], for the seven
        // required text fields.
        int[] ids = {R.id.etAddAddressBuildingNo, R.id.etAddAddressStreet, R.id.etAddAddressHouseNo, R.id.etAddAddressFloorNo,
                R.id.etAddAddressPostCode, R.id.etAddAddressLinkedPhone, R.id.etAddAddressCity};
        String[] values = {"Riverside Towers", "Hudson Street", "88", "12", "10013", "2125550187", "New York"};
        for (int i = 0; i < ids.length; i++) ((EditText) add.findViewById(ids[i])).setText(values[i]);
        add.findViewById(R.id.ivAddAdressSearchCity).performClick();
        // A one-element array lets the lambda below store the dialog it found, since a local
        // variable captured by a lambda must be effectively final.
        Dialog[] cities = new Dialog[1];
        // Waits for a dialog other than the add dialog, one that has a simple list: the city
        // search result.
        waitFor(() -> (cities[0] = latestDialog()) != add && cities[0].findViewById(R.id.listVSimpleList) != null);
        // loaded waits until the city list has its adapter, then the first city is picked.
        click(loaded(cities[0].getWindow().getDecorView(), R.id.listVSimpleList), 0);
        add.findViewById(R.id.etAddAddressDateMoved).performClick();
        // The date of moving is confirmed with the picker dialog's button labelled Set.
        byText(latestDialog().getWindow().getDecorView(), "Set").performClick();
        add.findViewById(R.id.btnAddAddressSave).performClick();
        toast("Address added.");
        // Member 1's group now shows the house number and street, then the building name, of the
        // saved address.
        assertTrue(groups(acc).contains("Ravi Rao | Hotel Private Home Guarantor Invitee 88 Hudson Street, Riverside Towers"));
    }
}
