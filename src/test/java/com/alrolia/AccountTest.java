/*
 * Robolectric tests that drive the account screens through their views. Each test starts at Login
 * and builds SignUp or ForgotPwd from the next intent it fires. It then fills fields and checks
 * dialogs, toasts, finishing and the screens that follow. The choose helper pairs a field click
 * with the picker that click opens and waits out any server reply, so the sign-up test can run its
 * pickers in order. The sign-up path ends by logging in with the generated password, which ties
 * sign-up to login.
 */
package com.alrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;
import android.widget.TextView;

import com.alrolia.dialog.SignUpTermsDialogs;
import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.signup.CitySelectionDialog;
import com.alrolia.signup.SignUp;
import com.alrolia.utilities.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 3 and 4: signing up from Login, and forgot password. */
public class AccountTest extends AccountTestBase {

    /** Clicks the field, waits for its picker (after any server call) and picks the row showing text. */
    private static void choose(android.app.Activity a, int id, String text) throws Exception {
        // The dialog shown before the click is kept so that the wait can tell a newly opened
        // picker from one already on screen.
        android.app.Dialog before = latestDialog();
        a.findViewById(id).performClick();
        // The wait ends only for a new dialog that is showing and holds one of the two lists.
        waitFor(() -> latestDialog() != before && latestDialog().isShowing() && list(latestDialog()) != null);
        android.app.Dialog picker = latestDialog();
        pick(list(picker), text);
        // then for the server's answer, if the pick asks for one
        waitFor(() -> latestDialog() == picker ? !picker.isShowing()
                : !(latestDialog() instanceof SweetAlertDialog && latestDialog().isShowing()));
    }

    /**
     * Pickers use one of two list ids. The country list is tried first, and the result is null
     * when neither list is present.
     */
    private static ListView list(android.app.Dialog dialog) {
        ListView list = (ListView) dialog.findViewById(R.id.ListViewCountry);
        return list != null ? list : (ListView) dialog.findViewById(R.id.listVSimpleList);
    }

    /**
     * Sign-up takes two steps: the New User button, then the Standard Enrollment entry. That entry
     * is waited for because it appears only after the click.
     */
    private SignUp signUp(Login login) throws Exception {
        login.findViewById(R.id.btnNewUser).performClick();
        waitFor(() -> byText(login.getWindow().getDecorView(), "Standard Enrollment") != null);
        byText(login.getWindow().getDecorView(), "Standard Enrollment").performClick();
        return Robolectric.buildActivity(SignUp.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    @Test
    public void signUpThenTheNewUserLogsIn() throws Exception {
        SignUp s = signUp(start());
        type(s, R.id.eTSignUpFirstName, "Maya");
        type(s, R.id.eTSignUpLastName, "Sen");
        type(s, R.id.eTSignUpEmail, "maya.sen@example.org");
        s.findViewById(R.id.eTSignUpDob).performClick();
        // The month is zero-based, so 4 gives May, as the 05 in the assertion shows.
        pickDate(1990, 4, 20);
        assertEquals("1990-05-20", text(s, R.id.eTSignUpDob));
        choose(s, R.id.eTSignUpGender, "Female");
        choose(s, R.id.eTSignUpCountry, "India");
        type(s, R.id.eTSignUpCity, "Mumbai");
        choose(s, R.id.btnSignUpSearchCity, "Mumbai");
        choose(s, R.id.eTSignUpCitizenship, "India");
        choose(s, R.id.btnSelectEmbassy, "US Consulate Mumbai");
        choose(s, R.id.btnSelectPassport, "Ordinary");
        // Picking the mobile flag's country is followed by a CitySelectionDialog, from which the
        // +91 row is picked.
        choose(s, R.id.imgVSignUpMobileFlag, "India");
        waitFor(() -> latestDialog() instanceof CitySelectionDialog && latestDialog().isShowing());
        pick(list(latestDialog()), "+91");
        type(s, R.id.eTSignUpMobileNumber, "9820012345");
        type(s, R.id.eTSignUpUserName, "maya");

        s.findViewById(R.id.btnSignUpGeneratePwd).performClick();
        idleLooper();
        // Idling the looper lets the dialog fragment's transaction run before the fragment is
        // looked up by its tag.
        DialogFragment generator = (DialogFragment) s.getSupportFragmentManager().findFragmentByTag("generate_password");
        // The generated value is read before Done is clicked. Done copies it into the confirm
        // field, and the same value is used to log in at the end.
        String password = ((TextView) generator.getDialog().findViewById(R.id.txtGeneratedPwd)).getText().toString();
        generator.getDialog().findViewById(R.id.btnDoneGenPwd).performClick();
        assertEquals(password, text(s, R.id.eTSignUpConfirmPassword));

        s.findViewById(R.id.tvSignUpTerms).performClick();
        assertTrue(latestDialog() instanceof SignUpTermsDialogs);
        assertTrue(html(latestDialog().findViewById(R.id.webview)).contains("Terms and conditions"));
        latestDialog().dismiss();
        s.findViewById(R.id.chkSignUpTerms).performClick();

        s.findViewById(R.id.btnSignUpSubmit).performClick();
        // Sign-up succeeds when SignUp finishes. Its next intent opens AlroLiaSuccess, whose
        // button leads back to Login.
        waitFor(s::isFinishing);
        AlroLiaSuccess success = Robolectric.buildActivity(AlroLiaSuccess.class, shadowOf(s).getNextStartedActivity()).setup().get();
        assertEquals("Thank you Maya, your account maya has been created. You can log in now.",
                text(success, R.id.tvAlroLiaSuccessText));
        success.findViewById(R.id.btnAlroLiaSuccess).performClick();
        Login login = Robolectric.buildActivity(Login.class, shadowOf(success).getNextStartedActivity()).setup().get();
        // logIn returns the intent that Login starts. The main menu class and the stored first
        // name show the new account works.
        Intent next = logIn(login, "maya", password);
        assertEquals(MainMenuView.class.getName(), next.getComponent().getClassName());
        assertEquals("Maya", GlobalData.loginData.getFirstName());
    }

    @Test
    public void signUpWithEmptyFieldsShowsTheCheck() throws Exception {
        SignUp s = signUp(start());
        type(s, R.id.eTSignUpFirstName, "Maya");
        s.findViewById(R.id.btnSignUpSubmit).performClick();
        assertEquals("Please fill all the required fields.", latestToast());
        assertFalse(s.isFinishing());
    }

    private ForgotPwd forgotPwd() throws Exception {
        Login login = start();
        login.findViewById(R.id.tvForgotPassword).performClick();
        return Robolectric.buildActivity(ForgotPwd.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    @Test
    public void forgotPasswordSendsUserAndBirthDate() throws Exception {
        ForgotPwd forgot = forgotPwd();
        type(forgot, R.id.etUserIdEmail, "demo");
        forgot.findViewById(R.id.etUserDOB).performClick();
        // Month 0 is January. This date differs only in year from the refused case below, which
        // uses 1981.
        pickDate(1980, 0, 15);
        forgot.findViewById(R.id.btnSendUserId).performClick();
        waitFor(forgot::isFinishing);
        assertEquals("A new password has been sent to asha.rao@example.org.", latestToast());
    }

    @Test
    public void forgotPasswordRefusedOrEmptyShowsMessage() throws Exception {
        ForgotPwd forgot = forgotPwd();
        // Submitting with an empty user id is checked first, before any date is picked.
        forgot.findViewById(R.id.btnSendUserId).performClick();
        assertEquals("Please enter your UserId/email first.", latestToast());
        type(forgot, R.id.etUserIdEmail, "demo");
        forgot.findViewById(R.id.etUserDOB).performClick();
        pickDate(1981, 0, 15);
        forgot.findViewById(R.id.btnSendUserId).performClick();
        toast("The user name and date of birth do not match our records.");
        // Unlike the accepted case, the screen stays open after the mismatch message.
        assertFalse(forgot.isFinishing());
    }
}
