/*
 * Click handler that starts a coroutine in the view model's viewModelScope: kind 0 launches a
 * ServerStatusLoader, any other kind a DisconnectAction. invoke returns as soon as the coroutine
 * is scheduled and does not wait for it, so each call starts a separate coroutine. The work is
 * cancelled with the scope when the view model is cleared.
 */
package app.ui.screens;

import app.keys.DisconnectAction;
import app.keys.ServerStatusLoader;
import app.keys.ServerStatusViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaunchCoroutineAction implements Function0 {
    public final ServerStatusViewModel viewModel;
    public final int kind;

    public LaunchCoroutineAction(ServerStatusViewModel serverStatusViewModel, int i) {
        this.kind = i;
        this.viewModel = serverStatusViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ServerStatusViewModel serverStatusViewModel = this.viewModel;
                // EmptyCoroutineContext adds nothing to the scope's own context, and DEFAULT
                // schedules the body to start right away.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(serverStatusViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ServerStatusLoader(serverStatusViewModel));
                return Unit.INSTANCE;
            default:
                ServerStatusViewModel serverStatusViewModel2 = this.viewModel;
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(serverStatusViewModel2), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DisconnectAction(serverStatusViewModel2));
                return Unit.INSTANCE;
        }
    }
}
