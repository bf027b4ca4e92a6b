/*
 * Immutable value describing an admin page entry by emoji, title, page key and a native flag, with
 * equality, hashing and text form all built from those four fields.
 */
package app.core;

import java.util.Objects;

public final class AdminPage {
    public final String emoji;
    public final String title;
    public final String page;
    public final boolean isNative;

    public AdminPage(String emoji, String title, String page, boolean isNative) {
        this.emoji = emoji;
        this.title = title;
        this.page = page;
        this.isNative = isNative;
    }

    /**
     * Shorthand for pages that are not native: the flag defaults to false.
     */
    public AdminPage(String emoji, String title, String page) {
        this(emoji, title, page, false);
    }

    @Override
    public boolean equals(Object other) {
        // The identity check returns true early; otherwise only another AdminPage whose four
        // fields all match counts as equal, with the strings compared through Objects.equals.
        if (this != other) {
            if (other instanceof AdminPage) {
                AdminPage that = (AdminPage)other;
                if (Objects.equals(this.emoji, that.emoji) && Objects.equals(this.title, that.title) && Objects.equals(this.page, that.page) && this.isNative == that.isNative) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public String toString() {
        String emoji = this.emoji;
        String title = this.title;
        String page = this.page;
        boolean isNative = this.isNative;
        StringBuilder builder = new StringBuilder();
        builder.append("AdminPage(emoji=");
        builder.append(emoji);
        builder.append(", title=");
        builder.append(title);
        builder.append(", page=");
        builder.append(page);
        // The label reads "native", so new AdminPage("x", "Users", "users") prints
        // AdminPage(emoji=x, title=Users, page=users, native=false).
        builder.append(", native=");
        builder.append(isNative);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        // Mixes emoji, title and page through DataClassHelpers.combine with factor 31, then adds
        // the flag's hash. These are the same fields equals compares, so equal pages hash alike.
        int hash = DataClassHelpers.combine(DataClassHelpers.combine(this.emoji.hashCode() * 31, 31, this.title), 31, this.page);
        return Boolean.hashCode(this.isNative) + hash;
    }
}
