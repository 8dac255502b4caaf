/*
 * Every tuple built here carries a message key plus localizers for both the execution locale and
 * the designer locale. Branch choice depends only on the exception's type, tested in a fixed
 * order. Only the Google JSON branch fills in message or detail parameters. That branch and the
 * generic branch also pass an explicit flag value.
 */
package com.talsatra.connectedsystems.googlenl;

import com.talsatra.bootstrap.error.ErrorTuple;
import com.talsatra.bootstrap.localization.Localizer;
import com.talsatra.connectedsystems.templateframework.sdk.ExecutionContext;
import com.talsatra.connectedsystems.templateframework.sdk.IntegrationError;
import com.talsatra.error.ErrorBuilder;
import com.talsatra.invocation.interfaces.ExceptionMapper;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;

import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.function.Function;

import org.apache.http.HttpStatus;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

/**
 * Contains exception handling for Google NL.
 * <p>
 * mapException turns known connection, timeout, parse and Google JSON errors into
 * localized error tuples; anything else gives the generic error.
 */
public final class NLExceptionMapper implements ExceptionMapper {

    private final Localizer executionLocalizer;
    private final Localizer designerLocalizer;
    private final ErrorBuilder errorBuilder;

    /**
     * Builds both localizers once from the same factory, one for the execution locale and one for
     * the designer locale, and every tuple receives both.
     */
    public NLExceptionMapper(ExecutionContext executionContext, Function<Locale, Localizer> localizerFactory) {
        this.executionLocalizer = localizerFactory.apply(executionContext.getExecutionLocale());
        this.designerLocalizer = localizerFactory.apply(executionContext.getDesignerLocale());
        this.errorBuilder = ErrorBuilder.getInstance();
    }

    /**
     * This method is responsible for checking if an exception was due to an expired OAuth token
     *
     * @param e Exception
     * @return boolean of whether or not the exception was due to an expired token
     */

    @Override
    public boolean isExpiredTokenException(Exception e) {
        // OAuth not supported for this connected system
        return false;
    }

    /**
     * Matches on the exception's own type only; a cause inside a wrapper is not inspected, so the
     * invoker hands it the cause of an InvocationException.
     */
    @Override
    public ErrorTuple<IntegrationError> mapException(Exception exception) {
        // Starts as an empty parameter set. Only the Google JSON branch fills it, and the generic
        // branch passes it on still empty.
        ErrorTuple.ErrorParameters tupleParameters = ErrorTuple.createErrorParameters();

        // Anything unmatched, including any RuntimeException, falls through to the generic error.
        if (exception instanceof GoogleJsonResponseException) {
            return getGoogleJsonError(exception, tupleParameters);
        } else if (exception instanceof UnknownHostException || exception instanceof HttpHostConnectException) {
            return getHostError();
        } else if (exception instanceof ConnectionPoolTimeoutException || exception instanceof SocketTimeoutException) {
            return getTimeoutError();
        } else if (exception instanceof NoRouteToHostException) {
            return getNoRouteToHostError();
        } else if (exception instanceof JsonParseException) {
            return getJsonParseError();
        } else {
            return getGenericError(tupleParameters);
        }
    }

    private ErrorTuple<IntegrationError> getGoogleJsonError(Exception exception, ErrorTuple.ErrorParameters tupleParameters) {
        String key;

        // Starts at 7 and stays there for the proxy-auth key and for the case with details. Only
        // the case without details lowers it to 3.
        int tupleFlags = 7;

        GoogleJsonResponseException googleJsonError = (GoogleJsonResponseException) exception;

        final int statusCode = googleJsonError.getStatusCode();

        // Proxy Authentication Required gets its own key and no parameters.
        if (statusCode == HttpStatus.SC_PROXY_AUTHENTICATION_REQUIRED) {
            key = "error.proxyauth";
        } else {
            key = "error.googlejsonresponse";

            // With details, the error list is serialized as pretty-printed JSON into the detail
            // parameters. For example, status 403 gives message parameters (403, its status
            // message) plus that JSON.
            if (googleJsonError.getDetails() != null) {
                String details = convertToJson(googleJsonError.getDetails().getErrors());
                tupleParameters.detailParameters(details).messageParameters(statusCode, googleJsonError.getStatusMessage());
            } else {
                // Without details there is nothing to show as detail, so only the status code and
                // status message are passed.
                tupleFlags = 3;
                tupleParameters.messageParameters(statusCode, googleJsonError.getStatusMessage());
            }
        }

        return new ErrorTuple<>(key, errorBuilder, executionLocalizer, designerLocalizer, tupleParameters, tupleFlags);
    }

    /**
     * This builder and the three below it take no parameters or flag value and differ only in
     * their key.
     */
    private ErrorTuple<IntegrationError> getHostError() {
        return new ErrorTuple<>("error.unknownhost", errorBuilder, executionLocalizer, designerLocalizer);
    }

    private ErrorTuple<IntegrationError> getTimeoutError() {
        return new ErrorTuple<>("error.connectiontimeout", errorBuilder, executionLocalizer, designerLocalizer);
    }

    private ErrorTuple<IntegrationError> getNoRouteToHostError() {
        return new ErrorTuple<>("error.hostroute", errorBuilder, executionLocalizer, designerLocalizer);
    }

    private ErrorTuple<IntegrationError> getJsonParseError() {
        return new ErrorTuple<>("error.jsonparse", errorBuilder, executionLocalizer, designerLocalizer);
    }

    /**
     * Receives the still-empty parameters from mapException, so the generic message gets no
     * values, with flag value 3.
     */
    private ErrorTuple<IntegrationError> getGenericError(ErrorTuple.ErrorParameters tupleParameters) {
        int tupleFlags = 3;
        return new ErrorTuple<>("error.generic", errorBuilder, executionLocalizer, designerLocalizer, tupleParameters,
                tupleFlags);
    }

    /**
     * Uses a new ObjectMapper per call. If serialization fails, the exception message becomes the
     * detail text, so this method never throws.
     */
    private String convertToJson(Object o) {
        ObjectMapper objectMapper = new ObjectMapper();
        ObjectWriter objectWriter = objectMapper.writerWithDefaultPrettyPrinter();

        try {
            return objectWriter.writeValueAsString(o);
        } catch (JsonProcessingException e) {
            return e.getMessage();
        }
    }
}
