package com.talsatra.google.shared;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

public class GSAConfigurationJsonWriter {

    /**
     * The service account key as pretty JSON without its private key; throws IOException when the
     * key is not a JSON object.
     */
    public String writeToJsonForDiagnostics(GSAConfiguration gsa) throws IOException {
        ObjectMapper objectMapper = new ObjectMapper();
        ObjectNode account = objectMapper.readValue(gsa.getServiceAccountKey(), ObjectNode.class);
        // The private key must never reach diagnostics. Every other field, such as client_email,
        // is kept.
        account.remove("private_key");
        return objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(account);
    }
}
