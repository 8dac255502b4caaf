package com.talsatra.invocation.exceptions;

/**
 * Wraps what made a call fail; the invoker maps its cause.
 */
public class InvocationException extends Exception {
    /**
     * The cause may be any Throwable, but the invoker unwraps only Exception causes.
     */
    public InvocationException(Throwable cause) {
        super(cause);
    }
}
