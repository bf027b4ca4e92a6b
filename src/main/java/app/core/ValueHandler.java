package app.core;

/**
 * A callback of one value (Kotlin's Function1), usable wherever a ValueTransform is taken.
 */
public interface ValueHandler extends ValueTransform {
}
