/*
 * Feeds a RecyclerView exactly four rows inflated from one advertisement layout; binding writes
 * nothing, so every row shows the layout's static content.
 */
package com.telreno.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telreno.R

class AdvertisementAdapter : RecyclerView.Adapter<AdvertisementAdapter.ViewHolder>(){
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewItem = inflater.inflate(R.layout.advertisement_item, parent, false)

        return ViewHolder(viewItem)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

    }

    override fun getItemCount(): Int {
        // Fixed count, independent of any data source.
        return 4
    }
}
