/*
 * Handles one picker result on the chat appearance screen; the mode set at construction decides
 * which setting the value changes. Most modes give haptic feedback on the row that was used, write
 * the value under slot 0 through the activity's ChatPersonalization, then call refreshAll so the
 * screen redraws. Background color and gradient share the bg_color and bg_gradient preference
 * keys. Picking a plain color clears the gradient, while picking a gradient leaves the stored
 * color in place. Every branch needs chatPrefs set before the callback fires, and every branch
 * returns Unit.
 */
package app.core;

import kotlin.Unit;
import android.widget.LinearLayout;

import me.velrator.friendstime.ChatAppearanceActivity;

public final class ChatAppearanceCallback implements ValueTransform {

    /**
     * Selects the branch in invoke: 0 background color, 1 gradient from the gradient row, 2
     * gradient from the pride row, 3 own bubble color, 4 other bubble color, 5 bubble shape, 6
     * font size step, 7 and 8 the color and own-bubble paths without haptics, and any other value
     * the theme.
     */
    public final int mode;
    public final ChatAppearanceActivity activity;

    public ChatAppearanceCallback(ChatAppearanceActivity chatAppearanceActivity, int i) {
        this.mode = i;
        this.activity = chatAppearanceActivity;
    }

    /**
     * Casts obj to the type its mode expects. Modes 0 and 3 to 8 expect an Integer, modes 1 and 2
     * a GradientBackground, and any other mode a ThemeChoice. A value of another type fails with
     * ClassCastException before anything is written.
     */
    @Override // app.core.ValueTransform
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.mode;
        ChatAppearanceActivity chatAppearanceActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = ((Integer) obj).intValue();
                LinearLayout linearLayout = chatAppearanceActivity.bgColorRow;
                // A null row means the view was never bound; the call reports the unset property,
                // and the throw null after it ends the branch in any case, so nothing is saved.
                if (linearLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bgColorRow");
                    throw null;
                }
                ChatAppearanceActivity.performHaptic(linearLayout);
                ChatPersonalization chatPersonalization = chatAppearanceActivity.chatPrefs;
                if (chatPersonalization == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cp");
                    throw null;
                }
                // The color is saved first, then the gradient key is set to an empty string, which
                // clears the gradient saved by modes 1 and 2. The two writes are separate apply
                // calls.
                chatPersonalization.prefs().edit().putInt(ChatPersonalization.key(0, "bg_color"), i2).apply();
                chatPersonalization.prefs().edit().putString(ChatPersonalization.key(0, "bg_gradient"), "").apply();
                // notifyChanged runs only after both writes, so listeners see the new color
                // together with the cleared gradient.
                chatPersonalization.notifyChanged(0);
                chatAppearanceActivity.refreshAll();
                return unit;
            case 1:
                GradientBackground gradientBackground = (GradientBackground) obj;
                int i3 = ChatAppearanceActivity.defaultValue;
                // getClass serves only as a null check: a null gradient throws
                // NullPointerException before any view or preference is touched.
                gradientBackground.getClass();
                LinearLayout linearLayout2 = chatAppearanceActivity.bgGradientRow;
                if (linearLayout2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bgGradientRow");
                    throw null;
                }
                ChatAppearanceActivity.performHaptic(linearLayout2);
                ChatPersonalization chatPersonalization2 = chatAppearanceActivity.chatPrefs;
                if (chatPersonalization2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cp");
                    throw null;
                }
                // Only the gradient key is written; bg_color keeps its last value.
                String gradientName = gradientBackground.key();
                chatPersonalization2.prefs().edit().putString(ChatPersonalization.key(0, "bg_gradient"), gradientName).apply();
                chatPersonalization2.notifyChanged(0);
                chatAppearanceActivity.refreshAll();
                return unit;
            case 2:
                // Same path as mode 1 except that the haptic comes from the pride row; both modes
                // write the same bg_gradient key, so the later choice wins.
                GradientBackground gradientBackground2 = (GradientBackground) obj;
                int i4 = ChatAppearanceActivity.defaultValue;
                gradientBackground2.getClass();
                LinearLayout linearLayout3 = chatAppearanceActivity.bgPrideRow;
                if (linearLayout3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bgPrideRow");
                    throw null;
                }
                ChatAppearanceActivity.performHaptic(linearLayout3);
                ChatPersonalization chatPersonalization3 = chatAppearanceActivity.chatPrefs;
                if (chatPersonalization3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cp");
                    throw null;
                }
                String gradientName2 = gradientBackground2.key();
                chatPersonalization3.prefs().edit().putString(ChatPersonalization.key(0, "bg_gradient"), gradientName2).apply();
                chatPersonalization3.notifyChanged(0);
                chatAppearanceActivity.refreshAll();
                return unit;
            case 3:
                int i5 = ((Integer) obj).intValue();
                LinearLayout linearLayout4 = chatAppearanceActivity.myRow;
                if (linearLayout4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("myRow");
                    throw null;
                }
                ChatAppearanceActivity.performHaptic(linearLayout4);
                ChatPersonalization chatPersonalization4 = chatAppearanceActivity.chatPrefs;
                if (chatPersonalization4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cp");
                    throw null;
                }
                // No notifyChanged call is made here, only refreshAll, unlike the background
                // branches.
                chatPersonalization4.setMyBubbleColor(0, i5);
                chatAppearanceActivity.refreshAll();
                return unit;
            case 4:
                int i6 = ((Integer) obj).intValue();
                LinearLayout linearLayout5 = chatAppearanceActivity.theirRow;
                if (linearLayout5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("theirRow");
                    throw null;
                }
                ChatAppearanceActivity.performHaptic(linearLayout5);
                ChatPersonalization chatPersonalization5 = chatAppearanceActivity.chatPrefs;
                if (chatPersonalization5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cp");
                    throw null;
                }
                chatPersonalization5.setTheirBubbleColor(0, i6);
                chatAppearanceActivity.refreshAll();
                return unit;
            case 5:
                int i7 = ((Integer) obj).intValue();
                LinearLayout linearLayout6 = chatAppearanceActivity.shapeRow;
                if (linearLayout6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("shapeRow");
                    throw null;
                }
                ChatAppearanceActivity.performHaptic(linearLayout6);
                ChatPersonalization chatPersonalization6 = chatAppearanceActivity.chatPrefs;
                if (chatPersonalization6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cp");
                    throw null;
                }
                chatPersonalization6.setBubbleShape(0, i7);
                chatAppearanceActivity.refreshAll();
                return unit;
            case 6:
                // size is an index, not a text size: 0 reads ThemeColors.sizeSteps[0], and a value
                // past the array's end throws ArrayIndexOutOfBoundsException before anything is
                // saved.
                int size = ((Integer) obj).intValue();
                LinearLayout linearLayout7 = chatAppearanceActivity.fontRow;
                if (linearLayout7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fontRow");
                    throw null;
                }
                ChatAppearanceActivity.performHaptic(linearLayout7);
                ChatPersonalization chatPersonalization7 = chatAppearanceActivity.chatPrefs;
                if (chatPersonalization7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cp");
                    throw null;
                }
                chatPersonalization7.setTextSize(0, ThemeColors.sizeSteps[size]);
                chatAppearanceActivity.refreshAll();
                return unit;
            case 7:
                // Same writes as mode 0 but with no row and no haptic, so this path works even
                // when bgColorRow is unset.
                int i8 = ((Integer) obj).intValue();
                ChatPersonalization chatPersonalization8 = chatAppearanceActivity.chatPrefs;
                if (chatPersonalization8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cp");
                    throw null;
                }
                chatPersonalization8.prefs().edit().putInt(ChatPersonalization.key(0, "bg_color"), i8).apply();
                chatPersonalization8.prefs().edit().putString(ChatPersonalization.key(0, "bg_gradient"), "").apply();
                chatPersonalization8.notifyChanged(0);
                chatAppearanceActivity.refreshAll();
                return unit;
            case 8:
                // Same as mode 3 without the haptic or the myRow check.
                int i9 = ((Integer) obj).intValue();
                ChatPersonalization chatPersonalization9 = chatAppearanceActivity.chatPrefs;
                if (chatPersonalization9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cp");
                    throw null;
                }
                chatPersonalization9.setMyBubbleColor(0, i9);
                chatAppearanceActivity.refreshAll();
                return unit;
            default:
                // Any mode above 8 or below 0 lands here and treats obj as the ThemeChoice.
                ThemeChoice themeChoice = (ThemeChoice) obj;
                int i10 = ChatAppearanceActivity.defaultValue;
                themeChoice.getClass();
                LinearLayout linearLayout8 = chatAppearanceActivity.themeRow;
                if (linearLayout8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("themeRow");
                    throw null;
                }
                ChatAppearanceActivity.performHaptic(linearLayout8);
                ChatPersonalization chatPersonalization10 = chatAppearanceActivity.chatPrefs;
                if (chatPersonalization10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cp");
                    throw null;
                }
                // applyTheme receives the whole choice. After the refresh, a banner shows a
                // resource string formatted with the theme's label text; null, 0L and 12 are
                // passed through as the remaining arguments.
                chatPersonalization10.applyTheme(0, themeChoice);
                chatAppearanceActivity.refreshAll();
                MessageBanner.showWithDefaults(chatAppearanceActivity, chatAppearanceActivity.getString(2131959625, chatAppearanceActivity.getString(themeChoice.labelRes)), null, 0L, 12);
                return unit;
        }
    }
}
