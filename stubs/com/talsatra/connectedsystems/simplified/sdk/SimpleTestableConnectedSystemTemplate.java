package com.talsatra.connectedsystems.simplified.sdk;

import com.talsatra.connectedsystems.simplified.sdk.configuration.SimpleConfiguration;
import com.talsatra.connectedsystems.templateframework.sdk.ExecutionContext;
import com.talsatra.connectedsystems.templateframework.sdk.configuration.PropertyDescriptor;
import com.talsatra.connectedsystems.templateframework.sdk.configuration.TextPropertyDescriptor;
import com.talsatra.connectedsystems.templateframework.sdk.connectiontesting.TestConnectionResult;

/**
 * Stands in for the host SDK's connected-system template: the host builds its form and runs Test
 * Connection on what the designer entered.
 */
public abstract class SimpleTestableConnectedSystemTemplate {

    protected abstract SimpleConfiguration getConfiguration(SimpleConfiguration configuration,
            ExecutionContext executionContext);

    protected abstract TestConnectionResult testConnection(SimpleConfiguration configuration,
            ExecutionContext executionContext);

    protected PropertyDescriptor.Builder<TextPropertyDescriptor> textProperty(String key) {
        return PropertyDescriptor.builder(new TextPropertyDescriptor(key));
    }
}
