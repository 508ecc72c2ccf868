/*
 * Two group permission values; constant names are lowercase as written.
 */
package com.telreno.utils

enum class GroupPermissions {
    open, permission
}
