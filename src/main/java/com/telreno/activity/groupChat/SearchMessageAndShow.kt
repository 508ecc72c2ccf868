/*
 * Runs a message search for the current dialog, keeps its results in searchChatRows, and wires the
 * up and down arrow buttons to step through them. The search result is turned into LiveData and
 * observed on the main thread. Before that, the observers of the previous search are removed, so
 * only the newest query writes searchChatRows. Both click listeners capture the same index, which
 * starts at 0 for each new search.
 */
package com.telreno.activity.groupChat

import android.util.Log
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.telreno.R
import com.telreno.room.ChatRowHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Results of the latest search; read and written on the main thread only.
private var lastSearchList: LiveData<*>? = null

suspend fun GroupChatScreen.searchMessageAndShow(s: CharSequence) {
    try {
        var index = 0
        val list = chattingViewModel.searchMessage(s.toString(), dialogID).asLiveData()
        withContext(Dispatchers.Main) {
            // Without this, an older query's results could still arrive later and overwrite the
            // new ones.
            lastSearchList?.removeObservers(this@searchMessageAndShow)
            lastSearchList = list
            list.observe(this@searchMessageAndShow) {
                searchChatRows = it as ArrayList<ChatRowHelper>
                Log.e(TAG, "onTextChanged: $searchChatRows")
            }
            searchMessage(index, s)

            findViewById<ImageView>(R.id.ivUpSearch).setOnClickListener {

                // With 3 results, up moves the index 0→1→2 and then shows the toast. With an empty
                // list, size - 1 is -1, so only the toast appears.
                if (index < searchChatRows.size - 1) {
                    index++
                    searchMessage(index, s)
                } else {
                    Toast.makeText(this@searchMessageAndShow, "No more result found", Toast.LENGTH_SHORT).show()
                }
            }
            findViewById<ImageView>(R.id.ivDownSearch).setOnClickListener {
                if (index > 0) {
                    index--
                    searchMessage(index, s)
                } else {
                    Toast.makeText(this@searchMessageAndShow, "No more result found", Toast.LENGTH_SHORT).show()
                }
            }
        }
    } catch (ex: Exception) {
        // Any failure is only printed, and the search UI stays as it was.
        ex.printStackTrace()
    }
}
