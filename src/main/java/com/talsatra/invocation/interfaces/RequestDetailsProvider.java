package com.talsatra.invocation.interfaces;

import java.util.Map;

/**
 * Gives the details of a request for the designer's diagnostics.
 */
public interface RequestDetailsProvider {
    /**
     * This is read before the call runs, so it cannot depend on the response.
     */
    Map<String, Object> getRequestDetails();
}
