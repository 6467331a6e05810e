/*
 * Draws the wheel as a vertical LinearLayout rebuilt from scratch: buildItems, called whenever the
 * adapter or current item changes, adds one row per visible slot. onTouchEvent turns the finger's
 * distance from its down point into an item offset for setCurrentItem, which clamps it and tells
 * the changing listeners. A touch that never passes the touch slop counts as a tap.
 */
package sg.welvolix.gogobus;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Vertical wheel: the visible items stacked top to bottom, the current one marked. A vertical
 * drag scrolls through the items and on release settles on the nearest one; a tap on an item
 * reports its index.
 */
public class WheelVerticalView extends AbstractWheel {

	private float touchStartY;
	private int scrollStartItem;
	private boolean scrolling = false;
	private int touchSlop;

	public WheelVerticalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void buildItems() {
		removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		// With five visible items the loop runs from currentItem-2 to currentItem+2; at
		// currentItem 0 the slots -2 and -1 get empty rows, keeping the current item in the middle
		// row.
		for (int i = currentItem - VISIBLE_ITEMS / 2; i <= currentItem + VISIBLE_ITEMS / 2; i++) {
			View item;
			if (i >= 0 && i < viewAdapter.getItemsCount()) {
				item = viewAdapter.getItem(i, null, this);
			} else {
				item = viewAdapter.getEmptyItem(null, this);
			}
			item.setSelected(i == currentItem);
			item.setBackgroundColor(i == currentItem ? Color.parseColor("#FFE082") : Color.TRANSPARENT);
			item.setTag(Integer.valueOf(i));
			addView(item);
		}
	}

	/**
	 * Height of one item; before the first layout, 48 dp
	 */
	private float itemHeight() {
		if (getChildCount() > 0 && getChildAt(0).getHeight() > 0) {
			return getChildAt(0).getHeight();
		}
		return 48 * getResources().getDisplayMetrics().density;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			return true;
		}
		float dy = event.getY() - touchStartY;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartY = event.getY();
			scrollStartItem = currentItem;
			scrolling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scrolling && Math.abs(dy) > touchSlop) {
				scrolling = true;
				notifyScrollingListenersAboutStart();
			}
			if (scrolling) {
				// Dragging up gives a negative dy and moves forward: a drag from 3 item heights to
				// 1 gives dy = -2 heights, so start item 0 becomes 2.
				setCurrentItem(scrollStartItem - Math.round(dy / itemHeight()));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (scrolling) {
				setCurrentItem(scrollStartItem - Math.round(dy / itemHeight()));
				scrolling = false;
				notifyScrollingListenersAboutEnd();
			} else {
				// The row under the finger; padding rows carry out-of-range tags and are skipped,
				// so only real items are reported.
				int row = (int) (event.getY() / itemHeight());
				if (row >= 0 && row < getChildCount()) {
					int index = ((Integer) getChildAt(row).getTag()).intValue();
					if (index >= 0 && index < viewAdapter.getItemsCount()) {
						notifyClickListenersAboutClick(index);
					}
				}
			}
			break;
		}
		return true;
	}
}
