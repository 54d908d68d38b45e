/*
 * Activity that only inflates the activity_visaschedule_nationals layout, with no logic of its
 * own.
 */
package com.alrolia.embassy.visasection;

import android.app.Activity;
import android.os.Bundle;

import com.alrolia.R;

public class VisaScheduleNationals extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visaschedule_nationals);
    }
}
