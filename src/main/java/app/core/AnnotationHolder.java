package app.core;

import java.util.List;

/** Exposes a list of annotations. */
public interface AnnotationHolder {

    /**
     * Raw List: element type is not fixed here, so callers cast elements.
     */
    List getAnnotations();
}
