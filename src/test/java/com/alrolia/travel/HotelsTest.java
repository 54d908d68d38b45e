/*
 * Robolectric tests of hotel booking: searching a city, listing and filtering hotels, booking a
 * room, paying, booking a preferred hotel, removing a preference and an ended session. city()
 * fills the autocomplete box and waits on the static BookHotel.cityParsed, member() ticks a member
 * and optionally the main applicant, and toPayment() chains these into a two-night Paris search up
 * to the room's confirmation, where the payment tests start.
 */
package com.alrolia.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import com.alrolia.Login;
import com.alrolia.R;
import com.alrolia.hotels.BookHotel;
import com.alrolia.hotels.HotelsMainView;
import com.alrolia.hotels.SearchForHotels;

import org.junit.Test;

import java.util.Calendar;

public class HotelsTest extends TravelTestBase {

    /** Travel services -> Hotels -> Book Hotel, once the user's family is listed. */
    private HotelsMainView bookHotel() throws Exception {
        HotelsMainView a = hotels(0);
        // Row 0 of the hotels menu is Book Hotel; three rows mean the family has loaded.
        waitFor(() -> list(a, R.id.lVBookHotel).getCount() == 3);
        return a;
    }

    /** Types in the city box, takes the first suggestion of the places stand-in and waits for its details. */
    private static void city(HotelsMainView a, String typed, String city) throws Exception {
        AutoCompleteTextView box = a.findViewById(R.id.atv_places);
        // The box is focused as when a user types in it; the wait lasts until suggestions reach
        // its adapter.
        box.requestFocus();
        box.setText(typed);
        waitFor(() -> box.getAdapter().getCount() > 0);
        box.showDropDown();
        idleLooper();
        box.setListSelection(0);
        // setListSelection marks the first suggestion of the open drop-down and performCompletion
        // commits it as a tap would.
        box.performCompletion();
        waitFor(() -> city.equals(BookHotel.cityParsed));
    }

    /** Ticks a family member, and marks them main applicant too. */
    private static void member(HotelsMainView a, int listId, int row, boolean main) {
        ListView family = list(a, listId);
        family.getChildAt(row).findViewById(R.id.iVRelativeSelection).performClick();
        idleLooper();
        if (main) family.getChildAt(row).findViewById(R.id.iVMainApplicant).performClick();
        idleLooper();
    }

    /** Searches Paris for 2 nights for one person, opens Le Marais and books its first room. */
    private HotelsMainView toPayment() throws Exception {
        HotelsMainView a = bookHotel();
        city(a, "Par", "Paris");
        click(a, R.id.eTCheckInDate);
        // Check-in 30 days ahead and check-out 32 days ahead make the two nights.
        pickDate(30);
        click(a, R.id.eTCheckOutDate);
        pickDate(32);
        member(a, R.id.lVBookHotel, 0, true);
        click(a, R.id.btnHotels);
        // The search records a SearchForHotels start, yet the results list is awaited on this same
        // activity.
        assertEquals(SearchForHotels.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> list(a, R.id.lVHotels) != null && list(a, R.id.lVHotels).getCount() == 4);
        assertTrue(texts(a).contains("Le Marais Boutique Hotel"));
        assertFalse(texts(a).contains("Strand Palace Hotel"));
        // Cheapest first: 85.00 before 180.00.
        assertTrue(rows(list(a, R.id.lVHotels)).startsWith("Montmartre Inn"));
        // Categories: Average (all), then by rating; the 3-star one lists its two hotels.
        AdapterView<?> categories = a.findViewById(R.id.hlvHotelsCategory);
        categories.performItemClick(null, 3, 3);
        assertEquals(2, list(a, R.id.lVHotels).getCount());
        assertTrue(texts(list(a, R.id.lVHotels)).contains("Montmartre Inn"));
        categories.performItemClick(null, 0, 0);
        list(a, R.id.lVHotels).performItemClick(null, 2, 2);
        waitFor(() -> texts(a).contains("12 Rue de Turenne"));
        // The map stand-in lists the marker (the address) and where the camera went.
        assertTrue(texts(a).contains("48.85660, 2.36430 (zoom 15)"));
        ((AdapterView<?>) a.findViewById(R.id.hlvHotelsDecTabs)).performItemClick(null, 1, 1);
        idleLooper();
        list(a, R.id.lVHotelRooms).getChildAt(0).findViewById(R.id.btnBookRoom).performClick();
        waitFor(() -> texts(a).contains("Trip Total:"));
        return a;
    }

    @Test
    public void searchBookAndPayLeavesTheHotelUnpaid() throws Exception {
        HotelsMainView a = toPayment();
        String confirm = texts(a);
        // The confirmation names the room and the trip total of EUR 396.00, with (1) for the one
        // member ticked.
        assertTrue(confirm, confirm.contains("Classic Double Room") && confirm.contains("EUR 396.00") && confirm.contains("(1)"));
        click(a, R.id.btnHotelPayment);
        // Going to payment first updates the smoking preference, as its toast confirms.
        toast("Smoking preference updated.");
        waitFor(() -> a.findViewById(R.id.btnFinalPay) != null);
        payByCard(a);
        waitFor(() -> texts(latestDialog().getWindow().getDecorView()).contains("stays unpaid"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void paymentNeedsACardAndItsCvv() throws Exception {
        HotelsMainView a = toPayment();
        click(a, R.id.btnHotelPayment);
        waitFor(() -> list(a, R.id.lVSavedCardInfo) != null && list(a, R.id.lVSavedCardInfo).getCount() == 1);
        // An empty new-card form is refused; switching to saved cards with none picked is refused
        // next.
        click(a, R.id.btnFinalPay);
        toast("Please fill all the required fields.");
        click(a, R.id.btnSavedCardInfor);
        click(a, R.id.btnFinalPay);
        toast("Please first select the card.");
        // Picking the saved card opens a CVV dialog needing at least three characters: 12 is
        // refused, 123 goes on to the billing page.
        list(a, R.id.lVSavedCardInfo).performItemClick(null, 0, 0);
        Dialog cvv = latestDialog();
        ((EditText) cvv.findViewById(R.id.cvvEditBox)).setText("12");
        cvv.findViewById(R.id.textViewVerify).performClick();
        toast("Minimum 3 characters are required.");
        ((EditText) cvv.findViewById(R.id.cvvEditBox)).setText("123");
        cvv.findViewById(R.id.textViewVerify).performClick();
        waitFor(() -> texts(latestDialog().getWindow().getDecorView()).contains("stays unpaid"));
    }

    @Test
    public void searchChecksEveryField() throws Exception {
        // Checks come in this order: empty fields, check-out before check-in, past check-in,
        // check-out not after check-in, no member, no main applicant, then the search itself.
        HotelsMainView a = bookHotel();
        click(a, R.id.btnHotels);
        toast("Please fill all the required fields.");
        click(a, R.id.eTCheckOutDate);
        toast("First select the Check-in Date.");
        click(a, R.id.eTCheckInDate);
        pickDate(-1);
        toast("Sorry You can not select the Past Date.");
        click(a, R.id.eTCheckInDate);
        pickDate(10);
        click(a, R.id.eTCheckOutDate);
        // Day 9 is before the day-10 check-in, so it is refused and day 12 is picked next.
        pickDate(9);
        toast("Check-out Date should be greater than the Check-in Date.");
        click(a, R.id.eTCheckOutDate);
        pickDate(12);
        city(a, "Tok", "Tokyo");
        click(a, R.id.btnHotels);
        toast("Please select at least one member to continue.");
        // Row 1 is ticked without the main mark, so the next press asks for a main applicant,
        // which row 0 then supplies.
        member(a, R.id.lVBookHotel, 1, false);
        click(a, R.id.btnHotels);
        toast("Please select Main Applicant to continue.");
        member(a, R.id.lVBookHotel, 0, true);
        click(a, R.id.btnHotels);
        // No hotel of the stand-in is in Tokyo.
        toast("No data found.");
    }

    @Test
    public void preferredHotelIsBookedThroughApplicants() throws Exception {
        HotelsMainView a = bookHotel();
        click(a, R.id.btnHotelMyPreferences);
        waitFor(() -> list(a, R.id.lVPrefHotels).getCount() == 2);
        list(a, R.id.lVPrefHotels).performItemClick(null, 1, 1);
        idleLooper();
        click(a, R.id.btnHotelsNext);
        toast("Please fill all the required fields.");
        setDate(a, R.id.eTCheckInDate, 40);
        setDate(a, R.id.eTCheckOutDate, 43);
        member(a, R.id.lVBookHotel, 1, true);
        click(a, R.id.btnHotelsNext);
        waitFor(() -> texts(a).contains("Strand Palace Hotel") && texts(a).contains("372 Strand"));
        // The booking posts the main applicant picked here (Vikram), not one left by a search.
        assertEquals("1003", BookHotel.mainApplicantId);
    }

    /** Applicants' own date dialog: a date picker and a Set button. */
    private static void setDate(HotelsMainView a, int field, int daysAhead) {
        click(a, field);
        View d = latestDialog().getWindow().getDecorView();
        Calendar c = day(daysAhead);
        // Calendar months and DatePicker.updateDate both count from 0, so the fields pass straight
        // through.
        find(d, DatePicker.class).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The confirm button is located by its Set label within the dialog's decor view.
        byText(d, "Set").performClick();
        idleLooper();
    }

    @Test
    public void removingAPreferredHotelTakesItOffTheList() throws Exception {
        HotelsMainView a = hotels(2);
        waitFor(() -> list(a, R.id.lVPrefHotels) != null && list(a, R.id.lVPrefHotels).getCount() == 2);
        assertTrue(texts(a).contains("Preferred Hotel"));
        list(a, R.id.lVPrefHotels).getChildAt(0).findViewById(R.id.iVHotelPref).performClick();
        toast("Hotel preference updated.");
        assertEquals(1, list(a, R.id.lVPrefHotels).getCount());
    }

    @Test
    public void anEndedSessionGoesBackToLogIn() throws Exception {
        HotelsMainView a = travelService(HotelsMainView.class, 0);
        // The session is ended before the menu click, so opening row 0 gives the ended-session
        // toast and starts Login.
        expireSession();
        list(a, R.id.lVTravelServices).performItemClick(null, 0, 0);
        toast("Your session has ended. Please log in again.");
        assertEquals(Login.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
