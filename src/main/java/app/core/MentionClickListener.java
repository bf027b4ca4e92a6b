/*
 * Completes the tag being typed in the composer's text field with a picked suggestion. Mode 0
 * completes an '@' mention and any other mode a '#' hashtag. Both paths scan back from the cursor
 * to the tag's sign, then splice in the sign, the value and a trailing space. They then move the
 * cursor past that space and close the suggestions. Nothing changes when the text is null, the
 * cursor is at 0 or absent, or whitespace comes before the sign.
 */
package app.core;

import android.text.Editable;
import android.view.View;

import me.velrator.friendstime.ComposerActivity;

public final class MentionClickListener implements View.OnClickListener {
    /**
     * mode picks the branch in onClick, and value is the chosen name, inserted without its sign.
     */
    public final int mode;
    public final ComposerActivity activity;
    public final String value;

    public MentionClickListener(ComposerActivity composerActivity, String str, int i) {
        this.mode = i;
        this.activity = composerActivity;
        this.value = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        char c;
        switch (this.mode) {
            case 0:
                ComposerActivity composerActivity = this.activity;
                Editable text = composerActivity.etContent.getText();
                if (text == null) {
                    return;
                }
                String obj = text.toString();
                int selectionStart = composerActivity.etContent.getSelectionStart();
                // getSelectionStart gives -1 with no selection and 0 at the start of the text;
                // neither leaves room for a sign before the cursor, so the click is ignored.
                if (selectionStart > 0) {
                    int i2 = selectionStart - 1;
                    // Walks left from the character before the cursor. The first '@' marks the tag
                    // start, while a whitespace character, or running past index 0, means the
                    // cursor is not inside a mention.
                    while (true) {
                        if (i2 < 0) {
                            i2 = -1;
                            break;
                        }
                        c = obj.charAt(i2);
                        if (c == '@') {
                            break;
                        } else if (BaseOptions.isWhitespaceChar(c)) {
                            i2 = -1;
                            break;
                        } else {
                            i2--;
                        }
                    }
                    if (i2 >= 0) {
                        // Example: text "hi @jo" with the cursor at 6 and value "john" finds '@'
                        // at 3. The result is "hi @john ", with the cursor at 4 + 3 + 2 = 9, just
                        // after the added space. Text after the cursor is kept, and the partial
                        // tag is replaced.
                        String str = obj.substring(0, i2) + "@" + this.value + " " + obj.substring(selectionStart);
                        composerActivity.etContent.setText(str);
                        composerActivity.etContent.setSelection(this.value.length() + i2 + 2);
                        composerActivity.hideMentionSuggestions();
                        return;
                    }
                    return;
                }
                return;
            default:
                ComposerActivity composerActivity2 = this.activity;
                Editable text2 = composerActivity2.etContent.getText();
                if (text2 == null) {
                    return;
                }
                String obj2 = text2.toString();
                int selectionStart2 = composerActivity2.etContent.getSelectionStart();
                if (selectionStart2 > 0) {
                    int i3 = selectionStart2 - 1;
                    // Same backward scan as the mention branch, but it stops at '#'.
                    while (true) {
                        if (i3 < 0) {
                            i3 = -1;
                            break;
                        }
                        char charAt = obj2.charAt(i3);
                        if (charAt == '#') {
                            break;
                        } else if (BaseOptions.isWhitespaceChar(charAt)) {
                            i3 = -1;
                            break;
                        } else {
                            i3--;
                        }
                    }
                    if (i3 >= 0) {
                        String str2 = obj2.substring(0, i3) + "#" + this.value + " " + obj2.substring(selectionStart2);
                        composerActivity2.etContent.setText(str2);
                        composerActivity2.etContent.setSelection(this.value.length() + i3 + 2);
                        // Instead of calling hideMentionSuggestions, this branch hides the view
                        // with that id, if found, and clears hashtagQuery.
                        View findViewById = composerActivity2.findViewById(2131362504);
                        if (findViewById != null) {
                            findViewById.setVisibility(View.GONE);
                        }
                        composerActivity2.hashtagQuery = null;
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
