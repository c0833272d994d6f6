/*
 * Pairs a scheduled callback with a view container so that dispose() removes that callback from
 * the container's view, letting callers drop it through the handle interface.
 */
package app.threading;

import async.DisposableHandle;
import async.ScheduledRunnable;

public final class DisposableCallback implements DisposableHandle {

    public final ViewContainer view;
    public final ScheduledRunnable callback;

    public DisposableCallback(ViewContainer view, ScheduledRunnable callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void dispose() {
        view.view.removeCallbacks(this.callback);
    }

}
