/*
 * Handles the (HTTP status, JSON body) results of the waitlist screen's requests and turns them
 * into views and state on a FriendsBotWartelisteActivity. One class serves four handlers: kind 0
 * builds package cards, selection chips, consent text and form visibility; kinds 1 and 2 clear the
 * submitting flag and map the body's code to toasts, field errors or a result notice; any other
 * kind lists the user's own entries. The handlers share the activity's fields, such as packages,
 * the chip selection, submitting and loaded, so a later response reads what an earlier one stored.
 * Kinds 1 and 2 call loadStatus on success, and kind 2 calls loadData on GESCHLOSSEN.
 */
package app.core;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import android.text.Editable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.button.MaterialButton;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;
import me.velrator.friendstime.FriendsBotWartelisteActivity;
import me.velrator.ftui.FtuiCard;
import me.velrator.ftui.FtuiListGroup;
import me.velrator.ftui.FtuiListRow;
import me.velrator.ftui.FtuiNotice;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.ToastHelper;
import android.view.View;
import android.view.Gravity;
import kotlin.collections.CollectionsKt;

/**
 * Implemented as a Kotlin Function2 so it can be handed to code expecting a two-argument callback;
 * every path through invoke that does not throw returns Unit.INSTANCE.
 */
public final class WaitlistCallback implements Function2 {

    /**
     * Fixed at construction; 0, 1 and 2 select their own branch in invoke, and every other value,
     * negative ones included, falls into the default branch that lists the user's own entries.
     */
    public final int kind;

    /**
     * Every branch reads and replaces views and fields on this activity, so the callback has to
     * run on the thread allowed to touch those views.
     */
    public final FriendsBotWartelisteActivity activity;

    public WaitlistCallback(FriendsBotWartelisteActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    // kind selects which waitlist request's response (status code, JSON body) is handled
    @Override
    public final Object invoke(Object status, Object payload) {
        int kind = this.kind;
        // Stays NICHT_VERFUEGBAR when the body is null, since only a non-null body is parsed; in
        // kind 2 that value matches no handled code and ends in an error toast.
        ResponseCode parseCode = ResponseCode.NICHT_VERFUEGBAR;
        // OK tone shared by the confirmed-entry rows, their badges and the success notice in kind
        // 2.
        Severity successTone = Severity.OK;
        Unit unit = Unit.INSTANCE;
        FriendsBotWartelisteActivity activity = this.activity;
        switch (kind) {
            case 0:
                {
                    // Unboxing means a null status throws NullPointerException; a null body is
                    // allowed and simply fails the success check.
                    int httpStatus = (Integer) status;
                    JSONObject body = (JSONObject) payload;
                    int firstIndex = FriendsBotWartelisteActivity.FIRST_INDEX;
                    RegexPattern regex = ResponseUtils.pattern;
                    // With no body, success is null, and areEqual(null, TRUE) is false, so the
                    // response cannot count as OK.
                    Boolean success = body != null ? Boolean.valueOf(body.optBoolean("success")) : null;
                    // A 2xx status with success true is OK, status 0 is OFFLINE, 404 is FEHLT and
                    // anything else FEHLER; for example 200 with success false is FEHLER, since
                    // 200 is neither 0 nor 404.
                    int typeOrdinal = (200 <= httpStatus && httpStatus < 300 && Intrinsics.areEqual(success, Boolean.TRUE)
                            ? LoadStatus.OK
                            : httpStatus == 0 ? LoadStatus.OFFLINE : httpStatus == 404 ? LoadStatus.FEHLT : LoadStatus.FEHLER).ordinal();
                    // Dispatch on the ordinal: 0 renders the data, 2 shows string 2131963534 (the
                    // text used for status 0 in the other handlers), 1 and 3 fall through to the
                    // generic error 2131963549, and any other ordinal throws
                    // NoWhenBranchMatchedException.
                    if (typeOrdinal != 0) {
                        if (typeOrdinal != 1) {
                            if (typeOrdinal == 2) {
                                String offlineMsg = activity.getString(2131963534);
                                activity.showError(offlineMsg);
                                return unit;
                            }
                            if (typeOrdinal != 3) {
                                throw new kotlin.NoWhenBranchMatchedException();
                            }
                        }
                        String errorMsg = activity.getString(2131963549);
                        activity.showError(errorMsg);
                    } else {
                        // Cleared first because this handler may add a notice further down;
                        // without it each reload would stack another notice.
                        activity.hinweisBox.removeAllViews();
                        // A blank hint becomes null and is skipped; a present one is passed with
                        // string 2131963526 and a blank-line separator to JsonFieldReader.appendTo
                        // for introTv.
                        String hinweis = FriendsBotWartelisteActivity.sanitizeText(body.optString("hinweis"));
                        if (StringUtils.isBlankText(hinweis)) {
                            hinweis = null;
                        }
                        if (hinweis != null) {
                            JsonFieldReader.appendTo(activity.getString(2131963526), "\n\n", hinweis, activity.introTv);
                        }
                        // A missing or non-array pakete yields an empty list, which leads to the
                        // generic error below instead of cards.
                        JSONArray pakete = body.optJSONArray("pakete");
                        ArrayList<PackageItem> packages = new ArrayList<>();
                        if (pakete != null) {
                            int length = pakete.length();
                            for (int index = 0; index < length; index++) {
                                // optJSONObject gives null for entries that are not objects, so
                                // those are skipped rather than failing the whole list.
                                JSONObject paketObj = pakete.optJSONObject(index);
                                if (paketObj != null) {
                                    String id = paketObj.optString("");
                                    Pattern compiled = Pattern.compile("");
                                    // matches() needs the whole id to fit the compiled pattern; an
                                    // entry whose id fails is dropped with no message.
                                    if (!compiled.matcher(id).matches()) {
                                        id = null;
                                    }
                                    if (id != null) {
                                        // The tag is sanitized and then cut to at most 12
                                        // characters.
                                        String tag = StringsKt.take(FriendsBotWartelisteActivity.sanitizeText(paketObj.optString("tag")), 12);
                                        String name = FriendsBotWartelisteActivity.sanitizeText(paketObj.optString("name"));
                                        // A blank display name falls back to the id, so every card
                                        // title has text.
                                        String resolvedName = StringUtils.isBlankText(name) ? id : name;
                                        String beschreibung = FriendsBotWartelisteActivity.sanitizeText(paketObj.optString("beschreibung"));
                                        RegexPattern paketRegex = ResponseUtils.pattern;
                                        String preis = FriendsBotWartelisteActivity.sanitizeText(paketObj.optString("preis"));
                                        String dash = activity.getString(2131963537);
                                        // Price, tokens and status text each go through
                                        // ResponseUtils.withFallback with their own string
                                        // resource as the second argument.
                                        String price = ResponseUtils.withFallback(preis, dash);
                                        String tokens = FriendsBotWartelisteActivity.sanitizeText(paketObj.optString("tokens"));
                                        String tokensDash = activity.getString(2131963548);
                                        String tokenStr = ResponseUtils.withFallback(tokens, tokensDash);
                                        String statusRaw = FriendsBotWartelisteActivity.sanitizeText(paketObj.optString("status_text"));
                                        String statusDef = activity.getString(2131963544);
                                        String statusMsg = ResponseUtils.withFallback(statusRaw, statusDef);
                                        packages.add(new PackageItem(id, tag, resolvedName, beschreibung, price, tokenStr, statusMsg));
                                    }
                                }
                            }
                        }
                        // Stored even when empty, so a reload never leaves the previous response's
                        // packages on the activity.
                        activity.packages = packages;
                        // With no usable package, cards, chips and form are left unchanged and
                        // only the generic error is shown.
                        if (packages.isEmpty()) {
                            String errorMsg = activity.getString(2131963549);
                            activity.showError(errorMsg);
                        } else {
                            // Cleared before adding the section title and cards so a second load
                            // replaces them rather than appending.
                            activity.kartenBox.removeAllViews();
                            String sectionTitle = activity.getString(2131963535);
                            activity.kartenBox.addView(activity.createSectionTitle(sectionTitle));
                            // Iterates the list stored just above, in server order, building one
                            // card per package.
                            for (PackageItem pkg : (List<PackageItem>) activity.packages) {
                                FtuiCard card = new FtuiCard(activity);
                                card.setFlat(true);
                                card.setCardRadius(activity.dp(14));
                                LinearLayout column = new LinearLayout(activity);
                                column.setOrientation(LinearLayout.VERTICAL);
                                column.setPadding(activity.dp(16), activity.dp(14), activity.dp(16), activity.dp(10));
                                LinearLayout row = new LinearLayout(activity);
                                row.setOrientation(LinearLayout.HORIZONTAL);
                                row.setGravity(Gravity.CENTER_VERTICAL);
                                TextView title = new TextView(activity);
                                // Title is emoji, two spaces and name, with the tag appended
                                // directly when it is non-blank and not already in the name;
                                // contains is case-sensitive here, so name Pro with tag PRO still
                                // gets the tag, giving ProPRO.
                                title.setText(FriendsBotWartelisteActivity.emojiForCategory(pkg.id) + "  " + pkg.name
                                        + (!StringUtils.isBlankText(pkg.tag) && !StringsKt.contains(pkg.name, pkg.tag, false)
                                                ? "".concat(pkg.tag)
                                                : ""));
                                TextViewCompat.setTextAppearance(title, 2132017826);
                                title.setTextColor(ContextCompat.getColor(activity, 2131099697));
                                title.setTypeface(Fonts.boldTypeface);
                                ViewCompat.setAccessibilityHeading(title, true);
                                // Width 0 with weight 1 lets the title take the space left over,
                                // while the status text beside it keeps its wrap-content width at
                                // the end.
                                row.addView(title, new LinearLayout.LayoutParams(0, -2, 1.0F));
                                TextView statusTv = new TextView(activity);
                                statusTv.setText(pkg.status);
                                TextViewCompat.setTextAppearance(statusTv, 2132017828);
                                statusTv.setTextColor(ContextCompat.getColor(activity, 2131100070));
                                // Start padding keeps the status text apart from the title.
                                statusTv.setPadding(activity.dp(8), 0, 0, 0);
                                row.addView(statusTv);
                                column.addView(row);
                                String desc = pkg.desc;
                                // The description view is added only for non-blank text, so cards
                                // without one have no empty gap.
                                if (!StringUtils.isBlankText(desc)) {
                                    TextView descTv = new TextView(activity);
                                    TextViewCompat.setTextAppearance(descTv, 2132017819);
                                    descTv.setText(desc);
                                    descTv.setTextColor(ContextCompat.getColor(activity, 2131099698));
                                    descTv.setPadding(0, activity.dp(6), 0, activity.dp(6));
                                    column.addView(descTv);
                                }
                                // Price and tokens are inserted as format arguments into their
                                // string resources, 2131963536 and 2131963547.
                                String priceStr = activity.getString(2131963536, pkg.price);
                                TextView priceTv = new TextView(activity);
                                priceTv.setText(priceStr);
                                TextViewCompat.setTextAppearance(priceTv, 2132017828);
                                priceTv.setTextColor(ContextCompat.getColor(activity, 2131100070));
                                column.addView(priceTv);
                                String tokensStr = activity.getString(2131963547, pkg.tokens);
                                TextView tokensTv = new TextView(activity);
                                tokensTv.setText(tokensStr);
                                TextViewCompat.setTextAppearance(tokensTv, 2132017828);
                                tokensTv.setTextColor(ContextCompat.getColor(activity, 2131100070));
                                column.addView(tokensTv);
                                String signUpLabel = activity.getString(2131963505);
                                // The third constructor argument is the style attribute the button
                                // takes its appearance from.
                                MaterialButton btnSignUp = new MaterialButton(activity, null, 2130969180);
                                btnSignUp.setText(signUpLabel);
                                // The content description includes the package name so screen
                                // readers can tell the buttons of different cards apart.
                                btnSignUp.setContentDescription(activity.getString(2131963506, pkg.name));
                                // Signing up for this package: its chip is selected and the form comes into view.
                                btnSignUp.setOnClickListener(v -> {
                                    activity.paketChips.setSelectedKeys(java.util.Collections.singletonList(pkg.id));
                                    activity.scroll.smoothScrollTo(0, activity.paketChips.getTop());
                                });
                                // Wrap-content in both directions with END gravity places the
                                // button at the trailing edge of the vertical column.
                                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-2, -2);
                                buttonParams.gravity = Gravity.END;
                                buttonParams.topMargin = activity.dp(4);
                                column.addView(btnSignUp, buttonParams);
                                // The column fills the card's width and wraps its height.
                                card.addView(column, new FrameLayout.LayoutParams(-1, -2));
                                ViewGroup.MarginLayoutParams marginParams = FriendsBotWartelisteActivity.matchParentWrapParams();
                                marginParams.setMargins(activity.dp(12), activity.dp(4), activity.dp(12), activity.dp(8));
                                activity.kartenBox.addView(card, marginParams);
                            }

                            // Prefers the chip already selected, keeping the user's choice across
                            // reloads, and otherwise falls back to activity.packageName.
                            String selectId = (String) CollectionsKt.firstOrNull(activity.paketChips.getSelectedKeys());
                            if (selectId == null) {
                                selectId = activity.packageName;
                            }
                            // collectionSizeOrDefault returns the list's size here, so the chip
                            // list is sized once for all packages.
                            ArrayList<ChipModel> chips = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(packages, 10));
                            for (PackageItem packageItem : packages) {
                                // Each chip is keyed by package id, the same key the sign-up
                                // buttons select, and labelled with the display name.
                                chips.add(new ChipModel(packageItem.id, packageItem.name, 0, null));
                            }

                            // Keep the previous selection only if that package is still offered
                            boolean offered = false;
                            if (selectId != null && !packages.isEmpty()) {
                                for (PackageItem packageItem : packages) {
                                    if (packageItem.id.equals(selectId)) {
                                        offered = true;
                                        break;
                                    }
                                }
                            }
                            // Example: selection x while the server now offers only a and b leaves
                            // offered false, so selectId becomes null and no chip starts selected.
                            if (!offered) {
                                selectId = null;
                            }
                            // listOfNotNull turns a null selection into an empty list, so
                            // populateChips receives either one key or none.
                            activity.paketChips.populateChips(chips, CollectionsKt.listOfNotNull(selectId));

                            // A blank consent text from the server falls back to string
                            // 2131963508.
                            String consentText = FriendsBotWartelisteActivity.sanitizeText(body.optString("einwilligung_text"));
                            if (StringUtils.isBlankText(consentText)) {
                                consentText = activity.getString(2131963508);
                            }
                            activity.consentRow.setSubtitle(consentText);

                            // A missing aktiv counts as true; the form is shown only when aktiv
                            // holds and activity.token is non-blank, and each hidden case adds one
                            // notice to the hinweisBox cleared at the start.
                            boolean aktiv = body.optBoolean("aktiv", true);
                            Severity infoTone = Severity.INFO;
                            if (!aktiv) {
                                activity.formWrap.setVisibility(View.GONE);
                                // String 2131963507 is also the fallback text kind 2 shows for
                                // GESCHLOSSEN.
                                String coming = activity.getString(2131963507);
                                activity.hinweisBox.addView(activity.createNotice(infoTone, "", null, coming), activity.noticeParams());
                            } else if (StringUtils.isBlankText(activity.token)) {
                                activity.formWrap.setVisibility(View.GONE);
                                String loginHint = activity.getString(2131963532);
                                activity.hinweisBox.addView(activity.createNotice(infoTone, "", null, loginHint), activity.noticeParams());
                            } else {
                                activity.formWrap.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    return unit;
                }
            case 1:
                {
                    int httpStatus = (Integer) status;
                    JSONObject body = (JSONObject) payload;
                    // Cleared on every response, errors included, so a failed request does not
                    // leave the flag set.
                    activity.submitting = false;
                    if (body != null) {
                        RegexPattern regex = ResponseUtils.pattern;
                        // The code is read only from a non-null body; otherwise the
                        // NICHT_VERFUEGBAR default stays.
                        parseCode = ResponseUtils.parseCode(body.optString("code"));
                    }
                    String rawMsg;
                    String message;
                    // A missing body or a message that is blank after sanitizing becomes null,
                    // which lets the fallback strings below apply.
                    if (body == null || (rawMsg = body.optString("message")) == null
                            || StringUtils.isBlankText(message = FriendsBotWartelisteActivity.sanitizeText(rawMsg))) {
                        message = null;
                    }
                    int codeOrdinal = parseCode.ordinal();
                    // ResponseCode ordinals 7 and 8 count as success here; every other code takes
                    // the error path.
                    if (codeOrdinal != 7 && codeOrdinal != 8) {
                        // Status 0 replaces any server message with string 2131963534; otherwise a
                        // missing message falls back to 2131963549.
                        if (httpStatus == 0) {
                            message = activity.getString(2131963534);
                        } else if (message == null) {
                            message = activity.getString(2131963549);
                        }
                        ToastHelper.showError(activity, message);
                    } else {
                        if (message == null) {
                            message = activity.getString(2131963530);
                        }
                        ToastHelper.showSuccess(activity, message);
                        // After success both the result box and the own-entries box are emptied
                        // before loadStatus runs.
                        activity.ergebnisBox.removeAllViews();
                        activity.mineBox.removeAllViews();
                        activity.loadStatus();
                    }
                    return unit;
                }
            case 2:
                {
                    int httpStatus = (Integer) status;
                    JSONObject body = (JSONObject) payload;
                    // The button is re-enabled and its label reset to string 2131963545 before any
                    // branching, so every outcome leaves the form usable again.
                    activity.submitting = false;
                    activity.submitBtn.setEnabled(true);
                    activity.submitBtn.setText(activity.getString(2131963545));
                    if (body != null) {
                        RegexPattern regex = ResponseUtils.pattern;
                        parseCode = ResponseUtils.parseCode(body.optString("code"));
                    }
                    String rawMsg;
                    String message;
                    if (body == null || (rawMsg = body.optString("message")) == null
                            || StringUtils.isBlankText(message = FriendsBotWartelisteActivity.sanitizeText(rawMsg))) {
                        message = null;
                    }
                    RegexPattern regex = ResponseUtils.pattern;
                    ResponseCode onList = ResponseCode.AUF_DER_LISTE;
                    ResponseCode responseCode = ResponseCode.BESTAETIGEN;
                    // AUF_DER_LISTE, SCHON_DRAUF and BESTAETIGEN go to the result notice; all
                    // other codes are errors checked in order: field validation, closed waitlist,
                    // status 0, then anything else.
                    if (parseCode != onList && parseCode != ResponseCode.SCHON_DRAUF && parseCode != responseCode) {
                        if (parseCode == ResponseCode.EINGABE_PRUEFEN) {
                            // Collects one message per recognised form field from the body's
                            // errors object.
                            HashMap<ConsentField, String> validationErrors = new HashMap<>();
                            if (body != null) {
                                JSONObject errorsObj = body.optJSONObject("errors");
                                if (errorsObj != null) {
                                    Iterator<String> keys = errorsObj.keys();
                                    while (keys.hasNext()) {
                                        String fieldName = keys.next();
                                        RegexPattern fieldRegex = ResponseUtils.pattern;
                                        ConsentField matched;
                                        // Server keys map to form fields; an unrecognised key
                                        // gives null and is skipped by the continue below.
                                        switch (fieldName) {
                                            case "einwilligung":
                                                matched = ConsentField.EINWILLIGUNG;
                                                break;
                                            case "name":
                                                matched = ConsentField.NAME;
                                                break;
                                            case "email":
                                                matched = ConsentField.EMAIL;
                                                break;
                                            case "firma":
                                                matched = ConsentField.FIRMA;
                                                break;
                                            case "paket":
                                                matched = ConsentField.PAKET;
                                                break;
                                            case "anwendungsfall":
                                                matched = ConsentField.ANWENDUNGSFALL;
                                                break;
                                            default:
                                                matched = null;
                                                break;
                                        }
                                        if (matched == null) {
                                            continue;
                                        }
                                        // A blank error text is replaced by
                                        // activity.fieldErrorText for that field, so every mapped
                                        // field shows some message.
                                        String errorValue = FriendsBotWartelisteActivity.sanitizeText(errorsObj.optString(fieldName));
                                        if (StringUtils.isBlankText(errorValue)) {
                                            errorValue = activity.fieldErrorText(matched);
                                        }
                                        validationErrors.put(matched, errorValue);
                                    }
                                }
                            }
                            // If no key was recognised no field can be marked, so a toast with the
                            // server message or string 2131963513 is shown instead.
                            if (validationErrors.isEmpty()) {
                                if (message == null) {
                                    message = activity.getString(2131963513);
                                }
                                ToastHelper.showError(activity, message);
                            } else {
                                activity.showFieldErrors(validationErrors);
                            }
                        } else if (parseCode == ResponseCode.GESCHLOSSEN) {
                            if (message == null) {
                                message = activity.getString(2131963507);
                            }
                            // After the warning, loadData is called to reload the screen's data.
                            ToastHelper.showWarning(activity, message);
                            activity.loadData();
                        } else if (httpStatus == 0) {
                            String errorMsg = activity.getString(2131963534);
                            ToastHelper.showError(activity, errorMsg);
                        } else {
                            if (message == null) {
                                message = activity.getString(2131963549);
                            }
                            ToastHelper.showError(activity, message);
                        }
                    } else {
                        // Cleared so only one result notice is shown after repeated submissions.
                        activity.ergebnisBox.removeAllViews();
                        FtuiNotice noticeView;
                        // BESTAETIGEN gets an INFO notice with title 2131963540 and fallback
                        // 2131963539; the other two success codes get an OK notice using string
                        // 2131963541 as both title and fallback text.
                        if (parseCode == responseCode) {
                            String title = activity.getString(2131963540);
                            if (message == null) {
                                message = activity.getString(2131963539);
                            }
                            noticeView = activity.createNotice(Severity.INFO, "", title, message);
                        } else {
                            String title = activity.getString(2131963541);
                            if (message == null) {
                                message = activity.getString(2131963541);
                            }
                            noticeView = activity.createNotice(successTone, "", title, message);
                        }
                        activity.ergebnisBox.addView(noticeView, activity.noticeParams());
                        // post queues WaitlistRunnable on the scroll view's message queue, so it
                        // runs after this callback returns and the notice has been added.
                        activity.scroll.post(new WaitlistRunnable(activity, 1));
                        // Only consent and use case are reset; name and email keep their text for
                        // the next submission, and then loadStatus is called.
                        activity.consentRow.setChecked(false);
                        activity.usecaseIn.setText("");
                        activity.loadStatus();
                    }
                    return unit;
                }
            default:
                {
                    int httpStatus = (Integer) status;
                    JSONObject body = (JSONObject) payload;
                    int firstIndex = FriendsBotWartelisteActivity.FIRST_INDEX;
                    // Only a 2xx status with a non-null body whose success is true changes
                    // anything; any other response leaves the current views as they are.
                    if (200 <= httpStatus && httpStatus < 300 && body != null && body.optBoolean("success")) {
                        // Prefill happens only while loaded is false and only into fields still
                        // blank, so typed text is not overwritten; name is capped at 120
                        // characters and email at 190.
                        if (!activity.loaded) {
                            activity.loaded = true;
                            Editable nameText = activity.nameIn.getText();
                            if (nameText == null || StringsKt.isBlank(nameText)) {
                                String name = FriendsBotWartelisteActivity.sanitizeText(body.optString("name"));
                                activity.nameIn.setText(StringsKt.take(name, 120));
                            }
                            Editable emailText = activity.emailIn.getText();
                            if (emailText == null || StringsKt.isBlank(emailText)) {
                                String email = FriendsBotWartelisteActivity.sanitizeText(body.optString("email"));
                                activity.emailIn.setText(StringsKt.take(email, 190));
                            }
                        }
                        // Cleared on every successful response, so a null or empty eintraege array
                        // removes the own-entries section.
                        activity.mineBox.removeAllViews();
                        JSONArray entries = body.optJSONArray("eintraege");
                        if (entries != null && entries.length() != 0) {
                            FtuiListGroup group = new FtuiListGroup(activity);
                            group.setTitle(activity.getString(2131963533));
                            int len = entries.length();
                            for (int i = 0; i < len; i++) {
                                JSONObject item = entries.optJSONObject(i);
                                if (item != null) {
                                    // The package key is used unsanitized for the emoji and for
                                    // the leave request, and becomes the title when the name is
                                    // blank.
                                    String paketKey = item.optString("paket");
                                    String displayName = FriendsBotWartelisteActivity.sanitizeText(item.optString("name"));
                                    if (StringUtils.isBlankText(displayName)) {
                                        displayName = paketKey;
                                    }
                                    // bestaetigt chooses row tone, subtitle and badge together: OK
                                    // with 2131963511 and 2131963504 when true, WARN with
                                    // 2131963510 and 2131963503 otherwise.
                                    boolean bestaetigt = item.optBoolean("bestaetigt");
                                    String itemEmail = FriendsBotWartelisteActivity.sanitizeText(item.optString("email"));
                                    FtuiListRow rowView = new FtuiListRow(activity);
                                    rowView.setEmoji(FriendsBotWartelisteActivity.emojiForCategory(paketKey));
                                    Severity warnTone = Severity.WARN;
                                    rowView.setTone(bestaetigt ? successTone : warnTone);
                                    rowView.setTitle(displayName);
                                    String since = "";
                                    String subtitle;
                                    if (bestaetigt) {
                                        String seit = item.optString("seit");
                                        // Skipped when blank or the literal text null, which
                                        // optString returns for a JSON null; since then stays
                                        // empty in the subtitle.
                                        if (seit != null && !StringsKt.isBlank(seit) && !seit.equals("null")) {
                                            try {
                                                // Parsed with the yyyy-MM-dd HH:mm:ss pattern in
                                                // Locale.US so parsing does not depend on the device
                                                // locale, then formatted with getDateInstance(2),
                                                // the MEDIUM date style in the default locale.
                                                Date parsedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                                                        .parse(seit);
                                                if (parsedDate == null) {
                                                    since = StringsKt.take(seit, 10);
                                                } else {
                                                    since = DateFormat.getDateInstance(2).format(parsedDate);
                                                }
                                            } catch (Throwable e) {
                                                // Unparseable timestamps fall back to their date part
                                                since = StringsKt.take(seit, 10);
                                            }
                                        }
                                        subtitle = activity.getString(2131963511, since);
                                    } else {
                                        // A blank email becomes an empty string for the format
                                        // argument.
                                        if (StringUtils.isBlankText(itemEmail)) {
                                            itemEmail = "";
                                        }
                                        subtitle = activity.getString(2131963510, itemEmail);
                                    }
                                    rowView.setSubtitle(subtitle);
                                    rowView.setBadgeWithTone(activity.getString(bestaetigt ? 2131963504 : 2131963503), bestaetigt ? successTone : warnTone);
                                    rowView.setChevron(true);
                                    // A tap on an own entry asks, then takes it off the waitlist (CallbackDispatcher 16: action=austragen).
                                    final String entryKey = paketKey;
                                    final String entryName = displayName;
                                    rowView.setOnClickListener(v -> app.ui.FtUtils.showConfirmDialog(activity,
                                            activity.getString(me.velrator.friendstime.R.string.warteliste_austragen_titel),
                                            activity.getString(me.velrator.friendstime.R.string.warteliste_austragen_frage, entryName),
                                            activity.getString(me.velrator.friendstime.R.string.warteliste_austragen_aktion), true,
                                            new CallbackDispatcher(activity, entryKey, 16)));
                                    group.addRow(rowView);
                                }
                            }
                            // The group spans the width with small vertical margins.
                            ViewGroup.MarginLayoutParams params = FriendsBotWartelisteActivity.matchParentWrapParams();
                            params.setMargins(0, activity.dp(4), 0, activity.dp(4));
                            activity.mineBox.addView(group, params);
                        }
                    }
                    return unit;
                }
        }
    }
}
