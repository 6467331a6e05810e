package sg.welvolix.gogobus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

// View setup, the click handlers for the go-work, go-home and go-play tabs, the alarm and
// bus menus, and the first-run tutorial and audio/speech start-up. Other members of this
// class (tv_warning_gowork5, pentakill, runFlag, firstLoad, the alarm state, savepage,
// startMyTask, CopyDB, isConnected, buildGoogleApiClient, ...) are declared elsewhere.
public class MainActivity extends Activity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * am stays null until the end of onCreate. Code that runs earlier must not use it; the
     * tutorial taps avoid this because they only arrive after onCreate returns.
     */
    AudioManager am = null;
    HotPain hotpain;
    TextToSpeech ttobj;
    /**
     * amStreamMusicMaxVol is the music stream maximum read in onCreate, and 0 before that. The
     * tutorial volume levels are fractions of it.
     */
    int amStreamMusicMaxVol = 0;
    MediaPlayer mPlayer;
    protected GoogleApiClient mGoogleApiClient;

    RelativeLayout rl_timing_gowork1, rl_timing_gowork2,
            rl_timing_gowork3, rl_timing_gowork4, rl_timing_gowork5;
    RelativeLayout entireblackhole;
    TextView tv_texttutorial, tv_alarmwarngowork1, tv_alarmwarngowork2,
            tv_alarmwarngowork3, tv_alarmwarngowork4,
            tv_alarmwarngowork5;
    ActionItem alarmOffItem, alarm1minItem, alarm3minItem, alarm5minItem,
            alarmvibrateItem, alarmMusicItem;
    QuickAction alarmQuickAction;

    RelativeLayout gogogogo;
    ImageView iv_addnewbus_gowork;
    /**
     * pageid is 1 for go-work, 2 for go-home and 3 for go-play. It selects the table for loading,
     * adding and deleting.
     */
    int pageid;
    View color_bar_arrivalgowork1, color_bar_arrivalgowork2,
            color_bar_arrivalgowork3, color_bar_arrivalgowork4,
            color_bar_arrivalgowork5;
    TextView tv_minuteloadgowork1, tv_minutegowork1, tv_na_gowork1,
            tv_secondloadgowork1, tv_secgowork1;
    View color_sub_bar_arrivalgowork1, color_sub_bar_arrivalgowork2,
            color_sub_bar_arrivalgowork3, color_sub_bar_arrivalgowork4,
            color_sub_bar_arrivalgowork5;
    TextView tv_sub_minuteloadgowork1, tv_sub_minutegowork1, tv_sub_na_gowork1,
            tv_sub_secondloadgowork1, tv_sub_secgowork1, tv_warning_gowork1;

    TextView tv_minuteloadgowork2, tv_minutegowork2, tv_na_gowork2,
            tv_secondloadgowork2, tv_secgowork2;
    TextView tv_sub_minuteloadgowork2, tv_sub_minutegowork2, tv_sub_na_gowork2,
            tv_sub_secondloadgowork2, tv_sub_secgowork2, tv_warning_gowork2;

    TextView tv_minuteloadgowork3, tv_minutegowork3, tv_na_gowork3,
            tv_secondloadgowork3, tv_secgowork3;
    TextView tv_sub_minuteloadgowork3, tv_sub_minutegowork3, tv_sub_na_gowork3,
            tv_sub_secondloadgowork3, tv_sub_secgowork3, tv_warning_gowork3;

    TextView tv_minuteloadgowork4, tv_minutegowork4, tv_na_gowork4,
            tv_secondloadgowork4, tv_secgowork4;
    TextView tv_sub_minuteloadgowork4, tv_sub_minutegowork4, tv_sub_na_gowork4,
            tv_sub_secondloadgowork4, tv_sub_secgowork4, tv_warning_gowork4;

    TextView tv_minuteloadgowork5, tv_minutegowork5, tv_na_gowork5,
            tv_secondloadgowork5, tv_secgowork5;
    TextView tv_sub_minuteloadgowork5, tv_sub_minutegowork5, tv_sub_na_gowork5,
            tv_sub_secondloadgowork5, tv_sub_secgowork5;

    LocalDataBase localdatabase;
    TextView tv_busnumbertoloadgowork1, tv_busstopdetailsgowork1;
    TextView tv_busnumbertoloadgowork2, tv_busstopdetailsgowork2;
    TextView tv_busnumbertoloadgowork3, tv_busstopdetailsgowork3;
    TextView tv_busnumbertoloadgowork4, tv_busstopdetailsgowork4;
    TextView tv_busnumbertoloadgowork5, tv_busstopdetailsgowork5;

    TextView tv_gohome, tv_goplay, tv_gowork;

    ImageView iv_settinggowork1, iv_settinggowork2, iv_settinggowork3,
            iv_settinggowork4, iv_settinggowork5;
    ImageView iv_alarmgowork1, iv_alarmgowork2, iv_alarmgowork3,
            iv_alarmgowork4, iv_alarmgowork5;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        rl_timing_gowork1 = (RelativeLayout) findViewById(R.id.rl_timing_gowork1);
        rl_timing_gowork2 = (RelativeLayout) findViewById(R.id.rl_timing_gowork2);
        rl_timing_gowork3 = (RelativeLayout) findViewById(R.id.rl_timing_gowork3);
        rl_timing_gowork4 = (RelativeLayout) findViewById(R.id.rl_timing_gowork4);
        rl_timing_gowork5 = (RelativeLayout) findViewById(R.id.rl_timing_gowork5);

        // A tap on a row opens MapTrack for the bus in that row, where row 1 is pentakill index 0.
        // The row is visible only when the list holds at least that many buses, so the index
        // exists when the tap can happen.
        rl_timing_gowork1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateBusAndBusStop busis1 = pentakill.get(0);
                SharedPreferences prefs = getSharedPreferences("CommunityPref",
                        MODE_PRIVATE);

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("busnototrack", busis1.getBusno());
                editor.putString("busstoptotrack", busis1.getBusstupid_temp());
                editor.putString("busstoptracklat", busis1.getBus_stop_lat());
                editor.putString("busstoptracklon", busis1.getBus_stop_lon());
                // commit writes synchronously, so the four tracking values are stored before
                // MapTrack starts and reads them from CommunityPref.
                editor.commit();
                Intent intent = new Intent(MainActivity.this,
                        MapTrack.class);
                // These flags clear the current task, so MainActivity is removed. Coming back
                // recreates it, and onCreate restores the tab from pageidno.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        rl_timing_gowork2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 2 maps to pentakill index 1; the handoff through CommunityPref matches row
                // 1.
                CreateBusAndBusStop busis1 = pentakill.get(1);
                SharedPreferences prefs = getSharedPreferences("CommunityPref",
                        MODE_PRIVATE);

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("busnototrack", busis1.getBusno());
                editor.putString("busstoptotrack", busis1.getBusstupid_temp());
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
                // Row 3 maps to pentakill index 2; the handoff through CommunityPref matches row
                // 1.
                CreateBusAndBusStop busis1 = pentakill.get(2);
                SharedPreferences prefs = getSharedPreferences("CommunityPref",
                        MODE_PRIVATE);

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("busnototrack", busis1.getBusno());
                editor.putString("busstoptotrack", busis1.getBusstupid_temp());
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
                // Row 4 maps to pentakill index 3; the handoff through CommunityPref matches row
                // 1.
                CreateBusAndBusStop busis1 = pentakill.get(3);
                SharedPreferences prefs = getSharedPreferences("CommunityPref",
                        MODE_PRIVATE);

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("busnototrack", busis1.getBusno());
                editor.putString("busstoptotrack", busis1.getBusstupid_temp());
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
                // Row 5 maps to pentakill index 4; the handoff through CommunityPref matches row
                // 1.
                CreateBusAndBusStop busis1 = pentakill.get(4);
                SharedPreferences prefs = getSharedPreferences("CommunityPref",
                        MODE_PRIVATE);

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("busnototrack", busis1.getBusno());
                editor.putString("busstoptotrack", busis1.getBusstupid_temp());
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

        entireblackhole = (RelativeLayout) findViewById(R.id.entireblackhole);
        tv_texttutorial = (TextView) findViewById(R.id.tv_texttutorial);
        tv_alarmwarngowork1 = (TextView) findViewById(R.id.tv_alarmwarngowork1);
        tv_alarmwarngowork2 = (TextView) findViewById(R.id.tv_alarmwarngowork2);
        tv_alarmwarngowork3 = (TextView) findViewById(R.id.tv_alarmwarngowork3);
        tv_alarmwarngowork4 = (TextView) findViewById(R.id.tv_alarmwarngowork4);
        tv_alarmwarngowork5 = (TextView) findViewById(R.id.tv_alarmwarngowork5);
        // The listener below dispatches on these action ids, not on the position in the menu. Each
        // id must be unique within its QuickAction, and the order of addActionItem does not change
        // behaviour.
        alarmOffItem = new ActionItem(949412, "Off Alarm",
                getResources().getDrawable(R.drawable.alarm));
        alarm1minItem = new ActionItem(188997,
                "Set alarm 1 min before arrival", getResources().getDrawable(
                R.drawable.alarm1));
        alarm3minItem = new ActionItem(389145,
                "Set alarm 3 min before arrival", getResources().getDrawable(
                R.drawable.alarm3));
        alarm5minItem = new ActionItem(549412,
                "Set alarm 5 min before arrival", getResources().getDrawable(
                R.drawable.alarm5));
        alarmvibrateItem = new ActionItem(749412, "Vibrate only",
                getResources().getDrawable(R.drawable.mute));
        alarmMusicItem = new ActionItem(849412, "Music On", getResources()
                .getDrawable(R.drawable.volon));
        alarmQuickAction = new QuickAction(this);
        alarmQuickAction.addActionItem(alarmOffItem);
        alarmQuickAction.addActionItem(alarm1minItem);
        alarmQuickAction.addActionItem(alarm3minItem);
        alarmQuickAction.addActionItem(alarm5minItem);
        // Only one of Music On and Vibrate only is in the menu at a time. The Music item is added
        // at start and the two are swapped when one is chosen.
        alarmQuickAction.addActionItem(alarmMusicItem);

        alarmQuickAction
                .setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                    @Override
                    public void onItemClick(QuickAction quickAction, int pos,
                                            int actionId) {

                        // alarmobjectposition is set by the alarm icon of the row that opened this
                        // menu, from 1 to 5. Any other value changes no slot, but Off still shows
                        // its toast.
                        if (actionId == 949412) {
                            if (alarmobjectposition == 1) {
                                // Off writes this fixed value into the slot's alarmevo field, the
                                // same value for every slot. It also hides the row's warning label
                                // and restores the plain alarm icon.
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
                        } else if (actionId == 188997) {

                            if (alarmobjectposition == 1) {
                                // 61000 ms is one minute plus one second, matching the "1 min
                                // before" label.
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

                        } else if (actionId == 389145) {

                            if (alarmobjectposition == 1) {
                                // 181000 ms is three minutes plus one second, matching the "3 min
                                // before" label.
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
                        } else if (actionId == 549412) {

                            if (alarmobjectposition == 1) {
                                // 301000 ms is five minutes plus one second, matching the "5 min
                                // before" label.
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
                        } else if (actionId == 849412) {
                            // Choosing "Music On" sets alarmvibrateevo1 to 1 and swaps the item
                            // for "Vibrate only"; the setting applies to all alarms, not to one
                            // row. The toast text follows the flag set here.
                            alarmvibrateevo1 = 1;
                            alarmQuickAction.removeActionItem(alarmMusicItem);
                            alarmQuickAction.addActionItem(alarmvibrateItem);
                            Toast.makeText(getApplicationContext(),
                                    "All alarms have been set to Silent Vibrate Mode.",
                                    Toast.LENGTH_SHORT).show();
                        } else if (actionId == 749412) {
                            // Choosing "Vibrate only" sets alarmvibrateevo1 back to 0 and restores
                            // the Music item, reversing the swap above.
                            alarmvibrateevo1 = 0;
                            alarmQuickAction.removeActionItem(alarmvibrateItem);
                            alarmQuickAction.addActionItem(alarmMusicItem);
                            Toast.makeText(getApplicationContext(),
                                    "All alarms have been set to Music Mode.",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                });

        alarmQuickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        ActionItem firstBusWDItem = new ActionItem(4123232,
                "Weekday 1st Bus Timing", getResources().getDrawable(
                R.drawable.rabbit));
        ActionItem lastBusWDItem = new ActionItem(4123233,
                "Weekday Last Bus Timing",
                getResources().getDrawable(R.drawable.turtle));
        ActionItem firstBusSatItem = new ActionItem(4123234,
                "Sat 1st Bus Timing", getResources().getDrawable(
                R.drawable.rabbit));
        ActionItem lastBusSatItem = new ActionItem(4123235,
                "Sat Last Bus Timing", getResources().getDrawable(
                R.drawable.turtle));
        ActionItem firstBusSunItem = new ActionItem(4123236,
                "Sun/PH 1st Bus Timing", getResources().getDrawable(
                R.drawable.rabbit));
        ActionItem lastBusSunItem = new ActionItem(4123237,
                "Sun/PH Last Bus Timing", getResources().getDrawable(
                R.drawable.turtle));
        ActionItem delBusItem = new ActionItem(55667781, "Delete",
                getResources().getDrawable(R.drawable.ic_del));
        // One bus menu serves all five rows. deleteobjectposition, set by the row's settings icon
        // just before show, selects which pentakill entry Delete and the timing items act on.
        final QuickAction mQuickAction = new QuickAction(this);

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
                        // getBusstupid_temp value.
                        if (actionId == 55667781) {
                            if (pageid == 1) {
                                if (deleteobjectposition == 1) {
                                    CreateBusAndBusStop busis1 = pentakill
                                            .get(0);
                                    localdatabase.dbHelper.deleteBUS(
                                            busis1.getBusno(),
                                            busis1.getBusstupid_temp(),
                                            "TableForGOWORK");
                                } else if (deleteobjectposition == 2) {
                                    CreateBusAndBusStop busis2 = pentakill
                                            .get(1);
                                    localdatabase.dbHelper.deleteBUS(
                                            busis2.getBusno(),
                                            busis2.getBusstupid_temp(),
                                            "TableForGOWORK");
                                } else if (deleteobjectposition == 3) {
                                    CreateBusAndBusStop busis3 = pentakill
                                            .get(2);
                                    localdatabase.dbHelper.deleteBUS(
                                            busis3.getBusno(),
                                            busis3.getBusstupid_temp(),
                                            "TableForGOWORK");
                                } else if (deleteobjectposition == 4) {
                                    CreateBusAndBusStop busis4 = pentakill
                                            .get(3);
                                    localdatabase.dbHelper.deleteBUS(
                                            busis4.getBusno(),
                                            busis4.getBusstupid_temp(),
                                            "TableForGOWORK");
                                } else if (deleteobjectposition == 5) {
                                    CreateBusAndBusStop busis5 = pentakill
                                            .get(4);
                                    localdatabase.dbHelper.deleteBUS(
                                            busis5.getBusno(),
                                            busis5.getBusstupid_temp(),
                                            "TableForGOWORK");
                                }

                                // Re-clicking the tab reloads pentakill and the rows from the
                                // table, so the slots and indexes line up again after the delete.
                                tv_gowork.performClick();
                            } else if (pageid == 2) {
                                if (deleteobjectposition == 1) {
                                    CreateBusAndBusStop busis1 = pentakill
                                            .get(0);
                                    localdatabase.dbHelper.deleteBUS(
                                            busis1.getBusno(),
                                            busis1.getBusstupid_temp(),
                                            "TableForGOHOME");
                                } else if (deleteobjectposition == 2) {
                                    CreateBusAndBusStop busis2 = pentakill
                                            .get(1);
                                    localdatabase.dbHelper.deleteBUS(
                                            busis2.getBusno(),
                                            busis2.getBusstupid_temp(),
                                            "TableForGOHOME");
                                } else if (deleteobjectposition == 3) {
                                    CreateBusAndBusStop busis3 = pentakill
                                            .get(2);
                                    localdatabase.dbHelper.deleteBUS(
                                            busis3.getBusno(),
                                            busis3.getBusstupid_temp(),
                                            "TableForGOHOME");
                                } else if (deleteobjectposition == 4) {
                                    CreateBusAndBusStop busis4 = pentakill
                                            .get(3);
                                    localdatabase.dbHelper.deleteBUS(
                                            busis4.getBusno(),
                                            busis4.getBusstupid_temp(),
                                            "TableForGOHOME");
                                } else if (deleteobjectposition == 5) {
                                    CreateBusAndBusStop busis5 = pentakill
                                            .get(4);
                                    localdatabase.dbHelper.deleteBUS(
                                            busis5.getBusno(),
                                            busis5.getBusstupid_temp(),
                                            "TableForGOHOME");
                                }

                                tv_gohome.performClick();
                            } else if (pageid == 3) {
                                if (deleteobjectposition == 1) {
                                    CreateBusAndBusStop busis1 = pentakill
                                            .get(0);
                                    localdatabase.dbHelper.deleteBUS(
                                            busis1.getBusno(),
                                            busis1.getBusstupid_temp(),
                                            "TableForGOPLAY");
                                } else if (deleteobjectposition == 2) {
                                    CreateBusAndBusStop busis2 = pentakill
                                            .get(1);
                                    localdatabase.dbHelper.deleteBUS(
                                            busis2.getBusno(),
                                            busis2.getBusstupid_temp(),
                                            "TableForGOPLAY");
                                } else if (deleteobjectposition == 3) {
                                    CreateBusAndBusStop busis3 = pentakill
                                            .get(2);
                                    localdatabase.dbHelper.deleteBUS(
                                            busis3.getBusno(),
                                            busis3.getBusstupid_temp(),
                                            "TableForGOPLAY");
                                } else if (deleteobjectposition == 4) {
                                    CreateBusAndBusStop busis4 = pentakill
                                            .get(3);
                                    localdatabase.dbHelper.deleteBUS(
                                            busis4.getBusno(),
                                            busis4.getBusstupid_temp(),
                                            "TableForGOPLAY");
                                } else if (deleteobjectposition == 5) {
                                    CreateBusAndBusStop busis5 = pentakill
                                            .get(4);
                                    localdatabase.dbHelper.deleteBUS(
                                            busis5.getBusno(),
                                            busis5.getBusstupid_temp(),
                                            "TableForGOPLAY");
                                }

                                tv_goplay.performClick();
                            }
                        } else if (actionId == 4123232) {
                            if (deleteobjectposition == 1) {
                                CreateBusAndBusStop busis1 = pentakill.get(0);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Weekday First Bus Timing: "
                                                        + busis1.getFirst_bus_wkday(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 2) {
                                CreateBusAndBusStop busis2 = pentakill.get(1);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Weekday First Bus Timing: "
                                                        + busis2.getFirst_bus_wkday(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 3) {
                                CreateBusAndBusStop busis3 = pentakill.get(2);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Weekday First Bus Timing: "
                                                        + busis3.getFirst_bus_wkday(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 4) {
                                CreateBusAndBusStop busis4 = pentakill.get(3);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Weekday First Bus Timing: "
                                                        + busis4.getFirst_bus_wkday(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 5) {
                                CreateBusAndBusStop busis5 = pentakill.get(4);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Weekday First Bus Timing: "
                                                        + busis5.getFirst_bus_wkday(),
                                                Toast.LENGTH_LONG).show();
                            }
                        } else if (actionId == 4123233) {
                            if (deleteobjectposition == 1) {
                                CreateBusAndBusStop busis1 = pentakill.get(0);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Weekday Last Bus Timing: "
                                                        + busis1.getLast_bus_wkday(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 2) {
                                CreateBusAndBusStop busis2 = pentakill.get(1);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Weekday Last Bus Timing: "
                                                        + busis2.getLast_bus_wkday(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 3) {
                                CreateBusAndBusStop busis3 = pentakill.get(2);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Weekday Last Bus Timing: "
                                                        + busis3.getLast_bus_wkday(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 4) {
                                CreateBusAndBusStop busis4 = pentakill.get(3);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Weekday Last Bus Timing: "
                                                        + busis4.getLast_bus_wkday(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 5) {
                                CreateBusAndBusStop busis5 = pentakill.get(4);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Weekday Last Bus Timing: "
                                                        + busis5.getLast_bus_wkday(),
                                                Toast.LENGTH_LONG).show();
                            }
                        } else if (actionId == 4123234) {
                            if (deleteobjectposition == 1) {
                                CreateBusAndBusStop busis1 = pentakill.get(0);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Sat First Bus Timing: "
                                                        + busis1.getFirst_bus_sat(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 2) {
                                CreateBusAndBusStop busis2 = pentakill.get(1);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Sat First Bus Timing: "
                                                        + busis2.getFirst_bus_sat(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 3) {
                                CreateBusAndBusStop busis3 = pentakill.get(2);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Sat First Bus Timing: "
                                                        + busis3.getFirst_bus_sat(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 4) {
                                CreateBusAndBusStop busis4 = pentakill.get(3);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Sat First Bus Timing: "
                                                        + busis4.getFirst_bus_sat(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 5) {
                                CreateBusAndBusStop busis5 = pentakill.get(4);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Sat First Bus Timing: "
                                                        + busis5.getFirst_bus_sat(),
                                                Toast.LENGTH_LONG).show();
                            }
                        } else if (actionId == 4123235) {
                            if (deleteobjectposition == 1) {
                                CreateBusAndBusStop busis1 = pentakill.get(0);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Sat Last Bus Timing: "
                                                        + busis1.getLast_bus_sat(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 2) {
                                CreateBusAndBusStop busis2 = pentakill.get(1);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Sat Last Bus Timing: "
                                                        + busis2.getLast_bus_sat(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 3) {
                                CreateBusAndBusStop busis3 = pentakill.get(2);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Sat Last Bus Timing: "
                                                        + busis3.getLast_bus_sat(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 4) {
                                CreateBusAndBusStop busis4 = pentakill.get(3);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Sat Last Bus Timing: "
                                                        + busis4.getLast_bus_sat(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 5) {
                                CreateBusAndBusStop busis5 = pentakill.get(4);
                                Toast
                                        .makeText(getApplicationContext(),
                                                "Sat Last Bus Timing: "
                                                        + busis5.getLast_bus_sat(),
                                                Toast.LENGTH_LONG).show();
                            }
                        } else if (actionId == 4123236) {
                            if (deleteobjectposition == 1) {
                                CreateBusAndBusStop busis1 = pentakill.get(0);
                                Toast
                                        .makeText(
                                                getApplicationContext(),
                                                "Sun/Public Holiday First Bus Timing: "
                                                        + busis1.getFirst_bus_sunpublicholiday(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 2) {
                                CreateBusAndBusStop busis2 = pentakill.get(1);
                                Toast
                                        .makeText(
                                                getApplicationContext(),
                                                "Sun/Public Holiday First Bus Timing: "
                                                        + busis2.getFirst_bus_sunpublicholiday(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 3) {
                                CreateBusAndBusStop busis3 = pentakill.get(2);
                                Toast
                                        .makeText(
                                                getApplicationContext(),
                                                "Sun/Public Holiday First Bus Timing: "
                                                        + busis3.getFirst_bus_sunpublicholiday(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 4) {
                                CreateBusAndBusStop busis4 = pentakill.get(3);
                                Toast
                                        .makeText(
                                                getApplicationContext(),
                                                "Sun/Public Holiday First Bus Timing: "
                                                        + busis4.getFirst_bus_sunpublicholiday(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 5) {
                                CreateBusAndBusStop busis5 = pentakill.get(4);
                                Toast
                                        .makeText(
                                                getApplicationContext(),
                                                "Sun/Public Holiday First Bus Timing: "
                                                        + busis5.getFirst_bus_sunpublicholiday(),
                                                Toast.LENGTH_LONG).show();
                            }
                        } else if (actionId == 4123237) {
                            if (deleteobjectposition == 1) {
                                CreateBusAndBusStop busis1 = pentakill.get(0);
                                Toast
                                        .makeText(
                                                getApplicationContext(),
                                                "Sun/Public Holiday Last Bus Timing: "
                                                        + busis1.getLast_bus_sunpublicholiday(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 2) {
                                CreateBusAndBusStop busis2 = pentakill.get(1);
                                Toast
                                        .makeText(
                                                getApplicationContext(),
                                                "Sun/Public Holiday Last Bus Timing: "
                                                        + busis2.getLast_bus_sunpublicholiday(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 3) {
                                CreateBusAndBusStop busis3 = pentakill.get(2);
                                Toast
                                        .makeText(
                                                getApplicationContext(),
                                                "Sun/Public Holiday Last Bus Timing: "
                                                        + busis3.getLast_bus_sunpublicholiday(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 4) {
                                CreateBusAndBusStop busis4 = pentakill.get(3);
                                Toast
                                        .makeText(
                                                getApplicationContext(),
                                                "Sun/Public Holiday Last Bus Timing: "
                                                        + busis4.getLast_bus_sunpublicholiday(),
                                                Toast.LENGTH_LONG).show();
                            } else if (deleteobjectposition == 5) {
                                CreateBusAndBusStop busis5 = pentakill.get(4);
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
        // Adding is allowed only while the open tab's table holds fewer than 5 buses, which
        // matches the five row slots. The count is reloaded from the table on every tap.
        iv_addnewbus_gowork.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int getRowCount;
                if (pageid == 1) {
                    pentakill = localdatabase.dbHelper
                            .loadBUS("TableForGOWORK");
                    getRowCount = pentakill.size();
                    if (getRowCount > -1) {
                        if (getRowCount < 5) {
                            // Clearing runFlag stops the refresh thread before the task is cleared
                            // for CreateActivity.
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
                    // Same limit and flow as go-work, checked against TableForGOHOME.
                    pentakill = localdatabase.dbHelper
                            .loadBUS("TableForGOHOME");
                    getRowCount = pentakill.size();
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
                                    "Delete some bus first. Max of 5 buses for going home.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (pageid == 3) {
                    // Same limit and flow as go-work, checked against TableForGOPLAY.
                    pentakill = localdatabase.dbHelper
                            .loadBUS("TableForGOPLAY");
                    getRowCount = pentakill.size();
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

        color_bar_arrivalgowork1 = (View) findViewById(R.id.color_bar_arrivalgowork1);
        tv_minuteloadgowork1 = (TextView) findViewById(R.id.tv_minuteloadgowork1);
        tv_minutegowork1 = (TextView) findViewById(R.id.tv_minutegowork1);
        tv_na_gowork1 = (TextView) findViewById(R.id.tv_na_gowork1);
        tv_secondloadgowork1 = (TextView) findViewById(R.id.tv_secondloadgowork1);
        tv_secgowork1 = (TextView) findViewById(R.id.tv_secgowork1);
        color_sub_bar_arrivalgowork1 = (View) findViewById(R.id.color_sub_bar_arrivalgowork1);
        tv_sub_minuteloadgowork1 = (TextView) findViewById(R.id.tv_sub_minuteloadgowork1);
        tv_sub_minutegowork1 = (TextView) findViewById(R.id.tv_sub_minutegowork1);
        tv_sub_na_gowork1 = (TextView) findViewById(R.id.tv_sub_na_gowork1);
        tv_sub_secondloadgowork1 = (TextView) findViewById(R.id.tv_sub_secondloadgowork1);
        tv_sub_secgowork1 = (TextView) findViewById(R.id.tv_sub_secgowork1);
        tv_warning_gowork1 = (TextView) findViewById(R.id.tv_warning_gowork1);

        color_bar_arrivalgowork2 = (View) findViewById(R.id.color_bar_arrivalgowork2);
        tv_minuteloadgowork2 = (TextView) findViewById(R.id.tv_minuteloadgowork2);
        tv_minutegowork2 = (TextView) findViewById(R.id.tv_minutegowork2);
        tv_na_gowork2 = (TextView) findViewById(R.id.tv_na_gowork2);
        tv_secondloadgowork2 = (TextView) findViewById(R.id.tv_secondloadgowork2);
        tv_secgowork2 = (TextView) findViewById(R.id.tv_secgowork2);
        color_sub_bar_arrivalgowork2 = (View) findViewById(R.id.color_sub_bar_arrivalgowork2);
        tv_sub_minuteloadgowork2 = (TextView) findViewById(R.id.tv_sub_minuteloadgowork2);
        tv_sub_minutegowork2 = (TextView) findViewById(R.id.tv_sub_minutegowork2);
        tv_sub_na_gowork2 = (TextView) findViewById(R.id.tv_sub_na_gowork2);
        tv_sub_secondloadgowork2 = (TextView) findViewById(R.id.tv_sub_secondloadgowork2);
        tv_sub_secgowork2 = (TextView) findViewById(R.id.tv_sub_secgowork2);
        tv_warning_gowork2 = (TextView) findViewById(R.id.tv_warning_gowork2);

        color_bar_arrivalgowork3 = (View) findViewById(R.id.color_bar_arrivalgowork3);
        tv_minuteloadgowork3 = (TextView) findViewById(R.id.tv_minuteloadgowork3);
        tv_minutegowork3 = (TextView) findViewById(R.id.tv_minutegowork3);
        tv_na_gowork3 = (TextView) findViewById(R.id.tv_na_gowork3);
        tv_secondloadgowork3 = (TextView) findViewById(R.id.tv_secondloadgowork3);
        tv_secgowork3 = (TextView) findViewById(R.id.tv_secgowork3);
        color_sub_bar_arrivalgowork3 = (View) findViewById(R.id.color_sub_bar_arrivalgowork3);
        tv_sub_minuteloadgowork3 = (TextView) findViewById(R.id.tv_sub_minuteloadgowork3);
        tv_sub_minutegowork3 = (TextView) findViewById(R.id.tv_sub_minutegowork3);
        tv_sub_na_gowork3 = (TextView) findViewById(R.id.tv_sub_na_gowork3);
        tv_sub_secondloadgowork3 = (TextView) findViewById(R.id.tv_sub_secondloadgowork3);
        tv_sub_secgowork3 = (TextView) findViewById(R.id.tv_sub_secgowork3);
        tv_warning_gowork3 = (TextView) findViewById(R.id.tv_warning_gowork3);

        color_bar_arrivalgowork4 = (View) findViewById(R.id.color_bar_arrivalgowork4);
        tv_minuteloadgowork4 = (TextView) findViewById(R.id.tv_minuteloadgowork4);
        tv_minutegowork4 = (TextView) findViewById(R.id.tv_minutegowork4);
        tv_na_gowork4 = (TextView) findViewById(R.id.tv_na_gowork4);
        tv_secondloadgowork4 = (TextView) findViewById(R.id.tv_secondloadgowork4);
        tv_secgowork4 = (TextView) findViewById(R.id.tv_secgowork4);
        color_sub_bar_arrivalgowork4 = (View) findViewById(R.id.color_sub_bar_arrivalgowork4);
        tv_sub_minuteloadgowork4 = (TextView) findViewById(R.id.tv_sub_minuteloadgowork4);
        tv_sub_minutegowork4 = (TextView) findViewById(R.id.tv_sub_minutegowork4);
        tv_sub_na_gowork4 = (TextView) findViewById(R.id.tv_sub_na_gowork4);
        tv_sub_secondloadgowork4 = (TextView) findViewById(R.id.tv_sub_secondloadgowork4);
        tv_sub_secgowork4 = (TextView) findViewById(R.id.tv_sub_secgowork4);
        tv_warning_gowork4 = (TextView) findViewById(R.id.tv_warning_gowork4);

        color_bar_arrivalgowork5 = (View) findViewById(R.id.color_bar_arrivalgowork5);
        tv_minuteloadgowork5 = (TextView) findViewById(R.id.tv_minuteloadgowork5);
        tv_minutegowork5 = (TextView) findViewById(R.id.tv_minutegowork5);
        tv_na_gowork5 = (TextView) findViewById(R.id.tv_na_gowork5);
        tv_secondloadgowork5 = (TextView) findViewById(R.id.tv_secondloadgowork5);
        tv_secgowork5 = (TextView) findViewById(R.id.tv_secgowork5);
        color_sub_bar_arrivalgowork5 = (View) findViewById(R.id.color_sub_bar_arrivalgowork5);
        tv_sub_minuteloadgowork5 = (TextView) findViewById(R.id.tv_sub_minuteloadgowork5);
        tv_sub_minutegowork5 = (TextView) findViewById(R.id.tv_sub_minutegowork5);
        tv_sub_na_gowork5 = (TextView) findViewById(R.id.tv_sub_na_gowork5);
        tv_sub_secondloadgowork5 = (TextView) findViewById(R.id.tv_sub_secondloadgowork5);
        tv_sub_secgowork5 = (TextView) findViewById(R.id.tv_sub_secgowork5);
        tv_warning_gowork5 = (TextView) findViewById(R.id.tv_warning_gowork5);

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

        iv_settinggowork1 = (ImageView) findViewById(R.id.iv_settinggowork1);
        iv_settinggowork1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row number is stored before the shared menu opens, because the menu listener
                // reads it only when an item is chosen.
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

        iv_alarmgowork1 = (ImageView) findViewById(R.id.iv_alarmgowork1);
        iv_alarmgowork1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // The row number is stored before the shared alarm menu opens, because the alarm
                // listener reads it to pick which slot's alarmevo to change.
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

        // localdatabase is assigned after the click listeners are attached. This is fine because
        // those listeners only read it when clicked, and the first simulated click comes later.
        localdatabase = LocalDataBase.getInstance(this);

        hotpain = HotPain.getInstance(this);
        SharedPreferences prefs = getSharedPreferences("CommunityPref",
                MODE_PRIVATE);
        pageid = prefs.getInt("pageidno", -1);

        // A missing pageidno key returns -1, which marks a first start. The app then defaults to
        // go-work, stores page 1 and arms the first-run check below.
        if (pageid < 0) {
            pageid = 1;
            savepage(1);
            firstLoad = true;
        }
        tv_gowork = (TextView) findViewById(R.id.tv_gowork);
        tv_gowork.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                gogogogo.setBackgroundResource(R.drawable.gowork);
                // All three tabs are disabled while the page reloads. The two other tabs are
                // re-enabled at the end. The current tab stays disabled, so tapping it again
                // cannot start a second refresh thread.
                tv_gowork.setEnabled(false);
                tv_goplay.setEnabled(false);
                tv_gohome.setEnabled(false);
                tv_gowork.setSelected(true);
                tv_goplay.setSelected(false);
                tv_gohome.setSelected(false);
                pageid = 1;
                // Clearing runFlag stops the refresh thread of the tab being left before the new
                // table is loaded.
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
                // pentakill must already be non-null here, because it is cleared before being
                // replaced by the fresh load. The clear also empties the list object any older
                // reference still holds.
                pentakill.clear();
                pentakill = localdatabase.dbHelper.loadBUS("TableForGOWORK");

                int getRowCount = pentakill.size();
                // With zero rows, all five slots stay hidden and no refresh thread is started, but
                // the page is still saved. With more than five rows no branch below matches, so
                // every slot stays hidden while startMyTask still runs.
                if (getRowCount > 0) {
                    // Each branch shows slots 1..n and fills slot k from pentakill.get(k-1). For
                    // example, 3 rows show rl_timing_gowork1 to 3 and leave 4 and 5 GONE from the
                    // reset above.
                    if (getRowCount == 1) {
                        rl_timing_gowork1.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis1 = pentakill.get(0);
                        tv_busnumbertoloadgowork1.setText(busis1.getBusno());
                        tv_busstopdetailsgowork1.setText(busis1
                                .getBus_stop_name()
                                + " "
                                + busis1.getBusstupid_temp());
                    } else if (getRowCount == 2) {
                        rl_timing_gowork1.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis1 = pentakill.get(0);
                        tv_busnumbertoloadgowork1.setText(busis1.getBusno());
                        tv_busstopdetailsgowork1.setText(busis1
                                .getBus_stop_name()
                                + " "
                                + busis1.getBusstupid_temp());

                        rl_timing_gowork2.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis2 = pentakill.get(1);
                        tv_busnumbertoloadgowork2.setText(busis2.getBusno());
                        tv_busstopdetailsgowork2.setText(busis2
                                .getBus_stop_name()
                                + " "
                                + busis2.getBusstupid_temp());

                    } else if (getRowCount == 3) {
                        rl_timing_gowork1.setVisibility(View.VISIBLE);
                        rl_timing_gowork2.setVisibility(View.VISIBLE);
                        rl_timing_gowork3.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis1 = pentakill.get(0);
                        tv_busnumbertoloadgowork1.setText(busis1.getBusno());
                        tv_busstopdetailsgowork1.setText(busis1
                                .getBus_stop_name()
                                + " "
                                + busis1.getBusstupid_temp());

                        CreateBusAndBusStop busis2 = pentakill.get(1);
                        tv_busnumbertoloadgowork2.setText(busis2.getBusno());
                        tv_busstopdetailsgowork2.setText(busis2
                                .getBus_stop_name()
                                + " "
                                + busis2.getBusstupid_temp());

                        CreateBusAndBusStop busis3 = pentakill.get(2);
                        tv_busnumbertoloadgowork3.setText(busis3.getBusno());
                        tv_busstopdetailsgowork3.setText(busis3
                                .getBus_stop_name()
                                + " "
                                + busis3.getBusstupid_temp());
                    } else if (getRowCount == 4) {
                        rl_timing_gowork1.setVisibility(View.VISIBLE);
                        rl_timing_gowork2.setVisibility(View.VISIBLE);
                        rl_timing_gowork3.setVisibility(View.VISIBLE);
                        rl_timing_gowork4.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis1 = pentakill.get(0);
                        tv_busnumbertoloadgowork1.setText(busis1.getBusno());
                        tv_busstopdetailsgowork1.setText(busis1
                                .getBus_stop_name()
                                + " "
                                + busis1.getBusstupid_temp());

                        CreateBusAndBusStop busis2 = pentakill.get(1);
                        tv_busnumbertoloadgowork2.setText(busis2.getBusno());
                        tv_busstopdetailsgowork2.setText(busis2
                                .getBus_stop_name()
                                + " "
                                + busis2.getBusstupid_temp());

                        CreateBusAndBusStop busis3 = pentakill.get(2);
                        tv_busnumbertoloadgowork3.setText(busis3.getBusno());
                        tv_busstopdetailsgowork3.setText(busis3
                                .getBus_stop_name()
                                + " "
                                + busis3.getBusstupid_temp());

                        CreateBusAndBusStop busis4 = pentakill.get(3);
                        tv_busnumbertoloadgowork4.setText(busis4.getBusno());
                        tv_busstopdetailsgowork4.setText(busis4
                                .getBus_stop_name()
                                + " "
                                + busis4.getBusstupid_temp());

                    } else if (getRowCount == 5) {
                        rl_timing_gowork1.setVisibility(View.VISIBLE);
                        rl_timing_gowork2.setVisibility(View.VISIBLE);
                        rl_timing_gowork3.setVisibility(View.VISIBLE);
                        rl_timing_gowork4.setVisibility(View.VISIBLE);
                        rl_timing_gowork5.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis1 = pentakill.get(0);
                        tv_busnumbertoloadgowork1.setText(busis1.getBusno());
                        tv_busstopdetailsgowork1.setText(busis1
                                .getBus_stop_name()
                                + " "
                                + busis1.getBusstupid_temp());

                        CreateBusAndBusStop busis2 = pentakill.get(1);
                        tv_busnumbertoloadgowork2.setText(busis2.getBusno());
                        tv_busstopdetailsgowork2.setText(busis2
                                .getBus_stop_name()
                                + " "
                                + busis2.getBusstupid_temp());

                        CreateBusAndBusStop busis3 = pentakill.get(2);
                        tv_busnumbertoloadgowork3.setText(busis3.getBusno());
                        tv_busstopdetailsgowork3.setText(busis3
                                .getBus_stop_name()
                                + " "
                                + busis3.getBusstupid_temp());

                        CreateBusAndBusStop busis4 = pentakill.get(3);
                        tv_busnumbertoloadgowork4.setText(busis4.getBusno());
                        tv_busstopdetailsgowork4.setText(busis4
                                .getBus_stop_name()
                                + " "
                                + busis4.getBusstupid_temp());

                        CreateBusAndBusStop busis5 = pentakill.get(4);
                        tv_busnumbertoloadgowork5.setText(busis5.getBusno());
                        tv_busstopdetailsgowork5.setText(busis5
                                .getBus_stop_name()
                                + " "
                                + busis5.getBusstupid_temp());
                    }
                    // The first refresh runs at once on the UI thread; the later ones run from the
                    // background thread below. Both go through startMyTask.
                    startMyTask();
                    // Refresh arrival times every 30 seconds until the tab changes.
                    new Thread(new Runnable() {
                        public void run() {
                            // runFlag is set true inside the new thread, after the click handler
                            // has already set it false. The previous thread therefore sees false
                            // and exits before this one keeps running. If the flag were set before
                            // the thread is started, the old loop could keep going too.
                            runFlag = true;
                            long prevTime = System.currentTimeMillis();
                            // The loop tests runFlag only after each pass. A tab click that clears
                            // runFlag stops this thread at its next check, not at once, so one
                            // more startMyTask call can still happen after the switch.
                            do {

                                long curtime = System.currentTimeMillis();
                                long diff = curtime - prevTime;
                                if (diff > 30000) {
                                    prevTime = curtime;

                                    startMyTask();
                                } else {
                                    try {

                                        // The sleep length equals the time already passed since
                                        // the last refresh. On the first pass diff is 0. A refresh
                                        // fires only on a pass where more than 30000 ms have
                                        // passed, and prevTime moves forward only then.
                                        Thread.sleep(diff);
                                    } catch (InterruptedException ex) {
                                    }
                                }
                            } while (runFlag);

                        }
                    }).start();

                }

                // The chosen tab is stored under pageidno, and onCreate reads it to reopen the
                // same tab.
                savepage(1);
                tv_goplay.setEnabled(true);
                tv_gohome.setEnabled(true);

            }
        });

        tv_gohome = (TextView) findViewById(R.id.tv_gohome);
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
                pentakill.clear();
                pentakill = localdatabase.dbHelper.loadBUS("TableForGOHOME");

                int getRowCount = pentakill.size();
                // Same flow as the go-work tab, but it reads TableForGOHOME and saves page 2.
                if (getRowCount > 0) {
                    if (getRowCount == 1) {
                        rl_timing_gowork1.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis1 = pentakill.get(0);
                        tv_busnumbertoloadgowork1.setText(busis1.getBusno());
                        tv_busstopdetailsgowork1.setText(busis1
                                .getBus_stop_name()
                                + " "
                                + busis1.getBusstupid_temp());
                    } else if (getRowCount == 2) {
                        rl_timing_gowork1.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis1 = pentakill.get(0);
                        tv_busnumbertoloadgowork1.setText(busis1.getBusno());
                        tv_busstopdetailsgowork1.setText(busis1
                                .getBus_stop_name()
                                + " "
                                + busis1.getBusstupid_temp());

                        rl_timing_gowork2.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis2 = pentakill.get(1);
                        tv_busnumbertoloadgowork2.setText(busis2.getBusno());
                        tv_busstopdetailsgowork2.setText(busis2
                                .getBus_stop_name()
                                + " "
                                + busis2.getBusstupid_temp());

                    } else if (getRowCount == 3) {
                        rl_timing_gowork1.setVisibility(View.VISIBLE);
                        rl_timing_gowork2.setVisibility(View.VISIBLE);
                        rl_timing_gowork3.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis1 = pentakill.get(0);
                        tv_busnumbertoloadgowork1.setText(busis1.getBusno());
                        tv_busstopdetailsgowork1.setText(busis1
                                .getBus_stop_name()
                                + " "
                                + busis1.getBusstupid_temp());

                        CreateBusAndBusStop busis2 = pentakill.get(1);
                        tv_busnumbertoloadgowork2.setText(busis2.getBusno());
                        tv_busstopdetailsgowork2.setText(busis2
                                .getBus_stop_name()
                                + " "
                                + busis2.getBusstupid_temp());

                        CreateBusAndBusStop busis3 = pentakill.get(2);
                        tv_busnumbertoloadgowork3.setText(busis3.getBusno());
                        tv_busstopdetailsgowork3.setText(busis3
                                .getBus_stop_name()
                                + " "
                                + busis3.getBusstupid_temp());
                    } else if (getRowCount == 4) {
                        rl_timing_gowork1.setVisibility(View.VISIBLE);
                        rl_timing_gowork2.setVisibility(View.VISIBLE);
                        rl_timing_gowork3.setVisibility(View.VISIBLE);
                        rl_timing_gowork4.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis1 = pentakill.get(0);
                        tv_busnumbertoloadgowork1.setText(busis1.getBusno());
                        tv_busstopdetailsgowork1.setText(busis1
                                .getBus_stop_name()
                                + " "
                                + busis1.getBusstupid_temp());

                        CreateBusAndBusStop busis2 = pentakill.get(1);
                        tv_busnumbertoloadgowork2.setText(busis2.getBusno());
                        tv_busstopdetailsgowork2.setText(busis2
                                .getBus_stop_name()
                                + " "
                                + busis2.getBusstupid_temp());

                        CreateBusAndBusStop busis3 = pentakill.get(2);
                        tv_busnumbertoloadgowork3.setText(busis3.getBusno());
                        tv_busstopdetailsgowork3.setText(busis3
                                .getBus_stop_name()
                                + " "
                                + busis3.getBusstupid_temp());

                        CreateBusAndBusStop busis4 = pentakill.get(3);
                        tv_busnumbertoloadgowork4.setText(busis4.getBusno());
                        tv_busstopdetailsgowork4.setText(busis4
                                .getBus_stop_name()
                                + " "
                                + busis4.getBusstupid_temp());

                    } else if (getRowCount == 5) {
                        rl_timing_gowork1.setVisibility(View.VISIBLE);
                        rl_timing_gowork2.setVisibility(View.VISIBLE);
                        rl_timing_gowork3.setVisibility(View.VISIBLE);
                        rl_timing_gowork4.setVisibility(View.VISIBLE);
                        rl_timing_gowork5.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis1 = pentakill.get(0);
                        tv_busnumbertoloadgowork1.setText(busis1.getBusno());
                        tv_busstopdetailsgowork1.setText(busis1
                                .getBus_stop_name()
                                + " "
                                + busis1.getBusstupid_temp());

                        CreateBusAndBusStop busis2 = pentakill.get(1);
                        tv_busnumbertoloadgowork2.setText(busis2.getBusno());
                        tv_busstopdetailsgowork2.setText(busis2
                                .getBus_stop_name()
                                + " "
                                + busis2.getBusstupid_temp());

                        CreateBusAndBusStop busis3 = pentakill.get(2);
                        tv_busnumbertoloadgowork3.setText(busis3.getBusno());
                        tv_busstopdetailsgowork3.setText(busis3
                                .getBus_stop_name()
                                + " "
                                + busis3.getBusstupid_temp());

                        CreateBusAndBusStop busis4 = pentakill.get(3);
                        tv_busnumbertoloadgowork4.setText(busis4.getBusno());
                        tv_busstopdetailsgowork4.setText(busis4
                                .getBus_stop_name()
                                + " "
                                + busis4.getBusstupid_temp());

                        CreateBusAndBusStop busis5 = pentakill.get(4);
                        tv_busnumbertoloadgowork5.setText(busis5.getBusno());
                        tv_busstopdetailsgowork5.setText(busis5
                                .getBus_stop_name()
                                + " "
                                + busis5.getBusstupid_temp());
                    }
                    startMyTask();
                    // Refreshes arrival times on the same 30000 ms rule as the go-work tab. It is
                    // stopped by the next tab click or by runFlag being cleared.
                    new Thread(new Runnable() {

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
                            } while (runFlag);

                        }
                    }).start();

                }

                savepage(2);
                tv_goplay.setEnabled(true);
                tv_gowork.setEnabled(true);
            }
        });

        tv_goplay = (TextView) findViewById(R.id.tv_goplay);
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
                pentakill.clear();
                pentakill = localdatabase.dbHelper.loadBUS("TableForGOPLAY");

                int getRowCount = pentakill.size();
                // Same flow as the go-work tab, but it reads TableForGOPLAY and saves page 3.
                if (getRowCount > 0) {
                    if (getRowCount == 1) {
                        rl_timing_gowork1.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis1 = pentakill.get(0);
                        tv_busnumbertoloadgowork1.setText(busis1.getBusno());
                        tv_busstopdetailsgowork1.setText(busis1
                                .getBus_stop_name()
                                + " "
                                + busis1.getBusstupid_temp());
                    } else if (getRowCount == 2) {
                        rl_timing_gowork1.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis1 = pentakill.get(0);
                        tv_busnumbertoloadgowork1.setText(busis1.getBusno());
                        tv_busstopdetailsgowork1.setText(busis1
                                .getBus_stop_name()
                                + " "
                                + busis1.getBusstupid_temp());

                        rl_timing_gowork2.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis2 = pentakill.get(1);
                        tv_busnumbertoloadgowork2.setText(busis2.getBusno());
                        tv_busstopdetailsgowork2.setText(busis2
                                .getBus_stop_name()
                                + " "
                                + busis2.getBusstupid_temp());

                    } else if (getRowCount == 3) {
                        rl_timing_gowork1.setVisibility(View.VISIBLE);
                        rl_timing_gowork2.setVisibility(View.VISIBLE);
                        rl_timing_gowork3.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis1 = pentakill.get(0);
                        tv_busnumbertoloadgowork1.setText(busis1.getBusno());
                        tv_busstopdetailsgowork1.setText(busis1
                                .getBus_stop_name()
                                + " "
                                + busis1.getBusstupid_temp());

                        CreateBusAndBusStop busis2 = pentakill.get(1);
                        tv_busnumbertoloadgowork2.setText(busis2.getBusno());
                        tv_busstopdetailsgowork2.setText(busis2
                                .getBus_stop_name()
                                + " "
                                + busis2.getBusstupid_temp());

                        CreateBusAndBusStop busis3 = pentakill.get(2);
                        tv_busnumbertoloadgowork3.setText(busis3.getBusno());
                        tv_busstopdetailsgowork3.setText(busis3
                                .getBus_stop_name()
                                + " "
                                + busis3.getBusstupid_temp());
                    } else if (getRowCount == 4) {
                        rl_timing_gowork1.setVisibility(View.VISIBLE);
                        rl_timing_gowork2.setVisibility(View.VISIBLE);
                        rl_timing_gowork3.setVisibility(View.VISIBLE);
                        rl_timing_gowork4.setVisibility(View.VISIBLE);
                        CreateBusAndBusStop busis1 = pentakill.get(0);
                        tv_busnumbertoloadgowork1.setText(busis1.getBusno());
                        tv_busstopdetailsgowork1.setText(busis1
                                .getBus_stop_name()
                                + " "
                                + busis1.getBusstupid_temp());

                        CreateBusAndBusStop busis2 = pentakill.get(1);
                        tv_busnumbertoloadgowork2.setText(busis2.getBusno());
                        tv_busstopdetailsgowork2.setText(busis2
                                .getBus_stop_name()
                                + " "
                                + busis2.getBusstupid_temp());

                        CreateBusAndBusStop busis3 = pentakill.get(2);
                        tv_busnumbertoloadgowork3.setText(busis3.getBusno());
                        tv_busstopdetailsgowork3.setText(busis3
                                .getBus_stop_name()
                                + " "
                                + busis3.getBusstupid_temp());

                        CreateBusAndBusStop busis4 = pentakill.get(3);
                        tv_busnumbertoloadgowork4.setText(busis4.getBusno());
                        tv_busstopdetailsgowork4.setText(busis4
                                .getBus_stop_name()
                                + " "
                                + busis4.getBusstupid_temp());

                    } else if (getRowCount == 5) {
                        rl_timing_gowork1.setVisibility(View.VISIBLE);
                        rl_timing_gowork2.setVisibility(View.VISIBLE);
                        rl_timing_gowork3.setVisibility(View.VISIBLE);
                        rl_timing_gowork4.setVisibility(View.VISIBLE);
                        rl_timing_gowork5.setVisibility(View.VISIBLE);

                        CreateBusAndBusStop busis1 = pentakill.get(0);
                        tv_busnumbertoloadgowork1.setText(busis1.getBusno());
                        tv_busstopdetailsgowork1.setText(busis1
                                .getBus_stop_name()
                                + " "
                                + busis1.getBusstupid_temp());

                        CreateBusAndBusStop busis2 = pentakill.get(1);
                        tv_busnumbertoloadgowork2.setText(busis2.getBusno());
                        tv_busstopdetailsgowork2.setText(busis2
                                .getBus_stop_name()
                                + " "
                                + busis2.getBusstupid_temp());

                        CreateBusAndBusStop busis3 = pentakill.get(2);
                        tv_busnumbertoloadgowork3.setText(busis3.getBusno());
                        tv_busstopdetailsgowork3.setText(busis3
                                .getBus_stop_name()
                                + " "
                                + busis3.getBusstupid_temp());

                        CreateBusAndBusStop busis4 = pentakill.get(3);
                        tv_busnumbertoloadgowork4.setText(busis4.getBusno());
                        tv_busstopdetailsgowork4.setText(busis4
                                .getBus_stop_name()
                                + " "
                                + busis4.getBusstupid_temp());

                        CreateBusAndBusStop busis5 = pentakill.get(4);
                        tv_busnumbertoloadgowork5.setText(busis5.getBusno());
                        tv_busstopdetailsgowork5.setText(busis5
                                .getBus_stop_name()
                                + " "
                                + busis5.getBusstupid_temp());
                    }
                    startMyTask();
                    // Refreshes arrival times on the same 30000 ms rule as the go-work tab. It is
                    // stopped by the next tab click or by runFlag being cleared.
                    new Thread(new Runnable() {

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
                            } while (runFlag);

                        }
                    }).start();

                }

                savepage(3);
                tv_gowork.setEnabled(true);
                tv_gohome.setEnabled(true);
            }
        });

        // The first-run block runs only when no page was stored. If filetobe2.db already exists,
        // nothing is copied and no tutorial overlay is shown.
        if (firstLoad) {

            if (getApplicationContext().getDatabasePath("filetobe2.db")
                    .exists()) {
                firstLoad = false;
            } else {
                firstLoad = false;
                // Copy the bundled bus database out of the assets on first run.
                try {
                    String DB_PATH;
                    if (Build.VERSION.SDK_INT >= 4.2) {
                        DB_PATH = getApplicationInfo().dataDir + "/databases/";
                    } else {
                        DB_PATH = "/data/data/" + getPackageName()
                                + "/databases/";
                    }
                    // The name plus the ".db" added at the copy gives filetobe2.db, the same file
                    // the check above looks for through getDatabasePath.
                    String DATABASE_NAME = "filetobe2";
                    String myPath = DB_PATH + DATABASE_NAME;
                    File file = new File(myPath);
                    if (!file.exists()) {
                        // Creates the databases directory so the FileOutputStream can open a file
                        // inside it.
                        file.getParentFile().mkdirs();
                    }
                    // Copies the bundled asset "filetobe" byte for byte into the database path. If
                    // the copy throws, the exception is caught, nothing is shown to the user, and
                    // the tutorial below still starts.
                    CopyDB(getBaseContext().getAssets().open("filetobe"),
                            new FileOutputStream(myPath + ".db"));
                } catch (FileNotFoundException e) {

                } catch (IOException e) {

                }

                // The full-screen overlay takes taps for the tutorial; each tap moves pagenumber
                // forward by one.
                entireblackhole.setVisibility(View.VISIBLE);
                pagenumber = 1;
                entireblackhole.setOnClickListener(new OnClickListener() {

                    public void onClick(View v) {

                        // The overlay is disabled for 2000 ms after each tap, so a quick double
                        // tap cannot skip a tutorial step or queue speech twice.
                        entireblackhole.setEnabled(false);
                        if (pagenumber == 1) {
                            // am and ttobj are assigned later in onCreate. They are set by the
                            // time this runs, because overlay taps arrive only after onCreate
                            // returns.
                            if (am.isWiredHeadsetOn()) {
                                // With a wired headset the volume is set to one fifth of the
                                // stream maximum. For example, a maximum of 15 gives 3, and
                                // without a headset 0.8 * 15 gives 12. Integer division and the
                                // int cast both round down.
                                am.setStreamVolume(AudioManager.STREAM_MUSIC,
                                        amStreamMusicMaxVol / 5, 0);
                            } else {
                                // set volume to 80% of max volume
                                am.setStreamVolume(AudioManager.STREAM_MUSIC,
                                        (int) (0.8 * amStreamMusicMaxVol), 0);
                            }
                            // QUEUE_ADD puts this speech after anything still being spoken instead
                            // of cutting it off.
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
                            // From the fourth tap on, every tap opens the add-bus screen through
                            // the same path as the New Bus button.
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

        // The saved or first-run page is opened by simulating a tab click. This needs
        // localdatabase, all three tab views and every row view to be assigned already, which is
        // why it comes after them. Any other pageid value opens no tab.
        if (pageid == 1) {
            tv_gowork.performClick();
        } else if (pageid == 2) {
            tv_gohome.performClick();
        } else if (pageid == 3) {
            tv_goplay.performClick();
        }
        // Close the app after a little over 30 minutes.
        Handler handler = new Handler();
        // After 1810000 ms (30 min 10 s) the activity finishes and System.exit(0) ends the whole
        // process. This happens whichever tab is open and whatever the refresh thread is doing.
        // The timer is posted once per onCreate.
        handler.postDelayed(new Runnable() {
            public void run() {
                finish();
                System.exit(0);
            }
        }, 1810000);

        if (isConnected(this)) {
            // The client is built and connected only when isConnected reports a connection. This
            // activity is passed in as the callbacks and failure listener it implements.
            buildGoogleApiClient();
            mGoogleApiClient.connect();
        } else {
            // Without a connection no GoogleApiClient is built, so mGoogleApiClient keeps whatever
            // value it had before, which is null here. The user only sees this toast.
            Toast.makeText(getApplicationContext(),
                    "No internet connection. Please reconnect your wifi/3G.",
                    Toast.LENGTH_LONG).show();
        }
        // am is read here, after the tutorial listener is set up, so at that point it is still the
        // null it was given as a field.
        am = (AudioManager) getApplicationContext().getSystemService(
                Context.AUDIO_SERVICE);
        // Asks for transient focus on the music stream. Focus changes are delivered to this
        // activity's onAudioFocusChange.
        am.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        // The current music volume is stored before the tutorial changes it.
        volume_level = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        // amStreamMusicMaxVol is 0 until this line, and the tutorial volume values are fractions
        // of it.
        amStreamMusicMaxVol = am
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The clip player is created once per onCreate from raw resource testaudio.
        mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.testaudio);
        ttobj = new TextToSpeech(getApplicationContext(),
                new TextToSpeech.OnInitListener() {

                    public void onInit(int status) {
                        // Language and rate are set only when the engine did not report ERROR. A
                        // rate of 1 is the engine's normal speed.
                        if (status != TextToSpeech.ERROR) {
                            ttobj.setLanguage(Locale.UK);
                            ttobj.setSpeechRate(1);
                        }

                    }
                });
    }

}
