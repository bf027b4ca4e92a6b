/*
 * Describes its session id as one "s=" line ended by CRLF.
 */
package app.core;

public final class SessionLine extends DescribedValue {

    public String sessionId;

    @Override public final String describe() {
		return new StringBuilder().append("s=").append(this.sessionId).append("\r\n").toString();
	}

}
