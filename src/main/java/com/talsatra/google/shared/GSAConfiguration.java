package com.talsatra.google.shared;

import com.talsatra.connectedsystems.simplified.sdk.configuration.SimpleConfiguration;

/**
 * The Google service account of a connected system: the key (JSON) that its form stored.
 */
public class GSAConfiguration {
    /**
     * This is the form property's key, and the form and from() must use the same name.
     */
    public static final String SERVICE_ACCOUNT_KEY = "serviceAccountKey";

    private final String serviceAccountKey;

    private GSAConfiguration(String serviceAccountKey) {
        this.serviceAccountKey = serviceAccountKey;
    }

    public static GSAConfiguration from(SimpleConfiguration connectedSystemConfiguration) {
        // A stored value that is not a String throws ClassCastException here.
        return new GSAConfiguration((String) connectedSystemConfiguration.getValue(SERVICE_ACCOUNT_KEY));
    }

    public String getServiceAccountKey() {
        return serviceAccountKey;
    }
}
