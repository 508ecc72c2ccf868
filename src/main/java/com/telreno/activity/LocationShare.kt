/*
 * Shows the device's last known location on a map and, when the share icon is tapped, shows it as
 * a toast and leaves the screen. onCreate looks up the map fragment and fused location client,
 * then calls fetchLocation. fetchLocation asks for permission if it is missing; otherwise it reads
 * the last location, marks it on the map and stores a readable line in mLocation. The share
 * handler reads that line, and onRequestPermissionsResult calls fetchLocation again once the
 * permission dialog is answered.
 */
package com.telreno.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.provider.Settings
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.Task
import com.telreno.R

class LocationShare : AppCompatActivity() {
    private lateinit var mapFragment : SupportMapFragment
    lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    /**
     * Links the permission prompt in fetchLocation to its answer in onRequestPermissionsResult.
     */
    private val LOCATION_CODE = 100
    private lateinit var mMap: GoogleMap
     /**
      * Holds at most one entry, because fetchLocation clears it before adding; it stays empty
      * until a non-null location reaches the map.
      */
     private var mLocation = ArrayList<String>()
    private lateinit var sharelocation : ImageView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_share)

        mapFragment = supportFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment
        fusedLocationProviderClient =LocationServices.getFusedLocationProviderClient(this)
        sharelocation = findViewById(R.id.shareLocation)


        // Must come after fusedLocationProviderClient and mapFragment are assigned, since
        // fetchLocation uses both.
        fetchLocation()

        sharelocation.setOnClickListener {
            try {
            // While nothing is stored, mLocation[0] throws IndexOutOfBoundsException, which sends
            // control to the catch block instead of leaving the screen.
            Toast.makeText(this,mLocation[0], Toast.LENGTH_SHORT).show()
                super.onBackPressed()
            }
            catch (e:Exception){
                Toast.makeText(this,"Location not found", Toast.LENGTH_SHORT).show()
                // The dialog's Ok button opens the system location settings; cancel only dismisses
                // it.
                val alertDialog=AlertDialog.Builder(this)
                alertDialog.setTitle("Gps Settings")
                alertDialog.setMessage("Might be location is enabled")
                alertDialog.setNegativeButton("cancel"){ dialog, _ ->
                    dialog.dismiss()
                }
                alertDialog.setPositiveButton("Ok"){ _, _ ->
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
                alertDialog.create().show()

            }
        }
    }

    private fun fetchLocation() {
        // The task is created before the permission check but only gets a listener once permission
        // is held.
        val task: Task<Location> = fusedLocationProviderClient.lastLocation
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) !=
            PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            // Reached only when neither fine nor coarse location is granted; it asks for fine
            // location and returns, leaving the map untouched.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                LOCATION_CODE
            )
            return
        }
        task.addOnSuccessListener { location ->
            if (location != null) {
                // The map arrives asynchronously, so mLocation is filled only once both the
                // location and the map are ready.
                mapFragment.getMapAsync { googleMap ->
                    mMap = googleMap
                    val latlng = LatLng(location.latitude,location.longitude)
                    mLocation.clear()
                    mLocation.add("Live Location Latitude"+location.latitude+"  "+"Longitude "+location.longitude)
                    mMap.addMarker(MarkerOptions().position(latlng).title("Live location"))
                    // Zoom level 15 frames the area close around the marker.
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng,15f))

                }
            }
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every branch ends in fetchLocation, whatever the request code or answer.
        when(requestCode){
            // Load the location once the user has granted access
            LOCATION_CODE -> if(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                fetchLocation()
            }
            else -> fetchLocation()
        }
    }
}
