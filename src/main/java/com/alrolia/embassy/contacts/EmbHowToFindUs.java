package com.alrolia.embassy.contacts;

import android.content.Context;

import com.alrolia.R;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.embassy.information.EmbAboutUs;

/**
 * Shows the embassy's "how to find us" page (address, directions, transport) as HTML in a
 * WebView: EmbAboutUs's screen, with its own method, HTML key and header.
 */
public class EmbHowToFindUs extends EmbAboutUs {

	{
		htmlKey = "howToFindUs";
		headerId = R.string.contactHowtoFindUs;
	}

	public EmbHowToFindUs() {
	}

	public EmbHowToFindUs(EmbassyMainView instance, Context context) {
		super(instance, context);
	}

	@Override
	public void getData() {
		super.getData();
		// This is the string which we are sending as an argument to server
		arg = "contactHowtoFindUs";
	}
}
