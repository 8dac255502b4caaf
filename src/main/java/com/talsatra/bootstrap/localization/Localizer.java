package com.talsatra.bootstrap.localization;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Reads texts from one resource bundle in one locale.
 */
public class Localizer {
    private final ResourceBundle bundle;

    public Localizer(Locale locale, String bundleBaseName) {
        this.bundle = ResourceBundle.getBundle(bundleBaseName, locale);
    }

    /**
     * A key absent from the bundle throws MissingResourceException; no fallback text is given.
     */
    public String getText(String key) {
        return bundle.getString(key);
    }
}
