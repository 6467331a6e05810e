/*
 * Checks MapTrack, the screen a tapped go-work row opens. The tap stores the row's stop code as
 * busstoptotrack and launches MapTrack. Its map fragment then lists the next bus's info window,
 * the stop, three buses and the user's saved location, and its back button returns to
 * MainActivity. A second test expects destroying MapTrack to cancel its Timer t.
 */
package sg.welvolix.gogobus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MapTrackTest extends AppTestBase {

	// job 9
	@Test
	public void aTappedRowShowsItsStopTheNextThreeBusesAndTheUser() throws Exception {
		startMain().runFlag = false;
		saveBus("TableForGOWORK", "980", "58201", "Bef Prison Trg Sch");
		prefs().edit().putString("latitude", "1.4321").putString("longitude", "103.8212").commit();
		MainActivity main = startMain();
		main.rl_timing_gowork1.performClick();
		assertEquals(MapTrack.class, nextStarted());
		assertEquals("58201", prefs().getString("busstoptotrack", ""));

		MapTrack track = start(MapTrack.class);
		try {
			// the download starts at once and the markers are drawn 2 s later
			for (int i = 0; i < 30 && texts(mapView(track)).size() < 7; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			List<String> shown = texts(mapView(track));
			// the next bus's info window, then the stop, three buses and the user
			assertEquals(shown.toString(), 7, shown.size());
			assertEquals("Next Bus for 980", shown.get(0));
			// Matches whole or one-decimal kilometres, such as "3km away" or "1.2km away".
			assertTrue(shown.get(1).matches("\\d+(\\.\\d)?km away"));
			assertEquals("Your Bus Stop for 980", shown.get(2));
			assertTrue(shown.get(3).startsWith("Next Bus for 980\n"));
			assertTrue(shown.get(4).startsWith("2nd Bus for 980\n"));
			assertTrue(shown.get(5).startsWith("3rd Bus for 980\n"));
			assertEquals("Your Estimated Location", shown.get(6));
		} finally {
			// The timer is cancelled in finally so its task stops even when an assertion fails.
			track.t.cancel();
		}

		track.bBack.performClick();
		assertEquals(MainActivity.class, nextStarted());
	}

	@Test
	public void leavingTheMapEndsItsRefresh() throws Exception {
		startMain().runFlag = false;
		saveBus("TableForGOWORK", "980", "58201", "Bef Prison Trg Sch");
		startMain().rl_timing_gowork1.performClick();
		ActivityController<MapTrack> track = Robolectric.buildActivity(MapTrack.class).setup();

		track.pause().stop().destroy();

		try {
			// Timer.schedule on a cancelled Timer throws IllegalStateException, so reaching fail()
			// means destroy left the timer running.
			track.get().t.schedule(new TimerTask() {
				public void run() {
				}
			}, 0);
			fail("the refresh timer still runs");
		} catch (IllegalStateException cancelled) {
		}
	}
}
