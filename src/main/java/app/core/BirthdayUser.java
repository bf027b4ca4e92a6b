/*
 * Immutable birthday entry for one user, with a required username and display name and an optional
 * picture and age, compared by all five fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class BirthdayUser {
    public final int userId;
    
    public final String username;
    
    public final String displayName;
    
    public final String profilePic;
    
    public final Integer age;
    
    public BirthdayUser(int userId, String username, String displayName, String profilePic, Integer age) {
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.profilePic = profilePic;
        this.age = age;
    }
    
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BirthdayUser) {
                BirthdayUser user = (BirthdayUser) other;
                // username and displayName are compared with equals and so must not be null;
                // profilePic and age compare null-safely, with two nulls counting as equal.
                if (userId == user.userId && username.equals(user.username) && displayName.equals(user.displayName) && Intrinsics.areEqual(profilePic, user.profilePic) && Intrinsics.areEqual(age, user.age)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        int result = HashHelpers.step(HashHelpers.step(Integer.hashCode(userId) * 31, 31, username), 31, displayName);
        // A null profilePic or age adds 0, so equal objects with missing fields still hash alike.
        int withPic = (result + (profilePic == null ? 0 : profilePic.hashCode())) * 31;
        return withPic + (age != null ? age.hashCode() : 0);
    }
    
    @Override
    public final String toString() {
        // The text form reads BirthdayUser(userId=..., username=..., displayName=...,
        // profilePic=..., age=...).
        StringBuilder builder = BuilderUtils.newBuilderFive(userId, "BirthdayUser(userId=", ", username=", username, ", displayName=");
        builder.append(displayName).append(", profilePic=").append(profilePic).append(", age=");
        return builder.append(age).append(")").toString();
    }
}
