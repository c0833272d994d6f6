/*
 * Builds the composable lambdas of the allowlist screen, and the swipe-to-delete background, once
 * in static field initializers. Label fields point at the shared ButtonLabels instances.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

// Composable lambda singletons, named after their group keys.
public abstract class ScreenLambdas {

    /**
     * The static fields initialize in textual order, so this one must stay above
     * allowlistFabContent, which copies it.
     */
    public static final ComposableLambda allowlistAddIconLambda = ComposableLambdaKt.composableLambdaInstance(-965205707, false, AllowlistAddIconLambda.INSTANCE);

    /**
     * The body comes from a getter and not a field; it is wrapped untracked under its own key.
     */
    public static final ComposableLambda swipeDeleteBackgroundLambda = ComposableLambdaKt.composableLambdaInstance(-1707260898, false, SwipeDeleteBackgroundKt.getSwipeDeleteBackground());

    public static final ComposableLambda allowlistDeleteIconLambda = ComposableLambdaKt.composableLambdaInstance(-1440949243, false, AllowlistDeleteIconLambda.INSTANCE);

    /**
     * It is the same object as allowlistAddIconLambda, so the button and any other use share one
     * lambda.
     */
    public static final ComposableLambda allowlistFabContent = allowlistAddIconLambda;

    public static final ComposableLambda allowlistDialogButtonLabel = ButtonLabels.cancel;

    /**
     * addIpDismissLabel and allowlistDialogButtonLabel both refer to ButtonLabels.cancel.
     */
    public static final ComposableLambda addIpDismissLabel = ButtonLabels.cancel;

    public static final ComposableLambda addIpConfirmLabel = ButtonLabels.add;
}
