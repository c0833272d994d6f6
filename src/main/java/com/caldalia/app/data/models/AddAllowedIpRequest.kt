/*
 * Serializable request holding an IP and a description, empty by default.
 */
package com.caldalia.app.data.models

import kotlinx.serialization.Serializable

@Serializable
data class AddAllowedIpRequest(
    val ip: String,
    val description: String = ""
)
