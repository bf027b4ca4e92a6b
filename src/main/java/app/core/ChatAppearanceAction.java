/*
 * Applies one appearance choice to a single chat. The mode set at construction selects which
 * setting the received value updates through the activity's ChatPersonalization. Modes 0 to 2
 * write preference keys scoped by chatId and then call notifyChanged. Modes 3 to 5 and the default
 * go through setter methods. onApplied runs only after the write. If the activity's
 * personalization field is not set yet, every mode throws an uninitialized-property exception
 * before anything is written.
 */
package app.core;

import me.velrator.friendstime.ChatActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ChatAppearanceAction implements ValueTransform {
    public final int mode;

    public final ActionCallback onApplied;
    public final int chatId;
    public final ChatActivity activity;

    @Override
    public final Object invoke(Object value) {
        int mode = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        ActionCallback onApplied = this.onApplied;
        int chatId = this.chatId;
        ChatActivity activity = this.activity;
        switch (mode) {
            case 0:
                // A plain background color replaces any gradient.
                int sc = (Integer) value;
                ChatPersonalization personalization = activity.personalization;
                if (personalization != null) {
                    // Each edit and apply is its own commit. The color and the cleared gradient
                    // are therefore saved as two asynchronous writes, and both are visible in
                    // memory at once.
                    personalization.prefs().edit().putInt(ChatPersonalization.key(chatId, "bg_color"), sc).apply();
                    personalization.prefs().edit().putString(ChatPersonalization.key(chatId, "bg_gradient"), "").apply();
                    // notifyChanged comes after both writes, so anything reading the chat's
                    // settings in response sees the color with the gradient already empty.
                    personalization.notifyChanged(chatId);
                    onApplied.invoke();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("personalization");
                    throw null;
                }
                return unit;
            case 1:
                // Modes 1 and 2 handle the value identically. The GradientBackground is encoded to
                // a string and stored under bg_gradient, and bg_color is left untouched.
                GradientBackground gb = (GradientBackground) value;
                int none = ChatActivity.NONE;
                // A null gradient throws a NullPointerException here, before any preference is
                // touched.
                gb.getClass();
                ChatPersonalization personalization2 = activity.personalization;
                if (personalization2 != null) {
                    String background = gb.encode();
                    personalization2.prefs().edit().putString(ChatPersonalization.key(chatId, "bg_gradient"), background).apply();
                    personalization2.notifyChanged(chatId);
                    onApplied.invoke();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("personalization");
                    throw null;
                }
                return unit;
            case 2:
                GradientBackground gb2 = (GradientBackground) value;
                int none2 = ChatActivity.NONE;
                gb2.getClass();
                ChatPersonalization personalization3 = activity.personalization;
                if (personalization3 != null) {
                    String uniformBackground2 = gb2.encode();
                    personalization3.prefs().edit().putString(ChatPersonalization.key(chatId, "bg_gradient"), uniformBackground2).apply();
                    personalization3.notifyChanged(chatId);
                    onApplied.invoke();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("personalization");
                    throw null;
                }
                return unit;
            case 3:
                // The integer modes unbox the value, so a null value throws a
                // NullPointerException. Mode 3 passes the number to setMyBubbleColor, and mode 4
                // to setTheirBubbleColor.
                int i2 = (Integer) value;
                ChatPersonalization personalization4 = activity.personalization;
                if (personalization4 != null) {
                    personalization4.setMyBubbleColor(chatId, i2);
                    onApplied.invoke();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("personalization");
                    throw null;
                }
                return unit;
            case 4:
                int bg2 = (Integer) value;
                ChatPersonalization personalization5 = activity.personalization;
                if (personalization5 != null) {
                    personalization5.setTheirBubbleColor(chatId, bg2);
                    onApplied.invoke();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("personalization");
                    throw null;
                }
                return unit;
            case 5:
                // The value is the tab index of the bubble shape row (0 rounded, 1 square, 2 pill).
                int bt3 = (Integer) value;
                ChatPersonalization personalization6 = activity.personalization;
                if (personalization6 != null) {
                    personalization6.setBubbleShape(chatId, bt3);
                    onApplied.invoke();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("personalization");
                    throw null;
                }
                return unit;
            // Any mode other than 0 to 5 lands here. The value is an index into
            // ThemeColors.sizeSteps, and the stored size is the element at that index. For
            // example, 2 stores sizeSteps[2]. An index outside the array throws before onApplied
            // runs.
            default:
                int size = (Integer) value;
                ChatPersonalization personalization7 = activity.personalization;
                if (personalization7 != null) {
                    personalization7.setTextSize(chatId, ThemeColors.sizeSteps[size]);
                    onApplied.invoke();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("personalization");
                    throw null;
                }
                return unit;
        }
    }

    /**
     * mode is the last constructor argument, even though it is the first field.
     */
    public ChatAppearanceAction(ChatActivity activity, int chatId, ActionCallback onApplied, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.chatId = chatId;
        this.onApplied = onApplied;
    }
}
