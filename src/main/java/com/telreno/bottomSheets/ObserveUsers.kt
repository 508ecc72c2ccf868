/*
 * Feeds every contact list the LiveData emits, scoped to this sheet's lifecycle, into
 * filterExitGroups.
 */
package com.telreno.bottomSheets

import androidx.lifecycle.LiveData
import com.telreno.room.ContactRowHelper

fun ShareMessageBottomSheet.observeUsers(data: LiveData<List<ContactRowHelper>>) {



    data.observe(this) {
        filterExitGroups(it as ArrayList<ContactRowHelper>)
    }


}
