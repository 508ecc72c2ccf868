package com.telreno.activity.groupChat

import android.view.View
import android.widget.TextView
import com.telreno.R
import com.telreno.helper.gone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun GroupProfile.setMediaCount(dialogId: String?) {

    // A null or empty id leaves the counter and the views unchanged.
    if (dialogId != null && dialogId.isNotEmpty()) {
        mediaCounter = chattingViewModel.getAttachmentRowCount(dialogId.toString()).toInt()

        withContext(Dispatchers.Main){
            findViewById<TextView>(R.id.mediaCounterTV).text = mediaCounter.toString()

            // The shared media section is hidden at zero but never shown again here for a positive
            // count.
            if (mediaCounter == 0){
                findViewById<View>(com.telreno.R.id.sharedMedia_view).gone()
            }
        }
    }

}
