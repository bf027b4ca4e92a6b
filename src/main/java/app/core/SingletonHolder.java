/*
 * Holds one ShapePathBuilder, created when the class loads and shared by every caller.
 */
package app.core;

public abstract class SingletonHolder {
    public static final ShapePathBuilder instance = new ShapePathBuilder();
}
