/*
 * Builds four shared holders once, at class load, all tied to the AES-EAX key type. A template and
 * a URL binding are built from the type URL bytes, and two type holders are built for the key
 * model and settings classes.
 */
package app.core;

public abstract class AesEaxKeys {
    public static final ConfigHolder keyTemplate;
    public static final ClassRef keyManagerRegistry;
    public static final TypeHolder keyManager;
    public static final TypeUrlBinding keyTemplateRegistry;

    static {
        // The URL is converted once, and the same bytes go to both the template and the binding,
        // so the two always name the same key type.
        Bytes typeUrl = TypeUrlUtils.toBytes("type.googleapis.com/google.crypto.tink.AesEaxKey");
        keyManager = new TypeHolder(AesEaxKeyModel.class);
        keyTemplate = new ConfigHolder(typeUrl);
        keyManagerRegistry = new ClassRef(AesEaxSettings.class);
        ErrorReporter errorReporter = new ErrorReporter(6);
        keyTemplateRegistry = new TypeUrlBinding(typeUrl, errorReporter);
    }
}
