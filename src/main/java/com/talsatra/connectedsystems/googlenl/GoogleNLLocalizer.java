/*
 * Reads display strings for this connector, for one locale, from a single fixed resource bundle
 * through the inherited getText.
 */
package com.talsatra.connectedsystems.googlenl;

import com.talsatra.bootstrap.localization.Localizer;

import java.util.Locale;

public class GoogleNLLocalizer extends Localizer {

    private static final String BUNDLE_KEY = "com.talsatra.connectedsystems.googlenl.templates.resources";

    public GoogleNLLocalizer(Locale locale) {
        super(locale, BUNDLE_KEY);
    }

    public String getLanguage(GoogleLanguage googleLanguage) {
        return getText(googleLanguage.getResourceKey());
    }

    public String getAnalysesText() {
        return getText("selectAnalyses.value");
    }

    public String getPlainText() {
        return getText("inputType.plainText");
    }

    public String getHtml() {
        return getText("inputType.HTML");
    }

    /**
     * Appends ".label" to the key, so getLabel("content") looks up "content.label".
     */
    public String getLabel(String key) {
        return getText(key + ".label");
    }
}
