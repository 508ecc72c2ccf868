/*
 * Shows contacts in a bottom sheet with a CheckBox on each row and keeps the chosen adapter
 * positions in selectedPositionsList, which callers read through getSelectedItemPositions. A tap
 * on the row toggles the position in the list and then sets the CheckBox from the list. A tap on
 * the CheckBox itself lets the box toggle on its own and only updates the list. Each row also gets
 * a profile image, read from a local file for some contact types and from a URL for the rest.
 * submitList replaces the data and rebinds all rows.
 */
package com.telreno.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.telreno.R
import com.telreno.room.ContactRowHelper
import com.telreno.utils.getProfileImagePath

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File

class ShareBottomSheetAdapter(private var contactsList: ArrayList<ContactRowHelper>): RecyclerView.Adapter<ShareBottomSheetAdapter.ViewHolder>() {
    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    /**
     * Holds positions as values; remove(position) removes that value, not the element at that
     * index.
     */
    private var selectedPositionsList = ArrayList<Int>()
    private val TAG = this.javaClass.name

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflatedView =
            LayoutInflater.from(parent.context).inflate(R.layout.new_group_item, parent, false)
        return ViewHolder(inflatedView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.contact_name).text = contactsList[position].fullName
        holder.itemView.setOnClickListener {
            if(holder.itemView.findViewById<CheckBox>(R.id.checkbox).isChecked) {
                // The box is read before the list changes, so its current state decides whether
                // the position is added or removed.
                selectedPositionsList.remove(position)
                Log.e("TAG", "onBindViewHolder: "+"remove ${selectedPositionsList}")
            } else {
                selectedPositionsList.add(position)
                Log.e("TAG", "onBindViewHolder: ${selectedPositionsList}")
            }

            holder.itemView.findViewById<CheckBox>(R.id.checkbox).isChecked = selectedPositionsList.contains(position)
        }

        // Only the list changes here because the CheckBox has already toggled itself, so the list
        // and the box stay in step as long as they matched before.
        holder.itemView.findViewById<CheckBox>(R.id.checkbox).setOnClickListener {
            if(selectedPositionsList.contains(position)) {
                selectedPositionsList.remove(position)

                Log.e("TAG", "onBindViewHolder: "+"remove ${selectedPositionsList}")
            } else {
                selectedPositionsList.add(position)
                Log.e("TAG", "onBindViewHolder: ${"add "+selectedPositionsList}")

            }
        }

        setupProfileImages(holder, position, contactsList[position].quickBloxID, contactsList[position].contactType)
    }

    private fun setupProfileImages(holder: ViewHolder, position: Int, receiverId: Int, contactType: Int) {
        val context = holder.itemView.context

        // Contact types 0 and 3 use a locally stored profile image
        if(contactType == 0 || contactType == 3) {
            val profileImagePath: String = getProfileImagePath(holder.itemView.context)
            // Files are named by the contact's quickBloxID; for example, ID 42 reads 42.jpg from
            // the profile image folder.
            val file = File(profileImagePath, "$receiverId.jpg")

            if (file.exists()) {
                // With the disk cache off and the memory cache skipped, a file replaced under the
                // same name is read again rather than served from an older cached image.
                Glide.with(context).load(file)
                    .placeholder(R.drawable.examplepic)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.itemView.findViewById(R.id.profileImage) as CircleImageView)
            } else {
                Glide.with(context).load(R.drawable.examplepic)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.itemView.findViewById(R.id.profileImage) as CircleImageView)
            }
        } else {
            // With an empty URL nothing is loaded for this row.
            if(contactsList[position].userProfileImageUrl.isNotEmpty()) {
                Glide.with(context).load(contactsList[position].userProfileImageUrl)
                    .placeholder(R.drawable.examplepic)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.itemView.findViewById(R.id.profileImage) as CircleImageView)
            }
        }

    }

    override fun getItemCount(): Int {
        return contactsList.size
    }

    fun submitList(newList: ArrayList<ContactRowHelper>) {
        val newDataToNotify = ArrayList<ContactRowHelper>()
        // Copies the items into a new list, so later changes to the caller's list do not reach the
        // adapter; selected positions are left as they were.
        newDataToNotify.addAll(newList)
        contactsList = newDataToNotify
        notifyDataSetChanged()
    }

    fun getSelectedItemPositions(): ArrayList<Int> {
        // Returns the live list, not a copy.
        return selectedPositionsList
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Every position gets its own view type, so a pooled holder is only reused for the same
        // position.
        return position
    }
}
