/*
 * Mutable pair of a key provider and an encryption type with value equality; with no constructor
 * setting them, both start as null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


/**
 * Options for end-to-end encryption: the key provider and the encryption type.
 */
public final class E2EEOptions {
    public CipherMode encryptionType;
    public FrameEncryptor keyProvider;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof E2EEOptions == false) return false;
        E2EEOptions other = (E2EEOptions) obj;
        if (!Intrinsics.areEqual(keyProvider, other.keyProvider)) return false;
        if (encryptionType != other.encryptionType) return false;
        return true;
    }

    /**
     * hashCode dereferences both fields, so both must be assigned first; changing either while the
     * object sits in a hash-based collection makes it unfindable there.
     */
    @Override
    public int hashCode() {
        int h = keyProvider.hashCode();
        h = (h * 31) + encryptionType.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "E2EEOptions(keyProvider="+keyProvider+", encryptionType="+encryptionType+")";
    }
}
