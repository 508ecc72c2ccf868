/*
 * Runs a message search within the current dialog and passes the resulting LiveData to the
 * main-thread handler, with a new result index that starts at 0. Any exception is only printed.
 */
package com.telreno.activity.personalChat

import androidx.lifecycle.asLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

suspend fun ChatScreen.searchTextChanged(text: CharSequence?) {
    try {
        val s = Ref.IntRef()
        val chatRows = chattingViewModel.searchMessage(text.toString(), dialogID).asLiveData()
        withContext(Dispatchers.Main) {
            searchTextChangedInner(chatRows, s, text)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
