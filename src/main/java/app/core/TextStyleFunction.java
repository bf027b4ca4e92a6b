/*
 * Turns a String into a styled copy for a SchriftzauberActivity, with kind choosing the style.
 * Five branches hand the text to applyAlphabetWithDefaults, each with its own numeric arguments.
 * Kind 3 instead maps each character through the activity's smallCapsMap.
 */
package app.core;

import me.velrator.friendstime.SchriftzauberActivity;

public final class TextStyleFunction implements ValueTransform {
    /**
     * Kinds 0 to 4 each pick a style, and any other value takes the default branch.
     */
    public final int kind;
    public final SchriftzauberActivity activity;

    public TextStyleFunction(SchriftzauberActivity schriftzauberActivity, int i) {
        this.kind = i;
        this.activity = schriftzauberActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                int i = SchriftzauberActivity.DEFAULT_INDEX;
                // Null input throws NullPointerException here; input that is not a String fails
                // one line earlier with ClassCastException.
                str.getClass();
                return SchriftzauberActivity.applyAlphabetWithDefaults(this.activity, str, 120276, 120302, 120812, 16);
            case 1:
                String str2 = (String) obj;
                int i2 = SchriftzauberActivity.DEFAULT_INDEX;
                str2.getClass();
                return SchriftzauberActivity.applyAlphabetWithDefaults(this.activity, str2, 120432, 120458, 120822, 16);
            case 2:
                String str3 = (String) obj;
                int i3 = SchriftzauberActivity.DEFAULT_INDEX;
                str3.getClass();
                // Case 2 and the default branch pass null as the third number with 24 as the last
                // argument, while the other alphabet cases pass a number with 16.
                return SchriftzauberActivity.applyAlphabetWithDefaults(this.activity, str3, 120172, 120198, null, 24);
            case 3:
                String str4 = (String) obj;
                int i4 = SchriftzauberActivity.DEFAULT_INDEX;
                str4.getClass();
                StringBuilder sb = new StringBuilder(str4.length());
                int length = str4.length();
                for (int i5 = 0; i5 < length; i5++) {
                    char charAt = str4.charAt(i5);
                    // The lookup uses the lower-case form, so 'A' and 'a' get the same entry;
                    // characters with no entry, such as '!', are copied unchanged.
                    String str5 = (String) this.activity.smallCapsMap.get(Character.toLowerCase(charAt));
                    if (str5 == null) {
                        str5 = String.valueOf(charAt);
                    }
                    sb.append(str5);
                }
                return sb.toString();
            case 4:
                String str6 = (String) obj;
                int i6 = SchriftzauberActivity.DEFAULT_INDEX;
                str6.getClass();
                return SchriftzauberActivity.applyAlphabetWithDefaults(this.activity, str6, 119808, 119834, 120782, 16);
            default:
                String str7 = (String) obj;
                int i7 = SchriftzauberActivity.DEFAULT_INDEX;
                str7.getClass();
                return SchriftzauberActivity.applyAlphabetWithDefaults(this.activity, str7, 119912, 119938, null, 24);
        }
    }
}
