/*
 * Applies image-picker callbacks to editProfileFrag for whichever of four profile slots the
 * fragment's profileType names: "default", "family", "friends" or "work". On selection it stores
 * the path in the fragment's imagePath and in that slot's own path field, then has Glide load it
 * into the slot's image view. On removal it puts the camera placeholder back in that view and
 * calls removeProfileImage with 0 for the matching slot. The fragment's view must exist when
 * either callback runs, because view!! is dereferenced.
 */
package com.telreno.Fragments

import android.util.Log
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.telreno.R
import com.telreno.utils.OnImageSelected

class ImagePickerListener(private val fragment: editProfileFrag) : OnImageSelected {
    override fun onSelected(path: String) {
        // imagePath is set on every call, even when profileType matches no branch and nothing else
        // changes.
        fragment.imagePath = path
        Log.e("EditProfile", "onSelected: $path")
        when (fragment.profileType) {
            "default" -> {
                fragment.profileImagePath = path

                Glide.with(fragment.requireContext()).load(path)
                    .into(fragment.view!!.findViewById<AppCompatImageView>(R.id.defaultImg))
            }
            "family" -> {
                fragment.familyImagePath = path
                Glide.with(fragment.requireContext()).load(path)
                    .into(fragment.view!!.findViewById<AppCompatImageView>(R.id.familyImg))
            }
            "friends" -> {
                fragment.friendImagePath = path
                Glide.with(fragment.requireContext()).load(path)
                    .into(fragment.view!!.findViewById<AppCompatImageView>(R.id.friendsImg))
            }
            "work" -> {
                fragment.workImagePath = path
                Glide.with(fragment.requireContext()).load(path)
                    .into(fragment.view!!.findViewById<AppCompatImageView>(R.id.workImg))
            }
        }
    }

    override fun removeImg() {
        // Each branch passes 0 only through the named argument for its own slot; an unmatched
        // profileType does nothing here.
        when (fragment.profileType) {
            "default" -> {
                Glide.with(fragment.requireContext()).load(R.drawable.camera_icon_profile)
                    .into(fragment.view!!.findViewById<AppCompatImageView>(R.id.defaultImg))
                fragment.removeProfileImage(default = 0)
            }
            "family" -> {
                Glide.with(fragment.requireContext()).load(R.drawable.camera_icon_profile)
                    .into(fragment.view!!.findViewById<AppCompatImageView>(R.id.familyImg))
                fragment.removeProfileImage(family = 0)
            }
            "friends" -> {
                Glide.with(fragment.requireContext()).load(R.drawable.camera_icon_profile)
                    .into(fragment.view!!.findViewById<AppCompatImageView>(R.id.friendsImg))

                fragment.removeProfileImage(friend = 0)
            }
            "work" -> {
                Glide.with(fragment.requireContext()).load(R.drawable.camera_icon_profile)
                    .into(fragment.view!!.findViewById<AppCompatImageView>(R.id.workImg))
                fragment.removeProfileImage(work = 0)
            }
        }
    }

    /**
     * Errors from the picker are ignored.
     */
    override fun onError(msg: String) = Unit
}
