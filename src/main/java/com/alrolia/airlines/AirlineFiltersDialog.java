/*
 * A modal dialog that shows the three filter groups of an AirlineFilters object in three lists and
 * lets the user mark entries. Classes and flight types toggle independently with a check icon,
 * while refundable status keeps at most one choice, shown by a pair of radio-style icons. Taps
 * change isSelected directly on the bean objects, and no copy is taken. Done hands that same
 * AirlineFilters, with its changed flags, to the listener and closes. Cancel only closes, so flags
 * already toggled stay changed on the shared objects. The window is centered and sized to 90% of
 * the screen width.
 */
package com.alrolia.airlines;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.airlines.AirlineFiltersBean.AirlineFilters;
import com.alrolia.airlines.AirlineFiltersBean.FlightClass;
import com.alrolia.airlines.AirlineFiltersBean.FlightType;
import com.alrolia.airlines.AirlineFiltersBean.RefundableStatus;

import java.util.ArrayList;

public class AirlineFiltersDialog extends Dialog {

	/**
	 * Assigned after init runs. This works because it is read only inside the Done click handler,
	 * which cannot fire during construction.
	 */
	private CallersAirlines.mFilterListener filterListener;

	/**
	 * Shared by the refundable adapter and its click handler, so both read and change the same
	 * objects.
	 */
	private ArrayList<RefundableStatus> mRefundableStatus;

	public AirlineFiltersDialog(final Context mContext, int dialoganimation,
			final AirlineFilters airlineFilters,
			CallersAirlines.mFilterListener filterListener) {
		// The second argument is the theme resource id handed to Dialog.
		super(mContext, dialoganimation);
		init(mContext, airlineFilters);
		this.filterListener = filterListener;
	}

	@SuppressLint("NewApi")
	private void init(Context context, final AirlineFilters airlineFilters) {
		// Must come before setContentView, because Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.airline_filter_layout);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// Copies the current attributes so that only width, height and gravity change.
		lp.copyFrom(this.getWindow().getAttributes());

		// The cast requires the context to be an Activity; any other Context throws
		// ClassCastException here.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;

		// Integer math truncates. On a 1080 px wide screen, 90 * 1080 = 97200, and 97200 / 100 =
		// 972 px.
		lp.width = (90 * width) / 100;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;

		this.getWindow().setAttributes(lp);

		TextView textViewCancel = (TextView) findViewById(R.id.textViewCancel);
		textViewCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		TextView textViewDone = (TextView) findViewById(R.id.textViewDone);
		textViewDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Passes the same object whose entries were toggled in this dialog, not a copy.
				filterListener.filteredData(airlineFilters);
				dismiss();

			}
		});

		final ListView listViewClass = (ListView) findViewById(R.id.listViewClass);
		final ListView listViewFlightType = (ListView) findViewById(R.id.listViewFlightType);
		final ListView listViewRefundableStatus = (ListView) findViewById(R.id.listViewRefundableStatus);

		// The adapter keeps a reference to the bean's list, so toggling an entry changes the bean
		// itself. The list must be non-null because getCount calls size().
		final AirportAdapterClass mAdapterClass = new AirportAdapterClass(
				context, airlineFilters.getmFlightClass());
		listViewClass.setAdapter(mAdapterClass);
		listViewClass
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Flips the tapped entry's flag and sets this row's check icon directly,
						// so the row changes without a redraw. getView shows the same state
						// whenever the row is bound again.
						Adapter mAdapter = parent.getAdapter();
						FlightClass mFlightClass = (FlightClass) mAdapter
								.getItem(position);
						ImageView mImageView = (ImageView) view
								.findViewById(R.id.imageViewChild);
						if (mFlightClass.isSelected()) {
							mFlightClass.setSelected(false);
							mImageView.setVisibility(View.GONE);
						} else {
							mFlightClass.setSelected(true);
							mImageView.setVisibility(View.VISIBLE);
						}
					}
				});

		final AirportAdapterType mAdapterType = new AirportAdapterType(context,
				airlineFilters.getmFlightType());
		listViewFlightType.setAdapter(mAdapterType);
		listViewFlightType
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Same toggle as for classes. Flight types are independent, so several can
						// be selected at once.
						Adapter mAdapter = parent.getAdapter();
						FlightType mFlightType = (FlightType) mAdapter
								.getItem(position);
						ImageView mImageView = (ImageView) view
								.findViewById(R.id.imageViewChild);
						if (mFlightType.isSelected()) {
							mFlightType.setSelected(false);
							mImageView.setVisibility(View.GONE);
						} else {
							mFlightType.setSelected(true);
							mImageView.setVisibility(View.VISIBLE);
						}
					}
				});

		// Cached in a field because the refundable adapter reads this field instead of holding its
		// own list.
		mRefundableStatus = airlineFilters.getmRefundableStatus();
		final AirportAdapterRefundableStatus mStatus = new AirportAdapterRefundableStatus(
				context);
		listViewRefundableStatus.setAdapter(mStatus);
		listViewRefundableStatus
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Adapter mAdapter = parent.getAdapter();
						RefundableStatus item = (RefundableStatus) mAdapter
								.getItem(position);
						View v1 = view;
						ImageView radioButtonDisable = (ImageView) v1
								.findViewById(R.id.radioButtonDisable);
						ImageView radioButtonEnable = (ImageView) v1
								.findViewById(R.id.radioButtonEnable);
						// Single choice: toggle the tapped entry, clear all others
						for (int i = 0; i < mRefundableStatus.size(); i++) {
							// Example with three entries and none selected: a tap on position 1
							// sets entry 1 true and entries 0 and 2 false. Tapping 1 again sets
							// all three false.
							if (position == i) {
								if (mRefundableStatus.get(i).isSelected()) {
									mRefundableStatus.get(i).setSelected(false);
									radioButtonEnable.setVisibility(View.GONE);
									radioButtonDisable
											.setVisibility(View.VISIBLE);
								} else {
									mRefundableStatus.get(i).setSelected(true);
									radioButtonEnable.setVisibility(View.VISIBLE);
									radioButtonDisable.setVisibility(View.GONE);
								}
							} else {
								mRefundableStatus.get(i).setSelected(false);
								radioButtonEnable.setVisibility(View.GONE);
								radioButtonDisable.setVisibility(View.VISIBLE);
							}
						}
						// Rebuilds every visible row through getView, so each row's radio icons
						// follow its own flag, including rows other than the tapped one.
						mStatus.notifyDataSetInvalidated();
					}
				});
	}

	/**
	 * Shows each FlightClass with a check icon that is visible only when the entry is selected.
	 * Rows are recycled through a holder stored in the view tag.
	 */
	class AirportAdapterClass extends BaseAdapter {

		private ArrayList<FlightClass> data;
		private LayoutInflater inflater = null;

		public AirportAdapterClass(Context context, ArrayList<FlightClass> data) {
			this.data = data;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public FlightClass getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Always 0. The click handlers here use the position, not the id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			TypeHolder holder = null;
			// Inflates only when no recycled row is offered. The holder saves repeated
			// findViewById calls on reuse.
			if (row == null) {
				row = inflater.inflate(R.layout.airline_childrow, parent, false);
				holder = new TypeHolder();

				holder.textViewCityName = (TextView) row
						.findViewById(R.id.textViewChildName);
				holder.imageViewChild = (ImageView) row
						.findViewById(R.id.imageViewChild);
				row.setTag(holder);

			} else {
				holder = (TypeHolder) row.getTag();
			}
			FlightClass mFlightClass = data.get(position);
			// Visibility is set in both branches because a recycled row may still show the
			// previous entry's state.
			if (mFlightClass.isSelected())
				holder.imageViewChild.setVisibility(View.VISIBLE);
			else
				holder.imageViewChild.setVisibility(View.GONE);

			// With a null or empty name the TextView is left as it is, which for a recycled row
			// means the previous entry's text.
			if (mFlightClass.getmFlightClassName() != null
					&& !mFlightClass.getmFlightClassName().equalsIgnoreCase("")) {
				holder.textViewCityName.setText(mFlightClass
						.getmFlightClassName());
			}
			return row;
		}

		class TypeHolder {
			public RelativeLayout relativeLayoutAirport;
			public TextView textViewCityName;
			public ImageView imageViewChild;
		}

	}

	/**
	 * Same row handling as the class adapter, applied to the FlightType list.
	 */
	class AirportAdapterType extends BaseAdapter {

		private ArrayList<FlightType> data;
		private LayoutInflater inflater = null;

		public AirportAdapterType(Context context, ArrayList<FlightType> data) {
			this.data = data;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public FlightType getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			TypeHolder holder = null;
			if (row == null) {
				row = inflater.inflate(R.layout.airline_childrow, parent, false);
				holder = new TypeHolder();

				holder.textViewCityName = (TextView) row
						.findViewById(R.id.textViewChildName);
				holder.imageViewChild = (ImageView) row
						.findViewById(R.id.imageViewChild);
				row.setTag(holder);

			} else {
				holder = (TypeHolder) row.getTag();
			}
			FlightType menuBean = data.get(position);
			if (menuBean.isSelected())
				holder.imageViewChild.setVisibility(View.VISIBLE);
			else
				holder.imageViewChild.setVisibility(View.GONE);

			if (menuBean.getmFlightTypeName() != null
					&& !menuBean.getmFlightTypeName().equalsIgnoreCase("")) {
				holder.textViewCityName.setText(menuBean.getmFlightTypeName());
			}
			return row;
		}

		class TypeHolder {
			public RelativeLayout relativeLayoutAirport;
			public TextView textViewCityName;
			public ImageView imageViewChild;
		}

	}

	/**
	 * Takes no list argument; it reads the dialog's mRefundableStatus field, which must be
	 * assigned before the list first asks for its count.
	 */
	class AirportAdapterRefundableStatus extends BaseAdapter {

		private LayoutInflater inflater = null;
		private Context context;

		public AirportAdapterRefundableStatus(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mRefundableStatus.size();
		}

		@Override
		public RefundableStatus getItem(int position) {
			return mRefundableStatus.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			TypeHolder holder = null;
			if (row == null) {
				// Uses the radio layout, whose row holds two icons, and exactly one of them is
				// shown at a time.
				row = inflater.inflate(R.layout.airline_childrow_radio,
						parent, false);
				holder = new TypeHolder();
				holder.textViewCityName = (TextView) row
						.findViewById(R.id.textViewChildName);
				holder.radioButtonEnable = (ImageView) row
						.findViewById(R.id.radioButtonEnable);
				holder.radioButtonDisable = (ImageView) row
						.findViewById(R.id.radioButtonDisable);
				row.setTag(holder);

			} else {
				holder = (TypeHolder) row.getTag();
			}
			RefundableStatus menuBean = mRefundableStatus.get(position);
			// The enabled and disabled icons are always set as a pair, so a recycled row never
			// shows both or neither.
			if (menuBean.isSelected()) {
				holder.radioButtonEnable.setVisibility(View.VISIBLE);
				holder.radioButtonDisable.setVisibility(View.GONE);
			} else {
				holder.radioButtonEnable.setVisibility(View.GONE);
				holder.radioButtonDisable.setVisibility(View.VISIBLE);
			}
			// As in the other adapters, a null or empty name leaves the recycled row's earlier
			// text in place.
			if (menuBean.getmRefundableStatusName() != null
					&& !menuBean.getmRefundableStatusName().equalsIgnoreCase(
							"")) {
				holder.textViewCityName.setText(menuBean
						.getmRefundableStatusName());
			}
			return row;
		}

		class TypeHolder {
			public RelativeLayout relativeLayoutAirport;
			public TextView textViewCityName;
			public ImageView radioButtonEnable;
			public ImageView radioButtonDisable;
		}

	}

}
