package com.alrolia.visa;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.VisaAccommodationExpanAdapter;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.embassy.EmbassyTestBase;
import com.alrolia.embassy.visasection.EmbVisaMainView;
import com.alrolia.embassy.visasection.VisaAccommodation;
import com.alrolia.embassy.visasection.VisaAccompanying;

import org.junit.Before;

/** The visa screens as the app reaches them: Visa Services, and an embassy's menu. */
abstract class VisaTestBase extends EmbassyTestBase {

    /** Each test is a new start of the app: the visa screens' static state is as a new process has it. */
    @Before
    public void newProcessState() throws Exception {
        EmbVisaMainView.isVisaType = false;
        VisaAccompanying.accompanyingDatas = new ArrayList<>();
        GlobalData.trips = null;
        VisaAccommodation.list = new ArrayList<>();
        VisaAccommodationExpanAdapter.privateHomeMap.clear();
        Field cached = VisaAccommodation.class.getDeclaredField("accommodationDataLocal");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    /** Apply for a Visa (Visa Services' row 0): the US embassy in New Delhi; its menu's row opens a visa screen. */
    <T extends android.app.Activity> T embassyRow(int row, Class<T> type) throws Exception {
        EmbassyMainView e = embassy(0);
        click(e.findViewById(R.id.listVEmbasyyMenu), row);
        return next(e, type);
    }

    /** The screen EmbVisaMainView shows, once its view is there. */
    static <T extends Fragment> T shown(EmbVisaMainView v, Class<T> type) throws Exception {
        return shown(v, R.id.frame_containerEmbVisa, type);
    }

    static Fragment frag(EmbVisaMainView v) {
        return current(v, R.id.frame_containerEmbVisa);
    }

    /** Waits until the list has n rows and gives their texts, one row a line. */
    static String rows(AdapterView<?> l, int n) throws Exception {
        waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() == n);
        return rows(l);
    }

    /** Group and child texts of an expandable list, one group a line. */
    static String groups(ExpandableListView l) {
        ExpandableListAdapter a = l.getExpandableListAdapter();
        StringBuilder b = new StringBuilder();
        for (int g = 0; a != null && g < a.getGroupCount(); g++) {
            b.append(texts(a.getGroupView(g, false, null, l)).trim().replace('\n', ' '));
            for (int c = 0; c < a.getChildrenCount(g); c++)
                b.append(" | ").append(texts(a.getChildView(g, c, false, null, l)).trim().replace('\n', ' '));
            b.append('\n');
        }
        return b.toString();
    }

    /** The child view of a group of an expandable list (each group here has one child, or one per visa type). */
    static View child(ExpandableListView l, int group, int child) {
        return l.getExpandableListAdapter().getChildView(group, child, false, null, l);
    }

    static View row(ListView l, int pos) {
        return l.getAdapter().getView(pos, null, l);
    }
}
