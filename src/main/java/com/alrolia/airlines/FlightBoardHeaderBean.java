/*
 * Holds one date column of a flight board header: the full date, the displayed date, the day name,
 * a currency and a price label.
 */
package com.alrolia.airlines;

public class FlightBoardHeaderBean {

	private String mDateFull = "";
	private String mDay = "";
	private String mDate = "";
	private String mCurrency = "";
	private String mCostPrice = "";
	private boolean isSelected = false;
	/**
	 * Changed only through setMinimum; the constructor leaves it false.
	 */
	private boolean isMinimum = false;

	public FlightBoardHeaderBean(CallersAirlines callersAirlines, String mDateName, String mDay, int position, String mDateFull) {
		try {
			setmDateFull(mDateFull);
			setmDate(mDateName);
			setmDayName(mDay);
			// Only the first column (position 0) takes the currency and minimum amount from the
			// searched flight bean and starts selected. Every other column gets an empty price,
			// for example "" at position 3.
			if( position == 0 ){
				setmCurrency(callersAirlines.getmFlightBean().getCurrency());
				setmCostPrice(String.valueOf(callersAirlines.getmFlightBean().getMinAmount()));
				setSelected(true);
			}else
				setmCostPrice("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getmDayName() {
		return mDay;
	}

	public void setmDayName(String mDayName) {
		this.mDay = mDayName;
	}

	public String getmDate() {
		return mDate;
	}

	public void setmDate(String mDate) {
		this.mDate = mDate;
	}

	public String getmCurrency() {
		return mCurrency;
	}

	public void setmCurrency(String mCurrency) {
		this.mCurrency = mCurrency;
	}

	public String getmCostPrice() {
		return mCostPrice;
	}

	public void setmCostPrice(String mCostPrice) {
		this.mCostPrice = mCostPrice;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getmDateFull() {
		return mDateFull;
	}

	public void setmDateFull(String mDateFull) {
		this.mDateFull = mDateFull;
	}

	public boolean isMinimum() {
		return isMinimum;
	}

	public void setMinimum(boolean isMinimum) {
		this.isMinimum = isMinimum;
	}
}
