package app.ui.screens;

import app.keys.RefreshDataAction;
import app.keys.ServerStatusLoader;
import app.keys.ServerStatusViewModel;
import D1.I_2;
import Q1.a_2;

public final class LaunchCoroutineAction implements a_2 {
    public final ServerStatusViewModel name;
    public final int kind;

    public LaunchCoroutineAction(ServerStatusViewModel serverStatusViewModel, int i) {
        this.kind = i;
        this.name = serverStatusViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ServerStatusViewModel serverStatusViewModel = this.name;
                b2.A_2.s(androidx.lifecycle.Y.h(serverStatusViewModel), null, 0, new ServerStatusLoader(serverStatusViewModel, null), 3);
                return I_2.a;
            default:
                ServerStatusViewModel serverStatusViewModel2 = this.name;
                b2.A_2.s(androidx.lifecycle.Y.h(serverStatusViewModel2), null, 0, new RefreshDataAction(serverStatusViewModel2, null), 3);
                return I_2.a;
        }
    }
}
