/*
 * Uploads a local file to the content service. Once the call returns, it stores the result's uid
 * on the given folder file, sends that entry through the chat screen and then reports the new id
 * with updateFileIdOnServer. No upload dialog is involved, and a failure only shows a toast.
 */
package com.telreno.activity.personalChat

import android.os.Bundle
import android.widget.Toast
import com.telreno.pojo.MyFolderFile
import com.quickblox.content.QBContent
import com.quickblox.content.model.QBFile
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FileUploadTask(
    private val file: File,
    private val folderFile: MyFolderFile,
    private val chatScreen: ChatScreen
) {
    fun upload() {
        // The second argument is false and the third an empty string; the trailing lambda receives
        // progress, which is dropped.
        val requestUpload = QBContent.uploadFileTask(
            file,
            false,
            ""
        ) {
            // progress updates are ignored
        }
        requestUpload.performAsync(object : QBEntityCallback<QBFile> {
            override fun onSuccess(fileFromRest: QBFile?, p1: Bundle?) {

                // A null result leaves fileUID null, yet the file is still sent and the server
                // update still runs.
                folderFile.fileUID = fileFromRest?.uid
                chatScreen.sendFiles(arrayListOf(folderFile))

                chatScreen.updateFileIdOnServer(folderFile)
            }

            override fun onError(exception: QBResponseException?) {
                // Launching on the main dispatcher keeps the toast on the UI thread, whatever
                // thread delivers the error.
                CoroutineScope(Dispatchers.Main).launch {
                    Toast.makeText(
                        chatScreen,
                        "Unable to sent file",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

        })
    }
}
