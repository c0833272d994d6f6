/*
 * Carries an HTTP status code and response body as an IOException, so code that catches I/O
 * failures can also read the status and classify the error as an admin-key refusal.
 */
package app.api;

import kotlin.text.StringsKt;

import java.io.IOException;

public final class HttpException extends IOException {
	public final int code;
	public final String body;

	public HttpException(int code, String body) {
		super("HTTP " + code + ": " + body);
		this.code = code;
		this.body = body;
	}

	/**
	 * True for any 403; for a 401 only when the body or the message contains either admin phrase,
	 * ignoring case. For example, a 401 with body "admin key required" gives true, and a 500 gives
	 * false.
	 */
	public final boolean isAdminRequired() {
		if (code != 403) {
			if (code == 401) {
				String str = this.body;
				if (StringsKt.contains(str, "Admin key required", true) || StringsKt.contains(str, "Admin required", true)) {
					return true;
				}
				String message = getMessage();
				if (message != null && StringsKt.contains(message, "Admin key required", true)) {
					return true;
				}
				String message2 = getMessage();
				if (message2 != null && StringsKt.contains(message2, "Admin required", true)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	public final int getStatusCode() {
		return code;
	}

	public final String getErrorBody() {
		return body;
	}

	/** A key that the server refuses as not admin still reached the server. */
	public final boolean isServerReachable() {
		return isAdminRequired();
	}
}
