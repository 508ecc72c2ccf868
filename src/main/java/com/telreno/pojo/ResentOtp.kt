package com.telreno.pojo

import java.io.Serializable

/**
 * The data of a resendOTP reply; only its status and message are read.
 */
class ResentOtp : Serializable
