/*
 * Same fields as CreateKeyResult plus a qr string; each has no default, so decoding requires all.
 */
package com.caldalia.app.data.models

import kotlinx.serialization.Serializable

@Serializable
data class CreateKeyWithQrResult(
    val id: String,
    val key: String,
    val name: String,
    val isAdmin: Boolean,
    val qr: String
)
