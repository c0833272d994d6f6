/*
 * Serializable server snapshot holding the version, uptime in seconds, connected client count and
 * notification totals.
 */
package com.caldalia.app.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ServerStatus(
    val version: String,
    val uptimeSeconds: Long,
    val connectedClients: Int,
    val totalNotifications: Long,
    val undelivered: Long
)
