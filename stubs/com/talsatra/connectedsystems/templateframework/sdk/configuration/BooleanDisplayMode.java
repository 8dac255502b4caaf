package com.talsatra.connectedsystems.templateframework.sdk.configuration;

/**
 * Stands in for the host SDK's how a boolean field is shown.
 */
public enum BooleanDisplayMode {
    CHECKBOX
}
