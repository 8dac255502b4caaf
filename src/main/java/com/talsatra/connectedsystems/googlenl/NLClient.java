/*
 * Runs one Natural Language request for a service account, a configuration and an execution
 * context. Each call builds a fresh invoker and an NLExecutor. It passes the executor's execute
 * method to the invoker as the work, and the same executor again as the source of request details,
 * along with the success and exception mappers. The @VisibleForTesting constructor takes
 * substitute factories, and the no-argument constructor wires the real ones.
 */
package com.talsatra.connectedsystems.googlenl;

import com.talsatra.bootstrap.localization.Localizer;
import com.talsatra.connectedsystems.templateframework.sdk.ExecutionContext;
import com.talsatra.connectedsystems.templateframework.sdk.IntegrationResponse;
import com.talsatra.google.shared.GSAConfiguration;
import com.talsatra.invocation.IntegrationInvoker;
import com.talsatra.invocation.generics.GenericResponseDetailsProvider;
import com.talsatra.invocation.generics.GenericSuccessMapper;
import com.google.api.services.language.v1.model.AnnotateTextResponse;
import com.google.common.annotations.VisibleForTesting;

import java.util.Locale;
import java.util.function.Function;

public class NLClient {

    private final CloudNaturalLanguageFactory clientFactory;
    private final Function<Locale, Localizer> localizerFactory;
    private final Function<ExecutionContext, IntegrationInvoker<AnnotateTextResponse>> invokerFactory;

    @VisibleForTesting
    public NLClient(CloudNaturalLanguageFactory clientFactory, Function<Locale, Localizer> localizerFactory,
                    Function<ExecutionContext, IntegrationInvoker<AnnotateTextResponse>> invokerFactory) {
        this.clientFactory = clientFactory;
        this.localizerFactory = localizerFactory;
        this.invokerFactory = invokerFactory;
    }

    public NLClient() {
        this.clientFactory = new CloudNaturalLanguageClientFactoryImpl();
        this.localizerFactory = GoogleNLLocalizer::new;
        this.invokerFactory = IntegrationInvoker::new;
    }

    public IntegrationResponse execute(GSAConfiguration gsa, NLConfiguration nlConfig,
                                       ExecutionContext executionContext) {
        IntegrationInvoker<AnnotateTextResponse> invoker = invokerFactory.apply(executionContext);
        // The client is built lazily inside the supplier, so a credential or proxy failure
        // surfaces while the invoker runs the executor, not here.
        NLExecutor executor = new NLExecutor(() -> clientFactory.getClient(gsa, executionContext), nlConfig, gsa);
        // Response details use only the designer locale, while NLExceptionMapper receives the
        // factory and builds localizers for both locales.
        return invoker.invoke(executor::execute, executor, new GenericResponseDetailsProvider(localizerFactory.apply(executionContext.getDesignerLocale())), new GenericSuccessMapper(), new NLExceptionMapper(executionContext, localizerFactory));
    }
}
