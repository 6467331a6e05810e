/*
 * Shows live arrival countdowns for up to five saved bus-and-stop pairs under three tabs, and each
 * tab reads its own LocalDataBase table. A tab click loads that table into savedBuses, fills the
 * five fixed row slots and starts a thread that calls startMyTask every 30 seconds. startMyTask
 * hands list entry k-1 to trackBusk, whose AsyncTask downloads the arrival data, adjusts the
 * seconds against a forecast cached in the CommunityPref preferences and passes milliseconds to
 * triggerCountDownk and triggerCountDownkb. Those start CountDownTimer subclasses that redraw each
 * row's minute and second digits every second. The next-bus timers also fire the row's alarm, so
 * list index, row slot, timer number and alarm field must stay aligned.
 */
package sg.welvolix.gogobus;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.View.OnClickListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class MainActivity extends Activity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, AudioManager.OnAudioFocusChangeListener {
    /**
     * Action ids that the two QuickAction listeners compare actionId against. The first three
     * belong to the alarm menu and ID_DEL1 to the per-row bus menu. Only their distinctness within
     * one menu matters, because onItemClick tests them one by one with == and takes the first
     * match.
     */
    private static final int ID_VIBRATEONLY = 749412;
    private static final int ID_SOUNDNVIBRATE = 849412;
    private static final int ID_OFF = 949412;
    private static final int ID_DEL1 = 55667781;

    /**
     * Alarm lead-time ids of the alarm menu, followed by the six timetable ids of the bus menu.
     * Each timetable id shows one stored first or last bus time of the selected row in a long
     * toast, and none of them changes any state.
     */
    private static final int ID_MINUTE1 = 188997;
    private static final int ID_MINUTE3 = 389145;
    private static final int ID_MINUTE5 = 549412;
    private static final int ID_FBWD = 4123232;
    private static final int ID_LBWD = 4123233;
    private static final int ID_FBSAT = 4123234;
    private static final int ID_LBSAT = 4123235;
    private static final int ID_FBSUN = 4123236;
    private static final int ID_LBSUN = 4123237;
    /**
     * pagenumber counts taps on the first-run tutorial overlay. deleteobjectposition and
     * alarmobjectposition hold the 1-based row whose settings or alarm icon was tapped last, -1
     * before any tap, and tell the two shared menus which row to act on. volume_level is the music
     * stream volume read in onCreate, which onStop writes back.
     */
    int pagenumber=0,deleteobjectposition=-1,alarmobjectposition=-1,volume_level;
    /**
     * Database wrapper from LocalDataBase.getInstance; its dbHelper loads and deletes bus rows of
     * the TableForGOWORK, TableForGOHOME and TableForGOPLAY tables, one table per tab.
     */
    LocalDataBase localdatabase;

    /**
     * Alarm lead times in milliseconds for rows 2, 3 and 5; rows 1 and 4 have their fields further
     * down. -1960141960 means off, because the tick check millisUntilFinished < alarmevo can never
     * hold for a negative value. Armed values are 61000, 181000 or 301000: the 1, 3 or 5 minute
     * choice plus one second. Tab clicks do not reset these fields, so an armed alarm keeps
     * applying to whichever bus occupies that row after a reload.
     */
    long alarmevo2 = -1960141960l, alarmevo3 = -1960141960l, alarmevo5 = -1960141960l;

    /**
     * Per-row views, numbered after the row slot 1 to 5. minuteload and secondload take the
     * countdown digits of the next bus; minute and sec are shown and hidden together with those
     * digits; na shows Loading, Arriving, Just Left or NA instead of a countdown. The sub_ views
     * repeat this for the subsequent bus, and alarmwarn shows the armed lead time.
     */
    TextView tv_busnumbertoloadgowork1, tv_busnumbertoloadgowork2, tv_busnumbertoloadgowork3, tv_busnumbertoloadgowork4, tv_busnumbertoloadgowork5, tv_minuteloadgowork1, tv_minuteloadgowork2, tv_minuteloadgowork3, tv_minuteloadgowork4, tv_minuteloadgowork5, tv_secgowork1, tv_secgowork2, tv_secgowork3, tv_secgowork4, tv_secgowork5, tv_secondloadgowork1, tv_secondloadgowork2, tv_secondloadgowork3, tv_secondloadgowork4, tv_secondloadgowork5, tv_minutegowork1, tv_minutegowork2, tv_minutegowork3, tv_minutegowork4, tv_minutegowork5, tv_na_gowork1, tv_na_gowork2, tv_na_gowork3, tv_na_gowork4, tv_na_gowork5, tv_busstopdetailsgowork1, tv_busstopdetailsgowork2, tv_busstopdetailsgowork3, tv_busstopdetailsgowork4, tv_busstopdetailsgowork5, tv_sub_minuteloadgowork1, tv_sub_minuteloadgowork2, tv_sub_minuteloadgowork3, tv_sub_minuteloadgowork4, tv_sub_minuteloadgowork5, tv_sub_secgowork1, tv_sub_secgowork2, tv_sub_secgowork3, tv_sub_secgowork4, tv_sub_secgowork5, tv_sub_secondloadgowork1, tv_sub_secondloadgowork2, tv_sub_secondloadgowork3, tv_sub_secondloadgowork4, tv_sub_secondloadgowork5, tv_sub_minutegowork1, tv_sub_minutegowork2, tv_sub_minutegowork3, tv_sub_minutegowork4, tv_sub_minutegowork5, tv_sub_na_gowork1, tv_sub_na_gowork2, tv_sub_na_gowork3, tv_sub_na_gowork4, tv_sub_na_gowork5, tv_alarmwarngowork2, tv_alarmwarngowork3, tv_alarmwarngowork4, tv_alarmwarngowork5;

    /**
     * Bars coloured by the passenger load of the next and the subsequent bus of each row. Only
     * onPostExecute of the matching trackBus task sets them.
     */
    View color_bar_arrivalgowork1,color_bar_arrivalgowork2,color_bar_arrivalgowork3,color_bar_arrivalgowork4,color_bar_arrivalgowork5,color_sub_bar_arrivalgowork1,color_sub_bar_arrivalgowork2,color_sub_bar_arrivalgowork3,color_sub_bar_arrivalgowork4,color_sub_bar_arrivalgowork5;

    /**
     * Per-row icons. The alarm icons open alarmQuickAction and switch to the orange drawable while
     * an alarm is armed, and the setting icons open the bus menu. iv_addnewbus_gowork opens
     * CreateActivity while the current tab holds fewer than five buses.
     */
    ImageView iv_alarmgowork1,iv_alarmgowork2,iv_alarmgowork3,iv_alarmgowork4,iv_alarmgowork5,iv_settinggowork1,iv_settinggowork2,iv_settinggowork3,iv_settinggowork4,iv_settinggowork5,iv_addnewbus_gowork;

    /**
     * Tab labels, tutorial caption and per-row warning lines. The warning lines carry the server,
     * not-in-operation and missed-last-bus messages, and every tab click hides all five of them
     * before reloading.
     */
    TextView tv_gohome,tv_goplay,tv_gowork,tv_texttutorial,tv_warning_gowork1,tv_warning_gowork2,tv_warning_gowork3,tv_warning_gowork4,tv_warning_gowork5;

    /**
     * rl_timing_goworkN are the five row containers, shown only when the loaded list reaches that
     * row. entireblackhole is the first-run tutorial overlay, and gogogogo is the layout whose
     * background changes with the selected tab.
     */
    RelativeLayout rl_timing_gowork1,rl_timing_gowork2,rl_timing_gowork3,rl_timing_gowork4,rl_timing_gowork5, entireblackhole,gogogogo;
    /**
     * Alarm menu shared by all five rows; alarmobjectposition tells its listener which row the
     * menu was opened from.
     */
    QuickAction alarmQuickAction;

    /**
     * Alarm menu entries built in onCreate. The off and three lead-time items stay in the menu for
     * the activity's lifetime.
     */
    ActionItem alarm1minItem;
    ActionItem alarm3minItem;
    ActionItem alarm5minItem;
    ActionItem alarmOffItem;

    /**
     * Only one of these two mode items is in alarmQuickAction at a time. Choosing the shown one
     * sets alarmvibrateevo1 and swaps in the other, so the menu always offers a switch to the
     * opposite mode.
     */
    ActionItem alarmMusicItem;
    ActionItem alarmvibrateItem;
    /**
     * Vibration pattern for vibrate(pattern, -1): a 50 ms delay, then eight rounds of 1000 ms on
     * and 500 ms off, 12050 ms in all. The -1 index plays it once with no repeat.
     */
    long[] pattern = {50,1000, 500, 1000, 500,1000, 500, 1000, 500,1000, 500, 1000, 500,1000, 500, 1000, 500};
    HotPain hotpain;
    /**
     * Cleared by each tab click, and before CreateActivity opens, so the running refresh loop
     * stops at its next check. Each new refresh thread sets it true again as its first step.
     */
    volatile boolean runFlag = true;
    /**
     * The tab's current refresh thread; one that a tab click has replaced ends its loop.
     */
    volatile Thread refreshThread;
    /**
     * True only when no page id was stored yet, which is how onCreate recognises the first run and
     * copies the database and shows the tutorial.
     */
    boolean firstLoad = false;
    /**
     * Countdown timers for rows 2 to 5; the b timers count to the subsequent bus. Each
     * triggerCountDown method cancels its timer before replacing it, so at most one timer per
     * field keeps ticking. Row 1's timers are declared further down.
     */
    CounterClass2b timer2b = null;
    CounterClass3 timer3 = null;
    CounterClass3b timer3b = null;
    CounterClass4 timer4 = null;
    CounterClass4b timer4b = null;
    CounterClass5 timer5 = null;
    CounterClass5b timer5b = null;

    /**
     * True when the connectivity service reports an active network that is connected or
     * connecting; no active network info gives false. onCreate uses it to decide whether to build
     * the location client, and onConnected checks it before disconnecting.
     */
    public static boolean isConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Stores the selected tab under pageidno in CommunityPref so that the next onCreate reopens
     * it; 1 loads the go-work table, 2 go-home and 3 go-play. commit writes synchronously before
     * returning.
     */
    private void savepage(int Page) {
        SharedPreferences pref = getSharedPreferences("CommunityPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putInt("pageidno", Page);

        // commit
        editor.commit();
    }

    /**
     * Last known fused location, filled in by onConnected. mGoogleApiClient is built only when
     * isConnected held in onCreate, so without a network it stays null.
     */
    protected Location mLastLocation;
    protected GoogleApiClient mGoogleApiClient;

    /**
     * Assigned near the end of onCreate. onStop, onDestroy, the alarm ticks and the tutorial taps
     * all use it, so none of them can run before onCreate has passed that point.
     */
    AudioManager am = null;
    /**
     * amStreamMusicMaxVol is the music stream maximum read in onCreate, and 0 before that. The
     * tutorial and alarm volume levels are fractions of it.
     */
    int amStreamMusicMaxVol = 0;
    /**
     * Selected tab: 1 go work, 2 go home, 3 go play, read from pageidno and then set by each tab
     * click. Delete, add-bus and the forecast cache check all branch on this value.
     */
    int pageid = 0;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The row containers are looked up first, because click listeners are attached to them
        // right after.
        rl_timing_gowork1 = (RelativeLayout) findViewById(R.id.rl_timing_gowork1);
        rl_timing_gowork2 = (RelativeLayout) findViewById(R.id.rl_timing_gowork2);
        rl_timing_gowork3 = (RelativeLayout) findViewById(R.id.rl_timing_gowork3);
        rl_timing_gowork4 = (RelativeLayout) findViewById(R.id.rl_timing_gowork4);
        rl_timing_gowork5 = (RelativeLayout) findViewById(R.id.rl_timing_gowork5);

        // A tap on a row opens MapTrack for the bus in that row, where row 1 is savedBuses index 0.
        // The row is visible only when the list holds at least that many buses, so the index
        // exists when the tap can happen.
        rl_timing_gowork1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateBusAndBusStop busis1 = savedBuses.get(0);
                SharedPreferences prefs = getSharedPreferences("CommunityPref",
                        MODE_PRIVATE);

                SharedPreferences.Editor editor = prefs.edit();
                // The bus number, stop id and stop coordinates reach MapTrack through these four
                // CommunityPref keys, not intent extras; commit writes them synchronously before
                // startActivity runs.
                editor.putString("busnototrack", busis1.getBusno());
                editor.putString("busstoptotrack", busis1.getBusstopid());
                editor.putString("busstoptracklat", busis1.getBus_stop_lat());
                editor.putString("busstoptracklon", busis1.getBus_stop_lon());
                editor.commit();
                Intent intent = new Intent(MainActivity.this,
                        MapTrack.class);
                // NEW_TASK together with CLEAR_TASK starts MapTrack in a cleared task, so this
                // activity instance is removed from the task instead of staying underneath.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        rl_timing_gowork2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 2 maps to savedBuses index 1; the handoff through CommunityPref matches row
                // 1.
                CreateBusAndBusStop busis1 = savedBuses.get(1);
                SharedPreferences prefs = getSharedPreferences("CommunityPref",
                        MODE_PRIVATE);

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("busnototrack", busis1.getBusno());
                editor.putString("busstoptotrack", busis1.getBusstopid());
                editor.putString("busstoptracklat", busis1.getBus_stop_lat());
                editor.putString("busstoptracklon", busis1.getBus_stop_lon());
                editor.commit();
                Intent intent = new Intent(MainActivity.this,
                        MapTrack.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        rl_timing_gowork3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 3 maps to savedBuses index 2; the handoff through CommunityPref matches row
                // 1.
                CreateBusAndBusStop busis1 = savedBuses.get(2);
                SharedPreferences prefs = getSharedPreferences("CommunityPref",
                        MODE_PRIVATE);

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("busnototrack", busis1.getBusno());
                editor.putString("busstoptotrack", busis1.getBusstopid());
                editor.putString("busstoptracklat", busis1.getBus_stop_lat());
                editor.putString("busstoptracklon", busis1.getBus_stop_lon());
                editor.commit();
                Intent intent = new Intent(MainActivity.this,
                        MapTrack.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        rl_timing_gowork4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 4 maps to savedBuses index 3; the handoff through CommunityPref matches row
                // 1.
                CreateBusAndBusStop busis1 = savedBuses.get(3);
                SharedPreferences prefs = getSharedPreferences("CommunityPref",
                        MODE_PRIVATE);

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("busnototrack", busis1.getBusno());
                editor.putString("busstoptotrack", busis1.getBusstopid());
                editor.putString("busstoptracklat", busis1.getBus_stop_lat());
                editor.putString("busstoptracklon", busis1.getBus_stop_lon());
                editor.commit();
                Intent intent = new Intent(MainActivity.this,
                        MapTrack.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        rl_timing_gowork5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 5 maps to savedBuses index 4; the handoff through CommunityPref matches row
                // 1.
                CreateBusAndBusStop busis1 = savedBuses.get(4);
                SharedPreferences prefs = getSharedPreferences("CommunityPref",
                        MODE_PRIVATE);

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("busnototrack", busis1.getBusno());
                editor.putString("busstoptotrack", busis1.getBusstopid());
                editor.putString("busstoptracklat", busis1.getBus_stop_lat());
                editor.putString("busstoptracklon", busis1.getBus_stop_lon());
                editor.commit();
                Intent intent = new Intent(MainActivity.this,
                        MapTrack.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        // Overlay, caption and alarm-warning views; the alarm menu listener below sets and hides
        // the warning texts.
        entireblackhole = (RelativeLayout) findViewById(R.id.entireblackhole);
        tv_texttutorial = (TextView) findViewById(R.id.tv_texttutorial);
        tv_alarmwarngowork1 = (TextView) findViewById(R.id.tv_alarmwarngowork1);
        tv_alarmwarngowork2 = (TextView) findViewById(R.id.tv_alarmwarngowork2);
        tv_alarmwarngowork3 = (TextView) findViewById(R.id.tv_alarmwarngowork3);
        tv_alarmwarngowork4 = (TextView) findViewById(R.id.tv_alarmwarngowork4);
        tv_alarmwarngowork5 = (TextView) findViewById(R.id.tv_alarmwarngowork5);
        // Each item carries one of the action ids tested in onItemClick. alarmvibrateItem is
        // created here but enters the menu only when the mode is switched.
        alarmOffItem = new ActionItem(ID_OFF, "Off Alarm",
                getResources().getDrawable(R.drawable.alarm));
        alarm1minItem = new ActionItem(ID_MINUTE1,
                "Set alarm 1 min before arrival", getResources().getDrawable(
                R.drawable.alarm1));
        alarm3minItem = new ActionItem(ID_MINUTE3,
                "Set alarm 3 min before arrival", getResources().getDrawable(
                R.drawable.alarm3));
        alarm5minItem = new ActionItem(ID_MINUTE5,
                "Set alarm 5 min before arrival", getResources().getDrawable(
                R.drawable.alarm5));
        alarmvibrateItem = new ActionItem(ID_VIBRATEONLY, "Vibrate only",
                getResources().getDrawable(R.drawable.mute));
        alarmMusicItem = new ActionItem(ID_SOUNDNVIBRATE, "Music On", getResources()
                .getDrawable(R.drawable.volon));
        // The menu starts with the music item, which matches alarmvibrateevo1 = 0, music mode, at
        // startup.
        alarmQuickAction = new QuickAction(this);
        alarmQuickAction.addActionItem(alarmOffItem);
        alarmQuickAction.addActionItem(alarm1minItem);
        alarmQuickAction.addActionItem(alarm3minItem);
        alarmQuickAction.addActionItem(alarm5minItem);
        alarmQuickAction.addActionItem(alarmMusicItem);

        // One listener serves all five rows. alarmobjectposition, set by the row's alarm icon just
        // before show, selects which alarmevo field, warning text and icon change.
        alarmQuickAction
                .setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                    @Override
                    public void onItemClick(QuickAction quickAction, int pos,
                                            int actionId) {

                        // Off puts the chosen row's field back to the sentinel so its timer can no
                        // longer match, hides the lead-time text and restores the plain icon. With
                        // alarmobjectposition still -1 no row changes, but the toast is still
                        // shown.
                        if (actionId == ID_OFF) {
                            if (alarmobjectposition == 1) {
                                alarmevo1 = -1960141960;
                                tv_alarmwarngowork1.setVisibility(View.GONE);
                                iv_alarmgowork1
                                        .setBackgroundResource(R.drawable.alarm);

                            } else if (alarmobjectposition == 2) {
                                alarmevo2 = -1960141960;
                                tv_alarmwarngowork2.setVisibility(View.GONE);
                                iv_alarmgowork2
                                        .setBackgroundResource(R.drawable.alarm);
                            } else if (alarmobjectposition == 3) {
                                alarmevo3 = -1960141960;
                                tv_alarmwarngowork3.setVisibility(View.GONE);
                                iv_alarmgowork3
                                        .setBackgroundResource(R.drawable.alarm);
                            } else if (alarmobjectposition == 4) {
                                alarmevo4 = -1960141960;
                                tv_alarmwarngowork4.setVisibility(View.GONE);
                                iv_alarmgowork4
                                        .setBackgroundResource(R.drawable.alarm);
                            } else if (alarmobjectposition == 5) {
                                alarmevo5 = -1960141960;
                                tv_alarmwarngowork5.setVisibility(View.GONE);
                                iv_alarmgowork5
                                        .setBackgroundResource(R.drawable.alarm);
                            }

                            Toast.makeText(getApplicationContext(),
                                    "Alarm is cancelled.", Toast.LENGTH_SHORT)
                                    .show();
                        } else if (actionId == ID_MINUTE1) {

                            // 61000 ms arms the 1 minute alarm: the row's next-bus timer fires on
                            // the first tick with between 1000 and 61000 ms left. A countdown that
                            // already starts inside that window fires on its first tick. The
                            // orange icon and the text mark the row as armed until it fires.
                            if (alarmobjectposition == 1) {
                                alarmevo1 = 61000;
                                tv_alarmwarngowork1.setText("1 min before");
                                tv_alarmwarngowork1.setVisibility(View.VISIBLE);
                                iv_alarmgowork1
                                        .setBackgroundResource(R.drawable.alarmorange);

                            } else if (alarmobjectposition == 2) {
                                alarmevo2 = 61000;
                                tv_alarmwarngowork2.setText("1 min before");
                                tv_alarmwarngowork2.setVisibility(View.VISIBLE);
                                iv_alarmgowork2
                                        .setBackgroundResource(R.drawable.alarmorange);
                            } else if (alarmobjectposition == 3) {
                                alarmevo3 = 61000;
                                tv_alarmwarngowork3.setText("1 min before");
                                tv_alarmwarngowork3.setVisibility(View.VISIBLE);
                                iv_alarmgowork3
                                        .setBackgroundResource(R.drawable.alarmorange);
                            } else if (alarmobjectposition == 4) {
                                alarmevo4 = 61000;
                                tv_alarmwarngowork4.setText("1 min before");
                                tv_alarmwarngowork4.setVisibility(View.VISIBLE);
                                iv_alarmgowork4
                                        .setBackgroundResource(R.drawable.alarmorange);
                            } else if (alarmobjectposition == 5) {
                                alarmevo5 = 61000;
                                tv_alarmwarngowork5.setText("1 min before");
                                tv_alarmwarngowork5.setVisibility(View.VISIBLE);
                                iv_alarmgowork5
                                        .setBackgroundResource(R.drawable.alarmorange);
                            }

                        } else if (actionId == ID_MINUTE3) {

                            // 181000 ms arms the 3 minute alarm. Its window is 121000 to 181000 ms
                            // left, and onTick selects the 3 minute phrase because 181000 is below
                            // 181100 but not below 61100.
                            if (alarmobjectposition == 1) {
                                alarmevo1 = 181000;
                                tv_alarmwarngowork1.setText("3 min before");
                                tv_alarmwarngowork1.setVisibility(View.VISIBLE);
                                iv_alarmgowork1
                                        .setBackgroundResource(R.drawable.alarmorange);
                            } else if (alarmobjectposition == 2) {
                                alarmevo2 = 181000;
                                tv_alarmwarngowork2.setText("3 min before");
                                tv_alarmwarngowork2.setVisibility(View.VISIBLE);
                                iv_alarmgowork2
                                        .setBackgroundResource(R.drawable.alarmorange);
                            } else if (alarmobjectposition == 3) {
                                alarmevo3 = 181000;
                                tv_alarmwarngowork3.setText("3 min before");
                                tv_alarmwarngowork3.setVisibility(View.VISIBLE);
                                iv_alarmgowork3
                                        .setBackgroundResource(R.drawable.alarmorange);
                            } else if (alarmobjectposition == 4) {
                                alarmevo4 = 181000;
                                tv_alarmwarngowork4.setText("3 min before");
                                tv_alarmwarngowork4.setVisibility(View.VISIBLE);
                                iv_alarmgowork4
                                        .setBackgroundResource(R.drawable.alarmorange);
                            } else if (alarmobjectposition == 5) {
                                alarmevo5 = 181000;
                                tv_alarmwarngowork5.setText("3 min before");
                                tv_alarmwarngowork5.setVisibility(View.VISIBLE);
                                iv_alarmgowork5
                                        .setBackgroundResource(R.drawable.alarmorange);
                            }
                        } else if (actionId == ID_MINUTE5) {

                            // 301000 ms arms the 5 minute alarm. Its window is 241000 to 301000 ms
                            // left, and 301000 < 301100 selects the 5 minute phrase.
                            if (alarmobjectposition == 1) {
                                alarmevo1 = 301000;
                                tv_alarmwarngowork1.setText("5 min before");
                                tv_alarmwarngowork1.setVisibility(View.VISIBLE);
                                iv_alarmgowork1
                                        .setBackgroundResource(R.drawable.alarmorange);
                            } else if (alarmobjectposition == 2) {
                                alarmevo2 = 301000;
                                tv_alarmwarngowork2.setText("5 min before");
                                tv_alarmwarngowork2.setVisibility(View.VISIBLE);
                                iv_alarmgowork2
                                        .setBackgroundResource(R.drawable.alarmorange);
                            } else if (alarmobjectposition == 3) {
                                alarmevo3 = 301000;
                                tv_alarmwarngowork3.setText("5 min before");
                                tv_alarmwarngowork3.setVisibility(View.VISIBLE);
                                iv_alarmgowork3
                                        .setBackgroundResource(R.drawable.alarmorange);
                            } else if (alarmobjectposition == 4) {
                                alarmevo4 = 301000;
                                tv_alarmwarngowork4.setText("5 min before");
                                tv_alarmwarngowork4.setVisibility(View.VISIBLE);
                                iv_alarmgowork4
                                        .setBackgroundResource(R.drawable.alarmorange);
                            } else if (alarmobjectposition == 5) {
                                alarmevo5 = 301000;
                                tv_alarmwarngowork5.setText("5 min before");
                                tv_alarmwarngowork5.setVisibility(View.VISIBLE);
                                iv_alarmgowork5
                                        .setBackgroundResource(R.drawable.alarmorange);
                            }
                        } else if (actionId == ID_SOUNDNVIBRATE) {
                            // The Music On item was the one shown, so every row switches at once
                            // to vibrate only, alarmvibrateevo1 = 1. The item is swapped so the
                            // menu offers the way back next time.
                            alarmvibrateevo1 = 1;
                            alarmQuickAction.removeActionItem(alarmMusicItem);
                            alarmQuickAction.addActionItem(alarmvibrateItem);
                            Toast.makeText(getApplicationContext(),
                                    "All alarms have been set to Silent Vibrate Mode.",
                                    Toast.LENGTH_SHORT).show();
                        } else if (actionId == ID_VIBRATEONLY) {
                            // Back to music mode: firing alarms again set the volume, speak the
                            // bus number, vibrate and play the sound.
                            alarmvibrateevo1 = 0;
                            alarmQuickAction.removeActionItem(alarmvibrateItem);
                            alarmQuickAction.addActionItem(alarmMusicItem);
                            Toast.makeText(getApplicationContext(),
                                    "All alarms have been set to Music Mode.",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                });

        // Nothing is restored on dismiss; alarmobjectposition keeps its row until the next icon
        // tap.
        alarmQuickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // Timetable items; each shows, in a long toast, one of the six stored first or last bus
        // strings of the selected row's CreateBusAndBusStop.
        ActionItem firstBusWDItem = new ActionItem(ID_FBWD,
                "Weekday 1st Bus Timing", getResources().getDrawable(
                R.drawable.rabbit));
        ActionItem lastBusWDItem = new ActionItem(ID_LBWD,
                "Weekday Last Bus Timing",
                getResources().getDrawable(R.drawable.turtle));
        ActionItem firstBusSatItem = new ActionItem(ID_FBSAT,
                "Sat 1st Bus Timing", getResources().getDrawable(
                R.drawable.rabbit));
        ActionItem lastBusSatItem = new ActionItem(ID_LBSAT,
                "Sat Last Bus Timing", getResources().getDrawable(
                R.drawable.turtle));
        ActionItem firstBusSunItem = new ActionItem(ID_FBSUN,
                "Sun/PH 1st Bus Timing", getResources().getDrawable(
                R.drawable.rabbit));
        ActionItem lastBusSunItem = new ActionItem(ID_LBSUN,
                "Sun/PH Last Bus Timing", getResources().getDrawable(
                R.drawable.turtle));
        ActionItem delBusItem = new ActionItem(ID_DEL1, "Delete",
                getResources().getDrawable(R.drawable.ic_del));
        // One bus menu serves all five rows. deleteobjectposition, set by the row's settings icon
        // just before show, selects which savedBuses entry Delete and the timing items act on.
        final QuickAction mQuickAction = new QuickAction(this);

        // Delete is added first, so it is the first item of the bus menu.
        mQuickAction.addActionItem(delBusItem);

        mQuickAction.addActionItem(firstBusWDItem);
        mQuickAction.addActionItem(lastBusWDItem);
        mQuickAction.addActionItem(firstBusSatItem);
        mQuickAction.addActionItem(lastBusSatItem);
        mQuickAction.addActionItem(firstBusSunItem);
        mQuickAction.addActionItem(lastBusSunItem);

        mQuickAction
                .setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                    @Override
                    public void onItemClick(QuickAction quickAction, int pos,
                                            int actionId) {
                        // Delete picks its table from pageid, so it removes the bus from the table
                        // of the open tab. The entry is matched by bus number and the
                        // getBusstopid value.
                        if (actionId == ID_DEL1) {
                            if (pageid == 1) {
                                // Row k deletes savedBuses index k-1 from the go-work table.
                                // savedBuses still holds the list of the last tab click, which
                                // also laid out the rows, so the index matches the row the menu
                                // was opened from.
                                if (deleteobjectposition == 1) {
                                    CreateBusAndBusStop busis1 = savedBuses
                                            .get(0);
                                    localdatabase.dbHelper.deleteBUS(
                                            busis1.getBusno(),
                                            busis1.getBusstopid(),
                                            "TableForGOWORK");
                                } else if (deleteobjectposition == 2) {
                                    CreateBusAndBusStop busis2 = savedBuses
                                            .get(1);
                                    localdatabase.dbHelper.deleteBUS(
                                            busis2.getBusno(),
                                            busis2.getBusstopid(),
                                            "TableForGOWORK");
                                } else if (deleteobjectposition == 3) {
                                    CreateBusAndBusStop busis3 = savedBuses
                                            .get(2);
                                    localdatabase.dbHelper.deleteBUS(
                                            busis3.getBusno(),
                                            busis3.getBusstopid(),
                                            "TableForGOWORK");
                                } else if (deleteobjectposition == 4) {
                                    CreateBusAndBusStop busis4 = savedBuses
                                            .get(3);
                                    localdatabase.dbHelper.deleteBUS(
                                            busis4.getBusno(),
                                            busis4.getBusstopid(),
                                            "TableForGOWORK");
                                } else if (deleteobjectposition == 5) {
                                    CreateBusAndBusStop busis5 = savedBuses
                                            .get(4);
                                    localdatabase.dbHelper.deleteBUS(
                                            busis5.getBusno(),
                                            busis5.getBusstopid(),
                                            "TableForGOWORK");
                                }

                                // Re-clicking the tab reloads savedBuses and the rows from the
                                // table, so the slots and indexes line up again after the delete.
                                tv_gowork.performClick();
                            } else if (pageid == 2) {
                                // Same row-to-index mapping for the go-home table. The tv_gohome
                                // click after the branch reloads the list and the rows.
                                if (deleteobjectposition == 1) {
                                    CreateBusAndBusStop busis1 = savedBuses
                                            .get(0);
                                    localdatabase.dbHelper.deleteBUS(
                                            busis1.getBusno(),
                                            busis1.getBusstopid(),
                                            "TableForGOHOME");
                                } else if (deleteobjectposition == 2) {
                                    CreateBusAndBusStop busis2 = savedBuses
                                            .get(1);
                                    localdatabase.dbHelper.deleteBUS(
                                            busis2.getBusno(),
                                            busis2.getBusstopid(),
                                            "TableForGOHOME");
                                } else if (deleteobjectposition == 3) {
                                    CreateBusAndBusStop busis3 = savedBuses
                                            .get(2);
                                    localdatabase.dbHelper.deleteBUS(
                                            busis3.getBusno(),
                                            busis3.getBusstopid(),
                                            "TableForGOHOME");
                                } else if (deleteobjectposition == 4) {
                                    CreateBusAndBusStop busis4 = savedBuses
                                            .get(3);
                                    localdatabase.dbHelper.deleteBUS(
                                            busis4.getBusno(),
                                            busis4.getBusstopid(),
                                            "TableForGOHOME");
                                } else if (deleteobjectposition == 5) {
                                    CreateBusAndBusStop busis5 = savedBuses
                                            .get(4);
                                    localdatabase.dbHelper.deleteBUS(
                                            busis5.getBusno(),
                                            busis5.getBusstopid(),
                                            "TableForGOHOME");
                                }

                                tv_gohome.performClick();
                            } else if (pageid == 3) {
                                // Same mapping for the go-play table, followed by a reload through
                                // tv_goplay.
                                if (deleteobjectposition == 1) {
                                    CreateBusAndBusStop busis1 = savedBuses
                                            .get(0);
                                    localdatabase.dbHelper.deleteBUS(
                                            busis1.getBusno(),
                                            busis1.getBusstopid(),
                                            "TableForGOPLAY");
                                } else if (deleteobjectposition == 2) {
                                    CreateBusAndBusStop busis2 = savedBuses
                                            .get(1);
                                    localdatabase.dbHelper.deleteBUS(
                                            busis2.getBusno(),
                                            busis2.getBusstopid(),
                                            "TableForGOPLAY");
                                } else if (deleteobjectposition == 3) {
                                    CreateBusAndBusStop busis3 = savedBuses
                                            .get(2);
                                    localdatabase.dbHelper.deleteBUS(
                                            busis3.getBusno(),
                                            busis3.getBusstopid(),
                                            "TableForGOPLAY");
                                } else if (deleteobjectposition == 4) {
                                    CreateBusAndBusStop busis4 = savedBuses
                                            .get(3);
                                    localdatabase.dbHelper.deleteBUS(
                                            busis4.getBusno(),
                                            busis4.getBusstopid(),
                                            "TableForGOPLAY");
                                } else if (deleteobjectposition == 5) {
                                    CreateBusAndBusStop busis5 = savedBuses
                                            .get(4);
                                    localdatabase.dbHelper.deleteBUS(
                                            busis5.getBusno(),
                                            busis5.getBusstopid(),
                                            "TableForGOPLAY");
                                }

                                tv_goplay.performClick();
                            }
                        } else if (actionId == ID_FBWD) {
                            // The timetable items do not look at pageid: savedBuses already
                            // belongs to the open tab, so the row index alone picks the entry. The
                            // stored string is shown as it is.
                            if (deleteobjectposition == 1) {
                                CreateBusAndBusStop busis1 = savedBuses.get(0);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Weekday First Bus Timing: "
                                                        + busis1.getFirst_bus_wkday(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 2) {
                                CreateBusAndBusStop busis2 = savedBuses.get(1);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Weekday First Bus Timing: "
                                                        + busis2.getFirst_bus_wkday(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 3) {
                                CreateBusAndBusStop busis3 = savedBuses.get(2);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Weekday First Bus Timing: "
                                                        + busis3.getFirst_bus_wkday(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 4) {
                                CreateBusAndBusStop busis4 = savedBuses.get(3);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Weekday First Bus Timing: "
                                                        + busis4.getFirst_bus_wkday(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 5) {
                                CreateBusAndBusStop busis5 = savedBuses.get(4);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Weekday First Bus Timing: "
                                                        + busis5.getFirst_bus_wkday(),
                                                Toast.LENGTH_LONG).show();
                            }
                        } else if (actionId == ID_LBWD) {
                            // Weekday last bus time of the chosen row, with the same row-to-index
                            // mapping as above.
                            if (deleteobjectposition == 1) {
                                CreateBusAndBusStop busis1 = savedBuses.get(0);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Weekday Last Bus Timing: "
                                                        + busis1.getLast_bus_wkday(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 2) {
                                CreateBusAndBusStop busis2 = savedBuses.get(1);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Weekday Last Bus Timing: "
                                                        + busis2.getLast_bus_wkday(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 3) {
                                CreateBusAndBusStop busis3 = savedBuses.get(2);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Weekday Last Bus Timing: "
                                                        + busis3.getLast_bus_wkday(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 4) {
                                CreateBusAndBusStop busis4 = savedBuses.get(3);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Weekday Last Bus Timing: "
                                                        + busis4.getLast_bus_wkday(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 5) {
                                CreateBusAndBusStop busis5 = savedBuses.get(4);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Weekday Last Bus Timing: "
                                                        + busis5.getLast_bus_wkday(),
                                                Toast.LENGTH_LONG).show();
                            }
                        } else if (actionId == ID_FBSAT) {
                            // Saturday first bus time of the chosen row.
                            if (deleteobjectposition == 1) {
                                CreateBusAndBusStop busis1 = savedBuses.get(0);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Sat First Bus Timing: "
                                                        + busis1.getFirst_bus_sat(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 2) {
                                CreateBusAndBusStop busis2 = savedBuses.get(1);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Sat First Bus Timing: "
                                                        + busis2.getFirst_bus_sat(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 3) {
                                CreateBusAndBusStop busis3 = savedBuses.get(2);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Sat First Bus Timing: "
                                                        + busis3.getFirst_bus_sat(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 4) {
                                CreateBusAndBusStop busis4 = savedBuses.get(3);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Sat First Bus Timing: "
                                                        + busis4.getFirst_bus_sat(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 5) {
                                CreateBusAndBusStop busis5 = savedBuses.get(4);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Sat First Bus Timing: "
                                                        + busis5.getFirst_bus_sat(),
                                                Toast.LENGTH_LONG).show();
                            }
                        } else if (actionId == ID_LBSAT) {
                            // Saturday last bus time of the chosen row.
                            if (deleteobjectposition == 1) {
                                CreateBusAndBusStop busis1 = savedBuses.get(0);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Sat Last Bus Timing: "
                                                        + busis1.getLast_bus_sat(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 2) {
                                CreateBusAndBusStop busis2 = savedBuses.get(1);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Sat Last Bus Timing: "
                                                        + busis2.getLast_bus_sat(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 3) {
                                CreateBusAndBusStop busis3 = savedBuses.get(2);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Sat Last Bus Timing: "
                                                        + busis3.getLast_bus_sat(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 4) {
                                CreateBusAndBusStop busis4 = savedBuses.get(3);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Sat Last Bus Timing: "
                                                        + busis4.getLast_bus_sat(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 5) {
                                CreateBusAndBusStop busis5 = savedBuses.get(4);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Sat Last Bus Timing: "
                                                        + busis5.getLast_bus_sat(),
                                                Toast.LENGTH_LONG).show();
                            }
                        } else if (actionId == ID_FBSUN) {
                            // Sunday and public holiday first bus time of the chosen row.
                            if (deleteobjectposition == 1) {
                                CreateBusAndBusStop busis1 = savedBuses.get(0);
                                Toast
                                        .makeText(
                                                getApplicationContext(),
                                                "Sun/Public Holiday First Bus Timing: "
                                                        + busis1.getFirst_bus_sunpublicholiday(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 2) {
                                CreateBusAndBusStop busis2 = savedBuses.get(1);
                                Toast
                                        .makeText(
                                                getApplicationContext(),
                                                "Sun/Public Holiday First Bus Timing: "
                                                        + busis2.getFirst_bus_sunpublicholiday(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 3) {
                                CreateBusAndBusStop busis3 = savedBuses.get(2);
                                Toast
                                        .makeText(
                                                getApplicationContext(),
                                                "Sun/Public Holiday First Bus Timing: "
                                                        + busis3.getFirst_bus_sunpublicholiday(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 4) {
                                CreateBusAndBusStop busis4 = savedBuses.get(3);
                                Toast
                                        .makeText(
                                                getApplicationContext(),
                                                "Sun/Public Holiday First Bus Timing: "
                                                        + busis4.getFirst_bus_sunpublicholiday(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 5) {
                                CreateBusAndBusStop busis5 = savedBuses.get(4);
                                Toast
                                        .makeText(
                                                getApplicationContext(),
                                                "Sun/Public Holiday First Bus Timing: "
                                                        + busis5.getFirst_bus_sunpublicholiday(),
                                                Toast.LENGTH_LONG).show();
                            }
                        } else if (actionId == ID_LBSUN) {
                            // Sunday and public holiday last bus time of the chosen row.
                            if (deleteobjectposition == 1) {
                                CreateBusAndBusStop busis1 = savedBuses.get(0);
                                Toast
                                        .makeText(
                                                getApplicationContext(),
                                                "Sun/Public Holiday Last Bus Timing: "
                                                        + busis1.getLast_bus_sunpublicholiday(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 2) {
                                CreateBusAndBusStop busis2 = savedBuses.get(1);
                                Toast
                                        .makeText(
                                                getApplicationContext(),
                                                "Sun/Public Holiday Last Bus Timing: "
                                                        + busis2.getLast_bus_sunpublicholiday(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 3) {
                                CreateBusAndBusStop busis3 = savedBuses.get(2);
                                Toast
                                        .makeText(
                                                getApplicationContext(),
                                                "Sun/Public Holiday Last Bus Timing: "
                                                        + busis3.getLast_bus_sunpublicholiday(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 4) {
                                CreateBusAndBusStop busis4 = savedBuses.get(3);
                                Toast
                                        .makeText(
                                                getApplicationContext(),
                                                "Sun/Public Holiday Last Bus Timing: "
                                                        + busis4.getLast_bus_sunpublicholiday(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 5) {
                                CreateBusAndBusStop busis5 = savedBuses.get(4);
                                Toast
                                        .makeText(
                                                getApplicationContext(),
                                                "Sun/Public Holiday Last Bus Timing: "
                                                        + busis5.getLast_bus_sunpublicholiday(),
                                                Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });

        mQuickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        gogogogo = (RelativeLayout) findViewById(R.id.gogogogo);
        iv_addnewbus_gowork = (ImageView) findViewById(R.id.iv_addnewbus_gowork);
        // Add-bus reloads the current tab's table before counting, so the limit of five is checked
        // against the database and savedBuses is refreshed on the way.
        iv_addnewbus_gowork.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int getRowCount;
                if (pageid == 1) {
                    savedBuses = localdatabase.dbHelper
                            .loadBUS("TableForGOWORK");
                    getRowCount = savedBuses.size();
                    if (getRowCount > -1) {
                        // Fewer than five rows: the refresh loop is stopped and CreateActivity
                        // opens in a cleared task. With five rows only a toast appears, since the
                        // layout has exactly five row slots.
                        if (getRowCount < 5) {
                            runFlag = false;
                            Intent intent = new Intent(MainActivity.this,
                                    CreateActivity.class);
                            intent
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                        } else {
                            Toast.makeText(
                                    MainActivity.this.getBaseContext(),
                                    "Delete some bus first. Max of 5 buses for going work.",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }

                } else if (pageid == 2) {
                    savedBuses = localdatabase.dbHelper
                            .loadBUS("TableForGOHOME");
                    getRowCount = savedBuses.size();
                    if (getRowCount > -1) {
                        // Same limit for the go-home table, with its own toast text.
                        if (getRowCount < 5) {
                            runFlag = false;
                            Intent intent = new Intent(MainActivity.this,
                                    CreateActivity.class);
                            intent
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                        } else {
                            Toast.makeText(
                                    MainActivity.this.getBaseContext(),
                                    "Delete some bus first. Max of 5 buses for going home.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (pageid == 3) {
                    savedBuses = localdatabase.dbHelper
                            .loadBUS("TableForGOPLAY");
                    getRowCount = savedBuses.size();
                    if (getRowCount > -1) {
                        if (getRowCount < 5) {
                            runFlag = false;
                            Intent intent = new Intent(MainActivity.this,
                                    CreateActivity.class);
                            intent
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                        } else {
                            Toast.makeText(
                                    MainActivity.this.getBaseContext(),
                                    "Delete some bus first. Max of 5 buses for going play.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        // Row 1 views in order: the next-bus countdown and its text, then the subsequent-bus
        // countdown and its text, then the warning line. Rows 2 to 5 below follow the same order.
        color_bar_arrivalgowork1 = findViewById(R.id.color_bar_arrivalgowork1);
        tv_minuteloadgowork1 = (TextView) findViewById(R.id.tv_minuteloadgowork1);
        tv_minutegowork1 = (TextView) findViewById(R.id.tv_minutegowork1);
        tv_na_gowork1 = (TextView) findViewById(R.id.tv_na_gowork1);
        tv_secondloadgowork1 = (TextView) findViewById(R.id.tv_secondloadgowork1);
        tv_secgowork1 = (TextView) findViewById(R.id.tv_secgowork1);
        color_sub_bar_arrivalgowork1 = findViewById(R.id.color_sub_bar_arrivalgowork1);
        tv_sub_minuteloadgowork1 = (TextView) findViewById(R.id.tv_sub_minuteloadgowork1);
        tv_sub_minutegowork1 = (TextView) findViewById(R.id.tv_sub_minutegowork1);
        tv_sub_na_gowork1 = (TextView) findViewById(R.id.tv_sub_na_gowork1);
        tv_sub_secondloadgowork1 = (TextView) findViewById(R.id.tv_sub_secondloadgowork1);
        tv_sub_secgowork1 = (TextView) findViewById(R.id.tv_sub_secgowork1);
        tv_warning_gowork1 = (TextView) findViewById(R.id.tv_warning_gowork1);

        color_bar_arrivalgowork2 = findViewById(R.id.color_bar_arrivalgowork2);
        tv_minuteloadgowork2 = (TextView) findViewById(R.id.tv_minuteloadgowork2);
        tv_minutegowork2 = (TextView) findViewById(R.id.tv_minutegowork2);
        tv_na_gowork2 = (TextView) findViewById(R.id.tv_na_gowork2);
        tv_secondloadgowork2 = (TextView) findViewById(R.id.tv_secondloadgowork2);
        tv_secgowork2 = (TextView) findViewById(R.id.tv_secgowork2);
        color_sub_bar_arrivalgowork2 = findViewById(R.id.color_sub_bar_arrivalgowork2);
        tv_sub_minuteloadgowork2 = (TextView) findViewById(R.id.tv_sub_minuteloadgowork2);
        tv_sub_minutegowork2 = (TextView) findViewById(R.id.tv_sub_minutegowork2);
        tv_sub_na_gowork2 = (TextView) findViewById(R.id.tv_sub_na_gowork2);
        tv_sub_secondloadgowork2 = (TextView) findViewById(R.id.tv_sub_secondloadgowork2);
        tv_sub_secgowork2 = (TextView) findViewById(R.id.tv_sub_secgowork2);
        tv_warning_gowork2 = (TextView) findViewById(R.id.tv_warning_gowork2);

        color_bar_arrivalgowork3 = findViewById(R.id.color_bar_arrivalgowork3);
        tv_minuteloadgowork3 = (TextView) findViewById(R.id.tv_minuteloadgowork3);
        tv_minutegowork3 = (TextView) findViewById(R.id.tv_minutegowork3);
        tv_na_gowork3 = (TextView) findViewById(R.id.tv_na_gowork3);
        tv_secondloadgowork3 = (TextView) findViewById(R.id.tv_secondloadgowork3);
        tv_secgowork3 = (TextView) findViewById(R.id.tv_secgowork3);
        color_sub_bar_arrivalgowork3 = findViewById(R.id.color_sub_bar_arrivalgowork3);
        tv_sub_minuteloadgowork3 = (TextView) findViewById(R.id.tv_sub_minuteloadgowork3);
        tv_sub_minutegowork3 = (TextView) findViewById(R.id.tv_sub_minutegowork3);
        tv_sub_na_gowork3 = (TextView) findViewById(R.id.tv_sub_na_gowork3);
        tv_sub_secondloadgowork3 = (TextView) findViewById(R.id.tv_sub_secondloadgowork3);
        tv_sub_secgowork3 = (TextView) findViewById(R.id.tv_sub_secgowork3);
        tv_warning_gowork3 = (TextView) findViewById(R.id.tv_warning_gowork3);

        color_bar_arrivalgowork4 = findViewById(R.id.color_bar_arrivalgowork4);
        tv_minuteloadgowork4 = (TextView) findViewById(R.id.tv_minuteloadgowork4);
        tv_minutegowork4 = (TextView) findViewById(R.id.tv_minutegowork4);
        tv_na_gowork4 = (TextView) findViewById(R.id.tv_na_gowork4);
        tv_secondloadgowork4 = (TextView) findViewById(R.id.tv_secondloadgowork4);
        tv_secgowork4 = (TextView) findViewById(R.id.tv_secgowork4);
        color_sub_bar_arrivalgowork4 = findViewById(R.id.color_sub_bar_arrivalgowork4);
        tv_sub_minuteloadgowork4 = (TextView) findViewById(R.id.tv_sub_minuteloadgowork4);
        tv_sub_minutegowork4 = (TextView) findViewById(R.id.tv_sub_minutegowork4);
        tv_sub_na_gowork4 = (TextView) findViewById(R.id.tv_sub_na_gowork4);
        tv_sub_secondloadgowork4 = (TextView) findViewById(R.id.tv_sub_secondloadgowork4);
        tv_sub_secgowork4 = (TextView) findViewById(R.id.tv_sub_secgowork4);
        tv_warning_gowork4 = (TextView) findViewById(R.id.tv_warning_gowork4);

        color_bar_arrivalgowork5 = findViewById(R.id.color_bar_arrivalgowork5);
        tv_minuteloadgowork5 = (TextView) findViewById(R.id.tv_minuteloadgowork5);
        tv_minutegowork5 = (TextView) findViewById(R.id.tv_minutegowork5);
        tv_na_gowork5 = (TextView) findViewById(R.id.tv_na_gowork5);
        tv_secondloadgowork5 = (TextView) findViewById(R.id.tv_secondloadgowork5);
        tv_secgowork5 = (TextView) findViewById(R.id.tv_secgowork5);
        color_sub_bar_arrivalgowork5 = findViewById(R.id.color_sub_bar_arrivalgowork5);
        tv_sub_minuteloadgowork5 = (TextView) findViewById(R.id.tv_sub_minuteloadgowork5);
        tv_sub_minutegowork5 = (TextView) findViewById(R.id.tv_sub_minutegowork5);
        tv_sub_na_gowork5 = (TextView) findViewById(R.id.tv_sub_na_gowork5);
        tv_sub_secondloadgowork5 = (TextView) findViewById(R.id.tv_sub_secondloadgowork5);
        tv_sub_secgowork5 = (TextView) findViewById(R.id.tv_sub_secgowork5);
        tv_warning_gowork5 = (TextView) findViewById(R.id.tv_warning_gowork5);

        // Bus number and stop name plus id labels; only the tab click listeners fill them.
        tv_busnumbertoloadgowork1 = (TextView) findViewById(R.id.tv_busnumbertoloadgowork1);
        tv_busstopdetailsgowork1 = (TextView) findViewById(R.id.tv_busstopdetailsgowork1);
        tv_busnumbertoloadgowork2 = (TextView) findViewById(R.id.tv_busnumbertoloadgowork2);
        tv_busstopdetailsgowork2 = (TextView) findViewById(R.id.tv_busstopdetailsgowork2);
        tv_busnumbertoloadgowork3 = (TextView) findViewById(R.id.tv_busnumbertoloadgowork3);
        tv_busstopdetailsgowork3 = (TextView) findViewById(R.id.tv_busstopdetailsgowork3);
        tv_busnumbertoloadgowork4 = (TextView) findViewById(R.id.tv_busnumbertoloadgowork4);
        tv_busstopdetailsgowork4 = (TextView) findViewById(R.id.tv_busstopdetailsgowork4);
        tv_busnumbertoloadgowork5 = (TextView) findViewById(R.id.tv_busnumbertoloadgowork5);
        tv_busstopdetailsgowork5 = (TextView) findViewById(R.id.tv_busstopdetailsgowork5);

        // Each settings icon records its row number before showing the shared bus menu, so the
        // menu listener knows which savedBuses entry to use.
        iv_settinggowork1 = (ImageView) findViewById(R.id.iv_settinggowork1);
        iv_settinggowork1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteobjectposition = 1;
                mQuickAction.show(view);
            }
        });

        iv_settinggowork2 = (ImageView) findViewById(R.id.iv_settinggowork2);
        iv_settinggowork2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteobjectposition = 2;
                mQuickAction.show(view);
            }
        });
        iv_settinggowork3 = (ImageView) findViewById(R.id.iv_settinggowork3);
        iv_settinggowork3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteobjectposition = 3;
                mQuickAction.show(view);
            }
        });
        iv_settinggowork4 = (ImageView) findViewById(R.id.iv_settinggowork4);
        iv_settinggowork4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteobjectposition = 4;
                mQuickAction.show(view);
            }
        });
        iv_settinggowork5 = (ImageView) findViewById(R.id.iv_settinggowork5);
        iv_settinggowork5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteobjectposition = 5;
                mQuickAction.show(view);
            }
        });

        // Each alarm icon records its row in alarmobjectposition and shows alarmQuickAction
        // anchored to the icon.
        iv_alarmgowork1 = (ImageView) findViewById(R.id.iv_alarmgowork1);
        iv_alarmgowork1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                alarmobjectposition = 1;
                alarmQuickAction.show(view);
            }
        });

        iv_alarmgowork2 = (ImageView) findViewById(R.id.iv_alarmgowork2);
        iv_alarmgowork2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                alarmobjectposition = 2;
                alarmQuickAction.show(view);
            }
        });
        iv_alarmgowork3 = (ImageView) findViewById(R.id.iv_alarmgowork3);
        iv_alarmgowork3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                alarmobjectposition = 3;
                alarmQuickAction.show(view);
            }
        });
        iv_alarmgowork4 = (ImageView) findViewById(R.id.iv_alarmgowork4);
        iv_alarmgowork4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                alarmobjectposition = 4;
                alarmQuickAction.show(view);
            }
        });
        iv_alarmgowork5 = (ImageView) findViewById(R.id.iv_alarmgowork5);
        iv_alarmgowork5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                alarmobjectposition = 5;
                alarmQuickAction.show(view);
            }
        });

        // The database wrapper must exist before the tab click at the end of onCreate, which loads
        // rows through it.
        localdatabase = LocalDataBase.getInstance(this);

        hotpain = HotPain.getInstance(this);
        SharedPreferences prefs = getSharedPreferences("CommunityPref",
                MODE_PRIVATE);
        // -1 means no tab was ever stored, i.e. the first run. The tab then defaults to go work,
        // is stored at once, and firstLoad marks the database copy and tutorial below.
        pageid = prefs.getInt("pageidno", -1);

        if (pageid < 0) {
            pageid = 1;
            savepage(1);
            firstLoad = true;
        }
        tv_gowork = (TextView) findViewById(R.id.tv_gowork);
        // Go-work tab: marks itself selected, loads TableForGOWORK into savedBuses, shows one row
        // per bus and starts the refresh. All three tabs are disabled during the load and the
        // other two are enabled again at the end, so the selected tab stays disabled.
        tv_gowork.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                gogogogo.setBackgroundResource(R.drawable.gowork);
                tv_gowork.setEnabled(false);
                tv_goplay.setEnabled(false);
                tv_gohome.setEnabled(false);
                tv_gowork.setSelected(true);
                tv_goplay.setSelected(false);
                tv_gohome.setSelected(false);
                // Clearing runFlag before the reload stops the previous refresh loop at its next
                // check, even if this tab turns out to have no buses and starts no new thread.
                pageid = 1;
                runFlag = false;
                // Every row and warning is hidden first; the branches below only make rows
                // visible, so slots past the new count stay hidden.
                rl_timing_gowork1.setVisibility(View.GONE);
                rl_timing_gowork2.setVisibility(View.GONE);
                rl_timing_gowork3.setVisibility(View.GONE);
                rl_timing_gowork4.setVisibility(View.GONE);
                rl_timing_gowork5.setVisibility(View.GONE);

                tv_warning_gowork1.setVisibility(View.GONE);
                tv_warning_gowork2.setVisibility(View.GONE);
                tv_warning_gowork3.setVisibility(View.GONE);
                tv_warning_gowork4.setVisibility(View.GONE);
                tv_warning_gowork5.setVisibility(View.GONE);
                // savedBuses must already be non-null here, because it is cleared before being
                // replaced by the fresh load. The clear also empties the list object any older
                // reference still holds.
                savedBuses.clear();
                savedBuses = localdatabase.dbHelper.loadBUS("TableForGOWORK");

                int getRowCount = savedBuses.size();
                if (getRowCount > 0) {
                    // Each branch shows slots 1..n and fills slot k from savedBuses.get(k-1). For
                    // example, 3 rows show rl_timing_gowork1 to 3 and leave 4 and 5 GONE from the
                    // reset above.
                    if (getRowCount == 1) {
                        rl_timing_gowork1.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis1 = savedBuses.get(0);
                        tv_busnumbertoloadgowork1.setText(busis1.getBusno());
                        tv_busstopdetailsgowork1.setText(busis1
                                .getBus_stop_name()
                                + " "
                                + busis1.getBusstopid());
                    } else if (getRowCount == 2) {
                        rl_timing_gowork1.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis1 = savedBuses.get(0);
                        tv_busnumbertoloadgowork1.setText(busis1.getBusno());
                        tv_busstopdetailsgowork1.setText(busis1
                                .getBus_stop_name()
                                + " "
                                + busis1.getBusstopid());

                        rl_timing_gowork2.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis2 = savedBuses.get(1);
                        tv_busnumbertoloadgowork2.setText(busis2.getBusno());
                        tv_busstopdetailsgowork2.setText(busis2
                                .getBus_stop_name()
                                + " "
                                + busis2.getBusstopid());

                    } else if (getRowCount == 3) {
                        rl_timing_gowork1.setVisibility(View.VISIBLE);
                        rl_timing_gowork2.setVisibility(View.VISIBLE);
                        rl_timing_gowork3.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis1 = savedBuses.get(0);
                        tv_busnumbertoloadgowork1.setText(busis1.getBusno());
                        tv_busstopdetailsgowork1.setText(busis1
                                .getBus_stop_name()
                                + " "
                                + busis1.getBusstopid());

                        CreateBusAndBusStop busis2 = savedBuses.get(1);
                        tv_busnumbertoloadgowork2.setText(busis2.getBusno());
                        tv_busstopdetailsgowork2.setText(busis2
                                .getBus_stop_name()
                                + " "
                                + busis2.getBusstopid());

                        CreateBusAndBusStop busis3 = savedBuses.get(2);
                        tv_busnumbertoloadgowork3.setText(busis3.getBusno());
                        tv_busstopdetailsgowork3.setText(busis3
                                .getBus_stop_name()
                                + " "
                                + busis3.getBusstopid());
                    } else if (getRowCount == 4) {
                        rl_timing_gowork1.setVisibility(View.VISIBLE);
                        rl_timing_gowork2.setVisibility(View.VISIBLE);
                        rl_timing_gowork3.setVisibility(View.VISIBLE);
                        rl_timing_gowork4.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis1 = savedBuses.get(0);
                        tv_busnumbertoloadgowork1.setText(busis1.getBusno());
                        tv_busstopdetailsgowork1.setText(busis1
                                .getBus_stop_name()
                                + " "
                                + busis1.getBusstopid());

                        CreateBusAndBusStop busis2 = savedBuses.get(1);
                        tv_busnumbertoloadgowork2.setText(busis2.getBusno());
                        tv_busstopdetailsgowork2.setText(busis2
                                .getBus_stop_name()
                                + " "
                                + busis2.getBusstopid());

                        CreateBusAndBusStop busis3 = savedBuses.get(2);
                        tv_busnumbertoloadgowork3.setText(busis3.getBusno());
                        tv_busstopdetailsgowork3.setText(busis3
                                .getBus_stop_name()
                                + " "
                                + busis3.getBusstopid());

                        CreateBusAndBusStop busis4 = savedBuses.get(3);
                        tv_busnumbertoloadgowork4.setText(busis4.getBusno());
                        tv_busstopdetailsgowork4.setText(busis4
                                .getBus_stop_name()
                                + " "
                                + busis4.getBusstopid());

                    } else if (getRowCount == 5) {
                        rl_timing_gowork1.setVisibility(View.VISIBLE);
                        rl_timing_gowork2.setVisibility(View.VISIBLE);
                        rl_timing_gowork3.setVisibility(View.VISIBLE);
                        rl_timing_gowork4.setVisibility(View.VISIBLE);
                        rl_timing_gowork5.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis1 = savedBuses.get(0);
                        tv_busnumbertoloadgowork1.setText(busis1.getBusno());
                        tv_busstopdetailsgowork1.setText(busis1
                                .getBus_stop_name()
                                + " "
                                + busis1.getBusstopid());

                        CreateBusAndBusStop busis2 = savedBuses.get(1);
                        tv_busnumbertoloadgowork2.setText(busis2.getBusno());
                        tv_busstopdetailsgowork2.setText(busis2
                                .getBus_stop_name()
                                + " "
                                + busis2.getBusstopid());

                        CreateBusAndBusStop busis3 = savedBuses.get(2);
                        tv_busnumbertoloadgowork3.setText(busis3.getBusno());
                        tv_busstopdetailsgowork3.setText(busis3
                                .getBus_stop_name()
                                + " "
                                + busis3.getBusstopid());

                        CreateBusAndBusStop busis4 = savedBuses.get(3);
                        tv_busnumbertoloadgowork4.setText(busis4.getBusno());
                        tv_busstopdetailsgowork4.setText(busis4
                                .getBus_stop_name()
                                + " "
                                + busis4.getBusstopid());

                        CreateBusAndBusStop busis5 = savedBuses.get(4);
                        tv_busnumbertoloadgowork5.setText(busis5.getBusno());
                        tv_busstopdetailsgowork5.setText(busis5
                                .getBus_stop_name()
                                + " "
                                + busis5.getBusstopid());
                    }
                    // One fetch right away, so the rows show times without waiting for the first
                    // 30 second refresh.
                    startMyTask();
                    // Refresh arrival times every 30 seconds until the tab changes.
                    refreshThread = new Thread(new Runnable() {
                        public void run() {
                            // runFlag is set true again inside the new thread, so a previous thread
                            // still asleep would see it true; it stops at its next check because
                            // refreshThread no longer names it.
                            runFlag = true;
                            long prevTime = System.currentTimeMillis();
                            do {

                                // diff is the time since the last refresh. Above 30000 ms it
                                // refreshes and restarts the interval; otherwise it sleeps for
                                // diff itself, so each wait roughly doubles the elapsed time:
                                // about 1 ms, then 2, 4, 8 ms and so on until diff passes 30000.
                                // An interrupt just ends the sleep early.
                                long curtime = System.currentTimeMillis();
                                long diff = curtime - prevTime;
                                if (diff > 30000) {
                                    prevTime = curtime;

                                    startMyTask();
                                } else {
                                    try {

                                        Thread.sleep(diff);
                                    } catch (InterruptedException ex) {
                                    }
                                }
                            } while (runFlag && refreshThread == Thread.currentThread());

                        }
                    });
                    // Started only after the field is assigned, because the loop condition
                    // compares refreshThread with the running thread.
                    refreshThread.start();

                }

                // Stores the tab for the next launch, and only then are the other two tabs enabled
                // again.
                savepage(1);
                tv_goplay.setEnabled(true);
                tv_gohome.setEnabled(true);

            }
        });

        tv_gohome = (TextView) findViewById(R.id.tv_gohome);
        // Go-home tab: the same steps as go work, on TableForGOHOME with page id 2.
        tv_gohome.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                gogogogo.setBackgroundResource(R.drawable.gohome);
                tv_gohome.setEnabled(false);
                tv_goplay.setEnabled(false);
                tv_gowork.setEnabled(false);
                tv_gohome.setSelected(true);
                tv_goplay.setSelected(false);
                tv_gowork.setSelected(false);

                pageid = 2;
                runFlag = false;
                rl_timing_gowork1.setVisibility(View.GONE);
                rl_timing_gowork2.setVisibility(View.GONE);
                rl_timing_gowork3.setVisibility(View.GONE);
                rl_timing_gowork4.setVisibility(View.GONE);
                rl_timing_gowork5.setVisibility(View.GONE);

                tv_warning_gowork1.setVisibility(View.GONE);
                tv_warning_gowork2.setVisibility(View.GONE);
                tv_warning_gowork3.setVisibility(View.GONE);
                tv_warning_gowork4.setVisibility(View.GONE);
                tv_warning_gowork5.setVisibility(View.GONE);
                savedBuses.clear();
                savedBuses = localdatabase.dbHelper.loadBUS("TableForGOHOME");

                int getRowCount = savedBuses.size();
                if (getRowCount > 0) {
                    if (getRowCount == 1) {
                        rl_timing_gowork1.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis1 = savedBuses.get(0);
                        tv_busnumbertoloadgowork1.setText(busis1.getBusno());
                        tv_busstopdetailsgowork1.setText(busis1
                                .getBus_stop_name()
                                + " "
                                + busis1.getBusstopid());
                    } else if (getRowCount == 2) {
                        rl_timing_gowork1.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis1 = savedBuses.get(0);
                        tv_busnumbertoloadgowork1.setText(busis1.getBusno());
                        tv_busstopdetailsgowork1.setText(busis1
                                .getBus_stop_name()
                                + " "
                                + busis1.getBusstopid());

                        rl_timing_gowork2.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis2 = savedBuses.get(1);
                        tv_busnumbertoloadgowork2.setText(busis2.getBusno());
                        tv_busstopdetailsgowork2.setText(busis2
                                .getBus_stop_name()
                                + " "
                                + busis2.getBusstopid());

                    } else if (getRowCount == 3) {
                        rl_timing_gowork1.setVisibility(View.VISIBLE);
                        rl_timing_gowork2.setVisibility(View.VISIBLE);
                        rl_timing_gowork3.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis1 = savedBuses.get(0);
                        tv_busnumbertoloadgowork1.setText(busis1.getBusno());
                        tv_busstopdetailsgowork1.setText(busis1
                                .getBus_stop_name()
                                + " "
                                + busis1.getBusstopid());

                        CreateBusAndBusStop busis2 = savedBuses.get(1);
                        tv_busnumbertoloadgowork2.setText(busis2.getBusno());
                        tv_busstopdetailsgowork2.setText(busis2
                                .getBus_stop_name()
                                + " "
                                + busis2.getBusstopid());

                        CreateBusAndBusStop busis3 = savedBuses.get(2);
                        tv_busnumbertoloadgowork3.setText(busis3.getBusno());
                        tv_busstopdetailsgowork3.setText(busis3
                                .getBus_stop_name()
                                + " "
                                + busis3.getBusstopid());
                    } else if (getRowCount == 4) {
                        rl_timing_gowork1.setVisibility(View.VISIBLE);
                        rl_timing_gowork2.setVisibility(View.VISIBLE);
                        rl_timing_gowork3.setVisibility(View.VISIBLE);
                        rl_timing_gowork4.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis1 = savedBuses.get(0);
                        tv_busnumbertoloadgowork1.setText(busis1.getBusno());
                        tv_busstopdetailsgowork1.setText(busis1
                                .getBus_stop_name()
                                + " "
                                + busis1.getBusstopid());

                        CreateBusAndBusStop busis2 = savedBuses.get(1);
                        tv_busnumbertoloadgowork2.setText(busis2.getBusno());
                        tv_busstopdetailsgowork2.setText(busis2
                                .getBus_stop_name()
                                + " "
                                + busis2.getBusstopid());

                        CreateBusAndBusStop busis3 = savedBuses.get(2);
                        tv_busnumbertoloadgowork3.setText(busis3.getBusno());
                        tv_busstopdetailsgowork3.setText(busis3
                                .getBus_stop_name()
                                + " "
                                + busis3.getBusstopid());

                        CreateBusAndBusStop busis4 = savedBuses.get(3);
                        tv_busnumbertoloadgowork4.setText(busis4.getBusno());
                        tv_busstopdetailsgowork4.setText(busis4
                                .getBus_stop_name()
                                + " "
                                + busis4.getBusstopid());

                    } else if (getRowCount == 5) {
                        rl_timing_gowork1.setVisibility(View.VISIBLE);
                        rl_timing_gowork2.setVisibility(View.VISIBLE);
                        rl_timing_gowork3.setVisibility(View.VISIBLE);
                        rl_timing_gowork4.setVisibility(View.VISIBLE);
                        rl_timing_gowork5.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis1 = savedBuses.get(0);
                        tv_busnumbertoloadgowork1.setText(busis1.getBusno());
                        tv_busstopdetailsgowork1.setText(busis1
                                .getBus_stop_name()
                                + " "
                                + busis1.getBusstopid());

                        CreateBusAndBusStop busis2 = savedBuses.get(1);
                        tv_busnumbertoloadgowork2.setText(busis2.getBusno());
                        tv_busstopdetailsgowork2.setText(busis2
                                .getBus_stop_name()
                                + " "
                                + busis2.getBusstopid());

                        CreateBusAndBusStop busis3 = savedBuses.get(2);
                        tv_busnumbertoloadgowork3.setText(busis3.getBusno());
                        tv_busstopdetailsgowork3.setText(busis3
                                .getBus_stop_name()
                                + " "
                                + busis3.getBusstopid());

                        CreateBusAndBusStop busis4 = savedBuses.get(3);
                        tv_busnumbertoloadgowork4.setText(busis4.getBusno());
                        tv_busstopdetailsgowork4.setText(busis4
                                .getBus_stop_name()
                                + " "
                                + busis4.getBusstopid());

                        CreateBusAndBusStop busis5 = savedBuses.get(4);
                        tv_busnumbertoloadgowork5.setText(busis5.getBusno());
                        tv_busstopdetailsgowork5.setText(busis5
                                .getBus_stop_name()
                                + " "
                                + busis5.getBusstopid());
                    }
                    // Immediate fetch, then a loop that repeats it every 30 seconds until a tab
                    // click replaces this thread or clears runFlag.
                    startMyTask();
                    refreshThread = new Thread(new Runnable() {

                        public void run() {
                            runFlag = true;
                            long prevTime = System.currentTimeMillis();
                            do {

                                long curtime = System.currentTimeMillis();
                                long diff = curtime - prevTime;
                                if (diff > 30000) {
                                    prevTime = curtime;

                                    startMyTask();
                                } else {
                                    try {

                                        Thread.sleep(diff);
                                    } catch (InterruptedException ex) {
                                    }
                                }
                            } while (runFlag && refreshThread == Thread.currentThread());

                        }
                    });
                    refreshThread.start();

                }

                savepage(2);
                tv_goplay.setEnabled(true);
                tv_gowork.setEnabled(true);
            }
        });

        tv_goplay = (TextView) findViewById(R.id.tv_goplay);
        // Go-play tab: the same steps on TableForGOPLAY with page id 3.
        tv_goplay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gogogogo.setBackgroundResource(R.drawable.goplay);
                tv_goplay.setEnabled(false);
                tv_gowork.setEnabled(false);
                tv_gohome.setEnabled(false);
                tv_goplay.setSelected(true);
                tv_gowork.setSelected(false);
                tv_gohome.setSelected(false);

                pageid = 3;
                runFlag = false;
                rl_timing_gowork1.setVisibility(View.GONE);
                rl_timing_gowork2.setVisibility(View.GONE);
                rl_timing_gowork3.setVisibility(View.GONE);
                rl_timing_gowork4.setVisibility(View.GONE);
                rl_timing_gowork5.setVisibility(View.GONE);

                tv_warning_gowork1.setVisibility(View.GONE);
                tv_warning_gowork2.setVisibility(View.GONE);
                tv_warning_gowork3.setVisibility(View.GONE);
                tv_warning_gowork4.setVisibility(View.GONE);
                tv_warning_gowork5.setVisibility(View.GONE);
                savedBuses.clear();
                savedBuses = localdatabase.dbHelper.loadBUS("TableForGOPLAY");

                int getRowCount = savedBuses.size();
                if (getRowCount > 0) {
                    if (getRowCount == 1) {
                        rl_timing_gowork1.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis1 = savedBuses.get(0);
                        tv_busnumbertoloadgowork1.setText(busis1.getBusno());
                        tv_busstopdetailsgowork1.setText(busis1
                                .getBus_stop_name()
                                + " "
                                + busis1.getBusstopid());
                    } else if (getRowCount == 2) {
                        rl_timing_gowork1.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis1 = savedBuses.get(0);
                        tv_busnumbertoloadgowork1.setText(busis1.getBusno());
                        tv_busstopdetailsgowork1.setText(busis1
                                .getBus_stop_name()
                                + " "
                                + busis1.getBusstopid());

                        rl_timing_gowork2.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis2 = savedBuses.get(1);
                        tv_busnumbertoloadgowork2.setText(busis2.getBusno());
                        tv_busstopdetailsgowork2.setText(busis2
                                .getBus_stop_name()
                                + " "
                                + busis2.getBusstopid());

                    } else if (getRowCount == 3) {
                        rl_timing_gowork1.setVisibility(View.VISIBLE);
                        rl_timing_gowork2.setVisibility(View.VISIBLE);
                        rl_timing_gowork3.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis1 = savedBuses.get(0);
                        tv_busnumbertoloadgowork1.setText(busis1.getBusno());
                        tv_busstopdetailsgowork1.setText(busis1
                                .getBus_stop_name()
                                + " "
                                + busis1.getBusstopid());

                        CreateBusAndBusStop busis2 = savedBuses.get(1);
                        tv_busnumbertoloadgowork2.setText(busis2.getBusno());
                        tv_busstopdetailsgowork2.setText(busis2
                                .getBus_stop_name()
                                + " "
                                + busis2.getBusstopid());

                        CreateBusAndBusStop busis3 = savedBuses.get(2);
                        tv_busnumbertoloadgowork3.setText(busis3.getBusno());
                        tv_busstopdetailsgowork3.setText(busis3
                                .getBus_stop_name()
                                + " "
                                + busis3.getBusstopid());
                    } else if (getRowCount == 4) {
                        rl_timing_gowork1.setVisibility(View.VISIBLE);
                        rl_timing_gowork2.setVisibility(View.VISIBLE);
                        rl_timing_gowork3.setVisibility(View.VISIBLE);
                        rl_timing_gowork4.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis1 = savedBuses.get(0);
                        tv_busnumbertoloadgowork1.setText(busis1.getBusno());
                        tv_busstopdetailsgowork1.setText(busis1
                                .getBus_stop_name()
                                + " "
                                + busis1.getBusstopid());

                        CreateBusAndBusStop busis2 = savedBuses.get(1);
                        tv_busnumbertoloadgowork2.setText(busis2.getBusno());
                        tv_busstopdetailsgowork2.setText(busis2
                                .getBus_stop_name()
                                + " "
                                + busis2.getBusstopid());

                        CreateBusAndBusStop busis3 = savedBuses.get(2);
                        tv_busnumbertoloadgowork3.setText(busis3.getBusno());
                        tv_busstopdetailsgowork3.setText(busis3
                                .getBus_stop_name()
                                + " "
                                + busis3.getBusstopid());

                        CreateBusAndBusStop busis4 = savedBuses.get(3);
                        tv_busnumbertoloadgowork4.setText(busis4.getBusno());
                        tv_busstopdetailsgowork4.setText(busis4
                                .getBus_stop_name()
                                + " "
                                + busis4.getBusstopid());

                    } else if (getRowCount == 5) {
                        rl_timing_gowork1.setVisibility(View.VISIBLE);
                        rl_timing_gowork2.setVisibility(View.VISIBLE);
                        rl_timing_gowork3.setVisibility(View.VISIBLE);
                        rl_timing_gowork4.setVisibility(View.VISIBLE);
                        rl_timing_gowork5.setVisibility(View.VISIBLE);

                        CreateBusAndBusStop busis1 = savedBuses.get(0);
                        tv_busnumbertoloadgowork1.setText(busis1.getBusno());
                        tv_busstopdetailsgowork1.setText(busis1
                                .getBus_stop_name()
                                + " "
                                + busis1.getBusstopid());

                        CreateBusAndBusStop busis2 = savedBuses.get(1);
                        tv_busnumbertoloadgowork2.setText(busis2.getBusno());
                        tv_busstopdetailsgowork2.setText(busis2
                                .getBus_stop_name()
                                + " "
                                + busis2.getBusstopid());

                        CreateBusAndBusStop busis3 = savedBuses.get(2);
                        tv_busnumbertoloadgowork3.setText(busis3.getBusno());
                        tv_busstopdetailsgowork3.setText(busis3
                                .getBus_stop_name()
                                + " "
                                + busis3.getBusstopid());

                        CreateBusAndBusStop busis4 = savedBuses.get(3);
                        tv_busnumbertoloadgowork4.setText(busis4.getBusno());
                        tv_busstopdetailsgowork4.setText(busis4
                                .getBus_stop_name()
                                + " "
                                + busis4.getBusstopid());

                        CreateBusAndBusStop busis5 = savedBuses.get(4);
                        tv_busnumbertoloadgowork5.setText(busis5.getBusno());
                        tv_busstopdetailsgowork5.setText(busis5
                                .getBus_stop_name()
                                + " "
                                + busis5.getBusstopid());
                    }
                    // Immediate fetch and refresh loop for the go-play rows, identical to the
                    // other two tabs.
                    startMyTask();
                    refreshThread = new Thread(new Runnable() {

                        public void run() {
                            runFlag = true;
                            long prevTime = System.currentTimeMillis();
                            do {

                                long curtime = System.currentTimeMillis();
                                long diff = curtime - prevTime;
                                if (diff > 30000) {
                                    prevTime = curtime;

                                    startMyTask();
                                } else {
                                    try {

                                        Thread.sleep(diff);
                                    } catch (InterruptedException ex) {
                                    }
                                }
                            } while (runFlag && refreshThread == Thread.currentThread());

                        }
                    });
                    refreshThread.start();

                }

                savepage(3);
                tv_gowork.setEnabled(true);
                tv_gohome.setEnabled(true);
            }
        });

        // First run only: the bundled database is copied unless filetobe2.db already exists, and
        // the tutorial overlay is shown in either case.
        if (firstLoad) {

            if (getApplicationContext().getDatabasePath("filetobe2.db")
                    .exists()) {
                firstLoad = false;
            } else {
                firstLoad = false;
                // Copy the bundled bus database out of the assets on first run.
                try {
                    String DB_PATH;
                    // Both branches build a databases directory path under the app's data; the
                    // copy lands there as filetobe2.db, the name checked through getDatabasePath
                    // above.
                    if (Build.VERSION.SDK_INT >= 4.2) {
                        DB_PATH = getApplicationInfo().dataDir + "/databases/";
                    } else {
                        DB_PATH = "/data/data/" + getPackageName()
                                + "/databases/";
                    }
                    String DATABASE_NAME = "filetobe2";
                    String myPath = DB_PATH + DATABASE_NAME;
                    File file = new File(myPath);
                    // mkdirs on the parent creates the databases directory if needed; the
                    // FileOutputStream below creates the file itself.
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                    }
                    // The asset filetobe is copied to filetobe2.db. A failed copy is caught and
                    // ignored, and the tutorial still starts.
                    CopyDB(getBaseContext().getAssets().open("filetobe"),
                            new FileOutputStream(myPath + ".db"));
                } catch (FileNotFoundException e) {

                } catch (IOException e) {

                }

                // The overlay steps through the tutorial, one step per tap, starting at step 1.
                entireblackhole.setVisibility(View.VISIBLE);
                pagenumber = 1;
                entireblackhole.setOnClickListener(new OnClickListener() {

                    public void onClick(View v) {

                        // The overlay is disabled for 2 seconds after each tap, so quick taps
                        // cannot skip steps; the Handler enables it again.
                        entireblackhole.setEnabled(false);
                        if (pagenumber == 1) {
                            // Step 1 sets the music volume before speaking: a fifth of the maximum
                            // with a wired headset, otherwise 80 percent, so a maximum of 15 gives
                            // 3 or 12. am and ttobj are assigned at the end of onCreate, before
                            // any tap can reach this line.
                            if (am.isWiredHeadsetOn()) {
                                am.setStreamVolume(AudioManager.STREAM_MUSIC,
                                        amStreamMusicMaxVol / 5, 0);
                            } else {
                                // set volume to 80% of max volume
                                am.setStreamVolume(AudioManager.STREAM_MUSIC,
                                        (int) (0.8 * amStreamMusicMaxVol), 0);
                            }
                            ttobj
                                    .speak(" Welcome to Go go bus", TextToSpeech.QUEUE_ADD, null);
                        } else if (pagenumber == 2) {
                            tv_texttutorial
                                    .setText("Get your bus arrival time instantly and organize them easily using these tabs.");
                            ttobj
                                    .speak(" Get the most accurate bus arrival time and organize them under go work, go home or go play.",
                                            TextToSpeech.QUEUE_ADD, null);
                        } else if (pagenumber == 3) {
                            tv_texttutorial
                                    .setText("Click on the 'New Bus' button now.");
                            ttobj.speak(" Let's get started.. Click on the new bus button",
                                    TextToSpeech.QUEUE_ADD, null);
                        } else if (pagenumber > 3) {
                            // From the fourth tap on, the overlay acts as the add-bus button.
                            iv_addnewbus_gowork.performClick();
                        }
                        pagenumber++;
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                entireblackhole.setEnabled(true);
                            }
                        }, 2000);
                    }
                });
            }
        }

        // The saved tab is reselected by running its click listener, which loads rows and starts
        // the refresh. All three tab views must be looked up before this point, because each
        // listener touches all three.
        if (pageid == 1) {
            tv_gowork.performClick();
        } else if (pageid == 2) {
            tv_gohome.performClick();
        } else if (pageid == 3) {
            tv_goplay.performClick();
        }
        // Close the app after a little over 30 minutes.
        Handler handler = new Handler();
        // 1810000 ms is 30 minutes 10 seconds. finish followed by System.exit ends the process,
        // which also stops the refresh thread and every timer.
        handler.postDelayed(new Runnable() {
            public void run() {
                finish();
                System.exit(0);
            }
        }, 1810000);

        // Location is requested only with a network; without one mGoogleApiClient stays null and a
        // toast asks the user to reconnect.
        if (isConnected(this)) {
            buildGoogleApiClient();
            mGoogleApiClient.connect();
        } else {
            Toast.makeText(getApplicationContext(),
                    "No internet connection. Please reconnect your wifi/3G.",
                    Toast.LENGTH_LONG).show();
        }
        am = (AudioManager) getApplicationContext().getSystemService(
                Context.AUDIO_SERVICE);
        // Transient focus on the music stream, with this activity as the listener;
        // onAudioFocusChange mutes the stream on any loss.
        am.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        // The user's volume is saved before any alarm or tutorial step changes it, and onStop
        // writes it back. The maximum read next is the base of the headset and speaker levels.
        volume_level = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        amStreamMusicMaxVol = am
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // One player is loaded once and shared by every row's alarm.
        mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.testaudio);
        // Speech engine for the tutorial and the alarms; onInit sets UK English at normal rate
        // unless initialisation reported an error.
        ttobj = new TextToSpeech(getApplicationContext(),
                new TextToSpeech.OnInitListener() {

                    public void onInit(int status) {
                        if (status != TextToSpeech.ERROR) {
                            ttobj.setLanguage(Locale.UK);
                            ttobj.setSpeechRate(1);
                        }

                    }
                });
    }

    /**
     * The order of this list fixes which bus uses which tracking slot: index 0 holds the bus of
     * timer 1, and so on. The spoken alarm reads these entries, so the list must hold as many
     * entries as there are armed alarms.
     */
    List<CreateBusAndBusStop> savedBuses = new ArrayList<CreateBusAndBusStop>();


    /**
     * Builds a client for the location services API with this activity as connection and failure
     * callback; onCreate calls connect separately.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();

        // Restores the volume saved in onCreate, undoing the tutorial and alarm volume changes
        // whenever the activity stops.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, volume_level, 0);

    }

    /**
     * A failed connection is ignored; mLastLocation then keeps whatever it held before.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {

    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Reads only the last known fix; no updates are requested. With a fix, latitude and
        // longitude go into CommunityPref as strings and the client disconnects; with a null fix
        // nothing is stored and the client stays connected.
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(
                mGoogleApiClient);
        if (mLastLocation != null) {
            String latitude = String.valueOf(mLastLocation.getLatitude());
            String longitude = String.valueOf(mLastLocation.getLongitude());
            SharedPreferences prefs = getSharedPreferences("CommunityPref",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("latitude", latitude);
            editor.putString("longitude", longitude);
            editor.commit();
            if(isConnected(MainActivity.this) && mGoogleApiClient.isConnected()) {
                mGoogleApiClient.disconnect();
            }
        }

    }


    @Override
    public void onConnectionSuspended(int cause) {

        // Reconnecting after a suspension leads to onConnected reading the location again.
        mGoogleApiClient.connect();
    }


    // Starts tracking for each saved bus, up to five.
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    void startMyTask() {
        // Reads the savedBuses field at call time, so a call from the refresh thread after a tab
        // click fetches the new tab's buses. An empty list starts nothing, and so does a list of
        // more than five, because no branch covers that size.
        int getSizing = savedBuses.size();

        if (getSizing > 0) {

            if (getSizing == 1) {
                // Element i always goes to trackBus(i+1), so list order decides which
                // tracking slot a bus uses.
                CreateBusAndBusStop busis1 = savedBuses.get(0);
                trackBus1(busis1.getBusno(), busis1.getBusstopid());
            } else if (getSizing == 2) {
                CreateBusAndBusStop busis1 = savedBuses.get(0);
                trackBus1(busis1.getBusno(), busis1.getBusstopid());
                CreateBusAndBusStop busis2 = savedBuses.get(1);
                trackBus2(busis2.getBusno(),busis2.getBusstopid());
            } else if (getSizing == 3) {
                CreateBusAndBusStop busis1 = savedBuses.get(0);
                trackBus1(busis1.getBusno(), busis1.getBusstopid());
                CreateBusAndBusStop busis2 = savedBuses.get(1);
                trackBus2(busis2.getBusno(),busis2.getBusstopid());
                CreateBusAndBusStop busis3 = savedBuses.get(2);
                trackBus3(busis3.getBusno(),busis3.getBusstopid());
            } else if (getSizing == 4) {
                CreateBusAndBusStop busis1 = savedBuses.get(0);
                trackBus1(busis1.getBusno(), busis1.getBusstopid());
                CreateBusAndBusStop busis2 = savedBuses.get(1);
                trackBus2(busis2.getBusno(),busis2.getBusstopid());
                CreateBusAndBusStop busis3 = savedBuses.get(2);
                trackBus3(busis3.getBusno(),busis3.getBusstopid());
                CreateBusAndBusStop busis4 = savedBuses.get(3);
                trackBus4(busis4.getBusno(),busis4.getBusstopid());
            } else if (getSizing == 5) {
                CreateBusAndBusStop busis1 = savedBuses.get(0);
                trackBus1(busis1.getBusno(), busis1.getBusstopid());
                CreateBusAndBusStop busis2 = savedBuses.get(1);
                trackBus2(busis2.getBusno(),busis2.getBusstopid());
                CreateBusAndBusStop busis3 = savedBuses.get(2);
                trackBus3(busis3.getBusno(),busis3.getBusstopid());
                CreateBusAndBusStop busis4 = savedBuses.get(3);
                trackBus4(busis4.getBusno(),busis4.getBusstopid());
                CreateBusAndBusStop busis5 = savedBuses.get(4);
                trackBus5(busis5.getBusno(),busis5.getBusstopid());
            }

        }
    }


	/**
	 * Row 1 task: the download runs on the pool executor so several rows fetch at once, and
	 * onPostExecute updates row 1's bars, cache and countdowns.
	 */
	private void trackBus1(final String busno, String busstopid) {
		new AsyncTask<String, Void, SmallDataFormat>() {
			@Override
			protected SmallDataFormat doInBackground(String... params) {
				return downloadTiming(params[0], params[1]);
			}

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected void onPostExecute(SmallDataFormat result) {

				// downloadTiming returns no null, so the fields can be read directly; error
				// results carry placeholders and empty loads.
				String IsBUSAvailable = result.getIsBUSAvailable();
				long time_taken = result.getTime_taken();
				int forcast_timing = result.getForcast_timing();
				int sub_forcast_timing = result.getSub_forcast_timing();
				int AvailableTiming = result.getAvailableTiming();
				int SUB_AvailableTiming = result.getSUB_AvailableTiming();

				// Error results carry an empty load, which matches none of the three known strings
				// and gets the fourth colour, as does any unknown load text.
				String Load = result.getLoad();
				if (Load.equalsIgnoreCase("Seats Available")) {
					color_bar_arrivalgowork1.setBackgroundColor(Color.parseColor("#7faf35"));
					color_bar_arrivalgowork1.invalidate();
				} else if (Load
						.equalsIgnoreCase("Standing Available")) {
					color_bar_arrivalgowork1.setBackgroundColor(Color.parseColor("#ff8f47"));
					color_bar_arrivalgowork1.invalidate();
				} else if (Load.equalsIgnoreCase("Limited Standing")) {
					color_bar_arrivalgowork1.setBackgroundColor(Color.parseColor("#af4c41"));
					color_bar_arrivalgowork1.invalidate();
				} else {
					color_bar_arrivalgowork1.setBackgroundColor(Color.parseColor("#888888"));
					color_bar_arrivalgowork1.invalidate();
				}

				String SUB_Load = result.getSUB_Load();
				if (SUB_Load.equalsIgnoreCase("Seats Available")) {
					color_sub_bar_arrivalgowork1.setBackgroundColor(Color.parseColor("#7faf35"));
					color_sub_bar_arrivalgowork1.invalidate();
				} else if (SUB_Load
						.equalsIgnoreCase("Standing Available")) {
					color_sub_bar_arrivalgowork1.setBackgroundColor(Color.parseColor("#ff8f47"));
					color_sub_bar_arrivalgowork1.invalidate();
				} else if (SUB_Load
						.equalsIgnoreCase("Limited Standing")) {
					color_sub_bar_arrivalgowork1.setBackgroundColor(Color.parseColor("#af4c41"));
					color_sub_bar_arrivalgowork1.invalidate();
				} else {
					color_sub_bar_arrivalgowork1.setBackgroundColor(Color.parseColor("#888888"));
					color_sub_bar_arrivalgowork1.invalidate();
				}

				// Only the service's "In Operation" status counts down; every error status falls
				// through to the warning screens below.
				if (IsBUSAvailable.equals("In Operation")) {

					SharedPreferences prefs = getSharedPreferences(
							"CommunityPref", MODE_PRIVATE);
					// The cache is keyed by row slot, not by tab, so rows of different tabs share
					// the gowork1 keys. When pageid differs from the stored pagetrack, -1 by
					// default, and the cached entry is over an hour old, this result overwrites
					// it.
					int pagetrack = prefs.getInt("pagetrack", -1);
					if (pageid != pagetrack) {
						long time_taken_gowork1 = prefs.getLong(
								"time_taken_gowork1", -1);
						// refresh the cached forecast when it is older than an hour
						if (time_taken > (time_taken_gowork1 + 60 * 60 * 1000)) {
							SharedPreferences.Editor editor = prefs.edit();
							editor.putLong("time_taken_gowork1", time_taken);
							editor.putInt("bus_forecast_gowork1",
									forcast_timing);
							// The subsequent bus forecast has a key of its own, apart from the
							// "pagetrack" page check above.
							editor.putInt("sub_bus_forecast_gowork1", sub_forcast_timing);
							editor.commit();
						}
					}

					// -9999 is the default when nothing is cached. Any value below -9000 seeds the
					// cache with this forecast, which sends the result into the equality branch
					// just below.
					int busforecast_gowork1 = prefs.getInt(
							"bus_forecast_gowork1", -9999);

					if (busforecast_gowork1 < -9000) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putLong("time_taken_gowork1", time_taken);
						editor.putInt("bus_forecast_gowork1", forcast_timing);
						editor.commit();
						busforecast_gowork1 = forcast_timing;
					}

					// Same forecast as cached: the server's seconds to arrival are cut by 60. For
					// example, 300 s becomes 240 s and a 240000 ms countdown, and the subsequent
					// bus gets the same 60 s cut.
					if (busforecast_gowork1 == forcast_timing) {
						AvailableTiming -= 60;
						SUB_AvailableTiming -= 60;
						long countdown_forreal = Long.valueOf(AvailableTiming) * 1000;
						long sub_countdown_forreal = Long
								.valueOf(SUB_AvailableTiming) * 1000;
						triggerCountDown1(countdown_forreal);
						triggerCountDown1b(sub_countdown_forreal);

						SharedPreferences.Editor editor = prefs.edit();
						editor.putLong("time_taken_gowork1", time_taken);
						editor.putInt("bus_forecast_gowork1", forcast_timing);
						editor.commit();

					} else {
						// An earlier forecast is cut by only 45 s and replaces the cached value,
						// so the next result is compared with it.
						if (forcast_timing - busforecast_gowork1 < 0) { // current
																		// forecast
																		// timing
																		// is
																		// earlier
							// than cached forecast timing

							AvailableTiming -= 45;
							SUB_AvailableTiming -= 45;
							long countdown_forreal = Long
									.valueOf(AvailableTiming) * 1000;
							long sub_countdown_forreal = Long
									.valueOf(SUB_AvailableTiming) * 1000;
							triggerCountDown1(countdown_forreal);
							triggerCountDown1b(sub_countdown_forreal);

							SharedPreferences.Editor editor = prefs.edit();
							editor.putLong("time_taken_gowork1", time_taken);
							editor.putInt("bus_forecast_gowork1",
									forcast_timing);
							editor.commit();
						} else {
							// Later forecasts depend on how far they moved. Under 60 s later: a 45
							// s cut and the cache is kept, so small drifts keep being compared
							// with the older forecast. 60 to 119 s later: a 45 s cut and the cache
							// is updated. 120 s or more: a 60 s cut and an update. Cached 29700
							// and new 29790 is 90 s later, so 45 s and the cache becomes 29790.
							if (forcast_timing - busforecast_gowork1 > 0) {
								if (forcast_timing - busforecast_gowork1 < 60) { // slightly
																					// later
																					// than
																					// cached
									AvailableTiming -= 45;
									SUB_AvailableTiming -= 45;
									long countdown_forreal = Long
											.valueOf(AvailableTiming) * 1000;
									long sub_countdown_forreal = Long
											.valueOf(SUB_AvailableTiming) * 1000;
									triggerCountDown1(countdown_forreal);
									triggerCountDown1b(sub_countdown_forreal);

								} else {
									if (forcast_timing - busforecast_gowork1 < 120) {
										AvailableTiming -= 45;
										SUB_AvailableTiming -= 45;
										long countdown_forreal = Long
												.valueOf(AvailableTiming) * 1000;
										long sub_countdown_forreal = Long
												.valueOf(SUB_AvailableTiming) * 1000;
										triggerCountDown1(countdown_forreal);
										triggerCountDown1b(sub_countdown_forreal);

										SharedPreferences.Editor editor = prefs
												.edit();
										editor.putLong("time_taken_gowork1",
												time_taken);
										editor.putInt("bus_forecast_gowork1",
												forcast_timing);
										editor.commit();

									} else { // way later than cached
										AvailableTiming -= 60;
										SUB_AvailableTiming -= 60;
										long countdown_forreal = Long
												.valueOf(AvailableTiming) * 1000;
										long sub_countdown_forreal = Long
												.valueOf(SUB_AvailableTiming) * 1000;
										triggerCountDown1(countdown_forreal);
										triggerCountDown1b(sub_countdown_forreal);

										SharedPreferences.Editor editor = prefs
												.edit();
										editor.putLong("time_taken_gowork1",
												time_taken);
										editor.putInt("bus_forecast_gowork1",
												forcast_timing);
										editor.commit();
									}
								}
							}
						}
					}

				} else {
					// Only this exact status string selects the server message; every other error
					// status goes to the time-of-day check.
					if (IsBUSAvailable.equals("Server Problem")) {
						// indicates server issues

						tv_warning_gowork1.setVisibility(View.VISIBLE);
						tv_warning_gowork1
								.setText("LTA Server is down for maintenance.");
						tv_na_gowork1.setVisibility(View.VISIBLE);
						tv_na_gowork1.setText("NA");

						tv_minuteloadgowork1.setVisibility(View.INVISIBLE);
						tv_minutegowork1.setVisibility(View.GONE);
						tv_secondloadgowork1.setVisibility(View.GONE);
						tv_secgowork1.setVisibility(View.GONE);

						tv_sub_na_gowork1.setText("NA");
						tv_sub_na_gowork1.setVisibility(View.VISIBLE);

						tv_sub_minuteloadgowork1.setVisibility(View.INVISIBLE);
						tv_sub_minutegowork1.setVisibility(View.GONE);
						tv_sub_secondloadgowork1.setVisibility(View.GONE);
						tv_sub_secgowork1.setVisibility(View.GONE);
					} else {

						// count if its normal hours... between 7am to 10.59pm
						
						Calendar cal = Calendar.getInstance();
						// Device clock hour, 0 to 23; hours 7 to 22 cover 07:00 to 22:59.
						int hour = cal.get(Calendar.HOUR_OF_DAY);
						if (hour >= 7 && hour <= 22) { 

							tv_warning_gowork1.setVisibility(View.VISIBLE);
							tv_warning_gowork1
									.setText("Bus is not in operation.");
							
							tv_na_gowork1.setVisibility(View.VISIBLE);
							tv_na_gowork1.setText("NA");

							tv_minuteloadgowork1.setVisibility(View.INVISIBLE);
							tv_minutegowork1.setVisibility(View.GONE);
							tv_secondloadgowork1.setVisibility(View.GONE);
							tv_secgowork1.setVisibility(View.GONE);
							
							tv_sub_na_gowork1.setText("NA");
							tv_sub_na_gowork1.setVisibility(View.VISIBLE);

							tv_sub_minuteloadgowork1.setVisibility(View.INVISIBLE);
							tv_sub_minutegowork1.setVisibility(View.GONE);
							tv_sub_secondloadgowork1.setVisibility(View.GONE);
							tv_sub_secgowork1.setVisibility(View.GONE);

						} else {

							// The first entry of savedBuses supplies the first bus times, so the
							// list must not be empty when this branch runs.
							CreateBusAndBusStop busis1 = savedBuses.get(0);
							// Calendar day 1 is Sunday and 7 is Saturday; every other day takes
							// the weekday first bus. The AM suffix is appended to the stored
							// string as it is.
							Calendar calendar = Calendar.getInstance();
							int d = calendar.get(Calendar.DAY_OF_WEEK);
							switch (d) {
							case Calendar.SUNDAY:
								tv_warning_gowork1.setText("You missed the last bus. First bus at "
										+ busis1.getFirst_bus_sunpublicholiday()
										+ "AM.");
								break;
							case Calendar.SATURDAY:
								tv_warning_gowork1.setText("You missed the last bus. First bus at "
										+ busis1.getFirst_bus_sat() + "AM.");
								break;
							default:
								tv_warning_gowork1.setText("You missed the last bus. First bus at "
										+ busis1.getFirst_bus_wkday() + "AM.");
							}
							tv_warning_gowork1.setVisibility(View.VISIBLE);
							tv_na_gowork1.setVisibility(View.VISIBLE);
							tv_na_gowork1.setText("NA");

							tv_minuteloadgowork1.setVisibility(View.INVISIBLE);
							tv_minutegowork1.setVisibility(View.GONE);
							tv_secondloadgowork1.setVisibility(View.GONE);
							tv_secgowork1.setVisibility(View.GONE);
							
							tv_sub_na_gowork1.setText("NA");
							tv_sub_na_gowork1.setVisibility(View.VISIBLE);

							tv_sub_minuteloadgowork1.setVisibility(View.INVISIBLE);
							tv_sub_minutegowork1.setVisibility(View.GONE);
							tv_sub_secondloadgowork1.setVisibility(View.GONE);
							tv_sub_secgowork1.setVisibility(View.GONE);
						}
					}
				}
			}

			// Runs on the pool thread. A usable reply gives the server's status with times and
			// loads. Otherwise the status string tells onPostExecute what happened: No Internet
			// for a failed request, Stream for an unreadable body, an empty status for any HTTP
			// status but 200, and Not in Operation when the status test below fails. A JSON error
			// keeps the initial Not Thinking result.
			private SmallDataFormat downloadTiming(String busnoin,
					String busstopidin) {

				// -198814 marks unset values. After the 60 s cut and times 1000 it becomes
				// -198874000 ms, which is below -19881400, so triggerCountDown shows NA.
				SmallDataFormat mydata = new SmallDataFormat("Not Thinking",
						-198814, -198814, -198814, -198814, -198814, "", "");
				int forcast_timing = -198814;
				int sub_forcast_timing = -198814;
				int AvailableTiming = -198814;
				int SUB_AvailableTiming = -198814;

				HttpClient client = new DefaultHttpClient();

				// Asks the arrival service for one service number at one stop, sends the account
				// headers and asks for JSON.
				HttpGet get = new HttpGet(
						"http://datamall2.mytransport.sg/ltaodataservice/BusArrival?BusStopID="
								+ busstopidin + "&ServiceNo=" + busnoin);

				get.addHeader("AccountKey", "YOUR_ACCOUNT_KEY");
				get.addHeader("UniqueUserId", "YOUR_UNIQUE_USER_ID");
				get.addHeader("accept", "application/json");

				HttpResponse response;
				try {
					response = client.execute(get);
				} catch (ClientProtocolException e) {
					return new SmallDataFormat(
							"No Internet", -198814, -198814, -198814, -198814,
							-198814, "", "");
				} catch (IOException e) {
					return new SmallDataFormat(
							"No Internet", -198814, -198814, -198814, -198814,
							-198814, "", "");
				}

				if (response == null) {
					return new SmallDataFormat(
							"No Internet", -198814, -198814, -198814, -198814,
							-198814, "", "");
				}

				int status = response.getStatusLine().getStatusCode();

				// the server's clock, from its Date header
				String serverDateraw = response.getFirstHeader("Date").toString();

				// The Date header line ends in a clock time and " GMT", for example "... 08:12:31
				// GMT". Cutting from 12 to 4 characters before the end leaves 08:12:31, giving
				// timenow = 8*3600 + 12*60 + 31 = 29551 seconds since midnight.
				String serverDate = serverDateraw.substring(
						serverDateraw.length() - 12, serverDateraw.length() - 4);

				String[] timeparts = serverDate.split(":");
				String hour = timeparts[0];
				String minute = timeparts[1];
				String seconds = timeparts[2];

				int timenow = (Integer.valueOf(hour) * 3600
						+ Integer.valueOf(minute) * 60 + Integer
							.valueOf(seconds));

				InputStream stream = null;
				// Any status but 200 returns an empty status string, which the caller's warning
				// branch handles.
				if (status == 200) { // HttpRequest returned OK

					try {
						// Only a 200 response reaches this point; a body that cannot be opened
						// becomes a Stream result.
						stream = response.getEntity().getContent();
					} catch (IllegalStateException e) {
						return new SmallDataFormat("Stream",
								-198814, -198814, -198814, -198814, -198814,
								"", "");
					} catch (IOException e) {
						return new SmallDataFormat("Stream",
								-198814, -198814, -198814, -198814, -198814,
								"", "");
					}
				} else {
					return new SmallDataFormat("",
							-198814, -198814, -198814, -198814, -198814, "",
							"");
				}

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(stream));
				StringBuilder buffer = new StringBuilder();
				String line = "";

				// Read errors are ignored: whatever arrived so far is parsed, and a cut-off body
				// then fails in the JSON step.
				try {
					while ((line = reader.readLine()) != null) {
						buffer.append(line);
					}
				} catch (IOException e) {
				}

				try {
					reader.close();
				} catch (IOException e) {
				}

				String data = buffer.toString();

				if (data != null) {
					try {
						JSONObject jsonObj = new JSONObject(data);
						// Getting services JSON node
						JSONArray serviceAtBusStop = jsonObj
								.getJSONArray("Services");

						// Only the first Services entry is used, since the request names a single
						// service number; an empty array throws JSONException here.
						JSONObject c = serviceAtBusStop.getJSONObject(0);
						String IsBUSAvailable = c.getString("Status");

						// Unless the status contains the substring tested here, both buses are
						// parsed; otherwise a Not in Operation result replaces it.
						if (IsBUSAvailable.indexOf("Cheebye") == -1) {
							JSONObject nextBus = c.getJSONObject("NextBus");
							String Load = nextBus.getString("Load");
							String nextBusArrivalTimeraw = nextBus
									.getString("EstimatedArrival");
							String nextBusArrivalTime = "";

							// skip when no estimated arrival is given
							if (nextBusArrivalTimeraw == null
									|| "null".equals(nextBusArrivalTimeraw)
									|| "".equals(nextBusArrivalTimeraw)) {
							} else {
								// Cuts the clock time out of the end of the estimate: for a value
								// ending in 08:15:00+08:00, the characters from 14 to 6 before the
								// end are 08:15:00.
								nextBusArrivalTime = nextBusArrivalTimeraw
										.substring(
												nextBusArrivalTimeraw.length() - 14,
												nextBusArrivalTimeraw.length() - 6);
								String[] partstobe = nextBusArrivalTime
										.split(":");
								String hourarriving = partstobe[0];
								String minutearriving = partstobe[1];
								String secondsarriving = partstobe[2];

								int timearriving = (Integer
										.valueOf(hourarriving) * 3600
										+ Integer.valueOf(minutearriving) * 60 + Integer
											.valueOf(secondsarriving));

								// Seconds until arrival. Below -3600 the arrival counts as after
								// midnight: now 23:58:00 (86280) and arrival 00:02:00 (120) give
								// -86160, plus 86400 is 240 s, and the forecast becomes 86520 so
								// it still orders after a forecast from before midnight.
								int differenceArrival = timearriving - timenow;
								if (differenceArrival < -3600) { // arrival
																	// falls on
																	// the next
																	// day
									differenceArrival += 86400;
									timearriving += 86400;
								}

								// With no estimate both values stay at the placeholder while the
								// load is still taken, so the bar is coloured even without a time.
								AvailableTiming = differenceArrival;
								forcast_timing = timearriving;
							}

							JSONObject subsequentBus = c
									.getJSONObject("SubsequentBus");
							String SUB_Load = subsequentBus
									.getString("Load");
							String subsequentArrivalTimeraw = subsequentBus
									.getString("EstimatedArrival");
							String SUBsequentBusArrivalTime = "";

							if (subsequentArrivalTimeraw == null
									|| "null".equals(subsequentArrivalTimeraw)
									|| "".equals(subsequentArrivalTimeraw)) {
							} else {
								SUBsequentBusArrivalTime = subsequentArrivalTimeraw
										.substring(
												subsequentArrivalTimeraw.length() - 14,
												subsequentArrivalTimeraw.length() - 6);
								String[] spartstobe = SUBsequentBusArrivalTime
										.split(":");
								String shourarriving = spartstobe[0];
								String sminutearriving = spartstobe[1];
								String ssecondsarriving = spartstobe[2];

								int stimearriving = (Integer
										.valueOf(shourarriving) * 3600
										+ Integer.valueOf(sminutearriving) * 60 + Integer
											.valueOf(ssecondsarriving));
								int sdifferenceArrival = stimearriving
										- timenow;
								if (sdifferenceArrival < -3600) {
									sdifferenceArrival += 86400;
									stimearriving += 86400;
								}
								SUB_AvailableTiming = sdifferenceArrival;
								sub_forcast_timing = stimearriving;
							}

							// Device time of this result in ms; onPostExecute stores it and
							// compares later results with it to detect a cache older than an hour.
							long time_taken = System.currentTimeMillis();

							mydata = new SmallDataFormat(IsBUSAvailable,
									time_taken, forcast_timing,
									sub_forcast_timing, AvailableTiming,
									SUB_AvailableTiming, Load,
									SUB_Load);
						} else {
							mydata = new SmallDataFormat("Not in Operation",
									-198814, -198814, -198814, -198814,
									-198814, "", "");
						}
					} catch (JSONException e) {
					}
				} else {
					mydata = new SmallDataFormat("Not in Operation", -198814,
							-198814, -198814, -198814, -198814, "", "");
				}
				return mydata;
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, busno, busstopid);

	}


    // Counts down to the next bus of row 1
    CounterClass1 timer1 = null;

    // Counts down to the subsequent bus of row 1
    CounterClass1b timer1b = null;

    /**
     * Picks row 1's display from the countdown length in ms. Above zero timer1 restarts with a 1 s
     * tick. From -65000 up to 0 it shows Arriving, from -109000 to -65000 Just Left, below
     * -19881400, which placeholder results reach, NA, and everything else Arriving. A 50 s
     * estimate cut by 60 is -10000 ms and shows Arriving.
     */
    protected void triggerCountDown1(long msecondsToCount){

        // The countdown layout is shown first; each non-positive branch below hides it again and
        // shows the text view instead.
        tv_na_gowork1.setText("Loading");
        tv_na_gowork1.setVisibility(View.GONE);
        tv_minuteloadgowork1.setVisibility(View.VISIBLE);
        tv_minutegowork1.setVisibility(View.VISIBLE);
        tv_secondloadgowork1.setVisibility(View.VISIBLE);
        tv_secgowork1.setVisibility(View.VISIBLE);

        // Make sure that there is countDown to be triggered.
        if(msecondsToCount > 0 ) {

            // One timer per row: an existing timer is cancelled before its replacement starts, so
            // only the new one keeps ticking.
            if(timer1 == null){
                // First time.
                timer1 = new CounterClass1(msecondsToCount,1000);
                timer1.start();
            }else{
                // We have an existing counter.
                timer1.cancel();
                timer1 = new CounterClass1(msecondsToCount,1000);
                timer1.start();
            }
        }
        else if(msecondsToCount > -109000) {
            // -109000 to -65000 ms means the adjusted arrival passed between 65 and 109 seconds
            // ago.
            if (msecondsToCount < -65000 ) {
                if (timer1 != null){
                    timer1.cancel();
                }

                tv_na_gowork1.setVisibility(View.VISIBLE);
                tv_na_gowork1.setText("Just Left");
                tv_minuteloadgowork1.setVisibility(View.INVISIBLE);
                tv_minutegowork1.setVisibility(View.GONE);
                tv_secondloadgowork1.setVisibility(View.GONE);
                tv_secgowork1.setVisibility(View.GONE);

            } else {
                if (timer1 != null){
                    timer1.cancel();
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

            // Placeholder results land here; the running timer stops and the row shows NA.
            if (timer1 != null){
                timer1.cancel();
            }

            tv_na_gowork1.setVisibility(View.VISIBLE);
            tv_na_gowork1.setText("NA");
            tv_minuteloadgowork1.setVisibility(View.INVISIBLE);
            tv_minutegowork1.setVisibility(View.GONE);
            tv_secondloadgowork1.setVisibility(View.GONE);
            tv_secgowork1.setVisibility(View.GONE);

        } else {
            // -19881400 to -109000 ms, a bus more than 109 seconds past its adjusted arrival,
            // still reads Arriving.
            if (timer1 != null){
                timer1.cancel();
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
     * Same bands as the first countdown but drives the tv_sub_ views and timer1b; the
     * -109000 to -65000 band reads "Arrived" here instead of "Just Left".
     */
    protected void triggerCountDown1b(long msecondsToCount){

        // Sub-bus layout first, then the same ms bands as triggerCountDown1, applied to timer1b.
        tv_sub_na_gowork1.setText("Loading");
        tv_sub_na_gowork1.setVisibility(View.GONE);
        tv_sub_minuteloadgowork1.setVisibility(View.VISIBLE);
        tv_sub_minutegowork1.setVisibility(View.VISIBLE);
        tv_sub_secondloadgowork1.setVisibility(View.VISIBLE);
        tv_sub_secgowork1.setVisibility(View.VISIBLE);

        // Make sure that there is countDown to be triggered.
        if(msecondsToCount > 0 ) {

            if(timer1b == null){
                // First time.
                timer1b = new CounterClass1b(msecondsToCount,1000);
                timer1b.start();
            }else{
                // We have an existing counter.
                timer1b.cancel();
                timer1b = new CounterClass1b(msecondsToCount,1000);
                timer1b.start();
            }
        } else if(msecondsToCount > -109000) {
            // -109000 to -65000 ms reads Arrived here, and the rest of the bands match the
            // next-bus display.
            if (msecondsToCount < -65000 ) {
                if (timer1b != null){
                    timer1b.cancel();
                }

                    tv_sub_na_gowork1.setVisibility(View.VISIBLE);
                    tv_sub_na_gowork1.setText("Arrived");
                    tv_sub_minuteloadgowork1.setVisibility(View.INVISIBLE);
                    tv_sub_minutegowork1.setVisibility(View.GONE);
                    tv_sub_secondloadgowork1.setVisibility(View.GONE);
                    tv_sub_secgowork1.setVisibility(View.GONE);

            } else {
                if (timer1b != null){
                    timer1b.cancel();
                }

                tv_sub_na_gowork1.setVisibility(View.VISIBLE);
                tv_sub_na_gowork1.setText("Arriving");
                tv_sub_minuteloadgowork1.setVisibility(View.INVISIBLE);
                tv_sub_minutegowork1.setVisibility(View.GONE);
                tv_sub_secondloadgowork1.setVisibility(View.GONE);
                tv_sub_secgowork1.setVisibility(View.GONE);
            }
        }else if(msecondsToCount < -19881400 ){

            if (timer1b != null){
                timer1b.cancel();
            }

            tv_sub_na_gowork1.setVisibility(View.VISIBLE);
            tv_sub_na_gowork1.setText("NA");
            tv_sub_minuteloadgowork1.setVisibility(View.INVISIBLE);
            tv_sub_minutegowork1.setVisibility(View.GONE);
            tv_sub_secondloadgowork1.setVisibility(View.GONE);
            tv_sub_secgowork1.setVisibility(View.GONE);

        } else {
            if (timer1b != null){
                timer1b.cancel();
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
        // All three loss kinds mute the music stream; focus gain is not handled here, and onStop
        // restores the saved volume.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time: mute the music stream
                am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Lost focus for a short time: mute the music stream
                am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lost focus for a short time, may duck: mute the music stream
                am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                break;
        }
    }

    /**
     * Copies in 1 KB chunks until read returns 0 or -1, then closes both streams. An IOException
     * reaches the caller before the closes run.
     */
    public void CopyDB(InputStream inputStream, OutputStream outputStream)
            throws IOException {
        //---copy 1K bytes at a time---
        byte[] buffer = new byte[1024];
        int length;
        // Only the length actually read is written, so the last partial chunk adds no stale bytes.
        while ((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }
        inputStream.close();
        outputStream.close();
    }


		/**
		 * Row 2 counterpart of trackBus1, with the same request, colours and cache rules, driving
		 * triggerCountDown2 and 2b and the gowork2 keys. Its download differs in the statuses it
		 * returns, noted below.
		 */
		private void trackBus2(final String busno, String busstopid){
			
			new AsyncTask<String, Void, SmallDataFormat>() {
	   		 @Override
	   		protected SmallDataFormat doInBackground(String... params) {
	   			 return downloadTiming(params[0], params[1]);
	   		 }
	   		 
	   		 @Override
	   		protected void onPreExecute(){
	   		}
	   		 
	   		@Override
	   		protected void onPostExecute(SmallDataFormat result){
	   			// The result fields are read all at once, as in row 1; both load strings are read
	   			// before the bars are set.
	   			String IsBUSAvailable=result.getIsBUSAvailable();
	   			long time_taken = result.getTime_taken();
	   			int forcast_timing = result.getForcast_timing();
	   			int sub_forcast_timing = result.getSub_forcast_timing();
	   			int AvailableTiming = result.getAvailableTiming();
	   			int SUB_AvailableTiming = result.getSUB_AvailableTiming();
	   			String Load = result.getLoad();
	   			String SUB_Load = result.getSUB_Load();
	   			
	   			// Set the load bar
	   			if (Load.equalsIgnoreCase("Seats Available")) {
	   				color_bar_arrivalgowork2.setBackgroundColor(Color.parseColor("#7faf35"));
	   				color_bar_arrivalgowork2.invalidate();
	   			}
	   			else if (Load.equalsIgnoreCase("Standing Available")) {
	   				color_bar_arrivalgowork2.setBackgroundColor(Color.parseColor("#ff8f47"));
	   				color_bar_arrivalgowork2.invalidate();
	   			}
	   			else if (Load.equalsIgnoreCase("Limited Standing")) {
	   				color_bar_arrivalgowork2.setBackgroundColor(Color.parseColor("#af4c41"));
	   				color_bar_arrivalgowork2.invalidate();
	   			}
	   			else {
	   				color_bar_arrivalgowork2.setBackgroundColor(Color.parseColor("#888888"));
	   				color_bar_arrivalgowork2.invalidate();
	   			}
	   			
	   			// Set the sub-load bar
	   			if (SUB_Load.equalsIgnoreCase("Seats Available")) {
	   				color_sub_bar_arrivalgowork2.setBackgroundColor(Color.parseColor("#7faf35"));
	   				color_sub_bar_arrivalgowork2.invalidate();
	   			}
	   			else if (SUB_Load.equalsIgnoreCase("Standing Available")) {
	   				color_sub_bar_arrivalgowork2.setBackgroundColor(Color.parseColor("#ff8f47"));
	   				color_sub_bar_arrivalgowork2.invalidate();
	   			}
	   			else if (SUB_Load.equalsIgnoreCase("Limited Standing")) {
	   				color_sub_bar_arrivalgowork2.setBackgroundColor(Color.parseColor("#af4c41"));
	   				color_sub_bar_arrivalgowork2.invalidate();
	   			}
	   			else {
	   				color_sub_bar_arrivalgowork2.setBackgroundColor(Color.parseColor("#888888"));
	   				color_sub_bar_arrivalgowork2.invalidate();
	   			}
	   			
	   			// The error results and the "Not in Operation" results take the else branch.
	   			if (IsBUSAvailable.equals("In Operation")) {
	   				
	   				// The cache for row slot 2 lives under the gowork2 keys of CommunityPref.
	   				SharedPreferences prefs = getSharedPreferences("CommunityPref", MODE_PRIVATE);
	   				
	   				int pagetrack = prefs.getInt("pagetrack", -1);
	   				
	   				// A matching pageid and pagetrack skips the hourly reset; any mismatch,
	   				// including the -1 default, checks the age of the cache.
	   				if (pageid == pagetrack) {

	   				}
	   				else {
	   					// Last saved time taken
	   					long time_taken_gowork2 = prefs.getLong("time_taken_gowork2", -1);
	   					// Reset the stored forecast once more than an hour has passed
	   					if (time_taken>(time_taken_gowork2+3600000)) {
	   						SharedPreferences.Editor editor = prefs.edit();
	   						editor.putLong("time_taken_gowork2", time_taken);
	   						editor.putInt("bus_forecast_gowork2", forcast_timing);
	   						editor.putInt("sub_bus_forecast_gowork2", sub_forcast_timing);
	   						editor.commit();
	   					}
	   				}
	   				
	   				//Forecast value get. Set to the absurd value first
	   				int busforecast_gowork2 = prefs.getInt("bus_forecast_gowork2", -9999);
	   				
	   				// An empty cache is seeded with this forecast, so the equality branch below
	   				// applies.
	   				if (busforecast_gowork2 < -9000) {
	   					SharedPreferences.Editor editor = prefs.edit();
   						editor.putLong("time_taken_gowork2", time_taken);
   						editor.putInt("bus_forecast_gowork2", forcast_timing);
   						editor.commit();
   						busforecast_gowork2 = forcast_timing;
	   				}
	   				
	   				//The following section is to triggering countdown timer
	   				if (busforecast_gowork2==forcast_timing) {
	   					// Equal forecast: a 60 s cut, so 125 s becomes 65 s and a 65000 ms
	   					// countdown.
	   					AvailableTiming = AvailableTiming - 60; // -60
		   				SUB_AvailableTiming = SUB_AvailableTiming - 60; // -60
		   				long countdown_forreal = Long.valueOf(AvailableTiming) * 1000;
		   				long sub_countdown_forreal = Long.valueOf(SUB_AvailableTiming) * 1000;
		   				
		   				triggerCountDown2 (countdown_forreal);
		   				triggerCountDown2b (sub_countdown_forreal);
		   				
		   				SharedPreferences.Editor editor = prefs.edit();
						editor.putLong("time_taken_gowork2", time_taken);
						editor.putInt("bus_forecast_gowork2", forcast_timing);
						editor.commit();
	   					
	   				}
	   				// Forecast moved earlier than the stored one
	   				else if ((forcast_timing-busforecast_gowork2)<0) {
	   					AvailableTiming = AvailableTiming - 45; // -45
		   				SUB_AvailableTiming = SUB_AvailableTiming - 45; // -45
		   				long countdown_forreal = Long.valueOf(AvailableTiming) * 1000;
		   				long sub_countdown_forreal = Long.valueOf(SUB_AvailableTiming) * 1000;
		   				
		   				triggerCountDown2 (countdown_forreal);
		   				triggerCountDown2b (sub_countdown_forreal);
		   				
		   				SharedPreferences.Editor editor = prefs.edit();
						editor.putLong("time_taken_gowork2", time_taken);
						editor.putInt("bus_forecast_gowork2", forcast_timing);
						editor.commit();
	   				}
	   				// Forecast moved later than the stored one
	   				else if ((forcast_timing-busforecast_gowork2)>0) {
	   					
	   					// Under a minute later: a 45 s cut and the cache untouched. 60 to 119 s
	   					// later: a 45 s cut and an update. Anything later: a 60 s cut and an
	   					// update.
	   					if ((forcast_timing-busforecast_gowork2)<60) {
	   						AvailableTiming = AvailableTiming - 45; // -45
			   				SUB_AvailableTiming = SUB_AvailableTiming - 45; // -45
			   				long countdown_forreal = Long.valueOf(AvailableTiming) * 1000;
			   				long sub_countdown_forreal = Long.valueOf(SUB_AvailableTiming) * 1000;
		   				
			   				triggerCountDown2 (countdown_forreal);
			   				triggerCountDown2b (sub_countdown_forreal);
	   					}
	   					else if ((forcast_timing-busforecast_gowork2)<120) {
	   						AvailableTiming = AvailableTiming - 45; // -45
			   				SUB_AvailableTiming = SUB_AvailableTiming - 45; // -45
			   				long countdown_forreal = Long.valueOf(AvailableTiming) * 1000;
			   				long sub_countdown_forreal = Long.valueOf(SUB_AvailableTiming) * 1000;
			   				
			   				triggerCountDown2 (countdown_forreal);
			   				triggerCountDown2b (sub_countdown_forreal);
			   				
			   				SharedPreferences.Editor editor = prefs.edit();
							editor.putLong("time_taken_gowork2", time_taken);
							editor.putInt("bus_forecast_gowork2", forcast_timing);
							editor.commit();
	   					}
	   					else {
	   						AvailableTiming = AvailableTiming - 60; // -60
			   				SUB_AvailableTiming = SUB_AvailableTiming - 60; // -60
			   				long countdown_forreal = Long.valueOf(AvailableTiming) * 1000;
			   				long sub_countdown_forreal = Long.valueOf(SUB_AvailableTiming) * 1000;
			   				
			   				triggerCountDown2 (countdown_forreal);
			   				triggerCountDown2b (sub_countdown_forreal);
			   				
			   				SharedPreferences.Editor editor = prefs.edit();
							editor.putLong("time_taken_gowork2", time_taken);
							editor.putInt("bus_forecast_gowork2", forcast_timing);
							editor.commit();
	   					}
	   					
	   				}
	   				
	   			}
	   			else {
	   				// Only the exact Server Problem status shows the maintenance text. None of the
	   				// error results built by this task's downloadTiming carries that string, so
	   				// they all reach the time-of-day check.
	   				if (IsBUSAvailable.equals("Server Problem")) {
	   					
	   					tv_warning_gowork2.setVisibility(View.VISIBLE);
	   					tv_warning_gowork2.setText("LTA Server is down for maintenance.");
	   					tv_na_gowork2.setVisibility(View.VISIBLE);
	   					tv_na_gowork2.setText("NA");
	   					tv_minuteloadgowork2.setVisibility(View.INVISIBLE);
	   					tv_minutegowork2.setVisibility(View.GONE);
	   					tv_secondloadgowork2.setVisibility(View.GONE);
	   					tv_secgowork2.setVisibility(View.GONE);
	   					tv_sub_na_gowork2.setText("NA");
	   					tv_sub_na_gowork2.setVisibility(View.VISIBLE);
	   					tv_sub_minuteloadgowork2.setVisibility(View.INVISIBLE);
	   					tv_sub_minutegowork2.setVisibility(View.GONE);
	   					tv_sub_secondloadgowork2.setVisibility(View.GONE);
	   					tv_sub_secgowork2.setVisibility(View.GONE);
	   					
	   				}
	   				else {
	   					
	   					Calendar cal = Calendar.getInstance();
						int hour = cal.get(Calendar.HOUR_OF_DAY);
						
						// Within 7 to 22 o'clock the service is simply not running; outside it the last bus is gone
	    		   		if (hour>=7 && hour<=22) {
	    		   			
	    		   			tv_warning_gowork2.setVisibility(View.VISIBLE);
		   					tv_warning_gowork2.setText("Bus is not in operation.");
		   					tv_na_gowork2.setVisibility(View.VISIBLE);
		   					tv_na_gowork2.setText("NA");
		   					tv_minuteloadgowork2.setVisibility(View.INVISIBLE);
		   					tv_minutegowork2.setVisibility(View.GONE);
		   					tv_secondloadgowork2.setVisibility(View.GONE);
		   					tv_secgowork2.setVisibility(View.GONE);
		   					tv_sub_na_gowork2.setText("NA");
		   					tv_sub_na_gowork2.setVisibility(View.VISIBLE);
		   					tv_sub_minuteloadgowork2.setVisibility(View.INVISIBLE);
		   					tv_sub_minutegowork2.setVisibility(View.GONE);
		   					tv_sub_secondloadgowork2.setVisibility(View.GONE);
		   					tv_sub_secgowork2.setVisibility(View.GONE);
		   					
	    		   		}
	    		   		else {
	    		   			
	    		   			// Index 1 requires at least two entries in savedBuses. This page reads
	    		   			// the second entry.
	    		   			CreateBusAndBusStop busis2 = savedBuses.get(1);
	    		   			
	    		   			Calendar calendar = Calendar.getInstance();
	    		            int day = calendar.get(Calendar.DAY_OF_WEEK);

	    		            // Saturday, Sunday, then the weekday default, each with the first bus
	    		            // time of savedBuses index 1.
	    		            switch (day) {
	    		                case Calendar.SATURDAY:
	    		                    
	    		                	tv_warning_gowork2.setText("You missed the last bus. First bus at " + busis2.getFirst_bus_sat() + "AM.");
	    		                	break;
	    		                case Calendar.SUNDAY:
	    		                    
	    		                	tv_warning_gowork2.setText("You missed the last bus. First bus at " + busis2.getFirst_bus_sunpublicholiday() + "AM.");
	    		                	break;
	    		                default:
	    		                    
	    		                	tv_warning_gowork2.setText("You missed the last bus. First bus at " + busis2.getFirst_bus_wkday() + "AM.");
	    		            }
	    		   			
	    		   			tv_warning_gowork2.setVisibility(View.VISIBLE);
		   					tv_na_gowork2.setVisibility(View.VISIBLE);
		   					tv_na_gowork2.setText("NA");
		   					tv_minuteloadgowork2.setVisibility(View.INVISIBLE);
		   					tv_minutegowork2.setVisibility(View.GONE);
		   					tv_secondloadgowork2.setVisibility(View.GONE);
		   					tv_secgowork2.setVisibility(View.GONE);
		   					tv_sub_na_gowork2.setText("NA");
		   					tv_sub_na_gowork2.setVisibility(View.VISIBLE);
		   					tv_sub_minuteloadgowork2.setVisibility(View.INVISIBLE);
		   					tv_sub_minutegowork2.setVisibility(View.GONE);
		   					tv_sub_secondloadgowork2.setVisibility(View.GONE);
		   					tv_sub_secgowork2.setVisibility(View.GONE);
		   					
	    		   		}  
	   					
	   				}
	   			}
	   		
	   		}
	   		
	   		// Same request as row 1, but the whole exchange sits in one try: a failed execute
	   		// returns No Internet from the outer catches, and the null check covers a null return.
	   		private SmallDataFormat downloadTiming(final String busnoin, final String busstopidin) {

	   			SmallDataFormat mydata = new SmallDataFormat("Not thinking", -198814, -198814, -198814, -198814, -198814, "","");
	   			int forcast_timing=-198814;
	   			int sub_forcast_timing=-198814;
	   			int AvailableTiming=-198814;
	   			int SUB_AvailableTiming=-198814;
	   			
	   			HttpClient client = new DefaultHttpClient();
	               HttpResponse response = null;
	               HttpGet get = new HttpGet(
	                       "http://datamall2.mytransport.sg/ltaodataservice/BusArrival?BusStopID="+busstopidin+"&ServiceNo="+ busnoin);
	               get.addHeader("AccountKey","YOUR_ACCOUNT_KEY" );
	               get.addHeader("UniqueUserId", "YOUR_UNIQUE_USER_ID");
	               get.addHeader("accept", "application/json");
	               
	               try {
					// The Date header is parsed for every non-null response, before the status is
					// checked.
					response = client.execute(get);
					 if (response == null) {
		   					return new SmallDataFormat("No Internet", -198814, -198814, -198814, -198814, -198814, "","");
		   				}
					 else {
		   					int status = response.getStatusLine().getStatusCode();
		   					
		   					// The server time is read from the Date header
		   					String serverDateraw = response.getFirstHeader("Date").toString();
		   					
		   					String serverDate = serverDateraw.substring((serverDateraw.length() - 12), (serverDateraw.length() - 4));
		   					String[] timeparts = serverDate.split(":");
		   					String hour = timeparts[0];
		   					String minute = timeparts[1];
		   					String seconds = timeparts[2];
		   					
		   					// Seconds since midnight taken from the Date header, as in row 1; for
		   					// 08:12:31 it is 29551.
		   					int timenow = Integer.valueOf(hour) * 3600 + Integer.valueOf(minute) * 60 + Integer.valueOf(seconds);
		   					
		   					if(status == 200) {
		   						InputStream stream;
		   						try {
		   							stream = response.getEntity().getContent();
		   							
		   						}
		   						catch (IllegalStateException e) {
		   							return new SmallDataFormat("Stream", -198814, -198814, -198814, -198814, -198814, "","");
		   							
		   						} catch (IOException e) {
		   							return new SmallDataFormat("Stream", -198814, -198814, -198814, -198814, -198814, "","");
		   							
		   						}
		   						
		   						BufferedReader reader = new BufferedReader(
		   								new InputStreamReader(stream));
		   						StringBuilder buffer = new StringBuilder();
		   						String line = "";
		   						try {
		   							while ((line = reader.readLine()) != null) {

		   								buffer.append(line);

		   							}
		   						} catch (IOException e) {
		   						}
		   						try {
		   							reader.close();
		   						} catch (IOException e) {
		   						}
		   						
		   						String data = buffer.toString();
		   						if (data != null) {
		   							try {
		   							    JSONObject jsonObj = new JSONObject(data);
		   							    
		   							    JSONArray ServiceAtBusStop = jsonObj.getJSONArray("Services");
		   							    
		   						        JSONObject c = ServiceAtBusStop.getJSONObject(0);
		   						        String IsBUSAvailable = c.getString("Status");
		   						        
		   						        if (IsBUSAvailable.indexOf("Cheebye") == -1) {
		   						        	
		    							    // Primary Bus
		    						        JSONObject nextBus = c.getJSONObject("NextBus");
		    						        String Load = nextBus.getString("Load");
		    						        String nextBusArrivalTimeraw = nextBus.getString("EstimatedArrival");
		    						        
		    						        // Negated form of row 1's empty test: parsing happens
		    						        // only when the estimate is not null, not the text
		    						        // null and not empty.
		    						        if (!(nextBusArrivalTimeraw == null || "null".equals(nextBusArrivalTimeraw)) && !("".equals(nextBusArrivalTimeraw))) {
		       							    	
		       							    	 String nextBusArrivalTime = nextBusArrivalTimeraw.substring((nextBusArrivalTimeraw.length() - 14), (nextBusArrivalTimeraw.length() - 6));
		       							    	
		       							    	 String[] partstobe = nextBusArrivalTime.split(":");
		       							    	 String hourarriving = partstobe[0];
		       							    	 String minutearriving = partstobe[1];
		       							    	 String secondsarriving = partstobe[2];
		       							    	 
		       							    	 int timearriving = Integer.valueOf(hourarriving) * 3600 + Integer.valueOf(minutearriving) * 60 + Integer.valueOf(secondsarriving);
		       							    	 
		       							    	 int differenceArrival = timearriving - timenow ;
		       							    	 
		       							    	 // Arrival after midnight
		       							    	 if (differenceArrival < -3600) {
		       							    		 differenceArrival = differenceArrival + 86400;
		       							    		 timearriving = timearriving + 86400;
		       							    	 }
		       							    	 
		       							    	 AvailableTiming = differenceArrival;
		       							    	 forcast_timing = timearriving;
		       							    	 
		       							     }
		    						        
		    						        // Subsequent Bus
		    						        JSONObject subsequentBus = c.getJSONObject("SubsequentBus");
			   						        String SUB_Load = subsequentBus.getString("Load");
			   						        
			   						        String subsequentArrivalTimeraw = subsequentBus.getString("EstimatedArrival");
			   						        
			   						        if (!(subsequentArrivalTimeraw == null || "null".equals(subsequentArrivalTimeraw)) && !("".equals(subsequentArrivalTimeraw))) {
			      							    	
			      							    	 String subArrivalTime = subsequentArrivalTimeraw.substring((subsequentArrivalTimeraw.length() - 14), (subsequentArrivalTimeraw.length() - 6));
			      							    	
			      							    	 String[] spartstobe = subArrivalTime.split(":");
			      							    	 String shourarriving = spartstobe[0];
			      							    	 String sminutearriving = spartstobe[1];
			      							    	 String ssecondsarriving = spartstobe[2];
			      							    	 
			      							    	 int stimearriving = Integer.valueOf(shourarriving) * 3600 + Integer.valueOf(sminutearriving) * 60 + Integer.valueOf(ssecondsarriving);
			      							    	 
			      							    	 int sdifferenceArrival = stimearriving - timenow ;
			      							    	 
			      							    	 if (sdifferenceArrival < -3600) {
			      							    		sdifferenceArrival = sdifferenceArrival + 86400;
			      							    		 stimearriving = stimearriving + 86400;
			      							    	 }
			      							    	 
			      							    	 SUB_AvailableTiming = sdifferenceArrival;
			      							    	 sub_forcast_timing = stimearriving;
			      							    	 
			      							     }
			   						        
			   								long time_taken = System.currentTimeMillis();
			   								
		   							    	mydata = new SmallDataFormat(IsBUSAvailable, time_taken, forcast_timing, sub_forcast_timing, AvailableTiming, SUB_AvailableTiming, Load, SUB_Load);
		    						     }
		   						        else {
		   						        	mydata = new SmallDataFormat("Not in Operation", -198814, -198814, -198814, -198814, -198814, "","");
		   						        }
		   						        
		   						     }catch (final JSONException e) {
		   						          
		   						      }
		   						}
		   						else {
		   							mydata = new SmallDataFormat("Not in Operation", -198814, -198814, -198814, -198814, -198814, "","");
		   						}
		   						
		   					}
		   					else {
		   						// Any status but 200 gives Not in Operation here, where row 1
		   						// gives an empty status; both reach the caller's time-of-day
		   						// check.
		   						mydata = new SmallDataFormat("Not in Operation", -198814, -198814, -198814, -198814, -198814, "","");
		   					}
		   						
					 }

					 // A JSON error leaves the initial Not thinking result, which is returned here
					 // as well.
					 return mydata;
					} catch (ClientProtocolException e1) {
						return new SmallDataFormat("No Internet", -198814, -198814, -198814, -198814, -198814, "","");
					} catch (IOException e1) {
						return new SmallDataFormat("No Internet", -198814, -198814, -198814, -198814, -198814, "","");
						
					}
	   			
	   		}
	        
	   		 }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, busno, busstopid);
		
		}


    /**
     * Row 3 task, built into a variable and started with an explicit String array. Its download
     * turns stream, read, close and JSON errors into Server Problem, so those show the maintenance
     * warning on row 3.
     */
    private void trackBus3(String busno,String busstopid) {
        AsyncTask<String, Void, SmallDataFormat> starttrack = new AsyncTask<String, Void, SmallDataFormat>() {


            @Override
            protected SmallDataFormat doInBackground(String... targetbus) {
                return downloadTiming(targetbus[0],targetbus[1]);
            }
            @Override
            protected void onPreExecute() {


            }
            // The downloadTiming result is never null, because every path there builds a
            // SmallDataFormat, so result can be read directly. Its status and load strings are also
            // never null.
            protected void onPostExecute(SmallDataFormat result) {

                String IsBUSAvailable=result.getIsBUSAvailable();
                long time_taken=result.getTime_taken();
                int forcast_timing=result.getForcast_timing();
                int sub_forcast_timing=result.getSub_forcast_timing();
                int AvailableTiming=result.getAvailableTiming();
                int SUB_AvailableTiming=result.getSUB_AvailableTiming();
                String Load=result.getLoad();
                String SUB_Load=result.getSUB_Load();


                if (Load.equalsIgnoreCase("Seats Available"))
                {
                    color_bar_arrivalgowork3.setBackgroundColor(Color.parseColor("#7faf35"));

                    color_bar_arrivalgowork3.invalidate();
                }
                else if(Load.equalsIgnoreCase("Standing Available"))
                {
                    color_bar_arrivalgowork3.setBackgroundColor(Color.parseColor("#ff8f47"));

                    color_bar_arrivalgowork3.invalidate();
                }
                else if(Load.equalsIgnoreCase("Limited Standing"))
                {
                    color_bar_arrivalgowork3.setBackgroundColor(Color.parseColor("#af4c41"));

                    color_bar_arrivalgowork3.invalidate();
                }
                else
                {
                    color_bar_arrivalgowork3.setBackgroundColor(Color.parseColor("#888888"));
                    color_bar_arrivalgowork3.invalidate();
                }


                if (SUB_Load.equalsIgnoreCase("Seats Available"))
                {

                    color_sub_bar_arrivalgowork3.setBackgroundColor(Color.parseColor("#7faf35"));
                    color_sub_bar_arrivalgowork3.invalidate();
                }
                else if(SUB_Load.equalsIgnoreCase("Standing Available"))
                {

                    color_sub_bar_arrivalgowork3.setBackgroundColor(Color.parseColor("#ff8f47"));
                    color_sub_bar_arrivalgowork3.invalidate();
                }
                else if(SUB_Load.equalsIgnoreCase("Limited Standing"))
                {

                    color_sub_bar_arrivalgowork3.setBackgroundColor(Color.parseColor("#af4c41"));
                    color_sub_bar_arrivalgowork3.invalidate();
                }
                else
                {

                    color_sub_bar_arrivalgowork3.setBackgroundColor(Color.parseColor("#888888"));
                    color_sub_bar_arrivalgowork3.invalidate();
                }


                // Declared outside the if with the -9999 empty value, the same default the
                // preference lookup uses.
                int busforecast_gowork3=-9999;
                // Timings are only handled for the service's "In Operation" status; "Server
                // Problem", "Not in Operation" and the other error statuses fall through to the
                // else branch below.
                if (IsBUSAvailable.equals("In Operation")) {
                    SharedPreferences prefs = getSharedPreferences("CommunityPref", MODE_PRIVATE);


                    int pagetrack = prefs.getInt("pagetrack",-1);
                    // Hourly reset as for the other rows: time_tester is 3600000 ms.
                    if(pageid!=pagetrack)
                    {
                        long time_taken_gowork3 = prefs.getLong("time_taken_gowork3",-1);
                        long time_tester = 60*60*1000;//1 hour

                        if (time_taken > (time_taken_gowork3 + time_tester))
                        {
                            SharedPreferences.Editor editor_reminder = prefs.edit();
                            editor_reminder.putLong("time_taken_gowork3", time_taken);
                            editor_reminder.putInt("bus_forecast_gowork3", forcast_timing);
                            // The subsequent bus forecast has its own key and leaves pagetrack as
                            // it is.
                            editor_reminder.putInt("sub_bus_forecast_gowork3",sub_forcast_timing);
                            editor_reminder.commit();
                        }
                    }
                    busforecast_gowork3 = prefs.getInt("bus_forecast_gowork3",-9999);

                    // Seed on an empty cache, so the first forecast counts as unchanged.
                    if (busforecast_gowork3 < -9000) {
                        SharedPreferences.Editor editor_reminder = prefs.edit();
                        editor_reminder.putLong("time_taken_gowork3", time_taken);
                        editor_reminder.putInt("bus_forecast_gowork3", forcast_timing);
                        editor_reminder.commit();
                        busforecast_gowork3 = forcast_timing;
                    }

                    // Same four cases as row 1, on the gowork3 keys and timer pair 3.
                    if (busforecast_gowork3==forcast_timing)
                    {
                        AvailableTiming=AvailableTiming - 60;
                        SUB_AvailableTiming=SUB_AvailableTiming- 60;
                        long countdown_forreal = Long.valueOf(AvailableTiming) * 1000;
                        long countdown_forreal_sub = Long.valueOf(SUB_AvailableTiming) * 1000;
                        triggerCountDown3(countdown_forreal);
                        triggerCountDown3b(countdown_forreal_sub);
                        SharedPreferences.Editor editor_reminder = prefs.edit();
                        editor_reminder.putLong("time_taken_gowork3", time_taken);
                        editor_reminder.putInt("bus_forecast_gowork3", forcast_timing);
                        editor_reminder.commit();
                    }
                    else if(forcast_timing-busforecast_gowork3<0)
                    {
                        AvailableTiming=AvailableTiming-45;
                        SUB_AvailableTiming=SUB_AvailableTiming- 45;
                        long countdown_forreal = Long.valueOf(AvailableTiming)* 1000;
                        long countdown_forreal_sub = Long.valueOf(SUB_AvailableTiming) * 1000;
                        triggerCountDown3(countdown_forreal);
                        triggerCountDown3b(countdown_forreal_sub);
                        SharedPreferences.Editor editor_reminder = prefs.edit();
                        editor_reminder.putLong("time_taken_gowork3", time_taken);
                        editor_reminder.putInt("bus_forecast_gowork3", forcast_timing);
                        editor_reminder.commit();
                    }
                    else if(forcast_timing-busforecast_gowork3 > 0)
                    {
                        // Less than a minute later keeps the cached forecast; the next two
                        // branches update it.
                        if (forcast_timing-busforecast_gowork3 < 60)
                        {
                            AvailableTiming=AvailableTiming-45;
                            SUB_AvailableTiming=SUB_AvailableTiming- 45;
                            long countdown_forreal = Long.valueOf(AvailableTiming) * 1000;
                            long countdown_forreal_sub = Long.valueOf(SUB_AvailableTiming) * 1000;
                            triggerCountDown3(countdown_forreal);
                            triggerCountDown3b(countdown_forreal_sub);
                        }
                        else if (forcast_timing-busforecast_gowork3 < 120)
                        {
                            AvailableTiming=AvailableTiming-45;
                            SUB_AvailableTiming=SUB_AvailableTiming- 45;
                            long countdown_forreal = Long.valueOf(AvailableTiming) * 1000;
                            long countdown_forreal_sub = Long.valueOf(SUB_AvailableTiming) * 1000;
                            triggerCountDown3(countdown_forreal);
                            triggerCountDown3b(countdown_forreal_sub);
                            SharedPreferences.Editor editor_reminder = prefs.edit();
                            editor_reminder.putLong("time_taken_gowork3", time_taken);
                            editor_reminder.putInt("bus_forecast_gowork3", forcast_timing);
                            editor_reminder.commit();
                        }
                        else
                        {
                            AvailableTiming=AvailableTiming-60;
                            SUB_AvailableTiming=SUB_AvailableTiming- 60;
                            long countdown_forreal = Long.valueOf(AvailableTiming) * 1000;
                            long countdown_forreal_sub = Long.valueOf(SUB_AvailableTiming) * 1000;
                            triggerCountDown3(countdown_forreal);
                            triggerCountDown3b(countdown_forreal_sub);
                            SharedPreferences.Editor editor_reminder = prefs.edit();
                            editor_reminder.putLong("time_taken_gowork3", time_taken);
                            editor_reminder.putInt("bus_forecast_gowork3", forcast_timing);
                            editor_reminder.commit();
                        }
                    }
                }
                else {


                    if (IsBUSAvailable.equals("Server Problem")) {
                        tv_warning_gowork3.setVisibility(View.VISIBLE);
                        tv_warning_gowork3.setText("LTA Server is down for maintenance.");
                        tv_na_gowork3.setVisibility(View.VISIBLE);
                        tv_na_gowork3.setText("NA");


                        tv_minuteloadgowork3.setVisibility(View.INVISIBLE);
                        tv_minutegowork3.setVisibility(View.GONE);
                        tv_secondloadgowork3.setVisibility(View.GONE);
                        tv_secgowork3.setVisibility(View.GONE);


                        tv_sub_na_gowork3.setText("NA");
                        tv_sub_na_gowork3.setVisibility(View.VISIBLE);
                        tv_sub_minuteloadgowork3.setVisibility(View.INVISIBLE);
                        tv_sub_minutegowork3.setVisibility(View.GONE);
                        tv_sub_secondloadgowork3.setVisibility(View.GONE);
                        tv_sub_secgowork3.setVisibility(View.GONE);
                    }
                    else
                    {
                        //hour of day
                        Calendar calendar = Calendar.getInstance();
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);

                        // Device-clock hours 7 to 22 show the not-in-operation text; other hours
                        // show the first bus of the day.
                        if (hour >= 7 && hour <= 22)
                        {
                            tv_warning_gowork3.setVisibility(View.VISIBLE);
                            tv_warning_gowork3.setText("Bus is not in operation.");
                            tv_na_gowork3.setVisibility(View.VISIBLE);
                            tv_na_gowork3.setText("NA");
                            tv_minuteloadgowork3.setVisibility(View.INVISIBLE);
                            tv_minutegowork3.setVisibility(View.GONE);
                            tv_secondloadgowork3.setVisibility(View.GONE);
                            tv_secgowork3.setVisibility(View.GONE);

                            tv_sub_na_gowork3.setText("NA");
                            tv_sub_na_gowork3.setVisibility(View.VISIBLE);
                            tv_sub_minuteloadgowork3.setVisibility(View.INVISIBLE);
                            tv_sub_minutegowork3.setVisibility(View.GONE);
                            tv_sub_secondloadgowork3.setVisibility(View.GONE);
                            tv_sub_secgowork3.setVisibility(View.GONE);
                        }
                        else
                        {
                            // The third entry of savedBuses holds this row's first-bus times, so
                            // the list must already hold at least three entries when this branch
                            // runs.
                            CreateBusAndBusStop busis3=savedBuses.get(2);

                            // Saturday, Sunday, then the weekday default, each reading savedBuses
                            // index 2.
                            switch (calendar.get(Calendar.DAY_OF_WEEK)) {

                                case Calendar.SATURDAY:
                                    tv_warning_gowork3.setText("You missed the last bus. First bus at "+busis3.getFirst_bus_sat()+"AM.");
                                    break;
                                case Calendar.SUNDAY:
                                    tv_warning_gowork3.setText("You missed the last bus. First bus at "+busis3.getFirst_bus_sunpublicholiday()+"AM.");
                                    break;
                                default:
                                    tv_warning_gowork3.setText("You missed the last bus. First bus at "+busis3.getFirst_bus_wkday()+"AM.");
                                    break;


                            }
                            tv_warning_gowork3.setVisibility(View.VISIBLE);
                            tv_na_gowork3.setVisibility(View.VISIBLE);
                            tv_na_gowork3.setText("NA");
                            tv_minuteloadgowork3.setVisibility(View.INVISIBLE);
                            tv_minutegowork3.setVisibility(View.GONE);
                            tv_secondloadgowork3.setVisibility(View.GONE);
                            tv_secgowork3.setVisibility(View.GONE);

                            tv_sub_na_gowork3.setText("NA");
                            tv_sub_na_gowork3.setVisibility(View.VISIBLE);
                            tv_sub_minuteloadgowork3.setVisibility(View.INVISIBLE);
                            tv_sub_minutegowork3.setVisibility(View.GONE);
                            tv_sub_secondloadgowork3.setVisibility(View.GONE);
                            tv_sub_secgowork3.setVisibility(View.GONE);
                        }

                    }


                }
            }
            // Every intermediate starts at a placeholder or empty string. A missing estimate
            // explicitly resets its time pair to -198814, and every error returns at once.
            private SmallDataFormat downloadTiming(String busnoin, String busstopidin) {
                    int forcast_timing=-198814;
                    int sub_forcast_timing=-198814;
                    int AvailableTiming=-198814;
                    int SUB_AvailableTiming=-198814;
                    SmallDataFormat mydata= new SmallDataFormat("Not thinking",-198814,
                            -198814,
                            -198814,
                            -198814,
                            -198814,
                            "",
                            "");

                    String data="";
                    JSONObject jsonObj=null;
                    int timearriving=-198814;
                    String IsBUSAvailable="";
                    String Load="";
                    String SUB_Load="";
                    int timenow=-198814;
                    long time_taken=-198814;

                    HttpClient client = new DefaultHttpClient();
                    HttpGet get = new HttpGet(
                            "http://datamall2.mytransport.sg/ltaodataservice/BusArrival?BusStopID="+busstopidin+"&ServiceNo="+busnoin);

                    get.addHeader("AccountKey", "YOUR_ACCOUNT_KEY");
                    get.addHeader("UniqueUserId", "YOUR_UNIQUE_USER_ID");
                    get.addHeader("accept", "application/json");

                    HttpResponse response;
                    try {

                        response = client.execute(get);

                    } catch (ClientProtocolException e) {

                        mydata= new SmallDataFormat("No Internet",
                                -198814,
                                -198814,
                                -198814,
                                -198814,
                                -198814,
                                "",
                                "");
                        return mydata;

                    } catch (IOException e) {

                        mydata= new SmallDataFormat("No Internet",
                                -198814,
                                -198814,
                                -198814,
                                -198814,
                                -198814,
                                "",
                                "");

                        return mydata;

                    }
                    if (response == null) {
                        mydata= new SmallDataFormat("No Internet",
                                -198814,
                                -198814,
                                -198814,
                                -198814,
                                -198814,
                                "",
                                "");

                        return mydata;
                    }


                    int status = response.getStatusLine().getStatusCode();

                    // The time of day is taken from the server's Date header, so arrivals are
                    // measured against the server's clock rather than the phone's.
                    String serverDateraw = response.getFirstHeader("Date").toString();

                    // Same Date header cut as row 1: eight characters ending four before the end
                    // give hh:mm:ss.
                    String serverDate = serverDateraw.substring(serverDateraw.length() - 12, serverDateraw.length() - 4);
                    String[] parts = serverDate.split(":");
                    String part1 = parts[0]; // hour
                    String part2 = parts[1]; // minute
                    String part3 = parts[2]; // seconds
                    timenow = (Integer.valueOf(part1) * 3600) + (Integer.valueOf(part2) * 60) + (Integer.valueOf(part3));


                    // A non-200 status skips the body and yields Not in Operation at the end.
                    if (status == 200) {


                        InputStream inputStream = null;

                        try {

                            // get the content of the response
                            inputStream = response.getEntity().getContent();

                        } catch (IllegalStateException e) {

                            mydata= new SmallDataFormat("Server Problem",
                                    -198814,
                                    -198814,
                                    -198814,
                                    -198814,
                                    -198814,
                                    "",
                                    "");
                            return mydata;

                        } catch (IOException e) {

                            mydata= new SmallDataFormat("Server Problem",
                                    -198814,
                                    -198814,
                                    -198814,
                                    -198814,
                                    -198814,
                                    "",
                                    "");
                            return mydata;

                        }


                        BufferedReader reader = new BufferedReader(
                                new InputStreamReader(inputStream));

                        StringBuilder builder = new StringBuilder();
                        String line;

                        try {

                            while ((line = reader.readLine()) != null) {

                                builder.append(line);

                            }
                        } catch (IOException e) {

                            mydata= new SmallDataFormat("Server Problem",
                                    -198814,
                                    -198814,
                                    -198814,
                                    -198814,
                                    -198814,
                                    "",
                                    "");
                            return mydata;

                        }

                        try {

                            reader.close();

                        } catch (IOException e) {

                            mydata= new SmallDataFormat("Server Problem",
                                    -198814,
                                    -198814,
                                    -198814,
                                    -198814,
                                    -198814,
                                    "",
                                    "");
                            return mydata;

                        }


                        data = builder.toString();


                        if (data != null) {


                            try {

                                jsonObj = new JSONObject(data);

                                JSONArray serviceAtBusStop =jsonObj.getJSONArray("Services");

                                JSONObject c=serviceAtBusStop.getJSONObject(0);

                                IsBUSAvailable = c.getString("Status");

                                if(IsBUSAvailable.indexOf("Cheebye")==-1)
                                {
                                    JSONObject nextBus = c.getJSONObject("NextBus");

                                    Load = nextBus.getString("Load");

                                    String nextBusArrivalTimeraw = nextBus.getString("EstimatedArrival");

                                    // availability is false for a null, null-text or empty
                                    // estimate; the times then stay at the placeholder while the
                                    // load is kept.
                                    boolean availability=true;
                                    if(nextBusArrivalTimeraw == null || "null".equals(nextBusArrivalTimeraw) || "".equals(nextBusArrivalTimeraw))availability=false;

                                    if(availability)
                                    {
                                        String nextBusArrivalTime = nextBusArrivalTimeraw.substring(nextBusArrivalTimeraw.length() - 14, nextBusArrivalTimeraw.length() - 6);
                                        String[] partstobe = nextBusArrivalTime.split(":");
                                        String parttobe1 = partstobe[0]; // hour
                                        String parttobe2 = partstobe[1]; // minute
                                        String parttobe3 = partstobe[2]; // seconds
                                        timearriving = (Integer.valueOf(parttobe1) * 3600) + (Integer.valueOf(parttobe2) * 60) + (Integer.valueOf(parttobe3));
                                        int differenceArrival = timearriving - timenow;
                                        if (differenceArrival < -3600)
                                        {
                                            differenceArrival = differenceArrival + (60 * 60 * 24);
                                            timearriving = timearriving + (60 * 60 * 24);
                                        }

                                        AvailableTiming =differenceArrival;
                                        forcast_timing=timearriving;
                                    }
                                    else
                                    {
                                        AvailableTiming=-198814;
                                        forcast_timing=-198814;
                                    }


                                    JSONObject subsequentBus = c.getJSONObject("SubsequentBus");

                                    SUB_Load = subsequentBus.getString("Load");

                                    String subsequentArrivalTimeraw = subsequentBus.getString("EstimatedArrival");

                                    // The flag is reused for the subsequent bus with the same
                                    // three tests.
                                    availability=true;
                                    if(subsequentArrivalTimeraw == null || "null".equals(subsequentArrivalTimeraw) || "".equals(subsequentArrivalTimeraw))availability=false;

                                    if(availability)
                                    {
                                        String subArrivalTime = subsequentArrivalTimeraw.substring(subsequentArrivalTimeraw.length() - 14, subsequentArrivalTimeraw.length() - 6);
                                        String[] spartstobe = subArrivalTime.split(":");
                                        String sparttobe1 = spartstobe[0]; // hour
                                        String sparttobe2 = spartstobe[1]; // minute
                                        String sparttobe3 = spartstobe[2]; // seconds
                                        int stimearriving = (Integer.valueOf(sparttobe1) * 3600) + (Integer.valueOf(sparttobe2) * 60) + (Integer.valueOf(sparttobe3));

                                        int sdifferenceArrival = stimearriving - timenow;
                                        if (sdifferenceArrival < -3600)
                                        {

                                            sdifferenceArrival = sdifferenceArrival + (60 * 60 * 24);
                                            stimearriving = stimearriving + (60 * 60 * 24);

                                        }

                                        SUB_AvailableTiming =sdifferenceArrival;
                                        sub_forcast_timing=stimearriving;
                                    }
                                    else
                                    {
                                        SUB_AvailableTiming=-198814;
                                        sub_forcast_timing=-198814;
                                    }

                                    time_taken = System.currentTimeMillis();

                                    mydata=new SmallDataFormat(IsBUSAvailable,
                                            time_taken,
                                            forcast_timing,
                                            sub_forcast_timing,
                                            AvailableTiming,
                                            SUB_AvailableTiming,
                                            Load,
                                            SUB_Load);


                                }
                                else
                                {
                                    mydata= new SmallDataFormat("Not in Operation",
                                            -198814,
                                            -198814,
                                            -198814,
                                            -198814,
                                            -198814,
                                            "",
                                            "");
                                }


                            } catch (JSONException e) {

                                // Malformed JSON, a missing key or an empty Services array ends as
                                // Server Problem, returned at once.
                                mydata= new SmallDataFormat("Server Problem",
                                        -198814,
                                        -198814,
                                        -198814,
                                        -198814,
                                        -198814,
                                        "",
                                        "");
                                return mydata;

                            }
                        }
                        else
                        {
                            mydata= new SmallDataFormat("Not in Operation",
                                    -198814,
                                    -198814,
                                    -198814,
                                    -198814,
                                    -198814,
                                    "",
                                    "");
                        }
                    } else {

                        // A non-200 response becomes Not in Operation, which leads to the
                        // time-of-day check in onPostExecute.
                        mydata= new SmallDataFormat("Not in Operation",
                                -198814,
                                -198814,
                                -198814,
                                -198814,
                                -198814,
                                "",
                                "");
                    }

                return mydata;
                }
        };

        // Bus number first, stop id second, matching the order doInBackground reads them in.
        starttrack.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                new String[]{busno,busstopid});
    }


    /**
     * Row 4 task, with the same colours and cache rules as the other rows on the gowork4 keys. The
     * countdown is formed as AvailableTiming * 1000L, so the product is computed in long.
     */
    private void trackBus4(String busno, String busstopid) {
        new AsyncTask<String, Void, SmallDataFormat>() {
            @Override
            protected SmallDataFormat doInBackground(String... params) {
                return downloadTiming(params[0], params[1]);
            }

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected void onPostExecute(SmallDataFormat result) {
                String IsBUSAvailable = result.getIsBUSAvailable();
                long time_taken = result.getTime_taken();
                int forcast_timing = result.getForcast_timing();
                int sub_forcast_timing = result.getSub_forcast_timing();
                int AvailableTiming = result.getAvailableTiming();
                int SUB_AvailableTiming = result.getSUB_AvailableTiming();
                String Load = result.getLoad();
                String SUB_Load = result.getSUB_Load();
                //Limited Standing -> Red
                //Standing Available -> Amber
                //Seats Available -> Green
                if (Load.equalsIgnoreCase("Seats Available")) {
                    color_bar_arrivalgowork4.setBackgroundColor(Color.parseColor("#7faf35"));
                    color_bar_arrivalgowork4.invalidate();
                } else if (Load.equalsIgnoreCase("Standing Available")) {
                    color_bar_arrivalgowork4.setBackgroundColor(Color.parseColor("#ff8f47"));
                    color_bar_arrivalgowork4.invalidate();
                } else if (Load.equalsIgnoreCase("Limited Standing")) {
                    color_bar_arrivalgowork4.setBackgroundColor(Color.parseColor("#af4c41"));
                    color_bar_arrivalgowork4.invalidate();
                } else {
                    color_bar_arrivalgowork4.setBackgroundColor(Color.parseColor("#888888"));
                    color_bar_arrivalgowork4.invalidate();

                }

                if (SUB_Load.equalsIgnoreCase("Seats Available")) {
                    color_sub_bar_arrivalgowork4.setBackgroundColor(Color.parseColor("#7faf35"));
                    color_sub_bar_arrivalgowork4.invalidate();
                } else if (SUB_Load.equalsIgnoreCase("Standing Available")) {
                    color_sub_bar_arrivalgowork4.setBackgroundColor(Color.parseColor("#ff8f47"));
                    color_sub_bar_arrivalgowork4.invalidate();
                } else if (SUB_Load.equalsIgnoreCase("Limited Standing")) {
                    color_sub_bar_arrivalgowork4.setBackgroundColor(Color.parseColor("#af4c41"));
                    color_sub_bar_arrivalgowork4.invalidate();
                } else {
                    color_sub_bar_arrivalgowork4.setBackgroundColor(Color.parseColor("#888888"));
                    color_sub_bar_arrivalgowork4.invalidate();

                }


                // Only an "In Operation" result takes the countdown path.
                if (IsBUSAvailable.equals("In Operation")) {
                    //bus is in operation
                    SharedPreferences prefs = getSharedPreferences("CommunityPref", MODE_PRIVATE);
                    // Same hourly reset check as the other rows, on the gowork4 keys.
                    int pagetrack = prefs.getInt("pagetrack", -1);
                    if (pageid != pagetrack) {
                        //wan see time taken
                        long time_taken_gowork4 = prefs.getLong("time_taken_gowork4", -1);
                        //check time
                        if (time_taken > time_taken_gowork4 + (60 * 60 * 1000)) {
                            //update when 1 hour has past
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putLong("time_taken_gowork4", time_taken);
                            editor.putInt("bus_forecast_gowork4", forcast_timing);
                            // Writes sub_forcast_timing under its own key, not under "pagetrack".
                            editor.putInt("sub_bus_forecast_gowork4", sub_forcast_timing);
                            editor.commit();
                        }
                    }
                    // -9999 default, below -9000, seeds the cache with this forecast.
                    int busforecast_gowork4 = prefs.getInt("bus_forecast_gowork4", -9999);

                    if (busforecast_gowork4 < -9000) {
                        //update
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putLong("time_taken_gowork4", time_taken);
                        editor.putInt("bus_forecast_gowork4", forcast_timing);
                        editor.commit();
                        //allow it to go to usual function.
                        busforecast_gowork4 = forcast_timing;
                    }
                    if (busforecast_gowork4 == forcast_timing) {
                        AvailableTiming = AvailableTiming - 60;
                        SUB_AvailableTiming = SUB_AvailableTiming - 60;
                        // For example 200 s cut by 60 gives 140 s and a 140000 ms countdown.
                        long countdown_forreal = AvailableTiming * 1000L;
                        long sub_countdown_forreal = SUB_AvailableTiming * 1000L;
                        triggerCountDown4(countdown_forreal);
                        triggerCountDown4b(sub_countdown_forreal);

                        //update
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putLong("time_taken_gowork4", time_taken);
                        editor.putInt("bus_forecast_gowork4", forcast_timing);
                        editor.commit();
                    } else {
                        //check dynamic
                        //today - saved data < 0 ---> check and then subtract 45 secs
                        if (forcast_timing - busforecast_gowork4 < 0) {
                            AvailableTiming = AvailableTiming - 45;
                            SUB_AvailableTiming = SUB_AvailableTiming - 45;
                            long countdown_forreal = AvailableTiming * 1000L;
                            long sub_countdown_forreal = SUB_AvailableTiming * 1000L;
                            triggerCountDown4(countdown_forreal);
                            triggerCountDown4b(sub_countdown_forreal);

                            //bus reach earlier or wrongly broadcast earlier
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putLong("time_taken_gowork4", time_taken);
                            editor.putInt("bus_forecast_gowork4", forcast_timing);
                            editor.commit();
                        } else if (forcast_timing - busforecast_gowork4 > 0) {
                            //check time
                            if (forcast_timing - busforecast_gowork4 < 60) {
                                AvailableTiming = AvailableTiming - 45;
                                SUB_AvailableTiming = SUB_AvailableTiming - 45;
                                long countdown_forreal = AvailableTiming * 1000L;
                                long sub_countdown_forreal = SUB_AvailableTiming * 1000L;
                                triggerCountDown4(countdown_forreal);
                                triggerCountDown4b(sub_countdown_forreal);
                                //update nthing
                            } else if (forcast_timing - busforecast_gowork4 < 120) {
                                AvailableTiming = AvailableTiming - 45;
                                SUB_AvailableTiming = SUB_AvailableTiming - 45;
                                long countdown_forreal = AvailableTiming * 1000L;
                                long sub_countdown_forreal = SUB_AvailableTiming * 1000L;
                                triggerCountDown4(countdown_forreal);
                                triggerCountDown4b(sub_countdown_forreal);
                                //update
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putLong("time_taken_gowork4", time_taken);
                                editor.putInt("bus_forecast_gowork4", forcast_timing);
                                editor.commit();
                            } else {
                                //update
                                AvailableTiming = AvailableTiming - 60;
                                SUB_AvailableTiming = SUB_AvailableTiming - 60;
                                long countdown_forreal = AvailableTiming * 1000L;
                                long sub_countdown_forreal = SUB_AvailableTiming * 1000L;
                                triggerCountDown4(countdown_forreal);
                                triggerCountDown4b(sub_countdown_forreal);

                                //update
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putLong("time_taken_gowork4", time_taken);
                                editor.putInt("bus_forecast_gowork4", forcast_timing);
                                editor.commit();
                            }
                        }
                    }


                } else if (IsBUSAvailable.equals("Server Problem")) {
                    // Maintenance text with NA on both buses; here it is an else-if of the same
                    // chain rather than a nested if.
                    tv_warning_gowork4.setVisibility(View.VISIBLE);
                    tv_warning_gowork4.setText("LTA Server is down for maintenance.");
                    tv_na_gowork4.setVisibility(View.VISIBLE);
                    tv_na_gowork4.setText("NA");
                    tv_minuteloadgowork4.setVisibility(View.INVISIBLE);
                    tv_minutegowork4.setVisibility(View.GONE);
                    tv_secondloadgowork4.setVisibility(View.GONE);
                    tv_secgowork4.setVisibility(View.GONE);
                    tv_sub_na_gowork4.setText("NA");
                    tv_sub_na_gowork4.setVisibility(View.VISIBLE);
                    tv_sub_minuteloadgowork4.setVisibility(View.INVISIBLE);
                    tv_sub_minutegowork4.setVisibility(View.GONE);
                    tv_sub_secondloadgowork4.setVisibility(View.GONE);
                    tv_sub_secgowork4.setVisibility(View.GONE);
                } else {
                    //Get Time Now
                    Calendar cal = Calendar.getInstance();
                    int mHour = cal.get(Calendar.HOUR_OF_DAY);
                    // Hours 7 to 22 show not in operation; other hours show the first bus of the
                    // day.
                    if (mHour >= 7 && mHour <= 22) {
                        tv_warning_gowork4.setVisibility(View.VISIBLE);
                        tv_warning_gowork4.setText("Bus is not in operation.");
                        tv_na_gowork4.setVisibility(View.VISIBLE);
                        tv_na_gowork4.setText("NA");
                        tv_minuteloadgowork4.setVisibility(View.INVISIBLE);
                        tv_minutegowork4.setVisibility(View.GONE);
                        tv_secondloadgowork4.setVisibility(View.GONE);
                        tv_secgowork4.setVisibility(View.GONE);
                        tv_sub_na_gowork4.setText("NA");
                        tv_sub_na_gowork4.setVisibility(View.VISIBLE);
                        tv_sub_minuteloadgowork4.setVisibility(View.INVISIBLE);
                        tv_sub_minutegowork4.setVisibility(View.GONE);
                        tv_sub_secondloadgowork4.setVisibility(View.GONE);
                        tv_sub_secgowork4.setVisibility(View.GONE);
                    } else {
                        // Needs savedBuses to hold at least four entries. Index 3 holds the
                        // first-bus times shown by this fourth tracker.
                        CreateBusAndBusStop busis4 = savedBuses.get(3);
                        //WEEKDAY , SATURDAY , SUNDAY
                        Calendar ca = Calendar.getInstance();
                        int dayOfTheWeek = ca.get(Calendar.DAY_OF_WEEK);

                        // Calendar.SATURDAY is 7 and SUNDAY is 1, so these numeric cases match the
                        // named cases of the other rows.
                        switch (dayOfTheWeek) {
                            case 7:
                                //saturday
                                tv_warning_gowork4.setText("You missed the last bus. First bus at " + busis4.getFirst_bus_sat() + "AM.");
                                break;
                            case 1:
                                //sunday
                                tv_warning_gowork4.setText("You missed the last bus. First bus at " + busis4.getFirst_bus_sunpublicholiday() + "AM.");
                                break;
                            default:
                                tv_warning_gowork4.setText("You missed the last bus. First bus at " + busis4.getFirst_bus_wkday() + "AM.");
                        }
                        tv_warning_gowork4.setVisibility(View.VISIBLE);
                        tv_na_gowork4.setVisibility(View.VISIBLE);
                        tv_na_gowork4.setText("NA");
                        tv_minuteloadgowork4.setVisibility(View.INVISIBLE);
                        tv_minutegowork4.setVisibility(View.GONE);
                        tv_secondloadgowork4.setVisibility(View.GONE);
                        tv_secgowork4.setVisibility(View.GONE);
                        tv_sub_na_gowork4.setText("NA");
                        tv_sub_na_gowork4.setVisibility(View.VISIBLE);
                        tv_sub_minuteloadgowork4.setVisibility(View.INVISIBLE);
                        tv_sub_minutegowork4.setVisibility(View.GONE);
                        tv_sub_secondloadgowork4.setVisibility(View.GONE);
                        tv_sub_secgowork4.setVisibility(View.GONE);
                    }
                }

            }


            // Stream, read and close errors return Server Problem. JSON errors, the status test
            // below and non-200 statuses return Not in Operation directly.
            private SmallDataFormat downloadTiming(String busnoin, String busstopidin) {
                SmallDataFormat mydata = new SmallDataFormat("Not thinking", -198814, -198814, -198814, -198814, -198814, "", "");
                int forcast_timing = -198814;
                int sub_forcast_timing = -198814;
                int AvailableTiming = -198814;
                int SUB_AvailableTiming = -198814;
                //-198814 marks values that were not filled in.
                String result = "";
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet("http://datamall2.mytransport.sg/ltaodataservice/BusArrival?BusStopID=" + busstopidin + "&ServiceNo=" + busnoin);
                get.addHeader("AccountKey", "YOUR_ACCOUNT_KEY");
                get.addHeader("UniqueUserId", "YOUR_UNIQUE_USER_ID");
                get.addHeader("accept", "application/json");
                HttpResponse response;
                try {
                    // Both request exceptions give No Internet, as does a null response below.
                    response = client.execute(get);
                } catch (ClientProtocolException e) {
                    return new SmallDataFormat("No Internet", -198814, -198814, -198814, -198814, -198814, "", "");
                } catch (IOException e) {
                    return new SmallDataFormat("No Internet", -198814, -198814, -198814, -198814, -198814, "", "");
                }
                if (response == null) {
                    return new SmallDataFormat("No Internet", -198814, -198814, -198814, -198814, -198814, "", "");
                } else {
                    //network exist
                    int status = response.getStatusLine().getStatusCode();

                    //Obtain date.
                    String serverDateraw = response.getFirstHeader("Date").toString();
                    String serverDate = serverDateraw.substring((serverDateraw.length() - 12), (serverDateraw.length() - 4));

                    String[] timeparts = serverDate.split(":");
                    String hour = timeparts[0];
                    String minute = timeparts[1];
                    String seconds = timeparts[2];
                    // Seconds since midnight from the Date header, written with 60 * 60 instead of
                    // 3600.
                    int timenow = (Integer.valueOf(hour) * 60 * 60) + (Integer.valueOf(minute) * 60) + (Integer.valueOf(seconds));

                    if (status == 200) {
                        InputStream data;
                        try {
                            data = response.getEntity().getContent();
                        } catch (IllegalStateException e) {
                            return new SmallDataFormat("Server Problem", -198814, -198814, -198814, -198814, -198814, "", "");
                        } catch (IOException e) {
                            return new SmallDataFormat("Server Problem", -198814, -198814, -198814, -198814, -198814, "", "");
                        }
                        BufferedReader reader = new BufferedReader(
                                new InputStreamReader(data));
                        StringBuilder builder = new StringBuilder();
                        String line = "";
                        try {
                            while ((line = reader.readLine()) != null) {
                                builder.append(line);
                            }
                        } catch (IOException e) {
                            // A read error returns Server Problem at once, rather than parsing a
                            // partial body as rows 1 and 2 do.
                            return new SmallDataFormat("Server Problem", -198814, -198814, -198814, -198814, -198814, "", "");
                        }
                        try {
                            reader.close();
                        } catch (IOException e) {
                            return new SmallDataFormat("Server Problem", -198814, -198814, -198814, -198814, -198814, "", "");

                        }
                        result = builder.toString();
                        if (result != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(result);
                                JSONArray serviceAtBusStop = jsonObj
                                        .getJSONArray("Services");
                                JSONObject c = serviceAtBusStop.getJSONObject(0);
                                String IsBUSAvailable = c.getString("Status");
                                // A status containing the tested substring returns Not in
                                // Operation directly from inside the try.
                                if (IsBUSAvailable.indexOf("Cheebye") == -1) {
                                    JSONObject nextBus = c.getJSONObject("NextBus");
                                    String Load = nextBus.getString("Load");
                                    String nextBusArrivalTimeraw = nextBus.getString("EstimatedArrival");
                                    if (nextBusArrivalTimeraw == null || "null".equals(nextBusArrivalTimeraw) || "".equals(nextBusArrivalTimeraw)) {
                                        //no arrival estimate
                                    } else {
                                        String nextBusArrivalTime = nextBusArrivalTimeraw.substring(nextBusArrivalTimeraw.length() - 14, nextBusArrivalTimeraw.length() - 6);

                                        String[] partstobe = nextBusArrivalTime.split(":");

                                        String hourarriving = partstobe[0];
                                        String minutearriving = partstobe[1];
                                        String secondsarriving = partstobe[2];

                                        int timearriving = (Integer.valueOf(hourarriving) * 60 * 60) + (Integer.valueOf(minutearriving) * 60) + (Integer.valueOf(secondsarriving));


                                        //calculate difference.
                                        int differenceArrival = timearriving - timenow;
                                        if (differenceArrival < -3600) {
                                            differenceArrival = 86400 + differenceArrival;
                                            timearriving = 86400 + timearriving;
                                        }
                                        AvailableTiming = differenceArrival;
                                        forcast_timing = timearriving;
                                    }

                                    //subsequent bus
                                    JSONObject subsequentBus = c.getJSONObject("SubsequentBus");
                                    String SUB_Load = subsequentBus.getString("Load");
                                    String subsequentArrivalTimeraw = subsequentBus.getString("EstimatedArrival");
                                    if (subsequentArrivalTimeraw == null || "null".equals(subsequentArrivalTimeraw) || "".equals(subsequentArrivalTimeraw)) {
                                        //no arrival estimate
                                    } else {
                                        String subArrivalTime = subsequentArrivalTimeraw.substring(subsequentArrivalTimeraw.length() - 14, subsequentArrivalTimeraw.length() - 6);

                                        String[] spartstobe = subArrivalTime.split(":");

                                        String shourarriving = spartstobe[0];
                                        String sminutearriving = spartstobe[1];
                                        String ssecondsarriving = spartstobe[2];

                                        int stimearriving = (Integer.valueOf(shourarriving) * 60 * 60) + (Integer.valueOf(sminutearriving) * 60) + (Integer.valueOf(ssecondsarriving));
                                        //calculate difference.
                                        int sdifferenceArrival = stimearriving - timenow;
                                        if (sdifferenceArrival < -3600) {
                                            sdifferenceArrival = 86400 + sdifferenceArrival;
                                            stimearriving = 86400 + stimearriving;
                                        }
                                        SUB_AvailableTiming = sdifferenceArrival;
                                        sub_forcast_timing = stimearriving;
                                    }
                                    long time_taken = System.currentTimeMillis();
                                    mydata = new SmallDataFormat(IsBUSAvailable, time_taken, forcast_timing, sub_forcast_timing, AvailableTiming, SUB_AvailableTiming, Load, SUB_Load);
                                } else {
                                    //Bus is not in operation!
                                    return new SmallDataFormat("Not in Operation", -198814, -198814, -198814, -198814, -198814, "", "");
                                }

                            } catch (JSONException e) {
                                // Malformed JSON or an empty Services array gives Not in Operation
                                // on this row.
                                return new SmallDataFormat("Not in Operation", -198814, -198814, -198814, -198814, -198814, "", "");
                            }
                        } else {
                            //Bus is not in operation...
                            return new SmallDataFormat("Not in Operation", -198814, -198814, -198814, -198814, -198814, "", "");
                        }
                    } else {
                        //Bus is not in operation...
                        return new SmallDataFormat("Not in Operation", -198814, -198814, -198814, -198814, -198814, "", "");
                    }

                }
                return mydata;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, busno, busstopid);
    }


	
	/**
	 * Row 5 task. Preferences are opened with mode 0, the value of MODE_PRIVATE, so it reads the
	 * same CommunityPref store as the other rows.
	 */
	private void trackBus5(String busno, String busstopid) {
		new AsyncTask<String, Void, SmallDataFormat>() {

			@Override
			protected SmallDataFormat doInBackground(String... params) {

				return downloadTiming(params[0], params[1]);

			}

			@Override
			protected void onPreExecute() {

			}

			@Override
			protected void onPostExecute(SmallDataFormat result) {

				String IsBUSAvailable = result.getIsBUSAvailable();
				long time_taken = result.getTime_taken();
				int forcast_timing = result.getForcast_timing();
				int sub_forcast_timing = result.getSub_forcast_timing();
				int AvailableTiming = result.getAvailableTiming();
				int SUB_AvailableTiming = result.getSUB_AvailableTiming();
				String Load = result.getLoad();
				String SUB_Load = result.getSUB_Load();

				if (Load.equalsIgnoreCase("Seats Available")) {
					color_bar_arrivalgowork5.setBackgroundColor(Color
							.parseColor("#7faf35"));
					color_bar_arrivalgowork5.invalidate();
				} else if (Load.equalsIgnoreCase("Standing Available")) {
					color_bar_arrivalgowork5.setBackgroundColor(Color
							.parseColor("#ff8f47"));
					color_bar_arrivalgowork5.invalidate();
				} else if (Load.equalsIgnoreCase("Limited Standing")) {
					color_bar_arrivalgowork5.setBackgroundColor(Color
							.parseColor("#af4c41"));
					color_bar_arrivalgowork5.invalidate();
				} else {
					color_bar_arrivalgowork5.setBackgroundColor(Color
							.parseColor("#888888"));
					color_bar_arrivalgowork5.invalidate();
				}

				if (SUB_Load
						.equalsIgnoreCase("Seats Available")) {
					color_sub_bar_arrivalgowork5.setBackgroundColor(Color
							.parseColor("#7faf35"));
					color_sub_bar_arrivalgowork5.invalidate();
				} else if (SUB_Load
						.equalsIgnoreCase("Standing Available")) {
					color_sub_bar_arrivalgowork5.setBackgroundColor(Color
							.parseColor("#ff8f47"));
					color_sub_bar_arrivalgowork5.invalidate();
				} else if (SUB_Load
						.equalsIgnoreCase("Limited Standing")) {
					color_sub_bar_arrivalgowork5.setBackgroundColor(Color
							.parseColor("#af4c41"));
					color_sub_bar_arrivalgowork5.invalidate();
				} else {
					color_sub_bar_arrivalgowork5.setBackgroundColor(Color
							.parseColor("#888888"));
					color_sub_bar_arrivalgowork5.invalidate();
				}

				// Only "In Operation" is treated as live data. Error results carry their own
				// status strings, such as "Server Problem" or "Not in Operation", and go to the
				// else branch.
				if (IsBUSAvailable.equals("In Operation")) {

					// Row 5 cache under the gowork5 keys, with the same rules as the other rows.
					SharedPreferences settings = getSharedPreferences(
							"CommunityPref", 0);

					int pagetrack = settings.getInt("pagetrack", -1);
					if (pageid != pagetrack) {

						long time_taken_gowork5 = settings.getLong(
								"time_taken_gowork5", -1);

						// 3600 * 1000 is the hour in ms, as in the other rows.
						if (time_taken > (time_taken_gowork5 + (3600 * 1000))) {
							SharedPreferences.Editor editor = settings.edit();
							editor.putLong("time_taken_gowork5", time_taken);
							editor.putInt("bus_forecast_gowork5",
									forcast_timing);
							// The subsequent bus forecast is kept under its own key, apart from
							// "pagetrack".
							editor.putInt("sub_bus_forecast_gowork5", sub_forcast_timing);
							editor.commit();
						}

					}

					// -9999 default; below -9000 the cache is seeded so the equality branch
					// applies.
					int busforecast_gowork5 = settings.getInt(
							"bus_forecast_gowork5", -9999);

					if (busforecast_gowork5 < -9000) {
						SharedPreferences.Editor editor = settings.edit();
						editor.putLong("time_taken_gowork5", time_taken);
						editor.putInt("bus_forecast_gowork5", forcast_timing);
						editor.commit();
						busforecast_gowork5 = forcast_timing;
					}

					if (busforecast_gowork5 == forcast_timing) {

						AvailableTiming = AvailableTiming - 60;
						SUB_AvailableTiming = SUB_AvailableTiming - 60;

						// The value is widened to long before the times-1000 step, so the ms value
						// is computed in long arithmetic.
						long countdown_forreal = Long.valueOf(AvailableTiming);
						countdown_forreal = countdown_forreal * 1000;

						long sub_countdown_forreal = Long
								.valueOf(SUB_AvailableTiming);
						sub_countdown_forreal = sub_countdown_forreal * 1000;

						triggerCountDown5(countdown_forreal);
						triggerCountDown5b(sub_countdown_forreal);

						SharedPreferences.Editor editor = settings.edit();
						editor.putLong("time_taken_gowork5", time_taken);
						editor.putInt("bus_forecast_gowork5", forcast_timing);
						editor.commit();

					} else {

						if (forcast_timing - busforecast_gowork5 < 0) {

							AvailableTiming = AvailableTiming - 45;
							SUB_AvailableTiming = SUB_AvailableTiming - 45;

							long countdown_forreal = Long
									.valueOf(AvailableTiming);
							countdown_forreal = countdown_forreal * 1000;

							long sub_countdown_forreal = Long
									.valueOf(SUB_AvailableTiming);
							sub_countdown_forreal = sub_countdown_forreal * 1000;

							triggerCountDown5(countdown_forreal);
							triggerCountDown5b(sub_countdown_forreal);

							SharedPreferences.Editor editor = settings.edit();
							editor.putLong("time_taken_gowork5", time_taken);
							editor.putInt("bus_forecast_gowork5",
									forcast_timing);
							editor.commit();

						} else if (forcast_timing - busforecast_gowork5 > 0) {

							// Less than a minute later: a 45 s cut with the cache kept; 60 to 119
							// s: a 45 s cut with an update; otherwise a 60 s cut with an update.
							if (forcast_timing - busforecast_gowork5 < 60) {

								AvailableTiming = AvailableTiming - 45;
								SUB_AvailableTiming = SUB_AvailableTiming - 45;

								long countdown_forreal = Long
										.valueOf(AvailableTiming);
								countdown_forreal = countdown_forreal * 1000;

								long sub_countdown_forreal = Long
										.valueOf(SUB_AvailableTiming);
								sub_countdown_forreal = sub_countdown_forreal * 1000;

								triggerCountDown5(countdown_forreal);
								triggerCountDown5b(sub_countdown_forreal);

							} else if (forcast_timing - busforecast_gowork5 < 120) {

								AvailableTiming = AvailableTiming - 45;
								SUB_AvailableTiming = SUB_AvailableTiming - 45;

								long countdown_forreal = Long
										.valueOf(AvailableTiming);
								countdown_forreal = countdown_forreal * 1000;

								long sub_countdown_forreal = Long
										.valueOf(SUB_AvailableTiming);
								sub_countdown_forreal = sub_countdown_forreal * 1000;

								triggerCountDown5(countdown_forreal);
								triggerCountDown5b(sub_countdown_forreal);

								SharedPreferences.Editor editor = settings
										.edit();
								editor.putLong("time_taken_gowork5",
										time_taken);
								editor.putInt("bus_forecast_gowork5",
										forcast_timing);
								editor.commit();

							} else {

								AvailableTiming = AvailableTiming - 60;
								SUB_AvailableTiming = SUB_AvailableTiming - 60;

								long countdown_forreal = Long
										.valueOf(AvailableTiming);
								countdown_forreal = countdown_forreal * 1000;

								long sub_countdown_forreal = Long
										.valueOf(SUB_AvailableTiming);
								sub_countdown_forreal = sub_countdown_forreal * 1000;

								triggerCountDown5(countdown_forreal);
								triggerCountDown5b(sub_countdown_forreal);

								SharedPreferences.Editor editor = settings
										.edit();
								editor.putLong("time_taken_gowork5",
										time_taken);
								editor.putInt("bus_forecast_gowork5",
										forcast_timing);
								editor.commit();

							}
						}
					}
				} else {

					// Exact Server Problem shows the maintenance text; this row's download
					// produces that status for read, close and JSON errors.
					if (IsBUSAvailable.equals("Server Problem")) {
						tv_warning_gowork5.setVisibility(View.VISIBLE);
						tv_warning_gowork5
								.setText("LTA Server is down for maintenance.");

						tv_na_gowork5.setVisibility(View.VISIBLE);
						tv_na_gowork5.setText("NA");
						tv_minuteloadgowork5.setVisibility(View.INVISIBLE);
						tv_minutegowork5.setVisibility(View.GONE);
						tv_secondloadgowork5.setVisibility(View.GONE);
						tv_secgowork5.setVisibility(View.GONE);

						tv_sub_na_gowork5.setText("NA");
						tv_sub_na_gowork5.setVisibility(View.VISIBLE);
						tv_sub_minuteloadgowork5.setVisibility(View.INVISIBLE);
						tv_sub_minutegowork5.setVisibility(View.GONE);
						tv_sub_secondloadgowork5.setVisibility(View.GONE);
						tv_sub_secgowork5.setVisibility(View.GONE);
					} else {

						int hour = Calendar.getInstance().get(
								Calendar.HOUR_OF_DAY);

						// Hours 7 to 22 show not in operation; other hours show the first bus of
						// the day.
						if (hour >= 7 && hour <= 22) {

							tv_warning_gowork5.setVisibility(View.VISIBLE);
							tv_warning_gowork5
									.setText("Bus is not in operation.");

							tv_na_gowork5.setVisibility(View.VISIBLE);
							tv_na_gowork5.setText("NA");
							tv_minuteloadgowork5.setVisibility(View.INVISIBLE);
							tv_minutegowork5.setVisibility(View.GONE);
							tv_secondloadgowork5.setVisibility(View.GONE);
							tv_secgowork5.setVisibility(View.GONE);

							tv_sub_na_gowork5.setText("NA");
							tv_sub_na_gowork5.setVisibility(View.VISIBLE);
							tv_sub_minuteloadgowork5
									.setVisibility(View.INVISIBLE);
							tv_sub_minutegowork5.setVisibility(View.GONE);
							tv_sub_secondloadgowork5.setVisibility(View.GONE);
							tv_sub_secgowork5.setVisibility(View.GONE);

						} else {

							// Index 4 holds this row's bus and stop, so savedBuses must hold at
							// least five entries before this runs.
							CreateBusAndBusStop busis5 = savedBuses.get(4);

							Calendar calend = Calendar.getInstance();
							int day = calend.get(Calendar.DAY_OF_WEEK);

							// Saturday, Sunday, then the weekday default, each from savedBuses
							// index 4.
							switch (day) {

							case Calendar.SATURDAY:

								tv_warning_gowork5
										.setText("You missed the last bus. First bus at "
												+ busis5.getFirst_bus_sat()
												+ "AM.");

								break;

							case Calendar.SUNDAY:

								tv_warning_gowork5
										.setText("You missed the last bus. First bus at "
												+ busis5.getFirst_bus_sunpublicholiday()
												+ "AM.");

								break;

							default:

								tv_warning_gowork5
										.setText("You missed the last bus. First bus at "
												+ busis5.getFirst_bus_wkday()
												+ "AM.");

								break;
							}

							tv_warning_gowork5.setVisibility(View.VISIBLE);

							tv_na_gowork5.setVisibility(View.VISIBLE);
							tv_na_gowork5.setText("NA");
							tv_minuteloadgowork5.setVisibility(View.INVISIBLE);
							tv_minutegowork5.setVisibility(View.GONE);
							tv_secondloadgowork5.setVisibility(View.GONE);
							tv_secgowork5.setVisibility(View.GONE);

							tv_sub_na_gowork5.setText("NA");
							tv_sub_na_gowork5.setVisibility(View.VISIBLE);
							tv_sub_minuteloadgowork5
									.setVisibility(View.INVISIBLE);
							tv_sub_minutegowork5.setVisibility(View.GONE);
							tv_sub_secondloadgowork5.setVisibility(View.GONE);
							tv_sub_secgowork5.setVisibility(View.GONE);

						}

					}

				}

			}

			// Unlike the other rows, a failed execute with IOException does not return here:
			// response stays null and the null check builds No Internet. Read and close errors set
			// Server Problem but parsing continues and may replace it.
			private SmallDataFormat downloadTiming(String busnoin,
					String busstopidin) {

				SmallDataFormat mydata = new SmallDataFormat("Not thinking",
						-198814, -198814, -198814, -198814, -198814, "", "");

				// One placeholder value feeds every unset field and every error result.
				int placeholder = -198814;
				int forcast_timing = placeholder;
				int sub_forcast_timing = placeholder;
				int AvailableTiming = placeholder;
				int SUB_AvailableTiming = placeholder;

				HttpClient client = new DefaultHttpClient();
				HttpGet request = new HttpGet(
						"http://datamall2.mytransport.sg/ltaodataservice/BusArrival?BusStopID="
								+ busstopidin + "&ServiceNo=" + busnoin);

				request.addHeader("AccountKey", "YOUR_ACCOUNT_KEY");
				request.addHeader("UniqueUserId",
						"YOUR_UNIQUE_USER_ID");
				request.addHeader("accept", "application/json");

				HttpResponse response = null;

				try {
					// A ClientProtocolException returns No Internet at once.
					response = client.execute(request);
				} catch (ClientProtocolException e) {
					mydata = new SmallDataFormat("No Internet", -198814,
							placeholder, placeholder, placeholder,
							placeholder, "", "");
					return mydata;
				} catch (IOException e) {
					mydata = new SmallDataFormat("No Internet", -198814,
							placeholder, placeholder, placeholder,
							placeholder, "", "");
				}

				// A null response, including one left null by the IOException path, gives No
				// Internet.
				if (response == null) {

					mydata = new SmallDataFormat("No Internet", -198814,
							placeholder, placeholder, placeholder,
							placeholder, "", "");

				} else {

					int status = response.getStatusLine().getStatusCode();

					String serverDateraw = response.getFirstHeader("Date").toString();

					String serverDate = serverDateraw.substring(
							serverDateraw.length() - 12,
							serverDateraw.length() - 4);

					String[] parts = serverDate.split(":");
					String hour = parts[0]; // time hours portion
					String minute = parts[1]; // time minute portion
					String seconds = parts[2];

					int timenow = (Integer.valueOf(hour) * 60 * 60)
							+ (Integer.valueOf(minute) * 60)
							+ Integer.valueOf(seconds);

					if (status == 200) {
						InputStream stream = null;

						try {
							stream = response.getEntity().getContent();
						} catch (IllegalStateException e2) {
							mydata = new SmallDataFormat("Stream", -198814,
									placeholder, placeholder,
									placeholder, placeholder, "", "");
							return mydata;
						} catch (IOException e2) {
							mydata = new SmallDataFormat("Stream", -198814,
									placeholder, placeholder,
									placeholder, placeholder, "", "");
							return mydata;
						}

						BufferedReader reader = new BufferedReader(
								new InputStreamReader(stream));
						StringBuilder buffer = new StringBuilder();
						String line = null;
						try {
							while ((line = reader.readLine()) != null) {
								buffer.append(line);
							}
						} catch (IOException e1) {
							// On a read error the partial body is still parsed below; a successful
							// parse then overwrites this result.
							mydata = new SmallDataFormat("Server Problem",
									-198814, placeholder, placeholder,
									placeholder, placeholder, "", "");
						}
						try {
							reader.close();
						} catch (IOException e) {
							mydata = new SmallDataFormat("Server Problem",
									-198814, placeholder, placeholder,
									placeholder, placeholder, "", "");
						}
						// The body read so far, complete or not, is parsed next.
						String data = buffer.toString();

						if (data != null) {

							try {

								JSONObject jsonObj = new JSONObject(data);

								JSONArray serviceAtBusStop = jsonObj
										.getJSONArray("Services");

								JSONObject c = serviceAtBusStop
										.getJSONObject(0);

								String IsBUSAvailable = c.getString("Status");

								if (IsBUSAvailable.indexOf("Cheebye") == -1) {

									String Load;

									JSONObject nextBus = c
											.getJSONObject("NextBus");
									Load = nextBus.getString("Load");

									String nextBusArrivalTimeraw = nextBus
											.getString("EstimatedArrival");

									if (nextBusArrivalTimeraw == null
											|| "null".equals(nextBusArrivalTimeraw)
											|| "".equals(nextBusArrivalTimeraw)) {
										// No Next Bus Timing will Have
									} else {

										String nextBusArrivalTime = nextBusArrivalTimeraw
												.substring(
														nextBusArrivalTimeraw
																.length() - 14,
														nextBusArrivalTimeraw
																.length() - 6);

										String[] partstobe = nextBusArrivalTime
												.split(":");
										String hourarriving = partstobe[0]; // time
																			// hours
																			// portion
										String minutearriving = partstobe[1]; // time
																				// minute
																				// portion
										String secondsarriving = partstobe[2];

										int timearriving = (Integer
												.valueOf(hourarriving) * 60 * 60)
												+ (Integer
														.valueOf(minutearriving) * 60)
												+ Integer.valueOf(secondsarriving);

										int differenceArrival = timearriving
												- timenow;

										if (differenceArrival < -3600) {
											// could be after midnight

											differenceArrival = differenceArrival + 86400;

											timearriving = timearriving + 86400;

										}

										AvailableTiming = differenceArrival;
										forcast_timing = timearriving;

									}

									String SUB_Load;

									JSONObject subsequentBus = c
											.getJSONObject("SubsequentBus");
									SUB_Load = subsequentBus
											.getString("Load");

									String subsequentArrivalTimeraw = subsequentBus
											.getString("EstimatedArrival");

									if (subsequentArrivalTimeraw == null
											|| "null"
													.equals(subsequentArrivalTimeraw)
											|| "".equals(subsequentArrivalTimeraw)) {

										// No Sub Bus Timing will Have

									} else {

										String subArrivalTime = subsequentArrivalTimeraw
												.substring(
														subsequentArrivalTimeraw
																.length() - 14,
														subsequentArrivalTimeraw
																.length() - 6);

										String[] spartstobe = subArrivalTime
												.split(":");
										String shourarriving = spartstobe[0]; // time
																				// hours
																				// portion
										String sminutearriving = spartstobe[1]; // time
																				// minute
																				// portion
										String ssecondsarriving = spartstobe[2];

										int stimearriving = (Integer
												.valueOf(shourarriving) * 60 * 60)
												+ (Integer
														.valueOf(sminutearriving) * 60)
												+ Integer.valueOf(ssecondsarriving);

										int sdifferenceArrival = stimearriving
												- timenow;

										if (sdifferenceArrival < -3600) {
											// could be after midnight

											sdifferenceArrival = sdifferenceArrival + 86400;

											stimearriving = stimearriving + 86400;

										}

										SUB_AvailableTiming = sdifferenceArrival;
										sub_forcast_timing = stimearriving;

									}

									long time_taken = System
											.currentTimeMillis();

									mydata = new SmallDataFormat(
											IsBUSAvailable, time_taken,
											forcast_timing,
											sub_forcast_timing,
											AvailableTiming,
											SUB_AvailableTiming, Load,
											SUB_Load);

								} else {
									mydata = new SmallDataFormat(
											"Not in Operation", -198814,
											placeholder, placeholder,
											placeholder, placeholder, "",
											"");
								}
							} catch (final JSONException e) {
								// Malformed JSON or a missing key gives Server Problem on this
								// row.
								mydata = new SmallDataFormat("Server Problem",
										-198814, placeholder, placeholder,
										placeholder, placeholder, "", "");

							}
						} else {
							mydata = new SmallDataFormat("Not in Operation",
									-198814, placeholder, placeholder,
									placeholder, placeholder, "", "");
						}
					} else {
						// Any status but 200 gives Not in Operation.
						mydata = new SmallDataFormat("Not in Operation",
								-198814, placeholder, placeholder,
								placeholder, placeholder, "", "");
					}
				}

				return mydata;
			}

		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, busno,
				busstopid);
	}


    /**
     * Next-bus timer of row 2, declared here apart from the other timers; it stays null until the
     * first positive countdown.
     */
    CounterClass2 timer2 = null;


    /**
     * Row 2 version of triggerCountDown1, with the same ms bands, applied to timer2 and the row 2
     * views.
     */
    protected void triggerCountDown2(long msecondsToCount) {
        tv_na_gowork2.setText("Loading");
        tv_na_gowork2.setVisibility(View.GONE);
        tv_minuteloadgowork2.setVisibility(View.VISIBLE);
        tv_minutegowork2.setVisibility(View.VISIBLE);
        tv_secondloadgowork2.setVisibility(View.VISIBLE);
        tv_secgowork2.setVisibility(View.VISIBLE);

        // For example a 240000 ms countdown starts a fresh timer2 that ticks once a second from
        // 04:00 down.
        if (msecondsToCount > 0) {
            if (timer2 == null) {
                timer2 = new CounterClass2(msecondsToCount, 1000);
                timer2.start();
            } else {
                timer2.cancel();
                timer2 = new CounterClass2(msecondsToCount, 1000);
                timer2.start();
            }
        } else if (msecondsToCount > -109000) {
            // -109000 to -65000 ms reads Just Left; -65000 up to 0 reads Arriving.
            if (msecondsToCount < -65000) {
                if (timer2 != null) {
                    timer2.cancel();
                }

                tv_na_gowork2.setVisibility(View.VISIBLE);
                tv_na_gowork2.setText("Just Left");
                tv_minuteloadgowork2.setVisibility(View.INVISIBLE);
                tv_minutegowork2.setVisibility(View.GONE);
                tv_secondloadgowork2.setVisibility(View.GONE);
                tv_secgowork2.setVisibility(View.GONE);

            } else {
                if (timer2 != null) {
                    timer2.cancel();
                }

                tv_na_gowork2.setVisibility(View.VISIBLE);
                tv_na_gowork2.setText("Arriving");
                tv_minuteloadgowork2.setVisibility(View.INVISIBLE);
                tv_minutegowork2.setVisibility(View.GONE);
                tv_secondloadgowork2.setVisibility(View.GONE);
                tv_secgowork2.setVisibility(View.GONE);
            }
        } else if (msecondsToCount < -19881400) {
            // Placeholder results, -198874000 ms after the cut, fall below -19881400 and show NA.
            if (timer2 != null) {
                timer2.cancel();
            }

            tv_na_gowork2.setVisibility(View.VISIBLE);
            tv_na_gowork2.setText("NA");
            tv_minuteloadgowork2.setVisibility(View.INVISIBLE);
            tv_minutegowork2.setVisibility(View.GONE);
            tv_secondloadgowork2.setVisibility(View.GONE);
            tv_secgowork2.setVisibility(View.GONE);
        } else {
            // Between -19881400 and -109000 ms the row still reads Arriving.
            if (timer2 != null) {
                timer2.cancel();
            }

            tv_na_gowork2.setVisibility(View.VISIBLE);
            tv_na_gowork2.setText("Arriving");
            tv_minuteloadgowork2.setVisibility(View.INVISIBLE);
            tv_minutegowork2.setVisibility(View.GONE);
            tv_secondloadgowork2.setVisibility(View.GONE);
            tv_secgowork2.setVisibility(View.GONE);
        }

    }

    /**
     * Subsequent bus of row 2, with the same bands; the -109000 to -65000 band reads Arrived.
     */
    protected void triggerCountDown2b(long msecondsToCount) {
        tv_sub_na_gowork2.setText("Loading");
        tv_sub_na_gowork2.setVisibility(View.GONE);
        tv_sub_minuteloadgowork2.setVisibility(View.VISIBLE);
        tv_sub_minutegowork2.setVisibility(View.VISIBLE);
        tv_sub_secondloadgowork2.setVisibility(View.VISIBLE);
        tv_sub_secgowork2.setVisibility(View.VISIBLE);

        if (msecondsToCount > 0) {
            if (timer2b == null) {
                timer2b = new CounterClass2b(msecondsToCount, 1000);
                timer2b.start();
            } else {
                timer2b.cancel();
                timer2b = new CounterClass2b(msecondsToCount, 1000);
                timer2b.start();
            }
        } else if (msecondsToCount > -109000) {
            // For example -80000 ms, 80 s past the adjusted time, shows Arrived on the sub line.
            if (msecondsToCount < -65000) {
                if (timer2b != null) {
                    timer2b.cancel();
                }

                tv_sub_na_gowork2.setVisibility(View.VISIBLE);
                tv_sub_na_gowork2.setText("Arrived");
                tv_sub_minuteloadgowork2.setVisibility(View.INVISIBLE);
                tv_sub_minutegowork2.setVisibility(View.GONE);
                tv_sub_secondloadgowork2.setVisibility(View.GONE);
                tv_sub_secgowork2.setVisibility(View.GONE);

            } else {
                if (timer2b != null) {
                    timer2b.cancel();
                }

                tv_sub_na_gowork2.setVisibility(View.VISIBLE);
                tv_sub_na_gowork2.setText("Arriving");
                tv_sub_minuteloadgowork2.setVisibility(View.INVISIBLE);
                tv_sub_minutegowork2.setVisibility(View.GONE);
                tv_sub_secondloadgowork2.setVisibility(View.GONE);
                tv_sub_secgowork2.setVisibility(View.GONE);
            }
        } else if (msecondsToCount < -19881400) {
            // A placeholder sub time shows NA and stops timer2b.
            if (timer2b != null) {
                timer2b.cancel();
            }

            tv_sub_na_gowork2.setVisibility(View.VISIBLE);
            tv_sub_na_gowork2.setText("NA");
            tv_sub_minuteloadgowork2.setVisibility(View.INVISIBLE);
            tv_sub_minutegowork2.setVisibility(View.GONE);
            tv_sub_secondloadgowork2.setVisibility(View.GONE);
            tv_sub_secgowork2.setVisibility(View.GONE);
        } else {
            if (timer2b != null) {
                timer2b.cancel();
            }

            tv_sub_na_gowork2.setVisibility(View.VISIBLE);
            tv_sub_na_gowork2.setText("Arriving");
            tv_sub_minuteloadgowork2.setVisibility(View.INVISIBLE);
            tv_sub_minutegowork2.setVisibility(View.GONE);
            tv_sub_secondloadgowork2.setVisibility(View.GONE);
            tv_sub_secgowork2.setVisibility(View.GONE);
        }

    }


    /**
     * Row 3 next-bus display, with the same bands applied to timer3.
     */
    protected void triggerCountDown3(long msecondsToCount) {
        tv_na_gowork3.setText("Loading");
        tv_na_gowork3.setVisibility(View.GONE);
        tv_minuteloadgowork3.setVisibility(View.VISIBLE);
        tv_minutegowork3.setVisibility(View.VISIBLE);
        tv_secondloadgowork3.setVisibility(View.VISIBLE);
        tv_secgowork3.setVisibility(View.VISIBLE);

        // A positive count restarts timer3, cancelling any running one first.
        if (msecondsToCount > 0) {
            if (timer3 == null) {
                timer3 = new CounterClass3(msecondsToCount, 1000);
                timer3.start();
            } else {
                timer3.cancel();
                timer3 = new CounterClass3(msecondsToCount, 1000);
                timer3.start();
            }
        } else if (msecondsToCount > -109000) {
            // -90000 ms shows Just Left, -30000 ms shows Arriving.
            if (msecondsToCount < -65000) {
                if (timer3 != null) {
                    timer3.cancel();
                }

                tv_na_gowork3.setVisibility(View.VISIBLE);
                tv_na_gowork3.setText("Just Left");
                tv_minuteloadgowork3.setVisibility(View.INVISIBLE);
                tv_minutegowork3.setVisibility(View.GONE);
                tv_secondloadgowork3.setVisibility(View.GONE);
                tv_secgowork3.setVisibility(View.GONE);

            } else {
                if (timer3 != null) {
                    timer3.cancel();
                }

                tv_na_gowork3.setVisibility(View.VISIBLE);
                tv_na_gowork3.setText("Arriving");
                tv_minuteloadgowork3.setVisibility(View.INVISIBLE);
                tv_minutegowork3.setVisibility(View.GONE);
                tv_secondloadgowork3.setVisibility(View.GONE);
                tv_secgowork3.setVisibility(View.GONE);
            }
        } else if (msecondsToCount < -19881400) {
            // Placeholder results show NA on row 3.
            if (timer3 != null) {
                timer3.cancel();
            }

            tv_na_gowork3.setVisibility(View.VISIBLE);
            tv_na_gowork3.setText("NA");
            tv_minuteloadgowork3.setVisibility(View.INVISIBLE);
            tv_minutegowork3.setVisibility(View.GONE);
            tv_secondloadgowork3.setVisibility(View.GONE);
            tv_secgowork3.setVisibility(View.GONE);
        } else {
            if (timer3 != null) {
                timer3.cancel();
            }

            tv_na_gowork3.setVisibility(View.VISIBLE);
            tv_na_gowork3.setText("Arriving");
            tv_minuteloadgowork3.setVisibility(View.INVISIBLE);
            tv_minutegowork3.setVisibility(View.GONE);
            tv_secondloadgowork3.setVisibility(View.GONE);
            tv_secgowork3.setVisibility(View.GONE);
        }

    }

    /**
     * Row 3 subsequent-bus display on timer3b; the -109000 to -65000 band reads Arrived.
     */
    protected void triggerCountDown3b(long msecondsToCount) {
        tv_sub_na_gowork3.setText("Loading");
        tv_sub_na_gowork3.setVisibility(View.GONE);
        tv_sub_minuteloadgowork3.setVisibility(View.VISIBLE);
        tv_sub_minutegowork3.setVisibility(View.VISIBLE);
        tv_sub_secondloadgowork3.setVisibility(View.VISIBLE);
        tv_sub_secgowork3.setVisibility(View.VISIBLE);

        if (msecondsToCount > 0) {
            if (timer3b == null) {
                timer3b = new CounterClass3b(msecondsToCount, 1000);
                timer3b.start();
            } else {
                timer3b.cancel();
                timer3b = new CounterClass3b(msecondsToCount, 1000);
                timer3b.start();
            }
        } else if (msecondsToCount > -109000) {
            // -109000 to -65000 ms is Arrived; from -65000 up to 0 is Arriving.
            if (msecondsToCount < -65000) {
                if (timer3b != null) {
                    timer3b.cancel();
                }

                tv_sub_na_gowork3.setVisibility(View.VISIBLE);
                tv_sub_na_gowork3.setText("Arrived");
                tv_sub_minuteloadgowork3.setVisibility(View.INVISIBLE);
                tv_sub_minutegowork3.setVisibility(View.GONE);
                tv_sub_secondloadgowork3.setVisibility(View.GONE);
                tv_sub_secgowork3.setVisibility(View.GONE);

            } else {
                if (timer3b != null) {
                    timer3b.cancel();
                }

                tv_sub_na_gowork3.setVisibility(View.VISIBLE);
                tv_sub_na_gowork3.setText("Arriving");
                tv_sub_minuteloadgowork3.setVisibility(View.INVISIBLE);
                tv_sub_minutegowork3.setVisibility(View.GONE);
                tv_sub_secondloadgowork3.setVisibility(View.GONE);
                tv_sub_secgowork3.setVisibility(View.GONE);
            }
        } else if (msecondsToCount < -19881400) {
            if (timer3b != null) {
                timer3b.cancel();
            }

            tv_sub_na_gowork3.setVisibility(View.VISIBLE);
            tv_sub_na_gowork3.setText("NA");
            tv_sub_minuteloadgowork3.setVisibility(View.INVISIBLE);
            tv_sub_minutegowork3.setVisibility(View.GONE);
            tv_sub_secondloadgowork3.setVisibility(View.GONE);
            tv_sub_secgowork3.setVisibility(View.GONE);
        } else {
            if (timer3b != null) {
                timer3b.cancel();
            }

            tv_sub_na_gowork3.setVisibility(View.VISIBLE);
            tv_sub_na_gowork3.setText("Arriving");
            tv_sub_minuteloadgowork3.setVisibility(View.INVISIBLE);
            tv_sub_minutegowork3.setVisibility(View.GONE);
            tv_sub_secondloadgowork3.setVisibility(View.GONE);
            tv_sub_secgowork3.setVisibility(View.GONE);
        }

    }


    /**
     * Row 4 next-bus display, with the same bands applied to timer4.
     */
    protected void triggerCountDown4(long msecondsToCount) {
        tv_na_gowork4.setText("Loading");
        tv_na_gowork4.setVisibility(View.GONE);
        tv_minuteloadgowork4.setVisibility(View.VISIBLE);
        tv_minutegowork4.setVisibility(View.VISIBLE);
        tv_secondloadgowork4.setVisibility(View.VISIBLE);
        tv_secgowork4.setVisibility(View.VISIBLE);

        // A positive count restarts timer4, cancelling any running one first.
        if (msecondsToCount > 0) {
            if (timer4 == null) {
                timer4 = new CounterClass4(msecondsToCount, 1000);
                timer4.start();
            } else {
                timer4.cancel();
                timer4 = new CounterClass4(msecondsToCount, 1000);
                timer4.start();
            }
        } else if (msecondsToCount > -109000) {
            if (msecondsToCount < -65000) {
                if (timer4 != null) {
                    timer4.cancel();
                }

                tv_na_gowork4.setVisibility(View.VISIBLE);
                tv_na_gowork4.setText("Just Left");
                tv_minuteloadgowork4.setVisibility(View.INVISIBLE);
                tv_minutegowork4.setVisibility(View.GONE);
                tv_secondloadgowork4.setVisibility(View.GONE);
                tv_secgowork4.setVisibility(View.GONE);

            } else {
                if (timer4 != null) {
                    timer4.cancel();
                }

                tv_na_gowork4.setVisibility(View.VISIBLE);
                tv_na_gowork4.setText("Arriving");
                tv_minuteloadgowork4.setVisibility(View.INVISIBLE);
                tv_minutegowork4.setVisibility(View.GONE);
                tv_secondloadgowork4.setVisibility(View.GONE);
                tv_secgowork4.setVisibility(View.GONE);
            }
        } else if (msecondsToCount < -19881400) {
            // Placeholder results show NA on row 4.
            if (timer4 != null) {
                timer4.cancel();
            }

            tv_na_gowork4.setVisibility(View.VISIBLE);
            tv_na_gowork4.setText("NA");
            tv_minuteloadgowork4.setVisibility(View.INVISIBLE);
            tv_minutegowork4.setVisibility(View.GONE);
            tv_secondloadgowork4.setVisibility(View.GONE);
            tv_secgowork4.setVisibility(View.GONE);
        } else {
            if (timer4 != null) {
                timer4.cancel();
            }

            tv_na_gowork4.setVisibility(View.VISIBLE);
            tv_na_gowork4.setText("Arriving");
            tv_minuteloadgowork4.setVisibility(View.INVISIBLE);
            tv_minutegowork4.setVisibility(View.GONE);
            tv_secondloadgowork4.setVisibility(View.GONE);
            tv_secgowork4.setVisibility(View.GONE);
        }

    }

    /**
     * Row 4 subsequent-bus display on timer4b; the -109000 to -65000 band reads Arrived.
     */
    protected void triggerCountDown4b(long msecondsToCount) {
        tv_sub_na_gowork4.setText("Loading");
        tv_sub_na_gowork4.setVisibility(View.GONE);
        tv_sub_minuteloadgowork4.setVisibility(View.VISIBLE);
        tv_sub_minutegowork4.setVisibility(View.VISIBLE);
        tv_sub_secondloadgowork4.setVisibility(View.VISIBLE);
        tv_sub_secgowork4.setVisibility(View.VISIBLE);

        if (msecondsToCount > 0) {
            if (timer4b == null) {
                timer4b = new CounterClass4b(msecondsToCount, 1000);
                timer4b.start();
            } else {
                timer4b.cancel();
                timer4b = new CounterClass4b(msecondsToCount, 1000);
                timer4b.start();
            }
        } else if (msecondsToCount > -109000) {
            // -100000 ms shows Arrived, -10000 ms shows Arriving.
            if (msecondsToCount < -65000) {
                if (timer4b != null) {
                    timer4b.cancel();
                }

                tv_sub_na_gowork4.setVisibility(View.VISIBLE);
                tv_sub_na_gowork4.setText("Arrived");
                tv_sub_minuteloadgowork4.setVisibility(View.INVISIBLE);
                tv_sub_minutegowork4.setVisibility(View.GONE);
                tv_sub_secondloadgowork4.setVisibility(View.GONE);
                tv_sub_secgowork4.setVisibility(View.GONE);

            } else {
                if (timer4b != null) {
                    timer4b.cancel();
                }

                tv_sub_na_gowork4.setVisibility(View.VISIBLE);
                tv_sub_na_gowork4.setText("Arriving");
                tv_sub_minuteloadgowork4.setVisibility(View.INVISIBLE);
                tv_sub_minutegowork4.setVisibility(View.GONE);
                tv_sub_secondloadgowork4.setVisibility(View.GONE);
                tv_sub_secgowork4.setVisibility(View.GONE);
            }
        } else if (msecondsToCount < -19881400) {
            if (timer4b != null) {
                timer4b.cancel();
            }

            tv_sub_na_gowork4.setVisibility(View.VISIBLE);
            tv_sub_na_gowork4.setText("NA");
            tv_sub_minuteloadgowork4.setVisibility(View.INVISIBLE);
            tv_sub_minutegowork4.setVisibility(View.GONE);
            tv_sub_secondloadgowork4.setVisibility(View.GONE);
            tv_sub_secgowork4.setVisibility(View.GONE);
        } else {
            if (timer4b != null) {
                timer4b.cancel();
            }

            tv_sub_na_gowork4.setVisibility(View.VISIBLE);
            tv_sub_na_gowork4.setText("Arriving");
            tv_sub_minuteloadgowork4.setVisibility(View.INVISIBLE);
            tv_sub_minutegowork4.setVisibility(View.GONE);
            tv_sub_secondloadgowork4.setVisibility(View.GONE);
            tv_sub_secgowork4.setVisibility(View.GONE);
        }

    }


    /**
     * Row 5 next-bus display, with the same bands applied to timer5.
     */
    protected void triggerCountDown5(long msecondsToCount) {
        tv_na_gowork5.setText("Loading");
        tv_na_gowork5.setVisibility(View.GONE);
        tv_minuteloadgowork5.setVisibility(View.VISIBLE);
        tv_minutegowork5.setVisibility(View.VISIBLE);
        tv_secondloadgowork5.setVisibility(View.VISIBLE);
        tv_secgowork5.setVisibility(View.VISIBLE);

        if (msecondsToCount > 0) {
            if (timer5 == null) {
                timer5 = new CounterClass5(msecondsToCount, 1000);
                timer5.start();
            } else {
                timer5.cancel();
                timer5 = new CounterClass5(msecondsToCount, 1000);
                timer5.start();
            }
        } else if (msecondsToCount > -109000) {
            // -109000 to -65000 ms reads Just Left; -65000 up to 0 reads Arriving.
            if (msecondsToCount < -65000) {
                if (timer5 != null) {
                    timer5.cancel();
                }

                tv_na_gowork5.setVisibility(View.VISIBLE);
                tv_na_gowork5.setText("Just Left");
                tv_minuteloadgowork5.setVisibility(View.INVISIBLE);
                tv_minutegowork5.setVisibility(View.GONE);
                tv_secondloadgowork5.setVisibility(View.GONE);
                tv_secgowork5.setVisibility(View.GONE);

            } else {
                if (timer5 != null) {
                    timer5.cancel();
                }

                tv_na_gowork5.setVisibility(View.VISIBLE);
                tv_na_gowork5.setText("Arriving");
                tv_minuteloadgowork5.setVisibility(View.INVISIBLE);
                tv_minutegowork5.setVisibility(View.GONE);
                tv_secondloadgowork5.setVisibility(View.GONE);
                tv_secgowork5.setVisibility(View.GONE);
            }
        } else if (msecondsToCount < -19881400) {
            if (timer5 != null) {
                timer5.cancel();
            }

            tv_na_gowork5.setVisibility(View.VISIBLE);
            tv_na_gowork5.setText("NA");
            tv_minuteloadgowork5.setVisibility(View.INVISIBLE);
            tv_minutegowork5.setVisibility(View.GONE);
            tv_secondloadgowork5.setVisibility(View.GONE);
            tv_secgowork5.setVisibility(View.GONE);
        } else {
            // -19881400 to -109000 ms still reads Arriving on row 5.
            if (timer5 != null) {
                timer5.cancel();
            }

            tv_na_gowork5.setVisibility(View.VISIBLE);
            tv_na_gowork5.setText("Arriving");
            tv_minuteloadgowork5.setVisibility(View.INVISIBLE);
            tv_minutegowork5.setVisibility(View.GONE);
            tv_secondloadgowork5.setVisibility(View.GONE);
            tv_secgowork5.setVisibility(View.GONE);
        }

    }

	/**
	 * Row 4 alarm lead time in ms, with the same sentinel as the other rows. The alarm menu sets
	 * it and CounterClass4 resets it after firing.
	 */
	long alarmevo4 = -1960141960;

	/**
	 * Releases the audio focus requested in onCreate before the activity is destroyed.
	 */
	@Override
	public void onDestroy()
	{ 
		am.abandonAudioFocus(this); 
		super.onDestroy();
	}
	/**
	 * Row 5 subsequent-bus display on timer5b; the -109000 to -65000 band reads Arrived.
	 */
	protected void triggerCountDown5b(long msecondsToCount)
	{
		tv_sub_na_gowork5.setText("Loading");
		tv_sub_na_gowork5.setVisibility(View.GONE);
		tv_sub_minuteloadgowork5.setVisibility(View.VISIBLE);
		tv_sub_minutegowork5.setVisibility(View.VISIBLE);
		tv_sub_secondloadgowork5.setVisibility(View.VISIBLE);
		tv_sub_secgowork5.setVisibility(View.VISIBLE);

		if(msecondsToCount > 0)
		{	
			if(timer5b == null)
			{
				timer5b = new CounterClass5b(msecondsToCount, 1000);
				timer5b.start(); 
			}
			else
			{
				timer5b.cancel();
				timer5b = new CounterClass5b(msecondsToCount, 1000);
				timer5b.start(); 
			}

		}else if(msecondsToCount > -109000)
		{
			// Between 65 and 109 seconds past the adjusted time the sub line reads Arrived.
			if(msecondsToCount < -65000)
			{
				if(timer5b != null)
				{
					timer5b.cancel();
				}
				tv_sub_na_gowork5.setVisibility(View.VISIBLE);
				tv_sub_na_gowork5.setText("Arrived");
				tv_sub_minuteloadgowork5.setVisibility(View.INVISIBLE);
				tv_sub_minutegowork5.setVisibility(View.GONE);
				tv_sub_secondloadgowork5.setVisibility(View.GONE);
				tv_sub_secgowork5.setVisibility(View.GONE);
			}else
			{
				if(timer5b != null)
				{
					timer5b.cancel();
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
			if(timer5b != null)
			{
				timer5b.cancel();
			}
			tv_sub_na_gowork5.setVisibility(View.VISIBLE);
			tv_sub_na_gowork5.setText("NA");
			tv_sub_minuteloadgowork5.setVisibility(View.INVISIBLE);
			tv_sub_minutegowork5.setVisibility(View.GONE);
			tv_sub_secondloadgowork5.setVisibility(View.GONE);
			tv_sub_secgowork5.setVisibility(View.GONE);
		}else 
		{
			if(timer5b != null)
			{
				timer5b.cancel();
			}
			tv_sub_na_gowork5.setVisibility(View.VISIBLE);
			tv_sub_na_gowork5.setText("Arriving");
			tv_sub_minuteloadgowork5.setVisibility(View.INVISIBLE);
			tv_sub_minutegowork5.setVisibility(View.GONE);
			tv_sub_secondloadgowork5.setVisibility(View.GONE);
			tv_sub_secgowork5.setVisibility(View.GONE);
		}


	}
	/**
	 * Counts down row 5's subsequent bus with a 1 s interval; it only redraws digits and holds no
	 * alarm check.
	 */
	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public class CounterClass5b extends CountDownTimer 
	{
		public CounterClass5b(long millisInFuture, long countDownInterval) 
		{
			super(millisInFuture, countDownInterval);
		}

		/**
		 * When the count runs out the digits are replaced by Arriving until the next refresh
		 * restarts the timer.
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

		/**
		 * Digits only; the display has no hours field.
		 */
		@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		public void onTick(long millisUntilFinished) 
		{
			String text = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - 
					TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - 
					TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

			// Minutes within the hour and seconds within the minute: 125400 ms gives 02 and 05,
			// and 3725000 ms, one hour two minutes five seconds, also shows 02 and 05.
			String mintoload = String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - 
					TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)));
			String sectoload = String.format("%02d",
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - 
					TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

			tv_sub_minuteloadgowork5.setText(mintoload);
			tv_sub_secondloadgowork5.setText(sectoload);

		}
	}
	/**
	 * Next-bus countdown of row 5, which also fires row 5's alarm.
	 */
	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public class CounterClass5 extends CountDownTimer 
	{
		public CounterClass5(long millisInFuture, long countDownInterval) 
		{
			super(millisInFuture, countDownInterval);
		}

		/**
		 * At zero the row reads Arriving until the next refresh restarts the timer.
		 */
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
			// and the end of this branch resets alarmevo5 to the sentinel, which puts the window below
			// zero so no later tick can match it.
			if(millisUntilFinished > alarmevo5 - 60000 && millisUntilFinished < alarmevo5)
			{
				// Vibrate-only mode skips the volume change, speech and sound.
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
					// Index 4 means savedBuses must hold at least five entries before this alarm
					// fires; with fewer entries get throws IndexOutOfBoundsException.
					CreateBusAndBusStop busis5 = savedBuses.get(4);

					// Alarm volume: a fifth of the maximum with a wired headset, otherwise 80
					// percent; a maximum of 15 gives 3 or 12.
					if(am.isWiredHeadsetOn())
					{
						am.setStreamVolume(AudioManager.STREAM_MUSIC, 
								(amStreamMusicMaxVol/5), 0);
					}else
					{

						am.setStreamVolume(AudioManager.STREAM_MUSIC, 
								(int) (0.8*amStreamMusicMaxVol), 0);
					}
					// The phrase follows the armed value: 61000 gives 1 minute, 181000 gives 3,
					// 301000 gives 5.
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


					// Music mode vibrates too, alongside the speech and the sound.
					Vibrator v = (Vibrator) getBaseContext().getSystemService(Context.VIBRATOR_SERVICE);
					if(v.hasVibrator())
					{
						v.vibrate(pattern, -1);
					}


					// The player is rewound first when it is playing, so the alarm sound plays
					// again from its start; a stopped player would need preparing again.
					if(mPlayer != null)
					{
						if(mPlayer.isPlaying())
						{
							mPlayer.seekTo(0);
						}
						mPlayer.start();

					}


				}
				// Disarms the row: the text and icon return to normal, and the sentinel keeps
				// later ticks from matching again.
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
	/**
	 * Counts down row 4's subsequent bus; digits only, with no alarm.
	 */
	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public class CounterClass4b extends CountDownTimer 
	{
		public CounterClass4b(long millisInFuture, long countDownInterval) 
		{
			super(millisInFuture, countDownInterval);
		}

		/**
		 * At zero the sub line reads Arriving.
		 */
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


			// Minutes within the hour and seconds within the minute, two digits each.
			String mintoload = String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - 
					TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)));
			String sectoload = String.format("%02d",
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - 
					TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

			tv_sub_minuteloadgowork4.setText(mintoload);
			tv_sub_secondloadgowork4.setText(sectoload);

		}
	}
	/**
	 * Next-bus countdown of row 4, which also fires row 4's alarm.
	 */
	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public class CounterClass4 extends CountDownTimer 
	{
		public CounterClass4(long millisInFuture, long countDownInterval) 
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
			// and the end of this branch resets alarmevo4 to the sentinel so later ticks never match
			// again.
			if(millisUntilFinished > alarmevo4 - 60000 && millisUntilFinished < alarmevo4)
			{
				// Vibrate-only mode skips speech, volume and sound.
				if(alarmvibrateevo1 == 1)
				{
					Vibrator v = (Vibrator) getBaseContext().getSystemService(Context.VIBRATOR_SERVICE);
					if(v.hasVibrator())
					{
						v.vibrate(pattern, -1);
					}
				}else
				{
					// Index 3 means savedBuses must hold at least four entries before this alarm
					// fires.
					CreateBusAndBusStop busis4 = savedBuses.get(3);

					// Headset volume is a fifth of the maximum, speaker volume 80 percent.
					if(am.isWiredHeadsetOn())
					{
						am.setStreamVolume(AudioManager.STREAM_MUSIC, 
								(amStreamMusicMaxVol/5), 0);
					}else
					{

						am.setStreamVolume(AudioManager.STREAM_MUSIC, 
								(int) (0.8*amStreamMusicMaxVol), 0);
					}
					// 61000 gives the 1 minute phrase, 181000 the 3 minute phrase, 301000 the 5
					// minute phrase.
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


					// Music mode vibrates as well as speaking and playing the sound.
					Vibrator v = (Vibrator) getBaseContext().getSystemService(Context.VIBRATOR_SERVICE);
					if(v.hasVibrator())
					{
						v.vibrate(pattern, -1);
					}


					// Rewinds a playing player so the sound restarts, then starts it.
					if(mPlayer != null)
					{
						if(mPlayer.isPlaying())
						{
							mPlayer.seekTo(0);
						}
						mPlayer.start();

					}

				}
				// Disarms row 4, so later ticks no longer match.
				tv_alarmwarngowork4.setVisibility(View.GONE);
				iv_alarmgowork4.setBackgroundResource(R.drawable.alarm);
				alarmevo4 = -1960141960;

			}	

			// Same two-digit minutes and seconds as the other timers.
			String mintoload = String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - 
					TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)));
			String sectoload = String.format("%02d",
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - 
					TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

			tv_minuteloadgowork4.setText(mintoload);
			tv_secondloadgowork4.setText(sectoload);

		}
	}
	/**
	 * Counts down row 3's subsequent bus; digits only.
	 */
	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public class CounterClass3b extends CountDownTimer 
	{
		public CounterClass3b(long millisInFuture, long countDownInterval) 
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


			// 59999 ms gives 00 and 59, since toSeconds truncates.
			String mintoload = String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - 
					TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)));
			String sectoload = String.format("%02d",
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - 
					TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

			tv_sub_minuteloadgowork3.setText(mintoload);
			tv_sub_secondloadgowork3.setText(sectoload);

		}
	}


	// handler for TextToSpeech
	TextToSpeech ttobj;

	// Media player for playing sounds
	MediaPlayer mPlayer;


	/**
	 * Row 1 alarm lead time in ms, with the same sentinel and values as the other rows.
	 */
	long alarmevo1 = -1960141960;
	/**
	 * Alarm mode for every row: 0 is music, which sets the volume, speaks the bus number, vibrates
	 * and plays the sound; 1 is vibrate only. The alarm menu's two mode items toggle it.
	 */
	int alarmvibrateevo1 = 0;

	// countdown and status views of the three tracked buses
	TextView tv_alarmwarngowork1;


	/**
	 * Next-bus countdown of row 3, which also fires row 3's alarm.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public class CounterClass3 extends CountDownTimer {
		public CounterClass3(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

			// At zero the row reads Arriving until the next refresh.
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
			// Fires once per armed alarm: the window is the minute just below alarmevo3, and the
			// reset at the end of the branch moves it below zero.
			if (millisUntilFinished > (alarmevo3 - 60000)
					&& millisUntilFinished < alarmevo3) {
				if (alarmvibrateevo1 == 1) {
					Vibrator v = (Vibrator) getBaseContext().getSystemService(
							Context.VIBRATOR_SERVICE);
					if (v.hasVibrator()) {
						v.vibrate(pattern, -1);
					}
				} else {

					// Index 2 needs at least three entries in savedBuses when the alarm fires in
					// music mode.
					CreateBusAndBusStop busis3 = savedBuses.get(2);
					if (am.isWiredHeadsetOn()) {
						am.setStreamVolume(AudioManager.STREAM_MUSIC,
								(amStreamMusicMaxVol / 5), 0);
					} else {
						am.setStreamVolume(AudioManager.STREAM_MUSIC,
								(int) (0.8 * amStreamMusicMaxVol), 0);
					}
					// 61000 gives the 1 minute phrase, 181000 the 3, 301000 the 5.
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
					// Rewinds a playing player, then starts it, so each alarm plays the sound from
					// its start.
					if (mPlayer != null) {

						if (mPlayer.isPlaying()) {
							mPlayer.seekTo(0);

						}
						mPlayer.start();

					}
				}
				// Disarms row 3.
				tv_alarmwarngowork3.setVisibility(View.GONE);
				iv_alarmgowork3.setBackgroundResource(R.drawable.alarm);
				alarmevo3 = -1960141960;
			}
			// Two-digit minutes within the hour, then seconds within the minute.
			String mintoload = String.format(
					"%02d",
					TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
							- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
									.toHours(millisUntilFinished)));
			String sectoload = String.format(
					"%02d",
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes(millisUntilFinished)));

			tv_minuteloadgowork3.setText(mintoload);

			tv_secondloadgowork3.setText(sectoload);

		}
	}

	/**
	 * Counts down row 2's subsequent bus; digits only.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public class CounterClass2b extends CountDownTimer {
		public CounterClass2b(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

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
			// Minutes within the hour and seconds within the minute, as in every timer.
			String mintoload = String.format(
					"%02d",
					TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
							- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
									.toHours(millisUntilFinished)));
			String sectoload = String.format(
					"%02d",
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes(millisUntilFinished)));
		
			tv_sub_minuteloadgowork2.setText(mintoload);
			tv_sub_secondloadgowork2.setText(sectoload);
			
		}
	}

	/**
	 * Next-bus countdown of row 2, which also fires row 2's alarm.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public class CounterClass2 extends CountDownTimer {
		public CounterClass2(long millisInFuture, long countDownInterval) {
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
			// Fires once: with alarmevo2 = 301000 the first tick between 241000 and 301000 ms left
			// triggers it, then the field returns to the sentinel.
			if (millisUntilFinished > (alarmevo2 - 60000)
					&& millisUntilFinished < alarmevo2) {
				if (alarmvibrateevo1 == 1) {
					Vibrator v = (Vibrator) getBaseContext().getSystemService(
							Context.VIBRATOR_SERVICE);
					if (v.hasVibrator()) {
						v.vibrate(pattern, -1);
					}
				} else {

					// Index 1 needs at least two entries in savedBuses when this alarm fires in
					// music mode.
					CreateBusAndBusStop busis2 = savedBuses.get(1);
					if (am.isWiredHeadsetOn()) {
						am.setStreamVolume(AudioManager.STREAM_MUSIC,
								(amStreamMusicMaxVol / 5), 0);
					} else {
						am.setStreamVolume(AudioManager.STREAM_MUSIC,
								(int) (0.8 * amStreamMusicMaxVol), 0);
					}
					// The phrase follows the armed lead time, checked from the shortest up.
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
							mPlayer.seekTo(0);

						}
						mPlayer.start();

					}
				}
				// Disarms row 2, resetting its text, icon and field.
				tv_alarmwarngowork2.setVisibility(View.GONE);
				iv_alarmgowork2.setBackgroundResource(R.drawable.alarm);
				alarmevo2 = -1960141960;
			}
			String mintoload = String.format(
					"%02d",
					TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
							- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
									.toHours(millisUntilFinished)));
			String sectoload = String.format(
					"%02d",
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes(millisUntilFinished)));

			tv_minuteloadgowork2.setText(mintoload);
			tv_secondloadgowork2.setText(sectoload);

		}
	}

	/**
	 * Counts down row 1's subsequent bus; digits only.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public class CounterClass1b extends CountDownTimer {
		public CounterClass1b(long millisInFuture, long countDownInterval) {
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
			// 61000 ms gives 01 and 01.
			String mintoload = String.format(
					"%02d",
					TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
							- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
									.toHours(millisUntilFinished)));
			String sectoload = String.format(
					"%02d",
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes(millisUntilFinished)));

			tv_sub_minuteloadgowork1.setText(mintoload);
			tv_sub_secondloadgowork1.setText(sectoload);
		
		}
	}

	/**
	 * Next-bus countdown of row 1, which also fires row 1's alarm.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public class CounterClass1 extends CountDownTimer {
		public CounterClass1(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

			// At zero the row reads Arriving until the next refresh.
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
			// Fires once: with alarmevo1 = 181000 the first tick between 121000 and 181000 ms left
			// triggers it, then alarmevo1 becomes the sentinel.
			if (millisUntilFinished > (alarmevo1 - 60000)
					&& millisUntilFinished < alarmevo1) {
				if (alarmvibrateevo1 == 1) {
					Vibrator v = (Vibrator) getBaseContext().getSystemService(
							Context.VIBRATOR_SERVICE);
					if (v.hasVibrator()) {
						v.vibrate(pattern, -1);
					}
				} else {

					// Index 0 needs savedBuses to hold at least one entry when this alarm fires in
					// music mode.
					CreateBusAndBusStop busis1 = savedBuses.get(0);
					if (am.isWiredHeadsetOn()) {
						am.setStreamVolume(AudioManager.STREAM_MUSIC,
								(amStreamMusicMaxVol / 5), 0);
					} else {
						am.setStreamVolume(AudioManager.STREAM_MUSIC,
								(int) (0.8 * amStreamMusicMaxVol), 0);
					}
					// The phrase follows the armed value; 61000 is below 61100, so it is the 1
					// minute message.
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
					// Rewinds a playing player so the sound restarts, then starts it.
					if (mPlayer != null) {

						if (mPlayer.isPlaying()) {
							mPlayer.seekTo(0);

						}
						mPlayer.start();

					}
				}
				// Disarms row 1, restoring its icon and hiding its lead-time text.
				tv_alarmwarngowork1.setVisibility(View.GONE);
				iv_alarmgowork1.setBackgroundResource(R.drawable.alarm);
				alarmevo1 = -1960141960;
			}
			// Two-digit minutes within the hour, then two-digit seconds within the minute.
			String mintoload = String.format(
					"%02d",
					TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
							- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
									.toHours(millisUntilFinished)));
			String sectoload = String.format(
					"%02d",
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes(millisUntilFinished)));

			tv_minuteloadgowork1.setText(mintoload);
			tv_secondloadgowork1.setText(sectoload);

		}
	}

}//MainActivity
