package sg.welvolix.gogobus;
import android.app.Activity;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;

public class MainActivity extends Activity implements GoogleApiClient.ConnectionCallbacks,
                                                      GoogleApiClient.OnConnectionFailedListener,
                                                      AudioManager.OnAudioFocusChangeListener {

    TextView
    tv_na_gowork2
    ;

    TextView
            tv_secondloadgowork2
    ;

    TextView
            tv_minuteloadgowork2
    ;

    TextView
            tv_secgowork2
    ;

    TextView
            tv_minutegowork2
    ;

    TextView
            tv_sub_na_gowork2
    ;

    TextView
            tv_sub_secondloadgowork2
    ;

    TextView
            tv_sub_minuteloadgowork2
    ;

    TextView
            tv_sub_secgowork2
    ;

    TextView
            tv_sub_minutegowork2
    ;

    TextView
            tv_na_gowork3
    ;

    TextView
            tv_secondloadgowork3
    ;

    TextView
            tv_minuteloadgowork3
    ;

    TextView
            tv_secgowork3
    ;

    TextView
            tv_minutegowork3
    ;

    TextView
            tv_sub_na_gowork3
    ;

    TextView
            tv_sub_secondloadgowork3
    ;

    TextView
            tv_sub_minuteloadgowork3
    ;

    TextView
            tv_sub_secgowork3
    ;

    TextView
            tv_sub_minutegowork3
    ;

    TextView
            tv_na_gowork4
    ;

    TextView
            tv_secondloadgowork4
    ;

    TextView
            tv_minuteloadgowork4
    ;

    TextView
            tv_secgowork4
    ;

    TextView
            tv_minutegowork4
    ;

    TextView
            tv_sub_na_gowork4
    ;

    TextView
            tv_sub_secondloadgowork4
    ;

    TextView
            tv_sub_minuteloadgowork4
    ;

    TextView
            tv_sub_secgowork4
    ;

    TextView
            tv_sub_minutegowork4
    ;

    TextView
            tv_na_gowork5
    ;

    TextView
            tv_secondloadgowork5
    ;

    TextView
            tv_minuteloadgowork5
    ;

    TextView
            tv_secgowork5
    ;

    TextView
            tv_minutegowork5
    ;

    /**
     * One countdown per displayed slot. Each stays null until its slot first gets a positive
     * count, and a cancelled one stays assigned until a later positive count replaces it.
     */
    CounterClassENKIZEN2 timerENKIZEN2 = null;
    CounterClassENKIZEN2b timerENKIZEN2b = null;
    CounterClassENKIZEN3 timerENKIZEN3 = null;
    CounterClassENKIZEN3b timerENKIZEN3b = null;
    CounterClassENKIZEN4 timerENKIZEN4 = null;
    CounterClassENKIZEN4b timerENKIZEN4b = null;
    CounterClassENKIZEN5 timerENKIZEN5 = null;


    /**
     * Shows the arrival state for row 2's first slot. A positive millisecond count starts a live
     * countdown. Zero or less shows fixed text instead, by range: -65000 to 0 shows "Arriving";
     * strictly between -109000 and -65000 shows "Just Left"; -19881400 to -109000 shows "Arriving"
     * again; below -19881400 shows "NA". Examples: -30000 and -200000 give "Arriving", -70000
     * gives "Just Left", -20000000 gives "NA".
     */
    protected void triggerCountDownENKIZEN2(long msecondsToCount) {
        // Resets the status label and shows the minute and second views first, so a row that last
        // showed fixed text comes back to countdown layout. Each non-positive branch below then
        // hides these views again.
        tv_na_gowork2.setText("Loading");
        tv_na_gowork2.setVisibility(View.GONE);
        tv_minuteloadgowork2.setVisibility(View.VISIBLE);
        tv_minutegowork2.setVisibility(View.VISIBLE);
        tv_secondloadgowork2.setVisibility(View.VISIBLE);
        tv_secgowork2.setVisibility(View.VISIBLE);

        // Zero counts as not positive and falls through to the "Arriving" range rather than
        // starting a timer.
        if (msecondsToCount > 0) {
            // There is at most one timer per slot. Any running one is cancelled before it is
            // replaced, so two timers never tick into the same views.
            if (timerENKIZEN2 == null) {
                // The second argument is the tick interval: 1000 ms, one tick per second.
                timerENKIZEN2 = new CounterClassENKIZEN2(msecondsToCount, 1000);
                timerENKIZEN2.start();
            } else {
                timerENKIZEN2.cancel();
                timerENKIZEN2 = new CounterClassENKIZEN2(msecondsToCount, 1000);
                timerENKIZEN2.start();
            }
        } else if (msecondsToCount > -109000) {
            if (msecondsToCount < -65000) {
                // The timer may never have been created if this slot has only had non-positive
                // counts, so it is null-checked before cancel.
                if (timerENKIZEN2 != null) {
                    timerENKIZEN2.cancel();
                }

                tv_na_gowork2.setVisibility(View.VISIBLE);
                tv_na_gowork2.setText("Just Left");
                // The minute-load view is set INVISIBLE, not GONE, so it keeps its space and the
                // row layout does not shift when the text replaces the countdown.
                tv_minuteloadgowork2.setVisibility(View.INVISIBLE);
                tv_minutegowork2.setVisibility(View.GONE);
                tv_secondloadgowork2.setVisibility(View.GONE);
                tv_secgowork2.setVisibility(View.GONE);

            } else {
                if (timerENKIZEN2 != null) {
                    timerENKIZEN2.cancel();
                }

                tv_na_gowork2.setVisibility(View.VISIBLE);
                tv_na_gowork2.setText("Arriving");
                tv_minuteloadgowork2.setVisibility(View.INVISIBLE);
                tv_minutegowork2.setVisibility(View.GONE);
                tv_secondloadgowork2.setVisibility(View.GONE);
                tv_secgowork2.setVisibility(View.GONE);
            }
        } else if (msecondsToCount < -19881400) {
            if (timerENKIZEN2 != null) {
                timerENKIZEN2.cancel();
            }

            tv_na_gowork2.setVisibility(View.VISIBLE);
            tv_na_gowork2.setText("NA");
            tv_minuteloadgowork2.setVisibility(View.INVISIBLE);
            tv_minutegowork2.setVisibility(View.GONE);
            tv_secondloadgowork2.setVisibility(View.GONE);
            tv_secgowork2.setVisibility(View.GONE);
        } else {
            if (timerENKIZEN2 != null) {
                timerENKIZEN2.cancel();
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
     * Same ranges and timer handling as the first-slot method, applied to the second-slot ("sub")
     * views of row 2. The one difference is that the -109000 to -65000 band reads "Arrived" here
     * instead of "Just Left".
     */
    protected void triggerCountDownENKIZEN2b(long msecondsToCount) {
        tv_sub_na_gowork2.setText("Loading");
        tv_sub_na_gowork2.setVisibility(View.GONE);
        tv_sub_minuteloadgowork2.setVisibility(View.VISIBLE);
        tv_sub_minutegowork2.setVisibility(View.VISIBLE);
        tv_sub_secondloadgowork2.setVisibility(View.VISIBLE);
        tv_sub_secgowork2.setVisibility(View.VISIBLE);

        // As above, each call cancels and replaces this slot's own timer; it never touches the
        // first-slot timer.
        if (msecondsToCount > 0) {
            if (timerENKIZEN2b == null) {
                timerENKIZEN2b = new CounterClassENKIZEN2b(msecondsToCount, 1000);
                timerENKIZEN2b.start();
            } else {
                timerENKIZEN2b.cancel();
                timerENKIZEN2b = new CounterClassENKIZEN2b(msecondsToCount, 1000);
                timerENKIZEN2b.start();
            }
        } else if (msecondsToCount > -109000) {
            // Between -109000 and -65000 exclusive, this slot shows "Arrived".
            if (msecondsToCount < -65000) {
                if (timerENKIZEN2b != null) {
                    timerENKIZEN2b.cancel();
                }

                tv_sub_na_gowork2.setVisibility(View.VISIBLE);
                tv_sub_na_gowork2.setText("Arrived");
                tv_sub_minuteloadgowork2.setVisibility(View.INVISIBLE);
                tv_sub_minutegowork2.setVisibility(View.GONE);
                tv_sub_secondloadgowork2.setVisibility(View.GONE);
                tv_sub_secgowork2.setVisibility(View.GONE);

            } else {
                if (timerENKIZEN2b != null) {
                    timerENKIZEN2b.cancel();
                }

                tv_sub_na_gowork2.setVisibility(View.VISIBLE);
                tv_sub_na_gowork2.setText("Arriving");
                tv_sub_minuteloadgowork2.setVisibility(View.INVISIBLE);
                tv_sub_minutegowork2.setVisibility(View.GONE);
                tv_sub_secondloadgowork2.setVisibility(View.GONE);
                tv_sub_secgowork2.setVisibility(View.GONE);
            }
        } else if (msecondsToCount < -19881400) {
            if (timerENKIZEN2b != null) {
                timerENKIZEN2b.cancel();
            }

            tv_sub_na_gowork2.setVisibility(View.VISIBLE);
            tv_sub_na_gowork2.setText("NA");
            tv_sub_minuteloadgowork2.setVisibility(View.INVISIBLE);
            tv_sub_minutegowork2.setVisibility(View.GONE);
            tv_sub_secondloadgowork2.setVisibility(View.GONE);
            tv_sub_secgowork2.setVisibility(View.GONE);
        } else {
            if (timerENKIZEN2b != null) {
                timerENKIZEN2b.cancel();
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
     * Row 3 first slot; same thresholds, texts and timer rules as the row 2 first slot.
     */
    protected void triggerCountDownENKIZEN3(long msecondsToCount) {
        tv_na_gowork3.setText("Loading");
        tv_na_gowork3.setVisibility(View.GONE);
        tv_minuteloadgowork3.setVisibility(View.VISIBLE);
        tv_minutegowork3.setVisibility(View.VISIBLE);
        tv_secondloadgowork3.setVisibility(View.VISIBLE);
        tv_secgowork3.setVisibility(View.VISIBLE);

        // Uses its own timer field, so rows and slots count down independently.
        if (msecondsToCount > 0) {
            if (timerENKIZEN3 == null) {
                timerENKIZEN3 = new CounterClassENKIZEN3(msecondsToCount, 1000);
                timerENKIZEN3.start();
            } else {
                timerENKIZEN3.cancel();
                timerENKIZEN3 = new CounterClassENKIZEN3(msecondsToCount, 1000);
                timerENKIZEN3.start();
            }
        } else if (msecondsToCount > -109000) {
            if (msecondsToCount < -65000) {
                if (timerENKIZEN3 != null) {
                    timerENKIZEN3.cancel();
                }

                tv_na_gowork3.setVisibility(View.VISIBLE);
                tv_na_gowork3.setText("Just Left");
                tv_minuteloadgowork3.setVisibility(View.INVISIBLE);
                tv_minutegowork3.setVisibility(View.GONE);
                tv_secondloadgowork3.setVisibility(View.GONE);
                tv_secgowork3.setVisibility(View.GONE);

            } else {
                if (timerENKIZEN3 != null) {
                    timerENKIZEN3.cancel();
                }

                tv_na_gowork3.setVisibility(View.VISIBLE);
                tv_na_gowork3.setText("Arriving");
                tv_minuteloadgowork3.setVisibility(View.INVISIBLE);
                tv_minutegowork3.setVisibility(View.GONE);
                tv_secondloadgowork3.setVisibility(View.GONE);
                tv_secgowork3.setVisibility(View.GONE);
            }
        } else if (msecondsToCount < -19881400) {
            if (timerENKIZEN3 != null) {
                timerENKIZEN3.cancel();
            }

            tv_na_gowork3.setVisibility(View.VISIBLE);
            tv_na_gowork3.setText("NA");
            tv_minuteloadgowork3.setVisibility(View.INVISIBLE);
            tv_minutegowork3.setVisibility(View.GONE);
            tv_secondloadgowork3.setVisibility(View.GONE);
            tv_secgowork3.setVisibility(View.GONE);
        } else {
            if (timerENKIZEN3 != null) {
                timerENKIZEN3.cancel();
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
     * Row 3 second slot; the -109000 to -65000 band shows "Arrived", as in the other second-slot
     * methods.
     */
    protected void triggerCountDownENKIZEN3b(long msecondsToCount) {
        tv_sub_na_gowork3.setText("Loading");
        tv_sub_na_gowork3.setVisibility(View.GONE);
        tv_sub_minuteloadgowork3.setVisibility(View.VISIBLE);
        tv_sub_minutegowork3.setVisibility(View.VISIBLE);
        tv_sub_secondloadgowork3.setVisibility(View.VISIBLE);
        tv_sub_secgowork3.setVisibility(View.VISIBLE);

        if (msecondsToCount > 0) {
            if (timerENKIZEN3b == null) {
                timerENKIZEN3b = new CounterClassENKIZEN3b(msecondsToCount, 1000);
                timerENKIZEN3b.start();
            } else {
                timerENKIZEN3b.cancel();
                timerENKIZEN3b = new CounterClassENKIZEN3b(msecondsToCount, 1000);
                timerENKIZEN3b.start();
            }
        } else if (msecondsToCount > -109000) {
            if (msecondsToCount < -65000) {
                if (timerENKIZEN3b != null) {
                    timerENKIZEN3b.cancel();
                }

                tv_sub_na_gowork3.setVisibility(View.VISIBLE);
                tv_sub_na_gowork3.setText("Arrived");
                tv_sub_minuteloadgowork3.setVisibility(View.INVISIBLE);
                tv_sub_minutegowork3.setVisibility(View.GONE);
                tv_sub_secondloadgowork3.setVisibility(View.GONE);
                tv_sub_secgowork3.setVisibility(View.GONE);

            } else {
                if (timerENKIZEN3b != null) {
                    timerENKIZEN3b.cancel();
                }

                tv_sub_na_gowork3.setVisibility(View.VISIBLE);
                tv_sub_na_gowork3.setText("Arriving");
                tv_sub_minuteloadgowork3.setVisibility(View.INVISIBLE);
                tv_sub_minutegowork3.setVisibility(View.GONE);
                tv_sub_secondloadgowork3.setVisibility(View.GONE);
                tv_sub_secgowork3.setVisibility(View.GONE);
            }
        } else if (msecondsToCount < -19881400) {
            if (timerENKIZEN3b != null) {
                timerENKIZEN3b.cancel();
            }

            tv_sub_na_gowork3.setVisibility(View.VISIBLE);
            tv_sub_na_gowork3.setText("NA");
            tv_sub_minuteloadgowork3.setVisibility(View.INVISIBLE);
            tv_sub_minutegowork3.setVisibility(View.GONE);
            tv_sub_secondloadgowork3.setVisibility(View.GONE);
            tv_sub_secgowork3.setVisibility(View.GONE);
        } else {
            if (timerENKIZEN3b != null) {
                timerENKIZEN3b.cancel();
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
     * Row 4 first slot; same thresholds, texts and timer rules as the row 2 first slot.
     */
    protected void triggerCountDownENKIZEN4(long msecondsToCount) {
        tv_na_gowork4.setText("Loading");
        tv_na_gowork4.setVisibility(View.GONE);
        tv_minuteloadgowork4.setVisibility(View.VISIBLE);
        tv_minutegowork4.setVisibility(View.VISIBLE);
        tv_secondloadgowork4.setVisibility(View.VISIBLE);
        tv_secgowork4.setVisibility(View.VISIBLE);

        if (msecondsToCount > 0) {
            if (timerENKIZEN4 == null) {
                timerENKIZEN4 = new CounterClassENKIZEN4(msecondsToCount, 1000);
                timerENKIZEN4.start();
            } else {
                timerENKIZEN4.cancel();
                timerENKIZEN4 = new CounterClassENKIZEN4(msecondsToCount, 1000);
                timerENKIZEN4.start();
            }
        } else if (msecondsToCount > -109000) {
            if (msecondsToCount < -65000) {
                if (timerENKIZEN4 != null) {
                    timerENKIZEN4.cancel();
                }

                tv_na_gowork4.setVisibility(View.VISIBLE);
                tv_na_gowork4.setText("Just Left");
                tv_minuteloadgowork4.setVisibility(View.INVISIBLE);
                tv_minutegowork4.setVisibility(View.GONE);
                tv_secondloadgowork4.setVisibility(View.GONE);
                tv_secgowork4.setVisibility(View.GONE);

            } else {
                if (timerENKIZEN4 != null) {
                    timerENKIZEN4.cancel();
                }

                tv_na_gowork4.setVisibility(View.VISIBLE);
                tv_na_gowork4.setText("Arriving");
                tv_minuteloadgowork4.setVisibility(View.INVISIBLE);
                tv_minutegowork4.setVisibility(View.GONE);
                tv_secondloadgowork4.setVisibility(View.GONE);
                tv_secgowork4.setVisibility(View.GONE);
            }
        } else if (msecondsToCount < -19881400) {
            if (timerENKIZEN4 != null) {
                timerENKIZEN4.cancel();
            }

            tv_na_gowork4.setVisibility(View.VISIBLE);
            tv_na_gowork4.setText("NA");
            tv_minuteloadgowork4.setVisibility(View.INVISIBLE);
            tv_minutegowork4.setVisibility(View.GONE);
            tv_secondloadgowork4.setVisibility(View.GONE);
            tv_secgowork4.setVisibility(View.GONE);
        } else {
            if (timerENKIZEN4 != null) {
                timerENKIZEN4.cancel();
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
     * Row 4 second slot; the -109000 to -65000 band shows "Arrived".
     */
    protected void triggerCountDownENKIZEN4b(long msecondsToCount) {
        tv_sub_na_gowork4.setText("Loading");
        tv_sub_na_gowork4.setVisibility(View.GONE);
        tv_sub_minuteloadgowork4.setVisibility(View.VISIBLE);
        tv_sub_minutegowork4.setVisibility(View.VISIBLE);
        tv_sub_secondloadgowork4.setVisibility(View.VISIBLE);
        tv_sub_secgowork4.setVisibility(View.VISIBLE);

        if (msecondsToCount > 0) {
            if (timerENKIZEN4b == null) {
                timerENKIZEN4b = new CounterClassENKIZEN4b(msecondsToCount, 1000);
                timerENKIZEN4b.start();
            } else {
                timerENKIZEN4b.cancel();
                timerENKIZEN4b = new CounterClassENKIZEN4b(msecondsToCount, 1000);
                timerENKIZEN4b.start();
            }
        } else if (msecondsToCount > -109000) {
            if (msecondsToCount < -65000) {
                if (timerENKIZEN4b != null) {
                    timerENKIZEN4b.cancel();
                }

                tv_sub_na_gowork4.setVisibility(View.VISIBLE);
                tv_sub_na_gowork4.setText("Arrived");
                tv_sub_minuteloadgowork4.setVisibility(View.INVISIBLE);
                tv_sub_minutegowork4.setVisibility(View.GONE);
                tv_sub_secondloadgowork4.setVisibility(View.GONE);
                tv_sub_secgowork4.setVisibility(View.GONE);

            } else {
                if (timerENKIZEN4b != null) {
                    timerENKIZEN4b.cancel();
                }

                tv_sub_na_gowork4.setVisibility(View.VISIBLE);
                tv_sub_na_gowork4.setText("Arriving");
                tv_sub_minuteloadgowork4.setVisibility(View.INVISIBLE);
                tv_sub_minutegowork4.setVisibility(View.GONE);
                tv_sub_secondloadgowork4.setVisibility(View.GONE);
                tv_sub_secgowork4.setVisibility(View.GONE);
            }
        } else if (msecondsToCount < -19881400) {
            if (timerENKIZEN4b != null) {
                timerENKIZEN4b.cancel();
            }

            tv_sub_na_gowork4.setVisibility(View.VISIBLE);
            tv_sub_na_gowork4.setText("NA");
            tv_sub_minuteloadgowork4.setVisibility(View.INVISIBLE);
            tv_sub_minutegowork4.setVisibility(View.GONE);
            tv_sub_secondloadgowork4.setVisibility(View.GONE);
            tv_sub_secgowork4.setVisibility(View.GONE);
        } else {
            if (timerENKIZEN4b != null) {
                timerENKIZEN4b.cancel();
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
     * Row 5 first slot; same thresholds, texts and timer rules as the row 2 first slot. Row 5 has
     * only this slot.
     */
    protected void triggerCountDownENKIZEN5(long msecondsToCount) {
        tv_na_gowork5.setText("Loading");
        tv_na_gowork5.setVisibility(View.GONE);
        tv_minuteloadgowork5.setVisibility(View.VISIBLE);
        tv_minutegowork5.setVisibility(View.VISIBLE);
        tv_secondloadgowork5.setVisibility(View.VISIBLE);
        tv_secgowork5.setVisibility(View.VISIBLE);

        // A new count always restarts the countdown from the given value rather than adjusting the
        // running one.
        if (msecondsToCount > 0) {
            if (timerENKIZEN5 == null) {
                timerENKIZEN5 = new CounterClassENKIZEN5(msecondsToCount, 1000);
                timerENKIZEN5.start();
            } else {
                timerENKIZEN5.cancel();
                timerENKIZEN5 = new CounterClassENKIZEN5(msecondsToCount, 1000);
                timerENKIZEN5.start();
            }
        } else if (msecondsToCount > -109000) {
            if (msecondsToCount < -65000) {
                if (timerENKIZEN5 != null) {
                    timerENKIZEN5.cancel();
                }

                tv_na_gowork5.setVisibility(View.VISIBLE);
                tv_na_gowork5.setText("Just Left");
                tv_minuteloadgowork5.setVisibility(View.INVISIBLE);
                tv_minutegowork5.setVisibility(View.GONE);
                tv_secondloadgowork5.setVisibility(View.GONE);
                tv_secgowork5.setVisibility(View.GONE);

            } else {
                if (timerENKIZEN5 != null) {
                    timerENKIZEN5.cancel();
                }

                tv_na_gowork5.setVisibility(View.VISIBLE);
                tv_na_gowork5.setText("Arriving");
                tv_minuteloadgowork5.setVisibility(View.INVISIBLE);
                tv_minutegowork5.setVisibility(View.GONE);
                tv_secondloadgowork5.setVisibility(View.GONE);
                tv_secgowork5.setVisibility(View.GONE);
            }
        } else if (msecondsToCount < -19881400) {
            if (timerENKIZEN5 != null) {
                timerENKIZEN5.cancel();
            }

            tv_na_gowork5.setVisibility(View.VISIBLE);
            tv_na_gowork5.setText("NA");
            tv_minuteloadgowork5.setVisibility(View.INVISIBLE);
            tv_minutegowork5.setVisibility(View.GONE);
            tv_secondloadgowork5.setVisibility(View.GONE);
            tv_secgowork5.setVisibility(View.GONE);
        } else {
            if (timerENKIZEN5 != null) {
                timerENKIZEN5.cancel();
            }

            tv_na_gowork5.setVisibility(View.VISIBLE);
            tv_na_gowork5.setText("Arriving");
            tv_minuteloadgowork5.setVisibility(View.INVISIBLE);
            tv_minutegowork5.setVisibility(View.GONE);
            tv_secondloadgowork5.setVisibility(View.GONE);
            tv_secgowork5.setVisibility(View.GONE);
        }

    }

}
