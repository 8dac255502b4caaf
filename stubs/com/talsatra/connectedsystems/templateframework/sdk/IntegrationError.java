package com.talsatra.connectedsystems.templateframework.sdk;

/**
 * Stands in for the host SDK's integration error: what the host shows when a call fails.
 */
public class IntegrationError {
    private final String title;
    private final String message;
    private final String detail;

    public IntegrationError(String title, String message, String detail) {
        this.title = title;
        this.message = message;
        this.detail = detail;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getDetail() {
        return detail;
    }
}
