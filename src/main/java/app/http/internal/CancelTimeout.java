/*
 * A Timeout that cancels the HttpCall it was built for when it fires.
 */
package app.http.internal;

import timeouts.Timeout;

public final class CancelTimeout extends Timeout {
    public final HttpCall call;

    public CancelTimeout(HttpCall call) {
        this.call = call;
    }

    @Override
    public final void timedOut() {
        this.call.cancel();
    }
}
