package com.alrolia.travelinsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alrolia.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 2: the policy matrix by zone and a policy's options with their procedures and services. */
public class PolicyMatrixTest extends InsuranceTestBase {

    @Test
    public void matrixByZoneThenAPolicysOptions() throws Exception {
        matrix();
        assertEquals("Crown Global Cover", text(R.id.tvTravelInsCompanyName));
        assertEquals("7 Days\n25.00\n-\n", texts(((ViewGroup) find(R.id.id_mainTable)).getChildAt(0)));
        assertEquals("46yrs", text(R.id.btnTravelInsAgeGrpText));

        // Zone picker: Asia (zones are sorted by short title: AS, EU, WW).
        find(R.id.btnTravelInsZone).performClick();
        click(latestDialog().findViewById(R.id.listVSimpleList), 0);
        waitFor(() -> texts(find(R.id.id_mainTable)).contains("20.00"));
        assertEquals("7 Days\n20.00\n-\n15 Days\n-\n55.00\n30 Days\n-\n80.00\n", texts(find(R.id.id_mainTable)));
        assertEquals("Zone\nAsia", text(R.id.btnTravelInsZone));

        // Asia, 7 days, Silver: the policy's detail and its standard options.
        cell(0, 1).performClick();
        await(PolicyDetail.class);
        assertTrue(html(find(R.id.webVPolicyDetail)).contains("Crown Global Cover, policy 311"));
        assertEquals("USD 20.00", text(R.id.tvPolicyCost));
        find(R.id.btnPolicyOptions).performClick();
        ExpandableListView options = (ExpandableListView) find(R.id.listVPolicyOptions);
        assertTrue(texts(options.getExpandableListAdapter().getGroupView(0, true, null, options)).contains("Medical expenses"));

        // Its procedures and the services under each.
        child(options, 0).findViewById(R.id.btnProcedure).performClick();
        PolicyOptionProcedure procedure = Robolectric.buildActivity(PolicyOptionProcedure.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ExpandableListView list = loaded(procedure, R.id.exListPolicyOptionsProcedure);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertTrue(texts(list.getExpandableListAdapter().getGroupView(0, true, null, list)).contains("Hospital admission"));
        assertEquals("Direct billing with the hospital\n24-hour medical helpline\n", texts(child(list, 0)));
    }

    @Test
    public void policiesAlreadyHeldAndOtherCurrencies() throws Exception {
        matrix();
        assertEquals("USD ( $ )", text(R.id.btnCurrencyIdText));
        // Europe, 15 days, Silver is already held: its message, and no detail screen.
        cell(1, 1).performClick();
        assertEquals("You already hold this policy for these dates.", latestToast());
        assertTrue(shown() instanceof PolicyMatrix);

        // Another currency: the matrix comes back in euros.
        find(R.id.btnCurrencyId).performClick();
        waitFor(() -> latestDialog().findViewById(R.id.currencylist) != null);
        Dialog currencies = latestDialog();
        assertTrue(((TextView) currencies.findViewById(R.id.currencyTextViewId)).getText().toString().startsWith("Prices are shown"));
        click(currencies.findViewById(R.id.currencylist), 1);
        waitFor(() -> texts(find(R.id.id_mainTable)).contains("23.00"));
        assertFalse(texts(find(R.id.id_mainTable)).contains("25.00"));

        // Ages 18 to 30: the reloaded matrix reads the group from the lower age up.
        find(R.id.btnTravelInsAgeGrp).performClick();
        Dialog ages = latestDialog();
        click(ages.findViewById(R.id.listVSimpleList), 18);
        click(ages.findViewById(R.id.listVSimpleList), 30);
        settle();
        assertEquals("18-30yrs", text(R.id.btnTravelInsAgeGrpText));
        assertEquals("18-30 yrs\nSilver\nGold\n", texts(find(R.id.trProlicyGrpLabel)));
    }
}
