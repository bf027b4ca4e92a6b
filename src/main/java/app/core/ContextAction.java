package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import me.velrator.friendstime.R;

/**
 * Choice handler on a context, picked by kind. Kind 20 answers the family invite menu
 * (FamilyActionTask index 0): choice 0 copies the invite (its link, or the code when the invite
 * has no link) to the clipboard, any other choice shares link and code. The context-only kinds
 * (11, 15, 16) are AppContextAction's.
 */
public final class ContextAction implements ValueTransform {
    public final Context context;
    public final String code;
    public final String link;
    public final int kind;

    public ContextAction(Context context, String code, String link, int kind) {
        this.context = context;
        this.code = code;
        this.link = link;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg0) {
        int choice = ((Number) arg0).intValue();
        String link = this.link != null ? this.link : "";
        String code = this.code != null ? this.code : "";
        if (choice == 0) {
            String text = link.isEmpty() ? code : link;
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("family_invite", text));
                Toast.makeText(context, context.getString(R.string.invite_copied), Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.family_share_text, link, code));
                Intent chooser = Intent.createChooser(intent, context.getString(R.string.family_invite_app));
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooser);
            } catch (Throwable t) {
                // No share target available.
            }
        }
        return UnitValue.INSTANCE;
    }
}
