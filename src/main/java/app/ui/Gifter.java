package app.ui;

/**
 * One row of a live stream's top gifters: the user, the coins they gave and how they are shown.
 * avatarUrl is null when the user has none.
 */
public final class Gifter {
    public final int id;
    public final int amount;
    public final String name;
    public final String avatarUrl;

    public Gifter(int id, int amount, String name, String avatarUrl) {
        this.id = id;
        this.amount = amount;
        this.name = name;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Gifter)) {
            return false;
        }
        Gifter o = (Gifter) other;
        return id == o.id && amount == o.amount && java.util.Objects.equals(name, o.name)
                && java.util.Objects.equals(avatarUrl, o.avatarUrl);
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hash(id, amount, name, avatarUrl);
    }

    @Override
    public final String toString() {
        return "Gifter(id=" + id + ", amount=" + amount + ", name=" + name + ", avatarUrl=" + avatarUrl + ")";
    }
}
