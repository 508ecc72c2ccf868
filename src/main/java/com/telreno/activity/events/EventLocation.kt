/*
 * Lets the user pick an event location through Places autocomplete and mark it on a map. The map
 * arrives asynchronously in onMapReady, while the autocomplete overlay is launched from a
 * non-focusable search box. The chosen place's address fills the box and the result intent is
 * returned to the caller. A marker is drawn only if the map is ready by then.
 */
package com.telreno.activity.events

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.telreno.R
import com.telreno.utils.toast
import java.util.Arrays

class EventLocation : FragmentActivity(), OnMapReadyCallback {
    private lateinit var mapFragment: SupportMapFragment
    private lateinit var map: GoogleMap
    private val TAG = "EventLocation"
    /**
     * Request code that onActivityResult matches to recognise the autocomplete result.
     */
    private val PLACE_CODE = 102
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_location)

        // The cast throws if the layout's mapFragment is not a SupportMapFragment.
        mapFragment = supportFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment
        mapFragment.getMapAsync(this)

        // Places must be initialised before the autocomplete intent is built in the click
        // listener.
        Places.initialize(applicationContext, "YOUR_PLACES_API_KEY")


        // Without focus the box opens no keyboard, so a tap reaches the click listener and opens
        // the overlay.
        findViewById<AppCompatEditText>(R.id.search_box_map).isFocusable=false

        findViewById<AppCompatEditText>(R.id.search_box_map).setOnClickListener(View.OnClickListener {
            // Only these three fields are requested, so only address, coordinates and name are
            // filled in the returned Place.
            val fieldList = Arrays.asList(Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.NAME)
            val inten = Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fieldList).build(this)
            startActivityForResult(inten, PLACE_CODE)
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PLACE_CODE && resultCode == RESULT_OK) {
            // Throws if a successful result arrives with no intent.
            val place = Autocomplete.getPlaceFromIntent(data!!)
            findViewById<AppCompatEditText>(R.id.search_box_map).setText(place.address)
            // Handed back to the screen that opened the map (CreateEvent's location field)
            setResult(RESULT_OK, data)


            // The map may still be loading when the result returns; then the text and result are
            // set but no marker is drawn.
            if (::map.isInitialized) {
                // Clearing first keeps a single marker on the map after repeated searches.
                map.clear()
                map.addMarker(MarkerOptions().position(place.latLng!!).title(place.address))
                // Zoom 10 frames the area around the chosen point.
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(place.latLng!!, 10f))
            }

        } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
            // This branch checks no request code, so an error result from any launched activity
            // lands here.
            val status: Status = Autocomplete.getStatusFromIntent(data!!)
            this.toast(status.statusMessage.toString())
            Log.e(TAG, "onActivityResult: ${status.statusMessage}", )
        }
    }

    override fun onMapReady(map: GoogleMap) {
        // Kept for onActivityResult, whose isInitialized check guards against it not being set
        // yet.
        this.map = map
    }
}
