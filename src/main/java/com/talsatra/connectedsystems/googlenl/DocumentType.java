package com.talsatra.connectedsystems.googlenl;

/**
 * Enum class to list Content Types supported by Google's API
 */
public enum DocumentType {
    /**
     * Values are sent as Document type strings via name(), so spelling must match the API.
     */
    TYPE_UNSPECIFIED,
    PLAIN_TEXT,
    HTML
}
