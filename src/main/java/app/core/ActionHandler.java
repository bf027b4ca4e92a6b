/*
 * Routes one-argument callbacks to the object each one acts on: a handler is built with a kind
 * number and a target, and invoke casts both the target and the incoming value to the types that
 * kind expects, then performs that kind's reaction. Most kinds update an activity's preferences or
 * views, post work to a handler, or forward to another callback, and they return Unit.INSTANCE.
 * Kind 21 returns a Boolean match result instead, and the default kind returns a descriptive
 * string. The two load handlers for the press screen and the privacy screen parse a JSON response,
 * store the parsed model on the activity, and rebuild the whole content layout. If no model can be
 * built, they show either an empty state or an error banner, depending on whether earlier data is
 * still on screen.
 */
package app.core;

import ft.ShowRouteMessage;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.camera2.pipe.FrameMetadata;
import androidx.camera.camera2.pipe.compat.ActiveCamera;
import androidx.camera.camera2.pipe.compat.RequestCloseById;
import androidx.camera.camera2.pipe.core.ProcessingQueue;
import androidx.camera.camera2.pipe.core.PruningProcessingQueue;
import androidx.camera.camera2.pipe.graph.Result3AStateListenerKt;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.imageview.ShapeableImageView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import me.velrator.friendstime.PatchnotesActivity;
import me.velrator.friendstime.PermissionsCockpitActivity;
import me.velrator.friendstime.PlaceMomentDetailActivity;
import me.velrator.friendstime.PokesActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.PresseActivity;
import me.velrator.friendstime.PrivacyCenterActivity;
import me.velrator.friendstime.RegOhneMailActivity;
import me.velrator.friendstime.RelationshipEditActivity;
import me.velrator.friendstime.RoomCreateActivity;
import me.velrator.friendstime.RoomVoiceActivity;
import me.velrator.ftui.FtuiBadge;
import me.velrator.ftui.FtuiCard;
import me.velrator.ftui.FtuiListGroup;
import me.velrator.ftui.FtuiListRow;
import me.velrator.ftui.FtuiNotice;
import me.velrator.ftui.FtuiPill;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.FtUtils;
import kotlin.Unit;
import android.view.Gravity;
import android.graphics.Typeface;
import kotlin.jvm.internal.Intrinsics;

/**
 * A single class serves many unrelated callbacks, so the kind and target pair fixed at
 * construction is the only thing that decides the behaviour; both fields are final and never
 * change afterwards.
 */
public final class ActionHandler implements ValueTransform {
    /**
     * Selects the switch branch in invoke. Kinds with no case of their own, such as 4, 6, 11 to
     * 15, 23, 26 or any value above 28, all fall through to the default branch, which expects a
     * SerialDescriptor target.
     */
    public final int kind;
    /**
     * The receiver of the callback. Its runtime type must match what the chosen kind casts it to;
     * a mismatch surfaces as a ClassCastException only when invoke runs, not at construction.
     */
    public final Object target;
    public ActionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public Object invoke(Object value) {
        // Each case casts value to its own expected type. Several cases call getClass on the value
        // purely so that a null value throws a NullPointerException right there instead of later.
        switch (this.kind) {
            case 1: {
                // Unboxing throws if the value is null, so this kind requires a non-null Boolean
                // that says whether the device location should be shown in the list.
                boolean deviceOn = ((Boolean) value).booleanValue();
                PermissionsCockpitActivity permissionsCockpitActivity = (PermissionsCockpitActivity) this.target;
                int i = PermissionsCockpitActivity.DEFAULT_INDEX;
                // The preference write is wrapped so that any failure in opening or editing the
                // preferences is swallowed; the status label update and the location ping below
                // still run.
                try {
                    // Mode 0 is the private mode, so the "ft_prefs" file is readable only by this
                    // app.
                    SharedPreferences sharedPreferences = permissionsCockpitActivity.getSharedPreferences("ft_prefs", 0);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("device_location_in_list", deviceOn);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so any code reading "device_location_in_list" after this line
                    // sees the new value even before the disk write ends.
                    editor.apply();
                } catch (Throwable throwable) {
                    // Suppressed exception
                }
                TextView textView = permissionsCockpitActivity.locationStatusView;
                // The status view may not be set yet; in that case only the label is skipped, and
                // the preference and the ping are still handled.
                if (textView != null) {
                    // One of two string resources is chosen by the flag: the first when the device
                    // location is on, the second when it is off.
                    textView.setText(permissionsCockpitActivity.getString(deviceOn ? 2131965321 : 2131956975));
                }
                // The ping runs after the preference is stored. Any exception it throws is
                // swallowed so that the callback still returns normally.
                try {
                    LocationPinger.sendLocationPing(permissionsCockpitActivity.getApplicationContext());
                } catch (Throwable throwable) {
                    // Suppressed exception
                }
                return Unit.INSTANCE;
            }
            case 2: {
                ImageView imageView = (ImageView) this.target;
                Bitmap bitmap = (Bitmap) value;
                // A null bitmap leaves whatever image the view already shows, so a failed decode
                // or load does not blank the view.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                TextView textView2 = (TextView) this.target;
                Boolean readOnly = (Boolean) value;
                // This branch only ever hides the view. A false value leaves its visibility as it
                // is, so it never makes a hidden view visible again.
                if (readOnly.booleanValue()) {
                    textView2.setVisibility(View.GONE);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                PokesActivity pokesActivity = (PokesActivity) this.target;
                FeedBaseEntity feed = (FeedBaseEntity) value;
                int defaultValue = PokesActivity.DEFAULT_VALUE;
                // The explicit getClass call rejects a null feed before anything is posted, so the
                // posted task never receives null.
                feed.getClass();
                // The feed is not handled here; it is handed to the activity's main handler, so
                // the Task2 work with code 16 runs later on the thread that handler serves.
                pokesActivity.mainHandler.post(new Task2(pokesActivity, feed, 16));
                return Unit.INSTANCE;
            }
            case 7: {
                CallbackTask callbackTask = (CallbackTask) this.target;
                Boolean bool = (Boolean) value;
                // The Boolean is null-checked and then passed unchanged to the wrapped callback,
                // which lets a CallbackTask be used where a ValueTransform is required.
                bool.getClass();
                callbackTask.invoke(bool);
                return Unit.INSTANCE;
            }
            case 8: {
                PostDetailActivity postDetailActivity = (PostDetailActivity) this.target;
                Post post = (Post) value;
                // Like case 5, this defers the work: the post is handed to the activity's handler,
                // and Task2 code 19 decides what happens with it. The post itself is not
                // null-checked here.
                postDetailActivity.mainHandler.post(new Task2(postDetailActivity, post, 19));
                return Unit.INSTANCE;
            }
            case 9: {
                PresseActivity presseActivity = (PresseActivity) this.target;
                ApiResponse response = (ApiResponse) value;
                Set set = PresseActivity.iconKeys;
                // The response must be non-null, because the getClass call throws otherwise,
                // before any activity state is touched.
                response.getClass();
                // The in-flight markers are cleared before the lifecycle check. They are therefore
                // reset for every response, including one that arrives after the screen has
                // started finishing.
                presseActivity.loadStarted = false;
                presseActivity.request = null;
                // A response that arrives for a finishing or destroyed activity does nothing
                // further, so no views of a dead screen are built.
                if (!presseActivity.isFinishing() && !presseActivity.isDestroyed()) {
                    SwipeRefreshLayout swipe = presseActivity.swipeRefresh;
                    // The swipe layout is a late-initialized property. If it was never assigned,
                    // the Kotlin helper throws the uninitialized-property exception, and the throw
                    // null after it only satisfies the compiler's flow analysis.
                    if (swipe == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("swipe");
                        throw null;
                    }
                    // The refresh spinner is stopped whatever the outcome, before parsing, so it
                    // also stops on failure.
                    swipe.setRefreshing(false);
                    // pressData stays null when the request failed, when the body is missing, or
                    // when parsing throws. That null selects one of the two failure branches
                    // further down.
                    PressData pressData = null;
                    if (response.isSuccess()) {
                        JSONObject body = response.body;
                        if (body != null) {
                            // Any exception during parsing is caught below and turns the whole
                            // result into null. One malformed field therefore discards all of the
                            // press data rather than showing part of it.
                            try {
                                JSONObject jSONObject = body.optJSONObject("stats");
                                JSONObject jSONObject2 = body.optJSONObject("langs");
                                ArrayList arrayList = new ArrayList();
                                JSONArray jSONArray = body.optJSONArray("releases");
                                if (jSONArray != null) {
                                    int length = jSONArray.length();
                                    // optJSONObject returns null for array items that are not
                                    // objects, so such items are skipped silently instead of
                                    // failing the parse.
                                    for (int i5 = 0; i5 < length; i5++) {
                                        JSONObject jSONObject3 = jSONArray.optJSONObject(i5);
                                        if (jSONObject3 != null) {
                                            String strOptString = jSONObject3.optString("title", "");
                                            strOptString.getClass();
                                            String string = StringsKt.trim(strOptString).toString();
                                            // A release whose trimmed title is empty is dropped
                                            // completely. The other fields may be empty, and such
                                            // a release is still kept.
                                            if (string.length() != 0) {
                                                String strOptString2 = jSONObject3.optString("date", "");
                                                strOptString2.getClass();
                                                String string2 = StringsKt.trim(strOptString2).toString();
                                                String strOptString3 = jSONObject3.optString("tagline", "");
                                                strOptString3.getClass();
                                                String string3 = StringsKt.trim(strOptString3).toString();
                                                String strOptString4 = jSONObject3.optString("url", "");
                                                strOptString4.getClass();
                                                String charSequenceTrim = StringsKt.trim(strOptString4).toString();
                                                // The link is kept only if it starts with the fixed
                                                // site prefix, matched case-sensitively because
                                                // ignoreCase is false, and contains no "..". For
                                                // example, a prefix followed by "a/../b" becomes "".
                                                // The release itself is still listed, but with an
                                                // empty url, so no click handler is attached to it
                                                // later.
                                                if (!StringsKt.startsWith(charSequenceTrim, "https://app.example/", false) || StringsKt.contains(charSequenceTrim, "..", false)) {
                                                    charSequenceTrim = "";
                                                }
                                                // The language defaults to "de" when the key is
                                                // missing. It is trimmed and then lowercased with
                                                // Locale.ROOT so the result does not depend on the
                                                // device locale; for example, " DE " becomes "de",
                                                // which is the form compared against later.
                                                String strOptString5 = jSONObject3.optString("lang", "de");
                                                strOptString5.getClass();
                                                String string4 = StringsKt.trim(strOptString5).toString();
                                                Locale locale = Locale.ROOT;
                                                locale.getClass();
                                                String lowerCase = string4.toLowerCase(locale);
                                                lowerCase.getClass();
                                                // The constructor takes the fields in the order
                                                // date, title, tagline, url, lang, which differs
                                                // from the order in which they are read above.
                                                arrayList.add(new ReleaseEntry(string2, string, string3, charSequenceTrim, lowerCase));
                                            }
                                        }
                                    }
                                }
                                ArrayList arrayList2 = new ArrayList();
                                JSONArray jSONArray2 = body.optJSONArray("assets");
                                if (jSONArray2 != null) {
                                    int length2 = jSONArray2.length();
                                    for (int i6 = 0; i6 < length2; i6++) {
                                        JSONObject jSONObject4 = jSONArray2.optJSONObject(i6);
                                        if (jSONObject4 != null) {
                                            String strOptString6 = jSONObject4.optString("key", "");
                                            String strOptString7 = jSONObject4.optString("url", "");
                                            strOptString7.getClass();
                                            String charSequenceTrim2 = StringsKt.trim(strOptString7).toString();
                                            // Asset links go through the same prefix and ".."
                                            // filter as release links.
                                            if (!StringsKt.startsWith(charSequenceTrim2, "https://app.example/", false) || StringsKt.contains(charSequenceTrim2, "..", false)) {
                                                charSequenceTrim2 = "";
                                            }
                                            // An asset is kept only if its link survived the
                                            // filter and its key is one of
                                            // PresseActivity.iconKeys. Unknown keys and rejected
                                            // links are dropped without any error.
                                            if (charSequenceTrim2.length() > 0 && PresseActivity.iconKeys.contains(strOptString6)) {
                                                // The key came from optString with a default, so it
                                                // is not null here. requireNonNull only makes that
                                                // non-null requirement explicit for the pair.
                                                arrayList2.add(new KeyValuePair(Objects.requireNonNull(strOptString6), charSequenceTrim2));
                                            }
                                        }
                                    }
                                }
                                JSONObject jSONObject5 = body.optJSONObject("contact");
                                String strC;
                                // The email is null when there is no contact object. It is
                                // normalised to an empty string a few lines below.
                                String string5 = (jSONObject5 == null || (strC = jSONObject5.optString("email", "")) == null) ? null : StringsKt.trim(strC).toString();
                                String strOptString8 = body.optString("as_of", "");
                                strOptString8.getClass();
                                String string6 = StringsKt.trim(strOptString8).toString();
                                // A missing stats or langs object, or a missing count inside one,
                                // gives 0. Zero later hides the language badge and the web tile.
                                int iOptInt = jSONObject != null ? jSONObject.optInt("users", 0) : 0;
                                int iOptInt2 = jSONObject2 != null ? jSONObject2.optInt("web", 0) : 0;
                                int iOptInt3 = jSONObject2 != null ? jSONObject2.optInt("app", 0) : 0;
                                String strC2;
                                String string7 = (jSONObject5 == null || (strC2 = jSONObject5.optString("name", "")) == null) ? null : StringsKt.trim(strC2).toString();
                                if (string7 == null) {
                                    string7 = "";
                                }
                                if (string5 == null) {
                                    string5 = "";
                                }
                                // An email that fails emailPattern is replaced by an empty string.
                                // The empty string then suppresses the email row in the contact
                                // section.
                                if (!PresseActivity.emailPattern.matches(string5)) {
                                    string5 = "";
                                }
                                String strC3;
                                String string8 = (jSONObject5 == null || (strC3 = jSONObject5.optString("address", "")) == null) ? null : StringsKt.trim(strC3).toString();
                                // The address falls back to "" in the same way as the name and the
                                // email, so every string field of PressData is non-null.
                                pressData = new PressData(string6, iOptInt, iOptInt2, iOptInt3, arrayList, string7, string5, string8 == null ? "" : string8, arrayList2);
                            } catch (Throwable unused) {
                                pressData = null;
                            }
                        }
                    }
                    // Success path: the new data is stored, and the entire content layout is torn
                    // down and rebuilt from it.
                    if (pressData != null) {
                        String asOf = pressData.asOf;
                        int iOptInt4 = pressData.web;
                        int iOptInt5 = pressData.app;
                        // The model is stored before the views are built. A later failed refresh
                        // therefore finds non-null pressData and shows a banner instead of
                        // replacing the page with the empty state.
                        presseActivity.pressData = pressData;
                        FrameLayout frameLayout = presseActivity.stateBox;
                        if (frameLayout == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stateBox");
                            throw null;
                        }
                        // The state box and the refreshable content are switched. This undoes an
                        // empty state that an earlier failure left on screen.
                        frameLayout.setVisibility(View.GONE);
                        SwipeRefreshLayout swipeRefreshLayout = presseActivity.swipeRefresh;
                        if (swipeRefreshLayout == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("swipe");
                            throw null;
                        }
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        LinearLayout linearLayout = presseActivity.contentLayout;
                        if (linearLayout == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        // The content description is cleared, and then all children are removed,
                        // so that repeated refreshes never stack duplicate sections.
                        linearLayout.setContentDescription(null);
                        LinearLayout linearLayout2 = presseActivity.contentLayout;
                        if (linearLayout2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        linearLayout2.removeAllViews();
                        LinearLayout linearLayout3 = presseActivity.contentLayout;
                        if (linearLayout3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        kotlin.Pair<FtuiCard, LinearLayout> pairCreateCardContainer = presseActivity.createCardContainer();
                        FtuiCard ftuiCard = pairCreateCardContainer.getFirst();
                        LinearLayout linearLayout4 = pairCreateCardContainer.getSecond();
                        String string9 = presseActivity.getString(2131962471);
                        string9.getClass();
                        linearLayout4.addView(presseActivity.createHeading(string9, 22.0f));
                        String string10 = presseActivity.getString(2131962454);
                        string10.getClass();
                        linearLayout4.addView(presseActivity.createItemText(8, string10));
                        FlowLayout2 flowLayout = new FlowLayout2(presseActivity);
                        ArrayList arrayList3 = new ArrayList();
                        arrayList3.add(presseActivity.getString(2131962428));
                        arrayList3.add(presseActivity.getString(2131962425));
                        arrayList3.add(presseActivity.getString(2131962429));
                        ArrayList arrayList4 = pressData.assets;
                        ArrayList arrayList5 = pressData.releases;
                        // The badge with the language counts is added only when both the web count
                        // and the app count are positive. For example, web 3 and app 0 leaves that
                        // badge out.
                        if (iOptInt4 > 0 && iOptInt5 > 0) {
                            arrayList3.add(presseActivity.getString(2131962426, Integer.valueOf(iOptInt4), Integer.valueOf(iOptInt5)));
                        }
                        arrayList3.add(presseActivity.getString(2131962424));
                        arrayList3.add(presseActivity.getString(2131962427));
                        Iterator it = arrayList3.iterator();
                        it.getClass();
                        // Each badge text becomes an INFO-toned badge inside a flow layout, so the
                        // badges wrap onto new lines as needed.
                        while (it.hasNext()) {
                            Object next = it.next();
                            next.getClass();
                            String str = (String) next;
                            FtuiBadge ftuiBadge = new FtuiBadge(presseActivity);
                            ftuiBadge.setText(str);
                            ftuiBadge.setTone(Severity.INFO);
                            flowLayout.addView(ftuiBadge);
                        }
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; dpToPx turns the 12dp top
                        // margin into pixels for the current display density.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                        layoutParams.topMargin = presseActivity.dpToPx(12);
                        linearLayout4.addView(flowLayout, layoutParams);
                        FtuiPill ftuiPill = new FtuiPill(presseActivity);
                        ftuiPill.setText(presseActivity.getString(2131962472));
                        ftuiPill.setPillStyle(1);
                        // ActivityClickListener code 23 selects what the pill does when tapped.
                        // The pill is styled and then added with a 14dp top margin.
                        ftuiPill.setOnClickListener(new ActivityClickListener(23, presseActivity));
                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
                        layoutParams2.topMargin = presseActivity.dpToPx(14);
                        linearLayout4.addView(ftuiPill, layoutParams2);
                        linearLayout3.addView(ftuiCard);
                        LinearLayout linearLayout5 = presseActivity.contentLayout;
                        if (linearLayout5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        String string11 = presseActivity.getString(2131962453);
                        string11.getClass();
                        linearLayout5.addView(presseActivity.createSectionHeader(string11));
                        // The "as of" line appears only when the response gave a non-empty as_of
                        // value; formatDate style 2 renders that value inside the formatted
                        // string.
                        if (asOf.length() > 0) {
                            LinearLayout linearLayout6 = presseActivity.contentLayout;
                            if (linearLayout6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("content");
                                throw null;
                            }
                            String string12 = presseActivity.getString(2131962414, ApiClient.formatDate(2, asOf));
                            string12.getClass();
                            linearLayout6.addView(presseActivity.createBodyText(string12));
                        }
                        LinearLayout linearLayout7 = presseActivity.contentLayout;
                        if (linearLayout7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        KpiGrid statsContainer = new KpiGrid(presseActivity);
                        statsContainer.setPadding(presseActivity.dpToPx(12), presseActivity.dpToPx(4), presseActivity.dpToPx(12), presseActivity.dpToPx(4));
                        // The integer format follows the default locale's grouping. For example,
                        // 12345 appears as "12,345" under an English locale and as "12.345" under
                        // a German one.
                        NumberFormat integerInstance = NumberFormat.getIntegerInstance();
                        LabeledStatView labeledStatView = new LabeledStatView(presseActivity);
                        labeledStatView.setLabel(presseActivity.getString(2131962452));
                        int i7 = pressData.users;
                        // A negative user count is shown as 0. For example, -5 becomes "0".
                        labeledStatView.setValue(integerInstance.format(Integer.valueOf(i7 >= 0 ? i7 : 0)));
                        labeledStatView.setTone(Severity.INFO);
                        statsContainer.addView(labeledStatView);
                        // The web tile appears only when the web count is positive. Its hint with
                        // the app count is added only when that count is positive too.
                        if (iOptInt4 > 0) {
                            LabeledStatView labeledStatView2 = new LabeledStatView(presseActivity);
                            labeledStatView2.setLabel(presseActivity.getString(2131962448));
                            labeledStatView2.setValue(integerInstance.format(Integer.valueOf(iOptInt4)));
                            if (iOptInt5 > 0) {
                                labeledStatView2.setHint(presseActivity.getString(2131962447, Integer.valueOf(iOptInt5)));
                            }
                            labeledStatView2.setTone(Severity.INFO);
                            statsContainer.addView(labeledStatView2);
                        }
                        // These two tiles have fixed texts that do not depend on the response. The
                        // first uses the OK tone and the second the NEUTRAL tone.
                        LabeledStatView labeledStatView3 = new LabeledStatView(presseActivity);
                        labeledStatView3.setLabel(presseActivity.getString(2131962445));
                        labeledStatView3.setValue(presseActivity.getString(2131962446));
                        labeledStatView3.setHint(presseActivity.getString(2131962444));
                        labeledStatView3.setTone(Severity.OK);
                        statsContainer.addView(labeledStatView3);
                        LabeledStatView labeledStatView4 = new LabeledStatView(presseActivity);
                        labeledStatView4.setLabel(presseActivity.getString(2131962450));
                        labeledStatView4.setValue(presseActivity.getString(2131962451));
                        labeledStatView4.setHint(presseActivity.getString(2131962449));
                        labeledStatView4.setTone(Severity.NEUTRAL);
                        statsContainer.addView(labeledStatView4);
                        statsContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                        linearLayout7.addView(statsContainer);
                        LinearLayout linearLayout8 = presseActivity.contentLayout;
                        if (linearLayout8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        String string13 = presseActivity.getString(2131962474);
                        string13.getClass();
                        linearLayout8.addView(presseActivity.createSectionHeaderWithSub(string13, CollectionsKt.listOf(presseActivity.getString(2131962473))));
                        LinearLayout linearLayout9 = presseActivity.contentLayout;
                        if (linearLayout9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        kotlin.Pair<FtuiCard, LinearLayout> pairCreateCardContainer2 = presseActivity.createCardContainer();
                        FtuiCard ftuiCard2 = pairCreateCardContainer2.getFirst();
                        LinearLayout linearLayout10 = pairCreateCardContainer2.getSecond();
                        String string14 = presseActivity.getString(2131962443);
                        string14.getClass();
                        linearLayout10.addView(presseActivity.createHeading(string14, 17.0f));
                        // Each entry of fileItems is a pair of string resource ids: the first
                        // becomes a label line with a 12dp top margin, and the second becomes the
                        // item text under it. All pairs share one card.
                        for (kotlin.Pair<Integer, Integer> pair : PresseActivity.fileItems) {
                            int iIntValue = ((Number) pair.getFirst()).intValue();
                            int iIntValue2 = ((Number) pair.getSecond()).intValue();
                            TextView labelView = new TextView(presseActivity);
                            labelView.setText(presseActivity.getString(iIntValue));
                            TextViewCompat.setTextAppearance(labelView, 2132017825);
                            labelView.setTextColor(ContextCompat.getColor(presseActivity, 2131100069));
                            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
                            layoutParams3.topMargin = presseActivity.dpToPx(12);
                            labelView.setLayoutParams(layoutParams3);
                            linearLayout10.addView(labelView);
                            String string15 = presseActivity.getString(iIntValue2);
                            string15.getClass();
                            linearLayout10.addView(presseActivity.createItemText(2, string15));
                        }
                        linearLayout9.addView(ftuiCard2);
                        LinearLayout linearLayout11 = presseActivity.contentLayout;
                        if (linearLayout11 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        String string16 = presseActivity.getString(2131962459);
                        string16.getClass();
                        linearLayout11.addView(presseActivity.createSectionHeaderWithSub(string16, CollectionsKt.listOf(new String[]{presseActivity.getString(2131962457), presseActivity.getString(2131962458)})));
                        LinearLayout linearLayout12 = presseActivity.contentLayout;
                        if (linearLayout12 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        String string17 = presseActivity.getString(2131962467);
                        string17.getClass();
                        linearLayout12.addView(presseActivity.createSectionHeader(string17));
                        // Unlike the file items, each entry of logoItems gets its own card. The
                        // first string is shown in italics, and the second is shown end-aligned
                        // below it.
                        for (kotlin.Pair<Integer, Integer> pair2 : PresseActivity.logoItems) {
                            int iIntValue3 = ((Number) pair2.getFirst()).intValue();
                            int iIntValue4 = ((Number) pair2.getSecond()).intValue();
                            LinearLayout linearLayout13 = presseActivity.contentLayout;
                            if (linearLayout13 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("content");
                                throw null;
                            }
                            String string18 = presseActivity.getString(iIntValue3);
                            string18.getClass();
                            String string19 = presseActivity.getString(iIntValue4);
                            string19.getClass();
                            kotlin.Pair<FtuiCard, LinearLayout> pairCreateCardContainer3 = presseActivity.createCardContainer();
                            FtuiCard ftuiCard3 = pairCreateCardContainer3.getFirst();
                            LinearLayout linearLayout14 = pairCreateCardContainer3.getSecond();
                            TextView textViewCreateItemText = presseActivity.createItemText(0, string18);
                            textViewCreateItemText.setTypeface(textViewCreateItemText.getTypeface(), Typeface.ITALIC);
                            linearLayout14.addView(textViewCreateItemText);
                            TextView sourceView = new TextView(presseActivity);
                            sourceView.setText(string19);
                            TextViewCompat.setTextAppearance(sourceView, 2132017820);
                            sourceView.setTextColor(ContextCompat.getColor(presseActivity, 2131100070));
                            sourceView.setGravity(Gravity.END);
                            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-1, -2);
                            layoutParams4.topMargin = presseActivity.dpToPx(8);
                            sourceView.setLayoutParams(layoutParams4);
                            linearLayout14.addView(sourceView);
                            linearLayout13.addView(ftuiCard3);
                        }
                        LinearLayout linearLayout15 = presseActivity.contentLayout;
                        if (linearLayout15 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        String string20 = presseActivity.getString(2131962469);
                        string20.getClass();
                        FtuiListGroup ftuiListGroupCreateGroup = presseActivity.createGroup(string20);
                        // When there are no releases, the group shows a single placeholder row
                        // instead of being left empty.
                        if (arrayList5.isEmpty()) {
                            FtuiListRow ftuiListRow = new FtuiListRow(presseActivity);
                            ftuiListRow.setEmoji("📰");
                            ftuiListRow.setTitle(presseActivity.getString(2131962468));
                            ftuiListGroupCreateGroup.addRow(ftuiListRow);
                        } else {
                            // True when the app's normalised language is "de". It decides whether
                            // German-only releases need a language note.
                            boolean zEquals = LexiconApi.normalizeLanguageCode(LexiconApi.getLanguage(presseActivity)).equals("de");
                            Iterator it2 = arrayList5.iterator();
                            while (it2.hasNext()) {
                                ReleaseEntry releaseEntry = (ReleaseEntry) it2.next();
                                FtuiListRow ftuiListRow2 = new FtuiListRow(presseActivity);
                                ftuiListRow2.setEmoji("📰");
                                ftuiListRow2.setTitle(releaseEntry.title);
                                String str2 = releaseEntry.tagline;
                                // An empty tagline is passed as null, so the row shows no subtitle
                                // rather than an empty one.
                                if (str2.length() <= 0) {
                                    str2 = null;
                                }
                                ftuiListRow2.setSubtitle(str2);
                                String strFormatDate = ApiClient.formatDate(2, releaseEntry.date);
                                // When the app is not in German but the release is, a note is
                                // appended to the date, joined with " · ". For example, "1 Mar"
                                // becomes "1 Mar · note"; when the date is empty, only the note is
                                // used.
                                if (!zEquals && releaseEntry.lang.equals("de")) {
                                    int length3 = strFormatDate.length();
                                    String string21 = presseActivity.getString(2131962356);
                                    strFormatDate = length3 != 0 ? HashUtils.join(strFormatDate, " · ", string21) : string21;
                                }
                                strFormatDate.getClass();
                                // An empty meta string becomes null, so the row shows no meta text
                                // at all.
                                if (strFormatDate.length() <= 0) {
                                    strFormatDate = null;
                                }
                                ftuiListRow2.setMeta(strFormatDate);
                                // Only releases whose link survived the filter get a chevron and a
                                // click handler. Releases with an empty url are shown but do
                                // nothing when tapped.
                                if (releaseEntry.url.length() > 0) {
                                    ftuiListRow2.setChevron(true);
                                    ftuiListRow2.setOnClickListener(new ClickRouter2(presseActivity, releaseEntry, 25));
                                }
                                ftuiListGroupCreateGroup.addRow(ftuiListRow2);
                            }
                        }
                        linearLayout15.addView(ftuiListGroupCreateGroup);
                        LinearLayout linearLayout16 = presseActivity.contentLayout;
                        if (linearLayout16 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        LinearLayout linearLayout17 = new LinearLayout(presseActivity);
                        linearLayout17.setOrientation(LinearLayout.VERTICAL);
                        String string22 = presseActivity.getString(2131962423);
                        string22.getClass();
                        FtuiListGroup ftuiListGroupCreateGroup2 = presseActivity.createGroup(string22);
                        Iterator it3 = arrayList4.iterator();
                        while (it3.hasNext()) {
                            KeyValuePair keyValuePair = (KeyValuePair) it3.next();
                            ListItemView listItemView = new ListItemView(presseActivity);
                            String str3 = keyValuePair.key;
                            // Asset keys "logo" and "og" get their own icon and texts. Any other
                            // key that passed the iconKeys check gets the phone icon and a shared
                            // title and subtitle.
                            if (str3.equals("logo")) {
                                listItemView.setEmoji("🖼️");
                                listItemView.setTitle(presseActivity.getString(2131962418));
                                listItemView.setSubtitle(presseActivity.getString(2131962417));
                            } else if (str3.equals("og")) {
                                listItemView.setEmoji("🪧");
                                listItemView.setTitle(presseActivity.getString(2131962420));
                                listItemView.setSubtitle(presseActivity.getString(2131962419));
                            } else {
                                listItemView.setEmoji("📱");
                                listItemView.setTitle(presseActivity.getString(2131962416));
                                listItemView.setSubtitle(presseActivity.getString(2131962415));
                            }
                            // Each asset row gets an action button. Its PresseLinkAction carries
                            // the filtered url with mode 1; the contact email below uses mode 0.
                            ListItemView.showEmojiAction(listItemView, presseActivity.getString(2131962421), new PresseLinkAction(presseActivity, keyValuePair.value, 1));
                            ftuiListGroupCreateGroup2.addRow(listItemView);
                        }
                        // The asset group is attached only when there is at least one asset. The
                        // two body texts after it are always shown.
                        if (!arrayList4.isEmpty()) {
                            linearLayout17.addView(ftuiListGroupCreateGroup2);
                        }
                        String string23 = presseActivity.getString(2131962422);
                        string23.getClass();
                        linearLayout17.addView(presseActivity.createBodyText(string23));
                        String string24 = presseActivity.getString(2131962460);
                        string24.getClass();
                        linearLayout17.addView(presseActivity.createBodyText(string24));
                        linearLayout17.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                        linearLayout16.addView(linearLayout17);
                        LinearLayout linearLayout18 = presseActivity.contentLayout;
                        if (linearLayout18 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        LinearLayout linearLayout19 = new LinearLayout(presseActivity);
                        linearLayout19.setOrientation(LinearLayout.VERTICAL);
                        String string25 = presseActivity.getString(2131962434);
                        string25.getClass();
                        FtuiListGroup ftuiListGroupCreateGroup3 = presseActivity.createGroup(string25);
                        // The contact group always starts with a fixed heading row, even when
                        // neither an email nor an address survived parsing.
                        FtuiListRow ftuiListRow3 = new FtuiListRow(presseActivity);
                        ftuiListRow3.setTitle(presseActivity.getString(2131962431));
                        ftuiListGroupCreateGroup3.addRow(ftuiListRow3);
                        String str4 = pressData.contactEmail;
                        String str5 = pressData.contactAddress;
                        String str6 = pressData.contactName;
                        // The email row appears only if the email passed the pattern. The contact
                        // name is shown as its subtitle only when the name is non-empty.
                        if (str4.length() > 0) {
                            ListItemView listItemView2 = new ListItemView(presseActivity);
                            listItemView2.setEmoji("✉️");
                            listItemView2.setTitle(str4);
                            if (str6.length() > 0) {
                                listItemView2.setSubtitle(presseActivity.getString(2131962433, str6));
                            }
                            ListItemView.showEmojiAction(listItemView2, presseActivity.getString(2131962432), new PresseLinkAction(presseActivity, str4, 0));
                            ftuiListGroupCreateGroup3.addRow(listItemView2);
                        }
                        // The address row is added only when an address was given; it is plain
                        // text with no action.
                        if (str5.length() > 0) {
                            FtuiListRow ftuiListRow4 = new FtuiListRow(presseActivity);
                            ftuiListRow4.setEmoji("📍");
                            ftuiListRow4.setTitle(str5);
                            ftuiListGroupCreateGroup3.addRow(ftuiListRow4);
                        }
                        linearLayout19.addView(ftuiListGroupCreateGroup3);
                        linearLayout19.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                        linearLayout18.addView(linearLayout19);
                    } else if (presseActivity.pressData == null) {
                        LinearLayout linearLayout20 = presseActivity.contentLayout;
                        if (linearLayout20 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        linearLayout20.removeAllViews();
                        SwipeRefreshLayout swipeRefreshLayout2 = presseActivity.swipeRefresh;
                        if (swipeRefreshLayout2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("swipe");
                            throw null;
                        }
                        swipeRefreshLayout2.setVisibility(View.GONE);
                        FrameLayout frameLayout2 = presseActivity.stateBox;
                        if (frameLayout2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stateBox");
                            throw null;
                        }
                        frameLayout2.setVisibility(View.VISIBLE);
                        FrameLayout frameLayout3 = presseActivity.stateBox;
                        if (frameLayout3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stateBox");
                            throw null;
                        }
                        FtUtils.showNetworkEmptyState(frameLayout3, new PresseClickAction(presseActivity, 2), null, presseActivity.getString(2131962389));
                        HeaderBar headerBar = presseActivity.topBar;
                        if (headerBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("topBar");
                            throw null;
                        }
                        String string26 = presseActivity.getString(2131962390);
                        headerBar.setAction(1, 2131231094, new PresseClickAction(presseActivity, 3), string26);
                    } else {
                        String string27 = presseActivity.getString(2131953333);
                        string27.getClass();
                        MessageBanner.showError(presseActivity, string27);
                    }
                }
                return Unit.INSTANCE;
            }
            case 10:
                // Kind 10 is delegated to onPrivacyLoaded, which follows the same
                // load-then-rebuild pattern for the privacy screen.
                return onPrivacyLoaded(value);
            case 16:
                E2EEPushHandler e2EEPushHandler = (E2EEPushHandler) this.target;
                String preview = (String) value;
                // The preview must be a non-null string. It is stored before showNotification
                // runs, so the notification is built with the new text.
                preview.getClass();
                e2EEPushHandler.localPreview = preview;
                e2EEPushHandler.showNotification(true);
                return Unit.INSTANCE;
            case 17:
                RegOhneMailActivity regOhneMailActivity = (RegOhneMailActivity) this.target;
                Long sequence = (Long) value;
                // The sequence number is formatted with grouping for the default locale. For
                // example, 1234567 gives "1,234,567" in English and "1.234.567" in German.
                // Arrays.copyOf only builds the one-element varargs array.
                Locale locale2 = Locale.getDefault();
                String str7 = String.format(locale2, "%,d", Arrays.copyOf(new Object[]{sequence}, 1));
                int defaultFlag = RegOhneMailActivity.DEFAULT_FLAG;
                String string28 = regOhneMailActivity.getString(2131961300, str7);
                string28.getClass();
                regOhneMailActivity.postStatusMessage(string28);
                return Unit.INSTANCE;
            case 18:
                RelationshipEditActivity relationshipEditActivity = (RelationshipEditActivity) this.target;
                RelatedPerson person = (RelatedPerson) value;
                boolean active = RelationshipEditActivity.sActive;
                // The person must be non-null. It is assigned only while the activity is alive;
                // otherwise the value is dropped.
                person.getClass();
                if (!relationshipEditActivity.isFinishing() && !relationshipEditActivity.isDestroyed()) {
                    // The partner is set before refreshViews so the refreshed views show the new
                    // person. The avatar pop animation runs after the refresh.
                    relationshipEditActivity.partner = person;
                    relationshipEditActivity.refreshViews();
                    ShapeableImageView shapeableImageView = relationshipEditActivity.partnerAvatar;
                    if (shapeableImageView != null) {
                        ViewAnimations.animatePop(shapeableImageView);
                        return Unit.INSTANCE;
                    }
                    // Reached only when the avatar view was never initialised. The partner has
                    // already been stored and the views refreshed, but the throw propagates out of
                    // invoke.
                    Intrinsics.throwUninitializedPropertyAccessException("partnerAvatar");
                    throw null;
                }
                return Unit.INSTANCE;
            case 19: {
                FriendPickerSheet friendPickerSheet = (FriendPickerSheet) this.target;
                List friends = (List) value;
                // The friend list is not checked for null here. It is handed to the sheet's
                // handler, and ShowRouteMessage code 21 takes the sheet first and the list second.
                friendPickerSheet.handler.post(new ShowRouteMessage(friendPickerSheet, friends, 21));
                return Unit.INSTANCE;
            }
            case 20: {
                RecordingsFragment recordingsFragment = (RecordingsFragment) this.target;
                List list = (List) value;
                // In this case the argument order is reversed: the list comes first and the
                // fragment second, for ShowRouteMessage code 22.
                recordingsFragment.mainHandler.post(new ShowRouteMessage(list, recordingsFragment, 22));
                return Unit.INSTANCE;
            }
            case 21: {
                LiveStreamInfo liveStreamInfo = (LiveStreamInfo) this.target;
                LiveStreamInfo info = (LiveStreamInfo) value;
                info.getClass();
                // This is the one kind that returns a Boolean instead of Unit: the result tells
                // whether the given info has the same streamId as the target, so the handler can
                // serve as a match predicate.
                return Boolean.valueOf(info.streamId == liveStreamInfo.streamId);
            }
            case 22: {
                ResultCallback7 resultCallback7 = (ResultCallback7) this.target;
                JSONObject jSONObject6 = (JSONObject) value;
                // A null JSON object reports failure with no message. Otherwise a missing
                // "success" key reads as false.
                if (jSONObject6 == null) {
                    resultCallback7.invoke(Boolean.FALSE, null);
                } else {
                    boolean zOptBoolean = jSONObject6.optBoolean("success");
                    String strOptString9 = jSONObject6.optString("message");
                    strOptString9.getClass();
                    // A blank or missing message is passed on as null, so the callback never
                    // receives an empty string.
                    if (StringsKt.isBlank(strOptString9)) {
                        strOptString9 = null;
                    }
                    resultCallback7.invoke(Boolean.valueOf(zOptBoolean), strOptString9);
                }
                return Unit.INSTANCE;
            }
            case 24: {
                RoomCreateActivity roomCreateActivity = (RoomCreateActivity) this.target;
                Set tags = (Set) value;
                int defaultIndex = RoomCreateActivity.DEFAULT_INDEX;
                tags.getClass();
                // Only the first element of the set is used, in the set's own iteration order. An
                // empty set leaves the current category unchanged.
                String str8 = (String) CollectionsKt.firstOrNull(tags);
                if (str8 != null) {
                    roomCreateActivity.selectedCategory = str8;
                }
                return Unit.INSTANCE;
            }
            case 25: {
                RoomVoiceActivity roomVoiceActivity = (RoomVoiceActivity) this.target;
                VoiceMessage it = (VoiceMessage) value;
                it.getClass();
                // The voice message is only null-checked and is not used otherwise. Any message
                // triggers a reload of the list from offset 0.
                roomVoiceActivity.loadMessages(0);
                return Unit.INSTANCE;
            }
            case 27: {
                ChatEventHandler chatEventHandler = (ChatEventHandler) this.target;
                Integer it2 = (Integer) value;
                it2.getClass();
                // Exceptions from the wrapped handler are swallowed, so one failing chat event
                // never propagates back to the caller.
                try {
                    chatEventHandler.invoke(it2);
                } catch (Throwable unused2) {
                }
                return Unit.INSTANCE;
            }
            case 28: {
                CountDownLatch countDownLatch = (CountDownLatch) this.target;
                ((Integer) value).getClass();
                countDownLatch.countDown();
                return Unit.INSTANCE;
            }
            case 0: {
                PatchnotesActivity patchnotesActivity = (PatchnotesActivity) this.target;
                JSONObject jSONObject7 = (JSONObject) value;
                int defaultIndex = PatchnotesActivity.DEFAULT_INDEX;
                // A changelog object is cached and then shown. A null object instead triggers a
                // network fetch of a version file, whose reply is handled by ResponseCallback code
                // 18.
                if (jSONObject7 != null) {
                    SharedPreferences prefs = patchnotesActivity.getSharedPreferences("ft_patchnotes_v1", 0);
                    SharedPreferences.Editor editor2 = prefs.edit();
                    editor2.putString("cached_changelog_json", jSONObject7.toString());
                    // The cache time is stored in epoch milliseconds next to the JSON text, so the
                    // age of the cache can be checked when it is read later.
                    editor2.putLong("cached_changelog_at_ms", System.currentTimeMillis());
                    editor2.apply();
                    // The UI update is posted to the activity's handler after the cache write. It
                    // runs on the thread that handler serves and not inside this callback.
                    patchnotesActivity.handler.post(new ChangelogUpdater(patchnotesActivity, jSONObject7, 0));
                } else {
                    HttpClientProvider2.instance.getClient(patchnotesActivity).newCall(new Request.Builder().url("https://app.example/downloads/version.json").get().build()).enqueue(new ResponseCallback(18, patchnotesActivity));
                }
                return Unit.INSTANCE;
            }
            default: {
                // Default branch for every kind without its own case: it describes one element of
                // a serial descriptor. For example, index 0 of a descriptor whose first element is
                // an Int named "id" gives "id: kotlin.Int".
                SerialDescriptor elementNameFormatter = (SerialDescriptor) this.target;
                int it3 = ((Integer) value).intValue();
                return elementNameFormatter.getElementName(it3) + ": " + elementNameFormatter.getElementDescriptor(it3).getSerialName();
            }
        }
    }
    /**
     * Handles the privacy summary response. It mirrors the press handler: it parses the body into
     * a PrivacySummary, stores it on the activity, and rebuilds the content groups. On failure it
     * chooses between a session error, a full error state and a banner.
     */
    private final Object onPrivacyLoaded(Object resp) {
        PrivacyCenterActivity activity = (PrivacyCenterActivity) target;
        ApiResponse response = (ApiResponse) resp;
        response.getClass();
        // As in the press handler, the in-flight markers are reset before the lifecycle check, so
        // they are cleared even for a response that reaches a closed screen.
        activity.loadStarted = false;
        activity.request = null;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return Unit.INSTANCE;
        }
        SwipeRefreshLayout swipe = activity.swipeRefresh;
        if (swipe == null) {
            Intrinsics.throwUninitializedPropertyAccessException("swipe");
            throw null;
        }
        swipe.setRefreshing(false);

        PrivacySummary summary = null;
        if (response.isSuccess()) {
            JSONObject root = response.body;
            // A missing body or any parse exception leaves summary null. A 200 response with a
            // broken body therefore goes to the failure branches as well.
            if (root != null) {
                try {
                    JSONObject deletion = root.optJSONObject("deletion");
                    // JSONObject.isNull is true for both a missing key and a JSON null, so either
                    // gives an empty string rather than the text "null".
                    String lastExport = root.isNull("last_export") ? "" : StringsKt.trim(root.optString("last_export", "")).toString();
                    // scheduled_for is read only inside the deletion object. A missing object, a
                    // missing key or a JSON null all give "".
                    String scheduledFor = (deletion == null || deletion.isNull("scheduled_for")) ? "" : StringsKt.trim(deletion.optString("scheduled_for", "")).toString();
                    // Negative counts are clamped to 0. For example, -3 blocked becomes 0. pending
                    // is true only when the deletion object exists and its pending flag is true.
                    summary = new PrivacySummary(
                            Math.max(0, root.optInt("blocked_count", 0)),
                            Math.max(0, root.optInt("muted_count", 0)),
                            lastExport,
                            scheduledFor,
                            deletion != null && deletion.optBoolean("pending", false)
                    );
                } catch (Throwable unused) {
                    // Ignore parsing errors
                }
            }
        }

        if (summary != null) {
            String lastExport = summary.lastExport;
            // The summary is stored before the views are rebuilt. A later failure therefore takes
            // the banner branch instead of replacing the screen.
            activity.summaryData = summary;
            View stateBox = activity.stateBox;
            if (stateBox == null) {
                Intrinsics.throwUninitializedPropertyAccessException("stateBox");
                throw null;
            }
            stateBox.setVisibility(View.GONE);
            View swipeView = activity.swipeRefresh;
            if (swipeView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("swipe");
                throw null;
            }
            swipeView.setVisibility(View.VISIBLE);
            View contentView = activity.contentLayout;
            if (contentView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            // The content is cleared before rebuilding, so refreshing repeatedly does not
            // duplicate the notices and groups.
            contentView.setContentDescription((CharSequence) null);
            ViewGroup contentLayout = activity.contentLayout;
            if (contentLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            contentLayout.removeAllViews();

            // The info notice is always the first child. The deletion notice, when present, goes
            // directly below it.
            FtuiNotice noticeLocalPrivacy = new FtuiNotice(activity);
            noticeLocalPrivacy.setTone(Severity.INFO);
            noticeLocalPrivacy.setEmoji("🛡️");
            noticeLocalPrivacy.setText(activity.getString(2131962406));
            ViewGroup contentLayout2 = activity.contentLayout;
            if (contentLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            contentLayout2.addView(noticeLocalPrivacy, activity.createMarginParams());

            // The pending-deletion notice appears only when pending is true. With a non-empty
            // scheduled date, formatDate style 4 fills the dated text; otherwise the undated text
            // is used. Its action uses PrivacyCenterAction code 13.
            if (summary.pending) {
                FtuiNotice noticePending = new FtuiNotice(activity);
                noticePending.setTone(Severity.WARN);
                noticePending.setEmoji("⏳");
                noticePending.setTitle(activity.getString(2131962395));
                String scheduledDate = ApiClient.formatDate(4, summary.scheduledFor);
                String pendingText = scheduledDate.length() > 0
                        ? activity.getString(2131962393, scheduledDate)
                        : activity.getString(2131962394);
                noticePending.setText(pendingText);
                noticePending.setAction(activity.getString(2131962392), new PrivacyCenterAction(activity, 13));
                ViewGroup contentLayout3 = activity.contentLayout;
                if (contentLayout3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                contentLayout3.addView(noticePending, activity.createMarginParams());
            }

            FtuiListGroup securityGroup = activity.createGroup(activity.getString(2131962404));

            String blockedTitle = activity.getString(2131954892);
            blockedTitle.getClass();
            String blockedDesc = activity.getString(2131962391);
            // The blocked count serves both to pick the plural form and as the format argument.
            // For example, a count of 1 selects the singular form, and 5 selects the plural form
            // with 5 inserted.
            String blockedValue = activity.getResources().getQuantityString(2131820555, summary.blockedCount, summary.blockedCount);
            // The blocked row uses the BAD tone when at least one user is blocked and NEUTRAL at
            // zero. The muted row is always NEUTRAL.
            securityGroup.addRow(activity.createRow("🚫", blockedTitle, blockedDesc, blockedValue, summary.blockedCount > 0 ? Severity.BAD : Severity.NEUTRAL, new PrivacyCenterAction(activity, 0)));

            String mutedTitle = activity.getString(2131962409);
            mutedTitle.getClass();
            String mutedDesc = activity.getString(2131962408);
            String mutedValue = activity.getResources().getQuantityString(2131820555, summary.mutedCount, summary.mutedCount);
            securityGroup.addRow(activity.createRow("🔇", mutedTitle, mutedDesc, mutedValue, Severity.NEUTRAL, new PrivacyCenterAction(activity, 1)));

            // With a known last export, the value shows that date formatted with style 6, and the
            // row tone is OK. Without one, a fallback text is shown with the NEUTRAL tone.
            String exportValue = lastExport.length() > 0
                    ? activity.getString(2131962399, ApiClient.formatDate(6, lastExport))
                    : activity.getString(2131962401);
            exportValue.getClass();
            String exportTitle = activity.getString(2131962402);
            exportTitle.getClass();
            securityGroup.addRow(activity.createRow("📦", exportTitle, activity.getString(2131962400), exportValue, lastExport.length() > 0 ? Severity.OK : Severity.NEUTRAL, new PrivacyCenterAction(activity, 2)));

            String gdprTitle = activity.getString(2131963099);
            gdprTitle.getClass();
            // Rows without a value pass null. Each row's PrivacyCenterAction code selects its tap
            // target: 0 to 4 here, 5 to 8, 14 and 15 in the legal group, and 16 and 17 in the
            // support group.
            securityGroup.addRow(activity.createRow("🗂️", gdprTitle, activity.getString(2131963098), null, Severity.INFO, new PrivacyCenterAction(activity, 3)));

            String deleteTitle = activity.getString(2131962398);
            deleteTitle.getClass();
            securityGroup.addRow(activity.createRow("🗑️", deleteTitle, activity.getString(2131962397), activity.getString(2131962396), Severity.WARN, new PrivacyCenterAction(activity, 4)));

            ViewGroup contentLayout4 = activity.contentLayout;
            if (contentLayout4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            contentLayout4.addView(securityGroup);

            FtuiListGroup legalGroup = activity.createGroup(activity.getString(2131962405));

            String publicTitle = activity.getString(2131953888);
            publicTitle.getClass();
            legalGroup.addRow(activity.createRow("👁️", publicTitle, activity.getString(2131953887), null, Severity.INFO, new PrivacyCenterAction(activity, 5)));

            String cryptoTitle = activity.getString(2131953780);
            cryptoTitle.getClass();
            legalGroup.addRow(activity.createRow("🔐", cryptoTitle, activity.getString(2131953779), null, Severity.INFO, new PrivacyCenterAction(activity, 6)));

            String legalTitle = activity.getString(2131954912);
            legalTitle.getClass();
            legalGroup.addRow(activity.createRow("⚖️", legalTitle, activity.getString(2131962113), null, Severity.INFO, new PrivacyCenterAction(activity, 7)));

            String policyTitle = activity.getString(2131963082);
            policyTitle.getClass();
            legalGroup.addRow(activity.createRow("📜", policyTitle, activity.getString(2131963081), null, Severity.INFO, new PrivacyCenterAction(activity, 8)));

            String appsTitle = activity.getString(2131963101);
            appsTitle.getClass();
            legalGroup.addRow(activity.createRow("🚩", appsTitle, activity.getString(2131963100), null, Severity.INFO, new PrivacyCenterAction(activity, 14)));

            String countryTitle = activity.getString(2131963097);
            countryTitle.getClass();
            // The last legal row passes null for both its description and its value, so only its
            // title is shown.
            legalGroup.addRow(activity.createRow("🧭", countryTitle, null, null, Severity.NEUTRAL, new PrivacyCenterAction(activity, 15)));

            ViewGroup contentLayout5 = activity.contentLayout;
            if (contentLayout5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            contentLayout5.addView(legalGroup);

            // The support group is created with a null title, so it shows no group heading.
            FtuiListGroup supportGroup = activity.createGroup(null);

            String feedbackTitle = activity.getString(2131962412);
            feedbackTitle.getClass();
            supportGroup.addRow(activity.createRow("💬", feedbackTitle, activity.getString(2131962403), null, Severity.NEUTRAL, new PrivacyCenterAction(activity, 16)));

            String imprintTitle = activity.getString(2131962410);
            imprintTitle.getClass();
            supportGroup.addRow(activity.createRow("📄", imprintTitle, null, null, Severity.NEUTRAL, new PrivacyCenterAction(activity, 17)));

            ViewGroup contentLayout6 = activity.contentLayout;
            if (contentLayout6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            contentLayout6.addView(supportGroup);

        } else if (response.statusCode == 401) {
            // A 401 status with no parsed summary shows the dedicated error text. This check comes
            // before the summaryData check, so it applies even when older data is on screen.
            String string179 = activity.getString(2131962353);
            activity.showError(string179);
        } else if (activity.summaryData == null) {
            // Failure before any summary was loaded: showError is called with null.
            activity.showError(null);
        } else {
            // Failure after an earlier successful load: the existing content stays, and only a
            // banner is shown.
            String string180 = activity.getString(2131953333);
            string180.getClass();
            MessageBanner.showError(activity, string180);
        }
        return Unit.INSTANCE;
    }
}
