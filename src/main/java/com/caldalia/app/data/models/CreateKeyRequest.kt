/*
 * Serializable key request holding a name; isAdmin falls back to false when absent.
 */
package com.caldalia.app.data.models

import kotlinx.serialization.Serializable

@Serializable
data class CreateKeyRequest(
    val name: String,
    val isAdmin: Boolean = false
)
