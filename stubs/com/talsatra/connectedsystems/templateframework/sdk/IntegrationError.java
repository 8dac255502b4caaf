package com.talsatra.connectedsystems.templateframework.sdk;

/**
 * Stands in for the host SDK's integration error: what the host shows when a call fails.
 */
public record IntegrationError(String title, String message, String detail) {
}
