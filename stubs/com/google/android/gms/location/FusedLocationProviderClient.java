// Stands in for Play services' com.google.android.gms.location.FusedLocationProviderClient (play-services-location
// does nothing without the Google Play services app, which no machine here has): the last location is the newest of
// the device's last known locations over its enabled providers (android.location.LocationManager), null when it has
// none; without a location permission the Task fails with the SecurityException.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    private final LocationManager manager;

    FusedLocationProviderClient(Context context) {
        manager = context.getSystemService(LocationManager.class);
    }

    public Task<Location> getLastLocation() {
        try {
            Location last = null;
            for (String provider : manager.getProviders(true)) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (last == null || fix.getTime() > last.getTime())) last = fix;
            }
            return Tasks.forResult(last);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }
}
