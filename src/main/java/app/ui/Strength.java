/*
 * Three levels, each with a one-letter code, plus a shared DialogBuilder2 created with 27.
 */
package app.ui;

public enum Strength {
    AN("a"), SCHWACH("s"), AUS("o");

    public final String code;

    Strength(String str) {
        this.code = str;
    }

    public static final DialogBuilder2 factory = new DialogBuilder2(27);
}
