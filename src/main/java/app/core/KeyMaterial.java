package app.core;

/**
 * One serialized key as a KeyDeriver receives it (Tink's ProtoKeySerialization): the key type
 * URL, the serialized key proto, the output prefix type and the id requirement (null for keys
 * without an id prefix).
 */
public final class KeyMaterial {
    public final String typeUrl;
    public final ByteString2 value;
    public final OutputPrefix outputPrefixType;
    public final Integer idRequirement;

    public KeyMaterial(String typeUrl, ByteString2 value, OutputPrefix outputPrefixType, Integer idRequirement) {
        this.typeUrl = typeUrl;
        this.value = value;
        this.outputPrefixType = outputPrefixType;
        this.idRequirement = idRequirement;
    }
}
