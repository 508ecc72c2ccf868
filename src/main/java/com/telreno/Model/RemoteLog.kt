package com.telreno.Model

/**
 * Model class that holds the fields of a Remote Log.
 *
 */


public data class RemoteLog
(
    /**
     * @property priority The priority of the Log.
     */
    var priority: String,

    /**
     * @property tag An optional [tag] to add to the Log.
     */
    var tag: String?,

    /**
     * @property message The contents of the Log.
     */
    var message: String,

    /**
     * @property throwable An optional Throwable field to associate with the Log.
     */
    var throwable: String?,

    /**
     * @property time Timestamp of the Log.
     */
    val time: String

)
