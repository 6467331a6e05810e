package sg.welvolix.gogobus;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        AudioManager.OnAudioFocusChangeListener {
    /**
     * The order of this list fixes which bus uses which tracking slot.
     */
    List<CreateBusAndBusStop> pentakill = new ArrayList<CreateBusAndBusStop>();
    protected GoogleApiClient mGoogleApiClient;
    protected Location mLastLocation;


    protected synchronized void buildGoogleApiClient() {
        // Registers this activity for both connection callbacks but does not connect. connect()
        // must be called separately.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }
    AudioManager am;
    int volume_level;



    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();

        // Resets the music stream to volume_level with no flags, so no volume UI or sound appears.
        // am and volume_level must be set before the activity stops, or this line fails.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, volume_level, 0);

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {

    }

    @Override
    public void onConnected(Bundle connectionHint) {
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(
                mGoogleApiClient);
        // The fused provider can return null when no fix is known. Then nothing is saved and the
        // client stays connected.
        if ((mLastLocation != null)) {
            // Coordinates are saved as decimal strings, so readers must parse them back to
            // doubles.
            String latitude = String.valueOf(mLastLocation.getLatitude());
            String longitude = String.valueOf(mLastLocation.getLongitude());
            SharedPreferences prefs = getSharedPreferences("CommunityPref",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("latitude", latitude);
            editor.putString("longitude", longitude);
            // commit() writes synchronously on this thread and returns only after the values are
            // stored.
            editor.commit();
            boolean imconnect = isConnected(MainActivity.this);
            // The client is released only once a location is saved and the network check passes.
            // Otherwise it stays connected.
            if(imconnect && mGoogleApiClient.isConnected()) {
                mGoogleApiClient.disconnect();
            }
        }

    }



    @Override
    public void onConnectionSuspended(int cause) {

        // Reconnects at once after a suspension, so onConnected runs again and tries to save the
        // location.
        mGoogleApiClient.connect();
    }


    // Starts tracking for each saved bus, up to five.
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    void startMyTask() {
        // Sizes above five fall through every branch, so nothing is tracked at all, not just the
        // first five.
        int getSizing = pentakill.size();

        // An empty list starts no tracking.
        if (getSizing > 0) {

            if (getSizing == 1) {
                // Element i always goes to trackBusENKIZEN(i+1), so list order decides which
                // tracking slot a bus uses.
                CreateBusAndBusStop busis1 = pentakill.get(0);
                trackBusENKIZEN1(busis1.getBusno(), busis1.getBusstupid_temp());
            } else if (getSizing == 2) {
                CreateBusAndBusStop busis1 = pentakill.get(0);
                trackBusENKIZEN1(busis1.getBusno(), busis1.getBusstupid_temp());
                CreateBusAndBusStop busis2 = pentakill.get(1);
                trackBusENKIZEN2(busis2.getBusno(),busis2.getBusstupid_temp());
            } else if (getSizing == 3) {
                CreateBusAndBusStop busis1 = pentakill.get(0);
                trackBusENKIZEN1(busis1.getBusno(), busis1.getBusstupid_temp());
                CreateBusAndBusStop busis2 = pentakill.get(1);
                trackBusENKIZEN2(busis2.getBusno(),busis2.getBusstupid_temp());
                CreateBusAndBusStop busis3 = pentakill.get(2);
                trackBusENKIZEN3(busis3.getBusno(),busis3.getBusstupid_temp());
            } else if (getSizing == 4) {
                CreateBusAndBusStop busis1 = pentakill.get(0);
                trackBusENKIZEN1(busis1.getBusno(), busis1.getBusstupid_temp());
                CreateBusAndBusStop busis2 = pentakill.get(1);
                trackBusENKIZEN2(busis2.getBusno(),busis2.getBusstupid_temp());
                CreateBusAndBusStop busis3 = pentakill.get(2);
                trackBusENKIZEN3(busis3.getBusno(),busis3.getBusstupid_temp());
                CreateBusAndBusStop busis4 = pentakill.get(3);
                trackBusENKIZEN4(busis4.getBusno(),busis4.getBusstupid_temp());
            } else if (getSizing == 5) {
                CreateBusAndBusStop busis1 = pentakill.get(0);
                trackBusENKIZEN1(busis1.getBusno(), busis1.getBusstupid_temp());
                CreateBusAndBusStop busis2 = pentakill.get(1);
                trackBusENKIZEN2(busis2.getBusno(),busis2.getBusstupid_temp());
                CreateBusAndBusStop busis3 = pentakill.get(2);
                trackBusENKIZEN3(busis3.getBusno(),busis3.getBusstupid_temp());
                CreateBusAndBusStop busis4 = pentakill.get(3);
                trackBusENKIZEN4(busis4.getBusno(),busis4.getBusstupid_temp());
                CreateBusAndBusStop busis5 = pentakill.get(4);
                trackBusENKIZEN5(busis5.getBusno(),busis5.getBusstupid_temp());
            }

        }
    }






}
