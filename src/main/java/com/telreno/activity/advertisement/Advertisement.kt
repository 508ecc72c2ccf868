/*
 * Lists advertisements in a vertical RecyclerView. The back icon closes this screen, and the add
 * button opens PostAdvertisement on top of it.
 */
package com.telreno.activity.advertisement

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telreno.R
import com.telreno.adapter.AdvertisementAdapter

class Advertisement : AppCompatActivity() {

    private lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_advertisement)

        recyclerView = findViewById(R.id.advertisementRecycler)

        recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter is constructed without arguments, so this activity passes it no data.
        recyclerView.adapter = AdvertisementAdapter()

        findViewById<ImageView>(R.id.back_icon_advertisement).setOnClickListener {
            super.onBackPressed()
        }

        findViewById<ImageView>(R.id.addFolderButton).setOnClickListener {
            // PostAdvertisement is pushed on top, so this list stays underneath and is shown again
            // when that screen closes.
            startActivity(Intent(this, PostAdvertisement::class.java))
        }


    }
}
