/*
 * Immutable value holder for one case record: twenty-five public final fields are set once by the
 * constructor and never changed afterwards, so instances compare by content. equals and hashCode
 * both cover every field in the same order, which keeps equal objects on equal hash codes as
 * hash-based collections require. toString prints all fields for logs, and formatLabel is the only
 * derived value.
 */
package app.core;

/** Ein Fall mit Typ, Schwere, Status und Zuständigkeit. */
public final class Fall {

  public final int code;
  public final String source;
  public final int sourceId;
  public final String typeLabel;
  public final String icon;
  public final int typeId;
  public final String reason;
  public final String details;
  public final String severity;
  public final String severityLabel;
  public final boolean estimated;
  public final String status;
  public final String statusLabel;
  public final String createdAt;
  public final String dueText;
  public final String dueTone;
  public final String reporter;
  public final String owner;
  /**
   * Set independently of owner by the caller; nothing in this class derives one from the other.
   */
  public final boolean hasOwner;
  public final String assigned;
  public final boolean mine;
  public final boolean trustworthy;
  public final boolean hideable;
  public final boolean isPrivate;
  public final String note;

  public Fall(
      int code,
      String source,
      int sourceId,
      String typeLabel,
      String icon,
      int typeId,
      String reason,
      String details,
      String severity,
      String severityLabel,
      boolean estimated,
      String status,
      String statusLabel,
      String createdAt,
      String dueText,
      String dueTone,
      String reporter,
      String owner,
      boolean hasOwner,
      String assigned,
      boolean mine,
      boolean trustworthy,
      boolean hideable,
      boolean isPrivate,
      String note) {
    // Arguments are stored as given, with no null check or validation. The string arguments must
    // be non-null, because equals and hashCode call methods on each of them and would throw
    // NullPointerException otherwise.
    this.code = code;
    this.source = source;
    this.sourceId = sourceId;
    this.typeLabel = typeLabel;
    this.icon = icon;
    this.typeId = typeId;
    this.reason = reason;
    this.details = details;
    this.severity = severity;
    this.severityLabel = severityLabel;
    this.estimated = estimated;
    this.status = status;
    this.statusLabel = statusLabel;
    this.createdAt = createdAt;
    this.dueText = dueText;
    this.dueTone = dueTone;
    this.reporter = reporter;
    this.owner = owner;
    this.hasOwner = hasOwner;
    this.assigned = assigned;
    this.mine = mine;
    this.trustworthy = trustworthy;
    this.hideable = hideable;
    this.isPrivate = isPrivate;
    this.note = note;
  }

  /** Typ-Bezeichnung, bei positiver Typ-ID gefolgt von " #" und der ID. */
  public String formatLabel() {
    // For example typeLabel "Report" with typeId 12 gives "Report #12", while typeId 0 or -3 gives
    // just "Report"; a null typeLabel would print as "null".
    return typeLabel + (typeId > 0 ? " #" + typeId : "");
  }

  @Override
  public boolean equals(Object o) {
    // Identity check first as a shortcut; the instanceof test below also returns false for null.
    if (this == o) {
      return true;
    }
    if (!(o instanceof Fall)) {
      return false;
    }
    Fall other = (Fall) o;
    // Primitives compare with ==, strings by content, and the && chain stops at the first
    // differing field.
    return code == other.code
        && source.equals(other.source)
        && sourceId == other.sourceId
        && typeLabel.equals(other.typeLabel)
        && icon.equals(other.icon)
        && typeId == other.typeId
        && reason.equals(other.reason)
        && details.equals(other.details)
        && severity.equals(other.severity)
        && severityLabel.equals(other.severityLabel)
        && estimated == other.estimated
        && status.equals(other.status)
        && statusLabel.equals(other.statusLabel)
        && createdAt.equals(other.createdAt)
        && dueText.equals(other.dueText)
        && dueTone.equals(other.dueTone)
        && reporter.equals(other.reporter)
        && owner.equals(other.owner)
        && hasOwner == other.hasOwner
        && assigned.equals(other.assigned)
        && mine == other.mine
        && trustworthy == other.trustworthy
        && hideable == other.hideable
        && isPrivate == other.isPrivate
        && note.equals(other.note);
  }

  @Override
  public int hashCode() {
    // Classic 31-multiplier fold: each step multiplies the running value by 31 and adds the next
    // field's hash, letting int overflow wrap silently. For example, code 1 and a source whose
    // hash is 5 give 31*1+5 = 36 after two steps. Boolean.hashCode yields 1231 for true and 1237
    // for false.
    int result = Integer.hashCode(code);
    result = 31 * result + source.hashCode();
    result = 31 * result + Integer.hashCode(sourceId);
    result = 31 * result + typeLabel.hashCode();
    result = 31 * result + icon.hashCode();
    result = 31 * result + Integer.hashCode(typeId);
    result = 31 * result + reason.hashCode();
    result = 31 * result + details.hashCode();
    result = 31 * result + severity.hashCode();
    result = 31 * result + severityLabel.hashCode();
    result = 31 * result + Boolean.hashCode(estimated);
    result = 31 * result + status.hashCode();
    result = 31 * result + statusLabel.hashCode();
    result = 31 * result + createdAt.hashCode();
    result = 31 * result + dueText.hashCode();
    result = 31 * result + dueTone.hashCode();
    result = 31 * result + reporter.hashCode();
    result = 31 * result + owner.hashCode();
    result = 31 * result + Boolean.hashCode(hasOwner);
    result = 31 * result + assigned.hashCode();
    result = 31 * result + Boolean.hashCode(mine);
    result = 31 * result + Boolean.hashCode(trustworthy);
    result = 31 * result + Boolean.hashCode(hideable);
    result = 31 * result + Boolean.hashCode(isPrivate);
    result = 31 * result + note.hashCode();
    return result;
  }

  @Override
  public String toString() {
    // Labels in the output are German short names, for example sid for sourceId and grund for
    // reason, not the field names, so searches in logs must use these keys.
    return "Fall(code=" + code
        + ", src=" + source
        + ", sid=" + sourceId
        + ", typLabel=" + typeLabel
        + ", icon=" + icon
        + ", tid=" + typeId
        + ", grund=" + reason
        + ", angaben=" + details
        + ", schwere=" + severity
        + ", schwereLabel=" + severityLabel
        + ", geschaetzt=" + estimated
        + ", status=" + status
        + ", statusLabel=" + statusLabel
        + ", erstellt=" + createdAt
        + ", faelligText=" + dueText
        + ", faelligTon=" + dueTone
        + ", melder=" + reporter
        + ", eigentuemer=" + owner
        + ", hatEigentuemer=" + hasOwner
        + ", zugewiesen=" + assigned
        + ", meiner=" + mine
        + ", vertrauenswuerdig=" + trustworthy
        + ", ausblendbar=" + hideable
        + ", privat=" + isPrivate
        + ", hinweis=" + note
        + ")";
  }
}
