package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

// Composable lambda singletons, named after their group keys.
public abstract class ScreenLambdas {

    public static final ComposableLambda lambda590536468 = ComposableLambdaKt.composableLambdaInstance(-590536468, false, ApiKeysComposables.content590536468);

    public static final ComposableLambda lambda1752793904 = ComposableLambdaKt.composableLambdaInstance(1752793904, false, ApiKeysComposables.content1752793904);

    public static final ComposableLambda allowlistAddIconLambda = ComposableLambdaKt.composableLambdaInstance(-965205707, false, AllowlistAddIconLambda.INSTANCE);

    public static final ComposableLambda lambda542784479 = ComposableLambdaKt.composableLambdaInstance(542784479, false, AllowlistComposables.content542784479);

    public static final ComposableLambda lambda1148559261 = ComposableLambdaKt.composableLambdaInstance(1148559261, false, AllowlistComposables.content1148559261);

    public static final ComposableLambda lambda1838801800 = ComposableLambdaKt.composableLambdaInstance(-1838801800, false, ApiKeysComposables.content1838801800);

    public static final ComposableLambda swipeDeleteBackgroundLambda = ComposableLambdaKt.composableLambdaInstance(-1707260898, false, SwipeDeleteBackground.INSTANCE);

    public static final ComposableLambda allowlistDeleteIconLambda = ComposableLambdaKt.composableLambdaInstance(-1440949243, false, AllowlistDeleteIconLambda.INSTANCE);

    public static final ComposableLambda lambda903377073 = ComposableLambdaKt.composableLambdaInstance(903377073, false, AllowlistComposables.content903377073);

    public static final ComposableLambda lambda1664445261 = ComposableLambdaKt.composableLambdaInstance(-1664445261, false, AllowlistComposables.content1664445261);

    public static final ComposableLambda lambda1180673224 = ComposableLambdaKt.composableLambdaInstance(-1180673224, false, ApiKeysComposables.content1180673224);

    public static final ComposableLambda lambda503680055 = ComposableLambdaKt.composableLambdaInstance(-503680055, false, ApiKeysComposables.content503680055);

    public static final ComposableLambda lambda1615370920 = ComposableLambdaKt.composableLambdaInstance(1615370920, false, ApiKeysComposables.content1615370920);

    public static final ComposableLambda lambda736447680 = ComposableLambdaKt.composableLambdaInstance(736447680, false, ApiKeysComposables.content736447680);
}
