/*
 * Value object for a health report. It holds an overall status, the database state, the free disk
 * percentage, the PHP memory and upload limits as strings, and a list of missing tables, and it
 * provides value-based equality, hashing and a text form.
 */
package app.core;

import java.util.ArrayList;

public final class HealthStatus {
    public final String database;
    public final double diskFreePct;
    /**
     * Compared with ArrayList.equals, so two reports match only when the lists hold equal elements
     * in the same order.
     */
    public final ArrayList missingTables;
    public final String phpMaxUpload;
    public final String phpMemoryLimit;
    public final String status;

    public HealthStatus(String status, String database, double diskFreePct, String phpMemoryLimit, String phpMaxUpload, ArrayList missingTables) {
        this.status = status;
        this.database = database;
        this.diskFreePct = diskFreePct;
        this.phpMemoryLimit = phpMemoryLimit;
        this.phpMaxUpload = phpMaxUpload;
        this.missingTables = missingTables;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HealthStatus)) {
            return false;
        }
        HealthStatus healthStatus = (HealthStatus) obj;
        // The double is compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0,
        // unlike ==. The string fields must be non-null, because equals is called on them
        // directly.
        return this.status.equals(healthStatus.status) && this.database.equals(healthStatus.database) && Double.compare(this.diskFreePct, healthStatus.diskFreePct) == 0 && this.phpMemoryLimit.equals(healthStatus.phpMemoryLimit) && this.phpMaxUpload.equals(healthStatus.phpMaxUpload) && this.missingTables.equals(healthStatus.missingTables);
    }

    @Override
    public final int hashCode() {
        // Folds status, database, diskFreePct, phpMemoryLimit and phpMaxUpload with multiplier 31
        // through the helper mixers, then adds the missing-tables hash. The same fields feed
        // equals, so equal reports hash alike.
        return this.missingTables.hashCode() + HashUtils.mixString(HashUtils.mixString(DrawableFactory.hashDouble(HashUtils.mixString(this.status.hashCode() * 31, 31, this.database), this.diskFreePct, 31), 31, this.phpMemoryLimit), 31, this.phpMaxUpload);
    }

    @Override
    public final String toString() {
        // Produces text such as HealthStatus(status=..., database=..., ...) that lists every field
        // in constructor order.
        StringBuilder builder = HashUtils.startBuilder("HealthStatus(status=", this.status, ", database=", this.database, ", diskFreePct=");
        builder.append(this.diskFreePct);
        builder.append(", phpMemoryLimit=");
        builder.append(this.phpMemoryLimit);
        builder.append(", phpMaxUpload=");
        builder.append(this.phpMaxUpload);
        builder.append(", missingTables=");
        builder.append(this.missingTables);
        builder.append(")");
        return builder.toString();
    }
}
