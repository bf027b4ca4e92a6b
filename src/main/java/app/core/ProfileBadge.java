/*
 * Immutable badge record with a required id, name, description and emoji and an optional icon URL
 * and award time; equality, hash and text form cover all six fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileBadge {
    public final int id;
    
    public final String name;
    
    public final String description;
    
    public final String iconEmoji;
    
    public final String iconUrl;
    
    public final String awardedAt;
    
    public ProfileBadge(int id, String name, String description, String iconEmoji, String iconUrl, String awardedAt) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.iconEmoji = iconEmoji;
        this.iconUrl = iconUrl;
        this.awardedAt = awardedAt;
    }
    
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ProfileBadge) {
                ProfileBadge badge = (ProfileBadge) other;
                // name, description and iconEmoji are compared with equals and so must not be
                // null; iconUrl and awardedAt compare null-safely, with two nulls counting as
                // equal.
                if (id == badge.id && name.equals(badge.name) && description.equals(badge.description) && iconEmoji.equals(badge.iconEmoji) && Intrinsics.areEqual(iconUrl, badge.iconUrl) && Intrinsics.areEqual(awardedAt, badge.awardedAt)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        int result = HashHelpers.step(HashHelpers.step(HashHelpers.step(Integer.hashCode(id) * 31, 31, name), 31, description), 31, iconEmoji);
        // A null iconUrl or awardedAt adds 0 before the next step, so badges missing those fields
        // still hash the same.
        int withIcon = (result + (iconUrl == null ? 0 : iconUrl.hashCode())) * 31;
        return withIcon + (awardedAt != null ? awardedAt.hashCode() : 0);
    }
    
    @Override
    public final String toString() {
        // The text form reads ProfileBadge(id=..., name=..., description=..., iconEmoji=...,
        // iconUrl=..., awardedAt=...).
        StringBuilder builder = BuilderHelpers.startWithInt(id, "ProfileBadge(id=", ", name=", name, ", description=");
        builder.append(description).append(", iconEmoji=").append(iconEmoji).append(", iconUrl=");
        return BuilderHelpers.appendAndClose(builder, iconUrl, ", awardedAt=", awardedAt, ")");
    }
}
