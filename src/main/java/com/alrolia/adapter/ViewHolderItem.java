/*
 * Holds a row's name TextView together with a String id.
 */
package com.alrolia.adapter;

import android.widget.TextView;

class ViewHolderItem {
	TextView searchItemName;
	String id;
}
