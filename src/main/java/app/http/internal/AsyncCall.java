/*
 * Runs one HttpCall on a worker thread and reports its outcome to a callback. A response goes to
 * handleHandshakeResponse, and a failure before that goes to the owner Listener's onFailure. The
 * call's timeout is entered before the fetch, and the dispatcher is told the call finished on
 * every exit from the fetch, normal or thrown.
 */
package app.http.internal;

import app.core.ResultKt;
import app.tasks.BinaryBitmapInput;
import app.zip.Listener;

import net.ralmero.Platform;

import web.Request;
import web.Response;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public final class AsyncCall implements Runnable {
    public volatile AtomicInteger callsPerHost;
    public final HttpCall call;
    public final BinaryBitmapInput responseCallback;

    public AsyncCall(HttpCall call, BinaryBitmapInput binaryBitmapInput) {
        this.call = call;
        this.responseCallback = binaryBitmapInput;
        this.callsPerHost = new AtomicInteger(0);
    }

    @Override
    public final void run() {
        HttpCall call = this.call;
        String concat = "OkHttp ".concat(((Request) call.request.url).redacted());
        Thread currentThread = Thread.currentThread();
        String name = currentThread.getName();
        // The thread carries the redacted URL as its name while the call runs, and the outer
        // finally restores the old name.
        currentThread.setName(concat);
        try {
            call.timeout.enter();
            boolean signalledCallback = false;
            try {
                Response response = call.fetchResponse();
                signalledCallback = true;
                this.responseCallback.handleHandshakeResponse(call, response);
            } catch (IOException e) {
                // Once the response has reached the callback, an IOException thrown by the
                // callback itself is only logged, so onFailure is never sent after a delivered
                // response.
                if (signalledCallback) {
                    Platform.Companion.getClass();
                    Platform.log("Callback failure for " + HttpCall.describe(call), 4, e);
                } else {
                    ((Listener) this.responseCallback.owner).onFailure(e);
                }
            } catch (Throwable th) {
                // Any other throwable cancels the call. If no response was delivered, it also
                // reports a wrapped IOException with the cause suppressed, then rethrows the
                // original.
                call.cancel();
                if (!signalledCallback) {
                    IOException iOException = new IOException("canceled due to " + th);
                    ResultKt.addSuppressed(iOException, th);
                    ((Listener) this.responseCallback.owner).onFailure(iOException);
                }
                throw sneakyThrow(th);
            } finally {
                call.client.dispatcher.finished(this);
            }
        } finally {
            currentThread.setName(name);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
