package app.core;

/** The checks of the FriendsBot waitlist form (WaitlistClickHandler) before it is sent. */
public final class WaitlistValidation {
    /** A plain e-mail address: local part, "@", a domain with at least one dot. */
    public static final TextPattern EMAIL_PATTERN =
            new TextPattern("^[A-Za-z0-9._%+-]{1,64}@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    private WaitlistValidation() {
    }
}
