package app.ui.screens

import kotlinx.serialization.Serializable

@Serializable
data class SetupErrorPayload(
    val error: String? = null,
    val message: String? = null
)
