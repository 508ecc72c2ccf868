/*
 * Shows attachments as thumbnails in a RecyclerView. Each AttachmentSelectionHelper supplies a
 * numeric messageType and a mediaUrls string parsed by getJsonObj. Images load from the parsed URL
 * through Glide, and every other known type shows a fixed icon. All rows share one click listener,
 * which can identify the item from the row's tag. submitListData swaps in a copied list and
 * redraws every row.
 */
package com.telreno.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telreno.R
import com.telreno.room.AttachmentSelectionHelper
import com.telreno.utils.getJsonObj

/**
 * attachmentsData is a var because submitListData replaces it; getItemCount and binding always
 * read the current list.
 */
class AttachmentAdapter(private var context: Context,private var attachmentsData : ArrayList<AttachmentSelectionHelper>,private var onClickListener: View.OnClickListener) : RecyclerView.Adapter<AttachmentAdapter.ViewHolder>() {
    private val TAG: String = this::class.java.name
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) :ViewHolder
    {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.attachment_view_item, parent,false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        val itemType = attachmentsData[position].messageType
        // Parsed on every bind, so an item's JSON is parsed again each time its row scrolls back
        // into view.
        val mediaObj = getJsonObj(attachmentsData[position].mediaUrls)
        Log.e(TAG, "onBindViewHolder: ${mediaObj.mediaUrl}", )
        val mediaUrls = mediaObj.mediaUrl

        if (!mediaUrls.isNullOrEmpty()){
            Log.e(TAG, "onBindViewHolder: true")
        }
        // 1 image, 2 video, 3 audio, 4 pdf, 5 docx, 6 xlsx
        when (itemType) {
            // Only images use the parsed URL, with a placeholder shown until Glide finishes. Types
            // outside 1–6 match no branch and load nothing into the view.
            1 -> {
                    Glide.with(context)
                        .load(mediaObj.mediaUrl)
                        .placeholder(R.drawable.attachment_image_placeholder_right)
                        .into(holder.itemView.findViewById<ImageView>(R.id.attachmentImage))

            }
            2 -> {

                Glide.with(context).load(R.drawable.video_attachment).into(holder.itemView.findViewById<ImageView>(R.id.attachmentImage))
            }
            3 -> {
                Glide.with(context).load(R.drawable.audio_attachmennt).into(holder.itemView.findViewById<ImageView>(R.id.attachmentImage))
            }
            4 -> {
                Glide.with(context).load(R.drawable.pdf_icon).into(holder.itemView.findViewById<ImageView>(R.id.attachmentImage))
            }
            5 -> {
                Glide.with(context).load(R.drawable.docx_icon).into(holder.itemView.findViewById<ImageView>(R.id.attachmentImage))
            }
            // Type 6 reuses the docx icon.
            6 -> {
                Glide.with(context).load(R.drawable.docx_icon).into(holder.itemView.findViewById<ImageView>(R.id.attachmentImage))
            }
        }
        // The tag holds the position at bind time, so the shared listener can read view.tag to
        // index attachmentsData.
        holder.itemView.tag= position
        holder.itemView.setOnClickListener(onClickListener)

    }

    override fun getItemCount(): Int {
        return attachmentsData.size
    }

    fun submitListData(newAttachmentsData : ArrayList<AttachmentSelectionHelper>){
        Log.e(TAG, "submitListData: ${newAttachmentsData.size}", )
        // Copying means later edits to the caller's list do not reach the adapter until the next
        // submit.
        val list = ArrayList<AttachmentSelectionHelper>()
        list.addAll(newAttachmentsData)
        attachmentsData = list
        // Full refresh with no diffing; every visible row rebinds.
        notifyDataSetChanged()

    }
}
