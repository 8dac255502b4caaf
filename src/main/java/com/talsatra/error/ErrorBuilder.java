/*
 * A single shared ErrorFactory that puts the title, message and detail into an IntegrationError
 * unchanged, including the nulls ErrorTuple passes for hidden parts.
 */
package com.talsatra.error;

import com.talsatra.bootstrap.error.ErrorTuple;
import com.talsatra.connectedsystems.templateframework.sdk.IntegrationError;

/**
 * Builds the host's integration errors.
 */
public final class ErrorBuilder implements ErrorTuple.ErrorFactory<IntegrationError> {
    private static final ErrorBuilder INSTANCE = new ErrorBuilder();

    private ErrorBuilder() {
    }

    public static ErrorBuilder getInstance() {
        return INSTANCE;
    }

    @Override
    public IntegrationError build(String title, String message, String detail) {
        return new IntegrationError(title, message, detail);
    }
}
