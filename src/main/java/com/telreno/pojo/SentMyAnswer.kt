package com.telreno.pojo

import java.io.Serializable

/**
 * The data of a sendMyAnswer reply; only its status and message are read.
 */
class SentMyAnswer : Serializable
