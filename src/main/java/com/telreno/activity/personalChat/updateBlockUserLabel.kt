/*
 * Labels blockUserTv with unblock_user when userBlockStatus is BLOCKED, otherwise with block_user,
 * and skips a null view.
 */
package com.telreno.activity.personalChat

import com.telreno.R

suspend fun ChatProfile.updateBlockUserLabel(){

    if (userBlockStatus == BLOCKED){
        blockUserTv?.setText(getString(R.string.unblock_user))
    }else{
        blockUserTv?.setText(getString(R.string.block_user))
    }

}
