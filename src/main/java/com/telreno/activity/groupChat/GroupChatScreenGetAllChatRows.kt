/*
 * Observes the chat rows the DAO returns for this dialog and user. On each change it refreshes the
 * adapter, the screen's allChatRows copy and the scroll position to the last row.
 */
package com.telreno.activity.groupChat

import android.util.Log
import androidx.lifecycle.asLiveData
import com.telreno.room.ChatDatabase
import com.telreno.utils.applicationScope

internal fun GroupChatScreen.loadAllChatRows(dialogId: String?) {
    val database = ChatDatabase.getDatabase(this, applicationScope)
    val chattingDao = database.chattingDao()
    // A null dialogId throws before observing starts, and the observation follows the screen's
    // lifecycle.
    chattingDao.getAllChatByDialogId(dialogId!!, prefs.userId.toString()).asLiveData().observe(
        this
    ) { list ->
        Log.e(TAG, "getAllChatRows: " + list.size)
        // A downloaded attachment's JSON (GroupChattingAdapter.downloadFileByInputStream) is kept in localPath
        list.forEach { row -> row.localPath?.let { json -> row.mediaUrls = json } }
        adapter.submitList(list)
        allChatRows.clear()
        allChatRows.addAll(list)
        recyclerView.scrollToPosition(allChatRows.size - 1)
    }
}
