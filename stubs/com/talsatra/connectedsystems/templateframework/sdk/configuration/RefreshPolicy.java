package com.talsatra.connectedsystems.templateframework.sdk.configuration;

/**
 * Stands in for the host SDK's when a change to a field rebuilds the form.
 */
public enum RefreshPolicy {
    NEVER
}
