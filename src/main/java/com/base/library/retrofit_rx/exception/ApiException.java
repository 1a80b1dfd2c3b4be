/*
 * Wraps a failure with a display message that defaults to the cause's own text.
 */
package com.base.library.retrofit_rx.exception;

/**
 * A failed request, with a message fit to show.
 */
public class ApiException extends Exception {
    private final String displayMessage;

    public ApiException(Throwable cause) {
        // A cause with no message falls back to its toString, which typically gives its class
        // name.
        this(cause, cause.getMessage() != null ? cause.getMessage() : cause.toString());
    }

    public ApiException(Throwable cause, String displayMessage) {
        super(displayMessage, cause);
        this.displayMessage = displayMessage;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
