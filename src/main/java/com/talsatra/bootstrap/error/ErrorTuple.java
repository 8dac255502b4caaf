/*
 * Builds one error twice, once per localizer, from the same keys, parameters and flags, and keeps
 * both results. For each localizer, build asks part for the title, message and detail texts and
 * hands the three to the ErrorFactory, which decides the result type. A part whose flag bit is
 * clear reaches the factory as null.
 */
package com.talsatra.bootstrap.error;

import com.talsatra.bootstrap.localization.Localizer;

import java.text.MessageFormat;

/**
 * One error in two locales: the execution locale's, for the response, and the designer's. Its
 * texts are the bundle's key.title, key.message and key.detail, filled with the parameters; the
 * flags name the parts shown (1 title, 2 message, 4 detail).
 */
public class ErrorTuple<T> {
    /**
     * Bits tested with &: for flags 5 (TITLE | DETAIL), 5 & MESSAGE is 0, so the message is null,
     * while the detail is shown.
     */
    private static final int TITLE = 1;
    private static final int MESSAGE = 2;
    private static final int DETAIL = 4;

    private final T executionError;
    private final T designerError;

    public ErrorTuple(String key, ErrorFactory<T> errorFactory, Localizer executionLocalizer,
                      Localizer designerLocalizer) {
        // Shows all three parts (flags 7) with no parameters.
        this(key, errorFactory, executionLocalizer, designerLocalizer, createErrorParameters(), TITLE | MESSAGE | DETAIL);
    }

    public ErrorTuple(String key, ErrorFactory<T> errorFactory, Localizer executionLocalizer,
                      Localizer designerLocalizer, ErrorParameters parameters, int flags) {
        this.executionError = build(key, errorFactory, executionLocalizer, parameters, flags);
        this.designerError = build(key, errorFactory, designerLocalizer, parameters, flags);
    }

    public static ErrorParameters createErrorParameters() {
        return new ErrorParameters();
    }

    public T getExecutionError() {
        return executionError;
    }

    public T getDesignerError() {
        return designerError;
    }

    private static <T> T build(String key, ErrorFactory<T> errorFactory, Localizer localizer,
                               ErrorParameters parameters, int flags) {
        // The title is always formatted with an empty argument array, so a placeholder such as {0}
        // in a title text stays as written.
        return errorFactory.build(part(localizer, key + ".title", flags & TITLE, new Object[0]),
                part(localizer, key + ".message", flags & MESSAGE, parameters.messageParameters),
                part(localizer, key + ".detail", flags & DETAIL, parameters.detailParameters));
    }

    private static String part(Localizer localizer, String key, int shown, Object[] parameters) {
        // The key is read only for a shown part, so hidden parts need no bundle entry.
        // MessageFormat treats single quotes as quoting even without parameters, so a text needs
        // '' for one apostrophe.
        return shown == 0 ? null : MessageFormat.format(localizer.getText(key), parameters);
    }

    /**
     * Builds the error of one locale from its title, message and detail (null when not shown).
     */
    public interface ErrorFactory<T> {
        T build(String title, String message, String detail);
    }

    public static class ErrorParameters {
        private Object[] messageParameters = new Object[0];
        private Object[] detailParameters = new Object[0];

        public ErrorParameters messageParameters(Object... messageParameters) {
            this.messageParameters = messageParameters;
            return this;
        }

        public ErrorParameters detailParameters(Object... detailParameters) {
            this.detailParameters = detailParameters;
            return this;
        }
    }
}
