/*
 * Holds account credentials as three fields, a list of URLs plus a username and a credential
 * string, numbered 1 to 3 by the public constants. A static block builds one shared default
 * instance and registers it with the superclass before any other use. g(int) then answers the
 * superclass's requests by code, returning that default, a fresh instance, field metadata or a
 * lazily built parser.
 */
package app.core;

public final class AccountCredentials extends h02 {
    public static final int CREDENTIAL_FIELD_NUMBER = 3;
    /**
     * Created lazily in g; it is volatile so the double-checked lock below hands other threads a
     * fully built parser.
     */
    private static volatile ik4 PARSER;
    public static final int URLS_FIELD_NUMBER = 1;
    public static final int USERNAME_FIELD_NUMBER = 2;
    private static final AccountCredentials DEFAULT_INSTANCE;

    static {
        AccountCredentials defaultInstance = new AccountCredentials();
        DEFAULT_INSTANCE = defaultInstance;
        h02.o(AccountCredentials.class, defaultInstance);
    }

    private String credential_;
    private gn2 urls_;
    private String username_;

    public AccountCredentials() {
        // The two strings start empty rather than null, so their getters never return null for a
        // fresh instance.
        this.urls_ = x15.e;
        this.username_ = "";
        this.credential_ = "";
    }

    public final String getCredential() {
        return this.credential_;
    }

    public final gn2 getUrls() {
        return this.urls_;
    }

    public final String getUsername() {
        return this.username_;
    }

    @Override
    public final Object g(int i) {
        switch (o90.D(i)) {
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
            case 2: {
                // The field names are listed in the same order as field numbers 1, 2 and 3.
                return new n55(DEFAULT_INSTANCE, "", new Object[]{"urls_", "username_", "credential_"});
            }
            case 3: {
                return new AccountCredentials();
            }
            case 4: {
                return new mi3(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                ik4 messageParser = PARSER;
                if (messageParser == null) {
                    // This second check runs under the class lock, so two threads that both saw
                    // null still create only one parser.
                    synchronized (AccountCredentials.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new f02();
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            }
            default: {
                mf2.l();
                return null;
            }
        }
    }
}
