/*
 * Robolectric tests of booking history: hotel bookings reached through the hotels menu, and
 * insurance history reached through the insurance menu. Each test drives the screens by clicking
 * view ids and waits on list counts and shown text, with bookings() bringing the hotel list to its
 * two rows before any assertion on tabs, details, the ticket or cancelling.
 */
package com.alrolia.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import com.alrolia.R;
import com.alrolia.bookinghistory.BookingHistoryActivity;
import com.alrolia.hotels.HotelsMainView;
import com.alrolia.travelinsurance.TravelInsuranceMain;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BookingHistoryTest extends TravelTestBase {

    /** Travel services -> Hotels -> My Bookings, once the user's bookings are listed. */
    private HotelsMainView bookings() throws Exception {
        HotelsMainView a = hotels(1);
        // The null check comes first because the list exists only once row 1's screen is built; a
        // count of 2 means both bookings arrived.
        waitFor(() -> list(a, R.id.lVHotelHistroy) != null && list(a, R.id.lVHotelHistroy).getCount() == 2);
        return a;
    }

    @Test
    public void aBookingShowsItsConfirmationAndTicket() throws Exception {
        HotelsMainView a = bookings();
        // Only All carries its count at first; another tab gains its count once clicked, as
        // Inactive(1) shows.
        assertEquals("All(2)", text(a, R.id.btnHotelAll));
        assertEquals("Active", text(a, R.id.btnHotelActive));
        assertEquals("Inactive", text(a, R.id.btnHotelInactive));
        click(a, R.id.btnHotelInactive);
        assertEquals("Inactive(1)", text(a, R.id.btnHotelInactive));
        list(a, R.id.lVHotelHistroy).performItemClick(null, 0, 0);
        waitFor(() -> texts(a).contains("372 Strand"));
        assertTrue(texts(a).contains("Superior Double Room") && texts(a).contains("GBP 484.00"));
        click(a, R.id.btnHotelPayment);
        android.webkit.WebView ticket = a.findViewById(R.id.webVPreviewTicket);
        // The ticket file's address is passed as the url parameter of the loaded page, so only
        // that ending is compared.
        assertTrue(shadowOf(ticket).getLastLoadedUrl().endsWith("url=http://127.0.0.1:8765/tickets/IT-66410.pdf"));
    }

    @Test
    public void cancellingABookingTakesItOffTheList() throws Exception {
        HotelsMainView a = bookings();
        ListView list = list(a, R.id.lVHotelHistroy);
        list.getChildAt(0).findViewById(R.id.lLayAnction).performClick();
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, 1, 1); // Change of plans
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toast("Successfully Cancelled");
        // One of the two bookings is left, and it is the other hotel.
        assertEquals(1, list.getCount());
        assertTrue(texts(list).contains("Strand Palace Hotel"));
        a.onBackPressed();
        idleLooper();
        // Row 3 of the travel services list shows the cancelled booking with its new status.
        list(a, R.id.lVTravelServices).performItemClick(null, 3, 3);
        waitFor(() -> texts(a).contains("Hotel Gare de Lyon"));
        assertTrue(texts(a).contains("Status : Cancelled"));
    }

    @Test
    public void insuranceHistoryOpensFromTheInsuranceMenu() throws Exception {
        Activity insurance = travelService(TravelInsuranceMain.class, 1);
        list(insurance, R.id.lvTravelServiceMenu).performItemClick(null, 6, 6);
        // Robolectric only records the started intent, so the history activity is built from it by
        // hand.
        BookingHistoryActivity history = Robolectric.buildActivity(BookingHistoryActivity.class,
                shadowOf(insurance).getNextStartedActivity()).setup().get();
        waitFor(() -> list(history, R.id.lVHotelHistroy).getCount() == 2);
        String shown = texts(history);
        assertTrue(shown, shown.contains("Insurance History") && shown.contains("Policy Number: CGC-2026-0142"));
    }
}
