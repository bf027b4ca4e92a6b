package app.core;

import java.util.Objects;

/**
 * The link page (Linktree) state that the imprint service status carries (see ShareUtils): whether
 * the user has a link page, whether it is live, whether it shows the imprint, whether the imprint
 * comes from this service, the server's auto state and the public URL ("" when unknown).
 */
public final class LinkTreeInfo {
    public final boolean exists;
    public final boolean live;
    public final boolean imprintEnabled;
    public final boolean viaFriendstime;
    public final String autoState;
    public final String publicUrl;

    public LinkTreeInfo(boolean exists, boolean live, boolean imprintEnabled, boolean viaFriendstime,
                        String autoState, String publicUrl) {
        this.exists = exists;
        this.live = live;
        this.imprintEnabled = imprintEnabled;
        this.viaFriendstime = viaFriendstime;
        this.autoState = autoState;
        this.publicUrl = publicUrl;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LinkTreeInfo)) return false;
        LinkTreeInfo that = (LinkTreeInfo) other;
        return exists == that.exists && live == that.live && imprintEnabled == that.imprintEnabled
                && viaFriendstime == that.viaFriendstime && Objects.equals(autoState, that.autoState)
                && Objects.equals(publicUrl, that.publicUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(exists, live, imprintEnabled, viaFriendstime, autoState, publicUrl);
    }

    @Override
    public String toString() {
        return "LinkTreeInfo(exists=" + exists + ", live=" + live + ", imprintEnabled=" + imprintEnabled
                + ", viaFriendstime=" + viaFriendstime + ", autoState=" + autoState + ", publicUrl=" + publicUrl + ")";
    }
}
