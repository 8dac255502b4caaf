package com.talsatra.connectedsystems.googlenl;

import com.talsatra.google.shared.GSAConfiguration;
import com.talsatra.google.shared.GSAConfigurationJsonWriter;
import com.talsatra.invocation.exceptions.InvocationException;
import com.talsatra.invocation.interfaces.RequestDetailsProvider;
import com.google.api.services.language.v1.CloudNaturalLanguage;
import com.google.api.services.language.v1.model.AnnotateTextRequest;
import com.google.api.services.language.v1.model.AnnotateTextResponse;
import com.google.api.services.language.v1.model.Features;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class responsible for initiating a request to Google and adding
 * additional details regarding the request for diagnostics.
 */

public class NLExecutor implements RequestDetailsProvider {
    private final CloudNaturalLanguageSupplier clientSupplier;
    private final NLConfiguration nlConfig;
    private final GSAConfiguration gsa;
    private Logger logger = LoggerFactory.getLogger(NLExecutor.class);

    public NLExecutor(CloudNaturalLanguageSupplier clientSupplier, NLConfiguration nlConfig, GSAConfiguration gsa) {
        this.clientSupplier = clientSupplier;
        this.nlConfig = nlConfig;
        this.gsa = gsa;
    }

    /**
     * Creates a LinkedHashMap containing the service account details and the
     * configurations from the Designer page
     *
     * @return Map Map containing the request details for diagnostics
     */
    @Override
    public Map<String, Object> getRequestDetails() {
        // Keeps insertion order: service account first, then configurations.
        Map<String, Object> requestDetails = new LinkedHashMap<>();

        // If the account cannot be written, the entry is left out and the error only logged, so
        // diagnostics still carry the configuration.
        try {
            requestDetails.put("Google Service Account", new GSAConfigurationJsonWriter().writeToJsonForDiagnostics(gsa));
        } catch (IOException e) {
            logger.error("Error putting GSA in request map", e);
        }
        requestDetails.put("Configurations", nlConfig.asMap());

        return requestDetails;
    }

    /**
     * The request is built before the client. Client creation sits inside the try, so its
     * IOException is wrapped in InvocationException just like a failed call.
     */
    AnnotateTextResponse execute() throws InvocationException {
        // Set what NL features should be invoked
        Features features = nlConfig.getFeatures();

        // Create request object
        AnnotateTextRequest request = new AnnotateTextRequest();
        request.setFeatures(features);

        // Create document object
        request.setDocument(nlConfig.getDocument());

        // Send the request and receive the response
        try {
            // A client is obtained on each execute call; nothing is cached here.
            CloudNaturalLanguage client = clientSupplier.get();
            return client.documents().annotateText(request).execute();
        } catch (IOException e) {
            throw new InvocationException(e);
        }
    }
}
