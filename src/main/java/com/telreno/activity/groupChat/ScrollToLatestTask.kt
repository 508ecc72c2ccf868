/*
 * Refreshes the whole chat list, then scrolls to its last row.
 */
package com.telreno.activity.groupChat

class ScrollToLatestTask(
    private val screen: GroupChatScreen
) {

    fun run() {
        screen.adapter.notifyDataSetChanged()
        screen.recyclerView.scrollToPosition(screen.allChatRows.size - 1)
    }
}
