/*
 * Builds response diagnostics: the elapsed time, then the response's string form, each under a
 * label from the bundle.
 */
package com.talsatra.invocation.generics;

import com.talsatra.bootstrap.localization.Localizer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gives the details of a response for the designer's diagnostics, under localized names.
 */
public class GenericResponseDetailsProvider {
    private final Localizer localizer;

    public GenericResponseDetailsProvider(Localizer localizer) {
        this.localizer = localizer;
    }

    public Map<String, Object> getResponseDetails(Object response, long executionTimeMillis) {
        Map<String, Object> details = new LinkedHashMap<>();
        // If both keys gave the same text, the body entry would overwrite the time entry.
        details.put(localizer.getText("diagnostics.executionTime"), executionTimeMillis + " ms");
        // String.valueOf turns a null response into the text null.
        details.put(localizer.getText("diagnostics.responseBody"), String.valueOf(response));
        return details;
    }
}
