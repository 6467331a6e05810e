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
GoogleApiClient.OnConnectionFailedListener, AudioManager.OnAudioFocusChangeListener{
	TextView tv_sub_minutegowork5, tv_sub_secgowork5, tv_sub_na_gowork5,
	tv_minutegowork4, tv_secgowork4, tv_na_gowork4,
	tv_sub_minutegowork4, tv_sub_secgowork4, tv_sub_na_gowork4,
	tv_minutegowork5, tv_secgowork5, tv_na_gowork5,tv_sub_minuteloadgowork5, tv_sub_secondloadgowork5,
	tv_sub_minuteloadgowork4, tv_sub_secondloadgowork4,
	tv_minuteloadgowork5, tv_secondloadgowork5,
	tv_minuteloadgowork4, tv_secondloadgowork4,
	tv_sub_minutegowork3, tv_sub_secgowork3, tv_sub_na_gowork3, tv_sub_minuteloadgowork3, tv_sub_secondloadgowork3;
	ImageView iv_alarmgowork4, iv_alarmgowork5;
	TextView tv_alarmwarngowork4,tv_alarmwarngowork5;
	MediaPlayer mPlayer;
	int amStreamMusicMaxVol;
	AudioManager am;
	int alarmvibrateevo1 = 0;
	TextToSpeech ttobj;
	List<CreateBusAndBusStop> pentakill = new ArrayList<CreateBusAndBusStop>();
	/**
	 * -1960141960 marks "no alarm set"; the onTick windows compare against it, so any real alarm
	 * value must be positive.
	 */
	long alarmevo4 = -1960141960;
	long alarmevo5 = -1960141960;
	/**
	 * Vibration timing in milliseconds: a 50 ms delay, then eight cycles of 1000 ms on and 500 ms
	 * off; passed with repeat -1 so it plays once.
	 */
	long [] pattern = new long[] {50,1000,500,1000,500,1000,500,1000,500,1000,500,1000,500,1000,500,1000,500};
	CounterClassENKIZEN5b timerENKIZEN5b = null;

	@Override
	public void onDestroy()
	{ 
		// Gives up the audio focus this activity registered as listener for, so other apps regain
		// audio after it closes.
		am.abandonAudioFocus(this); 
		super.onDestroy();
	}
	protected void triggerCountDownENKIZEN5b(long msecondsToCount)
	{
		// The text is set to "Loading" but the view is hidden at once; branches below make it
		// visible again with their own text when they apply.
		tv_sub_na_gowork5.setText("Loading");
		tv_sub_na_gowork5.setVisibility(View.GONE);
		tv_sub_minuteloadgowork5.setVisibility(View.VISIBLE);
		tv_sub_minutegowork5.setVisibility(View.VISIBLE);
		tv_sub_secondloadgowork5.setVisibility(View.VISIBLE);
		tv_sub_secgowork5.setVisibility(View.VISIBLE);

		// Ranges of msecondsToCount: above 0 counts down; from -65000 up to 0 shows "Arriving";
		// from -109000 to -65000 shows "Arrived"; below -19881400 shows "NA"; everything else
		// shows "Arriving".
		if(msecondsToCount > 0)
		{	
			// Only one countdown per slot: a running timer is cancelled before it is replaced,
			// otherwise two timers would write the same labels.
			if(timerENKIZEN5b == null)
			{
				timerENKIZEN5b = new CounterClassENKIZEN5b(msecondsToCount, 1000);
				timerENKIZEN5b.start(); 
			}
			else
			{
				timerENKIZEN5b.cancel();
				timerENKIZEN5b = new CounterClassENKIZEN5b(msecondsToCount, 1000);
				timerENKIZEN5b.start(); 
			}

		}else if(msecondsToCount > -109000)
		{
			// Example: -70000 falls in this branch and shows "Arrived", while -30000 shows
			// "Arriving".
			if(msecondsToCount < -65000)
			{
				if(timerENKIZEN5b != null)
				{
					timerENKIZEN5b.cancel();
				}
				tv_sub_na_gowork5.setVisibility(View.VISIBLE);
				tv_sub_na_gowork5.setText("Arrived");
				tv_sub_minuteloadgowork5.setVisibility(View.INVISIBLE);
				tv_sub_minutegowork5.setVisibility(View.GONE);
				tv_sub_secondloadgowork5.setVisibility(View.GONE);
				tv_sub_secgowork5.setVisibility(View.GONE);
			}else
			{
				if(timerENKIZEN5b != null)
				{
					timerENKIZEN5b.cancel();
				}
				tv_sub_na_gowork5.setVisibility(View.VISIBLE);
				tv_sub_na_gowork5.setText("Arriving");
				tv_sub_minuteloadgowork5.setVisibility(View.INVISIBLE);
				tv_sub_minutegowork5.setVisibility(View.GONE);
				tv_sub_secondloadgowork5.setVisibility(View.GONE);
				tv_sub_secgowork5.setVisibility(View.GONE);
			}
		}else if(msecondsToCount < -19881400)
		{
			if(timerENKIZEN5b != null)
			{
				timerENKIZEN5b.cancel();
			}
			tv_sub_na_gowork5.setVisibility(View.VISIBLE);
			tv_sub_na_gowork5.setText("NA");
			tv_sub_minuteloadgowork5.setVisibility(View.INVISIBLE);
			tv_sub_minutegowork5.setVisibility(View.GONE);
			tv_sub_secondloadgowork5.setVisibility(View.GONE);
			tv_sub_secgowork5.setVisibility(View.GONE);
		}else 
		{
			if(timerENKIZEN5b != null)
			{
				timerENKIZEN5b.cancel();
			}
			tv_sub_na_gowork5.setVisibility(View.VISIBLE);
			tv_sub_na_gowork5.setText("Arriving");
			tv_sub_minuteloadgowork5.setVisibility(View.INVISIBLE);
			tv_sub_minutegowork5.setVisibility(View.GONE);
			tv_sub_secondloadgowork5.setVisibility(View.GONE);
			tv_sub_secgowork5.setVisibility(View.GONE);
		}


	}
	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public class CounterClassENKIZEN5b extends CountDownTimer 
	{
		public CounterClassENKIZEN5b(long millisInFuture, long countDownInterval) 
		{
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Reached when the count hits zero; the view switches to the same "Arriving" state the
		 * trigger method uses for small negative values.
		 */
		@Override
		public void onFinish() 
		{
			tv_sub_na_gowork5.setVisibility(View.VISIBLE);
			tv_sub_na_gowork5.setText("Arriving");
			tv_sub_minuteloadgowork5.setVisibility(View.INVISIBLE);
			tv_sub_minutegowork5.setVisibility(View.GONE);
			tv_sub_secondloadgowork5.setVisibility(View.GONE);
			tv_sub_secgowork5.setVisibility(View.GONE);

		}

		@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		public void onTick(long millisUntilFinished) 
		{
			// The hours-based text is built here but never shown; only the minute and second
			// fields reach the views.
			String text = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - 
					TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - 
					TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

			// Minutes are taken modulo the hour and seconds modulo the minute. Example: 3725000 ms
			// gives "02" and "05"; the hour is not displayed.
			String mintoload = String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - 
					TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)));
			String sectoload = String.format("%02d",
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - 
					TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

			tv_sub_minuteloadgowork5.setText(mintoload);
			tv_sub_secondloadgowork5.setText(sectoload);

		}
	}
	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public class CounterClassENKIZEN5 extends CountDownTimer 
	{
		public CounterClassENKIZEN5(long millisInFuture, long countDownInterval) 
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() 
		{
			tv_na_gowork5.setVisibility(View.VISIBLE);
			tv_na_gowork5.setText("Arriving");
			tv_minuteloadgowork5.setVisibility(View.INVISIBLE);
			tv_minutegowork5.setVisibility(View.GONE);
			tv_secondloadgowork5.setVisibility(View.GONE);
			tv_secgowork5.setVisibility(View.GONE);

		}

		@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		public void onTick(long millisUntilFinished) 
		{
			// Fires at most once per armed alarm: the window is the minute just below alarmevo5,
			// and line 253 resets alarmevo5 to the sentinel, which puts the window below zero so
			// no later tick can match it.
			if(millisUntilFinished > alarmevo5 - 60000 && millisUntilFinished < alarmevo5)
			{
				// With alarmvibrateevo1 equal to 1 the alarm only vibrates: no speech, volume
				// change or sound.
				if(alarmvibrateevo1 == 1)
				{
					Vibrator v = (Vibrator) getBaseContext().getSystemService(Context.VIBRATOR_SERVICE);
					if(v.hasVibrator())
					{
						v.vibrate(pattern, -1);
					}
				}
				else
				{
					// Index 4 means pentakill must hold at least five entries before this alarm
					// fires; with fewer entries get throws IndexOutOfBoundsException.
					CreateBusAndBusStop busis5 = pentakill.get(4);

					// A wired headset gets one fifth of the maximum music volume; the speaker gets
					// 80%. Example: with a maximum of 15, that is 3 against 12.
					if(am.isWiredHeadsetOn())
					{
						am.setStreamVolume(AudioManager.STREAM_MUSIC, 
								(amStreamMusicMaxVol/5), 0);
					}else
					{

						am.setStreamVolume(AudioManager.STREAM_MUSIC, 
								(int) (0.8*amStreamMusicMaxVol), 0);
					}
					// The phrase depends on how far ahead the alarm was armed, not on the time
					// left. The extra 1100 ms is slack over 1, 3 and 5 minutes. An alarm armed at
					// 301100 ms or more speaks nothing but still vibrates and plays.
					if(alarmevo5 < 61100)
					{

						ttobj.speak(" Your bus "+busis5.getBusno()+" is arriving in "+ "less than 1 minutes",TextToSpeech.QUEUE_ADD, null);
					}else if(alarmevo5 < 181100)
					{

						ttobj.speak(" Your bus "+busis5.getBusno()+" is arriving in "+ "less than 3 minutes",TextToSpeech.QUEUE_ADD, null);
					}else if(alarmevo5 < 301100)
					{

						ttobj.speak(" Your bus "+busis5.getBusno()+" is arriving in "+ "less than 5 minute",TextToSpeech.QUEUE_ADD, null);
					}


					Vibrator v = (Vibrator) getBaseContext().getSystemService(Context.VIBRATOR_SERVICE);
					if(v.hasVibrator())
					{
						v.vibrate(pattern, -1);
					}


					// The player is stopped first when it is playing, so the alarm sound plays
					// again from a fresh start call.
					if(mPlayer != null)
					{
						if(mPlayer.isPlaying())
						{
							mPlayer.stop();
						}
						mPlayer.start();

					}


				}
				tv_alarmwarngowork5.setVisibility(View.GONE);
				iv_alarmgowork5.setBackgroundResource(R.drawable.alarm);
				alarmevo5 = -1960141960;

			}

			String mintoload = String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - 
					TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)));
			String sectoload = String.format("%02d",
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - 
					TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

			tv_minuteloadgowork5.setText(mintoload);
			tv_secondloadgowork5.setText(sectoload);

		}
	}
	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public class CounterClassENKIZEN4b extends CountDownTimer 
	{
		public CounterClassENKIZEN4b(long millisInFuture, long countDownInterval) 
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() 
		{
			tv_sub_na_gowork4.setVisibility(View.VISIBLE);
			tv_sub_na_gowork4.setText("Arriving");
			tv_sub_minuteloadgowork4.setVisibility(View.INVISIBLE);
			tv_sub_minutegowork4.setVisibility(View.GONE);
			tv_sub_secondloadgowork4.setVisibility(View.GONE);
			tv_sub_secgowork4.setVisibility(View.GONE);

		}

		@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		public void onTick(long millisUntilFinished) 
		{
			String text = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - 
					TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - 
					TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));






			String mintoload = String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - 
					TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)));
			String sectoload = String.format("%02d",
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - 
					TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

			tv_sub_minuteloadgowork4.setText(mintoload);
			tv_sub_secondloadgowork4.setText(sectoload);

		}
	}
	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public class CounterClassENKIZEN4 extends CountDownTimer 
	{
		public CounterClassENKIZEN4(long millisInFuture, long countDownInterval) 
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() 
		{
			tv_na_gowork4.setVisibility(View.VISIBLE);
			tv_na_gowork4.setText("Arriving");
			tv_minuteloadgowork4.setVisibility(View.INVISIBLE);
			tv_minutegowork4.setVisibility(View.GONE);
			tv_secondloadgowork4.setVisibility(View.GONE);
			tv_secgowork4.setVisibility(View.GONE);

		}

		@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		public void onTick(long millisUntilFinished) 
		{
			// Fires at most once per armed alarm: the window is the minute just below alarmevo4,
			// and line 395 resets alarmevo4 to the sentinel so later ticks never match again.
			if(millisUntilFinished > alarmevo4 - 60000 && millisUntilFinished < alarmevo4)
			{
				if(alarmvibrateevo1 == 1)
				{
					Vibrator v = (Vibrator) getBaseContext().getSystemService(Context.VIBRATOR_SERVICE);
					if(v.hasVibrator())
					{
						v.vibrate(pattern, -1);
					}
				}else
				{
					// Index 3 means pentakill must hold at least four entries before this alarm
					// fires.
					CreateBusAndBusStop busis4 = pentakill.get(3);

					if(am.isWiredHeadsetOn())
					{
						am.setStreamVolume(AudioManager.STREAM_MUSIC, 
								(amStreamMusicMaxVol/5), 0);
					}else
					{

						am.setStreamVolume(AudioManager.STREAM_MUSIC, 
								(int) (0.8*amStreamMusicMaxVol), 0);
					}
					if(alarmevo4 < 61100)
					{

						ttobj.speak(" Your bus "+busis4.getBusno()+" is arriving in "+ "less than 1 minutes",TextToSpeech.QUEUE_ADD, null);
					}else if(alarmevo4 < 181100)
					{

						ttobj.speak(" Your bus "+busis4.getBusno()+" is arriving in "+ "less than 3 minutes",TextToSpeech.QUEUE_ADD, null);
					}else if(alarmevo4 < 301100)
					{

						ttobj.speak(" Your bus "+busis4.getBusno()+" is arriving in "+ "less than 5 minute",TextToSpeech.QUEUE_ADD, null);
					}


					Vibrator v = (Vibrator) getBaseContext().getSystemService(Context.VIBRATOR_SERVICE);
					if(v.hasVibrator())
					{
						v.vibrate(pattern, -1);
					}


					if(mPlayer != null)
					{
						if(mPlayer.isPlaying())
						{
							mPlayer.stop();
						}
						mPlayer.start();

					}

				}
				tv_alarmwarngowork4.setVisibility(View.GONE);
				iv_alarmgowork4.setBackgroundResource(R.drawable.alarm);
				alarmevo4 = -1960141960;

			}	

			String mintoload = String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - 
					TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)));
			String sectoload = String.format("%02d",
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - 
					TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

			tv_minuteloadgowork4.setText(mintoload);
			tv_secondloadgowork4.setText(sectoload);

		}
	}
	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public class CounterClassENKIZEN3b extends CountDownTimer 
	{
		public CounterClassENKIZEN3b(long millisInFuture, long countDownInterval) 
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() 
		{
			tv_sub_na_gowork3.setVisibility(View.VISIBLE);
			tv_sub_na_gowork3.setText("Arriving");
			tv_sub_minuteloadgowork3.setVisibility(View.INVISIBLE);
			tv_sub_minutegowork3.setVisibility(View.GONE);
			tv_sub_secondloadgowork3.setVisibility(View.GONE);
			tv_sub_secgowork3.setVisibility(View.GONE);

		}

		@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		public void onTick(long millisUntilFinished) 
		{
			String text = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - 
					TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - 
					TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));






			String mintoload = String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - 
					TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)));
			String sectoload = String.format("%02d",
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - 
					TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

			tv_sub_minuteloadgowork3.setText(mintoload);
			tv_sub_secondloadgowork3.setText(sectoload);

		}
	}
}
