/*
 * Fills list rows with visa documents from the list given to the constructor, showing a name, an
 * icon, an optional reference number and an optional validity date. Each row's look depends on its
 * isValid flag: a white background with the preview and available icons, or a pink background with
 * the "not" icon. Tapping the preview icon copies the row's position and document into static
 * fields of EmbVisaMatrix. If that document has a user PDF it asks the EmbVisaMainView to show
 * view 15, otherwise it shows a toast. When GlobalData.enqiry is set, both preview icons are
 * hidden after the flag logic runs.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.embassy.visasection.EmbVisaMainView;
import com.alrolia.embassy.visasection.EmbVisaMatrix;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.model.VisaDocument;

import java.util.ArrayList;

public class EmbVisaMatrixAdapter extends ArrayAdapter<VisaDocument> {

	private LayoutInflater inflater = null;
	private ArrayList<VisaDocument> data = new ArrayList<VisaDocument>();
	private Context context;
	private EmbVisaMainView instance;
	/**
	 * Shared across getView calls, so after any call it points at the holder of the last row
	 * bound, not at any particular row.
	 */
	private ViewHolder holder;

	public EmbVisaMatrixAdapter(Context context, int resource,
			ArrayList<VisaDocument> data, EmbVisaMainView instance) {
		// The data list is not handed to the superclass; getCount and getItem are overridden to
		// read the data field, so the rows shown come only from that list.
		super(context, resource);

		this.context = context;
		this.instance = instance;
		// The caller's list object itself is kept, so entries the caller adds or removes show up
		// once the adapter is told the data changed.
		this.data = data;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of throwing.
		return data != null ? data.size() : 0;
	}

	@Override
	public VisaDocument getItem(int position) {
		return data.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Only a newly inflated row looks up its child views; a recycled row gets its holder back
		// from the tag set below.
		if (vi == null) {
			vi = inflater.inflate(R.layout.row_emb_visamatrix, parent, false);

			holder = new ViewHolder();

			holder.tVVisMatrixName = (TextView) vi
					.findViewById(R.id.tVVisMatrixName);
			holder.tvVisaMatrixDocId = (TextView) vi
					.findViewById(R.id.tvVisaMatrixDocId);
			holder.tvVisaMatrixDocDate = (TextView) vi
					.findViewById(R.id.tvVisaMatrixDocDate);
			holder.imgVVisaMatrixIcon = (ImageView) vi
					.findViewById(R.id.imgVVisaMatrixIcon);
			holder.imgVVisaMatrixAvailable = (ImageView) vi
					.findViewById(R.id.imgVVisaMatrixAvailable);
			holder.imageVPreviewDoc = (ImageView) vi
					.findViewById(R.id.imageVPreviewDoc);
			holder.imageVPreviewDocNot = (ImageView) vi
					.findViewById(R.id.imageVPreviewDocNot);
			holder.rLayVisaMatrixRow = (RelativeLayout) vi
					.findViewById(R.id.rLayVisaMatrixRow);

			holder.imageVPreviewDoc.setVisibility(View.GONE);

			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		final VisaDocument visaMatrix = getItem(position);
		// Stored so the click listener, which recovers this holder from the icon's tag, reads the
		// position the row holds at click time even after recycling.
		holder.position = position;

		if (visaMatrix.getDoc_name() != null) {
			holder.tVVisMatrixName.setText(visaMatrix.getDoc_name());
		} else
			holder.tVVisMatrixName.setText("");

		// A fresh ImageLoader and ProgressBar are created on every bind that has an icon; with no
		// icon the old image is cleared so a recycled row does not keep it.
		if (visaMatrix.getIcon() != null) {
			ProgressBar progressBar = new ProgressBar(context);
			ImageLoader imageLoader = new ImageLoader(context);
			imageLoader.intializeProgressBar(progressBar);
			imageLoader.DisplayImage(visaMatrix.getIcon(),
					holder.imgVVisaMatrixIcon);
		} else
			holder.imgVVisaMatrixIcon.setImageDrawable(null);

		// Visibility is set in both branches because a recycled row may arrive with this text
		// hidden or shown from its previous entry; for example, reference "A12" shows "Doc
		// ID:A12".
		if (visaMatrix.getReferenceNo() != null
				&& visaMatrix.getReferenceNo().length() > 0) {
			holder.tvVisaMatrixDocId.setVisibility(View.VISIBLE);
			holder.tvVisaMatrixDocId.setText("Doc ID:"
					+ visaMatrix.getReferenceNo());
		} else
			holder.tvVisaMatrixDocId.setVisibility(View.GONE);

		if (visaMatrix.getValiditydate() != null
				&& visaMatrix.getValiditydate().length() > 0) {
			holder.tvVisaMatrixDocDate.setVisibility(View.VISIBLE);
			holder.tvVisaMatrixDocDate.setText("Expires on:"
					+ visaMatrix.getValiditydate());
		} else
			holder.tvVisaMatrixDocDate.setVisibility(View.GONE);

		// Only the value 1 takes the valid branch; any other value, such as 0 or 2, gets the pink
		// "not available" styling.
		if (visaMatrix.getIsValid() == 1) {


			holder.imageVPreviewDoc.setVisibility(View.VISIBLE);
			holder.imgVVisaMatrixAvailable.setVisibility(View.VISIBLE);
			
			holder.imageVPreviewDocNot.setVisibility(View.GONE);
			holder.rLayVisaMatrixRow.setBackgroundColor(context.getResources().getColor(R.color.white));

		} else {
			
		
			holder.imageVPreviewDoc.setVisibility(View.GONE);
			holder.imgVVisaMatrixAvailable.setVisibility(View.GONE);
			holder.imageVPreviewDocNot.setVisibility(View.VISIBLE);
			holder.rLayVisaMatrixRow.setBackgroundColor(Color.parseColor("#F2D8DA"));

		}
		// The listener is shared logic and finds its row only through this tag, so the tag must be
		// set before any click.
		holder.imageVPreviewDoc.setTag(holder);

		holder.imageVPreviewDoc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ViewHolder holder = (ViewHolder) v.getTag();

				EmbVisaMatrix.pos = holder.position;
				// Reads the same list that getItem uses, indexed by the position held in the
				// holder at click time.
				EmbVisaMatrix.matrix = data.get(holder.position);

				if (EmbVisaMatrix.matrix.getUserPdfDocument() != null) {
					instance.displayView(15);

				} else {
					FunctionHelper.showToast("No Doc Available.",instance);
				}

			}
		});
		// Runs after the isValid branch so it overrides both preview icons; the available icon and
		// the background colour stay as that branch set them.
		if(GlobalData.enqiry){
			holder.imageVPreviewDoc.setVisibility(View.GONE);
			holder.imageVPreviewDocNot.setVisibility(View.GONE);
		}

		return vi;
	}

	static class ViewHolder {
		private TextView tVVisMatrixName, tvVisaMatrixDocId,
				tvVisaMatrixDocDate;
		private ImageView imgVVisaMatrixIcon, imgVVisaMatrixAvailable,
				imageVPreviewDoc,imageVPreviewDocNot;
		private RelativeLayout rLayVisaMatrixRow;

		int position;
	}
}
