/*
 * Fills a RecyclerView with a fixed ten rows, each showing the same ringtone image, without
 * reading any data list.
 */
package com.telreno.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.telreno.R
import java.util.ArrayList

class FolderAudioAdapter : RecyclerView.Adapter<FolderAudioAdapter.viewHolder>() {
    private var lastCheckedPosition = -1
    val list = ArrayList<String>()

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image = itemView.findViewById<ImageView>(R.id.imageVIewRingtone)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.folder_audio_item, parent, false)
        return viewHolder(root)
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        val images = ArrayList<Int>()
        images.add(R.drawable.icon_a)
        images.add(R.drawable.icon_b)
        images.add(R.drawable.icon_c)
        images.add(R.drawable.icon_d)
        images.add(R.drawable.icon_e)
        images.add(R.drawable.icon_f)
        images.add(R.drawable.icon_g)
        images.add(R.drawable.icon_h)
        // Every row gets icon_b as its background whatever its position, so all ten rows look
        // alike.
        holder.image.setBackgroundResource(R.drawable.icon_b)
    }

    override fun getItemCount(): Int {
        // The row count is fixed and does not depend on the contents of the list field.
        return 10
    }
}
