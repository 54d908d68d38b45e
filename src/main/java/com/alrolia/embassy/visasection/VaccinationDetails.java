/*
 * Shows a vaccination details layout with five tab toggles that behave as one exclusive group. The
 * clinician, search and links toggles each clear the other four when checked. Taps on the details
 * and summary rows check their own toggle and clear the rest from onClick. The toggles are kept as
 * fields so these handlers can reach each other. An inner BaseAdapter inflates schedule rows and
 * caches their widgets in a ViewHolder.
 */
package com.alrolia.embassy.visasection;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alrolia.R;

public class VaccinationDetails extends Fragment implements View.OnClickListener
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    /**
     * Kept as fields because every listener and onClick must clear toggles other than its own.
     */
    private ToggleButton toggleButtonDetails,toggleButtonSummary,toggleButtonClinician,toggleButtonSearch,toggleButtonLinks;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.vaccination_details, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout linearLayoutDetails = (LinearLayout)view.findViewById(R.id.linearLayoutDetails);
        LinearLayout linearLayoutSummary = (LinearLayout)view.findViewById(R.id.linearLayoutSummary);
        LinearLayout linearLayoutClinician = (LinearLayout)view.findViewById(R.id.linearLayoutClinician);
        LinearLayout linearLayoutSearch = (LinearLayout)view.findViewById(R.id.linearLayoutSearch);
        LinearLayout linearLayoutLinks = (LinearLayout)view.findViewById(R.id.linearLayoutLinks);
        // Only the details and summary rows get click handling; the other three tabs react through
        // their own toggle listeners.
        linearLayoutDetails.setOnClickListener(this);
        linearLayoutSummary.setOnClickListener(this);

        toggleButtonDetails = (ToggleButton)view.findViewById(R.id.toggleButtonDetails);
        toggleButtonSummary = (ToggleButton)view.findViewById(R.id.toggleButtonSummary);

        toggleButtonClinician = (ToggleButton)view.findViewById(R.id.toggleButtonClinician);
        // This listener names toggleButtonSearch and toggleButtonLinks before they are assigned
        // below. It reads the fields only when it runs, and by then onViewCreated has set them
        // all.
        toggleButtonClinician.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // A toggle cleared by another tab changes nothing further.
                if(!isChecked)
                {
                    return;
                }
                toggleButtonDetails.setChecked(false);
                toggleButtonSummary.setChecked(false);
                toggleButtonSearch.setChecked(false);
                toggleButtonLinks.setChecked(false);
            }
        });

        toggleButtonSearch = (ToggleButton)view.findViewById(R.id.toggleButtonSearch);
        toggleButtonSearch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // A toggle cleared by another tab changes nothing further.
                if(!isChecked)
                {
                    return;
                }
                // Example: checking Search calls setChecked(false) on the other four. A toggle
                // that is already off fires no callback, and one that was on fires with false and
                // returns, so the clearing never loops.
                toggleButtonDetails.setChecked(false);
                toggleButtonSummary.setChecked(false);
                toggleButtonClinician.setChecked(false);
                toggleButtonLinks.setChecked(false);
            }
        });



        toggleButtonLinks = (ToggleButton)view.findViewById(R.id.toggleButtonLinks);
        toggleButtonLinks.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // A toggle cleared by another tab changes nothing further.
                if(!isChecked)
                {
                    return;
                }
                toggleButtonDetails.setChecked(false);
                toggleButtonSummary.setChecked(false);
                toggleButtonClinician.setChecked(false);
                toggleButtonSearch.setChecked(false);
            }
        });
    }

    /**
     * Click handlers already run on the UI thread, where runOnUiThread executes the Runnable at
     * once, so the toggles change before onClick returns.
     */
    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
            case R.id.linearLayoutDetails:
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The details toggle has no change listener, so this branch clears the
                        // other four itself; clearing clinician, links or search fires their
                        // listeners with false, and they return at once.
                        toggleButtonDetails.setChecked(true);
                        toggleButtonClinician.setChecked(false);
                        toggleButtonLinks.setChecked(false);
                        toggleButtonSearch.setChecked(false);
                        toggleButtonSummary.setChecked(false);
                    }
                });
                break;
            case R.id.linearLayoutSummary:
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same pattern as details: every other toggle is cleared and summary is
                        // checked.
                        toggleButtonDetails.setChecked(false);
                        toggleButtonClinician.setChecked(false);
                        toggleButtonLinks.setChecked(false);
                        toggleButtonSearch.setChecked(false);
                        toggleButtonSummary.setChecked(true);
                    }
                });
                break;
        }
    }

    /**
     * These lifecycle overrides only call the superclass.
     */
    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Non-static inner class, so it can call getActivity() on the enclosing fragment; its rows
     * come from the vaccination_schedule_details layout.
     */
    class VaccinationDetailAdapter extends BaseAdapter
    {

        /**
         * Taken from getActivity() when the adapter is constructed, so the adapter must be created
         * while the fragment is attached to an activity.
         */
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        public VaccinationDetailAdapter()
        {

        }

        @Override
        public int getCount()
        {

            return 0;
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ViewHolder viewHolder;
            // A null convertView means there is no recycled row: the row is inflated, and its
            // widgets are looked up once and stored in a new holder.
            if (convertView == null)
            {
                viewHolder = new ViewHolder();
                // Passing parent with attachToRoot false gives the row the parent's layout params
                // while leaving it to the list to add the view.
                convertView = inflater.inflate(R.layout.vaccination_schedule_details,parent, false);
                viewHolder.imageViewVaccinationDetailsStatus = (ImageView)convertView.findViewById(R.id.imageViewVaccinationDetailsStatus);
                viewHolder.imageViewVaccinationDetailsInfo = (ImageView)convertView.findViewById(R.id.imageViewVaccinationDetailsInfo);
                viewHolder.textViewStatus = (TextView)convertView.findViewById(R.id.textViewVaccinationDetailsName);
                viewHolder.textViewUpToDate = (TextView)convertView.findViewById(R.id.textViewVaccinationDetailsName);
                viewHolder.imageViewGetVaccinated = (ImageView)convertView.findViewById(R.id.imageViewGetVaccinated);
                viewHolder.imageViewHygiene = (ImageView)convertView.findViewById(R.id.imageViewHygiene);
                viewHolder.imageViewAvoidNonSterile = (ImageView)convertView.findViewById(R.id.imageViewAvoidNonSterile);
                viewHolder.imageViewAntimalarialMeds= (ImageView)convertView.findViewById(R.id.imageViewAntimalarialMeds);
                viewHolder.imageViewAvoidBodyFluids= (ImageView)convertView.findViewById(R.id.imageViewAvoidBodyFluids);
                viewHolder.imageViewAvoidBugs= (ImageView)convertView.findViewById(R.id.imageViewAvoidBugs);
                viewHolder.imageViewAvoidDogs= (ImageView)convertView.findViewById(R.id.imageViewAvoidDogs);
                viewHolder.imageViewWashFood= (ImageView)convertView.findViewById(R.id.imageViewWashFood);
                viewHolder.linearLayoutVaccinationDetails = (LinearLayout)convertView.findViewById(R.id.linearLayoutVaccinationDetails);
                viewHolder.textViewVaccinationDetails = (TextView)convertView.findViewById(R.id.textViewVaccinationDetails);
                viewHolder.textViewVaccinationDetailsName = (TextView)convertView.findViewById(R.id.textViewVaccinationDetailsName);
                // The tag carries the holder, so a recycled row reaches its widgets through getTag
                // instead of repeating the findViewById calls.
                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder)convertView.getTag();
            }
            return convertView;
        }

        /**
         * Plain holder of one row's widgets; one instance lives in the tag of each inflated row.
         */
        class ViewHolder
        {
            public ImageView imageViewVaccinationDetailsStatus;
            public ImageView imageViewVaccinationDetailsInfo,imageViewGetVaccinated,imageViewHygiene,imageViewAvoidNonSterile,imageViewAntimalarialMeds,imageViewAvoidBodyFluids,
                    imageViewAvoidBugs,imageViewAvoidDogs,imageViewWashFood;
            public TextView textViewStatus;
            public TextView textViewUpToDate;
            public LinearLayout linearLayoutVaccinationDetails;
            public TextView textViewVaccinationDetails;
            public TextView textViewVaccinationDetailsName;
        }
    }
}
