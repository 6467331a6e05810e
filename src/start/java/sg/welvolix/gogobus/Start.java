package sg.welvolix.gogobus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.InetAddress;
import java.time.Clock;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sg.gov.lta.datamall.BusArrivalServer;

/**
 * Starts the app as Android would, with Robolectric as its host: the launcher activity named by
 * the manifest's MAIN/LAUNCHER intent is created, started, resumed and made visible while the
 * DataMall stand-in answers on 127.0.0.1:80; once the first arrival refresh is back, the texts on
 * the screen are printed top to bottom. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// Arrivals are computed from the bundled data file by the system clock, so the screen
		// follows the real time of day.
		BusArrivalServer datamall = new BusArrivalServer("src/main/assets/filetobe", Clock.systemUTC());
		// The app's requests go to loopback port 80. On Unix-like hosts, binding a port below 1024
		// usually needs extra privileges.
		datamall.start(InetAddress.getByName("127.0.0.1"), 80);

		// Limited to this app's package, so only its own launcher activity matches.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0).get(0);
		launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		// setup() runs create, start, postCreate, resume and makes the activity visible.
		Activity activity = Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();

		// the refresh's downloads run on AsyncTask's threads and post back to the main looper
		for (int i = 0; i < 20; i++) {
			// About two seconds in all; anything that arrives later is not printed.
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}

		System.out.println("== " + activity.getClass().getSimpleName());
		List<TextView> shown = new ArrayList<TextView>();
		collect(activity.getWindow().getDecorView(), shown);
		// Sorted by screen top, then by left, so the texts print in reading order.
		shown.sort((a, b) -> top(a) != top(b) ? top(a) - top(b) : left(a) - left(b));
		for (TextView text : shown) {
			System.out.println(text.getText());
		}
		// Only the most recent toast is printed.
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
		// Clearing runFlag ends MainActivity's refresh before the server stops.
		if (activity instanceof MainActivity) {
			((MainActivity) activity).runFlag = false;
		}
		datamall.stop();
	}

	private static void collect(View view, List<TextView> shown) {
		// Hidden views and everything under them are skipped.
		if (!view.isShown()) {
			return;
		}
		// Empty texts, such as padding rows, are left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			shown.add((TextView) view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), shown);
			}
		}
	}

	private static int top(View view) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		return at[1];
	}

	private static int left(View view) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		return at[0];
	}
}
