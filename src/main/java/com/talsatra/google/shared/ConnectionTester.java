package com.talsatra.google.shared;

import com.talsatra.connectedsystems.templateframework.sdk.ExecutionContext;
import com.talsatra.connectedsystems.templateframework.sdk.connectiontesting.TestConnectionResult;

/**
 * Tests a Google service account against one Google API.
 */
public interface ConnectionTester {
    /**
     * The connected system returns this result to the host unchanged.
     */
    TestConnectionResult testConnection(GSAConfiguration gsaConfiguration, ExecutionContext executionContext);
}
