/*
 * Exercises the citizen travel advisory matrix reached from the main menu's Travel Services.
 * advisory opens it and waits for the grid. isos reads the grid's countries in order as ISO codes,
 * and tapCountry opens one by its place in that shown list and waits for its notes. The tests
 * narrow the grid by region and by advisory type, follow a country to its cities, a city's detail
 * and the country's factbook, and change the citizenship the advisories are for.
 */
package com.alrolia.citizen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.alrolia.R;
import com.alrolia.model.TravelAdvisoryCountry;
import com.alrolia.traveladvisory.DetailedThreatMatrix;
import com.alrolia.traveladvisory.TravelAdvisoryMain;

import org.junit.Test;

public class TravelAdvisoryTest extends CitizenTestBase {

    /** Main menu, Travel Services, Travel Advisory: the citizen threat matrix once its countries are in. */
    TravelAdvisoryMain advisory() throws Exception {
        TravelAdvisoryMain a = travelService(TravelAdvisoryMain.class, 2);
        waitFor(() -> isos(a).length() > 0);
        return a;
    }

    /** The countries the matrix grid shows, by ISO code. */
    static String isos(TravelAdvisoryMain a) throws Exception {
        // Settles first so pending updates reach the grid; the null checks return "" while the
        // grid or its adapter is not yet built, which lets waitFor keep polling.
        settle();
        GridView g = a.findViewById(R.id.gridVTravelAdvisory);
        StringBuilder b = new StringBuilder();
        for (int i = 0; g != null && g.getAdapter() != null && i < g.getAdapter().getCount(); i++)
            b.append(((TravelAdvisoryCountry) g.getAdapter().getItem(i)).getISO()).append(' ');
        return b.toString().trim();
    }

    static void tapCountry(TravelAdvisoryMain a, String iso) throws Exception {
        GridView g = a.findViewById(R.id.gridVTravelAdvisory);
        // The position comes from the list as currently filtered: after type 2 only ZA is shown,
        // so it is clicked at 0, not 6.
        int pos = java.util.Arrays.asList(isos(a).split(" ")).indexOf(iso);
        g.performItemClick(null, pos, pos);
        // The country's notes are in once its advisory has come back.
        waitFor(() -> a.findViewById(R.id.webView) != null && text(a, R.id.webView).length() > 0);
        settle();
    }

    @Test
    public void threatMatrixToCountryCityAndFactbook() throws Exception {
        TravelAdvisoryMain a = advisory();
        // The demo user is Indian: every region, then Europe only.
        assertEquals("US GB DE FR AE JP ZA", isos(a));
        assertTrue(texts(a).contains("Thu Dec 10,2026"));
        ((Spinner) a.findViewById(R.id.spinnerTravelAdvisory)).setSelection(3);
        waitFor(() -> isos(a).equals("GB DE FR"));

        tapCountry(a, "FR");
        String detail = texts(a);
        assertTrue(detail, detail.contains("France\nExercise a high degree of caution\n"));
        assertTrue(detail.contains("Demonstrations are frequent in large cities."));
        ListView cities = a.findViewById(R.id.listVCtiyAdvisory);
        assertEquals(2, cities.getAdapter().getCount());
        // The city rows are read from the static DetailedThreatMatrix.cityAdvisory, in order Paris
        // then Lyon.
        assertEquals("Paris", DetailedThreatMatrix.cityAdvisory.get(0).getCity());
        assertEquals("Lyon", DetailedThreatMatrix.cityAdvisory.get(1).getCity());

        click(cities, 0);
        // The city detail is a pager holding a WebView, so both are polled for.
        waitFor(() -> a.findViewById(R.id.pager) != null && find(a.findViewById(R.id.pager), WebView.class) != null);
        assertEquals("Medium", text(a, R.id.severityIdTextView));
        assertTrue(html(find(a.findViewById(R.id.pager), WebView.class)).contains("<b>Paris</b>: avoid demonstrations"));
        // Back on France, the first type cell leaves Lyon alone, and its row opens Lyon.
        a.onBackPressed();
        waitFor(() -> a.findViewById(R.id.gridVCityAdvisoryTypes) != null && ((ListView) a.findViewById(R.id.listVCtiyAdvisory)).getAdapter() != null);
        ((GridView) a.findViewById(R.id.gridVCityAdvisoryTypes)).performItemClick(null, 0, 0);
        assertEquals(1, ((ListView) a.findViewById(R.id.listVCtiyAdvisory)).getAdapter().getCount());
        click((ListView) a.findViewById(R.id.listVCtiyAdvisory), 0);
        waitFor(() -> a.findViewById(R.id.pager) != null && html(find(a.findViewById(R.id.pager), WebView.class)).contains("<b>Lyon</b>: no specific warnings."));
        assertEquals("Low", text(a, R.id.severityIdTextView));

        // The embassy flag opens the factbook; its buttons swap the text inside the same
        // tVFactbookTxt view.
        a.findViewById(R.id.imgVCitySpecificAdviEmbFlag).performClick();
        waitFor(() -> a.findViewById(R.id.tVFactbookTxt) != null
                && text(a, R.id.tVFactbookTxt).length() > 0);
        View f = a.getWindow().getDecorView();
        assertEquals("France", text(f, R.id.tVFactbookEmbName));
        assertEquals("France is a republic in Western Europe.", text(f, R.id.tVFactbookTxt).trim());
        f.findViewById(R.id.btnfacts).performClick();
        assertTrue(text(f, R.id.tVFactbookTxt).contains("Total : 643,801 sq km"));
        f.findViewById(R.id.btngov).performClick();
        assertEquals("Semi-presidential republic.", text(f, R.id.tVFactbookTxt).trim());
    }

    @Test
    public void advisoryTypeNarrowsTheGridAndACountryWithoutCitiesSaysSo() throws Exception {
        TravelAdvisoryMain a = advisory();
        GridView types = a.findViewById(R.id.gridVTravelAdvisoryTypes);
        // Type 1 leaves FR AE, and type 2 leaves ZA.
        types.performItemClick(null, 1, 1);
        assertEquals("FR AE", isos(a));
        types.performItemClick(null, 2, 2);
        assertEquals("ZA", isos(a));
        // The country opened is the one shown, not the one at that place in the full list.
        tapCountry(a, "ZA");
        assertTrue(texts(a).contains("Violent crime is common after dark."));

        a.onBackPressed();
        // Back restores the full list, dropping the type filter.
        waitFor(() -> isos(a).equals("US GB DE FR AE JP ZA"));
        tapCountry(a, "DE");
        assertTrue(texts(a).contains("Winter roads may close at short notice."));
        // A country with notes but no cities shows its notes together with the "No data found."
        // toast.
        assertEquals("No data found.", latestToast());
    }

    @Test
    public void citizenshipChosenFromTheFamilyChangesTheAdvisories() throws Exception {
        TravelAdvisoryMain a = advisory();
        // The header opens the citizenship picker; the US gives a smaller set and relabels the
        // nationality.
        a.findViewById(R.id.rlayHeaderLeftView).performClick();
        pickCountry("United States");
        waitFor(() -> isos(a).equals("GB FR ZA"));
        assertEquals("United States", text(a, R.id.tVTravelAdvisoryNationality));

        a.findViewById(R.id.rlayHeaderLeftView).performClick();
        pickCountry("Germany");
        // Germany has no advisories: the empty message shows and the grid is hidden.
        waitFor(() -> a.findViewById(R.id.textViewNoTravelAdvisory).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.gridVTravelAdvisory).getVisibility());
    }
}
