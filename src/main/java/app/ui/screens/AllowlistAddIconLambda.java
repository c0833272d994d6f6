/*
 * Draws the add icon for the allowlist screen as a composable body. The boxed two-argument invoke
 * unboxes the composer and the change bitmask and hands them to the typed invoke. The typed invoke
 * either skips the group or emits a tinted add icon with its accessibility text, between optional
 * trace events.
 */
package app.ui.screens;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.AddKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AllowlistAddIconLambda implements Function2 {
    /**
     * One shared instance is enough because the body holds no state; ScreenLambdas wraps it under
     * the same group key it traces with.
     */
    public static final AllowlistAddIconLambda INSTANCE = new AllowlistAddIconLambda();

    @Override
    public final Object invoke(Object composer, Object changed) {
        // A non-Number changed argument fails here with ClassCastException before any drawing.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Drawing is skipped only when the low two bits of changed equal 2 and the composer is
        // skipping; a value of 0, 1 or 3 always draws.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-965205707, changed, -1,
                        "com.caldalia.app.ui.screens.ComposableSingletons$AllowlistScreenKt.lambda$-965205707.<anonymous> (AllowlistScreen.kt:66)");
            }
            // 0L is passed as the color, where the delete icons pass the theme error color
            // instead.
            LoweredCalls.TintedIcon(AddKt.getAdd(Icons.Filled.INSTANCE), "Add allowed IP", 0L, composer, 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
