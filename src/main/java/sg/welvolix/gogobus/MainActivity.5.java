package sg.welvolix.gogobus;

import android.app.Activity;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The listener interfaces let this activity receive Google API connection callbacks and audio
 * focus changes itself.
 */
public class MainActivity extends Activity implements GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener,
    AudioManager.OnAudioFocusChangeListener {

    TextView tv_minuteloadgowork1;
    TextView tv_minutegowork1;
    TextView tv_secondloadgowork1;
    TextView tv_secgowork1;
    TextView tv_na_gowork1;

    TextView tv_sub_na_gowork1;
    TextView tv_sub_minuteloadgowork1;
    TextView tv_sub_minutegowork1;
    TextView tv_sub_secondloadgowork1;
    TextView tv_sub_secgowork1;

    AudioManager am;

    // Count Down to reach Target_ENKIZEN1
    CounterClassENKIZEN1 timerENKIZEN1 = null;

    // Count Down to reach Target_ENKIZEN1b
    CounterClassENKIZEN1b timerENKIZEN1b = null;

    /**
     * Shows the countdown fields first and hides the status label; the branches below undo this
     * whenever msecondsToCount is zero or negative.
     */
    protected void triggerCountDownENKIZEN1(long msecondsToCount){

        tv_na_gowork1.setText("Loading");
        tv_na_gowork1.setVisibility(View.GONE);
        tv_minuteloadgowork1.setVisibility(View.VISIBLE);
        tv_minutegowork1.setVisibility(View.VISIBLE);
        tv_secondloadgowork1.setVisibility(View.VISIBLE);
        tv_secgowork1.setVisibility(View.VISIBLE);

        // Make sure that there is countDown to be triggered.
        if(msecondsToCount > 0 ) {

            // A fresh counter is built each time, with a 1000 ms tick, because a cancelled one is
            // never restarted; cancelling first keeps two counters from updating the same views.
            if(timerENKIZEN1 == null){
                // First time.
                timerENKIZEN1 = new CounterClassENKIZEN1(msecondsToCount,1000);
                timerENKIZEN1.start();
            }else{
                // We have an existing counter.
                timerENKIZEN1.cancel();
                timerENKIZEN1 = new CounterClassENKIZEN1(msecondsToCount,1000);
                timerENKIZEN1.start();
            }
        }
        else if(msecondsToCount > -109000) {
            // Between -109000 and -65000 exclusive (for example -80000) the label reads "Just
            // Left"; from -65000 up to 0 inclusive it reads "Arriving".
            if (msecondsToCount < -65000 ) {
                if (timerENKIZEN1 != null){
                    timerENKIZEN1.cancel();
                }

                tv_na_gowork1.setVisibility(View.VISIBLE);
                tv_na_gowork1.setText("Just Left");
                tv_minuteloadgowork1.setVisibility(View.INVISIBLE);
                tv_minutegowork1.setVisibility(View.GONE);
                tv_secondloadgowork1.setVisibility(View.GONE);
                tv_secgowork1.setVisibility(View.GONE);

            } else {
                if (timerENKIZEN1 != null){
                    timerENKIZEN1.cancel();
                }

                tv_na_gowork1.setVisibility(View.VISIBLE);
                tv_na_gowork1.setText("Arriving");
                tv_minuteloadgowork1.setVisibility(View.INVISIBLE);
                tv_minutegowork1.setVisibility(View.GONE);
                tv_secondloadgowork1.setVisibility(View.GONE);
                tv_secgowork1.setVisibility(View.GONE);
            }
        }
        else if(msecondsToCount < -19881400 ){

            // Reached only when msecondsToCount is below -19881400; any cancelled timer stays in
            // the field, so a later positive count still takes the cancel-and-replace path.
            if (timerENKIZEN1 != null){
                timerENKIZEN1.cancel();
            }

            tv_na_gowork1.setVisibility(View.VISIBLE);
            tv_na_gowork1.setText("NA");
            tv_minuteloadgowork1.setVisibility(View.INVISIBLE);
            tv_minutegowork1.setVisibility(View.GONE);
            tv_secondloadgowork1.setVisibility(View.GONE);
            tv_secgowork1.setVisibility(View.GONE);

        } else {
            // Covers -19881400 through -109000 inclusive, for example -500000, which also shows
            // "Arriving".
            if (timerENKIZEN1 != null){
                timerENKIZEN1.cancel();
            }

            tv_na_gowork1.setVisibility(View.VISIBLE);
            tv_na_gowork1.setText("Arriving");
            tv_minuteloadgowork1.setVisibility(View.INVISIBLE);
            tv_minutegowork1.setVisibility(View.GONE);
            tv_secondloadgowork1.setVisibility(View.GONE);
            tv_secgowork1.setVisibility(View.GONE);
        }
    }

    /**
     * Same bands as the first countdown but drives the tv_sub_ views and timerENKIZEN1b; the
     * -109000 to -65000 band reads "Arrived" here instead of "Just Left".
     */
    protected void triggerCountDownENKIZEN1b(long msecondsToCount){

        tv_sub_na_gowork1.setText("Loading");
        tv_sub_na_gowork1.setVisibility(View.GONE);
        tv_sub_minuteloadgowork1.setVisibility(View.VISIBLE);
        tv_sub_minutegowork1.setVisibility(View.VISIBLE);
        tv_sub_secondloadgowork1.setVisibility(View.VISIBLE);
        tv_sub_secgowork1.setVisibility(View.VISIBLE);

        // Make sure that there is countDown to be triggered.
        if(msecondsToCount > 0 ) {

            // Each counter runs on its own field, so this countdown never cancels the first one.
            if(timerENKIZEN1b == null){
                // First time.
                timerENKIZEN1b = new CounterClassENKIZEN1b(msecondsToCount,1000);
                timerENKIZEN1b.start();
            }else{
                // We have an existing counter.
                timerENKIZEN1b.cancel();
                timerENKIZEN1b = new CounterClassENKIZEN1b(msecondsToCount,1000);
                timerENKIZEN1b.start();
            }
        } else if(msecondsToCount > -109000) {
            // For example -70000 shows "Arrived", while -65000 itself falls to "Arriving".
            if (msecondsToCount < -65000 ) {
                if (timerENKIZEN1b != null){
                    timerENKIZEN1b.cancel();
                }

                    tv_sub_na_gowork1.setVisibility(View.VISIBLE);
                    tv_sub_na_gowork1.setText("Arrived");
                    tv_sub_minuteloadgowork1.setVisibility(View.INVISIBLE);
                    tv_sub_minutegowork1.setVisibility(View.GONE);
                    tv_sub_secondloadgowork1.setVisibility(View.GONE);
                    tv_sub_secgowork1.setVisibility(View.GONE);

            } else {
                if (timerENKIZEN1b != null){
                    timerENKIZEN1b.cancel();
                }

                tv_sub_na_gowork1.setVisibility(View.VISIBLE);
                tv_sub_na_gowork1.setText("Arriving");
                tv_sub_minuteloadgowork1.setVisibility(View.INVISIBLE);
                tv_sub_minutegowork1.setVisibility(View.GONE);
                tv_sub_secondloadgowork1.setVisibility(View.GONE);
                tv_sub_secgowork1.setVisibility(View.GONE);
            }
        }else if(msecondsToCount < -19881400 ){

            if (timerENKIZEN1b != null){
                timerENKIZEN1b.cancel();
            }

            tv_sub_na_gowork1.setVisibility(View.VISIBLE);
            tv_sub_na_gowork1.setText("NA");
            tv_sub_minuteloadgowork1.setVisibility(View.INVISIBLE);
            tv_sub_minutegowork1.setVisibility(View.GONE);
            tv_sub_secondloadgowork1.setVisibility(View.GONE);
            tv_sub_secgowork1.setVisibility(View.GONE);

        } else {
            // Covers -19881400 through -109000 inclusive, where the status reads "Arriving".
            if (timerENKIZEN1b != null){
                timerENKIZEN1b.cancel();
            }

            tv_sub_na_gowork1.setVisibility(View.VISIBLE);
            tv_sub_na_gowork1.setText("Arriving");
            tv_sub_minuteloadgowork1.setVisibility(View.INVISIBLE);
            tv_sub_minutegowork1.setVisibility(View.GONE);
            tv_sub_secondloadgowork1.setVisibility(View.GONE);
            tv_sub_secgowork1.setVisibility(View.GONE);
        }
    }

    //Audio Service
    @Override
    public void onAudioFocusChange(int focusChange) {
        // All three loss kinds set the music stream volume to 0 with no flags; gaining focus is
        // not handled, so the volume stays at 0 until something else changes it.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time: mute the music stream
                am.setStreamVolume(am.STREAM_MUSIC, 0, 0);
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Lost focus for a short time: mute the music stream
                am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lost focus for a short time, may duck: mute the music stream
                am.setStreamVolume(am.STREAM_MUSIC, 0, 0);
                break;
        }
    }

    /**
     * Closes both streams itself once copying ends, so callers must not reuse them afterwards; on
     * an IOException the method exits before reaching the closes.
     */
    public void CopyDB(InputStream inputStream, OutputStream outputStream)
            throws IOException {
        //---copy 1K bytes at a time---
        byte[] buffer = new byte[1024];
        int length;
        // Stops on -1 at end of stream, and also on a read that returns 0 bytes.
        while ((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }
        // The input stream is closed before the output stream; if closing the input throws, the
        // output is never closed.
        inputStream.close();
        outputStream.close();
    }
}
