package com.alrolia;

import android.view.View;
import android.widget.ListView;

/** Helpers of the start and account tests: list picks by text, double taps. */
public abstract class AccountTestBase extends AppTestBase {

    /** Waits for the list to fill, then clicks the row that shows text. */
    protected static void pick(ListView list, String text) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError(text + " is not in the list");
    }

    /** Two taps in quick succession, as DoubleClickListener counts them. */
    protected static void doubleTap(View v) {
        v.performClick();
        v.performClick();
    }
}
