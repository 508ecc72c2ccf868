/*
 * Supplies a RecyclerView with two rows, each inflated from the folder_item layout.
 */
package com.telreno.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telreno.R

class recentFolderAdapter : RecyclerView.Adapter<recentFolderAdapter.viewHolder>() {


    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        // Passing false leaves attaching the row to RecyclerView, while parent still supplies the
        // layout params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.folder_item, parent, false)
        return viewHolder(view)
    }

    override fun getItemCount(): Int {
        return 2
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {

    }
}
