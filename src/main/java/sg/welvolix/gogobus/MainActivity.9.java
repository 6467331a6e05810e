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

	int pageid = 0;

	TextView tv_warning_gowork5;

	TextView tv_minuteloadgowork5;
	TextView tv_minutegowork5;
	TextView tv_secondloadgowork5;
	TextView tv_secgowork5;
	TextView tv_na_gowork5;

	TextView tv_sub_minuteloadgowork5;
	TextView tv_sub_minutegowork5;
	TextView tv_sub_secondloadgowork5;
	TextView tv_sub_secgowork5;
	TextView tv_sub_na_gowork5;

	View color_bar_arrivalgowork5;
	View color_sub_bar_arrivalgowork5;

	List<CreateBusAndBusStop> pentakill = new ArrayList<CreateBusAndBusStop>();

	
	/**
	 * Fetches arrival times for one service at one stop off the UI thread. The results drive the
	 * colour bars, the two countdowns and the warning text for the gowork5 row.
	 */
	private void trackBusENKIZEN5(String busno, String busstupid_temp) {
		new AsyncTask<String, Void, SmallDataFormat>() {

			@Override
			protected SmallDataFormat doInBackground(String... params) {

				// Runs on a pool thread. Views must only be touched in onPostExecute.
				SmallDataFormat mydata = downloadTiming(params[0], params[1]);
				return mydata;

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
				String SUB_StandingTool = result.getSUB_StandingTool();

				// Load text maps to a bar colour: green for seats, orange for standing, red for
				// limited. Any other value, including the empty string of an error result, gives
				// grey.
				if (StandingTool.equalsIgnoreCase("Seats Available")) {
					color_bar_arrivalgowork5.setBackgroundColor(Color
							.parseColor("#7faf35"));
					color_bar_arrivalgowork5.invalidate();
				} else if (StandingTool.equalsIgnoreCase("Standing Available")) {
					color_bar_arrivalgowork5.setBackgroundColor(Color
							.parseColor("#ff8f47"));
					color_bar_arrivalgowork5.invalidate();
				} else if (StandingTool.equalsIgnoreCase("Limited Standing")) {
					color_bar_arrivalgowork5.setBackgroundColor(Color
							.parseColor("#af4c41"));
					color_bar_arrivalgowork5.invalidate();
				} else {
					color_bar_arrivalgowork5.setBackgroundColor(Color
							.parseColor("#888888"));
					color_bar_arrivalgowork5.invalidate();
				}

				if (SUB_StandingTool
						.equalsIgnoreCase("Seats Available")) {
					color_sub_bar_arrivalgowork5.setBackgroundColor(Color
							.parseColor("#7faf35"));
					color_sub_bar_arrivalgowork5.invalidate();
				} else if (SUB_StandingTool
						.equalsIgnoreCase("Standing Available")) {
					color_sub_bar_arrivalgowork5.setBackgroundColor(Color
							.parseColor("#ff8f47"));
					color_sub_bar_arrivalgowork5.invalidate();
				} else if (SUB_StandingTool
						.equalsIgnoreCase("Limited Standing")) {
					color_sub_bar_arrivalgowork5.setBackgroundColor(Color
							.parseColor("#af4c41"));
					color_sub_bar_arrivalgowork5.invalidate();
				} else {
					color_sub_bar_arrivalgowork5.setBackgroundColor(Color
							.parseColor("#888888"));
					color_sub_bar_arrivalgowork5.invalidate();
				}

				// Any status without this marker is treated as live data. Error results carry
				// their own status strings, such as "Server Problem" or "Not in Operation", and go
				// to the else branch.
				if (IsBUSAvailable.indexOf("Cheebye") == -1) {

					SharedPreferences settings = getSharedPreferences(
							"CommunityPref", 0);

					int pagetrack = settings.getInt("pagetrack", -1);
					// The stored forecast is replaced only when this page is not the tracked one
					// and the stored time is over an hour old. A missing time (-1) always counts
					// as old.
					if (pageid != pagetrack) {

						long time_taken_gowork2 = settings.getLong(
								"time_taken_gowork5", -1);

						if (time_taken > (time_taken_gowork2 + (3600 * 1000))) {
							SharedPreferences.Editor editor = settings.edit();
							editor.putLong("time_taken_gowork5", time_taken);
							editor.putInt("bus_forecast_gowork5",
									forcast_timing);
							// "pagetrack" is written with the subsequent bus forecast, so the
							// pageid check above compares against that value on later runs.
							editor.putInt("pagetrack", sub_forcast_timing);
							editor.commit();
						}

					}

					// -9999 is the default when nothing is stored, so anything below -9000 means
					// first use. The current forecast is then stored and adopted.
					int busforecast_gowork5 = settings.getInt(
							"bus_forecast_gowork5", -9999);

					if (busforecast_gowork5 < -9000) {
						SharedPreferences.Editor editor = settings.edit();
						editor.putLong("time_taken_gowork5", time_taken);
						editor.putInt("bus_forecast_gowork5", forcast_timing);
						editor.commit();
						busforecast_gowork5 = forcast_timing;
					}

					// An unchanged forecast counts down 60 seconds early. A changed one counts
					// down 45 seconds early, except a jump of 120 seconds or more, which uses 60.
					// Seconds are converted to milliseconds for the countdowns.
					if (busforecast_gowork5 == forcast_timing) {

						AvailableTiming = AvailableTiming - 60;
						SUB_AvailableTiming = SUB_AvailableTiming - 60;

						// A sentinel AvailableTiming (-198814) still reaches the countdown here,
						// as about -198874000 ms.
						long countdown_forreal = Long.valueOf(AvailableTiming);
						countdown_forreal = countdown_forreal * 1000;

						long sub_countdown_forreal = Long
								.valueOf(SUB_AvailableTiming);
						sub_countdown_forreal = sub_countdown_forreal * 1000;

						triggerCountDownENKIZEN5(countdown_forreal);
						triggerCountDownENKIZEN5b(sub_countdown_forreal);

						SharedPreferences.Editor editor = settings.edit();
						editor.putLong("time_taken_gowork5", time_taken);
						editor.putInt("bus_forecast_gowork5", forcast_timing);
						editor.commit();

					} else {

						// An earlier forecast than stored, or a later one by 120 seconds or more,
						// replaces the stored forecast. A later one by under 60 seconds is not
						// saved, so the old value stays as the reference.
						if (forcast_timing - busforecast_gowork5 < 0) {

							AvailableTiming = AvailableTiming - 45;
							SUB_AvailableTiming = SUB_AvailableTiming - 45;

							long countdown_forreal = Long
									.valueOf(AvailableTiming);
							countdown_forreal = countdown_forreal * 1000;

							long sub_countdown_forreal = Long
									.valueOf(SUB_AvailableTiming);
							sub_countdown_forreal = sub_countdown_forreal * 1000;

							triggerCountDownENKIZEN5(countdown_forreal);
							triggerCountDownENKIZEN5b(sub_countdown_forreal);

							SharedPreferences.Editor editor = settings.edit();
							editor.putLong("time_taken_gowork5", time_taken);
							editor.putInt("bus_forecast_gowork5",
									forcast_timing);
							editor.commit();

						} else if (forcast_timing - busforecast_gowork5 > 0) {

							// Both the under-60 and under-120 bands subtract 45 seconds. Only the
							// under-120 band saves the new forecast.
							if (forcast_timing - busforecast_gowork5 < 60) {

								AvailableTiming = AvailableTiming - 45;
								SUB_AvailableTiming = SUB_AvailableTiming - 45;

								long countdown_forreal = Long
										.valueOf(AvailableTiming);
								countdown_forreal = countdown_forreal * 1000;

								long sub_countdown_forreal = Long
										.valueOf(SUB_AvailableTiming);
								sub_countdown_forreal = sub_countdown_forreal * 1000;

								triggerCountDownENKIZEN5(countdown_forreal);
								triggerCountDownENKIZEN5b(sub_countdown_forreal);

							} else if (forcast_timing - busforecast_gowork5 < 120) {

								AvailableTiming = AvailableTiming - 45;
								SUB_AvailableTiming = SUB_AvailableTiming - 45;

								long countdown_forreal = Long
										.valueOf(AvailableTiming);
								countdown_forreal = countdown_forreal * 1000;

								long sub_countdown_forreal = Long
										.valueOf(SUB_AvailableTiming);
								sub_countdown_forreal = sub_countdown_forreal * 1000;

								triggerCountDownENKIZEN5(countdown_forreal);
								triggerCountDownENKIZEN5b(sub_countdown_forreal);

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

								triggerCountDownENKIZEN5(countdown_forreal);
								triggerCountDownENKIZEN5b(sub_countdown_forreal);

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

					// Only an exact "Server Problem" status gets the maintenance text. Every other
					// status falls through to the time-of-day check.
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

						// Between 07:00 and 22:59 device time, a missing bus is shown as not in
						// operation. Outside those hours it is shown as a missed last bus.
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

							// Index 4 holds this row's bus and stop, so pentakill must hold at
							// least five entries before this runs.
							CreateBusAndBusStop busis5 = pentakill.get(4);

							Calendar calend = Calendar.getInstance();
							int day = calend.get(Calendar.DAY_OF_WEEK);

							// Saturday and Sunday have their own first-bus times. Every other day
							// uses the weekday time. Public holidays are not detected here.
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

			private SmallDataFormat downloadTiming(String busnoin,
					String busstupidin) {

				// -198814 marks "no value" in every numeric field. The status string tells
				// onPostExecute which case it is.
				SmallDataFormat mydata = new SmallDataFormat("Not thinking",
						-198814, -198814, -198814, -198814, -198814, "", "");

				int negativecoins = -198814;
				int forcast_timing = negativecoins;
				int sub_forcast_timing = negativecoins;
				int AvailableTiming = negativecoins;
				int SUB_AvailableTiming = negativecoins;

				HttpClient client = new DefaultHttpClient();
				HttpGet request = new HttpGet(
						"http://datamall2.mytransport.sg/ltaodataservice/BusArrival?BusStopID="
								+ busstupidin + "&ServiceNo=" + busnoin);

				request.addHeader("AccountKey", "YOUR_ACCOUNT_KEY");
				request.addHeader("UniqueUserId",
						"YOUR_UNIQUE_USER_ID");
				request.addHeader("accept", "application/json");

				HttpResponse response = null;

				try {
					response = client.execute(request);
				} catch (ClientProtocolException e) {
					mydata = new SmallDataFormat("No Internet", -198814,
							negativecoins, negativecoins, negativecoins,
							negativecoins, "", "");
					return mydata;
				} catch (IOException e) {
					mydata = new SmallDataFormat("No Internet", -198814,
							negativecoins, negativecoins, negativecoins,
							negativecoins, "", "");
				}

				if (response == null) {

					mydata = new SmallDataFormat("No Internet", -198814,
							negativecoins, negativecoins, negativecoins,
							negativecoins, "", "");

				} else {

					int status = response.getStatusLine().getStatusCode();

					Header[] headers = response.getAllHeaders();
					
					// Only indexes 5 down to 1 are checked for the Date header, so the response
					// needs at least six headers. Index 0 is never checked, and if no checked
					// header holds "Date", index 1 is used as it is.
					String serverDateraw = headers[5].toString();

					if (!serverDateraw.contains("Date")) {
						serverDateraw = headers[4].toString();
						if (!serverDateraw.contains("Date")) {
							serverDateraw = headers[3].toString();
							if (!serverDateraw.contains("Date")) {
								serverDateraw = headers[2].toString();
								if (!serverDateraw.contains("Date")) {
									serverDateraw = headers[1].toString();
								}
							}
						}
					}

					// The Date header ends in "HH:MM:SS GMT", so this keeps the eight characters
					// before the last four. For example, "Date: Tue, 01 Jan 2000 13:05:20 GMT"
					// gives "13:05:20".
					String serverDate = serverDateraw.substring(
							serverDateraw.length() - 12,
							serverDateraw.length() - 4);

					String[] parts = serverDate.split(":");
					String hour = parts[0]; // time hours portion
					String minute = parts[1]; // time minute portion
					String seconds = parts[2];

					// Server time as seconds since midnight. For example, 13:05:20 gives 13*3600 +
					// 5*60 + 20 = 47120. Arrivals are compared against the server's clock, not the
					// device's.
					int timenow = (Integer.valueOf(hour) * 60 * 60)
							+ (Integer.valueOf(minute) * 60)
							+ Integer.valueOf(seconds);

					// Any status other than 200 is shown to the user as "Not in Operation", not as
					// a server error.
					if (status == 200) {
						InputStream stream = null;

						try {
							stream = response.getEntity().getContent();
						} catch (IllegalStateException e2) {
							mydata = new SmallDataFormat("Stream", -198814,
									negativecoins, negativecoins,
									negativecoins, negativecoins, "", "");
							return mydata;
						} catch (IOException e2) {
							mydata = new SmallDataFormat("Stream", -198814,
									negativecoins, negativecoins,
									negativecoins, negativecoins, "", "");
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
							// A read failure sets "Server Problem", but parsing still runs on
							// whatever was buffered. If that parses, the result replaces this one.
							mydata = new SmallDataFormat("Server Problem",
									-198814, negativecoins, negativecoins,
									negativecoins, negativecoins, "", "");
						}
						try {
							reader.close();
						} catch (IOException e) {
							mydata = new SmallDataFormat("Server Problem",
									-198814, negativecoins, negativecoins,
									negativecoins, negativecoins, "", "");
						}
						String data = buffer.toString();

						if (data != null) {

							try {

								JSONObject jsonObj = new JSONObject(data);

								JSONArray serviceAtBusStop = jsonObj
										.getJSONArray("Services");

								// An empty Services array makes getJSONObject(0) throw
								// JSONException, which is reported as "Server Problem".
								JSONObject c = serviceAtBusStop
										.getJSONObject(0);

								String IsBUSAvailable = c.getString("Status");

								if (IsBUSAvailable.indexOf("Cheebye") == -1) {

									String StandingTool;

									JSONObject nextBus = c
											.getJSONObject("NextBus");
									StandingTool = nextBus.getString("Load");

									String nextBusArrivalTimeraw = nextBus
											.getString("EstimatedArrival");

									// A missing arrival leaves AvailableTiming and forcast_timing
									// at the -198814 sentinel, while Load is still read.
									if (nextBusArrivalTimeraw == null
											|| "null".equals(nextBusArrivalTimeraw)
											|| "".equals(nextBusArrivalTimeraw)) {
										// No Next Bus Timing will Have
									} else {

										// EstimatedArrival is cut 14 to 6 characters from its end,
										// which assumes it ends in an "HH:MM:SS+hh:mm" offset. For
										// example, "...T13:07:20+08:00" gives "13:07:20".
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

										// A difference below minus one hour is taken as an arrival
										// after midnight. For example, now 23:58:00 (86280) and
										// arrival 00:02:00 (120) give -86160, and adding 86400
										// gives 240 seconds. timearriving is shifted by the same
										// day so later comparisons stay ordered.
										if (differenceArrival < -3600) {
											// could be after midnight

											differenceArrival = differenceArrival + 86400;

											timearriving = timearriving + 86400;

										}

										AvailableTiming = differenceArrival;
										forcast_timing = timearriving;

									}

									String SUB_StandingTool;

									JSONObject subsequentBus = c
											.getJSONObject("SubsequentBus");
									SUB_StandingTool = subsequentBus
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

										// Same after-midnight rule as for the next bus.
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
											SUB_AvailableTiming, StandingTool,
											SUB_StandingTool);

								} else {
									mydata = new SmallDataFormat(
											"Not in Operation", -198814,
											negativecoins, negativecoins,
											negativecoins, negativecoins, "",
											"");
								}
							} catch (final JSONException e) {
								mydata = new SmallDataFormat("Server Problem",
										-198814, negativecoins, negativecoins,
										negativecoins, negativecoins, "", "");

							}
						} else {
							mydata = new SmallDataFormat("Not in Operation",
									-198814, negativecoins, negativecoins,
									negativecoins, negativecoins, "", "");
						}
					} else {
						mydata = new SmallDataFormat("Not in Operation",
								-198814, negativecoins, negativecoins,
								negativecoins, negativecoins, "", "");
					}
				}

				return mydata;
			}

		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, busno,
				busstupid_temp);
	}

	

}
