/*
 * Exposes every DeliveryMode constant as an EnumEntries list, built once at class load.
 */
package app.core;

public abstract class EnumValues {

    public static final kotlin.enums.EnumEntries<DeliveryMode> allValues = kotlin.enums.EnumEntriesKt.enumEntries(DeliveryMode.values());
}
