/*
 * Base for list adapters that keep a context and a busy flag, which subclasses set through
 * setScrollStatus with the list view.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

public abstract class AbstactListAdapter extends BaseAdapter 
{
	protected Context context;
    protected boolean busy = false;
	
	public AbstactListAdapter(Context context) 
	{ 
        this.context = context; 
    }
	
	public abstract void setScrollStatus(boolean busy, AbsListView listView);

}
