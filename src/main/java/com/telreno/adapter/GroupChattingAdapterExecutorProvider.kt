/*
 * Returns whatever AppExecutors.instanceOf() yields, as a function-typed provider.
 */
package com.telreno.adapter

import com.synelix.bushpig.utils.AppExecutors

internal object GroupChattingAdapterExecutorProvider : () -> AppExecutors {
    override fun invoke(): AppExecutors = AppExecutors.instanceOf()
}
