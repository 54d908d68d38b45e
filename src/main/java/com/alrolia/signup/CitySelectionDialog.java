/*
 * Shows a pick list in a dialog, either of cities or of telephone area codes, and writes the
 * chosen item back to the screen that opened it. Each constructor stores its list and host, sets
 * the shared list layout and calls one of three setup methods. initLostCity serves a fragment with
 * a CityListener. init serves SignUp or, when no SignUp is given, the static fields of
 * AddPrivateHome. initAreaCode serves area codes. The city lists load more rows at the end of the
 * list by raising the host's page number and calling its serviceCallerLoadMore, while area codes
 * are bound all at once.
 */
package com.alrolia.signup;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.alrolia.R;
import com.alrolia.adapter.AreaCodeAdapter;
import com.alrolia.adapter.CityPickerAdapter;
import com.alrolia.embassy.registernationals.RegisterNationals;
import com.alrolia.embassy.visasection.AddPrivateHome;
import com.alrolia.embassy.visasection.VisaAccommodation;
import com.alrolia.model.AreaCodeInfo;
import com.alrolia.model.CityData;
import com.alrolia.reportlost.CityListener;
import com.alrolia.reportlost.MinimumPassportValiditySecond;

import java.util.ArrayList;

public class CitySelectionDialog extends Dialog {
	ArrayList<CityData> arrayList = new ArrayList<CityData>();
	ArrayList<AreaCodeInfo> codeInfos = new ArrayList<AreaCodeInfo>();
	private ListView listVSimpleList;
	private Context context;
	/**
	 * Null for constructors that take no SignUp; the instanceof SignUp tests are then false, which
	 * sends selection and paging to AddPrivateHome.
	 */
	private SignUp instance;
	int start = 0;
	int limit = 25;
	Fragment fragment;
	View loadMoreView;
	CityListener listener;
	VisaAccommodation visaAccommodation;

	/**
	 * Used by fragments that receive the chosen city through a CityListener; an adapter and paging
	 * are set up only for MinimumPassportValiditySecond or RegisterNationals.
	 */
	public CitySelectionDialog(Context context, CityListener listener,
			Fragment fragment, ArrayList<CityData> arrayList, int dialogAnimation) {
		super(context, dialogAnimation);
		this.context = context;
		this.arrayList = arrayList;
		this.fragment = fragment;
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_simplelist);
		initLostCity();
	}

	public CitySelectionDialog(Context context, SignUp instance,
			ArrayList<CityData> arrayList, int dialogAnimation) {
		super(context, dialogAnimation);
		this.context = context;
		this.instance = instance;
		this.arrayList = arrayList;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_simplelist);
		init();
	}

	/**
	 * Area-code variant for SignUp; initAreaCode chooses the mobile or the phone fields from
	 * SignUp.call.
	 */
	public CitySelectionDialog(Context context, SignUp instance,
			ArrayList<AreaCodeInfo> codeInfos, String check, int dialogAnimation) {
		super(context, dialogAnimation);
		this.context = context;
		this.instance = instance;
		this.codeInfos = codeInfos;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_simplelist);
		initAreaCode();
	}

	/**
	 * No SignUp is given, so init writes the selection to AddPrivateHome.
	 */
	public CitySelectionDialog(Context context, ArrayList<CityData> arrayList,
			int check, int dialogAnimation) {
		super(context, dialogAnimation);
		this.context = context;
		this.arrayList = arrayList;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_simplelist);
		init();
	}

	/**
	 * initAreaCode applies an AddPrivateHome selection only when this visaAccommodation is
	 * non-null and AddPrivateHome.call is 3.
	 */
	public CitySelectionDialog(VisaAccommodation visaAccommodation,
			Context context, ArrayList<AreaCodeInfo> codeInfos, String check,
			int dialogAnimation) {
		super(context, dialogAnimation);
		this.context = context;
		this.codeInfos = codeInfos;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_simplelist);
		this.visaAccommodation = visaAccommodation;
		initAreaCode();
	}

	private void initLostCity() {
		listVSimpleList = (ListView) findViewById(R.id.listVSimpleList);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The footer row takes position arrayList.size(), which is why clicks at or past that
		// index are ignored. Example: with 25 cities, rows 0-24 are cities and row 25 is the
		// footer.
		loadMoreView = inflater.inflate(R.layout.loadmore, null, false);
		listVSimpleList.addFooterView(loadMoreView);
		listVSimpleList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				if (pos >= arrayList.size()) {
					return;
				}
				dismiss();
				listener.callback(arrayList.get(pos));
			}
		});
		listVSimpleList.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (fragment instanceof MinimumPassportValiditySecond) {
					// totalItemCount includes the footer, so last equals it once the final row is
					// on screen. Example: first 20, visible 6 and total 26 give 26, which starts a
					// load. RegisterNationals below follows the same rule.
					int last = firstVisibleItem + visibleItemCount;
					if (last == totalItemCount) {
						// Nothing is requested while the fragment reports loadingMore; otherwise
						// pageno is raised before serviceCallerLoadMore is called.
						if (((MinimumPassportValiditySecond) fragment).loadingMore) {

						} else {
							((MinimumPassportValiditySecond) fragment).pageno = ((MinimumPassportValiditySecond) fragment).pageno + 1;
							try {
								((MinimumPassportValiditySecond) fragment)
										.serviceCallerLoadMore();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

				} else if (fragment instanceof RegisterNationals) {
					int last = firstVisibleItem + visibleItemCount;
					if (last == totalItemCount) {
						if (((RegisterNationals) fragment).loadingMore) {

						} else {
							((RegisterNationals) fragment).pageno = ((RegisterNationals) fragment).pageno + 1;
							try {
								((RegisterNationals) fragment)
										.serviceCallerLoadMore();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

				}
			}
		});
		// The adapter is kept in the fragment's cityPickerAdapter field rather than in this
		// dialog. For any other fragment type no adapter is set.
		if (fragment instanceof MinimumPassportValiditySecond) {
			((MinimumPassportValiditySecond) fragment).cityPickerAdapter = new CityPickerAdapter(
					context, 0, arrayList);
			listVSimpleList.setAdapter(((MinimumPassportValiditySecond) fragment).cityPickerAdapter);
		} else if (fragment instanceof RegisterNationals) {
			((RegisterNationals) fragment).cityPickerAdapter = new CityPickerAdapter(
					context, 0, arrayList);
			listVSimpleList.setAdapter(((RegisterNationals) fragment).cityPickerAdapter);
		}

	}

	private void init() {
		listVSimpleList = (ListView) findViewById(R.id.listVSimpleList);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loadMoreView = inflater.inflate(R.layout.loadmore, null, false);
		listVSimpleList.addFooterView(loadMoreView);
		listVSimpleList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				if (pos >= arrayList.size()) {
					return;
				}
				dismiss();
				// The label is the city, then " ," and the region when both are present, so city A
				// with region B gives "A ,B". A null city leaves the label empty even when a
				// region exists.
				if (instance instanceof SignUp) {
					instance.selectedCity = arrayList.get(pos);
					String data = "";
					if (instance.selectedCity.getCity() != null) {
						data = instance.selectedCity.getCity();
						if (instance.selectedCity.getRegionName() != null) {
							data = data
									+ " ,"
									+ instance.selectedCity.getRegionName();
						}
					}
					instance.eTSignUpCity.setText(data);
					instance.selectedCityText = data;
				} else {
					// Without a SignUp, the choice is written to AddPrivateHome's static fields
					// and its address city field.
					AddPrivateHome.selectedCity = arrayList.get(pos);
					String data = "";
					if (AddPrivateHome.selectedCity.getCity() != null) {
						data = AddPrivateHome.selectedCity.getCity();
						if (AddPrivateHome.selectedCity.getRegionName() != null) {
							data = data
									+ " ,"
									+ AddPrivateHome.selectedCity
											.getRegionName();
						}
					}

					AddPrivateHome.etAddAddressCity.setText(data);
					AddPrivateHome.selectedCityText = data;
				}
			}
		});
		listVSimpleList.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				int last = firstVisibleItem + visibleItemCount;
				if (instance instanceof SignUp) {
					if (last == totalItemCount) {
						if (instance.loadingMore) {

						} else {
							// The shared call value is set to 6 before pageno is raised and more
							// rows are requested; the AddPrivateHome branch sets its call to 4 at
							// the same step.
							SignUp.call = 6;
							SignUp.pageno = SignUp.pageno + 1;
							try {
								instance.serviceCallerLoadMore();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				} else {
					if (last == totalItemCount) {
						if (AddPrivateHome.loadingMore) {

						} else {
							AddPrivateHome.call = 4;
							AddPrivateHome.pageno = AddPrivateHome.pageno + 1;
							try {
								AddPrivateHome.serviceCallerLoadMore();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		});
		// The adapter is stored on SignUp, or else in AddPrivateHome's static field, so that side
		// holds the adapter bound to this list.
		if (instance instanceof SignUp) {
			this.instance.cityPickerAdapter = new CityPickerAdapter(context, 0,
					arrayList);
			listVSimpleList.setAdapter(instance.cityPickerAdapter);
		} else {
			AddPrivateHome.cityPickerAdapter = new CityPickerAdapter(context,
					0, arrayList);
			listVSimpleList.setAdapter(AddPrivateHome.cityPickerAdapter);
		}

	}

	private void initAreaCode() {
		listVSimpleList = (ListView) findViewById(R.id.listVSimpleList);
		// There is no footer in this list, so pos indexes codeInfos directly.
		listVSimpleList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				dismiss();
				if (instance instanceof SignUp) {
					SignUp.selectedAreaCode = codeInfos.get(pos);
					// SignUp.call equal to 7 sends the code to the mobile-number fields, and any
					// other value to the phone-number fields. Either way the code label is shown,
					// the code and id are stored and the matching number field is enabled.
					if (SignUp.call == 7) {
						instance.textViewSignUpMobileNumberCode
								.setVisibility(View.VISIBLE);
						instance.textViewSignUpMobileNumberCode
								.setText(codeInfos.get(pos).getCode());
						instance.areaCodeMobile = codeInfos.get(pos).getCode();
						instance.idCodeMobile = codeInfos.get(pos).getId();
						instance.eTSignUpMobileNumber.setEnabled(true);
					} else {
						instance.textViewSignUpPhoneNumberCode
								.setVisibility(View.VISIBLE);
						instance.textViewSignUpPhoneNumberCode
								.setText(codeInfos.get(pos).getCode());
						instance.areaCodePhone = codeInfos.get(pos).getCode();
						instance.idCodePhone = codeInfos.get(pos).getId();
						instance.eTSignUpPhoneNumber.setEnabled(true);
					}
				} else {
					// For hosts other than SignUp, the code is applied only when
					// AddPrivateHome.call is 3 and a VisaAccommodation was passed in; otherwise
					// the click only closes the dialog.
					if (AddPrivateHome.call == 3) {
						if ((visaAccommodation != null)
								&& (visaAccommodation instanceof VisaAccommodation)) {
							AddPrivateHome.selectedAreaCode = codeInfos
									.get(pos);
							AddPrivateHome.etAddAddressAreaCode
									.setText(codeInfos.get(pos).getCode());
						}
					}
				}
			}
		});
		// The whole codeInfos list is bound at once, with no footer or scroll paging.
		AreaCodeAdapter codeAdapter = new AreaCodeAdapter(context, 0, codeInfos);
		listVSimpleList.setAdapter(codeAdapter);
	}
}
