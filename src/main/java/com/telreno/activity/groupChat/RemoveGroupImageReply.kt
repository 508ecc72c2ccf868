/*
 * Handles the reply to removing a group image. On 200 it confirms with a toast, posts a system
 * message to the dialog, puts the bundled examplepic drawable into the image view and deletes the
 * locally stored image file for the dialog. A 301 ends the session, and other codes do nothing.
 */
package com.telreno.activity.groupChat

import android.util.Log
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.telreno.R
import com.telreno.network.sessionExpire
import com.telreno.pojo.BaseResponse
import com.telreno.utils.getProfileImagePath
import retrofit2.Response
import java.io.File

class RemoveGroupImageReply(
    private val apiResponse: Response<*>,
    private val groupProfile: GroupProfile
) : Runnable {

    override fun run() {
        if (apiResponse.isSuccessful) {
            when ((apiResponse.body() as BaseResponse<*>?)?.status_code) {
                200 -> {
                    Toast.makeText(
                        groupProfile,
                        "Image removed",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    Log.e(
                        groupProfile.TAG,
                        "remove iMage: " + apiResponse.body()
                    )
                    groupProfile.sendSystemMessage(
                        groupProfile.dialogID,
                        "Admin remove group Image"
                    )

                    Glide.with(groupProfile)
                        .load(R.drawable.examplepic).skipMemoryCache(true)
                        .into(groupProfile.findViewById<ImageView>(R.id.groupProfileImage))
                    // The stored file is named after the dialog: a dialogID of abc123 gives
                    // abc123.jpg inside the profile image path. A missing file is skipped, and the
                    // result of delete is ignored.
                    val path: String = getProfileImagePath(groupProfile)
                    val file =
                        File(path, "${groupProfile.dialogID}.jpg")
                    if (file.exists()) file.delete()

                }
                301 -> {
                    sessionExpire(groupProfile)
                }
                else -> {
                }

            }
        }

    }
}
