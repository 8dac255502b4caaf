/*
 * Reads the five feature switches, the content type, the content and the language once from a
 * SimpleConfiguration and keeps them immutable. NLExecutor turns these values into the request's
 * Features and Document through getFeatures and getDocument. It also turns them into a diagnostics
 * map through asMap.
 */
package com.talsatra.connectedsystems.googlenl;

import com.talsatra.connectedsystems.simplified.sdk.configuration.SimpleConfiguration;
import com.google.api.services.language.v1.model.Document;
import com.google.api.services.language.v1.model.Features;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * NLConfiguration is a read-only model for the configuration of this integration.
 * It is created from a SimpleConfiguration.
 */
public class NLConfiguration {

    /**
     * Each flag maps one-to-one onto a Features switch in getFeatures.
     */
    private final boolean extractEntities;
    private final boolean extractEntitySentiment;
    private final boolean documentSentiment;
    private final boolean extractSyntax;
    private final boolean classify;
    private final String contentType;
    private final String content;
    private final String language;

    private NLConfiguration(boolean extractEntities,
                            boolean extractEntitySentiment,
                            boolean documentSentiment,
                            boolean extractSyntax,
                            boolean classify,
                            String contentType,
                            String content,
                            String language
    ) {
        this.extractEntities = extractEntities;
        this.extractEntitySentiment = extractEntitySentiment;
        this.documentSentiment = documentSentiment;
        this.extractSyntax = extractSyntax;
        this.classify = classify;
        this.contentType = contentType;
        this.content = content;
        this.language = language;
    }

    /**
     * Each flag is true only when the stored value is Boolean.TRUE. The three strings are cast, so
     * a non-String value throws ClassCastException, while a missing value stays null.
     */
    public static NLConfiguration from(SimpleConfiguration config) {
        boolean entities = toBool(config.getValue(NLConstants.EXTRACT_ENTITIES));
        boolean entitySentiment = toBool(config.getValue(NLConstants.EXTRACT_ENTITY_SENTIMENT));
        boolean sentiment = toBool(config.getValue(NLConstants.EXTRACT_DOCUMENT_SENTIMENT));
        boolean syntax = toBool(config.getValue(NLConstants.EXTRACT_SYNTAX));
        boolean categories = toBool(config.getValue(NLConstants.CLASSIFY_TEXT));
        String contentType = (String) config.getValue(NLConstants.CONTENT_TYPE);
        String content = (String) config.getValue(NLConstants.CONTENT);
        String language = (String) config.getValue(NLConstants.LANGUAGE);

        return new NLConfiguration(entities, entitySentiment, sentiment, syntax, categories, contentType, content,
                language);
    }

    /**
     * LinkedHashMap keeps insertion order, so diagnostics list content type, content and language
     * hints before the five flags.
     */
    public Map<String, Object> asMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("Content Type", contentType);
        map.put("Content", content);
        map.put("Language Hints", language);
        map.put("Extract Entities", extractEntities);
        map.put("Extract Entity Sentiment", extractEntitySentiment);
        map.put("Extract Document Sentiment", documentSentiment);
        map.put("Extract Syntax", extractSyntax);
        map.put("Classify", classify);

        return map;
    }

    /**
     * Null, Boolean.FALSE or any non-Boolean value, such as the string "true", all give false.
     */
    private static boolean toBool(Object val) {
        return Boolean.TRUE.equals(val);
    }

    /**
     * Builds a new Features object on each call and sets all five switches explicitly, including
     * those that are false.
     */
    public Features getFeatures() {
        Features features = new Features();
        features.setExtractEntities(extractEntities);
        features.setClassifyText(classify);
        features.setExtractDocumentSentiment(documentSentiment);
        features.setExtractEntitySentiment(extractEntitySentiment);
        features.setExtractSyntax(extractSyntax);

        return features;
    }

    /**
     * Builds a new Document on each call. The content type and language go in exactly as
     * configured, with no validation or mapping against DocumentType or GoogleLanguage.
     */
    public Document getDocument() {
        Document document = new Document();
        document.setContent(content);
        document.setType(contentType);
        document.setLanguage(language);

        return document;
    }
}
