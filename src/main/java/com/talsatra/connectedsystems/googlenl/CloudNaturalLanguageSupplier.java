/*
 * Supplies a client on demand, so the client is only built when the supplier is called.
 */
package com.talsatra.connectedsystems.googlenl;

import com.google.api.services.language.v1.CloudNaturalLanguage;

import java.io.IOException;

/**
 * Functional interface that offers a CloudNaturalLanguage
 */

@FunctionalInterface
public interface CloudNaturalLanguageSupplier {
    CloudNaturalLanguage get() throws IOException;
}
