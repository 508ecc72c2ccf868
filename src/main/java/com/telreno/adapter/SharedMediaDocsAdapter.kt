/*
 * Lists shared document attachments in a RecyclerView, one row per AttachmentSelectionHelper. Each
 * bind parses the item's mediaUrls with getJsonObj to get a name, size and media URL. It then
 * fills the name, size, date and time views and picks an icon from messageType. submitListData
 * changes the backing list in place and then redraws every row. Every row sends taps to the one
 * listener passed in, with the row position stored as the view's tag.
 */
package com.telreno.adapter

import android.content.Context
import android.text.format.Formatter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telreno.R
import com.telreno.room.AttachmentSelectionHelper
import com.telreno.utils.getDate
import com.telreno.utils.getJsonObj

class SharedMediaDocsAdapter(private var context: Context,
                             private var attachmentsData: ArrayList<AttachmentSelectionHelper>,
                             private var onClickListener: View.OnClickListener) :
    RecyclerView.Adapter<SharedMediaDocsAdapter.ViewHolder>() {


    private val TAG = javaClass.name


    inner class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.shared_media_docs_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        val messageType = attachmentsData[position].messageType

        val jsonObj = getJsonObj(attachmentsData[position].mediaUrls)

        Log.e(TAG, "onBindViewHolder: ${jsonObj.mediaUrl}")

        // An absent or empty name falls back to the generic document string instead of leaving the
        // title empty.
        if (!jsonObj.name.isNullOrEmpty()){
            holder.itemView.findViewById<AppCompatTextView?>(R.id.docs_name).text = jsonObj.name
        }else{
            holder.itemView.findViewById<AppCompatTextView?>(R.id.docs_name).text = context.getString(R.string.document)
        }
        // Any exception while converting or formatting the size is caught and printed, so a bad
        // size value only skips the size text and the rest of the row still binds.
        try {
            holder.itemView.findViewById<AppCompatTextView>(R.id.docs_size).text = getFileSize(jsonObj.size.toLong())
        }catch (e : Exception){
            e.printStackTrace()
        }

        // Both views read the same timestamp: the first pattern gives day.month.year and the
        // second a 12-hour time followed by the AM/PM marker.
        holder.itemView.findViewById<AppCompatTextView>(R.id.docs_date).text = getDate(attachmentsData[position].timestamp, "dd.MM.yyyy")

        holder.itemView.findViewById<AppCompatTextView>(R.id.docs_time).text = getDate(attachmentsData[position].timestamp, "hh:mm aa ")

        if (jsonObj.mediaUrl?.isEmpty() == true){
            Log.e(TAG, "onBindViewHolder: ${true}", )
        }

        // 4 is a PDF file, 5 and 6 are other documents
        when(messageType){
            4 -> {
                Glide.with(context)
                    .load(R.drawable.pdf_icon)
                    .into(holder.itemView.findViewById<AppCompatImageView>(R.id.docs_icon))
            }
            5 -> {
                Glide.with(context)
                    .load(R.drawable.docx_icon)
                    .into(holder.itemView.findViewById<AppCompatImageView>(R.id.docs_icon))
            }

            6 -> {
                Glide.with(context)
                    .load(R.drawable.docx_icon)
                    .into(holder.itemView.findViewById<AppCompatImageView>(R.id.docs_icon))
            }
        }



        // The position tag lets the single shared listener tell which row was tapped.
        holder.itemView.setTag(position)

        holder.itemView.setOnClickListener(onClickListener)

    }

    override fun getItemCount(): Int {
        Log.e(TAG, "getItemCount: ${attachmentsData.size}" )
        return attachmentsData.size
    }

    /**
     * Copies the new items into the existing list instead of replacing the reference, then redraws
     * all rows; passing the adapter's own list would clear it before anything is copied.
     */
    fun submitListData(newAttachmentsData: ArrayList<AttachmentSelectionHelper>){
        attachmentsData.clear()
        attachmentsData.addAll(newAttachmentsData)
        notifyDataSetChanged()
    }

    /**
     * Unit names and rounding follow the context's locale; for example, 1,500,000 bytes comes out
     * as about "1.5 MB".
     */
    private fun getFileSize(sizeInBytes: Long): String {
        // Format the size into a human-readable string
        return Formatter.formatShortFileSize(context, sizeInBytes)
    }
}
