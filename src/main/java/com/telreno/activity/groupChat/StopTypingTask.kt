/*
 * Timer task that sends a stop-typing notification on the screen's dialog and logs XMPP and
 * not-connected failures at debug level.
 */
package com.telreno.activity.groupChat

import android.util.Log
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPException
import java.util.TimerTask

internal class StopTypingTask(private val screen: GroupChatScreen) : TimerTask() {
    override fun run() {
        try {
            // Nothing is sent when the screen has no dialog.
            screen.dialog?.sendStopTypingNotification()
        } catch (e: XMPPException) {
            e.message?.let {
                Log.d(screen.TAG, it)
            }
        } catch (e: SmackException.NotConnectedException) {
            e.message?.let {
                Log.d(screen.TAG, it)
            }
        }
    }
}
