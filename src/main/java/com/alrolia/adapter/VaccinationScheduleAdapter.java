/*
 * Fills a table of vaccination advice where each row shows a disease name and seven precaution
 * cells colored by codes from the model. The constructor reads the data list from the model once.
 * getView inflates a cell layout only when no recycled view is given and keeps its eight text
 * views in a ViewHolder tag.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.embassy.visasection.VaccinationSchedule;
import com.alrolia.model.VaccinationScheduleModel;

import java.util.ArrayList;

public class VaccinationScheduleAdapter extends BaseAdapter{

	private ArrayList<VaccinationScheduleModel.VaccinationScheduleData> data = new ArrayList<VaccinationScheduleModel.VaccinationScheduleData>();
	private LayoutInflater inflater = null;
	private Context context; 

	/**
	 * The screen passed in serves as the Context for the inflater; the model must be non-null,
	 * since its list is read right away.
	 */
	public VaccinationScheduleAdapter(VaccinationSchedule vaccinationSchedule,
			VaccinationScheduleModel mVaccinationScheduleModel) {
		context= vaccinationSchedule;
		data = mVaccinationScheduleModel.getmVaccinationScheduleData();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}
	
	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}
	@Override
	public VaccinationScheduleModel.VaccinationScheduleData getItem(int position) {
		return data.get(position);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.vaccination_schedule_cell_layout, parent, false);
			holder = new ViewHolder();


			holder.textViewDiseaseName = (TextView) vi.findViewById(R.id.textViewDiseaseName);
			holder.textViewAvoidBodyFluids = (TextView) vi.findViewById(R.id.textViewAvoidBodyFluids);
			holder.textViewAvoidBugs = (TextView) vi.findViewById(R.id.textViewAvoidBugs);
			holder.textViewVaccinated = (TextView) vi.findViewById(R.id.textViewVaccinated);
			holder.textViewHygiene = (TextView) vi.findViewById(R.id.textViewHygiene);
			holder.textViewAvoidDogs = (TextView) vi.findViewById(R.id.textViewAvoidDogs);
			holder.textViewWashFood = (TextView) vi.findViewById(R.id.textViewWashFood);
			holder.textViewAvoidNonSterile = (TextView) vi.findViewById(R.id.textViewAvoidNonSterile);


			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();

		}

		VaccinationScheduleModel.VaccinationScheduleData info = getItem(position);
		// Only the disease name is text; the seven other cells get just a background color.
		holder.textViewDiseaseName.setText(info.getDiseaseName());
		  
		// A null code leaves that cell's background untouched, so a recycled cell keeps its
		// previous color. A non-null code goes through Color.parseColor, which accepts forms such
		// as "#RRGGBB" and throws IllegalArgumentException for strings it cannot parse, which ends
		// this call.
		if(info.getAvoidBodyFluidsColorCode()!= null)
			holder.textViewAvoidBodyFluids.setBackgroundColor(Color.parseColor(info.getAvoidBodyFluidsColorCode()));
		if(info.getAvoidBugsColorCode()!=null)
		holder.textViewAvoidBugs.setBackgroundColor(Color.parseColor(info.getAvoidBugsColorCode()));
		if(info.getAvoidDogsColorCode()!=null)
		holder.textViewAvoidDogs.setBackgroundColor(Color.parseColor(info.getAvoidDogsColorCode()));
		if(info.getAvoidNonSterileColorCode()!=null)
		holder.textViewAvoidNonSterile.setBackgroundColor(Color.parseColor(info.getAvoidNonSterileColorCode()));
		if(info.getHygieneColorCode()!=null)
		holder.textViewHygiene.setBackgroundColor(Color.parseColor(info.getHygieneColorCode()));
		if(info.getVaccinatedColorCode()!=null)
		holder.textViewVaccinated.setBackgroundColor(Color.parseColor(info.getVaccinatedColorCode()));
		if(info.getWashFoodsColorCode()!=null)
		holder.textViewWashFood.setBackgroundColor(Color.parseColor(info.getWashFoodsColorCode()));
		
		return vi;

	}

	/**
	 * Non-static inner class holding the row's text views, stored as the row's tag.
	 */
	class ViewHolder {
		public TextView textViewDiseaseName, 
		textViewAvoidBodyFluids,textViewAvoidBugs
		,textViewVaccinated,textViewHygiene
		,textViewAvoidDogs
		,textViewWashFood
		,textViewAvoidNonSterile;

	}

}
