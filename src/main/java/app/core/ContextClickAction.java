package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Click actions that only need a context: kind 5 writes a mail to the privacy address (legal
 * overview), kind 27 opens the public URL of a link page (LinkTreeInfo, imprint service screen).
 * A missing handler app is ignored.
 */
public final class ContextClickAction implements View.OnClickListener {
    public final Context context;
    public final Object payload;
    public final int kind;

    public ContextClickAction(Context context, int kind) {
        this(context, null, kind);
    }

    public ContextClickAction(Context context, Object payload, int kind) {
        this.context = context;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (kind) {
            case 5:
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:datenschutz@app.example"));
                break;
            case 27: {
                String url = payload instanceof LinkTreeInfo ? ((LinkTreeInfo) payload).publicUrl : null;
                if (url == null || url.isEmpty()) {
                    return;
                }
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                break;
            }
            default:
                return;
        }
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
            // No app to handle the link or mail.
        }
    }
}
