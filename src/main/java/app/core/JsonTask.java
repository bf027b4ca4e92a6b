/*
 * Applies one server JSON payload to a LiveStreamPlayerActivity, picking the handler from an
 * integer task type fixed at construction. Types 0 to 3 handle reactions, gift events, viewer
 * joins and like totals. Each of those four compares an incoming id or total with a high-water
 * mark on the activity. Type 4 merges a partial live-state payload into activity.overlayState;
 * type 5 records follow status; type 6 binds the stream details and starts playback through
 * bindStreamDetails; type 7 hands the payload to applyLiveUpdate; any other type builds the
 * supporter ranking dialog. Activity fields are read and written without synchronization, apart
 * from GiftEvents.consumedClientIds.
 */
package app.core;

import ft.ImageLoader;


import ft.ColorUtils2;
import android.animation.ObjectAnimator;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.LiveStreamPlayerActivity;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.view.Gravity;
import android.graphics.Typeface;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class JsonTask implements Runnable {
    /**
     * Selects the branch in run: values 0 to 7 have their own cases and any other value falls
     * through to the supporter ranking dialog.
     */
    public final int taskType;
    public final LiveStreamPlayerActivity activity;
    /**
     * Only the default branch checks this for null; every other branch calls methods on it
     * directly.
     */
    public final JSONObject payload;

    public JsonTask(LiveStreamPlayerActivity liveStreamPlayerActivity, JSONObject jsonObject, int i) {
        this.taskType = i;
        this.activity = liveStreamPlayerActivity;
        this.payload = jsonObject;
    }

    /**
     * Stores the same three values as the other constructor; only the parameter order differs.
     */
    public JsonTask(JSONObject jsonObject, LiveStreamPlayerActivity liveStreamPlayerActivity, int i) {
        this.taskType = i;
        this.payload = jsonObject;
        this.activity = liveStreamPlayerActivity;
    }


    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                JSONObject payload = this.payload;
                LiveStreamPlayerActivity activity = this.activity;
                int reactionId = payload.optInt("id");
                // The mark only moves upward, but unlike cases 1 to 3 a reaction whose id is at or
                // below it is still animated, so ids are recorded here and not used to drop
                // replays.
                if (reactionId > activity.lastReactionId) {
                    activity.lastReactionId = reactionId;
                }
                String emoji = payload.optString("emoji", "");
                if (activity.animationsEnabled) {
                    if (emoji.length() > 0) {
                        int senderId = payload.optInt("user_id");
                        int myUserId = 0;
                        // myUserId stays 0 when the session is unset (the Intrinsics call throws
                        // inside the try) or getUserId throws. A reaction with no user_id also
                        // reads as 0, so in that state it counts as the viewer's own and is not
                        // shown.
                        try {
                            SessionStore sessionStore = activity.session;
                            if (sessionStore == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("session");
                                throw null;
                            }
                            myUserId = sessionStore.getUserId();
                        } catch (Throwable unused) {
                        }
                        // Own reactions are not animated a second time
                        if (senderId != myUserId) {
                            activity.showFloatingReaction(emoji, false);
                        }
                    }
                }
                return;
            }
            case 1: {
                JSONObject payload = this.payload;
                LiveStreamPlayerActivity activity = this.activity;
                String eventId = payload.optString("eid", "");
                // The set add both tests and records the event id, so a repeated eid skips the
                // whole branch; an empty eid also skips it and is never recorded.
                if (eventId.length() != 0 && activity.seenGiftEvents.add(eventId)) {
                    // Caps the seen set at 300. After an add takes it to 301, the element returned
                    // by CollectionsKt.first is removed to bring it back to 300.
                    if (activity.seenGiftEvents.size() > 300) {
                        activity.seenGiftEvents.remove(activity.seenGiftEvents.iterator().next());
                    }
                    // giftId comes from the nested app object and is 0 when app or its id is
                    // missing; 0 later turns off the ordering check.
                    JSONObject app = payload.optJSONObject("app");
                    int giftId;
                    if (app != null) {
                        giftId = app.optInt("id", 0);
                    } else {
                        giftId = 0;
                    }
                    String clientId = payload.optString("cid", "");
                    // A client id already in the shared consumed set marks a gift this device has
                    // shown. The echo is dropped, but its giftId still advances lastGiftId so
                    // later ids compare against it. The lookup holds the set's own monitor.
                    if (clientId.length() > 0) {
                        boolean contains;
                        synchronized (GiftEvents.consumedClientIds) {
                            contains = GiftEvents.consumedClientIds.contains(clientId);
                        }
                        if (contains) {
                            if (giftId > activity.lastGiftId) {
                                activity.lastGiftId = giftId;
                            }
                            return;
                        }
                    }
                    GiftEvent giftEvent = null;
                    try {
                        if (app != null) {
                            giftEvent = ft.AlertDialogHelper.parseGiftNotification(app);
                        } else {
                            // Without a nested app object, a gift object is assembled from the
                            // top-level keys key, name, emoji, anim, amount and coins, with zero
                            // ids, so parseGiftNotification receives the same shape as the nested
                            // form.
                            JSONObject fallback = new JSONObject().put("id", 0).put("sender_id", 0)
                                    .put("sender_name", payload.optString("sender_name", "")).put("gift_id", 0)
                                    .put("gift_code", payload.optString("key", ""))
                                    .put("gift_name", payload.optString("name", ""))
                                    .put("gift_emoji", payload.optString("emoji", "\ud83c\udf81"));
                            String animation = payload.optString("anim", "");
                            // An empty or missing anim becomes float and a missing amount becomes
                            // 1; for example a payload with only name set yields animation_type
                            // float, amount 1 and total_coins 0.
                            JSONObject giftJson = fallback.put("animation_type", animation.length() == 0 ? "float" : animation)
                                    .put("amount", payload.optInt("amount", 1))
                                    .put("total_coins", payload.optInt("coins", 0)).put("created_at", "")
                                    .put("recipient_name",
                                    payload.isNull("recipient_name") ? JSONObject.NULL : payload.optString("recipient_name"));
                            giftEvent = ft.AlertDialogHelper.parseGiftNotification(giftJson);
                        }
                    } catch (Throwable unused) {
                    }
                    if (giftEvent != null) {
                        // With lastGiftId at 40, a giftId of 40 or 39 returns here, while 41 is
                        // shown and becomes the new mark. Fallback gifts with giftId 0 skip the
                        // check and leave the mark as it is.
                        if (giftId > 0) {
                            if (giftId <= activity.lastGiftId) {
                                return;
                            }
                            activity.lastGiftId = giftId;
                        }
                        // When animations are off, the mark has already moved, so the gift still
                        // counts as handled.
                        if (activity.animationsEnabled) {
                            try {
                                OverlayAnimator giftAnimator = activity.giftAnimator;
                                if (giftAnimator == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("giftAnimator");
                                    throw null;
                                }
                                giftAnimator.show(giftEvent);
                            } catch (Throwable unused) {
                            }
                        }
                    }
                }
                return;
            }
            case 2: {
                JSONObject payload = this.payload;
                LiveStreamPlayerActivity activity = this.activity;
                int joinId = payload.optInt("id");
                // A join is handled only when its id is above lastWelcomeId, and the mark moves
                // before the own-user check. A replayed or older join is therefore ignored, and so
                // is a later replay of the viewer's own join.
                if (joinId > activity.lastWelcomeId) {
                    activity.lastWelcomeId = joinId;
                    int joinedUserId = payload.optInt("user_id");
                    int myUserId = 0;
                    try {
                        SessionStore sessionStore = activity.session;
                        if (sessionStore == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        myUserId = sessionStore.getUserId();
                    } catch (Throwable unused) {
                    }
                    // Same fallback as case 0: with no session, myUserId is 0 and a join without
                    // user_id is skipped.
                    if (joinedUserId != myUserId) {
                        try {
                            ViewerJoinOverlay welcomeAnimator = activity.welcomeAnimator;
                            if (welcomeAnimator == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("welcomeAnimator");
                                throw null;
                            }
                            // optString returns an empty string for a missing name, so
                            // requireNonNull does not trip; avatar is null only when the key holds
                            // JSON null.
                            welcomeAnimator.enqueue(new JoinRequest(joinId, joinedUserId,
                                    Objects.requireNonNull(payload.optString("name")),
                                    payload.isNull("avatar") ? null : payload.optString("avatar"),
                                    payload.optBoolean("is_verified")));
                        } catch (Throwable unused) {
                        }
                    }
                }
                return;
            }
            case 3: {
                LiveStreamPlayerActivity activity = this.activity;
                // A missing total reads as -1, so it cannot raise a lastSeekPos that is 0 or more.
                int total = this.payload.optInt("total", -1);
                // Totals only move upward: with lastSeekPos at 120, a late total of 118 is
                // ignored. bindStreamDetails sets lastSeekPos directly and can lower it.
                if (total > activity.lastSeekPos) {
                    activity.lastSeekPos = total;
                    try {
                        activity.updateLikesCount(total, true);
                    } catch (Throwable unused) {
                    }
                }
                return;
            }
            case 4:
                LiveStreamPlayerActivity activity = this.activity;
                JSONObject payload = this.payload;
                JSONObject jSONObject = activity.overlayState;
                // Does nothing until a full state exists in overlayState, after the activity is
                // finishing or destroyed, or while isMuted2 is false.
                if (jSONObject == null || activity.isFinishing() || activity.isDestroyed() || !activity.isMuted2) {
                    return;
                }
                JSONObject jSONObject2;
                try {
                    // Copies through a string round trip so the merge writes into a new object and
                    // the loop can still compare against the untouched old state; a copy failure
                    // drops the update.
                    jSONObject2 = new JSONObject(jSONObject.toString());
                } catch (Throwable unused) {
                    return;
                }
                boolean hasInner = false;
                Iterator it = payload.keys();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    // Only these five keys can trigger the jittered refresh below; other keys are
                    // merged without it.
                    if (CollectionsKt.listOf("guests", "overlay", "is_live", "admin_warning", "admin_warning_at").contains(str)) {
                        Object oldValue = jSONObject.opt(str);
                        String oldText;
                        // Old and new values are compared by their JSON text, with an absent key
                        // read as "null". An absent key and a JSON null therefore compare equal,
                        // and guests [1,2] against [2,1] counts as a change because array order is
                        // part of the text.
                        if (oldValue == null || (oldText = oldValue.toString()) == null) {
                            oldText = "null";
                        }
                        Object newValue = payload.opt(str);
                        String newText;
                        if (newValue == null || (newText = newValue.toString()) == null) {
                            newText = "null";
                        }
                        if (!oldText.equals(newText)) {
                            hasInner = true;
                        }
                    }
                    try {
                        // Every payload key overwrites the copy, changed or not; a JSONException
                        // leaves run through sneakyThrow without being caught.
                        jSONObject2.put(str, payload.opt(str));
                    } catch (JSONException e) {
                        throw sneakyThrow(e);
                    }
                }
                try {
                    // overlayState is replaced even if applyLiveUpdate throws, so the next partial
                    // update is compared with the merged state.
                    activity.applyLiveUpdate(jSONObject2);
                } catch (Throwable unused) {
                }
                activity.overlayState = jSONObject2;
                if (hasInner) {
                    // The current activeRequestId is read at this moment and passed along with the
                    // random delay.
                    int requestId = activity.activeRequestId;
                    // (0..4000).random(): a delay from 0 to 4000 ms inclusive.
                    long delay = kotlin.ranges.RangesKt.random(new kotlin.ranges.LongRange(0L, 4000L), kotlin.random.Random.Default);
                    activity.scheduleWithJitter(requestId, delay);
                }
                return;
            case 5:
                LiveStreamPlayerActivity activity2 = this.activity;
                // A missing subscribed key counts as not following. isFollowing2 is set true
                // either way, and flushPendingMessage runs only after both fields hold their new
                // values.
                activity2.isFollowing = this.payload.optBoolean("subscribed", false);
                activity2.isFollowing2 = true;
                activity2.flushPendingMessage();
                return;
            case 6:
                bindStreamDetails();
                return;
            case 7:
                LiveStreamPlayerActivity activity3 = this.activity;
                JSONObject payload2 = this.payload;
                int i = LiveStreamPlayerActivity.PAGE_LIMIT;
                // Applies the whole payload without the gating, diff and jitter of case 4, and
                // overlayState is left unchanged.
                activity3.applyLiveUpdate(payload2);
                return;
            default:
                LiveStreamPlayerActivity liveStreamPlayerActivity = this.activity;
                JSONObject jSONObject3 = this.payload;
                int i2 = LiveStreamPlayerActivity.PAGE_LIMIT;
                // A null payload, or success missing or false, shows a warning banner and no
                // dialog.
                if (jSONObject3 == null || !jSONObject3.optBoolean("success")) {
                    String string = liveStreamPlayerActivity.getString(2131958724);
                    string.getClass();
                    MessageBanner.showWarning(liveStreamPlayerActivity, string);
                    return;
                }
                if (liveStreamPlayerActivity.isFinishing() || liveStreamPlayerActivity.isDestroyed()) {
                    return;
                }
                float f = liveStreamPlayerActivity.getResources().getDisplayMetrics().density;
                boolean optBoolean = jSONObject3.optBoolean("available", true);
                // A JSON null my_rank reads as 0, the same as a missing one; any value of 0 or
                // less is treated as having no rank.
                int optInt = jSONObject3.isNull("my_rank") ? 0 : jSONObject3.optInt("my_rank", 0);
                int optInt2 = jSONObject3.optInt("supporter_count", 0);
                JSONArray optJSONArray = jSONObject3.optJSONArray("entries");
                String optString = jSONObject3.optString("titel", "");
                // The dialog title is read from titel; a blank value falls back to a resource
                // string.
                if (StringUtils.isBlank(optString)) {
                    optString = liveStreamPlayerActivity.getString(2131958951);
                }
                // Subtitle choice: board unavailable gives one string; rank and supporter count
                // both positive gives a string formatted with both (rank 5, count 40); a positive
                // rank with count 0 gives the rank-only string; anything else gives a generic
                // string.
                String string2 = !optBoolean ? liveStreamPlayerActivity.getString(2131958799) : (optInt <= 0 || optInt2 <= 0) ? optInt > 0 ? liveStreamPlayerActivity.getString(2131958983, Integer.valueOf(optInt)) : liveStreamPlayerActivity.getString(2131958804) : liveStreamPlayerActivity.getString(2131958984, Integer.valueOf(optInt), Integer.valueOf(optInt2));
                string2.getClass();
                try {
                    TaggedHolder createDialog = DialogFactory.createDialog(liveStreamPlayerActivity, optString, string2, false);
                    // An unavailable board, or a missing or empty entries array, shows a single
                    // message view instead of the list, using the payload's message or a resource
                    // string when it is blank.
                    if (!optBoolean || optJSONArray == null || optJSONArray.length() == 0) {
                        TextView textView = new TextView(liveStreamPlayerActivity);
                        String optString2 = jSONObject3.optString("message", "");
                        textView.setText(StringUtils.isBlank(optString2) ? liveStreamPlayerActivity.getString(2131958794) : optString2);
                        TextViewCompat.setTextAppearance(textView, 2132017819);
                        textView.setTextColor(-7620924);
                        // Sizes are dp times density; at density 2.0 this gives 8 px side padding
                        // and 24 px top and bottom.
                        int i3 = (int) (4.0f * f);
                        int i4 = (int) (f * 12.0f);
                        textView.setPadding(i3, i4, i3, i4);
                        TaggedHolder.attachContent(createDialog, textView, 0, 0, 6);
                        createDialog.showDialog();
                        return;
                    }
                    ScrollView scrollView = new ScrollView(liveStreamPlayerActivity);
                    LinearLayout linearLayout = new LinearLayout(liveStreamPlayerActivity);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    // Avatar side of 34 dp; at density 3.0 that is 102 px with a 51 px corner
                    // size, which makes a circle.
                    int i5 = (int) (34.0f * f);
                    // Plain edge treatments on all four sides, so the rounded corners alone shape
                    // the outline.
                    EdgeTreatment edgeTreatment = new EdgeTreatment();
                    EdgeTreatment edgeTreatment2 = new EdgeTreatment();
                    EdgeTreatment edgeTreatment3 = new EdgeTreatment();
                    EdgeTreatment edgeTreatment4 = new EdgeTreatment();
                    // Round avatars: every corner is rounded by half the avatar size
                    ShapeAppearanceModel build = ShapeAppearanceModel.builder().setAllCorners(new RoundedCornerTreatment()).setTopEdge(edgeTreatment).setRightEdge(edgeTreatment2).setBottomEdge(edgeTreatment3).setLeftEdge(edgeTreatment4).setAllCornerSizes(i5 / 2.0f).build();
                    int i6 = (int) (10.0f * f);
                    int i7 = (int) (50.0f * f);
                    int i8 = (int) (8.0f * f);
                    int i9 = (int) (14.0f * f);
                    int i10 = (int) (1.0f * f);
                    int length = optJSONArray.length();
                    // Entries that are not JSON objects are skipped without a row, while rank
                    // defaults still use the loop index.
                    for (int i11 = 0; i11 < length; i11++) {
                        JSONObject optJSONObject = optJSONArray.optJSONObject(i11);
                        if (optJSONObject != null) {
                            // A missing rank falls back to position: the third entry without rank
                            // shows 3.
                            int optInt3 = optJSONObject.optInt("rank", i11 + 1);
                            int optInt4 = optJSONObject.isNull("user_id") ? 0 : optJSONObject.optInt("user_id", 0);
                            String optString3 = optJSONObject.optString("name", liveStreamPlayerActivity.getString(2131958586));
                            String optString4 = optJSONObject.isNull("avatar") ? null : optJSONObject.optString("avatar", null);
                            String optString5 = optJSONObject.optString("level_label", "");
                            boolean optBoolean2 = optJSONObject.optBoolean("is_me", false);
                            LinearLayout linearLayout2 = new LinearLayout(liveStreamPlayerActivity);
                            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                            linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
                            linearLayout2.setMinimumHeight(i7);
                            linearLayout2.setPadding(i6, i8, i6, i8);
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            // Only the viewer's own row gets the highlighted fill and the stroke.
                            gradientDrawable.setColor(optBoolean2 ? 438490094 : liveStreamPlayerActivity.getColor(2131099828));
                            gradientDrawable.setCornerRadius(i9);
                            if (optBoolean2) {
                                gradientDrawable.setStroke(i10, -14494738);
                            }
                            linearLayout2.setBackground(gradientDrawable);
                            ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(-1, -2);
                            marginLayoutParams.bottomMargin = (int) (6.0f * f);
                            linearLayout2.setLayoutParams(marginLayoutParams);
                            // A row is clickable only when it has a positive user id and is not
                            // the viewer's own row.
                            if (optInt4 > 0 && !optBoolean2) {
                                linearLayout2.setClickable(true);
                                linearLayout2.setFocusable(true);
                                linearLayout2.setOnClickListener(new ClickAction2(liveStreamPlayerActivity, optInt4, optString3, optString4, 8));
                            }
                            TextView textView2 = new TextView(liveStreamPlayerActivity);
                            textView2.setText(String.valueOf(optInt3));
                            TextViewCompat.setTextAppearance(textView2, 2132017825);
                            // The top three ranks get the accent color here and a trailing icon
                            // further down.
                            textView2.setTextColor(optInt3 <= 3 ? liveStreamPlayerActivity.getColor(2131100036) : -7620924);
                            textView2.setTypeface(textView2.getTypeface(), Typeface.BOLD);
                            textView2.setGravity(Gravity.CENTER);
                            ViewGroup.MarginLayoutParams marginLayoutParams2 = new LinearLayout.LayoutParams((int) (26.0f * f), -2);
                            marginLayoutParams2.setMarginEnd(i8);
                            textView2.setLayoutParams(marginLayoutParams2);
                            linearLayout2.addView(textView2);
                            ShapeableImageView shapeableImageView3 = new ShapeableImageView(liveStreamPlayerActivity, null, 0);
                            ViewGroup.MarginLayoutParams marginLayoutParams3 = new LinearLayout.LayoutParams(i5, i5);
                            marginLayoutParams3.setMarginEnd(i6);
                            shapeableImageView3.setLayoutParams(marginLayoutParams3);
                            shapeableImageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // The placeholder is set before any load, so it stays when the avatar
                            // is missing, blank or "null" and is otherwise replaced by loadAvatar.
                            shapeableImageView3.setImageResource(2131230850);
                            shapeableImageView3.setShapeAppearanceModel(build);
                            linearLayout2.addView(shapeableImageView3);
                            if (optString4 != null) {
                                // The literal text "null" is treated like a missing avatar.
                                if (StringUtils.isBlank(optString4) || optString4.equals("null")) {
                                    optString4 = null;
                                }
                                if (optString4 != null) {
                                    ImageLoader.loadAvatar(shapeableImageView3, optString4);
                                }
                            }
                            LinearLayout linearLayout4 = new LinearLayout(liveStreamPlayerActivity);
                            linearLayout4.setOrientation(LinearLayout.VERTICAL);
                            // Width 0 with weight 1 makes the name column take the space between
                            // the avatar and the trailing icon.
                            linearLayout4.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                            TextView textView3 = new TextView(liveStreamPlayerActivity);
                            // On the viewer's own row the name is formatted into a resource
                            // string, shown in bold and in the highlight color.
                            textView3.setText(optBoolean2 ? liveStreamPlayerActivity.getString(2131958774, optString3) : optString3);
                            TextViewCompat.setTextAppearance(textView3, 2132017819);
                            textView3.setTextColor(optBoolean2 ? -14494738 : -1639425);
                            if (optBoolean2) {
                                textView3.setTypeface(textView3.getTypeface(), Typeface.BOLD);
                            }
                            textView3.setMaxLines(1);
                            linearLayout4.addView(textView3);
                            if (!StringUtils.isBlank(optString5)) {
                                TextView textView4 = new TextView(liveStreamPlayerActivity);
                                textView4.setText(optString5);
                                TextViewCompat.setTextAppearance(textView4, 2132017820);
                                textView4.setTextColor(-7620924);
                                linearLayout4.addView(textView4);
                            }
                            linearLayout2.addView(linearLayout4);
                            if (optInt3 <= 3) {
                                ImageView imageView2 = new ImageView(liveStreamPlayerActivity);
                                imageView2.setImageResource(2131231350);
                                imageView2.setColorFilter(liveStreamPlayerActivity.getColor(2131100036));
                                int i12 = (int) (18.0f * f);
                                imageView2.setLayoutParams(new LinearLayout.LayoutParams(i12, i12));
                                linearLayout2.addView(imageView2);
                            }
                            linearLayout.addView(linearLayout2);
                        }
                    }
                    LinearLayout linearLayout5 = linearLayout;
                    // Footer choice: no rank adds an explanatory note; a rank beyond the listed
                    // entries (rank 57 with 20 entries) adds a line with the viewer's rank; a rank
                    // within the entry count adds nothing.
                    if (optInt <= 0) {
                        TextView textView5 = new TextView(liveStreamPlayerActivity);
                        textView5.setText(liveStreamPlayerActivity.getString(2131958805));
                        TextViewCompat.setTextAppearance(textView5, 2132017820);
                        textView5.setTextColor(-7620924);
                        int i13 = (int) (6.0f * f);
                        textView5.setPadding(i13, i13, i13, (int) (2.0f * f));
                        linearLayout5.addView(textView5);
                    } else if (optJSONArray.length() <= 0 || optInt <= optJSONArray.length()) {
                    } else {
                        TextView textView6 = new TextView(liveStreamPlayerActivity);
                        textView6.setText(liveStreamPlayerActivity.getString(2131958983, Integer.valueOf(optInt)));
                        TextViewCompat.setTextAppearance(textView6, 2132017823);
                        textView6.setTextColor(-14494738);
                        textView6.setTypeface(textView6.getTypeface(), Typeface.BOLD);
                        int i14 = (int) (6.0f * f);
                        textView6.setPadding(i14, (int) (f * 8.0f), i14, (int) (2.0f * f));
                        linearLayout5.addView(textView6);
                    }
                    // An optional note is read from the hinweis key and appended when it is not
                    // blank.
                    String optString6 = jSONObject3.optString("hinweis", "");
                    optString6.getClass();
                    if (!StringUtils.isBlank(optString6)) {
                        TextView textView7 = new TextView(liveStreamPlayerActivity);
                        textView7.setText(optString6);
                        TextViewCompat.setTextAppearance(textView7, 2132017820);
                        textView7.setTextColor(-7620924);
                        int i15 = (int) (6.0f * f);
                        textView7.setPadding(i15, (int) (f * 10.0f), i15, (int) (4.0f * f));
                        linearLayout5.addView(textView7);
                    }
                    scrollView.addView(linearLayout5);
                    // The scroll area is fixed at 380 dp high, whatever the number of rows.
                    LinearLayout.LayoutParams marginLayoutParams4 = new LinearLayout.LayoutParams(-1, (int) (f * 380.0f));
                    marginLayoutParams4.topMargin = (int) (4.0f * f);
                    scrollView.setLayoutParams(marginLayoutParams4);
                    TaggedHolder.attachContent(createDialog, scrollView, 0, 0, 6);
                    createDialog.showDialog();
                    return;
                } catch (Throwable unused2) {
                    StringBuilders.showStringToast(2131958721, liveStreamPlayerActivity, liveStreamPlayerActivity);
                    return;
                }
        }
    }

    /**
     * Fills the stream header from the details payload, then either closes down the live UI when
     * is_live is false or starts refreshes, polling and playback. Reconnect state is cleared
     * first, even when the activity is already finishing.
     */
    private final void bindStreamDetails() {
        LiveStreamPlayerActivity activity = this.activity;
        JSONObject payload = this.payload;
        activity.reconnectAttempts2 = 0;
        activity.isReconnecting = false;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        String optString;
        ((TextView) activity.findViewById(2131363867)).setText(payload.optString("title"));
        String optString2 = payload.optString("category");
        TextView textView = (TextView) activity.findViewById(2131363794);
        optString2.getClass();
        boolean isBlank = StringUtils.isBlank(optString2);
        if (isBlank) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(optString2);
            textView.setVisibility(View.VISIBLE);
        }
        ((TextView) activity.findViewById(2131363865)).setText(payload.optString("streamer_name"));
        ((TextView) activity.findViewById(2131363874)).setText(LiveStreamPlayerActivity.statsFetcher(payload.optInt("viewer_count")));
        int optInt = payload.optInt("likes_count");
        // Assigned directly and not through case 3's increase-only check, so a details load can
        // lower the like total.
        activity.lastSeekPos = optInt;
        activity.updateLikesCount(optInt, false);
        activity.isLoading = false;
        // optString is set to an empty string here and reused as the default below.
        // streamer_avatar is preferred and avatar is the fallback, with blank values or the text
        // "null" treated as missing in both.
        String optString3 = payload.optString("streamer_avatar", optString = "");
        optString3.getClass();
        if (StringUtils.isBlank(optString3) || optString3.equals("null")) {
            optString3 = null;
        }
        if (optString3 == null) {
            optString3 = payload.optString("avatar", optString);
            optString3.getClass();
            if (StringUtils.isBlank(optString3) || optString3.equals("null")) {
                optString3 = null;
            }
        }
        ShapeableImageView shapeableImageView = (ShapeableImageView) activity.findViewById(2131363863);
        if (optString3 == null) {
            shapeableImageView.setImageResource(2131230850);
        } else if (!StringUtils.isBlank(optString3)) {
            activity.hostAvatarUrl = optString3;
            shapeableImageView.getClass();
            ImageLoader.loadAvatar(shapeableImageView, optString3);
        } else {
            shapeableImageView.setImageResource(2131230850);
        }
        // optString now holds the chosen avatar URL or null and is passed to the click action
        // below.
        optString = optString3;
        // streamer_level is preferred and level is the fallback. The badge caps at two digits (150
        // shows "99") and is hidden at 0 or below.
        int optInt2 = payload.optInt("streamer_level", payload.optInt("level", 0));
        TextView textView2 = (TextView) activity.findViewById(2131363864);
        if (textView2 != null) {
            if (optInt2 > 0) {
                textView2.setText(optInt2 > 99 ? "99" : String.valueOf(optInt2));
                textView2.setVisibility(View.VISIBLE);
            } else {
                textView2.setVisibility(View.GONE);
            }
        }
        // The is_mod flag is stored in isAutoPlay before reportRole is called.
        activity.isAutoPlay = payload.optBoolean("is_mod", false);
        activity.reportRole();
        if (ColorUtils2.canModerate() && !activity.isHost() && activity.streamId > 0) {
            activity.openModerationPanel();
        }
        // One listener serves both the avatar and the streamer name view.
        int optInt3 = payload.optInt("user_id");
        if (optInt3 > 0) {
            activity.lastUserId = optInt3;
            ClickAction2 onClickListener = new ClickAction2(activity, optInt3, payload, optString, 7);
            shapeableImageView.setOnClickListener(onClickListener);
            View findViewById = activity.findViewById(2131363865);
            if (findViewById != null) {
                findViewById.setOnClickListener(onClickListener);
            }
            activity.creatorId = optInt3;
            if (optInt3 > 0) {
                SessionStore sessionStore = activity.session;
                if (sessionStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                // The follow-status request goes out only for another user's stream and only when
                // a token exists; its response goes to LiveStreamCallback.
                if (optInt3 != sessionStore.getUserId()) {
                    SessionStore sessionStore2 = activity.session;
                    if (sessionStore2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String authToken = sessionStore2.getAuthToken();
                    if (authToken != null) {
                        activity.httpClient.newCall(ViewUtils.buildBearerRequest("Bearer ", authToken, AppHelpers2.buildUrl("https://live.example/ajax/api_live_follow.php?action=status&creator_id=", optInt3, new Request.Builder()), "Authorization")).enqueue(new LiveStreamCallback(activity, 5));
                    }
                }
            }
        }
        boolean optBoolean = payload.optBoolean("is_live");
        // The stream counts as external when is_obs or is_external is set, or when ingest_source
        // (or source) names one of four ingest types. Lowercasing uses Locale.ROOT so the match
        // does not depend on the device locale; for example "RTMP" matches. The result is stored
        // in chatEnabled.
        boolean z = payload.optBoolean("is_obs", false) || payload.optBoolean("is_external", false);
        String optString4 = payload.optString("ingest_source", payload.optString("source", ""));
        optString4.getClass();
        String lowerCase = optString4.toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        if (lowerCase.equals("obs") || lowerCase.equals("rtmp") || lowerCase.equals("srs") || lowerCase.equals("external")) {
            z = true;
        }
        activity.chatEnabled = z;
        activity.mainHandler.post(new LiveStreamTask5(activity, 4));
        // A blank hls_url or the text "null" is treated as no URL.
        String optString5 = payload.optString("hls_url", null);
        if (optString5 == null || StringsKt.isBlank(optString5) || optString5.equals("null")) {
            optString5 = null;
        }
        // An offline stream hides the live controls, shows the offline text, notice and end
        // dialog, and returns before any refresh, polling or playback starts.
        if (!optBoolean) {
            View view = activity.loader;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loader");
                throw null;
            }
            view.setVisibility(View.GONE);
            TextView textView3 = (TextView) activity.findViewById(2131363851);
            textView3.setVisibility(View.VISIBLE);
            textView3.setText(activity.getString(2131958815));
            View view2 = activity.chatPanel;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chatPanel");
                throw null;
            }
            view2.setVisibility(View.GONE);
            View view3 = activity.overlayView;
            if (view3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tapToLikeView");
                throw null;
            }
            view3.setVisibility(View.GONE);
            View findViewById2 = activity.findViewById(2131363790);
            if (findViewById2 != null) {
                findViewById2.setVisibility(View.GONE);
            }
            View findViewById3 = activity.findViewById(2131363858);
            if (findViewById3 != null) {
                findViewById3.setVisibility(View.GONE);
            }
            View findViewById4 = activity.findViewById(2131363815);
            if (findViewById4 != null) {
                findViewById4.setVisibility(View.GONE);
            }
            View findViewById5 = activity.findViewById(2131363805);
            if (findViewById5 != null) {
                findViewById5.setVisibility(View.GONE);
            }
            View findViewById6 = activity.findViewById(2131363823);
            if (findViewById6 != null) {
                findViewById6.setVisibility(View.GONE);
            }
            View findViewById7 = activity.findViewById(2131363868);
            if (findViewById7 != null) {
                findViewById7.setVisibility(View.GONE);
            }
            View findViewById8 = activity.findViewById(2131363824);
            if (findViewById8 != null) {
                findViewById8.setVisibility(View.GONE);
            }
            String string = activity.getString(2131958814);
            string.getClass();
            activity.showNoticeBanner(string);
            activity.showStreamEndDialog();
            return;
        }
        activity.canShowHint = true;
        activity.scheduleStateRefresh();
        activity.requestLiveState();
        View view4 = activity.controlsRow;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("reactionsBar");
            throw null;
        }
        view4.setVisibility(View.VISIBLE);
        // reactionsAnimated limits the entrance to the first live bind: the bar fades in from 0
        // and slides up from 10 dp over 280 ms.
        if (!activity.reactionsAnimated) {
            activity.reactionsAnimated = true;
            View view5 = activity.controlsRow;
            if (view5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("reactionsBar");
                throw null;
            }
            view5.setAlpha(0.0f);
            view5.setTranslationY(activity.getResources().getDisplayMetrics().density * 10.0f);
            view5.animate().alpha(1.0f).translationY(0.0f).setDuration(280L).setInterpolator(new DecelerateInterpolator(1.4f)).start();
        }
        activity.loadStreamInfo();
        SessionStore sessionStore3 = activity.session;
        if (sessionStore3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("session");
            throw null;
        }
        String authToken2 = sessionStore3.getAuthToken();
        if (authToken2 != null) {
            // The follow-status lookup runs only with an auth token; ItemAction receives the
            // response.
            JoinsPollClient joinsPollClient = new JoinsPollClient(activity, authToken2);
            int i = activity.streamId;
            ItemAction liveStreamCallback5 = new ItemAction(activity, 5);
            ((okhttp3.OkHttpClient) joinsPollClient.client.getValue()).newCall(ViewUtils.buildBearerRequest("Bearer ", authToken2, AppHelpers2.buildUrl("https://live.example/ajax/api_live.php?action=follow_status&stream_id=", i, new Request.Builder()), "Authorization")).enqueue(new ApiCallback(26, liveStreamCallback5));
        }
        // The isPolling flag stops a repeated details load from posting joinTimeout a second time,
        // and nothing is posted once the feed is loaded.
        if (!activity.isPolling && !activity.isFeedLoaded) {
            activity.isPolling = true;
            activity.mainHandler.post(activity.joinTimeout);
        }
        activity.runDelayed(new LiveStreamAction2(activity, 14));
        activity.runDelayed(new LiveStreamAction2(activity, 15));
        TextView liveIndicator = (TextView) activity.findViewById(2131363792);
        if (liveIndicator != null) {
            // Pulses the live indicator from full alpha to 0.55 and back every 1.4 s, repeating
            // (-1) until the indicator is detached. A pulse already running is kept.
            Object previous = liveIndicator.getTag(2131363792);
            // The animator is stored in a view tag keyed by the view's own id, so a later bind can
            // find it and skip a second pulse.
            if (!(previous instanceof ObjectAnimator) || !((ObjectAnimator) previous).isStarted()) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(liveIndicator, "alpha", 1.0f, 0.55f, 1.0f);
                animator.setDuration(1400L);
                animator.setRepeatCount(-1);
                animator.start();
                liveIndicator.setTag(2131363792, animator);
                liveIndicator.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        animator.cancel();
                    }
                });
            }
        }
        LiveDiagnostics lock = LiveDiagnostics.lock;
        // Records whether an HLS URL is present and whether a guest session exists.
        LiveDiagnostics.count("hls_render_start", "hlsUrl=" + !(optString5 == null || StringsKt.isBlank(optString5)) + " guest=" + (activity.guestSession != null));
        // use_livekit takes priority even when an HLS URL is present. Without it, a missing URL
        // goes to the fallback player; otherwise Media3 plays the URL with a live offset window
        // and speeds from 0.97 to 1.03, which lets the player drift toward the target offset.
        if (payload.optBoolean("use_livekit", false)) {
            activity.currentUserId = optInt3;
            activity.joinLiveKitRoom();
        } else if (optString5 == null || StringsKt.isBlank(optString5)) {
            activity.startFallbackPlayback();
        } else {
            try {
                MediaItem mediaItem = new MediaItem.Builder().setUri(Uri.parse(optString5)).setLiveConfiguration(new MediaItem.LiveConfiguration.Builder().setTargetOffsetMs(LiveUiConfig.viewerHlsTargetOffsetMs).setMinOffsetMs(LiveUiConfig.viewerHlsMinOffsetMs).setMaxOffsetMs(LiveUiConfig.viewerHlsMaxOffsetMs).setMinPlaybackSpeed(0.97f).setMaxPlaybackSpeed(1.03f).build()).build();
                mediaItem.getClass();
                Player player = activity.player;
                // Each player call checks the field again, so a missing player skips the call
                // without throwing.
                if (player != null) {
                    player.setMediaItem(mediaItem);
                }
                Player player2 = activity.player;
                if (player2 != null) {
                    player2.prepare();
                }
                Player player3 = activity.player;
                if (player3 != null) {
                    player3.setPlayWhenReady(true);
                }
            } catch (Exception unused) {
                activity.startFallbackPlayback();
            }
        }
        // Reached on every live path, whichever playback route was taken.
        activity.loadNextPage();
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed. The
        // declared return type lets callers write throw, and the method itself never returns.
        throw (T) thrown;
    }
}
