/*
 * Shows document rows in a RecyclerView, one per DocumentModel, with an icon chosen from the file
 * extension, the file name, a size string and a selection checkbox. Row taps go to a listener kept
 * in the companion object, so every DocumentAdapter shares it, and setOnItemClickListener must be
 * called before any row is tapped. Checkbox taps go to the constructor listener, which can find
 * the row through the checkbox tag, where the bound position is stored.
 */
package com.telreno.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telreno.Model.DocumentModel
import com.telreno.R
import java.io.File
import java.util.ArrayList

class DocumentAdapter(
    private var context: Context,
    private var docList: ArrayList<DocumentModel>,
    private var checkBoxClickListener: View.OnClickListener
) :
    RecyclerView.Adapter<DocumentAdapter.ViewHolder>() {
    override fun onViewRecycled(holder: ViewHolder) {
        holder.checkBox.setOnCheckedChangeListener(null)
        super.onViewRecycled(holder)
    }

    companion object {
        /**
         * There is one slot for all instances, so the last adapter to call setOnItemClickListener
         * receives the taps from rows of every DocumentAdapter.
         */
        private lateinit var onItemClickListener: OnItemClickListener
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
        val docTitle: TextView = itemView.findViewById(R.id.docTitle)
        val docSize: TextView = itemView.findViewById(R.id.docSize)
        val checkBox: CheckBox = itemView.findViewById(R.id.checkBoxDoc)
        val docIcon: ImageView = itemView.findViewById(R.id.docIcon)

        init {
            // The position is read when the row is tapped, not when it is bound, so it follows
            // rows that have moved since binding. A tap before any listener is set throws, because
            // the field is lateinit.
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
            .inflate(R.layout.document_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        val file = File(docList[position].path.toString())
        // The comparison is exact and case-sensitive: "report.docx" gets the docx icon, while
        // "REPORT.DOCX", "notes.pdf" or any other extension gets the pdf icon.
        if (file.extension == "docx")
            Glide.with(context).load(R.drawable.docx_icon).into(holder.docIcon)
        else
            Glide.with(context).load(R.drawable.pdf_icon).into(holder.docIcon)

        holder.docTitle.text = file.name
        holder.docSize.text = docList[position].size
        holder.checkBox.isChecked = docList[position].isSelected
        // The tag is rewritten on every bind, so after recycling it names the row now shown.
        holder.checkBox.tag = position
        holder.checkBox.setOnClickListener(checkBoxClickListener)
    }

    override fun getItemCount(): Int {
        return docList.size
    }

    // formatting duration value into String
    private fun formatMilliSecond(milliSeconds: Long): String {
        var finalTimerString = ""
        var secondsString = ""


        // For 3,725,000 ms: hours is 1, minutes is 2 and seconds is 5, giving "1:2:05". Minutes
        // are not padded, and the hours part appears only when it is nonzero.
        val hours = milliSeconds / (1000 * 60 * 60)
        val minutes = (milliSeconds % (1000 * 60 * 60)).toInt() / (1000 * 60)
        val seconds = milliSeconds % (1000 * 60 * 60) % (1000 * 60) / 1000


        if (hours > 0) {
            finalTimerString = "$hours:"
        }
        secondsString = if (seconds < 10) {
            "0$seconds"
        } else {
            "" + seconds
        }

        finalTimerString = "$finalTimerString$minutes:$secondsString"
        return finalTimerString
    }
}
