/*
 * Checks which localized texts NLExceptionMapper picks for each kind of failure, comparing them
 * against the English bundle read directly. Also checks how a Google JSON error's status and body
 * become the message and detail.
 */
package com.talsatra.connectedsystems.googlenl;

import com.talsatra.connectedsystems.templateframework.sdk.ExecutionContext;
import com.talsatra.connectedsystems.templateframework.sdk.IntegrationError;
import com.fasterxml.jackson.core.JsonParseException;
import com.google.api.client.googleapis.json.GoogleJsonError;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpResponseException;
import org.junit.jupiter.api.Test;

import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class NLExceptionMapperTest {
    private final GoogleNLLocalizer english = new GoogleNLLocalizer(Locale.ENGLISH);
    /**
     * Both locales are English, so execution and designer errors carry the same texts and either
     * may be checked. The localizer comes as a GoogleNLLocalizer::new reference.
     */
    private final NLExceptionMapper mapper = new NLExceptionMapper(new ExecutionContext(Locale.ENGLISH, Locale.ENGLISH, null),
            GoogleNLLocalizer::new);

    private static GoogleJsonResponseException googleError(int status, GoogleJsonError details) {
        // The status text is always Bad Request, whatever the code, and details may be null to
        // give an error with no parsed JSON body.
        return new GoogleJsonResponseException(new HttpResponseException.Builder(status, "Bad Request", new HttpHeaders()), details);
    }

    @Test
    void eachKindOfFailureGetsItsOwnLocalizedError() {
        // Exceptions work as keys here because Throwable keeps identity equality, so the six
        // instances are six distinct entries. A 407 from Google is expected to read as a proxy
        // authentication failure.
        Map<Exception, String> keys = Map.of(new UnknownHostException("x"), "error.unknownhost",
                new SocketTimeoutException(), "error.connectiontimeout", new NoRouteToHostException(), "error.hostroute",
                new JsonParseException(null, "x"), "error.jsonparse", new IllegalStateException(), "error.generic",
                googleError(407, null), "error.proxyauth");
        keys.forEach((exception, key) -> {
            IntegrationError error = mapper.mapException(exception).getExecutionError();
            assertEquals(english.getText(key + ".title"), error.title(), key);
            assertEquals(english.getText(key + ".message"), error.message(), key);
        });
        // Only some keys have a detail: the generic error has none, while the proxy-auth one shows
        // its bundle detail.
        assertNull(mapper.mapException(new IllegalStateException()).getExecutionError().detail());
        assertEquals(english.getText("error.proxyauth.detail"), mapper.mapException(googleError(407, null)).getExecutionError().detail());
    }

    @Test
    void googleJsonErrorShowsStatusAndDetailsWhenItHasThem() {
        GoogleJsonError.ErrorInfo info = new GoogleJsonError.ErrorInfo();
        info.setReason("INVALID_ARGUMENT");
        GoogleJsonError details = new GoogleJsonError();
        details.setErrors(List.of(info));
        IntegrationError withDetails = mapper.mapException(googleError(400, details)).getDesignerError();
        assertEquals("Status 400: Bad Request", withDetails.message());
        // The detail is the error body as indented JSON, hence the spaces around the colon.
        assertTrue(withDetails.detail().contains("\"reason\" : \"INVALID_ARGUMENT\""));

        IntegrationError withoutDetails = mapper.mapException(googleError(400, null)).getExecutionError();
        assertEquals("Status 400: Bad Request", withoutDetails.message());
        assertNull(withoutDetails.detail());
    }
}
