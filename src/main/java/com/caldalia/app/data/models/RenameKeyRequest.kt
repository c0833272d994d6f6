/*
 * The request body that carries a key's new name, serialized with kotlinx.serialization.
 */
package com.caldalia.app.data.models

import kotlinx.serialization.Serializable

@Serializable
data class RenameKeyRequest(
    val name: String
)
