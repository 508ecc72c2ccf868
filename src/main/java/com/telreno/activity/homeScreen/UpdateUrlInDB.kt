package com.telreno.activity.homeScreen

import android.util.Log
import com.telreno.pojo.MemberProfileRes

private fun HomeScreen.updateUrlInDB(body: List<MemberProfileRes>) {

    for (data in body) {
        Log.e(TAG, "updateUrlInDB: $data")
        // Entries with an empty profile_pic are skipped, so an existing stored URL is never
        // cleared here.
        if (data.profile_pic.isNotEmpty()) {
            Log.e(TAG, "updateUrlInDB: ${data.profile_pic} QBID ${data.quickblox_id}")
            chattingViewModel.updateProfileUrlQBId(data.profile_pic, data.quickblox_id)
        }
    }
}
