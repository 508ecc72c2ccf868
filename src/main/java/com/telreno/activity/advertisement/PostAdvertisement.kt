/*
 * Lets the user pick a file of any type for an advertisement, asking for storage access first.
 * Tapping the upload area checks read permission. If read permission is denied, it requests read
 * and write together and shows a toast. Otherwise it opens the system content picker with request
 * code 100. onRequestPermissionsResult opens the picker when the first result is granted and read
 * access holds, and otherwise shows a denial toast. The save and back controls both just close the
 * screen.
 */
package com.telreno.activity.advertisement

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.telreno.R

class PostAdvertisement : AppCompatActivity() {
    private lateinit var fileChooser: LinearLayout
    /**
     * Request code for the storage permission prompt; the file picker uses 100.
     */
    private val STORAGE_CODE = 101

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_advertisement)

        fileChooser = findViewById(R.id.fileUploadLinear)

        fileChooser.setOnClickListener {
            if ((ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                )
                        == PackageManager.PERMISSION_DENIED)
            ) {

                // Read and write are requested in one prompt, with read first, which is the entry
                // the result handler checks.
                requestPermissions(
                    arrayOf<String>(
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    ),
                    STORAGE_CODE
                )
                Toast.makeText(
                    this,
                    "Please allow permission first",
                    Toast.LENGTH_SHORT
                ).show()

            } else {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.setType("*/*")
                startActivityForResult(intent, 100)
            }
        }

        findViewById<Button>(R.id.save_button_advertisement).setOnClickListener {
            super.onBackPressed()
        }

        findViewById<ImageView>(R.id.back_icon_post_advertisement).setOnClickListener {
            super.onBackPressed()
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only grantResults[0] is checked, which is READ_EXTERNAL_STORAGE given the request order.
        // An empty array, as when the prompt is interrupted, takes the denied branch.
        if (grantResults.isNotEmpty() &&
            grantResults[0] ==
            PackageManager.PERMISSION_GRANTED
        ) {

            // The chooser opens once read access is confirmed as granted.
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                // Open file chooser
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.setType("*/*")
                startActivityForResult(intent, 100)
            }
        }
        else {
            // Shown both for an empty result and when read access was refused.
            Toast.makeText(
                this, "Permission Denied",
                Toast.LENGTH_SHORT
            ).show()

        }

    }

}
