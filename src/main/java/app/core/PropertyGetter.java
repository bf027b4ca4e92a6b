/*
 * Reads one property from the receiver, chosen by a kind fixed at construction. Most kinds fetch a
 * delegated value through an entry of the receiver class's PROPERTIES metadata and cast it. Kind 1
 * returns the receiver's simple class name instead. Kinds 2 and 6 return the same thing, and so do
 * kinds 3 and 5.
 */
package app.core;

import java.util.List;
import java.util.Set;

public final class PropertyGetter extends ReflectiveProperty {
    public final int kind;

    public PropertyGetter(int arity, int kind, Class owner, Object obj, String name, String signature) {
        super(obj, owner, name, signature, arity);
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return (Set) ((InstalledSetOffloader) this.receiver).installed.getValue(InstalledSetOffloader.PROPERTIES[0]);
            case 1:
                return this.receiver.getClass().getSimpleName();
            case 2:
                return ((AppSettings) this.receiver).snapshot();
            case 3:
                return (List) ((AppSettings) this.receiver).filters.getValue(AppSettings.PROPERTIES[16]);
            case 4:
                return (List) ((AppSettings) this.receiver).actions.getValue(AppSettings.PROPERTIES[15]);
            case 5:
                return (List) ((AppSettings) this.receiver).filters.getValue(AppSettings.PROPERTIES[16]);
            case 6:
                return ((AppSettings) this.receiver).snapshot();
            default:
                // Kind 7 and any kind without its own case land here. The stored number is
                // converted with longValue and boxed again as the result.
                return ((Number) ((DurationHolder) this.receiver).start.getValue(DurationHolder.PROPERTIES[1])).longValue();
        }
    }
}
