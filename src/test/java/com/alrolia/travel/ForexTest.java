/*
 * Robolectric tests of the forex screen: rates for a base currency, the preferred pairs strip,
 * zone filtering, custom pairs and the amount calculator. forex() opens the screen and waits for
 * six US dollar rows, and calculate() enters an amount in the calculator dialog and confirms it,
 * after which tests read the converted list or a refusal toast.
 */
package com.alrolia.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.alrolia.R;
import com.alrolia.forex.ForexMainActivity;

import org.junit.Test;

public class ForexTest extends TravelTestBase {

    /** Travel services -> Forex, once the US dollar rates are listed. */
    private ForexMainActivity forex() throws Exception {
        ForexMainActivity a = travelService(ForexMainActivity.class, 4);
        waitFor(() -> list(a, R.id.lvforex).getAdapter() != null && list(a, R.id.lvforex).getCount() == 6);
        return a;
    }

    private static void calculate(ForexMainActivity a, String amount) {
        click(a, R.id.calculate);
        // The amount field and confirm button are looked up in the dialog's decor view, since the
        // dialog's button shares its id with the screen's calculate button.
        View d = latestDialog().getWindow().getDecorView();
        type(d, R.id.amt, amount);
        d.findViewById(R.id.calculate).performClick();
        idleLooper();
    }

    @Test
    public void ratesConvertAnAmountAndFollowTheBaseCurrency() throws Exception {
        ForexMainActivity a = forex();
        // The preferred pairs above the list.
        String strip = texts(a.findViewById(R.id.rate_strip_items));
        assertTrue(strip, strip.contains("USD - INR\n83.12") && strip.contains("USD - GBP\n0.79"));
        // Its words read on the green, black and red cells alike.
        assertEquals(android.graphics.Color.WHITE,
                ((android.widget.TextView) a.findViewById(R.id.rate_strip_items).findViewById(R.id.code)).getCurrentTextColor());
        calculate(a, "250");
        // 250 dollars at the rupee rate of 83.12 gives 250 × 83.12 = 20780.00.
        assertTrue(texts(list(a, R.id.lvforex)).contains("Indian Rupee") && texts(list(a, R.id.lvforex)).contains("20780.00"));
        click(a, R.id.base);
        waitFor(() -> latestDialog().findViewById(R.id.ListViewCountry) != null);
        ListView currencies = latestDialog().findViewById(R.id.ListViewCountry);
        currencies.performItemClick(null, 2, 2); // EUR
        waitFor(() -> texts(list(a, R.id.lvforex)).contains("90.35"));
        assertEquals("1 EUR = ", text(a, R.id.curr_pref));
        // The new base currency drops out of its own list.
        assertFalse(texts(list(a, R.id.lvforex)).contains("Euro\n"));
    }

    @Test
    public void zonesPreferencesAndTheCalculator() throws Exception {
        ForexMainActivity a = forex();
        Spinner zone = a.findViewById(R.id.zone);
        waitFor(() -> zone.getCount() == 6);
        list(a, R.id.lvforex).getChildAt(0).findViewById(R.id.logo).performClick(); // a preference, no zone chosen
        settle();
        zone.setSelection(1); // Africa
        waitFor(() -> texts(list(a, R.id.lvforex)).contains("South African Rand"));
        zone.setSelection(3); // Europe
        // Europe narrows the list to two rows, with the British pound in row 1, whose logo then
        // marks GBP as preferred.
        waitFor(() -> list(a, R.id.lvforex).getCount() == 2);
        assertTrue(texts(list(a, R.id.lvforex)).contains("British Pound"));
        list(a, R.id.lvforex).getChildAt(1).findViewById(R.id.logo).performClick();
        toast("Preferred currencies updated: GBP.");
        click(a, R.id.custom);
        waitFor(() -> texts(list(a, R.id.lvforex)).contains("USD-INR"));
        // Custom lists pairs as rows named like USD-INR, three of them here.
        assertEquals(3, list(a, R.id.lvforex).getCount());
        calculate(a, "");
        toast("Enter amount first!");
        // A lone decimal point is refused just like an empty amount.
        calculate(a, ".");
        toast("Enter amount first!");
    }
}
