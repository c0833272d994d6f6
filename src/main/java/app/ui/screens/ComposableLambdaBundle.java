/*
 * Creates nine composable lambdas once, when the class initializes. Each one wraps a content body
 * taken from ApiKeysComposables or AllowlistComposables under a fixed group key. The keys mix both
 * signs, while the field names keep only the digits.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Each field holds its lambda for the life of the process, so every composition reuses the same
 * object.
 */
public abstract class ComposableLambdaBundle {

    public static final ComposableLambda lambda706594613;

    public static final ComposableLambda lambda267880953;

    public static final ComposableLambda lambda1913506346;

    public static final ComposableLambda lambda1773224600;

    public static final ComposableLambda lambda1218425328;

    public static final ComposableLambda lambda2106462865;

    public static final ComposableLambda lambda306719865;

    public static final ComposableLambda lambda987698982;

    public static final ComposableLambda lambda979714150;

    static {
        // The key keeps its sign, and the field name drops it: lambda706594613 uses key
        // -706594613, while lambda1913506346 uses 1913506346.
        lambda706594613 = ComposableLambdaKt.composableLambdaInstance(-706594613, false, ApiKeysComposables.content706594613);
        lambda267880953 = ComposableLambdaKt.composableLambdaInstance(-267880953, false, ApiKeysComposables.content267880953);
        // Reading AllowlistComposables here runs its static initialization first; a null content
        // field at that moment would be wrapped as null.
        lambda1913506346 = ComposableLambdaKt.composableLambdaInstance(1913506346, false, AllowlistComposables.content1913506346);
        lambda1773224600 = ComposableLambdaKt.composableLambdaInstance(-1773224600, false, AllowlistComposables.content1773224600);
        lambda1218425328 = ComposableLambdaKt.composableLambdaInstance(-1218425328, false, ApiKeysComposables.content1218425328);
        lambda2106462865 = ComposableLambdaKt.composableLambdaInstance(-2106462865, false, ApiKeysComposables.content2106462865);
        lambda306719865 = ComposableLambdaKt.composableLambdaInstance(-306719865, false, ApiKeysComposables.content306719865);
        // Every lambda is created untracked, since the false argument is passed for each one.
        lambda987698982 = ComposableLambdaKt.composableLambdaInstance(987698982, false, ApiKeysComposables.content987698982);
        lambda979714150 = ComposableLambdaKt.composableLambdaInstance(979714150, false, AllowlistComposables.content979714150);
    }
}
