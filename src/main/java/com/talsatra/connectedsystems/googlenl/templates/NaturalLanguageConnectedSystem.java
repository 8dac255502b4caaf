/*
 * Defines a connected system that reuses the Google service-account base and attaches a Natural
 * Language connection tester to it.
 */
package com.talsatra.connectedsystems.googlenl.templates;

import com.talsatra.connectedsystems.googlenl.NaturalLanguageConnectionTester;
import com.talsatra.google.shared.GoogleServiceAccountConnectedSystem;

public class NaturalLanguageConnectedSystem extends GoogleServiceAccountConnectedSystem {
	public NaturalLanguageConnectedSystem() {
		super(new NaturalLanguageConnectionTester());
	}

	/**
	 * Accepts a caller-supplied tester, so tests can inject a stub.
	 */
	public NaturalLanguageConnectedSystem(NaturalLanguageConnectionTester connectionTester) {
		super(connectionTester);
	}
}
