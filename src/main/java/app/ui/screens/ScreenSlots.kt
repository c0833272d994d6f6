package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda

// Slot contents that the keys and allowlist screens name. A Kotlin file that calls a Java holder's
// slot by the holder's name imports the object below under it.

/** The allowlist screen's title slots (imported as ScreenLambdas) and its swipe background. */
@OptIn(ExperimentalMaterial3Api::class)
object AllowlistScreenSlots {
    val allowlistTopBar: @Composable () -> Unit = { TopAppBar(title = { Text("IP Allowlist") }) }
    val addIpDialogTitle: @Composable () -> Unit = { Text("Add allowed IP") }
    val deleteIpDialogTitle: @Composable () -> Unit = { Text("Remove IP") }
    val swipeToDeleteBackground = SwipeDeleteBackground
}

/** The delete icon of an allowlist row. */
object AllowedIpRowSlots {
    val removeIconContent: @Composable () -> Unit = { AllowlistDeleteIconLambda.INSTANCE.invoke(currentComposer, 0) }
}

/** The add IP dialog's field labels. */
object AddIpDialogSlots {
    val ipLabel: @Composable () -> Unit = { Text("IP address") }
    val ipPlaceholder: @Composable () -> Unit = { Text("e.g. 192.168.1.10") }
    val descriptionLabel: @Composable () -> Unit = { Text("Description") }
}

/** The name field labels of the create and rename dialogs (imported as ApiKeysScreenLambdas). */
object KeyFormSlots {
    val createKeyLabel: @Composable () -> Unit = { Text("Name") }
    val renameKeyLabel: @Composable () -> Unit = { Text("Name") }
}

/** The icons of ApiKeyRowContent's buttons. */
object ApiKeyComposables {
    val deleteIcon: @Composable () -> Unit = { ApiKeysDeleteIconLambda.INSTANCE.invoke(currentComposer, 0) }
    val activateIcon: @Composable () -> Unit = { Icon(Icons.Filled.CheckCircle, "Activate key") }
}

/** Button labels of the Java holders: a composable lambda literal compiles to a composable-lambda singleton. */
object ButtonLabels {
    @JvmField val cancel = label { Text("Cancel") }
    @JvmField val add = label { Text("Add") }
    @JvmField val create = label { Text("Create") }
    @JvmField val copy = label { Text("Copy") }

    private fun label(content: @Composable RowScope.() -> Unit) = content as ComposableLambda
}
