/*
 * Follows the register-a-birth flow in the consular section: its info page, the supporting
 * document groups, one group's document grid and a document's sample, and checks that a ticked
 * document is remembered when leaving and re-entering its group. consular(1, 0) picks category 1
 * and its first service through the inherited path, and each later screen is read with shown() and
 * loaded(), which wait for the fragment, its loads and its adapter before the test touches them.
 */
package com.alrolia.citizen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.embassy.registerbirth.RegisterBirthFrag;
import com.alrolia.embassy.registerbirth.SampleDocument;
import com.alrolia.embassy.registerbirth.SelectDocument;
import com.alrolia.embassy.registerbirth.SupportingDoc;
import com.alrolia.model.VisaDocument;

import org.junit.Test;

/**
 * Holds no fields, so each test starts afresh from consular() and only the helpers are shared.
 */
public class RegisterBirthTest extends CitizenTestBase {

    /** Consular Section, Documents and records, Register a birth abroad, then its supporting documents. */
    ListView supportingDocuments(EmbassyMainView e) throws Exception {
        // Checking the page heading confirms the right service was reached before Confirm replaces
        // it with the SupportingDoc fragment.
        RegisterBirthFrag b = shown(e, RegisterBirthFrag.class);
        assertTrue(html(b.getView().findViewById(R.id.webVRegisterBirth)).startsWith("<h3>Register a birth abroad</h3>"));
        b.getView().findViewById(R.id.btnConfirmRegistration).performClick();
        return loaded(shown(e, SupportingDoc.class).getView(), R.id.listVSupporingDoc);
    }

    /** A group's documents, as the select-document grid shows them. */
    static GridView documents(EmbassyMainView e) throws Exception {
        // Works from the activity alone, hence static; the caller must already have picked a
        // group.
        return loaded(shown(e, SelectDocument.class).getView(), R.id.gridVSelectDoc);
    }

    /**
     * Builds a fresh cell from the adapter rather than reading a laid-out child, so the grid needs
     * no layout; clicks on the cell's child views run whatever listeners the adapter gave them.
     */
    static View cell(GridView grid, int i) {
        return grid.getAdapter().getView(i, null, grid);
    }

    @Test
    public void supportingDocumentToItsSample() throws Exception {
        EmbassyMainView e = consular(1, 0);
        ListView groups = supportingDocuments(e);
        assertEquals("Proof of birth\nParents' identity\nParents' marriage\n", texts(groups));

        click(groups, 1);
        GridView grid = documents(e);
        // The detail line shows the name of the group picked, here row 1.
        assertEquals("Parents' identity", text(e, R.id.tVselectDocDetail));
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Father's passport", ((VisaDocument) grid.getAdapter().getItem(1)).getDoc_name());

        // The name text opens the sample; the check box in the same cell is a separate target,
        // used by the next test.
        cell(grid, 1).findViewById(R.id.tVSelectDocName).performClick();
        View sample = shown(e, SampleDocument.class).getView();
        // The description is filled after a load, so the wait for non-empty text comes first.
        waitFor(() -> text(sample, R.id.tVSampleDocDesc).length() > 0);
        assertEquals("The original passport of the father and a copy of its photo page.", text(sample, R.id.tVSampleDocDesc).trim());
        // The code and the description sit in two views, joined here by one space.
        assertEquals("ID-02 Valid passport of the father", text(sample, R.id.tVHeaderTwoMatrixCode) + " "
                + text(sample, R.id.tVHeaderTwoMatrixDesc));
    }

    @Test
    public void aTickedDocumentMarksItsGroupAndIsKept() throws Exception {
        EmbassyMainView e = consular(1, 0);
        ListView groups = supportingDocuments(e);
        // With nothing ticked yet, the fees button only toasts and stays on the groups.
        e.findViewById(R.id.btnSupporingDocFees).performClick();
        assertEquals("First select the Supporting Document.", latestToast());

        click(groups, 0);
        GridView grid = documents(e);
        cell(grid, 0).findViewById(R.id.iVSelectDocCheck).performClick();
        VisaDocument ticked = (VisaDocument) grid.getAdapter().getItem(0);
        // The tick is stored on the adapter's own VisaDocument object.
        assertTrue(ticked.getIsSeleacted());

        // Back to the groups (kept, not asked again), and into the same group once more.
        e.onBackPressed();
        // No wait is needed here: the groups fragment comes back with its adapter already set.
        ListView again = shown(e, SupportingDoc.class).getView().findViewById(R.id.listVSupporingDoc);
        click(again, 0);
        assertTrue(GlobalData.docGroups.get(0).getIsSelected());
        // assertSame shows the grid hands back the very object ticked before, not a reloaded copy,
        // so the tick survives by identity, while docGroups in GlobalData marks group 0 as
        // selected.
        assertSame(ticked, documents(e).getAdapter().getItem(0));
        assertTrue(ticked.getIsSeleacted());
    }
}
