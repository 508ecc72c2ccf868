/*
 * Binds search results to the chat screen and wires the up and down buttons to step through the
 * matches.
 */
package com.telreno.activity.personalChat

import android.util.Log
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.LiveData
import com.telreno.R
import com.telreno.room.ChatRowHelper
import kotlin.jvm.internal.Ref

/**
 * Because it is declared at file level, only one query's LiveData is held at a time, which lets
 * the next call detach its observer.
 */
private var lastSearchRows: LiveData<List<ChatRowHelper>>? = null

fun ChatScreen.searchTextChangedInner(chatRows: LiveData<List<ChatRowHelper>>, s: Ref.IntRef, text : CharSequence?){
    // Each call replaces the previous query's observer with one tied to this activity's lifecycle;
    // searchChatRows is replaced whenever results arrive.
    lastSearchRows?.removeObservers(this)
    lastSearchRows = chatRows
    chatRows.observe(this) {
        searchChatRows = it as ArrayList<ChatRowHelper>
        Log.e(TAG, "onTextChanged: $searchChatRows")
    }
    // Shows the match at the current index at once, possibly before the new rows have arrived.
    searchMessage(s.element, text)
    // Each call replaces both listeners, which keep this call's counter and text. Up advances
    // while the index is below the last one, so with 3 rows it stops at index 2 and shows a toast.
    // With no rows yet, 0 < -1 is false, so only the toast appears.
    findViewById<ImageView>(R.id.iv_up_search).setOnClickListener {
        if (s.element < searchChatRows.size-1) {
            s.element += 1
            searchMessage(s.element,text)
        } else
            Toast.makeText(this, "No more result found", Toast.LENGTH_SHORT).show()
    }
    // Down steps back until index 0.
    findViewById<ImageView>(R.id.iv_down_search).setOnClickListener {
        if (s.element > 0) {
            s.element -= 1
            searchMessage(s.element,text)
        } else
            Toast.makeText(this, "No more result found", Toast.LENGTH_SHORT).show()
    }
}
