package sg.welvolix.gogobus;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainActivity extends Activity implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, AudioManager.OnAudioFocusChangeListener {


	// handler for TextToSpeech
	TextToSpeech ttobj;

	// Media player for playing sounds
	MediaPlayer mPlayer;



	/**
	 * A negative value means "no alarm set": the window check in onTick can never hold for a
	 * negative threshold, so nothing fires until a positive millisecond threshold is stored here.
	 * Shared by the first timer only.
	 */
	long alarmevo1 = -1960141960;
	/**
	 * Shared by all three timers. When set to 1, an alarm only vibrates: no speech, no volume
	 * change and no sound.
	 */
	int alarmvibrateevo1 = 0;
	long alarmevo2 = -1960141960;
	long alarmevo3 = -1960141960;
	AudioManager am;
	// pattern for android vibrator
	long pattern[] = { 50, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000,
			500, 1000, 500, 1000, 500, 1000, 500 };
	/**
	 * Index 0, 1 and 2 hold the buses of timers 1, 2 and 3. The spoken alarm reads these entries,
	 * so the list must hold as many entries as there are armed alarms.
	 */
	List<CreateBusAndBusStop> pentakill = new ArrayList<CreateBusAndBusStop>();
	
	/**
	 * Upper bound for the STREAM_MUSIC volume. The alarm sets the volume to a fraction of this
	 * value.
	 */
	int amStreamMusicMaxVol;



	ImageView iv_alarmgowork1;
	ImageView iv_alarmgowork2;
	ImageView iv_alarmgowork3;

	// countdown and status views of the three tracked buses
	TextView tv_alarmwarngowork1;
	TextView tv_alarmwarngowork2;
	TextView tv_alarmwarngowork3;
	TextView tv_minutegowork1;
	TextView tv_minutegowork2;
	TextView tv_minutegowork3;
	TextView tv_minuteloadgowork1;
	TextView tv_minuteloadgowork2;
	TextView tv_minuteloadgowork3;
	TextView tv_na_gowork1;
	TextView tv_na_gowork2;
	TextView tv_na_gowork3;
	TextView tv_secgowork1;
	TextView tv_secgowork2;
	TextView tv_secgowork3;
	TextView tv_secondloadgowork1;
	TextView tv_secondloadgowork2;
	TextView tv_secondloadgowork3;
	TextView tv_sub_minutegowork1;
	TextView tv_sub_minutegowork2;
	TextView tv_sub_minuteloadgowork1;
	TextView tv_sub_minuteloadgowork2;
	TextView tv_sub_na_gowork1;
	TextView tv_sub_na_gowork2;
	TextView tv_sub_secgowork1;
	TextView tv_sub_secgowork2;
	TextView tv_sub_secondloadgowork1;
	TextView tv_sub_secondloadgowork2;



	/**
	 * Countdown for the third bus. Each tick shows minutes and seconds, and it may fire a one-time
	 * alarm.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public class CounterClassENKIZEN3 extends CountDownTimer {
		public CounterClassENKIZEN3(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

			tv_na_gowork3.setVisibility(View.VISIBLE);
			tv_na_gowork3.setText("Arriving");
			tv_minuteloadgowork3.setVisibility(View.INVISIBLE);
			tv_minutegowork3.setVisibility(View.GONE);

			tv_secondloadgowork3.setVisibility(View.GONE);
			tv_secgowork3.setVisibility(View.GONE);
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		public void onTick(long millisUntilFinished) {
			// The alarm fires on the first tick within 60 s below the threshold. For example, with
			// alarmevo3 = 180000 the alarm fires for any remaining time between 120000 and 180000
			// ms. The threshold is then reset below, so the alarm fires at most once per arming.
			if (millisUntilFinished > (alarmevo3 - 60000)
					&& millisUntilFinished < alarmevo3) {
				if (alarmvibrateevo1 == 1) {
					Vibrator v = (Vibrator) getBaseContext().getSystemService(
							Context.VIBRATOR_SERVICE);
					if (v.hasVibrator()) {
						// The pattern starts after a 50 ms delay, then alternates 1 s on and 0.5 s
						// off. A repeat index of -1 plays it once.
						v.vibrate(pattern, -1);
					}
				} else {

					CreateBusAndBusStop busis3 = pentakill.get(2);
					// With a headset the volume drops to a fifth of the maximum, and otherwise it
					// is set to 80%. With a maximum of 15, that gives 3 or 12.
					if (am.isWiredHeadsetOn()) {
						am.setStreamVolume(AudioManager.STREAM_MUSIC,
								(amStreamMusicMaxVol / 5), 0);
					} else {
						am.setStreamVolume(AudioManager.STREAM_MUSIC,
								(int) (0.8 * amStreamMusicMaxVol), 0);
					}
					// The spoken text follows the threshold, not the remaining time. For example,
					// 120000 gives "less than 3 minutes". A threshold of 301100 or more says
					// nothing, but vibration and sound still play.
					if (alarmevo3 < 61100) {

						ttobj.speak(" Your bus " + busis3.getBusno()
								+ " is arriving in less than 1 minutes",
								TextToSpeech.QUEUE_ADD, null);
					} else if (alarmevo3 < 181100) {

						ttobj.speak(" Your bus " + busis3.getBusno()
								+ " is arriving in less than 3 minutes",
								TextToSpeech.QUEUE_ADD, null);
					} else if (alarmevo3 < 301100) {

						ttobj.speak(" Your bus " + busis3.getBusno()
								+ " is arriving in less than 5 minute",
								TextToSpeech.QUEUE_ADD, null);
					}

					Vibrator v = (Vibrator) getBaseContext().getSystemService(
							Context.VIBRATOR_SERVICE);
					if (v.hasVibrator()) {
						v.vibrate(pattern, -1);
					}
					if (mPlayer != null) {

						if (mPlayer.isPlaying()) {
							mPlayer.stop();

						}
						mPlayer.start();

					}
				}
				tv_alarmwarngowork3.setVisibility(View.GONE);
				iv_alarmgowork3.setBackgroundResource(R.drawable.alarm);
				// Disarms the alarm so later ticks, still inside the window, do not fire it again.
				alarmevo3 = -1960141960;
			}
			// Takes whole minutes modulo 60, so hours are dropped. For example, 3725000 ms (1 h 2
			// min 5 s) shows "02". The seconds below show "05".
			String hms = String.format(
					"%02d",
					TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
							- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
									.toHours(millisUntilFinished)));
			String hmsload = String.format(
					"%02d",
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes(millisUntilFinished)));

			tv_minuteloadgowork3.setText(hms);

			tv_secondloadgowork3.setText(hmsload);

		}
	}

	/**
	 * Countdown for the second secondary bus row. It only updates minutes and seconds and has no
	 * alarm.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public class CounterClassENKIZEN2b extends CountDownTimer {
		public CounterClassENKIZEN2b(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * When the countdown ends, the numbers are replaced with the "Arriving" label. INVISIBLE
		 * keeps the minute field's space in the layout, while GONE removes the others.
		 */
		@Override
		public void onFinish() {

			tv_sub_na_gowork2.setVisibility(View.VISIBLE);
			tv_sub_na_gowork2.setText("Arriving");
			tv_sub_minuteloadgowork2.setVisibility(View.INVISIBLE);
			tv_sub_minutegowork2.setVisibility(View.GONE);

			tv_sub_secondloadgowork2.setVisibility(View.GONE);
			tv_sub_secgowork2.setVisibility(View.GONE);

		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		public void onTick(long millisUntilFinished) {
			String hms = String.format(
					"%02d:%02d:%02d",
					TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
					TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
							- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
									.toHours(millisUntilFinished)),
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes(millisUntilFinished)));
			// Minutes modulo 60 and seconds modulo 60, each shown with two digits. For example,
			// 65000 ms gives "01" and "05".
			String hmsload = String.format(
					"%02d",
					TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
							- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
									.toHours(millisUntilFinished)));
			String hmsload1 = String.format(
					"%02d",
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes(millisUntilFinished)));
		
			tv_sub_minuteloadgowork2.setText(hmsload);
			tv_sub_secondloadgowork2.setText(hmsload1);
			
		}
	}

	/**
	 * Countdown for the second bus. It has the same alarm rules as the third, using alarmevo2 and
	 * list index 1.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public class CounterClassENKIZEN2 extends CountDownTimer {
		public CounterClassENKIZEN2(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

			tv_na_gowork2.setVisibility(View.VISIBLE);
			tv_na_gowork2.setText("Arriving");
			tv_minuteloadgowork2.setVisibility(View.INVISIBLE);
			tv_minutegowork2.setVisibility(View.GONE);

			tv_secondloadgowork2.setVisibility(View.GONE);
			tv_secgowork2.setVisibility(View.GONE);

		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		public void onTick(long millisUntilFinished) {
			// One-shot window: fires within 60 s below alarmevo2, then alarmevo2 is reset to the
			// negative sentinel.
			if (millisUntilFinished > (alarmevo2 - 60000)
					&& millisUntilFinished < alarmevo2) {
				if (alarmvibrateevo1 == 1) {
					Vibrator v = (Vibrator) getBaseContext().getSystemService(
							Context.VIBRATOR_SERVICE);
					if (v.hasVibrator()) {
						v.vibrate(pattern, -1);
					}
				} else {

					CreateBusAndBusStop busis2 = pentakill.get(1);
					// A fifth of the maximum volume with a headset, and 80% otherwise.
					if (am.isWiredHeadsetOn()) {
						am.setStreamVolume(AudioManager.STREAM_MUSIC,
								(amStreamMusicMaxVol / 5), 0);
					} else {
						am.setStreamVolume(AudioManager.STREAM_MUSIC,
								(int) (0.8 * amStreamMusicMaxVol), 0);
					}
					// The message is chosen from the threshold: below 61100 says 1 minute, below
					// 181100 says 3, below 301100 says 5, and anything higher gives no speech.
					if (alarmevo2 < 61100) {

						ttobj.speak(" Your bus " + busis2.getBusno()
								+ " is arriving in less than 1 minutes",
								TextToSpeech.QUEUE_ADD, null);
					} else if (alarmevo2 < 181100) {

						ttobj.speak(" Your bus " + busis2.getBusno()
								+ " is arriving in less than 3 minutes",
								TextToSpeech.QUEUE_ADD, null);
					} else if (alarmevo2 < 301100) {

						ttobj.speak(" Your bus " + busis2.getBusno()
								+ " is arriving in less than 5 minute",
								TextToSpeech.QUEUE_ADD, null);
					}

					Vibrator v = (Vibrator) getBaseContext().getSystemService(
							Context.VIBRATOR_SERVICE);
					if (v.hasVibrator()) {
						v.vibrate(pattern, -1);
					}
					if (mPlayer != null) {

						if (mPlayer.isPlaying()) {
							mPlayer.stop();

						}
						mPlayer.start();

					}
				}
				tv_alarmwarngowork2.setVisibility(View.GONE);
				iv_alarmgowork2.setBackgroundResource(R.drawable.alarm);
				// Disarms this alarm so it fires only once.
				alarmevo2 = -1960141960;
			}
			String hms = String.format(
					"%02d",
					TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
							- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
									.toHours(millisUntilFinished)));
			String hmsload = String.format(
					"%02d",
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes(millisUntilFinished)));

			tv_minuteloadgowork2.setText(hms);
			tv_secondloadgowork2.setText(hmsload);

		}
	}

	/**
	 * Countdown for the first secondary bus row. It only updates its minute and second fields.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public class CounterClassENKIZEN1b extends CountDownTimer {
		public CounterClassENKIZEN1b(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

			tv_sub_na_gowork1.setVisibility(View.VISIBLE);
			tv_sub_na_gowork1.setText("Arriving");
			tv_sub_minuteloadgowork1.setVisibility(View.INVISIBLE);
			tv_sub_minutegowork1.setVisibility(View.GONE);

			tv_sub_secondloadgowork1.setVisibility(View.GONE);
			tv_sub_secgowork1.setVisibility(View.GONE);

		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		public void onTick(long millisUntilFinished) {
			String hms = String.format(
					"%02d:%02d:%02d",
					TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
					TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
							- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
									.toHours(millisUntilFinished)),
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes(millisUntilFinished)));
			String hmsload = String.format(
					"%02d",
					TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
							- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
									.toHours(millisUntilFinished)));
			String hmsload1 = String.format(
					"%02d",
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes(millisUntilFinished)));

			tv_sub_minuteloadgowork1.setText(hmsload);
			tv_sub_secondloadgowork1.setText(hmsload1);
		
		}
	}

	/**
	 * Countdown for the first bus. Its alarm uses alarmevo1 and list index 0.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public class CounterClassENKIZEN1 extends CountDownTimer {
		public CounterClassENKIZEN1(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

			tv_na_gowork1.setVisibility(View.VISIBLE);
			tv_na_gowork1.setText("Arriving");
			tv_minuteloadgowork1.setVisibility(View.INVISIBLE);
			tv_minutegowork1.setVisibility(View.GONE);

			tv_secondloadgowork1.setVisibility(View.GONE);
			tv_secgowork1.setVisibility(View.GONE);

		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		public void onTick(long millisUntilFinished) {
			// Fires on the first tick within 60 s below alarmevo1. A negative alarmevo1 keeps this
			// false.
			if (millisUntilFinished > (alarmevo1 - 60000)
					&& millisUntilFinished < alarmevo1) {
				if (alarmvibrateevo1 == 1) {
					Vibrator v = (Vibrator) getBaseContext().getSystemService(
							Context.VIBRATOR_SERVICE);
					if (v.hasVibrator()) {
						v.vibrate(pattern, -1);
					}
				} else {

					CreateBusAndBusStop busis1 = pentakill.get(0);
					// The headset branch gets a lower volume, a fifth of the maximum. Otherwise
					// the volume is 80% of the maximum.
					if (am.isWiredHeadsetOn()) {
						am.setStreamVolume(AudioManager.STREAM_MUSIC,
								(amStreamMusicMaxVol / 5), 0);
					} else {
						am.setStreamVolume(AudioManager.STREAM_MUSIC,
								(int) (0.8 * amStreamMusicMaxVol), 0);
					}
					// The threshold, not the remaining time, picks the spoken message. A threshold
					// of 301100 or more speaks nothing.
					if (alarmevo1 < 61100) {
						ttobj.speak(" Your bus " + busis1.getBusno()
								+ " is arriving in less than 1 minutes",
								TextToSpeech.QUEUE_ADD, null);
					} else if (alarmevo1 < 181100) {

						ttobj.speak(" Your bus " + busis1.getBusno()
								+ " is arriving in less than 3 minutes",
								TextToSpeech.QUEUE_ADD, null);
					} else if (alarmevo1 < 301100) {

						ttobj.speak(" Your bus " + busis1.getBusno()
								+ " is arriving in less than 5 minute",
								TextToSpeech.QUEUE_ADD, null);
					}

					Vibrator v = (Vibrator) getBaseContext().getSystemService(
							Context.VIBRATOR_SERVICE);
					if (v.hasVibrator()) {
						v.vibrate(pattern, -1);
					}
					if (mPlayer != null) {

						if (mPlayer.isPlaying()) {
							mPlayer.stop();

						}
						mPlayer.start();

					}
				}
				tv_alarmwarngowork1.setVisibility(View.GONE);
				iv_alarmgowork1.setBackgroundResource(R.drawable.alarm);
				// Back to the negative sentinel so the alarm cannot fire again on later ticks.
				alarmevo1 = -1960141960;
			}
			// Minutes are shown modulo 60, and the hour part is not displayed.
			String hms = String.format(
					"%02d",
					TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
							- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
									.toHours(millisUntilFinished)));
			String hmsload = String.format(
					"%02d",
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes(millisUntilFinished)));

			tv_minuteloadgowork1.setText(hms);
			tv_secondloadgowork1.setText(hmsload);

		}
	}

}
