package sg.welvolix.gogobus;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface. Because the widget is designed to be extensible, 
 * client must know the requirements of the adapter in order to implement it. <BR>
 * 
 * Wheel view adapter provides basic information about how many items are in a wheel and 
 * provides a set of views that can be used to represent the items.
 * In other words, the adapter is a bridge between a data and a wheel view that 
 * displays the elements of that data.
 */
public interface WheelViewAdapter {

	/**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this adapter via
     * registerDataSetObserver.
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);

	/**
	 * Get a View that displays the data at the specified position in the data set.
	 * @param index the item index
	 * @param cachedView the old view to reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 */
	View getItem(int index, View cachedView, ViewGroup parent);

	/**
	 * Get an empty view for a wheel
	 * @param cachedView the old view to reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return an empty view
	 */
	View getEmptyItem(View cachedView, ViewGroup parent);

	/**
	 * Gets count of elements on a wheel
	 * @return elements count and 0 for empty wheel
	 */
	int getItemsCount();
}
