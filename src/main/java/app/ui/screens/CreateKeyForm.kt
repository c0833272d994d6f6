/*
 * Builds the body of a key creation form: a single-line name field above an Admin key checkbox.
 * Both values live in states owned by the caller. They are read on every composition and written
 * through remembered TextChangeHandler instances.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.screens.KeyFormSlots as ApiKeysScreenLambdas
import androidx.compose.ui.unit.dp

class CreateKeyForm(
    private val nameState: MutableState<String>,
    private val adminState: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Local copies shadow the fields, so the remember blocks below capture these locals.
        val nameState = nameState
        val adminState = adminState
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            OutlinedTextField(
                value = nameState.value,
                onValueChange = remember { TextChangeHandler(nameState, 2) },
                modifier = Modifier.fillMaxWidth(),
                label = ApiKeysScreenLambdas.createKeyLabel,
                singleLine = true
            )
            // The 8 dp top padding separates the checkbox row from the text field.
            Row(
                modifier = Modifier.padding(top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Checkbox(
                    checked = adminState.value,
                    onCheckedChange = remember { TextChangeHandler(adminState, 3) }
                )
                Text("Admin key")
            }
        }
    }
}
