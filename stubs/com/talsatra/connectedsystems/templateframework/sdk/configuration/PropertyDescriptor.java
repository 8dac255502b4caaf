package com.talsatra.connectedsystems.templateframework.sdk.configuration;

import java.util.List;

/**
 * Stands in for the host SDK's form field, with the builder that the templates fill it through;
 * what only the host's own form would use (expressions, display mode, refresh) is not kept.
 */
public abstract class PropertyDescriptor {
    private final String key;
    String label;
    String placeholder;
    boolean readOnly;
    boolean required;
    List<Choice> choices = List.of();

    protected PropertyDescriptor(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public boolean isRequired() {
        return required;
    }

    public List<Choice> getChoices() {
        return choices;
    }

    public static <D extends PropertyDescriptor> Builder<D> builder(D descriptor) {
        return new Builder<>(descriptor);
    }

    public static class Builder<D extends PropertyDescriptor> {
        private final D descriptor;

        private Builder(D descriptor) {
            this.descriptor = descriptor;
        }

        public Builder<D> label(String label) {
            descriptor.label = label;
            return this;
        }

        public Builder<D> placeholder(String placeholder) {
            descriptor.placeholder = placeholder;
            return this;
        }

        public Builder<D> isReadOnly(boolean readOnly) {
            descriptor.readOnly = readOnly;
            return this;
        }

        public Builder<D> isRequired(boolean required) {
            descriptor.required = required;
            return this;
        }

        public Builder<D> isExpressionable(boolean expressionable) {
            return this;
        }

        public Builder<D> choices(List<Choice> choices) {
            descriptor.choices = choices;
            return this;
        }

        public Builder<D> displayMode(BooleanDisplayMode displayMode) {
            return this;
        }

        public Builder<D> refresh(RefreshPolicy refreshPolicy) {
            return this;
        }

        public D build() {
            return descriptor;
        }
    }
}
