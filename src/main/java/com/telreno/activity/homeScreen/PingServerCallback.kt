/*
 * Callback for a request with no result body. It takes no action on either success or error.
 */
package com.telreno.activity.homeScreen

import android.os.Bundle
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException

class PingServerCallback : QBEntityCallback<Void> {
    override fun onSuccess(aVoid: Void?, bundle: Bundle?) {
    }

    override fun onError(exception: QBResponseException) {
    }
}
