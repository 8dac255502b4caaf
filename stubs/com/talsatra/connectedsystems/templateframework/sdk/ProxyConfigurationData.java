package com.talsatra.connectedsystems.templateframework.sdk;

/**
 * Stands in for the host SDK's proxy settings, as the host's administrator sets them.
 */
public record ProxyConfigurationData(boolean enabled, String host, int port, String username, String password) {
}
