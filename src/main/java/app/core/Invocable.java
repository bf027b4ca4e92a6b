package app.core;

import java.util.List;
import java.util.Map;

public interface Invocable extends AnnotationHolder {
    Object call(Object... args);

    Object callBy(Map args);

    String getName();

    List getParameters();

    TypeRef getReturnType();

    List getTypeParameters();

    VisibilityLevel getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();
}
