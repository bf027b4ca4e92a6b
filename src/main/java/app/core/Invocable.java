/*
 * Contract for a callable reflective element: it can be invoked positionally or with an argument
 * map, and reports its signature, visibility and modifier flags.
 */
package app.core;

import java.util.List;
import java.util.Map;

import kotlin.reflect.KType;
import kotlin.reflect.KVisibility;

public interface Invocable extends AnnotationHolder {
    Object call(Object... args);

    Object callBy(Map args);

    String getName();

    List getParameters();

    KType getReturnType();

    List getTypeParameters();

    KVisibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();
}
