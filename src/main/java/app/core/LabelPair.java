package app.core;

/**
 * A person in the host's viewer and guest list (LiveCameraAction2 kind 27): the shown name and the
 * avatar URL ("" when not known). The list shows the name, so toString gives it.
 */
public final class LabelPair {
    public final String name;
    public final String avatar;

    public LabelPair(String name, String avatar) {
        this.name = name;
        this.avatar = avatar;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
