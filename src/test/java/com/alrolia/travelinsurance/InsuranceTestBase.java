package com.alrolia.travelinsurance;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.alrolia.AppTestBase;
import com.alrolia.R;

/** Opens travel insurance the way the app does: log in as demo, Travel Services, Travel Insurance. */
public abstract class InsuranceTestBase extends AppTestBase {

    protected TravelInsuranceMain main;

    /** Main menu, Travel Services, Travel Insurance: the insurance menu (TravelServiceMenu). */
    protected TravelInsuranceMain openInsurance() throws Exception {
        main = travelService(TravelInsuranceMain.class, 1);
        await(TravelServiceMenu.class);
        return main;
    }

    /** Buy New Policy, accept the terms, then the insurer list. */
    protected TravelInsuranceMenuFrag insurers() throws Exception {
        openInsurance();
        menu(0, TravelInsrLandingPage.class);
        find(R.id.btnAcceptTerms).performClick();
        TravelInsuranceMenuFrag list = await(TravelInsuranceMenuFrag.class);
        list(R.id.listVTravelInsuranceMenu);
        return list;
    }

    /** The insurer "Crown Global Cover" (row 1, company 22): its landing page, then Start: its menu. */
    protected InsrMenuList insurerMenu() throws Exception {
        insurers();
        click(find(R.id.listVTravelInsuranceMenu), 1);
        await(InsurerLandingPage.class);
        find(R.id.btnInsurerStart).performClick();
        InsrMenuList menu = await(InsrMenuList.class);
        list(R.id.lvTravelServiceMenu);
        return menu;
    }

    /** The insurer's policy matrix (first row of its menu), once its rows are in. */
    protected PolicyMatrix matrix() throws Exception {
        insurerMenu();
        PolicyMatrix matrix = menu(0, PolicyMatrix.class);
        waitFor(() -> ((TableLayout) find(R.id.id_mainTable)).getChildCount() == 3);
        return matrix;
    }

    /** The matrix cell of row "row" (0 = fewest days) and group column "group" (1 = Silver, 2 = Gold). */
    protected View cell(int row, int group) {
        return ((ViewGroup) ((ViewGroup) find(R.id.id_mainTable)).getChildAt(row)).getChildAt(group);
    }

    /** The screen the insurance host shows now. */
    protected Fragment shown() {
        return current(main, R.id.frame_containerTravelInsurance);
    }

    /** Waits for the host to show a screen of the given class, and returns it. */
    protected <T extends Fragment> T await(Class<T> screen) throws Exception {
        return shown(main, R.id.frame_containerTravelInsurance, screen);
    }

    /** Clicks row "position" of the menu list (insurance menu or insurer menu), waits for the screen. */
    protected <T extends Fragment> T menu(int position, Class<T> screen) throws Exception {
        click(find(R.id.lvTravelServiceMenu), position);
        return await(screen);
    }

    /** The detail row under group "group" of an expandable list, as its adapter builds it. */
    protected static View child(View list, int group) {
        ExpandableListView l = (ExpandableListView) list;
        return l.getExpandableListAdapter().getChildView(group, 0, true, null, l);
    }

    /** Row "position" of the list "id" on the shown screen, as its adapter builds it. */
    protected View child(int id, int position) {
        AdapterView<?> a = (AdapterView<?>) find(id);
        return a.getAdapter().getView(position, null, a);
    }

    protected View find(int id) {
        return shown().getView().findViewById(id);
    }

    /** The list "id" on the shown screen, once its adapter is set. */
    protected <T extends AdapterView<?>> T list(int id) throws Exception {
        return loaded(shown().getView(), id);
    }

    protected String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    /** The policy of that group in My Policies (or the suspend, cancel and resume lists), as its row shows it. */
    protected View policy(int group) throws Exception {
        return child(list(R.id.expandableLVMyPolices), group);
    }

    /** The billing page the payment screen opens (where the invoice stays unpaid). */
    protected String billingPage() throws Exception {
        await(MyPoliciesPayment.class);
        WebView page = (WebView) find(R.id.webVInsurancePolicy);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        return shadowOf(page).getLastLoadedUrl();
    }
}
