package com.talsatra.connectedsystems.templateframework.sdk.configuration;

/**
 * Stands in for the host SDK's boolean field of a form.
 */
public class BooleanPropertyDescriptor extends PropertyDescriptor {
    public BooleanPropertyDescriptor(String key) {
        super(key);
    }
}
