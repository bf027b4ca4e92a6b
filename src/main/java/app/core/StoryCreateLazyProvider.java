/*
 * Lazily supplies values for a StoryCreateActivity: kind 0 returns ten label strings read from
 * string resources, and any other kind returns whether the story has content.
 */
package app.core;

import android.text.Editable;
import android.widget.EditText;

import java.io.File;

import kotlin.text.StringsKt;
import me.velrator.friendstime.StoryCreateActivity;

public final class StoryCreateLazyProvider implements Action {

    public final int kind;

    public final StoryCreateActivity activity;

    public StoryCreateLazyProvider(StoryCreateActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        StoryCreateActivity activity2 = activity;
        switch (kind) {
            case 0: {
                // Each call builds a new array in this fixed index order.
                String[] labels = new String[10];
                labels[0] = activity2.getString(2131957003);
                labels[1] = activity2.getString(2131956998);
                labels[2] = activity2.getString(2131957006);
                labels[3] = activity2.getString(2131957000);
                labels[4] = activity2.getString(2131957005);
                labels[5] = activity2.getString(2131956997);
                labels[6] = activity2.getString(2131957004);
                labels[7] = activity2.getString(2131957001);
                labels[8] = activity2.getString(2131956999);
                labels[9] = activity2.getString(2131957002);
                return labels;
            }
            default: {
                // True when a media file is attached or the caption is not blank.
                File mediaFile = activity2.mediaFile;
                boolean hasContent = true;
                // The caption is consulted only when no media file is set; e.g. no file and a
                // caption of spaces gives false, while any file gives true without reading the
                // caption.
                if (mediaFile == null) {
                    EditText caption = activity2.caption;
                    if (caption == null) {
                        // Reading caption before it is assigned throws rather than returning
                        // false.
                        Intrinsics.throwUninitializedProperty("caption");
                        throw null;
                    }
                    Editable text = caption.getText();
                    if (text == null || StringsKt.isBlank(text)) {
                        hasContent = false;
                    }
                }
                // Returned boxed as a Boolean because invoke returns Object.
                return hasContent;
            }
        }
    }
}
