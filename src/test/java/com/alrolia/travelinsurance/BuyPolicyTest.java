package com.alrolia.travelinsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.alrolia.PaypalBackFr;
import com.alrolia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 4: buy a policy: detail and dates, beneficiaries, payment (unpaid), then the policy document. */
public class BuyPolicyTest extends InsuranceTestBase {

    @Test
    public void buyAPolicyAndKeepItsDocument() throws Exception {
        matrix();
        cell(0, 1).performClick(); // Europe, 7 days, Silver: policy 301 at USD 25.00
        await(PolicyDetail.class);
        list(R.id.listVPolicyOptions);
        // An optional cover adds its premium.
        find(R.id.btnOptionalOption).performClick();
        ExpandableListView options = (ExpandableListView) find(R.id.listVPolicyOptions);
        options.getExpandableListAdapter().getGroupView(0, true, null, options)
                .findViewById(R.id.imgVPolicyOptionalCost).performClick();
        assertEquals("$37.5", text(R.id.tvPolicyCost));

        // Buy from 10 January 2027: a 7-day policy ends on the 16th. Then one beneficiary.
        find(R.id.btnBuyPolicy).performClick();
        pickDate(2027, 0, 10);
        await(Beneficiary.class);
        list(R.id.lvInsuranceFamily);
        child(R.id.lvInsuranceFamily, 0).findViewById(R.id.iVInsurancefamilySelection).performClick(); // Ravi (1003)
        ((CheckBox) find(R.id.checkBoxAgree)).setChecked(true);
        find(R.id.btnNextPolicy).performClick();

        // The policy is registered and its invoice opens on the billing service, where it stays unpaid.
        InsurancePolicy policy = await(InsurancePolicy.class);
        android.webkit.WebView page = (android.webkit.WebView) find(R.id.webVInsurancePolicy);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("http://127.0.0.1:8765/checkout?invoice=new-301&customer=1001&from=2027-1-10&to=2027-01-16"
                + "&beneficiary=[\"1003\"]&options=[\"61\"]", shadowOf(page).getLastLoadedUrl());
        assertTrue(shown() == policy);

        // A link to another site leaves the return handler behind; back on the billing service it is there again.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://example.com/offers");
        assertNull(shadowOf(page).getJavascriptInterface("test"));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1:8765/checkout?invoice=new-301");

        // Test code alone plays the billing page reporting a payment, as its script would, on the bridge's own thread.
        PaypalBackFr bridge = (PaypalBackFr) shadowOf(page).getJavascriptInterface("test");
        Thread script = new Thread(() -> bridge.showToast("TX-5501", "1", "", "http://127.0.0.1:8765/docs/CGC-2027-0001.pdf", "9001", "0"));
        script.start();
        script.join();
        idleLooper();
        AlertDialog paid = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Payment is done successfully with Transaction id ; TX-5501", shadowOf(paid).getMessage().toString());
        paid.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // The policy document: shown, then kept as the default document.
        await(InsurancePolicyPdf.class);
        assertEquals("https://docs.google.com/gview?embedded=true&url=http%3A%2F%2F127.0.0.1%3A8765%2Fdocs%2FCGC-2027-0001.pdf",
                shadowOf((android.webkit.WebView) find(R.id.webVPolicyPreviewDoc)).getLastLoadedUrl());
        ((CheckBox) find(R.id.chkBdefaultDoc)).setChecked(true);
        find(R.id.btnDone).performClick();
        waitFor(() -> main.isFinishing());
        assertEquals("Policy document 9001 saved to your documents.", latestToast());
    }

    @Test
    public void familyPolicyNeedsMembersAndTheTerms() throws Exception {
        matrix();
        cell(2, 2).performClick(); // Europe, 30 days, Gold: a family policy
        await(PolicyDetail.class);
        find(R.id.btnBuyPolicy).performClick();
        pickDate(2027, 1, 1);
        await(FamilyInsurance.class);
        list(R.id.lvInsuranceFamily);
        find(R.id.btnNextPolicy).performClick();
        assertEquals("Please select at least one member to continue.", latestToast());
        child(R.id.lvInsuranceFamily, 1).findViewById(R.id.iVInsurancefamilySelection).performClick();
        find(R.id.btnNextPolicy).performClick();

        await(Beneficiary.class);
        find(R.id.btnNextPolicy).performClick();
        assertEquals("Please accept the Terms & Conditions to proceed.", latestToast());
        find(R.id.tvTearmCondition).performClick();
        android.content.Intent[] next = new android.content.Intent[1];
        waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        InsrTermsCondition terms = Robolectric.buildActivity(InsrTermsCondition.class, next[0]).setup().get();
        assertTrue(html(terms.findViewById(R.id.webVPreviewDocPopup)).contains("Policy 303: terms and conditions</h3><p style=\"12px\">"));
    }
}
