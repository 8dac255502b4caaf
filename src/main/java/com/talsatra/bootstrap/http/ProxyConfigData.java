package com.talsatra.bootstrap.http;

/**
 * The proxy that calls go through; username and password are null when it needs no credentials.
 */
public record ProxyConfigData(String host, int port, String username, String password) {
}
