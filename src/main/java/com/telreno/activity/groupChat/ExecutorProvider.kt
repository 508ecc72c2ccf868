/*
 * Function object that returns AppExecutors.instanceOf() each time it is invoked.
 */
package com.telreno.activity.groupChat

import com.synelix.bushpig.utils.AppExecutors

internal object ExecutorProvider : () -> AppExecutors {
    override fun invoke(): AppExecutors = AppExecutors.instanceOf()
}
