/*
 * Abstract contract exposing a version number plus name, summary and source strings.
 */
package app.core;

public abstract class ItemDescriptor {

    public abstract int getVersion();

    public abstract String getName();

    public abstract String getSummary();

    public abstract String getSource();
}
