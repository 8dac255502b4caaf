/*
 * Pairs each supported language with a localization resource key and a language code string.
 */
package com.talsatra.connectedsystems.googlenl;

public enum GoogleLanguage {

    CHINESE_SIMPLIFIED("chinese.simplified", "zh"),
    CHINESE_TRADITIONAL("chinese.traditional", "zh-Hant"),
    ENGLISH("english", "en"),
    FRENCH("french", "fr"),
    GERMAN("german", "de"),
    ITALIAN("italian", "it"),
    JAPANESE("japanese", "ja"),
    KOREAN("korean", "ko"),
    PORTUGUESE("portuguese", "pt"),
    SPANISH("spanish", "es");

    /**
     * Looked up as-is, with no suffix, by GoogleNLLocalizer.getLanguage to get the display name.
     */
    private final String resourceKey;
    private final String languageCode;

    GoogleLanguage(String resourceKey, String languageCode) {
        this.resourceKey = resourceKey;
        this.languageCode = languageCode;
    }

    public String getResourceKey() {
        return resourceKey;
    }

    public String getLanguageCode() {
        return languageCode;
    }
}
