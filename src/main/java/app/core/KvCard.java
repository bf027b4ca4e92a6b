/*
 * A model holding a list of rows. Equality, hash and text all come from that list, so a null list
 * makes equals and hashCode throw.
 */
package app.core;

import java.util.List;

public final class KvCard extends BaseModel {

    public final List rows;

    public KvCard(final List rows) {

        this.rows = rows;

    }

    @Override
    public final boolean equals(final Object object) {

        return this == object || (object instanceof KvCard && this.rows.equals(((KvCard) object).rows));

    }

    @Override
    public final int hashCode() {

        return this.rows.hashCode();

    }

    @Override
    public final String toString() {

        return "KvCard(rows=" + this.rows + ")";

    }

}
