/*
 * Unchecked wrapper for an IOException; firstException keeps the one given, while lastException
 * starts equal to it and can be replaced.
 */
package app.http.internal;

import java.io.IOException;

public final class IOExceptionWrapper extends RuntimeException {
    public final IOException firstException;
    public IOException lastException;

    public IOExceptionWrapper(IOException iOException) {
        super(iOException);
        this.firstException = iOException;
        this.lastException = iOException;
    }
}
