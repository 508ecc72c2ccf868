// Stands in for the Google Places SDK's com.google.android.libraries.places.api.Places. Plain stand-in: initialize
// only keeps the API key it is given; nothing checks it and no Places service is reached.
package com.google.android.libraries.places.api;

import android.content.Context;

public class Places {
    static String apiKey;

    public static void initialize(Context context, String apiKey) {
        Places.apiKey = apiKey;
    }
}
