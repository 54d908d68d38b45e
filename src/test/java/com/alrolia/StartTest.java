/*
 * Covers the first run and the login screen: Splash with a set GPS fix, the country service
 * filling the database, the maintenance notice, and what login does with good, "news", wrong and
 * empty credentials. start() from the base class runs Splash, the service it queued and then
 * Login, so each test here begins at the login screen with the country table filled.
 */
package com.alrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;
import android.preference.PreferenceManager;

import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.model.NewsDataResponce;
import com.alrolia.welcome.Welcome;

import org.junit.Test;

import java.util.ArrayList;

/** Jobs 1 and 2: the start (Splash, countries, maintenance notice) and logging in. */
public class StartTest extends AccountTestBase {

    @Test
    public void splashRecordsLocationFillsCountriesAndLoginShowsMaintenanceNotice() throws Exception {
        // The fix is placed on an enabled GPS provider before start(), because Splash is set up
        // inside start() and has to find it there.
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(19.07);
        fix.setLongitude(72.88);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        Login login = start();
        // Splash keeps the fix in static fields; the 1e-9 tolerance only absorbs double rounding.
        assertEquals(19.07, Splash.latitude, 1e-9);
        assertEquals(72.88, Splash.longitude, 1e-9);
        // countries() reads the table back through DataBaseSource, so this checks the rows the
        // service actually stored.
        assertEquals(8, countries());
        assertTrue(html(login.findViewById(R.id.webVMaintenanceMsg)).contains("down for maintenance on Sunday"));
    }

    @Test
    public void logInOpensMainMenuAndRemembersUserName() throws Exception {
        // Typed with a capital D, the name still logs in as customer 1001, and the stored
        // user_name keeps the case as typed.
        Intent next = logIn(start(), "Demo", "user");
        assertEquals(MainMenuView.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", GlobalData.loginData.getCustomerID());
        assertEquals("S1001", GlobalData.loginData.getSession_id());
        assertEquals("Demo", PreferenceManager.getDefaultSharedPreferences(app()).getString("user_name", ""));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void newsFlagOneOpensWelcomeWithTheNews() throws Exception {
        Intent next = logIn(start(), "news", "user");
        assertEquals(Welcome.class.getName(), next.getComponent().getClassName());
        // The system hands the extras over in a Parcel.
        Parcel parcel = Parcel.obtain();
        // Writing the intent to a Parcel and reading it back puts the extras through the same
        // serialization a real activity start does; reading the original intent would skip that.
        next.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        // The flag travels as the string "1", not as an int extra.
        assertEquals("1", delivered.getStringExtra("type_of_news_flag"));
        ArrayList<NewsDataResponce> news = (ArrayList<NewsDataResponce>) delivered.getSerializableExtra("news_data");
        assertEquals("New visa rules from January", news.get(0).getShortHeading());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndEmptyFieldShowsCheck() throws Exception {
        Login login = start();
        type(login, R.id.eTUserName, "demo");
        type(login, R.id.eTPassword, "wrong");
        login.findViewById(R.id.btnLogin).performClick();
        // toast() waits because the server's answer comes back through a background task; the
        // empty-password case below is asserted at once, since it is refused without a server
        // call.
        toast("Invalid user name or password.");
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.eTPassword, "");
        login.findViewById(R.id.btnLogin).performClick();
        // Compared exactly, spelling included.
        assertEquals("Please fill all the fiels.", latestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
