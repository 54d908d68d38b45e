/*
 * Displays one message in a fragment: the header comes from the passed MessageInboxBean, then a
 * network call loads the message thread and its attached documents into two lists. A five-item
 * action strip handles reply and forward by passing the bean to the host's displayView with screen
 * 3, and handles delete and flag toggling by posting form pairs built from GlobalData.loginData
 * and the message id. A string named isFrom in default shared preferences links the steps: after
 * the details call, the host's setPrefrences gets a "...Detail" name derived from isFrom, and
 * delete compares isFrom against those same Detail names to choose a list to prune and a screen to
 * return to. Attachment downloads are queued through DownloadService. An inner receiver,
 * registered in onViewCreated and unregistered in onDestroy, resets the download button from
 * broadcasts.
 */
package com.alrolia.messages;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alrolia.GlobalData;
import com.alrolia.HorizontialListView;
import com.alrolia.R;
import com.alrolia.dialog.LargeImageDialog;
import com.alrolia.downloadmanager.DownloadService;
import com.alrolia.downloadmanager.StorageUtils;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.MessageDetaislDocumentsRoot;
import com.alrolia.model.MessageInboxBean;
import com.alrolia.model.MessagesDocument;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MessageDetails extends Fragment {
	
	
	/**
	 * Host activity. The two-argument constructor sets it; otherwise onViewCreated casts it from
	 * getActivity(). Every dialog, toast and navigation call uses it.
	 */
	private MessageMainMenu instance;
	/**
	 * The message on screen. Reply, forward and flag change this same object, and delete removes
	 * this object from the owning list. It is only null-checked in the constructor, so with a null
	 * bean the header and init steps throw and onViewCreated's catch absorbs it.
	 */
	private MessageInboxBean inboxBean;
	private ImageView userImageView,countryImageView;
	private TextView userNameTextView;
	private TextView dateTextView;
	private TextView subjectTextView;
	private TextView messageTextView;
	private ImageView readUnreadImageView;
	/**
	 * Sent as msgId by the details and delete requests. It stays "" when no bean was passed.
	 */
	private String msgId="";
	private HorizontialListView messageDetailsMenuHorizontialListView;
	/**
	 * Parsed details response. It is null until the read call returns, so the download, reply and
	 * forward handlers check it first.
	 */
	private MessageDetaislDocumentsRoot mMessageDetaislDocumentsRoot;
	private ListView mListViewMessageDetails;
	private HorizontialListView mHorizontialListViewDocument;
	private LinearLayout linearLayoutLinkedDocId;
	private LinearLayout linearLayoutDownload;
	private ImageView imageViewDownloadIcon;
	
	
	/**
	 * Receives broadcasts whose action is this class's canonical name, the same string used as the
	 * action on each per-file download intent.
	 */
	private DownloadReceiver mReceiver;

	/**
	 * No-argument form for framework re-creation. It leaves instance and inboxBean null.
	 */
	public MessageDetails() {
	}

	/**
	 * msgId is copied once here, so later changes to the bean's id do not reach the details or
	 * delete requests.
	 */
	public MessageDetails(MessageMainMenu instance,MessageInboxBean inboxBean) {
		this.instance=instance;
		this.inboxBean=inboxBean;
		if(inboxBean!=null){
			msgId=inboxBean.getMessage_id();
		}
		
	}
	
	
	/**
	 * Only inflates the layout. attachToRoot is false because the fragment manager adds the view
	 * itself. All wiring waits for onViewCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.message_details_layout, container,false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Covers the no-argument constructor. Without this, every later use of instance would
		// throw.
		if (instance == null) instance = (MessageMainMenu) getActivity();
		linearLayoutLinkedDocId=(LinearLayout)view.findViewById(R.id.linearLayoutLinkedDocId);
		mListViewMessageDetails=(ListView)view.findViewById(R.id.mListViewMessageDetails);
		mHorizontialListViewDocument=(HorizontialListView)view.findViewById(R.id.mHorizontialListViewDocument);
		
		
		
		// Tapping an attachment opens its path in a large image dialog. Documents with a null path
		// do nothing.
		mHorizontialListViewDocument.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> mAdapterView, View view,
					int position, long id) {
				
				MessagesDocument mDocument=(MessagesDocument) mAdapterView.getAdapter().getItem(position);
				
				if(mDocument.getPath()!=null){
					LargeImageDialog largeImageDialog = new LargeImageDialog(instance,mDocument.getPath(), getActivity(), R.style.DialogSlideAnim);
					largeImageDialog.show();
				}
				
				
			}
		});
		
		
		
		countryImageView=(ImageView)view.findViewById(R.id.countryImageView);
		linearLayoutDownload=(LinearLayout)view.findViewById(R.id.linearLayoutDownload);
		imageViewDownloadIcon=(ImageView)view.findViewById(R.id.imageViewDownloadIcon);
		
		
		// Registered on the activity, so it must stay paired with the unregister in onDestroy. A
		// second registration without it would leave a receiver behind.
		mReceiver = new DownloadReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(MessageDetails.class.getCanonicalName());

		getActivity().registerReceiver(mReceiver, filter);
		
		
		// Download button. It does nothing unless the details response listed at least one
		// document.
		linearLayoutDownload.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				if (mMessageDetaislDocumentsRoot != null
						&& mMessageDetaislDocumentsRoot.getmDocumentTypeData() != null
						&& mMessageDetaislDocumentsRoot.getmDocumentTypeData().size() > 0) {
					
					
					
					// Each storage check that fails shows its own toast and stops before any
					// service is started.
					if (!StorageUtils.isSDCardPresent()) {

						Toast.makeText(getActivity(), "SD card not present", Toast.LENGTH_LONG)
								.show();
					} else if (!StorageUtils.isSdCardWrittenable()) {

						Toast.makeText(getActivity(), "SD Card is not writable", Toast.LENGTH_LONG)
								.show();
					} else {
						
						// A mkdir failure is only logged, and the downloads are still requested.
						try {
							StorageUtils.mkdir();
						} catch (IOException e2) {
							e2.printStackTrace();
						}

						try {
							// A type 2 intent goes first, under the service's interface action,
							// ahead of the per-file requests. DownloadService decides what type 2
							// means.
							Intent intent = new Intent(getActivity(), DownloadService.class);
							intent.setAction("com.alrolia.downloadmanager.IDownloadService");

							intent.putExtra("type", 2);
							getActivity().startService(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}

						
						// The button is disabled and the icon animates until the receiver sees a
						// tasks_count of 0 or a type 9 broadcast, and either one re-enables it.
						linearLayoutDownload.setClickable(false);
						imageViewDownloadIcon
								.setImageResource(R.drawable.download_animation_list);

						startAnimationDownload(imageViewDownloadIcon);
						
					
						// Sends one service intent per document: type 6, the document path as url,
						// and this class's name as action, which is the same string the receiver
						// filters on.
						for (int i = 0; i < mMessageDetaislDocumentsRoot.getmDocumentTypeData()
								.size(); i++) {
							MessagesDocument mDocument = mMessageDetaislDocumentsRoot
									.getmDocumentTypeData().get(i);
							Intent intent = new Intent(getActivity(), DownloadService.class);
							intent.setAction(MessageDetails.class.getCanonicalName());

							intent.putExtra("type", 6);
							intent.putExtra("url", mDocument.getPath());
							getActivity().startService(intent);
						}

					}
				}
				
			}
		});
			
			
		
		
		
		userImageView=(ImageView)view.findViewById(R.id.userImageView);
		userNameTextView=(TextView)view.findViewById(R.id.userNameTextView);
		dateTextView=(TextView)view.findViewById(R.id.dateTextView);
		subjectTextView=(TextView)view.findViewById(R.id.subjectTextView);
		messageTextView=(TextView)view.findViewById(R.id.messageTextView);
		// This looks up R.id.userImageView, so both fields point to one ImageView. setHeader's
		// read-status icon is drawn first, and init's avatar replaces it afterwards.
		readUnreadImageView=(ImageView)view.findViewById(R.id.userImageView);
		
		
		
		
		// setMenus runs outside the try. setHeader and init share one catch, so a throw in
		// setHeader skips init and its network load.
		setMenus(view);
		
		try{
			setHeader();
			init();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
	}
	
	
	
	/**
	 * Posts to the UI thread, so both the click handler and the receiver can call it. The cast
	 * needs download_animation_list to be an animation-list drawable. setVisible(true, true)
	 * restarts it from the first frame.
	 */
	public void startAnimationDownload(final ImageView imgView) {

		this.getActivity().runOnUiThread(new Runnable() {

			public void run() {

				imgView.setImageResource(R.drawable.download_animation_list);
				AnimationDrawable frameAnimation = (AnimationDrawable) imgView.getDrawable();
				frameAnimation.setCallback(imgView);
				frameAnimation.setVisible(true, true);
				frameAnimation.start();
				

			}
		});
	}
	
	
	
	private void setMenus(View view){
		
		// The labels and icons must stay in the same order. The clicked position indexes both
		// arrays and the switch below.
		String[] messageOptionsList={
				getString(R.string.inbox_label),
				getString(R.string.replay_label),
				getString(R.string.forward_label),
				getString(R.string.delete_label),
				getString(R.string.flagged_label)
				};
		
		
		Drawable[] messageOptionsDr={	
				getResources().getDrawable(R.drawable.message_inbox),
				getResources().getDrawable(R.drawable.message_reply),
				getResources().getDrawable(R.drawable.message_send),
				getResources().getDrawable(R.drawable.message_delete),
				getResources().getDrawable(R.drawable.message_important)
				};
		
		
		
		
		messageDetailsMenuHorizontialListView=(HorizontialListView)view.findViewById(R.id.messageDetailsMenuHorizontialListView);
		
		MessageHorizontialListAdapter adapter=new MessageHorizontialListAdapter(instance,messageOptionsList,messageOptionsDr);
		
		messageDetailsMenuHorizontialListView.setAdapter(adapter);
		
		messageDetailsMenuHorizontialListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				
		
				// Positions: 0 inbox (no action), 1 reply, 2 forward, 3 delete, 4 flag toggle.
				switch (position) {
				case 0:
					break;
					
				case 1://replay
					
					try {
						// Reply parses its mode code from a string resource and sets the parent id
						// to this message's id. It attaches the loaded documents when present,
						// then opens screen 3 with the same bean.
						inboxBean.setWhat(Integer.parseInt(getString(R.string.replay_email_int)));
						inboxBean.setMsgParentId(inboxBean.getMessage_id());
						if(mMessageDetaislDocumentsRoot!=null){
							inboxBean.setDetaislDocumentsRoot(mMessageDetaislDocumentsRoot);
						}
											
						instance.displayView(3,inboxBean);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					
					break;
					
				
				case 2:
					
					
					try {
						inboxBean.setWhat(Integer.parseInt(getString(R.string.forward_email_int)));
						// Forward uses parent id "0", unlike reply, which links to the original
						// message.
						inboxBean.setMsgParentId("0");
						if(mMessageDetaislDocumentsRoot!=null){
							inboxBean.setDetaislDocumentsRoot(mMessageDetaislDocumentsRoot);
						}
						
							 
						instance.displayView(3,inboxBean);						
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					
					break;
					
				case 3:
					//delete
					
					try {
						// The delete request and its outcome are handled inside the caller. The
						// exception catch here only covers setup failures.
						serviceCallerDeleteMessage(inboxBean);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					
					break;
					
				case 4:
					//important
					
					try {
						serviceCallerFlaggedMessage(inboxBean);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					
				default:
					break;
				}
				
			}
		});
		
		
		
		
		
	}
	
	/**
	 * Shows a non-cancelable progress dialog and posts getFlaggedDetails to the change-status URL.
	 * On status 1 it flips the bean's is_imp locally to match what was sent. When offline it
	 * dismisses the dialog and shows a toast without sending anything.
	 */
	protected void serviceCallerFlaggedMessage(final MessageInboxBean inboxBean)
			throws Exception {

		final SweetAlertDialog pDialog=new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
		
		try {
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Updating status ....");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
		
		
		// The pairs are built here, before the task runs, so isImp reflects the bean's flag at tap
		// time.
		AsyncServiceNew asyncServiceNew = new AsyncServiceNew("",getString(R.string.message_change_status_imp_url), getFlaggedDetails(),
				new ServicesListenerNew() {
					
					@Override
					public void onLogOut(String result) {
						
					}
					
					@Override
					public void onGetResult(String result) {
						
						// The dialog is dismissed before parsing, so a JSON error caught below
						// still clears it.
						if(pDialog!=null){
							pDialog.dismiss();
						}

						try {

							if (result != null && !result.equalsIgnoreCase("")) {

								JSONObject jsonObject = new JSONObject(result);

								// getInt and getString throw when a key is missing. That lands in
								// the catch, which only logs, so no toast is shown.
								int status = jsonObject.getInt("status");

								if (jsonObject.getString("msg") != null) {

									if (status == 1) {
										
										// Example: is_imp "1" means the request sent isImp "0",
										// and success sets "0". parseInt throws on a non-numeric
										// is_imp.
										if(Integer.parseInt(inboxBean.getIs_imp())==1){
											inboxBean.setIs_imp("0");
										}else{
											inboxBean.setIs_imp("1");
										}
										
										
										FunctionHelper.showToast(jsonObject.getString("msg"), instance);

									} else {
										
										// Any status other than 1 marks the bean as not flagged,
										// whatever its earlier value was.
										inboxBean.setIs_imp("0");

										FunctionHelper.showToast("No Response From Server!",
												instance);

									}
								} else {

									FunctionHelper
											.showToast("No Response From Server!", instance);

								}
							} else {

								FunctionHelper.showToast("No Response From Server!", instance);

							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}, instance);

		if (FunctionHelper.isNetworkOnline(instance)) {
			// From Honeycomb on, plain execute runs tasks one at a time. The thread pool executor
			// lets this request run alongside other AsyncTasks.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				asyncServiceNew
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});

			} else {
				asyncServiceNew.execute(new String[] {});
			}
		} else {
			pDialog.dismiss();
			FunctionHelper.showToast("No internet Connection!", instance);
		}
		
		
		
	}

	/**
	 * Asks for the opposite of the current flag: is_imp "1" sends isImp "0", and any other value
	 * sends "1". It takes the id from the bean rather than msgId. A null is_imp throws at
	 * equalsIgnoreCase.
	 */
	private List<NameValuePair> getFlaggedDetails() {
		List<NameValuePair> mList = new ArrayList<NameValuePair>();

		mList.add(new BasicNameValuePair("session_id", GlobalData.loginData
				.getSession_id()));
		mList.add(new BasicNameValuePair("custId", GlobalData.loginData
				.getCustomerID()));
		
		mList.add(new BasicNameValuePair("msgId", inboxBean.getMessage_id()));
		
		
		if(inboxBean.getIs_imp().equalsIgnoreCase("1")){
			mList.add(new BasicNameValuePair("isImp", "0"));//flagg remove
		}else{
			mList.add(new BasicNameValuePair("isImp", "1"));//flagg
		}
		
		

		return mList;
	}
	
	

	/**
	 * Uses the same dialog and executor pattern as the flag call, with getDeleteDetails posted to
	 * the delete URL.
	 */
	private void serviceCallerDeleteMessage(final MessageInboxBean inboxBean)
			throws Exception {
		
		
		final SweetAlertDialog pDialog=new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
		
		try {
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Deleting Message ....");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
		
		

		AsyncServiceNew asyncServiceNew = new AsyncServiceNew("",getString(R.string.message_delete_url), getDeleteDetails(),
				new ServicesListenerNew() {
	
					@Override
					public void onLogOut(String result) {
						
					}
		
					
					@Override
					public void onGetResult(String result) {
						
						if(pDialog!=null){
							pDialog.dismiss();
						}

						try {

							if (result != null && !result.equalsIgnoreCase("")) {

								JSONObject jsonObject = new JSONObject(result);

								
								if (jsonObject.getString("msg") != null) {

									FunctionHelper.showToast(jsonObject.getString("msg"), instance);

								} else {

									FunctionHelper.showToast("No Response From Server!", instance);

								}
							} else {

								FunctionHelper.showToast("No Response From Server!", instance);

							}
							
							
							
							
							
							// This runs after every response, including null or empty ones. Only a
							// parse exception skips it. isFrom picks the list and screen: Inbox 0,
							// Outbox 1, Archive 2, Important 4, Trash 5. A value that is not a
							// Detail name prunes nothing and stays on this screen.
							MessageMainMenu.isBackPressed=true;
							
							if(isFrom().equalsIgnoreCase("MessageInboxDetail")){
								
								// remove(Object) drops the first element equal to this bean from
								// the list that screen's getmList returns.
								MessageInbox.getmList().remove(inboxBean);
								instance.displayView(0, null);
								
							}else if(isFrom().equalsIgnoreCase("MessageOutboxDetail")){
								
								MessageOutbox.getmList().remove(inboxBean);
								instance.displayView(1, null);
								
							}else if(isFrom().equalsIgnoreCase("MessageArchiveDetail")){
								
								MessageArchive.getmList().remove(inboxBean);
								instance.displayView(2, null);
								
							}else if(isFrom().equalsIgnoreCase("MessageImportantDetail")){
								
								MessageImportant.getmList().remove(inboxBean);
								instance.displayView(4, null);
								
							}else if(isFrom().equalsIgnoreCase("MessageTrashDetail")){
								
								MessageTrash.getmList().remove(inboxBean);
								instance.displayView(5, null);
								
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}, instance);

		if (FunctionHelper.isNetworkOnline(instance)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				asyncServiceNew
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});

			} else {
				asyncServiceNew.execute(new String[] {});
			}
		} else {
			pDialog.dismiss();
			FunctionHelper.showToast("No internet Connection!", instance);
		}

	}

	/**
	 * Null customer and session values are sent as "". isthrash is "1" when isFrom is the inbox,
	 * outbox or important Detail name, and "2" for anything else. For example, archive and trash
	 * send "2", and so does an isFrom still holding the default "MessageInbox".
	 */
	private List<NameValuePair> getDeleteDetails() {

		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();

		if (GlobalData.loginData.getCustomerID() != null) {

			mPairs.add(new BasicNameValuePair("custId",
					GlobalData.loginData.getCustomerID()));

		} else {
			mPairs.add(new BasicNameValuePair("custId", ""));

		}
		
		
		
		if (GlobalData.loginData.getSession_id() != null) {

			mPairs.add(new BasicNameValuePair("session_id",
					GlobalData.loginData.getSession_id()));

		} else {
			mPairs.add(new BasicNameValuePair("session_id", ""));

		}

		if (msgId != null) {

			mPairs.add(new BasicNameValuePair("msgId", msgId));

		} else {
			mPairs.add(new BasicNameValuePair("msgId", msgId));

		}
		
		
		try {
			
			
			
			
			// Each isFrom() call reads the preference again. The catch only keeps the list valid;
			// isthrash is left out if the read throws.
			if (isFrom().equalsIgnoreCase("MessageInboxDetail")
					|| isFrom().equalsIgnoreCase("MessageOutboxDetail")
					|| isFrom().equalsIgnoreCase("MessageImportantDetail")) {
				
				mPairs.add(new BasicNameValuePair("isthrash", "1"));
			}else{
				
				mPairs.add(new BasicNameValuePair("isthrash", "2"));
			}
			
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mPairs;
	}
	
	
	
	

	/**
	 * Decodes raw image bytes. decodeStream returns null for data it cannot decode.
	 */
	private Bitmap toBitmap(byte[] img) {

		ByteArrayInputStream ios = new ByteArrayInputStream(img);

		return BitmapFactory.decodeStream(ios);
	}
	
	
	
	

	/**
	 * Starts the details request only when online, then sets the country flag and avatar in either
	 * case.
	 */
	private void init() throws Exception{
		
		if(FunctionHelper.isNetworkOnline(instance)){
			
			serviceCallerMessageDetails();
			
		}else{
			
			FunctionHelper.showToast("No Network Connection!", instance);
		}
		
		
		
		
		try{
			
			// With a null country, equalsIgnoreCase throws before the null test. The catch then
			// clears the image, the same result as an empty country.
			if(inboxBean.getCountry().equalsIgnoreCase("") || inboxBean.getCountry()==null){
				
				countryImageView.setImageDrawable(null);
			}else{
				
			// Looks up the flag by the trimmed country value.
			Drawable drawable=FunctionHelper.getImage(inboxBean.getCountry().trim(), instance);
				
				countryImageView.setImageDrawable(drawable);
			}
			
			
		}catch (Exception e) {
			
			countryImageView.setImageDrawable(null);
		}
		
		try{
			
			
	    	if(inboxBean.getImage_name()!=null 
	    			&& !inboxBean.getImage_name().equalsIgnoreCase("")){
	    		
	    		
	    		// The progress bar is never added to a layout. It is created only to give the
	    		// loader its required indicator.
	    		ProgressBar mBar=new ProgressBar(instance);
	    		ImageLoaderFull mFull=new ImageLoaderFull(instance);
	    		mFull.intializeProgressBar(mBar);
	    		
	    		mFull.DisplayImage(inboxBean.getImage_name(), userImageView);
	    		
	    		
			}else{
				
				// Falls back to nologo when the bean has no image name or loading throws.
				userImageView.setImageDrawable(instance.getResources()
						.getDrawable(R.drawable.nologo));
				
			}
	    	
	    	
	    	
		}catch (Exception e) {
			
			userImageView.setImageDrawable(instance.getResources()
					.getDrawable(R.drawable.nologo));
		}
		
		
	}
	
	

	/**
	 * Fills the header, with each text falling back to "". The date goes through formatDate, and
	 * an unparseable date shows "".
	 */
	private void setHeader() {
		
		
		try{
			
			
			if(inboxBean.getDate().equalsIgnoreCase("") 
					|| inboxBean.getDate()==null){
				
				dateTextView.setText("");
				
			}else{
				
				String date=formatDate(inboxBean.getDate());
				
				if(date!=null){
					
					dateTextView.setText(date);
					
				}else{
					
					dateTextView.setText("");
				}
				
			}
			
			
		}catch (Exception e) {
			
			dateTextView.setText("");
			
		}
		
		
		
		
		if(inboxBean.getName()!=null){
			
			userNameTextView.setText(inboxBean.getName());
			
		}else{
			
			userNameTextView.setText("");
		}
		
		
		
		if(inboxBean.getSubject()!=null){
			
			subjectTextView.setText(inboxBean.getSubject());
			
		}else{
			
			subjectTextView.setText("");
		}
		
		
		
		
		
		if(inboxBean.getMessage()!=null){
			
			messageTextView.setText(inboxBean.getMessage());
			
		}else{
			
			messageTextView.setText("");
		}
		
		
		
		try{
			
			
			// A null status throws at equalsIgnoreCase, and the catch clears the icon just as for
			// "".
			if(inboxBean.getReadStatus().equalsIgnoreCase("") 
					|| inboxBean.getReadStatus()==null){
				
				readUnreadImageView.setImageDrawable(null);
				
				
			}else{
				
				// Read status "0" shows email_read. Any other non-empty value shows email_open.
				if(inboxBean.getReadStatus().equalsIgnoreCase("0")){
					
					readUnreadImageView.setImageDrawable(instance.getResources()
							.getDrawable(R.drawable.email_read));
					
				}else{
					readUnreadImageView.setImageDrawable(instance.getResources()
							.getDrawable(R.drawable.email_open));
				}
				
				
			}
			
			
		}catch (Exception e) {
			
			readUnreadImageView.setImageDrawable(null);
		}
		
		
	}
	
	
	/**
	 * Parses "yyyy-MM-dd hh:mm:ss" and reformats it as day, short month name, year, hh:mm and
	 * short weekday. It returns null when parsing fails, which the caller turns into "".
	 */
	@SuppressLint("SimpleDateFormat")
	private String formatDate(String string) {
		String dateString = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd hh:mm:ss");
		SimpleDateFormat sdfnewformat = new SimpleDateFormat(
				"dd MMM yyyy hh:mm E");
		Date d = null;
		try {
			d = dateFormat.parse(string);
			
			
			dateString = sdfnewformat.format(d);
			
			
		} catch (Exception e) {
			
			e.printStackTrace();
			
			
			
		}
		
		return dateString;

	}
	
	/**
	 * Shows a progress dialog, posts getDataDetails to the read URL, and parses the reply with
	 * Gson. Status 1 with messages fills the thread list and shows the document strip when
	 * documents exist. Status 2 and other values change no views. When offline it only shows a
	 * toast.
	 */
	private void serviceCallerMessageDetails() throws Exception {
		
		
		final SweetAlertDialog pDialog=new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
		
		try {
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Details ....");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
		
		

		AsyncServiceNew asyncServiceNew = new AsyncServiceNew("",getString(R.string.message_read_url), getDataDetails(),
				new ServicesListenerNew() {
	
					@Override
					public void onLogOut(String result) {
						
					}
		
					
					@Override
					public void onGetResult(String result) {
						
						try{
							
							
							if(pDialog!=null){
								pDialog.dismiss();
							}

							if (result != null && !result.equalsIgnoreCase("")) {
					

								Gson gson=new Gson();
								
								// This field is replaced on every response, and the download,
								// reply and forward handlers read it later.
								mMessageDetaislDocumentsRoot=gson.fromJson(result, MessageDetaislDocumentsRoot.class);
								
								if(mMessageDetaislDocumentsRoot.getStatus()==1){
									
									if(mMessageDetaislDocumentsRoot.getmMessages()!=null){
										
										
										MessageReadAdapter mMessageReadAdapter=new MessageReadAdapter(instance, mMessageDetaislDocumentsRoot.getmMessages());
										mListViewMessageDetails.setAdapter(mMessageReadAdapter);
										
										
										
										try{
											Thread.sleep(200);
											// A null or empty document list hides both the strip
											// and its container, so no empty attachment row
											// appears.
											if(mMessageDetaislDocumentsRoot.getmDocumentTypeData()!=null && mMessageDetaislDocumentsRoot.getmDocumentTypeData().size()>0){
												
												linearLayoutLinkedDocId.setVisibility(View.VISIBLE);
												MessageDocumentsHorizontialAdapter mListAdapter=new MessageDocumentsHorizontialAdapter(instance, mMessageDetaislDocumentsRoot.getmDocumentTypeData());
												mHorizontialListViewDocument.setAdapter(mListAdapter);
												
												mListAdapter.notifyDataSetChanged();
												
												mListAdapter.notifyDataSetInvalidated();
												
												
											}else{
												
												mHorizontialListViewDocument.setVisibility(View.GONE);
												linearLayoutLinkedDocId.setVisibility(View.GONE);
											}
											
										}catch (Exception e) {
											
											e.printStackTrace();
											
										}
										
									}else{
										
										FunctionHelper.showToast("No Details Found From Server!", instance);
									}
									
								}else if(mMessageDetaislDocumentsRoot.getStatus()==2){
									
								}else{
									
								}

								
								
								
								
								
							} else {
								// An empty or null reply hides the document strip and shows a
								// toast, but it still falls through to the preference mapping
								// below.
								mHorizontialListViewDocument.setVisibility(View.GONE);
								linearLayoutLinkedDocId.setVisibility(View.GONE);
								FunctionHelper.showToast("No Details Found From Server!", instance);

							}
							
							
							
							// Maps the list name to its Detail name, for example "MessageInbox" to
							// "MessageInboxDetail". These Detail names are the values that delete
							// and getDeleteDetails compare isFrom against. A parse exception skips
							// this step.
							if(isFrom().equalsIgnoreCase("MessageInbox")){
								
								instance.setPrefrences("MessageInboxDetail");
								
							}else if(isFrom().equalsIgnoreCase("MessageOutbox")){
								
								instance.setPrefrences("MessageOutboxDetail");
								
							}else if(isFrom().equalsIgnoreCase("MessageArchive")){
								
								instance.setPrefrences("MessageArchiveDetail");
								
							}else if(isFrom().equalsIgnoreCase("MessageImportant")){
								
								instance.setPrefrences("MessageImportantDetail");
								
							}else if(isFrom().equalsIgnoreCase("MessageTrash")){
								
								instance.setPrefrences("MessageTrashDetail");
								
							}
							
							
							

							
							

						} catch (Exception e) {
							if(pDialog!=null){
								pDialog.dismiss();
							}
							e.printStackTrace();
						}

					}
				}, instance);

		if (FunctionHelper.isNetworkOnline(instance)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				asyncServiceNew
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});

			} else {
				asyncServiceNew.execute(new String[] {});
			}
		} else {
			FunctionHelper.showToast("No internet Connection!", instance);
		}

	}
	
	/**
	 * Builds the same customer, session and message pairs as the delete request, without isthrash.
	 */
	private List<NameValuePair> getDataDetails() {

		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();

		

		if (GlobalData.loginData.getCustomerID() != null) {

			mPairs.add(new BasicNameValuePair("custId",
					GlobalData.loginData.getCustomerID()));

		} else {
			mPairs.add(new BasicNameValuePair("custId", ""));

		}

		
		if (GlobalData.loginData.getSession_id() != null) {

			mPairs.add(new BasicNameValuePair("session_id",
					GlobalData.loginData.getSession_id()));

		} else {
			mPairs.add(new BasicNameValuePair("session_id", ""));

		}

		
		if (msgId != null) {

			mPairs.add(new BasicNameValuePair("msgId",
					msgId));

		} else {
			mPairs.add(new BasicNameValuePair("msgId", msgId));

		}

		

		return mPairs;
	}
	
	
	/**
	 * Read fresh from default shared preferences on every call, defaulting to "MessageInbox" when
	 * the key is unset.
	 */
	private String isFrom() {

		String isFrom = PreferenceManager
				.getDefaultSharedPreferences(instance).getString("isFrom",
						"MessageInbox");

		return isFrom;
	}
	
	
	
	
	
	@Override
	public void onDestroy() {

		// Pairs with the registration in onViewCreated. Without it, the receiver would stay
		// registered on the activity after the fragment is destroyed.
		getActivity().unregisterReceiver(mReceiver);
		super.onDestroy();
	}
	
	
	
	/**
	 * Acts on download broadcasts by type. 0 logs progress. 1 resets the button when tasks_count
	 * is 0 and re-animates when it is positive. 6 has no effect. 9 re-enables the button and
	 * restores the icon only when error_code is 0. Other types are ignored.
	 */
	public class DownloadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			handleIntent(intent);
		}

		private void handleIntent(Intent intent) {
			
			if (intent != null 
					&& intent.getAction().equals(
							MessageDetails.class.getCanonicalName())) {

				int type = intent.getIntExtra("type", -1);
				switch (type) {
				case 0:
				{
					String url = intent.getStringExtra("url");
					String process_speed = intent.getStringExtra("process_speed");
					String process_progress = intent.getStringExtra("process_progress");
					System.out.println("This is the progress of url : " + url
							+ ">>>>" + process_speed + ">>>>" + process_progress);

					break;
				}
				case 1: {
					String url = intent.getStringExtra("url");
					int tasks_count = intent.getIntExtra("tasks_count", 0);
					// A missing tasks_count defaults to 0, so it counts as completion and resets
					// the button.
					if (tasks_count == 0) {
						imageViewDownloadIcon.setImageResource(R.drawable.download_icon);
						linearLayoutDownload.setClickable(true);
						FunctionHelper.showToast("Download Completed", instance, true);
					} else {
						if (tasks_count > 0) {
							startAnimationDownload(imageViewDownloadIcon);
						}
					}
					break;
				}
				case 6: {
					String url = intent.getStringExtra("url");
					boolean is_paused = intent.getBooleanExtra("is_paused", false);
					if (!(TextUtils.isEmpty(url))) {

					}
					break;
				}

				case 9: {
					try {
						String url = intent.getStringExtra("url");
						int errorCode = intent.getIntExtra("error_code", 0);
						linearLayoutDownload.setClickable(true);
						// A missing error_code also defaults to 0, so the plain icon is restored.
						if (errorCode == 0) {
							imageViewDownloadIcon.setImageResource(R.drawable.download_icon);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				}

				}
			}
		}
	}




	/**
	 * Shows or hides the action strip. It posts to the UI thread, so callers on any thread can use
	 * it.
	 */
	public void setListVisibity(final boolean value) {
		
		instance.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				if(value){
					
					messageDetailsMenuHorizontialListView.setVisibility(View.VISIBLE);
					
				}else{
					
					messageDetailsMenuHorizontialListView.setVisibility(View.GONE);
				}
				
				
			}
		});
		
	}
	
	
	

}
