package com.alrolia.travel;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import com.alrolia.AppTestBase;
import com.alrolia.R;
import com.alrolia.hotels.HotelsMainView;

import org.robolectric.annotation.Config;

import java.util.Calendar;

/** From the start to the travel services, and the pickers and payment form the travel screens use. */
@Config(qualifiers = "w400dp-h1600dp")
public abstract class TravelTestBase extends AppTestBase {

    /** Travel services, Hotels, then the hotels menu's row. */
    protected HotelsMainView hotels(int row) throws Exception {
        HotelsMainView a = travelService(HotelsMainView.class, 0);
        list(a, R.id.lVTravelServices).performItemClick(null, row, row);
        idleLooper();
        return a;
    }

    protected static ListView list(Activity a, int id) {
        return a.findViewById(id);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idleLooper();
    }

    /** The date that many days from today. */
    protected static Calendar day(int daysAhead) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysAhead);
        return c;
    }

    /** Sets the date that many days from today in the date picker just opened. */
    protected static void pickDate(int daysAhead) throws Exception {
        Calendar c = day(daysAhead);
        pickDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    /** Pays on the payment screen with a new card, then declines the billing page: the booking stays unpaid. */
    protected static void payByCard(Activity a) throws Exception {
        // The card types load behind the screen's progress dialog, as a user sees.
        waitFor(() -> latestDialog() == null || !latestDialog().isShowing());
        type(a, R.id.eTHotelPersonFirstName, "Asha");
        type(a, R.id.eTHotelPersonLastName, "Rao");
        type(a, R.id.eTHotelCardNumber, "4111111111111111");
        type(a, R.id.eTHotelCardExpiryDate, "2029-05-01");
        type(a, R.id.eTHotelCardCSVnum, "123");
        click(a, R.id.eTHotelCardType);
        waitFor(() -> latestDialog() != null && latestDialog().findViewById(R.id.listVSimpleList) != null);
        ((ListView) latestDialog().findViewById(R.id.listVSimpleList)).performItemClick(null, 0, 0);
        click(a, R.id.btnFinalPay);
        waitFor(() -> latestDialog() instanceof AlertDialog);
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    }
}
