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

public class MainActivity extends Activity implements
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener,
		AudioManager.OnAudioFocusChangeListener {

	List<CreateBusAndBusStop> pentakill = new ArrayList<CreateBusAndBusStop>();

	TextView tv_minutegowork1, tv_secgowork1, tv_minuteloadgowork1,
			tv_secondloadgowork1, tv_sub_minutegowork1, tv_sub_secgowork1,
			tv_sub_minuteloadgowork1, tv_sub_secondloadgowork1,
			tv_warning_gowork1, tv_na_gowork1, tv_sub_na_gowork1;
	View color_bar_arrivalgowork1, color_sub_bar_arrivalgowork1;

	// bus tracking
	int pageid;

	private void trackBusENKIZEN1(final String busno, String busstupid_temp) {
		// The download runs on the thread pool so several stops can be fetched together instead of
		// queuing behind other AsyncTasks.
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

				String StandingTool = result.getStandingTool();
				// The load text picks the colour of the next bus bar; any other text, including
				// the empty placeholder, gives grey.
				if (StandingTool.equalsIgnoreCase("Seats Available")) {
					color_bar_arrivalgowork1.setBackgroundColor(Color.parseColor("#7faf35"));
					color_bar_arrivalgowork1.invalidate();
				} else if (StandingTool
						.equalsIgnoreCase("Standing Available")) {
					color_bar_arrivalgowork1.setBackgroundColor(Color.parseColor("#ff8f47"));
					color_bar_arrivalgowork1.invalidate();
				} else if (StandingTool.equalsIgnoreCase("Limited Standing")) {
					color_bar_arrivalgowork1.setBackgroundColor(Color.parseColor("#af4c41"));
					color_bar_arrivalgowork1.invalidate();
				} else {
					color_bar_arrivalgowork1.setBackgroundColor(Color.parseColor("#888888"));
					color_bar_arrivalgowork1.invalidate();
				}

				String SUB_StandingTool = result.getSUB_StandingTool();
				// Same colour choice for the subsequent bus bar.
				if (SUB_StandingTool.equalsIgnoreCase("Seats Available")) {
					color_sub_bar_arrivalgowork1.setBackgroundColor(Color.parseColor("#7faf35"));
					color_sub_bar_arrivalgowork1.invalidate();
				} else if (SUB_StandingTool
						.equalsIgnoreCase("Standing Available")) {
					color_sub_bar_arrivalgowork1.setBackgroundColor(Color.parseColor("#ff8f47"));
					color_sub_bar_arrivalgowork1.invalidate();
				} else if (SUB_StandingTool
						.equalsIgnoreCase("Limited Standing")) {
					color_sub_bar_arrivalgowork1.setBackgroundColor(Color.parseColor("#af4c41"));
					color_sub_bar_arrivalgowork1.invalidate();
				} else {
					color_sub_bar_arrivalgowork1.setBackgroundColor(Color.parseColor("#888888"));
					color_sub_bar_arrivalgowork1.invalidate();
				}

				// A status holding the marker string skips the countdown and falls through to the
				// warning screens below.
				if (IsBUSAvailable.indexOf("Cheebye") == -1) {

					SharedPreferences prefs = getSharedPreferences(
							"CommunityPref", MODE_PRIVATE);
					int pagetrack = prefs.getInt("pagetrack", -1);
					// This block runs only while the stored "pagetrack" differs from pageid; -1 is
					// the default when nothing is stored.
					if (pageid != pagetrack) {
						long time_taken_gowork2 = prefs.getLong(
								"time_taken_gowork1", -1);
						// refresh the cached forecast when it is older than an hour
						if (time_taken > (time_taken_gowork2 + 60 * 60 * 1000)) {
							SharedPreferences.Editor editor = prefs.edit();
							editor.putLong("time_taken_gowork1", time_taken);
							editor.putInt("bus_forecast_gowork1",
									forcast_timing);
							// The subsequent bus forecast is written under "pagetrack", the same
							// key compared with pageid above, so it decides whether this block
							// runs next time.
							editor.putInt("pagetrack", sub_forcast_timing);
							editor.commit();
						}
					}

					int busforecast_gowork1 = prefs.getInt(
							"bus_forecast_gowork1", -9999);

					// The -9999 default shows that nothing is cached yet, so the current forecast
					// is stored and used as the cached value, which sends this run into the equal
					// branch below.
					if (busforecast_gowork1 < -9000) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putLong("time_taken_gowork1", time_taken);
						editor.putInt("bus_forecast_gowork1", forcast_timing);
						editor.commit();
						busforecast_gowork1 = forcast_timing;
					}

					// The cached and current forecasts are absolute times in seconds since
					// midnight. Their difference picks how many seconds are taken off the
					// displayed countdown: 60 when unchanged or at least 120 later, 45 when
					// earlier or less than 120 later.
					if (busforecast_gowork1 == forcast_timing) {
						AvailableTiming -= 60;
						SUB_AvailableTiming -= 60;
						// The countdown is in milliseconds and built as a long, so multiplying the
						// seconds by 1000 cannot overflow an int.
						long countdown_forreal = Long.valueOf(AvailableTiming) * 1000;
						long sub_countdown_forreal = Long
								.valueOf(SUB_AvailableTiming) * 1000;
						triggerCountDownENKIZEN1(countdown_forreal);
						triggerCountDownENKIZEN1b(sub_countdown_forreal);

						SharedPreferences.Editor editor = prefs.edit();
						editor.putLong("time_taken_gowork1", time_taken);
						editor.putInt("bus_forecast_gowork1", forcast_timing);
						editor.commit();

					} else {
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
							triggerCountDownENKIZEN1(countdown_forreal);
							triggerCountDownENKIZEN1b(sub_countdown_forreal);

							SharedPreferences.Editor editor = prefs.edit();
							editor.putLong("time_taken_gowork1", time_taken);
							editor.putInt("bus_forecast_gowork1",
									forcast_timing);
							editor.commit();
						} else {
							if (forcast_timing - busforecast_gowork1 > 0) {
								// A forecast under 60 seconds later is shown but not written back,
								// so the cached value stays put and later small changes are still
								// measured from it.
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
									triggerCountDownENKIZEN1(countdown_forreal);
									triggerCountDownENKIZEN1b(sub_countdown_forreal);

								} else {
									if (forcast_timing - busforecast_gowork1 < 120) {
										AvailableTiming -= 45;
										SUB_AvailableTiming -= 45;
										long countdown_forreal = Long
												.valueOf(AvailableTiming) * 1000;
										long sub_countdown_forreal = Long
												.valueOf(SUB_AvailableTiming) * 1000;
										triggerCountDownENKIZEN1(countdown_forreal);
										triggerCountDownENKIZEN1b(sub_countdown_forreal);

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
										triggerCountDownENKIZEN1(countdown_forreal);
										triggerCountDownENKIZEN1b(sub_countdown_forreal);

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
					// Only this exact status string selects the server message; every other status
					// with the marker goes to the time-of-day check.
					if (IsBUSAvailable.equals("Server Problem")) {
						// indicates server issues

						((TextView) tv_warning_gowork1).setVisibility(View.VISIBLE);
						((TextView) tv_warning_gowork1)
								.setText("LTA Server is down for maintenance.");
						( tv_na_gowork1).setVisibility(View.VISIBLE);
						( tv_na_gowork1).setText("NA");

						( tv_minuteloadgowork1).setVisibility(View.INVISIBLE);
						( tv_minutegowork1).setVisibility(View.GONE);
						tv_secondloadgowork1.setVisibility(View.GONE);
						tv_secgowork1.setVisibility(View.GONE);

						( tv_sub_na_gowork1).setText("NA");
						( tv_sub_na_gowork1).setVisibility(View.VISIBLE);

						( tv_sub_minuteloadgowork1).setVisibility(View.INVISIBLE);
						( tv_sub_minutegowork1).setVisibility(View.GONE);
						tv_sub_secondloadgowork1.setVisibility(View.GONE);
						tv_sub_secgowork1.setVisibility(View.GONE);
					} else {

						// count if its normal hours... between 7am to 10.59pm
						
						Calendar cal = Calendar.getInstance();
						int waktu_dah_sampai = cal.get(Calendar.HOUR_OF_DAY);
						// Between 07:00 and 22:59 local time the service is reported as not
						// running; outside those hours the first bus time is shown instead.
						if (waktu_dah_sampai >= 7 && waktu_dah_sampai <= 22) { 

							((TextView) tv_warning_gowork1).setVisibility(View.VISIBLE);
							((TextView) tv_warning_gowork1)
									.setText("Bus is not in operation.");
							
							( tv_na_gowork1).setVisibility(View.VISIBLE);
							( tv_na_gowork1).setText("NA");

							( tv_minuteloadgowork1).setVisibility(View.INVISIBLE);
							( tv_minutegowork1).setVisibility(View.GONE);
							tv_secondloadgowork1.setVisibility(View.GONE);
							tv_secgowork1.setVisibility(View.GONE);
							
							( tv_sub_na_gowork1).setText("NA");
							( tv_sub_na_gowork1).setVisibility(View.VISIBLE);

							( tv_sub_minuteloadgowork1).setVisibility(View.INVISIBLE);
							( tv_sub_minutegowork1).setVisibility(View.GONE);
							tv_sub_secondloadgowork1.setVisibility(View.GONE);
							tv_sub_secgowork1.setVisibility(View.GONE);

						} else {

							// The first entry of pentakill supplies the first bus times, so the
							// list must not be empty when this branch runs.
							CreateBusAndBusStop busis1 = pentakill.get(0);
							Calendar calendar = Calendar.getInstance();
							int d = calendar.get(Calendar.DAY_OF_WEEK);
							// Sunday uses the Sunday and public holiday time, Saturday its own,
							// and every other day the weekday time.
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
							( tv_na_gowork1).setVisibility(View.VISIBLE);
							( tv_na_gowork1).setText("NA");

							( tv_minuteloadgowork1).setVisibility(View.INVISIBLE);
							( tv_minutegowork1).setVisibility(View.GONE);
							tv_secondloadgowork1.setVisibility(View.GONE);
							tv_secgowork1.setVisibility(View.GONE);
							
							( tv_sub_na_gowork1).setText("NA");
							( tv_sub_na_gowork1).setVisibility(View.VISIBLE);

							( tv_sub_minuteloadgowork1).setVisibility(View.INVISIBLE);
							( tv_sub_minutegowork1).setVisibility(View.GONE);
							tv_sub_secondloadgowork1.setVisibility(View.GONE);
							tv_sub_secgowork1.setVisibility(View.GONE);
						}
					}
				}
			}

			private SmallDataFormat downloadTiming(String busnoin,
					String busstupidin) {

				// Every field starts at -198814 and the loads at "", so any path that ends early
				// returns these placeholders instead of real timings.
				SmallDataFormat mydata = new SmallDataFormat("Not Thinking",
						-198814, -198814, -198814, -198814, -198814, "", "");
				int forcast_timing = -198814;
				int sub_forcast_timing = -198814;
				int AvailableTiming = -198814;
				int SUB_AvailableTiming = -198814;

				HttpClient client = new DefaultHttpClient();

				HttpGet get = new HttpGet(
						"http://datamall2.mytransport.sg/ltaodataservice/BusArrival?BusStopID="
								+ busstupidin + "&ServiceNo=" + busnoin);

				get.addHeader("AccountKey", "YOUR_ACCOUNT_KEY");
				get.addHeader("UniqueUserId", "YOUR_UNIQUE_USER_ID");
				get.addHeader("accept", "application/json");

				HttpResponse response;
				try {
					// A protocol or I/O failure on the request is reported as "No Internet" with
					// placeholder timings.
					response = client.execute(get);
				} catch (ClientProtocolException e) {
					SmallDataFormat mydata2 = new SmallDataFormat(
							"No Internet", -198814, -198814, -198814, -198814,
							-198814, "", "");
					return mydata2;
				} catch (IOException e) {
					SmallDataFormat mydata2 = new SmallDataFormat(
							"No Internet", -198814, -198814, -198814, -198814,
							-198814, "", "");
					return mydata2;
				}

				if (response == null) {
					SmallDataFormat mydata2 = new SmallDataFormat(
							"No Internet", -198814, -198814, -198814, -198814,
							-198814, "", "");
					return mydata2;
				}

				int status = response.getStatusLine().getStatusCode();

				Header[] headers = response.getAllHeaders();

				// look for the Date header from index 5 downwards
				String serverDateraw = headers[5].toString();
				if (serverDateraw.contains("Date")) {
				} else {
					serverDateraw = headers[4].toString();
					if (serverDateraw.contains("Date")) {
					} else {
						serverDateraw = headers[3].toString();
						if (serverDateraw.contains("Date")) {
						} else {
							serverDateraw = headers[2].toString();
							if (serverDateraw.contains("Date")) {
							} else {
								serverDateraw = headers[1].toString();
							}
						}
					}
				}

				// The header's text ends in "HH:MM:SS GMT", so dropping the last 4 characters and
				// keeping the 8 before them leaves the clock time, e.g. "Date: Tue, 05 Jan 2016
				// 13:45:07 GMT" gives "13:45:07".
				String serverDate = serverDateraw.substring(
						serverDateraw.length() - 12, serverDateraw.length() - 4);

				String[] timeparts = serverDate.split(":");
				String hour = timeparts[0];
				String minute = timeparts[1];
				String seconds = timeparts[2];

				// Seconds since midnight on the server clock, e.g. 13:45:07 becomes 13*3600 +
				// 45*60 + 7 = 49507. Arrival times are turned into the same unit so the two can be
				// subtracted.
				int timenow = (Integer.valueOf(hour) * 3600
						+ Integer.valueOf(minute) * 60 + Integer
							.valueOf(seconds));

				InputStream stream = null;
				// Any status but 200 returns an empty status string, which has no marker and is
				// handled by the caller's countdown branch.
				if (status == 200) { // HttpRequest returned OK

					try {
						stream = response.getEntity().getContent();
					} catch (IllegalStateException e) {
						SmallDataFormat mydata2 = new SmallDataFormat("Stream",
								-198814, -198814, -198814, -198814, -198814,
								"", "");
						return mydata2;
					} catch (IOException e) {
						SmallDataFormat mydata2 = new SmallDataFormat("Stream",
								-198814, -198814, -198814, -198814, -198814,
								"", "");
						return mydata2;
					}
				} else {
					SmallDataFormat mydata2 = new SmallDataFormat("",
							-198814, -198814, -198814, -198814, -198814, "",
							"");
					return mydata2;
				}

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(stream));
				StringBuilder buffer = new StringBuilder();
				String line = "";

				// A read error keeps whatever lines were already read; the parse below then works
				// on that partial text.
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

						// Only the first service listed at the stop is read.
						JSONObject c = serviceAtBusStop.getJSONObject(0);
						String IsBUSAvailable = c.getString("Status");

						if (IsBUSAvailable.indexOf("Cheebye") == -1) {
							JSONObject nextBus = c.getJSONObject("NextBus");
							String StandingTool = nextBus.getString("Load");
							String nextBusArrivalTimeraw = nextBus
									.getString("EstimatedArrival");
							String nextBusArrivalTime = "";

							// skip when no estimated arrival is given
							if (nextBusArrivalTimeraw == null
									|| "null".equals(nextBusArrivalTimeraw)
									|| "".equals(nextBusArrivalTimeraw)) {
							} else {
								// The estimated arrival ends in "HH:MM:SS+08:00", so cutting 14
								// and 6 characters from the end keeps the 8-character clock time.
								// A shorter value throws here, outside the JSON catch.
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

								int differenceArrival = timearriving - timenow;
								// A difference below minus one hour is treated as a time past
								// midnight, e.g. an arrival at 00:02:00 (120) against a server
								// time of 23:58:00 (86280) gives -86160, and adding 86400 gives
								// 240 seconds.
								if (differenceArrival < -3600) { // arrival
																	// falls on
																	// the next
																	// day
									differenceArrival += 86400;
									timearriving += 86400;
								}

								AvailableTiming = differenceArrival;
								forcast_timing = timearriving;
							}

							JSONObject subsequentBus = c
									.getJSONObject("SubsequentBus");
							String SUB_StandingTool = subsequentBus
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
								// Same next-day rollover as for the next bus, applied to the
								// subsequent bus.
								if (sdifferenceArrival < -3600) {
									sdifferenceArrival += 86400;
									stimearriving += 86400;
								}
								SUB_AvailableTiming = sdifferenceArrival;
								sub_forcast_timing = stimearriving;
							}

							// The fetch time recorded here is compared with the cached one by the
							// caller to decide whether the cache is an hour old.
							long time_taken = System.currentTimeMillis();

							mydata = new SmallDataFormat(IsBUSAvailable,
									time_taken, forcast_timing,
									sub_forcast_timing, AvailableTiming,
									SUB_AvailableTiming, StandingTool,
									SUB_StandingTool);
						} else {
							// A status holding the marker string is replaced with "Not in
							// Operation" and placeholder timings.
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
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, busno, busstupid_temp);

	}

}
