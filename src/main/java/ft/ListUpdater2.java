/*
 * Builds and refreshes three extra sections on a profile card from profile extras fetched over the
 * network: an expert-verification block, a badge grid three cells wide, and a horizontally
 * scrolling strip of video cards. bind records the card and profile, clears cached data when the
 * user changes, renders at once with whatever is cached, then starts an authorized summary request
 * unless that user is already loaded or pending. onExtrasLoaded accepts a reply only if it carries
 * the newest request id, caches it, bumps renderVersion and re-renders the still-bound card.
 * renderSections finds or inserts the three container boxes and rebuilds each one only when its
 * recorded version differs from renderVersion; the static helpers build the shared views.
 */
package ft;

import app.core.*;
import app.core.ActionClickListener20;
import app.core.ApiCallback6;
import app.core.ApiClient7;
import app.core.AppHelpers3;
import app.core.AppHelpers5;
import app.ui.AppUtils;
import app.ui.AppUtils2;
import app.core.CollectionUtils;
import app.core.ColorHelper;
import app.core.DrawableFactory;
import app.core.Expert;
import app.core.ExpertApplyClickListener;
import app.core.FetchCallback;
import app.core.HashUtils;
import app.core.Intrinsics;
import app.core.LabelHelpers;
import app.core.ProfileBadge;
import app.core.ProfileExtras;
import app.core.ProfileVod;
import app.core.SessionManager;
import app.core.Severity;
import app.core.StringUtils;
import app.core.UserProfile;
import app.core.ViewUtils;
import app.ui.*;
import me.velrator.ftui.*;
import me.velrator.friendstime.*;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.TextViewCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.WeakHashMap;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.ftui.FtuiCard;
import me.velrator.ftui.FtuiListGroup;
import me.velrator.ftui.FtuiListRow;
import me.velrator.ftui.FtuiPill;
import app.core.EmptyList;
import app.core.Typefaces;
import android.view.Gravity;
import android.util.TypedValue;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;

public final class ListUpdater2 {
    public final ProfileActivity activity;
    public final Handler handler;
    /**
     * Weak reference to the last bound card, so a late reply can re-render it without keeping a
     * discarded view reachable.
     */
    public WeakReference<View> viewRef;
    /**
     * Profile last passed to bind; onExtrasLoaded renders only when its userId equals the reply's
     * user.
     */
    public UserProfile target;
    /**
     * User whose extras and vods are cached, 0 when nothing is cached; renderSections shows extras
     * only for a profile with this id.
     */
    public int loadedUserId;
    /**
     * Set together with loadedUserId when a reply is accepted; bind compares against it so an
     * already loaded user is not fetched again.
     */
    public int fetchingUserId;
    /**
     * User with a request in flight, cleared when the reply is accepted or when bind switches to
     * another user.
     */
    public int pendingUserId;
    public ProfileExtras extras;
    public List<ProfileVod> vods;
    /**
     * Maps each container box to the renderVersion it was last drawn with; weak keys let boxes of
     * discarded cards drop out.
     */
    public final WeakHashMap<View, Integer> renderedTags;
    /**
     * Bumped whenever the cached data changes, which makes every box fail its version check and
     * rebuild on the next render.
     */
    public int renderVersion;
    /**
     * Incremented for each new request and on every user switch; a reply carrying an older id is
     * ignored.
     */
    public int requestId;
    /**
     * Created lazily once a non-blank auth token exists, then reused by every later bind.
     */
    public ApiClient7 summaryLoader;
    /**
     * Copied into the client's grantToken only when the client is created, so a later change does
     * not reach an existing client.
     */
    public String userName;

    /**
     * vods starts as the shared empty list so renderSections can read it before any reply arrives;
     * the handler is bound to the main looper.
     */
    public ListUpdater2(ProfileActivity activity) {
        this.activity = activity;
        this.handler = new Handler(Looper.getMainLooper());
        this.vods = (List) EmptyList.INSTANCE;
        this.renderedTags = new WeakHashMap<>();
    }

    /**
     * Safe to call repeatedly for the same card: rendering is version-gated and a second request
     * is skipped while the first is pending. Example: with user 7 loaded, binding user 5 clears
     * the cache and bumps requestId, so a late reply for 7 is dropped and the card shows no extras
     * until 5 loads.
     */
    public final void bind(View cardView, UserProfile profile) {
        Objects.requireNonNull((Object) cardView);
        Objects.requireNonNull((Object) profile);
        int userId = profile.userId;
        viewRef = new WeakReference<>(cardView);
        target = profile;
        // A reset happens only when a different user was fully loaded; when nothing was loaded
        // yet, a new request for another user still bumps requestId below, which also drops the
        // old reply.
        if (loadedUserId != 0 && loadedUserId != userId) {
            loadedUserId = 0;
            extras = null;
            vods = (List) EmptyList.INSTANCE;
            renderVersion++;
            fetchingUserId = 0;
            pendingUserId = 0;
            requestId++;
        }
        // Renders before fetching so the boxes show cached data for this user, or stay hidden,
        // without waiting for the network.
        renderSections(cardView, profile);
        // Skip the request when this user's extras are already loaded or in flight.
        if (fetchingUserId == userId || pendingUserId == userId) {
            return;
        }
        // Without an existing client one is built from the session token; a null or blank token
        // leaves s null, no request is sent and the next bind tries again.
        ApiClient7 s = summaryLoader;
        if (s == null) {
            SessionManager sessionManager = new SessionManager(this.activity);
            String token = sessionManager.getAuthToken();
            if (token != null) {
                String token2 = StringUtils.isBlank(token) ? null : token;
                if (token2 == null) {
                    s = null;
                } else {
                    ApiClient7 api = new ApiClient7(token2);
                    api.grantToken = userName;
                    summaryLoader = api;
                    s = api;
                }
            } else {
                s = null;
            }
        }
        if (s == null) {
            return;
        }
        // pendingUserId is marked before sending so a repeated bind does not start a second
        // request, and reqId takes the freshly incremented value so this request is the newest.
        pendingUserId = userId;
        int reqId = ++requestId;
        // FetchCallback receives this updater with the client, user id and request id, so the
        // reply can be matched against requestId.
        ApiCallback6 cb = new ApiCallback6(new FetchCallback(this, s, userId, reqId), s, userId);
        String summaryUrl = ViewUtils.appendUserId(userId, "https://app.example/ajax/api_profile_extras.php?action=summary&user_id=");
        s.getAuthorized(cb, summaryUrl);
    }

    /**
     * Drops replies when the activity is finishing or destroyed, or when reqId is stale. Example:
     * request 3 is sent, a bind for another user raises requestId to 4, and the reply for 3
     * returns without touching the cache.
     */
    public final void onExtrasLoaded(int reqId, int userId, ProfileExtras extras, List<ProfileVod> vods) {
        if (this.activity.isFinishing() || this.activity.isDestroyed() || reqId != this.requestId) {
            return;
        }
        // The reply is cached and renderVersion bumped before the view checks, so even when the
        // card is gone the data is ready for the next bind of this user.
        this.pendingUserId = 0;
        this.fetchingUserId = userId;
        this.loadedUserId = userId;
        this.extras = extras;
        this.vods = vods;
        this.renderVersion++;
        View card = this.viewRef != null ? this.viewRef.get() : null;
        if (card == null) {
            return;
        }
        UserProfile p = this.target;
        // The bound profile may have changed since the request was sent; rendering another user's
        // card with this data is avoided.
        if (p == null || p.userId != userId) {
            return;
        }
        renderSections(card, p);
    }

    /**
     * Extras are used only when they were loaded for this profile's user, otherwise every box
     * renders its empty form. A null box stops the whole render, and the boxes are resolved in
     * this order because the vods box is inserted after the badges box.
     */
    public final void renderSections(View card, UserProfile profile) {
        ProfileExtras e = (this.extras != null && this.loadedUserId == profile.userId) ? this.extras : null;
        LinearLayout expertBox = findOrCreateBox(card, "w80_expert_box");
        if (expertBox == null) {
            return;
        }
        LinearLayout badgesBox = findOrCreateBox(card, "w80_badges_box");
        if (badgesBox == null) {
            return;
        }
        LinearLayout vodsBox = findOrCreateBox(card, "w80_vods_box");
        if (vodsBox == null) {
            return;
        }
        // Each box is rebuilt only when renderVersion changed since it was last rendered.
        if (((Integer) this.renderedTags.get(expertBox)) == null || ((Integer) this.renderedTags.get(expertBox)).intValue() != this.renderVersion) {
            expertBox.removeAllViews();
            Context ctx = expertBox.getContext();
            Expert exp = e != null ? e.expert : null;
            // The verified-expert card is shown when the extras carry an expert record, for the
            // owner and other viewers alike.
            if (e != null && exp != null) {
                ctx.getClass();
                boolean isSelf = e.isSelf;
                Integer lastCount = AppUtils2.lastCount;
                // Accent colour comes from AppUtils2.lastCount when it is set, else from a colour
                // resource.
                int accent = lastCount != null ? lastCount.intValue() : ContextCompat.getColor(ctx, 2131100049);
                int margin = ctx.getResources().getDimensionPixelSize(2131165389);
                FtuiCard cardView = new FtuiCard(ctx);
                cardView.setFlat(true);
                cardView.setCardStrokeColor(ColorHelper.withAlpha(0.45f, accent));
                // The card fill is the surface colour moved toward the accent by a factor of 0.07,
                // with a 45%-alpha accent stroke.
                cardView.setCardColor(ColorUtils.blendARGB(ContextCompat.getColor(ctx, 2131100064), accent, ImageLoader.coerceFloat(0.07f, 0.0f, 1.0f)));
                String fieldLabel = LabelHelpers.getFieldLabel(ctx, exp.field);
                cardView.setContentDescription(ctx.getString(2131965949, fieldLabel));
                // Value 1 marks the card as important for accessibility so it is read through its
                // content description; the decorative icon below uses 2, which excludes it.
                cardView.setImportantForAccessibility(1);
                LinearLayout content = AppHelpers5.createLinearLayout(1, ctx);
                content.setPadding(margin, ctx.getResources().getDimensionPixelSize(2131165390), margin, ctx.getResources().getDimensionPixelSize(2131165390));
                LinearLayout header = DrawableFactory.createLinearRow(ctx, 0, 16);
                ImageView icon = new ImageView(ctx);
                icon.setImageResource(2131231132);
                ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(accent));
                icon.setImportantForAccessibility(2);
                LinearLayout.LayoutParams startIconLp = new LinearLayout.LayoutParams(dpToPx(20, ctx), dpToPx(20, ctx));
                startIconLp.setMarginEnd(dpToPx(8, ctx));
                header.addView(icon, startIconLp);
                String s2 = ctx.getString(2131965956);
                s2.getClass();
                TextView expertTitle = createTextView(ctx, s2, 2132017833);
                Typeface baseTypeface = expertTitle.getTypeface();
                // Style 1 is Typeface.BOLD, applied on top of the appearance's own typeface.
                expertTitle.setTypeface(Typeface.create(baseTypeface, 1));
                ViewCompat.setAccessibilityHeading(expertTitle, true);
                ViewUtils.addWeightedChild(0, -2, 1.0f, header, expertTitle);
                // The field pill is added only when the field is non-blank, so the header can hold
                // just the icon and title.
                if (!StringUtils.isBlank(exp.field)) {
                    FtuiPill pill = new FtuiPill(ctx);
                    pill.setPillStyle(2);
                    pill.setPillSize(0);
                    pill.setText(LabelHelpers.getFieldLabel(ctx, exp.field));
                    pill.setClickable(false);
                    pill.setFocusable(false);
                    header.addView(pill);
                }
                content.addView(header);
                if (!StringUtils.isBlank(exp.title)) {
                    TextView roleText = createTextView(ctx, exp.title, 2132017827);
                    roleText.setTextColor(accent);
                    Typeface t2 = roleText.getTypeface();
                    roleText.setTypeface(Typeface.create(t2, 1));
                    content.addView(roleText, createTopMarginParams(8, ctx));
                }
                if (!StringUtils.isBlank(exp.institution)) {
                    TextView instText = createTextView(ctx, exp.institution, 2132017828);
                    instText.setTextColor(ContextCompat.getColor(ctx, 2131100070));
                    content.addView(instText, createTopMarginParams(2, ctx));
                }
                if (!StringUtils.isBlank(exp.bio)) {
                    TextView bioText = createTextView(ctx, exp.bio, 2132017827);
                    bioText.setMaxLines(8);
                    bioText.setEllipsize(TextUtils.TruncateAt.END);
                    bioText.setLineSpacing(0.0f, 1.2f);
                    content.addView(bioText, createTopMarginParams(8, ctx));
                }
                // The verified line appears only when the date helper returns a non-null string.
                String dateStr = AppHelpers3.formatDateString(exp.verifiedAt);
                if (dateStr != null) {
                    String verifiedText = ctx.getString(2131965957, dateStr);
                    verifiedText.getClass();
                    TextView verifiedDate = createTextView(ctx, verifiedText, 2132017828);
                    verifiedDate.setTextColor(ContextCompat.getColor(ctx, 2131100068));
                    content.addView(verifiedDate, createTopMarginParams(8, ctx));
                }
                // Only the profile owner gets the extra action pill below the details.
                if (isSelf) {
                    FtuiPill upgradeBtn = new FtuiPill(ctx);
                    upgradeBtn.setPillStyle(2);
                    upgradeBtn.setPillSize(0);
                    upgradeBtn.setText(ctx.getString(2131965950));
                    upgradeBtn.setIconRes(2131231129);
                    upgradeBtn.setOnClickListener(new ExpertApplyClickListener(this, 1));
                    LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(-2, -2);
                    btnLp.topMargin = dpToPx(10, ctx);
                    content.addView(upgradeBtn, btnLp);
                }
                cardView.addView(content, new FrameLayout.LayoutParams(-1, -2));
                LinearLayout.LayoutParams cardLp = new LinearLayout.LayoutParams(-1, -2);
                cardLp.topMargin = ctx.getResources().getDimensionPixelSize(2131165390);
                expertBox.addView(cardView, cardLp);
            } else if (e != null) {
                String verifStatus = e.myExpertStatus;
                if (e.isSelf && (Intrinsics.areEqual(verifStatus, "pending") || Intrinsics.areEqual(verifStatus, "rejected"))) {
                    if (verifStatus == null) {
                        verifStatus = "none";
                    }
                    Severity tone = LabelHelpers.getVerificationTone(verifStatus);
                    FtuiListRow appCard = new FtuiListRow(Objects.requireNonNull(ctx));
                    appCard.setIcon(ContextCompat.getDrawable(ctx, 2131231132));
                    appCard.setTone(tone);
                    appCard.setTitle(ctx.getString(2131965948));
                    String fieldStr = StringUtils.isBlank(e.myExpertField) ? null : e.myExpertField;
                    appCard.setSubtitle(fieldStr != null ? HashUtils.joinParts(ctx.getString(2131965919), ": ", LabelHelpers.getFieldLabel(ctx, fieldStr)) : null);
                    appCard.setBadgeWithTone(LabelHelpers.getVerificationLabel(ctx, verifStatus), tone);
                    appCard.setChevron(true);
                    appCard.setOnClickListener(new ExpertApplyClickListener(this, 0));
                    FtuiListGroup group = new FtuiListGroup(ctx);
                    group.addRow(appCard);
                    LinearLayout.LayoutParams groupLp = new LinearLayout.LayoutParams(-1, -2);
                    groupLp.topMargin = ctx.getResources().getDimensionPixelSize(2131165390);
                    expertBox.addView(group, groupLp);
                }
            }
            // 0 is VISIBLE and 8 is GONE, so the box hides whenever nothing was added, such as
            // before extras load.
            expertBox.setVisibility(expertBox.getChildCount() > 0 ? 0 : 8);
            this.renderedTags.put(expertBox, this.renderVersion);
        }
        if (((Integer) this.renderedTags.get(badgesBox)) == null || ((Integer) this.renderedTags.get(badgesBox)).intValue() != this.renderVersion) {
            badgesBox.removeAllViews();
            // Missing badges are treated as an empty list, which hides the section.
            List bList = e != null ? e.badges : null;
            if (bList == null) {
                bList = EmptyList.INSTANCE;
            }
            List visible = bList;
            if (visible.isEmpty()) {
                badgesBox.setVisibility(View.GONE);
            } else {
                Context ctx2 = badgesBox.getContext();
                ctx2.getClass();
                String s3 = ctx2.getString(2131965909);
                s3.getClass();
                int total = e != null ? e.badgesTotal : 0;
                // The header count is the larger of the server total and the list size: a total of
                // 12 with 5 badges sent shows "12", a total of 0 with 4 badges shows "4".
                String count = String.valueOf(Math.max(total, visible.size()));
                LinearLayout heder = createSectionHeader(ctx2, s3, count);
                badgesBox.addView(heder);
                LinearLayout grid = AppHelpers5.createLinearLayout(1, ctx2);
                int bPad = ctx2.getResources().getDimensionPixelSize(2131165389);
                // Side padding is reduced by 4dp to offset each cell's 4dp margin, so the outer
                // card edges line up with the section header padding.
                grid.setPadding(bPad - dpToPx(4, ctx2), 0, bPad - dpToPx(4, ctx2), ctx2.getResources().getDimensionPixelSize(2131165392));
                // Badges are laid out three to a row.
                ArrayList rows = CollectionUtils.chunked(visible, 3);
                Iterator iterator = rows.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Object row = iterator.next();
                    List listToStoreRow = (List) row;
                    LinearLayout rowLayout = new LinearLayout(ctx2);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    // A weight sum of 3 with weight 1 per cell keeps each cell at one third of the
                    // row.
                    rowLayout.setWeightSum(3.0f);
                    Iterator iterator2 = listToStoreRow.iterator();
                    while (iterator2.hasNext()) {
                        Object next = iterator2.next();
                        ProfileBadge b = (ProfileBadge) next;
                        FtuiCard card3 = new FtuiCard(ctx2);
                        card3.setFlat(true);
                        card3.setContentDescription(ctx2.getString(2131965908, b.name));
                        card3.setOnClickListener(new ActionClickListener20(this, b, 3));
                        LinearLayout inner = new LinearLayout(ctx2);
                        inner.setOrientation(LinearLayout.VERTICAL);
                        inner.setGravity(Gravity.CENTER_HORIZONTAL);
                        inner.setPadding(dpToPx(8, ctx2), dpToPx(12, ctx2), dpToPx(8, ctx2), dpToPx(10, ctx2));
                        // Value 4 hides the inner views from accessibility, so the card is
                        // announced only through its content description.
                        inner.setImportantForAccessibility(4);
                        View avatar = createAvatarView(ctx2, b, 36);
                        inner.addView(avatar, new LinearLayout.LayoutParams(dpToPx(40, ctx2), dpToPx(40, ctx2)));
                        TextView badgeName = createTextView(ctx2, b.name, 2132017831);
                        badgeName.setGravity(Gravity.CENTER);
                        badgeName.setMaxLines(2);
                        badgeName.setEllipsize(TextUtils.TruncateAt.END);
                        inner.addView(badgeName, createTopMarginParams(6, ctx2));
                        String desc = b.description;
                        if (!StringUtils.isBlank(desc)) {
                            TextView descView = createTextView(ctx2, desc, 2132017828);
                            descView.setGravity(Gravity.CENTER);
                            descView.setMaxLines(2);
                            descView.setEllipsize(TextUtils.TruncateAt.END);
                            descView.setTextColor(ContextCompat.getColor(ctx2, 2131100068));
                            inner.addView(descView, createTopMarginParams(2, ctx2));
                        }
                        card3.addView(inner, new FrameLayout.LayoutParams(-1, -2));
                        LinearLayout.LayoutParams cardLp2 = new LinearLayout.LayoutParams(0, -2, 1.0f);
                        cardLp2.setMargins(dpToPx(4, ctx2), dpToPx(4, ctx2), dpToPx(4, ctx2), dpToPx(4, ctx2));
                        rowLayout.addView(card3, cardLp2);
                    }
                    // Pad short rows with empty cells so every card keeps the same width.
                    int missing = 3 - rowLayout.getChildCount();
                    for (int i = 0; i < missing; i++) {
                        View spacer = new View(ctx2);
                        LinearLayout.LayoutParams spacerLp = new LinearLayout.LayoutParams(0, -2, 1.0f);
                        spacerLp.setMargins(dpToPx(4, ctx2), dpToPx(4, ctx2), dpToPx(4, ctx2), dpToPx(4, ctx2));
                        rowLayout.addView(spacer, spacerLp);
                    }
                    grid.addView(rowLayout);
                }
                badgesBox.addView(grid);
                badgesBox.setVisibility(View.VISIBLE);
            }
            this.renderedTags.put(badgesBox, this.renderVersion);
        }
        if (((Integer) this.renderedTags.get(vodsBox)) == null || ((Integer) this.renderedTags.get(vodsBox)).intValue() != this.renderVersion) {
            // Videos are shown only when extras were accepted for this profile; otherwise the
            // strip is hidden.
            List vodList = e != null ? this.vods : (List) EmptyList.INSTANCE;
            List visibleVods = vodList;
            vodsBox.removeAllViews();
            if (visibleVods.isEmpty()) {
                vodsBox.setVisibility(View.GONE);
            } else {
                Context vctx = vodsBox.getContext();
                // Counts of 30 or more read "30+": 42 shows "30+", 7 shows "7".
                String count2 = visibleVods.size() >= 30 ? "30+" : String.valueOf(visibleVods.size());
                vctx.getClass();
                String s4 = vctx.getString(2131965978);
                s4.getClass();
                LinearLayout header2 = createSectionHeader(vctx, s4, count2);
                vodsBox.addView(header2);
                HorizontalScrollView scroll = new HorizontalScrollView(vctx);
                scroll.setHorizontalScrollBarEnabled(false);
                scroll.setOverScrollMode(2);
                scroll.setClipToPadding(false);
                LinearLayout strip = AppHelpers5.createLinearLayout(0, vctx);
                int vPad = vctx.getResources().getDimensionPixelSize(2131165389);
                strip.setPadding(vPad, 0, vPad, vctx.getResources().getDimensionPixelSize(2131165392));
                int i2 = 0;
                for (Object obj : visibleVods) {
                    // The running index is checked for wrapping negative; overflow throws instead
                    // of producing a negative idx.
                    if (i2 >= 0) {
                        int idx = i2;
                        ProfileVod tVod = (ProfileVod) obj;
                        i2++;
                        // A blank title or the literal text "null" falls back to a string
                        // resource.
                        String vodTitle = StringUtils.isBlank(tVod.title) || tVod.title.equals("null") ? null : tVod.title;
                        if (vodTitle == null) {
                            vodTitle = vctx.getString(2131965976);
                            vodTitle.getClass();
                        }
                        FtuiCard card4 = new FtuiCard(vctx);
                        card4.setFlat(true);
                        card4.setContentDescription(vctx.getString(2131965974, vodTitle));
                        card4.setOnClickListener(new ActionClickListener20(this, tVod, 4));
                        LinearLayout inner2 = new LinearLayout(vctx);
                        inner2.setOrientation(LinearLayout.VERTICAL);
                        inner2.setImportantForAccessibility(4);
                        int thumbHeight = dpToPx(112, vctx);
                        // The fallback icon is always added first, and the network image is
                        // layered over it only when a thumbnail URL is non-blank, so the icon
                        // remains when there is no URL.
                        FrameLayout thumbBox = new FrameLayout(vctx);
                        thumbBox.setBackgroundColor(ContextCompat.getColor(vctx, 2131100066));
                        ImageView thumbFallback = new ImageView(vctx);
                        thumbFallback.setImageResource(2131231148);
                        thumbFallback.setScaleType(ImageView.ScaleType.CENTER);
                        ImageViewCompat.setImageTintList(thumbFallback, ColorStateList.valueOf(ContextCompat.getColor(vctx, 2131100068)));
                        thumbBox.addView(thumbFallback, new FrameLayout.LayoutParams(-1, thumbHeight));
                        String url = tVod.thumbnail;
                        if (url != null && !StringsKt.isBlank(url)) {
                            ImageView thumbImage = new ImageView(vctx);
                            thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageLoader.loadAvatar(thumbImage, url);
                            thumbBox.addView(thumbImage, new FrameLayout.LayoutParams(-1, thumbHeight));
                        }
                        // Example: 3725 seconds gives 1:02:05 and 125 gives 2:05; Locale.ROOT
                        // keeps the digits ASCII.
                        int secs = tVod.durationSec;
                        if (secs > 0) {
                            int hours = secs / 3600;
                            int mins = (secs % 3600) / 60;
                            int s5 = secs % 60;
                            String timeStr = hours > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hours), Integer.valueOf(mins), Integer.valueOf(s5)}, 3)) : String.format(Locale.ROOT, "%d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(mins), Integer.valueOf(s5)}, 2));
                            TextView badge1 = createBadgeView(vctx, timeStr);
                            // Gravity 8388693 is BOTTOM|END, placing the duration in the
                            // bottom-end corner of the thumbnail.
                            FrameLayout.LayoutParams badgeLp = new FrameLayout.LayoutParams(-2, -2, 8388693);
                            badgeLp.setMargins(dpToPx(6, vctx), dpToPx(6, vctx), dpToPx(6, vctx), dpToPx(6, vctx));
                            thumbBox.addView(badge1, badgeLp);
                        }
                        String friendsOnlyStr = tVod.visibility;
                        // A "friends" visibility adds a second label, placed by gravity 8388659
                        // (TOP|START) in the opposite corner.
                        if (friendsOnlyStr.equals("friends")) {
                            String friendsStr = vctx.getString(2131965977);
                            friendsStr.getClass();
                            TextView badge2 = createBadgeView(vctx, friendsStr);
                            FrameLayout.LayoutParams badgeLp2 = new FrameLayout.LayoutParams(-2, -2, 8388659);
                            badgeLp2.setMargins(dpToPx(6, vctx), dpToPx(6, vctx), dpToPx(6, vctx), dpToPx(6, vctx));
                            thumbBox.addView(badge2, badgeLp2);
                        }
                        ImageView playIcon = new ImageView(vctx);
                        playIcon.setImageResource(2131231121);
                        ImageViewCompat.setImageTintList(playIcon, ColorStateList.valueOf(ContextCompat.getColor(vctx, 2131099819)));
                        GradientDrawable playBg = new GradientDrawable();
                        // Shape 1 is GradientDrawable.OVAL, a round backdrop behind the play icon,
                        // which gravity 17 centres in the thumbnail.
                        playBg.setShape(1);
                        playBg.setColor(1711276032);
                        playIcon.setBackground(playBg);
                        int iconPadding = dpToPx(8, vctx);
                        playIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
                        thumbBox.addView(playIcon, new FrameLayout.LayoutParams(dpToPx(40, vctx), dpToPx(40, vctx), 17));
                        inner2.addView(thumbBox, new LinearLayout.LayoutParams(-1, thumbHeight));
                        LinearLayout bodyBox = new LinearLayout(vctx);
                        bodyBox.setOrientation(LinearLayout.VERTICAL);
                        bodyBox.setPadding(dpToPx(10, vctx), dpToPx(8, vctx), dpToPx(10, vctx), dpToPx(10, vctx));
                        TextView titleText = createTextView(vctx, vodTitle, 2132017831);
                        titleText.setMaxLines(2);
                        titleText.setEllipsize(TextUtils.TruncateAt.END);
                        bodyBox.addView(titleText);
                        // Date and view count, skipping a missing date.
                        List dateViewCount = ArraysKt.filterNotNull(new String[]{AppHelpers3.formatDateString(tVod.createdAt), vctx.getResources().getQuantityString(2131820568, tVod.viewCount, Integer.valueOf(tVod.viewCount))});
                        String subtitle = CollectionsKt.joinToString(dateViewCount, " · ", "", "", -1, "...", null);
                        TextView subText = createTextView(vctx, subtitle, 2132017828);
                        subText.setMaxLines(1);
                        subText.setEllipsize(TextUtils.TruncateAt.END);
                        subText.setTextColor(ContextCompat.getColor(vctx, 2131100068));
                        bodyBox.addView(subText, createTopMarginParams(2, vctx));
                        inner2.addView(bodyBox);
                        card4.addView(inner2, new FrameLayout.LayoutParams(-1, -2));
                        // Cards have a fixed 200dp width, so the strip scrolls once they exceed
                        // the screen.
                        LinearLayout.LayoutParams cardLp3 = new LinearLayout.LayoutParams(dpToPx(200, vctx), -2);
                        // The first card has no start margin, so it aligns with the strip padding;
                        // later cards are separated by a dimension resource.
                        if (idx > 0) {
                            cardLp3.setMarginStart(vctx.getResources().getDimensionPixelSize(2131165392));
                        }
                        strip.addView(card4, cardLp3);
                    } else {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                }
                scroll.addView(strip);
                vodsBox.addView(scroll);
                vodsBox.setVisibility(View.VISIBLE);
            }
            this.renderedTags.put(vodsBox, this.renderVersion);
        }
    }

    /**
     * Returns the LinearLayout tagged with tag, or creates a hidden vertical box with that tag and
     * inserts it beside a reference view. The tag lets later calls find the box, so each card gets
     * one box per tag. Returns null when the reference view is missing, its parent is not a
     * LinearLayout, or insertion throws.
     */
    public static LinearLayout findOrCreateBox(View inflated, String tag) {
        View existing = inflated.findViewWithTag(tag);
        LinearLayout existingLl = existing instanceof LinearLayout ? (LinearLayout) existing : null;
        if (existingLl != null) {
            return existingLl;
        }
        LinearLayout box = new LinearLayout(inflated.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setTag(tag);
        box.setVisibility(View.GONE);
        LinearLayout.LayoutParams boxLp = new LinearLayout.LayoutParams(-1, -2);
        try {
            // The expert box takes the reference view's index, which places it directly before
            // that view.
            if (tag.equals("w80_expert_box")) {
                View ref = inflated.findViewById(2131364738);
                if (ref != null) {
                    ViewParent parent = ref.getParent();
                    ViewGroup vg = parent instanceof LinearLayout ? (LinearLayout) parent : null;
                    if (vg != null) {
                        vg.addView(box, vg.indexOfChild(ref), boxLp);
                        return box;
                    }
                }
                return null;
            } else if (tag.equals("w80_badges_box")) {
                View ref = inflated.findViewById(2131364745);
                if (ref != null) {
                    ViewParent parent = ref.getParent();
                    ViewGroup vg = parent instanceof LinearLayout ? (LinearLayout) parent : null;
                    if (vg != null) {
                        vg.addView(box, vg.indexOfChild(ref) + 1, boxLp);
                        return box;
                    }
                }
                return null;
            } else {
                // Any other tag is placed after the badges box when one exists, else after the
                // badges reference view, so the vods box follows the badges box.
                View ref = inflated.findViewWithTag("w80_badges_box");
                if (ref == null && (ref = inflated.findViewById(2131364745)) == null) {
                    return null;
                }
                ViewParent parent = ref.getParent();
                ViewGroup vg = parent instanceof LinearLayout ? (LinearLayout) parent : null;
                if (vg != null) {
                    vg.addView(box, vg.indexOfChild(ref) + 1, boxLp);
                    return box;
                }
                return null;
            }
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Passes 6/3/6/3 dp to the padding helper, which returns the background drawable, then rounds
     * that drawable's corners by 6dp and fills it.
     */
    public static TextView createBadgeView(Context ctx, String text) {
        int dpToPx = dpToPx(6, ctx);
        int dpToPx2 = dpToPx(3, ctx);
        int dpToPx3 = dpToPx(6, ctx);
        int dpToPx4 = dpToPx(3, ctx);
        TextView bv = new TextView(ctx);
        bv.setText(text);
        bv.setTextColor(ContextCompat.getColor(ctx, 2131099819));
        bv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
        bv.setTypeface(Typefaces.boldTypeface);
        bv.setIncludeFontPadding(false);
        GradientDrawable bg = ViewUtils.applyPaddingAndBackground(bv, dpToPx, dpToPx2, dpToPx3, dpToPx4);
        bg.setCornerRadius(dpToPx(6, ctx));
        bg.setColor(-1291845632);
        bv.setBackground(bg);
        return bv;
    }

    /**
     * Builds a row of a narrow accent bar, a title given all remaining width by weight 1 and
     * marked as an accessibility heading, and the count text at the end.
     */
    public static LinearLayout createSectionHeader(Context ctx, String title, String count) {
        LinearLayout header = DrawableFactory.createLinearRow(ctx, 0, 16);
        int margin = ctx.getResources().getDimensionPixelSize(2131165389);
        int vPad = ctx.getResources().getDimensionPixelSize(2131165392);
        header.setPadding(margin, vPad, margin, vPad);
        View accent = new View(ctx);
        accent.setBackgroundResource(2131231039);
        LinearLayout.LayoutParams accentLp = new LinearLayout.LayoutParams(dpToPx(3, ctx), dpToPx(16, ctx));
        accentLp.setMarginEnd(ctx.getResources().getDimensionPixelSize(2131165392));
        header.addView(accent, accentLp);
        TextView text = new TextView(ctx);
        text.setText(title);
        TextViewCompat.setTextAppearance(text, 2132017824);
        ViewCompat.setAccessibilityHeading(text, true);
        header.addView(text, new LinearLayout.LayoutParams(0, -2, 1.0f));
        TextView countView = new TextView(ctx);
        countView.setText(count);
        TextViewCompat.setTextAppearance(countView, 2132017820);
        header.addView(countView);
        return header;
    }

    public static TextView createTextView(Context ctx, CharSequence text, int appearance) {
        TextView tv = new TextView(ctx);
        TextViewCompat.setTextAppearance(tv, appearance);
        tv.setText(text);
        return tv;
    }

    /**
     * Full-width, wrap-content parameters with the given dp converted to a pixel top margin.
     */
    public static LinearLayout.LayoutParams createTopMarginParams(int dp, Context ctx) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.topMargin = dpToPx(dp, ctx);
        return lp;
    }

    /**
     * Adds 0.5 before truncating, rounding to the nearest pixel: at density 2.75, 20dp gives 55
     * and 3dp gives 8.25+0.5, truncated to 8.
     */
    public static int dpToPx(int dp, Context ctx) {
        return (int) ((ctx.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    /**
     * Picks the first usable source: a non-blank icon URL, then a non-blank emoji not treated as
     * text, else a default icon tinted with the warning accent colour.
     */
    public static View createAvatarView(Context ctx, ProfileBadge badge, int size) {
        String url = badge.iconUrl;
        String emoji = StringsKt.trim(badge.iconEmoji).toString();
        // A value longer than three characters made only of letters, digits, spaces, '-' or '_'
        // is a plain word rather than an emoji, so it is not shown as text.
        boolean treatAsText = false;
        // Example: "star" has four letters and is treated as text, so it falls to the default
        // icon; "abc" is only three characters and is shown as text, as is an emoji of one or two
        // chars.
        if (emoji.length() > 3) {
            boolean allAscii = true;
            int i = 0;
            while (true) {
                if (i >= emoji.length()) {
                    break;
                }
                char c = emoji.charAt(i);
                if (Character.isLetterOrDigit(c) || c == ' ' || c == '-' || c == '_') {
                    i++;
                } else {
                    allAscii = false;
                    break;
                }
            }
            if (allAscii) {
                treatAsText = true;
            }
        }
        if (url != null && !StringsKt.isBlank(url)) {
            ImageView iv = new ImageView(ctx);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.loadAvatar(iv, url);
            return iv;
        } else if (emoji.length() > 0 && !treatAsText) {
            TextView tv = new TextView(ctx);
            tv.setText(emoji);
            tv.setGravity(Gravity.CENTER);
            // Text size scales with the requested size: 36 gives 25.92sp.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size * 0.72f);
            tv.setIncludeFontPadding(false);
            return tv;
        } else {
            ImageView badgeIcon = new ImageView(ctx);
            badgeIcon.setImageResource(2131231138);
            badgeIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ImageViewCompat.setImageTintList(badgeIcon, ColorStateList.valueOf(AppUtils.getAccentColor(Severity.WARN, ctx)));
            return badgeIcon;
        }
    }
}
