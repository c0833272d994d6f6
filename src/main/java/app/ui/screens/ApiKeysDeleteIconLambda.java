/*
 * Renders the delete icon shown for each API key as a composable body. The generic invoke unboxes
 * its arguments for the typed invoke and returns Unit. The typed invoke draws the filled delete
 * icon, described for screen readers as deleting a key and tinted with the error color. When
 * Compose can skip, it jumps to the group end instead.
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

public final class ApiKeysDeleteIconLambda implements Function2 {
    /**
     * The class is stateless, so every use shares this one instance.
     */
    public static final ApiKeysDeleteIconLambda INSTANCE = new ApiKeysDeleteIconLambda();

    @Override
    public final Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // For example, changed = 3 draws even while the composer is skipping, because its low bits
        // are not 2.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-399917100, changed, -1,
                        "com.caldalia.app.ui.screens.ComposableSingletons$ApiKeysScreenKt.lambda$-399917100.<anonymous> (ApiKeysScreen.kt:218)");
            }
            // The error color is read from the composer during this call, so a theme change
            // redraws the icon with the new tint.
            LoweredCalls.TintedIcon(DeleteKt.getDelete(Icons.Filled.INSTANCE), "Delete key", LoweredCalls.errorColor(composer, 0), composer, 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
