/*
 * View references for one preferred-currency cell, kept on its tag.
 */
package com.alrolia.forex;

import android.widget.LinearLayout;
import android.widget.TextView;

class Holder {
	public LinearLayout pref_ll;
	public TextView code;
	public TextView rate;
	public TextView change;
}
