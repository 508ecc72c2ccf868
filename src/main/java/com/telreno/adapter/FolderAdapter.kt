/*
 * Shows one card per MyFoldersRes with its name, file count and total size. A single click
 * listener tells the cards apart by the position stored in each card's tag. submitList replaces
 * the contents of the existing list in place and redraws every row.
 */
package com.telreno.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.telreno.R
import com.telreno.pojo.MyFoldersRes
import java.util.ArrayList

class FolderAdapter(
    private var context: Context,
    var folderList: ArrayList<MyFoldersRes>,
    private var folderClickListener: View.OnClickListener
) : RecyclerView.Adapter<FolderAdapter.viewHolder>() {

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.folder_item, parent, false)
        return viewHolder(root)
    }

    override fun getItemCount(): Int {
        return folderList.size
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        val item = folderList[position]
        holder.itemView.findViewById<TextView>(R.id.folderName).text = item.directory_name
        holder.itemView.findViewById<TextView>(R.id.folderFiles).text =
            item.total_files.toString() + " files"
        holder.itemView.findViewById<TextView>(R.id.folderSize).text =
            item.total_size.toString() + " kb"

        holder.itemView.findViewById<CardView>(R.id.folder).tag = position
        holder.itemView.findViewById<CardView>(R.id.folder).setOnClickListener(folderClickListener)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(newList:ArrayList<MyFoldersRes>){
        // The list is cleared first, so newList must not be folderList itself, or nothing would be
        // added back.
        folderList.clear()
        folderList.addAll(newList)
        notifyDataSetChanged()
    }
}
