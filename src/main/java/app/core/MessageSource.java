/*
 * Marker interface that adds nothing to BaseMessageSource beyond a narrower type name.
 */
package app.core;

public interface MessageSource extends BaseMessageSource {
}
