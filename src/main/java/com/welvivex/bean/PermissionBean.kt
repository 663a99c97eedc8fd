/*
 * Serializable pair of a permission's display name and its purpose text.
 */
package com.welvivex.bean

import java.io.Serializable

data class PermissionBean(var permissionName: String, var permissionDesc: String) : Serializable
