/*
 * Renders the rename input as a single full-width text field. Its text is read from and written
 * back to a state owned by the caller.
 */
package app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.screens.KeyFormSlots as ApiKeysScreenLambdas

class RenameKeyForm(
    private val nameState: MutableState<String>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val nameState = nameState
        val text = nameState.value
        OutlinedTextField(
            value = text,
            onValueChange = remember { TextChangeHandler(nameState, 4) },
            modifier = Modifier.fillMaxWidth(),
            label = ApiKeysScreenLambdas.renameKeyLabel,
            singleLine = true
        )
    }
}
