/*
 * Drives two paths that start at the main menu. A company login must first choose a company from a
 * dialog, after which the menu lists that company's pages. The about screen shows the portal text
 * and then its policy and terms web views. Each step clicks a row or button and then waits for
 * text on the next screen, so the assertions follow the screens in the order a user reaches them.
 */
package com.alrolia.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.alrolia.R;
import com.alrolia.mainmenu.AbouteGoVisa;
import com.alrolia.mainmenu.MainMenuView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CompaniesAndAboutTest extends PersonalTestBase {

    @Test
    public void aCompanyAccountPicksItsCompanyAndReadsItsPages() throws Exception {
        MainMenuView m = Robolectric.buildActivity(MainMenuView.class, logIn(start(), "corp", "user")).setup().get();
        // The company list comes up in a dialog after setup returns, so the test waits for the
        // dialog's list view before reading it.
        waitFor(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.listVSimpleList) != null);
        ListView companies = dialog().findViewById(R.id.listVSimpleList);
        assertTrue(shown(companies).contains("Meridian Trading LLC"));
        click(companies, 1);
        ListView pages = m.findViewById(R.id.listViewMainMenu);
        waitFor(() -> shown(pages).contains("Travel policy"));
        // The heading cuts the company name to fifteen characters and adds an ellipsis, so
        // "Meridian Trading LLC" becomes "Meridian Tradin...".
        assertEquals("Meridian Tradin...", MainMenuView.tVTopHeading.getText().toString());

        click(pages, 1);
        waitFor(() -> shown(m).contains("Visa letters"));
        click((ListView) m.findViewById(R.id.listViewMainMenu), 1);
        waitFor(() -> shown(m).contains("Ask the HR desk for an invitation letter"));
        // Two back presses climb out of the letter page and then the travel pages; idle then runs
        // the queued work before the test looks for the about entry.
        m.onBackPressed();
        m.onBackPressed();
        idle();
        waitFor(() -> shown(m).contains("About Meridian Trading"));
        click((ListView) m.findViewById(R.id.listViewMainMenu), 0);
        waitFor(() -> shown(m).contains("imports industrial equipment"));
    }

    @Test
    public void aboutShowsThePortalTextThenItsPolicyAndTerms() throws Exception {
        AbouteGoVisa a = open(menu(), 7, AbouteGoVisa.class);
        WebView about = a.findViewById(R.id.webVAbouteGoVisa);
        // The about text is loaded with loadDataWithBaseURL, so the shadow records it as a data
        // string rather than a loaded URL.
        waitFor(() -> shadowOf(about).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(about).getLastLoadDataWithBaseURL().data.contains("travel services to your android phone"));

        a.findViewById(R.id.btneGoVisaLegalDisclaimer).performClick();
        String policy = shadowOf((WebView) a.findViewById(R.id.webVAbouteGoVisaPolicy)).getLastLoadDataWithBaseURL().data;
        assertTrue(policy.contains("shared only with the embassies"));
        assertFalse(policy.contains("privacy&nbsp;policy"));
        a.onBackPressed();
        // Back from the policy must return to the about layout rather than close the activity, so
        // the terms button used next is still there.
        assertEquals(View.VISIBLE, a.findViewById(R.id.lLayAbouteGoVisa).getVisibility());
        a.findViewById(R.id.btneGoVisaAcceptTerms).performClick();
        assertTrue(shadowOf((WebView) a.findViewById(R.id.webVAbouteGoVisaTerms)).getLastLoadDataWithBaseURL().data.contains("true and complete"));
    }
}
