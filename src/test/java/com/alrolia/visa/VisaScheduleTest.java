package com.alrolia.visa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.alrolia.R;
import com.alrolia.embassy.visasechduleextended.VisaScheduleExtended;
import com.alrolia.embassy.visasechduleextended.VisaScheduleNationality;
import com.alrolia.embassy.visasechduleextended.VisaScheduleVisaDetail;
import com.alrolia.embassy.visasection.VaccinationDetails;
import com.alrolia.embassy.visasection.VaccinationSchedule;
import com.alrolia.embassy.visasection.VisaSchedule;
import com.alrolia.embassy.visasection.VisaScheduleEmb;

import org.junit.Test;

/** Jobs 7 and 6: the visa schedules and the vaccination schedule. */
public class VisaScheduleTest extends VisaTestBase {

    /** Visa Services, Visa Schedule: where an Indian needs a visa, once its rows are in. */
    VisaSchedule schedule() throws Exception {
        VisaSchedule s = next(visaServices(5), VisaSchedule.class);
        loaded(s, R.id.lVVisaSchedule);
        return s;
    }

    /** A destination's row opens the schedule of that destination by purpose. */
    static VisaScheduleExtended extended(VisaSchedule s) {
        row(s.findViewById(R.id.lVVisaSchedule), 0).findViewById(R.id.linearLayoutVisaScheduleExtended).performClick();
        return next(s, VisaScheduleExtended.class);
    }

    /** Visa Services, Visa Schedule: where an Indian needs a visa; one destination by purpose and nationality; a cell's detail. */
    @Test
    public void nationalsScheduleExtendedAndDetail() throws Exception {
        VisaSchedule s = schedule();
        ListView list = s.findViewById(R.id.lVVisaSchedule);
        String all = rows(list, 7);
        assertTrue(all.startsWith("United States 0 180 90 90 0 0 90 90 0 0\nUnited Kingdom"));
        assertTrue(all.contains("United Arab Emirates 14 30 30 30"));
        VisaScheduleExtended x = extended(s);
        ListView byPurpose = loaded(x, R.id.lVVisaSchedule);
        assertEquals("United States +  0 180 90 90 0 0 90 90 0 0\nUnited States 0 90 90 90 0 0 90 90 0 0\nUnited States 0 365 90 90 0 0 90 90 0 0\n",
                rows(byPurpose, 3));
        row(byPurpose, 0).findViewById(R.id.linearLayoutVisaScheduleExtended).performClick();
        VisaScheduleNationality n = next(x, VisaScheduleNationality.class);
        ListView byNationality = loaded(n, R.id.lVVisaSchedule);
        assertEquals(2, byNationality.getAdapter().getCount());
        row(list, 4).findViewById(R.id.tVVisaTypeO).performClick();
        VisaScheduleVisaDetail d = next(s, VisaScheduleVisaDetail.class);
        waitFor(() -> texts(d).contains("V-IN-AE"));
        assertEquals("14", text(d, R.id.tVVisaScheduleStay));
        d.findViewById(R.id.tVVisaTypeD).performClick();
        waitFor(() -> "90".equals(text(d, R.id.textViewAllowDaysTypeD)));
        assertEquals("14", text(d, R.id.textViewAllowDaysTypeO));
    }

    /** An embassy's Visa Schedule: the ministry's address and the schedule of the embassy's country by purpose. */
    @Test
    public void embassyScheduleWithMofaInfo() throws Exception {
        VisaScheduleEmb s = embassyRow(6, VisaScheduleEmb.class);
        ListView list = loaded(s, R.id.lVVisaSchedule);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(texts(s).contains("Ministry of External Affairs\n1South BlockRajpath\nNew Delhi(110011)\nIndia"));
        assertTrue(texts(row(list, 1)).startsWith("Business"));
        settle();
        assertEquals("Results have been filtered: India/US", text(s, R.id.tVVisaScheduleFilter));
    }

    /** The extended schedule's vaccine count opens the vaccination schedule; a row opens its details. */
    @Test
    public void vaccinationScheduleAndDetails() throws Exception {
        VisaScheduleExtended x = extended(schedule());
        waitFor(() -> "2".equals(text(x, R.id.textViewVaccineRule)));
        x.findViewById(R.id.textViewVaccineRule).performClick();
        VaccinationSchedule v = next(x, VaccinationSchedule.class);
        ListView diseases = v.findViewById(R.id.listViewVaccination);
        assertTrue(rows(diseases, 5).startsWith("Hepatitis A Avoid Body Fluids"));
        settle();
        v.findViewById(R.id.eTVisaScheduleRegion).performClick();
        assertTrue(rows((ListView) latestDialog().findViewById(R.id.listVSimpleList), 5).startsWith("Africa\nAsia"));
        click(diseases, 2);
        assertTrue(v.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof VaccinationDetails);
        // Clinician becomes the one checked tab, until Details is tapped.
        View details = v.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        ToggleButton clinician = details.findViewById(R.id.toggleButtonClinician);
        clinician.performClick();
        assertTrue(clinician.isChecked());
        details.findViewById(R.id.linearLayoutDetails).performClick();
        assertTrue(((ToggleButton) details.findViewById(R.id.toggleButtonDetails)).isChecked());
        assertFalse(clinician.isChecked());
    }
}
