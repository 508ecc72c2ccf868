/*
 * Two group status values, accepted and rejected, named in lowercase.
 */
package com.telreno.utils

enum class GroupStatus {
        accepted, rejected
}
