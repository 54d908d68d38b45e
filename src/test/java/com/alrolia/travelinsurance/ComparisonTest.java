package com.alrolia.travelinsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.alrolia.R;

import org.junit.Test;

/** Job 3: compare the insurers' policies by zone, then open one insurer or one policy. */
public class ComparisonTest extends InsuranceTestBase {

    @Test
    public void compareByZoneThenOpenAPolicy() throws Exception {
        insurers();
        find(R.id.tvComparePolicy).performClick();
        await(PolicyComparison.class);
        AdapterView<?> list = list(R.id.listVPolicyComp);
        assertEquals(5, list.getAdapter().getCount());

        // Asia: the two insurers that cover it, with their prices.
        find(R.id.btnPolicyCompZone).performClick();
        click(latestDialog().findViewById(R.id.listVSimpleList), 1);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Asia zone", text(R.id.tvSelectedZone));
        assertEquals("$20.00", text(child(R.id.listVPolicyComp, 0), R.id.tvCompCompanyPolicy));
        assertEquals("$18.00", text(child(R.id.listVPolicyComp, 1), R.id.tvCompCompanyPolicy));

        // Ages 30 to 45: the comparison's own picker; the purchase below posts them.
        find(R.id.btnPolicyCompAgeGrp).performClick();
        android.app.Dialog ages = latestDialog();
        click(ages.findViewById(R.id.listVSimpleList), 30);
        click(ages.findViewById(R.id.listVSimpleList), 45);
        assertEquals("Age Group 30-45", text(R.id.tvSelectedAgeGrp));
        waitFor(() -> list.getAdapter().getCount() == 2);

        // The price opens that policy's detail.
        child(R.id.listVPolicyComp, 0).findViewById(R.id.tvCompCompanyPolicy).performClick();
        await(PolicyDetail.class);
        assertTrue(html(find(R.id.webVPolicyDetail)).contains("policy 311"));

        // Its cost, and the policy bought, are the compared one's: 311 at $20.
        assertEquals("$ 20", text(R.id.tvPolicyCost));
        find(R.id.btnBuyPolicy).performClick();
        pickDate(2027, 0, 10);
        await(Beneficiary.class);
        list(R.id.lvInsuranceFamily);
        child(R.id.lvInsuranceFamily, 0).findViewById(R.id.iVInsurancefamilySelection).performClick();
        ((CheckBox) find(R.id.checkBoxAgree)).setChecked(true);
        find(R.id.btnNextPolicy).performClick();
        await(InsurancePolicy.class);
        WebView page = (WebView) find(R.id.webVInsurancePolicy);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("?invoice=new-311&"));
        assertEquals("30", lastSaved("policies").get("age_from"));
        assertEquals("45", lastSaved("policies").get("age_to"));
    }

    @Test
    public void anInsurersLogoOpensItsPage() throws Exception {
        insurers();
        find(R.id.tvComparePolicy).performClick();
        await(PolicyComparison.class);
        list(R.id.listVPolicyComp);
        // The logo opens that insurer's page; back returns to the comparison.
        child(R.id.listVPolicyComp, 3).findViewById(R.id.lLayPolicyCompCompanyLogo).performClick();
        await(InsurerLandingPage.class);
        assertTrue(html(find(R.id.webVInsurerLanding)).contains("Welcome to insurer 23"));
        main.onBackPressed();
        await(PolicyComparison.class);
        list(R.id.listVPolicyComp);
        // The age picker still lists its ages, 0 to 130, for the insurer that carries no max age.
        find(R.id.btnPolicyCompAgeGrp).performClick();
        assertEquals(131, ((AdapterView<?>) latestDialog().findViewById(R.id.listVSimpleList)).getAdapter().getCount());
    }
}
