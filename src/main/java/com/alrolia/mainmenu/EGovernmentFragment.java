package com.alrolia.mainmenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrolia.R;

/**
 * The e-Government entry of the main menu. No e-Government service is offered yet (the main
 * menu answers that row with "Coming soon"), so this screen only says so under the menu's icon.
 */
public class EGovernmentFragment extends Fragment {

	public EGovernmentFragment() {
	}

	/**
	 * MainMenuView passes itself like for its other screens; the header is reached through its
	 * static views.
	 */
	public EGovernmentFragment(MainMenuView instance) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setPadding(pad, pad, pad, pad);

		ImageView icon = new ImageView(getActivity());
		icon.setImageResource(R.drawable.egovernment);
		layout.addView(icon);

		TextView text = new TextView(getActivity());
		text.setGravity(Gravity.CENTER);
		text.setPadding(0, pad, 0, 0);
		text.setText("E-Government services are coming soon.");
		layout.addView(text);
		return layout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (MainMenuView.tVTopHeading != null) {
			MainMenuView.tVTopHeading.setText("E-Government");
		}
	}
}
