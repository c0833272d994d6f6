/*
 * Builds a dialog's confirm button and forwards target, value and state to the click handler for
 * the chosen kind. For a rename, state holds the edited text and value holds the current name: "
 * Main " trims to "Main", matches a current name "Main", and leaves the button disabled.
 */
package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.ui.actions.CallbackLambda
import com.caldalia.app.R

// kind 0 and 1 confirm a removal, any other kind confirms a rename once the trimmed text differs from the current name
class DialogButtonContent(val target: Any, val value: Any, val state: MutableState<Any?>, val kind: Int) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() = when (kind) {
        // Kind numbers pass straight to ActionHandler, so they must stay in step with its cases.
        0 -> TextButton(onClick = ActionHandler(target, value, state, 0)) { Text(stringResource(R.string.btn_remove)) }
        1 -> TextButton(onClick = ActionHandler(target, value, state, 1)) { Text(stringResource(R.string.btn_delete)) }
        else -> { val field = target as (String) -> Unit; TextButton(onClick = CallbackLambda(6, field, state), enabled = (state.value as String).isBlank().not() && (state.value as String).trim().toString() != value as String) { Text(stringResource(R.string.keys_rename_confirm)) } }
    }
}
