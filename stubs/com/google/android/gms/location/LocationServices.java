// Stands in for Play services' com.google.android.gms.location.LocationServices (play-services-location does nothing
// without the Google Play services app, which no machine here has): the fused location client over the device's
// own location service.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
