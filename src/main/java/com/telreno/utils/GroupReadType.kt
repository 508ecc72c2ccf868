/*
 * Two group read modes, read and read_participate, named in lowercase.
 */
package com.telreno.utils

enum class GroupReadType {
    read, read_participate
}
