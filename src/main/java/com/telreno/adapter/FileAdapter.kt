/*
 * Lists files in a RecyclerView, one row per FileModel, showing the name taken from the path, a
 * ready-made size string and a checkbox that mirrors isSelected. Row taps go to one listener
 * stored in the companion object and shared by all FileAdapter instances, so
 * setOnItemClickListener must run before the first tap. Checkbox clicks go to the constructor
 * listener, which reads the bound position from the checkbox tag.
 */
package com.telreno.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telreno.Model.FileModel
import com.telreno.R
import java.io.File
import java.util.ArrayList

class FileAdapter(
    private var context: Context,
    private var fileList: ArrayList<FileModel>,
    private var checkBoxClickListener: View.OnClickListener
) :
    RecyclerView.Adapter<FileAdapter.ViewHolder>() {

    companion object {
        /**
         * Because this field is lateinit, a row tap before setOnItemClickListener has run throws
         * instead of being ignored.
         */
        private lateinit var onItemClickListener: OnItemClickListener
    }

    override fun onViewRecycled(holder: ViewHolder) {
        holder.checkBox.setOnCheckedChangeListener(null)
        super.onViewRecycled(holder)
    }

    fun setOnItemClickListener(onItemClickListener1: OnItemClickListener) {
        onItemClickListener = onItemClickListener1
    }

    interface OnItemClickListener {
        fun onItemClick(
            position: Int,
            v: View
        )
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fileTitle = itemView.findViewById<TextView>(R.id.fileTitle)
        val fileSize = itemView.findViewById<TextView>(R.id.fileSize)
        val checkBox = itemView.findViewById<CheckBox>(R.id.checkBoxFile)

        init {
            itemView.setOnClickListener { v: View ->
                onItemClickListener.onItemClick(adapterPosition, v)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.file_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // File is used only to split the name off the path; building it does not touch the disk.
        val file = File(fileList[position].path.toString())
        holder.fileTitle.text = file.name
        holder.fileSize.text = fileList[position].size
        holder.checkBox.isChecked = fileList[position].isSelected
        // The tag is rewritten on every bind, so a recycled checkbox reports its current row to
        // the shared listener.
        holder.checkBox.tag = position
        holder.checkBox.setOnClickListener(checkBoxClickListener)
    }

    override fun getItemCount(): Int {
        return fileList.size
    }
}
