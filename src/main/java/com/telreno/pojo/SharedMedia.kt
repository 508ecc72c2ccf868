package com.telreno.pojo

import java.io.Serializable

/**
 * An entry of MemberProfileRes.shared_media; no field of it is read.
 */
class SharedMedia : Serializable
