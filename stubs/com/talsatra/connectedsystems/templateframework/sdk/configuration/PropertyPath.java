package com.talsatra.connectedsystems.templateframework.sdk.configuration;

/**
 * Stands in for the host SDK's path of the form field whose change rebuilt the form.
 */
public class PropertyPath {
}
