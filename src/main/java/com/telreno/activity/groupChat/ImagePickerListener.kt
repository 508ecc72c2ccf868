/*
 * Connects an image picker's callbacks to a GroupProfile screen. A chosen file path is shown in
 * its groupProfileImage view and then passed to updateProfileImage, and a removal is handed to
 * removeProfileImage.
 */
package com.telreno.activity.groupChat

import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.telreno.R
import com.telreno.utils.OnImageSelected
import java.io.File

class ImagePickerListener(private val groupProfile: GroupProfile): OnImageSelected {
    override fun removeImg() {

        groupProfile.removeProfileImage()
    }

    override fun onSelected(path: String) {

        Log.e(groupProfile.TAG, "onSelected: $path", )
        val image = File(path)
        // Passing groupProfile to Glide.with ties this load to groupProfile's lifecycle.
        Glide.with(groupProfile).load(image).into(groupProfile.findViewById<ImageView>(R.id.groupProfileImage))
        groupProfile.updateProfileImage(path)


    }

    override fun onError(msg: String) {

    }
}
