/*
 * Shows a travel insurance complaint form for the company passed in the fragment arguments and
 * posts it to the server. When the view is created, init binds the views and listeners, then two
 * background requests load the subjects, departments and note into departmentBean and load an
 * initial employee list. As the user types, more employee requests follow. Pickers, the employee
 * dropdown and the chained date and time dialogs write into shared fields (compalintTypeId,
 * subjectId, deparmentId, employeeId, mTravelDatePost). The register button validates those
 * fields, and getRegisterData sends them as form pairs. A success status, like the cancel button,
 * hands the company detail back to the hosting TravelInsuranceMain and asks it to switch views.
 */
package com.alrolia.travelinsurance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.uipickerview.DialogUtil;
import com.android.uipickerview.UiPickerView;
import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.GenericArrayAdapter;
import com.alrolia.android.custom.QuickAction;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.InsrMenuListBean;
import com.alrolia.model.TravelInsuranceComplaintDetailsBean;
import com.alrolia.model.TravelInsuranceEmployeeListBean;
import com.alrolia.model.TravelInsuranceSubjectDepartmentBean;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Implements both picker listeners so the date dialog's result can open the time dialog on this
 * same object. The time dialog's result then completes the displayed date text.
 */
public class TravelInsuranceRegisterComplaint extends Fragment implements DatePickerDialog.OnDateSetListener,
		TimePickerDialog.OnTimeSetListener {

	/**
	 * Hosting activity, used for toasts, the network check, the fragment manager for the pickers
	 * and for navigation. It comes from the constructor or, after recreation, from getActivity()
	 * in onViewCreated.
	 */
	private TravelInsuranceMain instance;
	/**
	 * Used for resources, dialogs, toasts and inflaters. It falls back to getActivity() when the
	 * no-argument constructor was used.
	 */
	private Context context;

	private ImageView imgVTravelInsCompanyLogo;
	private TextView tvTravelInsCompanyName;
	private TextView tvTravelInsCompanyAdd;
	private TextView tVTravelInsCompanyTelephone;
	private TextView tvTravelInsCompanyOtherphone;
	private ImageView imgTravelUserLogo;

	private TextView tVTravelServiceHeading;

	/**
	 * Empty until a time is picked. onTimeSet stores the raw date and 24-hour time text here, and
	 * the register button overwrites it with the "yyyy-MM-dd HH:mm:ss" form from
	 * formatDateReverse. Empty means there is no usable incident date.
	 */
	private String mTravelDatePost = "";
	/**
	 * Holds "0" for the Department type and "1" for Individual. It is empty when unset or when
	 * validation clears it.
	 */
	private String compalintTypeId = "";
	private String subjectId = "";
	/**
	 * Id of the chosen department, or of the sub-department when one is picked afterwards. It is
	 * cleared whenever the complaint type changes, and getData sends it as the employee search
	 * filter.
	 */
	private String deparmentId = "";
	/**
	 * Filled only when an entry is chosen from the employee dropdown. Any edit of the employee
	 * text clears it, so typed text alone never yields an id.
	 */
	private String employeeId = "";
	private UiPickerView picker;
	/**
	 * Shared progress dialog. Each request that shows one replaces this reference, and employee
	 * lookups never show one.
	 */
	private SweetAlertDialog pDialog;
	private TravelInsuranceEmployeeListBean employeeListBean;
	private AutoCompleteTextView autoCompleteTextViewEmployee;
	private UiPickerView travelInsuranceDepartment;
	/**
	 * Stays null until the subject and department response arrives. The note icon and both pickers
	 * check it before reading lists from it.
	 */
	private TravelInsuranceSubjectDepartmentBean departmentBean;
	/**
	 * Read from the arguments in init. It fills the header in setDetails and is passed back to the
	 * host before every view switch.
	 */
	private InsrMenuListBean.CompanyDetails headerCompanyDetail;

	/**
	 * Reused across note clicks, with FunctionHelper.callPopup receiving the previous instance.
	 */
	private QuickAction quickAction;

	private TextView travelInsuranceDate;
	private EditText travelInsuranceEmail;
	private EditText travelInsuranceMobileNumber;
	private EditText travelInsuranceComplaint;
	private UiPickerView travelInsuranceSubject;

	/**
	 * The fragment can also be built through the no-argument constructor below. In that case
	 * onViewCreated recovers both fields from the activity.
	 */
	public TravelInsuranceRegisterComplaint(TravelInsuranceMain instance,
			Context context) {
		this.instance = instance;
		this.context = context;
	}

	public TravelInsuranceRegisterComplaint() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.register_complaint_frag,
				container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Covers construction without arguments. The activity serves as the context, and also as
		// the host only when it is a TravelInsuranceMain.
		if (context == null) { context = getActivity(); }
		if (instance == null && getActivity() instanceof TravelInsuranceMain) { instance = (TravelInsuranceMain) getActivity(); }

		// init must run first because the response callbacks write into views it binds, such as
		// the employee dropdown. The empty search key fetches the unfiltered employee list and is
		// the only case where an error status from that request is toasted.
		try {
			init(view);
			serviceCallerSubjectList();
			serviceCallerEmployeeList("");
		} catch (Exception e) {
			e.printStackTrace();
			if (pDialog != null) {
				pDialog.dismiss();
			}
		}
	}

	/**
	 * Shows a non-cancelable progress dialog, then posts the complaint form to the
	 * registerCustComplaint endpoint. getRegisterData is evaluated when the task is built, so the
	 * shared selection fields are captured at click time.
	 */
	private void serviceCallerRegisterComplaint(String _mComplaint,
			String _mEmail, String _mMobileNumber) throws Exception {
		try {
			pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(
					Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Registering your complaints...");
			pDialog.setCancelable(false);
			pDialog.show();
			AsyncServiceNew asyncService = new AsyncServiceNew("", this,
					getResources().getString(R.string.registerCustComplaint),
					getRegisterData(_mComplaint, _mEmail, _mMobileNumber),
					new ServicesListenerNew() {
						@Override
						public void onGetResult(String result) {
							if (pDialog != null) {
								pDialog.dismiss();
							}

							try {
								if (result != null
										&& !result.equalsIgnoreCase("")) {
									JSONObject jsonObject = new JSONObject(
											result);
									if (jsonObject != null) {
										if (jsonObject.getInt("status") == 1) {
											String message = jsonObject
													.getString("message");
											FunctionHelper.showToast(message,
													context);
											// Follows the same order as the cancel button: the
											// company detail is set on the host before displayView
											// is called.
											instance.setCompanyDetailInsurance(headerCompanyDetail);
											instance.displayView(27, null);
										} else if (jsonObject.getInt("status") == 0) {
											String error = jsonObject
													.getString("error");
											FunctionHelper.showToast(error,
													context);
										}
									}

								} else {
									FunctionHelper.showToast(
											"No Response From Server!", instance);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (pDialog != null) {
								pDialog.dismiss();
							}
						}

						@Override
						public void onLogOut(String result) {

						}
					}, instance);

			// When offline the task is never started, so no callback will arrive and the progress
			// dialog is dismissed here. From Honeycomb on, plain execute() runs AsyncTasks one at
			// a time, and the thread pool lets this request run alongside other tasks.
			if (FunctionHelper.isNetworkOnline(instance)) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					asyncService.execute();
				}
			} else {
				if (pDialog != null) {
					pDialog.dismiss();
				}
				FunctionHelper.showToast("No internet Connection!", instance);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the subjects, departments and note for the current company into departmentBean, behind
	 * a "Loading..." dialog. The pickers build their lists from that bean each time they are
	 * clicked, so nothing else is filled in when the response arrives.
	 */
	private void serviceCallerSubjectList() throws Exception {
		try {
			pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
			AsyncServiceNew asyncService = new AsyncServiceNew("", this,
					getResources().getString(R.string.addcomplaintfrm),
					getDataSubject(), new ServicesListenerNew() {

				@Override
				public void onLogOut(String result) {

				}

				@Override
				public void onGetResult(String result) {
					if (pDialog != null) {
						pDialog.dismiss();
					}
					if (result != null && !result.equalsIgnoreCase("")) {
						Gson gson = new Gson();
						departmentBean = gson.fromJson(result,
								TravelInsuranceSubjectDepartmentBean.class);
						// The status 1 branch is empty because the pickers read departmentBean
						// lazily when clicked.
						if (departmentBean.getStatus() == 1) {

						} else if (departmentBean.getStatus() == 0) {
							FunctionHelper.showToast(
									departmentBean.getError(), instance);
						}
					} else {
						FunctionHelper.showToast("No Response From Server!",
								instance);
					}
					if (pDialog != null) {
						pDialog.dismiss();
					}
				}

			}, instance);
			if (FunctionHelper.isNetworkOnline(instance)) {
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					asyncService.execute();
				}
			} else {
				if (pDialog != null) {
					pDialog.dismiss();
				}
				FunctionHelper.showToast("No internet Connection!", instance);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches employees that match the search key, filtered by the currently chosen department
	 * through getData. It shows no progress dialog because it can fire on every keystroke. An
	 * error status is toasted only for the empty key, so failed lookups while typing stay silent.
	 */
	private void serviceCallerEmployeeList(final String _mSearchKey)
			throws Exception {
		try {

			AsyncServiceNew asyncService = new AsyncServiceNew("", this,
					getResources().getString(R.string.getemployeelist),
					getData(_mSearchKey), new ServicesListenerNew() {
						@Override
						public void onGetResult(String result) {

							if (result != null && !result.equalsIgnoreCase("")) {
								Gson gson = new Gson();
								employeeListBean = gson
										.fromJson(result,
												TravelInsuranceEmployeeListBean.class);
								if (employeeListBean.getStatus() == 1) {
									// Each successful response replaces the dropdown's adapter
									// with a fresh one built from the returned list.
									ArrayAdapter adapter = new ArrayAdapter(
											context,
											employeeListBean.getEmplist());
									autoCompleteTextViewEmployee
											.setAdapter(adapter);
									adapter.notifyDataSetChanged();

								} else if (employeeListBean.getStatus() == 0) {
									if (_mSearchKey.equalsIgnoreCase("")) {
										FunctionHelper.showToast(
												employeeListBean.getError(),
												instance);
									}
								}
							} else {
								FunctionHelper.showToast(
										"No Response From Server!", instance);
							}
						}

						@Override
						public void onLogOut(String result) {

						}
					}, instance);
			if (FunctionHelper.isNetworkOnline(instance)) {
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					asyncService.execute();
				}
			} else {
				FunctionHelper.showToast("No internet Connection!", instance);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init(View rootView) {
		// Requires an argument Bundle; without one this call throws, and the catch in
		// onViewCreated skips both service calls. A missing key only yields null, which setDetails
		// ignores.
		headerCompanyDetail = (InsrMenuListBean.CompanyDetails) getArguments().getSerializable("company_detail_header");

		imgVTravelInsCompanyLogo = (ImageView) rootView
				.findViewById(R.id.imgVTravelInsCompanyLogo);
		tvTravelInsCompanyName = (TextView) rootView
				.findViewById(R.id.tvTravelInsCompanyName);
		tvTravelInsCompanyAdd = (TextView) rootView
				.findViewById(R.id.tvTravelInsCompanyAdd);
		tVTravelInsCompanyTelephone = (TextView) rootView
				.findViewById(R.id.tVTravelInsCompanyTelephone);
		tvTravelInsCompanyOtherphone = (TextView) rootView
				.findViewById(R.id.tvTravelInsCompanyOtherphone);
		imgTravelUserLogo = (ImageView) rootView
				.findViewById(R.id.imgTravelUserLogo);

		tVTravelServiceHeading = (TextView) rootView
				.findViewById(R.id.tVTravelServiceHeading);

		ImageView noteImageView = (ImageView) rootView.findViewById(R.id.noteImageView);
		// The note popup only appears once the department response has filled departmentBean;
		// until then a click does nothing.
		noteImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (departmentBean != null) {
					quickAction = FunctionHelper.callPopup(departmentBean.getNote(), quickAction, (Activity)context);
					quickAction.show(v);
				}
			}
		});

		// Failures while wiring the form are only printed, and setDetails still runs afterwards to
		// fill the header.
		try {

			tVTravelServiceHeading.setText(context.getResources().getString(
					R.string.register_complaint_label));

			/*
			 * Initializing all of Register Complaint Elements
			 */

			travelInsuranceEmail = (EditText) rootView
					.findViewById(R.id.travelInsuranceEmail);
			travelInsuranceMobileNumber = (EditText) rootView
					.findViewById(R.id.travelInsuranceMobileNumber);
			travelInsuranceComplaint = (EditText) rootView
					.findViewById(R.id.travelInsuranceComplaint);

			autoCompleteTextViewEmployee = (AutoCompleteTextView) rootView
					.findViewById(R.id.autoCompleteTextViewEmployee);
			// The dropdown shows suggestions only after three characters. The text watcher below
			// still starts a request on every non-blank change.
			autoCompleteTextViewEmployee.setThreshold(3);
			autoCompleteTextViewEmployee
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Adapter items are EmpList objects because the ArrayAdapter below is
							// built from the response's employee list.
							TravelInsuranceEmployeeListBean.EmpList _mEmpList = (TravelInsuranceEmployeeListBean.EmpList) ((Adapter) parent
									.getAdapter()).getItem(position);
							// setText fires afterTextChanged, which clears employeeId and starts a
							// new lookup. The id therefore has to be assigned after this call, or
							// it would be wiped.
							autoCompleteTextViewEmployee.setText(_mEmpList
									.getName().toString().trim());
							employeeId = _mEmpList.getCustID().toString()
									.trim();
						}
					});

			autoCompleteTextViewEmployee
					.addTextChangedListener(new TextWatcher() {
						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
						}

						@Override
						public void afterTextChanged(final Editable s) {
							// Clearing on every edit forces the user to pick a suggestion again
							// after changing the text. Blank text clears the id without starting a
							// request.
							employeeId = "";
							try {
								if (!s.toString().trim()
										.equalsIgnoreCase("")) {
									serviceCallerEmployeeList(s.toString()
											.trim());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

			travelInsuranceDate = (TextView) rootView
					.findViewById(R.id.travelInsuranceDate);
			travelInsuranceDate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog opens on today's date. Its result goes to onDateSet, which then
					// opens the time dialog.
					Calendar calendar = Calendar.getInstance();
					DatePickerDialog datePickerDialog = DatePickerDialog
							.newInstance(
									TravelInsuranceRegisterComplaint.this,
									calendar.get(Calendar.YEAR),
									calendar.get(Calendar.MONTH),
									calendar.get(Calendar.DAY_OF_MONTH), false);
					datePickerDialog.setVibrate(false);
					datePickerDialog.setYearRange(1900, 2100);
					datePickerDialog.show(instance.getFragmentManager(),
							"datepicker");
				}
			});

			// _mList is built in the same order as the types array shown in the picker, so the
			// dialog's index maps straight to a ComplaintType. Only the entries "Department" and
			// "Individual", compared without case, receive an id.
			String[] types = context.getResources().getStringArray(
					R.array.travelInsTypeArray);
			final ArrayList<ComplaintType> _mList = new ArrayList<ComplaintType>();
			for (int i = 0; i < types.length; i++) {
				ComplaintType type = new ComplaintType();
				type.setTypeName(types[i]);
				if (types[i].equalsIgnoreCase("Department")) {
					type.setTypeId("0");
				}
				if (types[i].equalsIgnoreCase("Individual")) {
					type.setTypeId("1");
				}
				_mList.add(type);
			}

			final LinearLayout departmentLinearLayout = (LinearLayout) rootView
					.findViewById(R.id.departmentLinearLayout);
			// The department row stays hidden until the Department type is chosen.
			departmentLinearLayout.setVisibility(View.GONE);

			picker = (UiPickerView) rootView
					.findViewById(R.id.travelInsuranceComplaintType);
			picker.setPickerStringDataSource(types);
			picker.setmItemTextColor(getResources().getColor(R.color.black));
			picker.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogUtil.showStringDialog(instance,
							new int[] { picker.getmItemTextColor() },
							picker.getPickerStringDataSource(),
							new DialogUtil.StringDialogListener() {
								@Override
								public void onSaveClick(Dialog dialog,
										int index, String theStringSelected) {
									picker.setText(theStringSelected);
									picker.setTextColor(Color.BLACK);
									compalintTypeId = _mList.get(index)
											.getTypeId();
									if (compalintTypeId
											.equalsIgnoreCase("0")) {
										compalintTypeId = "0";
										departmentLinearLayout
												.setVisibility(LinearLayout.VISIBLE);
									} else {
										departmentLinearLayout
												.setVisibility(LinearLayout.GONE);
									}

									// Every type selection, including re-choosing Department,
									// resets the department choice. This keeps an id from one type
									// from carrying over to another.
									deparmentId = "";
									travelInsuranceDepartment.setText("");
								}

								@Override
								public void onCancelClick(Dialog dialog) {

								}
							});
				}
			});

			travelInsuranceSubject = (UiPickerView) rootView
					.findViewById(R.id.travelInsuranceSubject);
			travelInsuranceSubject.setmItemTextColor(getResources().getColor(
					R.color.black));
			travelInsuranceSubject.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

                    // The list is rebuilt from departmentBean on each click. While the bean is
                    // null, the picker keeps whatever data source it had before.
                    String[] stringArray = null;
                    if (departmentBean != null) {
                        stringArray = new String[departmentBean.getSubject().size()];
                        for (int i = 0; i < departmentBean.getSubject().size(); i++) {
                            stringArray[i] = departmentBean.getSubject().get(i).getSubject();
                        }
                    }

					if (stringArray != null) {
                        travelInsuranceSubject.setPickerStringDataSource(stringArray);
					}

					DialogUtil.showStringDialog(
							instance,
							new int[] { travelInsuranceSubject
									.getmItemTextColor() },
							travelInsuranceSubject
									.getPickerStringDataSource(),
							new DialogUtil.StringDialogListener() {
								@Override
								public void onSaveClick(Dialog dialog,
										int index, String theStringSelected) {
									travelInsuranceSubject
											.setText(theStringSelected.trim());
									travelInsuranceSubject
											.setTextColor(Color.BLACK);
									// The index lines up with getSubject() because the dialog's
									// strings were built from that same list, in order, just
									// before.
									subjectId = departmentBean.getSubject()
											.get(index).getId();

								}

								@Override
								public void onCancelClick(Dialog dialog) {

								}
							});
				}
			});

			travelInsuranceDepartment = (UiPickerView) rootView
					.findViewById(R.id.travelInsuranceDepartment);
			travelInsuranceDepartment.setmItemTextColor(getResources().getColor(
                    R.color.black));

			final UiPickerView travelInsuranceSubDepartment = (UiPickerView) rootView
					.findViewById(R.id.travelInsuranceSubDepartment);
			travelInsuranceSubDepartment.setmItemTextColor(getResources().getColor(
                    R.color.black));

			travelInsuranceDepartment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

                    String[] stringArray = null;

                    if (departmentBean != null) {
                        stringArray = new String[departmentBean.getDepartment().size()];
                        for (int i = 0; i < departmentBean.getDepartment().size(); i++) {
                            stringArray[i] = departmentBean.getDepartment().get(i).getDeptName();
                        }
                    }

					if (stringArray != null) {
                        travelInsuranceDepartment.setPickerStringDataSource(stringArray);
					}

					DialogUtil.showStringDialog(
							instance,
							new int[] { travelInsuranceDepartment
									.getmItemTextColor() },
							travelInsuranceDepartment
									.getPickerStringDataSource(),
							new DialogUtil.StringDialogListener() {
								@Override
								public void onSaveClick(Dialog dialog,
										int index, String theStringSelected) {
									travelInsuranceDepartment
											.setText(theStringSelected);
									travelInsuranceDepartment
											.setTextColor(Color.BLACK);
									// The parent department's id is stored first. If that
									// department has sub-departments, a second dialog opens, and
									// choosing from it overwrites both the text and deparmentId.
									// Cancelling that dialog keeps the parent department.
									deparmentId = departmentBean.getDepartment()
											.get(index).getId();

                                    if (departmentBean.getDepartment().get(index).getSub_depart() != null
                                            && departmentBean.getDepartment().get(index).getSub_depart().size() > 0) {

                                        showSubDepartmentDialog(index);

                                    }

								}

                                // The sub-department picker view only supplies the data source and
                                // text colour for this dialog. The chosen name is written into the
                                // department picker instead.
                                private void showSubDepartmentDialog(int index) {

                                    String[] stringArray = null;

                                    if (departmentBean != null) {
                                        ArrayList<TravelInsuranceSubjectDepartmentBean.SubDepartment> sub_departmentList = departmentBean.getDepartment().get(index).getSub_depart();
                                        stringArray = new String[sub_departmentList.size()];
                                        for (int i = 0; i < sub_departmentList.size(); i++) {
                                            stringArray[i] = sub_departmentList.get(i).getDeptName();
                                        }
                                    }

                                    if (stringArray != null) {
                                        travelInsuranceSubDepartment.setPickerStringDataSource(stringArray);
                                    }

                                    DialogUtil.showStringDialog(
                                            instance,
                                            new int[] { travelInsuranceSubDepartment
                                                    .getmItemTextColor() },
                                            travelInsuranceSubDepartment
                                                    .getPickerStringDataSource(),
                                            new DialogUtil.StringDialogListener() {
                                                @Override
                                                public void onSaveClick(Dialog dialog,
                                                                        int subIndex, String theStringSelected) {
                                                    travelInsuranceDepartment
                                                            .setText(theStringSelected);
                                                    travelInsuranceDepartment
                                                            .setTextColor(Color.BLACK);
                                                    deparmentId = departmentBean.getDepartment()
                                                            .get(index).getSub_depart().get(subIndex).getId();

                                                }

                                                @Override
                                                public void onCancelClick(Dialog dialog) {

                                                }
                                            });

                                }

								@Override
								public void onCancelClick(Dialog dialog) {

								}
							});
				}
			});

			Button cancleButton = (Button) rootView
					.findViewById(R.id.cancleButton);
			// Leaves the form without posting, using the same hand-back and view switch as a
			// successful registration.
			cancleButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					instance.setCompanyDetailInsurance(headerCompanyDetail);
					instance.displayView(27, null);
				}
			});

			Button registerComplaintButton = (Button) rootView
					.findViewById(R.id.registerComplaintButton);
			registerComplaintButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// check is carried through the fields in order: the subject starts it, and
					// each later field can only keep it true or set it false. For example, if
					// every field is filled but the employee was typed and not picked, employeeId
					// is empty and check ends false.
					boolean check = false;

					if (!travelInsuranceSubject.getText().toString().trim()
							.equalsIgnoreCase("")
							&& !check) {
						check = true;
					} else {
						subjectId = "";
						check = false;
					}

					// A hidden department row always clears deparmentId. A visible row with an
					// empty picker both clears the id and fails the check.
					if (departmentLinearLayout.getVisibility() == LinearLayout.VISIBLE) {
						if (travelInsuranceDepartment.getText().toString()
								.trim().equalsIgnoreCase("")) {
							deparmentId = "";
							check = false;
						}
						if (!travelInsuranceDepartment.getText().toString()
								.trim().equalsIgnoreCase("")
								&& check) {
							check = true;
						}
					} else if (departmentLinearLayout.getVisibility() == LinearLayout.GONE) {
						deparmentId = "";
					}

					if (!picker.getText().toString().trim()
							.equalsIgnoreCase("")
							&& check) {
						check = true;
					} else {
						compalintTypeId = "";
						check = false;
					}

					// A non-blank employee field passes only when a dropdown entry was picked. A
					// blank one gets an inline error and clears the id.
					if (!autoCompleteTextViewEmployee.getText().toString()
							.trim().equalsIgnoreCase("")) {
						autoCompleteTextViewEmployee.setError(null);
						if (check) {
							if (!employeeId.equalsIgnoreCase("")) {
								check = true;
							} else {
								check = false;
							}
						} else {
							check = false;
						}
					} else {
						autoCompleteTextViewEmployee
								.setError("Can'nt be blank.");
						check = false;
						employeeId = "";
					}

					String _mMobileNumber = travelInsuranceMobileNumber
							.getText().toString().trim();
					if (!_mMobileNumber.equalsIgnoreCase("")) {
						travelInsuranceMobileNumber.setError(null);
						if (check) {
							check = true;
						} else {
							check = false;
						}
					} else {
						check = false;
						travelInsuranceMobileNumber
								.setError("Mobile number cannot be blank!");
					}

					// The date text is converted only if every earlier field passed. An empty
					// conversion result fails the check, as noted at formatDateReverse.
					if (!travelInsuranceDate.getText().toString().trim()
							.equalsIgnoreCase("")
							&& check) {
						mTravelDatePost = formatDateReverse(travelInsuranceDate
								.getText().toString().trim());
						check = !mTravelDatePost.equalsIgnoreCase("");
					} else {
						check = false;
					}


					String _mComplaint = travelInsuranceComplaint.getText()
							.toString().trim();
					if (!_mComplaint.equalsIgnoreCase("")) {
						travelInsuranceComplaint.setError(null);
						if (check) {
							check = true;
						}
					} else {
						check = false;
						travelInsuranceComplaint
								.setError("Please write your complaint!");
					}

					try {
						if (check) {
							// The email sent is the logged-in user's, taken from GlobalData, not a
							// value typed into this form.
							serviceCallerRegisterComplaint(_mComplaint,
									GlobalData.loginData.getEmail(),
									_mMobileNumber);
						} else {
							// The employee message is chosen whenever employeeId is empty, which
							// includes a blank employee field. Any other failure after a valid
							// employee pick gets the generic message.
							if (employeeId.equalsIgnoreCase("")) {
								FunctionHelper
										.showToast(
												"Sorry, we have'nt found this Employee in our department. please try again selecting any other department.",
												context);
							} else {
								FunctionHelper.showToast(
										"Please fill all the fields", context);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		setDetails(headerCompanyDetail);
	}

	/**
	 * Fills the header from the company detail and skips everything when it is null. The address
	 * joins the building, street, "P.O. Box" plus postcode, and city with newlines, trimming at
	 * each step. For example, with a null building and a street "Main", the text "\nMain" is
	 * trimmed to "Main".
	 */
	private void setDetails(InsrMenuListBean.CompanyDetails companyDetails) {
		if (companyDetails != null) {

			String address = "";
			if (companyDetails.getInsurername() != null) {
				tvTravelInsCompanyName.setText(companyDetails.getInsurername()
						.trim());
			}
			if (companyDetails.getBuilding() != null) {
				address = companyDetails.getBuilding().trim();
			}
			if (companyDetails.getStreet() != null) {
				address = address.trim() + "\n" + companyDetails.getStreet().trim();
			}
			if (companyDetails.getPostcode() != null) {
				address = address.trim() + "\nP.O. Box " + companyDetails.getPostcode().trim();
			}
			if (companyDetails.getCity() != null) {
				address = address.trim() + "\n" + companyDetails.getCity().trim();
			}
			tvTravelInsCompanyAdd.setText(address.trim());
			// A missing phone number hides its row instead of showing an empty line.
			if (companyDetails.getTelephone() != null) {
				tVTravelInsCompanyTelephone.setText(companyDetails
						.getTelephone().trim());
			} else {
				tVTravelInsCompanyTelephone.setVisibility(View.GONE);
			}
			if (companyDetails.getOtherphone() != null) {
				tvTravelInsCompanyOtherphone.setText(companyDetails
						.getOtherphone().trim());
			} else {
				tvTravelInsCompanyOtherphone.setVisibility(View.GONE);
			}

			if (companyDetails.getLogo() != null) {
				try {
					ImageLoader imageLoader = new ImageLoader(instance);
					imageLoader.intializeProgressBar(new ProgressBar(instance));
					imageLoader.DisplayImage(
							companyDetails.getLogo().trim(),
							imgVTravelInsCompanyLogo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Uses the user image already held in GlobalData when there is one. Otherwise it loads
			// the login thumbnail URL.
			if (GlobalData.UserImg != null) {
				imgTravelUserLogo.setImageDrawable(GlobalData.UserImg);
			} else {
				ImageLoaderFull imageLoader = new ImageLoaderFull(instance);
				imageLoader.intializeProgressBar(new ProgressBar(instance));
				imageLoader.DisplayImage(GlobalData.loginData.getThumbnailUrl(),
						imgTravelUserLogo);
			}
		}
	}

	/**
	 * Form pairs for the employee search. A missing company or department is sent as "0", and the
	 * search key is sent as given, possibly empty.
	 */
	ArrayList<NameValuePair> getData(String _mSearchKey) {
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		String session_id = "";
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		pairs.add(new BasicNameValuePair("session_id", session_id));
		if (TravelInsuranceMenuFrag.insuranceCompany != null) {
			pairs.add(new BasicNameValuePair("company_id",
					TravelInsuranceMenuFrag.insuranceCompany.getID()));
		} else {
			pairs.add(new BasicNameValuePair("company_id", "0"));
		}
		if (!deparmentId.equalsIgnoreCase("")) {
			pairs.add(new BasicNameValuePair("department_id", deparmentId));
		} else {
			pairs.add(new BasicNameValuePair("department_id", "0"));
		}
		pairs.add(new BasicNameValuePair("searchkey", _mSearchKey));
		return pairs;
	}

	/**
	 * Every key is always sent. An unset subject falls back to "0", while an unset type, employee,
	 * date, complaint, email, mobile number or department is sent as an empty string.
	 */
	ArrayList<NameValuePair> getRegisterData(String _mComplaint,
			String _mEmail, String _mMobileNumber) {
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		String session_id = "";
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		pairs.add(new BasicNameValuePair("session_id", session_id));
		String cust_id = "";
		if (GlobalData.loginData.getCustomerID() != null) {
			cust_id = GlobalData.loginData.getCustomerID();
		}
		pairs.add(new BasicNameValuePair("custId", cust_id));
		if (TravelInsuranceMenuFrag.insuranceCompany != null) {
			pairs.add(new BasicNameValuePair("company_id",
					TravelInsuranceMenuFrag.insuranceCompany.getID()));
		} else {
			pairs.add(new BasicNameValuePair("company_id", "0"));
		}
		if (!subjectId.equalsIgnoreCase("")) {
			pairs.add(new BasicNameValuePair("subject", subjectId));
		} else {
			pairs.add(new BasicNameValuePair("subject", "0"));
		}
		if (!compalintTypeId.equalsIgnoreCase("")) {
			pairs.add(new BasicNameValuePair("complainttype", compalintTypeId));
		} else {
			pairs.add(new BasicNameValuePair("complainttype", ""));
		}
		if (!employeeId.equalsIgnoreCase("")) {
			pairs.add(new BasicNameValuePair("employee", employeeId));
		} else {
			pairs.add(new BasicNameValuePair("employee", ""));
		}
		if (!mTravelDatePost.equalsIgnoreCase("")) {
			pairs.add(new BasicNameValuePair("dateofincident", mTravelDatePost));
		} else {
			pairs.add(new BasicNameValuePair("dateofincident", ""));
		}
		if (!_mComplaint.equalsIgnoreCase("")) {
			pairs.add(new BasicNameValuePair("complaint", _mComplaint));
		} else {
			pairs.add(new BasicNameValuePair("complaint", ""));
		}
		if (!_mEmail.equalsIgnoreCase("")) {
			pairs.add(new BasicNameValuePair("email", _mEmail));
		} else {
			pairs.add(new BasicNameValuePair("email", ""));
		}
		if (!_mMobileNumber.equalsIgnoreCase("")) {
			pairs.add(new BasicNameValuePair("mobileno", _mMobileNumber));
		} else {
			pairs.add(new BasicNameValuePair("mobileno", ""));
		}
		if (!deparmentId.equalsIgnoreCase("")) {
			pairs.add(new BasicNameValuePair("department_id", deparmentId));
		} else {
			pairs.add(new BasicNameValuePair("department_id", ""));
		}

		return pairs;
	}

	/**
	 * The subject and department request needs only the session and the company. The company falls
	 * back to "0" as in the other builders.
	 */
	ArrayList<NameValuePair> getDataSubject() {
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		String session_id = "";
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		pairs.add(new BasicNameValuePair("session_id", session_id));
		if (TravelInsuranceMenuFrag.insuranceCompany != null) {
			pairs.add(new BasicNameValuePair("company_id",
					TravelInsuranceMenuFrag.insuranceCompany.getID()));
		} else {
			pairs.add(new BasicNameValuePair("company_id", "0"));
		}
		return pairs;
	}

	/**
	 * The picker gives a zero-based month, which is why one is added when building the text. For
	 * example, month 2 becomes "-3-" and parses as March.
	 */
	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int year,
			int month, int day) {
		try {
			if (month < 10) {
				month = Integer.parseInt("0" + month);
			}
			SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat outputFormat = new SimpleDateFormat("dd,MMM yyyy");
			String dateText = year + "-" + (month + 1) + "-" + day;
			Date pickedDate = inputFormat.parse(dateText);
			dateText = outputFormat.format(pickedDate);
			Date today = new Date();
			// pickedDate is midnight of the chosen day, so today passes and only later days are
			// rejected.
			if (today.after(pickedDate)) {
				travelInsuranceDate.setText(dateText);
				System.out.println("valid");
				try {
					// The time dialog opens only after a date is accepted, starting at the current
					// hour and minute. Its result goes to onTimeSet.
					Calendar calendar = Calendar.getInstance();
					TimePickerDialog timePickerDialog = TimePickerDialog
							.newInstance(
									TravelInsuranceRegisterComplaint.this,
									calendar.get(Calendar.HOUR_OF_DAY),
									calendar.get(Calendar.MINUTE), false, false);
					timePickerDialog.setVibrate(false);
					timePickerDialog.setCloseOnSingleTapMinute(false);
					timePickerDialog.show(instance.getFragmentManager(),
							"timepicker");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				travelInsuranceDate.setText("");
				System.out.println("not valid");
				FunctionHelper.showToast("Future date cannot be selected",
						context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends the picked time to the displayed date. Minutes are not padded, so 9 and 5 give "
	 * 9:5:00", which the "HH:mm:ss" pattern still reads.
	 */
	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
		try {
			String mTravelDate = travelInsuranceDate.getText().toString()
					.trim();
			mTravelDate += " " + hourOfDay + ":" + minute + ":" + "00";
			// This raw 24-hour text is kept only until the register button replaces it with the
			// server format.
			mTravelDatePost = mTravelDate;
			formatDate(mTravelDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses the date with its 24-hour time and redisplays it in 12-hour form with an AM/PM
	 * marker; for example, "14:5:00" is shown as "02:05:00 PM". The second future check matters
	 * when today was picked with a later hour. It clears the field in that case, so the user must
	 * pick the date again.
	 */
	private void formatDate(String mTravelDate) {
		SimpleDateFormat inputFormat = new SimpleDateFormat(
				"dd,MMM yyyy HH:mm:ss");
		SimpleDateFormat outputFormat = new SimpleDateFormat(
				"dd,MMM yyyy hh:mm:ss aa");
		try {
			Date dateTime = inputFormat.parse(mTravelDate);
			mTravelDate = outputFormat.format(dateTime);
			Date today = new Date();
			if (today.after(dateTime)) {
				travelInsuranceDate.setText(mTravelDate);
			} else {
				travelInsuranceDate.setText("");
				FunctionHelper.showToast("Future time cannot be selected",
						context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Converts the displayed value, with the AM/PM marker from formatDate, to "yyyy-MM-dd
	 * HH:mm:ss" (24-hour) for the server.
	 */
	private String formatDateReverse(String mTravelDate) {
		String time = "";
		// Both patterns use the default locale for month names and AM/PM. Because formatDate uses
		// the same locale, the displayed text parses back here.
		SimpleDateFormat inputFormat = new SimpleDateFormat(
				"dd,MMM yyyy hh:mm:ss aa");
		SimpleDateFormat outputFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		try {
			Date dateTime = inputFormat.parse(mTravelDate);
			time = outputFormat.format(dateTime);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// An empty string is returned when parsing fails. This happens, for example, when the time
		// picker was dismissed and only the date is shown; the form then fails its date check
		// and is not posted.
		return time;
	}

	/**
	 * Renders each employee suggestion by name while keeping the EmpList objects as items, so the
	 * dropdown's click handler can cast them and read the id.
	 */
	public class ArrayAdapter extends
			GenericArrayAdapter<TravelInsuranceEmployeeListBean.EmpList> {

		public ArrayAdapter(Context context,
				ArrayList<TravelInsuranceEmployeeListBean.EmpList> objects) {
			super(context, objects);
		}

		@Override
		public void drawText(TextView textView,
				TravelInsuranceEmployeeListBean.EmpList object) {
			textView.setText(object.getName());
		}
	}

	/**
	 * Lists complaint replies in the main menu row layout. The replier goes in the main text, the
	 * message goes in the date view, and the status view is hidden.
	 */
	public class ComplaintListAdapter extends BaseAdapter {

		ArrayList<TravelInsuranceComplaintDetailsBean.ComplaintDetailReply> _BeanReplay;
		private LayoutInflater _mInflater;

		public ComplaintListAdapter(
				ArrayList<TravelInsuranceComplaintDetailsBean.ComplaintDetailReply> _BeanReplay) {
			super();
			this._BeanReplay = _BeanReplay;
			_mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			// A null reply list gives an empty list instead of failing.
			return _BeanReplay != null ? _BeanReplay.size() : 0;
		}

		public TravelInsuranceComplaintDetailsBean.ComplaintDetailReply getItem(int position) {
			return _BeanReplay.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and looks up the row's views only for a new row. Recycled rows reuse the
			// ViewHolder stored in their tag.
			if (convertView == null) {
				convertView = _mInflater.inflate(R.layout.row_travel_mainmenu,
						parent, false);
				holder = new ViewHolder();
				holder.textViewReplayBy = (TextView) convertView
						.findViewById(R.id.tVMainMenu);
				holder.textViewStatus = (TextView) convertView
						.findViewById(R.id.textViewStatus);
				holder.textViewDate = (TextView) convertView
						.findViewById(R.id.textViewDate);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			try {
				TravelInsuranceComplaintDetailsBean.ComplaintDetailReply _ComplaintDetailReply = getItem(position);
				holder.textViewReplayBy
						.setText(_ComplaintDetailReply.getReplyby());
				holder.textViewDate
						.setText(_ComplaintDetailReply.getMessage());
				holder.textViewStatus.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		class ViewHolder {
			TextView textViewReplayBy;
			TextView textViewStatus;
			TextView textViewDate;
		}
	}

	/**
	 * Pairs a complaint type label with its id, so a picker index maps to the id the server
	 * expects.
	 */
	class ComplaintType {
		String typeName;
		String typeId;

		protected String getTypeName() {
			return typeName;
		}

		protected void setTypeName(String typeName) {
			this.typeName = typeName;
		}

		protected String getTypeId() {
			return typeId;
		}

		protected void setTypeId(String typeId) {
			this.typeId = typeId;
		}
	}

	private boolean isValidEmail(String email) {
		String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}
}
