/*
 * Callback that passes a single flag about the message search state.
 */
package com.telreno.helper

interface MessageSearchHelper {
    fun searchMessage(isSearch : Boolean)
}
