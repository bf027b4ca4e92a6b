package app.core;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import me.velrator.friendstime.LegalDocActivity;
import me.velrator.friendstime.PrivacyConsentActivity;

/**
 * "Read in full" on a document card of the consent gate: opens the document in LegalDocActivity,
 * with its web page (the server's doc path, else legal/slug.php) as the fallback.
 */
public final class OpenDocumentAction implements Function0<Unit> {
    public final PrivacyConsentActivity activity;
    public final PolicyDoc doc;
    public final int kind;

    public OpenDocumentAction(PrivacyConsentActivity activity, PolicyDoc doc, int kind) {
        this.activity = activity;
        this.doc = doc;
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        PrivacyConsentActivity act = this.activity;
        String slug = doc.slug != null && !doc.slug.trim().isEmpty() ? doc.slug : doc.doc;
        String path = doc.docPath;
        String webUrl;
        if (path != null && !path.trim().isEmpty()) {
            webUrl = path.startsWith("http") ? path : "https://app.example" + (path.startsWith("/") ? path : "/" + path);
        } else {
            webUrl = "https://app.example/legal/" + slug + ".php";
        }
        act.startActivity(new Intent(act, LegalDocActivity.class)
                .putExtra("slug", slug)
                .putExtra("title", act.titleFor(doc))
                .putExtra("web_url", webUrl));
        return Unit.INSTANCE;
    }
}
