package sg.welvolix.gogobus;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * Wheel view: shows the adapter's items around the current one and tells its listeners when the
 * current item changes, when an item is clicked and when scrolling starts and finishes. The
 * subclass lays the items out and turns touches into scrolls and clicks.
 */
public abstract class AbstractWheel extends LinearLayout {

	/** Items shown at once: the current one and two on either side */
	protected static final int VISIBLE_ITEMS = 5;

	/**
	 * With no adapter the wheel shows nothing and setCurrentItem ignores every move.
	 */
	protected WheelViewAdapter viewAdapter;
	/**
	 * An index into the adapter. setCurrentItem keeps it within 0..count-1, while setViewAdapter
	 * sets it to 0 even for an empty adapter.
	 */
	protected int currentItem = 0;

	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
	private List<OnWheelClickedListener> clickingListeners = new LinkedList<OnWheelClickedListener>();

	/**
	 * Only the current adapter holds this observer. A data change rebuilds the rows but leaves
	 * currentItem as it was.
	 */
	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			buildItems();
		}
	};

	public AbstractWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the items of a new adapter from its first item on
	 */
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		// Unregister from the old adapter first, so its data changes stop rebuilding this wheel.
		if (this.viewAdapter != null) {
			this.viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		this.viewAdapter = viewAdapter;
		if (this.viewAdapter != null) {
			this.viewAdapter.registerDataSetObserver(dataObserver);
		}
		// Reset before buildItems so the new adapter is laid out from its first item.
		currentItem = 0;
		buildItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * Moves to the item, kept within the adapter's range; the changing listeners hear of it when
	 * the current item changes. The move is shown at once, animated or not.
	 */
	public void setCurrentItem(int index, boolean animated) {
		// With no adapter or no items the call does nothing, and no listener hears of it.
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		// For example, with 12 items an index of -3 becomes 0 and an index of 20 becomes 11.
		index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// Rows are rebuilt before the listeners run, so they already see the new layout and
			// the new currentItem.
			buildItems();
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		// Listeners are not deduplicated, so one added twice is called twice.
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	protected void notifyScrollingListenersAboutStart() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingStarted(this);
		}
	}

	protected void notifyScrollingListenersAboutEnd() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingFinished(this);
		}
	}

	protected void notifyClickListenersAboutClick(int item) {
		for (OnWheelClickedListener listener : clickingListeners) {
			listener.onItemClicked(this, item);
		}
	}

	/**
	 * Lays out the visible items again around the current one
	 */
	protected abstract void buildItems();
}
