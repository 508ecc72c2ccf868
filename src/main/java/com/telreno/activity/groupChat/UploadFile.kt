/*
 * Uploads a file through QuickBlox content storage and ignores progress updates. On success, it
 * stores the returned uid on the MyFolderFile, sends that file and then reports the id through
 * updateFileIdOnServer. On failure, it only shows a toast.
 */
package com.telreno.activity.groupChat

import android.os.Bundle
import android.widget.Toast
import com.telreno.pojo.MyFolderFile
import com.quickblox.content.QBContent
import com.quickblox.content.model.QBFile
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.QBProgressCallback
import com.quickblox.core.exception.QBResponseException
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun GroupChatScreen.uploadFile(file: File, myFolderFile: MyFolderFile) {

    QBContent.uploadFileTask(file, false, "", object : QBProgressCallback {
        override fun onProgressUpdate(progress: Int) {}
    }).performAsync(object : QBEntityCallback<QBFile?> {
        override fun onSuccess(qbFile: QBFile?, bundle: Bundle?) {
            // The uid is null if no QBFile came back, and the file is still sent.
            myFolderFile.fileUID = qbFile?.uid
            sendFiles(arrayListOf(myFolderFile))
            updateFileIdOnServer(myFolderFile)
        }

        override fun onError(e: QBResponseException?) {
            // The toast is launched on the Main dispatcher so it is shown on the UI thread.
            CoroutineScope(Dispatchers.Main).launch {
                Toast.makeText(this@uploadFile, "Unable to sent file", Toast.LENGTH_SHORT).show()
            }
        }
    })
}
