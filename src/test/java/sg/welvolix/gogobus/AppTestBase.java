package sg.welvolix.gogobus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sg.gov.lta.datamall.BusArrivalServer;

/**
 * Runs the app under Robolectric with the DataMall stand-in up on 127.0.0.1:80. Its clock is
 * Monday 14 Dec 2026, 06:05 in Singapore, when service 980 leaves Sembawang Int (58009) at 06:15,
 * 06:30 and 06:40.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * 22:05 UTC on 13 Dec is 06:05 on Monday 14 Dec in Singapore (UTC+8).
	 */
	static final Clock MONDAY_0605 = Clock.fixed(Instant.parse("2026-12-13T22:05:00Z"), ZoneOffset.UTC);
	/**
	 * Static, so one server serves every test in the run. It is started on the first setUp and not
	 * stopped here.
	 */
	static BusArrivalServer datamall;

	Application app;
	List<MainActivity> mains = new ArrayList<MainActivity>();

	@Before
	public void setUpApp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// the databases' singletons keep the first context they are given: each run starts anew
		for (Class<?> type : new Class<?>[] { LocalDataBase.class, LocalDataBase.DbHelper.class,
				HotPain.class, HotPain.DbHelper.class }) {
			// Only fields typed as their own class are cleared: the singleton instances.
			for (Field field : type.getDeclaredFields()) {
				if (field.getType() == type) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
		// Started once. Port 80 stays bound for the rest of the run.
		if (datamall == null) {
			datamall = new BusArrivalServer("src/main/assets/filetobe", MONDAY_0605);
			datamall.start(InetAddress.getByName("127.0.0.1"), 80);
		}
		// Reset every test, so a clock changed by one test does not carry into the next.
		datamall.setClock(MONDAY_0605);
	}

	@After
	public void stopRefresh() {
		for (MainActivity main : mains) {
			// Clearing runFlag ends the arrival refresh, so it does not keep running into later
			// tests.
			main.runFlag = false;
		}
	}

	MainActivity startMain() throws InterruptedException {
		// setup() runs create, start, resume and makes the activity visible.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		mains.add(controller.get());
		settle();
		return controller.get();
	}

	/** A first start, which copies the bus data and makes the tables, then a start with 980 at Sembawang Int under Go Work. */
	MainActivity startWith980() throws InterruptedException {
		// The first start only builds the data. Its refresh is stopped so that only the second
		// instance refreshes.
		startMain().runFlag = false;
		// Saved before the second start, so MainActivity finds the bus when it loads.
		saveBus("TableForGOWORK", "980", "58009", "Sembawang Int");
		return startMain();
	}

	<T extends Activity> T start(Class<T> type) throws InterruptedException {
		T activity = Robolectric.buildActivity(type).setup().get();
		settle();
		return activity;
	}

	/** Lets AsyncTask downloads end and their results reach the main looper. */
	static void settle() throws InterruptedException {
		ThreadPoolExecutor downloads = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// done once nothing has run or waited for three checks in a row
		for (int i = 0, quiet = 0; i < 250 && quiet < 3; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			// Both the executor and the looper are checked, because a finished download posts its
			// result back to the main looper.
			boolean idle = downloads.getActiveCount() == 0 && downloads.getQueue().isEmpty()
					&& shadowOf(Looper.getMainLooper()).isIdle();
			quiet = idle ? quiet + 1 : 0;
		}
		// Runs anything posted during the last sleep.
		shadowOf(Looper.getMainLooper()).idle();
	}

	SharedPreferences prefs() {
		// The same file CreateActivity writes. Mode 0 is MODE_PRIVATE.
		return app.getSharedPreferences("CommunityPref", 0);
	}

	/** Saves a bus of the bundled data under a tab's table, as CheckBusStop's OK does. */
	void saveBus(String table, String busno, String stopid, String stopname) {
		// Every bus saved this way gets the same coordinates, direction, times and frequencies.
		// Only the service, stop id and name vary.
		LocalDataBase.getInstance(app).dbHelper.createBUSANDBusStop(new CreateBusAndBusStop(busno, stopid,
				"103.82015", "1.44891", stopname, "To Shenton Way Ter", "0600", "2300", "0600", "2300", "0630",
				"2300", "10-13", "12-15", "10-13", "15-20"), table);
	}

	Class<?> nextStarted() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		// Null when nothing was started or the intent names no component.
		return intent == null ? null : intent.getComponent() == null ? null
				: classOf(intent.getComponent().getClassName());
	}

	private static Class<?> classOf(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// A started class that cannot be found fails the test.
			throw new AssertionError(e);
		}
	}

	/** Titles of the open QuickAction popup, in order. */
	List<String> popupItems() {
		List<String> items = new ArrayList<String>();
		// Reads the popup shown most recently.
		LinearLayout track = (LinearLayout) shadowOf(app).getLatestPopupWindow().getContentView();
		for (int i = 0; i < track.getChildCount(); i++) {
			items.add(((TextView) track.getChildAt(i)).getText().toString());
		}
		return items;
	}

	void choose(String item) {
		LinearLayout track = (LinearLayout) shadowOf(app).getLatestPopupWindow().getContentView();
		// A title that is not shown gives indexOf -1, and getChildAt(-1) returns null, so the
		// click throws.
		track.getChildAt(popupItems().indexOf(item)).performClick();
	}

	/** Every text shown under a view, depth first. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// Includes empty texts and hidden views, so the wheel's padding rows show up as "".
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	static View mapView(Activity activity) {
		return activity.getFragmentManager().findFragmentById(R.id.mapAssignments).getView();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
