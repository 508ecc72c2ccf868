/*
 * Binds a contacts LiveData to the home screen, so each emitted list replaces the screen's contact
 * list and adapter contents and then revalidates the names.
 */
package com.telreno.activity.homeScreen

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.telreno.R
import com.telreno.room.ContactRowHelper

class ContactsObserver(
    private val screen: HomeScreen,
    private val users: LiveData<List<ContactRowHelper>>
) {

    fun observe() {
        // Shows the loading text until the first emission arrives.
        screen.firstTimeTv?.text = screen.getString(R.string.local_chat_loading)
        screen.alertDialog = null
        users.observe(screen, Observer
        { t ->
            screen.allContactList.clear()
            screen.adapter.submitList(t)
            screen.allContactList.addAll(t)
            screen.validateContactName()
        })
    }
}
