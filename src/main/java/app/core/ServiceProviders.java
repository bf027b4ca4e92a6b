/*
 * Builds a static list of exception handlers once, when the class loads. It holds one
 * PreHandlerExceptionHandler, collected through the flow helpers. A failure while creating it is
 * rethrown as ServiceConfigurationError, so class initialization fails.
 */
package app.core;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public abstract class ServiceProviders {
    public static final List providers;

    static {
        Iterator iterator;
        try {
            iterator = Arrays.asList(new ExceptionHandler[]{new PreHandlerExceptionHandler()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
        providers = FlowUtilsKt.toList(FlowUtilsKt.flowOfIterator(iterator));
    }
}
