/*
 * Hosts the message screens: a horizontal menu of folders, a search box and a container into which
 * displayView swaps one fragment at a time. Each folder screen records its name under the shared
 * preference key "isFrom", and the search watcher reads that key to decide whether to filter the
 * inbox or the outbox list. The field showView remembers which screen is up, and onBackPressed
 * combines it with "isFrom" to pick the screen to return to. The static flag isBackPressed passes
 * from onBackPressed to the next displayView, where it selects the transition animation.
 */
package com.alrolia.messages;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrolia.HorizontialListView;
import com.alrolia.R;
import com.alrolia.model.MessageInboxBean;
import com.alrolia.utilities.DoubleClickListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class MessageMainMenu extends FragmentActivity {

	private HorizontialListView messageHorizontialListView;
	private MessageHorizontialListAdapter adapter;
	Fragment fragment = null;
	private LinearLayout linearLayoutSearchMessages;
	/**
	 * Index of the screen last chosen by displayView, matching its switch cases 0 to 6;
	 * onBackPressed reads it.
	 */
	private int showView;
	/**
	 * Set by onBackPressed and cleared by the next displayView, which then slides from top to
	 * bottom instead of right to left.
	 */
	protected static boolean isBackPressed = false;

	@Override
	protected void onCreate(Bundle mBundle) {
		super.onCreate(mBundle);
		setContentView(R.layout.activity_message_main);
		// Google Ad implementation
		try {
			
			AdView mAdView = (AdView)findViewById(R.id.adView);
			
			// The emulator is registered as a test device, so ads requested from it are test ads.
			AdRequest adRequest=new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			
			mAdView.loadAd(adRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Searh key board code implementation [START]
		EditText _mSearchKeyword = (EditText) findViewById(R.id.searchEditText);
		_mSearchKeyword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// A new list is built on every keystroke and handed to the folder's adapter, so
				// results never build up across edits.
				ArrayList<MessageInboxBean> listClone = new ArrayList<MessageInboxBean>();
				final String mSearchKeywordString = s.toString();
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// With no key stored yet, the search treats the inbox as the current
						// folder.
						String isFrom = PreferenceManager
								.getDefaultSharedPreferences(
										MessageMainMenu.this).getString(
										"isFrom", "MessageInbox");
						if (isFrom.equalsIgnoreCase("MessageInbox")) {
							// An empty keyword copies the whole list back, undoing any earlier
							// filter.
							if (!mSearchKeywordString.equalsIgnoreCase("")) {
								for (MessageInboxBean string : MessageInbox
										.getmList()) {
									// matches() must consume the whole string, so
									// "(?i)(keyword).*" is a case-insensitive prefix test;
									// Pattern.quote makes characters such as "." literal. For
									// example, keyword "Jo" matches a name "john smith" but not
									// "mr jo". A message is kept if its name, message or subject
									// starts with the keyword.
									if (string.getName().trim().toLowerCase()
											.matches("(?i)("
													+ Pattern.quote(mSearchKeywordString
															.toLowerCase())
													+ ").*")
											|| string
													.getMessage()
													.trim()
													.toLowerCase()
													.matches(
															"(?i)("
																	+ Pattern.quote(mSearchKeywordString
																			.toLowerCase())
																	+ ").*")
											|| string
													.getSubject()
													.trim()
													.toLowerCase()
													.matches(
															"(?i)("
																	+ Pattern.quote(mSearchKeywordString
																			.toLowerCase())
																	+ ").*"))

										listClone.add(string);
								}
							} else {
								listClone.addAll(MessageInbox.getmList());
							}
							MessageInbox.setAdapter(listClone);

						} else if (isFrom
								.equalsIgnoreCase("MessageOutbox")) {
							if (!mSearchKeywordString.equalsIgnoreCase("")) {
								for (MessageInboxBean string : MessageOutbox
										.getmList()) {
									// Outbox search tests only the untrimmed name, still as a
									// case-insensitive prefix.
									if (string.getName().matches(
											"(?i)(" + Pattern.quote(mSearchKeywordString)
													+ ").*"))

										listClone.add(string);
								}
							} else {
								listClone.addAll(MessageOutbox.getmList());
							}
							MessageOutbox.setAdapter(listClone);
						}
					}
				});
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Searh key board code implementation [END]

		LinearLayout layoutMessageContainer = (LinearLayout) findViewById(R.id.layoutMessageHeader);
		layoutMessageContainer
				.setOnClickListener(new DoubleClickListener() {

					@Override
					public void onDoubleClick(View v) {

					}

				});
		// Both views must be looked up before displayView(0), which sets their visibility.
		initHorizontalListView();
		initSearchMessages();
		try {
			displayView(0,null);
			
			// Runs after the inbox fragment is committed; commit is asynchronous, so the fragment
			// has not yet started when the lists are cleared.
			resetAllMessages();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empties each folder's shared list in place, skipping any that is still null.
	 */
	private void resetAllMessages() {
		if(MessageInbox.getmList()!=null)
			MessageInbox.getmList().clear();
		
		if(MessageOutbox.getmList()!=null)
			MessageOutbox.getmList().clear();
		
		if(MessageArchive.getmList()!=null)
			MessageArchive.getmList().clear();
		
		if(MessageImportant.getmList()!=null)
			MessageImportant.getmList().clear();
		
		if(MessageTrash.getmList()!=null)
			MessageTrash.getmList().clear();
		
	}

	private void initSearchMessages() {
		linearLayoutSearchMessages = (LinearLayout) findViewById(R.id.linearLayoutSearchMessages);

	}

	private void initHorizontalListView() {
		// The order of these labels must match displayView's cases: position 4, "flagged", opens
		// MessageImportant and position 3 opens the composer.
		String[] messageOptionsList = { getString(R.string.inbox_label),
				getString(R.string.outbox_label),
				getString(R.string.archive_label),
				getString(R.string.compose_label),
				getString(R.string.flagged_label),
				getString(R.string.trash_label) };
		Drawable[] messageOptionsDr = {
				getResources().getDrawable(
						R.drawable.message_inbox),
				getResources().getDrawable(
						R.drawable.message_send),
				getResources().getDrawable(
						R.drawable.message_archive),
				getResources().getDrawable(
						R.drawable.message_compose),
				getResources().getDrawable(
						R.drawable.message_important),
				getResources().getDrawable(
						R.drawable.message_delete) };
		messageHorizontialListView = (HorizontialListView) findViewById(R.id.messageMenuHorizontialListView);

		adapter = new MessageHorizontialListAdapter(this, messageOptionsList,
				messageOptionsDr);

		messageHorizontialListView.setAdapter(adapter);

		messageHorizontialListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						try {
							// Resets every visible item's label to black, then colours only the
							// tapped one. Each item must be a LinearLayout whose first child is a
							// LinearLayout with the label as its second child; any other shape
							// throws and is caught.
							for (int a = 0; a < parent.getChildCount(); a++) {
								LinearLayout linearLayout = (LinearLayout) parent
										.getChildAt(a);
								TextView textView = (TextView) ((LinearLayout) linearLayout
										.getChildAt(0)).getChildAt(1);
								textView.setTextColor(Color.BLACK);
							}
							LinearLayout linearLayout = (LinearLayout) view;
							TextView textView = (TextView) ((LinearLayout) linearLayout
									.getChildAt(0)).getChildAt(1);
							textView.setTextColor(Color.parseColor("#2E87E5"));
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							// The menu position goes straight to displayView, so indices 0 to 5
							// reach the folders and compose.
							displayView(position,null);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Positions 3 (compose) and 6 (details) hide the menu and search bar and leave "isFrom"
	 * unchanged; the other cases store their folder name. Any other position keeps the previous
	 * fragment, which is then committed again.
	 */
	void displayView(int position, MessageInboxBean inboxBean) throws Exception {
		// update the main content by replacing fragments
		switch (position) {
		case 0:
			setPrefrences("MessageInbox");
			showView=0;
			messageHorizontialListView.setVisibility(View.VISIBLE);
			linearLayoutSearchMessages.setVisibility(View.VISIBLE);
			adapter.notifyDataSetInvalidated();
			fragment = new MessageInbox(MessageMainMenu.this,MessageMainMenu.this);
			break;
		case 1:
			setPrefrences("MessageOutbox");
			showView=1;
			messageHorizontialListView.setVisibility(View.VISIBLE);
			linearLayoutSearchMessages.setVisibility(View.VISIBLE);
			fragment = new MessageOutbox(MessageMainMenu.this);
			break;
		case 2:
			setPrefrences("MessageArchive");
			showView=2;
			messageHorizontialListView.setVisibility(View.VISIBLE);
			linearLayoutSearchMessages.setVisibility(View.VISIBLE);
			fragment = new MessageArchive(MessageMainMenu.this);
			break;
		case 3:
			showView=3;
			fragment = new ComposeMessage(MessageMainMenu.this,inboxBean);
			messageHorizontialListView.setVisibility(View.GONE);
			linearLayoutSearchMessages.setVisibility(View.GONE);
			break;
		case 4:
			setPrefrences("MessageImportant");
			showView=4;
			messageHorizontialListView.setVisibility(View.VISIBLE);
			linearLayoutSearchMessages.setVisibility(View.VISIBLE);
			fragment = new MessageImportant(MessageMainMenu.this);
			break;
		case 5:
			setPrefrences("MessageTrash");
			showView=5;
			linearLayoutSearchMessages.setVisibility(View.VISIBLE);
			fragment = new MessageTrash(MessageMainMenu.this);
			messageHorizontialListView.setVisibility(View.VISIBLE);
			break;
		case 6:
			showView=6;
			fragment = new MessageDetails(MessageMainMenu.this,inboxBean);
			messageHorizontialListView.setVisibility(View.GONE);
			linearLayoutSearchMessages.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		// The fragment is null only when no screen has been shown yet and the position is outside
		// 0 to 6.
		if (fragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();

			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			if(isBackPressed){
				// The flag is cleared here, so only the first transition after a back press uses
				// the vertical slide.
				isBackPressed  = false;
				fragmentTransaction.setCustomAnimations(
						R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
			}else {
				fragmentTransaction.setCustomAnimations(
						R.anim.enter_from_right, R.anim.exit_to_left);
			}
			
			fragmentTransaction.replace(R.id.frame_container, fragment);
			fragmentTransaction.commit();
		} else {
			// error in creating fragment
			Log.e("MainActivity", "Error in creating fragment");
		}

	}

	public void setPrefrences(String isFromString) {
		SharedPreferences mPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// commit() writes synchronously, so the search watcher reads the new value on the next
		// keystroke.
		mPreferences.edit().putString("isFrom", isFromString).commit();

	}

	@Override
	public void onBackPressed() {
		try {
			// Set before any displayView call below so that call uses the back animation.
			isBackPressed = true;
			String isFrom = PreferenceManager.getDefaultSharedPreferences(
					this).getString("isFrom", "MessageInbox");
			// From the inbox, back goes to the default behaviour, which finishes the activity.
			if(showView==0)
			{
				super.onBackPressed();
			}
			else if(showView==1 || showView==2 || showView==3 || showView==4 || showView==5){
				// The compose fragment is told to hide its list before the inbox replaces it.
				if(showView==3)
				((ComposeMessage)fragment).setListVisibity(false);
				displayView(0,null);
			}
			else
			{if(isFrom.equalsIgnoreCase("MessageInboxDetail"))
			{((MessageDetails)fragment).setListVisibity(false);
			displayView(0,null);
			}
			else if(isFrom.equalsIgnoreCase("MessageOutboxDetail"))
			{((MessageDetails)fragment).setListVisibity(false);
				displayView(1,null);
			}
			else if(isFrom.equalsIgnoreCase("MessageArchiveDetail"))
			{((MessageDetails)fragment).setListVisibity(false);
				displayView(2,null);
			}
			else if(isFrom.equalsIgnoreCase("MessageImportantDetail"))
			{((MessageDetails)fragment).setListVisibity(false);
				displayView(4,null);
			}
			else if(isFrom.equalsIgnoreCase("MessageTrashDetail"))
			{((MessageDetails)fragment).setListVisibity(false);
				displayView(5,null);
			}}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
