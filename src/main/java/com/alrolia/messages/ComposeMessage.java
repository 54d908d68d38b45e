/*
 * Runs the message-compose screen, which handles a fresh message, a reply or a forward depending
 * on the mode read from the inbox bean. A horizontal option bar drives the screen. Send runs
 * funcSend, which checks the fields and fills the receiver, subject, body and attachment fields;
 * getComposeData then turns those fields into form pairs for the compose service. Contacts and
 * attachable documents are fetched the first time the "To" row or the attach option is used. They
 * are cached in mContactMessageRoot and mMessageDetaislDocumentsRoot and chosen through dialogs,
 * and funcSend later reads the check flags on those same cached lists. The shared progress dialog
 * pDialog is shown before each network call and dismissed in that call's result callback.
 */
package com.alrolia.messages;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.HorizontialListView;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.ContactMessageRoot;
import com.alrolia.model.ContactMessages;
import com.alrolia.model.MessageDetaislDocumentsRoot;
import com.alrolia.model.MessageInboxBean;
import com.alrolia.model.MessagesDocument;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * instance is the host menu activity used for dialogs, toasts and navigation. When the no-argument
 * constructor is used, instance stays null until onViewCreated takes it from getActivity().
 */
public class ComposeMessage extends Fragment {
	private LinearLayout linearLayoutToId, linearLayoutIdMessageWay,
			linearLayoutAttachDocId;
	private MessageInboxBean inboxBean;
	private HorizontialListView messageComposeHorizontialListView;
	private MessageMainMenu instance;
	private EditText composeMessageEditTextId, subjectEditTextId;
	private TextView textViewToId;
	private SweetAlertDialog pDialog;
	/**
	 * This is the delivery-way code sent as msgWay. The way dialog replaces it, and the label
	 * switch maps 1, 2 and 3 to Email, Sms and Both.
	 */
	private String messageWay = "1";
	private ContactMessageRoot mContactMessageRoot;
	/**
	 * isClicked only tracks which important icon is shown, while is_Imp holds the value that is
	 * sent. Both flip on every tap of option 4, so they stay in step.
	 */
	private boolean isClicked;
	/**
	 * recipientNames is rebuilt from scratch each time the contact dialog is confirmed.
	 */
	StringBuilder recipientNames;
	private HorizontialListView messageAttachedHorizontialListView;
	private String subjectString, composeString, recieverString[],
			attachString[];
	private int is_Imp = 0;
	/**
	 * The TreeSets keep receiver and document ids unique and sorted. They live across send
	 * attempts, so an id that gets unchecked has to be removed explicitly, which funcSend does on
	 * every pass.
	 */
	private TreeSet<String> recieverArrString = new TreeSet<String>(),
			composeArrString = new TreeSet<String>();
	/**
	 * Caches the document list from the documents service, or the forwarded message's documents.
	 * Its check flags decide the attachments.
	 */
	private MessageDetaislDocumentsRoot mMessageDetaislDocumentsRoot;

	/**
	 * A null bean means a fresh message; funcSend fills in a default bean before sending.
	 */
	public ComposeMessage(MessageMainMenu messageMainMenu,
			MessageInboxBean inboxBean) {
		this.instance = messageMainMenu;
		this.inboxBean = inboxBean;
	}

	public ComposeMessage() {
	}

	/**
	 * The positions of these five options are the keys the click handler switches on: 0 inbox, 1
	 * send, 2 attach, 3 cancel, 4 important. The label and icon arrays must stay the same length
	 * and in the same order.
	 */
	private void initHorizontalComposeMessageListView(View view) {
		String[] messageOptionsList = { getString(R.string.inbox_label),
				getString(R.string.send_label),
				getString(R.string.attachemnt_label),
				getString(R.string.cancel_label),
				getString(R.string.imp_label) };
		Drawable[] messageOptionsDr = {
				getResources().getDrawable(R.drawable.message_inbox),
				getResources().getDrawable(R.drawable.message_send),
				getResources().getDrawable(R.drawable.message_cc),
				getResources().getDrawable(R.drawable.message_delete),
				getResources().getDrawable(R.drawable.message_important) };
		messageComposeHorizontialListView = (HorizontialListView) view
				.findViewById(R.id.messageComposeHorizontialListView);
		// onViewCreated sets instance before calling this method, so the adapter gets a non-null
		// activity.
		MessageHorizontialListAdapter mContactHorizontialListAdapter = new MessageHorizontialListAdapter(
				instance, messageOptionsList, messageOptionsDr);
		messageComposeHorizontialListView
				.setAdapter(mContactHorizontialListAdapter);
		messageComposeHorizontialListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						try {

							// Every visible item's label is first reset to black and then the
							// tapped one is highlighted. The casts assume each item is a
							// LinearLayout whose first child holds the icon at index 0 and the
							// label at index 1. A different item layout throws, and that exception
							// is caught and printed.
							for (int a = 0; a < parent.getChildCount(); a++) {
								LinearLayout linearLayout = (LinearLayout) parent
										.getChildAt(a);
								((TextView) ((LinearLayout) linearLayout
										.getChildAt(0)).getChildAt(1))
										.setTextColor(Color.BLACK);
							}
							LinearLayout linearLayout = (LinearLayout) view;
							LinearLayout mSubChildLinearLayout = (LinearLayout) linearLayout
									.getChildAt(0);
							TextView textView = (TextView) mSubChildLinearLayout
									.getChildAt(1);

							textView.setTextColor(Color.parseColor("#2E87E5"));
							ImageView imageCategoryIcon = (ImageView) mSubChildLinearLayout
									.getChildAt(0);

							// The "important" item, position 4, toggles its icon. The value
							// actually sent, is_Imp, is flipped by the same position in the
							// block below.
							if (position == 4) {
								if (isClicked) {
									isClicked = false;
									imageCategoryIcon
											.setImageResource(R.drawable.message_important);
								} else {
									isClicked = true;
									imageCategoryIcon
											.setImageResource(R.drawable.message_important_selected);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// This is a separate try, so a failure while restyling the tapped item
						// still lets its action run.
						try {
							if (position == 0) {
								// The menu's static isBackPressed flag is set before it switches
								// to view 0. Cancel and a finished send do the same.
								MessageMainMenu.isBackPressed = true;
								instance.displayView(0, null);
							} else if (position == 1) {
								// The send goes ahead only when funcSend returns true. When it
								// returns false, funcSend has already shown a toast naming the
								// missing field.
								if (funcSend()) {
									pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
									try {
										pDialog.getProgressHelper()
												.setBarColor(
														Color.parseColor("#A5DC86"));
										pDialog.setTitleText("Sending Email Please wait ....");
										pDialog.setCancelable(false);
										pDialog.show();
										Thread.sleep(500);
										serviceCallerComposeEmail();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} else if (position == 2) {
								// Cached documents that are not empty reopen the picker directly.
								// Otherwise they are fetched, and the fetch callback opens the
								// same picker.
								if (mMessageDetaislDocumentsRoot != null
										&& mMessageDetaislDocumentsRoot
												.getmDocumentTypeData().size() > 0)
									setAttachedListAdapters();
								else
									serviceCallerMessageDocuments();
							} else if (position == 3) {
								MessageMainMenu.isBackPressed = true;
								instance.displayView(0, null);
							} else if (position == 4) {
								// is_Imp alternates between 0 and 1 and is sent as is_imp.
								if (is_Imp == 0) {
									is_Imp = 1;
								} else {
									is_Imp = 0;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * Checks and collects the send fields in this order: recipients, subject, body, attachments.
	 * It stops with a toast and returns false at the first empty one. A missing bean is replaced
	 * by one whose mode is set to 1. Reply mode takes its single receiver from the bean without
	 * checking the "To" label.
	 */
	protected boolean funcSend() throws Exception{
		if (inboxBean == null) {
			inboxBean = new MessageInboxBean();
			inboxBean.setWhat(1);
		}
		if (inboxBean.isWhat() == Integer.parseInt(getString(R.string.fresh_email_int))) {
			if (!textViewToId.getText().toString().trim()
					.equalsIgnoreCase("")) {
				// Brings the receiver set in line with the check flags. For example, contacts A
				// checked and B unchecked, with a set already holding B from an earlier attempt,
				// end as {A} and then as the array ["A"]. In this mode only the contact dialog
				// writes the "To" label, so a non-empty label means the contact list is loaded.
				for (int i = 0; i < mContactMessageRoot.getmContactMessages()
						.size(); i++) {
					if (mContactMessageRoot.getmContactMessages().get(i)
							.isCheck()) {
						recieverArrString
								.add(mContactMessageRoot.getmContactMessages()
										.get(i).getCustID().trim());
					} else {
						recieverArrString
								.remove(mContactMessageRoot.getmContactMessages()
										.get(i).getCustID().trim());
					}
				}
				recieverString = new String[recieverArrString.size()];
				recieverString = recieverArrString.toArray(recieverString);
			} else {
				String msg = "Please Provide Send Address!";
				FunctionHelper.showToast(msg, instance);
				return false;
			}
		} else if(inboxBean.isWhat() == Integer.parseInt(getString(R.string.replay_email_int))){
			// A reply goes only to the original sender's customer id, and the "To" label is
			// disabled in this mode.
			recieverString = new String[1];
			recieverString[0] = inboxBean.getCustID();
		}else if(inboxBean.isWhat() == Integer.parseInt(getString(R.string.forward_email_int))){
			if (!textViewToId.getText().toString().trim()
					.equalsIgnoreCase("")) {
				for (int i = 0; i < mContactMessageRoot.getmContactMessages()
						.size(); i++) {
					if (mContactMessageRoot.getmContactMessages().get(i)
							.isCheck()) {
						recieverArrString
								.add(mContactMessageRoot.getmContactMessages()
										.get(i).getCustID().trim());
					} else {
						recieverArrString
								.remove(mContactMessageRoot.getmContactMessages()
										.get(i).getCustID().trim());
					}
				}
				recieverString = new String[recieverArrString.size()];
				recieverString = recieverArrString.toArray(recieverString);
				
				// Forwarding adds every document id of the original message to the attachment set
				// before the user's own selection is merged in below.
				if(inboxBean!=null){
					if(inboxBean.getDetaislDocumentsRoot() != null && inboxBean.getDetaislDocumentsRoot().getmDocumentTypeData().size()>0){
						for (int i = 0; i < inboxBean.getDetaislDocumentsRoot()
								.getmDocumentTypeData().size(); i++) {
							composeArrString
									.add(inboxBean.getDetaislDocumentsRoot().getmDocumentTypeData()
											.get(i).getDocregid().trim());
							
						}
					}
					attachString = new String[composeArrString.size()];
					attachString = composeArrString.toArray(attachString);
				}
			} else {
				String msg = "Please Provide Send Address!";
				FunctionHelper.showToast(msg, instance);
				return false;
			}
		}
		// The subject is required after trimming, so whitespace alone counts as empty.
		if (!subjectEditTextId.getText().toString().trim().equalsIgnoreCase("")) {
			subjectString = subjectEditTextId.getText().toString().trim();
		} else {
			String msg = "Please Provide Subject!";
			FunctionHelper.showToast(msg, instance);
			return false;
		}

		if (!composeMessageEditTextId.getText().toString().trim()
				.equalsIgnoreCase("")) {
			composeString = composeMessageEditTextId.getText().toString()
					.trim();
		} else {
			String msg = "Please Provide Text Message!";
			FunctionHelper.showToast(msg, instance);
			return false;
		}

		// Attachments are synced with the cached documents' check flags using the same add and
		// remove pattern as receivers. If no documents were ever loaded, attachString keeps
		// whatever it held before: null for fresh and reply, the forwarded ids for forward.
		if (mMessageDetaislDocumentsRoot != null) {
			if(mMessageDetaislDocumentsRoot.getmDocumentTypeData().size()>0){
				for (int i = 0; i < mMessageDetaislDocumentsRoot
						.getmDocumentTypeData().size(); i++) {
					if (mMessageDetaislDocumentsRoot.getmDocumentTypeData()
							.get(i).isCheck()) {
						composeArrString
								.add(mMessageDetaislDocumentsRoot.getmDocumentTypeData()
										.get(i).getDocregid().trim());
					} else {
						composeArrString
								.remove(mMessageDetaislDocumentsRoot.getmDocumentTypeData()
										.get(i).getDocregid().trim());
					}
				}
				attachString = new String[composeArrString.size()];
				attachString = composeArrString.toArray(attachString);
			}
		}
		
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.message_compose_layout, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// With the no-argument constructor, instance is still null here. The cast assumes the host
		// activity is a MessageMainMenu.
		if (instance == null) instance = (MessageMainMenu) getActivity();
		final TextView meesagewayEditTextId = (TextView) view
				.findViewById(R.id.meesagewayEditTextId);
		subjectEditTextId = (EditText) view.findViewById(R.id.subjectEditTextId);
		composeMessageEditTextId = (EditText) view
				.findViewById(R.id.composeMessageEditTextId);
		linearLayoutToId = (LinearLayout) view
				.findViewById(R.id.linearLayoutToId);
		textViewToId = (TextView) view.findViewById(R.id.textViewToId);
		linearLayoutIdMessageWay = (LinearLayout) view
				.findViewById(R.id.linearLayoutIdMessageWay);
		// Both list setups need the views found above. The attach setup hides the attachment row,
		// and forward mode may show it again below.
		initHorizontalComposeMessageListView(view);
		initHorizontalAttachMessageListView(view);
		if (inboxBean != null) {
			// Only reply and forward prefill fields. A fresh message, or a null bean, starts
			// empty.
			if(inboxBean.isWhat()!=Integer.parseInt(getString(R.string.fresh_email_int))){
				if (inboxBean.isWhat() == Integer.parseInt(getString(R.string.replay_email_int))) {
					textViewToId.setEnabled(false);
				
					if (inboxBean.getName().trim() != null
							&& !inboxBean.getName().trim().equalsIgnoreCase(""))
						textViewToId.setText(inboxBean.getName().trim());
					else
						textViewToId.setText("");
	
					if (inboxBean.getSubject().trim() != null
							&& !inboxBean.getSubject().trim().equalsIgnoreCase(""))
						subjectEditTextId.setText("Re : "
								+ inboxBean.getSubject().trim());
					else
						subjectEditTextId.setText("Re : ");
	
					if (inboxBean.getMessage().trim() != null
							&& !inboxBean.getMessage().trim().equalsIgnoreCase(""))
						composeMessageEditTextId.setText(inboxBean.getMessage().trim());
					else
						composeMessageEditTextId.setText("");
				}else if(inboxBean.isWhat() == Integer.parseInt(getString(R.string.forward_email_int))){
					if (inboxBean.getSubject().trim() != null
							&& !inboxBean.getSubject().trim().equalsIgnoreCase(""))
						subjectEditTextId.setText("Fw : "
								+ inboxBean.getSubject().trim());
					else
						subjectEditTextId.setText("Fw : ");
	
					if (inboxBean.getMessage().trim() != null
							&& !inboxBean.getMessage().trim().equalsIgnoreCase(""))
						composeMessageEditTextId.setText(Html.fromHtml(inboxBean
								.getMessage().trim()));
					else
						composeMessageEditTextId.setText("");
					// When the forwarded message has documents, the attachment row is shown and
					// lists them straight from the bean.
					if(inboxBean != null){
						if(inboxBean.getDetaislDocumentsRoot() != null){
							setVisibility(0);
							MessageAttachedImages mMessageAttachedImages = new MessageAttachedImages(
									inboxBean.getDetaislDocumentsRoot()
									.getmDocumentTypeData());
							messageAttachedHorizontialListView.setAdapter(mMessageAttachedImages);
						}
					}
				}
			}
		}
		// Opens the delivery-way picker. Its callback stores the code and updates the label on the
		// UI thread; for example, "2" shows "Sms". A code that is not numeric would throw from
		// parseInt.
		linearLayoutIdMessageWay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MessageWayDialog mMessageWayDialog = new MessageWayDialog(
						messageWay, instance, R.style.DialogSlideAnim,
						new messageWayInterface() {

							@Override
							public void setMessageWay(final String messageWay) {
								ComposeMessage.this.messageWay = messageWay;
								instance.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										String messageWayS = "";
										// Codes outside 1 to 3 leave the label blank, but the code
										// is still stored and later sent.
										switch (Integer.parseInt(messageWay)) {
										case 1:
											messageWayS = "Email";
											break;
										case 2:
											messageWayS = "Sms";
											break;
										case 3:
											messageWayS = "Both";
											break;
										default:
											break;
										}
										meesagewayEditTextId
												.setText(messageWayS);
									}
								});

							}
						});
				mMessageWayDialog.show();
			}
		});
		// The "To" row reuses a contact list that is cached and not empty. Otherwise it fetches
		// contacts, and the fetch callback opens the same picker.
		linearLayoutToId.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (mContactMessageRoot != null) {
						if (mContactMessageRoot.getmContactMessages() != null
								&& mContactMessageRoot.getmContactMessages()
										.size() > 0) {
							setManual();
						} else {
							callService();
						}
					} else {
						callService();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			// Shows the progress dialog before starting the contact fetch; the fetch's result
			// callback dismisses it.
			private void callService() {
				pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
				try {
					pDialog.getProgressHelper().setBarColor(
							Color.parseColor("#A5DC86"));
					pDialog.setTitleText("Loading Contacts ....");
					pDialog.setCancelable(false);
					pDialog.show();
					Thread.sleep(500);
					serviceCallerContact();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * The attachment strip starts hidden, with an adapter over a null list, which reports zero
	 * rows.
	 */
	private void initHorizontalAttachMessageListView(View view) {
		linearLayoutAttachDocId = (LinearLayout) view
				.findViewById(R.id.linearLayoutAttachDocId);
		setVisibility(1);
		messageAttachedHorizontialListView = (HorizontialListView) view
				.findViewById(R.id.messageAttachedHorizontialListView);
		MessageAttachedImages mMessageAttachedImages = new MessageAttachedImages(
				null);
				messageAttachedHorizontialListView.setAdapter(mMessageAttachedImages);
		messageAttachedHorizontialListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// In forward mode, each tap copies the original message's documents into
						// the cache and marks all of them checked, so the picker opens with them
						// preselected.
						if (inboxBean != null) {
							if (inboxBean
									.isWhat() != Integer
									.parseInt(getString(R.string.fresh_email_int))) {
								if (inboxBean.isWhat() == Integer
										.parseInt(getString(R.string.replay_email_int))) {

								} else if (inboxBean
										.isWhat() == Integer
										.parseInt(getString(R.string.forward_email_int))) {
									if (inboxBean.getDetaislDocumentsRoot() != null) {
										if(inboxBean.getDetaislDocumentsRoot().getmDocumentTypeData().size()>0){
											mMessageDetaislDocumentsRoot = new MessageDetaislDocumentsRoot();
											mMessageDetaislDocumentsRoot.setmDocumentTypeData(inboxBean.getDetaislDocumentsRoot().getmDocumentTypeData());
											for (MessagesDocument mDocuments : inboxBean.getDetaislDocumentsRoot().getmDocumentTypeData()) {
												mDocuments.setCheck(true);
											}
										}
									}
								}
							}
						}
						// The picker then opens over the cache if it has entries; otherwise the
						// documents are fetched first.
						if (mMessageDetaislDocumentsRoot != null) {
							if(mMessageDetaislDocumentsRoot.getmDocumentTypeData().size()>0)
								setAttachedListAdapters();
							else{
								try {
									serviceCallerMessageDocuments();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} else {
							try {
								serviceCallerMessageDocuments();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});

	}

	/**
	 * 0 shows the attachment row; any other value removes it from the layout.
	 */
	private void setVisibility(int visibility) {
		if (visibility == 0) {
			linearLayoutAttachDocId.setVisibility(View.VISIBLE);
		} else {
			linearLayoutAttachDocId.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the document picker over the cached list. On confirm, the checked documents are
	 * collected and shown in the strip, and the strip is hidden when none are checked.
	 */
	void setAttachedListAdapters() {
		DocumentListDialog mContactListDialog = new DocumentListDialog(
				instance, R.style.DialogSlideAnim,
				mMessageDetaislDocumentsRoot.getmDocumentTypeData(),
				new contactInterface() {

					@Override
					public void setContacts() {
						final ArrayList<MessagesDocument> mDocuments = new ArrayList<MessagesDocument>();
						for (MessagesDocument mDocumentId : mMessageDetaislDocumentsRoot
								.getmDocumentTypeData()) {
							if (mDocumentId.isCheck()) {
								mDocuments.add(mDocumentId);
							}
						}
						// The strip's adapter and visibility are changed on the UI thread because
						// the callback may not run on it.
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								MessageAttachedImages mMessageAttachedImages = new MessageAttachedImages(
										mDocuments);
								if(mDocuments.size() > 0){
									setVisibility(0);
								}
								else
									setVisibility(1);
								messageAttachedHorizontialListView.setAdapter(mMessageAttachedImages);
							}
						});

					}

				});
		mContactListDialog.show();

	}

	/**
	 * Opens the contact picker over the cached contacts. funcSend later reads the check flags of
	 * this same list to build the receivers.
	 */
	private void setManual() {
		ContactListDialog mContactListDialog = new ContactListDialog(instance,
				R.style.DialogSlideAnim,
				mContactMessageRoot.getmContactMessages(),
				new contactInterface() {

					@Override
					public void setContacts() {
						// This builds a "Name; Name; " list. Each posted update reads recipientNames when
						// it runs, so later updates show the fuller list.
						recipientNames = new StringBuilder();
						for (ContactMessages mContactMessage : mContactMessageRoot
								.getmContactMessages()) {
							if (mContactMessage.isCheck()) {
								recipientNames.append(mContactMessage.getCustomerName()
										+ "; ");
							}
							getActivity().runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (recipientNames.length() > 0) {
										textViewToId.setText(recipientNames);
									} else
										textViewToId.setText("");
								}
							});
						}
					}
				});
		mContactListDialog.show();
	}

	/**********************************************************
	 * Service Caller for Message Contacts
	 **********************************************************/
	private void serviceCallerContact() throws Exception {
		// Posts the session and customer id to the contacts URL. The result callback parses the
		// reply and either opens the picker or explains why it can't.
		AsyncServiceNew service = new AsyncServiceNew("",
				getString(R.string.message_contact_url), getData(),
				new ServicesListenerNew() {

					@Override
					public void onLogOut(String result) {

					}

					@Override
					public void onGetResult(String result) {
						if (pDialog != null) {
							pDialog.dismiss();
						}
						if (!result.equalsIgnoreCase("")) {
							Gson gson = new Gson();
							try {
								// A boolean "contacts" value means there is no list to show, so an
								// alert is shown and parsing stops. If the JSON can't be read, the
								// check is skipped and Gson parses the text anyway.
								Object mObjectCheck = new JSONObject(result)
										.get("contacts");
								if (mObjectCheck instanceof Boolean) {
									FunctionHelper
											.showAlert(
													instance,
													"Alert",
													"You can only send messages to people who are in your connections. Go to Contacts section and connect with alroLia users.");
									return;
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							mContactMessageRoot = gson.fromJson(result,
									ContactMessageRoot.class);
							// Status 1 with contacts opens the picker, and status 1 with none
							// shows the connections hint. Any other status shows the server's
							// error text.
							if (mContactMessageRoot.getStatus() == 1) {
								if (mContactMessageRoot.getmContactMessages()
										.size() > 0) {
									setManual();
								} else {
									FunctionHelper
											.showToast(
													"You can only send messages to people who are in your connections. Go to Contacts section and connect with alroLia users.",
													instance);
								}
							} else {
								try {
									FunctionHelper.showToast(
											mContactMessageRoot.getError(),
											instance);
								} catch (Exception e) {
									e.printStackTrace();
									FunctionHelper.showToast(mContactMessageRoot
											.getError(), instance);
								}
							}
						} else {
							pDialog.dismiss();
							FunctionHelper
									.showToast(
											"You can only send messages to people who are in your connections. Go to Contacts section and connect with alroLia users.",
											instance);
						}
						if (pDialog != null) {
							pDialog.dismiss();
						}
					}
				}, instance);
		// From HONEYCOMB on, AsyncTask.execute runs tasks one at a time, so the thread-pool
		// executor is used to let this call run alongside others.
		if (FunctionHelper.isNetworkOnline(instance)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				service.execute();
			}
		} else {
			if (pDialog != null) {
				pDialog.dismiss();
			}
			FunctionHelper.showToast("No internet Connection!", instance);
		}
	}

	/**
	 * Builds the session and customer-id pairs from GlobalData.loginData. The contact and document
	 * calls share them.
	 */
	private List<NameValuePair> getData() {
		List<NameValuePair> mList = new ArrayList<NameValuePair>();
		mList.add(new BasicNameValuePair("session_id",
				GlobalData.loginData.getSession_id()));
		mList.add(new BasicNameValuePair("custId",
				GlobalData.loginData.getCustomerID()));
		return mList;
	}

	/**
	 * This must run only after funcSend returned true, which sets the bean and the field values.
	 * Arrays are sent in their toString form: ids ["12","40"] become "[12, 40]", and an empty
	 * array becomes "[]". A null attachString sends an empty attchedDocId.
	 */
	private List<NameValuePair> getComposeData() {
		List<NameValuePair> mList = new ArrayList<NameValuePair>();
		mList.add(new BasicNameValuePair("session_id",
				GlobalData.loginData.getSession_id()));
		mList.add(new BasicNameValuePair("custId",
				GlobalData.loginData.getCustomerID()));
		mList.add(new BasicNameValuePair("receiver", Arrays
				.toString(recieverString)));
		mList.add(new BasicNameValuePair("subject", subjectString));
		mList.add(new BasicNameValuePair("message", composeString));
		if(attachString!=null){
			if(Arrays.toString(attachString).length()>0)
		mList.add(new BasicNameValuePair("attchedDocId", Arrays
				.toString(attachString)));
			else	
				mList.add(new BasicNameValuePair("attchedDocId", ""));
		}else{
			mList.add(new BasicNameValuePair("attchedDocId", ""));
		}

		// Only a reply points parentMsgId at the original message's id; fresh and forward send
		// "0".
		if (inboxBean.isWhat() == Integer.parseInt(getString(R.string.fresh_email_int))) {
			mList.add(new BasicNameValuePair("parentMsgId", "0"));
		} else if (inboxBean.isWhat() == Integer.parseInt(getString(R.string.replay_email_int))) {
			mList.add(new BasicNameValuePair("parentMsgId", inboxBean.getMessage_id()));
		} else if (inboxBean.isWhat() == Integer.parseInt(getString(R.string.forward_email_int))) {
			mList.add(new BasicNameValuePair("parentMsgId", "0"));
		}
		mList.add(new BasicNameValuePair("msgWay", messageWay));
		mList.add(new BasicNameValuePair("msgfrom", "3"));
		// msgfrom is sent as a fixed code, and is_imp carries the 0 or 1 toggle.
		mList.add(new BasicNameValuePair("is_imp", String.valueOf(is_Imp)));
		return mList;
	}

	/**** Service to send the composed message *********************************/
	private void serviceCallerComposeEmail() throws Exception {
		// Posts the composed message. On a reply, it shows the server's "messages" text, or a
		// fallback, and switches the menu to view 1. A missing "messages" key throws
		// JSONException, which is caught, so the screen does not switch.
		AsyncServiceNew service = new AsyncServiceNew("",
				getString(R.string.message_compose_url), getComposeData(),
				new ServicesListenerNew() {

					@Override
					public void onLogOut(String result) {

					}

					@Override
					public void onGetResult(String result) {
						if (pDialog != null) {
							pDialog.dismiss();
						}
						if (!result.equalsIgnoreCase("")) {
							try {
								JSONObject mJsonObject = new JSONObject(result);
								if (mJsonObject.getString("messages") != null
										&& !mJsonObject.getString("messages")
												.equalsIgnoreCase("")) {
									FunctionHelper.showToast(
											mJsonObject.getString("messages"),
											instance);
								} else {
									FunctionHelper.showToast(
											"Sending issue from server!",
											instance);
								}
								MessageMainMenu.isBackPressed = true;
								instance.displayView(1, null);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							FunctionHelper.showToast("No Messages Found!",
									instance);
						}
						if (pDialog != null) {
							pDialog.dismiss();
						}
					}
				}, instance);

		if (FunctionHelper.isNetworkOnline(instance)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				service.execute();
			}
		} else {
			if (pDialog != null) {
				pDialog.dismiss();
			}
			FunctionHelper.showToast("No internet Connection!", instance);
		}
	}

	/**********************************************************
	 * Service Caller for Message Documents
	 **********************************************************/
	private void serviceCallerMessageDocuments() throws Exception {
		// Unlike the other two calls, this method shows its own progress dialog, because both the
		// attach option and the strip tap call it directly.
		pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
		try {
			pDialog.getProgressHelper().setBarColor(
					Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Documents wait ....");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		AsyncServiceNew service = new AsyncServiceNew("",
				getString(R.string.message_documents_url), getData(),
				new ServicesListenerNew() {

					@Override
					public void onLogOut(String result) {

					}

					@Override
					public void onGetResult(String result) {
						if (pDialog != null) {
							pDialog.dismiss();
						}
						if (result != null && !result.equalsIgnoreCase("")) {
							if (pDialog != null) {
								pDialog.dismiss();
							}
							Gson gson = new Gson();
							// The response replaces the cached documents, so any check flags set
							// earlier, such as the forwarded ones, are not carried over.
							mMessageDetaislDocumentsRoot = gson.fromJson(result,
									MessageDetaislDocumentsRoot.class);
							// Status 1 with documents opens the picker, and status 1 with none
							// gives a toast.
							if (mMessageDetaislDocumentsRoot.getStatus() == 1) {
								if (mMessageDetaislDocumentsRoot.getmDocumentTypeData() != null
										&& mMessageDetaislDocumentsRoot.getmDocumentTypeData().size() > 0) {
									setAttachedListAdapters();
								} else {
									FunctionHelper.showToast(
											"No Documents Found!", instance);
								}
							} else if (mMessageDetaislDocumentsRoot.getStatus() != 2) {
								mMessageDetaislDocumentsRoot.getStatus();

							}
						} else {
							FunctionHelper.showToast(
									"No Details Found From Server!", instance);
						}

					}
				}, instance);
		if (FunctionHelper.isNetworkOnline(instance)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				service.execute();
			}
		} else {
			if (pDialog != null) {
				pDialog.dismiss();
			}
			FunctionHelper.showToast("No internet Connection!", instance);
		}
	}

	/**
	 * Adapter for the attachment strip. It shows one image per document, and a null list gives
	 * zero rows.
	 */
	class MessageAttachedImages extends BaseAdapter {
		private ArrayList<MessagesDocument> mDocuments;
		private LayoutInflater layoutInflator = LayoutInflater.from(instance);

		public MessageAttachedImages(ArrayList<MessagesDocument> documents) {
			this.mDocuments = documents;
		}

		@Override
		public int getCount() {
			return mDocuments != null ? mDocuments.size() : 0;
		}

		@Override
		public MessagesDocument getItem(int position) {
			return mDocuments.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so item ids can't tell rows apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MessageOption mHolder;
			// A new row is inflated and its views cached in a holder tag, while recycled rows
			// reuse that holder. The label view is hidden, so only the image shows.
			if (convertView == null) {
				mHolder = new MessageOption();
				convertView = layoutInflator.inflate(R.layout.image_layout,
						parent, false);
				mHolder.textView1 = (TextView) convertView
						.findViewById(R.id.textView1);
				mHolder.textView1.setVisibility(View.GONE);
				mHolder.imageView1 = (ImageView) convertView
						.findViewById(R.id.imageView1);
				convertView.setTag(mHolder);
			} else {
				mHolder = (MessageOption) convertView.getTag();
			}
			MessagesDocument mDcument = getItem(position);
			try {
				if (mDcument.getPath() != null) {
					// A new loader is created for each bound row, and rows without a path get
					// the layout's placeholder back.
					ImageLoader loader = new ImageLoader(instance);
					loader.intializeProgressBar(new ProgressBar(instance));
					loader.DisplayImage(mDcument.getPath(), mHolder.imageView1);
				} else {
					mHolder.imageView1.setImageResource(R.drawable.nologo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		/**
		 * Holder for the row's views, stored as the row's tag.
		 */
		class MessageOption {
			TextView textView1;
			ImageView imageView1;
		}

	}

	/**
	 * The contact and document dialogs call setContacts when the user confirms a selection.
	 */
	interface contactInterface {
		public void setContacts();
	}

	/**
	 * The delivery-way dialog returns the chosen code through setMessageWay.
	 */
	interface messageWayInterface {
		public void setMessageWay(String messageWay);
	}
	/**
	 * Shows or hides the option bar through runOnUiThread, so other code can call it from any
	 * thread once instance and the view are set.
	 */
	public void setListVisibity(final boolean value) {
		instance.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(value)
					messageComposeHorizontialListView.setVisibility(View.VISIBLE);
				else
					messageComposeHorizontialListView.setVisibility(View.GONE);
			}
		});
	}
}
