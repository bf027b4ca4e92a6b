package app.core;

/**
 * One company onboarding request as EntityJson.parseEntity reads it from
 * api_admin_firma.php (res=antraege): the company, its approval state and its package usage.
 */
public final class EntityRecord {
    public final int id;
    /** The public id; shown when the company has no name. */
    public final String fallbackName;
    /** The company name. */
    public final String label;
    /** The kind of company, lower case. */
    public final String kind;
    /** The country code, upper case. */
    public final String country;
    public final RequestState2 status;
    /** The approval key as the server sent it. */
    public final String approval;
    /** True when the account status is set and is not "active". */
    public final boolean inactive;
    public final String checkedByPartner;
    public final String origin;
    public final String partner;
    public final int pageId;
    /** When the request came in, as the server formats it. */
    public final String received;
    public final long receivedTs;
    public final String packageName;
    public final int usersUsed;
    public final int maxUsers;
    public final int roomsUsed;
    public final int maxRooms;
    public final int maxParticipants;

    public EntityRecord(int id, String fallbackName, String label, String kind, String country, RequestState2 status,
                        String approval, boolean inactive, String checkedByPartner, String origin, String partner,
                        int pageId, String received, long receivedTs, String packageName, int usersUsed, int maxUsers,
                        int roomsUsed, int maxRooms, int maxParticipants) {
        this.id = id;
        this.fallbackName = fallbackName;
        this.label = label;
        this.kind = kind;
        this.country = country;
        this.status = status;
        this.approval = approval;
        this.inactive = inactive;
        this.checkedByPartner = checkedByPartner;
        this.origin = origin;
        this.partner = partner;
        this.pageId = pageId;
        this.received = received;
        this.receivedTs = receivedTs;
        this.packageName = packageName;
        this.usersUsed = usersUsed;
        this.maxUsers = maxUsers;
        this.roomsUsed = roomsUsed;
        this.maxRooms = maxRooms;
        this.maxParticipants = maxParticipants;
    }
}
