package com.talsatra.connectedsystems.templateframework.sdk;

import java.util.Map;

/**
 * Stands in for the host SDK's integration response: the result or the error (in the execution
 * and the designer locale), with the diagnostics shown to the designer.
 */
public class IntegrationResponse {
    private final Map<String, Object> result;
    private final IntegrationError error;
    private final IntegrationError designerError;
    private final Map<String, Object> diagnostics;

    private IntegrationResponse(Map<String, Object> result, IntegrationError error, IntegrationError designerError,
                                Map<String, Object> diagnostics) {
        this.result = result;
        this.error = error;
        this.designerError = designerError;
        this.diagnostics = diagnostics;
    }

    public static IntegrationResponse forSuccess(Map<String, Object> result, Map<String, Object> diagnostics) {
        return new IntegrationResponse(result, null, null, diagnostics);
    }

    public static IntegrationResponse forError(IntegrationError error, IntegrationError designerError,
                                               Map<String, Object> diagnostics) {
        return new IntegrationResponse(null, error, designerError, diagnostics);
    }

    public Map<String, Object> getResult() {
        return result;
    }

    public IntegrationError getError() {
        return error;
    }

    public IntegrationError getDesignerError() {
        return designerError;
    }

    public Map<String, Object> getDiagnostics() {
        return diagnostics;
    }
}
