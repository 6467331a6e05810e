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
        GoogleApiClient.OnConnectionFailedListener,AudioManager.OnAudioFocusChangeListener{

    View color_bar_arrivalgowork3,color_sub_bar_arrivalgowork3;

    int pageid;

    TextView tv_minutegowork3, tv_minuteloadgowork3;
    TextView tv_secgowork3, tv_secondloadgowork3;
    TextView tv_warning_gowork3,tv_na_gowork3;
    TextView tv_sub_minutegowork3, tv_sub_minuteloadgowork3;
    TextView tv_sub_secgowork3, tv_sub_secondloadgowork3;
    TextView tv_sub_na_gowork3;


    List<CreateBusAndBusStop> pentakill=new ArrayList<CreateBusAndBusStop>();

    /**
     * Starts a background lookup of one service at one stop and updates the third row's colour
     * bars, countdowns and warning text from the result. The background step touches no views; all
     * view changes happen in onPostExecute, which runs on the UI thread.
     */
    private void trackBusENKIZEN3(String busno,String busstupid_temp) {
        AsyncTask<String, Void, SmallDataFormat> starttrackENKIZEN = new AsyncTask<String, Void, SmallDataFormat>() {


            @Override
            protected SmallDataFormat doInBackground(String... targetbus) {
                // targetbus[0] is the service number and targetbus[1] the stop id, in the order
                // the array is built at the executeOnExecutor call below.
                SmallDataFormat myfinaldata=downloadTiming(targetbus[0],targetbus[1]);
                return myfinaldata;
            }
            @Override
            protected void onPreExecute() {


            }
            // The downloadTiming result is never null, because every path there builds a
            // SmallDataFormat, so m1 can be read directly. Its status and load strings are also
            // never null.
            protected void onPostExecute(SmallDataFormat m1) {

                String IsBUSAvailable=m1.getIsBUSAvailable();
                long time_taken=m1.getTime_taken();
                int forcast_timing=m1.getForcast_timing();
                int sub_forcast_timing=m1.getSub_forcast_timing();
                int AvailableTiming=m1.getAvailableTiming();
                int SUB_AvailableTiming=m1.getSUB_AvailableTiming();
                String StandingTool=m1.getStandingTool();
                String SUB_StandingTool=m1.getSUB_StandingTool();


                // The load text sets the colour of the main bar: green for seats, orange for
                // standing, red for limited standing. Any other value, including the empty string
                // that the failure paths return, gives grey.
                if (StandingTool.equalsIgnoreCase("Seats Available"))
                {
                    color_bar_arrivalgowork3.setBackgroundColor(Color.parseColor("#7faf35"));

                    color_bar_arrivalgowork3.invalidate();
                }
                else if(StandingTool.equalsIgnoreCase("Standing Available"))
                {
                    color_bar_arrivalgowork3.setBackgroundColor(Color.parseColor("#ff8f47"));

                    color_bar_arrivalgowork3.invalidate();
                }
                else if(StandingTool.equalsIgnoreCase("Limited Standing"))
                {
                    color_bar_arrivalgowork3.setBackgroundColor(Color.parseColor("#af4c41"));

                    color_bar_arrivalgowork3.invalidate();
                }
                else
                {
                    color_bar_arrivalgowork3.setBackgroundColor(Color.parseColor("#888888"));
                    color_bar_arrivalgowork3.invalidate();
                }


                // The subsequent bus's load colours the sub bar with the same mapping as the main
                // bar.
                if (SUB_StandingTool.equalsIgnoreCase("Seats Available"))
                {

                    color_sub_bar_arrivalgowork3.setBackgroundColor(Color.parseColor("#7faf35"));
                    color_sub_bar_arrivalgowork3.invalidate();
                }
                else if(SUB_StandingTool.equalsIgnoreCase("Standing Available"))
                {

                    color_sub_bar_arrivalgowork3.setBackgroundColor(Color.parseColor("#ff8f47"));
                    color_sub_bar_arrivalgowork3.invalidate();
                }
                else if(SUB_StandingTool.equalsIgnoreCase("Limited Standing"))
                {

                    color_sub_bar_arrivalgowork3.setBackgroundColor(Color.parseColor("#af4c41"));
                    color_sub_bar_arrivalgowork3.invalidate();
                }
                else
                {

                    color_sub_bar_arrivalgowork3.setBackgroundColor(Color.parseColor("#888888"));
                    color_sub_bar_arrivalgowork3.invalidate();
                }


                // -9999 is the starting value. The default read at 144 uses the same value, so
                // anything below -9000 means there is no stored forecast yet.
                int busforecast_gowork3=-9999;
                // Timings are only handled when the status lacks this marker text. That never
                // holds for "Server Problem" or "Not in Operation", because neither contains it;
                // those statuses fall through to the else branch below.
                if (IsBUSAvailable.indexOf("Cheebye") == -1) {
                    SharedPreferences settingsWakeUp_gowork3 = getSharedPreferences("CommunityPref",0);


                    // Both "pagetrack" and "bus_forecast_gowork3" live in "CommunityPref". The
                    // block below only refreshes the stored forecast when pagetrack differs from
                    // pageid and the last save is more than one hour older than this fetch.
                    int pagetrack = settingsWakeUp_gowork3.getInt("pagetrack",-1);
                    if(pageid!=pagetrack)
                    {
                        long time_taken_gowork2 = settingsWakeUp_gowork3.getLong("time_taken_gowork3",-1);
                        long time_tester = 60*60*1000;//1 hour

                        // Worked example: with a stored time of 1,000,000 ms, a fetch at 4,600,001
                        // ms or later passes, because 1,000,000 + 3,600,000 = 4,600,000.
                        if (time_taken > (time_taken_gowork2 + time_tester))
                        {
                            SharedPreferences.Editor editor_reminder = settingsWakeUp_gowork3.edit();
                            editor_reminder.putLong("time_taken_gowork3", time_taken);
                            editor_reminder.putInt("bus_forecast_gowork3", forcast_timing);
                            // pagetrack is overwritten with the subsequent bus forecast here, so
                            // the next comparison with pageid uses that value.
                            editor_reminder.putInt("pagetrack",sub_forcast_timing);
                            editor_reminder.commit();
                        }
                    }
                    busforecast_gowork3 = settingsWakeUp_gowork3.getInt("bus_forecast_gowork3",-9999);

                    // This branch handles a missing baseline (the default -9999). It stores the
                    // current forecast, and setting busforecast_gowork3 to it makes the equality
                    // branch below run on this same pass.
                    if (busforecast_gowork3 < -9000) {
                        SharedPreferences.Editor editor_reminder = settingsWakeUp_gowork3.edit();
                        editor_reminder.putLong("time_taken_gowork3", time_taken);
                        editor_reminder.putInt("bus_forecast_gowork3", forcast_timing);
                        editor_reminder.commit();
                        busforecast_gowork3 = forcast_timing;
                    }

                    // All branches turn a seconds-until-arrival value into milliseconds for the
                    // two countdowns, after subtracting a lead time. Worked example: an unchanged
                    // forecast with 300 s left gives (300 - 60) * 1000 = 240000 ms.
                    if (busforecast_gowork3==forcast_timing)
                    {
                        AvailableTiming=AvailableTiming - 60;
                        SUB_AvailableTiming=SUB_AvailableTiming- 60;
                        // Long.valueOf widens before the multiply, so the product is computed in
                        // long. This matters for the -198814 value that an absent arrival leaves
                        // in place.
                        long countdown_forreal = Long.valueOf(AvailableTiming) * 1000;
                        long countdown_forreal_sub = Long.valueOf(SUB_AvailableTiming) * 1000;
                        triggerCountDownENKIZEN3(countdown_forreal);
                        triggerCountDownENKIZEN3b(countdown_forreal_sub);
                        SharedPreferences.Editor editor_reminder = settingsWakeUp_gowork3.edit();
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
                        triggerCountDownENKIZEN3(countdown_forreal);
                        triggerCountDownENKIZEN3b(countdown_forreal_sub);
                        SharedPreferences.Editor editor_reminder = settingsWakeUp_gowork3.edit();
                        editor_reminder.putLong("time_taken_gowork3", time_taken);
                        editor_reminder.putInt("bus_forecast_gowork3", forcast_timing);
                        editor_reminder.commit();
                    }
                    else if(forcast_timing-busforecast_gowork3 > 0)
                    {
                        // The forecast slipped later by under a minute. The preferences are not
                        // written in this case, so the stored baseline keeps the older forecast,
                        // and later small slips are still measured from it.
                        if (forcast_timing-busforecast_gowork3 < 60)
                        {
                            AvailableTiming=AvailableTiming-45;
                            SUB_AvailableTiming=SUB_AvailableTiming- 45;
                            long countdown_forreal = Long.valueOf(AvailableTiming) * 1000;
                            long countdown_forreal_sub = Long.valueOf(SUB_AvailableTiming) * 1000;
                            triggerCountDownENKIZEN3(countdown_forreal);
                            triggerCountDownENKIZEN3b(countdown_forreal_sub);
                        }
                        else if (forcast_timing-busforecast_gowork3 < 120)
                        {
                            AvailableTiming=AvailableTiming-45;
                            SUB_AvailableTiming=SUB_AvailableTiming- 45;
                            long countdown_forreal = Long.valueOf(AvailableTiming) * 1000;
                            long countdown_forreal_sub = Long.valueOf(SUB_AvailableTiming) * 1000;
                            triggerCountDownENKIZEN3(countdown_forreal);
                            triggerCountDownENKIZEN3b(countdown_forreal_sub);
                            SharedPreferences.Editor editor_reminder = settingsWakeUp_gowork3.edit();
                            editor_reminder.putLong("time_taken_gowork3", time_taken);
                            editor_reminder.putInt("bus_forecast_gowork3", forcast_timing);
                            editor_reminder.commit();
                        }
                        else
                        {
                            // A slip of 120 s or more goes back to the 60 s lead and also
                            // re-bases.
                            AvailableTiming=AvailableTiming-60;
                            SUB_AvailableTiming=SUB_AvailableTiming- 60;
                            long countdown_forreal = Long.valueOf(AvailableTiming) * 1000;
                            long countdown_forreal_sub = Long.valueOf(SUB_AvailableTiming) * 1000;
                            triggerCountDownENKIZEN3(countdown_forreal);
                            triggerCountDownENKIZEN3b(countdown_forreal_sub);
                            SharedPreferences.Editor editor_reminder = settingsWakeUp_gowork3.edit();
                            editor_reminder.putLong("time_taken_gowork3", time_taken);
                            editor_reminder.putInt("bus_forecast_gowork3", forcast_timing);
                            editor_reminder.commit();
                        }
                    }
                }
                else {


                    // This string is produced by downloadTiming on network-body or JSON failures.
                    // Both rows show "NA", and the minute and second views are hidden.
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

                        // Between 07:00 and 22:59 inclusive, a non-operating status is shown as
                        // out of service. Outside those hours it is treated as after the last bus,
                        // and the first-bus time is shown instead.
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
                            // The third entry of pentakill holds this row's first-bus times, so
                            // the list must already hold at least three entries when this branch
                            // runs.
                            CreateBusAndBusStop busis3=pentakill.get(2);

                            // Saturday and Sunday each have their own first-bus time; every other
                            // day uses the weekday time.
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
            // Runs on the worker thread. It always returns a SmallDataFormat: the network-failure
            // paths give "No Internet", body and JSON failures give "Server Problem", and a
            // non-200 reply or a marked status gives "Not in Operation". In each of those cases
            // the numbers are -198814 and the load strings are empty.
            private SmallDataFormat downloadTiming(String busnoin, String busstupidin) {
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
                    String StandingTool="";
                    String SUB_StandingTool="";
                    int timenow=-198814;
                    long time_taken=-198814;

                    HttpClient client = new DefaultHttpClient();
                    // The stop and service are appended to the query string as given, without
                    // encoding.
                    HttpGet get = new HttpGet(
                            "http://datamall2.mytransport.sg/ltaodataservice/BusArrival?BusStopID="+busstupidin+"&ServiceNo="+busnoin);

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
                    // The null case returns the same result as a thrown network error.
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
                    // measured against the server's clock rather than the phone's. The search
                    // checks indexes 5 down to 2 and falls back to index 1 unchecked. It needs at
                    // least six headers, and index 0 is never examined.
                    Header[] mm = response.getAllHeaders();

                    String serverDateraw = "";
                    serverDateraw = mm[5].toString();
                    if (!serverDateraw.contains("Date")) {
                        serverDateraw = mm[4].toString();
                        if (!serverDateraw.contains("Date")) {
                            serverDateraw = mm[3].toString();
                            if (!serverDateraw.contains("Date")) {
                                serverDateraw = mm[2].toString();
                                if (!serverDateraw.contains("Date")) {
                                    serverDateraw = mm[1].toString();

                                }
                            }
                        }
                    }

                    // This takes the "HH:MM:SS" before a trailing " GMT". Worked example: a header
                    // ending "13:45:10 GMT" gives 13*3600 + 45*60 + 10 = 49510 seconds.
                    String serverDate = serverDateraw.substring(serverDateraw.length() - 12, serverDateraw.length() - 4);
                    String[] parts = serverDate.split(":");
                    String part1 = parts[0]; // hour
                    String part2 = parts[1]; // minute
                    String part3 = parts[2]; // seconds
                    timenow = (Integer.valueOf(part1) * 3600) + (Integer.valueOf(part2) * 60) + (Integer.valueOf(part3));


                    // Any status other than 200 is reported as "Not in Operation", not as an
                    // error.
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


                        // The whole body is joined without line breaks. That is enough for JSON,
                        // because breaks between tokens carry no meaning.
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

                                // Only the first service is read. An empty "Services" array throws
                                // JSONException and is reported as "Server Problem".
                                JSONObject c=serviceAtBusStop.getJSONObject(0);

                                IsBUSAvailable = c.getString("Status");

                                if(IsBUSAvailable.indexOf("Cheebye")==-1)
                                {
                                    JSONObject nextBus = c.getJSONObject("NextBus");

                                    StandingTool = nextBus.getString("Load");

                                    String nextBusArrivalTimeraw = nextBus.getString("EstimatedArrival");

                                    boolean availability=true;
                                    // An absent arrival is written as the text "null" or as an
                                    // empty string. In that case the -198814 values stay in place
                                    // and the times are not parsed.
                                    if(nextBusArrivalTimeraw == null || "null".equals(nextBusArrivalTimeraw) || "".equals(nextBusArrivalTimeraw))availability=false;

                                    if(availability)
                                    {
                                        // The substring takes "HH:MM:SS" from a timestamp ending
                                        // in a six-character offset. Worked example:
                                        // "...T13:50:10+08:00" gives "13:50:10", which is 49810
                                        // seconds.
                                        String nextBusArrivalTime = nextBusArrivalTimeraw.substring(nextBusArrivalTimeraw.length() - 14, nextBusArrivalTimeraw.length() - 6);
                                        String[] partstobe = nextBusArrivalTime.split(":");
                                        String parttobe1 = partstobe[0]; // hour
                                        String parttobe2 = partstobe[1]; // minute
                                        String parttobe3 = partstobe[2]; // seconds
                                        timearriving = (Integer.valueOf(parttobe1) * 3600) + (Integer.valueOf(parttobe2) * 60) + (Integer.valueOf(parttobe3));
                                        int differenceArrival = timearriving - timenow;
                                        // If the difference is more than an hour in the past, the
                                        // arrival is taken to fall after midnight, and a day is
                                        // added to both values. Worked example: now 23:58:00
                                        // (86280) and arrival 00:02:00 (120) give -86160, and
                                        // adding 86400 makes it 240 s. Smaller negative
                                        // differences are kept as they are.
                                        if (differenceArrival < -3600)
                                        {
                                            differenceArrival = differenceArrival + (60 * 60 * 24);
                                            timearriving = timearriving + (60 * 60 * 24);
                                        }

                                        AvailableTiming =differenceArrival;
                                        // forcast_timing is seconds since midnight, which can go
                                        // past 86400 after the wrap. onPostExecute compares it
                                        // with the stored baseline.
                                        forcast_timing=timearriving;
                                    }
                                    else
                                    {
                                        AvailableTiming=-198814;
                                        forcast_timing=-198814;
                                    }




                                    // The subsequent bus is parsed the same way as the next bus,
                                    // with the same offset and midnight handling.
                                    JSONObject subsequentBus = c.getJSONObject("SubsequentBus");

                                    SUB_StandingTool = subsequentBus.getString("Load");

                                    String subsequentArrivalTimeraw = subsequentBus.getString("EstimatedArrival");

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

                                    // This is the wall-clock time of the fetch in milliseconds.
                                    // onPostExecute uses it for the one-hour refresh check.
                                    time_taken = System.currentTimeMillis();

                                    mydata=new SmallDataFormat(IsBUSAvailable,
                                            time_taken,
                                            forcast_timing,
                                            sub_forcast_timing,
                                            AvailableTiming,
                                            SUB_AvailableTiming,
                                            StandingTool,
                                            SUB_StandingTool);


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

        // THREAD_POOL_EXECUTOR lets this lookup run in parallel with other AsyncTasks, instead of
        // queuing behind them on the default serial executor.
        starttrackENKIZEN.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                new String[]{busno,busstupid_temp});
    }
}
