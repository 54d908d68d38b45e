package com.alrolia.messages;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.MainMenuAdapter;
import com.alrolia.connection.Connection;
import com.alrolia.model.MessageInboxBean;
import com.alrolia.model.MessageInboxBeanList;
import com.google.gson.Gson;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the inbox for unread messages each time it is started. It posts the inbox method for
 * page 1 on a background thread and stores the number of messages with read status "0" in
 * MainMenuAdapter.message, where the menu's "My Messages" badge reads it the next time its rows
 * are bound. A failed request or a reply without status 1 leaves the count as it was. The service
 * stops itself after the last check it was asked for.
 */
public class MessageService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					checkInbox();
				} catch (Exception e) {
					e.printStackTrace();
				}
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}

	private void checkInbox() throws Exception {
		List<NameValuePair> mList = new ArrayList<NameValuePair>();
		mList.add(new BasicNameValuePair("session_id", GlobalData.loginData.getSession_id()));
		mList.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
		mList.add(new BasicNameValuePair("pageNumber", String.valueOf(1)));

		// There is no activity behind a service, so none is passed.
		String output = new Connection(this).postValueOnServerByParameters(null, mList,
				getString(R.string.baseUrl) + getString(R.string.message_inbox_url));

		MessageInboxBeanList messageInboxBeanList = new Gson().fromJson(output, MessageInboxBeanList.class);
		if (messageInboxBeanList != null && messageInboxBeanList.getStatus() == 1) {
			int unread = 0;
			for (MessageInboxBean bean : messageInboxBeanList.getMessageInboxBeans()) {
				if ("0".equals(bean.getReadStatus())) {
					unread++;
				}
			}
			MainMenuAdapter.message = unread;
		}
	}
}
