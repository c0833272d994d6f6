/*
 * Immutable snapshot of the allowlist screen: entries, loading flag and error text.
 */
package app.keys

import com.caldalia.app.data.models.AllowedIpInfo

data class AllowlistUiState(
    val entries: List<AllowedIpInfo>,
    val isLoading: Boolean,
    val error: String?
)
