/*
 * Shows a list of images in which position 0 is always a picker tile and every later position is
 * an image row loaded with Glide, each with a checkbox that mirrors the model's isSelected flag.
 * getItemViewType picks the tile type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it. A row click is passed to the registered OnItemClickListener with the
 * row's current adapter position. The item count equals imageList.size, so imageList[0] sits under
 * the picker tile and its image is never loaded.
 */
package com.telreno.adapter

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.telreno.R

import java.util.ArrayList

class ImageAdapter(
    private var context: Context,
    private var imageList: ArrayList<ImageModel>
) : RecyclerView.Adapter<ImageAdapter.viewHolder>() {

    /**
     * View-type codes: getItemViewType returns them, and onCreateViewHolder and onBindViewHolder
     * compare against them.
     */
    companion object {
        private const val IMAGE_LIST = 0
        private const val IMAGE_PICKER = 1
    }

    /**
     * Held by this ImageAdapter only; setOnItemClickListener must run before the
     * first row click, or the lateinit read throws.
     */
    private lateinit var onItemClickListener: OnItemClickListener
    /**
     * onCreateViewHolder inflates image_list only for this value; any other viewType gets the
     * picker layout.
     */
    private var imageListType = IMAGE_LIST
    private val imagePickerType = IMAGE_PICKER
    private val cameraCode = 1
    /**
     * Refreshed with the picker tile's ImageView each time position 0 is bound.
     */
    private var cameraIcon: ImageView? = null

    /**
     * Both layouts must contain R.id.image and R.id.circle, because one holder class serves both
     * view types; a missing id makes the assignment to these non-null properties throw.
     */
    inner class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView
        var checkbox: CheckBox
        init {
            image = itemView.findViewById(R.id.image)
            checkbox = itemView.findViewById(R.id.circle)
            // adapterPosition is read when the click happens, so it follows later moves; the
            // listener receives -1 (NO_POSITION) if the holder has no current position.
            itemView.setOnClickListener { v -> onItemClickListener.onItemClick(adapterPosition, v) }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, v: View?)
    }

    /**
     * Clearing the checked-change listener before reuse means setting isChecked on the next bind
     * cannot trigger a leftover callback.
     */
    override fun onViewRecycled(holder: viewHolder) {
        holder.checkbox.setOnCheckedChangeListener(null)
        super.onViewRecycled(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        if (viewType == imageListType) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.image_list, parent, false)
            return viewHolder(view)
        } else {
            val view1 = LayoutInflater.from(parent.context)
                .inflate(R.layout.image_picker_list, parent, false)
            return viewHolder(view1)
        }
    }

    /**
     * Only position 0 is the picker; for a 5-item list, position 0 is the picker tile and
     * positions 1 to 4 are image rows.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < 1) {
            imagePickerType
        } else {
            imageListType
        }
    }

    override fun getItemCount(): Int {
        return imageList.size
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        if (holder.itemViewType == imagePickerType) {
            cameraIcon = holder.image
        }
        if (holder.itemViewType == imageListType) {

            Glide.with(context).load(imageList[position].image).centerCrop().into(holder.image)
            // Setting the state from the model on every bind stops a recycled view from keeping
            // the previous row's check.
            holder.checkbox.isChecked = imageList[position].isSelected
        } else {
            // The picker tile currently has no click action
            holder.image.setOnClickListener({
            })
        }
    }

    /**
     * Without CAMERA permission, this offers a dialog that opens this app's system settings page.
     * With it, the capture intent starts with request code cameraCode, so the result arrives in
     * the Activity's onActivityResult. context must be an Activity, or the cast throws.
     */
    private fun cameraImage() {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val alertDialogBuilder = AlertDialog.Builder(context)
            alertDialogBuilder.setMessage("Please allow camera permission first")
            alertDialogBuilder.setNegativeButton("deny") { dialog, _ ->
                dialog.dismiss()
            }
            alertDialogBuilder.setPositiveButton("Allow permission") { _, _ ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // A "package" URI built from this app's package name selects its own details
                // screen.
                intent.data = Uri.fromParts("package", context.packageName, null)
                context.startActivity(intent)
            }
            alertDialogBuilder.create().show()
        } else {
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            (context as Activity).startActivityForResult(takePictureIntent, cameraCode)
        }
    }

    /**
     * Must be called before any row is clicked, because viewHolder reads the lateinit field on
     * click.
     */
    fun setOnItemClickListener(onItemClickListener1: OnItemClickListener) {
        onItemClickListener = onItemClickListener1
    }
}
