/*
 * Decodes QR text into a KeyQrPayload and returns null whenever decoding throws.
 */
package com.caldalia.app.data.models

import kotlinx.serialization.json.Json

/**
 * Lenient mode accepts unquoted keys and string values.
 */
private val lenientJson = Json { isLenient = true }

fun parseKeyQrPayload(text: String): KeyQrPayload? =
    try {
        lenientJson.decodeFromString(KeyQrPayload.serializer(), text)
    } catch (_: Exception) {
        null
    }
