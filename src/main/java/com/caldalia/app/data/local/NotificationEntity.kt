package com.caldalia.app.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A stored notification; read is set once its row was opened. */
@Entity(tableName = "notifications")
data class NotificationEntity(
    @PrimaryKey val id: String,
    val title: String,
    val message: String,
    val priority: String,
    val sourceIp: String,
    val createdAt: String,
    val read: Boolean
)
