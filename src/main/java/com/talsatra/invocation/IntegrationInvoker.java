package com.talsatra.invocation;

import com.talsatra.bootstrap.error.ErrorTuple;
import com.talsatra.connectedsystems.templateframework.sdk.ExecutionContext;
import com.talsatra.connectedsystems.templateframework.sdk.IntegrationError;
import com.talsatra.connectedsystems.templateframework.sdk.IntegrationResponse;
import com.talsatra.invocation.exceptions.InvocationException;
import com.talsatra.invocation.generics.GenericResponseDetailsProvider;
import com.talsatra.invocation.generics.GenericSuccessMapper;
import com.talsatra.invocation.interfaces.ExceptionMapper;
import com.talsatra.invocation.interfaces.RequestDetailsProvider;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Runs a call and builds the integration response: the mapped result, or the localized error,
 * with the request and response details as diagnostics.
 */
public class IntegrationInvoker<T> {

    /**
     * The context is part of the invoker's wiring; this invoker needs nothing from it.
     */
    public IntegrationInvoker(ExecutionContext executionContext) {
    }

    public IntegrationResponse invoke(Callable<T> call, RequestDetailsProvider requestDetailsProvider,
                                      GenericResponseDetailsProvider responseDetailsProvider,
                                      GenericSuccessMapper successMapper, ExceptionMapper exceptionMapper) {
        // Insertion order keeps request details ahead of response details.
        Map<String, Object> diagnostics = new LinkedHashMap<>();
        // Taken before the call, so the request details appear even when the call fails.
        diagnostics.put("Request Details", requestDetailsProvider.getRequestDetails());
        // Only call.call() is timed, not the success mapping. A start of 1000 and an end of 1250
        // shows 250 ms.
        long start = System.currentTimeMillis();
        try {
            T response = call.call();
            // On success only, so error responses carry request details alone. Failures in this
            // provider or in the success mapper are caught and mapped too.
            diagnostics.put("Response Details",
                    responseDetailsProvider.getResponseDetails(response, System.currentTimeMillis() - start));
            return IntegrationResponse.forSuccess(successMapper.map(response), diagnostics);
        } catch (Exception e) {
            // The mapper matches the exception's own type, so it is handed what the wrapper holds.
            Exception cause = e instanceof InvocationException && e.getCause() instanceof Exception
                    ? (Exception) e.getCause() : e;
            // Only one level is unwrapped. An InvocationException whose cause is null or not an
            // Exception is mapped as it is.
            ErrorTuple<IntegrationError> error = exceptionMapper.mapException(cause);
            return IntegrationResponse.forError(error.getExecutionError(), error.getDesignerError(), diagnostics);
        }
    }
}
