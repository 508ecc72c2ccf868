/*
 * Lists the full name of each selected contact, one contact_item row per entry. Only the
 * contactName text is set on bind.
 */
package com.telreno.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telreno.R
import com.telreno.room.ContactRowHelper

/**
 * The list is held by reference, so changes made to it by the caller appear only after the adapter
 * is notified.
 */
class NewGroupAdapter(private var selectedList: ArrayList<ContactRowHelper>) :
    RecyclerView.Adapter<NewGroupAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflate the row layout from your XML.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.contact_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.contactName).text = selectedList[position].fullName

    }

    /**
     * The row count is the list's current size.
     */
    override fun getItemCount(): Int {
        return selectedList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
