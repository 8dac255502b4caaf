/*
 * Checks how NLConfiguration.from reads a form into a Features object and a document.
 */
package com.talsatra.connectedsystems.googlenl;

import com.talsatra.connectedsystems.simplified.sdk.configuration.SimpleConfiguration;
import com.google.api.services.language.v1.model.Features;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class NLConfigurationTest {

    @Test
    void onlyBooleanTrueTurnsAFeatureOn() {
        // Four cases: the Boolean true, the String "true", the Boolean false, and a feature never
        // set. Only the first comes out on, and the unset one reads false rather than null.
        SimpleConfiguration config = new SimpleConfiguration().setValue(NLConstants.CLASSIFY_TEXT, true)
                .setValue(NLConstants.EXTRACT_SYNTAX, "true").setValue(NLConstants.EXTRACT_ENTITIES, false)
                .setValue(NLConstants.CONTENT_TYPE, "HTML").setValue(NLConstants.LANGUAGE, "fr");
        NLConfiguration nlConfiguration = NLConfiguration.from(config);
        Features features = nlConfiguration.getFeatures();
        assertEquals(true, features.getClassifyText());
        assertEquals(false, features.getExtractSyntax());
        assertEquals(false, features.getExtractEntities());
        assertEquals(false, features.getExtractDocumentSentiment());
        // Content type and language are copied onto the document as given.
        assertEquals("HTML", nlConfiguration.getDocument().getType());
        assertEquals("fr", nlConfiguration.getDocument().getLanguage());
    }
}
