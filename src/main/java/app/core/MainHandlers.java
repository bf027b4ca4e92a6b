/*
 * Builds a main-thread Handler whose messages are asynchronous. When the class loads, it tries to
 * wrap one in a coroutine HandlerDispatcher, ending with null if that setup throws. On API 28 and
 * newer the handler comes from Handler.createAsync, reached by reflection; on older releases it
 * comes from the hidden three-argument constructor with async set to true.
 */
package app.core;


import app.ui.ActionClickListener7;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.lang.reflect.Constructor;

import kotlinx.coroutines.android.HandlerDispatcher;
import kotlinx.coroutines.android.HandlerDispatcherKt;

public abstract class MainHandlers {
    private static volatile Choreographer choreographer;

    static {
        Object result;
        try {
            result = HandlerDispatcherKt.from(createMainHandler(Looper.getMainLooper()), null);
        } catch (Throwable e) {
            result = new FailureResult(e);
        }
        // A FailureResult marks a failed setup, and the cast then yields null rather than
        // throwing.
        HandlerDispatcher mainDispatcher = (HandlerDispatcher) (result instanceof FailureResult ? null : result);
    }

    public static final Handler createMainHandler(Looper looper) {
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                Class[] parameterTypes = {Looper.class};
                Object handler = Handler.class.getDeclaredMethod("createAsync", parameterTypes).invoke(null, looper);
                return (Handler) handler;
            }
            // older releases: hidden async constructor, plain handler when it is missing
            Constructor<Handler> declaredConstructor;
            try {
                declaredConstructor = Handler.class
                        .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class);
            } catch (NoSuchMethodException e) {
                return new Handler(looper);
            }
            return declaredConstructor.newInstance(looper, null, Boolean.TRUE);
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the original throwable unchanged, checked or not. The generic
            // cast is erased, so no checked exception has to be declared.
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
