/*
 * Stand-in for Google Maps' Marker, which the registries here do not serve. showInfoWindow asks
 * the map that holds the marker to show its info window.
 */
package com.google.android.gms.maps.model;

public class Marker {

    /** Called by the map that holds this marker when its info window is to be shown. */
    public interface InfoWindowHost {
        void showInfoWindow(Marker marker);
    }

    private final MarkerOptions options;
    private final InfoWindowHost host;

    public Marker(MarkerOptions options, InfoWindowHost host) {
        this.options = options;
        this.host = host;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }
}
