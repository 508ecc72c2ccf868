/*
 * Callback that delivers a list of ContactRowHelper rows as users.
 */
package com.telreno.helper

import com.telreno.room.ContactRowHelper

interface GroupUsersListHelper {
    fun getUsers(users : ArrayList<ContactRowHelper>)
}
