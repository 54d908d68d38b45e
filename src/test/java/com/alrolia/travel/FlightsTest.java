/*
 * Robolectric tests of the flight screens: search checks, the flight board, filters, details,
 * multi-city legs and payment. bookFlight() opens the screen with three family rows. search()
 * fills places through airport() and pick(), dates through pickDate, and a member through
 * member(), then proceeds until trips() sees the board. toPayment() goes from the first trip's
 * details to the payment screen, and the tests assert on the toasts, dialogs and text shown along
 * the way.
 */
package com.alrolia.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.alrolia.R;
import com.alrolia.airlines.Airports;
import com.alrolia.airlines.FlightItinerary;
import com.alrolia.airlines.FlightPayment;
import com.alrolia.airlines.FlightPaymentSuccess;
import com.alrolia.airlines.FlightsMainView;
import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.model.CountryBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;

public class FlightsTest extends TravelTestBase {

    /**
     * Day, three-letter month and year joined by dashes make 2+1+3+1+4 = 11 characters, which the
     * multi-city assertion's substring(0, 11) relies on; the month name follows the default
     * locale.
     */
    private static String shown(int daysAhead) {
        return new SimpleDateFormat("dd-MMM-yyyy").format(day(daysAhead).getTime());
    }

    /** Travel services -> Flight, once the user's family is listed. */
    private FlightsMainView bookFlight() throws Exception {
        FlightsMainView a = travelService(FlightsMainView.class, 3);
        // Row 3 of the travel services opens flights; three rows mean the family is loaded before
        // any member is ticked.
        waitFor(() -> list(a, R.id.lVBookFlight).getCount() == 3);
        return a;
    }

    /** Taps a place box, then picks the country (from the country table) and the airport (from the stand-in). */
    private static void airport(Activity a, int box, String country, String code) throws Exception {
        a.findViewById(box).performClick();
        pick(country);
        pick(code);
    }

    private static void pick(String wanted) throws Exception {
        waitFor(() -> {
            // The wait looks at the latest dialog, so the same helper serves the country dialog
            // and the airport dialog that opens after it.
            ListView lv = latestDialog().findViewById(R.id.ListViewCountry);
            return lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() > 0;
        });
        ListView lv = latestDialog().findViewById(R.id.ListViewCountry);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            // Country rows match on their two-letter country code, and any other item is read as
            // an Airports entry by its code.
            String key = item instanceof CountryBean ? ((CountryBean) item).iso_2_digit : ((Airports) item).getCode();
            if (wanted.equals(key)) {
                lv.performItemClick(null, i, i);
                idleLooper();
                return;
            }
        }
        throw new AssertionError(wanted + " not offered");
    }

    private static void member(Activity a, int listId, int row) {
        ListView family = list(a, listId);
        family.setSelection(row);
        idleLooper();
        // getChildAt counts only the rows on screen, so the child index is the position minus the
        // first visible position; row 1 with row 0 scrolled away is child 0.
        family.getChildAt(row - family.getFirstVisiblePosition()).findViewById(R.id.iVRelativeSelection).performClick();
        idleLooper();
    }

    private static PullToRefreshListView board(Activity a) {
        return a.findViewById(R.id.mListViewAirlineDashboard);
    }

    /** How many trips the flight board lists (0 before it shows). */
    private static int trips(Activity a) {
        // The board view exists only after a search, so a missing view counts as zero trips.
        ListView rows = board(a) == null ? null : board(a).getRefreshableView();
        // The pull-to-refresh list's header rows count in getCount; with one header, three trips
        // give a count of 4 and a result of 3.
        return rows == null ? 0 : rows.getCount() - rows.getHeaderViewsCount();
    }

    /** Delhi -> London 20 days ahead for the user, one way (back 0) or back that many days ahead, up to the flight board. */
    private static FlightsMainView search(FlightsMainView a, int back) throws Exception {
        // Round trip is the screen's default, so only a one-way search needs its tab clicked.
        if (back == 0) click(a, R.id.linearLayoutOneWayId);
        airport(a, R.id.linearLayoutSelectOrigin, "IN", "DEL");
        airport(a, R.id.linearLayoutSelectDestination, "GB", "LHR");
        click(a, R.id.linearLayoutDepartureDate);
        pickDate(20);
        if (back > 0) {
            click(a, R.id.linearLayoutReturnDate);
            pickDate(back);
        }
        member(a, R.id.lVBookFlight, 0);
        // The ticked member shows the green check mark, the others the grey one.
        ListView family = list(a, R.id.lVBookFlight);
        // Drawables are compared by constant state, which drawables loaded from the same resource
        // share, since the Drawable objects differ.
        assertEquals(a.getDrawable(R.drawable.green_checkmark).getConstantState(),
                ((ImageView) family.getChildAt(0).findViewById(R.id.iVRelativeSelection)).getDrawable().getConstantState());
        assertEquals(a.getDrawable(R.drawable.gray_checkmark).getConstantState(),
                ((ImageView) family.getChildAt(1).findViewById(R.id.iVRelativeSelection)).getDrawable().getConstantState());
        click(a, R.id.mProceedButton);
        waitFor(() -> trips(a) > 0);
        return a;
    }

    /** The board's first flight: its details, then the payment screen with the saved card. */
    private static void toPayment(FlightsMainView a) throws Exception {
        // Positions include the header rows that trips() subtracts, so position 1 is the first
        // trip.
        board(a).getRefreshableView().performItemClick(null, 1, 1);
        waitFor(() -> texts(a).contains("AI 111 operated by Air India"));
        assertTrue(texts(a).contains("New Delhi (DEL)  - London (LHR)"));
        click(a, R.id.btnNext);
        waitFor(() -> list(a, R.id.lVSavedCardInfo) != null && list(a, R.id.lVSavedCardInfo).getCount() == 1);
    }

    @Test
    public void oneWaySearchDetailsAndPaymentLeaveTheTicketUnpaid() throws Exception {
        FlightsMainView a = search(bookFlight(), 0);
        String board = texts(board(a));
        assertEquals(3, trips(a));
        // The first trip's departure and arrival times come before its date; 2450.0 is the fare
        // the Business filter keeps and 812.0 the one the Air India filter keeps.
        assertTrue(board, board.contains("02:30\n07:15\n" + shown(20)) && board.contains("812.0") && board.contains("2450.0"));
        toPayment(a);
        payByCard(a);
        waitFor(() -> texts(latestDialog().getWindow().getDecorView()).contains("the ticket stays unpaid"));
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("Payment Alert"));
    }

    @Test
    public void flightDetailsRotatedBuildTheScreenAgain() throws Exception {
        FlightsMainView a = search(bookFlight(), 0);
        board(a).getRefreshableView().performItemClick(null, 1, 1);
        waitFor(() -> texts(a).contains("AI 111 operated by Air India"));
        // The wait passes once the rebuilt instance shows the search form's proceed button again.
        FlightsMainView again = recreated(a);
        waitFor(() -> again.findViewById(R.id.mProceedButton) != null);
    }

    @Test
    public void returnAndMultiCityTripsListTheirLegs() throws Exception {
        // A return 27 days ahead, a week after the 20-day departure, gives a board of two trips.
        FlightsMainView a = search(bookFlight(), 27);
        waitFor(() -> trips(a) == 2);
        board(a).getRefreshableView().performItemClick(null, 1, 1);
        waitFor(() -> texts(a).contains("AI 112 operated by Air India"));
        assertTrue(texts(a).contains(shown(20) + " - " + shown(27)));

        FlightsMainView m = bookFlight();
        click(m, R.id.linearLayoutMultiCityId);
        multiCityLegs(m);
        member(m, R.id.lVBookFlightMulticity, 1);
        click(m, R.id.mProceedButton);
        waitFor(() -> trips(m) == 1);
        board(m).getRefreshableView().performItemClick(null, 1, 1);
        waitFor(() -> texts(m).contains("AF 1181 operated by Air France"));
        // The route text and the first 11 characters of the date text, the departure date, are
        // compared as one string.
        assertEquals("New Delhi (DEL)  - London (LHR) " + shown(20), text(m, R.id.tvFlightSourceDestination) + text(m, R.id.tvFlightToFromDate).substring(0, 11));
    }

    /** Multi-city legs: Delhi to London in 20 days, then on to Paris in 23. */
    private static void multiCityLegs(FlightsMainView m) throws Exception {
        airport(m, R.id.flMulticityIdLeftFixedRow1, "IN", "DEL");
        airport(m, R.id.flMulticityIdMiddleFixedRow1, "GB", "LHR");
        click(m, R.id.linearLayoutMulticityDepDateRightRow1);
        pickDate(20);
        airport(m, R.id.flMulticityIdMiddleFixed, "FR", "CDG");
        click(m, R.id.linearLayoutMulticityDepDateRight);
        pickDate(23);
    }

    /** Add stop is refused while the second leg is empty, then adds the stop once it is filled. */
    @Test
    public void multiCityAddsAStopAfterRefusedTries() throws Exception {
        FlightsMainView m = bookFlight();
        click(m, R.id.linearLayoutMultiCityId);
        click(m, R.id.imgButtonAddField);
        click(m, R.id.imgButtonAddField);
        multiCityLegs(m);
        // With both legs filled, the click adds a row whose origin is already set to the last
        // destination, CDG.
        click(m, R.id.imgButtonAddField);
        assertTrue(m.findViewById(R.id.textViewCCLeftMultiItem).isShown());
        assertEquals("CDG", text(m, R.id.textViewCCLeftMultiItem));
    }

    @Test
    public void filtersNarrowTheFlights() throws Exception {
        FlightsMainView a = bookFlight();
        click(a, R.id.mFilterButton);
        waitFor(() -> latestDialog().findViewById(R.id.listViewClass) != null);
        Dialog filters = latestDialog();
        ListView classes = filters.findViewById(R.id.listViewClass);
        classes.performItemClick(classes.getChildAt(1), 1, 1); // Business
        filters.findViewById(R.id.textViewDone).performClick();
        // Of the three trips, only the business one at 2450.0 passes the class filter chosen
        // before the search.
        search(a, 0);
        waitFor(() -> trips(a) == 1);
        assertTrue(texts(board(a)).contains("2450.0"));

        FlightsMainView b = search(bookFlight(), 0);
        // A fresh search is filtered by airline: ticking the first airline row and confirming
        // leaves its single trip at 812.0.
        click(b, R.id.linearLayoutAirline);
        ListView airlines = latestDialog().findViewById(R.id.ListViewCountry);
        airlines.getChildAt(0).findViewById(R.id.linearLayoutAirlineRow).performClick(); // Air India
        idleLooper();
        latestDialog().findViewById(R.id.dialogVisaButton2).performClick();
        waitFor(() -> trips(b) == 1);
        assertTrue(texts(board(b)).contains("812.0"));
        assertFalse(texts(board(b)).contains("2450.0"));
    }

    @Test
    public void searchChecksPlacesDatesAndMembers() throws Exception {
        FlightsMainView a = bookFlight();
        // Each press of proceed is refused with a toast for the first missing or wrong field, in
        // this order: origin, destination, departure date, family member, return date, then a
        // return before departure.
        click(a, R.id.mProceedButton);
        toast("Please select Origin");
        airport(a, R.id.linearLayoutSelectOrigin, "IN", "DEL");
        click(a, R.id.mProceedButton);
        toast("Please select Destination");
        airport(a, R.id.linearLayoutSelectDestination, "GB", "LHR");
        click(a, R.id.mProceedButton);
        toast("Please select Departure Date.");
        click(a, R.id.linearLayoutDepartureDate);
        pickDate(-2);
        toast("Past date cannot be selected");
        click(a, R.id.linearLayoutDepartureDate);
        pickDate(20);
        click(a, R.id.mProceedButton);
        toast("Please select any Family member.");
        member(a, R.id.lVBookFlight, 0);
        click(a, R.id.mProceedButton);
        toast("Please select Return Date.");
        click(a, R.id.linearLayoutReturnDate);
        // 15 days ahead is before the 20-day departure, so the next proceed is refused.
        pickDate(15);
        click(a, R.id.mProceedButton);
        toast("Please select Return Date after Departure Date.");
        // Once one way is chosen, the return date box refuses to open.
        click(a, R.id.linearLayoutOneWayId);
        click(a, R.id.linearLayoutReturnDate);
        toast("Select Round trip to set return date.");
    }

    @Test
    public void paidTicketShowsItsItineraryAndSuccess() throws Exception {
        FlightsMainView a = search(bookFlight(), 0);
        toPayment(a);
        // Billing is not rebuilt, so only the test can say the payment went through.
        FlightPayment payment = (FlightPayment) a.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // getDeclaredMethod finds the method whatever its access, and setAccessible lets the test
        // call it; the JSON with status 1 and a PNR is handed to the screen as its payment reply.
        Method paid = FlightPayment.class.getDeclaredMethod("JSONParserPayment", JSONObject.class);
        paid.setAccessible(true);
        paid.invoke(payment, new JSONObject("{\"status\":\"1\",\"PNR_Number\":\"PNR-7Q2K\"}"));
        Dialog alert = latestDialog();
        assertTrue(texts(alert.getWindow().getDecorView()).contains("PNR-7Q2K"));
        // Confirming starts the itinerary; Robolectric only records the intent, so the next
        // activity is built from it by hand, and again for the success screen.
        alert.findViewById(R.id.textViewVerify).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        FlightItinerary itinerary = Robolectric.buildActivity(FlightItinerary.class, next).setup().get();
        String shown = texts(itinerary);
        assertTrue(shown, shown.contains("PNR #: PNR-7Q2K") && shown.contains("AI 111") && shown.contains("USD 812.0")
                && shown.contains("New Delhi (DEL)  - London (LHR)"));
        click(itinerary, R.id.btnNextItinerary);
        FlightPaymentSuccess success = Robolectric.buildActivity(FlightPaymentSuccess.class,
                shadowOf(itinerary).getNextStartedActivity()).setup().get();
        assertTrue(html(success.findViewById(R.id.webView)).contains("Thank you for booking"));
        click(success, R.id.btnTravelMenu);
        assertEquals(MainMenuView.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }
}
