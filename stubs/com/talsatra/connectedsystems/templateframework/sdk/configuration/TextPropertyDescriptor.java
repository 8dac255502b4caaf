package com.talsatra.connectedsystems.templateframework.sdk.configuration;

/**
 * Stands in for the host SDK's text field of a form.
 */
public class TextPropertyDescriptor extends PropertyDescriptor {
    public TextPropertyDescriptor(String key) {
        super(key);
    }
}
