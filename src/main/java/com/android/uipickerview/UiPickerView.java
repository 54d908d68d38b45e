/*
 * A TextView that triggers a picker: it reads colors, a highlight drawable and a picker type from
 * styleable XML attributes, and it holds either a string array or a bean list as its data source.
 * Clicks go through one InternalListener, which forwards them to the UiPickerListener set by the
 * caller. The view draws no picker itself; other code reads the stored settings through the
 * getters.
 */
package com.android.uipickerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.widget.uipickerviewandroid.R;

import java.util.ArrayList;

public class UiPickerView extends TextView {

    public interface UiPickerListener {
        public void onPickerClick(View view);
    }

    /**
     * Defaults apply when an XML attribute is absent, and always when the one-argument constructor
     * is used, since it skips initStyleButton.
     */
    private static final int DAFAULT_BUTTON_TEXT_COLOR = 0xFF5FB0D2;
    private static final int DAFAULT_TITLE_TEXT_COLOR = 0xFFDF2056;
    private static final int DAFAULT_TITLE_BG_COLOR = 0xFFC05C99;
    private static final int DAFAULT_SELECTDITEM_TEXT_COLOR = 0xFF5FB0D2;
    private static final int DAFAULT_ITEM_TEXT_COLOR = 0xFFC05C99;
    private static final int DAFAULT_PICKER_BG_COLOR = 0xFFB3B3B3;

    /**
     * The type used when no pickerType attribute is given.
     */
    private static final String DAFAULT_TYPE = "Date";

    private Drawable mPickerBGDrawable;
    private String mType;
    private String[] mDataSource;

    private int mButtonTextColor = DAFAULT_BUTTON_TEXT_COLOR;
    private int mTitleTextColor = DAFAULT_TITLE_TEXT_COLOR;
    private int mTitleBGColor = DAFAULT_TITLE_BG_COLOR;
    private int mSelectedItemTextColor = DAFAULT_SELECTDITEM_TEXT_COLOR;
    private int mItemTextColor = DAFAULT_ITEM_TEXT_COLOR;
    private int mPickerBGColor = DAFAULT_PICKER_BG_COLOR;

    /**
     * The bean list is stored separately from mDataSource, and the two can be set independently.
     */
    private ArrayList<?> t_array;
    /**
     * The pickerType attribute read as an int, 2 when absent.
     */
    private int mEnumValue;

    private Context mContext;
    /**
     * One instance per view, reused each time setOnPickerClickListener is called.
     */
    private InternalListener listenerAdapter = new InternalListener();
    private TypedArray mTypedArray;

    public UiPickerView(Context context) {
        // mContext is not assigned here, so getmContext returns null for views built with this
        // constructor.
        super(context);
        mType = DAFAULT_TYPE;
    }

    public UiPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mType = DAFAULT_TYPE;
        initStyleButton(attrs);
    }

    public UiPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mType = DAFAULT_TYPE;
        initStyleButton(attrs);
    }

    /**
     * Each color falls back to its default constant when the attribute is unset. The TypedArray is
     * recycled at the end, so mTypedArray must not be read after this returns.
     */
    public void initStyleButton(AttributeSet attrs) {
        mTypedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.UiPickerView);
        mButtonTextColor = mTypedArray.getColor(
                R.styleable.UiPickerView_positiveButtonTextColor,
                DAFAULT_BUTTON_TEXT_COLOR);
        mTitleTextColor = mTypedArray.getColor(
                R.styleable.UiPickerView_titleTextColor,
                DAFAULT_TITLE_TEXT_COLOR);
        mTitleBGColor = mTypedArray.getColor(
                R.styleable.UiPickerView_titleBackgroundColor,
                DAFAULT_TITLE_BG_COLOR);
        mSelectedItemTextColor = mTypedArray.getColor(
                R.styleable.UiPickerView_selectedItemTextColor,
                DAFAULT_SELECTDITEM_TEXT_COLOR);
        mItemTextColor = mTypedArray.getColor(
                R.styleable.UiPickerView_itemsTextColor, DAFAULT_ITEM_TEXT_COLOR);
        mPickerBGColor = mTypedArray.getColor(
                R.styleable.UiPickerView_pickerBackgroungColor,
                DAFAULT_PICKER_BG_COLOR);
        // getDrawable returns null when selectedDrawable is unset.
        mPickerBGDrawable = mTypedArray
                .getDrawable(R.styleable.UiPickerView_selectedDrawable);
        // Without pickerType the DAFAULT_TYPE set by the constructor stays.
        if (mTypedArray.hasValue(R.styleable.UiPickerView_pickerType))
            mType = mTypedArray.getString(R.styleable.UiPickerView_pickerType);

        // The same attribute is read again as an int for mEnumValue, with 2 as the fallback.
        setmEnumValue(mTypedArray.getInt(R.styleable.UiPickerView_pickerType, 2));
        mTypedArray.recycle();
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public int getmButtonTextColor() {
        return mButtonTextColor;
    }

    public void setmButtonTextColor(int mButtonTextColor) {
        this.mButtonTextColor = mButtonTextColor;
    }

    public int getmTitleTextColor() {
        return mTitleTextColor;
    }

    public void setmTitleTextColor(int mTitleTextColor) {
        this.mTitleTextColor = mTitleTextColor;
    }

    public int getmTitleBGColor() {
        return mTitleBGColor;
    }

    public void setmTitleBGColor(int mTitleBGColor) {
        this.mTitleBGColor = mTitleBGColor;
    }

    public int getmSelectedItemTextColor() {
        return mSelectedItemTextColor;
    }

    public void setmSelectedItemTextColor(int mSelectedItemTextColor) {
        this.mSelectedItemTextColor = mSelectedItemTextColor;
    }

    public int getmItemTextColor() {
        return mItemTextColor;
    }

    public void setmItemTextColor(int mItemTextColor) {
        this.mItemTextColor = mItemTextColor;
    }

    public int getmPickerBGColor() {
        return mPickerBGColor;
    }

    public void setmPickerBGColor(int mPickerBGColor) {
        this.mPickerBGColor = mPickerBGColor;
    }

    public Drawable getmPickerBGDrawable() {
        return mPickerBGDrawable;
    }

    public void setmPickerBGDrawable(Drawable mPickerBGDrawable) {
        this.mPickerBGDrawable = mPickerBGDrawable;
    }

    public String getmType() {
        return mType;
    }

    public void setPickerStringDataSource(String[] string_array) {
        // Stores the caller's array reference, so later changes to that array show through.
        mDataSource = string_array;
    }

    public String[] getPickerStringDataSource() {
        return mDataSource;
    }

    public void setPickerBeanDataSource(ArrayList<?> t_array) {
        this.t_array = t_array;
    }

    public ArrayList<?> getPickerBeanDataSource() {
        return t_array;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    // set on click listener
    public void setOnPickerClickListener(UiPickerListener newListener) {
        // Replaces any earlier listener; passing null leaves the adapter installed, but clicks
        // then do nothing.
        listenerAdapter.setListener(newListener);
        setOnClickListener(listenerAdapter);
    }

    class InternalListener implements View.OnClickListener {

        private UiPickerListener listener = null;

        public void setListener(UiPickerListener newListener) {
            listener = newListener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The callback receives this picker view.
                listener.onPickerClick(UiPickerView.this);
            }
        }

    }

    public int getmEnumValue() {
        return mEnumValue;
    }

    public void setmEnumValue(int mEnumValue) {
        this.mEnumValue = mEnumValue;
    }

}
