/*
 * Creates two untracked composable lambdas once, wrapping ApiKeysComposables bodies under keys
 * -472998578 and -1259172982.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PairLambdaHolder {

    public static final ComposableLambda lambda472998578;
    public static final ComposableLambda lambda1259172982;

    static {
        lambda472998578 = ComposableLambdaKt.composableLambdaInstance(-472998578, false, ApiKeysComposables.content472998578);
        lambda1259172982 = ComposableLambdaKt.composableLambdaInstance(-1259172982, false, ApiKeysComposables.content1259172982);
    }
}
