package com.alrolia.slidemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A layout whose content slides sideways to uncover a menu lying beneath it. Its children take
 * their role from android:layout_gravity: the child with gravity left is the primary menu, the one
 * with gravity right the secondary menu, and the child with neither is the content, drawn on top.
 * Unless gestures are disabled, the content can also be dragged open and shut by hand.
 */
public class SlideMenu extends FrameLayout {

	private static final int STATE_CLOSED = 0;
	private static final int STATE_PRIMARY_OPEN = 1;
	private static final int STATE_SECONDARY_OPEN = 2;
	private static final int ANIMATION_DURATION = 250;

	private View content;
	private View primaryMenu;
	private View secondaryMenu;
	private boolean gestureDisabled;
	private int state = STATE_CLOSED;
	/** Set when open() comes before the menus have been measured. */
	private boolean stateNotApplied;
	private boolean dragging;
	private float downX;
	private float downY;
	private float lastX;
	private final int touchSlop;

	public SlideMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
			int horizontal = gravity == -1 ? 0
					: Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
			if (horizontal == Gravity.LEFT) {
				primaryMenu = child;
			} else if (horizontal == Gravity.RIGHT) {
				secondaryMenu = child;
			} else {
				content = child;
			}
		}
		if (content != null) {
			// Last child is drawn over the menus and gets touches first.
			removeView(content);
			addView(content);
		}
		showMenus(0);
	}

	public void setGestureDisable(boolean disable) {
		gestureDisabled = disable;
	}

	/**
	 * isSlideLeft moves the content left to uncover the secondary menu; otherwise it moves right to
	 * uncover the primary menu. Nothing happens when that menu is missing.
	 */
	public void open(boolean isSlideLeft, boolean isAnimated) {
		View menu = isSlideLeft ? secondaryMenu : primaryMenu;
		if (menu == null || content == null) {
			return;
		}
		state = isSlideLeft ? STATE_SECONDARY_OPEN : STATE_PRIMARY_OPEN;
		if (menu.getWidth() == 0) {
			stateNotApplied = true;
			return;
		}
		moveContent(offsetFor(state), isAnimated);
	}

	private float offsetFor(int forState) {
		if (forState == STATE_PRIMARY_OPEN) {
			return primaryMenu.getWidth();
		}
		if (forState == STATE_SECONDARY_OPEN) {
			return -secondaryMenu.getWidth();
		}
		return 0;
	}

	private void moveContent(final float offset, boolean isAnimated) {
		content.animate().cancel();
		showMenus(offset == 0 ? content.getTranslationX() : offset);
		if (isAnimated) {
			content.animate().translationX(offset).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
				@Override
				public void run() {
					showMenus(offset);
				}
			});
		} else {
			content.setTranslationX(offset);
			showMenus(offset);
		}
	}

	/** Only the menu on the side the content has moved away from is shown. */
	private void showMenus(float offset) {
		if (primaryMenu != null) {
			primaryMenu.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
		}
		if (secondaryMenu != null) {
			secondaryMenu.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (stateNotApplied && content != null) {
			stateNotApplied = false;
			moveContent(offsetFor(state), false);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (gestureDisabled || content == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = ev.getX();
				downY = ev.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - downX;
				if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
					dragging = true;
					lastX = ev.getX();
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			default:
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gestureDisabled || content == null) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = event.getX();
				downY = event.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
					dragging = true;
					lastX = event.getX();
				}
				if (dragging) {
					content.animate().cancel();
					float min = secondaryMenu == null ? 0 : -secondaryMenu.getWidth();
					float max = primaryMenu == null ? 0 : primaryMenu.getWidth();
					float offset = Math.max(min, Math.min(max, content.getTranslationX() + event.getX() - lastX));
					lastX = event.getX();
					content.setTranslationX(offset);
					showMenus(offset);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					// Settles on whichever state the content has been dragged more than halfway to.
					float offset = content.getTranslationX();
					if (secondaryMenu != null && offset < -secondaryMenu.getWidth() / 2f) {
						state = STATE_SECONDARY_OPEN;
					} else if (primaryMenu != null && offset > primaryMenu.getWidth() / 2f) {
						state = STATE_PRIMARY_OPEN;
					} else {
						state = STATE_CLOSED;
					}
					moveContent(offsetFor(state), true);
				}
				dragging = false;
				return true;
			default:
				return true;
		}
	}
}
