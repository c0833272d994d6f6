package app.keys

import com.caldalia.app.data.models.ApiKeyInfo
import com.caldalia.app.data.models.CreateKeyWithQrResult

data class ApiKeysUiState(
    val keys: List<ApiKeyInfo>,
    val isLoading: Boolean,
    val error: String?,
    val createdKey: CreateKeyWithQrResult?
) {
    companion object {
        /** copy for the lowered Java callers: each set bit of [mask] keeps that field of [state]. */
        @JvmStatic
        fun copy(state: ApiKeysUiState, keys: List<ApiKeyInfo>?, isLoading: Boolean, error: String?, createdKey: CreateKeyWithQrResult?, mask: Int) =
            ApiKeysUiState(
                if (mask and 1 != 0) state.keys else keys!!,
                if (mask and 2 != 0) state.isLoading else isLoading,
                if (mask and 4 != 0) state.error else error,
                if (mask and 8 != 0) state.createdKey else createdKey,
            )
    }
}
