/*
 * Value object pairing a category name with its list of documents. equals, hashCode and toString
 * all cover both fields, and hashCode is 31 times the name hash plus the documents hash.
 */
package app.core;

import java.util.ArrayList;

public final class LegalCategory {
    public final String name;
    /**
     * This list is mutable, so changing it after the object is used as a hash key changes both its
     * hash and its equality.
     */
    public final ArrayList documents;

    public LegalCategory(String name, ArrayList documents) {
        this.name = name;
        this.documents = documents;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof LegalCategory) {
            LegalCategory legalCategory = (LegalCategory) obj;
            return this.name.equals(legalCategory.name) && this.documents.equals(legalCategory.documents);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.documents.hashCode() + (this.name.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "LegalCategory(name=" + this.name + ", documents=" + this.documents + ")";
    }
}
