package com.caltanix.sdk.bi.biException;

/**
 * Thrown when "session_end" is built while no game session was started.
 */
public class UnRunSessionStartExcption extends RuntimeException {
    /**
     * Unchecked, so callers need not declare it; onSesseionEnd catches it.
     */
    public UnRunSessionStartExcption() {
        super("session_end without a started session");
    }
}
