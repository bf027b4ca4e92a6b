package app.core;

/**
 * One passkey of the account (api_passkey.php?action=list): its server id, credential id, the
 * device name it was registered with, when it was created and when it was last used ("" if
 * never).
 */
public final class PasskeyData {
    public final int id;
    public final String credentialId;
    public final String name;
    public final String createdAt;
    public final String lastUsedAt;

    public PasskeyData(int id, String credentialId, String name, String createdAt, String lastUsedAt) {
        this.id = id;
        this.credentialId = credentialId;
        this.name = name;
        this.createdAt = createdAt;
        this.lastUsedAt = lastUsedAt;
    }
}
