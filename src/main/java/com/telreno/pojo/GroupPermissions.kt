package com.telreno.pojo

/**
 * The permission record updateAdminPermissions sends back under "id" is the same record the group
 * details carry for each admin.
 */
typealias GroupPermissions = GroupAdminPermissions
