/*
 * Renders the API key management screen. ApiKeysScreen collects KeysViewModel's uiState and holds
 * the UI-only state: a create-dialog flag, plus two nullable key holders whose non-null value
 * opens the rename or revoke dialog. The screen body is given uiState and both holders. The
 * dialogs call createKey, renameKey or revokeKey on the view model and then clear their own state.
 * Errors and a newly created key arrive through uiState, and each is cleared on the view model
 * once it has been shown.
 */
@file:JvmName("ApiKeysScreenKt")

package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Key
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import app.keys.KeysViewModel
import app.keys.createKey
import app.keys.renameKey
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ClipboardManager
import com.caldalia.app.data.models.CreateKeyWithQrResult
import kotlinx.coroutines.CoroutineScope
import ui.compose.ComposeLambda
import com.caldalia.app.data.models.ApiKeyInfo

/**
 * Draws one key as a card. The first row holds the name and prefix, a status dot and the rename
 * and revoke buttons; a second row lists capabilities. It keeps no state, and both buttons only
 * forward to the caller's callbacks.
 */
@Composable
fun ApiKeyRow(
    apiKey: ApiKeyInfo,
    isOnline: Boolean,
    onRename: () -> Unit,
    onRevoke: () -> Unit,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant,
        ),
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    Icons.Default.Key,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
                Spacer(Modifier.width(8.dp))
                // Weight 1 gives this column all leftover width, so the dot and buttons stay at
                // the row's end however long the name is.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        apiKey.name,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Text(
                        apiKey.keyPrefix + "...",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                // Online indicator
                Surface(
                    color = if (isOnline) Color(0xFF4CAF50) else Color(0xFF9E9E9E),
                    shape = CircleShape,
                    modifier = Modifier.size(10.dp),
                ) {}
                Spacer(Modifier.width(4.dp))
                IconButton(onClick = onRename, modifier = Modifier.size(24.dp)) {
                    Icon(Icons.Default.Edit, "Rename", tint = MaterialTheme.colorScheme.onSurfaceVariant)
                }
                IconButton(onClick = onRevoke, modifier = Modifier.size(24.dp)) {
                    Icon(Icons.Default.Delete, "Revoke", tint = MaterialTheme.colorScheme.error)
                }
            }
            // Produces "Caps: admin" for an admin key and "Caps: none" for any other, through the
            // capabilities extension below.
            Row(modifier = Modifier.padding(top = 4.dp)) {
                Text(
                    "Caps: ${formatCapabilities(apiKey.capabilities)}",
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}

/** What a key may do beyond the client calls: the admin calls, if it is an admin key. */
val ApiKeyInfo.capabilities: List<String> get() = if (isAdmin) listOf("admin") else emptyList()

/**
 * Joins with a comma and a space, so ["admin", "read"] gives "admin, read"; an empty list becomes
 * "none" through ifEmpty.
 */
fun formatCapabilities(capabilities: List<String>): String = capabilities.joinToString(", ").ifEmpty { "none" }

/**
 * The opt-in is needed because TopAppBar is experimental in Material 3. Each dialog is composed
 * only while its state asks for it, so closing a dialog removes it from composition and drops its
 * remembered fields.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ApiKeysScreen(viewModel: KeysViewModel) {
    // uiState keeps the State object so it can be handed to the screen body as is; state is the
    // delegated current value read by this function.
    val uiState = viewModel.uiState.collectAsState()
    val state by uiState
    val snackbarHostState = remember { SnackbarHostState() }
    // Destructuring a MutableState yields its value and a setter, so setShowCreateDialog(true)
    // from the FAB opens the dialog on the next recomposition.
    val (showCreateDialog, setShowCreateDialog) = remember { mutableStateOf(false) }
    // A non-null key opens the rename or revoke dialog for that key, and null means closed; both
    // holders are passed whole to the screen body.
    val renameState = remember { mutableStateOf<ApiKeyInfo?>(null) }
    val revokeState = remember { mutableStateOf<ApiKeyInfo?>(null) }
    val (showRenameDialog, setShowRenameDialog) = renameState
    val (showRevokeDialog, setShowRevokeDialog) = revokeState

    // Keyed on the error text, so each new non-null message restarts the effect. showSnackbar
    // suspends until the snackbar is dismissed or times out, and only then is clearError called.
    LaunchedEffect(state.error) {
        state.error?.let { error ->
            snackbarHostState.showSnackbar(error)
            viewModel.clearError()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(title = { Text("API Keys") })
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        floatingActionButton = {
            FloatingActionButton(
                onClick = { setShowCreateDialog(true) },
                shape = RoundedCornerShape(16.dp),
            ) {
                Icon(Icons.Default.Add, contentDescription = "Create key")
            }
        },
    ) { padding ->
        ApiKeysScreenContent(uiState, viewModel, renameState, revokeState).invoke(padding)
    }

    // Creating closes this dialog in the same click. The resulting key is shown by the separate
    // createdKey dialog below.
    if (showCreateDialog) {
        CreateKeyDialog(
            onDismiss = { setShowCreateDialog(false) },
            onCreate = { name, isAdminKey -> viewModel.createKey(name, isAdminKey); setShowCreateDialog(false) },
        )
    }

    // Starts from the chosen key's current name and renames by key.id, so names need not be
    // unique.
    showRenameDialog?.let { key ->
        RenameKeyDialog(
            currentName = key.name,
            onDismiss = { setShowRenameDialog(null) },
            onRename = { newName -> viewModel.renameKey(key.id, newName); setShowRenameDialog(null) },
        )
    }

    // Only the confirm button revokes; Cancel or dismissing just clears the holder, which closes
    // the dialog.
    showRevokeDialog?.let { key ->
        AlertDialog(
            onDismissRequest = { setShowRevokeDialog(null) },
            title = { Text("Revoke Key") },
            text = { ComposeLambda(2, revokeState, key).Content() },
            confirmButton = {
                TextButton(onClick = { viewModel.revokeKey(key.id); setShowRevokeDialog(null) }) {
                    Text("Revoke", color = MaterialTheme.colorScheme.error)
                }
            },
            dismissButton = { TextButton(onClick = { setShowRevokeDialog(null) }) { Text("Cancel") } },
        )
    }

    // Shown for as long as createdKey is non-null. Both Done and dismissal call clearCreatedKey.
    // The clipboard, a coroutine scope and the screen's snackbar host are handed to the Copy
    // button.
    state.createdKey?.let { created ->
        val clipboard = LocalClipboardManager.current
        val coroutineScope = rememberCoroutineScope()
        AlertDialog(
            onDismissRequest = { viewModel.clearCreatedKey() },
            title = { Text("Key Created") },
            text = { CreatedKeyContent(created).invoke() },
            confirmButton = { TextButton(onClick = { viewModel.clearCreatedKey() }) { Text("Done") } },
            dismissButton = {
                CopyKeyButton(
                    clipboard = clipboard,
                    created = created,
                    coroutineScope = coroutineScope,
                    snackbarHostState = snackbarHostState,
                )
            },
        )
    }
}

/**
 * Holds its own form fields and passes them to CreateKeyForm. The admin flag starts false, and
 * both fields reset each time the dialog reopens.
 */
@Composable
fun CreateKeyDialog(
    onDismiss: () -> Unit,
    onCreate: (name: String, isAdminKey: Boolean) -> Unit,
) {
    val nameState = remember { mutableStateOf("") }
    val isAdminKeyState = remember { mutableStateOf(false) }
    val (name, setName) = nameState
    val (isAdminKey, setIsAdminKey) = isAdminKeyState

    // Create stays disabled while the name is blank, and onClick checks again. The name is passed
    // untrimmed, so "  ops " keeps its spaces.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Create API Key") },
        text = { CreateKeyForm(nameState, isAdminKeyState).invoke() },
        confirmButton = {
            TextButton(
                onClick = { if (name.isNotBlank()) onCreate(name, isAdminKey) },
                enabled = name.isNotBlank(),
            ) { Text("Create") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}

@Composable
fun RenameKeyDialog(
    currentName: String,
    onDismiss: () -> Unit,
    onRename: (newName: String) -> Unit,
) {
    // remember has no key, so the field is seeded from currentName once per opening; a later
    // change to currentName does not overwrite what the user typed.
    val nameState = remember { mutableStateOf(currentName) }
    val (name, setName) = nameState

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Rename Key") },
        text = { RenameKeyForm(nameState).invoke() },
        confirmButton = {
            TextButton(
                onClick = { if (name.isNotBlank()) onRename(name) },
                enabled = name.isNotBlank(),
            ) { Text("Rename") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}

/** The created-key dialog's Copy button: the lowered CopyKeyButtonContent, run with the current composer. */
@Composable
fun CopyKeyButton(
    clipboard: ClipboardManager,
    created: CreateKeyWithQrResult,
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
) {
    CopyKeyButtonContent(clipboard, created, coroutineScope, snackbarHostState).invoke(currentComposer, 0)
}
