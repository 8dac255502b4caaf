/*
 * Hides how a CloudNaturalLanguage client is built from a service account and an execution
 * context, so callers can take a substitute.
 */
package com.talsatra.connectedsystems.googlenl;

import com.talsatra.connectedsystems.templateframework.sdk.ExecutionContext;
import com.talsatra.google.shared.GSAConfiguration;
import com.google.api.services.language.v1.CloudNaturalLanguage;

import java.io.IOException;

/***
 * Factory to get a CloudNaturalLanguage object
 */
@FunctionalInterface
public interface CloudNaturalLanguageFactory {
    /**
     * The checked IOException lets credential failures propagate to the caller.
     */
    CloudNaturalLanguage getClient(GSAConfiguration gsa, ExecutionContext executionContext) throws IOException;
}
