package app.core;

import java.io.File;
import java.util.List;

/**
 * What VaultCrypto.createVault prepares for one upload: the vault's uuid, the encrypted blob file
 * ("<uuid>.ftv" in the local vault folder), the JSON envelope sent with it, the link fragment (the
 * random link key with a password, else the raw vault key, base64url) and the ids of the other
 * recipients to notify.
 */
public final class VaultUpload {
    public final String uuid;
    public final File blobFile;
    public final String envelope;
    public final String fragment;
    public final List<Integer> pushTo;

    public VaultUpload(String uuid, File blobFile, String envelope, String fragment, List<Integer> pushTo) {
        this.uuid = uuid;
        this.blobFile = blobFile;
        this.envelope = envelope;
        this.fragment = fragment;
        this.pushTo = pushTo;
    }
}
