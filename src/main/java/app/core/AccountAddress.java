/*
 * Value type holding a user and a domain; describe joins them as user@domain.
 */
package app.core;

public final class AccountAddress extends ValueBase {

    public String user;
    public String domain;

    @Override
    public final String describe() {
        String host = this.domain;
        String account = this.user;
        return account + "@" + host;
    }
}
