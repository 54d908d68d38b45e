package com.alrolia.travelinsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;

import com.alrolia.R;

import org.junit.Test;

/** Job 5: my policies, a policy's fee details and their payment (which stays unpaid). */
public class MyPoliciesTest extends InsuranceTestBase {

    @Test
    public void myPoliciesFeeDetailsAndPayment() throws Exception {
        openInsurance();
        menu(1, MyPolicies.class);
        ExpandableListView list = (ExpandableListView) find(R.id.expandableLVMyPolices);
        View first = policy(0);
        assertTrue(texts(list.getExpandableListAdapter().getGroupView(0, true, null, list)).contains("Silver + Europe 7 days"));
        assertEquals("Policy# CGC-2026-0142\nCoverage 50000 USD\nPremium USD 25.00\nStatus Active\n", texts(first));

        // The fee of its pending change, then its payment on the billing service.
        first.findViewById(R.id.ivMyPolicyPayment).performClick();
        await(MyPolicyPaymentDetail.class);
        waitFor(() -> text(R.id.tvDetailReqRefference).length() > 0);
        assertEquals("CR-7001-01", text(R.id.tvDetailReqRefference));
        assertEquals("USD 10.50", text(R.id.tvDetailTotalPayAmount));
        find(R.id.btnPolicyPayment).performClick();
        assertEquals("http://127.0.0.1:8765/checkout?invoice=fee-7001&customer=1001", billingPage());

        // Back to my policies: the unpaid invoice of the second policy.
        main.onBackPressed();
        await(MyPolicies.class);
        policy(1).findViewById(R.id.ivMyPoliciesPayInvoice).performClick();
        assertEquals("http://127.0.0.1:8765/checkout?invoice=policy-7002&company=22&customer=1001", billingPage());
    }
}
