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
GoogleApiClient.ConnectionCallbacks,  GoogleApiClient.OnConnectionFailedListener, AudioManager.OnAudioFocusChangeListener
		{
	
	View color_bar_arrivalgowork2;
	View color_sub_bar_arrivalgowork2;
	
	int pageid;
	
	TextView tv_minutegowork2;
	TextView tv_minuteloadgowork2;
	TextView tv_na_gowork2;
	TextView tv_secgowork2;
	TextView tv_secondloadgowork2;
	TextView tv_sub_minutegowork2;
	TextView tv_sub_minuteloadgowork2;
	TextView tv_sub_na_gowork2;
	TextView tv_sub_secgowork2;
	TextView tv_sub_secondloadgowork2;
	TextView tv_warning_gowork2;
	
	List<CreateBusAndBusStop> pentakill = new ArrayList<CreateBusAndBusStop>();

		/**
		 * Starts a background fetch of arrival times for one bus number at one stop and updates
		 * this page's two rows (next bus and subsequent bus) on the UI thread.
		 */
		private void trackBusENKIZEN2(final String busno, String busstupid_temp){
			
			// The thread pool executor lets this fetch run alongside other AsyncTasks instead of
			// queuing behind them on the default serial executor.
			new AsyncTask<String, Void, SmallDataFormat>() {
	   		 @Override
	   		protected SmallDataFormat doInBackground(String... params) {
	   			 // params[0] is the bus number and params[1] is the stop, in the order passed to
	   			 // executeOnExecutor below.
	   			 return downloadTiming(params[0], params[1]);
	   		 }
	   		 
	   		 @Override
	   		protected void onPreExecute(){
	   		}
	   		 
	   		@Override
	   		protected void onPostExecute(SmallDataFormat result){
	   			// Every failure path in downloadTiming returns a SmallDataFormat with a status
	   			// text and empty load strings, so these getters never see a null result or null
	   			// loads.
	   			String IsBUSAvailable=result.getIsBUSAvailable();
	   			long time_taken = result.getTime_taken();
	   			int forcast_timing = result.getForcast_timing();
	   			int sub_forcast_timing = result.getSub_forcast_timing();
	   			int AvailableTiming = result.getAvailableTiming();
	   			int SUB_AvailableTiming = result.getSUB_AvailableTiming();
	   			String StandingTool = result.getStandingTool();
	   			String SUB_StandingTool = result.getSUB_StandingTool();
	   			
	   			// Set the load bar
	   			if (StandingTool.equalsIgnoreCase("Seats Available")) {
	   				color_bar_arrivalgowork2.setBackgroundColor(Color.parseColor("#7faf35"));
	   				color_bar_arrivalgowork2.invalidate();
	   			}
	   			else if (StandingTool.equalsIgnoreCase("Standing Available")) {
	   				color_bar_arrivalgowork2.setBackgroundColor(Color.parseColor("#ff8f47"));
	   				color_bar_arrivalgowork2.invalidate();
	   			}
	   			else if (StandingTool.equalsIgnoreCase("Limited Standing")) {
	   				color_bar_arrivalgowork2.setBackgroundColor(Color.parseColor("#af4c41"));
	   				color_bar_arrivalgowork2.invalidate();
	   			}
	   			else {
	   				color_bar_arrivalgowork2.setBackgroundColor(Color.parseColor("#888888"));
	   				color_bar_arrivalgowork2.invalidate();
	   			}
	   			
	   			// Set the sub-load bar
	   			if (SUB_StandingTool.equalsIgnoreCase("Seats Available")) {
	   				color_sub_bar_arrivalgowork2.setBackgroundColor(Color.parseColor("#7faf35"));
	   				color_sub_bar_arrivalgowork2.invalidate();
	   			}
	   			else if (SUB_StandingTool.equalsIgnoreCase("Standing Available")) {
	   				color_sub_bar_arrivalgowork2.setBackgroundColor(Color.parseColor("#ff8f47"));
	   				color_sub_bar_arrivalgowork2.invalidate();
	   			}
	   			else if (SUB_StandingTool.equalsIgnoreCase("Limited Standing")) {
	   				color_sub_bar_arrivalgowork2.setBackgroundColor(Color.parseColor("#af4c41"));
	   				color_sub_bar_arrivalgowork2.invalidate();
	   			}
	   			else {
	   				color_sub_bar_arrivalgowork2.setBackgroundColor(Color.parseColor("#888888"));
	   				color_sub_bar_arrivalgowork2.invalidate();
	   			}
	   			
	   			// Both the error results and the "Not in Operation" results lack this marker as
	   			// well, so they also take this branch, not the else branch.
	   			if (IsBUSAvailable.indexOf("Cheebye") == -1) {
	   				
	   				SharedPreferences prefs = getSharedPreferences("CommunityPref", 0);
	   				
	   				// A page id that was never saved reads as -1.
	   				int pagetrack = prefs.getInt("pagetrack", -1);
	   				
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
	   						editor.putInt("pagetrack", sub_forcast_timing);
	   						editor.commit();
	   					}
	   				}
	   				
	   				//Forecast value get. Set to the absurd value first
	   				int busforecast_gowork2 = prefs.getInt("bus_forecast_gowork2", -9999);
	   				
	   				// On the first run, the current forecast is stored and adopted, so the
	   				// comparison below takes the equal branch.
	   				if (busforecast_gowork2 < -9000) {
	   					SharedPreferences.Editor editor = prefs.edit();
   						editor.putLong("time_taken_gowork2", time_taken);
   						editor.putInt("bus_forecast_gowork2", forcast_timing);
   						editor.commit();
   						busforecast_gowork2 = forcast_timing;
	   				}
	   				
	   				//The following section is to triggering countdown timer
	   				if (busforecast_gowork2==forcast_timing) {
	   					// Example: a bus 240 s away gives 240 - 60 = 180, so the timer is started
	   					// with 180,000 ms. The multiplication is done in long.
	   					AvailableTiming = AvailableTiming - 60; // -60
		   				SUB_AvailableTiming = SUB_AvailableTiming - 60; // -60
		   				long countdown_forreal = Long.valueOf(AvailableTiming) * 1000;
		   				long sub_countdown_forreal = Long.valueOf(SUB_AvailableTiming) * 1000;
		   				
		   				triggerCountDownENKIZEN2 (countdown_forreal);
		   				triggerCountDownENKIZEN2b (sub_countdown_forreal);
		   				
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
		   				
		   				triggerCountDownENKIZEN2 (countdown_forreal);
		   				triggerCountDownENKIZEN2b (sub_countdown_forreal);
		   				
		   				SharedPreferences.Editor editor = prefs.edit();
						editor.putLong("time_taken_gowork2", time_taken);
						editor.putInt("bus_forecast_gowork2", forcast_timing);
						editor.commit();
	   				}
	   				// Forecast moved later than the stored one
	   				else if ((forcast_timing-busforecast_gowork2)>0) {
	   					
	   					// A shift of under 60 s later keeps the stored forecast unchanged.
	   					// Repeated small slips are therefore still measured against the older
	   					// value.
	   					if ((forcast_timing-busforecast_gowork2)<60) {
	   						AvailableTiming = AvailableTiming - 45; // -45
			   				SUB_AvailableTiming = SUB_AvailableTiming - 45; // -45
			   				long countdown_forreal = Long.valueOf(AvailableTiming) * 1000;
			   				long sub_countdown_forreal = Long.valueOf(SUB_AvailableTiming) * 1000;
		   				
			   				triggerCountDownENKIZEN2 (countdown_forreal);
			   				triggerCountDownENKIZEN2b (sub_countdown_forreal);
	   					}
	   					else if ((forcast_timing-busforecast_gowork2)<120) {
	   						AvailableTiming = AvailableTiming - 45; // -45
			   				SUB_AvailableTiming = SUB_AvailableTiming - 45; // -45
			   				long countdown_forreal = Long.valueOf(AvailableTiming) * 1000;
			   				long sub_countdown_forreal = Long.valueOf(SUB_AvailableTiming) * 1000;
			   				
			   				triggerCountDownENKIZEN2 (countdown_forreal);
			   				triggerCountDownENKIZEN2b (sub_countdown_forreal);
			   				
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
			   				
			   				triggerCountDownENKIZEN2 (countdown_forreal);
			   				triggerCountDownENKIZEN2b (sub_countdown_forreal);
			   				
			   				SharedPreferences.Editor editor = prefs.edit();
							editor.putLong("time_taken_gowork2", time_taken);
							editor.putInt("bus_forecast_gowork2", forcast_timing);
							editor.commit();
	   					}
	   					
	   				}
	   				
	   			}
	   			else {
	   				// This text must match the status string exactly, with the same case. Other
	   				// status strings take the time-of-day path.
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
						// This is the device's local hour in 24-hour form, 0 to 23.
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
	    		   			
	    		   			// Index 1 requires at least two entries in pentakill. This page reads
	    		   			// the second entry.
	    		   			CreateBusAndBusStop busis2 = pentakill.get(1);
	    		   			
	    		   			Calendar calendar = Calendar.getInstance();
	    		            int day = calendar.get(Calendar.DAY_OF_WEEK);

	    		            // Sunday uses the Sunday and public holiday first-bus time. All other
	    		            // weekdays share the weekday time.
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
	   		
	   		// Runs on the background thread. It returns a SmallDataFormat in every path, and the
	   		// status text tells onPostExecute which case occurred. -198814 fills every time field
	   		// that was not computed.
	   		private SmallDataFormat downloadTiming(final String busnoin, final String busstupidin) {

	   			// This default is returned unchanged if JSON parsing throws, because the catch
	   			// below is empty.
	   			SmallDataFormat mydata = new SmallDataFormat("Not thinking", -198814, -198814, -198814, -198814, -198814, "","");
	   			int forcast_timing=-198814;
	   			int sub_forcast_timing=-198814;
	   			int AvailableTiming=-198814;
	   			int SUB_AvailableTiming=-198814;
	   			
	   			HttpClient client = new DefaultHttpClient();
	               HttpResponse response = null;
	               HttpGet get = new HttpGet(
	                       "http://datamall2.mytransport.sg/ltaodataservice/BusArrival?BusStopID="+busstupidin+"&ServiceNo="+ busnoin);
	               get.addHeader("AccountKey","YOUR_ACCOUNT_KEY" );
	               get.addHeader("UniqueUserId", "YOUR_UNIQUE_USER_ID");
	               get.addHeader("accept", "application/json");
	               
	               try {
					// The exceptions from execute are caught at the bottom of this method and
					// reported as "No Internet".
					response = client.execute(get);
					 if (response == null) {
		   					SmallDataFormat errorData = new SmallDataFormat("No Internet", -198814, -198814, -198814, -198814, -198814, "","");
			           		return errorData;
		   				}
					 else {
		   					int status = response.getStatusLine().getStatusCode();
		   					
		   					// The server time is read from the Date header, expected at position 5
		   					Header[] headers = response.getAllHeaders();
		   					// This takes fixed header positions, so fewer than six headers throws
		   					// ArrayIndexOutOfBoundsException, which nothing here catches. If
		   					// positions 5 to 2 do not hold "Date", position 1 is used without a
		   					// check.
		   					String serverDateraw = headers[5].toString();
		   					
		   					// Otherwise look for the Date header at the earlier positions
		   					if (serverDateraw.contains("Date")) {

		   					}
		   					else {
		   						serverDateraw = headers[4].toString();
		   						if (serverDateraw.contains("Date")) {

			   					}
		   						else {
		   							serverDateraw = headers[3].toString();
		   							if (serverDateraw.contains("Date")) {

				   					}
		   							else {
		   								serverDateraw = headers[2].toString();
		   								if (serverDateraw.contains("Date")) {

					   					}
		   								else {
		   									serverDateraw = headers[1].toString();
		   								}
		   							}
		   						}
		   					}
		   					
		   					// This takes the 8 characters before the trailing 4. For a header
		   					// ending "14:05:09 GMT", that gives "14:05:09".
		   					String serverDate = serverDateraw.substring((serverDateraw.length() - 12), (serverDateraw.length() - 4));
		   					String[] timeparts = serverDate.split(":");
		   					String hour = timeparts[0];
		   					String minute = timeparts[1];
		   					String seconds = timeparts[2];
		   					
		   					// Example: 14:05:09 becomes 14*3600 + 5*60 + 9 = 50709 seconds since
		   					// midnight, in server time.
		   					int timenow = Integer.valueOf(hour) * 3600 + Integer.valueOf(minute) * 60 + Integer.valueOf(seconds);
		   					
		   					if(status == 200) {
		   						InputStream stream;
		   						try {
		   							stream = response.getEntity().getContent();
		   							
		   						}
		   						catch (IllegalStateException e) {
		   							SmallDataFormat errorData = new SmallDataFormat("Stream", -198814, -198814, -198814, -198814, -198814, "","");
		   							return errorData;
		   							
		   						} catch (IOException e) {
		   							SmallDataFormat errorData = new SmallDataFormat("Stream", -198814, -198814, -198814, -198814, -198814, "","");
		   							return errorData;
		   							
		   						}
		   						
		   						// The reader uses the platform default charset. A read error ends
		   						// the loop early and keeps whatever was already buffered.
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
		   							    
		   						        // Only the first service is read, which assumes the query
		   						        // returned the requested bus. An empty array throws
		   						        // JSONException and leaves the default result.
		   						        JSONObject c = ServiceAtBusStop.getJSONObject(0);
		   						        String IsBUSAvailable = c.getString("Status");
		   						        
		   						        if (IsBUSAvailable.indexOf("Cheebye") == -1) {
		   						        	
		    							    // Primary Bus
		    						        JSONObject nextBus = c.getJSONObject("NextBus");
		    						        String StandingTool = nextBus.getString("Load");
		    						        String nextBusArrivalTimeraw = nextBus.getString("EstimatedArrival");
		    						        
		    						        // The literal "null" and the empty string both mean no
		    						        // estimate is available. The time fields then keep
		    						        // -198814.
		    						        if (!(nextBusArrivalTimeraw == null || "null".equals(nextBusArrivalTimeraw)) && !("".equals(nextBusArrivalTimeraw))) {
		       							    	
		       							    	 // The timestamp ends in an 8-character time followed
		       							    	 // by a 6-character offset. For "...T14:07:30+08:00"
		       							    	 // this gives "14:07:30". The time is then compared
		       							    	 // with the GMT Date header without any offset
		       							    	 // conversion.
		       							    	 String nextBusArrivalTime = nextBusArrivalTimeraw.substring((nextBusArrivalTimeraw.length() - 14), (nextBusArrivalTimeraw.length() - 6));
		       							    	
		       							    	 String[] partstobe = nextBusArrivalTime.split(":");
		       							    	 String hourarriving = partstobe[0];
		       							    	 String minutearriving = partstobe[1];
		       							    	 String secondsarriving = partstobe[2];
		       							    	 
		       							    	 int timearriving = Integer.valueOf(hourarriving) * 3600 + Integer.valueOf(minutearriving) * 60 + Integer.valueOf(secondsarriving);
		       							    	 
		       							    	 // Example: an arrival at 14:07:30 (50850) against a
		       							    	 // current time of 50709 gives 141 s.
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
			   						        String SUB_StandingTool = subsequentBus.getString("Load");
			   						        
			   						        String subsequentArrivalTimeraw = subsequentBus.getString("EstimatedArrival");
			   						        
			   						        if (!(subsequentArrivalTimeraw == null || "null".equals(subsequentArrivalTimeraw)) && !("".equals(subsequentArrivalTimeraw))) {
			      							    	
			      							    	 String subArrivalTime = subsequentArrivalTimeraw.substring((subsequentArrivalTimeraw.length() - 14), (subsequentArrivalTimeraw.length() - 6));
			      							    	
			      							    	 String[] spartstobe = subArrivalTime.split(":");
			      							    	 String shourarriving = spartstobe[0];
			      							    	 String sminutearriving = spartstobe[1];
			      							    	 String ssecondsarriving = spartstobe[2];
			      							    	 
			      							    	 int stimearriving = Integer.valueOf(shourarriving) * 3600 + Integer.valueOf(sminutearriving) * 60 + Integer.valueOf(ssecondsarriving);
			      							    	 
			      							    	 int sdifferenceArrival = stimearriving - timenow ;
			      							    	 
			      							    	 // The same one-day wrap is applied to the subsequent
			      							    	 // bus.
			      							    	 if (sdifferenceArrival < -3600) {
			      							    		sdifferenceArrival = sdifferenceArrival + 86400;
			      							    		 stimearriving = stimearriving + 86400;
			      							    	 }
			      							    	 
			      							    	 SUB_AvailableTiming = sdifferenceArrival;
			      							    	 sub_forcast_timing = stimearriving;
			      							    	 
			      							     }
			   						        
			   								// This is wall-clock time in ms. onPostExecute
			   								// compares it with the saved time to apply the
			   								// one-hour reset.
			   								long time_taken = System.currentTimeMillis();
			   								
		   							    	mydata = new SmallDataFormat(IsBUSAvailable, time_taken, forcast_timing, sub_forcast_timing, AvailableTiming, SUB_AvailableTiming, StandingTool, SUB_StandingTool);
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
		   						mydata = new SmallDataFormat("Not in Operation", -198814, -198814, -198814, -198814, -198814, "","");
		   					}
		   						
					 }

					 return mydata;
					} catch (ClientProtocolException e1) {
						SmallDataFormat errorData = new SmallDataFormat("No Internet", -198814, -198814, -198814, -198814, -198814, "","");
	           			return errorData;
					} catch (IOException e1) {
						SmallDataFormat errorData = new SmallDataFormat("No Internet", -198814, -198814, -198814, -198814, -198814, "","");
	           			return errorData;
						
					}
	   			
	   		}
	        
	   		 }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, busno, busstupid_temp);
		
		}
		
}
