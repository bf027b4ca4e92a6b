package app.core;

public abstract class EnumValues {

    /**
     * DeliveryMode entries in declaration order, built once when the class loads.
     */
    public static final EnumEntryList allValues = AppContextHolder.enumEntries(DeliveryMode.values());
}
