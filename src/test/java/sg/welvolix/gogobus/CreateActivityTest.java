/*
 * Checks the new-bus screen: the go-work tab's new-bus button launches CreateActivity. There,
 * "999" and an empty entry are refused with a toast and nothing started. " 167 " is stored trimmed
 * as busnotosearch and opens CheckBusStop, whose first header reads "To Bt Merah Int". Back
 * returns to MainActivity.
 */
package sg.welvolix.gogobus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CreateActivityTest extends AppTestBase {

	// job 5
	@Test
	public void aKnownServiceOpensItsStopsAndAnUnknownOrEmptyOneIsRefused() throws Exception {
		startMain().iv_addnewbus_gowork.performClick();
		assertEquals(CreateActivity.class, nextStarted());
		CreateActivity create = start(CreateActivity.class);
		EditText busno = (EditText) create.findViewById(R.id.et_busno);

		// Both refused entries must show the same toast, and no activity may be started after
		// either click.
		for (String refused : new String[] { "999", "" }) {
			busno.setText(refused);
			create.bOK.performClick();
			assertEquals("No such bus found.", ShadowToast.getTextOfLatestToast());
			assertNull(nextStarted());
		}

		busno.setText(" 167 ");
		create.bOK.performClick();
		assertEquals(CheckBusStop.class, nextStarted());
		assertEquals("167", prefs().getString("busnotosearch", ""));
		CheckBusStop stops = start(CheckBusStop.class);
		assertEquals("To Bt Merah Int", stops.tv_busheadersign1.getText().toString());

		create.bBack.performClick();
		assertEquals(MainActivity.class, nextStarted());
	}
}
