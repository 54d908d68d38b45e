/*
 * Robolectric tests for the signed-in user's own settings: changing the password from My Account,
 * removing saved travel-insurance preferences, and the General Settings step list reached from an
 * embassy's menu. changePassword fills in and confirms the dialog that My Account opens. count
 * gives a list's row count, or zero while the list or its adapter is missing. toggle and frag
 * reach into a visa screen's list rows and fragment container. Results that arrive later are
 * awaited by polling for a toast or a row count.
 */
package com.alrolia.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alrolia.R;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.embassy.visasection.EmbVisaMainView;
import com.alrolia.embassy.visasection.VisaAccompanying;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.mainmenu.GeneralSettings;
import com.alrolia.mainmenu.MainMenuView;

import org.junit.Test;

public class AccountAndPreferencesTest extends PersonalTestBase {

    /** My Account from the main menu, then its change-password dialog filled in and confirmed. */
    Dialog changePassword(MainMenuView m, String old, String pass, String confirm) throws Exception {
        m.findViewById(R.id.changePwdLL).performClick();
        // The dialog is returned so that callers can read what it shows after confirming, such as
        // the strength label.
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.oldPwd)).setText(old);
        ((EditText) d.findViewById(R.id.newPwd)).setText(pass);
        ((EditText) d.findViewById(R.id.confirmPwd)).setText(confirm);
        d.findViewById(R.id.confirmBtn).performClick();
        return d;
    }

    static int count(Object list) {
        ListView l = (ListView) list;
        // A list not yet inflated, or one without an adapter, counts as zero rows, so waitFor can
        // poll before the screen exists.
        return l == null || l.getAdapter() == null ? 0 : l.getAdapter().getCount();
    }

    @Test
    public void myAccountChangesThePasswordAfterTheServerChecksTheCurrentOne() throws Exception {
        MainMenuView m = menu();
        // Main menu row 3 is My Account.
        click((ListView) m.findViewById(R.id.listViewMainMenu), 3);
        Dialog d = changePassword(m, "user", "Berlin_2027", "Berlin_2027");
        // The strength label is worked out from the new password and carries a trailing space.
        assertEquals("Password Strength : HIGH ", ((TextView) d.findViewById(R.id.tvPasswordChecker)).getText().toString());
        waitFor(() -> "Your password has been changed.".equals(latestToast()));
    }

    @Test
    public void aWrongOrUnconfirmedPasswordIsRefused() throws Exception {
        MainMenuView m = menu();
        click((ListView) m.findViewById(R.id.listViewMainMenu), 3);
        changePassword(m, "user", "Berlin_2027", "Berlin_2028");
        // A confirmation that differs from the new password is refused at once, so this assertion
        // does not wait. The wrong current password below needs a wait.
        assertEquals("Please enter the password!", latestToast());
        changePassword(m, "guess", "Berlin_2027", "Berlin_2027");
        waitFor(() -> "The current password is not correct.".equals(latestToast()));
    }

    @Test
    public void preferencesOfACategoryAreListedAndRemoved() throws Exception {
        MainMenuView m = menu();
        // Main menu row 6 opens the preferences menu with its three categories. Row 1 of that menu
        // is travel insurance, and its list has three rows.
        click((ListView) m.findViewById(R.id.listViewMainMenu), 6);
        waitFor(() -> count(m.findViewById(R.id.listVMyPrefMenu)) == 3);
        click((ListView) m.findViewById(R.id.listVMyPrefMenu), 1);
        waitFor(() -> count(m.findViewById(R.id.listVVisaPref)) == 3);
        assertEquals("Travel insurance", MainMenuView.tVTopHeading.getText().toString());

        // Insurance policies, then zones: each opens the user's list, where a row can be removed.
        int[][] lists = {{2, R.id.imageVZonesPref}, {1, R.id.imageVZonesPrefLinearLayout}};
        // The expected first entry of each list, which must be gone after its removal.
        String[] first = {"Schengen Travel Basic", "Schengen area"};
        for (int i = 0; i < 2; i++) {
            click((ListView) m.findViewById(R.id.listVVisaPref), lists[i][0]);
            // The dialog reuses the country list id and must hold two rows before one is removed.
            waitFor(() -> dialog() != null && dialog().isShowing() && count(dialog().findViewById(R.id.ListViewCountry)) == 2);
            ListView chosen = dialog().findViewById(R.id.ListViewCountry);
            assertTrue(shown(chosen).contains(first[i]));
            // A fresh view for row 0 is built and its remove control is clicked. The control's id
            // differs between the two lists.
            chosen.getAdapter().getView(0, null, chosen).findViewById(lists[i][1]).performClick();
            // The wait checks both the toast and the row count dropping to one, so the removal has
            // reached the list itself.
            waitFor(() -> "Your preferences have been updated.".equals(latestToast()) && count(chosen) == 1);
            assertFalse(shown(chosen).contains(first[i]));
            // The dialog is closed before the next category is opened.
            dialog().dismiss();
        }
    }

    static ToggleButton toggle(ListView steps, int row) {
        // Passing a null convertView builds a new row, so the toggle's state comes from the
        // adapter's current data and not from a reused view.
        return steps.getAdapter().getView(row, null, steps).findViewById(R.id.toggleButtonVisaApplication);
    }

    static Object frag(EmbVisaMainView v) {
        return v.getSupportFragmentManager().findFragmentById(R.id.frame_containerEmbVisa);
    }

    @Test
    public void generalSettingsSetAsDefaultTurnsEveryVisaStepOnAndSaves() throws Exception {
        EmbassyMainView e = embassy();
        // Embassy menu row 1 starts the visa screen, which opens on General Settings.
        click((ListView) e.findViewById(R.id.listVEmbasyyMenu), 1);
        EmbVisaMainView v = next(e, EmbVisaMainView.class);
        waitFor(() -> frag(v) instanceof GeneralSettings && shown(v).contains("Set as Default"));
        ListView steps = v.findViewById(R.id.listViewGeneralSettings);
        assertEquals(4, steps.getAdapter().getCount());
        // Row 0 starts checked, and the click turns it off.
        toggle(steps, 0).performClick();
        assertFalse(toggle(steps, 0).isChecked());
        // After row 3 is pressed, all four rows read checked, including row 0, which was just
        // turned off.
        toggle(steps, 3).performClick();
        for (int i = 0; i < 4; i++) assertTrue(toggle(steps, i).isChecked());
        v.findViewById(R.id.buttonSaveandContinue).performClick();
        waitFor(() -> frag(v) instanceof VisaAccompanying);
        // After saving, the flow moves on to accompanying persons, and the general-settings model
        // no longer asks to be shown.
        assertFalse(FunctionHelper.getGeneralSettingModel().isShow());
    }
}
