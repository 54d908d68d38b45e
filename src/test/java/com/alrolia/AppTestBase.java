package com.alrolia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alrolia.db.DataBaseSource;
import com.alrolia.mainmenu.MainMenuView;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Consumer;

import wheel.widget.WheelView;

import standin.Server;

/** Starts the server stand-in once, waits for the app's background calls to come back, and works the screens as a user does. */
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
        type(login, R.id.eTUserName, user);
        type(login, R.id.eTPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
        ShadowActivity shadow = shadowOf(login);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        return next[0];
    }

    /** Logs in as the stand-in's user "demo" and opens the main menu, once its rows are there. */
    protected MainMenuView mainMenu() throws Exception {
        Intent next = logIn(start(), "demo", "user");
        MainMenuView menu = Robolectric.buildActivity(MainMenuView.class, next).setup().get();
        waitFor(() -> menu.findViewById(R.id.listViewMainMenu) != null);
        return menu;
    }

    /** Main menu, Travel Services, its row: the screen that row starts. */
    protected <T extends Activity> T travelService(Class<T> screen, int row) throws Exception {
        MainMenuView menu = mainMenu();
        click(menu.findViewById(R.id.listViewMainMenu), 2);
        waitFor(() -> menu.findViewById(R.id.lVTravelServices) != null);
        click(menu.findViewById(R.id.lVTravelServices), row);
        return Robolectric.buildActivity(screen, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    /** Runs the main looper until the condition holds (background tasks post back to it). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idleLooper();
            if (Boolean.TRUE.equals(condition.call())) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    /** The activity as the system re-creates it, from its saved state, after a rotation. */
    protected static <T extends Activity> T recreated(T a) {
        org.robolectric.android.controller.ActivityController<T> c = org.robolectric.util.ReflectionHelpers.getField(shadowOf(a), "controller");
        a.recreate();
        idleLooper();
        return c.get();
    }

    protected static void idleLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits, as a user would, until the screen's background loads are in and shown. */
    protected static void settle() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int[] quiet = {0};
        waitFor(() -> (quiet[0] = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet[0] + 1 : 0) > 10);
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with that text (the latest one). */
    protected static void toast(String text) throws Exception {
        waitFor(() -> text.equals(latestToast()));
    }

    protected static Dialog latestDialog() {
        idleLooper();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps row pos of a list (an AdapterView) with the row's view, as a user's tap does. */
    protected static void click(View list, int pos) {
        AdapterView<?> l = (AdapterView<?>) list;
        l.performItemClick(l.getAdapter() == null ? null : l.getAdapter().getView(pos, null, l), pos, pos);
        idleLooper();
    }

    /** The first view of that type under v (v itself included), or null. */
    protected static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    /** The first visible view under root whose text is text, or null. */
    protected static View byText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    protected static void type(Activity a, int id, String value) {
        type(a.getWindow().getDecorView(), id, value);
    }

    /** The page a web view shows, once it has one (loaded as data, with or without a base URL). */
    protected static String html(View web) throws Exception {
        ShadowWebView w = shadowOf((WebView) web);
        waitFor(() -> w.getLastLoadData() != null || w.getLastLoadDataWithBaseURL() != null);
        return w.getLastLoadDataWithBaseURL() != null ? w.getLastLoadDataWithBaseURL().data : w.getLastLoadData().data;
    }

    /** Waits until the list has rows and gives their texts, one row a line (header rows left out). */
    protected static String rows(AdapterView<?> list) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        StringBuilder b = new StringBuilder();
        for (int i = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0; i < list.getAdapter().getCount(); i++)
            b.append(texts(list.getAdapter().getView(i, null, list)).trim().replace('\n', ' ')).append('\n');
        return b.toString();
    }

    protected static String rows(Activity a, int listId) throws Exception {
        waitFor(() -> a.findViewById(listId) != null);
        return rows((AdapterView<?>) a.findViewById(listId));
    }

    /** The list with that id under root, once its adapter is set. */
    @SuppressWarnings("unchecked")
    protected static <T extends AdapterView<?>> T loaded(View root, int id) throws Exception {
        waitFor(() -> root.findViewById(id) != null && ((AdapterView<?>) root.findViewById(id)).getAdapter() != null);
        return (T) root.findViewById(id);
    }

    protected static <T extends AdapterView<?>> T loaded(Activity a, int id) throws Exception {
        return loaded(a.getWindow().getDecorView(), id);
    }

    protected static Fragment current(FragmentActivity a, int container) {
        return a.getSupportFragmentManager().findFragmentById(container);
    }

    /** Waits until the container shows a screen of that type, with its view and its loads in, and gives it. */
    protected static <T extends Fragment> T shown(FragmentActivity a, int container, Class<T> type) throws Exception {
        waitFor(() -> type.isInstance(current(a, container)) && current(a, container).getView() != null);
        settle();
        return type.cast(current(a, container));
    }

    /** In the wheel picker just opened (region, city, subject...), turns to the item and saves. */
    protected static void wheel(int item) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(com.widget.uipickerviewandroid.R.id.arrayString)).setCurrentItem(item);
        d.findViewById(com.widget.uipickerviewandroid.R.id.btn_save).performClick();
        settle();
    }

    /** In the date or time dialog just opened, sets the value and confirms it (unless setting it closed the dialog). */
    protected static void setPicker(Consumer<View> set) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        set.accept(d.getWindow().getDecorView());
        if (d.isShowing()) d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** month is 0-based, as in Calendar. */
    protected static void pickDate(int year, int month, int day) throws Exception {
        setPicker(v -> find(v, DatePicker.class).updateDate(year, month, day));
    }

    protected static void pickTime(int hour, int minute) throws Exception {
        setPicker(v -> {
            TimePicker t = find(v, TimePicker.class);
            t.setHour(hour);
            t.setMinute(minute);
        });
    }

    /** The last form the stand-in stored in a collection: what the app posted. */
    @SuppressWarnings("unchecked")
    protected static Map<String, String> lastSaved(String collection) {
        List<Object> l = Server.saved.get(collection);
        return (Map<String, String>) l.get(l.size() - 1);
    }

    /** Ends the demo user's session at the stand-in, as the server does when a session expires. */
    protected static void expireSession() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8765/logout").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("session_id=S1001".getBytes("UTF-8"));
        c.getInputStream().close();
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
