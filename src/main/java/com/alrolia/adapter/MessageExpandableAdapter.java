/*
 * Binds a list of message beans to an expandable list where each group row shows subject, relative
 * date, sender image and read icon, and its one child row shows the HTML message body with an
 * optional reply button. Group and child views both read the bean at the group position, so the
 * single list passed in drives every row, and updateAdapter swaps it. The check string, fixed at
 * construction, decides whether the reply icon appears. Tapping that icon opens a
 * MessageReplyDialog on the hosting EmbassyMainView with that message's customer ID and subject.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.MessageReplyDialog;
import com.alrolia.R;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.model.MessageBean;

import java.util.List;

public class MessageExpandableAdapter extends BaseExpandableListAdapter
		implements View.OnClickListener {
	private Context context;
	/**
	 * The constructor and updateAdapter set both fields to the same list, so group and child rows
	 * always read the same bean.
	 */
	private List<MessageBean> messagesGroups, messagesChildren;

	private ImageLoader imageLoader;
	private EmbassyMainView instance;
	/**
	 * Compared case-insensitively with "yes" in getChildView; any other value hides the reply
	 * icon, and it must be non-null.
	 */
	private String check;

	public MessageExpandableAdapter(Context context, List<MessageBean> alData,
			List<MessageBean> alChild, EmbassyMainView instance, String Check) {
		this.context = context;
		this.instance = instance;

		this.messagesGroups = alData;
		this.messagesChildren = alData;
		this.check = Check;

		// One loader per adapter, reused by every group row for the sender image.
		imageLoader = new ImageLoader(context);

	}

	/**
	 * Replaces the backing list only; the list redraws once the caller notifies the adapter of the
	 * change.
	 */
	public void updateAdapter(List<MessageBean> alData) {
		this.messagesGroups = alData;
		this.messagesChildren = alData;

	}

	/**
	 * Ignores childPosition because each group has exactly one child, the message at
	 * groupPosition.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return messagesGroups.get(groupPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.row_message_subview, null);

		}
		TextView MessageText = (TextView) v.findViewById(R.id.tVMessageText);
		// Html.fromHtml turns markup in the body into styled text; the text is set only when the
		// body is non-null.
		if (messagesGroups.get(groupPosition).getMessage() != null) {
			MessageText.setText(Html.fromHtml(messagesGroups.get(groupPosition)
					.getMessage()));
		}

		ImageView imageVEditMsg = (ImageView) v.findViewById(R.id.imageVEditMsg);
		if (check.equalsIgnoreCase("yes")) {
			imageVEditMsg.setVisibility(View.VISIBLE);
		} else {
			imageVEditMsg.setVisibility(View.GONE);
		}
		// The listener is reattached on every bind, so a recycled row opens the dialog for the
		// group it now shows, not the one it was created for.
		imageVEditMsg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MessageReplyDialog replyDialog = new MessageReplyDialog(
						context,
						instance,
						messagesGroups.get(groupPosition).getCustID(),
						messagesGroups.get(groupPosition).getSubject(),
						R.style.DialogSlideAnim);
				// Non-cancelable, so the back key and taps outside don't dismiss it.
				replyDialog.setCancelable(false);
				replyDialog.show();

			}
		});

		return v;
	}

	// Each group shows exactly one child: the message body.
	public int getChildrenCount(int groupPosition) {

		return 1;
	}

	public Object getGroup(int groupPosition) {
		return "robin";
	}

	public int getGroupCount() {
		return messagesGroups.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Holds the four views of a group row; getGroupView builds a new one on every call and looks
	 * each view up again, rather than keeping it as a tag.
	 */
	public class placeDetailHolder {

		private ImageView imgVMessageImg;

		private ImageView imgVMessageStatus;
		private TextView tVMessageSubj;
		private TextView tVMessageDate;

	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		placeDetailHolder holder = new placeDetailHolder();

		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.row_message_group, null);

		}

		holder.tVMessageSubj = (TextView) v.findViewById(R.id.tVMessageSubj);
		holder.tVMessageDate = (TextView) v.findViewById(R.id.tVMessageDate);
		holder.imgVMessageImg = (ImageView) v
				.findViewById(R.id.imgVMessageImg);
		holder.imgVMessageStatus = (ImageView) v
				.findViewById(R.id.imgVMessageStatus);

		if (messagesChildren.get(groupPosition).getSubject() != null) {
			holder.tVMessageSubj.setText(messagesChildren.get(groupPosition)
					.getSubject());

		} else {
			holder.tVMessageSubj.setText("");
		}

		if (messagesChildren.get(groupPosition).getDate() != null) {
			holder.tVMessageDate
					.setText(FunctionHelper.getRelativeTime(context,
							messagesChildren.get(groupPosition).getDate()));

		} else {
			holder.tVMessageDate.setText("");
		}

		// A fresh ProgressBar is handed to the loader before each image request; with no image
		// name the old drawable is cleared so a recycled row shows none.
		if (messagesChildren.get(groupPosition).getImage_name() != null) {
			ProgressBar pBar = new ProgressBar(context);
			imageLoader.intializeProgressBar(pBar);
			imageLoader.DisplayImage(messagesChildren.get(groupPosition)
					.getImage_name(), holder.imgVMessageImg);
		} else {
			holder.imgVMessageImg.setImageDrawable(null);
		}

		// parseInt requires a numeric status: 0 picks email_read and any other number email_open,
		// while a null status leaves the icon as it was.
		if (messagesChildren.get(groupPosition).getReadStatus() != null) {
			if (Integer.parseInt(messagesChildren.get(groupPosition)
					.getReadStatus()) == 0) {
				holder.imgVMessageStatus.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.email_read));
			} else {
				holder.imgVMessageStatus.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.email_open));
			}
		}

		return v;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onClick(View v) {

	}

}
