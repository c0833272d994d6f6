/*
 * Builds the composable lambdas of the API keys screen once, at class initialization. The three
 * icon bodies are wrapped with composableLambdaInstance, and the button-label fields are pointed
 * at shared ButtonLabels instances.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

// Composable lambda singletons of the API keys screen, named after their group keys.
public abstract class ApiKeysScreenLambdas {

    /**
     * Wraps ApiKeysCreateIconLambda.INSTANCE under key -1284935268, the same key its body passes
     * to traceEventStart.
     */
    public static final ComposableLambda apiKeysCreateLambda;

    public static final ComposableLambda copyKeyButtonLabel;

    public static final ComposableLambda apiKeysRenameLambda;

    public static final ComposableLambda apiKeysDeleteLambda;

    public static final ComposableLambda createKeyDismissLabel;

    public static final ComposableLambda renameKeyDismissLabel;

    public static final ComposableLambda createKeyConfirmLabel;

    public static final ComposableLambda apiKeysDialogButtonLabel;

    static {
        // The false argument makes these lambdas untracked, which suits bodies that capture no
        // state.
        apiKeysCreateLambda = ComposableLambdaKt.composableLambdaInstance(-1284935268, false, ApiKeysCreateIconLambda.INSTANCE);
        // Reading ButtonLabels here initializes that class first if it has not run yet.
        copyKeyButtonLabel = ButtonLabels.copy;
        apiKeysRenameLambda = ComposableLambdaKt.composableLambdaInstance(-2145926096, false, ApiKeysRenameIconLambda.INSTANCE);
        apiKeysDeleteLambda = ComposableLambdaKt.composableLambdaInstance(-399917100, false, ApiKeysDeleteIconLambda.INSTANCE);
        // createKeyDismissLabel, renameKeyDismissLabel and apiKeysDialogButtonLabel all hold the
        // same ButtonLabels.cancel object, so changing that label changes all three.
        createKeyDismissLabel = ButtonLabels.cancel;
        renameKeyDismissLabel = ButtonLabels.cancel;
        createKeyConfirmLabel = ButtonLabels.create;
        apiKeysDialogButtonLabel = ButtonLabels.cancel;
    }
}
