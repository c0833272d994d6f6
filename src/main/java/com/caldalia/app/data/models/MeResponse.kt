package com.caldalia.app.data.models

import kotlinx.serialization.Serializable

/** Identity of the current user. Role is optional and defaults to null. */
@Serializable
data class MeResponse(
    val name: String,
    val isAdmin: Boolean,
    val role: String? = null,
)
