/*
 * Robolectric tests of MainActivity's three tabs. Each test drives the activity through clicks,
 * looper idling and shared preferences, then checks its views, toasts, database rows, speech and
 * the next activity started. Setup comes from AppTestBase helpers such as startMain, startWith980,
 * saveBus, settle and prefs, and from the datamall object, whose clock and running state some
 * tests change. Where buses must exist before the screen loads, a first activity is started and
 * its runFlag cleared, rows are saved, and a second MainActivity is started to read them.
 * Countdowns, alarms and the tutorial are stepped by idling the main looper for set durations
 * rather than by waiting.
 */
package sg.welvolix.gogobus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.net.InetAddress;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class MainActivityTest extends AppTestBase {

	// job 1
	@Test
	public void firstStartOpensGoWorkCopiesTheBusDataAndTalksThroughTheTutorial() throws Exception {
		// The first start must open go work (page id 1), copy the asset filetobe into filetobe2.db
		// with the same length, and show the tutorial overlay.
		MainActivity main = startMain();

		assertTrue(main.tv_gowork.isSelected());
		assertEquals(1, prefs().getInt("pageidno", -1));
		File copied = app.getDatabasePath("filetobe2.db");
		assertTrue(copied.exists());
		assertEquals(new File("src/main/assets/filetobe").length(), copied.length());
		assertEquals(View.VISIBLE, main.entireblackhole.getVisibility());

		String[] texts = { "Welcome to Go Go Bus. Tap anywhere to go on.",
				"Get your bus arrival time instantly and organize them easily using these tabs.",
				"Click on the 'New Bus' button now." };
		String[] spoken = { " Welcome to Go go bus",
				" Get the most accurate bus arrival time and organize them under go work, go home or go play.",
				" Let's get started.. Click on the new bus button" };
		// Each tap on the overlay shows the next text and speaks its line. The spoken strings,
		// leading space included, must match exactly. The 2 s idle after each tap lets work posted
		// on the main looper within that span run before the next tap.
		for (int page = 0; page < 3; page++) {
			main.entireblackhole.performClick();
			assertEquals(texts[page], main.tv_texttutorial.getText().toString());
			assertEquals(spoken[page], shadowOf(main.ttobj).getLastSpokenText());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		}
		// A fourth tap ends the tutorial by launching CreateActivity.
		main.entireblackhole.performClick();
		assertEquals(CreateActivity.class, nextStarted());
	}

	// the copy and the tutorial belong to the first start alone
	@Test
	public void laterStartsNeitherCopyAgainNorShowTheTutorial() throws Exception {
		startMain();
		File copied = app.getDatabasePath("filetobe2.db");
		// The copy is stamped with 1000 ms as a marker: if the second start copied the file again,
		// its modification time would change.
		assertTrue(copied.setLastModified(1000));

		MainActivity again = startMain();

		assertEquals(1000, copied.lastModified());
		assertEquals(View.GONE, again.entireblackhole.getVisibility());
	}

	// job 2
	@Test
	public void eachTabShowsItsOwnBusesAndIsRememberedForTheNextStart() throws Exception {
		startMain().runFlag = false;
		saveBus("TableForGOHOME", "167", "58049", "Bef Yishun Ave 2");
		saveBus("TableForGOHOME", "980", "58059", "Aft Sembawang CC");
		saveBus("TableForGOPLAY", "882", "58311", "Blk 355");
		MainActivity main = startMain();
		// Go work, the default tab, holds no bus here, so its first row stays hidden.
		assertEquals(View.GONE, main.rl_timing_gowork1.getVisibility());

		main.tv_gohome.performClick();
		settle();

		assertTrue(main.tv_gohome.isSelected());
		assertFalse(main.tv_gowork.isSelected());
		// Go home has two saved rows, so rows 1 and 2 show and row 3 stays hidden.
		assertEquals(View.VISIBLE, main.rl_timing_gowork2.getVisibility());
		assertEquals(View.GONE, main.rl_timing_gowork3.getVisibility());
		// newest first
		assertEquals("980", main.tv_busnumbertoloadgowork1.getText().toString());
		// The stop line is the stop name, one space, then the stop code.
		assertEquals("Aft Sembawang CC 58059", main.tv_busstopdetailsgowork1.getText().toString());
		assertEquals("167", main.tv_busnumbertoloadgowork2.getText().toString());

		// Go play has one bus, so the same first-row views now show 882 and row 2 hides.
		main.tv_goplay.performClick();
		assertEquals("882", main.tv_busnumbertoloadgowork1.getText().toString());
		assertEquals(View.GONE, main.rl_timing_gowork2.getVisibility());
		main.runFlag = false;

		// The tab that was open when the previous activity was left is the one a new start opens,
		// with its buses already loaded.
		MainActivity again = startMain();
		assertTrue(again.tv_goplay.isSelected());
		assertEquals("882", again.tv_busnumbertoloadgowork1.getText().toString());
	}

	@Test
	public void aTabSwitchEndsTheRefreshThreadOfTheTabLeft() throws Exception {
		startMain().runFlag = false;
		saveBus("TableForGOWORK", "980", "58009", "Sembawang Int");
		saveBus("TableForGOHOME", "167", "58049", "Bef Yishun Ave 2");
		// Threads already inside a MainActivity run loop before this activity starts are removed
		// from later counts, so only threads belonging to the new activity are counted.
		Set<Thread> earlier = refreshThreads();
		MainActivity main = startMain();

		// The test expects each switch to replace the refresh thread of the tab left. After going
		// home and back to work, exactly one new thread should remain.
		main.tv_gohome.performClick();
		main.tv_gowork.performClick();

		// a replaced thread ends when it next wakes, at most as long after as it has run
		Set<Thread> running;
		int waits = 0;
		// Polls every 50 ms for at most 100 rounds, about 5 s, while more than one new thread
		// remains. The assert then fails if the count is still above one or has fallen to zero.
		do {
			Thread.sleep(50);
			running = refreshThreads();
			running.removeAll(earlier);
		} while (running.size() > 1 && ++waits < 100);
		assertEquals(1, running.size());
	}

	/** Threads inside the run loop of one of MainActivity's refresh threads. */
	static Set<Thread> refreshThreads() {
		Set<Thread> threads = new HashSet<Thread>();
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : thread.getValue()) {
				// The "$" suffix matches MainActivity's nested and anonymous classes, such as
				// MainActivity$1, but not MainActivity itself. A thread with several matching
				// frames is added once, since the result is a set.
				if (frame.getClassName().startsWith(MainActivity.class.getName() + "$")
						&& frame.getMethodName().equals("run")) {
					threads.add(thread.getKey());
				}
			}
		}
		return threads;
	}

	// job 3
	@Test
	public void rowsCountDownToTheNextAndTheSubsequentBusWithTheirLoads() throws Exception {
		MainActivity main = startWith980();

		// 06:15 is 600 s away, 06:30 1500 s; the first forecast takes 60 s off both
		assertEquals(540, shown(main.tv_minuteloadgowork1, main.tv_secondloadgowork1), 1);
		assertEquals(1440, shown(main.tv_sub_minuteloadgowork1, main.tv_sub_secondloadgowork1), 1);
		assertEquals(View.GONE, main.tv_na_gowork1.getVisibility());
		// The colour bars must carry plain ColorDrawable backgrounds with these exact ARGB values.
		// Any other drawable type would throw ClassCastException here.
		assertEquals(0xff7faf35, ((ColorDrawable) main.color_bar_arrivalgowork1.getBackground()).getColor());
		assertEquals(0xffaf4c41, ((ColorDrawable) main.color_sub_bar_arrivalgowork1.getBackground()).getColor());
		// the page check's key holds no forecast
		assertEquals(-1, prefs().getInt("pagetrack", -1));

		// One second of looper time moves the countdown from 540 to 539.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(539, shown(main.tv_minuteloadgowork1, main.tv_secondloadgowork1), 1);
	}

	@Test
	public void aServiceOutOfItsHoursShowsTheWarningAndNA() throws Exception {
		MainActivity main = startWith980();

		datamall.setClock(Clock.fixed(Instant.parse("2026-12-13T18:00:00Z"), ZoneOffset.UTC)); // 02:00 SGT
		// startMyTask fetches again under the fixed clock, and settle() is called before the
		// labels are read.
		main.startMyTask();
		settle();

		assertEquals(View.VISIBLE, main.tv_warning_gowork1.getVisibility());
		assertEquals("NA", main.tv_na_gowork1.getText().toString());
		assertEquals("NA", main.tv_sub_na_gowork1.getText().toString());
	}

	/** Seconds on a row's countdown; the host's clock may have moved a millisecond on. */
	static int shown(TextView minutes, TextView seconds) {
		// Minutes times 60 plus seconds: labels "02" and "05" give 2 × 60 + 5 = 125.
		return Integer.parseInt(minutes.getText().toString()) * 60 + Integer.parseInt(seconds.getText().toString());
	}

	@Test
	public void countdownBands() throws Exception {
		MainActivity main = startMain();

		// 125000 ms is 2 min 5 s, so after the main looper is idled both labels read 02 and 05 and
		// the NA label stays hidden.
		main.triggerCountDown1(125000);
		main.triggerCountDown1b(125000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("02", main.tv_minuteloadgowork1.getText().toString());
		assertEquals("05", main.tv_secondloadgowork1.getText().toString());
		assertEquals(View.GONE, main.tv_na_gowork1.getVisibility());

		// Each count is fed to both the next and the subsequent countdown, paired with the label
		// each must then show; the minute label hides and the NA label shows every time. -19881400
		// and -19881401 differ by 1 ms and pin where the label turns to NA. -80000 is the only
		// count where the two rows differ.
		long[] counts = { 0, -65000, -80000, -109000, -19881400, -19881401 };
		String[] next = { "Arriving", "Arriving", "Just Left", "Arriving", "Arriving", "NA" };
		String[] subsequent = { "Arriving", "Arriving", "Arrived", "Arriving", "Arriving", "NA" };
		for (int i = 0; i < counts.length; i++) {
			main.triggerCountDown1(counts[i]);
			main.triggerCountDown1b(counts[i]);
			assertEquals(next[i], main.tv_na_gowork1.getText().toString());
			assertEquals(subsequent[i], main.tv_sub_na_gowork1.getText().toString());
			assertEquals(View.VISIBLE, main.tv_na_gowork1.getVisibility());
			assertEquals(View.GONE, main.tv_minutegowork1.getVisibility());
		}
		// a cancelled countdown no longer ticks over the label
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("NA", main.tv_na_gowork1.getText().toString());
	}

	@Test
	public void forecastsTakeSixtyOrFortyFiveSecondsOffAgainstTheCachedOne() throws Exception {
		MainActivity main = startWith980();
		// 22 × 3600 + 15 × 60 = 80100 s after midnight, and 22:15 UTC plus 8 h gives 06:15.
		int forecast = 22 * 3600 + 15 * 60; // 06:15 SGT on the server's UTC clock

		// cached offset (cached minus this forecast), countdown shown, cache afterwards
		int[][] cases = { { 0, 540, forecast }, { 30, 555, forecast }, { -30, 555, forecast - 30 },
				{ -90, 555, forecast }, { -120, 540, forecast } };
		// Before each run the cache is seeded with forecast plus the offset and stamped as taken
		// now. The countdown then shows 600 s less 60 (540) or less 45 (555). Offsets 0 and -120
		// lose 60 s; offsets 30, -30 and -90 lose 45 s. Only the -30 case keeps the cached value
		// instead of storing the new forecast. The case array is the failure message.
		for (int[] c : cases) {
			prefs().edit().putInt("bus_forecast_gowork1", forecast + c[0])
					.putLong("time_taken_gowork1", System.currentTimeMillis()).commit();
			main.startMyTask();
			settle();
			assertEquals(Arrays.toString(c), c[1], shown(main.tv_minuteloadgowork1, main.tv_secondloadgowork1), 1);
			assertEquals(Arrays.toString(c), c[2], prefs().getInt("bus_forecast_gowork1", 0));
		}
	}

	// job 4
	@Test
	public void newBusOpensCreateActivityUntilTheTabHoldsFive() throws Exception {
		MainActivity main = startMain();
		// With go work empty, the new-bus button launches CreateActivity.
		main.iv_addnewbus_gowork.performClick();
		assertEquals(CreateActivity.class, nextStarted());

		// Five rows, with stops 58000 to 58004, fill go work. The next click must then be refused
		// with a toast and start nothing.
		for (int i = 0; i < 5; i++) {
			saveBus("TableForGOWORK", "980", "5800" + i, "Stop " + i);
		}
		main.iv_addnewbus_gowork.performClick();
		assertNull(nextStarted());
		assertEquals("Delete some bus first. Max of 5 buses for going work.", ShadowToast.getTextOfLatestToast());
	}

	// job 7
	@Test
	public void settingsMenuDeletesTheBusAndToastsItsTimes() throws Exception {
		MainActivity main = startWith980();

		// The first click only opens the menu so its titles can be checked in order. Each later
		// click reopens it before choose picks a title.
		main.iv_settinggowork1.performClick();
		assertEquals(Arrays.asList("Delete", "Weekday 1st Bus Timing", "Weekday Last Bus Timing",
				"Sat 1st Bus Timing", "Sat Last Bus Timing", "Sun/PH 1st Bus Timing", "Sun/PH Last Bus Timing"),
				popupItems());
		String[] items = { "Weekday 1st Bus Timing", "Weekday Last Bus Timing", "Sat 1st Bus Timing",
				"Sat Last Bus Timing", "Sun/PH 1st Bus Timing", "Sun/PH Last Bus Timing" };
		String[] toasts = { "Weekday First Bus Timing: 0600", "Weekday Last Bus Timing: 2300",
				"Sat First Bus Timing: 0600", "Sat Last Bus Timing: 2300",
				"Sun/Public Holiday First Bus Timing: 0630", "Sun/Public Holiday Last Bus Timing: 2300" };
		// Each timing item toasts the row's first or last bus time for one day type.
		for (int i = 0; i < items.length; i++) {
			main.iv_settinggowork1.performClick();
			choose(items[i]);
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}

		main.iv_settinggowork1.performClick();
		choose("Delete");
		// Delete must empty the go-work table and hide row 1.
		assertEquals(0, LocalDataBase.getInstance(app).dbHelper.numberOfRows("TableForGOWORK"));
		assertEquals(View.GONE, main.rl_timing_gowork1.getVisibility());
	}

	@Test
	public void deleteRemovesTheBusFromTheOpenTabOnly() throws Exception {
		// The same bus and stop are saved in both tables, so the row counts afterwards show which
		// table Delete touched.
		startMain().runFlag = false;
		saveBus("TableForGOWORK", "980", "58009", "Sembawang Int");
		saveBus("TableForGOHOME", "980", "58009", "Sembawang Int");
		MainActivity main = startMain();
		main.tv_gohome.performClick();

		main.iv_settinggowork1.performClick();
		choose("Delete");

		assertEquals(0, LocalDataBase.getInstance(app).dbHelper.numberOfRows("TableForGOHOME"));
		assertEquals(1, LocalDataBase.getInstance(app).dbHelper.numberOfRows("TableForGOWORK"));
	}

	// job 8
	@Test
	public void alarmMenuSetsAndCancelsTheAlarmAndSwitchesMusicAndVibrate() throws Exception {
		MainActivity main = startWith980();

		String[] items = { "Set alarm 1 min before arrival", "Set alarm 3 min before arrival",
				"Set alarm 5 min before arrival" };
		String[] labels = { "1 min before", "3 min before", "5 min before" };
		// Each alarm item sets the row's warning label to its lead time and swaps the alarm icon
		// to R.drawable.alarmorange.
		for (int i = 0; i < items.length; i++) {
			main.iv_alarmgowork1.performClick();
			choose(items[i]);
			assertEquals(labels[i], main.tv_alarmwarngowork1.getText().toString());
			assertEquals(View.VISIBLE, main.tv_alarmwarngowork1.getVisibility());
			assertEquals(R.drawable.alarmorange, shadowOf(main.iv_alarmgowork1.getBackground()).getCreatedFromResId());
		}
		// Off Alarm toasts, hides the label and restores the R.drawable.alarm icon.
		main.iv_alarmgowork1.performClick();
		choose("Off Alarm");
		assertEquals("Alarm is cancelled.", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, main.tv_alarmwarngowork1.getVisibility());
		assertEquals(R.drawable.alarm, shadowOf(main.iv_alarmgowork1.getBackground()).getCreatedFromResId());

		// The fifth menu item names a sound mode, and choosing it switches mode. "Music On" sets
		// vibrate mode and becomes "Vibrate only"; choosing that sets music mode and turns the
		// item back.
		main.iv_alarmgowork1.performClick();
		choose("Music On");
		assertEquals("All alarms have been set to Silent Vibrate Mode.", ShadowToast.getTextOfLatestToast());
		main.iv_alarmgowork1.performClick();
		assertEquals("Vibrate only", popupItems().get(4));
		choose("Vibrate only");
		assertEquals("All alarms have been set to Music Mode.", ShadowToast.getTextOfLatestToast());
		main.iv_alarmgowork1.performClick();
		assertEquals("Music On", popupItems().get(4));
	}

	@Test
	public void anAlarmSpeaksVibratesAndPlaysOnceWhenItsCountdownReachesIt() throws Exception {
		// ShadowMediaPlayer needs media info registered for the alarm sound's resource URI before
		// it can play it. This entry gives a 60000 ms length and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://sg.welvolix.gogobus/" + R.raw.testaudio),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		MainActivity main = startWith980();
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		shadowOf(vibrator).setHasVibrator(true);
		main.iv_alarmgowork1.performClick();
		choose("Set alarm 5 min before arrival");

		// 540 s to go: the 5 minute alarm is due in 240 s
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(235));
		assertTrue(shadowOf(main.ttobj).getSpokenTextList().isEmpty());
		// 235 s leaves the alarm 5 s short. The 10 s that follow, 245 s in all, pass its due point
		// at 240 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

		assertEquals(Arrays.asList(" Your bus 980 is arriving in less than 5 minute"),
				shadowOf(main.ttobj).getSpokenTextList());
		assertTrue(shadowOf(vibrator).isVibrating());
		assertTrue(main.mPlayer.isPlaying());
		assertEquals(View.GONE, main.tv_alarmwarngowork1.getVisibility());

		// A further 60 s, past the end of the 60000 ms sound, must bring no second announcement,
		// so the alarm fires once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals(1, shadowOf(main.ttobj).getSpokenTextList().size());
	}

	@Test
	public void anAlarmRestartsItsSoundWhenItIsStillPlaying() throws Exception {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://sg.welvolix.gogobus/" + R.raw.testaudio),
				new ShadowMediaPlayer.MediaInfo(600000, 0));
		MainActivity main = startWith980();
		// as a device does: a call in the wrong state puts the player in error
		shadowOf(main.mPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		// The 600000 ms sound started here is still playing when the alarm fires at 240 s. The
		// alarm's playback must then work on a player that is already playing under the
		// error-emulating behaviour.
		main.mPlayer.start();
		main.iv_alarmgowork1.performClick();
		choose("Set alarm 5 min before arrival");

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(245));

		assertEquals(1, shadowOf(main.ttobj).getSpokenTextList().size());
		assertTrue(main.mPlayer.isPlaying());
	}

	@Test
	public void aVibrateOnlyAlarmOnlyVibrates() throws Exception {
		MainActivity main = startWith980();
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		shadowOf(vibrator).setHasVibrator(true);
		main.iv_alarmgowork1.performClick();
		// Choosing "Music On" switches alarms to vibrate mode before the alarm is set.
		choose("Music On");
		main.iv_alarmgowork1.performClick();
		choose("Set alarm 5 min before arrival");

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(245));

		// Past the due point the vibrator runs and nothing is spoken.
		assertTrue(shadowOf(vibrator).isVibrating());
		assertTrue(shadowOf(main.ttobj).getSpokenTextList().isEmpty());
	}

	// job 10
	@Test
	public void theLastKnownLocationIsSavedAndShownOnTheStopMap() throws Exception {
		// Fine-location permission is granted, and the location manager's last GPS fix is set to
		// this point, stamped with the current wall clock and elapsed-realtime clock.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(1.4321);
		here.setLongitude(103.8212);
		here.setTime(System.currentTimeMillis());
		here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

		MainActivity main = startMain();

		// The fix is stored as strings in preferences. The location client is expected not to be
		// connected once this start is over.
		assertEquals("1.4321", prefs().getString("latitude", ""));
		assertEquals("103.8212", prefs().getString("longitude", ""));
		assertFalse(main.mGoogleApiClient.isConnected());

		// busnotosearch, the key CreateActivity fills, is set to 980 before CheckBusStop starts.
		// Its map must then list the user's estimated location.
		prefs().edit().putString("busnotosearch", "980").commit();
		CheckBusStop stops = start(CheckBusStop.class);
		assertTrue(texts(mapView(stops)).contains("Your Estimated Location"));
	}

	// job 11
	@Test
	public void offlineStartToastsAndRowsShowNA() throws Exception {
		startMain().runFlag = false;
		saveBus("TableForGOWORK", "980", "58009", "Sembawang Int");
		// With no active network and datamall stopped, the start must toast the offline message,
		// build no location client, and leave row 1 showing NA with its warning visible.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		datamall.stop();
		try {
			MainActivity main = startMain();

			assertEquals("No internet connection. Please reconnect your wifi/3G.", ShadowToast.getTextOfLatestToast());
			assertNull(main.mGoogleApiClient);
			assertEquals("NA", main.tv_na_gowork1.getText().toString());
			assertEquals("NA", main.tv_sub_na_gowork1.getText().toString());
			assertEquals(View.VISIBLE, main.tv_warning_gowork1.getVisibility());
		} finally {
			datamall.start(InetAddress.getByName("127.0.0.1"), 80);
		}
	}

	// job 12
	@Test
	public void focusLossMutesStoppingRestoresAndTheAppClosesAfterThirtyMinutes() throws Exception {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// Music volume starts at 7, so both the mute to 0 on focus loss and the restore to 7 on
		// stop can be seen.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		// Uptime is read before setup(). Robolectric's clock only moves when the test idles the
		// looper, so the scheduled time must equal this value plus the delay.
		long started = SystemClock.uptimeMillis();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		mains.add(main);

		main.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		controller.pause().stop();
		assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// finish() and System.exit(0) wait 30 min 10 s; running them would end this test run
		assertEquals(started + 1810000,
				shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis());
	}
}
