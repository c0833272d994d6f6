package com.caldalia.app.data.models

import kotlinx.serialization.Serializable

/** Payload parsed from a key QR code. */
@Serializable
data class KeyQrPayload(
    val url: String,
    val key: String,
    val type: String,
)
