/*
 * Wraps AppExecutors.instanceOf in a lambda, fetching executors only when invoked.
 */
package com.telreno.activity.personalChat

import com.synelix.bushpig.utils.AppExecutors

private val providerExecutor: () -> AppExecutors = { AppExecutors.instanceOf() }
