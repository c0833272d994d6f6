/*
 * Keeps a Compose state in step with whether the system exempts this app's package from battery
 * optimizations. The PowerManager answer is re-read each time the observed lifecycle reaches
 * ON_RESUME, and every other event is ignored.
 */
package app.ui.screens;

import android.content.Context;
import android.os.PowerManager;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class BatteryOptimizationObserver implements LifecycleEventObserver {
    public final Context context;
    public final MutableState content;
    public final PowerManager powerManager;

    public BatteryOptimizationObserver(PowerManager powerManager, Context context, MutableState mutableState) {
        this.powerManager = powerManager;
        this.context = context;
        this.content = mutableState;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Boolean bValueOf;
        if (event == Lifecycle.Event.ON_RESUME) {
            PowerManager powerManager = this.powerManager;
            // A null PowerManager is treated as already exempt, so the state becomes true.
            if (powerManager != null) {
                bValueOf = Boolean.valueOf(powerManager.isIgnoringBatteryOptimizations(this.context.getPackageName()));
            } else {
                bValueOf = true;
            }
            // setValue runs on every resume, even when the answer has not changed.
            this.content.setValue(bValueOf);
        }
    }
}
