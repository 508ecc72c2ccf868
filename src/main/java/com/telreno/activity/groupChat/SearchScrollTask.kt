package com.telreno.activity.groupChat

import androidx.recyclerview.widget.RecyclerView
import com.telreno.R

/**
 * Task class for scrolling to a specific position in the search results
 */
class SearchScrollTask(
    private val screen: GroupChatScreen,
    private val position: Int
) {
    fun run() {
        screen.findViewById<RecyclerView>(R.id.chattingRecycler).scrollToPosition(position)
        // The flag is cleared only after the scroll call, so it does not outlast this jump.
        screen.isSearchMessage = false
    }
}
