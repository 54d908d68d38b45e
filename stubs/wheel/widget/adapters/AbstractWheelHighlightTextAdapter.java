// Replacement for the wheel library's AbstractWheelHighlightTextAdapter: a ListAdapter of text rows
// for the stand-in WheelView, the wheel's current item drawn highlighted.
package wheel.widget.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import wheel.widget.WheelView;

public abstract class AbstractWheelHighlightTextAdapter extends BaseAdapter {

	private final Context mContext;
	private final WheelView mWheel;
	private final int mSelectedItemTextColor, mItemTextColor;

	protected AbstractWheelHighlightTextAdapter(Context context, WheelView wheel,
			int selectedItemTextColor, int itemTextColor) {
		mContext = context;
		mWheel = wheel;
		mSelectedItemTextColor = selectedItemTextColor;
		mItemTextColor = itemTextColor;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	@Override
	public int getCount() {
		return getItemsCount();
	}

	@Override
	public Object getItem(int position) {
		return getItemText(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
		int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
		row.setPadding(padding, padding, padding, padding);
		row.setGravity(Gravity.CENTER);
		row.setText(getItemText(position));
		boolean current = position == mWheel.getCurrentItem();
		row.setTextColor(current ? mSelectedItemTextColor : mItemTextColor);
		row.setTypeface(null, current ? Typeface.BOLD : Typeface.NORMAL);
		row.setBackgroundColor(current ? 0x22000000 : 0);
		return row;
	}
}
