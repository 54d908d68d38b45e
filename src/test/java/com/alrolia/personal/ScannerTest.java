/*
 * Covers enrolment by ID scan, started from the login screen. The tests go through the scanner's
 * licence agreement and its camera preview and shutter, which ends in a licence-key failure. The
 * passport details screen is fed a scan result directly rather than through the camera. Dialogs
 * are reached through Robolectric's latest-dialog record and accepted or declined through their
 * buttons. The preview surface is created by calling its holder's callbacks by hand, as the system
 * would.
 */
package com.alrolia.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alrolia.Login;
import com.alrolia.R;
import com.talvaren.talvarenIDscanner.MRZContent;
import com.talvaren.talvarenIDscanner.MRZDetailsPassport;
import com.talvaren.talvarenIDscanner.TalvarenIDscanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;

public class ScannerTest extends PersonalTestBase {

    static Button button(View v, String text) {
        // Depth-first search for a button by its exact label; contentEquals compares against the
        // CharSequence label without converting it to a String. Returns null when no button
        // matches.
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) return (Button) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        return null;
    }

    /** Login's action sheet, "Enroll Using ID": the scanner opens with its licence agreement. */
    TalvarenIDscanner scanner() throws Exception {
        Login login = start();
        login.findViewById(R.id.btnNewUser).performClick();
        idle();
        // The action sheet's buttons are found by their label, since the test has no id to look
        // them up by.
        button(login.getWindow().getDecorView(), "Enroll Using ID").performClick();
        idle();
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(TalvarenIDscanner.class, next).setup().get();
    }

    static AlertDialog alert() {
        // Each call reads the most recently shown dialog, so after a button opens a new alert this
        // returns the new one.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void theScannerPreviewsTheCameraAndItsLicenceCheckIsRefused() throws Exception {
        TalvarenIDscanner s = scanner();
        // The first alert shown is the licence agreement, whose message contains the eula string.
        assertTrue(shadowOf(alert()).getMessage().toString().contains(s.getString(R.string.eula)));
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // The system creates the preview surface, and the scanner opens Robolectric's camera on it.
        SurfaceView preview = s.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Robolectric's fake holder never creates a surface on its own, so every registered
        // callback is told the surface was created.
        for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder);
        idle();
        assertEquals("CAPTURE YOUR ID", ((TextView) s.findViewById(R.id.processingHeaderTextView)).getText().toString());

        s.findViewById(R.id.shutter_button).performClick();
        idle();
        assertEquals("License Verification Problem", shadowOf(alert()).getTitle().toString());
        // With no licence key, the shutter ends in a verification alert; accepting it tries to
        // fetch a key, and the failure shows as a toast quoting the server's reply.
        assertTrue(shadowOf(alert()).getMessage().toString().startsWith("License key missing."));
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> latestToast() != null && latestToast().startsWith("Error getting key. Server responded: "));
    }

    @Test
    public void decliningTheLicenceAgreementClosesTheScanner() throws Exception {
        TalvarenIDscanner s = scanner();
        alert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // The negative button of the agreement finishes the activity.
        assertTrue(s.isFinishing());
    }

    @Test
    public void passportDetailsShowWhatWasReadAndNeedACountryToRegister() throws Exception {
        // The surname, forename, number and expiry given here are the values the details screen
        // must show below.
        MRZContent read = new MRZContent("", "RAO", "ASHA", "K1234567", "IND", "800115", "F", "290509", "", "P");
        Intent i = new Intent(app(), MRZDetailsPassport.class).putExtra("mrzContent", read);
        MRZDetailsPassport d = Robolectric.buildActivity(MRZDetailsPassport.class, i).setup().get();
        assertEquals("RAO", ((TextView) d.findViewById(R.id.textViewSurnameID)).getText().toString());
        assertEquals("ASHA", ((TextView) d.findViewById(R.id.textViewForenameID)).getText().toString());
        assertEquals("K1234567", ((TextView) d.findViewById(R.id.textViewPassportNumId)).getText().toString());
        assertEquals("290509", ((TextView) d.findViewById(R.id.textViewDateOfExpiryID)).getText().toString());
        // Registering with these details stops at the country code check, which the app reports in
        // a toast.
        d.findViewById(R.id.buttonmRegister).performClick();
        assertEquals("Country code not found!", latestToast());
    }
}
