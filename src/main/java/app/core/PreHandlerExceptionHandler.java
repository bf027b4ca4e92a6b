/*
 * Forwards a coroutine exception to the thread's uncaught-exception pre-handler, found by
 * reflection, and only on Android API levels 26 and 27. On other levels it returns at once. The
 * lookup runs once, and its result, a Method or null, is cached in _preHandler for later calls.
 */
package app.core;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class PreHandlerExceptionHandler extends AbstractContextElement implements CoroutineErrorHandler {
    /**
     * Holds this as a sentinel meaning not yet looked up, and afterwards the found Method, or null
     * when it is unavailable.
     */
    private volatile Object _preHandler;

    public PreHandlerExceptionHandler() {
        super(ErrorHandlerKey.INSTANCE);
        this._preHandler = this;
    }

    @Override
    public final void handleException(Throwable exception) throws IllegalAccessException, InvocationTargetException {
        Method method;
        if (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT >= 28) {
            return;
        }
        Object obj = this._preHandler;
        if (obj == this) {
            try {
                Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                // A method that is not both public and static counts as absent, because it is
                // invoked with a null receiver.
                if (!Modifier.isPublic(declaredMethod.getModifiers()) || !Modifier.isStatic(declaredMethod.getModifiers())) {
                    declaredMethod = null;
                }
                obj = declaredMethod;
            } catch (Throwable unused) {
                obj = null;
            }
            this._preHandler = obj;
        }
        if (obj instanceof Method) {
            method = (Method) obj;
        } else {
            method = null;
        }
        // The pre-handler may itself be null or of another type, in which case the exception is
        // not forwarded.
        Object invoke = method != null ? method.invoke(null, new Object[0]) : null;
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = invoke instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) invoke : null;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
        }
    }
}
