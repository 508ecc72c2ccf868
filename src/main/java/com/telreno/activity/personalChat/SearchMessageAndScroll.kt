/*
 * Scrolls the chat list to a search result position and clears the search flag.
 */
package com.telreno.activity.personalChat

import androidx.recyclerview.widget.RecyclerView
import com.telreno.R

fun ChatScreen.searchMessageAndScroll(result: Int) {
    findViewById<RecyclerView>(R.id.chattingRecycler).scrollToPosition(result)
     this.searchMessage = false

}
