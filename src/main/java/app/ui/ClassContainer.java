package app.ui;

/** Something declared by a Java class (Kotlin's ClassBasedDeclarationContainer): that class. */
public interface ClassContainer {
    Class getJavaClass();
}
