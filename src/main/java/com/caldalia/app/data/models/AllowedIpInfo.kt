/*
 * Serializable allowed-IP record whose four fields, creation time included, are required strings.
 */
package com.caldalia.app.data.models

import kotlinx.serialization.Serializable

@Serializable
data class AllowedIpInfo(
    val id: String,
    val ip: String,
    val description: String,
    val createdAt: String
)
