/*
 * Drives the traveller-enrolment registration through its pages from the consular menu and checks
 * what reaches the server. registration opens the form and waits for its server-filled fields.
 * mainDetails and contactDetails then fill one page each and must run in that order, since each
 * presses the Next that reveals the views the following step uses. Every page is reached through
 * the one root view that registration returns. One test follows the full path and reads back the
 * JSON sections saved under "nationals", one walks each page's validation messages, and one checks
 * that rotating on the enrolment intro rebuilds to the embassy menu.
 */
package com.alrolia.citizen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.alrolia.R;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.embassy.EmbasyyMenuFrag;
import com.alrolia.embassy.registernationals.RegisterNationals;
import com.alrolia.embassy.registernationals.TravellerEnrollment;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Map;

public class RegisterNationalsTest extends CitizenTestBase {

    /** Consular Section, Citizen services, Traveller enrolment; Next opens the registration's main details. */
    View registration(EmbassyMainView e) throws Exception {
        TravellerEnrollment t = shown(e, TravellerEnrollment.class);
        // The tooltip is filled after the page appears, so it is polled until non-empty; comparing
        // at once could read an empty string.
        waitFor(() -> text(t.getView(), R.id.tVTravellerEnrollToolTip).length() > 0);
        assertEquals("Registration takes about five minutes.", text(t.getView(), R.id.tVTravellerEnrollToolTip));
        t.getView().findViewById(R.id.btnTravellerEnrollNext).performClick();
        View v = shown(e, RegisterNationals.class).getView();
        // A non-empty date of birth marks that the server's details have arrived, and the callers'
        // prefill assertions read that field and the phone.
        waitFor(() -> text(v, R.id.eTRegNationalsDOB).length() > 0);
        return v;
    }

    /** Main details: the passport from the picker, then Next. */
    static void mainDetails(View v) throws Exception {
        v.findViewById(R.id.eTRegNationalsPassport).performClick();
        // wheel(0) takes the first passport in the picker the click opened; the full-path test
        // sees it as K1234567.
        wheel(0);
        v.findViewById(R.id.btnRegNationalsNext).performClick();
        // Lets queued work finish so the contact page is in place before contactDetails touches
        // it.
        settle();
    }

    /** Contact details: arrival, departure, next of kin and their phone, then the stay (0 hotel, 1 private home). */
    static void contactDetails(View v, int stay) throws Exception {
        v.findViewById(R.id.eTRegNatArrivalDate).performClick();
        // Months are zero-based as in java.util.Calendar: month 11 shows as 12 in the field and
        // month 2 as 03, as the full-path test asserts.
        pickDate(2026, 11, 20);
        v.findViewById(R.id.eTRegNatExpectedDepartur).performClick();
        pickDate(2027, 2, 31);
        v.findViewById(R.id.eTRegNatNextOfKin).performClick();
        wheel(0);
        v.findViewById(R.id.eTRegNatNextOfKinContect).performClick();
        // Row 1, not 0, of the contact picker, so the phone shown differs from the one in the
        // prefilled details.
        wheel(1);
        v.findViewById(R.id.eTRegNatAccomodation).performClick();
        // stay 1 shows "Private home" and is sent as accommodationType; stay 0 makes the address
        // page show the hotel city selection instead.
        wheel(stay);
    }

    @Test
    public void registersAsANationalAbroad() throws Exception {
        EmbassyMainView e = consular(0, 1);
        View v = registration(e);
        // Name and email from the log-in, date of birth and phone from the server.
        assertEquals("Asha Rao 1980-01-15 +91 98100 12345", text(v, R.id.eTRegNationalsFirstName) + " "
                + text(v, R.id.eTRegNationalsLastName) + " " + text(v, R.id.eTRegNationalsDOB) + " "
                + text(v, R.id.eTRegNationalsLocalPhone));
        mainDetails(v);
        assertEquals("K1234567", text(v, R.id.eTRegNationalsPassport));

        contactDetails(v, 1);
        assertEquals("2026-12-20 2027-03-31 Vikram Rao +91 98100 67890 Private home", text(v, R.id.eTRegNatArrivalDate)
                + " " + text(v, R.id.eTRegNatExpectedDepartur) + " " + text(v, R.id.eTRegNatNextOfKin) + " "
                + text(v, R.id.eTRegNatNextOfKinContect) + " " + text(v, R.id.eTRegNatAccomodation));
        v.findViewById(R.id.btnRegNatNext).performClick();

        type(v, R.id.eTRegNatBuildingAdd, "12B");
        type(v, R.id.eTRegNatStreetAdd, "West 57th Street");
        type(v, R.id.eTRegNatCityAdd, "New York");
        // The city search button needs at least three typed characters; after settle, row 0 of the
        // result dialog writes back "city ,region".
        v.findViewById(R.id.btnLostCity).performClick();
        settle();
        click(latestDialog().findViewById(R.id.listVSimpleList), 0);
        assertEquals("New York ,New York", text(v, R.id.eTRegNatCityAdd));
        v.findViewById(R.id.btnRegNatNextAdd).performClick();
        settle();
        // The family the server knows, one row each.
        assertEquals("Vikram Rao\n48\nMeera Rao\n14\n", texts(v.findViewById(R.id.llRegNalFamiy)).replace("Family member\n", ""));
        // One child added to the two loaded rows.
        v.findViewById(R.id.btnAddChildFamily).performClick();
        // Index 2 is the new row because the two loaded rows sit at 0 and 1 in the same layout.
        View child = ((ViewGroup) v.findViewById(R.id.llRegNalFamiy)).getChildAt(2);
        type(child, R.id.eTNameFamilyMember, "Dev Rao");
        type(child, R.id.eTAgeFamilyMember, "9");

        v.findViewById(R.id.btnRegNatNextFamily).performClick();
        assertEquals("Please read before you confirm: Traveller enrolment", text(v, R.id.tVTRegNalConfirmToolTip));
        ((CheckBox) v.findViewById(R.id.cBoxRegNalConfirm)).setChecked(true);
        type(v, R.id.eTRegNalConfirmName, "Asha Rao");
        v.findViewById(R.id.btnRegNalConfirm).performClick();
        settle();
        assertEquals("Thank you. Your registration with the embassy has been received.", latestToast());
        assertTrue(current(e) instanceof EmbasyyMenuFrag);

        // Each page is posted as its own JSON string field of the saved request and is parsed here
        // one by one.
        Map<String, String> sent = lastSaved("nationals");
        assertEquals("101", sent.get("embId"));
        JSONObject main = new JSONObject(sent.get("mainDetails"));
        assertEquals("Asha K1234567 1001", main.get("firstName") + " " + main.get("passport") + " " + main.get("custId"));
        JSONObject contact = new JSONObject(sent.get("contactDetails"));
        // kin_id carries the picked next of kin's id, not the name the field shows.
        assertEquals("1003 2026-12-20 Private home", contact.get("kin_id") + " " + contact.get("arrival") + " "
                + contact.get("accommodationType"));
        JSONObject stay = new JSONObject(sent.get("accommodationDetails"));
        // accommodationCity holds the numeric id of the city picked from the search, while the
        // street is the typed text.
        assertEquals("5128581 West 57th Street", stay.get("accommodationCity") + " " + stay.get("accommodationStreet"));
        // The loaded spouse goes as a spouse, the daughter and the added child as members.
        JSONObject family = new JSONObject(sent.get("familyDetails"));
        // Spouse entries carry no gender; member entries do, and the added row follows the loaded
        // one.
        assertEquals("[{\"name\":\"Vikram Rao\",\"age\":\"48\"}]", family.getJSONArray("spouse").toString());
        assertEquals("[{\"name\":\"Meera Rao\",\"age\":\"14\",\"gender\":\"Female\"},"
                + "{\"name\":\"Dev Rao\",\"age\":\"9\",\"gender\":\"Male\"}]", family.getJSONArray("member").toString());
    }

    @Test
    public void requiredFieldsEmailAndTermsAreChecked() throws Exception {
        View v = registration(consular(0, 1));
        // With nothing filled, the required-fields check comes first.
        v.findViewById(R.id.btnRegNationalsNext).performClick();
        assertEquals("Please fill all the required fields.", latestToast());
        type(v, R.id.eTRegNationalsEmail, "asha.rao@example");
        v.findViewById(R.id.eTRegNationalsPassport).performClick();
        wheel(0);
        // Once the required fields are filled, the email format is checked: an address ending in a
        // bare host is refused, while the later one ending in .org passes.
        v.findViewById(R.id.btnRegNationalsNext).performClick();
        assertEquals("Invalid email.", latestToast());
        type(v, R.id.eTRegNationalsEmail, "asha.rao@example.org");
        // mainDetails picks the passport again and moves on with the valid email.
        mainDetails(v);

        v.findViewById(R.id.btnRegNatNext).performClick();
        assertEquals("Please fill all the required fields.", latestToast());
        // A hotel stay: the hotel comes from a search in a chosen city.
        contactDetails(v, 0);
        v.findViewById(R.id.btnRegNatNext).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.llayCitySelection).getVisibility());
        v.findViewById(R.id.layoutSelectHotel).performClick();
        // Choosing a hotel before a city is refused.
        assertEquals("First select city.", latestToast());
        type(v, R.id.eTRegNatCityAdd, "NY");
        v.findViewById(R.id.btnLostCity).performClick();
        // Two characters are too few; the search needs three.
        assertEquals("Minimum three characters are required to search.", latestToast());
        type(v, R.id.eTRegNatCityAdd, "New York");
        v.findViewById(R.id.btnLostCity).performClick();
        settle();
        click(latestDialog().findViewById(R.id.listVSimpleList), 0);
        v.findViewById(R.id.layoutSelectHotel).performClick();
        settle();
        // Row 1 of the hotel results; it is sent by hotel_id rather than by name.
        click(latestDialog().findViewById(R.id.listVSimpleList), 1);
        assertEquals("Hudson Yards Inn", text(v, R.id.eTRegNatPhoeniciaHotel));
        v.findViewById(R.id.btnRegNatNextAdd).performClick();
        settle();
        // The family page goes on with its loaded rows unchanged.
        v.findViewById(R.id.btnRegNatNextFamily).performClick();
        v.findViewById(R.id.btnRegNalConfirm).performClick();
        // Confirm checks the terms first, then the name.
        assertEquals("Please Accept the Terms & Conditions.", latestToast());
        ((CheckBox) v.findViewById(R.id.cBoxRegNalConfirm)).setChecked(true);
        v.findViewById(R.id.btnRegNalConfirm).performClick();
        assertEquals("Please Enter Your Name.", latestToast());
        type(v, R.id.eTRegNalConfirmName, "Asha Rao");
        v.findViewById(R.id.btnRegNalConfirm).performClick();
        settle();
        assertEquals("H402", new JSONObject(lastSaved("nationals").get("accommodationDetails")).get("hotel_id"));
    }

    @Test
    public void travellerEnrolmentRotatedIsBuiltAgain() throws Exception {
        EmbassyMainView e = consular(0, 1);
        shown(e, TravellerEnrollment.class);
        // Rotates while the enrolment intro is shown; the rebuilt activity is expected to reach
        // the embassy menu list rather than the intro.
        EmbassyMainView again = recreated(e);
        waitFor(() -> again.findViewById(R.id.listVEmbasyyMenu) != null);
    }
}
