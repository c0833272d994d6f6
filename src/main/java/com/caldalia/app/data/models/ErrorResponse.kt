/*
 * Serializable wrapper holding one required message string under the error field.
 */
package com.caldalia.app.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ErrorResponse(
    val error: String
)
