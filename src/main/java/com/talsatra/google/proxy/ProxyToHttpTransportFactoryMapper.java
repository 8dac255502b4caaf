package com.talsatra.google.proxy;

import com.talsatra.bootstrap.http.ProxyConfigData;
import com.google.api.client.http.apache.v2.ApacheHttpTransport;
import com.google.auth.http.HttpTransportFactory;

import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.DefaultProxyRoutePlanner;

public class ProxyToHttpTransportFactoryMapper {

    /**
     * Transports go through the given proxy, with its credentials when it has a username, or
     * direct when the proxy is null. The route planner is replaced, since the default builder's
     * own planner would win over a proxy set on the builder.
     */
    public HttpTransportFactory createCustomHttpTransportFactory(ProxyConfigData proxy) {
        // Each time the factory is asked for a transport, this builds a new client from the proxy
        // data captured here.
        return () -> {
            HttpClientBuilder builder = ApacheHttpTransport.newDefaultHttpClientBuilder();
            if (proxy != null) {
                HttpHost proxyHost = new HttpHost(proxy.host(), proxy.port());
                builder.setRoutePlanner(new DefaultProxyRoutePlanner(proxyHost));
                if (proxy.username() != null) {
                    BasicCredentialsProvider credentialsProvider = new BasicCredentialsProvider();
                    // The scope is the proxy's host and port, so these credentials answer only
                    // that host's challenges. A null password is passed on as it is.
                    credentialsProvider.setCredentials(new AuthScope(proxyHost),
                            new UsernamePasswordCredentials(proxy.username(), proxy.password()));
                    builder.setDefaultCredentialsProvider(credentialsProvider);
                }
            }
            return new ApacheHttpTransport(builder.build());
        };
    }
}
