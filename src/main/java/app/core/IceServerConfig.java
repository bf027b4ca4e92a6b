/*
 * A value type for one ICE server entry: a urls string plus an optional username and credential.
 * equals and hashCode cover all three fields and handle null in the optional two. toString labels
 * the object IceServerCfg.
 */
package app.core;

public final class IceServerConfig {

    public final String credential;
    public final String urls;
    public final String username;

    public IceServerConfig(String str, String str2, String str3) {
        this.urls = str;
        this.username = str2;
        this.credential = str3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // urls is compared with equals and must be non-null. username and credential may be
            // null.
            return (obj instanceof IceServerConfig) && this.urls.equals(((IceServerConfig) obj).urls) && Intrinsics.areEqual(this.username, ((IceServerConfig) obj).username) && Intrinsics.areEqual(this.credential, ((IceServerConfig) obj).credential);
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // The hash is ((urls·31)+username)·31+credential, where a null field adds 0.
        int iMixIntOrNull = (this.urls.hashCode() * 31) + (this.username == null ? 0 : this.username.hashCode());
        String str = this.credential;
        return (iMixIntOrNull * 31) + (str != null ? str.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return Strings.finish(HashUtils.labeled("IceServerCfg(urls=", this.urls, ", username=", this.username, ", credential="), this.credential, ")");
    }
}
