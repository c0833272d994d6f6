/*
 * Serializable result with id, key, name and admin flag, each required on decoding.
 */
package com.caldalia.app.data.models

import kotlinx.serialization.Serializable

@Serializable
data class CreateKeyResult(
    val id: String,
    val key: String,
    val name: String,
    val isAdmin: Boolean
)
