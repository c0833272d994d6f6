/*
 * Handles coroutine exceptions by forwarding them, below SDK 28, to the handler returned by
 * Thread's public static getUncaughtExceptionPreHandler method when that method exists. The
 * reflective lookup's result is cached in _preHandler, so later calls skip reflection. On SDK 28
 * and later nothing is done with the exception.
 */
package app.threading;

import coroutines.AbstractCoroutineContextElement;
import coroutines.CoroutineContext;

import android.os.Build;

import async.ApiKeyContent;
import async.CoroutineExceptionHandler;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * A [CoroutineExceptionHandler] that, below SDK 28, passes caught exceptions to the thread's
 * uncaught exception pre-handler when the platform provides one.
 */
public final class SafeExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    // Holds this instance until the lookup has run, then the found method or null.
    private volatile Object _preHandler = this;

    public SafeExceptionHandler() {
        super(ApiKeyContent.KEY);
    }

    @Override
    public void handleException(CoroutineContext coroutineContext, Throwable th) {
        try {
            Method method;
            Object invoke;
            if (Build.VERSION.SDK_INT < 28) {
                Object obj = this._preHandler;
                // _preHandler still equal to this means the lookup has not run; null afterwards
                // means no usable method was found, and the lookup is not retried.
                if (obj != this) {
                    method = (Method) obj;
                } else {
                    try {
                        Method method2 = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                        // Only a public static method can be invoked with the null receiver used
                        // below, so any other shape is recorded as null.
                        method = (!Modifier.isPublic(method2.getModifiers()) || !Modifier.isStatic(method2.getModifiers())) ? null : method2;
                    } catch (Throwable unused) {
                        method = null;
                    }
                    this._preHandler = method;
                }
                if (method != null) {
                    invoke = method.invoke(null, new Object[0]);
                } else {
                    invoke = null;
                }
                // A null or non-handler return leaves nothing to call, so the exception is not
                // forwarded.
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = invoke instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) invoke : null;
                if (uncaughtExceptionHandler != null) {
                    uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), th);
                }
            }
        } catch (Throwable thrown) {
            // Failures from invoking the method or from the handler itself propagate unchanged
            // rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
