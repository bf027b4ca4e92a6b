/*
 * A mutable value holder for five notification switches: email for messages, friend events and
 * logins, and push for messages and friend events. equals, hashCode and toString each cover all
 * five flags, so two instances with the same flags are equal and hash alike.
 */
package app.core;

public final class NotificationSettings {
    public boolean notifyEmailMessage;
    public boolean notifyEmailFriend;
    public boolean notifyEmailLogin;
    public boolean notifyPushMessage;
    public boolean notifyPushFriend;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NotificationSettings)) {
            return false;
        } else {
            NotificationSettings that = (NotificationSettings) other;
            // Compares the flags in field order and stops at the first difference.
            if (this.notifyEmailMessage != that.notifyEmailMessage) {
                return false;
            } else if (this.notifyEmailFriend != that.notifyEmailFriend) {
                return false;
            } else if (this.notifyEmailLogin != that.notifyEmailLogin) {
                return false;
            } else if (this.notifyPushMessage != that.notifyPushMessage) {
                return false;
            }
            return this.notifyPushFriend == that.notifyPushFriend;
        }
    }

    @Override
    public final int hashCode() {
        // Starts from notifyEmailMessage's hash times 31, folds the next three flags in field
        // order through CommonUtils.hashBoolean with multiplier 31, and adds notifyPushFriend's
        // hash last.
        int result = CommonUtils.hashBoolean(CommonUtils.hashBoolean(CommonUtils.hashBoolean(
                Boolean.hashCode(this.notifyEmailMessage) * 31, 31, this.notifyEmailFriend),
                31, this.notifyEmailLogin), 31, this.notifyPushMessage);
        return Boolean.hashCode(this.notifyPushFriend) + result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("NotificationSettings(notifyEmailMessage=")
                .append(this.notifyEmailMessage).append(", notifyEmailFriend=")
                .append(this.notifyEmailFriend).append(", notifyEmailLogin=");

        // Continues the same label=value sequence through the remaining flags, ending with
        // notifyPushFriend and the closing parenthesis.
        CommonUtils.appendBoolPairs(builder, this.notifyEmailLogin, ", notifyPushMessage=", this.notifyPushMessage, ", notifyPushFriend=");
        return TextBuilders.finishWithBoolean(builder, this.notifyPushFriend, ")");
    }
}
