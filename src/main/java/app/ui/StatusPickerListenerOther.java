/*
 * Handles a click by switching on the listener's kind and reading its untyped fields as the types
 * each branch needs. In kind 0 a tap on a strike chip is animated, the chip's value becomes the
 * anchor's selection, the strike list is rebuilt and the value is passed on to the target. In kind
 * 1 a note form is checked: the trimmed text must have at least 10 code points, and a non-empty
 * URL must parse. Once both pass, the error is hidden, the submit pill is disabled and an "add"
 * request is sent with the post id, the content and the source URL.
 */
package app.ui;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import me.velrator.ftui.FtuiPill;
import me.velrator.friendstime.AdminStrikesActivity;
import me.velrator.friendstime.PostDetailActivity;
import okhttp3.FormBody;
import app.core.ItemData;
import app.core.MenuAnchor;
import app.core.StringUtils;
import app.core.ValueTransform;

/**
 * Cases 0 and 1 of StatusPickerListener.onClick(), moved out unchanged (fields read from the
 * listener). They were written for another version of the app: case 0 for another
 * AdminStrikesActivity (updateStrikeList and a chip item with a value exist nowhere), case 1 for
 * another community-notes sheet of PostDetailActivity (PostApi, PostActionCallback and a CallDialog
 * with api, postId and showError exist nowhere). Nothing in the tree creates those kinds. Left out
 * of the build.
 */
final class StatusPickerListenerOther {
    private StatusPickerListenerOther() {
    }

    /**
     * The same field means something different in each branch; for example, self.state is a
     * MenuAnchor in kind 0 but the title EditText in kind 1. Any other kind falls through and does
     * nothing.
     */
    static void onClick(StatusPickerListener self, View v) {
        switch (self.kind) {
            case 0:
                TextView view = (TextView) self.view0;
                MenuAnchor state = (MenuAnchor) self.state;
                ItemData input = (ItemData) self.input;
                ValueTransform target = (ValueTransform) self.target;
                ArrayList button = (ArrayList) self.button;
                List list = (List) self.list;
                AdminStrikesActivity input2 = (AdminStrikesActivity) self.input2;
                ViewAnimator.animateTap(view);
                // The selection is set before updateStrikeList, so the state passed in already
                // holds the new value.
                state.selected = (String) input.value;
                AdminStrikesActivity.updateStrikeList(button, list, state, input2);
                target.invoke(input.value);
                return;
            case 1:
                EditText eTTitel = (EditText) self.state;
                PostDetailActivity postActivity = (PostDetailActivity) self.input;
                EditText urlInput = (EditText) self.target;
                FtuiPill submitPill = (FtuiPill) self.button;
                CallDialog callDialog = (CallDialog) self.list;
                TextView errorText = (TextView) self.view0;
                AlertDialogHost dialogHost = (AlertDialogHost) self.input2;
                Editable contentText = eTTitel.getText();
                String content = contentText != null ? StringUtils.trim(contentText.toString()).toString() : "";
                // Counting code points makes an emoji count as one character: nine letters plus
                // one emoji gives 10 and passes, although length() is 11.
                if (content.codePointCount(0, content.length()) < 10) {
                    CallDialog.showError(errorText, postActivity.getString(2131965889));
                    return;
                }
                Editable urlText = urlInput.getText();
                String url = urlText != null ? StringUtils.trim(urlText.toString()).toString() : "";
                // The URL is optional, so a blank field skips the check; only text that fails to
                // parse shows the error.
                if (url.length() > 0 && UrlUtils.parseOrNull(url) == null) {
                    CallDialog.showError(errorText, postActivity.getString(2131965890));
                    return;
                }
                errorText.setVisibility(View.GONE);
                // The pill stays disabled while the request runs; PostActionCallback receives it
                // along with the error view and the dialog host.
                submitPill.setEnabled(false);
                PostApi postApi = (PostApi) callDialog.api;
                PostActionCallback postCallback = new PostActionCallback(callDialog, submitPill, dialogHost, errorText, 2);
                FormBody.Builder formBuilder = AppUtils2.addFormFields(callDialog.postId, ShapeFactory.newFormBuilder(null, 1, null, "action", "add"), "post_id", "content", content);
                String sourceUrl = StringUtils.trim(url).toString();
                postApi.send("add", formBuilder.add("source_url", sourceUrl).build(), new CallbackAdapter(12, postCallback));
                return;
        }
    }
}
