/*
 * Renders the notification list and its rows. NotificationListScreen collects the view model's
 * notifications and error into Compose state and shows each new error in a snackbar through
 * ShowSnackbarEffect. It hands the list to SettingsLazyContent as the LazyColumn's content. Each
 * NotificationRow keeps its own expanded flag and routes taps through ActionHandler.
 */
@file:JvmName("NotificationScreens")

package app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.keys.NotificationListViewModel
import com.caldalia.app.data.local.NotificationEntity

/** The notification list: stored notifications, newest first; errors of the history call in a snackbar. */
@Composable
fun NotificationListScreen(model: NotificationListViewModel) {
    val snackbarHostState = remember { SnackbarHostState() }
    // Starts empty so the list renders before the DAO flow's first emission.
    val notifications = model.notificationsFlow.collectAsState(emptyList())
    val error = model.errorFlow.collectAsState()
    // Keyed on the error value, the effect restarts on each change, cancelling the earlier run; a
    // change back to null also restarts it.
    LaunchedEffect(error.value) {
        ShowSnackbarEffect(error, snackbarHostState, model)
    }
    Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }) { padding ->
        val content = remember(notifications, model) { SettingsLazyContent(1, notifications, model) }
        LazyColumn(Modifier.fillMaxSize().padding(padding), contentPadding = PaddingValues(12.dp), content = content)
    }
}

/** One notification: title and message; a tap expands it and marks an unread one read. */
@Composable
fun NotificationRow(entry: NotificationEntity, onClick: () -> Unit) {
    // Held as Any? and cast back to Boolean below. It starts collapsed and resets when the row
    // leaves composition.
    val expanded = remember { mutableStateOf<Any?>(false) }
    val action = remember(entry, onClick) { ActionHandler(entry, onClick, expanded, 2) }
    Card(Modifier.fillMaxWidth().padding(vertical = 4.dp).clickable(onClick = action)) {
        Column(Modifier.padding(12.dp)) {
            // Unread entries show a bold title, so the read state is visible without expanding the
            // row.
            Text(entry.title, fontWeight = if (entry.read) FontWeight.Normal else FontWeight.Bold)
            if (expanded.value as Boolean) {
                Text(entry.message)
                Text("${entry.priority} · ${entry.sourceIp} · ${entry.createdAt}", style = MaterialTheme.typography.bodySmall)
            } else {
                Text(entry.message, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}
