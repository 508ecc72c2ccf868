/*
 * Redraws every adapter item and scrolls to the last row of allChatRows.
 */
package com.telreno.activity.personalChat

internal suspend fun ChatScreen.refreshChatHistory() {

    adapter.notifyDataSetChanged()
    recyclerView.scrollToPosition(allChatRows.size - 1)

}
