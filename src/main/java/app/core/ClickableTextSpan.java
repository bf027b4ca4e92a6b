/*
 * A click-and-style span whose behaviour is chosen by kind, with text and callback holding
 * different types for each kind. Kind 0 passes the stored string to a LegalLinkHandler and draws
 * it underlined. Kind 1 treats text as a FeedAdapter and callback as a Post, and opens a bottom
 * sheet built from bottomsheet_ad_why. Any other kind routes the String value of a ResultHolder2
 * through UrlRouter. Kinds 1 and up draw bold text without an underline.
 */
package app.core;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;

public final class ClickableTextSpan extends ClickableSpan {
    public final int kind;
    public final Object text;
    public final Object callback;
    public final int color;

    /**
     * The caller must pair kind with matching objects, because onClick casts them without checks:
     * a FeedAdapter and a Post for kind 1, a Context and a ResultHolder2 for other kinds. A
     * mismatch fails with ClassCastException on click.
     */
    public ClickableTextSpan(Object obj, Object obj2, int i, int i2) {
        this.kind = i2;
        this.text = obj;
        this.callback = obj2;
        this.color = i;
    }

    /**
     * This constructor fixes kind at 0, so the casts to String and LegalLinkHandler in onClick
     * hold.
     */
    public ClickableTextSpan(String str, int i, LegalLinkHandler legalLinkHandler) {
        this.kind = 0;
        this.text = str;
        this.color = i;
        this.callback = legalLinkHandler;
    }

    @Override
    public void onClick(View view) {
        int kind = this.kind;
        Object callback = this.callback;
        Object text = this.text;
        switch (kind) {
            case 0 :
                ((LegalLinkHandler) callback).invoke((String) text);
                return;
            case 1 :
                FeedAdapter feedAdapter = (FeedAdapter) text;
                Post post = (Post) callback;
                Context context = feedAdapter.context;
                String advertiser = post.adAdvertiser;
                // Any Throwable while inflating, filling or showing the sheet is caught and shown
                // as the download_error banner, so these failures do not escape onClick.
                try {
                    SheetDialog sheetDialog = new SheetDialog(context, 2132017950);
                    LayoutInflater inflater = LayoutInflater.from(context);
                    String shownAdvertiser = null;
                    View inflate = inflater.inflate(R.layout.bottomsheet_ad_why, null, false);
                    // The sponsor line is set only when the trimmed advertiser is non-empty; for
                    // example "  Shop " becomes "Shop". A null or blank value leaves the layout's
                    // own text in place.
                    if (advertiser != null) {
                        String str = StringsKt.trim(advertiser).toString();
                        if (str != null) {
                            if (str.length() > 0) {
                                shownAdvertiser = str;
                            }
                            if (shownAdvertiser != null) {
                                TextView textView = (TextView) inflate.findViewById(R.id.tv_ad_advertiser);
                                if (textView != null) {
                                    textView.setText(context.getString(R.string.ad_sponsored_by, shownAdvertiser));
                                }
                            }
                        }
                    }
                    sheetDialog.setContentView(inflate);
                    MaterialButton button = (MaterialButton) inflate.findViewById(R.id.btn_close);
                    if (button != null) {
                        button.setOnClickListener(new DismissClickListener(sheetDialog, 5));
                    }
                    sheetDialog.setOnShowListener(new BottomSheetShowListener(sheetDialog, 3));
                    sheetDialog.show();
                    return;
                } catch (Throwable th) {
                    String string = context.getString(R.string.download_error);
                    MessageBanner.showWithDefaults(context, string, null, 0L, 12);
                    return;
                }
            default :
                // Prefers the clicked view's context and falls back to the Context stored in text
                // only when that is null.
                Context context2 = view.getContext();
                if (context2 == null) {
                    context2 = (Context) text;
                }
                UrlRouter.routeUrl(context2, (String) ((ResultHolder2) callback).value);
                return;
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // Kind 0 skips super, so only its colour and underline are applied. The other kinds let
        // ClickableSpan set its link styling first and then override the colour, underline and
        // boldness.
        int kind = this.kind;
        int i = this.color;
        switch (kind) {
            case 0 :
                textPaint.setColor(i);
                textPaint.setUnderlineText(true);
                return;
            case 1 :
                super.updateDrawState(textPaint);
                textPaint.setColor(i);
                textPaint.setUnderlineText(false);
                textPaint.setFakeBoldText(true);
                return;
            default :
                super.updateDrawState(textPaint);
                textPaint.setColor(i);
                textPaint.setUnderlineText(false);
                textPaint.setFakeBoldText(true);
                return;
        }
    }
}
