/*
 * Lays out the two single-line text fields of the add IP dialog, stacked at full width. Each field
 * shows the value of the state it is given and writes every edit back into it through a
 * TextChangeHandler, so the caller owns both strings.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Form content of the add IP dialog with its two single-line inputs.
 */
@Composable
fun AddIpFormContent(
    ipState: MutableState<String>,
    descriptionState: MutableState<String>,
) {
    // Built once without keys, so each handler stays bound to the state object passed on first
    // composition.
    val onIpChange = remember { TextChangeHandler(ipState) }
    val onDescriptionChange = remember { TextChangeHandler(descriptionState) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Shows ipState.value and writes each edit back through the handler, so the field shows
        // the new text on the next recomposition.
        OutlinedTextField(
            singleLine = true,
            value = ipState.value,
            onValueChange = onIpChange,
            label = AddIpDialogSlots.ipLabel,
            placeholder = AddIpDialogSlots.ipPlaceholder,
            modifier = Modifier.fillMaxWidth(),
        )
        // The description is kept as free text and sent with the IP.
        OutlinedTextField(
            singleLine = true,
            value = descriptionState.value,
            onValueChange = onDescriptionChange,
            label = AddIpDialogSlots.descriptionLabel,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
        )
    }
}
