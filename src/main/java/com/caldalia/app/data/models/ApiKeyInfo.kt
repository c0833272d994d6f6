/*
 * Serializable API key record; missing lastUsedAt decodes as null and missing isActive as false.
 */
package com.caldalia.app.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiKeyInfo(
    val id: String,
    val name: String,
    val keyPrefix: String,
    val isAdmin: Boolean,
    val createdAt: String,
    val lastUsedAt: String? = null,
    val isActive: Boolean = false
)
