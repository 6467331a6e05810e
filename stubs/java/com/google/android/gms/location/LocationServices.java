/*
 * Stand-in for Google Play services' LocationServices, which the registries here do not serve.
 * The fused provider answers with the device's last known location from Android's
 * LocationManager (GPS, else network), or null when there is none or no permission.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public class LocationServices {

    public static final Api API = new Api();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
}
