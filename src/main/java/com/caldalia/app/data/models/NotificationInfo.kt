package com.caldalia.app.data.models

import kotlinx.serialization.Serializable

/** Notification record. */
@Serializable
data class NotificationInfo(
    val id: String,
    val title: String,
    val message: String,
    val priority: String,
    val sourceIp: String,
    val delivered: Boolean,
    val createdAt: String,
    val deliveredAt: String? = null,
)
