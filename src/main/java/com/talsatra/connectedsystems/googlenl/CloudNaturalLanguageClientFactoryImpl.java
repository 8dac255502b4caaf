package com.talsatra.connectedsystems.googlenl;

import com.talsatra.bootstrap.http.ProxyConfigData;
import com.talsatra.connectedsystems.templateframework.sdk.ExecutionContext;
import com.talsatra.google.proxy.ProxyToHttpTransportFactoryMapper;
import com.talsatra.google.shared.CredentialFactory;
import com.talsatra.google.shared.GSAConfiguration;
import com.talsatra.proxy.ProxyDataConverter;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.language.v1.CloudNaturalLanguage;
import com.google.auth.Credentials;
import com.google.auth.http.HttpCredentialsAdapter;
import com.google.auth.http.HttpTransportFactory;
import com.google.common.collect.ImmutableList;

import java.io.IOException;

/**
 * Implementation of CloudNaturalLanguageFactory that creates a new client with appropriate authentication and proxy
 * settings
 */
public class CloudNaturalLanguageClientFactoryImpl implements CloudNaturalLanguageFactory {
    /**
     * Supplies scoped credentials; getClient asks it once per call.
     */
    private final CredentialFactory credentialFactory;

    /**
     * Uses the given credential factory instead of creating one.
     */
    public CloudNaturalLanguageClientFactoryImpl(CredentialFactory credentialFactory) {
        this.credentialFactory = credentialFactory;
    }

    /**
     * Builds its own CredentialFactory with the default constructor.
     */
    public CloudNaturalLanguageClientFactoryImpl() {
        this.credentialFactory = new CredentialFactory();
    }

    /**
     *
     * @param gsa Google service account details
     * @param executionContext execution details used for proxy
     * @return CloudNaturalLanguage client
     * @throws IOException exception thrown when acquiring credentials
     */
    @Override
    public CloudNaturalLanguage getClient(GSAConfiguration gsa, ExecutionContext executionContext) throws IOException {
        //Setup proxy for Google's API calls
        ProxyConfigData proxyConfigData = ProxyDataConverter.convert(executionContext.getProxyConfigurationData());
        // The raw proxy data from the context is used twice: converted here for the transport that
        // carries the API calls, and passed unconverted to the credential factory below.
        ProxyToHttpTransportFactoryMapper proxyMapper = new ProxyToHttpTransportFactoryMapper();
        // Each getClient call builds a new mapper, transport factory and client; nothing is cached
        // across calls.
        HttpTransportFactory factory = proxyMapper.createCustomHttpTransportFactory(proxyConfigData);

        //Create credentials with appropriate authentication scopes
        Credentials credentials = credentialFactory.getScopedCredentials(gsa, executionContext.getProxyConfigurationData(), ImmutableList.of("https://www.googleapis.com/auth/cloud-language"));

        //Initialize credentials
        HttpRequestInitializer httpRequestInitializer = request -> new HttpCredentialsAdapter(credentials).initialize(request);

        //Return Google's NL service
        return new CloudNaturalLanguage(factory.create(), new GsonFactory(), httpRequestInitializer);
    }
}
