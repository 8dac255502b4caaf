package com.talsatra.connectedsystems.simplified.sdk;

import com.talsatra.connectedsystems.googlenl.templates.NaturalLanguageConnectedSystem;
import com.talsatra.connectedsystems.googlenl.templates.NaturalLanguageIntegration;
import com.talsatra.connectedsystems.simplified.sdk.configuration.SimpleConfiguration;
import com.talsatra.connectedsystems.templateframework.sdk.ExecutionContext;
import com.talsatra.connectedsystems.templateframework.sdk.IntegrationError;
import com.talsatra.connectedsystems.templateframework.sdk.IntegrationResponse;
import com.talsatra.connectedsystems.templateframework.sdk.ProxyConfigurationData;
import com.talsatra.connectedsystems.templateframework.sdk.configuration.PropertyDescriptor;
import com.talsatra.connectedsystems.templateframework.sdk.connectiontesting.TestConnectionResult;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stands in for the host platform, which does not run here: creates the connected system and the
 * integration as the host does, plays the designer on their forms, runs Test Connection and
 * execute, and prints what the host would show. Arguments are name=value: proxy=HOST:PORT (the
 * host's proxy setting), key=FILE (the service-account key) and the integration's values.
 */
public final class HostExample {

    public static void main(String[] args) throws Exception {
        Map<String, String> values = new LinkedHashMap<>();
        for (String arg : args) {
            values.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
        }
        String[] proxy = values.remove("proxy").split(":");
        ExecutionContext context = new ExecutionContext(Locale.ENGLISH, Locale.ENGLISH,
                new ProxyConfigurationData(true, proxy[0], Integer.parseInt(proxy[1]), null, null));

        SimpleTestableConnectedSystemTemplate connectedSystem = new NaturalLanguageConnectedSystem();
        SimpleConfiguration connection = connectedSystem.getConfiguration(new SimpleConfiguration(), context);
        show("Connected system form", connection);
        connection.setValue(connection.getProperties().get(0).getKey(), Files.readString(Path.of(values.remove("key"))));
        TestConnectionResult test = connectedSystem.testConnection(connection, context);
        System.out.println("Test Connection: " + (test.isSuccess() ? "success" : "error " + test.getIntegrationErrorBulletList()));

        SimpleIntegrationTemplate integration = new NaturalLanguageIntegration();
        SimpleConfiguration form = integration.getConfiguration(new SimpleConfiguration(), connection, null, context);
        show("Integration form", form);
        values.forEach((key, value) -> form.setValue(key, value.matches("true|false") ? Boolean.valueOf(value) : value));
        IntegrationResponse response = integration.execute(form, connection, context);
        ObjectMapper json = new ObjectMapper();
        IntegrationError error = response.getError();
        System.out.println(error == null ? "Result: " + json.writerWithDefaultPrettyPrinter().writeValueAsString(response.getResult())
                : "Error: " + error.title() + "\n  message: " + error.message() + "\n  detail: " + error.detail());
        System.out.println("Diagnostics: " + json.writerWithDefaultPrettyPrinter().writeValueAsString(response.getDiagnostics()));
    }

    private static void show(String title, SimpleConfiguration form) {
        System.out.println(title + ":");
        for (PropertyDescriptor property : form.getProperties()) {
            System.out.println("  " + property.getKey() + ": " + property.getLabel() + (property.isRequired() ? " (required)" : "")
                    + (property.isReadOnly() ? " = " + form.getValue(property.getKey()) : "")
                    + (property.getPlaceholder() == null ? "" : " [" + property.getPlaceholder() + "]")
                    + (property.getChoices().isEmpty() ? "" : " " + property.getChoices().stream()
                    .map(choice -> choice.getName() + "=" + choice.getValue()).collect(Collectors.joining(", ", "{", "}"))));
        }
        System.out.println("  errors: " + form.getErrors());
    }
}
