/*
 * Builds wheel rows from a list of bus stops. The wheel calls getItemsCount to keep its current
 * item in range, getItem for each in-range slot and getEmptyItem for the padding slots around the
 * ends. Each row is the item layout, inflated only when no cached view is passed in. The observers
 * kept here are the ones AbstractWheel.setViewAdapter adds and removes as it swaps adapters.
 */
package sg.welvolix.gogobus;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * Wheel adapter for the stops of one direction: each item is the item layout with the stop's
 * place on the route counted from 1, its name and its stop id.
 */
public class AbstractWheelTextAdapter implements WheelViewAdapter {

	Context context;
	int itemResourceId, numberingResourceId, nameResourceId, numberResourceId;
	List<BusStopFker> busstops;
	private List<DataSetObserver> datasetObservers = new LinkedList<DataSetObserver>();

	public AbstractWheelTextAdapter(Context context, int itemResourceId, int numberingResourceId,
			int nameResourceId, int numberResourceId, List<BusStopFker> busstops) {
		this.context = context;
		this.itemResourceId = itemResourceId;
		this.numberingResourceId = numberingResourceId;
		this.nameResourceId = nameResourceId;
		this.numberResourceId = numberResourceId;
		this.busstops = busstops;
	}

	/**
	 * A null stop list counts as zero items, so the wheel's setCurrentItem returns without moving.
	 */
	public int getItemsCount() {
		return busstops == null ? 0 : busstops.size();
	}

	/**
	 * The index is zero-based and must lie within the list; the number shown is one higher, so
	 * stop 0 reads "1".
	 */
	public View getItem(int index, View cachedView, ViewGroup parent) {
		View item = getEmptyItem(cachedView, parent);
		BusStopFker busstop = busstops.get(index);
		((TextView) item.findViewById(numberingResourceId)).setText(String.valueOf(index + 1));
		((TextView) item.findViewById(nameResourceId)).setText(busstop.getBusstopname());
		((TextView) item.findViewById(numberResourceId)).setText(busstop.getBusstopid());
		return item;
	}

	public View getEmptyItem(View cachedView, ViewGroup parent) {
		if (cachedView == null) {
			// Inflated with attachToRoot false so the wheel adds the row itself; parent is passed
			// so the layout's root attributes are resolved against it.
			cachedView = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
		}
		return cachedView;
	}

	public void registerDataSetObserver(DataSetObserver observer) {
		datasetObservers.add(observer);
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		datasetObservers.remove(observer);
	}
}
