/*
 * Builds the IP allowlist screen: a scaffold with a top bar, snackbar host and add button around
 * the list, plus an add dialog and a delete confirmation dialog. AllowlistScreen collects the view
 * model's state flow and remembers two holders, one for whether the add dialog shows and one for
 * the entry awaiting deletion. It passes these MutableState objects, not their values, down to the
 * button and action helpers, which open and close the dialogs through them. A change in the
 * state's error restarts an effect that shows a snackbar. Swiping a row end-to-start calls
 * onDelete rather than dismissing it.
 */
@file:JvmName("AllowlistComposablesKt")

package app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import app.keys.AllowlistUiState
import app.keys.AllowlistViewModel
import app.ui.screens.AllowlistScreenSlots as ScreenLambdas

import com.caldalia.app.data.models.AllowedIpInfo

@Composable
fun AddIpDialog(
    onDismiss: () -> Unit,
    onAdd: (String, String?) -> Unit
) {
    // These inputs are remembered inside the dialog, which is composed only while showAddDialog is
    // true, so closing and reopening it starts both fields empty again.
    val ipInput = remember { mutableStateOf("") }
    val descriptionInput = remember { mutableStateOf("") }
    
    // The confirm button receives the input holders themselves, so it reads whatever text is
    // current when it is pressed.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { AddIpConfirmButton(onAdd, ipInput, descriptionInput) },
        dismissButton = { AddIpDismissButton(onDismiss) },
        title = { ScreenLambdas.addIpDialogTitle() },
        text = { AddIpFormContent(ipInput, descriptionInput) }
    )
}

@Composable
fun AllowedIpRow(
    ipInfo: AllowedIpInfo,
    onRemove: () -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        colors = androidx.compose.material3.CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant
        )
    ) {
        // The helper returns a lambda that is invoked with the Card's column scope as its
        // receiver.
        AllowedIpRowContent(onRemove, ipInfo).invoke(this)
    }
}

@Composable
fun AllowlistScreen(viewModel: AllowlistViewModel) {
    // The State object is kept alongside the delegated value so showErrorSnackbar can read the
    // latest state when it runs, not a snapshot from this composition.
    val uiState = viewModel.allowlistFlow.collectAsState()
    val state by uiState
    val snackbarHostState = remember { SnackbarHostState() }
    val addDialogState = remember { mutableStateOf(false) }
    // A non-null value here is what shows the delete confirmation dialog below; null hides it.
    val deleteState = remember { mutableStateOf<AllowedIpInfo?>(null) }
    var showAddDialog by addDialogState
    var deleteTarget by deleteState

    // Keyed on the error value, so the effect restarts and cancels any running snackbar each time
    // the error changes, and the same error seen twice in a row does not relaunch it.
    LaunchedEffect(state.error) {
        showErrorSnackbar(uiState, snackbarHostState, viewModel)
    }

    Scaffold(
        topBar = { ScreenLambdas.allowlistTopBar() },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        floatingActionButton = { AddIpButton(addDialogState) }
    ) { padding ->
        AllowlistContent(uiState, deleteState).invoke(padding)
    }

    if (showAddDialog) {
        // Dismissing only clears the flag, while adding goes through AddIpAction, which is handed
        // the same holder.
        AddIpDialog(
            onDismiss = { showAddDialog = false },
            onAdd = { ip, description -> AddIpAction(viewModel, ip, description, addDialogState) }
        )
    }

    // The dialog captures the current target, and tapping outside it clears the target, which
    // removes the dialog.
    deleteTarget?.let { ipToDelete ->
        AlertDialog(
            onDismissRequest = { deleteTarget = null },
            confirmButton = { DeleteConfirmButton(viewModel, ipToDelete, deleteState) },
            dismissButton = { DeleteDismissButton(deleteState) },
            title = { ScreenLambdas.deleteIpDialogTitle() },
            text = { DeleteIpText(ipToDelete) }
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SwipeToDeleteIpRow(
    onDelete: () -> Unit,
    content: @Composable () -> Unit
) {
    val dismissState = rememberSwipeToDismissBoxState(
        // Only an end-to-start swipe asks, through the same confirmation as the delete button; the
        // row itself stays until the entry is deleted.
        confirmValueChange = { 
            if (it != SwipeToDismissBoxValue.EndToStart) return@rememberSwipeToDismissBoxState false
            onDelete()
            false 
        }
    )

    // Because the confirm callback above always returns false, the box never settles in a
    // dismissed state and the row slides back after a swipe.
    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = { ScreenLambdas.swipeToDeleteBackground(this) },
        content = { content() }
    )
}

// The screen's buttons and actions, run through their Java bodies.

@Composable
fun AddIpButton(showAddDialog: MutableState<Boolean>) {
    // The helper's lambda is called with the current composer and a zero argument passed
    // explicitly.
    ActionButtonContent(showAddDialog, 0).invoke(currentComposer, 0)
}

@Composable
fun AddIpConfirmButton(onAdd: (String, String?) -> Unit, ipInput: MutableState<String>, descriptionInput: MutableState<String>) {
    ConfirmButtonContent(onAdd, ipInput, descriptionInput, 0).invoke(currentComposer, 0)
}

@Composable
fun AddIpDismissButton(onDismiss: () -> Unit) {
    ButtonLabelContent(0, onDismiss).invoke(currentComposer, 0)
}

@Suppress("UNCHECKED_CAST")
@Composable
fun DeleteConfirmButton(viewModel: AllowlistViewModel, ip: AllowedIpInfo, deleteTarget: MutableState<AllowedIpInfo?>) {
    // The cast only changes the holder's static type, and the same holder object is passed on.
    // Unlike the other buttons, this lambda is invoked with no composer argument.
    DialogButtonContent(viewModel, ip, deleteTarget as MutableState<Any?>, 0).invoke()
}

@Composable
fun DeleteDismissButton(deleteTarget: MutableState<AllowedIpInfo?>) {
    // This reuses the helper behind AddIpButton, with the delete holder and a different integer
    // argument.
    ActionButtonContent(deleteTarget, 1).invoke(currentComposer, 0)
}

@Composable
fun DeleteIpText(ip: AllowedIpInfo) {
    Text("Remove ${ip.ip} from the allowlist?")
}

fun AddIpAction(viewModel: AllowlistViewModel, ip: String, description: String?, dialogVisible: MutableState<Boolean>) {
    // A null description becomes an empty string, so the callback cannot tell a missing
    // description from a blank one.
    ApiKeyCallback(viewModel, dialogVisible, 0).invoke(ip, description.orEmpty())
}

suspend fun showErrorSnackbar(state: State<AllowlistUiState>, snackbarHostState: SnackbarHostState, viewModel: AllowlistViewModel) {
    // This suspends for as long as the effect lambda runs, and it is cancelled along with the
    // LaunchedEffect that calls it.
    ErrorSnackbarEffect(state, snackbarHostState, viewModel).invoke()
}
