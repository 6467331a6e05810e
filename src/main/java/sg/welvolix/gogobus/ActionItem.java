package sg.welvolix.gogobus;

import android.graphics.drawable.Drawable;

/**
 * One item of a QuickAction menu: the action id its listener is called with, the title and the
 * icon shown beside it.
 */
public class ActionItem {

	 /**
	  * The listener gets this id, which is separate from the item's position in the menu.
	  */
	 int actionId;
	 String title;
	 /**
	  * Drawn to the left of the title.
	  */
	 Drawable icon;

	    public ActionItem(int actionId, String title, Drawable icon) {
	        super();
	        this.actionId = actionId;
	        this.title = title;
	        this.icon = icon;
	    }

		public int getActionId() {
			return actionId;
		}

		public String getTitle() {
			return title;
		}

		public Drawable getIcon() {
			return icon;
		}

}
