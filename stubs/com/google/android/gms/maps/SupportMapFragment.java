// Stands in for Maps' com.google.android.gms.maps.SupportMapFragment (play-services-maps does nothing without the
// Google Play services app, which no machine here has): its view is a plain grey placeholder on which its GoogleMap
// lists its markers and camera; getMapAsync hands that map to the callback on the main thread.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView placeholder = new TextView(inflater.getContext());
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setTextColor(Color.BLACK);
        placeholder.setGravity(Gravity.CENTER);
        map.showOn(placeholder);
        return placeholder;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
