package app.core;

/**
 * One FriendsBot waitlist package as ki_warteliste.php lists it under "pakete" (WaitlistCallback):
 * its key, short tag, name, description, price, token allowance and status text, each already
 * cleaned and with the screen's fallback texts filled in.
 */
public final class PackageItem {
    public final String id;
    public final String tag;
    public final String name;
    public final String desc;
    public final String price;
    public final String tokens;
    public final String status;

    public PackageItem(String id, String tag, String name, String desc, String price, String tokens, String status) {
        this.id = id;
        this.tag = tag;
        this.name = name;
        this.desc = desc;
        this.price = price;
        this.tokens = tokens;
        this.status = status;
    }
}
