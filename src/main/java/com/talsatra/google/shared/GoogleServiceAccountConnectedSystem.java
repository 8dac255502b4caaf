/*
 * Connected system whose form has one required text field for the service-account key. Its Test
 * Connection hands the stored form to a ConnectionTester given at construction, so the caller
 * chooses the test logic.
 */
package com.talsatra.google.shared;

import com.talsatra.connectedsystems.simplified.sdk.SimpleTestableConnectedSystemTemplate;
import com.talsatra.connectedsystems.simplified.sdk.configuration.SimpleConfiguration;
import com.talsatra.connectedsystems.templateframework.sdk.ExecutionContext;
import com.talsatra.connectedsystems.templateframework.sdk.connectiontesting.TestConnectionResult;

/**
 * Connected system that holds a Google service-account key; Test Connection goes through the
 * given tester.
 */
public class GoogleServiceAccountConnectedSystem extends SimpleTestableConnectedSystemTemplate {
    private final ConnectionTester connectionTester;

    public GoogleServiceAccountConnectedSystem(ConnectionTester connectionTester) {
        this.connectionTester = connectionTester;
    }

    @Override
    protected SimpleConfiguration getConfiguration(SimpleConfiguration configuration,
            ExecutionContext executionContext) {
        // The field's key is the constant that GSAConfiguration.from reads back, which keeps the
        // form and the reader on the same value.
        return configuration.setProperties(textProperty(GSAConfiguration.SERVICE_ACCOUNT_KEY)
                .label("Service Account Key (JSON)")
                .isRequired(true)
                .build());
    }

    @Override
    protected TestConnectionResult testConnection(SimpleConfiguration configuration,
            ExecutionContext executionContext) {
        // The key is read afresh from the form on each test.
        return connectionTester.testConnection(GSAConfiguration.from(configuration), executionContext);
    }
}
