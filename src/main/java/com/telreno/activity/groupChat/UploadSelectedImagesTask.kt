/*
 * Uploads each selected image file as a message, in list order, then clears the selection.
 */
package com.telreno.activity.groupChat

import java.io.File

class UploadSelectedImagesTask(
    private val screen: GroupChatScreen
) {

    fun run() {
        for (item in screen.selectedImageList) {
            val imagePath = File(item.image)
            screen.uploadImageMessage(imagePath)
        }

        screen.selectedImageList.clear()
    }
}
