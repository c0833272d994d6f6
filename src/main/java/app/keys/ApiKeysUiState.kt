package app.keys

import com.caldalia.app.data.models.CreateKeyWithQrResult

data class ApiKeysUiState(
    val keys: List<ApiKeyRowContent>,
    val isLoading: Boolean,
    val error: String?,
    val createdKey: CreateKeyWithQrResult?
)
