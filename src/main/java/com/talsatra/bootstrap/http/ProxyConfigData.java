package com.talsatra.bootstrap.http;

/**
 * The proxy that calls go through; username and password are null when it needs no credentials.
 */
public class ProxyConfigData {
    private final String host;
    private final int port;
    private final String username;
    private final String password;

    public ProxyConfigData(String host, int port, String username, String password) {
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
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
