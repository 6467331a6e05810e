/*
 * Stand-in for Google Maps' MapFragment, which the registries here do not serve. Its view draws no
 * map: on top, the open info window; below, one row a marker (title, then snippet), which a tap
 * hands to the map as a tap on that marker.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

public class MapFragment extends Fragment {

    /**
     * In this stub the map is built with the fragment, so getMap() never returns null, unlike
     * Google Maps' MapFragment, whose getMap() gives null until the fragment's view is ready.
     */
    private final GoogleMap map = new GoogleMap(this);
    private FrameLayout infoWindow;
    private LinearLayout markerList;

    public GoogleMap getMap() {
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        infoWindow = new FrameLayout(inflater.getContext());
        markerList = new LinearLayout(inflater.getContext());
        markerList.setOrientation(LinearLayout.VERTICAL);
        root.addView(infoWindow);
        root.addView(markerList);
        showMarkers();
        return root;
    }

    void showMarkers() {
        if (markerList == null) {
            return;
        }
        markerList.removeAllViews();
        for (final Marker marker : map.markers) {
            View row = markerRow(marker);
            row.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    map.onMarkerTapped(marker);
                }
            });
            markerList.addView(row);
        }
    }

    View markerRow(Marker marker) {
        TextView row = new TextView(getActivity());
        String title = marker.getTitle() == null ? "" : marker.getTitle();
        row.setText(marker.getSnippet() == null ? title : title + "\n" + marker.getSnippet());
        return row;
    }

    void showInfoWindow(View window) {
        if (infoWindow == null) {
            return;
        }
        infoWindow.removeAllViews();
        if (window != null) {
            if (window.getParent() != null) {
                ((ViewGroup) window.getParent()).removeView(window);
            }
            infoWindow.addView(window);
        }
    }
}
