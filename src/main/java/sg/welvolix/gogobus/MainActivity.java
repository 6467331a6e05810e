package sg.welvolix.gogobus;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for Google API connection events and for audio focus changes,
 * so those callbacks arrive here.
 */
public class MainActivity extends Activity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, AudioManager.OnAudioFocusChangeListener {
    /**
     * These constants look arbitrary and must only stay distinct from each other so a selected
     * action item can be told apart.
     */
    private static final int ID_VIBRATEONLY = 749412;
    private static final int ID_SOUNDNVIBRATE = 849412;
    private static final int ID_OFF = 949412;
    private static final int ID_DEL1 = 55667781;

    private static final int ID_MINUTE1 = 188997;
    private static final int ID_MINUTE3 = 389145;
    private static final int ID_MINUTE5 = 549412;
    private static final int ID_FBWD = 4123232;
    private static final int ID_LBWD = 4123233;
    private static final int ID_FBSAT = 4123234;
    private static final int ID_LBSAT = 4123235;
    private static final int ID_FBSUN = 4123236;
    private static final int ID_LBSUN = 4123237;

    int amStreamMusicMaxVol;
    /**
     * A position of -1 means no list entry is selected for deletion or for an alarm yet.
     */
    int pagenumber=0,deleteobjectposition=-1,alarmobjectposition=-1,volume_level;
    MediaPlayer mPlayer;
    int pageid;
    LocalDataBase localdatabase;

    /**
     * All five slots start at the same sentinel value, so code that tests for an unset alarm must
     * compare against exactly this number.
     */
    long alarmevo1 = -1960141960l,alarmevo2 = -1960141960l,alarmevo3 = -1960141960l,alarmevo4 = -1960141960l,alarmevo5 = -1960141960l;

    TextView tv_busnumbertoloadgowork1,tv_busnumbertoloadgowork2,tv_busnumbertoloadgowork3,tv_busnumbertoloadgowork4,tv_busnumbertoloadgowork5,tv_minuteloadgowork1,tv_minuteloadgowork2,tv_minuteloadgowork3,tv_minuteloadgowork4,tv_minuteloadgowork5,tv_secgowork1,tv_secgowork2,tv_secgowork3,tv_secgowork4,tv_secgowork5,tv_secondloadgowork1,tv_secondloadgowork2,tv_secondloadgowork3,tv_secondloadgowork4,tv_secondloadgowork5,tv_minutegowork1,tv_minutegowork2,tv_minutegowork3,tv_minutegowork4,tv_minutegowork5,tv_na_gowork1,tv_na_gowork2,tv_na_gowork3,tv_na_gowork4,tv_na_gowork5,tv_busstopdetailsgowork1,tv_busstopdetailsgowork2,tv_busstopdetailsgowork3,tv_busstopdetailsgowork4,tv_busstopdetailsgowork5,tv_sub_minuteloadgowork1,tv_sub_minuteloadgowork2,tv_sub_minuteloadgowork3,tv_sub_minuteloadgowork4,tv_sub_minuteloadgowork5,tv_sub_secgowork1,tv_sub_secgowork2,tv_sub_secgowork3,tv_sub_secgowork4,tv_sub_secgowork5,tv_sub_secondloadgowork1,tv_sub_secondloadgowork2,tv_sub_secondloadgowork3,tv_sub_secondloadgowork4,tv_sub_secondloadgowork5,tv_sub_minutegowork1,tv_sub_minutegowork2,tv_sub_minutegowork3,tv_sub_minutegowork4,tv_sub_minutegowork5,tv_sub_na_gowork1,tv_sub_na_gowork2,tv_sub_na_gowork3,tv_sub_na_gowork4,tv_sub_na_gowork5,tv_alarmwarngowork1,tv_alarmwarngowork2,tv_alarmwarngowork3,tv_alarmwarngowork4,tv_alarmwarngowork5;

    View color_bar_arrivalgowork1,color_bar_arrivalgowork2,color_bar_arrivalgowork3,color_bar_arrivalgowork4,color_bar_arrivalgowork5,color_sub_bar_arrivalgowork1,color_sub_bar_arrivalgowork2,color_sub_bar_arrivalgowork3,color_sub_bar_arrivalgowork4,color_sub_bar_arrivalgowork5;

    ImageView iv_alarmgowork1,iv_alarmgowork2,iv_alarmgowork3,iv_alarmgowork4,iv_alarmgowork5,iv_settinggowork1,iv_settinggowork2,iv_settinggowork3,iv_settinggowork4,iv_settinggowork5,iv_addnewbus_gowork;

    TextView tv_gohome,tv_goplay,tv_gowork,tv_texttutorial,tv_warning_gowork1,tv_warning_gowork2,tv_warning_gowork3,tv_warning_gowork4,tv_warning_gowork5;

    RelativeLayout rl_timing_gowork1,rl_timing_gowork2,rl_timing_gowork3,rl_timing_gowork4,rl_timing_gowork5, entireblackhole,gogogogo;

    AudioManager am;
    QuickAction alarmQuickAction;

    ActionItem alarm1minItem;
    ActionItem alarm3minItem;
    ActionItem alarm5minItem;
    ActionItem alarmOffItem;

    ActionItem alarmMusicItem;
    ActionItem alarmvibrateItem;


    int alarmvibrateevo1 = 0;
    /**
     * The vibrator reads this as alternating off and on times in milliseconds: a 50 ms delay, then
     * eight one-second buzzes each followed by a half-second pause, about 12 seconds in all.
     */
    long[] pattern = {50,1000, 500, 1000, 500,1000, 500, 1000, 500,1000, 500, 1000, 500,1000, 500, 1000, 500};
    TextToSpeech ttobj;
    HotPain hotpain;
    List<CreateBusAndBusStop> pentakill = new ArrayList<>();
    /**
     * Volatile so that a change made on one thread is seen by another thread polling this flag.
     */
    volatile boolean runFlag = true;
    boolean firstLoad = false;

    CounterClassENKIZEN1 timerENKIZEN1 = null;
    CounterClassENKIZEN1b timerENKIZEN1b = null;
    CounterClassENKIZEN2 timerENKIZEN2 = null;
    CounterClassENKIZEN2b timerENKIZEN2b = null;
    CounterClassENKIZEN3 timerENKIZEN3 = null;
    CounterClassENKIZEN3b timerENKIZEN3b = null;
    CounterClassENKIZEN4 timerENKIZEN4 = null;
    CounterClassENKIZEN4b timerENKIZEN4b = null;
    CounterClassENKIZEN5 timerENKIZEN5 = null;
    CounterClassENKIZEN5b timerENKIZEN5b = null;

    public static boolean isConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Counts a network that is still connecting as connected, so a caller may try a request
        // before the link is usable; with no active network this is false.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        return isConnected;
    }

    /**
     * Stores the page under "pageidno" in the "CommunityPref" file; reading it back needs the same
     * file name and key.
     */
    private void savepage(int Page) {
        SharedPreferences pref = getSharedPreferences("CommunityPref", 0);
        SharedPreferences.Editor editor = pref.edit();

        editor.putInt("pageidno", Page);

        // commit
        editor.commit();
    }

    protected Location mLastLocation;
    protected GoogleApiClient mGoogleApiClient;

}//MainActivity
