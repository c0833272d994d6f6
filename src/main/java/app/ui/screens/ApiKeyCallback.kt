package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import app.keys.AllowlistViewModel
import app.keys.KeysViewModel
import app.keys.createKey

class ApiKeyCallback(
    private val viewModel: ViewModel,
    private val dialogVisible: MutableState<Boolean>,
    private val kind: Int,
) : Function2<String, Any, Unit> {
    override fun invoke(p1: String, p2: Any) {
        when (kind) {
            0 -> {
                // Allowlist entry: p1 is the IP, p2 its description
                (viewModel as AllowlistViewModel).addAllowedIp(p1, p2 as String)
                dialogVisible.value = false
            }
            else -> {
                // New key: p1 is the name, p2 whether it is an admin key
                (viewModel as KeysViewModel).createKey(p1, p2 as Boolean)
                dialogVisible.value = false
            }
        }
    }
}
