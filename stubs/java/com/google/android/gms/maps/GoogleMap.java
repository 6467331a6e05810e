/*
 * Stand-in for Google Maps' GoogleMap, which the registries here do not serve. It draws no map: it
 * keeps the markers and the camera, and the MapFragment that holds it lists the markers (title
 * and snippet). A tap on a listed marker goes to the OnMarkerClickListener, and when that returns
 * false the marker's info window opens, as on a real map.
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap implements Marker.InfoWindowHost {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapFragment fragment;
    final List<Marker> markers = new ArrayList<Marker>();
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener markerClickListener;
    CameraUpdate camera;

    GoogleMap(MapFragment fragment) {
        this.fragment = fragment;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this);
        markers.add(marker);
        fragment.showMarkers();
        return marker;
    }

    public void clear() {
        markers.clear();
        fragment.showMarkers();
        fragment.showInfoWindow(null);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    /**
     * Ignored here; the real map moves its controls and camera centre by the padding.
     */
    public void setPadding(int left, int top, int right, int bottom) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    void onMarkerTapped(Marker marker) {
        if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
            marker.showInfoWindow();
        }
    }

    @Override
    public void showInfoWindow(Marker marker) {
        if (!markers.contains(marker)) {
            return;
        }
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null) {
            window = fragment.markerRow(marker);
        }
        fragment.showInfoWindow(window);
    }
}
