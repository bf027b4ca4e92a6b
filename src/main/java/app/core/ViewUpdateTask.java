/*
 * A Runnable that performs one of two UI updates, chosen by the mode its constructor sets. Mode 0
 * rebuilds a mail view inside an FtMailActivity container: header lines, an optional
 * blocked-images box, a WebView with scripting and local access turned off, attachment rows and
 * reply, forward and block buttons. Mode 1 applies the outcome of a relationship request in a
 * RelationshipEditActivity. Both modes reuse the nine fields with different meanings, so each
 * branch casts them back to its own types. Both branches return early when the activity is
 * finishing or destroyed, and any Throwable is rethrown unchanged.
 */
package app.core;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.RelationshipEditActivity;

import org.json.JSONObject;
import app.ui.FtUtils;
import kotlin.collections.CollectionsKt;

public final class ViewUpdateTask implements Runnable {

    /**
     * Activity the task renders into; mode 0 expects an FtMailActivity and mode 1 a
     * RelationshipEditActivity, and run casts it to match.
     */
    public final ActionHost context;
    /**
     * Mode 0: the MailResponse used for the error text when no mail is given; mode 1: the request
     * row view that is removed on success or shaken on failure.
     */
    public final Object person;
    /**
     * Mode 0: the LinearLayout that is cleared and refilled; mode 1: the first button, re-enabled
     * on failure and vibrated on a popup success.
     */
    public final View container;
    /**
     * Mode 0: the mail JSON to render, or null to show an error instead; mode 1: the second
     * button, re-enabled on failure.
     */
    public final Object payload;
    /**
     * Mode 0: the JSON object that gets "seen" set to true and is handed to the image tasks; mode
     * 1: optional message text from the request.
     */
    public final Object message;
    /**
     * Mode 0: the BooleanHolder whose value hides images; mode 1: the RelationshipInfo used to
     * rebind the screen without a refresh.
     */
    public final Object state;
    /**
     * Mode 0: when true, the WebView may load network content and images; mode 1: whether the
     * request succeeded.
     */
    public final boolean online;
    /**
     * Mode 0: when true, the action buttons go into the activity's antwortLeiste bar; mode 1:
     * selects the popup success branch.
     */
    public final boolean interactive;
    /**
     * Selects the branch in run: 0 for mail rendering, any other value for the relationship
     * result. Only the constructors set it.
     */
    public final int mode;

    /**
     * Mode 0 constructor. Parameters do not land in same-named fields: payload is the rendered
     * mail, mail becomes message, manualRefresh becomes online and syncing becomes interactive.
     * Read run's locals, not the parameter names, to see what each one drives.
     */
    public ViewUpdateTask(
            FtMailActivity context,
            LinearLayout container,
            JSONObject payload,
            MailResponse response,
            JSONObject mail,
            boolean manualRefresh,
            BooleanHolder hideImages,
            boolean syncing) {
        this.mode = 0;
        this.context = context;
        this.container = container;
        this.payload = payload;
        this.person = response;
        this.message = mail;
        this.online = manualRefresh;
        this.state = hideImages;
        this.interactive = syncing;
    }

    /**
     * Mode 1 constructor. savedInstanceState carries the success flag, the two buttons go into
     * container and payload, requestId carries the message text and requestView is the row to
     * remove.
     */
    public ViewUpdateTask(
            RelationshipEditActivity context,
            boolean savedInstanceState,
            MaterialButton closeButton,
            MaterialButton removeButton,
            String requestId,
            View requestView,
            boolean addMode,
            RelationshipInfo bootstrapInfo) {
        this.mode = 1;
        this.context = context;
        this.online = savedInstanceState;
        this.container = closeButton;
        this.payload = removeButton;
        this.message = requestId;
        this.person = requestView;
        this.interactive = addMode;
        this.state = bootstrapInfo;
    }

    @Override
    public final void run() {
        // Any Throwable from either branch is caught here only to be rethrown unchanged below.
        try {
            switch (this.mode) {
                case 0: {
                    final FtMailActivity activity0 = (FtMailActivity) this.context;
                    final LinearLayout container0 = (LinearLayout) this.container;
                    final JSONObject mail0 = (JSONObject) this.payload;
                    final MailResponse response0 = (MailResponse) this.person;
                    final JSONObject request0 = (JSONObject) this.message;
                    final boolean syncing0 = this.online;
                    final BooleanHolder hideImages0 = (BooleanHolder) this.state;
                    final boolean addMode0 = this.interactive;
                    // Skips all work once the activity is marked destroyed or is finishing, so no
                    // views are added to a screen that is gone.
                    if (activity0.destroyed.get() || activity0.isFinishing() || activity0.isDestroyed()) {
                        return;
                    }
                    // Clearing first makes each run replace the previous rendering instead of
                    // appending a second copy.
                    container0.removeAllViews();
                    // Without a mail object, only one text line is shown: the activity's error
                    // text for the response, or a fixed string when the response is null too.
                    if (mail0 == null) {
                        String text = (response0 != null)
                                ? activity0.errorMessage(response0)
                                : activity0.getString(R.string.of_nichtladen);
                        FtMailActivity.addTextView(activity0, text, container0, 6);
                        return;
                    }
                    // Marks the request object seen before rendering; this put is the call that
                    // declares the checked JSONException.
                    request0.put("seen", true);
                    // When the holder is true, a notice is shown here and the blocked-images box
                    // further down is suppressed, since its condition requires this flag to be
                    // false.
                    boolean images = hideImages0.value;
                    String id = mail0.optString("id");
                    String from = mail0.optString("from");
                    if (images) {
                        String info = activity0.getString(R.string.of_nachrichtenbild_blockiert);
                        FtMailActivity.addTextView(activity0, info, container0, 2);
                    }
                    String name = mail0.optString("from_name");
                    if (!StringUtils.isBlank(name)) {
                        TextView nameView = FtMailActivity.addTextView(activity0, name, container0, 6);
                        nameView.setTypeface(nameView.getTypeface(), Typeface.BOLD);
                    }
                    TextView fromView = FtMailActivity.addTextView(activity0, activity0.getString(R.string.of_entf_von) + ": " + from, container0, 2);
                    fromView.setTextIsSelectable(true);
                    ((LinearLayout.LayoutParams) fromView.getLayoutParams()).topMargin = activity0.dp(StringUtils.isBlank(name) ? 8 : 2);
                    // A limit of -1 joins every recipient, so the "..." truncation marker is never
                    // used.
                    String to = CollectionsKt.joinToString(FtMailActivity.toStringList(mail0.optJSONArray("to")),
                            ", ", "", "", -1, "...", null);
                    TextView toView = FtMailActivity.addTextView(activity0, activity0.getString(R.string.an) + ": " + to, container0, 2);
                    ((LinearLayout.LayoutParams) toView.getLayoutParams()).topMargin = activity0.dp(2);
                    List<String> cc = FtMailActivity.toStringList(mail0.optJSONArray("cc"));
                    if (!cc.isEmpty()) {
                        String cct = CollectionsKt.joinToString(cc, ", ", "", "", -1, "...", null);
                        TextView ccView = FtMailActivity.addTextView(activity0, activity0.getString(R.string.cc_label) + ": " + cct, container0, 2);
                        ((LinearLayout.LayoutParams) ccView.getLayoutParams()).topMargin = activity0.dp(2);
                    }
                    // The mail date is read in seconds and DateUtils expects milliseconds; for
                    // example, 1700000000 becomes 1700000000000.
                    String date = DateUtils.formatDateTime(activity0,
                            mail0.optLong("date") * 1000L,
                            DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR);
                    TextView dateView = FtMailActivity.addTextView(activity0, date, container0, 2);
                    ((LinearLayout.LayoutParams) dateView.getLayoutParams()).topMargin = activity0.dp(2);
                    int blockedCount = mail0.optInt("blocked_images");
                    // The box appears only when the mail reports at least one blocked image, the
                    // images have not already been shown and the holder does not hide images. For
                    // example, blocked_images 3 with images_shown false and holder false shows it.
                    if (blockedCount > 0 && !mail0.optBoolean("images_shown") && !images) {
                        LinearLayout imgBox = new LinearLayout(activity0);
                        imgBox.setOrientation(LinearLayout.VERTICAL);
                        imgBox.setPadding(activity0.dp(16), activity0.dp(8), activity0.dp(16), activity0.dp(12));
                        imgBox.setBackground(FtUtils.createCardBackground(activity0, 12, ContextCompat.getColor(activity0, R.color.amoled_surface), 8));
                        container0.addView(imgBox, activity0.marginParams(12));
                        FtMailActivity.addTextView(activity0, activity0.getString(R.string.bilder_blockiert), imgBox, 2);
                        // Both image buttons receive this rendering's request object, container
                        // and interactive flag.
                        MaterialButton showImgs = activity0.addOutlinedButton(activity0.getString(R.string.bilder_anzeigen), imgBox, 0,
                                new ActionTask3(activity0, request0, container0, addMode0, 2));
                        FtMailActivity.styleButton(activity0, showImgs);
                        // A per-sender button is added only when the sender address is non-blank.
                        if (!StringUtils.isBlank(from)) {
                            MaterialButton fromImgs = activity0.addOutlinedButton(activity0.getString(R.string.bilder_von, from),
                                    imgBox, 0,
                                    new MultiActionTask(activity0, from, request0, container0, addMode0));
                            FtMailActivity.styleButton(activity0, fromImgs);
                        }
                    }
                    // Entries of warn_links are deduplicated into a HashSet and handed to
                    // MailWebViewClient together with the activity.
                    HashSet<String> warnLinks = CollectionsKt.toHashSet(FtMailActivity.toStringList(mail0.optJSONArray("warn_links")));
                    WebView web = new WebView(activity0);
                    WebSettings ws = web.getSettings();
                    // Scripting, file and content access and DOM storage are switched off, so the
                    // mail HTML renders as static markup.
                    ws.setJavaScriptEnabled(false);
                    ws.setAllowFileAccess(false);
                    ws.setAllowContentAccess(false);
                    ws.setDomStorageEnabled(false);
                    // Network loads and remote images stay blocked unless the online flag is true.
                    ws.setBlockNetworkLoads(!syncing0);
                    ws.setBlockNetworkImage(!syncing0);
                    // Zoom and wide viewport are off, so the page lays out at device width and the
                    // frame around it sizes to the content.
                    ws.setSupportZoom(false);
                    ws.setBuiltInZoomControls(false);
                    ws.setDisplayZoomControls(false);
                    ws.setUseWideViewPort(false);
                    ws.setLoadWithOverviewMode(false);
                    float fontScale = activity0.getResources().getConfiguration().fontScale;
                    // Text zoom follows the system font scale in percent, passed to coerceInt with
                    // bounds 80 and 200; a scale of 1.3 gives 130 before bounding.
                    ws.setTextZoom(AppUtils6.coerceInt((int) (100f * fontScale), 80, 200));
                    // The WebView wraps its height within the page's own layout, so only
                    // horizontal scrolling is left on for wide content.
                    web.setVerticalScrollBarEnabled(false);
                    web.setHorizontalScrollBarEnabled(true);
                    web.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    web.setWebViewClient(new MailWebViewClient(activity0, warnLinks));
                    String raw = mail0.optString("html_safe");
                    // Replace each blocked-image placeholder span with the mapper's output.
                    Pattern pattern = Pattern.compile("<span class=\"ftm-img-blocked\">\\[([^<]*)\\]</span>");
                    Matcher match = pattern.matcher(raw);
                    // The search starts at index 0; with no match, the HTML passes through
                    // unchanged.
                    RegexMatch found = RegexPattern.findMatch(match, 0, raw);
                    String body;
                    if (found != null) {
                        int rawLen2 = raw.length();
                        StringBuilder raw2 = new StringBuilder(rawLen2);
                        int pos = 0;
                        // Each pass copies the text before the match, then its replacement, then
                        // moves pos just past the match, whose range end is inclusive.
                        do {
                            raw2.append(raw, pos, found.getRange().first);
                            // The bracketed text is kept in a placeholder span without its
                            // brackets; empty text or a bare ellipsis drops the placeholder.
                            String blocked = StringsKt.trim((String) found.groupValues().get(1)).toString();
                            // Example: a span holding "[ logo.png ]" becomes a span holding
                            // "logo.png", while "[...]" or "[ ]" leaves nothing behind.
                            raw2.append(blocked.length() == 0 || blocked.equals("...") || blocked.equals("&hellip;") || blocked.equals("&#8230;")
                                    ? "" : "<span class=\"ftm-img-blocked\">" + blocked + "</span>");
                            pos = found.getRange().last + 1;
                            found = found.next();
                        } while (pos < rawLen2 && found != null);
                        if (pos < rawLen2) raw2.append(raw, pos, rawLen2);
                        body = raw2.toString();
                    } else {
                        body = raw.toString();
                    }
                    // Bodies over 1,500,000 characters skip word-break insertion and keep the
                    // placeholder-processed HTML as it is.
                    if (body.length() <= 1500000) {
                        // Text between tags goes through insertWordBreaks; the tags themselves are copied unchanged.
                        StringBuilder breaks = new StringBuilder(body.length() + 256);
                        MultiIterable tags = RegexPattern.findAll(FtMailActivity.HTML_TAG_PATTERN, body);
                        SequenceIterator tagIterator = new SequenceIterator(tags);
                        int p = 0;
                        while (tagIterator.hasNext()) {
                            RegexMatch m = (RegexMatch) tagIterator.next();
                            // Text before each tag goes to insertWordBreaks only when it is
                            // non-empty, that is, when the tag does not start right at p.
                            if (m.getRange().first > p) FtMailActivity.insertWordBreaks(breaks, p, m.getRange().first, body);
                            breaks.append(m.getValue());
                            // p moves past the tag; the range end is inclusive, hence the +1.
                            p = m.getRange().last + 1;
                        }
                        // Text after the last tag, or the whole body if it contains no tag, is
                        // processed here.
                        if (p < body.length()) FtMailActivity.insertWordBreaks(breaks, p, body.length(), body);
                        body = breaks.toString();
                    }
                    // The body is wrapped in a full page. Its stylesheet forces a white light
                    // theme and caps every element at the page width. It also hides images
                    // declared 0 to 2 pixels wide or high, and styles the placeholder spans and
                    // links marked data-ftm-warn.
                    String doc = "<!doctype html><html><head>"
                            + "<meta charset=\"utf-8\">"
                            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                            + "<meta name=\"referrer\" content=\"no-referrer\">"
                            + "<meta name=\"color-scheme\" content=\"light only\">"
                            + "<style>"
                            + "html,body{width:100%;max-width:100%}"
                            + "body{font:16px/1.6 sans-serif;color:#1f2328;background:#fff;margin:0;padding:0;"
                            + "overflow-wrap:anywhere;word-break:break-word;-webkit-text-size-adjust:100%}"
                            + "p{margin:0 0 .8em}"
                            + "a{color:#006c87}"
                            + "*{max-width:100%!important;min-width:0!important;box-sizing:border-box}"
                            + "img{max-width:100%!important;height:auto!important}"
                            + "table{max-width:100%!important;border-collapse:collapse}"
                            + "table:not([width$=\"%\"]){width:auto!important}"
                            + "td,th{overflow-wrap:break-word;word-break:normal;white-space:normal!important}"
                            + "td a,th a,tr>:nth-last-child(n+3),tr>:nth-last-child(n+3)~*{overflow-wrap:anywhere}"
                            + "pre,code{white-space:pre-wrap!important}"
                            + "img[width=\"0\"],img[width=\"1\"],img[width=\"2\"],"
                            + "img[height=\"0\"],img[height=\"1\"],img[height=\"2\"]{display:none!important}"
                            + "blockquote{margin:8px 0;padding-left:10px;border-left:3px solid #c8d1d9;color:#57606a}"
                            + "pre{white-space:pre-wrap}"
                            + "a[data-ftm-warn]{outline:2px dashed #c62828;outline-offset:1px}"
                            + ".ftm-img-blocked{color:#6e7781;font-size:12px;font-weight:400}"
                            + "</style>"
                            + "</head><body>" + body + "</body></html>";
                    web.setBackgroundColor(Color.WHITE);
                    // The document is loaded as UTF-8 HTML text with a null base URL and no
                    // history URL.
                    web.loadDataWithBaseURL(null, doc, "text/html", "UTF-8", null);
                    // The WebView sits in a white frame with 12dp rounded corners, a 1dp border
                    // and 12dp padding. It matches the container width and wraps its height.
                    FrameLayout wrap = new FrameLayout(activity0);
                    GradientDrawable emailFrameBg = new GradientDrawable();
                    emailFrameBg.setCornerRadius(activity0.dp(12));
                    emailFrameBg.setColor(Color.WHITE);
                    emailFrameBg.setStroke(activity0.dp(1), ContextCompat.getColor(activity0, R.color.lichttrennlinie));
                    wrap.setBackground(emailFrameBg);
                    wrap.setPadding(activity0.dp(12), activity0.dp(12), activity0.dp(12), activity0.dp(12));
                    wrap.addView(web, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    container0.addView(wrap, activity0.marginParams(12));
                    // Attachments render as a heading followed, for each attachment, by an info
                    // row and a row of action buttons.
                    List<JSONObject> atts = FtMailActivity.toJsonObjectList(mail0.optJSONArray("attachments"));
                    if (!atts.isEmpty()) {
                        FtMailActivity.addTextView(activity0, activity0.getString(R.string.anhaenge), container0, 2);
                        Iterator<JSONObject> it = atts.iterator();
                        while (it.hasNext()) {
                            JSONObject attachment = it.next();
                            String name2 = attachment.optString("name");
                            // Blank attachment names fall back to "anhang", which is also used in
                            // the button descriptions and handed to the load tasks.
                            if (StringUtils.isBlank(name2)) name2 = "anhang";
                            LinearLayout row = new LinearLayout(activity0);
                            row.setOrientation(LinearLayout.HORIZONTAL);
                            row.setGravity(android.view.Gravity.CENTER_VERTICAL);
                            TextView nameView = new TextView(activity0);
                            nameView.setText("📎 " + name2);
                            TextViewCompat.setTextAppearance(nameView, R.style.TextAppearance_MaterialComponents_Body1);
                            nameView.setSingleLine(true);
                            // Long names are cut in the middle, so the end of the file name stays
                            // visible.
                            nameView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                            nameView.setTextColor(ContextCompat.getColor(activity0, R.color.text_secondary));
                            // Zero width with weight 1 lets the name take whatever space the size
                            // label leaves.
                            row.addView(nameView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                            TextView sizeView = new TextView(activity0);
                            sizeView.setText(FtMailActivity.formatSize(attachment.optLong("size")));
                            TextViewCompat.setTextAppearance(sizeView, R.style.TextAppearance_MaterialComponents_Caption);
                            sizeView.setTextColor(ContextCompat.getColor(activity0, R.color.text_helper));
                            sizeView.setPadding(activity0.dp(8), 0, 0, 0);
                            row.addView(sizeView);
                            // The row is described as one unit, so screen readers hear the name
                            // and the size together.
                            row.setContentDescription(name2 + ", " + FtMailActivity.formatSize(attachment.optLong("size")));
                            container0.addView(row, activity0.marginParams(10));
                            LinearLayout actions = activity0.addScrollRow(container0);
                            String contentId = attachment.optString("preview");
                            // Preview is offered only when the attachment has a non-blank preview
                            // value, while Open is always offered. Both use MailLoadAction with
                            // the mail id and differ only in mode 0 and 1.
                            if (!StringUtils.isBlank(contentId)) {
                                MaterialButton pvBtn = activity0.addOutlinedButton(activity0.getString(R.string.vorschau), actions, 0,
                                        new MailLoadAction(activity0, id, attachment, name2, 0));
                                pvBtn.setContentDescription(activity0.getString(R.string.vorschau) + ": " + name2);
                            }
                            MaterialButton openBtn = activity0.addOutlinedButton(activity0.getString(R.string.oeffnen), actions, 0,
                                    new MailLoadAction(activity0, id, attachment, name2, 1));
                            openBtn.setContentDescription(activity0.getString(R.string.oeffnen) + ": " + name2);
                        }
                    }
                    String subject = mail0.optString("subject");
                    LinearLayout leisteRontainer;
                    // In interactive mode, the activity's antwortLeiste is emptied, shown and
                    // given one weighted horizontal container. Otherwise the buttons go into a
                    // scroll row appended under the mail.
                    if (addMode0) {
                        activity0.antwortLeiste.removeAllViews();
                        activity0.antwortLeiste.setVisibility(View.VISIBLE);
                        leisteRontainer = new LinearLayout(activity0);
                        leisteRontainer.setOrientation(LinearLayout.HORIZONTAL);
                        leisteRontainer.setGravity(android.view.Gravity.CENTER_VERTICAL);
                        activity0.antwortLeiste.addView(leisteRontainer, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                    } else {
                        leisteRontainer = activity0.addScrollRow(container0);
                    }
                    // Reply always appears; only in interactive mode does it get the small icon
                    // style.
                    MaterialButton replyBtn = activity0.addOutlinedButton(activity0.getString(R.string.antworten), leisteRontainer, 1,
                            new TaskRunnable8(activity0, from, (Object) id, subject, mail0, 4));
                    if (addMode0) activity0.styleSmallButton(replyBtn, R.drawable.ic_reply);
                    // Reply-all candidates are the to and cc recipients minus the user's own
                    // address. Only the recipient side is lowercased, so ownAddress must already
                    // be lowercase for a match.
                    List<String> replyTo = FtMailActivity.toStringList(mail0.optJSONArray("to"));
                    ArrayList<String> filtTo = new ArrayList<>();
                    Iterator<String> itT = replyTo.iterator();
                    while (itT.hasNext()) {
                        String s = itT.next();
                        if (!s.toLowerCase(Locale.ROOT).equals(activity0.ownAddress)) {
                            filtTo.add(s);
                        }
                    }
                    ArrayList<String> filtCc = new ArrayList<>();
                    Iterator<String> itC = cc.iterator();
                    while (itC.hasNext()) {
                        String s = itC.next();
                        if (!s.toLowerCase(Locale.ROOT).equals(activity0.ownAddress)) {
                            filtCc.add(s);
                        }
                    }
                    // The reply-all button is added when some candidate differs from the sender.
                    // Example with own address me: to [me, bob] from bob leaves only bob and adds
                    // no button, while an extra cc carol adds it.
                    List<String> replyAllC = CollectionUtils.plus(filtTo, filtCc);
                    if (!replyAllC.isEmpty()) {
                        Iterator<String> itA = replyAllC.iterator();
                        while (itA.hasNext()) {
                            String s = itA.next();
                            if (!s.toLowerCase(Locale.ROOT).equals(from.toLowerCase(Locale.ROOT))) {
                                MaterialButton replyAllBtn = activity0.addOutlinedButton(activity0.getString(R.string.antworten_allen), leisteRontainer, 0,
                                        new MultiActionTask2(activity0, from, filtTo, filtCc, id, subject, mail0));
                                if (addMode0) activity0.styleSmallButton(replyAllBtn, R.drawable.ic_reply);
                                // Stops at the first qualifying recipient, so only one reply-all
                                // button is added.
                                break;
                            }
                        }
                    }
                    // Forward receives its own copy of the attachment list.
                    MaterialButton raBtn = activity0.addOutlinedButton(activity0.getString(R.string.weiterleiten), leisteRontainer, 0,
                            new DispatchTask8(activity0, subject, from, mail0, id, new ArrayList<>(atts)));
                    if (addMode0) activity0.styleSmallButton(raBtn, R.drawable.ic_forward);
                    // The block task is always built, but it is attached only for a non-blank
                    // sender that is not the user's own address.
                    MailActionTask blockFrom = new MailActionTask(activity0, from, 7);
                    if (!StringUtils.isBlank(from) && !from.toLowerCase(Locale.ROOT).equals(activity0.ownAddress)) {
                        // Interactive mode puts blocking behind an icon button that opens a
                        // one-item list. The listener is created before the view exists, so it
                        // gets the view through the holder, which is filled right after creation.
                        if (addMode0) {
                            List items = CollectionsKt.listOf(
                                    new Pair2(activity0.getString(R.string.kontakt_blockieren),
                                            blockFrom));
                            ResultHolder2 holder = new ResultHolder2();
                            String desc = activity0.getString(R.string.thread_loeschen);
                            View ov = activity0.createIconButton(R.drawable.ic_delete,
                                    new ft.ListUpdate(holder, activity0, items, 3), desc);
                            holder.value = ov;
                            leisteRontainer.addView(ov);
                        } else {
                            String label = activity0.getString(R.string.kontakt_blockieren);
                            // Otherwise, a plain outlined button wraps the block task in an
                            // ActionThunk.
                            activity0.addOutlinedButton(label, leisteRontainer, 2,
                                    new ActionThunk(28, blockFrom));
                        }
                    }
                    return;
                }
                // Any mode other than 0 lands here and treats the fields as a relationship request
                // result.
                default: {
                    final RelationshipEditActivity activity = (RelationshipEditActivity) this.context;
                    final boolean requestOk = this.online;
                    final MaterialButton button = (MaterialButton) this.container;
                    final MaterialButton addButton = (MaterialButton) this.payload;
                    final String message = (String) this.message;
                    final View row = (View) this.person;
                    final boolean popup = this.interactive;
                    final RelationshipInfo bootstrap = (RelationshipInfo) this.state;
                    // Nothing is touched once the activity is finishing or destroyed.
                    if (activity.isFinishing() || activity.isDestroyed()) return;
                    // Busy state is cleared before branching, so both success and failure end it.
                    activity.setBusy(false);
                    // On failure, both buttons are re-enabled for a retry. The message, or a
                    // fallback string when it is null, is shown inline and as a banner, and the
                    // row shakes.
                    if (!requestOk) {
                        button.setEnabled(true);
                        addButton.setEnabled(true);
                        String err = message != null
                                ? message
                                : activity.getString(R.string.beziehung_aktion_fehlgeschlagen);
                        activity.showError(err, false);
                        MessageBanner.showError(activity, err);
                        MotionUtils.shakeHorizontal(row);
                        return;
                    }
                    // Success sets the static sActive flag and the OK result before the list is
                    // updated.
                    RelationshipEditActivity.sActive = true;
                    activity.setResult(RelationshipEditActivity.RESULT_OK);
                    activity.hideError();
                    // The handled request row is removed, and the whole card is hidden once no
                    // rows remain.
                    activity.requestsList.removeView(row);
                    if (activity.requestsList.getChildCount() == 0) {
                        activity.requestsCard.setVisibility(View.GONE);
                    }
                    // A popup success vibrates and confirms with the message, falling back to a
                    // fixed string when it is null or blank. The screen is rebound from the
                    // bootstrap data if present and already loaded, and refreshed otherwise.
                    if (popup) {
                        AppUtils6.vibrateNotify(button);
                        String toast = message != null
                                ? (!StringUtils.isBlank(message) ? message : activity.getString(R.string.beziehung_antwort))
                                : activity.getString(R.string.beziehung_antwort);
                        MessageBanner.showSuccess(activity, toast);
                        if (bootstrap != null && activity.loaded) {
                            activity.bindState(bootstrap);
                        } else {
                            activity.refresh();
                        }
                        MotionUtils.animatePop(activity.heroEmoji);
                    } else {
                        // A non-popup success shows a banner with the message, or with a removal
                        // fallback string when the message is null or blank.
                        String toast = message != null
                                ? (!StringUtils.isBlank(message) ? message : activity.getString(R.string.beziehung_entfernt))
                                : activity.getString(R.string.beziehung_entfernt);
                        MessageBanner.showWithDefaults(activity, toast, null, 0L, 12);
                    }
                    // Requests are fetched again after either success branch.
                    activity.fetchRequests();
                    return;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler, and the
            // original throwable propagates unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from JSONObject.put) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is not checked at runtime, so the original throwable
        // is thrown as it is.
        throw (T) thrown;
    }
}
