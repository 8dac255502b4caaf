package com.talsatra.proxy;

import com.talsatra.bootstrap.http.ProxyConfigData;
import com.talsatra.connectedsystems.templateframework.sdk.ProxyConfigurationData;

public final class ProxyDataConverter {

    private ProxyDataConverter() {
    }

    /**
     * Returns null when the host names no proxy or has it disabled, so calls go direct.
     */
    public static ProxyConfigData convert(ProxyConfigurationData proxyConfigurationData) {
        if (proxyConfigurationData == null || !proxyConfigurationData.enabled()) {
            return null;
        }
        // Credentials are copied as given. A null username makes the transport skip proxy
        // authentication.
        return new ProxyConfigData(proxyConfigurationData.host(), proxyConfigurationData.port(),
                proxyConfigurationData.username(), proxyConfigurationData.password());
    }
}
