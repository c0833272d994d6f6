/*
 * Renders the delete icon for the allowlist screen as a composable body. The Object-typed invoke
 * converts its arguments and delegates to the typed overload, which returns no value. That
 * overload skips when Compose allows it, and otherwise emits the filled delete icon with its
 * content description, tinted with the error color.
 */
package app.ui.screens;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.DeleteKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AllowlistDeleteIconLambda implements Function2 {
    public static final AllowlistDeleteIconLambda INSTANCE = new AllowlistDeleteIconLambda();

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The result is always Unit, since a composable body produces UI and not a value.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // For example, changed = 2 with a skipping composer reaches skipToGroupEnd; changed = 6
        // also has low bits 2 and skips the same way, while changed = 1 draws.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1440949243, changed, -1,
                        "com.caldalia.app.ui.screens.ComposableSingletons$AllowlistScreenKt.lambda$-1440949243.<anonymous> (AllowlistScreen.kt:179)");
            }
            // The tint is read through the same composer from LoweredCalls.errorColor, so it
            // follows the current theme when it recomposes.
            LoweredCalls.TintedIcon(DeleteKt.getDelete(Icons.Filled.INSTANCE), "Delete allowed IP", LoweredCalls.errorColor(composer, 0), composer, 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
