/*
 * Fetches a dialog's attachments from chatDao, stores them in attachmentsData and passes them to
 * the adapter on the main thread.
 */
package com.telreno.activity.personalChat

import android.util.Log
import com.telreno.room.AttachmentSelectionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatProfile.loadChatAttachments(dialogId:String) {
    // An empty dialogId skips the query and leaves both the list and the adapter unchanged.
    if (dialogId.isNotEmpty()) {
        val attachmentsList: ArrayList<AttachmentSelectionHelper> = chatDao.getTopTenAttachmentsByDialogId(dialogId) as ArrayList<AttachmentSelectionHelper>

        attachmentsData.clear()

        attachmentsData = attachmentsList
        Log.e(TAG, "getChatAttachments: $attachmentsList")
        withContext(Dispatchers.Main) {
            adapter.submitListData(attachmentsList)
        }
    }
}
