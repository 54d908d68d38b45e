// Stand-in for the time picker library's clock-face view RadialPickerLayout: Android's own
// TimePicker, the view TimePickerDialog shows and passes to onTimeSet.
package com.sleepbot.datetimepicker.time;

import android.content.Context;
import android.widget.TimePicker;

public class RadialPickerLayout extends TimePicker {

	public RadialPickerLayout(Context context) {
		super(context);
	}
}
