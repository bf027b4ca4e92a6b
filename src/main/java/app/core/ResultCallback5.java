/*
 * Callback with one method that receives a LayoutTab result.
 */
package app.core;

public interface ResultCallback5 {
   void onResult(LayoutTab tab);
}
