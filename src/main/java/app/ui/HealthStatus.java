/*
 * Immutable holder for one health report with value semantics: equals, hashCode and toString all
 * cover the same six fields.
 */
package app.ui;

import java.util.ArrayList;
import app.core.HashUtils;

public final class HealthStatus {
    public final String database;
    public final double diskFreePct;
    /**
     * The list is stored by reference, so changing it later also changes the results of equals and
     * hashCode.
     */
    public final ArrayList missingTables;
    public final String phpMaxUpload;
    public final String phpMemoryLimit;
    public final String status;

    public HealthStatus(String status, String database, double d, String phpMemoryLimit, String phpMaxUpload, ArrayList missingTables) {
        this.status = status;
        this.database = database;
        this.diskFreePct = d;
        this.phpMemoryLimit = phpMemoryLimit;
        this.phpMaxUpload = phpMaxUpload;
        this.missingTables = missingTables;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof HealthStatus) {
            HealthStatus healthStatus = (HealthStatus) obj;
            // Each comparison calls equals on this object's value, so a null string field here
            // throws; Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0.
            if (this.status.equals(healthStatus.status) && this.database.equals(healthStatus.database) && Double.compare(this.diskFreePct, healthStatus.diskFreePct) == 0 && this.phpMemoryLimit.equals(healthStatus.phpMemoryLimit) && this.phpMaxUpload.equals(healthStatus.phpMaxUpload) && this.missingTables.equals(healthStatus.missingTables)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Folds in status, database, diskFreePct, phpMemoryLimit and phpMaxUpload in that order
        // with multiplier 31, then adds the list's hash.
        return this.missingTables.hashCode() + HashUtils.mix(HashUtils.mix(ShapeFactory.mixDouble(HashUtils.mix(this.status.hashCode() * 31, 31, this.database), this.diskFreePct, 31), 31, this.phpMemoryLimit), 31, this.phpMaxUpload);
    }

    public final String toString() {
        // The output reads HealthStatus(status=..., database=..., diskFreePct=...,
        // phpMemoryLimit=..., phpMaxUpload=..., missingTables=...), with the list printed by its
        // own toString.
        StringBuilder stringBuilder = HashUtils.stringBuilder("HealthStatus(status=", this.status, ", database=", this.database, ", diskFreePct=");
        stringBuilder.append(this.diskFreePct);
        stringBuilder.append(", phpMemoryLimit=");
        stringBuilder.append(this.phpMemoryLimit);
        stringBuilder.append(", phpMaxUpload=");
        stringBuilder.append(this.phpMaxUpload);
        stringBuilder.append(", missingTables=");
        stringBuilder.append(this.missingTables);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
