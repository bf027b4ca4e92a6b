package app.core;

import androidx.fragment.app.FragmentManager;

/**
 * The comment input bar's (MentionPicker's) two callbacks. Kind 0: its attachment preview
 * changed, so the bar's change listener runs (it refreshes the send button). Kind 1: the GIF
 * button; opens the GIF picker with the fragment manager that the bar's callback supplies, and
 * the chosen URL becomes the bar's pending attachment (LambdaDispatcher2 kind 11).
 */
public final class SuggestionListener implements Action {
    public final MentionPicker picker;
    public final int kind;

    public SuggestionListener(MentionPicker picker, int kind) {
        this.picker = picker;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        MentionPicker picker = this.picker;
        if (this.kind == 0) {
            ((Action) picker.listener).invoke();
            return UnitValue.INSTANCE;
        }
        // The supplier gives null while the owning fragment is not attached; then nothing opens.
        FragmentManager fragmentManager = (FragmentManager) ((Action) picker.callback).invoke();
        if (fragmentManager == null || fragmentManager.isStateSaved()) {
            return UnitValue.INSTANCE;
        }
        GifPickerSheet sheet = new GifPickerSheet();
        // The host is set before show() so the sheet has a target as soon as it appears.
        sheet.host = new LambdaDispatcher2(11, picker);
        sheet.show(fragmentManager, "gif_picker_comment");
        return UnitValue.INSTANCE;
    }
}
