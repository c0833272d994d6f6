package ui.screens

import androidx.compose.runtime.Composable
import app.ui.screens.NotificationListScreen
import viewmodels.MainViewModel

/** Home's first route: the notification list. */
@Composable
fun MainScreen(viewModel: MainViewModel) {
    NotificationListScreen(viewModel)
}
