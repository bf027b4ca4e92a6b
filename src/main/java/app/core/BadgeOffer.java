package app.core;

/** A badge that can be offered to a friend (ResponseData.entries): its key and description. */
public final class BadgeOffer {
    public final String code;
    public final String desc;

    public BadgeOffer(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
