package app.core;

import java.util.Locale;
import java.util.Objects;

public final class HttpHeader extends DescribedValue {
    public NameValuePair pair;

    @Override
    public String describe() {
        String result = this.pair != null ? "" + this.pair.describe() : "";
        return result.concat("\r\n");
    }

    public String getValue() {
        if (this.pair == null) {
            return null;
        }
        Object value = this.pair.getValueOrEmpty();
        if (value == null) {
            return null;
        }
        if (value instanceof String) {
            return (String) value;
        }
        return value.toString();
    }

    @Override
    public Object clone() {
        HttpHeader clone = (HttpHeader) super.clone();
        if (this.pair != null) {
            clone.pair = (NameValuePair) this.pair.clone();
        }
        return clone;
    }

    public void setName(String name) {
        NameValuePair nameValuePair = this.pair;
        if (nameValuePair == null) {
            nameValuePair = new NameValuePair();
        }
        nameValuePair.name = name;
        this.pair = nameValuePair;
        nameValuePair.separator = ":";
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof HttpHeader) {
            HttpHeader otherHeader = (HttpHeader) other;
            boolean namesEqual = otherHeader.pair.name.equalsIgnoreCase(this.pair.name);
            boolean valuesEqual;
            if (this.pair.getValueOrEmpty() != null) {
                valuesEqual = this.pair.getValueOrEmpty().equals(otherHeader.pair.getValueOrEmpty());
            } else {
                valuesEqual = otherHeader.pair.getValueOrEmpty() == null;
            }
            return namesEqual && valuesEqual;
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (this.pair != null) {
            // Names compare ignoring case in equals, so they hash lowercased.
            return 31 * (this.pair.name == null ? 0 : this.pair.name.toLowerCase(Locale.ROOT).hashCode()) + Objects.hashCode(this.pair.getValueOrEmpty());
        }
        ThrowHelper.throwUnsupported("Attribute is null cannot compute hashCode ");
        return 0;
    }

    @Override
    public String toString() {
        return this.describe();
    }
}
