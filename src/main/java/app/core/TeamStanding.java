/*
 * Value object for a team standing: team and superAdmin flags, a level, the rolle string, the
 * rechte set and the erlaubt map. Equality compares all six fields.
 */
package app.core;

import java.util.HashMap;
import java.util.HashSet;

public final class TeamStanding {

    public final boolean team;

    public final boolean superAdmin;

    public final int level;

    public final String rolle;

    public final HashSet rechte;

    public final HashMap erlaubt;

    public TeamStanding(boolean team, boolean superAdmin, int level, String rolle, HashSet rechte, HashMap erlaubt) {
        this.team = team;
        this.superAdmin = superAdmin;
        this.level = level;
        this.rolle = rolle;
        this.rechte = rechte;
        this.erlaubt = erlaubt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TeamStanding) {
                TeamStanding other = (TeamStanding) obj;
                if (this.team == other.team && this.superAdmin == other.superAdmin && this.level == other.level && this.rolle.equals(other.rolle) && this.rechte.equals(other.rechte) && this.erlaubt.equals(other.erlaubt)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash folds team, superAdmin, level and rolle in that order with factor 31, adds
        // rechte and multiplies by 31, then adds erlaubt. It covers the same six fields as equals.
        return this.erlaubt.hashCode() + ((this.rechte.hashCode() + HashUtils.hashString(HashUtils.hashInt(this.level, CommonUtils.hashBoolean(Boolean.hashCode(this.team) * 31, 31, this.superAdmin), 31), 31, this.rolle)) * 31);
    }

    @Override
    public final String toString() {
        // The text reads Stand(team=…, superAdmin=…, level=…, rolle=…, rechte=…, erlaubt=…). The
        // first fields are added by helpers and the two collections are appended directly.
        StringBuilder builder = ViewUtils.builderOf("Stand(team=", ", superAdmin=", ", level=", this.team, this.superAdmin);
        DrawableFactory.appendFields(this.level, ", rolle=", this.rolle, ", rechte=", builder);
        return builder.append(this.rechte).append(", erlaubt=").append(this.erlaubt).append(")").toString();
    }
}
