/*
 * Stand-in for Google Maps' BitmapDescriptorFactory, which the registries here do not serve.
 */
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        // Works without any map; Google Maps throws until its maps SDK has been initialized.
        return new BitmapDescriptor(resourceId);
    }
}
