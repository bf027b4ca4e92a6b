/*
 * Finishes one of three mail actions in FtMailActivity, chosen by mode. Mode 0 shows a list of
 * bitmaps in a scrollable dialog whose action gets the raw bytes. Mode 1 stores bytes on the
 * activity and starts its save launcher. Any other mode opens the composer filled from a loaded
 * mail. Each branch falls back to a toast when its input is missing, and draftKey is passed to the
 * dialog, to the launcher and into the composer's draft field.
 */
package app.core;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.FtMailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class MailDraftAction implements ValueTransform {
    public final int mode;
    public final FtMailActivity activity;
    public final String draftKey;

    public MailDraftAction(FtMailActivity activity, String draftKey, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.draftKey = draftKey;
    }

    @Override
    public final Object invoke(Object obj) {
        UnitValue unit = UnitValue.INSTANCE;
        String draftKey = this.draftKey;
        FtMailActivity ftMailActivity = this.activity;
        switch (this.mode) {
            case 0:
                Pair2 pair = (Pair2) obj;
                RegexPattern regexPattern = FtMailActivity.HTML_TAG_PATTERN;
                pair.getClass();
                // pair.first is the raw data and pair.second the list of bitmaps to preview.
                byte[] data = (byte[]) pair.first;
                ArrayList bitmaps = (ArrayList) pair.second;
                // Needs both the bytes and at least one bitmap; a null byte array or an empty list
                // goes to the error toast below instead.
                if (data != null && (!bitmaps.isEmpty())) {
                    LinearLayout linearLayout = new LinearLayout(ftMailActivity);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setPadding(ftMailActivity.dp(8), ftMailActivity.dp(8), ftMailActivity.dp(8), ftMailActivity.dp(8));
                    Iterator it = bitmaps.iterator();
                    it.getClass();
                    while (it.hasNext()) {
                        Object next = it.next();
                        next.getClass();
                        Bitmap bitmap = (Bitmap) next;
                        ImageView imageView = new ImageView(ftMailActivity);
                        imageView.setImageBitmap(bitmap);
                        imageView.setAdjustViewBounds(true);
                        // Every image gets draftKey as its content description.
                        imageView.setContentDescription(draftKey);
                        linearLayout.addView(imageView, ftMailActivity.marginParams(6));
                    }
                    ScrollView scrollView = new ScrollView(ftMailActivity);
                    scrollView.addView(linearLayout);
                    String label = ftMailActivity.getString(2131954126);
                    label.getClass();
                    // The bytes and draftKey are handed to an ActionLambda4 of kind 24, which is
                    // passed as the dialog's last callback argument.
                    DialogFactory.showCustomDialog(ftMailActivity, draftKey, scrollView, null, label, ftMailActivity.getString(2131954107), null, false, null, new ActionLambda4(ftMailActivity, data, draftKey, 24), 968);
                    return unit;
                }
                String errorText = ftMailActivity.getString(2131954136);
                errorText.getClass();
                ftMailActivity.showToastText(errorText);
                return unit;
            case 1:
                byte[] bytes = (byte[]) obj;
                if (bytes != null) {
                    // pendingBytes is set before the launch and cleared again if launch throws, so
                    // a failed launch leaves no bytes pending and only the toast is shown.
                    ftMailActivity.pendingBytes = bytes;
                    try {
                        ftMailActivity.saveLauncher.launch(draftKey);
                    } catch (Throwable unused) {
                        ftMailActivity.pendingBytes = null;
                        String saveErrorText = ftMailActivity.getString(2131954136);
                        saveErrorText.getClass();
                        ftMailActivity.showToastText(saveErrorText);
                    }
                } else {
                    RegexPattern regexPattern2 = FtMailActivity.HTML_TAG_PATTERN;
                    // A null result uses the same string resource as a failed launch.
                    String loadErrorText = ftMailActivity.getString(2131954136);
                    loadErrorText.getClass();
                    ftMailActivity.showToastText(loadErrorText);
                }
                return unit;
            default:
                Pair2 result = (Pair2) obj;
                RegexPattern regexPattern3 = FtMailActivity.HTML_TAG_PATTERN;
                result.getClass();
                JSONObject mail = (JSONObject) result.first;
                MailResponse mailFolder = (MailResponse) result.second;
                if (mail == null) {
                    // A non-null MailResponse gives a specific error text. Otherwise the generic one
                    // is used.
                    String message = mailFolder != null ? ftMailActivity.errorMessage(mailFolder) : ftMailActivity.getString(2131954136);
                    message.getClass();
                    ftMailActivity.showToastText(message);
                } else {
                    try {
                        // Builds the composer input. The to and cc arrays become strings joined by
                        // ", " with no limit (-1), subject and body come from the mail's subject
                        // and text, draft carries draftKey, and fertig is true. optJSONArray gives
                        // null for a missing key, and that null is passed to toStringList as is.
                        ftMailActivity.openComposer(new JSONObject().put("to", CollectionsKt.joinToString(FtMailActivity.toStringList(mail.optJSONArray("to")), ", ", "", "", -1, "...", null)).put("cc", CollectionsKt.joinToString(FtMailActivity.toStringList(mail.optJSONArray("cc")), ", ", "", "", -1, "...", null)).put("subject", mail.optString("subject")).put("body", mail.optString("text")).put("draft", draftKey).put("fertig", true));
                    } catch (JSONException e) {
                        // Any JSONException from building the object is rethrown unchecked.
                        throw sneakyThrow(e);
                    }
                }
                return unit;
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
