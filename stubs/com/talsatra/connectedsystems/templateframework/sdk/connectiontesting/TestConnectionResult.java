package com.talsatra.connectedsystems.templateframework.sdk.connectiontesting;

import java.util.List;

/**
 * Stands in for the host SDK's Test Connection result: success, or the errors shown as a bullet
 * list.
 */
public class TestConnectionResult {
    private final List<String> errors;

    private TestConnectionResult(List<String> errors) {
        this.errors = errors;
    }

    public static TestConnectionResult success() {
        return new TestConnectionResult(List.of());
    }

    public static TestConnectionResult error(String error) {
        return new TestConnectionResult(List.of(String.valueOf(error)));
    }

    public boolean isSuccess() {
        return errors.isEmpty();
    }

    public List<String> getIntegrationErrorBulletList() {
        return errors;
    }
}
