package app.core;

/** Two-factor code input helpers. */
public final class TwoFactorHelper {
    private TwoFactorHelper() {
    }

    /**
     * Keeps only the digits of the typed code (spaces and dashes from copy/paste drop out).
     * Returns the six-digit code, or null when the input does not hold exactly six digits.
     */
    public static String normalizeCode(String input) {
        if (input == null) {
            return null;
        }
        StringBuilder digits = new StringBuilder(6);
        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            if (Character.isDigit(ch)) {
                digits.append(ch);
            }
        }
        return digits.length() == 6 ? digits.toString() : null;
    }
}
