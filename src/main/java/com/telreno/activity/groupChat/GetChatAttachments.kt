package com.telreno.activity.groupChat

import android.util.Log
import com.telreno.room.AttachmentSelectionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun GroupProfile.getChatAttachments(dialogId: String) {
    // An empty id leaves the list and the adapter untouched.
    if (dialogId.isNotEmpty()){
      val attachmentsDBData = chatDao.getTopTenAttachmentsByDialogId(dialogId) as ArrayList<AttachmentSelectionHelper>

        // The old list object is emptied in place, then the field points at the loaded one.
        attachmentsData.clear()
        attachmentsData = attachmentsDBData
        Log.e(TAG, "getChatAttachments: $attachmentsDBData", )
        withContext(Dispatchers.Main){
            mediaAdapter.submitListData(attachmentsDBData)
        }

    }
}
