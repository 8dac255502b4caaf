package com.talsatra.connectedsystems.templateframework.sdk;

import java.util.Locale;

/**
 * Stands in for the host SDK's execution context: the locales and the proxy setting that the host
 * hands to each call.
 */
public class ExecutionContext {
    private final Locale designerLocale;
    private final Locale executionLocale;
    private final ProxyConfigurationData proxyConfigurationData;

    public ExecutionContext(Locale designerLocale, Locale executionLocale, ProxyConfigurationData proxyConfigurationData) {
        this.designerLocale = designerLocale;
        this.executionLocale = executionLocale;
        this.proxyConfigurationData = proxyConfigurationData;
    }

    public Locale getDesignerLocale() {
        return designerLocale;
    }

    public Locale getExecutionLocale() {
        return executionLocale;
    }

    public ProxyConfigurationData getProxyConfigurationData() {
        return proxyConfigurationData;
    }
}
