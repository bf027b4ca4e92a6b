/*
 * A host with an optional port that renders as host or host:port. Cloning is deep, so the host is
 * copied too, and equality requires the exact same class plus an equal host and port.
 */
package app.core;

public final class HostPort extends BaseTextNode {

    public HostAddress host;

    public int port;

    @Override
    public final String describe() {
        StringBuilder sb = new StringBuilder();
        appendTo(sb);
        return sb.toString();
    }

    @Override
    public final StringBuilder appendTo(StringBuilder sb) {
        this.host.appendTo(sb);
        // -1 means no port was given.
        if (this.port != -1) {
            sb.append(":");
            sb.append(this.port);
        }
        return sb;
    }

    @Override
    public final Object clone() {
        // The host is cloned separately so the copy does not share it with the original.
        HostPort copy = (HostPort) super.clone();
        HostAddress address = this.host;
        if (address != null) {
            copy.host = (HostAddress) address.clone();
        }
        return copy;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (HostPort.class != obj.getClass()) {
            return false;
        }
        HostPort other = (HostPort) obj;
        if (this.port != other.port || !this.host.equals(other.host)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash adds the port to the host address hash. For example, equal hosts with ports 80
        // and 81 hash one apart.
        return this.host.address.hashCode() + this.port;
    }

    @Override
    public final String toString() {
        return describe();
    }
}
