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

import com.caldalia.app.data.models.AllowedIpInfo

@Composable
fun AddIpDialog(
    onDismiss: () -> Unit,
    onAdd: (String, String?) -> Unit
) {
    var ipInput by remember { mutableStateOf("") }
    var portInput by remember { mutableStateOf("") }
    
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { AddIpConfirmButton(onAdd, ipInput, portInput) },
        dismissButton = { AddIpDismissButton(onDismiss) },
        title = { ScreenLambdas.addIpDialogTitle() },
        text = { AddIpFormContent(ipInput, { ipInput = it }, portInput, { portInput = it }) }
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
        AllowedIpRowContent(ipInfo, onRemove)
    }
}

@Composable
fun AllowlistScreen(viewModel: AllowlistViewModel) {
    val state by viewModel.allowlistFlow.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    var showAddDialog by remember { mutableStateOf(false) }
    var deleteTarget by remember { mutableStateOf<AllowedIpInfo?>(null) }

    LaunchedEffect(state.error) {
        showErrorSnackbar(state, snackbarHostState, viewModel)
    }

    Scaffold(
        topBar = { ScreenLambdas.allowlistTopBar() },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        floatingActionButton = { AddIpButton(onClick = { showAddDialog = true }) }
    ) { padding ->
        AllowlistContent(
            ips = state.entries,
            paddingValues = padding,
            onDeleteClick = { entry -> deleteTarget = entry }
        )
    }

    if (showAddDialog) {
        AddIpDialog(
            onDismiss = { showAddDialog = false },
            onAdd = { ip, port -> AddIpAction(viewModel, ip, port) { showAddDialog = false } }
        )
    }

    deleteTarget?.let { IpToDelete ->
        AlertDialog(
            onDismissRequest = { deleteTarget = null },
            confirmButton = { DeleteConfirmButton(viewModel, IpToDelete) { deleteTarget = null } },
            dismissButton = { DeleteDismissButton { deleteTarget = null } },
            title = { ScreenLambdas.deleteIpDialogTitle() },
            text = { DeleteIpText(IpToDelete) }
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
        confirmValueChange = { 
            onDelete()
            true 
        }
    )

    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = { ScreenLambdas.swipeToDeleteBackground() },
        content = { content() }
    )
}
