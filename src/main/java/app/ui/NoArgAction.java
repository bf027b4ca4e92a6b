package app.ui;

import kotlin.jvm.functions.Function0;

/** A callback without arguments (section entry actions, LiveKitCallAction2). */
public interface NoArgAction extends Function0<Object> {
    @Override
    Object invoke();
}
