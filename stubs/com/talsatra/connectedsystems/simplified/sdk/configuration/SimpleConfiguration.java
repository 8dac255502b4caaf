package com.talsatra.connectedsystems.simplified.sdk.configuration;

import com.talsatra.connectedsystems.templateframework.sdk.configuration.PropertyDescriptor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the host SDK's form of a template: its fields, the values the designer gave and
 * the errors shown on it.
 */
public class SimpleConfiguration {
    private final Map<String, Object> values = new HashMap<>();
    private List<PropertyDescriptor> properties = List.of();
    private List<String> errors = List.of();

    public Object getValue(String key) {
        return values.get(key);
    }

    public SimpleConfiguration setValue(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public SimpleConfiguration setProperties(PropertyDescriptor... properties) {
        this.properties = List.of(properties);
        return this;
    }

    public SimpleConfiguration setErrors(List<String> errors) {
        this.errors = errors;
        return this;
    }

    public List<PropertyDescriptor> getProperties() {
        return properties;
    }

    public List<String> getErrors() {
        return errors;
    }
}
