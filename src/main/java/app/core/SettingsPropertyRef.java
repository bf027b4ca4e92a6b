/*
 * Kotlin no-argument property reference whose get reads a value from the receiver, chosen by kind.
 * Kind 0 returns SettingsStore's long preference as a Long and kind 1 its flag preference. Kind 2
 * checks PreferenceStore's value preference and returns null. Kind 3 returns PreferenceStore's
 * enabled preference. Kind 4 returns TrackPublication.readPrimary, and any other kind
 * readSecondary. The receiver's type must match its kind or the cast throws.
 */
package app.core;

public final class SettingsPropertyRef extends kotlin.jvm.internal.PropertyReference0 implements ValueProvider3 {
    public final int kind;

    public SettingsPropertyRef(int flags, int kind, Class owner, Object receiver, String name, String signature) {
        super(receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    protected final kotlin.reflect.KCallable computeReflected() {
        Reflection.factory.getClass();
        // The reference acts as its own reflected callable.
        return this;
    }

    @Override
    public final Object get() {
        Object value;
        switch(this.kind) {
        case 0:
            // The preference value is read through Number and boxed back as a Long, whatever
            // numeric type it was stored as.
            value = ((Number)((SettingsStore)this.receiver).longPreference.getValue(SettingsStore.PROPERTIES[1])).longValue();
            break;
        case 1:
            value = ((SettingsStore)this.receiver).flagPreference.getValue(SettingsStore.PROPERTIES[0]);
            break;
        case 2:
            if (((PreferenceStore)this.receiver).valuePreference.getValue(PreferenceStore.PROPERTIES[0]) != null) {
                ThrowHelper.throwClassCast();
            }

            // Kind 2 reaches this point only after the stored value was checked, so it always
            // returns null.
            value = null;
            break;
        case 3:
            value = ((PreferenceStore)this.receiver).enabledPreference.getValue(PreferenceStore.PROPERTIES[2]);
            break;
        case 4:
            value = ((TrackPublication)this.receiver).readPrimary();
            break;
        default:
            value = ((TrackPublication)this.receiver).readSecondary();
        }

        return value;
    }

    @Override
    public final Object invoke() {
        // Calling the reference as a function gives the same result as get.
        return this.get();
    }
}
