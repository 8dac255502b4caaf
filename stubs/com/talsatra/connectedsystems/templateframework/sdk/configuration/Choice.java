package com.talsatra.connectedsystems.templateframework.sdk.configuration;

/**
 * Stands in for the host SDK's dropdown choice: the name shown and the value stored.
 */
public class Choice {
    private String name;
    private Object value;

    public static Choice builder() {
        return new Choice();
    }

    public Choice name(String name) {
        this.name = name;
        return this;
    }

    public Choice value(Object value) {
        this.value = value;
        return this;
    }

    public Choice build() {
        return this;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
