/*
 * Runs the connected system and the integration end to end against a local HTTPS server started in
 * a temporary folder. The server is reached as the host's proxy, with the service-account key it
 * writes there. The @BeforeAll step sets the shared context and key once. Each test then builds
 * its forms and templates from them.
 */
package com.talsatra.connectedsystems.simplified.sdk;

import com.talsatra.connectedsystems.googlenl.templates.NaturalLanguageConnectedSystem;
import com.talsatra.connectedsystems.googlenl.templates.NaturalLanguageIntegration;
import com.talsatra.connectedsystems.simplified.sdk.configuration.SimpleConfiguration;
import com.talsatra.connectedsystems.templateframework.sdk.ExecutionContext;
import com.talsatra.connectedsystems.templateframework.sdk.IntegrationError;
import com.talsatra.connectedsystems.templateframework.sdk.IntegrationResponse;
import com.talsatra.connectedsystems.templateframework.sdk.ProxyConfigurationData;
import com.talsatra.connectedsystems.templateframework.sdk.configuration.Choice;
import com.talsatra.connectedsystems.templateframework.sdk.configuration.PropertyDescriptor;
import com.talsatra.connectedsystems.templateframework.sdk.connectiontesting.TestConnectionResult;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.GoogleStandIn;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The four jobs, run as the host runs them, through the real Google client and the Google stand-in. */
class JobsTest {
    private static ExecutionContext context;
    private static String key;

    @BeforeAll
    static void startGoogle(@TempDir Path dir) throws Exception {
        int port = GoogleStandIn.start(dir);
        // These JVM-wide settings point trust at the store the server wrote. The default SSL
        // context reads them when it is first created, so they must be set before any HTTPS call.
        System.setProperty("javax.net.ssl.trustStore", dir.resolve("tls.p12").toString());
        System.setProperty("javax.net.ssl.trustStorePassword", GoogleStandIn.PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // An enabled proxy on localhost without credentials, so Google calls go through the local
        // server.
        context = new ExecutionContext(Locale.ENGLISH, Locale.ENGLISH,
                new ProxyConfigurationData(true, "localhost", port, null, null));
        key = Files.readString(dir.resolve("key.json"));
    }

    private static SimpleConfiguration connection(String serviceAccountKey) {
        // The literal matches GSAConfiguration.SERVICE_ACCOUNT_KEY.
        return new SimpleConfiguration().setValue("serviceAccountKey", serviceAccountKey);
    }

    private static IntegrationResponse execute(String content, String feature) {
        SimpleConfiguration form = new SimpleConfiguration().setValue("contentType", "PLAIN_TEXT")
                .setValue("language", "en").setValue("content", content).setValue(feature, true);
        SimpleIntegrationTemplate integration = new NaturalLanguageIntegration();
        // extractSyntax is always switched on besides the chosen feature, so every result also
        // carries tokens.
        return integration.execute(form.setValue("extractSyntax", true), connection(key), context);
    }

    @Test
    void testConnectionSucceedsWithKeyAndReportsBadKey() {
        SimpleTestableConnectedSystemTemplate connectedSystem = new NaturalLanguageConnectedSystem();
        assertTrue(connectedSystem.testConnection(connection(key), context).isSuccess());
        // A JSON key of type authorized_user must fail, and the first error bullet must name that
        // type.
        TestConnectionResult bad = connectedSystem.testConnection(connection("{\"type\": \"authorized_user\"}"), context);
        assertFalse(bad.isSuccess());
        assertTrue(bad.getIntegrationErrorBulletList().get(0).contains("'authorized_user' not recognized"));
    }

    @Test
    void formIsLabelledFromTheBundleAndCarriesConnectionErrors() {
        SimpleIntegrationTemplate integration = new NaturalLanguageIntegration();
        // The null argument is the updated property, as when the form is first built.
        SimpleConfiguration form = integration.getConfiguration(new SimpleConfiguration(), connection(key), null, context);
        assertEquals(List.of("Analyses", "Entities", "Entity sentiment", "Document sentiment", "Syntax", "Classification",
                "Content type", "Language", "Content"), form.getProperties().stream().map(PropertyDescriptor::getLabel).toList());
        // Index 6 is the content type, whose two choices print as name=value; index 7, the
        // language, has ten.
        assertEquals(List.of("Plain text=PLAIN_TEXT", "HTML=HTML"), choices(form.getProperties().get(6)));
        assertEquals(10, choices(form.getProperties().get(7)).size());
        assertEquals(List.of(), form.getErrors());

        // A key that is not JSON still yields a form, carrying exactly one error.
        SimpleConfiguration badForm = integration.getConfiguration(new SimpleConfiguration(), connection("nope"), null, context);
        assertEquals(1, badForm.getErrors().size());
    }

    private static List<String> choices(PropertyDescriptor property) {
        return property.getChoices().stream().map((Choice choice) -> choice.getName() + "=" + choice.getValue()).toList();
    }

    @Test
    void executeReturnsTheAnalysisOfTheTextWithDiagnostics() {
        IntegrationResponse response = execute("Alice loves Paris. The weather in Paris is terrible.", "extractEntities");
        assertNull(response.getError());
        Map<String, Object> result = response.getResult();
        List<?> entities = (List<?>) result.get("entities");
        // The city is named twice in the text but listed only once among the entities.
        assertEquals(List.of("Alice", "Paris"), entities.stream().map(entity -> ((Map<?, ?>) entity).get("name")).toList());
        // Eleven tokens from syntax: the sentences give four and seven, with each full stop
        // counted as a token.
        assertEquals(11, ((List<?>) result.get("tokens")).size());

        Map<?, ?> request = (Map<?, ?>) response.getDiagnostics().get("Request Details");
        // Request diagnostics show the service account by its email and echo the form's values
        // under display names.
        assertTrue(request.get("Google Service Account").toString().contains("nl@stand-in.iam.gserviceaccount.com"));
        assertEquals(true, ((Map<?, ?>) request.get("Configurations")).get("Extract Entities"));
    }

    @Test
    void classifyingShortTextGivesTheLocalizedGoogleError() {
        // Classifying one short sentence makes Google answer 400. The title comes from the bundle,
        // the message from the status and the detail from Google's error body.
        IntegrationError error = execute("Too short to classify.", "classifyText").getError();
        assertEquals("Google Natural Language returned an error", error.title());
        assertEquals("Status 400: Bad Request", error.message());
        assertTrue(error.detail().contains("too few tokens"));
    }
}
