/*
 * Builds the main-thread dispatcher once, in the static initializer that runs when the class is
 * first loaded. One AndroidMainFactory is wrapped in an iterator, passed through FlowUtilsKt into
 * a list, and the first element is taken as the factory. With a factory and a main looper, a
 * HandlerHolder is built around HandlerFactory.create(mainLooper) and published in mainDispatcher.
 */
package app.core;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherLoader {
    /**
     * Assigned once at class load; it stays null when no factory or no main looper was found and
     * Failures.invalidState returned normally.
     */
    public static final HandlerHolder mainDispatcher;

    static {
        int cpuCount = CpuInfo.CPU_COUNT;
        AndroidMainFactory main = null;
        String fastLoader = null;

        try {
            // If a security manager forbids reading the property, the SecurityException is
            // swallowed and fastLoader stays null.
            fastLoader = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException ignored) {
        }

        if (fastLoader != null) {
            Boolean.parseBoolean(fastLoader);
        }

        Iterator iterator;
        try {
            iterator = Arrays.asList(new AndroidMainFactory[]{new AndroidMainFactory()}).iterator();
        } catch (Throwable thr) {
            // A failure while building the candidate list is rethrown as ServiceConfigurationError
            // with the cause kept; an Error escaping a static initializer aborts loading this
            // class.
            throw new ServiceConfigurationError(thr.getMessage(), thr);
        }

        // İlk aday kullanılır; kalan adaylar yalnızca dolaşılır.
        Iterator serviceIterator = FlowUtilsKt.toList(FlowUtilsKt.flowOfIterator(iterator)).iterator();
        if (serviceIterator.hasNext()) {
            main = (AndroidMainFactory) serviceIterator.next();
            // Any later candidates are only consumed, so the first element always wins.
            while (serviceIterator.hasNext()) {
                serviceIterator.next();
            }
        }

        // The dispatcher is created only when a factory exists and the main looper is available.
        // Otherwise Failures.invalidState is called.
        HandlerHolder dispatcher = null;
        if (main != null) {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                // Creating the holder needs a non-null main looper, which is why the looper is
                // checked first.
                dispatcher = new HandlerHolder(HandlerFactory.create(mainLooper), false);
            } else {
                Failures.invalidState("The main looper is not available");
            }
        } else {
            Failures.invalidState("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        mainDispatcher = dispatcher;
    }
}
