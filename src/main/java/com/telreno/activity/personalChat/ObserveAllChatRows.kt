/*
 * Observes chat rows for the screen's lifecycle, moves any stored localPath into mediaUrls, then
 * hands the list to the adapter and allChatRows.
 */
package com.telreno.activity.personalChat

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.telreno.room.ChatRowHelper

internal suspend fun ChatScreen.observeAllChatRows(data: LiveData<List<ChatRowHelper>>) {
    data.observe(this, Observer<List<ChatRowHelper>> {
        Log.e(TAG, "getAllChatRows: " + it.size)
        // A downloaded attachment's JSON (saveDownloadedFile) is kept in localPath
        it.forEach { row -> row.localPath?.let { json -> row.mediaUrls = json } }

        adapter.submitList(it)
        allChatRows.clear()
        allChatRows.addAll(it)
        // With 5 rows this scrolls to position 4, the last.
        recyclerView.scrollToPosition(allChatRows.size - 1)
    })
}
