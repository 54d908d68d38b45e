/*
 * Binds employment opportunity items to row_emb_opportunity rows showing job ID, title, a
 * formatted closing date, and a count of days since the start date. The days count comes from
 * FunctionHelper.dateDifference between the item's start date and the static currentDate of
 * EmbEmploymentOpportunities. That static value is read each time a row is bound.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.embassy.information.EmbEmploymentOpportunities;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.model.EmbEmpOpportunities;

import java.util.ArrayList;

public class EmbEmpOpportunitiesAdapter extends ArrayAdapter<EmbEmpOpportunities> {

	ArrayList<EmbEmpOpportunities> data=new ArrayList<EmbEmpOpportunities>();
	Context context;
	RegardingTypeHolder holder;
	private LayoutInflater inflater=null;

	public EmbEmpOpportunitiesAdapter(Context context, int resourceId,ArrayList<EmbEmpOpportunities> data) {
		super(context,resourceId);
		this.context=context;
		this.data=data;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return data.size();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi=convertView;
		if(vi==null){		
			// Inflating with the parent and false applies the list's layout parameters to the row
			// without attaching it, since the list adds the view itself.
			vi = inflater.inflate(R.layout.row_emb_opportunity, parent, false);
			holder=new RegardingTypeHolder();	
			holder.tVEmbOpportunityJobID=(TextView) vi.findViewById(R.id.tVEmbOpportunityJobID);		
			holder.tVEmbOpportunityJobTitle=(TextView) vi.findViewById(R.id.tVEmbOpportunityJobTitle);		
			holder.tVEmbOpportunityClosingDate=(TextView) vi.findViewById(R.id.tVEmbOpportunityClosingDate);	
			holder.tVEmbOpportunityDaysAgo=(TextView) vi.findViewById(R.id.tVEmbOpportunityDaysAgo);	

			vi.setTag(holder);
		}
		else{
			holder=(RegardingTypeHolder)vi.getTag();
		}
		EmbEmpOpportunities tmpItem=data.get(position);

		holder.position = position;
		// Each field is set only when the item's value is non-null; otherwise a recycled row keeps
		// whatever text that view last showed.
		if(tmpItem.getJobID()!=null)
			holder.tVEmbOpportunityJobID.setText(tmpItem.getJobID());
		if(tmpItem.getJobTitle()!=null)
			holder.tVEmbOpportunityJobTitle.setText(tmpItem.getJobTitle());
		if(tmpItem.getJobEndDate()!=null)
			holder.tVEmbOpportunityClosingDate.setText("Closing Date: "+FunctionHelper.parseDateToMMMDDYYYY(tmpItem.getJobEndDate()));
		if(tmpItem.getJobStartDate()!=null)
			holder.tVEmbOpportunityDaysAgo.setText(FunctionHelper.dateDifference(tmpItem.getJobStartDate(),EmbEmploymentOpportunities.currentDate)+" Days Ago");
	
		return vi;

	}
	static class RegardingTypeHolder{
		TextView tVEmbOpportunityJobID,tVEmbOpportunityJobTitle,tVEmbOpportunityClosingDate,tVEmbOpportunityDaysAgo;	
		int position;
	}
}
