package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

// Composable lambda singletons of the API keys screen, named after their group keys.
public abstract class ApiKeysScreenLambdas {

    public static final ComposableLambda lambda292927853;

    public static final ComposableLambda lambda1118743511;

    public static final ComposableLambda apiKeysCreateLambda;

    public static final ComposableLambda lambda85426547;

    public static final ComposableLambda lambda175486837;

    public static final ComposableLambda lambda1456854278;

    public static final ComposableLambda lambda510425384;

    public static final ComposableLambda lambda982765030;

    public static final ComposableLambda lambda269195967;

    public static final ComposableLambda apiKeysRenameLambda;

    public static final ComposableLambda apiKeysDeleteLambda;

    public static final ComposableLambda lambda797030551;

    public static final ComposableLambda lambda1447527847;

    public static final ComposableLambda lambda1866971966;

    public static final ComposableLambda lambda2064060807;

    public static final ComposableLambda lambda444456079;

    public static final ComposableLambda lambda1921578991;

    public static final ComposableLambda lambda873119402;

    public static final ComposableLambda lambda1177254311;

    static {
        lambda292927853 = ComposableLambdaKt.composableLambdaInstance(-292927853, false, ApiKeysComposables.content292927853);
        lambda1118743511 = ComposableLambdaKt.composableLambdaInstance(1118743511, false, ApiKeysComposables.content1118743511);
        apiKeysCreateLambda = ComposableLambdaKt.composableLambdaInstance(-1284935268, false, ApiKeysCreateIconLambda.INSTANCE);
        lambda85426547 = ComposableLambdaKt.composableLambdaInstance(85426547, false, AllowlistComposables.content85426547);
        lambda175486837 = ComposableLambdaKt.composableLambdaInstance(175486837, false, AllowlistComposables.content175486837);
        lambda1456854278 = ComposableLambdaKt.composableLambdaInstance(-1456854278, false, ApiKeysComposables.content1456854278);
        lambda510425384 = ComposableLambdaKt.composableLambdaInstance(510425384, false, AllowlistComposables.content510425384);
        lambda982765030 = ComposableLambdaKt.composableLambdaInstance(982765030, false, AllowlistComposables.content982765030);
        lambda269195967 = ComposableLambdaKt.composableLambdaInstance(-269195967, false, ApiKeysComposables.content269195967);
        apiKeysRenameLambda = ComposableLambdaKt.composableLambdaInstance(-2145926096, false, ApiKeysRenameIconLambda.INSTANCE);
        apiKeysDeleteLambda = ComposableLambdaKt.composableLambdaInstance(-399917100, false, ApiKeysDeleteIconLambda.INSTANCE);
        lambda797030551 = ComposableLambdaKt.composableLambdaInstance(-797030551, false, AllowlistComposables.content797030551);
        lambda1447527847 = ComposableLambdaKt.composableLambdaInstance(1447527847, false, AllowlistComposables.content1447527847);
        lambda1866971966 = ComposableLambdaKt.composableLambdaInstance(-1866971966, false, ApiKeysComposables.content1866971966);
        lambda2064060807 = ComposableLambdaKt.composableLambdaInstance(2064060807, false, ApiKeysComposables.content2064060807);
        lambda444456079 = ComposableLambdaKt.composableLambdaInstance(444456079, false, AllowlistComposables.content444456079);
        lambda1921578991 = ComposableLambdaKt.composableLambdaInstance(-1921578991, false, AllowlistComposables.content1921578991);
        lambda873119402 = ComposableLambdaKt.composableLambdaInstance(-873119402, false, ApiKeysComposables.content873119402);
        lambda1177254311 = ComposableLambdaKt.composableLambdaInstance(1177254311, false, ApiKeysComposables.content1177254311);
    }
}
