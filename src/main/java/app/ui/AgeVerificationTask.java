/*
 * Turns one server response into UI on the admin age-verification screen. One constructor sets
 * mode 0, in which the response refills the request list. The other sets mode 1, in which it
 * builds and shows the detail dialog for a single request. Both modes expect either an
 * ApiErrorResult or an ApiJsonResult, and they treat a JSON body as rejected unless its success or
 * ok flag is true. The list mode writes into the activity's items, adapter and ui helper. The
 * detail mode replaces the activity's preview and hands that same preview to the dialog's dismiss
 * handler.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.AdminAgeVerificationActivity;
import me.velrator.friendstime.R;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.AgeVerificationAdapter;
import app.core.StringUtils;
import app.core.Intrinsics;
import app.core.TaggedHolder;
import app.core.DialogFactory;

public final class AgeVerificationTask implements Runnable {
    // 0 = show the request list, 1 = show the detail dialog of a single request
    public final int mode;
    /**
     * Response to handle; run branches on whether it is an ApiErrorResult or an ApiJsonResult, and
     * any other type reaches noWhenBranchMatched.
     */
    public final Admin result;
    /**
     * Activity whose ui helper, list, adapter and preview the task updates; both modes dereference
     * it.
     */
    public final AdminAgeVerificationActivity activity;

    /**
     * Argument order selects the mode: result first gives mode 1, the detail dialog.
     */
    public AgeVerificationTask(Admin result, AdminAgeVerificationActivity activity) {
        this.mode = 1;
        this.result = result;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Admin resp = this.result;
        switch (i) {
            case 0: {
                AdminAgeVerificationActivity this_ = this.activity;
                AdminUiHelper adminUiHelper = this_.ui;
                if (adminUiHelper == null) {
                    Intrinsics.throwUninitialized("ui");
                    throw null;
                }
                // The loading state is cleared before any branch, so every outcome moves on to a
                // blocked, error, empty or content view.
                adminUiHelper.setLoading(false);
                if (resp instanceof ApiErrorResult) {
                    ApiErrorResult apiErrorResult = (ApiErrorResult) resp;
                    String message = apiErrorResult.message;
                    int statusCode = apiErrorResult.statusCode;
                    // 401 and 403 show the blocked view with the server message, or a fixed
                    // permission text when that message is null. Other errors show the error view
                    // with an AdminActionListener of code 3.
                    if (statusCode == 401 || statusCode == 403) {
                        AdminUiHelper adminUiHelper2 = this_.ui;
                        if (adminUiHelper2 == null) {
                            Intrinsics.throwUninitialized("ui");
                            throw null;
                        }
                        if (message == null) {
                            message = "Keine Berechtigung für Alters-Verifikation.";
                        }
                        adminUiHelper2.showBlocked(message);
                    } else {
                        AdminUiHelper adminUiHelper3 = this_.ui;
                        if (adminUiHelper3 == null) {
                            Intrinsics.throwUninitialized("ui");
                            throw null;
                        }
                        adminUiHelper3.showError(message, new AdminActionListener(this_, 3));
                    }
                } else if (resp instanceof ApiJsonResult) {
                    JSONObject jSONObject = ((ApiJsonResult) resp).json;
                    // A body counts as failed only when both success and ok are false or missing,
                    // so either flag alone is enough to proceed.
                    if (!jSONObject.optBoolean("success", false) && !jSONObject.optBoolean("ok", false)) {
                        AdminUiHelper adminUiHelper4 = this_.ui;
                        if (adminUiHelper4 == null) {
                            Intrinsics.throwUninitialized("ui");
                            throw null;
                        }

                        // The error text falls back from message to error and then to a fixed
                        // rejection text, so a blank message still shows something; this listener
                        // uses code 4.
                        String optString = jSONObject.optString("message", "");
                        if (StringUtils.isBlank(optString)) {
                            optString = jSONObject.optString("error", "");
                        }

                        adminUiHelper4.showError(!StringUtils.isBlank(optString) ? optString : "Der Server hat die Aktion abgelehnt.", new AdminActionListener(this_, 4));
                    } else {
                        // A missing items array leaves the list empty instead of failing, and null
                        // entries inside the array are skipped.
                        JSONArray optJSONArray = jSONObject.optJSONArray("items");
                        ArrayList arrayList = new ArrayList();
                        if (optJSONArray != null) {
                            int length = optJSONArray.length();
                            for (int i3 = 0; i3 < length; i3++) {
                                JSONObject optJSONObject = optJSONArray.optJSONObject(i3);
                                if (optJSONObject != null) {
                                    // subtitle and badge are read through optStringAfter, with the
                                    // title and meta values as first arguments; avatar is passed
                                    // through normalizeUrl.
                                    arrayList.add(new AgeVerificationItem(optJSONObject.optInt("id"), optJSONObject.optString("title"), FormBuilders.optStringAfter(optJSONObject.optString("title"), "subtitle", optJSONObject), optJSONObject.optString("meta"), FormBuilders.optStringAfter(optJSONObject.optString("meta"), "badge", optJSONObject), BasePacketizer.normalizeUrl(optJSONObject.optString("avatar"))));
                                }
                            }
                        }
                        // The activity's list is cleared and refilled in place rather than
                        // replaced by a new list object.
                        List list = this_.items;
                        list.clear();
                        list.addAll(arrayList);
                        AgeVerificationAdapter ageVerificationAdapter = this_.adapter;
                        // The selection is reset to -1 before notifying, because indexes from the
                        // old list no longer refer to the same items.
                        ageVerificationAdapter.selectedPosition = -1;
                        ageVerificationAdapter.notifyDataSetChanged();
                        List list2 = this_.items;
                        // Counts items whose status is pending or offen. The
                        // increment-then-compare throws on int overflow instead of letting the
                        // count wrap negative.
                        int i4 = 0;
                        if (!list2.isEmpty()) {
                            int size = list2.size();
                            for (int i5 = 0; i5 < size; i5++) {
                                AgeVerificationItem item = (AgeVerificationItem) list2.get(i5);
                                if ((item.status.equals("pending") || item.status.equals("offen")) && ++i4 < 0) {
                                    ArraysUtils.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }
                        AdminUiHelper adminUiHelper5 = this_.ui;
                        if (adminUiHelper5 == null) {
                            Intrinsics.throwUninitialized("ui");
                            throw null;
                        }
                        String summary;
                        // An empty list gets a null summary. For example, 12 items with 3 open
                        // give "12 Anträge · 3 offen"; at 80 items or more, that text and the
                        // number 80 are formatted into av_list_capped.
                        if (list2.isEmpty()) {
                            summary = null;
                        } else {
                            summary = list2.size() + " Anträge · " + i4 + " offen";
                            if (list2.size() >= 80) {
                                summary = this_.getString(R.string.av_list_capped, summary, 80);
                            }
                        }
                        adminUiHelper5.setSummary(summary);
                        // An empty list shows the placeholder with the shield icon; otherwise the
                        // content view is shown.
                        if (this_.items.isEmpty()) {
                            AdminUiHelper adminUiHelper6 = this_.ui;
                            if (adminUiHelper6 == null) {
                                Intrinsics.throwUninitialized("ui");
                                throw null;
                            }
                            adminUiHelper6.showEmpty(R.drawable.ic_av_shield, "Keine Anträge", "Es liegt kein Altersnachweis zur Prüfung vor. Neue Anträge erscheinen hier automatisch.");
                        } else {
                            AdminUiHelper adminUiHelper7 = this_.ui;
                            if (adminUiHelper7 == null) {
                                Intrinsics.throwUninitialized("ui");
                                throw null;
                            }
                            adminUiHelper7.showContent();
                        }
                    }
                } else {
                    ArgumentChecker.noWhenBranchMatched();
                }
                return;
            }
            default: {
                AdminAgeVerificationActivity this_2 = this.activity;
                if (resp instanceof ApiErrorResult) {
                    // A null error message produces the connection-failure text; otherwise the
                    // message is appended to the load-failure prefix.
                    String str = ((ApiErrorResult) resp).message;
                    ToastHelper.showToast(this_2, str != null ? "Antrag nicht geladen: ".concat(str) : "Keine Verbindung");
                } else if (resp instanceof ApiJsonResult) {
                    JSONObject jSONObject2 = ((ApiJsonResult) resp).json;
                    if (!jSONObject2.optBoolean("success", false) && !jSONObject2.optBoolean("ok", false)) {

                        String optString2 = jSONObject2.optString("message", "");
                        if (StringUtils.isBlank(optString2)) {
                            optString2 = jSONObject2.optString("error", "");
                        }

                        ToastHelper.showToast(this_2, !StringUtils.isBlank(optString2) ? optString2 : "Der Server hat die Aktion abgelehnt.");
                    } else {
                        // The request object sits under data.request. If either level is missing,
                        // no dialog is built and a toast reports incomplete data.
                        JSONObject optJSONObject2 = jSONObject2.optJSONObject("data");
                        JSONObject optJSONObject3 = optJSONObject2 != null ? optJSONObject2.optJSONObject("request") : null;
                        if (optJSONObject3 == null) {
                            ToastHelper.showToast(this_2, "Antragsdaten unvollständig");
                        } else {
                            // exif is read from data, beside request, not from inside the request
                            // object.
                            JSONObject optJSONObject4 = optJSONObject2.optJSONObject("exif");
                            int optInt = optJSONObject3.optInt("id");
                            String optString3 = optJSONObject3.optString("status");
                            String optString4 = optJSONObject3.optString("user_username");
                            // A blank username is replaced by a label built from the numeric
                            // user_id and the prefix "User #".
                            if (StringUtils.isBlank(optString4)) {
                                optString4 = AppUtils2.withPrefix(optJSONObject3.optInt("user_id"), "User #");
                            }
                            // The status "pending" or "offen" counts as undecided here, as in the
                            // list view.
                            boolean b2 = Intrinsics.areEqual(optString3, "pending") || Intrinsics.areEqual(optString3, "offen");
                            // The title carries the request id, and the subtitle holds the
                            // @username plus the readable status label.
                            TaggedHolder dialogBuilderL = DialogFactory.create(this_2, "Antrag #" + optInt, "@" + optString4 + " · " + AdminAgeVerificationActivity.statusLabel(optString3), true);
                            Dialog alertDialogHost = (AlertDialogHost) dialogBuilderL.dialog;

                            // Block screenshots while the ID document is shown
                            Window window = alertDialogHost.getWindow();
                            if (window != null) {
                                try {
                                    window.setFlags(8192, 8192);
                                } catch (Throwable unused) {
                                }
                            }

                            // Checks image_path and then document_path, stopping at the first
                            // value that is neither blank nor the text "null", which optString
                            // returns for a JSON null; a hit sets z2, meaning a document exists.
                            List listY0 = ArraysUtils.listOf(new String[]{"image_path", "document_path"});
                            boolean z = !listY0.isEmpty();
                            boolean z2 = false;
                            if (z) {
                                Iterator it = listY0.iterator();
                                while (true) {
                                    if (it.hasNext()) {
                                        String optString5 = optJSONObject3.optString((String) it.next());
                                        if (!StringUtils.isBlank(optString5) && !optString5.equals("null")) {
                                            z2 = true;
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                            // Any preview from an earlier dialog is released before the field is
                            // overwritten, so the activity holds at most one preview.
                            ImagePreview imagePreview = this_2.preview;
                            if (imagePreview != null) {
                                imagePreview.release();
                            }
                            // A preview is created only when a document path exists; otherwise the
                            // field becomes null.
                            ImagePreview imagePreview2 = z2 ? new ImagePreview(300, this_2, AppUtils2.withPrefix(optInt, "Ausweisbild · Antrag #")) : null;
                            this_2.preview = imagePreview2;
                            // The dismiss handler gets the same preview instance that was just
                            // stored on the activity.
                            alertDialogHost.setOnDismissListener(new DismissHandler(imagePreview2, this_2, 0));

                            if (imagePreview2 != null) {
                                // The preview view and its caption are added before loading
                                // starts.
                                dialogBuilderL.add(imagePreview2.view, 2, 6);
                                TextView textView = new TextView(this_2);
                                TextViewCompat.setTextAppearance(textView, R.style.TextAppearance_Material3_BodySmall);
                                textView.setText("Nur zur Prüfung: Das Bild wird nicht gespeichert, Bildschirmfotos sind gesperrt. Tippen vergrößert.");
                                textView.setTextColor(-7620924);
                                AdminUiHelper adminUiHelper8 = this_2.ui;
                                if (adminUiHelper8 == null) {
                                    Intrinsics.throwUninitialized("ui");
                                    throw null;
                                }
                                int iG = adminUiHelper8.dp(4);
                                AdminUiHelper adminUiHelper9 = this_2.ui;
                                if (adminUiHelper9 == null) {
                                    Intrinsics.throwUninitialized("ui");
                                    throw null;
                                }
                                textView.setPadding(iG, 0, adminUiHelper9.dp(4), 0);
                                TaggedHolder.addWithDefaults(dialogBuilderL, textView, 0, 10, 2);
                                // Assigns the image endpoint with the request id as req_id to the
                                // preview's url field, then loads that same URL.
                                imagePreview2.load(imagePreview2.url = AppUtils2.withPrefix(optInt, "/ajax/age_verification_image.php?req_id="));
                            }
                            // The info rows go into a vertical LinearLayout. Its padded, rounded,
                            // stroked background is sized through the ui helper's dp conversion,
                            // and every lookup of that helper throws if it is unset.
                            LinearLayout linearLayout = new LinearLayout(this_2);
                            linearLayout.setOrientation(1);
                            AdminUiHelper adminUiHelper10 = this_2.ui;
                            if (adminUiHelper10 == null) {
                                Intrinsics.throwUninitialized("ui");
                                throw null;
                            }
                            int iG2 = adminUiHelper10.dp(12);
                            AdminUiHelper adminUiHelper11 = this_2.ui;
                            if (adminUiHelper11 == null) {
                                Intrinsics.throwUninitialized("ui");
                                throw null;
                            }
                            int iG3 = adminUiHelper11.dp(10);
                            AdminUiHelper adminUiHelper12 = this_2.ui;
                            if (adminUiHelper12 == null) {
                                Intrinsics.throwUninitialized("ui");
                                throw null;
                            }
                            int iG4 = adminUiHelper12.dp(12);
                            AdminUiHelper adminUiHelper13 = this_2.ui;
                            if (adminUiHelper13 == null) {
                                Intrinsics.throwUninitialized("ui");
                                throw null;
                            }
                            GradientDrawable gradientDrawable = FormBuilders.paddedDrawable(linearLayout, iG2, iG3, iG4, adminUiHelper13.dp(10));
                            AdminUiHelper adminUiHelper14 = this_2.ui;
                            if (adminUiHelper14 == null) {
                                Intrinsics.throwUninitialized("ui");
                                throw null;
                            }
                            gradientDrawable.setCornerRadius(adminUiHelper14.dp(14));
                            gradientDrawable.setColor(352321535);
                            AdminUiHelper adminUiHelper15 = this_2.ui;
                            if (adminUiHelper15 == null) {
                                Intrinsics.throwUninitialized("ui");
                                throw null;
                            }
                            gradientDrawable.setStroke(adminUiHelper15.dp(1), 587202559);
                            linearLayout.setBackground(gradientDrawable);

                            // The user row joins the @username with the numeric user id in
                            // parentheses.
                            AdminAgeVerificationActivity.addInfoRow(this_2, linearLayout, "Nutzer", AppUtils2.joinWithNumber(optJSONObject3.optInt("user_id"), "@", optString4, " (#", ")"));

                            AdminAgeVerificationActivity.addInfoRow(this_2, linearLayout, "E-Mail", optJSONObject3.optString("user_email"));
                            AdminAgeVerificationActivity.addInfoRow(this_2, linearLayout, "Angeg. Geburtstag", optJSONObject3.optString("claimed_birthdate"));
                            AdminAgeVerificationActivity.addInfoRow(this_2, linearLayout, "Eingereicht", optJSONObject3.optString("submitted_at"));
                            AdminAgeVerificationActivity.addInfoRow(this_2, linearLayout, "Typ", optJSONObject3.optString("request_type"));
                            AdminAgeVerificationActivity.addInfoRow(this_2, linearLayout, "IP", optJSONObject3.optString("submitted_ip"));
                            AdminAgeVerificationActivity.addInfoRow(this_2, linearLayout, "Status", AdminAgeVerificationActivity.statusLabel(optString3));
                            String strOptString = optJSONObject3.optString("actioned_at");
                            // The three processing rows appear only when actioned_at is present
                            // and not the text "null", that is, for requests already handled.
                            if (!StringUtils.isBlank(strOptString) && !Intrinsics.areEqual(optJSONObject3.optString("actioned_at"), "null")) {
                                AdminAgeVerificationActivity.addInfoRow(this_2, linearLayout, "Bearbeitet", optJSONObject3.optString("actioned_at"));
                                AdminAgeVerificationActivity.addInfoRow(this_2, linearLayout, "Bearbeiter", optJSONObject3.optString("actioned_by_username"));
                                AdminAgeVerificationActivity.addInfoRow(this_2, linearLayout, "Begründung", optJSONObject3.optString("action_reason"));
                            }
                            // This row follows z2, so it reports an upload exactly when a preview
                            // was built.
                            AdminAgeVerificationActivity.addInfoRow(this_2, linearLayout, "Dokument", z2 ? "hochgeladen (Bild oben)" : "KEIN Dokument hochgeladen");
                            // Each EXIF key becomes its own row under a heading, in the order the
                            // JSON object yields its keys; a missing or empty exif object adds
                            // nothing.
                            if (optJSONObject4 != null && optJSONObject4.length() > 0) {
                                TextView textView2 = new TextView(this_2);
                                TextViewCompat.setTextAppearance(textView2, R.style.TextAppearance_Material3_LabelLarge);
                                textView2.setText("EXIF (Betrugsprüfung)");
                                textView2.setTextColor(-7345678);
                                AdminUiHelper adminUiHelper16 = this_2.ui;
                                if (adminUiHelper16 == null) {
                                    Intrinsics.throwUninitialized("ui");
                                    throw null;
                                }
                                int iG5 = adminUiHelper16.dp(10);
                                AdminUiHelper adminUiHelper17 = this_2.ui;
                                if (adminUiHelper17 == null) {
                                    Intrinsics.throwUninitialized("ui");
                                    throw null;
                                }
                                textView2.setPadding(0, iG5, 0, adminUiHelper17.dp(2));
                                linearLayout.addView(textView2);
                                Iterator<String> itKeys = optJSONObject4.keys();
                                while (itKeys.hasNext()) {
                                    String next = itKeys.next();
                                    AdminAgeVerificationActivity.addInfoRow(this_2, linearLayout, next, optJSONObject4.optString(next));
                                }
                            }
                            dialogBuilderL.add(linearLayout, 4, 10);
                            // An undecided request with no document gets a warning that approval
                            // needs a visible proof.
                            if (imagePreview2 == null && b2) {
                                TextView textView3 = new TextView(this_2);
                                TextViewCompat.setTextAppearance(textView3, R.style.TextAppearance_Material3_BodySmall);
                                textView3.setText("Zu diesem Antrag liegt kein Dokument vor — ohne Sicht auf einen Nachweis wird nicht genehmigt.");
                                textView3.setTextColor(-1671680);
                                AdminUiHelper adminUiHelper18 = this_2.ui;
                                if (adminUiHelper18 == null) {
                                    Intrinsics.throwUninitialized("ui");
                                    throw null;
                                }
                                int iG6 = adminUiHelper18.dp(4);
                                AdminUiHelper adminUiHelper19 = this_2.ui;
                                if (adminUiHelper19 == null) {
                                    Intrinsics.throwUninitialized("ui");
                                    throw null;
                                }
                                textView3.setPadding(iG6, 0, adminUiHelper19.dp(4), 0);
                                TaggedHolder.addWithDefaults(dialogBuilderL, textView3, 0, 10, 2);
                            }
                            // Undecided requests get the decision actions, while decided ones only
                            // get a browser link. Approve is offered only when a preview exists;
                            // resubmit, reject and web view are always offered for undecided
                            // requests.
                            if (b2) {
                                dialogBuilderL.section("Entscheidung");
                                if (imagePreview2 != null) {
                                    // ApproveClickListener receives the request id, the preview,
                                    // the activity, the dialog builder and the username.
                                    TaggedHolder.addWithDefaults(dialogBuilderL, DialogFactory.actionRow(this_2, R.drawable.ic_action_check, "Genehmigen", null, "Erst nach Sicht auf das Ausweisbild", new ApproveClickListener(optInt, 0, imagePreview2, this_2, dialogBuilderL, optString4), 24), 0, 0, 6);
                                }
                                // RequestActionListener code 0 is attached to the resubmit row and
                                // code 1 to the reject row, both with the same username and id.
                                TaggedHolder.actionWithDefaults(dialogBuilderL, R.drawable.ic_av_resubmit, "Neueinreichung anfordern", false, null, null, new RequestActionListener(this_2, optString4, optInt, 0), 28);
                                TaggedHolder.actionWithDefaults(dialogBuilderL, R.drawable.ic_action_close, "Antrag ablehnen", true, null, null, new RequestActionListener(this_2, optString4, optInt, 1), 24);
                                TaggedHolder.actionWithDefaults(dialogBuilderL, R.drawable.ic_av_open_web, "Im Web öffnen", false, null, "Webansicht der Alters-Verifikation (z. B. für PDF-Nachweise)", new AdminActionListener(this_2, 0), 12);
                                // show is called in each branch only after all of its rows are
                                // added.
                                dialogBuilderL.show();
                            } else {
                                dialogBuilderL.section("Bereits entschieden");
                                TaggedHolder.actionWithDefaults(dialogBuilderL, R.drawable.ic_av_open_web, "Im Browser öffnen", false, null, "Verlauf und Dokument", new AdminActionListener(this_2, 1), 12);
                                dialogBuilderL.show();
                            }
                        }
                    }
                } else {
                    ArgumentChecker.noWhenBranchMatched();
                }
                return;
            }
        }
    }

    /**
     * Activity first gives mode 0, the list refresh.
     */
    public AgeVerificationTask(AdminAgeVerificationActivity activity, Admin result) {
        this.mode = 0;
        this.activity = activity;
        this.result = result;
    }

}
