/*
 * Builds the designer form for a Google text-analysis integration and runs the analysis.
 * getConfiguration resolves a localizer from the designer's locale and tests the connected
 * system's service-account settings. It then lays out localized analysis checkboxes, a
 * content-type dropdown, a language dropdown and a content field, and attaches any connection
 * errors to the form. execute turns the saved form values and the service-account settings into
 * configuration objects and passes them to the shared client. The public test constructor lets the
 * localizer factory, client and tester be injected.
 */
package com.talsatra.connectedsystems.googlenl.templates;

import com.talsatra.connectedsystems.googlenl.DocumentType;
import com.talsatra.connectedsystems.googlenl.GoogleLanguage;
import com.talsatra.connectedsystems.googlenl.GoogleNLLocalizer;
import com.talsatra.connectedsystems.googlenl.NLClient;
import com.talsatra.connectedsystems.googlenl.NLConfiguration;
import com.talsatra.connectedsystems.googlenl.NaturalLanguageConnectionTester;
import com.talsatra.connectedsystems.simplified.sdk.SimpleIntegrationTemplate;
import com.talsatra.connectedsystems.simplified.sdk.configuration.SimpleConfiguration;
import com.talsatra.connectedsystems.templateframework.sdk.ExecutionContext;
import com.talsatra.connectedsystems.templateframework.sdk.IntegrationResponse;
import com.talsatra.connectedsystems.templateframework.sdk.configuration.BooleanDisplayMode;
import com.talsatra.connectedsystems.templateframework.sdk.configuration.BooleanPropertyDescriptor;
import com.talsatra.connectedsystems.templateframework.sdk.configuration.Choice;
import com.talsatra.connectedsystems.templateframework.sdk.configuration.PropertyDescriptor;
import com.talsatra.connectedsystems.templateframework.sdk.configuration.PropertyPath;
import com.talsatra.connectedsystems.templateframework.sdk.configuration.RefreshPolicy;
import com.talsatra.connectedsystems.templateframework.sdk.configuration.TextPropertyDescriptor;
import com.talsatra.connectedsystems.templateframework.sdk.connectiontesting.TestConnectionResult;
import com.talsatra.google.shared.GSAConfiguration;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;
import java.util.stream.Collectors;

public class NaturalLanguageIntegration extends SimpleIntegrationTemplate {

	/**
	 * This one key is used twice: it declares the read-only text property and supplies the value
	 * that fills it.
	 */
	static String SELECT_ANALYSIS_KEY = "selectAnalyses";

	/**
	 * The localizer is built on each call from the designer's locale rather than stored, so labels
	 * follow whoever is editing.
	 */
	private final Function<Locale, GoogleNLLocalizer> localizerFactory;
	private final NLClient client;
	private final NaturalLanguageConnectionTester connectionTester;

	@VisibleForTesting
	public NaturalLanguageIntegration(Function<Locale, GoogleNLLocalizer> localizerFactory, NLClient client,
			NaturalLanguageConnectionTester connectionTester) {
		this.localizerFactory = localizerFactory;
		this.client = client;
		this.connectionTester = connectionTester;
	}

	public NaturalLanguageIntegration() {
		this.localizerFactory = GoogleNLLocalizer::new;
		this.client = new NLClient();
		this.connectionTester = new NaturalLanguageConnectionTester();
	}

	@Override
	protected SimpleConfiguration getConfiguration(SimpleConfiguration integrationConfiguration,
			SimpleConfiguration connectedSystemConfiguration, PropertyPath updatedProperty,
			ExecutionContext executionContext) {
		GoogleNLLocalizer localizer = localizerFactory.apply(executionContext.getDesignerLocale());

		GSAConfiguration gsaConfiguration = GSAConfiguration.from(connectedSystemConfiguration);
		// The connection is tested each time the form is built. A failure shows the tester's
		// bullet list as form errors, and a success sets an empty list, which replaces earlier
		// errors.
		TestConnectionResult testConnectionResult = connectionTester.testConnection(gsaConfiguration, executionContext);
		List<String> errors;
		if (testConnectionResult.isSuccess()) {
			errors = Collections.emptyList();
		} else {
			errors = testConnectionResult.getIntegrationErrorBulletList();
		}
		// The analysis header holds no user input; its text is set after the properties are
		// declared, from getAnalysesText.
		return integrationConfiguration.setProperties(
				textProperty(SELECT_ANALYSIS_KEY)
						.isReadOnly(true)
						.label(localizer.getLabel(SELECT_ANALYSIS_KEY))
						.build(),
				googleCheckbox("extractEntities", localizer),
				googleCheckbox("extractEntitySentiment", localizer),
				googleCheckbox("extractDocumentSentiment", localizer),
				googleCheckbox("extractSyntax", localizer),
				googleCheckbox("classifyText", localizer),
				dropdownProperty("contentType",
						ImmutableList.of(Choice.builder().name(localizer.getPlainText()).value(DocumentType.PLAIN_TEXT.name()).build(),
								Choice.builder().name(localizer.getHtml()).value(DocumentType.HTML.name()).build()))
						.label(localizer.getLabel("contentType"))
						.isRequired(true)
						.build(),
				dropdownProperty("language", getGoogleLanguagesAsChoices(localizer))
						.label(localizer.getLabel("language"))
						.placeholder(localizer.getText("language.placeholder"))
						.build(),
				textProperty("content")
						.label(localizer.getLabel("content"))
						.isExpressionable(true)
						.isRequired(true)
						.build()
		).setValue(SELECT_ANALYSIS_KEY, localizer.getAnalysesText())
				.setErrors(errors);
	}

	@Override
	protected IntegrationResponse execute(SimpleConfiguration integrationConfiguration,
			SimpleConfiguration connectedSystemConfiguration, ExecutionContext executionContext) {
		// NLConfiguration is read from the saved integration values, and the credentials come from
		// the connected system.
		NLConfiguration nlConfig = NLConfiguration.from(integrationConfiguration);
		GSAConfiguration gsa = GSAConfiguration.from(connectedSystemConfiguration);

		return client.execute(gsa, nlConfig,executionContext);
	}

	/**
	 * RefreshPolicy.NEVER means ticking or clearing a box does not ask the form to rebuild.
	 */
	private BooleanPropertyDescriptor googleCheckbox(String key, GoogleNLLocalizer localizer) {
		return booleanProperty(key)
				.label(localizer.getLabel(key))
				.displayMode(BooleanDisplayMode.CHECKBOX)
				.refresh(RefreshPolicy.NEVER)
				.build();
	}

	/**
	 * Produces one choice per GoogleLanguage constant in declaration order, with a localized name
	 * and the language code as the stored value.
	 */
	private List<Choice> getGoogleLanguagesAsChoices(GoogleNLLocalizer localizer) {
		return Arrays.stream(GoogleLanguage.values())
				.map(googleLanguage -> Choice.builder().name(localizer.getLanguage(googleLanguage)).value(googleLanguage.getLanguageCode()).build())
				.collect(Collectors.toList());
	}
}
