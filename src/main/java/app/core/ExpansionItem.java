/*
 * Holds one idea of the admin expansion list as a value compared by content. equals and hashCode
 * both cover the same nine fields, so two items built from the same server data are equal and hash
 * alike, and toString prints every field.
 */
package app.core;

import java.util.Objects;

/**
 * One idea of the expansion ("Ausbau") list of the admin area: its number, id, the texts the
 * server sends (area/title, description, category, creator), status ("offen" by default), the
 * admin's note and the time of the last change.
 */
public final class ExpansionItem {
    public final int number;
    public final String id;
    public final String title;
    public final String description;
    public final String category;
    public final String createdAt;
    public final String status;
    public final String note;
    public final String updatedAt;

    public ExpansionItem(int number, String id, String title, String description, String category,
            String createdAt, String status, String note, String updatedAt) {
        this.number = number;
        this.id = id;
        this.title = title;
        this.description = description;
        this.category = category;
        this.createdAt = createdAt;
        this.status = status;
        this.note = note;
        this.updatedAt = updatedAt;
    }

    /**
     * number is compared with ==, the eight strings with Objects.equals, so two null fields count
     * as equal rather than throwing.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExpansionItem)) {
            return false;
        }
        ExpansionItem o = (ExpansionItem) other;
        return this.number == o.number && Objects.equals(this.id, o.id) && Objects.equals(this.title, o.title)
                && Objects.equals(this.description, o.description) && Objects.equals(this.category, o.category)
                && Objects.equals(this.createdAt, o.createdAt) && Objects.equals(this.status, o.status)
                && Objects.equals(this.note, o.note) && Objects.equals(this.updatedAt, o.updatedAt);
    }

    /**
     * Objects.hash takes the same nine fields that equals compares, so equal items always give
     * equal hashes; number is boxed to an Integer for the call.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.number, this.id, this.title, this.description, this.category, this.createdAt,
                this.status, this.note, this.updatedAt);
    }

    /**
     * Null fields print as the word null, so an item with no note shows note=null.
     */
    @Override
    public String toString() {
        return "ExpansionItem(number=" + this.number + ", id=" + this.id + ", title=" + this.title + ", description="
                + this.description + ", category=" + this.category + ", createdAt=" + this.createdAt + ", status="
                + this.status + ", note=" + this.note + ", updatedAt=" + this.updatedAt + ")";
    }
}
