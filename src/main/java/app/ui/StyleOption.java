package app.ui;

import app.core.ValueTransform;

/**
 * One Unicode letter style of the Schriftzauber screen (MultiActionFunction 13): the function that
 * restyles a text and the style's name shown above its preview.
 */
public final class StyleOption {
    public final ValueTransform function;
    public final String name;

    public StyleOption(ValueTransform function, String name) {
        this.function = function;
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StyleOption)) {
            return false;
        }
        StyleOption other = (StyleOption) obj;
        return function.equals(other.function) && name.equals(other.name);
    }

    @Override
    public int hashCode() {
        return function.hashCode() * 31 + name.hashCode();
    }

    @Override
    public String toString() {
        return "StyleOption(function=" + function + ", name=" + name + ")";
    }
}
