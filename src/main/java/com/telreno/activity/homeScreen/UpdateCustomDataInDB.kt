package com.telreno.activity.homeScreen

import android.util.Log
import com.quickblox.users.model.QBUser

//update the custom data in the DB whose custom data is null
private fun HomeScreen.updateCustomDataInDB(
    qbUserList: ArrayList<QBUser>?,
    usersIDsStringMap: ArrayList<HashMap<Int, String>>
) {

    qbUserList?.let { qbUserListObject ->
        for (userObjects in qbUserListObject) {
            // Users with null or empty custom data leave the DB untouched.
            userObjects.customData?.let {
                if (it.isNotEmpty()) {

                    var dataPresent = ""
                    // The first map containing the user's id supplies the dialog id; if none does,
                    // dataPresent stays empty.
                    for (i in usersIDsStringMap) {
                        if (i.containsKey(userObjects.id)) {
                            dataPresent = i.getValue(userObjects.id)
                            break
                        }
                    }

                    val newString = updateCustomJsonString(it, userObjects.login)
                    // An empty result from updateCustomJsonString falls back to storing the custom
                    // data exactly as received.
                    if (newString.isEmpty()) {
                        chattingViewModel.updateCustomData(dataPresent,userObjects.customData)
                    } else {
                        chattingViewModel.updateCustomData(dataPresent,newString)
                    }

                    Log.e(
                        TAG,
                        "updateCustomDataInDB: dialogid $dataPresent and customdata ${userObjects.customData},",
                    )
                }
            }
        }
    }
}
