/*
 * Immutable record of one diagnostic entry: severity, message, occurrence count, version, creation
 * text and screen. It has value-based equals, hashCode and toString.
 */
package app.core;

public final class Fehler extends DiagnosticEntry {
    public final String severity;
    public final String message;
    public final int count;
    public final String version;
    public final String created;
    public final String screen;

    /**
     * The count comes first in the parameters but third in the field order.
     */
    public Fehler(int count, String severity, String message, String version, String created, String screen) {
        this.severity = severity;
        this.message = message;
        this.count = count;
        this.version = version;
        this.created = created;
        this.screen = screen;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof Fehler)) {
                return false;
            }
            Fehler other = (Fehler) obj;
            // Every string field is compared with equals on this object's value, so all of them
            // must be non-null.
            if (!this.severity.equals(other.severity) || !this.message.equals(other.message) || this.count != other.count || !this.version.equals(other.version) || !this.created.equals(other.created) || !this.screen.equals(other.screen)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from severity times 31 and then folds in message, count, version and created.
        // Screen's hash is added last without a further multiply.
        return this.screen.hashCode() + DataHelpers.hashWithString(DataHelpers.hashWithString(DataHelpers.hashWithInt(this.count, DataHelpers.hashWithString(this.severity.hashCode() * 31, 31, this.message), 31), 31, this.version), 31, this.created);
    }

    @Override
    public final String toString() {
        StringBuilder builder = DataHelpers.beginWithStrings("Fehler(severity=", this.severity, ", message=", this.message, ", count=");
        DrawableFactory.appendField(this.count, ", version=", this.version, ", created=", builder);
        return BuilderHelpers.appendAndClose(builder, this.created, ", screen=", this.screen, ")");
    }
}
