package com.alrolia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.content.Intent;
import android.widget.EditText;

import com.alrolia.db.DataBaseSource;
import com.alrolia.mainmenu.MainMenuView;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.Server;

/** Starts the server stand-in once, and waits for the app's background calls to come back. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static boolean started;

    @BeforeClass
    public static void startServer() throws Exception {
        synchronized (AppTestBase.class) {
            if (!started) {
                Server.start(Server.PORT);
                started = true;
            }
        }
    }

    protected Application app() {
        Application app = RuntimeEnvironment.getApplication();
        // The app's database path is a phone's; here it is the test's own data folder.
        com.alrolia.db.DataBaseSQLiteHelper.DB_PATH = app.getDatabasePath("x").getParent() + "/";
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        return app;
    }

    /** From the start: Splash, then Login; waits until the country table is filled. */
    protected Login start() throws Exception {
        app();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The system runs the service that Splash starts.
        Intent service = shadowOf(app()).getNextStartedService();
        if (service != null) {
            Robolectric.buildService(com.alrolia.db.DatabaseCountryService.class, service).create().startCommand(0, 1);
            waitFor(() -> countries() > 0);
        }
        return Robolectric.buildActivity(Login.class, next).setup().get();
    }

    protected int countries() {
        DataBaseSource source = new DataBaseSource(app());
        source.open();
        int n = source.getAllRecordsOfCountry().size();
        source.close();
        return n;
    }

    /** Logs in from Login and returns the intent of the screen it opens. */
    protected Intent logIn(Login login, String user, String password) throws Exception {
        ((EditText) login.findViewById(R.id.eTUserName)).setText(user);
        ((EditText) login.findViewById(R.id.eTPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        ShadowActivity shadow = shadowOf(login);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        return next[0];
    }

    /** Logs in as the stand-in's user "demo" and opens the main menu. */
    protected MainMenuView mainMenu() throws Exception {
        Intent next = logIn(start(), "demo", "user");
        return Robolectric.buildActivity(MainMenuView.class, next).setup().get();
    }

    /** Runs the main looper until the condition holds (background tasks post back to it). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** All texts shown under a view, one per line. */
    protected static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    protected static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }
}
