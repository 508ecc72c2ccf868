/*
 * Lists the files of one folder with their name, formatted size, a clickable row, an options view
 * and a checkbox, and keeps the checked files in selectedFile for callers to read. The row layout
 * depends on isFileShare. Both the row and the options view carry their position in the tag, so
 * the two constructor listeners can find the file. Selections survive submitList, which swaps the
 * list contents in place and redraws all rows.
 */
package com.telreno.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.Formatter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.telreno.R
import com.telreno.helper.toast
import com.telreno.pojo.MyFolderFile
import java.util.ArrayList

class FolderFilesAdapter(
    private var context: Context,
    private var fileList: ArrayList<MyFolderFile>,
    private var isFileShare: Boolean? = false,
    private var fileClickListener: View.OnClickListener,
    private var deleteFileListener: View.OnClickListener
) :
    RecyclerView.Adapter<FolderFilesAdapter.ViewHolder>() {
    var selectedFile = ArrayList<MyFolderFile>()
        private set
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // true picks folderview_item1; false and null both pick folderview_item.
        val root = if (isFileShare != null) {
            if (isFileShare!!) {
                LayoutInflater.from(parent.context).inflate(R.layout.folderview_item1, parent, false)
            } else
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.folderview_item, parent, false)
        } else LayoutInflater.from(parent.context).inflate(R.layout.folderview_item, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.fileTitle).text = fileList[position].fileName
        holder.itemView.findViewById<TextView>(R.id.fileSize).text = getFileSize(
            fileList[position].fileSize.toLong()
        )

        holder.itemView.tag = position
        holder.itemView.setOnClickListener(fileClickListener)

        // If the inflated layout has no textViewOptions, findViewById returns null, and the
        // exception is caught so the rest of the row still binds.
        try {
            holder.itemView.findViewById<AppCompatTextView>(R.id.textViewOptions).tag = position
            holder.itemView.findViewById<AppCompatTextView>(R.id.textViewOptions)
                .setOnClickListener(deleteFileListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        holder.itemView.findViewById<CheckBox>(R.id.checkbox).setOnClickListener {
            // The click listener runs after the checked-change listener has already added the
            // file. Checking a 16th file raises the size to 16, this unchecks the box, the change
            // listener removes the file again, and the count stays at 15.
            if (selectedFile.size >= 16) {
                holder.itemView.findViewById<CheckBox>(R.id.checkbox).isChecked = false
                context.toast("You can't send more than 15 files at once")
            }
        }
        // The listener is replaced before isChecked is set below, so restoring the state on a
        // recycled view calls the listener for this row, not for the row it showed before.
        holder.itemView.findViewById<CheckBox>(R.id.checkbox)
            .setOnCheckedChangeListener { buttonView, isChecked ->

                if (isChecked) {
                    // rebinding a recycled view can report an already selected file again
                    if (!selectedFile.contains(fileList[position])) {
                        selectedFile.add(fileList[position])
                    }
                    Log.e("TAG", "onBindViewHolder: add ${selectedFile.size}")
                } else {
                    selectedFile.remove(fileList[position])
                    Log.e("TAG", "onBindViewHolder:remove ${selectedFile.size}")
                }
            }

        holder.itemView.findViewById<CheckBox>(R.id.checkbox).isChecked =
            selectedFile.contains(fileList[position])
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(newFileList: ArrayList<MyFolderFile>) {
        fileList.clear()
        fileList.addAll(newFileList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return fileList.size
    }

    private fun getFileSize(sizeInKB: Long): String {
        // fileSize is treated as kilobytes: 2048 becomes 2,097,152 bytes before the platform
        // formats it into a short string with a unit.
        return Formatter.formatShortFileSize(context, sizeInKB * 1024)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
