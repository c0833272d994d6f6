/*
 * Calls one of five screen composables again with the argument and flags it first received,
 * choosing the screen by mode. Each branch sets bit 0 of the stored flags, passes them through
 * RecomposeScopeImplKt.updateChangedFlags, and calls the screen with the stored content cast to
 * that screen's type. The result is always Unit, which fits the composer-and-int callback shape
 * Compose uses.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.keys.AllowlistViewModel;
import app.keys.NotificationListViewModel;
import app.keys.KeysViewModel;
import app.keys.ServerStatusViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentRecomposeWrapper implements Function2 {
    /**
     * Mode 0 selects the allowlist screen, 1 the API keys screen, 2 the notification list, and 3
     * the settings screen. Any other value selects the setup screen.
     */
    public final int mode;

    /**
     * The runtime type must match the mode; for example, mode 1 needs a KeysViewModel, or the cast
     * throws ClassCastException.
     */
    public final Object content;
    /**
     * The changed flags from the screen's first call; only bit 0 is added on each call.
     */
    public final int flags;

    public ContentRecomposeWrapper(Object content, int flags, int mode) {
        this.mode = mode;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        int mode = this.mode;
        Composer composer = (Composer) rawComposer;
        // A non-Integer changed argument fails this cast, even though the branches do not use the
        // value it carries.
        Integer changed = (Integer) rawChanged;

        int flags;
        int contentComposable;
        switch (mode) {
            case 0:
                changed.intValue();
                // For example, stored flags of 6 become 7 before updateChangedFlags transforms
                // them.
                flags = this.flags | 1;
                contentComposable = RecomposeScopeImplKt.updateChangedFlags(flags);
                AllowlistComposablesKt.AllowlistScreen((AllowlistViewModel) this.content, composer, contentComposable);
                break;

            case 1:
                changed.intValue();
                flags = this.flags | 1;
                contentComposable = RecomposeScopeImplKt.updateChangedFlags(flags);
                ApiKeysScreenKt.ApiKeysScreen((KeysViewModel) this.content, composer, contentComposable);
                break;

            case 2:
                changed.intValue();
                flags = this.flags | 1;
                contentComposable = RecomposeScopeImplKt.updateChangedFlags(flags);
                NotificationScreens.NotificationListScreen((NotificationListViewModel) this.content, composer, contentComposable);
                break;

            case 3:
                changed.intValue();
                flags = this.flags | 1;
                contentComposable = RecomposeScopeImplKt.updateChangedFlags(flags);
                SettingsScreenKt.settingsScreen((ServerStatusViewModel) this.content, composer, contentComposable);
                break;

            // Modes 4, 5 or -1 all land here, where content must be a Function0.
            default:
                changed.getClass();
                flags = this.flags | 1;
                contentComposable = RecomposeScopeImplKt.updateChangedFlags(flags);
                SetupScreenKt.SetupScreen((Function0) this.content, composer, contentComposable);
                break;
        }

        return Unit.INSTANCE;
    }
}
