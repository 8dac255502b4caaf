package com.talsatra.google.shared;

import com.talsatra.connectedsystems.templateframework.sdk.ProxyConfigurationData;
import com.talsatra.google.proxy.ProxyToHttpTransportFactoryMapper;
import com.talsatra.proxy.ProxyDataConverter;
import com.google.auth.http.HttpTransportFactory;
import com.google.auth.oauth2.GoogleCredentials;
import com.google.auth.oauth2.ServiceAccountCredentials;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

public class CredentialFactory {

    /**
     * Service account credentials from the stored key, scoped; their token requests go through the
     * host's proxy. Throws IOException when the key is not a service-account key.
     */
    public GoogleCredentials getScopedCredentials(GSAConfiguration gsa, ProxyConfigurationData proxyConfigurationData,
                                                  Collection<String> scopes) throws IOException {
        // A null or disabled proxy setting converts to null, which gives direct transports.
        HttpTransportFactory transportFactory = new ProxyToHttpTransportFactoryMapper()
                .createCustomHttpTransportFactory(ProxyDataConverter.convert(proxyConfigurationData));
        // A null key throws NullPointerException here, before any parsing.
        byte[] key = gsa.getServiceAccountKey().getBytes(StandardCharsets.UTF_8);
        // createScoped gives new credentials; the unscoped ones read from the stream are not kept.
        return ServiceAccountCredentials.fromStream(new ByteArrayInputStream(key), transportFactory).createScoped(scopes);
    }
}
