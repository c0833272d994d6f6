/*
 * Serializable message tagged by type, where the id and the NotificationInfo payload are optional
 * and default to null.
 */
package com.caldalia.app.data.models

import kotlinx.serialization.Serializable

@Serializable
data class WsMessage(
    val type: String,
    val id: String? = null,
    val data: NotificationInfo? = null
)
