/*
 * Files a lost or stolen document report through its pages: the intro with its tooltip and web
 * text, the document list, the prefilled personal details and the loss details, ending on a
 * confirmation. documents opens the list and waits until both the list and the holder's details
 * are in. lossDetails fills the date, time, circumstance, police station and witness on the loss
 * page. The first test follows the full path and reads back the report saved under
 * "lostDocuments"; the second checks each page's refusals and the city search in a chosen country.
 */
package com.alrolia.citizen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.alrolia.R;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.embassy.EmbasyyMenuFrag;
import com.alrolia.reportlost.LostOrStolenPassport;
import com.alrolia.reportlost.MinimumPassportConfirmation;
import com.alrolia.reportlost.MinimumPassportValidity;
import com.alrolia.reportlost.MinimumPassportValiditySecond;
import com.alrolia.reportlost.ReportLostDocument;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Map;

public class ReportLostTest extends CitizenTestBase {

    /** Consular Section, Citizen services, Report a lost or stolen passport; Report opens the user's documents. */
    View documents(EmbassyMainView e) throws Exception {
        View l = shown(e, LostOrStolenPassport.class).getView();
        waitFor(() -> text(l, R.id.tVReportLostToolTip).length() > 0);
        assertEquals("Have the police report number ready.", text(l, R.id.tVReportLostToolTip));
        assertTrue(html(l.findViewById(R.id.webVReportLost)).startsWith("<h3>Report a lost or stolen passport</h3>"));
        l.findViewById(R.id.btnReportLostReport).performClick();
        View r = shown(e, ReportLostDocument.class).getView();
        // The document list and the holder's details arrive separately, so both must be in before
        // the caller asserts on them.
        waitFor(() -> ((ListView) r.findViewById(R.id.listVReportLostDoc)).getAdapter() != null
                && text(r, R.id.tVReportLostDocDetailsDOB).length() > 0);
        return r;
    }

    /** The loss: date and time, stolen, the police station and a witness. */
    static void lossDetails(View v) throws Exception {
        v.findViewById(R.id.eTReportLostDate).performClick();
        // The month is zero-based: 11 shows as month 12 in the date field.
        pickDate(2026, 11, 14);
        v.findViewById(R.id.eTReportLostTime).performClick();
        // Hours and minutes as a 24-hour time, shown as 21:45.
        pickTime(21, 45);
        v.findViewById(R.id.eTReportLostLostType).performClick();
        // Row 1 of the circumstance picker is "Stolen".
        wheel(1);
        type(v, R.id.eTReportLostPoliceStation, "Midtown North Precinct");
        type(v, R.id.eTReportLostWitness, "Vikram Rao");
    }

    @Test
    public void reportsALostDocument() throws Exception {
        EmbassyMainView e = consular(0, 0);
        View r = documents(e);
        assertEquals("Asha Rao 1980-01-15 New Delhi", text(r, R.id.tVReportLostDocDetailsFullName) + " "
                + text(r, R.id.tVReportLostDocDetailsDOB) + " " + text(r, R.id.tVReportLostDocDetailsBirth));
        ListView docs = r.findViewById(R.id.listVReportLostDoc);
        assertEquals(2, docs.getAdapter().getCount());
        // Row 1 picks the second document, which the next page shows in its passport field as
        // "Driving licence".
        click(docs, 1);
        r.findViewById(R.id.btnReportLostDocRegulations).performClick();

        View m = shown(e, MinimumPassportValidity.class).getView();
        assertEquals("Asha Rao 1980-01-15 +91 98100 12345 Driving licence", text(m, R.id.eTMiniPassValicityFirstName) + " "
                + text(m, R.id.eTMiniPassValicityLastName) + " " + text(m, R.id.eTMiniPassValicityDOB) + " "
                + text(m, R.id.eTMiniPassValicityLocalPhone) + " " + text(m, R.id.eTMiniPassValicityPassport));
        m.findViewById(R.id.btnMiniPassValicityLoss).performClick();

        View v = shown(e, MinimumPassportValiditySecond.class).getView();
        lossDetails(v);
        v.findViewById(R.id.tVReportLostCountry).performClick();
        // The picker shows the country's name, but the report sends its two-letter code.
        pickCountry("United States");
        // Typed directly rather than searched, so the city is sent exactly as typed.
        type(v, R.id.eTReportLostCity, "New York");
        assertEquals("2026-12-14 21:45 Stolen", text(v, R.id.eTReportLostDate) + " " + text(v, R.id.eTReportLostTime)
                + " " + text(v, R.id.eTReportLostLostType));
        v.findViewById(R.id.btnReportLostNext).performClick();

        View c = shown(e, MinimumPassportConfirmation.class).getView();
        assertEquals("Please read before you confirm: Report a lost or stolen passport", text(c, R.id.tVTReportLostToolTip));
        type(c, R.id.eTReportLostConfirmName, "Asha Rao");
        // This page has no terms check box; only the name is checked, as the second test shows.
        c.findViewById(R.id.btnRegNalConfirm).performClick();
        settle();
        assertEquals("Your report has been filed. The document is now cancelled.", latestToast());
        assertTrue(current(e) instanceof EmbasyyMenuFrag);

        Map<String, String> sent = lastSaved("lostDocuments");
        assertEquals("1001", sent.get("custId"));
        // lostDocumentData is a JSON string holding the document, the loss and the holder's
        // details as separate objects.
        JSONObject report = new JSONObject(sent.get("lostDocumentData"));
        assertEquals("DL-0420110012345 Driving licence", report.getJSONObject("documents").get("number") + " "
                + report.getJSONObject("documents").get("docType"));
        JSONObject loss = report.getJSONObject("loss_details");
        assertEquals("2026-12-14 21:45 Stolen US New York Midtown North Precinct Vikram Rao", loss.get("date") + " "
                + loss.get("time") + " " + loss.get("circumstances") + " " + loss.get("country") + " " + loss.get("city")
                + " " + loss.get("police_station_name") + " " + loss.get("witness"));
        // The holder's phone goes under PhoneNumber, with a capital P.
        assertEquals("Asha +91 98100 12345", report.getJSONObject("detail").get("firstName") + " "
                + report.getJSONObject("detail").get("PhoneNumber"));
    }

    @Test
    public void eachStepChecksItsFields() throws Exception {
        EmbassyMainView e = consular(0, 0);
        // With no row tapped, the first document is the one reported.
        documents(e).findViewById(R.id.btnReportLostDocRegulations).performClick();
        View m = shown(e, MinimumPassportValidity.class).getView();
        assertEquals("Passport", text(m, R.id.eTMiniPassValicityPassport));
        // A phone of a single space counts as empty.
        type(m, R.id.eTMiniPassValicityLocalPhone, " ");
        m.findViewById(R.id.btnMiniPassValicityLoss).performClick();
        assertEquals("Please fill the required fields.", latestToast());
        type(m, R.id.eTMiniPassValicityLocalPhone, "+91 98100 12345");
        m.findViewById(R.id.btnMiniPassValicityLoss).performClick();

        View v = shown(e, MinimumPassportValiditySecond.class).getView();
        v.findViewById(R.id.btnReportLostNext).performClick();
        assertEquals("Please fill the required fields.", latestToast());
        v.findViewById(R.id.eTReportLostDate).performClick();
        // A date later than today is refused: the toast shows and the field is cleared.
        pickDate(2030, 0, 1);
        assertEquals("Lost Date exceeds present one!", latestToast());
        assertEquals("", text(v, R.id.eTReportLostDate));
        type(v, R.id.eTReportLostCity, "London");
        // A city search before a country is chosen is refused.
        v.findViewById(R.id.btnLostCity).performClick();
        assertEquals("First select the Country.", latestToast());
        v.findViewById(R.id.tVReportLostCountry).performClick();
        pickCountry("United Kingdom");
        type(v, R.id.eTReportLostCity, "Lo");
        v.findViewById(R.id.btnLostCity).performClick();
        assertEquals("Minimum three characters are required to search.", latestToast());
        // The city searched in the chosen country.
        type(v, R.id.eTReportLostCity, "London");
        v.findViewById(R.id.btnLostCity).performClick();
        settle();
        click(latestDialog().findViewById(R.id.listVSimpleList), 0);
        // Row 0 writes "city ,region" back into the field.
        assertEquals("London ,England", text(v, R.id.eTReportLostCity));

        // lossDetails leaves the city alone, so the searched one stays.
        lossDetails(v);
        v.findViewById(R.id.btnReportLostNext).performClick();
        View c = shown(e, MinimumPassportConfirmation.class).getView();
        c.findViewById(R.id.btnRegNalConfirm).performClick();
        // The wording differs from the registration page's "Please Enter Your Name.".
        assertEquals("Please fill your Name first.", latestToast());
    }
}
