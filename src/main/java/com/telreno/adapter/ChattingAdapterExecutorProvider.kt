/*
 * Returns AppExecutors.instanceOf() whenever this function object is invoked.
 */
package com.telreno.adapter

import com.synelix.bushpig.utils.AppExecutors

internal object ChattingAdapterExecutorProvider : () -> AppExecutors {
    override fun invoke(): AppExecutors = AppExecutors.instanceOf()
}
