/*
 * A TimerTask that, when run, tells the screen's chat dialog to send a stop-typing notification,
 * logging XMPP and not-connected errors instead of throwing.
 */
package com.telreno.activity.personalChat

import android.util.Log

import java.util.TimerTask

import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPException

class StopTypingTask(private val screen: ChatScreen) : TimerTask() {
    override fun run() {
        try {
            screen.dialog!!.sendStopTypingNotification()
        } catch (e: XMPPException) {
            e.message?.let { Log.d(screen.TAG, it) }
        } catch (e: SmackException.NotConnectedException) {

            e.message?.let { Log.d(screen.TAG, it) }
        }
    }
}
