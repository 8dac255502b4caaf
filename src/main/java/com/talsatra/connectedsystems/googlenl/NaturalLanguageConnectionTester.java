/*
 * Checks that a client can be built and the service reached. It builds a client from the factory
 * and sends one small annotate request with entity extraction on a plain-text document. Only
 * whether the call throws matters; the response itself is ignored.
 */
package com.talsatra.connectedsystems.googlenl;

import com.talsatra.connectedsystems.templateframework.sdk.ExecutionContext;
import com.talsatra.connectedsystems.templateframework.sdk.connectiontesting.TestConnectionResult;
import com.talsatra.google.shared.ConnectionTester;
import com.talsatra.google.shared.GSAConfiguration;
import com.google.api.services.language.v1.CloudNaturalLanguage;
import com.google.api.services.language.v1.model.AnnotateTextRequest;
import com.google.api.services.language.v1.model.Document;
import com.google.api.services.language.v1.model.Features;

import java.io.IOException;

public class NaturalLanguageConnectionTester implements ConnectionTester {
    private final CloudNaturalLanguageFactory clientFactory;

    public NaturalLanguageConnectionTester(CloudNaturalLanguageFactory clientFactory) {
        this.clientFactory = clientFactory;
    }

    public NaturalLanguageConnectionTester() {
        this.clientFactory = new CloudNaturalLanguageClientFactoryImpl();
    }

    @Override
    public TestConnectionResult testConnection(GSAConfiguration gsaConfiguration, ExecutionContext executionContext) {
        Features features = new Features();
        features.setExtractEntities(true);

        Document document = new Document();
        document.setContent("");
        // Uses the enum constant's name, so the type sent is "PLAIN_TEXT".
        document.setType(DocumentType.PLAIN_TEXT.name());

        AnnotateTextRequest request = new AnnotateTextRequest();
        request.setFeatures(features);
        request.setDocument(document);

        // Any IOException becomes an error result carrying its message, whether it comes from
        // client setup in getClient or from the call itself. Other exceptions are not caught here.
        try {
            CloudNaturalLanguage client = clientFactory.getClient(gsaConfiguration, executionContext);
            client.documents().annotateText(request).execute();
        } catch (IOException e) {
            return TestConnectionResult.error(e.getMessage());
        }

        // Reached only when execute returned without throwing. The response content is not
        // checked.
        return TestConnectionResult.success();
    }
}
