package app.core;

/**
 * A parsed record. Two kinds share the name: the season header of the seasonal decorations
 * (colours, key, names, theme, greeting, text) and the parts of a hybrid-encrypted blob of
 * {@link KombiCipher} (parameter set, area, header length, KEM and X25519 ciphertexts, IV,
 * ciphertext). Each constructor fills its kind's fields.
 */
public final class ParsedBlob {
    // season header
    public final int accent;
    public final int accent2;
    public final String key;
    public final String name;
    public final String shortName;
    public final String theme;
    public final String greeting;
    public final String description;

    // encrypted blob
    public final int paramSetId;
    public final String area;
    public final int headerLength;
    public final byte[] ctM;
    public final byte[] ctX;
    public final byte[] iv;
    public final byte[] ct;

    public ParsedBlob(int accent, int accent2, String key, String name, String shortName, String theme,
            String greeting, String description) {
        this.accent = accent;
        this.accent2 = accent2;
        this.key = key;
        this.name = name;
        this.shortName = shortName;
        this.theme = theme;
        this.greeting = greeting;
        this.description = description;
        this.paramSetId = 0;
        this.area = null;
        this.headerLength = 0;
        this.ctM = null;
        this.ctX = null;
        this.iv = null;
        this.ct = null;
    }

    public ParsedBlob(int paramSetId, String area, int headerLength, byte[] ctM, byte[] ctX, byte[] iv, byte[] ct) {
        this.paramSetId = paramSetId;
        this.area = area;
        this.headerLength = headerLength;
        this.ctM = ctM;
        this.ctX = ctX;
        this.iv = iv;
        this.ct = ct;
        this.accent = 0;
        this.accent2 = 0;
        this.key = null;
        this.name = null;
        this.shortName = null;
        this.theme = null;
        this.greeting = null;
        this.description = null;
    }
}
