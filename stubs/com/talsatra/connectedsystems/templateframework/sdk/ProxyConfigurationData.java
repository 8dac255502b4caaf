package com.talsatra.connectedsystems.templateframework.sdk;

/**
 * Stands in for the host SDK's proxy settings, as the host's administrator sets them.
 */
public class ProxyConfigurationData {
    private final boolean enabled;
    private final String host;
    private final int port;
    private final String username;
    private final String password;

    public ProxyConfigurationData(boolean enabled, String host, int port, String username, String password) {
        this.enabled = enabled;
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
