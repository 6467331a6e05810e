/*
 * Shows a map that tracks the next three buses of one service heading to one stop, refreshing
 * every 15 seconds. onCreate reads the service, the stop and the coordinates from shared
 * preferences and starts a repeating timer. Each tick starts a background download through
 * trackBusForLife, then redraws on the UI thread two seconds later through updateMarkers. The
 * download writes the lat1 to lon3 string fields and the redraw reads them, so these fields carry
 * the result between the two threads. The map is fetched lazily, in onResume or in the first
 * redraw, and onDestroy stops the polling timer.
 */
package sg.welvolix.gogobus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapTrack extends Activity implements GoogleMap.OnMarkerClickListener,View.OnClickListener {

	/**
	 * Stays null until the map fragment hands out a map; setUpMapIfNeeded and updateMarkers both
	 * try to fetch it, and each skips its drawing while it is still null.
	 */
	private GoogleMap mMap;
	
	/**
	 * The tracked stop's coordinates, parsed once in onCreate; every distance snippet is measured
	 * to this point.
	 */
	Double dbuslat,dbuslon;
	/**
	 * Repeating poll timer; it runs on its own thread, so each tick moves to the UI thread before
	 * starting work.
	 */
	Timer t;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maptrack);
		
		SharedPreferences appPreferences = getSharedPreferences("CommunityPref", Context.MODE_PRIVATE);
		busnototrack = appPreferences.getString("busnototrack", "");
		busstoptotrack = appPreferences.getString("busstoptotrack", "");
		busstoptracklat = appPreferences.getString("busstoptracklat", "");
		busstoptracklon = appPreferences.getString("busstoptracklon", "");
		// The device's last known position; if either value is empty, updateMarkers draws no
		// location marker.
		olat1 = appPreferences.getString("latitude", "");
		olon1 = appPreferences.getString("longitude", "");
		
		bBack = (ImageButton)findViewById(R.id.bBack);
		bBack.setOnClickListener(this);
		
		
		// Both stop coordinates must be numeric strings; the "" defaults from the preferences make
		// parseDouble throw NumberFormatException here and the screen fails to start.
		dbuslat = Double.parseDouble(busstoptracklat);
		dbuslon = Double.parseDouble(busstoptracklon);
		// The stop marker sits 0.000032 degrees of latitude south of the stored stop;
		// updateMarkers shifts each bus marker by the same amount, so their positions relative to
		// the stop hold.
		startingcenterofmap = new LatLng(dbuslat - 0.000032,dbuslon);
		t = new Timer();
		// Delay 0 and period 15000 ms: the first download starts at once, then another every 15
		// seconds until the timer is cancelled.
		t.scheduleAtFixedRate(new TimerTask()
		{
			@Override
			public void run()
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run() {
							

				trackBusForLife(busnototrack, busstoptotrack);
				// Refresh the markers once the download has had time to finish
				final Timer f = new Timer();
				f.schedule(new TimerTask() {
		            @Override
		            public void run() {
		            	// One redraw a tick: its timer's thread ends with it.
		            	f.cancel();
		            	runOnUiThread(new Runnable() {
		            		   @Override
		            		   public void run() {
		            			   // This compares references, not contents. It only skips the
		            			   // redraw while lat1 still holds the initial "" literal; once
		            			   // the download has assigned a value it is true even if that
		            			   // value is empty. A redraw due after the screen is destroyed
		            			   // is dropped.
		            			   if(lat1 != "" && !isDestroyed())
		            			   {
		            				   updateMarkers(lat1,lon1,lat2,lon2,lat3,lon3);
		            			   }
		            		   }
		            		});
		            }
		        }, 2000);
		    
				}
				});
			}
		}, 0L, 15000);
		
	}	
	
	/**
	 * Starts one background fetch for the given service and stop and returns at once; the result
	 * arrives only as writes to the lat1 to lon3 fields, not through a callback.
	 */
	private void trackBusForLife(String busno, String busstopid) {
		
		AsyncTask<String, Void, Boolean> downloadBusTiming = new AsyncTask<String, Void, Boolean>() {

		@Override
		protected Boolean doInBackground(String... params) {
			return downloadTiming(params[0],params[1]);
		}

		
		@Override
		protected void onPreExecute() {
			

		}

		protected void onPostExecute(final boolean loaded) {
		
		}
		
		// Sends a GET with the headers the service expects, reads the whole body into one string,
		// and parses the first entry of its Services array. A network failure returns false before
		// any field changes.
		private Boolean downloadTiming(String busnoin, String busstopidin) {
			Boolean mydata = false;
			String url = "http://datamall2.mytransport.sg/ltaodataservice/BusArrival?BusStopID="+busstopidin+"&ServiceNo="+busnoin;
		    HttpClient httpclient = new DefaultHttpClient();
		    HttpGet request = new HttpGet(url);
		    request.addHeader("AccountKey", "YOUR_ACCOUNT_KEY");
			request.addHeader("UniqueUserId", "YOUR_UNIQUE_USER_ID");
			request.addHeader("accept", "application/json");
		    HttpResponse response;
			try {
				response = httpclient.execute(request);
			} catch (ClientProtocolException e) {
				return false;
			} catch (IOException e) {
				return false;
			}
			 if (response != null)
	          {
	               int status = response.getStatusLine().getStatusCode();
	               // Any status other than 200 skips parsing, so the fields keep the positions
	               // from the last good poll.
	               if (status == 200)
	                {
	            	   InputStream inputStream;
	            	   try {
						inputStream = response.getEntity().getContent();
					} catch (IllegalStateException | IOException e) {
						return false;
					}
	    			   BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
	    			    inputStream));
	    			   StringBuilder stringBuilder = new StringBuilder();
	    			   String bufferedStrChunk = null;
	    			   try {
							// readLine drops line breaks; JSON does not need them, so the joined
							// string parses the same. A read error ends the loop, and whatever was
							// read so far is still parsed.
							while((bufferedStrChunk = bufferedReader.readLine()) != null){
							    stringBuilder.append(bufferedStrChunk);
								}
						} catch (IOException e) {
							
						}
	    			   try {
						bufferedReader.close();
					} catch (IOException e) {
						
					}
	    			   String data = stringBuilder.toString();
					

					if(data != null)
					{
						try {
							JSONObject jsonObj = new JSONObject(data);
								// Getting JSON Array node
							JSONArray  serviceAtBusStop = jsonObj.getJSONArray("Services");
								// Only the first service in the reply is used; an empty Services
								// array throws JSONException here and every field stays as it was.
								JSONObject c = serviceAtBusStop.getJSONObject(0);
									String IsBUSAvailable = c.getString("Status");
									// Positions are taken only when Status does not contain the
									// text "Not"; otherwise the previous positions stay and the
									// next redraw shows them again.
									if(IsBUSAvailable.indexOf("Not") == -1)
									{
										// The three buses are read in order, so a JSONException
										// part way through leaves the earlier pairs updated and
										// the later ones from the previous poll.
										JSONObject NextBus = c.getJSONObject("NextBus");
										lat1 = NextBus.getString("Latitude");
										lon1 = NextBus.getString("Longitude");
										
										JSONObject SubsequentBus = c.getJSONObject("SubsequentBus");
										lat2 = SubsequentBus.getString("Latitude");
										lon2 = SubsequentBus.getString("Longitude");
										
										JSONObject SubsequentBus3 = c.getJSONObject("SubsequentBus3");
										lat3 = SubsequentBus3.getString("Latitude");
										lon3 = SubsequentBus3.getString("Longitude");
										
									}	
						} catch (JSONException e) {
	
						}
	
					}
	                }          
	               mydata = null;
	         }
			return mydata;
		}

	};
	// THREAD_POOL_EXECUTOR lets fetches run in parallel instead of queueing on AsyncTask's serial
	// executor.
	downloadBusTiming.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
			busno, busstopid);
		
	}
	
	
	 /**
	  * Great-circle distance by the haversine formula on a sphere of radius 6371 km, formatted
	  * with at most one decimal and no space before the unit. Example: 2.36 km gives "2.4km away"
	  * and 12.0 km gives "12km away". Swapping the two points does not change the result.
	  */
	 public String CalculationByDistance(double latitude1,double longitude1, double latitude2, double longitude2) {
		  int Radius=6371;//radius of earth in Km
		  double lat1=latitude1;
		  double lat2=latitude2;
		  double lon1=longitude1;
		  double lon2=longitude2;
		  double dLat=Math.toRadians(lat2-lat1);
		  double dLon=Math.toRadians(lon2-lon1);
		  double a =  Math.sin(dLat/2) * Math.sin(dLat/2)+   Math.cos(Math.toRadians(lat1))   * Math.cos(Math.toRadians(lat2)) *   Math.sin(dLon/2) * Math.sin(dLon/2);  
		  double c = 2 * Math.asin(Math.sqrt(a));  
		  double valueResult= Radius*c;
		  DecimalFormat newFormat = new DecimalFormat("###.#");
		  return newFormat.format(valueResult)+"km away";
		 }

	
	/**
	 * Markers from the latest redraw; the list is cleared together with the map at the start of
	 * each updateMarkers.
	 */
	List<Marker> route1markers = new ArrayList<Marker>();
	/**
	 * Zoom used once, when setUpMapIfNeeded first places the camera.
	 */
	int startingzoomlevel =12;
	ImageButton bBack;
	LatLng startingcenterofmap;
	/**
	 * Holds the position marker from the latest redraw; mMap.clear() removes the older one from
	 * the map on each redraw.
	 */
	Marker locationMarker = null;
	/**
	 * Every field starts as the "" literal. updateMarkers treats an empty coordinate pair as
	 * absent and skips its marker, and onCreate's redraw check relies on lat1 still being that
	 * literal.
	 */
	String busnototrack="",
			busstoptotrack="",
			busstoptracklat="",
			busstoptracklon="",
			lat1="",
			lon1="",
			lat2="",
			lon2="",
			lat3="",
			lon3="",
			olat1="",
			olon1="";
	 
	    /**
	     * Rebuilds the whole map from scratch. It clears every marker, then adds the stop, one
	     * marker for each bus whose latitude and longitude are both non-empty, and the user's
	     * position if known. The parameters shadow the fields of the same name, so it draws
	     * exactly the values passed in.
	     */
	    private void updateMarkers(String lat1,String lon1,String lat2,String lon2,String lat3,String lon3) {
	    	if(mMap == null) 
			{
				mMap =((MapFragment) getFragmentManager().findFragmentById(R.id.mapAssignments)).getMap();
			}
	    	if(mMap != null) {
			
			  // clear() also removes the marker placed in setUpMapIfNeeded, so from the first
			  // redraw on, the stop marker is the one added below.
			  mMap.clear();
			  route1markers.clear();
	    	} else {
	    		// no map to draw on
	    		return;
	    	}
			Marker busstopsa = mMap.addMarker(new MarkerOptions()
			.position(startingcenterofmap)
			.title("Your Bus Stop for "+busnototrack));
			route1markers.add(busstopsa);
			if(!"".equals(lat1) && !"".equals(lon1))
			{
				// A non-empty value that is not a number makes parseDouble throw on the UI thread.
				Double glat1 = Double.parseDouble(lat1);
				Double glon1 = Double.parseDouble(lon1);
				 String dist1 = CalculationByDistance(glat1.doubleValue(),glon1.doubleValue(),dbuslat.doubleValue(),dbuslon.doubleValue());
				 LatLng new1 = new LatLng(glat1.doubleValue()-0.000032,glon1);
				 Marker tempmark1 = mMap.addMarker(new MarkerOptions()
					.position(new1)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.bussmall))
					.title("Next Bus for "+busnototrack)
					.snippet(dist1));
				 // Only the next bus opens its info window on its own; the map shows one info
				 // window at a time.
				 tempmark1.showInfoWindow();
				 route1markers.add(tempmark1);
			}
			if(!"".equals(lat2) && !"".equals(lon2))
			{
				Double glat2 = Double.parseDouble(lat2);
				Double glon2 = Double.parseDouble(lon2);
				String dist2 = CalculationByDistance(glat2.doubleValue(),glon2.doubleValue(),dbuslat.doubleValue(),dbuslon.doubleValue());
				LatLng new2 = new LatLng(glat2.doubleValue()-0.000032,glon2);
				Marker tempmark2 = mMap.addMarker(new MarkerOptions()
					.position(new2)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.bussmall))
					.title("2nd Bus for "+busnototrack)
					.snippet(dist2));
				route1markers.add(tempmark2);
			}
			if(!"".equals(lat3) && !"".equals(lon3))
			{
				Double glat3 = Double.parseDouble(lat3);
				Double glon3 = Double.parseDouble(lon3);
				String dist3 = CalculationByDistance(glat3.doubleValue(),glon3.doubleValue(),dbuslat.doubleValue(),dbuslon.doubleValue());
				LatLng new3 = new LatLng(glat3.doubleValue()-0.000032,glon3);
				Marker tempmark3 = mMap.addMarker(new MarkerOptions()
						.position(new3)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.bussmall))
						.title("3rd Bus for "+busnototrack)
						.snippet(dist3));
				route1markers.add(tempmark3);
			}
			// olat1 and olon1 are read from preferences once in onCreate, so this marker stays put
			// between redraws.
			if(!olat1.equals("") && !olon1.equals(""))
			{
				LatLng tarpos = new LatLng(Double.parseDouble(olat1),Double.parseDouble(olon1));
				
				 locationMarker = mMap.addMarker(new MarkerOptions()
        		.position(tarpos)
        		.icon(BitmapDescriptorFactory.fromResource(R.drawable.maplestory))
				.title("Your Estimated Location"));
			}
		}
	
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning false lets the map also run its default click behaviour after this call.
		marker.showInfoWindow();
		return false;
	}

	@Override
    public void onClick(View v) {
       switch(v.getId())
       {
       case R.id.bBack:
    	   Intent backActivity = new Intent(MapTrack.this, MainActivity.class);
    	   // CLEAR_TASK together with NEW_TASK removes this screen and everything under it, so
    	   // MainActivity becomes the only activity. The polling timer is cancelled in onDestroy.
    	   backActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
	  		     | Intent.FLAG_ACTIVITY_CLEAR_TOP
	  		     | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    	   startActivity(backActivity);
    	   break;
       }
   }
	@Override
	protected void onResume() {
		super.onResume();
		setUpMapIfNeeded();
	}
	
	private void setUpMapIfNeeded() {
		if (mMap == null) {
			mMap =((MapFragment) getFragmentManager().findFragmentById(R.id.mapAssignments)).getMap();
			if (mMap != null) {
				// getInfoWindow returns null, so the map keeps its default frame and asks
				// getInfoContents for the inner view, which is built from the layout with the
				// marker's title and snippet.
				mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

		            // Use default InfoWindow frame
		            @Override
		            public View getInfoWindow(Marker arg0) {
		                return null;
		            }

		            // Defines the contents of the InfoWindow
		            @Override
		            public View getInfoContents(Marker arg0) {

		                // Getting view from the layout file
		                View myContentView = getLayoutInflater().inflate(R.layout.pikachulayout, null);

		                TextView tvTitle = (TextView) myContentView.findViewById(R.id.title);
		                tvTitle.setText(arg0.getTitle());
                        TextView tvSnippet = (TextView) myContentView.findViewById(R.id.snippet);
                        tvSnippet.setText(arg0.getSnippet());
		            

		                // Returning the view containing InfoWindow contents
		               
		                return myContentView;
		            }


		        });
				mMap.setOnMarkerClickListener(this);
				int leftPadding = 0;
				int topPadding = 0;
				int rightPadding = 0;
				int bottomPadding = 0;
				mMap.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
				// This first stop marker lasts only until the first redraw clears the map.
				mMap.addMarker(new MarkerOptions()
				.position(startingcenterofmap)
				.title("Your Bus Stop"+busnototrack));
				// The camera is placed only here, once per map, so later redraws do not move the
				// view.
				mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(startingcenterofmap, startingzoomlevel));
			
			}
		}
	}
	
	@Override
    public void onBackPressed()
    {
        // super is not called; the screen is left by starting MainActivity with the same
        // task-clearing flags as the back button.
        Intent backActivity = new Intent(MapTrack.this, MainActivity.class);
 	   backActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
		     | Intent.FLAG_ACTIVITY_CLEAR_TOP
		     | Intent.FLAG_ACTIVITY_CLEAR_TASK);
 	   startActivity(backActivity);
    }
	@Override
    public void onDestroy() 
    {
            // Stops further ticks and downloads; without this, the timer thread would keep polling
            // after the screen is gone.
            t.cancel();
            super.onDestroy();
            
    }
	
	
	
	
}
