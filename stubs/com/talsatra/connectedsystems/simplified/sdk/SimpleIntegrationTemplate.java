package com.talsatra.connectedsystems.simplified.sdk;

import com.talsatra.connectedsystems.simplified.sdk.configuration.SimpleConfiguration;
import com.talsatra.connectedsystems.templateframework.sdk.ExecutionContext;
import com.talsatra.connectedsystems.templateframework.sdk.IntegrationResponse;
import com.talsatra.connectedsystems.templateframework.sdk.configuration.BooleanPropertyDescriptor;
import com.talsatra.connectedsystems.templateframework.sdk.configuration.Choice;
import com.talsatra.connectedsystems.templateframework.sdk.configuration.PropertyDescriptor;
import com.talsatra.connectedsystems.templateframework.sdk.configuration.PropertyPath;
import com.talsatra.connectedsystems.templateframework.sdk.configuration.TextPropertyDescriptor;

import java.util.List;

/**
 * Stands in for the host SDK's integration template: the host builds the form through
 * getConfiguration and runs execute.
 */
public abstract class SimpleIntegrationTemplate {

    protected abstract SimpleConfiguration getConfiguration(SimpleConfiguration integrationConfiguration,
            SimpleConfiguration connectedSystemConfiguration, PropertyPath updatedProperty,
            ExecutionContext executionContext);

    protected abstract IntegrationResponse execute(SimpleConfiguration integrationConfiguration,
            SimpleConfiguration connectedSystemConfiguration, ExecutionContext executionContext);

    protected PropertyDescriptor.Builder<TextPropertyDescriptor> textProperty(String key) {
        return PropertyDescriptor.builder(new TextPropertyDescriptor(key));
    }

    protected PropertyDescriptor.Builder<BooleanPropertyDescriptor> booleanProperty(String key) {
        return PropertyDescriptor.builder(new BooleanPropertyDescriptor(key));
    }

    protected PropertyDescriptor.Builder<TextPropertyDescriptor> dropdownProperty(String key, List<Choice> choices) {
        return textProperty(key).choices(choices);
    }
}
