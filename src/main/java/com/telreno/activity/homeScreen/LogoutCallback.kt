/*
 * Handles the result of a chat logout request. On success it shows a short toast and then destroys
 * the chat service it was given. On error it takes no action.
 */
package com.telreno.activity.homeScreen

import android.os.Bundle
import android.widget.Toast
import com.quickblox.chat.QBChatService
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException

class LogoutCallback(private val screen: HomeScreen, private val chatService: QBChatService) :
    QBEntityCallback<Void> {
    override fun onSuccess(aVoid: Void?, bundle: Bundle?) {
        Toast.makeText(
            screen,
            "logout",
            Toast.LENGTH_SHORT
        ).show()
        chatService.destroy()
    }

    override fun onError(exception: QBResponseException?) {
    }
}
