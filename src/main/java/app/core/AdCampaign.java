/*
 * Immutable value holder for one advertising campaign and its optional linked ad, with
 * hand-written equality, hashing and text output. The 17-argument constructor delegates to the
 * full one with impressions set to 0, so either path assigns every field once. equals and hashCode
 * cover all eighteen fields, while toString stops after clicksCount. Only adId and image are
 * handled as possibly null; the other reference fields are dereferenced directly.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


/** Eine Werbekampagne. */
public final class AdCampaign {
    public final int    campaignId;
    public final String name;
    public final double budget;
    /**
     * remainingBudget and spent are stored as given; nothing here derives them from budget or
     * checks that they agree.
     */
    public final double remainingBudget;
    public final double spent;
    public final double cpcRate;
    /**
     * keywords, the two dates, status and createdAt stay plain strings with no parsing or format
     * check, and all must be non-null for equals and hashCode.
     */
    public final String keywords;
    public final String startDate;
    public final String endDate;
    public final String status;
    public final String createdAt;
    // Verknüpfte Anzeige (kann null sein)
    public final Integer adId;
    public final String  title;
    public final String  description;
    public final String  image;        // kann null sein
    public final String  targetUrl;
    /**
     * clicksCount and impressions are stored without validation, so negative counts pass through
     * unchanged.
     */
    public final int     clicksCount;
    /** How often the ad was shown ("impressions"); 0 where the reply does not carry it. */
    public final int     impressions;

    /**
     * Overload for callers without an impression count; it forwards every argument unchanged and
     * supplies 0 as the last one.
     */
    public AdCampaign(int campaignId, String name, double budget, double remainingBudget, double spent,

                      double cpcRate, String keywords, String startDate, String endDate,
                      String status, String createdAt, Integer adId,
                      String title, String description, String image, String targetUrl,
                      int clicksCount) {
        this(campaignId, name, budget, remainingBudget, spent, cpcRate, keywords, startDate, endDate, status,
                createdAt, adId, title, description, image, targetUrl, clicksCount, 0);
    }

    public AdCampaign(int campaignId, String name, double budget, double remainingBudget, double spent,
                      double cpcRate, String keywords, String startDate, String endDate,
                      String status, String createdAt, Integer adId,
                      String title, String description, String image, String targetUrl,
                      int clicksCount, int impressions) {
        // Assignment order has no effect, since nothing reads the fields during construction.
        this.impressions     = impressions;
        this.campaignId      = campaignId;
        this.name            = name;
        this.budget          = budget;
        this.remainingBudget = remainingBudget;
        this.spent           = spent;
        this.cpcRate         = cpcRate;
        this.keywords        = keywords;
        this.startDate       = startDate;
        this.endDate         = endDate;
        this.status          = status;
        this.createdAt       = createdAt;
        this.adId            = adId;
        this.title           = title;
        this.description     = description;
        this.image           = image;
        this.targetUrl       = targetUrl;
        this.clicksCount     = clicksCount;
    }

    /**
     * Returns at the first mismatching field; doubles go through Double.compare, so NaN equals NaN
     * while 0.0 and -0.0 count as different.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof AdCampaign == false) return false;
        AdCampaign other = (AdCampaign) obj;
        if (campaignId != other.campaignId) return false;
        // name, keywords, the dates, status, createdAt, title, description and targetUrl use
        // equals directly, so a null in any of them on this side throws NullPointerException.
        if (!name.equals(other.name)) return false;
        if (Double.compare(budget, other.budget) != 0) return false;
        if (Double.compare(remainingBudget, other.remainingBudget) != 0) return false;
        if (Double.compare(spent, other.spent) != 0) return false;
        if (Double.compare(cpcRate, other.cpcRate) != 0) return false;
        if (!keywords.equals(other.keywords)) return false;
        if (!startDate.equals(other.startDate)) return false;
        if (!endDate.equals(other.endDate)) return false;
        if (!status.equals(other.status)) return false;
        if (!createdAt.equals(other.createdAt)) return false;
        // Intrinsics.areEqual treats two nulls as equal and a single null as unequal, which lets
        // the nullable adId and image compare safely.
        if (!Intrinsics.areEqual(adId, other.adId)) return false;
        if (!title.equals(other.title)) return false;
        if (!description.equals(other.description)) return false;
        if (!Intrinsics.areEqual(image, other.image)) return false;
        if (!targetUrl.equals(other.targetUrl)) return false;
        if (clicksCount != other.clicksCount) return false;
        if (impressions != other.impressions) return false;
        return true;
    }

    /**
     * Standard 31-multiplier fold in the same field order as equals; null adId or image adds 0,
     * and Double.hashCode agrees with Double.compare equality.
     */
    @Override
    public int hashCode() {
        int h = campaignId;
        h = (h * 31) + name.hashCode();
        h = (h * 31) + Double.hashCode(budget);
        h = (h * 31) + Double.hashCode(remainingBudget);
        h = (h * 31) + Double.hashCode(spent);
        h = (h * 31) + Double.hashCode(cpcRate);
        h = (h * 31) + keywords.hashCode();
        h = (h * 31) + startDate.hashCode();
        h = (h * 31) + endDate.hashCode();
        h = (h * 31) + status.hashCode();
        h = (h * 31) + createdAt.hashCode();
        h = (h * 31) + (adId == null ? 0 : adId.hashCode());
        h = (h * 31) + title.hashCode();
        h = (h * 31) + description.hashCode();
        h = (h * 31) + (image == null ? 0 : image.hashCode());
        h = (h * 31) + targetUrl.hashCode();
        h = (h * 31) + Integer.hashCode(clicksCount);
        h = (h * 31) + Integer.hashCode(impressions);
        return h;
    }

    @Override
    public String toString() {
        // Text is built from label literals such as ", budget=", each followed by its field's
        // value, through StringBuilders helpers and direct appends.
        StringBuilder sb = StringBuilders.newBuilderFive(campaignId, "AdCampaign(campaignId=", ", name=", name, ", budget=");
        sb.append(budget);
        sb.append(", remainingBudget=");
        sb.append(remainingBudget);
        sb.append(", spent=");
        sb.append(spent);
        sb.append(", cpcRate=");
        sb.append(cpcRate);
        sb.append(", keywords=");
        StringBuilders.appendAll4(sb, keywords, ", startDate=", startDate, ", endDate=");
        StringBuilders.appendAll4(sb, endDate, ", status=", status, ", createdAt=");
        sb.append(createdAt);
        sb.append(", adId=");
        // adId and image may be null; appending a null object writes the text null.
        sb.append(adId);
        sb.append(", title=");
        StringBuilders.appendAll4(sb, title, ", description=", description, ", image=");
        StringBuilders.appendAll4(sb, image, ", targetUrl=", targetUrl, ", clicksCount=");
        // The text closes after clicksCount; impressions does not appear in it.
        sb.append(clicksCount);
        sb.append(")");
        return sb.toString();
    }
}
