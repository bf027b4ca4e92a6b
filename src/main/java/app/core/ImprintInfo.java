package app.core;

/** The imprint of an account as the imprint service holds it: its reference and its document. */
public final class ImprintInfo {
    public final String reference;
    public final String document;

    public ImprintInfo(String reference, String document) {
        this.reference = reference == null ? "" : reference;
        this.document = document == null ? "" : document;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImprintInfo)) return false;
        ImprintInfo other = (ImprintInfo) o;
        return reference.equals(other.reference) && document.equals(other.document);
    }

    @Override
    public int hashCode() {
        return reference.hashCode() * 31 + document.hashCode();
    }
}
