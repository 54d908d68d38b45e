/*
 * Drives an expandable list in which each group is one selected visa member and its single child
 * row lets the user pick an accommodation type (hotel, private home, guarantor or invitee) and
 * shows the chosen details. A row click stores the member's group index, customer id and request
 * mode in fields. It then either opens a DialogHotelPref from a per-customer cache or starts an
 * AsyncServiceNew request, whose callback parses the JSON by that same mode and fills the cache.
 * Choices are written into VisaAccommodation.list, and several fields are static so other screens
 * can read them. The callback reads call, accomodationId, custId and s_Position when the reply
 * arrives, so it uses whatever values those fields hold at that moment.
 */
package com.alrolia.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.embassy.visasection.AddPrivateHome;
import com.alrolia.embassy.visasection.EmbVisaMainView;
import com.alrolia.embassy.visasection.VisaAccommodation;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.hotels.DialogHotelPref;
import com.alrolia.hotels.HotelsMainView;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.AccomodationType;
import com.alrolia.model.HotelInfoData;
import com.alrolia.model.PrivateHomeData;
import com.alrolia.model.VisaAccommodationData;
import com.alrolia.model.VisaApplicant;
import com.alrolia.model.VisaSelectedMembersInfo;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The adapter's own onClick is empty; every clickable view in a child row gets its own anonymous
 * listener in getChildView.
 */
public class VisaAccommodationExpanAdapter extends BaseExpandableListAdapter implements OnClickListener {
	/**
	 * Static, so all instances share it and updateAdapter can replace it without an instance;
	 * rendering reads its element 0's applicant and type lists by group position.
	 */
	private static ArrayList<VisaAccommodationData> VisaAccommodationGroups;
	/**
	 * Taken once from the constructor's list and never replaced, so the group count and group
	 * views follow this snapshot even after updateAdapter swaps the static list.
	 */
	ArrayList<VisaSelectedMembersInfo> selectedMembersData = new ArrayList<VisaSelectedMembersInfo>();
	private Context context;
	private ImageLoader imageLoader;
	VisaAccommodation visaAccommodation;
	private EmbVisaMainView instance;
	private SweetAlertDialog pDialog;
	/**
	 * Endpoint name and request parameters, both rebuilt by getData just before each request.
	 */
	private String argument;
	private List<NameValuePair> pairs;
	/**
	 * Keeps its last value (initially empty) whenever GlobalData has no session id.
	 */
	private String session_id = "";
	/**
	 * Customer of the most recently clicked row; it keys all four caches, is sent as the custId
	 * parameter, and is read again by the async callback.
	 */
	private String custId = "";
	/**
	 * Group index of the most recently clicked row; setSelectedAccomdType and the failure resets
	 * in the set*Data methods write to the member at this index.
	 */
	public static int s_Position = 0;
	/**
	 * Request mode: 1 private home, 2 guarantor or invitee, 3 booked hotels; getData picks the
	 * endpoint from it and the callback picks the parser.
	 */
	public int call = 0;
	/**
	 * Splits mode 2: 3 is guarantor, 4 is invitee; also sent as the inviteeType parameter.
	 */
	public static int accomodationId = 0;
	/**
	 * Set by the private-home click to the name of the first member in VisaAccommodation.list,
	 * which is not necessarily the clicked member.
	 */
	public static String SelectedMember = "";
	public String inviteeType = "";

	/**
	 * Replaced on every getChildView call, so this field holds the holder of the last child row
	 * built.
	 */
	placeDetailHolderChild ph1 = new placeDetailHolderChild();
	placeDetailHolder holder = new placeDetailHolder();
	PrivateHomeData privateHomeData = new PrivateHomeData();
	PrivateHomeData guarantorData = new PrivateHomeData();
	PrivateHomeData inviteeData = new PrivateHomeData();
	private HotelInfoData hotelInfo = new HotelInfoData();
	/**
	 * Static, so cached private-home lists outlive this adapter instance; entries are added only
	 * in setPrivateHomeData when the status is 1.
	 */
	public static Map<String, PrivateHomeData> privateHomeMap = new HashMap<String, PrivateHomeData>();
	/**
	 * Filled in JSONParserGuarantor with every parsed invitee response, whatever its status.
	 */
	Map<String, PrivateHomeData> inviteeMap = new HashMap<String, PrivateHomeData>();
	Map<String, PrivateHomeData> guarantorMap = new HashMap<String, PrivateHomeData>();
	/**
	 * Filled only when the booked-hotel reply has status 1 and a non-empty hotel list.
	 */
	Map<String, HotelInfoData> hotelMap = new HashMap<String, HotelInfoData>();
	/**
	 * One flag for the whole adapter, not one per row. Clicking any non-hotel row sets it false.
	 * Rendering reads the per-member choice from isHotelMap instead.
	 */
	private Boolean isHotel = true;
	/**
	 * Keys are group positions and values are written by the row click listeners; a position with
	 * no entry counts as hotel in isMemberHotel.
	 */
	private Map<Integer, Boolean> isHotelMap = new HashMap<Integer, Boolean>();
	/**
	 * Set true by the private-home click and false by the guarantor click, the invitee click and
	 * the cached-hotel path.
	 */
	public Boolean isAddAddress = false;

	/**
	 * The list must hold at least one element, because the member list is read from element 0.
	 */
	public VisaAccommodationExpanAdapter(VisaAccommodation accomodation, Context context,
			ArrayList<VisaAccommodationData> list, ArrayList<VisaAccommodationData> deptlist, EmbVisaMainView instance,
			String check) {
		this.context = context;
		this.instance = instance;
		VisaAccommodationGroups = list;
		selectedMembersData = VisaAccommodationGroups.get(0).getSelectedMembersData();
		imageLoader = new ImageLoader(context);
		visaAccommodation = accomodation;
	}

	/**
	 * Only replaces the static list used for applicant lookups; selectedMembersData is left alone,
	 * so the group count does not change. Callers here follow it with notifyDataSetChanged.
	 */
	public static void updateAdapter(ArrayList<VisaAccommodationData> list) {
		VisaAccommodationGroups = list;
	}

	@Override
	public int getGroupCount() {
		return selectedMembersData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each member has exactly one child: the accommodation picker row.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns a fixed string; getGroupView reads the member straight from selectedMembersData.
		return "jordan";
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// childPosition is ignored because each group has only one child.
		return selectedMembersData.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are the positions themselves, so they stay stable only while the member list keeps
		// its order.
		return true;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ph1 = new placeDetailHolderChild();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The passed convertView is discarded and a fresh row is inflated each time, so visibility
		// and listeners below are set from scratch on every call.
		convertView = inflater.inflate(R.layout.row_visaaccommodation_child, null);

		ph1.lLayAccomodHotelRow = (LinearLayout) convertView.findViewById(R.id.lLayAccomodHotelRow);
		ph1.iVAccomodHotelImg = (ImageView) convertView.findViewById(R.id.iVAccomodHotelImg);
		ph1.tVAccomodHotelName = (TextView) convertView.findViewById(R.id.tVAccomodHotelName);
		ph1.btnAccomdationBook = (TextView) convertView.findViewById(R.id.btnAccomdationBook);

		ph1.lLayAccomodPrivateRow = (LinearLayout) convertView.findViewById(R.id.lLayAccomodPrivateRow);
		ph1.iVAccomodPrivateHomesImg = (ImageView) convertView.findViewById(R.id.iVAccomodPrivateHomesImg);
		ph1.tVAccomodPrivateHomes = (TextView) convertView.findViewById(R.id.tVAccomodPrivateHomes);

		ph1.lLayAccomodGuarantorRow = (LinearLayout) convertView.findViewById(R.id.lLayAccomodGuarantorRow);
		ph1.iVAccomodGuarantorImg = (ImageView) convertView.findViewById(R.id.iVAccomodGuarantorImg);
		ph1.tVAccomodGuarantor = (TextView) convertView.findViewById(R.id.tVAccomodGuarantor);

		ph1.lLayAccomodInviteeRow = (LinearLayout) convertView.findViewById(R.id.lLayAccomodInviteeRow);
		ph1.iVAccomodInviteeImg = (ImageView) convertView.findViewById(R.id.iVAccomodInviteeImg);
		ph1.tVAccomodInvitee = (TextView) convertView.findViewById(R.id.tVAccomodInvitee);

		// Selected Accomdation type details
		ph1.tvSelectedAccomdTypeAddress = (TextView) convertView.findViewById(R.id.tvSelectedAccomdTypeAddress);
		ph1.tvSelectedAccomdTypeCity = (TextView) convertView.findViewById(R.id.tvSelectedAccomdTypeCity);
		ph1.tvSelectedAccomdTypeLastUpdate = (TextView) convertView.findViewById(R.id.tvSelectedAccomdTypeLastUpdate);
		ph1.tvSelectedAccomdTypeOwnerName = (TextView) convertView.findViewById(R.id.tvSelectedAccomdTypeOwnerName);
		ph1.tvSelectedAccomdTypePhone = (TextView) convertView.findViewById(R.id.tvSelectedAccomdTypePhone);
		ph1.tvSelectedAccomdTypeOwner = (TextView) convertView.findViewById(R.id.tvSelectedAccomdTypeOwner);
		ph1.ivSelectedDestination = (ImageView) convertView.findViewById(R.id.ivSelectedDestination);
		ph1.lLaySelectedAccomdType = (LinearLayout) convertView.findViewById(R.id.lLaySelectedAccomdType);
		ph1.lLayAccomdHotelView = (LinearLayout) convertView.findViewById(R.id.lLayAccomdHotelView);
		// Both detail panels start hidden; the member's data and later clicks decide which one
		// appears.
		ph1.lLaySelectedAccomdType.setVisibility(View.GONE);
		ph1.lLayAccomdHotelView.setVisibility(View.GONE);

		// Hidden until one of the branches below decides the member still needs a booking.
		ph1.btnAccomdationBook.setVisibility(View.INVISIBLE);
		// Stores the group index so click listeners can find the member from the view tag.
		ph1.position = groupPosition;
		VisaSelectedMembersInfo finfo = selectedMembersData.get(groupPosition);
		// The details panel is shown only when the member already has an addId; the hotel-mode
		// branch further down may hide it again.
		if (finfo.getAddId() != null) {
			ph1.lLaySelectedAccomdType.setVisibility(View.VISIBLE);
		} else {
			ph1.lLaySelectedAccomdType.setVisibility(View.GONE);
		}

		// set Accom data to corresponding members
		if (finfo.getAccommodationData() != null && finfo.getAccommodationData().getAccomodationType() != null
				&& finfo.getAccommodationData().getAccomodationType().size() > 0) {
			// Rows map to type indices 0 to 3 in order; with two types, only the hotel and private
			// rows get a name, colour and icon, and any type beyond index 3 has no row.
			ArrayList<AccomodationType> accomdType = finfo.getAccommodationData().getAccomodationType();
			if (accomdType.size() > 0) {
				setAccomdType(finfo, 0, ph1.lLayAccomodHotelRow, ph1.tVAccomodHotelName, ph1.iVAccomodHotelImg);
			}
			if (accomdType.size() > 1) {
				setAccomdType(finfo, 1, ph1.lLayAccomodPrivateRow, ph1.tVAccomodPrivateHomes, ph1.iVAccomodPrivateHomesImg);
			}
			if (accomdType.size() > 2) {
				setAccomdType(finfo, 2, ph1.lLayAccomodGuarantorRow, ph1.tVAccomodGuarantor, ph1.iVAccomodGuarantorImg);
			}
			if (accomdType.size() > 3) {
				setAccomdType(finfo, 3, ph1.lLayAccomodInviteeRow, ph1.tVAccomodInvitee, ph1.iVAccomodInviteeImg);
			}

			// The applicant list is indexed by group position, so it must hold an entry for every
			// group.
			if (finfo.getAccommodationData().getApplicant().get(groupPosition).getAccommodationType() != null) {
				// The hotel display is chosen when the applicant's type parses to 1 and the member
				// is still in hotel mode. For example, type "1" with no isHotelMap entry goes
				// here, but after a private-home click on that group the map holds false and the
				// else branch runs.
				if (finfo.getAccommodationData().getApplicant().get(groupPosition).getAccommodationType().trim()
						.length() > 0
						&& Integer.parseInt(finfo.getAccommodationData().getApplicant().get(groupPosition)
								.getAccommodationType()) == 1
						&& isMemberHotel(groupPosition)) {
					ph1.tvSelectedAccomdTypeCity.setVisibility(View.GONE);
					ph1.tvSelectedAccomdTypeLastUpdate.setVisibility(View.GONE);
					ph1.tvSelectedAccomdTypeAddress.setVisibility(View.GONE);
					ph1.tvSelectedAccomdTypeOwner.setVisibility(View.GONE);

					// A hotel chosen in this session takes priority; its name and image come from
					// the member's own hotelsInfo.
					if (finfo.getIsSelectedHotel()) {
						ph1.btnAccomdationBook.setVisibility(View.INVISIBLE);
						if (finfo.getHotelsInfo().getName() != null && finfo.getHotelsInfo().getName().length() > 0) {
							ph1.tvSelectedAccomdTypeOwnerName.setVisibility(View.VISIBLE);
							ph1.tvSelectedAccomdTypeOwnerName.setText(finfo.getHotelsInfo().getName());
							if (finfo.getHotelsInfo().getImage() != null) {
								ProgressBar progressBar = new ProgressBar(context);
								imageLoader.intializeProgressBar(progressBar);
								imageLoader.DisplayImage(finfo.getHotelsInfo().getImage(), ph1.ivSelectedDestination);
							}
						} else {
							ph1.tvSelectedAccomdTypeAddress.setVisibility(View.GONE);
						}
					} else {
						// Otherwise, the hotel stored on the server-side applicant record in the
						// static list is shown, if that applicant has a type.
						if (VisaAccommodationGroups.get(0).getApplicant().get(groupPosition)
								.getAccommodationType() != null
								&& VisaAccommodationGroups.get(0).getApplicant().get(groupPosition)
										.getAccommodationType().trim().length() > 0) {
							ph1.btnAccomdationBook.setVisibility(View.INVISIBLE);

							if (VisaAccommodationGroups.get(0).getApplicant() != null) {
								if (VisaAccommodationGroups.get(0).getApplicant().get(groupPosition)
										.getHotelInfo() != null) {
									if (VisaAccommodationGroups.get(0).getApplicant().get(groupPosition)
											.getHotelInfo().getName() != null) {
										ph1.tvSelectedAccomdTypeOwnerName
												.setText(VisaAccommodationGroups.get(0).getApplicant().get(groupPosition)
														.getHotelInfo().getName());
									}
									if (VisaAccommodationGroups.get(0).getApplicant().get(groupPosition)
											.getHotelInfo().getImage() != null) {
										ProgressBar progressBar = new ProgressBar(context);
										imageLoader.intializeProgressBar(progressBar);
										imageLoader.DisplayImage(VisaAccommodationGroups.get(0).getApplicant()
												.get(groupPosition).getHotelInfo().getImage(), ph1.ivSelectedDestination);
									}
								}
								if (VisaAccommodationGroups.get(0).getAccomodationType().get(groupPosition)
										.getAccomodationId().equalsIgnoreCase(
												VisaAccommodationGroups.get(0).getApplicant().get(groupPosition)
														.getAccommodationType())) {
								}
								// Rendering updates the model here: the applicant's
								// accommodationId becomes the member's addId and the member is
								// marked selected, which turns its group indicator green on the
								// next group render.
								VisaAccommodationGroups.get(0).getSelectedMembersData().get(groupPosition)
										.setAddId(VisaAccommodationGroups.get(0).getApplicant().get(groupPosition)
												.getAccommodationId());
							} else {
								ph1.btnAccomdationBook.setVisibility(View.VISIBLE);
							}
							VisaAccommodationGroups.get(0).getSelectedMembersData().get(groupPosition)
									.setIsSelected(true);

						}
					}

				} else {
					// Non-hotel path: whatever private address the member carries decides what is
					// shown.
					if (finfo.getPrivateHomeAddress() != null) {
						// A member still in hotel mode with a non-hotel type is offered booking
						// instead of the address panel.
						if (isMemberHotel(groupPosition)) {
							ph1.btnAccomdationBook.setVisibility(View.VISIBLE);
							ph1.lLaySelectedAccomdType.setVisibility(View.GONE);
						} else {
							ph1.btnAccomdationBook.setVisibility(View.INVISIBLE);
							// Each field below is shown only when its value is non-null and
							// non-empty, so blank fields take no space.
							if (finfo.getPrivateHomeAddress().getAddress() != null
									&& finfo.getPrivateHomeAddress().getAddress().length() > 0) {
								ph1.tvSelectedAccomdTypeAddress.setVisibility(View.VISIBLE);
								ph1.tvSelectedAccomdTypeAddress.setText(finfo.getPrivateHomeAddress().getAddress());
							} else {
								ph1.tvSelectedAccomdTypeAddress.setVisibility(View.GONE);
							}

							if (finfo.getPrivateHomeAddress().getCity() != null && finfo.getPrivateHomeAddress().getCity().length() > 0) {
								ph1.tvSelectedAccomdTypeCity.setVisibility(View.VISIBLE);
								ph1.tvSelectedAccomdTypeCity.setText(finfo.getPrivateHomeAddress().getCity());
							} else {
								ph1.tvSelectedAccomdTypeCity.setVisibility(View.GONE);
							}

							if (finfo.getPrivateHomeAddress().getModificationDate() != null
									&& finfo.getPrivateHomeAddress().getModificationDate().length() > 0) {
								ph1.tvSelectedAccomdTypeLastUpdate.setVisibility(View.VISIBLE);
								ph1.tvSelectedAccomdTypeLastUpdate.setText("Last Update" + ": "
										+ finfo.getPrivateHomeAddress().getModificationDate());
							} else {
								ph1.tvSelectedAccomdTypeLastUpdate.setVisibility(View.GONE);
							}

							if (finfo.getPrivateHomeAddress().getName() != null && finfo.getPrivateHomeAddress().getName().length() > 0) {
								ph1.tvSelectedAccomdTypeOwnerName.setVisibility(View.VISIBLE);
								ph1.tvSelectedAccomdTypeOwnerName.setText(finfo.getPrivateHomeAddress().getName());
							} else {
								ph1.tvSelectedAccomdTypeOwnerName.setVisibility(View.GONE);
							}

							if (finfo.getPrivateHomeAddress().getContactNumber() != null
									&& finfo.getPrivateHomeAddress().getContactNumber().length() > 0) {
								ph1.tvSelectedAccomdTypePhone.setVisibility(View.VISIBLE);
								ph1.tvSelectedAccomdTypePhone.setText(finfo.getPrivateHomeAddress().getContactNumber());
							} else {
								ph1.tvSelectedAccomdTypePhone.setVisibility(View.GONE);
							}

							if (finfo.getPrivateHomeAddress().getOwner() != null && finfo.getPrivateHomeAddress().getOwner().length() > 0) {
								ph1.tvSelectedAccomdTypeOwner.setVisibility(View.VISIBLE);
								ph1.tvSelectedAccomdTypeOwner.setText(finfo.getPrivateHomeAddress().getOwner());
							} else {
								ph1.tvSelectedAccomdTypeOwner.setVisibility(View.GONE);
							}

							if (finfo.getPrivateHomeAddress().getCountry() != null) {
								// The country value names a drawable looked up by FunctionHelper;
								// context must be an Activity for this cast to succeed.
								Drawable drawable = FunctionHelper.getImage(finfo.getPrivateHomeAddress().getCountry(), (Activity) context);
								if (drawable != null) {
									ph1.ivSelectedDestination.setImageDrawable(drawable);
								}
							}
						}
					} else {
						ph1.btnAccomdationBook.setVisibility(View.VISIBLE);
					}
				}
			} else {
				// An applicant with no accommodation type is offered the booking button.
				ph1.btnAccomdationBook.setVisibility(View.VISIBLE);
			}

		}

		// Each row carries the holder as its tag so the listener reaches this row's views and
		// group index.
		ph1.lLayAccomodHotelRow.setTag(ph1);
		ph1.lLayAccomodHotelRow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ph1.lLaySelectedAccomdType.setVisibility(View.GONE);
				ph1.lLayAccomdHotelView.setVisibility(View.VISIBLE);
				// Records hotel mode for this group so isMemberHotel picks the hotel branch on
				// re-render.
				isHotel = true;
				isHotelMap.put(groupPosition, true);
				placeDetailHolderChild ph1 = (placeDetailHolderChild) v.getTag();
				// Member 0 is used only so setSelectedAccomdType can look up the type list; the
				// choice itself is stored on the member at s_Position.
				VisaSelectedMembersInfo finfo = VisaAccommodation.list.get(0).getSelectedMembersData()
						.get(0);
				// custId and s_Position must be set before the cache lookup and request, since
				// both read them.
				custId = VisaAccommodationGroups.get(0).getApplicant().get(ph1.position).getCustId();
				s_Position = ph1.position;

				hotelInfo = new HotelInfoData();
				// A cached reply for this customer skips the network call.
				if (hotelMap.containsKey(custId)) {
					hotelInfo = hotelMap.get(custId);
				}

				// The dialog opens only when the cached reply holds hotels; otherwise mode 3 is
				// fetched, and callServiceCaller always calls serviceCaller for that mode.
				if (hotelInfo.getHotelInfo() != null && hotelInfo.getHotelInfo().size() > 0) {
					isAddAddress = false;
					DialogHotelPref listDialog = new DialogHotelPref(context, VisaAccommodationExpanAdapter.this, groupPosition,
							hotelInfo, R.style.DialogSlideAnim);
					listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
					listDialog.show();
				} else {
					call = 3;
					callServiceCaller();
				}
				// Type index 0 is the hotel row's type.
				setSelectedAccomdType(finfo, 0);
				// The refresh runs right away, before any async reply arrives.
				updateAdapter(VisaAccommodation.list);
				notifyDataSetChanged();
			}
		});

		ph1.lLayAccomodPrivateRow.setTag(ph1);
		ph1.lLayAccomodPrivateRow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isHotel = false;
				isHotelMap.put(groupPosition, false);
				isAddAddress = true;
				placeDetailHolderChild ph1 = (placeDetailHolderChild) v.getTag();
				VisaSelectedMembersInfo finfo = VisaAccommodation.list.get(0).getSelectedMembersData()
						.get(0);
				SelectedMember = finfo.getuName();
				custId = VisaAccommodationGroups.get(0).getApplicant().get(ph1.position).getCustId();
				// Hands the customer id to AddPrivateHome through its static field.
				AddPrivateHome.custId = custId;
				s_Position = ph1.position;
				privateHomeData = new PrivateHomeData();
				if (privateHomeMap.containsKey(custId)) {
					privateHomeData = privateHomeMap.get(custId);
				}

				// With no cached addresses, mode 1 goes through callServiceCaller, which checks
				// the cache again and shows the dialog from it or fetches.
				if (privateHomeData.getAddress() != null && privateHomeData.getAddress().size() > 0) {
					DialogHotelPref listDialog = new DialogHotelPref(visaAccommodation, context, VisaAccommodationExpanAdapter.this,
							groupPosition, privateHomeData, R.style.DialogSlideAnim);
					listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
					listDialog.show();
				} else {
					call = 1;
					callServiceCaller();
				}
				ph1.lLaySelectedAccomdType.setVisibility(View.VISIBLE);
				ph1.lLayAccomdHotelView.setVisibility(View.GONE);
				setSelectedAccomdType(finfo, 1);
			}
		});

		ph1.lLayAccomodGuarantorRow.setTag(ph1);
		ph1.lLayAccomodGuarantorRow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((placeDetailHolderChild) v.getTag()).lLayAccomdHotelView.setVisibility(View.GONE);
				isHotel = false;
				isHotelMap.put(groupPosition, false);
				isAddAddress = false;
				// Set before serviceCaller so getData sends inviteeType 3 and the callback stores
				// the reply in the guarantor cache.
				accomodationId = 3;
				placeDetailHolderChild ph1 = (placeDetailHolderChild) v.getTag();
				VisaSelectedMembersInfo finfo = VisaAccommodation.list.get(0).getSelectedMembersData()
						.get(0);
				custId = VisaAccommodationGroups.get(0).getApplicant().get(ph1.position).getCustId();
				s_Position = ph1.position;
				guarantorData = new PrivateHomeData();
				if (guarantorMap.containsKey(custId)) {
					guarantorData = guarantorMap.get(custId);
				}

				if (guarantorData.getAddress() != null && guarantorData.getAddress().size() > 0) {
					DialogHotelPref listDialog = new DialogHotelPref(visaAccommodation, context, VisaAccommodationExpanAdapter.this,
							groupPosition, guarantorData, R.style.DialogSlideAnim);
					listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
					listDialog.show();
				} else {
					// serviceCaller is called directly here, so a cached guarantor entry without
					// addresses is fetched again instead of being reused.
					try {
						call = 2;
						serviceCaller();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				setSelectedAccomdType(finfo, 2);
			}
		});

		ph1.lLayAccomodInviteeRow.setTag(ph1);
		ph1.lLayAccomodInviteeRow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((placeDetailHolderChild) v.getTag()).lLaySelectedAccomdType.setVisibility(View.VISIBLE);
				((placeDetailHolderChild) v.getTag()).lLayAccomdHotelView.setVisibility(View.GONE);
				// 4 routes the shared mode-2 request and reply to the invitee cache.
				accomodationId = 4;
				isHotel = false;
				isHotelMap.put(groupPosition, false);
				isAddAddress = false;
				placeDetailHolderChild ph1 = (placeDetailHolderChild) v.getTag();
				VisaSelectedMembersInfo finfo = VisaAccommodation.list.get(0).getSelectedMembersData()
						.get(0);
				custId = VisaAccommodationGroups.get(0).getApplicant().get(ph1.position).getCustId();
				s_Position = ph1.position;

				inviteeData = new PrivateHomeData();
				if (inviteeMap.containsKey(custId)) {
					inviteeData = inviteeMap.get(custId);
				}

				if (inviteeData.getAddress() != null && inviteeData.getAddress().size() > 0) {
					DialogHotelPref listDialog = new DialogHotelPref(visaAccommodation, context, VisaAccommodationExpanAdapter.this,
							groupPosition, inviteeData, R.style.DialogSlideAnim);
					listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
					listDialog.show();
				} else {
					call = 2;
					try {
						serviceCaller();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Type index 3 is the invitee row's type.
				setSelectedAccomdType(finfo, 3);
			}
		});

		ph1.btnAccomdationBook.setTag(ph1);
		ph1.btnAccomdationBook.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// context must be an Activity, both for the cast and for the dialog it builds.
					showDailog((Activity) context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		return convertView;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		holder = new placeDetailHolder();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = inflater.inflate(R.layout.row_visaaccommodation_group, null);

		holder.iVVisaAccommodationImg = (ImageView) convertView.findViewById(R.id.iVVisaAccommodationImg);
		holder.iVVisaAccommodationIndicator = (ImageView) convertView.findViewById(R.id.iVVisaAccommodationIndicator);
		holder.tVVisaAccommodationName = (TextView) convertView.findViewById(R.id.tVVisaAccommodationName);

		// The group row shows the member at this position from the constructor snapshot.
		VisaSelectedMembersInfo finfo = selectedMembersData.get(groupPosition);
		if (finfo.getuName() != null) {
			holder.tVVisaAccommodationName.setText(finfo.getuName());
		}

		if (finfo.getUImage() != null) {
			ProgressBar progressBar = new ProgressBar(context);
			imageLoader.intializeProgressBar(progressBar);
			imageLoader.DisplayImage(finfo.getUImage(), holder.iVVisaAccommodationImg);
		}

		// The applicant record is looked up by group index and needs a non-empty type string
		// before it is parsed.
		if (VisaAccommodationGroups.get(0).getApplicant() != null
				&& VisaAccommodationGroups.get(0).getApplicant().get(groupPosition).getAccommodationType() != null
				&& VisaAccommodationGroups.get(0).getApplicant().get(groupPosition).getAccommodationType()
						.length() > 0) {
			if (Integer.parseInt(VisaAccommodationGroups.get(0).getApplicant().get(groupPosition)
					.getAccommodationType()) == 1) {
				String name = VisaAccommodationGroups.get(0).getApplicant().get(groupPosition).getHotelName();

			}
		}

		// green indicator once the member has an accommodation selected
		if (finfo.getIsSelected()) {
			// Indicator drawables are looked up by name; if FunctionHelper returns null, the
			// layout's own image stays.
			Drawable drawable = FunctionHelper.getImage("circle_green", (Activity) context);
			if (drawable != null) {
				holder.iVVisaAccommodationIndicator.setImageDrawable(drawable);
			}
		} else {
			Drawable drawable = FunctionHelper.getImage("circle_red", (Activity) context);
			if (drawable != null) {
				holder.iVVisaAccommodationIndicator.setImageDrawable(drawable);
			}
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child rows receive selection.
		return true;
	}

	@Override
	public void onClick(View v) {
	}

	// set selected accommodation data on the member
	public void setSelectedAccomdType(VisaSelectedMembersInfo finfo, int position) {
		// Copies the id and name of type index position (0 to 3) from finfo's list onto the member
		// at s_Position, so s_Position must be set first. For example, a hotel click on group 2
		// stores member 0's type-0 id and name on member 2.
		VisaAccommodation.list.get(0).getSelectedMembersData().get(s_Position)
				.setSelecterAccomodationId(finfo.getAccommodationData().getAccomodationType().get(position).getAccomodationId());
		VisaAccommodation.list.get(0).getSelectedMembersData().get(s_Position)
				.setSelecterAccomodationType(finfo.getAccommodationData().getAccomodationType().get(position).getAccomodationType());
	}

	private boolean isMemberHotel(int position) {
		// A missing entry means hotel: with the map {2: false}, positions 0 and 1 give true and
		// position 2 gives false.
		Boolean value = isHotelMap.get(position);
		return value == null || value;
	}

	// set Accom data to corresponding members
	public void setAccomdType(VisaSelectedMembersInfo finfo, int position, LinearLayout lLayAccomodTypeRow,
			TextView tVAccomodTypeName, ImageView iVAccomodTypeImg) {
		ArrayList<AccomodationType> accomdType = finfo.getAccommodationData().getAccomodationType();
		// The row label is the type's display name at this index.
		tVAccomodTypeName.setText(accomdType.get(position).getAccomodationType());

		// A row is highlighted when the member's stored id matches this type's id, ignoring case;
		// otherwise it gets the default background.
		if (finfo.getSelecterAccomodationId() != null
				&& finfo.getSelecterAccomodationId().equalsIgnoreCase(accomdType.get(position).getAccomodationId())) {
			lLayAccomodTypeRow.setBackgroundColor(Color.parseColor("#CCE084"));
		} else {
			lLayAccomodTypeRow.setBackgroundColor(Color.parseColor("#F6F6DE"));
		}

		// The icon is loaded only when a URL is present; otherwise the freshly inflated row keeps
		// its layout image.
		if (accomdType.get(position).getAccomodationIcon() != null) {
			ProgressBar progressBar = new ProgressBar(context);
			imageLoader.intializeProgressBar(progressBar);
			imageLoader.DisplayImage(accomdType.get(position).getAccomodationIcon(), iVAccomodTypeImg);
		}
	}

	/**
	 * View references for a group row, refilled on every getGroupView call.
	 */
	public class placeDetailHolder {
		private TextView tVVisaAccommodationName;
		private ImageView iVVisaAccommodationImg, iVVisaAccommodationIndicator;

	}

	/**
	 * View references for a child row; position is the group index that the click listeners read
	 * back from the tag.
	 */
	public class placeDetailHolderChild {
		private LinearLayout lLayAccomodHotelRow, lLayAccomodPrivateRow, lLayAccomodGuarantorRow, lLayAccomodInviteeRow,
				lLaySelectedAccomdType, lLayAccomdHotelView;
		private TextView tVAccomodHotelName, tVAccomodPrivateHomes, tVAccomodGuarantor, tVAccomodInvitee, btnAccomdationBook,
				tvSelectedAccomdTypeAddress, tvSelectedAccomdTypeCity, tvSelectedAccomdTypeLastUpdate, tvSelectedAccomdTypeOwnerName,
				tvSelectedAccomdTypePhone, tvSelectedAccomdTypeOwner;
		private ImageView iVAccomodHotelImg, iVAccomodPrivateHomesImg, iVAccomodGuarantorImg, iVAccomodInviteeImg,
				ivSelectedDestination;
		private int position;
	}

	/**
	 * Routes by call: modes 1 and 2 reuse a cached reply for custId when there is one, and fetch
	 * otherwise; mode 3 always fetches.
	 */
	public void callServiceCaller() {
		try {
			if (call == 1) {
				privateHomeData = new PrivateHomeData();
				if (privateHomeMap.containsKey(custId)) {
					privateHomeData = privateHomeMap.get(custId);
					setPrivateHomeData();
				} else {
					serviceCaller();
				}
			} else if (call == 2) {
				// Mode 2 acts only for accomodationId 3 or 4; any other value makes no request and
				// shows nothing.
				if (accomodationId == 3) {
					guarantorData = new PrivateHomeData();
					if (guarantorMap.containsKey(custId)) {
						guarantorData = guarantorMap.get(custId);
						setGuarantorData();
					} else {
						call = 2;
						serviceCaller();
					}
				} else if (accomodationId == 4) {
					inviteeData = new PrivateHomeData();
					if (inviteeMap.containsKey(custId)) {
						inviteeData = inviteeMap.get(custId);
						setInviteeData();
					} else {
						serviceCaller();
					}
				}
			} else if (call == 3) {
				serviceCaller();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getData() {
		if (call == 1) {
			// With call outside 1 to 3, argument keeps the endpoint from the previous request.
			argument = context.getResources().getString(R.string.getPrivateHome);
		} else if (call == 2) {
			argument = context.getResources().getString(R.string.getGuarantorOrInvitee);
		} else if (call == 3) {
			argument = context.getResources().getString(R.string.getAllBookedHotel);
		}

		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		// A new list is built for each request. A guarantor click for customer C1, for example,
		// sends session_id, appId, custId=C1 and inviteeType=3.
		pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("appId", GlobalData.appId));
		pairs.add(new BasicNameValuePair("custId", custId));
		if (call == 2) {
			pairs.add(new BasicNameValuePair("inviteeType", String.valueOf(accomodationId)));
		}
	}

	void serviceCaller() throws Exception {
		try {
			// The progress dialog cannot be dismissed by the user; only the callback closes it.
			pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Posting on server....");
			pDialog.setCancelable(false);
			pDialog.show();
			// getData must run after the click has set call, accomodationId and custId, and before
			// AsyncServiceNew is built, because the request takes argument and pairs from it.
			getData();
			AsyncServiceNew asyncServiceNew = new AsyncServiceNew("", this, argument, pairs, new ServicesListenerNew() {
				@Override
				public void onGetResult(String response) {
					try {
						pDialog.cancel();

						// nextValue reveals the top-level JSON type; an array or a plain string
						// falls to the error toast instead of a parser.
						Object json = new JSONTokener(response).nextValue();
						if (json instanceof JSONObject) {
							JSONObject jObject = new JSONObject(response);
							// The parser is chosen by the value call holds when the reply arrives,
							// not when the request was sent.
							if (call == 1) {
								JSONParser(jObject);
							} else if (call == 2) {
								JSONParserGuarantor(jObject);
							} else if (call == 3) {
								JSONParserHotel(jObject);
							}
							pDialog.cancel();
						} else {
							FunctionHelper.showToast(context.getResources().getString(R.string.errorMsg), context);
						}
					} catch (Exception e) {
						e.printStackTrace();
						pDialog.cancel();
					}
				}

				@Override
				public void onLogOut(String result) {
				}
			}, instance);
			// Since Honeycomb, plain execute runs AsyncTasks one at a time, so the thread pool
			// keeps this request from waiting behind other tasks.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				asyncServiceNew.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				asyncServiceNew.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps the reply onto PrivateHomeData with Gson, then lets setPrivateHomeData cache it and
	 * open the dialog, and finally refreshes the list.
	 */
	private void JSONParser(JSONObject jObject) {
		privateHomeData = new PrivateHomeData();
		Gson gc = new Gson();
		privateHomeData = gc.fromJson(jObject.toString(), PrivateHomeData.class);
		setPrivateHomeData();

		updateAdapter(VisaAccommodation.list);
		notifyDataSetChanged();
	}

	private void JSONParserHotel(JSONObject jObject) {
		hotelInfo = new HotelInfoData();
		Gson gc = new Gson();

		try {
			hotelInfo = gc.fromJson(jObject.toString(), HotelInfoData.class);

			if (hotelInfo.getStatus() != null) {
				String status = hotelInfo.getStatus();
				// Status 1 with a non-empty hotel list caches it and opens the dialog; status 1
				// with no hotels does nothing.
				if (Integer.parseInt(status) == 1) {
					if (hotelInfo.getHotelInfo() != null && hotelInfo.getHotelInfo().size() > 0) {
						hotelMap.put(custId, hotelInfo);

						DialogHotelPref listDialog = new DialogHotelPref(context, VisaAccommodationExpanAdapter.this, s_Position,
								hotelInfo, R.style.DialogSlideAnim);
						listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
						listDialog.show();
					}
				} else if (Integer.parseInt(status) == 0) {
					String error = context.getResources().getString(R.string.noData);
					if (!jObject.isNull("error")) {
						error = jObject.getString("error");
					}
					FunctionHelper.showToast(error, context);
					// On status 0 the member at s_Position is cleared and unselected; this path
					// calls no notifyDataSetChanged, so the change shows at the next refresh.
					VisaAccommodation.list.get(0).getSelectedMembersData().get(s_Position)
							.setAddress("");
					VisaAccommodation.list.get(0).getSelectedMembersData().get(s_Position).setAddId("");
					VisaAccommodation.list.get(0).getSelectedMembersData().get(s_Position)
							.setIsSelected(false);
				} else if (Integer.parseInt(status) == 2) {
					String msg = context.getResources().getString(R.string.errorMsg);
					if (!jObject.isNull("msg")) {
						msg = jObject.getString("msg");
					}

					// Status 2 hands its message and the main view instance to
					// FunctionHelper.appUniqueTask.
					FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);
				}
			} else {
				FunctionHelper.showToast(context.getResources().getString(R.string.errorMsg), context);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Acts on the current privateHomeData, from a fresh reply or a cache hit: status 1 caches it
	 * and opens the dialog; 0 shows a toast and clears the member; other numbers do nothing; a
	 * missing status shows an error toast and clears the member.
	 */
	void setPrivateHomeData() {
		if (privateHomeData.getStatus() != null) {
			int status = Integer.parseInt(privateHomeData.getStatus());
			if (status == 1) {
				// The only place private-home replies enter the static cache.
				privateHomeMap.put(custId, privateHomeData);

				DialogHotelPref listDialog = new DialogHotelPref(visaAccommodation, context, VisaAccommodationExpanAdapter.this,
						s_Position, privateHomeData, R.style.DialogSlideAnim);
				listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				listDialog.show();
			} else if (status == 0) {
				FunctionHelper.showToast(context.getResources().getString(R.string.noData), context);
				VisaAccommodation.list.get(0).getSelectedMembersData().get(s_Position).setAddress("");
				VisaAccommodation.list.get(0).getSelectedMembersData().get(s_Position).setAddId("");
				VisaAccommodation.list.get(0).getSelectedMembersData().get(s_Position).setIsSelected(false);
			}
		} else {
			FunctionHelper.showToast(context.getResources().getString(R.string.errorMsg), context);
			VisaAccommodation.list.get(0).getSelectedMembersData().get(s_Position).setAddress("");
			VisaAccommodation.list.get(0).getSelectedMembersData().get(s_Position).setAddId("");
			VisaAccommodation.list.get(0).getSelectedMembersData().get(s_Position).setIsSelected(false);
		}
	}

	/**
	 * Routes by accomodationId and caches every parsed reply under custId whatever its status; any
	 * other id parses nothing but still refreshes the list.
	 */
	private void JSONParserGuarantor(JSONObject jObject) {
		guarantorData = new PrivateHomeData();
		Gson gc = new Gson();
		if (accomodationId == 3) {
			guarantorData = gc.fromJson(jObject.toString(), PrivateHomeData.class);
			guarantorMap.put(custId, guarantorData);
			setGuarantorData();
		} else if (accomodationId == 4) {
			inviteeData = gc.fromJson(jObject.toString(), PrivateHomeData.class);
			inviteeMap.put(custId, inviteeData);
			setInviteeData();
		}

		updateAdapter(VisaAccommodation.list);
		notifyDataSetChanged();
	}

	/**
	 * Status 1 opens the guarantor dialog; any other status, or none, clears and unselects the
	 * member at s_Position without a toast.
	 */
	void setGuarantorData() {
		if (guarantorData.getStatus() != null) {
			int status = Integer.parseInt(guarantorData.getStatus());
			if (status == 1) {

				DialogHotelPref listDialog = new DialogHotelPref(visaAccommodation, context, VisaAccommodationExpanAdapter.this,
						s_Position, guarantorData, R.style.DialogSlideAnim);
				listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				listDialog.show();
			} else {
				VisaAccommodation.list.get(0).getSelectedMembersData().get(s_Position).setAddress("");
				VisaAccommodation.list.get(0).getSelectedMembersData().get(s_Position).setAddId("");
				VisaAccommodation.list.get(0).getSelectedMembersData().get(s_Position).setIsSelected(false);
			}
		} else {
			VisaAccommodation.list.get(0).getSelectedMembersData().get(s_Position).setAddress("");
			VisaAccommodation.list.get(0).getSelectedMembersData().get(s_Position).setAddId("");
			VisaAccommodation.list.get(0).getSelectedMembersData().get(s_Position).setIsSelected(false);
		}
	}

	/**
	 * Same rule as setGuarantorData, applied to the invitee reply.
	 */
	void setInviteeData() {
		if (inviteeData.getStatus() != null) {
			int status = Integer.parseInt(inviteeData.getStatus());
			if (status == 1) {

				DialogHotelPref listDialog = new DialogHotelPref(visaAccommodation, context, VisaAccommodationExpanAdapter.this,
						s_Position, inviteeData, R.style.DialogSlideAnim);
				listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				listDialog.show();
			} else {
				VisaAccommodation.list.get(0).getSelectedMembersData().get(s_Position).setAddress("");
				VisaAccommodation.list.get(0).getSelectedMembersData().get(s_Position).setAddId("");
				VisaAccommodation.list.get(0).getSelectedMembersData().get(s_Position).setIsSelected(false);
			}
		} else {
			VisaAccommodation.list.get(0).getSelectedMembersData().get(s_Position).setAddress("");
			VisaAccommodation.list.get(0).getSelectedMembersData().get(s_Position).setAddId("");
			VisaAccommodation.list.get(0).getSelectedMembersData().get(s_Position).setIsSelected(false);
		}

	}

	/**
	 * Static, so any screen with an Activity can show the booking choice; list index 0 is
	 * temporary and 1 is real.
	 */
	public static void showDailog(final Activity activity) throws Exception {
		final String[] items = { "Temp Booking", "Real Booking" };

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.select_dialog_item, items);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		builder.setTitle("Select Booking");
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				if (item == 0) {
					// Both choices set GlobalData.isFromAccomdation and open HotelsMainView; they
					// differ only in isTemp, "1" for temporary and "0" for real.
					GlobalData.isFromAccomdation = true;
					VisaAccommodation.isTemp = "1";
					Intent intent = new Intent(activity, HotelsMainView.class);
					activity.startActivity(intent);

				} else if (item == 1) {
					VisaAccommodation.isTemp = "0";
					GlobalData.isFromAccomdation = true;
					Intent intent = new Intent(activity, HotelsMainView.class);
					activity.startActivity(intent);
				}
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
