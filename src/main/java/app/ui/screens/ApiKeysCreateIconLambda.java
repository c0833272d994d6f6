/*
 * Supplies the add icon for the button that creates an API key, as a composable body. The boxed
 * invoke casts the composer and the changed mask and calls the typed invoke. The typed invoke
 * draws a tinted add icon labelled for key creation, unless Compose reports nothing changed and is
 * skipping.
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

public final class ApiKeysCreateIconLambda implements Function2 {
    /**
     * ApiKeysScreenLambdas wraps this singleton under the key that the body also passes to
     * traceEventStart.
     */
    public static final ApiKeysCreateIconLambda INSTANCE = new ApiKeysCreateIconLambda();

    @Override
    public final Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Only low bits equal to 2 together with a skipping composer take the skip branch; every
        // other combination draws.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1284935268, changed, -1,
                        "com.caldalia.app.ui.screens.ComposableSingletons$ApiKeysScreenKt.lambda$-1284935268.<anonymous> (ApiKeysScreen.kt:71)");
            }
            // It uses the same icon as the allowlist add button and differs only in its
            // accessibility text.
            LoweredCalls.TintedIcon(AddKt.getAdd(Icons.Filled.INSTANCE), "Create API key", 0L, composer, 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
