/*
 * Jackson's convertValue turns the response's properties into a name-to-value map. A null response
 * gives null, and a value that is not object-shaped throws IllegalArgumentException.
 */
package com.talsatra.invocation.generics;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

/**
 * Turns a call's response into the integration's result map.
 */
public class GenericSuccessMapper {
    private final ObjectMapper objectMapper = new ObjectMapper();

    public Map<String, Object> map(Object response) {
        return objectMapper.convertValue(response, new TypeReference<Map<String, Object>>() {
        });
    }
}
