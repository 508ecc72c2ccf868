/*
 * Calling this object returns the shared executors from AppExecutors.instanceOf().
 */
package com.telreno.Fragments

import com.synelix.bushpig.utils.AppExecutors

internal object GetUserDataExecutorProvider : () -> AppExecutors {
    override fun invoke(): AppExecutors = AppExecutors.instanceOf()
}
