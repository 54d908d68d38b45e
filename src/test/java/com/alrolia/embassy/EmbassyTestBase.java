package com.alrolia.embassy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alrolia.AppTestBase;
import com.alrolia.R;
import com.alrolia.embassy.visasection.EmbVisaMainView;
import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.model.CountryBean;
import com.android.uipickerview.UiPickerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The embassy screens as the app reaches them: Visa Services, the Embassy Finder, an embassy's menu. */
public abstract class EmbassyTestBase extends AppTestBase {

    /** Main menu, then Visa Services, then its row. */
    protected MainMenuView visaServices(int row) throws Exception {
        MainMenuView menu = mainMenu();
        settle();
        click(menu.findViewById(R.id.listViewMainMenu), 0);
        waitFor(() -> menu.findViewById(R.id.listViewVisaService) != null);
        click(menu.findViewById(R.id.listViewVisaService), row);
        return menu;
    }

    /** Visa Services, Embassy Finder (row 4; Apply for a Visa, row 0, opens it too); the user says he is in India. */
    protected MainMenuView finder(int row) throws Exception {
        MainMenuView menu = visaServices(row);
        waitFor(() -> menu.findViewById(R.id.tVWhichCountry_) != null);
        menu.findViewById(R.id.tVWhichCountry_).performClick();
        pickCountry("India");
        UiPickerView region = menu.findViewById(R.id.pickerWhichRegion);
        waitFor(() -> region.getPickerStringDataSource() != null && region.getPickerStringDataSource().length > 1);
        return menu;
    }

    protected MainMenuView finder() throws Exception {
        return finder(4);
    }

    /** In the finder, the embassies of one country. */
    protected static ListView embassiesOf(MainMenuView menu, String country) throws Exception {
        menu.findViewById(R.id.tVSelectEmbassy).performClick();
        pickCountry(country);
        ListView list = menu.findViewById(R.id.lVEmbassyFinder);
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null);
        return list;
    }

    /** From the start, through the finder opened by that Visa Services row, to the menu of the US embassy in New Delhi. */
    protected EmbassyMainView embassy(int row) throws Exception {
        MainMenuView menu = finder(row);
        return openFrom(menu, embassiesOf(menu, "United States"), 0);
    }

    protected EmbassyMainView embassy() throws Exception {
        return embassy(4);
    }

    /** A finder row opens the embassy's visa page, whose button leads to the embassy's menu. */
    protected static EmbassyMainView openFrom(MainMenuView menu, ListView list, int row) throws Exception {
        settle();
        click(list, row);
        EmbVisaMainView visa = next(menu, EmbVisaMainView.class);
        waitFor(() -> visa.findViewById(R.id.btnVisaApplicationApply) != null);
        settle();
        visa.findViewById(R.id.btnVisaApplicationApply).performClick();
        EmbassyMainView e = next(visa, EmbassyMainView.class);
        waitFor(() -> e.findViewById(R.id.listVEmbasyyMenu) != null);
        settle();
        return e;
    }

    /** The screen the activity has started, which must be of that type, built as the system builds it. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null || !i.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("started " + i);
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** The embassy menu's row, then the sub-menu's row (rows as arrays.xml lists them). */
    protected static void open(EmbassyMainView e, int row, int listId, int subRow) throws Exception {
        settle();
        click(loaded(e, R.id.listVEmbasyyMenu), row);
        loaded(e, listId);
        settle();
        click(e.findViewById(listId), subRow);
    }

    /** Once the list's rows are in and the screen has settled, taps one of them. */
    protected static void tap(Activity a, int listId, int row) throws Exception {
        rows(a, listId);
        settle();
        click(a.findViewById(listId), row);
    }

    /** Apply Now's CV: a file of that name on the storage, picked in the dialog the attach button opens. */
    @SuppressWarnings("unchecked")
    static void attachCv(EmbassyMainView e, String name, String content) throws Exception {
        Files.write(new File(Environment.getExternalStorageDirectory(), name).toPath(), content.getBytes());
        e.findViewById(R.id.btnPersonAttachCv).performClick();
        ListView files = find(latestDialog().getWindow().getDecorView(), ListView.class);
        click(files, ((ArrayAdapter<String>) files.getAdapter()).getPosition(name));
    }

    /** Back, once the screen shown has loaded. */
    protected static void back(EmbassyMainView e) throws Exception {
        settle();
        e.onBackPressed();
        settle();
    }

    protected static <T extends Fragment> T shown(EmbassyMainView e, Class<T> type) throws Exception {
        return shown(e, R.id.frame_containerEmbassy, type);
    }

    protected static Fragment current(EmbassyMainView e) {
        return current(e, R.id.frame_containerEmbassy);
    }

    /** In the country dialog just opened, the country of that name. */
    protected static void pickCountry(String name) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ListViewCountry) != null);
        ListView l = loaded(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.ListViewCountry);
        waitFor(() -> l.getAdapter().getCount() > 0);
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            if (name.equals(((CountryBean) l.getAdapter().getItem(i)).country_name)) {
                click(l, i);
                return;
            }
        throw new AssertionError("no " + name);
    }
}
