/*
 * Lets the user pick the stop where they board one saved bus service and store that bus-and-stop
 * pair in a local table. onCreate reads the bus number from shared preferences, loads the route's
 * one or two directions as ordered stop lists, and fills a wheel picker with the first direction.
 * onResume builds the map and one marker per stop, added in the same order as the list, so a wheel
 * index, a stop index and a marker index always point to the same stop. Scrolling the wheel moves
 * the camera to that stop and tapping a marker moves the wheel to it; the direction labels rebuild
 * both for the other direction. The OK button copies the chosen stop and that direction's schedule
 * into a table chosen by a stored page id.
 */
package sg.welvolix.gogobus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the map's marker-click listener, the click listener for both buttons and
 * both direction labels, and the audio-focus listener for the tutorial speech.
 */
public class CheckBusStop extends Activity implements GoogleMap.OnMarkerClickListener, View.OnClickListener,
	AudioManager.OnAudioFocusChangeListener{

	private GoogleMap mMap;
	
	/**
	 * Holds 1 or 2 for the direction shown; it picks the stop list, the marker list, the direction
	 * label and the schedule index (0 or 1) used on OK.
	 */
	private int headersignselected;
	TextView tv_busno, tv_busheadersign1, tv_busheadersign2;

	LocalDataBase localdatabase;
	HotPain hotpain;
	
	AbstractWheel chooseyourstop;
	/**
	 * Stops of direction 1 in route order. Each index matches a wheel row and an entry of
	 * route1markers.
	 */
	List<BusStopFker> busstopsforroute1;
	List<BusStopFker> busstopsforroute2;
	/**
	 * Markers built from the stop lists in the same order, so indexOf on a tapped marker gives the
	 * wheel row.
	 */
	List<Marker> route1markers = new ArrayList<Marker>();
	List<Marker> route2markers = new ArrayList<Marker>();
	
	ImageButton bBack, bOK;
	
	ImageView iv_handswipebottom, iv_handclicktop, iv_handclickbottom;
	/**
	 * Read from preferences in onCreate; true only until the tutorial starts, and then it is saved
	 * as false so later screens skip it.
	 */
	boolean firstLoad = false;
	/**
	 * Tutorial step counter: 1 to 3 pick the spoken hint on the next overlay tap, and anything
	 * above 3 hides the overlay.
	 */
	int pagenumber = 0; RelativeLayout blackhole1, blackhole2, entireblackhole;
	TextView tv_texttutorial;
	
	TextToSpeech ttobj; 
	AudioManager am;
	int amStreamMusicMaxVol;
	
	/**
	 * timeScrolled is true between the start and the end of a wheel drag, so the changing listener
	 * skips changes made during a drag.
	 */
	private boolean timeChanged = false;
	private boolean timeScrolled = false;

	/**
	 * Fallback camera centre, used only when no saved latitude and longitude exist.
	 */
	LatLng startingcenterofmap = new LatLng(1.370015,103.823075);
	int startingzoomlevel = 17;
	Marker locationMarker = null;
	
    BusRouteFker busroute = new BusRouteFker(); 
    String busnotosearch = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busstop);
        
        // The same "CommunityPref" store supplies the bus number here, the first-load flag, a
        // saved location for the map and the page id used to choose the target table on OK.
        SharedPreferences prefs = getSharedPreferences("CommunityPref", MODE_PRIVATE);
		busnotosearch = prefs.getString("busnotosearch", "");
		firstLoad = prefs.getBoolean("firstLoadCBS", true);
		
		entireblackhole = (RelativeLayout) findViewById(R.id.entireblackhole);
		iv_handswipebottom = (ImageView) findViewById(R.id.iv_handswipebottom);
		iv_handclickbottom = (ImageView) findViewById(R.id.iv_handclickbottom);
		iv_handclicktop = (ImageView) findViewById(R.id.iv_handclicktop);
		blackhole1 = (RelativeLayout) findViewById(R.id.blackhole1);
		blackhole2 = (RelativeLayout) findViewById(R.id.blackhole2);
		tv_texttutorial = (TextView) findViewById(R.id.tv_texttutorial);
		
        localdatabase = LocalDataBase.getInstance(this);
        hotpain = HotPain.getInstance(this);
                
		chooseyourstop = (AbstractWheel) findViewById(R.id.chooseyourstop);
		
		bBack = (ImageButton) findViewById(R.id.bBack);
		bBack.setOnClickListener(this);
		bOK = (ImageButton) findViewById(R.id.bOK);
		bOK.setOnClickListener(this);
		
		tv_busno = (TextView) findViewById(R.id.tv_busno);
		tv_busno.setText(busnotosearch);
		
		tv_busheadersign1 = (TextView) findViewById(R.id.tv_busheadersign1);
		tv_busheadersign2 = (TextView) findViewById(R.id.tv_busheadersign2);
		tv_busheadersign1.setOnClickListener(this);
		tv_busheadersign2.setOnClickListener(this);
		
		try {
			// Direction 1 is selected by default: its label is disabled so tapping it again does
			// nothing, and it is marked selected.
			busroute = hotpain.dbHelper.loadBUSRoute(busnotosearch);
			
			String HeaderSign1 = busroute.getHeadsign1();
			tv_busheadersign1.setText("To " + HeaderSign1); 
			tv_busheadersign1.setEnabled(false); tv_busheadersign1.setSelected(true); 
			headersignselected = 1;
			
			// The route column holds a JSON array of stop ids. Each id is resolved to a full stop
			// through loadBUSStop in array order, which keeps the list in route order.
			JSONArray Route1 = new JSONArray(busroute.getBusroute1());
			busstopsforroute1 = new ArrayList<BusStopFker>(); 
			for (int i = 0; i < Route1.length(); i++){
				String busstopnotemp = Route1.getString(i);
				BusStopFker bustopdetailtemp = hotpain.dbHelper.loadBUSStop(busstopnotemp);
				busstopsforroute1.add(bustopdetailtemp); 
			}
			
			String HeaderSign2 = busroute.getHeadsign2();
			// An empty second headsign means the service runs one way only. The second label is
			// then blanked and disabled, so direction 2 can never be chosen and its list is never
			// built.
			if (!HeaderSign2.equals("")){
				tv_busheadersign2.setText("To " + HeaderSign2); 
				JSONArray Route2 = new JSONArray(busroute.getBusroute2());
				busstopsforroute2 = new ArrayList<BusStopFker>(); 
				for (int i = 0; i < Route2.length(); i++){ 
					String busstopnotemp = Route2.getString(i);
					BusStopFker bustopdetailtemp = hotpain.dbHelper.loadBUSStop(busstopnotemp);
					busstopsforroute2.add(bustopdetailtemp); 
				}
			} else {
				tv_busheadersign2.setText(""); tv_busheadersign2.setEnabled(false); 
			}
		} catch (JSONException e) {  

		}
		// Closed only after every route and stop lookup above has finished, because all of them go
		// through this helper.
		hotpain.dbHelper.close();

		// The wheel starts on direction 1 at its first stop, matching headersignselected = 1.
		chooseyourstop.setViewAdapter(new AbstractWheelTextAdapter(CheckBusStop.this, 
				  R.layout.mah_mah, R.id.bus_stopp_numbering, R.id.bus_stopp_name, 
				  R.id.bus_stopp_number, busstopsforroute1));
		chooseyourstop.setCurrentItem(0);
		
		OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
		    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		        // Runs only for changes made outside a drag, such as setCurrentItem calls from
		        // marker taps.
		        if (!timeScrolled) {
		            timeChanged = true; 
		            timeChanged = false;
		        }
		     }
		};
		chooseyourstop.addChangingListener(wheelListener);
		
		OnWheelClickedListener click = new OnWheelClickedListener() {
            // A tapped wheel row is scrolled to with animation, which then ends in
            // onScrollingFinished like a swipe.
            public void onItemClicked(AbstractWheel wheel, int itemIndex) {
                wheel.setCurrentItem(itemIndex, true);
            }
        };
		chooseyourstop.addClickingListener(click);
		
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			public void onScrollingStarted(AbstractWheel wheel) {
				timeScrolled = true;
			}
		    public void onScrollingFinished(AbstractWheel wheel) {
		    	timeScrolled = false;
		    	timeChanged = true;
	        	// The wheel index is used directly on the stop list and on the marker list for the
	        	// selected direction. For example, row 4 centres the camera at zoom 17 on stop 4
	        	// and opens marker 4's info window.
	        	int itemlocation = chooseyourstop.getCurrentItem();
	        	if (headersignselected == 1){
	        		BusStopFker busstop = busstopsforroute1.get(itemlocation);
	        		String latitude = busstop.getBusstoplat();
	        		String longitude = busstop.getBusstoplon(); 
	        		LatLng newposition = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
	    	        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom
	        		  (newposition, 17));
	        		// Direction 1 markers are built only once the map exists (onResume), so a
	        		// scroll before that just moves the camera.
	        		if (!route1markers.isEmpty()){
	        			Marker tobeclick1 = route1markers.get(itemlocation); 
	        			tobeclick1.showInfoWindow(); 
	        		}  
	        	} else if (headersignselected == 2){
	        		BusStopFker busstop = busstopsforroute2.get(itemlocation);
	        		String latitude = busstop.getBusstoplat();
	        		String longitude = busstop.getBusstoplon(); 
	        		LatLng newposition = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
	    	        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom
	        		  (newposition, 17));
	        		// Direction 2 markers exist only after updateAdapter2 has run, which also
	        		// selects direction 2.
	        		Marker tobeclick2 = route2markers.get(itemlocation);
	        		tobeclick2.showInfoWindow();
	        		}
	        	timeChanged = false;
	        }
		};
		chooseyourstop.addScrollingListener(scrollListener);

		am = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		
		// The guided tutorial, its speech engine and the audio-focus request run only on the first
		// visit to this screen.
		if (firstLoad){
			
			// Engine setup is asynchronous; the UK locale and normal speech rate are applied in
			// onInit only if it did not report an error.
			ttobj = new TextToSpeech(getApplicationContext(), 
					new TextToSpeech.OnInitListener() {
						public void onInit(int status){ 
							if (status != TextToSpeech.ERROR){
								ttobj.setLanguage(Locale.UK);
								ttobj.setSpeechRate(1);
							}				
						}
					});
            
			// Asks for transient focus on the music stream; the volume is changed only if the
			// request is granted.
			int result = am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
			amStreamMusicMaxVol = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

			if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED){
				
				int amStreamMusicMaxVol = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

				if (am.isWiredHeadsetOn()){	
	
					// Integer division: with a maximum of 15, a headset gets 3, while the else
					// branch gets (int) (0.7 × 15) = 10.
					am.setStreamVolume( AudioManager.STREAM_MUSIC,amStreamMusicMaxVol/5,0);
				} else {					

					am.setStreamVolume( AudioManager.STREAM_MUSIC,(int) (0.7*amStreamMusicMaxVol),0);
				}
			}
			
			firstLoad = false;
		    // Saved right away, so even leaving mid-tutorial keeps it from showing again.
		    SharedPreferences.Editor editor = prefs.edit();  editor.putBoolean("firstLoadCBS",firstLoad);  editor.commit();
			
			entireblackhole.setVisibility(View.VISIBLE); 
			pagenumber = 1; 
			entireblackhole.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Each tap disables the overlay until the delayed task below enables it again
					// 3000 ms later, so rapid taps cannot skip steps.
					entireblackhole.setEnabled(false);
					
					// Tap 1 speaks the OK-button hint, tap 2 moves the highlight to the direction
					// labels, tap 3 switches to the swipe hint, and tap 4 hides the overlay.
					if (pagenumber == 1 ){
						ttobj.speak(" Go go Bus will save your bus and "
								+ "   the bus stop you need"
								+ "    when you click on this Ok button.."
								, TextToSpeech.QUEUE_ADD, null); 
						
					} else if (pagenumber == 2 ){
						blackhole2.setVisibility(View.GONE);
						iv_handclicktop.setVisibility(View.GONE);
						iv_handclickbottom.setVisibility(View.VISIBLE);
						blackhole1.setVisibility(View.VISIBLE);
						ttobj.speak(" Click here to reverse direction if need be.",
								TextToSpeech.QUEUE_ADD, null); 
					} else if (pagenumber == 3 ){
						iv_handclickbottom.setVisibility(View.GONE);
						iv_handswipebottom.setVisibility(View.VISIBLE);
						tv_texttutorial.setText("Swipe up or down to find the bus stop where you are taking the bus. ");
						ttobj.speak("Swipe up or down to find the bus stop where you are taking the bus.",
								TextToSpeech.QUEUE_ADD, null); 
					} else  if (pagenumber > 3) {
						entireblackhole.setVisibility(View.GONE);
					}
					pagenumber++; 
					// Re-enable the tutorial overlay after a short pause
	    			Handler handler = new Handler(); 
	    			handler.postDelayed(new Runnable() { 
	    				public void run() {  
	    					entireblackhole.setEnabled(true);
	    				} 
	    			}, 3000); 
					
				}
			});
		}
    }
    
    
    
    /**
     * Switches the map and the wheel to direction 1. mMap.clear() removes every marker, including
     * the location marker, so the route markers and that marker are both added again. The wheel is
     * then reset to the first stop.
     */
    private void updateAdapter1(){
    	mMap.clear();
    	route1markers.clear();
    	for (int i = 0; i < busstopsforroute1.size(); i++){
        	BusStopFker busstop = busstopsforroute1.get(i);
        	// Each stop marker is placed 0.000032 degrees of latitude below the stop's stored
        	// coordinate.
        	LatLng temploc1 = new LatLng(Double.parseDouble(busstop.getBusstoplat()) - 0.000032 , 
			Double.parseDouble(busstop.getBusstoplon()));
			String routes = busstop.getBusstoproutes(); 
			// Turn the JSON list of routes into plain, space-separated text
			final StringBuilder s = new StringBuilder(routes.length());
			CharacterIterator it = new StringCharacterIterator(routes);
		    // Example: the routes text ["10","14"] becomes " 10    14 ". Brackets are dropped,
		    // each quote becomes one space and the comma becomes two spaces.
		    for (char ch = it.first(); ch != CharacterIterator.DONE; ch = it.next()) {
		        switch (ch) {
		            case ',':
		                
		                s.append("  ");
		                break;
		            case '[': 
		                
		                s.append("");
		                break;
		            case ']':
		               
		                s.append("");
		                break;
		            case '"':
		            	
		                s.append(" ");
		                break;
		            default:
		                s.append(ch);
		        }
		    }
		    
		    routes = s.toString();
		    Marker tempmark1 = mMap.addMarker(new MarkerOptions()
			    .position(temploc1)
			    .icon(BitmapDescriptorFactory.fromResource(R.drawable.bussmall)) 
			    .title(busstop.getBusstopname())
			    .snippet(routes));
		    route1markers.add(tempmark1); 
        }

        SharedPreferences prefs = getSharedPreferences("CommunityPref", Context.MODE_PRIVATE);
		String lat1 = prefs.getString("latitude", "");
		String lon1 = prefs.getString("longitude", "");
	        // The location marker is added only when both saved coordinates are non-empty; each is
	        // parsed as a double.
	        if (!lat1.equals("") && !lon1.equals("")){
	        	LatLng tarpos = new LatLng(Double.parseDouble(lat1), Double.parseDouble(lon1)); 
	
	        	mMap.addMarker(new MarkerOptions()
	    		.position(tarpos)
	    		.icon(BitmapDescriptorFactory.fromResource(R.drawable.maplestory))); 
	        }
		

        chooseyourstop.setViewAdapter(new AbstractWheelTextAdapter(CheckBusStop.this, 
				  R.layout.mah_mah, R.id.bus_stopp_numbering, R.id.bus_stopp_name, 
				  R.id.bus_stopp_number, busstopsforroute1));
		chooseyourstop.setCurrentItem(0);  
		
		// The selected label is disabled and the other enabled, so only the direction not shown
		// can be tapped.
		tv_busheadersign1.setEnabled(false); tv_busheadersign1.setSelected(true); 
		tv_busheadersign2.setEnabled(true);  tv_busheadersign2.setSelected(false);
		headersignselected = 1;
    }
    
    /**
     * Same steps as updateAdapter1 for direction 2: it rebuilds route2markers, re-adds the
     * location marker, points the wheel at busstopsforroute2 and sets headersignselected to 2.
     */
    private void updateAdapter2(){
    	mMap.clear();
    	route2markers.clear();
    	for (int i = 0; i < busstopsforroute2.size(); i++){
        	BusStopFker busstop = busstopsforroute2.get(i);
        	LatLng temploc2 = new LatLng(Double.parseDouble(busstop.getBusstoplat()) - 0.000032 , 
			Double.parseDouble(busstop.getBusstoplon()));
			String routes = busstop.getBusstoproutes();

			// Turn the JSON list of routes into plain, space-separated text
			final StringBuilder s = new StringBuilder(routes.length());
			CharacterIterator it = new StringCharacterIterator(routes);
		    for (char ch = it.first(); ch != CharacterIterator.DONE; ch = it.next()) {
		        switch (ch) {
		            case ',':

		                s.append("  ");
		                break;
		            case '[': 

		                s.append("");
		                break;
		            case ']':

		                s.append("");
		                break;
		            case '"':

		                s.append(" ");
		                break;
		            default:
		                s.append(ch);
		        }
		    }
		    routes = s.toString();
		    Marker tempmark2 = mMap.addMarker(new MarkerOptions()
		    
			    .position(temploc2)
			    .icon(BitmapDescriptorFactory.fromResource(R.drawable.bussmall)) 
			    .title(busstop.getBusstopname())
			    .snippet(routes));
		    route2markers.add(tempmark2); 
    	
        }

        SharedPreferences prefs = getSharedPreferences("CommunityPref", Context.MODE_PRIVATE);
		String lat1 = prefs.getString("latitude", "");
		String lon1 = prefs.getString("longitude", "");
	        if (!lat1.equals("") && !lon1.equals("")){
	        	LatLng tarpos = new LatLng(Double.parseDouble(lat1), Double.parseDouble(lon1)); 
	        	mMap.addMarker(new MarkerOptions()
	    		.position(tarpos)
	    		.icon(BitmapDescriptorFactory.fromResource(R.drawable.maplestory))); 
	        }
		

        chooseyourstop.setViewAdapter(new AbstractWheelTextAdapter(CheckBusStop.this, 
				  R.layout.mah_mah, R.id.bus_stopp_numbering, R.id.bus_stopp_name, 
				  R.id.bus_stopp_number, busstopsforroute2));
		chooseyourstop.setCurrentItem(0);  
		
		tv_busheadersign2.setEnabled(false); tv_busheadersign2.setSelected(true); 
		tv_busheadersign1.setEnabled(true);  tv_busheadersign1.setSelected(false);
		headersignselected = 2;
    }
    
    /**
     * Moves the wheel to the row of the tapped marker in the shown direction. The location marker,
     * or a marker of the other direction, is not in the list, so indexOf gives -1 and nothing
     * happens. Returning false lets the map also run its default marker action.
     */
    @Override
    public boolean onMarkerClick(Marker marker) { 
    	
    	if (headersignselected == 1){
	    	int searching1 = route1markers.indexOf(marker);
	    	if (searching1 > -1){
	    		chooseyourstop.setCurrentItem(searching1); 
	    	}
    	} else if (headersignselected == 2){
    		int searching2 = route2markers.indexOf(marker);
	    	if (searching2 > -1){
	    		chooseyourstop.setCurrentItem(searching2); 
	    	}
    	}
    	return false;
    }

    public void onClick(View v){
    	switch(v.getId()){
    	case R.id.tv_busheadersign1:
    		// The label states are set here and again inside updateAdapter1/2, so the result is
    		// the same either way.
    		tv_busheadersign1.setEnabled(false); tv_busheadersign2.setEnabled(true);
    		tv_busheadersign1.setSelected(true); tv_busheadersign2.setSelected(false);
    		updateAdapter1();
    		break;
    	case R.id.tv_busheadersign2:
    		tv_busheadersign2.setEnabled(false); tv_busheadersign1.setEnabled(true);
    		tv_busheadersign2.setSelected(true); tv_busheadersign1.setSelected(false);
    		updateAdapter2(); 
    		break;
    	// NEW_TASK with CLEAR_TASK starts CreateActivity as the root of a fresh task and drops
    	// this screen from the back stack.
    	case R.id.bBack:    
    		Intent backActivity = new Intent(this, CreateActivity.class);
	        backActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	        startActivity(backActivity);
    		break;
    	case R.id.bOK:
    		// The wheel row indexes the stop list of the direction currently shown.
    		int itemlocation = chooseyourstop.getCurrentItem();
    		BusStopFker bustopselected = new BusStopFker(); 
    		if (headersignselected == 1){
    			BusStopFker busstop = busstopsforroute1.get(itemlocation);
    			
    			String busno = busnotosearch;
    			String busstopid = busstop.getBusstopid();
    			String bus_stop_lon = busstop.busstoplon;
    			String bus_stop_lat = busstop.busstoplat;
    			String bus_stop_name = busstop.busstopname;
    			// The stored direction is the label text, so it keeps the "To " prefix added in
    			// onCreate.
    			String going_which_direction = tv_busheadersign1.getText().toString();
    			
    			// Every schedule field starts empty, so if the JSON cannot be read the entry is
    			// still saved with blanks.
    			String first_bus_wkday="" , last_bus_wkday="" , first_bus_sat="" , last_bus_sat="" , 
    					first_bus_sunpublicholiday="" , last_bus_sunpublicholiday="" ,
    					freq_0630to0830="" , freq_0831to1659="" , freq_1700to1900="" , freq_after1900="" ;
    	        try {
    	        	JSONArray schedules = new JSONArray(busroute.getBusschedules());
    	        	// The schedules array holds one object per direction; index 0 is read for
    	        	// direction 1 and index 1 for direction 2.
    	        	JSONObject scheduleobject = schedules.getJSONObject(0);
    	        	first_bus_wkday = scheduleobject.getString("f_wday");
    	        	last_bus_wkday = scheduleobject.getString("l_wday");
    	        	first_bus_sat = scheduleobject.getString("f_sat");
    	        	last_bus_sat = scheduleobject.getString("l_sat");
    	        	first_bus_sunpublicholiday = scheduleobject.getString("f_sun");
    	        	last_bus_sunpublicholiday = scheduleobject.getString("l_sun");
    	        	freq_0630to0830 = scheduleobject.getString("freq1");
    	        	freq_0831to1659 = scheduleobject.getString("freq2");
    	        	freq_1700to1900 = scheduleobject.getString("freq3");
    	        	freq_after1900 = scheduleobject.getString("freq4"); 
    	        	
    	        } catch (JSONException e) {
    			}
    	        CreateBusAndBusStop createentry = new CreateBusAndBusStop(busno , busstopid , bus_stop_lon , 
    		  			bus_stop_lat , bus_stop_name , going_which_direction , first_bus_wkday , last_bus_wkday , first_bus_sat , last_bus_sat , 
    		  			first_bus_sunpublicholiday , last_bus_sunpublicholiday , freq_0630to0830 , freq_0831to1659 , 
    		  			freq_1700to1900 , freq_after1900) ;
    	         
    	        SharedPreferences prefs = getSharedPreferences("CommunityPref", Context.MODE_PRIVATE);
    			// Page id 1, 2 or 3 picks the work, home or play table. Any other value, including
    			// the -1 default, skips the insert, leaves -1 and shows "Failed.".
    			int pageid = prefs.getInt("pageidno", -1);
    			long ifsuccessful = -1;
    			if (pageid == 1){ 
    				ifsuccessful = localdatabase.dbHelper.createBUSANDBusStop(createentry , "TableForGOWORK");
    			} else if (pageid == 2){ 
    				ifsuccessful = localdatabase.dbHelper.createBUSANDBusStop(createentry , "TableForGOHOME");
    			} else if (pageid == 3){ 
    				ifsuccessful = localdatabase.dbHelper.createBUSANDBusStop(createentry , "TableForGOPLAY");
    			}
    			// The result of createBUSANDBusStop is treated as a success when it is 0 or more.
    			if (ifsuccessful > -1){
    				Toast.makeText(getBaseContext(), "Success.", Toast.LENGTH_SHORT).show();
    			} else {
    				Toast.makeText(getBaseContext(), "Failed.", Toast.LENGTH_SHORT).show();
    			}
    			
    		} else if (headersignselected == 2){
    			// Same steps as direction 1, but with busstopsforroute2, the second label and
    			// schedule index 1.
    			BusStopFker busstop = busstopsforroute2.get(itemlocation);
    			
    			String busno = busnotosearch;
    			String busstopid = busstop.getBusstopid();
    			String bus_stop_lon = busstop.busstoplon;
    			String bus_stop_lat = busstop.busstoplat;
    			String bus_stop_name = busstop.busstopname;
    			String going_which_direction = tv_busheadersign2.getText().toString();
    			
    			String first_bus_wkday="" , last_bus_wkday="" , first_bus_sat="" , last_bus_sat="" , 
    					first_bus_sunpublicholiday="" , last_bus_sunpublicholiday="" ,
    					freq_0630to0830="" , freq_0831to1659="" , freq_1700to1900="" , freq_after1900="" ;
    	        try {
    	        	JSONArray schedules = new JSONArray(busroute.getBusschedules());
    	        	JSONObject scheduleobject = schedules.getJSONObject(1);
    	        	first_bus_wkday = scheduleobject.getString("f_wday");
    	        	last_bus_wkday = scheduleobject.getString("l_wday");
    	        	first_bus_sat = scheduleobject.getString("f_sat");
    	        	last_bus_sat = scheduleobject.getString("l_sat");
    	        	first_bus_sunpublicholiday = scheduleobject.getString("f_sun");
    	        	last_bus_sunpublicholiday = scheduleobject.getString("l_sun");
    	        	freq_0630to0830 = scheduleobject.getString("freq1");
    	        	freq_0831to1659 = scheduleobject.getString("freq2");
    	        	freq_1700to1900 = scheduleobject.getString("freq3");
    	        	freq_after1900 = scheduleobject.getString("freq4"); 
    	        	
    	        } catch (JSONException e) {
    			}
    	        CreateBusAndBusStop createentry = new CreateBusAndBusStop(busno , busstopid , bus_stop_lon , 
    		  			bus_stop_lat , bus_stop_name , going_which_direction , first_bus_wkday , last_bus_wkday , first_bus_sat , last_bus_sat , 
    		  			first_bus_sunpublicholiday , last_bus_sunpublicholiday , freq_0630to0830 , freq_0831to1659 , 
    		  			freq_1700to1900 , freq_after1900) ;

    			SharedPreferences prefs = getSharedPreferences("CommunityPref", Context.MODE_PRIVATE);
    			int pageid = prefs.getInt("pageidno", -1);
    			long ifsuccessful = -1;
    			if (pageid == 1){ 
    				ifsuccessful = localdatabase.dbHelper.createBUSANDBusStop(createentry , "TableForGOWORK");
    			} else if (pageid == 2){ 
    				ifsuccessful = localdatabase.dbHelper.createBUSANDBusStop(createentry , "TableForGOHOME");
    			} else if (pageid == 3){ 
    				ifsuccessful = localdatabase.dbHelper.createBUSANDBusStop(createentry , "TableForGOPLAY");
    			}
    			if (ifsuccessful > -1){
    				Toast.makeText(getBaseContext(), "Success.", Toast.LENGTH_SHORT).show();
    			} else {
    				Toast.makeText(getBaseContext(), "Failed.", Toast.LENGTH_SHORT).show();
    			}
    			
    		}
    		// Reached after either toast, so the screen always moves to MainActivity in a fresh
    		// task, whether the save worked or not.
    		Intent nextActivity = new Intent(this, MainActivity.class);
    		nextActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    		startActivity(nextActivity);
    		break;
    	}
    }
    
    

	/**
	 * Run from onResume. The map and the direction 1 markers are set up only once; if getMap still
	 * returns null, the whole setup is tried again on the next resume.
	 */
	private void setUpMapIfNeeded() {
        if (mMap == null) {
        	mMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.mapAssignments))
        		          .getMap();
            if (mMap != null) {
            	 
	              // Returning null from getInfoWindow keeps the default window frame, and
	              // getInfoContents fills it with the marker's title and snippet (the routes text
	              // built below).
	              mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() { 
	        
	                  @Override
	                  public View getInfoWindow(Marker arg0) { 
	                      return null;
	                  }
	        
	                  @Override
	                  public View getInfoContents(Marker marker) {
	        
	                      View myContentView = getLayoutInflater().inflate(
	                              R.layout.pikachulayout, null);
	                      TextView tvTitle = ((TextView) myContentView
	                              .findViewById(R.id.title));
	                      tvTitle.setText(marker.getTitle());
	                      TextView tvSnippet = ((TextView) myContentView
	                              .findViewById(R.id.snippet));
	                      tvSnippet.setText(marker.getSnippet());
	        
	                      return myContentView;
	                  }
	              }); 
            
	              // Marker taps go to onMarkerClick, which keeps the wheel in step with the map.
	              mMap.setOnMarkerClickListener(this);  

				  int leftPadding = 0; int topPadding = 0; int rightPadding = 0; int bottomPadding = 0; //value in pixels
			      mMap.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
				
				  
			      
		        // Builds the direction 1 markers in list order, so route1markers index i matches
		        // wheel row i and busstopsforroute1 entry i.
		        for (int i = 0; i < busstopsforroute1.size(); i++){
			        BusStopFker busstop = busstopsforroute1.get(i);
			        // Here the marker latitude is moved down by 0.00003 degrees from the stored
			        // value.
			        LatLng temploc1 = new LatLng(Double.parseDouble(busstop.getBusstoplat()) - 0.00003, 
						Double.parseDouble(busstop.getBusstoplon()));
					String routes = busstop.getBusstoproutes();
					// Turn the JSON list of routes into plain, space-separated text
					final StringBuilder s = new StringBuilder(routes.length());
					CharacterIterator it = new StringCharacterIterator(routes);
				    for (char ch = it.first(); ch != CharacterIterator.DONE; ch = it.next()) {
				        switch (ch) {
				            case ',':
				                
				                s.append("  ");
				                break;
				            case '[': 
				                
				                s.append("");
				                break;
				            case ']':
				              
				                s.append("");
				                break;
				            case '"':
				            	
				                s.append(" ");
				                break;
				            default:
				                s.append(ch);
				        }
				    }
				    routes = s.toString();
				    Marker temp1 = mMap.addMarker(new MarkerOptions()
					    .position(temploc1)
					    .icon(BitmapDescriptorFactory.fromResource(R.drawable.bussmall)) 
					    .title(busstop.getBusstopname())
					    .snippet(routes));
				    route1markers.add(temp1); 
			
		        }

		        SharedPreferences prefs = getSharedPreferences("CommunityPref", Context.MODE_PRIVATE);
				String lat1 = prefs.getString("latitude", "");
				String lon1 = prefs.getString("longitude", "");
			    // With a saved location, the camera opens on it; without one it opens on
			    // startingcenterofmap. Both use startingzoomlevel - 1, which is 16.
			    if (!lat1.equals("") && !lon1.equals("")){
			        	LatLng tarpos = new LatLng(Double.parseDouble(lat1), Double.parseDouble(lon1)); 
			      	
			        	// Only this copy of the location marker keeps a reference and a title; the
			        	// copies re-added by updateAdapter1/2 have neither.
			        	locationMarker = mMap.addMarker(new MarkerOptions()
			    		.position(tarpos)
			    		.icon(BitmapDescriptorFactory.fromResource(R.drawable.maplestory))
			    		.title("Your Estimated Location")); 
			    		
			        	mMap.moveCamera(CameraUpdateFactory.newLatLngZoom
			    	        		  (tarpos, startingzoomlevel - 1));
			     } else {
			        	mMap.moveCamera(CameraUpdateFactory.newLatLngZoom
				    	        		  (startingcenterofmap, startingzoomlevel - 1));
			     } 
            
            }   
        }
	  }

	   @Override
	   public void onBackPressed(){
	        Intent backActivity = new Intent(this, CreateActivity.class);
	        backActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	        startActivity(backActivity);
	   }

	   @Override
	   protected void onResume() {
		  super.onResume();
	      // The map fragment is ready only after the layout is shown, so map setup is done on
	      // resume instead of in onCreate.
	      setUpMapIfNeeded();
	   }

	@Override
	public void onAudioFocusChange(int focusChange) { 
	    switch (focusChange) {
	    // On regaining focus, the volume is set again with the same headset and speaker levels
	    // used when focus was first granted.
	    case AudioManager.AUDIOFOCUS_GAIN:
	    
	        if (am.isWiredHeadsetOn()){	 
	
	        	am.setStreamVolume( AudioManager.STREAM_MUSIC,amStreamMusicMaxVol/5,0);
			} else {
			
	    		am.setStreamVolume( AudioManager.STREAM_MUSIC,(int) (0.7*amStreamMusicMaxVol),0);
			}

	        break;

	    // On a loss only this screen's own speech stops; the music stream's volume is left to
	    // the app that took the focus.
	    case AudioManager.AUDIOFOCUS_LOSS:
	    	
	       ttobj.stop();
	   	
	        break;

	    // A short loss and a loss that allows ducking are both handled like a full loss: speech
	    // stops and the volume is left as it is.
	    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
	   
       	    ttobj.stop();

	        break;

	    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
	     
	       	ttobj.stop();

	        break;
	    }
	}
	
	/**
	 * Stops the speech engine and releases focus before the activity is destroyed.
	 */
	@Override
	public void onDestroy(){
		// Audio focus was only requested when the tutorial speech was set up
		if (ttobj != null){
			am.abandonAudioFocus(this);
			ttobj.shutdown();
		}
		super.onDestroy();
	}

}
