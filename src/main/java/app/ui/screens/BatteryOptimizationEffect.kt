/*
 * Meant for a DisposableEffect: adds a BatteryOptimizationObserver, built from the power manager,
 * context and state, to the owner's lifecycle, and returns the disposal that removes it again.
 */
package app.ui.screens

import android.content.Context
import android.os.PowerManager
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner

@Suppress("unused", "CompositionLocalAllowlist")
fun DisposableEffectScope.BatteryOptimizationEffect(
    lifecycleOwner: LifecycleOwner,
    powerManager: PowerManager?,
    context: Context,
    isIgnoringBatteryOptimizations: MutableState<Boolean>,
): DisposableEffectResult {
    val observer =
        BatteryOptimizationObserver(
            powerManager,
            context,
            isIgnoringBatteryOptimizations,
        )
    lifecycleOwner.lifecycle.addObserver(observer)

    // Removing this same observer instance on dispose stops the lifecycle from holding it, and the
    // state passed to it, once the effect leaves composition or restarts.
    return onDispose {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
