package sg.welvolix.gogobus;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;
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
    View color_bar_arrivalgowork4;
    View color_sub_bar_arrivalgowork4;
    TextView tv_warning_gowork4;
    TextView tv_sub_na_gowork4;

    TextView tv_na_gowork4;
    TextView tv_minuteloadgowork4;
    TextView tv_minutegowork4;
    TextView tv_secondloadgowork4;
    TextView tv_secgowork4;
    TextView tv_sub_minuteloadgowork4;
    TextView tv_sub_minutegowork4;
    TextView tv_sub_secondloadgowork4;
    TextView tv_sub_secgowork4;
    int pageid;
    List<CreateBusAndBusStop> pentakill = new ArrayList<>();

    private void trackBusENKIZEN4(String busno, String busstupid_temp) {
        // THREAD_POOL_EXECUTOR lets this download run alongside other trackers instead of queuing
        // behind them on the serial executor.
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
                // downloadTiming never returns null. Every failure path returns a SmallDataFormat
                // with marker values and empty load strings, so these reads are on a real object.
                String IsBUSAvailable = result.getIsBUSAvailable();
                long time_taken = result.getTime_taken();
                int forcast_timing = result.getForcast_timing();
                int sub_forcast_timing = result.getSub_forcast_timing();
                int AvailableTiming = result.getAvailableTiming();
                int SUB_AvailableTiming = result.getSUB_AvailableTiming();
                String StandingTool = result.getStandingTool();
                String SUB_StandingTool = result.getSUB_StandingTool();
                //Limited Standing -> Red
                //Standing Available -> Amber
                //Seats Available -> Green
                if (StandingTool.equalsIgnoreCase("Seats Available")) {
                    color_bar_arrivalgowork4.setBackgroundColor(Color.parseColor("#7faf35"));
                    color_bar_arrivalgowork4.invalidate();
                } else if (StandingTool.equalsIgnoreCase("Standing Available")) {
                    color_bar_arrivalgowork4.setBackgroundColor(Color.parseColor("#ff8f47"));
                    color_bar_arrivalgowork4.invalidate();
                } else if (StandingTool.equalsIgnoreCase("Limited Standing")) {
                    color_bar_arrivalgowork4.setBackgroundColor(Color.parseColor("#af4c41"));
                    color_bar_arrivalgowork4.invalidate();
                } else {
                    color_bar_arrivalgowork4.setBackgroundColor(Color.parseColor("#888888"));
                    color_bar_arrivalgowork4.invalidate();

                }

                // Same load-to-colour mapping for the subsequent bus.
                if (SUB_StandingTool.equalsIgnoreCase("Seats Available")) {
                    color_sub_bar_arrivalgowork4.setBackgroundColor(Color.parseColor("#7faf35"));
                    color_sub_bar_arrivalgowork4.invalidate();
                } else if (SUB_StandingTool.equalsIgnoreCase("Standing Available")) {
                    color_sub_bar_arrivalgowork4.setBackgroundColor(Color.parseColor("#ff8f47"));
                    color_sub_bar_arrivalgowork4.invalidate();
                } else if (SUB_StandingTool.equalsIgnoreCase("Limited Standing")) {
                    color_sub_bar_arrivalgowork4.setBackgroundColor(Color.parseColor("#af4c41"));
                    color_sub_bar_arrivalgowork4.invalidate();
                } else {
                    color_sub_bar_arrivalgowork4.setBackgroundColor(Color.parseColor("#888888"));
                    color_sub_bar_arrivalgowork4.invalidate();

                }


                // Same status test as in downloadTiming. A result without the marker takes the
                // countdown path.
                if (IsBUSAvailable.indexOf("Cheebye") == -1) {
                    //bus is in operation
                    SharedPreferences prefs = getSharedPreferences("CommunityPref", 0);
                    int pagetrack = prefs.getInt("pagetrack", -1);
                    // The stale-baseline refresh is considered only when the stored pagetrack
                    // differs from this pageid.
                    if (pageid != pagetrack) {
                        //wan see time taken
                        long time_taken_gowork2 = prefs.getLong("time_taken_gowork4", -1);
                        //check time
                        if (time_taken > time_taken_gowork2 + (60 * 60 * 1000)) {
                            //update when 1 hour has past
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putLong("time_taken_gowork4", time_taken);
                            editor.putInt("bus_forecast_gowork4", forcast_timing);
                            // Writes sub_forcast_timing under the "pagetrack" key, which the check
                            // above reads back.
                            editor.putInt("pagetrack", sub_forcast_timing);
                            editor.commit();
                        }
                    }
                    // -9999 is the default for "never saved". Any real value is a time of day in
                    // seconds and is never negative, so the check below uses < -9000 to detect a
                    // missing value.
                    int busforecast_gowork4 = prefs.getInt("bus_forecast_gowork4", -9999);

                    // On first use the current forecast is saved and copied locally, so the
                    // equality branch below runs.
                    if (busforecast_gowork4 < -9000) {
                        //update
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putLong("time_taken_gowork4", time_taken);
                        editor.putInt("bus_forecast_gowork4", forcast_timing);
                        editor.commit();
                        //allow it to go to usual function.
                        busforecast_gowork4 = forcast_timing;
                    }
                    // The saved forecast is the last arrival time in seconds since midnight. If
                    // the feed still predicts the same arrival, the countdown is shortened by 60 s
                    // and the same values are saved again.
                    if (busforecast_gowork4 == forcast_timing) {
                        AvailableTiming = AvailableTiming - 60;
                        SUB_AvailableTiming = SUB_AvailableTiming - 60;
                        // Converts seconds to milliseconds as long. The 1000L keeps the multiply
                        // in long arithmetic.
                        long countdown_forreal = AvailableTiming * 1000L;
                        long sub_countdown_forreal = SUB_AvailableTiming * 1000L;
                        triggerCountDownENKIZEN4(countdown_forreal);
                        triggerCountDownENKIZEN4b(sub_countdown_forreal);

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
                            triggerCountDownENKIZEN4(countdown_forreal);
                            triggerCountDownENKIZEN4b(sub_countdown_forreal);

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
                                triggerCountDownENKIZEN4(countdown_forreal);
                                triggerCountDownENKIZEN4b(sub_countdown_forreal);
                                //update nthing
                            } else if (forcast_timing - busforecast_gowork4 < 120) {
                                AvailableTiming = AvailableTiming - 45;
                                SUB_AvailableTiming = SUB_AvailableTiming - 45;
                                long countdown_forreal = AvailableTiming * 1000L;
                                long sub_countdown_forreal = SUB_AvailableTiming * 1000L;
                                triggerCountDownENKIZEN4(countdown_forreal);
                                triggerCountDownENKIZEN4b(sub_countdown_forreal);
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
                                triggerCountDownENKIZEN4(countdown_forreal);
                                triggerCountDownENKIZEN4b(sub_countdown_forreal);

                                //update
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putLong("time_taken_gowork4", time_taken);
                                editor.putInt("bus_forecast_gowork4", forcast_timing);
                                editor.commit();
                            }
                        }
                    }


                } else if (IsBUSAvailable.equals("Server Problem")) {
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
                    // Between 07:00 and 22:59, a non-running service is shown as not in operation.
                    // Outside those hours it is treated as having missed the last bus.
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
                        // Needs pentakill to hold at least four entries. Index 3 holds the
                        // first-bus times shown by this fourth tracker.
                        CreateBusAndBusStop busis4 = pentakill.get(3);
                        //WEEKDAY , SATURDAY , SUNDAY
                        Calendar ca = Calendar.getInstance();
                        int dayOfTheWeek = ca.get(Calendar.DAY_OF_WEEK);

                        // Calendar.DAY_OF_WEEK is 1 for Sunday and 7 for Saturday. Every other day
                        // uses the weekday first-bus time.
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


            // Returns the parsed arrival data for one service at one stop. Network failures give
            // "No Internet", body read failures give "Server Problem", and a non-200 status or bad
            // JSON gives "Not in Operation".
            private SmallDataFormat downloadTiming(String busnoin, String busstupidin) {
                SmallDataFormat mydata = new SmallDataFormat("Not thinking", -198814, -198814, -198814, -198814, -198814, "", "");
                int forcast_timing = -198814;
                int sub_forcast_timing = -198814;
                int AvailableTiming = -198814;
                int SUB_AvailableTiming = -198814;
                //-198814 marks values that were not filled in.
                String result = "";
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet("http://datamall2.mytransport.sg/ltaodataservice/BusArrival?BusStopID=" + busstupidin + "&ServiceNo=" + busnoin);
                // The header values are used exactly as written.
                get.addHeader("AccountKey", "YOUR_ACCOUNT_KEY");
                get.addHeader("UniqueUserId", "YOUR_UNIQUE_USER_ID");
                get.addHeader("accept", "application/json");
                HttpResponse response;
                try {
                    response = client.execute(get);
                } catch (ClientProtocolException e) {
                    return new SmallDataFormat("No Internet", -198814, -198814, -198814, -198814, -198814, "", "");
                } catch (IOException e) {
                    return new SmallDataFormat("No Internet", -198814, -198814, -198814, -198814, -198814, "", "");
                }
                // A null response is handled the same way as a network exception.
                if (response == null) {
                    return new SmallDataFormat("No Internet", -198814, -198814, -198814, -198814, -198814, "", "");
                } else {
                    //network exist
                    int status = response.getStatusLine().getStatusCode();

                    //Obtain date.
                    Header[] headers = response.getAllHeaders();
                    // Scans the response headers from index 5 down to 1 and keeps the first one
                    // containing "Date". If none match, index 1 is used as is. Index 0 is never
                    // checked, and a response with fewer than six headers throws here.
                    String skimaguz = headers[5].toString();
                    if (!skimaguz.contains("Date")) {
                        skimaguz = headers[4].toString();
                        if (!skimaguz.contains("Date")) {
                            skimaguz = headers[3].toString();
                            if (!skimaguz.contains("Date")) {
                                skimaguz = headers[2].toString();
                                if (!skimaguz.contains("Date")) {
                                    skimaguz = headers[1].toString();
                                }
                            }
                        }
                    }
                    // Keeps the 8 characters that end 4 before the end of the header text. For a
                    // header ending "08:15:30 GMT", the last 12 characters give "08:15:30".
                    String serverDate = skimaguz.substring((skimaguz.length() - 12), (skimaguz.length() - 4));

                    String[] timeparts = serverDate.split(":");
                    String hour = timeparts[0];
                    String minute = timeparts[1];
                    String seconds = timeparts[2];
                    // Converts the server clock time to seconds since midnight. For example,
                    // 08:15:30 gives 8*3600 + 15*60 + 30 = 29730. The server's clock is used
                    // rather than the device's, so the countdown matches the times in the feed.
                    int timenow = (Integer.valueOf(hour) * 60 * 60) + (Integer.valueOf(minute) * 60) + (Integer.valueOf(seconds));

                    // The Date header is read before this status check, so a non-200 response
                    // still needs a parseable Date header.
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
                            return new SmallDataFormat("Server Problem", -198814, -198814, -198814, -198814, -198814, "", "");
                        }
                        // A failure to close the reader discards the body that was already read
                        // and reports "Server Problem".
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
                                // Only the first service in "Services" is read. An empty array
                                // throws JSONException, which is reported as "Not in Operation".
                                JSONObject c = serviceAtBusStop.getJSONObject(0);
                                String IsBUSAvailable = c.getString("Status");
                                if (IsBUSAvailable.indexOf("Cheebye") == -1) {
                                    JSONObject nextBus = c.getJSONObject("NextBus");
                                    String StandingTool = nextBus.getString("Load");
                                    String nextBusArrivalTimeraw = nextBus.getString("EstimatedArrival");
                                    // With no estimate, AvailableTiming and forcast_timing keep
                                    // the -198814 marker, but Load is still passed through for the
                                    // colour bar.
                                    if (nextBusArrivalTimeraw == null || "null".equals(nextBusArrivalTimeraw) || "".equals(nextBusArrivalTimeraw)) {
                                        //no arrival estimate
                                    } else {
                                        // EstimatedArrival is expected to end in "HH:MM:SS"
                                        // followed by a 6-character offset. For example,
                                        // "...T08:20:00+08:00" gives "08:20:00". A shorter string
                                        // throws StringIndexOutOfBoundsException, which is not
                                        // caught here.
                                        String nextBusArrivalTime = nextBusArrivalTimeraw.substring(nextBusArrivalTimeraw.length() - 14, nextBusArrivalTimeraw.length() - 6);

                                        String[] partstobe = nextBusArrivalTime.split(":");

                                        String hourarriving = partstobe[0];
                                        String minutearriving = partstobe[1];
                                        String secondsarriving = partstobe[2];

                                        int timearriving = (Integer.valueOf(hourarriving) * 60 * 60) + (Integer.valueOf(minutearriving) * 60) + (Integer.valueOf(secondsarriving));


                                        //calculate difference.
                                        int differenceArrival = timearriving - timenow;
                                        // Handles arrivals just after midnight. With now at
                                        // 23:58:00 (86280) and arrival at 00:05:00 (300), the
                                        // difference is -85980, which becomes 420 s, and the
                                        // arrival becomes 86700. A difference between -3600 and 0
                                        // is kept negative, meaning the bus is up to an hour
                                        // overdue.
                                        if (differenceArrival < -3600) {
                                            differenceArrival = 86400 + differenceArrival;
                                            timearriving = 86400 + timearriving;
                                        }
                                        AvailableTiming = differenceArrival;
                                        forcast_timing = timearriving;
                                    }

                                    //subsequent bus
                                    JSONObject subsequentBus = c.getJSONObject("SubsequentBus");
                                    String SUB_StandingTool = subsequentBus.getString("Load");
                                    String subsequentArrivalTimeraw = subsequentBus.getString("EstimatedArrival");
                                    if (subsequentArrivalTimeraw == null || "null".equals(subsequentArrivalTimeraw) || "".equals(subsequentArrivalTimeraw)) {
                                        //no arrival estimate
                                    } else {
                                        // Same fixed-offset slice as for the next bus. It takes
                                        // the "HH:MM:SS" before the 6-character offset.
                                        String subArrivalTime = subsequentArrivalTimeraw.substring(subsequentArrivalTimeraw.length() - 14, subsequentArrivalTimeraw.length() - 6);

                                        String[] spartstobe = subArrivalTime.split(":");

                                        String shourarriving = spartstobe[0];
                                        String sminutearriving = spartstobe[1];
                                        String ssecondsarriving = spartstobe[2];

                                        int stimearriving = (Integer.valueOf(shourarriving) * 60 * 60) + (Integer.valueOf(sminutearriving) * 60) + (Integer.valueOf(ssecondsarriving));
                                        //calculate difference.
                                        int sdifferenceArrival = stimearriving - timenow;
                                        // Same midnight wrap as for the next bus. It keeps
                                        // sub_forcast_timing on the same extended scale as
                                        // timenow.
                                        if (sdifferenceArrival < -3600) {
                                            sdifferenceArrival = 86400 + sdifferenceArrival;
                                            stimearriving = 86400 + stimearriving;
                                        }
                                        SUB_AvailableTiming = sdifferenceArrival;
                                        sub_forcast_timing = stimearriving;
                                    }
                                    // Device wall-clock time in milliseconds. onPostExecute
                                    // compares it against the saved time_taken_gowork4 using a
                                    // one-hour window.
                                    long time_taken = System.currentTimeMillis();
                                    mydata = new SmallDataFormat(IsBUSAvailable, time_taken, forcast_timing, sub_forcast_timing, AvailableTiming, SUB_AvailableTiming, StandingTool, SUB_StandingTool);
                                } else {
                                    //Bus is not in operation!
                                    return new SmallDataFormat("Not in Operation", -198814, -198814, -198814, -198814, -198814, "", "");
                                }

                            } catch (JSONException e) {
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
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, busno, busstupid_temp);
    }
}
