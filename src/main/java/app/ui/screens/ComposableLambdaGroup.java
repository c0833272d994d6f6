/*
 * Holds five untracked composable lambdas built once in a static initializer. Two wrap
 * ApiKeysComposables content bodies and three wrap AllowlistComposables bodies, each under its own
 * fixed key.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaGroup {
    /**
     * Each field name gives the key's digits without its sign; for example, lambda1650557610 is
     * built with key -1650557610.
     */
    public static final ComposableLambda lambda1650557610;
    public static final ComposableLambda lambda1426252178;
    public static final ComposableLambda lambda1725862131;
    public static final ComposableLambda lambda1867165136;
    public static final ComposableLambda lambda879255100;

    static {
        // The content bodies are read from the other classes during this initializer, so those
        // classes finish initializing before these fields are set.
        lambda1650557610 = ComposableLambdaKt.composableLambdaInstance(-1650557610, false, ApiKeysComposables.content1650557610);
        lambda1426252178 = ComposableLambdaKt.composableLambdaInstance(1426252178, false, ApiKeysComposables.content1426252178);
        lambda1725862131 = ComposableLambdaKt.composableLambdaInstance(-1725862131, false, AllowlistComposables.content1725862131);
        lambda1867165136 = ComposableLambdaKt.composableLambdaInstance(1867165136, false, AllowlistComposables.content1867165136);
        lambda879255100 = ComposableLambdaKt.composableLambdaInstance(-879255100, false, AllowlistComposables.content879255100);
    }
}
