/*
 * Carries out one of many small jobs picked by taskId, each reading firstArg and secondArg as the
 * types its branch needs and writing results back into the screen or object they point to. Job 0
 * fetches and parses library and music JSON, hands both results (or null) to the UI thread through
 * an ErrorTask, and may then post a seen marker. The linktree, design and imprint jobs bind a
 * loaded FullProfile or show a retry empty state. Many of the other jobs drive the live camera
 * screen: thermal limits, goal overlay, like hearts, guest blocking, compositor start and overlay
 * downloads, where job 13 decodes a picked image and posts job 9 to show it. The rest forward
 * results to callbacks, join a call room with ICE servers, or update status texts.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.Range;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.core.impl.Observable;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import me.velrator.friendstime.LibraryActivity;
import me.velrator.friendstime.LinktreeActivity;
import me.velrator.friendstime.LinktreeDesignActivity;
import me.velrator.friendstime.LinktreeImprintActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.ftui.FtuiListGroup;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.AudioTrack;
import org.webrtc.PeerConnection;
import app.ui.FtUtils;
import app.ui.ToastHelper;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one of many small jobs chosen by taskId. Each job casts firstArg and secondArg to its own
 * types, so the id and the two arguments must match what that branch expects, or run() throws
 * ClassCastException. Jobs that touch views must be posted to the main thread. Job 0 does blocking
 * network calls, so it must run on a background thread. Ids 1 and 25 were CameraX internals
 * (LifecycleCamera, LiveDataObservable) merged into this class; CameraX itself runs them now.
 */
public final class DispatchTask7 implements Runnable {
    /**
     * Selects the switch branch. Any id without its own case (for example 1, 23, 24, 25, negatives
     * or anything above 28) falls into the default branch, which reads the arguments as a call
     * activity and a status message.
     */
    public final int taskId;
    /**
     * Meaning and type depend on taskId; some branches take the activity here and some take it in
     * secondArg, so the order must match the branch.
     */
    public final Object firstArg;
    public final Object secondArg;

    /**
     * The id comes last, after both arguments, as in new DispatchTask7(activity, image, 9) used by
     * job 13.
     */
    public DispatchTask7(Object obj, Object obj2, int i) {
        this.taskId = i;
        this.firstArg = obj;
        this.secondArg = obj2;
    }

    @Override
    public final void run() {
        // Every branch returns on its own, so no case falls through into the next.
        switch (this.taskId) {
            case 0: {
                // Both fetches and the seen POST below block the calling thread; only the final
                // hand-off goes through runOnUiThread.
                LibraryActivity activity = (LibraryActivity) this.firstArg;
                FtuiListGroup finalLang = (FtuiListGroup) this.secondArg;
                // The second argument names a cache slot for the library response; the music fetch
                // below passes null instead.
                String libJson = activity.fetchWithCache(
                        "https://app.example/ajax/api_library.php?lang=".concat(LibraryActivity.getLanguageCode()),
                        "last_lib");
                LibraryData payload = null;
                // A null or blank body skips parsing, so payload stays null and the UI task
                // receives null for the library.
                if (libJson != null && !StringsKt.isBlank(libJson)) {
                    try {
                        JSONObject json = new JSONObject(libJson);
                        // A response without success true also leaves payload null, even when it
                        // parsed as JSON.
                        if (json.optBoolean("success")) {
                            ArrayList gifts = new ArrayList();
                            JSONArray giftsArr = json.optJSONArray("gifts");
                            if (giftsArr != null) {
                                // The cap counts raw array slots, so skipped or invalid entries
                                // still use up the 500; an array of 800 gifts is read only up to
                                // index 499.
                                int gn = Math.min(giftsArr.length(), 500);
                                for (int index = 0; index < gn; index++) {
                                    JSONObject g = giftsArr.optJSONObject(index);
                                    if (g != null) {
                                        int gid = g.optInt("id");
                                        String gUrl = g.optString("url");
                                        // A gift is kept only with a positive id and a URL that
                                        // passes isTrustedUrl; a download URL that fails the check
                                        // is dropped to null while the row itself stays.
                                        if (gid > 0 && UrlValidator.isTrustedUrl(gUrl)) {
                                            String gDl = g.optString("download_url");
                                            if (!UrlValidator.isTrustedUrl(gDl)) {
                                                gDl = null;
                                            }
                                            String gTitle = g.optString("title");
                                            // Titles are cut to 190 characters; a blank result
                                            // becomes "#" plus the id, so id 42 with no title
                                            // shows as "#42".
                                            String cut = StringsKt.take(gTitle, 190);
                                            if (StringUtils.isBlank(cut)) {
                                                cut = "#" + gid;
                                            }
                                            String fromName = g.optString("from_name");
                                            String fromName2 = StringsKt.take(fromName, 80);
                                            String createdAt = g.optString("created_at");
                                            // Only the first 19 characters of created_at are kept;
                                            // shorter values pass through unchanged.
                                            String createdCut = StringsKt.take(createdAt, 19);
                                            boolean seen = g.optBoolean("seen");
                                            // Gift rows: the sender is the subtitle, the date the description, the
                                            // media URL the thumbnail, the download URL the file, seen the state.
                                            gifts.add(new LibraryEntry(gid, cut, fromName2, createdCut, gUrl, gDl, seen));
                                        }
                                    }
                                }
                            }
                            ArrayList sounds = new ArrayList();
                            JSONArray soundsArr = json.optJSONArray("sounds");
                            if (soundsArr != null) {
                                // Sounds are capped at 300 raw slots, counted the same way as
                                // gifts.
                                int sn = Math.min(soundsArr.length(), 300);
                                for (int index = 0; index < sn; index++) {
                                    JSONObject s = soundsArr.optJSONObject(index);
                                    if (s != null) {
                                        String sid = s.optString("id");
                                        String surl = s.optString("url");
                                        // Both the id, checked as a file name, and the URL must
                                        // pass SoundConfig before any other field of the sound is
                                        // read.
                                        if (SoundConfig.isValidFileName(sid) && SoundConfig.isAllowedUrl(surl)) {
                                            ArrayList activeSlots = new ArrayList();
                                            JSONArray slotsArr = s.optJSONArray("active_slots");
                                            if (slotsArr != null) {
                                                int tn = slotsArr.length();
                                                // The slot list has no cap of its own; entries that
                                                // are not objects are skipped.
                                                for (int slotIndex = 0; slotIndex < tn; slotIndex++) {
                                                    JSONObject ts = slotsArr.optJSONObject(slotIndex);
                                                    if (ts != null) {
                                                        String slot = ts.optString("slot");
                                                        // Only slots listed in SoundConfig.slotNames are kept. The
                                                        // standard flag is false when it is absent.
                                                        if (SoundConfig.slotNames.contains(slot)) {
                                                            // optBoolean is boxed here because Pair2 takes
                                                            // objects.
                                                            Boolean standard = ts.optBoolean("standard");
                                                            activeSlots.add(new Pair2(slot, standard));
                                                        }
                                                    }
                                                }
                                            }
                                            String optName = s.optString("name");
                                            // A name blank after the 60-character cut falls back
                                            // to the id, which the check above has already
                                            // accepted.
                                            String name = StringsKt.take(optName, 60);
                                            if (StringUtils.isBlank(name)) {
                                                name = sid;
                                            }
                                            String optGroup = s.optString("group");
                                            // Group ids are cut to 30 and group names to 60
                                            // characters, with no fallback when blank.
                                            String group = StringsKt.take(optGroup, 30);
                                            String optGroupName = s.optString("group_name");
                                            String groupName = StringsKt.take(optGroupName, 60);
                                            sounds.add(new SoundItem(sid, name, group, groupName, surl,
                                                    SoundConfig.parseHaptics(s.optJSONObject("haptik")), activeSlots));
                                        }
                                    }
                                }
                            }
                            // A LinkedHashMap keeps the order in which the JSON keys were
                            // iterated. Keys are cut to 30 characters, so two keys sharing their
                            // first 30 characters end as one entry, the later value winning.
                            LinkedHashMap groups = new LinkedHashMap();
                            JSONObject groupsObj = json.optJSONObject("groups");
                            if (groupsObj != null) {
                                Iterator<String> keys = groupsObj.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    String k = StringsKt.take(key, 30);
                                    String str = groupsObj.optString(key);
                                    groups.put(k, StringsKt.take(str, 60));
                                }
                            }
                            // A negative new_count is clamped to 0, so the seen request below is
                            // never sent for it.
                            int newCount = json.optInt("new_count");
                            payload = new LibraryData(newCount < 0 ? 0 : newCount, gifts, sounds, groups);
                        }
                    } catch (Throwable e) {
                        payload = null;
                    }
                }
                // The music endpoint gets no cache slot, and its result is parsed independently of
                // the library result.
                String musicJson = activity.fetchWithCache(
                        "https://app.example/ajax/api_music.php?lang=".concat(LibraryActivity.getLanguageCode()), null);
                MusicData musicPayload = null;
                if (musicJson != null && !StringsKt.isBlank(musicJson)) {
                    try {
                        JSONObject json2 = new JSONObject(musicJson);
                        if (json2.optBoolean("success")) {
                            ArrayList playlists = new ArrayList();
                            JSONArray pls = json2.optJSONArray("playlists");
                            if (pls != null) {
                                // Playlists are capped at 200 raw slots; only positive ids are
                                // kept, titles cut to 120 characters, with "#" plus the id when
                                // blank.
                                int pn = Math.min(pls.length(), 200);
                                for (int index = 0; index < pn; index++) {
                                    JSONObject p = pls.optJSONObject(index);
                                    if (p != null) {
                                        int pid = p.optInt("id");
                                        if (pid > 0) {
                                            String optTitle = p.optString("title");
                                            String title = StringsKt.take(optTitle, 120);
                                            if (StringUtils.isBlank(title)) {
                                                title = "#" + pid;
                                            }
                                            playlists.add(new app.ui.Playlist(pid, p.optInt("count"), title));
                                        }
                                    }
                                }
                            }
                            // House tracks and uploads are parsed by the same helper, each from
                            // its own array.
                            musicPayload = new MusicData(
                                    app.ui.DialogBuilder2.parseTracks(json2.optJSONArray("house")),
                                    app.ui.DialogBuilder2.parseTracks(json2.optJSONArray("uploads")), playlists, 9);
                        }
                    } catch (Throwable e) {
                        // A parse failure drops the whole music payload without touching the
                        // library payload.
                        musicPayload = null;
                    }
                }
                // Both results reach the UI thread in one task, even when either or both are null,
                // so the screen updates once per load.
                activity.runOnUiThread(new ft.ErrorTask(activity, finalLang, payload, musicPayload, 17));
                // The seen request runs after the UI hand-off and at most once while needsReload
                // stays true, and only when the server reported new items.
                if (payload != null && payload.newCount > 0 && !activity.needsReload) {
                    activity.needsReload = true;
                    int giftId = activity.giftId;
                    // A giftId of zero or below is sent as 0.
                    int bid = giftId > 0 ? giftId : 0;
                    String token = new SessionManager(activity).getAuthToken();
                    // A blank token counts as no token, and without a token nothing is sent.
                    if (token != null && StringUtils.isBlank(token)) {
                        token = null;
                    }
                    if (token != null) {
                        try {
                            HttpClientProvider2 provider = HttpClientProvider2.INSTANCE;
                            Context applicationContext = activity.getApplicationContext();
                            OkHttpClient client = provider.getDefaultClient(applicationContext);
                            Request.Builder builder = new Request.Builder().url("https://app.example/ajax/api_library.php");
                            AuthHeaders.addAuthHeader(builder, "https://app.example/ajax/api_library.php", token);
                            FormBody.Builder form = new FormBody.Builder();
                            form.add("action", "seen");
                            form.add("id", String.valueOf(bid));
                            // The call blocks this thread; the response is closed at once and its
                            // body ignored.
                            client.newCall(builder.post(form.build()).build()).execute().close();
                        } catch (Throwable e) {
                            // Marking the library as seen is best effort.
                        }
                    }
                }
                return;
            }
            case 2: {
                // Runs on the main thread, since it writes views directly.
                LinktreeActivity activity = (LinktreeActivity) this.firstArg;
                FullProfile data = (FullProfile) this.secondArg;
                // The same list object is cleared and refilled below, then the adapter is told it
                // changed.
                ArrayList links = activity.links;
                // A finishing or destroyed screen gets no update at all, so loading stays as it
                // was.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // loading is cleared before the pending-reload check, so loadLinktree can
                    // start a fresh request.
                    activity.loading = false;
                    if (activity.reloadPending) {
                        // When another reload was asked for during this load, the fetched data is
                        // discarded and pendingLoad is left in place for the next result.
                        activity.loadLinktree(false, null);
                    } else {
                        SwipeRefreshLayout swipeRefreshLayout = activity.swipe;
                        swipeRefreshLayout.setRefreshing(false);
                        // The pending action is taken and cleared here; it runs only after a
                        // successful bind and is dropped when the load failed.
                        Action action = activity.pendingLoad;
                        activity.pendingLoad = null;
                        if (data == null) {
                            // Without any earlier profile the screen shows a network empty state
                            // with a retry action; with one, the old content stays and only a
                            // short toast appears.
                            if (activity.linktree == null) {
                                LinearLayout empty = activity.empty;
                                FtUtils.showNetworkEmptyState(empty, new LinktreeAction2(activity, 6));
                                UiUtils.showEmptyState(activity.empty, activity.skeleton, activity.recycler);
                            } else {
                                String string = activity.getString(2131962245);
                                ToastHelper.showShort(activity, string);
                            }
                        } else {
                            ProfileData profile = data.profile;
                            activity.linktree = profile;
                            // The link categories serve both the category sheet and the category
                            // choice of the content sheet.
                            activity.categories = data.categories;
                            activity.categoryOptions = data.categories;
                            TextView tvName = activity.titleView;
                            String displayName = profile.displayName;
                            if (StringUtils.isBlank(displayName)) {
                                // Blank name and bio are replaced by placeholder strings so the
                                // header never shows empty text.
                                displayName = activity.getString(2131959149);
                            }
                            tvName.setText(displayName);
                            TextView tvBio = activity.subtitleView;
                            String bio = profile.bio;
                            if (StringUtils.isBlank(bio)) {
                                bio = activity.getString(2131959148);
                            }
                            tvBio.setText(bio);
                            // The public address (the short form when the server has one), the
                            // link count with how many are active and pinned, and the clicks.
                            String publicLabel = StringUtils.isBlank(profile.prettyUrl) ? profile.publicUrl : profile.prettyUrl;
                            activity.tvPublic.setText(publicLabel);
                            activity.pageUrlView.setText(profile.publicUrl);
                            // For 12 links of which 9 active and 2 pinned the label reads "12 · 9
                            // · 2".
                            activity.linksLabel.setText(profile.totalLinks + " · " + profile.activeLinks + " · " + profile.pinnedLinks);
                            activity.clicksCountView.setText(String.valueOf(profile.totalClicks));
                            String avurl = profile.avatarUrl;
                            // The account avatar stands in for a blank profile avatar; when both
                            // are blank the image view is hidden.
                            if (StringUtils.isBlank(avurl)) {
                                avurl = profile.accountAvatarUrl;
                            }
                            boolean blank = StringUtils.isBlank(avurl);
                            ImageView avatar = activity.avatar;
                            if (!blank) {
                                avatar.setVisibility(View.VISIBLE);
                                ImageView avatarView = activity.avatar;
                                // Coil loads asynchronously into the view with a crossfade and a
                                // circular crop.
                                coil.ImageLoader loader = coil.Coil.imageLoader(avatarView.getContext());
                                coil.request.ImageRequest.Builder imageRequestBuilder = new coil.request.ImageRequest.Builder(avatarView.getContext());
                                imageRequestBuilder.data(avurl);
                                imageRequestBuilder.target(avatarView);
                                imageRequestBuilder.crossfade(true);
                                imageRequestBuilder.transformations(new coil.transform.CircleCropTransformation());
                                coil.request.ImageRequest imgReq = imageRequestBuilder.build();
                                loader.enqueue(imgReq);
                            } else {
                                avatar.setVisibility(View.GONE);
                            }
                            // Switch states come from the profile before the list is rebuilt.
                            activity.bindSwitches(profile);
                            // The stat tiles and the links header show once a profile is loaded.
                            activity.linkCountView.setVisibility(View.VISIBLE);
                            activity.linkClicksView.setVisibility(View.VISIBLE);
                            activity.linksLabel.setVisibility(View.VISIBLE);
                            links.clear();
                            links.addAll(data.links);
                            RecyclerView.Adapter adapter = activity.adapter;
                            adapter.notifyDataSetChanged();
                            // An empty link list shows the simple empty state with its own icon
                            // and texts instead of the list.
                            if (links.isEmpty()) {
                                FtUtils.showEmptyStateSimple(activity.empty, 2131231105, activity.getString(2131959134),
                                        activity.getString(2131959133));
                                UiUtils.showEmptyState(activity.empty, activity.skeleton, activity.recycler);
                            } else {
                                UiUtils.showContent(activity.recycler, activity.skeleton, activity.empty);
                            }
                            // The deferred action runs last, after content or empty state is
                            // visible.
                            if (action != null) {
                                action.invoke();
                            }
                        }
                    }
                }
                return;
            }
            case 3: {
                LinktreeDesignActivity activity = (LinktreeDesignActivity) this.firstArg;
                FullProfile data2 = (FullProfile) this.secondArg;
                // Nothing happens on a finishing or destroyed screen.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (data2 == null) {
                        // State 2 shows the network empty state, whose retry goes through
                        // LinktreeDesignAction.
                        FtUtils.showNetworkEmptyState(activity.emptyBox, new LinktreeDesignAction(activity, 1));
                        activity.showState(2);
                    } else {
                        Design design = data2.design;
                        // The background image URL is taken from the loaded design before any
                        // overrides are merged.
                        String bgImg = design.bgImageUrl;
                        ProfileData profile2 = data2.profile;
                        // draft, slug and initialFields hold the server values; currentFields
                        // below holds the values after overrides.
                        activity.draft = data2;
                        activity.slug = profile2.slug;
                        activity.initialFields = design;
                        ArrayList settingsKeys = activity.restoredFieldNames;
                        List settingsVals = activity.restoredFieldValues;
                        // Pending edits override the loaded design key by key.
                        if (settingsKeys != null && settingsVals != null && settingsKeys.size() == settingsVals.size()) {
                            // When a key appears twice in the restored names, the later value
                            // wins.
                            HashMap m = new HashMap();
                            int size = settingsKeys.size();
                            for (int index = 0; index < size; index++) {
                                m.put(settingsKeys.get(index), settingsVals.get(index));
                            }
                            String shapeValue = (String) m.get("avatar_shape");
                            // Each field follows the same rule: a missing key keeps the loaded
                            // value, a present one replaces it.
                            String shape = shapeValue == null ? design.avatarShape : shapeValue;
                            String abStyleValue = (String) m.get("avatar_border_style");
                            String abStyle = abStyleValue == null ? design.avatarBorderStyle : abStyleValue;
                            String abC1Value = (String) m.get("avatar_border_color");
                            String abC1 = abC1Value == null ? design.avatarBorderColor : abC1Value;
                            String abC2Value = (String) m.get("avatar_border_color2");
                            String abC2 = abC2Value == null ? design.avatarBorderColor2 : abC2Value;
                            // Numeric fields go through the activity's intValue helper with the
                            // loaded value as default.
                            int abW = LinktreeDesignActivity.intValue(m, "avatar_border_width", design.avatarBorderWidth);
                            String glowValue = (String) m.get("avatar_glow");
                            // A present flag counts as true only when it equals "1", so "0" or
                            // "true" both give false.
                            boolean glow = glowValue != null ? glowValue.equals("1") : design.avatarGlow;
                            String glColValue = (String) m.get("avatar_glow_color");
                            String glCol = glColValue == null ? design.avatarGlowColor : glColValue;
                            String bgTypeValue = (String) m.get("bg_type");
                            String bgType = bgTypeValue == null ? design.bgType : bgTypeValue;
                            String bgC1Value = (String) m.get("bg_color_1");
                            String bgC1 = bgC1Value == null ? design.bgColor1 : bgC1Value;
                            String bgC2Value = (String) m.get("bg_color_2");
                            String bgC2 = bgC2Value == null ? design.bgColor2 : bgC2Value;
                            int bgOp = LinktreeDesignActivity.intValue(m, "bg_overlay_opacity", design.bgOverlayOpacity);
                            String themeIdValue = (String) m.get("bg_theme_id");
                            String themeId = themeIdValue == null ? design.bgThemeId : themeIdValue;
                            String cardStyleValue = (String) m.get("card_style");
                            String cardStyle = cardStyleValue == null ? design.cardStyle : cardStyleValue;
                            int cardRadius = LinktreeDesignActivity.intValue(m, "card_radius", design.cardRadius);
                            String fontValue = (String) m.get("font_family");
                            String font = fontValue == null ? design.fontFamily : fontValue;
                            String bioAnimValue = (String) m.get("bio_animation");
                            String bioAnim = bioAnimValue == null ? design.bioAnimation : bioAnimValue;
                            String bioRotValue = (String) m.get("bio_rotating");
                            String bioRot = bioRotValue == null ? design.bioRotating : bioRotValue;
                            String linkHoverValue = (String) m.get("link_hover_effect");
                            String linkHover = linkHoverValue == null ? design.linkHoverEffect : linkHoverValue;
                            String confettiValue = (String) m.get("confetti_on_pin");
                            boolean confetti = confettiValue != null ? confettiValue.equals("1") : design.confettiOnPin;
                            String greetingValue = (String) m.get("show_greeting");
                            boolean greeting = greetingValue != null ? greetingValue.equals("1") : design.showGreeting;
                            design = Design.copy(design, shape, abStyle, abC1, abC2, abW, glow, glCol, bgType, bgC1,
                                    bgC2, null, bgOp, themeId, cardStyle, cardRadius, font, bioAnim, bioRot, linkHover,
                                    confetti, greeting, 1024);
                        }
                        // The restored lists are cleared so the same overrides are not applied to
                        // a later load.
                        activity.currentFields = design;
                        activity.restoredFieldNames = null;
                        activity.restoredFieldValues = null;
                        String avubg = profile2.avatarUrl;
                        if (StringUtils.isBlank(avubg)) {
                            avubg = profile2.accountAvatarUrl;
                        }
                        if (!StringUtils.isBlank(avubg)) {
                            // Each image kind has its own counter, incremented per load, and the
                            // new value goes into the callback with a kind of 0 for the avatar and
                            // 1 for the background.
                            int requestId = ++activity.savedMode;
                            activity.loadImage(
                                    (int) (160.0F * activity.getResources().getDisplayMetrics().density + 0.5F),
                                    new LinktreeBitmapCallback(requestId, activity, 0), avubg);
                        }
                        if (!StringUtils.isBlank(bgImg)) {
                            int requestId = ++activity.savedCount;
                            activity.loadImage(
                                    (int) (480.0F * activity.getResources().getDisplayMetrics().density + 0.5F),
                                    new LinktreeBitmapCallback(requestId, activity, 1), bgImg);
                        }
                        // Fields are bound right after the loads are started, without waiting for
                        // the images.
                        activity.bindFields();
                        activity.showState(1);
                    }
                }
                return;
            }
            case 4: {
                LinktreeImprintActivity activity = (LinktreeImprintActivity) this.firstArg;
                FullProfile data3 = (FullProfile) this.secondArg;
                // Skipped entirely on a finishing or destroyed screen.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (data3 == null) {
                        // State 2 shows the network empty state, with ImprintAction as the retry.
                        FtUtils.showNetworkEmptyState(activity.emptyBox, new ImprintAction(activity, 1));
                        activity.showState(2);
                    } else {
                        Imprint im = data3.imprint;
                        // Every text field goes through normalizeText before it is stored or
                        // shown.
                        String name2 = LinktreeImprintActivity.normalizeText(im.name);
                        String email = LinktreeImprintActivity.normalizeText(im.email);
                        String phone = LinktreeImprintActivity.normalizeText(im.phone);
                        String address = LinktreeImprintActivity.normalizeText(im.address);
                        // The address is shown only when the user enabled it and the imprint does
                        // not go via the platform (viaPlatform off).
                        boolean showAddr = im.showAddress && !im.viaPlatform;
                        String responsible = LinktreeImprintActivity.normalizeText(im.responsible);
                        String note = LinktreeImprintActivity.normalizeText(im.note);
                        boolean enabled2 = im.enabled;
                        boolean legalFtLink = im.viaPlatform;
                        // The stored form is replaced on every successful load.
                        activity.setForm(new Imprint(enabled2, name2, email, phone, address, showAddr, legalFtLink,
                                responsible, note));
                        // The input fields are filled only on the first successful load, so later
                        // loads update the stored form but leave whatever the user has typed.
                        if (!activity.getImprintFilled()) {
                            SwitchCompat swEnabled = activity.swEnabled;
                            swEnabled.setChecked(enabled2);
                            activity.etName.setText(name2);
                            activity.etEmail.setText(email);
                            activity.etPhone.setText(phone);
                            activity.etResponsible.setText(responsible);
                            activity.etAddress.setText(address);
                            activity.etNote.setText(note);
                            activity.swVia.setChecked(legalFtLink);
                            activity.swShow.setChecked(showAddr);
                            activity.setImprintFilled(true);
                        }
                        // State 1 is shown whether or not the fields were filled this time.
                        activity.showState(1);
                    }
                }
                return;
            }
            case 5: {
                LiveCameraActivity activity = (LiveCameraActivity) this.firstArg;
                ThermalLevel level = (ThermalLevel) this.secondArg;
                // A failure while setting the tier is swallowed so the stage limits below still
                // apply.
                try {
                    // Ordinals 2 and 3 map to tiers 1 and 2, everything else to 0.
                    int ordinal = level.ordinal();
                    // coerceIn keeps the tier within 0 to 2 whatever the mapping gives.
                    AppUtils3.thermalTier = AppUtils6.coerceIn(ordinal != 2 ? (ordinal != 3 ? 0 : 2) : 1, 0, 2);
                } catch (Throwable e) {
                }
                // Only HOT and CRITICAL change anything beyond the tier.
                if (level == ThermalLevel.HOT || level == ThermalLevel.CRITICAL) {
                    try {
                        // Stream limits are applied only when this screen may manage the stage and
                        // a broadcaster exists.
                        if (activity.canManageStage) {
                            LiveVideoManager liveVideoManager = activity.broadcaster;
                            if (level == ThermalLevel.CRITICAL) {
                                if (liveVideoManager != null) {
                                    // CRITICAL gets the lower pair of limits, HOT the higher pair.
                                    liveVideoManager.applyResolutionLimit(600000, 15);
                                }
                            } else if (liveVideoManager != null) {
                                liveVideoManager.applyResolutionLimit(800000, 20);
                            }
                        }
                    } catch (Throwable e) {
                    }
                    long now2 = System.currentTimeMillis();
                    // lastChunkTime serves as the time of the last thermal toast, so at most one
                    // appears per 60 s: a HOT event at 0 s toasts, one at 30 s does not, one at 61
                    // s does.
                    if (now2 - activity.lastChunkTime >= 60000L) {
                        activity.lastChunkTime = now2;
                        String string3 = level == ThermalLevel.CRITICAL ? activity.getString(2131958238)
                                : activity.getString(2131958239);
                        ToastHelper.show(activity, string3, NoticeType.INFO, 3800L);
                    }
                }
                return;
            }
            case 6: {
                EmptyBase result2 = (EmptyBase) this.firstArg;
                LiveCameraActivity activity = (LiveCameraActivity) this.secondArg;
                // An active goal is bound and shown, and celebrates once while goalCelebrated
                // stays set.
                if (result2 instanceof ActiveState) {
                    ChipCallbacks st = ((ActiveState) result2).goal;
                    activity.currentGoal = st;
                    StreamGoalOverlay goalView = activity.goalView;
                    goalView.bind(st, true);
                    if (st.reached && !activity.goalCelebrated) {
                        activity.goalCelebrated = true;
                        String string4 = activity.getString(2131957972);
                        // The celebration floats the text up over the picture (as showGoal does).
                        LiveCameraActivity.confettiAnimator(activity, "\ud83c\udfc6 " + string4 + ": " + st.label);
                    }
                } else if (Intrinsics.areEqual(result2, EmptyPayload.DEFAULT)) {
                    // The DEFAULT result clears the goal and hides the overlay; FALLBACK leaves
                    // both as they are.
                    activity.currentGoal = null;
                    activity.goalView.hide();
                } else if (!Intrinsics.areEqual(result2, EmptyPayload.FALLBACK)) {
                    // Any other result reaches the no-branch-matched handler.
                    MultiTypeHandler.noWhenBranchMatched();
                }
                return;
            }
            case 7: {
                AtomicInteger remaining = (AtomicInteger) this.firstArg;
                LiveCameraActivity activity = (LiveCameraActivity) this.secondArg;
                // Each run counts down by one; the run that brings the counter to 0 posts the
                // follow-up task, and later runs below zero post it again. Starting at 3, the
                // third run posts.
                if (remaining.decrementAndGet() <= 0) {
                    activity.mainHandler.post(new LiveCameraTask4(activity, 4));
                }
                return;
            }
            case 8: {
                ChatMessage it = (ChatMessage) this.firstArg;
                OverlayController overlayController = ((LiveCameraActivity) this.secondArg).menuController;
                // A message shows the overlay for it; null hides it.
                if (it != null) {
                    overlayController.show(it, true);
                } else {
                    overlayController.hide();
                }
                return;
            }
            case 9: {
                LiveCameraActivity activity = (LiveCameraActivity) this.firstArg;
                Bitmap bmp = (Bitmap) this.secondArg;
                // A finishing or destroyed screen neither shows nor uploads the image.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ImageView imageView4 = activity.overlayImage;
                    imageView4.setImageBitmap(bmp);
                    activity.setOverlayVisible(true);
                    // The same bitmap that is shown is passed on for upload.
                    activity.uploadThumbnail(bmp);
                }
                return;
            }
            case 10: {
                LiveCameraActivity activity = (LiveCameraActivity) this.firstArg;
                ProcessCameraProvider camProv = (ProcessCameraProvider) this.secondArg;
                // When the broadcast is no longer live, only the starting flag is cleared and
                // nothing is bound.
                if (!activity.isLive) {
                    activity.compositorStarting = false;
                    return;
                }
                SurfaceTexture tex;
                try {
                    // Any failure while creating the texture is logged and treated the same as a
                    // null texture.
                    tex = activity.createCompositorTexture(false);
                } catch (Throwable e) {
                    String logTag = activity.logTag;
                    StringBuilders.logError("startCompositor: ", e.getMessage(), logTag);
                    tex = null;
                }
                // Without a texture the compositor is stopped, its surface released, and the plain
                // camera preview takes over.
                if (tex == null) {
                    Log.e(activity.logTag, "Compositor-Start fehlgeschlagen \u2192 CameraX-Fallback");
                    String string5 = activity.getString(2131957878);
                    ToastHelper.showShort(activity, string5);
                    activity.stopCompositor();
                    activity.compositorStarting = false;
                    try {
                        activity.releaseCompositorSurface();
                    } catch (Throwable e) {
                    }
                    activity.startCameraPreview();
                    return;
                }
                try {
                    try {
                        // The compositor texture is sized 720 by 1280 before CameraX attaches to
                        // it.
                        tex.setDefaultBufferSize(720, 1280);
                        // A null range leaves both previews at the default frame rate.
                        Range fps = AppUtils6.findFpsRangeForFacing(activity.cameraFacing, activity);
                        if (fps != null) {
                            LiveDiagnostics.event("kameraFps", "compositor ".concat(AppUtils6.fpsInfo));
                        }
                        Preview.Builder compBuilder = new Preview.Builder();
                        if (fps != null) {
                            compBuilder.setTargetFrameRate(fps);
                        }
                        Preview compP1 = compBuilder.build();
                        // Frames for the compositor texture are delivered on ioExecutor through
                        // LiveCameraSurfaceProvider.
                        compP1.setSurfaceProvider(activity.ioExecutor, new LiveCameraSurfaceProvider(tex, activity));
                        CameraSelector compS1 = new CameraSelector.Builder().requireLensFacing(activity.cameraFacing)
                                .build();
                        Preview.Builder thumbBuilder = new Preview.Builder();
                        if (fps != null) {
                            thumbBuilder.setTargetFrameRate(fps);
                        }
                        Preview thumbP = thumbBuilder.build();
                        PreviewView previewView = activity.preview;
                        // The second preview feeds the on-screen PreviewView.
                        thumbP.setSurfaceProvider(previewView.getSurfaceProvider());
                        try {
                            // Earlier bindings are removed first; a failure to unbind is ignored.
                            camProv.unbindAll();
                        } catch (Throwable e) {
                        }
                        try {
                            // Both previews are bound together first; when the device rejects the
                            // pair, only the compositor preview is bound and the on-screen preview
                            // gets no frames.
                            camProv.bindToLifecycle(activity, compS1, thumbP, compP1);
                        } catch (Throwable e2) {
                            Log.w(activity.logTag,
                                    "2-Preview-Combo nicht unterstuetzt \u2192 nur Compositor: " + e2.getMessage());
                            try {
                                camProv.unbindAll();
                            } catch (Throwable e) {
                            }
                            // A failure of this single binding is caught by the outer handler,
                            // which falls back to the plain preview.
                            camProv.bindToLifecycle(activity, compS1, compP1);
                        }
                        // Guest audio that arrived before the compositor existed is attached now.
                        if (!activity.videoStates.isEmpty()) {
                            LiveCompositor liveCompositor = activity.guestController;
                            if (liveCompositor != null) {
                                // Entries are iterated from a copy; a guest whose audio fails to
                                // attach is skipped, and the stash is cleared afterwards in every
                                // case.
                                Iterator iterator = new ArrayList<>(activity.videoStates.entrySet()).iterator();
                                while (iterator.hasNext()) {
                                    Map.Entry stash = (Map.Entry) iterator.next();
                                    int stGuestId = ((Number) stash.getKey()).intValue();
                                    AudioTrack stTrack = (AudioTrack) stash.getValue();
                                    try {
                                        liveCompositor.addGuestAudio(stGuestId, stTrack);
                                    } catch (Throwable e) {
                                    }
                                }
                                activity.videoStates.clear();
                            }
                        }
                        String string6 = activity.getString(2131957873);
                        ToastHelper.show(activity, string6, NoticeType.SUCCESS, 3800L);
                    } catch (Throwable e3) {
                        // Any failure in the binding path stops the compositor, releases its
                        // surface and starts the plain preview, with an error toast.
                        Log.e(activity.logTag, "Compositor-Live-Pfad failed \u2192 CameraX-Fallback: " + e3.getMessage());
                        String string7 = activity.getString(2131957877);
                        ToastHelper.show(activity, string7, NoticeType.ERROR, 3800L);
                        activity.stopCompositor();
                        try {
                            activity.releaseCompositorSurface();
                        } catch (Throwable e) {
                        }
                        activity.startCameraPreview();
                    }
                } finally {
                    // The starting flag is cleared on every path once a texture existed, whether
                    // binding succeeded or fell back.
                    activity.compositorStarting = false;
                }
                return;
            }
            case 11: {
                LinearLayout tile3 = (LinearLayout) this.firstArg;
                LiveCameraActivity activity = (LiveCameraActivity) this.secondArg;
                try {
                    // The tile is detached only when its parent is a ViewGroup; any failure is
                    // swallowed so the reference below is still cleared.
                    ViewParent parent3 = tile3.getParent();
                    ViewGroup viewGroup3 = parent3 instanceof ViewGroup ? (ViewGroup) parent3 : null;
                    if (viewGroup3 != null) {
                        viewGroup3.removeView(tile3);
                    }
                } catch (Throwable e) {
                }
                // pendingTile is cleared only when it is this very tile.
                if (activity.pendingTile == tile3) {
                    activity.pendingTile = null;
                }
                return;
            }
            case 12: {
                LiveCameraActivity activity = (LiveCameraActivity) this.firstArg;
                View btn = (View) this.secondArg;
                // Runs only while the overlay is shown on a live, non-finishing screen; the toast
                // and the animation fail independently.
                if (!activity.isFinishing() && !activity.isDestroyed() && activity.isOverlayShown) {
                    try {
                        String string8 = activity.getString(2131957994);
                        ToastHelper.showDefault(activity, string8, null, 0L, 12);
                    } catch (Throwable e) {
                    }
                    try {
                        // The button grows to 122 % over 240 ms, and AnimationEndAction runs when
                        // that ends.
                        btn.animate().scaleX(1.22F).scaleY(1.22F).setDuration(240L)
                                .withEndAction(new AnimationEndAction(btn, 21)).start();
                    } catch (Throwable e) {
                    }
                }
                return;
            }
            case 13: {
                LiveCameraActivity activity = (LiveCameraActivity) this.firstArg;
                Handler handler = activity.mainHandler;
                Uri uri = (Uri) this.secondArg;
                Bitmap image = null;
                try {
                    Bitmap decoded;
                    // Reads and decodes the picked image where this job runs, and reports results
                    // through mainHandler.
                    InputStream input = activity.getContentResolver().openInputStream(uri);
                    if (input == null) {
                        decoded = null;
                    } else {
                        try {
                            // On a decode failure the stream is closed and the failure rethrown to
                            // the handler below.
                            decoded = BitmapFactory.decodeStream(input);
                        } catch (Throwable e) {
                            AppUtils4.closeFinally(input, e);
                            throw e;
                        }
                        input.close();
                    }
                    // A stream that cannot be opened or decoded leaves image null, so nothing is
                    // posted and no error is reported.
                    if (decoded != null) {
                        image = activity.rotateBitmapByExif(uri, decoded);
                    }
                } catch (Exception e) {
                    // Exceptions that are not IOException are wrapped in one before the error task
                    // gets them.
                    handler.post(new LiveCameraErrorTask(activity, e instanceof IOException ? (IOException) e : new IOException(e), 0));
                }
                if (image != null) {
                    // A decoded and rotated image is handed to job 9 on the main thread.
                    handler.post(new DispatchTask7(activity, image, 9));
                }
                return;
            }
            case 14: {
                LiveCameraActivity activity = (LiveCameraActivity) this.firstArg;
                Set blocked = (Set) this.secondArg;
                // Skipped entirely on a finishing or destroyed screen.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    HashSet blockedIds = activity.blockedIds;
                    // The blocked set is replaced, not merged, so ids missing from the new set
                    // count as unblocked.
                    blockedIds.clear();
                    blockedIds.addAll(blocked);
                    LinkedHashMap guestMap = activity.guestMap;
                    Set keys = guestMap.keySet();
                    boolean changed = false;
                    // Iterates a snapshot list of the keys while entries are written back into the
                    // map.
                    for (String uid : (List<String>) CollectionsKt.toList(keys)) {
                        IndexedEntry entry = (IndexedEntry) guestMap.get(uid);
                        if (entry == null) {
                            continue;
                        }
                        boolean newBlocked = blockedIds.contains(uid);
                        // An entry is rebuilt only when its blocked state differs from isSelected;
                        // every other field is copied unchanged.
                        if (newBlocked != entry.isSelected) {
                            guestMap.put(uid, new IndexedEntry(entry.id, entry.name, entry.avatarUrl, entry.videoView,
                                    entry.camOff, newBlocked, entry.isLocal, null));
                            changed = true;
                        }
                    }
                    // Tile strokes are redrawn only when at least one entry changed and the
                    // container exists, over the entries sorted with SortComparator3.
                    if (changed) {
                        FrameLayout layout = activity.overlayContainer;
                        if (layout != null) {
                            Collection values = guestMap.values();
                            StreamGridBuilder.applyTileStrokes(layout, CollectionsKt.sortedWith(values, new SortComparator3(12)));
                        }
                    }
                }
                return;
            }
            case 15: {
                try {
                    JSONArray likes = (JSONArray) this.firstArg;
                    LiveCameraActivity activity = (LiveCameraActivity) this.secondArg;
                    int length = likes.length();
                    for (int index = 0; index < length; index++) {
                        JSONObject like = likes.getJSONObject(index);
                        // lastLikeId keeps the highest id seen, so it never moves backwards.
                        activity.lastLikeId = Math.max(activity.lastLikeId, like.optInt("id"));
                        ViewGroup heartsOverlay = activity.heartsOverlay;
                        // A heart is drawn only once the overlay has a width; before layout the
                        // like is still counted below.
                        if (heartsOverlay.getWidth() > 0) {
                            // Floating heart that rises from the lower part of the overlay and fades out.
                            TextView heart = new TextView(activity);
                            List hearts = CollectionsKt.listOf(new String[]{"\u2764", "\ud83d\udc96", "\ud83d\udc95",
                                    "\ud83d\udc97", "\ud83d\udc93"});
                            kotlin.random.Random random = kotlin.random.Random.Default;
                            heart.setText((CharSequence) CollectionsKt.random(hearts, kotlin.random.Random.Default));
                            // Text size is between 28 and 42 sp, since nextFloat returns a value
                            // from 0 up to but not including 1.
                            heart.setTextSize(random.nextFloat() * 14.0F + 28.0F);
                            heart.setAlpha(0.0F);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                            int width = activity.heartsOverlay.getWidth();
                            int overlayHeight = activity.heartsOverlay.getHeight();
                            // An overlay without height falls back to the display height.
                            int height = overlayHeight > 0 ? overlayHeight
                                    : activity.getResources().getDisplayMetrics().heightPixels;
                            float widthF = width;
                            float leftOffset = widthF * 0.1F;
                            // The left margin lies between 10 % and 40 % of the width; for 1000 px
                            // that is 100 to 400 px.
                            params.leftMargin = (int) (random.nextFloat() * widthF * 0.3F + leftOffset);
                            float heightF = height;
                            // Hearts start at 74 % of the height.
                            params.topMargin = (int) (0.74F * heightF);
                            heart.setLayoutParams(params);
                            activity.heartsOverlay.addView(heart);
                            // Sideways drift is up to 100 px either way and tilt up to 15 degrees
                            // either way.
                            float driftX = (random.nextFloat() - 0.5F) * 200.0F;
                            // The rise is 55 % to 65 % of the height upwards; for 2000 px that is
                            // 1100 to 1300 px.
                            float riseY = -(0.55F * heightF) - random.nextFloat() * heightF * 0.1F;
                            float tilt = (random.nextFloat() - 0.5F) * 30.0F;
                            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(heart, "alpha", new float[]{0.0F, 1.0F})
                                    .setDuration(180L);
                            ObjectAnimator moveX = ObjectAnimator.ofFloat(heart, "translationX", new float[]{0.0F, driftX})
                                    .setDuration(2400L);
                            Animator moveY = ObjectAnimator.ofFloat(heart, "translationY", new float[]{0.0F, riseY})
                                    .setDuration(2400L);
                            moveY.setInterpolator(new DecelerateInterpolator(1.4F));
                            ObjectAnimator scaleX = ObjectAnimator.ofFloat(heart, "scaleX", new float[]{1.0F, 1.4F, 0.9F})
                                    .setDuration(2400L);
                            ObjectAnimator scaleY = ObjectAnimator.ofFloat(heart, "scaleY", new float[]{1.0F, 1.4F, 0.9F})
                                    .setDuration(2400L);
                            ObjectAnimator rotate = ObjectAnimator.ofFloat(heart, "rotation", new float[]{0.0F, tilt})
                                    .setDuration(2400L);
                            Animator fadeOut = ObjectAnimator.ofFloat(heart, "alpha", new float[]{1.0F, 0.0F})
                                    .setDuration(900L);
                            // The fade-out starts at 1500 ms and ends at 2400 ms, with the
                            // movement.
                            fadeOut.setStartDelay(1500L);
                            fadeOut.setInterpolator(new AccelerateInterpolator());
                            AnimatorSet set = new AnimatorSet();
                            set.playTogether(fadeIn, moveX, moveY, scaleX, scaleY, rotate, fadeOut);
                            set.start();
                            // The heart is removed 2600 ms later, after all animations have ended.
                            activity.mainHandler.postDelayed(new OverlayCleanupTask(activity, heart, 0), 2600L);
                        }
                    }
                    // Each element counts as one like, whether or not a heart was drawn for it.
                    int total = activity.likeCount + likes.length();
                    activity.likeCount = total;
                    TextView likesView = activity.likesView;
                    likesView.setText(String.valueOf(LiveCameraActivity.formatCount(total)));
                    LiveCameraActivity.updateCounters$default(activity, activity.likeCount, 0, 0, 6);
                } catch (Throwable e) {
                    // Any failure, such as a JSONException from an element that is not an object,
                    // is rethrown unchanged without being declared.
                    throw sneakyThrow(e);
                }
                return;
            }
            case 16: {
                LiveCameraActivity activity = (LiveCameraActivity) this.firstArg;
                TripleParamFunction callback = (TripleParamFunction) this.secondArg;
                // The callback is not invoked at all on a finishing or destroyed screen.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Reports failure with no result and a localized message.
                    callback.invoke(Boolean.FALSE, null, activity.getString(2131958072));
                }
                return;
            }
            case 17: {
                LiveCameraActivity activity = (LiveCameraActivity) this.firstArg;
                LinkedHashMap mapped = (LinkedHashMap) this.secondArg;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.applyParticipants(mapped, false);
                }
                return;
            }
            case 18:
                ((ActivityTaskLambda) this.firstArg).invoke((ArrayList) this.secondArg, Boolean.TRUE);
                return;
            case 19: {
                ShareResultCallback callback = (ShareResultCallback) this.firstArg;
                Context context = (Activity) this.secondArg;
                // Reports failure with a localized message from the given activity.
                callback.invoke(Boolean.FALSE, context.getString(2131958311));
                return;
            }
            case 20: {
                JSONObject finalJson = (JSONObject) this.firstArg;
                ShareResultCallback callback2 = (ShareResultCallback) this.secondArg;
                // Success needs a non-null JSON with success true and is reported with no message.
                if (finalJson != null && finalJson.optBoolean("success")) {
                    callback2.invoke(Boolean.TRUE, null);
                    return;
                }
                String message = null;
                if (finalJson != null) {
                    String optMessage = finalJson.optString("message");
                    // optString gives an empty string for a missing message, which counts as
                    // blank, so the failure then carries null.
                    if (optMessage != null && !StringsKt.isBlank(optMessage)) {
                        message = optMessage;
                    }
                }
                callback2.invoke(Boolean.FALSE, message);
                return;
            }
            case 21:
                ((MultiActionCallback) this.firstArg).invoke((LiveClip) this.secondArg);
                return;
            case 22: {
                String url = (String) this.firstArg;
                LiveCompositor compositor = (LiveCompositor) this.secondArg;
                Bitmap bitmap = null;
                try {
                    String absolute;
                    if (!StringsKt.startsWith(url, "http://", false) && !StringsKt.startsWith(url, "https://", false)) {
                        absolute = StringsKt.trimEnd("https://app.example", '/') + "/" + StringsKt.trimStart(url, '/');
                    } else {
                        absolute = url;
                    }
                    // A host that fails the check is recorded and the download ends in the handler
                    // below with bitmap null.
                    if (!UrlSafety.isAllowedUrl(absolute)) {
                        WebSecurity.recordBlock(UrlSafety.extractHost(absolute), "check");
                        throw new BlockedHostException(UrlSafety.extractHost(absolute));
                    }
                    URLConnection openConnection = new URL(absolute).openConnection();
                    HttpURLConnection con = (HttpURLConnection) openConnection;
                    // Connect times out after 5 s and reading after 8 s; redirects are followed.
                    con.setConnectTimeout(5000);
                    con.setReadTimeout(8000);
                    con.setInstanceFollowRedirects(true);
                    con.setRequestProperty("User-Agent", "GuestApp/GuestOverlay");
                    try {
                        // Any status other than 200 leaves bitmap null.
                        if (con.getResponseCode() == 200) {
                            InputStream input2 = con.getInputStream();
                            byte[] bytes;
                            try {
                                ByteArrayOutputStream out = new ByteArrayOutputStream();
                                byte[] buf = new byte[16384];
                                int total = 0;
                                while (true) {
                                    int n2 = input2.read(buf);
                                    if (n2 < 0) {
                                        break;
                                    }
                                    total += n2;
                                    // Oversized overlays are dropped entirely.
                                    if (total > 12582912) {
                                        out.reset();
                                        break;
                                    }
                                    out.write(buf, 0, n2);
                                }
                                bytes = out.toByteArray();
                            } catch (Throwable e) {
                                AppUtils4.closeFinally(input2, e);
                                throw e;
                            }
                            input2.close();
                            if (bytes.length != 0) {
                                BitmapFactory.Options opts = new BitmapFactory.Options();
                                opts.inJustDecodeBounds = true;
                                // The first pass reads only the dimensions, without allocating
                                // pixels.
                                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
                                // Power-of-two downsampling until both edges are below 640 px.
                                int sampleSize = 1;
                                // A 3000 × 2000 image gives a sample size of 4 and decodes at 750
                                // × 500. When the bounds cannot be read the sample size stays 1
                                // and the decode yields null.
                                while (opts.outWidth / (sampleSize * 2) >= 640 || opts.outHeight / (sampleSize * 2) >= 640) {
                                    sampleSize *= 2;
                                }
                                BitmapFactory.Options real = new BitmapFactory.Options();
                                real.inSampleSize = sampleSize;
                                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, real);
                            }
                        }
                    } finally {
                        con.disconnect();
                    }
                } catch (Throwable e) {
                    Log.w("LiveCompositor", "overlay download failed (" + url + "): " + e.getMessage());
                }
                // A bitmap is stored only while the compositor runs; the bitmap it replaces for
                // the same url is recycled.
                if (bitmap != null && !compositor.stopped) {
                    Bitmap existing = (Bitmap) compositor.overlayBitmaps.put(url, bitmap);
                    if (existing != null) {
                        try {
                            existing.recycle();
                        } catch (Throwable e) {
                        }
                    }
                } else {
                    // A bitmap decoded after the compositor stopped is recycled, not kept.
                    if (bitmap != null) {
                        try {
                            bitmap.recycle();
                        } catch (Throwable e) {
                        }
                    }
                    // Any failure or stop records the time and clears the pending mark for this
                    // url.
                    compositor.failedDownloads.put(url, SystemClock.elapsedRealtime());
                    compositor.pendingDownloads.remove(url);
                }
                return;
            }
            case 26: {
                List list3 = (List) this.firstArg;
                // The bookmarks list (BrowseFragment's BookmarksFragment).
                BookmarksFragment holder = (BookmarksFragment) this.secondArg;
                // The fragment's own list is cleared and refilled in place.
                ArrayList items = holder.getItems();
                // A null list means the load failed; the old items stay, and the callback learns
                // whether any exist.
                if (list3 == null) {
                    holder.onLoadFailed(items.isEmpty());
                    return;
                }
                items.clear();
                items.addAll(list3);
                holder.getAdapter().notifyDataSetChanged();
                // The callback learns whether the new list is empty.
                holder.onLoaded(items.isEmpty());
                return;
            }
            case 27: {
                CallRoom liveGuestMesh = (CallRoom) this.firstArg;
                List servers = (List) this.secondArg;
                // Nothing happens when the room has not been started.
                if (!liveGuestMesh.started) {
                    return;
                }
                List iceServers;
                // Without a server list a single default STUN server is used.
                if (servers != null) {
                    ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(servers, 10));
                    iceServers = arrayList2;
                    for (IceServerConfig s2 : (Iterable<IceServerConfig>) servers) {
                        String surl2 = s2.urls;
                        String credential = s2.credential;
                        String username = s2.username;
                        PeerConnection.IceServer.Builder builder2 = PeerConnection.IceServer.builder(surl2);
                        // Username and password are set only when non-blank.
                        if (username != null && !StringsKt.isBlank(username)) {
                            builder2.setUsername(username);
                        }
                        if (credential != null && !StringsKt.isBlank(credential)) {
                            builder2.setPassword(credential);
                        }
                        arrayList2.add(builder2.createIceServer());
                    }
                } else {
                    iceServers = CollectionsKt.listOf(PeerConnection.IceServer.builder("stun:turn1.example:3478").createIceServer());
                }
                // The ICE servers are assigned before join is called.
                liveGuestMesh.iceServers = iceServers;
                MainThreadPoster onJoined = new MainThreadPoster(liveGuestMesh, 2);
                // The join result goes to MainThreadPoster, built with id 2.
                liveGuestMesh.signalingClient.join(liveGuestMesh.roomName, joined -> {
                    onJoined.invoke(joined);
                    return kotlin.Unit.INSTANCE;
                });
                return;
            }
            case 28: {
                TextView statusText = (TextView) this.firstArg;
                // Sets the localized text from the given activity and makes the view visible.
                statusText.setText(((Activity) this.secondArg).getString(2131955699));
                statusText.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                LiveKitCallActivity activity = (LiveKitCallActivity) this.firstArg;
                CharSequence message = (CharSequence) this.secondArg;
                TextView view2 = activity.statusView;
                StatusHideTask hideTask = activity.hideStatusTask;
                // The message shows only while connecting or reconnecting and when the view
                // exists.
                if (view2 != null && (activity.connecting || activity.reconnecting)) {
                    view2.setText(message);
                    view2.setVisibility(View.VISIBLE);
                    // Both pending tasks are removed before the hide is scheduled again, so each
                    // new message restarts the 15 s timer: messages at 0 s and 10 s hide the text
                    // at 25 s.
                    view2.removeCallbacks(activity.clearStatusTask);
                    view2.removeCallbacks(hideTask);
                    view2.postDelayed(hideTask, 15000L);
                }
                return;
            }
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable propagates as is; the return type lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
