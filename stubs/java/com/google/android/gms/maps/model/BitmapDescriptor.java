/*
 * Stand-in for Google Maps' BitmapDescriptor, which the registries here do not serve: the
 * resource a marker's icon comes from.
 */
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
