/*
 * Draws the edit icon used to rename an API key, as a composable body. The boxed invoke forwards
 * to the typed invoke, which either skips the group or shows the filled edit icon with its rename
 * description.
 */
package app.ui.screens;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.EditKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ApiKeysRenameIconLambda implements Function2 {
    /**
     * The body captures nothing, which is why a single static instance serves every key row.
     */
    public static final ApiKeysRenameIconLambda INSTANCE = new ApiKeysRenameIconLambda();

    @Override
    public final Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // The skip path needs both conditions: low bits of changed equal to 2, and a composer that
        // reports it is skipping.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2145926096, changed, -1,
                        "com.caldalia.app.ui.screens.ComposableSingletons$ApiKeysScreenKt.lambda$-2145926096.<anonymous> (ApiKeysScreen.kt:204)");
            }
            // As with the add icons, 0L is passed where the delete icons pass the error color.
            LoweredCalls.TintedIcon(EditKt.getEdit(Icons.Filled.INSTANCE), "Rename key", 0L, composer, 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
