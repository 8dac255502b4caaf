/*
 * Holds the keys used to read values from SimpleConfiguration, plus fixed strings such as the API
 * display name used in errors and an encoding name.
 */
package com.talsatra.connectedsystems.googlenl;

public class NLConstants {

    public static final String API_KEY = "apiKey";
    public static final String FEATURES = "features";
    /**
     * NLConfiguration.from reads each EXTRACT_ key and CLASSIFY_TEXT and coerces the value to a
     * boolean.
     */
    public static final String EXTRACT_ENTITIES = "extractEntities";
    public static final String EXTRACT_ENTITY_SENTIMENT = "extractEntitySentiment";
    public static final String EXTRACT_DOCUMENT_SENTIMENT = "extractDocumentSentiment";
    public static final String EXTRACT_SYNTAX = "extractSyntax";
    public static final String CLASSIFY_TEXT = "classifyText";
    public static final String LANGUAGE = "language";
    public static final String CONTENT_TYPE = "contentType";
    public static final String DOCUMENT = "document";
    public static final String ENCODING_TYPE = "encodingType";
    public static final String INPUT_TYPE = "inputType";
    public static final String CONTENT = "content";
    public static final String UTF_8 = "UTF8";
    public static final String TYPE = "type";
    public static final String SELECT_ANALYSES = "selectAnalyses";
    public static final String GoogleNL_API_DISPLAY_NAME_FOR_ERRORS = "Google Natural Language";

    /**
     * This is the four-letter text "null", not a null reference, so comparisons with it need
     * equals.
     */
    public static final String NO_LANGUAGE_NULL = "null";

    /**
     * Private, so the constants holder cannot be instantiated.
     */
    private NLConstants() {
    }
}
