/*
 * Checks the visa enquiry screens from two entries: Visa Services' enquiry inside MainMenuView,
 * and an embassy menu row that opens EmbVisaMainView on VisaClass. enquiry() opens Visa Services
 * row 3 and waits for the types list, and three of the tests start from it. Each test clicks
 * through lists and waits for a known row count or text before comparing, because the screens fill
 * in after their data arrives. The last two tests cover a nationality with no visa types and a
 * session that the server has ended.
 */
package com.alrolia.visa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alrolia.Login;
import com.alrolia.R;
import com.alrolia.embassy.visasection.EmbAboutTheVisa;
import com.alrolia.embassy.visasection.EmbVisaAppObjectOfTrip;
import com.alrolia.embassy.visasection.EmbVisaMainView;
import com.alrolia.embassy.visasection.EmbVisaMatrixEnq;
import com.alrolia.embassy.visasection.EmbVisaType;
import com.alrolia.embassy.visasection.VisaClass;
import com.alrolia.embassy.visasection.VisaMatrixDetail;
import com.alrolia.mainmenu.MainMenuView;

import org.junit.Test;

/** Jobs 1 and 2: the visa enquiry, the visa types, a type's matrix and its overview. */
public class VisaEnquiryTest extends VisaTestBase {

    /** Visa Services, Visa Enquiry, once the visa types list is set. */
    MainMenuView enquiry() throws Exception {
        // Row 3 of Visa Services is the enquiry.
        MainMenuView menu = visaServices(3);
        // Waiting for the types list's adapter means the nationality and purposes have been set
        // before a test reads them.
        loaded(menu, R.id.lvVisaEnqTravelPurpose);
        return menu;
    }

    /** Visa Services, Visa Enquiry: an Indian travelling on business; a type's document matrix and a document. */
    @Test
    public void enquiryListsTypesForPurposeAndOpensTheirMatrix() throws Exception {
        MainMenuView menu = enquiry();
        ListView types = menu.findViewById(R.id.lvVisaEnqTravelPurpose);
        // The enquiry starts with India as the nationality.
        assertEquals("India", text(menu, R.id.tvVisaEnqWhichCountry));
        AdapterView<?> purposes = menu.findViewById(R.id.mListViewVisaEnquiry);
        assertEquals("Business\nStudy\nTourism\n", rows(purposes, 3));
        // Picking Business fills the types list with two rows, one from each of two embassies,
        // each with its own currency.
        click(purposes, 0);
        assertEquals("Business Visitor Visa 180 days GBP 115 Last Updated : 2026-10-01\n"
                + "B-1 Business Visa 180 days USD 185 Last Updated : 2026-08-20\n", rows(types, 2));
        click(types, 0);
        // Clicking a type starts a new EmbVisaMainView; next() returns that activity, which opens
        // on EmbAboutTheVisa.
        EmbVisaMainView v = next(menu, EmbVisaMainView.class);
        shown(v, EmbAboutTheVisa.class);
        // The embassy's name appears only after the about screen has loaded its data.
        waitFor(() -> texts(v).contains("British High Commission"));
        // textViewMatrixReq1 opens the enquiry version of the document matrix, EmbVisaMatrixEnq.
        v.findViewById(R.id.textViewMatrixReq1).performClick();
        shown(v, EmbVisaMatrixEnq.class);
        ListView docs = v.findViewById(R.id.lvEmbVisaMatrixEnqTypes);
        assertEquals("Passport Doc ID:K1234567 Expires on:2031-05-20\nLetter of invitation\n", rows(docs, 2));
        click(docs, 1);
        shown(v, VisaMatrixDetail.class);
        assertTrue(texts(v).contains("Letter of invitation\nLast Updated 2026-10-01"));
    }

    /** An embassy's Visa Enquiry: class and purpose give its visa types; a type's overview, fees and documents. */
    @Test
    public void embassyEnquiryShowsTypeOverview() throws Exception {
        // Row 7 of the embassy menu opens the enquiry on its VisaClass screen.
        EmbVisaMainView v = embassyRow(7, EmbVisaMainView.class);
        shown(v, VisaClass.class);
        ListView classes = v.findViewById(R.id.lViewVisaClass);
        assertEquals("Visitor  2\nBusiness  1\nStudy  1\n", rows(classes, 3));
        // Choosing Visitor lists its two trip purposes; choosing Visiting family then gives one
        // visa type.
        click(classes, 0);
        shown(v, EmbVisaAppObjectOfTrip.class);
        ListView trips = v.findViewById(R.id.listVHeaderEmbVisaObject);
        assertEquals("Tourism\nVisiting family\n", rows(trips, 2));
        click(trips, 1);
        shown(v, EmbVisaType.class);
        ListView types = v.findViewById(R.id.lvLisaTypes);
        assertEquals("B-2 Family Visit Visa 180 days USD 185 Last Updated : 2026-08-20\n", rows(types, 1));
        click(types, 0);
        shown(v, EmbAboutTheVisa.class);
        waitFor(() -> texts(v).contains("Embassy of the United States, New Delhi\n30Days"));
        assertTrue(texts(v).contains("Visitor\nRequired\nNo\n185.0 USD"));
        assertEquals("Security\n", rows(v.findViewById(R.id.gridViewTravelAd), 1));
        // Fees and documents share feesListView, so the same list reference is read after each
        // button.
        v.findViewById(R.id.btnVisaFees).performClick();
        ListView list = v.findViewById(R.id.feesListView);
        // Two fee rows; one holds the processing time, the speed and the amounts.
        assertTrue(rows(list, 2).contains("30 working days Standard 185 15355"));
        v.findViewById(R.id.btnVisaDocuments).performClick();
        // After btnVisaDocuments the list holds three rows, and the last two are the documents
        // named here.
        assertTrue(rows(list, 3).endsWith("DS-160 confirmation page\nLetter from your relative\n"));
    }

    /** A nationality with no visa types gives the no-data message and no list. */
    @Test
    public void enquiryForNationalityWithoutVisasShowsNoData() throws Exception {
        MainMenuView menu = enquiry();
        // The country row opens the country picker, where Japan is chosen.
        menu.findViewById(R.id.rLayVisaEnqWhichCountry).performClick();
        pickCountry("Japan");
        toast("No data found.");
        // With no types, the list is hidden, not just emptied.
        assertEquals(View.GONE, menu.findViewById(R.id.lvVisaEnqTravelPurpose).getVisibility());
    }

    /** A session the server has ended sends the user back to log in. */
    @Test
    public void endedSessionReturnsToLogin() throws Exception {
        MainMenuView menu = enquiry();
        // Once the session is expired, the next request, made by the purpose click below, is
        // answered as an ended session.
        expireSession();
        click(menu.findViewById(R.id.mListViewVisaEnquiry), 0);
        // Login is started only after that reply arrives, so the next started activity is polled
        // before it is read.
        waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
        assertEquals(Login.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
