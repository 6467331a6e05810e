package sg.welvolix.gogobus;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup menu shown beside an anchor view: the action items in the order they were added, each an
 * icon and a title. A tap on an item calls the item click listener with its position and action
 * id and closes the popup; closing it, by a tap or from outside, calls the dismiss listener.
 */
public class QuickAction {

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction quickAction, int pos, int actionId);
	}

	public interface OnDismissListener {
		void onDismiss();
	}

	Context context;
	/**
	 * The order of adding is the order shown, and the pos passed to the listener.
	 */
	List<ActionItem> actionItems = new ArrayList<ActionItem>();
	OnActionItemClickListener itemClickListener;
	OnDismissListener dismissListener;
	PopupWindow window;

	public QuickAction(Context context) {
		this.context = context;
	}

	public void addActionItem(ActionItem action) {
		actionItems.add(action);
	}

	public void removeActionItem(ActionItem action) {
		// Takes effect at the next show; an open popup keeps the items it was built with.
		actionItems.remove(action);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		dismissListener = listener;
	}

	public void show(View anchor) {
		// Every show builds a new track and window, and window refers to the latest one.
		LinearLayout track = new LinearLayout(context);
		track.setOrientation(LinearLayout.VERTICAL);
		track.setBackgroundColor(Color.parseColor("#303030"));

		// Focusable, so the popup takes the touches and the back key while it is open.
		window = new PopupWindow(track, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// PopupWindow needs a background for outside touches to dismiss it on older platform
		// versions. A transparent one leaves the track's own colour visible.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setOutsideTouchable(true);
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				// The dismiss listener is optional.
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}
			}
		});

		for (int i = 0; i < actionItems.size(); i++) {
			// Captured for the click handler. pos is the item's index in actionItems at the time
			// of this show.
			final int pos = i;
			final ActionItem action = actionItems.get(i);
			TextView item = new TextView(context);
			item.setText(action.getTitle());
			item.setTextColor(Color.WHITE);
			item.setGravity(Gravity.CENTER_VERTICAL);
			// setPadding and setCompoundDrawablePadding take pixels, not dp.
			item.setPadding(16, 12, 24, 12);
			item.setCompoundDrawablePadding(12);
			item.setCompoundDrawablesWithIntrinsicBounds(action.getIcon(), null, null, null);
			item.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (itemClickListener != null) {
						// The item listener runs before dismiss, so onItemClick always comes
						// before onDismiss.
						itemClickListener.onItemClick(QuickAction.this, pos, action.getActionId());
					}
					window.dismiss();
				}
			});
			track.addView(item);
		}

		// Shown below the anchor, aligned to its left edge.
		window.showAsDropDown(anchor);
	}
}
