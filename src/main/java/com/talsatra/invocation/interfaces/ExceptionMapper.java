package com.talsatra.invocation.interfaces;

import com.talsatra.bootstrap.error.ErrorTuple;
import com.talsatra.connectedsystems.templateframework.sdk.IntegrationError;

/**
 * Turns what made a call fail into a localized error.
 */
public interface ExceptionMapper {
    boolean isExpiredTokenException(Exception e);

    /**
     * The invoker passes the unwrapped cause, not the InvocationException around it.
     */
    ErrorTuple<IntegrationError> mapException(Exception exception);
}
