/*
 * Draws a SnackbarHost bound to the stored SnackbarHostState, serving as the snackbar slot of four
 * screens. kind changes only the trace label: allowlist, API keys, notification list or settings.
 * The drawn content is the same in every branch, so messages posted through the state appear here
 * whichever kind was chosen. Values above 2 all take the settings branch.
 */
package app.ui.screens;

import androidx.compose.material3.SnackbarHostKt;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import Q1.e_2;

public final class SnackbarHostContent implements e_2 {
    /**
     * Shared with the code that posts messages; this class only passes it to SnackbarHost.
     */
    public final SnackbarHostState content;
    /**
     * 0 allowlist, 1 API keys, 2 notification list, anything else settings; used only for the
     * trace label.
     */
    public final int kind;

    public SnackbarHostContent(SnackbarHostState snackbarHostState, int i) {
        this.kind = i;
        this.content = snackbarHostState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int iIntValue = ((Number) obj2).intValue();
                // Skips when the mask's low two bits are 2 and skipping is allowed. With a mask of
                // 1, the host is drawn again.
                if ((iIntValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-815028430, iIntValue, -1, "com.caldalia.app.ui.screens.AllowlistScreen.<anonymous> (AllowlistScreen.kt:63)");
                    }
                    // The two nulls leave the modifier and the snackbar renderer to SnackbarHost's
                    // own choices.
                    SnackbarHostKt.SnackbarHost(this.content, null, null, composer, 6, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int iIntValue2 = ((Number) obj2).intValue();
                if ((iIntValue2 & 3) != 2 || !composer2.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1023116967, iIntValue2, -1, "com.caldalia.app.ui.screens.ApiKeysScreen.<anonymous> (ApiKeysScreen.kt:68)");
                    }
                    // Identical to the kind 0 call; only the trace label above differs.
                    SnackbarHostKt.SnackbarHost(this.content, null, null, composer2, 6, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                int iIntValue3 = ((Number) obj2).intValue();
                if ((iIntValue3 & 3) != 2 || !composer3.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-584012856, iIntValue3, -1, "com.caldalia.app.ui.screens.NotificationListScreen.<anonymous> (NotificationListScreen.kt:58)");
                    }
                    // Same host call again, for the notification list label.
                    SnackbarHostKt.SnackbarHost(this.content, null, null, composer3, 6, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                int iIntValue4 = ((Number) obj2).intValue();
                if ((iIntValue4 & 3) != 2 || !composer4.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-705098544, iIntValue4, -1, "com.caldalia.app.ui.screens.SettingsScreen.<anonymous> (SettingsScreen.kt:100)");
                    }
                    // Same host call again; every kind above 2 reaches it.
                    SnackbarHostKt.SnackbarHost(this.content, null, null, composer4, 6, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
