/*
 * Renders the results of admin age-verification requests on an AdminAgeVerificationActivity,
 * either as the list refresh or as the detail view for one request. The constructor used fixes the
 * mode: (activity, result) sets 0 and refills the activity's items list, adapter and page
 * scaffold, while (result, activity) sets 1 and builds a secured detail dialog with the ID image,
 * info rows and decision actions. Both paths take a FeedBaseEntity that is either a FailureResult
 * or a JsonOkResult, and they treat a JSON body as successful when "success" or "ok" is true. The
 * detail path also cancels and replaces the activity's shared imageTask.
 */
package app.core;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.AdminAgeVerificationActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posted as a Runnable. Mode 0 reads activity.ui at its first step and throws the
 * uninitialized-property exception if it is not set yet. Mode 1 needs ui only once a request is
 * actually being shown.
 */
public final class AdminAgeRunnable implements Runnable {
    // 0: render the request list, otherwise: show the details of a single request
    public final int mode;
    public final FeedBaseEntity result;
    public final AdminAgeVerificationActivity activity;

    /**
     * This argument order selects detail mode (1). The (activity, result) constructor further down
     * selects list mode (0).
     */
    public AdminAgeRunnable(FeedBaseEntity result, AdminAgeVerificationActivity activity) {
        this.mode = 1;
        this.result = result;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        // Fallback text for a server rejection that carries neither a "message" nor an "error"
        // field. The failure branch of mode 0 overwrites it with the FailureResult's own message.
        String message = "Der Server hat die Aktion abgelehnt.";
        FeedBaseEntity result = this.result;
        switch (mode) {
            case 0:
                AdminAgeVerificationActivity activity = this.activity;
                PageScaffold ui = activity.ui;
                ArrayList items = activity.getItems();
                if (ui == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                // The refresh indicator is stopped before any outcome is handled, so it stops on
                // failure, on success and on an empty list alike.
                ui.setRefreshing(false);
                if (result instanceof FailureResult) {
                    message = ((FailureResult) result).message;
                    int httpCode = ((FailureResult) result).httpCode;
                    // A 401 or 403 switches the page to the no-access state instead of showing an
                    // error. For example, a 403 with a null message shows the default permission
                    // text, while a 500 passes the failure's message unchanged to showError
                    // together with an AgeVerificationCallback.
                    if (httpCode == 401 || httpCode == 403) {
                        PageScaffold noAccessUi = activity.ui;
                        if (noAccessUi == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        if (message == null) {
                            message = "Keine Berechtigung für Alters-Verifikation.";
                        }
                        noAccessUi.showNoAccess(message);
                    } else {
                        PageScaffold errorUi = activity.ui;
                        if (errorUi == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        errorUi.showError(message, new AgeVerificationCallback(activity, 3));
                    }
                } else if (result instanceof JsonOkResult) {
                    JSONObject json = ((JsonOkResult) result).json;
                    // Either flag counts as success, so {"ok":true} and {"success":true} both
                    // render the list. Anything else falls to the error branch below.
                    if (json.optBoolean("success", false) || json.optBoolean("ok", false)) {
                        JSONArray array = json.optJSONArray("items");
                        ArrayList rows = new ArrayList();
                        // A missing items array gives an empty list. Entries that are not JSON
                        // objects are skipped, so there can be fewer rows than array elements.
                        if (array != null) {
                            int length = array.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject entry = array.optJSONObject(i);
                                if (entry != null) {
                                    int id = entry.optInt("id");
                                    String title = entry.optString("title");
                                    String subtitle = DrawableFactory.readField(title, "subtitle", entry);
                                    String meta = entry.optString("meta");
                                    rows.add(new AvRow(id, title, subtitle, meta, DrawableFactory.readField(meta, "badge", entry), AppUtils3.normalizeAvatarUrl(entry.optString("avatar"))));
                                }
                            }
                        }
                        // The activity's list is cleared and refilled in place rather than
                        // replaced. The adapter's selection is then reset to -1 before notifying,
                        // so no row stays selected from the previous data.
                        items.clear();
                        items.addAll(rows);
                        AgeVerificationAdapter adapter = activity.getAdapter();
                        adapter.selectedPosition = -1;
                        adapter.notifyDataSetChanged();
                        // count the requests still waiting for a decision
                        Iterator it = items.iterator();
                        int pendingCount = 0;
                        while (it.hasNext()) {
                            AvRow row = (AvRow) it.next();
                            // The ++pendingCount < 0 test only trips if the counter wraps past
                            // Integer.MAX_VALUE. In that case it throws an overflow error instead
                            // of going on with a negative count.
                            if ((row.status.equals("pending") || row.status.equals("offen")) && ++pendingCount < 0) {
                                CollectionsKt.throwCountOverflow();
                                throw null;
                            }
                        }
                        PageScaffold subtitleUi = activity.ui;
                        if (subtitleUi == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        String subtitleText = null;
                        // Summary example: 12 rows with 3 pending gives "12 Anträge · 3 offen". At
                        // 80 or more rows, the summary and the number 80 are passed as arguments
                        // to a formatted string resource. An empty list leaves the subtitle null.
                        if (!items.isEmpty()) {
                            String summary = items.size() + " Anträge · " + pendingCount + " offen";
                            if (items.size() >= 80) {
                                summary = activity.getString(2131965298, summary, 80);
                            }
                            subtitleText = summary;
                        }
                        subtitleUi.setSubtitle(subtitleText);
                        // An empty result shows the empty state in place of the list. Otherwise
                        // the list view is shown.
                        if (items.isEmpty()) {
                            PageScaffold emptyUi = activity.ui;
                            if (emptyUi == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ui");
                                throw null;
                            }
                            emptyUi.showEmptyState(2131231351, "Keine Anträge", "Es liegt kein Altersnachweis zur Prüfung vor. Neue Anträge erscheinen hier automatisch.");
                        } else {
                            PageScaffold listUi = activity.ui;
                            if (listUi == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ui");
                                throw null;
                            }
                            listUi.showList();
                        }
                    } else {
                        PageScaffold failureUi = activity.ui;
                        if (failureUi == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        // The error text prefers a non-blank "message", then a non-blank "error",
                        // and otherwise keeps the default rejection text. For example,
                        // {"ok":false,"error":"Timeout"} shows "Timeout".
                        String errorText = json.optString("message", "");
                        if (StringUtils.isBlankText(errorText)) {
                            errorText = json.optString("error", "");
                        }
                        if (!StringUtils.isBlankText(errorText)) {
                            message = errorText;
                        }
                        failureUi.showError(message, new AgeVerificationCallback(activity, 4));
                    }
                } else {
                    // Any result type other than FailureResult or JsonOkResult ends in
                    // throwUnsupportedOperation.
                    MultiTypeHandler.throwUnsupportedOperation();
                }
                return;
            default:
                // In detail mode a failure only shows a banner and leaves the page unchanged. A
                // null failure message becomes "Keine Verbindung"; any other message is prefixed
                // with "Antrag nicht geladen: ".
                boolean failed = result instanceof FailureResult;
                AdminAgeVerificationActivity screen = this.activity;
                if (failed) {
                    String error = ((FailureResult) result).message;
                    MessageBanner.showError(screen, error != null ? "Antrag nicht geladen: ".concat(error) : "Keine Verbindung");
                } else if (result instanceof JsonOkResult) {
                    JSONObject response = ((JsonOkResult) result).json;
                    if (response.optBoolean("success", false) || response.optBoolean("ok", false)) {
                        // Both data and data.request must be JSON objects. If either is missing,
                        // only the "incomplete" banner appears and no dialog opens. The exif
                        // object is optional.
                        JSONObject data = response.optJSONObject("data");
                        JSONObject request = data != null ? data.optJSONObject("request") : null;
                        if (request == null) {
                            MessageBanner.showError(screen, "Antragsdaten unvollständig");
                        } else {
                            JSONObject exif = data.optJSONObject("exif");
                            int requestId = request.optInt("id");
                            final String status = request.optString("status");
                            String username = request.optString("user_username");
                            // A blank username falls back to a label built from user_id with the
                            // "User #" prefix. That label is then used in the dialog subtitle, the
                            // user row and the decision actions.
                            if (StringUtils.isBlankText(username)) {
                                username = ViewUtils.formatWithId(request.optInt("user_id"), "User #");
                            }
                            // The status "pending" or "offen" counts as undecided here, as in the
                            // list. That flag controls the warning and which decision actions are
                            // offered.
                            boolean pending = Intrinsics.areEqual(status, "pending") || Intrinsics.areEqual(status, "offen");
                            StringBuilder sb = new StringBuilder("Antrag #");
                            sb.append(requestId);
                            // The dialog title is "Antrag #" plus the id, for example "Antrag
                            // #57". The subtitle joins "@", the username, " · " and the status
                            // label.
                            TaggedHolder dialogBuilder = DialogFactory.createDialog(screen, sb.toString(), AppHelpers2.concat4("@", username, " · ", AdminAgeVerificationActivity.statusLabel(status)), true);
                            Dialog dialog = (SheetDialog) dialogBuilder.second;
                            Window window = dialog.getWindow();
                            if (window != null) {
                                // Any failure while setting the flag is swallowed, so the dialog
                                // still opens.
                                try {
                                    // FLAG_SECURE: no screenshots of the ID document
                                    window.setFlags(8192, 8192);
                                } catch (Throwable ignored) {
                                }
                            }
                            boolean hasDocument = false;
                            // image_path is checked before document_path, and the first usable
                            // value ends the loop. The literal text "null" counts as blank,
                            // because a JSON null read through optString comes back as that text.
                            Iterator paths = CollectionsKt.listOf("image_path", "document_path").iterator();
                            while (paths.hasNext()) {
                                String path = request.optString((String) paths.next());
                                if (!StringUtils.isBlankText(path) && !path.equals("null")) {
                                    hasDocument = true;
                                    break;
                                }
                            }
                            // The previous image load is cancelled before a new one is created.
                            // imageTask is stored even when it is null, so the activity never
                            // keeps a reference to an older dialog's task.
                            CancellableTask previousTask = screen.imageTask;
                            if (previousTask != null) {
                                previousTask.cancel();
                            }
                            CancellableTask imageTask = null;
                            if (hasDocument) {
                                imageTask = new CancellableTask(300, screen, ViewUtils.formatWithId(requestId, "Ausweisbild · Antrag #"));
                            }
                            screen.imageTask = imageTask;
                            // The dismiss listener receives the new task, which may be null,
                            // together with the activity.
                            dialog.setOnDismissListener(new DismissHandler(imageTask, screen, 0));
                            if (imageTask != null) {
                                dialogBuilder.addWithMargins(imageTask.imageView, 2, 6);
                                TextView hint = new TextView(screen);
                                TextViewCompat.setTextAppearance(hint, 2132017820);
                                hint.setText("Nur zur Prüfung: Das Bild wird nicht gespeichert, Bildschirmfotos sind gesperrt. Tippen vergrößert.");
                                hint.setTextColor(-7620924);
                                PageScaffold hintStartUi = screen.ui;
                                if (hintStartUi == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                                    throw null;
                                }
                                int hintStart = hintStartUi.dp(4);
                                PageScaffold hintEndUi = screen.ui;
                                if (hintEndUi == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                                    throw null;
                                }
                                hint.setPadding(hintStart, 0, hintEndUi.dp(4), 0);
                                TaggedHolder.addWrappedView(dialogBuilder, hint, 0, 10, 2);
                                // The url field is assigned before start(), and the same url is
                                // then passed to start(). It is built from the request id with the
                                // image endpoint path as its prefix.
                                imageTask.url = ViewUtils.formatWithId(requestId, "/ajax/age_verification_image.php?req_id=");
                                imageTask.start(imageTask.url);
                            }
                            // Info card: a vertical layout whose padded background from
                            // paddedBackground gets rounded corners and a stroke sized through
                            // ui.dp. Each field is added to it through addInfoRow.
                            LinearLayout layout = new LinearLayout(screen);
                            layout.setOrientation(LinearLayout.VERTICAL);
                            PageScaffold paddingLeftUi = screen.ui;
                            if (paddingLeftUi == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ui");
                                throw null;
                            }
                            int paddingLeft = paddingLeftUi.dp(12);
                            PageScaffold paddingTopUi = screen.ui;
                            if (paddingTopUi == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ui");
                                throw null;
                            }
                            int paddingTop = paddingTopUi.dp(10);
                            PageScaffold paddingRightUi = screen.ui;
                            if (paddingRightUi == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ui");
                                throw null;
                            }
                            int paddingRight = paddingRightUi.dp(12);
                            PageScaffold paddingBottomUi = screen.ui;
                            if (paddingBottomUi == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ui");
                                throw null;
                            }
                            GradientDrawable background = DrawableFactory.paddedBackground(layout, paddingLeft, paddingTop, paddingRight, paddingBottomUi.dp(10));
                            PageScaffold radiusUi = screen.ui;
                            if (radiusUi == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ui");
                                throw null;
                            }
                            background.setCornerRadius(radiusUi.dp(14));
                            background.setColor(352321535);
                            PageScaffold strokeUi = screen.ui;
                            if (strokeUi == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ui");
                                throw null;
                            }
                            background.setStroke(strokeUi.dp(1), 587202559);
                            layout.setBackground(background);
                            AdminAgeVerificationActivity.addInfoRow(screen, layout, "Nutzer", ViewUtils.buildUserLabel(request.optInt("user_id"), "@", username, " (#", ")"));
                            AdminAgeVerificationActivity.addInfoRow(screen, layout, "E-Mail", request.optString("user_email"));
                            AdminAgeVerificationActivity.addInfoRow(screen, layout, "Angeg. Geburtstag", request.optString("claimed_birthdate"));
                            AdminAgeVerificationActivity.addInfoRow(screen, layout, "Eingereicht", request.optString("submitted_at"));
                            AdminAgeVerificationActivity.addInfoRow(screen, layout, "Typ", request.optString("request_type"));
                            AdminAgeVerificationActivity.addInfoRow(screen, layout, "IP", request.optString("submitted_ip"));
                            AdminAgeVerificationActivity.addInfoRow(screen, layout, "Status", AdminAgeVerificationActivity.statusLabel(status));
                            String actionedAt = request.optString("actioned_at");
                            // The processing rows (time, handler, reason) appear only when
                            // actioned_at is neither blank nor the text "null", which means only
                            // for requests that have already been acted on.
                            if (!StringUtils.isBlankText(actionedAt) && !Intrinsics.areEqual(request.optString("actioned_at"), "null")) {
                                AdminAgeVerificationActivity.addInfoRow(screen, layout, "Bearbeitet", request.optString("actioned_at"));
                                AdminAgeVerificationActivity.addInfoRow(screen, layout, "Bearbeiter", request.optString("actioned_by_username"));
                                AdminAgeVerificationActivity.addInfoRow(screen, layout, "Begründung", request.optString("action_reason"));
                            }
                            AdminAgeVerificationActivity.addInfoRow(screen, layout, "Dokument", hasDocument ? "hochgeladen (Bild oben)" : "KEIN Dokument hochgeladen");
                            // EXIF rows follow the iteration order of exif.keys(). A missing or
                            // empty exif object adds nothing, not even the heading.
                            if (exif != null && exif.length() > 0) {
                                TextView exifTitle = new TextView(screen);
                                TextViewCompat.setTextAppearance(exifTitle, 2132017824);
                                exifTitle.setText("EXIF (Betrugsprüfung)");
                                exifTitle.setTextColor(-7345678);
                                PageScaffold exifTopUi = screen.ui;
                                if (exifTopUi == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                                    throw null;
                                }
                                int exifTop = exifTopUi.dp(10);
                                PageScaffold exifBottomUi = screen.ui;
                                if (exifBottomUi == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                                    throw null;
                                }
                                exifTitle.setPadding(0, exifTop, 0, exifBottomUi.dp(2));
                                layout.addView(exifTitle);
                                Iterator<String> keys = exif.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    AdminAgeVerificationActivity.addInfoRow(screen, layout, key, exif.optString(key));
                                }
                            }
                            // The card is added after the optional image and hint, so the image
                            // sits above it, matching the "Bild oben" text of the Dokument row.
                            dialogBuilder.addWithMargins(layout, 4, 10);
                            // The missing-document warning appears only for pending requests.
                            // Decided requests without an image get no warning.
                            if (imageTask == null && pending) {
                                TextView warning = new TextView(screen);
                                TextViewCompat.setTextAppearance(warning, 2132017820);
                                warning.setText("Zu diesem Antrag liegt kein Dokument vor — ohne Sicht auf einen Nachweis wird nicht genehmigt.");
                                warning.setTextColor(-1671680);
                                PageScaffold warningStartUi = screen.ui;
                                if (warningStartUi == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                                    throw null;
                                }
                                int warningStart = warningStartUi.dp(4);
                                PageScaffold warningEndUi = screen.ui;
                                if (warningEndUi == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                                    throw null;
                                }
                                warning.setPadding(warningStart, 0, warningEndUi.dp(4), 0);
                                TaggedHolder.addWrappedView(dialogBuilder, warning, 0, 10, 2);
                            }
                            // Decision options appear only while the request is pending. Asking
                            // for a new submission and rejecting are offered even when there is no
                            // image.
                            if (pending) {
                                dialogBuilder.addTextRow("Entscheidung");
                                // approving is only offered when the ID image can be viewed
                                if (imageTask != null) {
                                    RsvpSelectCallback approveAction = new RsvpSelectCallback(requestId, 0, imageTask, screen, dialogBuilder, username);
                                    TaggedHolder.addWrappedView(dialogBuilder, DialogFactory.createActionButton(screen, 2131231257, "Genehmigen", null, "Erst nach Sicht auf das Ausweisbild", approveAction, 24), 0, 0, 6);
                                }
                                // Resubmission and rejection share AdminRequestAction and differ
                                // only in the last argument (0 or 1). Both receive the username
                                // and the request id.
                                TaggedHolder.addOptionRow(dialogBuilder, 2131231342, "Neueinreichung anfordern", false, null, null, new AdminRequestAction(screen, username, requestId, 0), 28);
                                TaggedHolder.addOptionRow(dialogBuilder, 2131231263, "Antrag ablehnen", true, null, null, new AdminRequestAction(screen, username, requestId, 1), 24);
                                TaggedHolder.addOptionRow(dialogBuilder, 2131231346, "Im Web öffnen", false, null, "Webansicht der Alters-Verifikation (z. B. für PDF-Nachweise)", new AgeVerificationCallback(screen, 0), 12);
                            } else {
                                // Decided requests get no decision actions, only the browser view.
                                dialogBuilder.addTextRow("Bereits entschieden");
                                AgeVerificationCallback openInBrowser = new AgeVerificationCallback(screen, 1);
                                TaggedHolder.addOptionRow(dialogBuilder, 2131231346, "Im Browser öffnen", false, null, "Verlauf und Dokument", openInBrowser, 12);
                            }
                            // showDialog runs after every row has been added, so the dialog opens
                            // with its full content.
                            dialogBuilder.showDialog();
                        }
                    } else {
                        String errorMessage = response.optString("message", "");
                        if (StringUtils.isBlankText(errorMessage)) {
                            errorMessage = response.optString("error", "");
                        }
                        if (!StringUtils.isBlankText(errorMessage)) {
                            message = errorMessage;
                        }
                        MessageBanner.showError(screen, message);
                    }
                } else {
                    MultiTypeHandler.throwUnsupportedOperation();
                }
                return;
        }
    }

    /**
     * This argument order selects list mode (0).
     */
    public AdminAgeRunnable(AdminAgeVerificationActivity activity, FeedBaseEntity result) {
        this.mode = 0;
        this.activity = activity;
        this.result = result;
    }
}
