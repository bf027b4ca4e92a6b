/*
 * Holds one shared CipherParams whose five value slots all hold EmptyValue.INSTANCE and whose flag
 * is false.
 */
package app.ui;

public abstract class DefaultConfigHolder {
    public static final CipherParams DEFAULT;

    public DefaultConfigHolder() {
    }

    static {
        EmptyValue bVar = EmptyValue.INSTANCE;
        DEFAULT = new CipherParams(bVar, bVar, bVar, bVar, bVar, false);
    }
}
