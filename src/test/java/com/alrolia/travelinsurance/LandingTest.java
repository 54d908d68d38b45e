package com.alrolia.travelinsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alrolia.Login;
import com.alrolia.R;

import org.junit.Test;

/** Job 1: the insurance landing page, an insurer's landing page and the terms. */
public class LandingTest extends InsuranceTestBase {

    @Test
    public void landingPagesAndTerms() throws Exception {
        openInsurance();
        // The sixth row names the screen it opens, the terms.
        assertEquals("Terms and Conditions", texts(child(R.id.lvTravelServiceMenu, 5)).trim());
        menu(0, TravelInsrLandingPage.class);
        waitFor(() -> text(R.id.tVTotalPolicies).length() > 0);
        assertEquals("  24", text(R.id.tVTotalPolicies));
        assertEquals("  3", text(R.id.tVTotalInsurer));
        // The server's inline font sizes are dropped.
        assertTrue(html(find(R.id.webVTravelInsr)).contains("<p style=\"14px\">Compare cover from 3 insurers"));

        // Legal disclaimer: the terms screen asks for document type 5 of the app's own organisation.
        find(R.id.btnLegalDisclaimer).performClick();
        await(TermsAndCondition.class);
        assertTrue(html(find(R.id.webView)).contains("document 5, organisation 1"));

        // Back on the landing page, accept: the insurers; Crown Global Cover (22) shows its own page.
        main.onBackPressed();
        await(TravelInsrLandingPage.class).getView().findViewById(R.id.btnAcceptTerms).performClick();
        await(TravelInsuranceMenuFrag.class);
        android.widget.AdapterView<?> insurers = list(R.id.listVTravelInsuranceMenu);
        assertTrue(texts(child(R.id.listVTravelInsuranceMenu, 1)).contains("Crown Global Cover"));
        // Lotus Journey (3.5) built into the row that Sahara (4.5) filled shows no fourth star.
        android.view.View sahara = insurers.getAdapter().getView(0, null, insurers);
        assertEquals(android.view.View.GONE, insurers.getAdapter().getView(2, sahara, insurers).findViewById(R.id.iVRateingStar4).getVisibility());
        click(find(R.id.listVTravelInsuranceMenu), 1);
        InsurerLandingPage insurer = await(InsurerLandingPage.class);
        assertTrue(html(find(R.id.webVInsurerLanding)).contains("Welcome to insurer 22</h2><p style=\"14px\">"));
        waitFor(() -> insurer.mTermsAndConditionString != null);
        find(R.id.btnInsurerTermsAndCondition).performClick();
        await(TermsAndConditionFragment.class);
        assertTrue(html(find(R.id.webView)).contains("document 1, organisation 22"));
    }

    @Test
    public void endedSessionGoesBackToLogin() throws Exception {
        openInsurance();
        expireSession();
        menu(0, TravelInsrLandingPage.class);
        android.content.Intent[] next = new android.content.Intent[1];
        waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Login.class.getName(), next[0].getComponent().getClassName());
        assertEquals("Your session has ended. Please log in again.", latestToast());
    }
}
