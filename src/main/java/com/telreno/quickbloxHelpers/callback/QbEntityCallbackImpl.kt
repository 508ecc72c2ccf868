/*
 * Open no-op QBEntityCallback; subclasses override only onSuccess or onError, and the other does
 * nothing.
 */
package com.telreno.quickbloxHelpers.callback

import android.os.Bundle
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException

open class QbEntityCallbackImpl<T> : QBEntityCallback<T> {
    override fun onError(e: QBResponseException) {

    }

    override fun onSuccess(result: T, bundle: Bundle?) {
    }
}
