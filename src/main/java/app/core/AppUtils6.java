package app.core;

/**
 * The name under which app.core calls the helpers of ft.ImageLoader: all members are inherited
 * from there.
 */
public abstract class AppUtils6 extends ft.ImageLoader {
}
