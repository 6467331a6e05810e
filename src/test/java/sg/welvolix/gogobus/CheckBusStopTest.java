/*
 * Drives the stop picker through AppTestBase. Each test starts MainActivity once so the bundled
 * data and tables exist, sets the preferences the picker reads, then starts it and checks the
 * wheel, the map markers, the headsign tabs, saving with OK and the first-visit tutorial.
 */
package sg.welvolix.gogobus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CheckBusStopTest extends AppTestBase {

	CheckBusStop openFor(String busno, int page) throws Exception {
		// Clearing runFlag stops that activity's refresh; the start is needed only to set up the
		// data.
		startMain().runFlag = false;
		// pageidno picks the tab the bus is saved under: the tests expect 2 to save into
		// TableForGOHOME and 1 into TableForGOWORK.
		prefs().edit().putString("busnotosearch", busno).putInt("pageidno", page).commit();
		return start(CheckBusStop.class);
	}

	/** The stop names the wheel shows, top to bottom. */
	static List<String> wheel(CheckBusStop stops) {
		return texts(stops.chooseyourstop);
	}

	static void drag(View view, float fromY, float toY) {
		long now = SystemClock.uptimeMillis();
		// Down, a move halfway and up; the wheel measures each from the down point, so only the
		// distance from fromY to toY decides where it settles.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	// job 6
	@Test
	public void pickAStopByWheelOrMarkerInEitherDirectionAndSaveItUnderTheSavedPage() throws Exception {
		CheckBusStop stops = openFor("980", 2);

		assertEquals("980", stops.tv_busno.getText().toString());
		assertTrue(stops.tv_busheadersign1.isSelected());
		// Two padding rows above the current one give six empty texts, three per row, then each
		// stop's number, name and id.
		assertEquals(Arrays.asList("", "", "", "", "", "", "1", "Sembawang Int", "58009", "2", "Opp Sembawang Stn", "58211",
				"3", "Bef Prison Trg Sch", "58201"), wheel(stops));
		List<String> markers = texts(mapView(stops));
		assertTrue(markers.toString(), markers.contains("Opp Yishun Sapphire\n 167     980 "));

		// the other direction
		stops.tv_busheadersign2.performClick();
		assertEquals("To Sembawang Int", stops.tv_busheadersign2.getText().toString());
		assertTrue(stops.tv_busheadersign2.isSelected());
		assertEquals("Yishun Sapphire", wheel(stops).get(7));

		// scrolling up two items settles on the third stop and opens its marker
		shadowOf(Looper.getMainLooper()).idle();
		float item = stops.chooseyourstop.getChildAt(0).getHeight();
		assertTrue(item > 0);
		// From 3 heights to 1: dy is -2 heights, so the wheel moves from item 0 to item 2.
		drag(stops.chooseyourstop, 3 * item, item);
		assertEquals(2, stops.chooseyourstop.getCurrentItem());
		assertEquals("Opp Sembawang CC", texts(mapView(stops)).get(0));

		// a tap on a marker moves the wheel to its stop
		ViewGroup list = (ViewGroup) ((ViewGroup) mapView(stops)).getChildAt(1);
		// The marker list's fifth entry is stop index 4; tapping it should move the wheel there
		// and open that stop's marker.
		list.getChildAt(4).performClick();
		assertEquals(4, stops.chooseyourstop.getCurrentItem());
		assertEquals("Aft Prison Trg Sch", texts(mapView(stops)).get(0));

		stops.bOK.performClick();
		assertEquals("Success.", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class, nextStarted());
		// Page 2 should write only to TableForGOHOME, with the second direction's headsign and
		// schedule.
		List<CreateBusAndBusStop> saved = LocalDataBase.getInstance(app).dbHelper.loadBUS("TableForGOHOME");
		assertEquals(1, saved.size());
		assertEquals(0, LocalDataBase.getInstance(app).dbHelper.numberOfRows("TableForGOWORK"));
		CreateBusAndBusStop bus = saved.get(0);
		assertEquals(Arrays.asList("980", "58209", "Aft Prison Trg Sch", "To Sembawang Int", "0630", "2345", "10-13"),
				Arrays.asList(bus.getBusno(), bus.getBusstopid(), bus.getBus_stop_name(),
						bus.getGoing_which_direction(), bus.getFirst_bus_wkday(), bus.getLast_bus_wkday(),
						bus.getFreq_0630to0830()));

		stops.bBack.performClick();
		assertEquals(CreateActivity.class, nextStarted());
	}

	@Test
	public void aOneWayServiceHasNoSecondDirection() throws Exception {
		CheckBusStop stops = openFor("882", 1);

		// With no second headsign the tab is empty and disabled, and OK saves the first direction.
		assertEquals("", stops.tv_busheadersign2.getText().toString());
		assertFalse(stops.tv_busheadersign2.isEnabled());
		stops.bOK.performClick();
		assertEquals("882", LocalDataBase.getInstance(app).dbHelper.loadBUS("TableForGOWORK").get(0).getBusno());
	}

	@Test
	public void theTutorialRunsOnTheFirstVisitOnly() throws Exception {
		CheckBusStop stops = openFor("980", 1);
		assertEquals(View.VISIBLE, stops.entireblackhole.getVisibility());
		// another app taking the audio focus keeps its volume
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Called directly; the music stream's volume is expected to stay unchanged.
		stops.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
		assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		stops.entireblackhole.performClick();
		assertEquals(" Go go Bus will save your bus and    the bus stop you need    when you click on this Ok button..",
				shadowOf(stops.ttobj).getLastSpokenText());
		// The looper runs three seconds forward between taps so each tutorial step's delayed work
		// finishes first.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		stops.entireblackhole.performClick();
		assertEquals(View.VISIBLE, stops.iv_handclickbottom.getVisibility());
		assertEquals(View.GONE, stops.blackhole2.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		stops.entireblackhole.performClick();
		assertEquals(View.VISIBLE, stops.iv_handswipebottom.getVisibility());
		assertEquals("Swipe up or down to find the bus stop where you are taking the bus. ",
				stops.tv_texttutorial.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		stops.entireblackhole.performClick();
		assertEquals(View.GONE, stops.entireblackhole.getVisibility());

		// A second start expects the tutorial hidden, so the first visit must have been recorded.
		assertEquals(View.GONE, start(CheckBusStop.class).entireblackhole.getVisibility());
	}
}
