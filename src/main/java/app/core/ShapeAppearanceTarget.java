/*
 * Lets a component accept a new ShapeAppearance model through one setter.
 */
package app.core;

public interface ShapeAppearanceTarget {
   void setShapeAppearanceModel(ShapeAppearance model);
}
