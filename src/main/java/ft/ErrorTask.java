/*
 * Runs one of many unrelated jobs as a single Runnable. The jobs include building the library
 * screen, inserting live chat messages, wiring call and stream participants, looking up and
 * storing map tiles, handling mail notification actions, and adopting end-to-end keys moved from
 * another device. A constructor stores an int kind and four untyped argument slots. run() tests
 * kind in a chain of if-blocks; each block casts p0–p3 back to the types it expects and returns,
 * and any kind that matches no block falls into the final stream-player block. A caller must pair
 * each kind with arguments in exactly the slot order its block casts, or run() throws
 * ClassCastException. Many blocks first return early when their activity is finishing or
 * destroyed.
 */
package ft;
import app.core.ValueTransform;
import app.core.IncomingAudioTrack;


import app.core.TileRequest;
import app.core.TaggedHolder;

import app.core.*;
import app.core.ChatMessage;
import app.core.ProfileData;
import app.core.MapTileCache;
import app.core.AccountSettingsCallback;
import app.core.Action;
import app.core.ActivityCallback;
import app.core.ActivityCallback2;
import app.core.AppHelpers3;
import app.core.BooleanHolder;
import app.core.ClipAllowance;
import app.core.CollectionUtils;
import app.core.CryptoUtils;
import app.core.DeviceTransferTask;
import app.core.DialogFactory;
import app.core.FileTransferUtils;
import app.core.FollowedHashtag;
import app.core.GfPoly;
import app.core.GroupExtrasSection;
import app.core.HttpClientProvider2;
import app.core.ItemViewHolder5;
import app.core.Listing;
import app.core.LiveCaptionManager;
import app.core.LiveClipHelper;
import app.core.LiveDiagnostics;
import app.core.LiveLocationManager;
import app.core.MessageBanner;
import app.core.MultiLambda;
import app.core.NoticeType;
import app.core.Outcome3;
import app.core.Pair2;
import app.core.RemoteVideoTrack;
import app.core.ResultCallback4;
import app.core.ResultHolder2;
import app.core.ScanCache;
import app.core.SessionManager;
import app.core.StringUtils;
import app.core.Strings;
import app.core.UiActionTask;
import app.core.UiActionTask2;
import app.core.UiTaskRunnable4;
import app.core.VideoFrameHolder;
import app.core.VideoFrameRelay;
import app.ui.*;
import me.velrator.ftui.*;
import me.velrator.friendstime.*;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;
import me.velrator.friendstime.DeviceTransferActivity;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.FollowedHashtagsActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupE2EE;
import me.velrator.friendstime.HighlightCreateActivity;
import me.velrator.friendstime.ImprintReviewCaseActivity;
import me.velrator.friendstime.LibraryActivity;
import me.velrator.friendstime.LinktreeActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.LiveKitTestActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.NativeE2EE;
import me.velrator.ftui.FtuiListGroup;
import me.velrator.ftui.FtuiListRow;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import app.core.DispatchTask3;
import app.core.UiTaskRunnable;
import app.core.UiTaskRunnable3;
import app.core.EmptyList;
import app.core.MailClient;
import app.core.TextEncoding;
import app.core.Triple;
import app.core.FileSlot;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;

/**
 * Runnable that runs one of several posted tasks, selected by {@code kind}.
 * The task arguments are stored as Objects and cast back in run().
 */
public final class ErrorTask implements Runnable {

    /**
     * Set once by the constructor and never changed. The run() chain handles 0, 1, 3–14 and 16–28
     * explicitly; any other value, including 2 and 15, reaches the final block.
     */
    public final int kind;
    /**
     * The meaning of each slot depends on kind. Some blocks pass the slots on in a different order
     * than they are stored; kind 3, for example, hands p3 first and p1 last to
     * E2EEManager.encryptForSendSync.
     */
    public final Object p0, p1, p2, p3;

    /**
     * Fixes kind at 0 and stores the arguments out of parameter order: the ciphertext goes into
     * p1, the key into p2 and the Triple of three byte arrays into p3. Kind 0 reads them back from
     * exactly those slots.
     */
    public ErrorTask(DeviceTransferActivity tgt, byte[] d, Triple t, byte[] key) {
        this.kind = 0; this.p0 = tgt; this.p1 = d; this.p3 = t; this.p2 = key;
    }
    /**
     * When a caller's third argument is statically a byte[], Java picks this overload over the
     * all-Object one because it is more specific. That byte array then lands in p1 and the second
     * argument in p2, which is the layout that kinds 1 and 10 read back.
     */
    public ErrorTask(Object p1v, Object p2v, byte[] pbe, Object pbd, int opUpd) {
        this.kind = opUpd; this.p0 = p1v; this.p2 = p2v; this.p1 = pbe; this.p3 = pbd;
    }
    /**
     * Stores the four arguments in their slots in call order, with no swapping.
     */
    public ErrorTask(Object p0v, Object p1v, Object p2v, Object p3v, int kindOnly) {
        // kind discriminates the remaining mixed-signature sites
        this.kind = kindOnly; this.p0 = p0v; this.p1 = p1v; this.p2 = p2v; this.p3 = p3v;
    }

    @Override
    public final void run() {
  // Builds the library screen once loading has finished. It removes the loading panel, then adds a
  // gifts group, one group per non-empty sound category and, when music data is present, groups
  // for house tracks, uploads and playlists.
  if (kind == 17) {
            LibraryActivity tgt = (LibraryActivity) p0;
            FtuiListGroup ladePanel = (FtuiListGroup) p1;
            LibraryData am = (LibraryData) p2;
            MusicData bi = (MusicData) p3;
            // The load may finish after the user has left the screen, so no views are added to a
            // dying activity.
            if (tgt.isFinishing() || tgt.isDestroyed()) return;
            // Removed first so the placeholder never sits above the real groups or above the error
            // row.
            tgt.inhalt.removeView(ladePanel);
            if (am == null) {
                // A null library shows a single error group and row and returns, so any music data
                // in p3 is not shown in that case.
                tgt.addRow(tgt.addGroup(tgt.getString(2131965107)),
                        tgt.getString(2131965093), null, null, new ContextSupplier(24, tgt));
                return;
            }
            java.util.List<LibraryEntry> gr = (ArrayList) am.gifts;
            FtuiListGroup st = tgt.addGroup(tgt.getString(2131965094));
            // The gifts group header stays even when the list is empty; it gets one row whose
            // action does nothing.
            if (gr.isEmpty())
                tgt.addRow(st, tgt.getString(2131965097), null, null, () -> kotlin.Unit.INSTANCE);
            // Built in the same order as the gift rows, so the gift++ index handed to each row's
            // UiActionTask points at its own Track. For example, the third gift row gets index 2
            // and giftThumbs.get(2).
            java.util.List<Track> giftThumbs = new ArrayList<>(gr.size());
            for (LibraryEntry g : gr) giftThumbs.add(new Track(Strings.prefixedKey(g.id, "g:"), g.iconUrl, g.title, StringUtils.isNullOrBlank(g.subtitle) ? null : g.subtitle));
            FtuiListRow giftRow = null;
            int gift = 0;
            for (LibraryEntry g : gr) {
                String gk = StringUtils.isNullOrBlank(g.subtitle) ? null : g.subtitle;
                String gsub = gk != null ? tgt.getString(2131965109, gk) : null;
                // Only the first 10 characters of the description are kept. The formatted subtitle
                // and that snippet are joined with " · " after nulls are dropped, so a gift with a
                // subtitle and the description "Hello world" shows the subtitle text, then " ·
                // Hello worl".
                String gbeschreibung = StringsKt.take(g.description, 10);
                if (StringUtils.isNullOrBlank(gbeschreibung)) gbeschreibung = null;
                String gDescription = CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[] { gsub, gbeschreibung }), " · ", "", "", -1, "...", null);
                FtuiListRow row = tgt.addRow(st, g.title, gDescription,
                        g.isAvailable ? null : tgt.getString(2131965103),
                        new UiActionTask(tgt, g, giftThumbs, gift++));
                // A giftId of 0 or less never highlights anything. When several gifts share the
                // id, giftRow ends up as the last one matched.
                if (tgt.giftId > 0 && g.id == tgt.giftId) {
                    // The mask keeps the colour's RGB and cuts its alpha byte down to the bits of
                    // 0x33. An opaque 0xFF123456, for example, becomes 0x33123456, a faint tint of
                    // the accent colour.
                    int accent = ContextCompat.getColor(tgt, 2131099694) & 0x33ffffff;
                    row.setBackgroundColor(accent);
                    giftRow = row;
                }
            }
            // Clips pro Kategorie
            Map<String, String> groupNames = (LinkedHashMap) am.groups;
            // Seeded with every key of groupNames first. Because LinkedHashMap keeps insertion
            // order, categories appear in groupNames order, and sounds whose group is not a known
            // key get a new list appended after them, in the order first seen.
            Map<String, List<SoundItem>> nachKat = new LinkedHashMap<>();
            for (String id : groupNames.keySet()) nachKat.put(id, new ArrayList<SoundItem>());
            List<SoundItem> libraryItems = (ArrayList) am.sounds;
            for (SoundItem d : libraryItems) {
                List<SoundItem> liste = nachKat.get(d.group);
                if (liste == null) { liste = new ArrayList<>(); nachKat.put(d.group, liste); }
                liste.add(d);
            }

            // Leere Kategorien weglassen, Namen auflösen
            List<Pair2> uebrige = new ArrayList<>();
            for (Map.Entry<String, List<SoundItem>> e : nachKat.entrySet()) {
                // Drops the seeded categories that received no sounds.
                if (e.getValue().isEmpty()) continue;
                String catName = groupNames.get(e.getKey());
                // Name fallback goes from groupNames, to the first item's groupName, to the raw
                // key.
                if (catName == null) {
                    String kk = e.getValue().get(0).groupName;
                    catName = !StringUtils.isNullOrBlank(kk) ? kk : e.getKey();
                }
                uebrige.add(new Pair2(catName, e.getValue()));
            }
            for (Pair2 u : uebrige) {
                // Each category becomes its own group titled through a formatted string. A sound
                // with no active slots gets a null second text instead of an empty joined string.
                FtuiListGroup k = tgt.addGroup(tgt.getString(2131965108, (String) u.first));
                for (SoundItem d : (List<SoundItem>) u.second)
                    tgt.addRow(k, d.name, d.activeSlots.isEmpty() ? null : CollectionUtils.joinToString(d.activeSlots, " · ", null, null, 0, new JsonResponseCallback3(28, tgt), 30),
                            null, new LibraryMenuAction(tgt, d, 2));
            }
            // Persönliche Medien
            if (bi != null) {
                List<Playlist> counts = (List) bi.playlists;
                // Each pair holds a string resource id for the group title and the list to show:
                // house tracks first, then uploads. The title is read back through
                // Number.intValue.
                List<Pair2> medien = java.util.Arrays.asList(
                        new Pair2(Integer.valueOf(2131965102), (List) bi.house),
                        new Pair2(Integer.valueOf(2131965101), (List) bi.uploads));
                for (Pair2 m : medien) {
                    final List<Track> ml = (List<Track>) m.second;
                    // Empty lists get no group header at all.
                    if (ml.isEmpty()) continue;
                    FtuiListGroup k = tgt.addGroup(tgt.getString(((Number) m.first).intValue()));
                    // A parallel list in row order, so the mi++ index given to MediaOpenTask
                    // selects the Track of the tapped row.
                    List<Track> thumbs = new ArrayList<>(ml.size());
                    for (Track dm : ml) thumbs.add(new Track(dm.id, dm.url, dm.title, StringUtils.isNullOrBlank(dm.artist) ? null : dm.artist));
                    int mi = 0;
                    for (Track dm : ml) {
                        String[] parts = new String[] {
                                StringUtils.isNullOrBlank(dm.artist) ? null : dm.artist,
                                StringUtils.isNullOrBlank(dm.license) ? null : dm.license,
                                StringUtils.isNullOrBlank(dm.attribution) ? null : dm.attribution };
                        String meta = CollectionsKt.joinToString(ArraysKt.filterNotNull(parts), " · ", "", "", -1, "...", null);
                        // Duration is taken as seconds and widened to milliseconds through the
                        // long literal. For example, 95 becomes 95000L before formatting; zero or
                        // a negative value shows no duration.
                        String dur = dm.duration > 0 ? FileTransferUtils.formatDuration(dm.duration * 1000L) : null;
                        tgt.addRow(k, dm.title, StringUtils.isNullOrBlank(meta) ? null : meta, dur, new MediaOpenTask(tgt, thumbs, mi++));
                    }
                }

                // The playlists group appears only when there is at least one playlist, with each
                // playlist's count as the third text.
                if (!counts.isEmpty()) {
                    FtuiListGroup k = tgt.addGroup(tgt.getString(2131965104));
                    for (Playlist c : counts)
                        tgt.addRow(k, c.title, null, String.valueOf(c.count),
                                new ActionCallbackHolder(tgt, c, 15));
                }
            }
            // Beim Öffnen zum markierten Eintrag scrollen
            final FtuiListRow hit = giftRow;
            // Posted to the scroll view so the scroll runs after the newly added rows have been
            // laid out. Nothing is posted when no gift was highlighted.
            if (hit != null) tgt.scroll.post(new ChatRunnable(tgt, hit, 26));
            return;
        }
        // Result of sending a chat message from the stream player: a non-null message is the
        // stored message, and a null one means failure, with msg as the error text and entwurf as
        // the user's unsent text.
        if (kind == 28) {
            ChatMessage cm = (ChatMessage) p0;
            LiveStreamPlayerActivity act = (LiveStreamPlayerActivity) p1;
            String msg = (String) p2;
            String entwurf = (String) p3;
            if (cm != null) {
                // Neue Nachricht nur einmal einfügen
                if (act.seenMessageIds.add(cm.getId())) {
                    act.chatMessages.add(cm);
                    act.chatAdapter.notifyItemInserted(act.chatMessages.size() - 1);
                    act.chatRecycler.scrollToPosition(act.chatMessages.size() - 1);
                    // Sending brings the list to the bottom, so the unread counter is reset and
                    // the chat state refreshed.
                    act.newMessageCount = 0; act.onChatUpdated();
                    // lastMessageId only ever grows; a lower id that arrives late does not move it
                    // back.
                    if (cm.getId() > act.lastMessageId) act.lastMessageId = cm.getId();
                }
            } else {
                // Matched without regard to case. With a null msg all three flags are false, so
                // the default error text is shown and the draft is put back.
                boolean gemuted = msg != null && StringsKt.contains(msg, "gemuted", true);
                boolean slow = msg != null && StringsKt.contains(msg, "Slow-Modus", true);
                boolean nurFollower = msg != null && StringsKt.contains(msg, "nur Follower", true);
                // Slow-mode and followers-only refusals are shown as warnings rather than errors.
                // When the message says the user is muted, the draft is not put back.
                if (slow || nurFollower) MessageBanner.showWarning(act, msg != null ? msg : act.getString(2131958638));
                else MessageBanner.showError(act, msg != null ? msg : act.getString(2131958918));
                if (!gemuted) act.chatInput.setText(entwurf); // Entwurf zurück ins Eingabefeld
            }
            return;
        }
        if (kind == 27) {
            // Shows a dialog for picking a stream category, with the current one marked; a null or
            // empty list shows an info banner naming the current category instead.
            final Activity act = (Activity) p0;
            final List cats = (List) p1;
            final String aktuell = (String) p2;
            final MultiLambda cb = (MultiLambda) p3;
            if (act.isFinishing() || act.isDestroyed()) return;
            if (cats == null || cats.isEmpty()) {
                MessageBanner.showWithDefaults(act, act.getString(2131955896, aktuell), NoticeType.INFO, 0L, 8);
                return;
            }
            TaggedHolder b = DialogFactory.buildDialog(
                    act, act.getString(2131955897), act.getString(2131955898), true);
            for (int i = 0; i < cats.size(); i++) {
                app.core.StreamCategory ci = (app.core.StreamCategory) cats.get(i);
                // Falls back to the category code when the display name is blank, and the chosen
                // option passes that same string on.
                final String code = StringUtils.isNullOrBlank(ci.name) ? ci.code : ci.name;
                // The comparison ignores case, so "Music" marks the option "music" as current.
                boolean akt = code.equalsIgnoreCase(aktuell);
                Integer labelColor = akt ? Integer.valueOf(-14494738) : null; // aktuelle Kategorie hervorheben
                // Shows the live count only when it is positive; otherwise the option has no meta
                // text.
                String meta = ci.liveCount > 0
                        ? act.getString(2131955912, Integer.valueOf(ci.liveCount)) : null;
                TaggedHolder.addCustomOption(b, 2131231337, code, false, labelColor, meta, new UiActionTask2(cb, code, 9), 4);
            }
            b.showDialog();
            return;
        }
        if (kind == 26) {
            // Restarts live location after a system or app event. grund is the broadcast action:
            // the boot action maps to one reason text, the restart action to another, and any
            // other action is reported as an app update.
            final Context ctx = (Context) p0;
            final String grund = (String) p1;
            final UiActionTask2 fertig = (UiActionTask2) p2;
            final android.os.Handler haupt = (android.os.Handler) p3;
            try {
                LiveLocationManager.checkInterrupted(ctx.getApplicationContext(),
                        grund.equals("android.intent.action.BOOT_COMPLETED") ? "Geraete-Neustart"
                                : grund.equals("me.velrator.friendstime.action.LIVE_LOC_RESTART")
                                        ? "Neustart nach Beenden des Dienstes (Wecker)" : "App-Update",
                        new UiActionTask2(haupt, fertig, 5));
            } catch (Throwable ignore) { // Fehler dürfen den Receiver nie abbrechen; dann direkt fertig melden
                fertig.invoke();
            }
            return;
        }
        if (kind == 25) {
            // Hands the participant to the test activity with a null fourth argument, and false as
            // the last argument.
            LiveKitTestActivity.addParticipant((LiveKitTestActivity) p0, (String) p1, (String) p2, null, (RemoteVideoTrack) p3, false);
            return;
        }
        if (kind == 24) {
            // A remote audio track has arrived in a call. It is stored per identity, connected to
            // the captions session when there is one, and may start captions automatically.
            final LiveKitCallActivity c = (LiveKitCallActivity) p0;
            final String identity = (String) p1;
            final String name = (String) p2;
            final IncomingAudioTrack audioTrack = (IncomingAudioTrack) p3;
            final HashMap<String, IncomingAudioTrack> audioKeep = (HashMap) c.remoteAudioTracks;
            // The local user's own track, and any track arriving while the call is ending, are
            // ignored.
            if (identity.equals(c.localIdentity) || c.isEnding) return;
            // Anderer Track für dieselbe Identity → alten Sink entfernen
            IncomingAudioTrack old = audioKeep.get(identity);
            // This is a reference comparison. The same track object delivered again keeps its
            // existing sink; only a different track for that identity has its sink removed first.
            if (old != null && old != audioTrack) c.removeSink(identity);
            audioKeep.put(identity, audioTrack);
            final LiveCaptionManager capt = c.screenShareSession;
            if (capt != null) capt.setSpeakerText(identity, c.resolveDisplayName(identity, name));
            // A sink for the track is added here only when an upgrade has been requested.
            if (c.upgradeRequested) c.addRemoteSink(identity, audioTrack);
            // Untertitel automatisch starten, falls in den Einstellungen aktiviert
            if (!c.autoCaptionsStarted && !c.upgradeRequested && !c.upgradePending) {
                boolean autoCapt = false;
                try {
                    // Any failure reading the preference leaves autoCapt false, so captions simply
                    // stay off.
                    autoCapt = c.getApplicationContext()
                            .getSharedPreferences("friendstime_accessibility", Context.MODE_PRIVATE)
                            .getBoolean("call_captions_auto", false);
                } catch (Throwable ignore) { }
                if (autoCapt) {
                    // The flag is set before starting, so later tracks in the same call do not
                    // start captions a second time.
                    c.autoCaptionsStarted = true;
                    c.startScreenShare(true);
                }
            }
            return;
        }
        if (kind == 23) {
            // A remote video track has arrived in a call: the participant is unhidden, given a
            // view, and the track is attached when a renderer exists.
            final LiveKitCallActivity c = (LiveKitCallActivity) p0;
            final String identity = (String) p1;
            final String name = (String) p2;
            final RemoteVideoTrack track = (RemoteVideoTrack) p3;
            c.hiddenParticipants.remove(identity);
            // Runs before the renderer lookup so that videoRenderers can already hold the view
            // just created for this identity.
            c.addParticipantView(identity, name, null, false);
            app.core.ParticipantView renderer = (app.core.ParticipantView) c.videoRenderers.get(identity);
            // With no renderer or no rtcEngine, the track is not attached, but refreshStage still
            // runs.
            if (renderer != null && c.rtcEngine != null) app.core.LiveVideoManager.attachTrack(renderer, track);
            c.refreshStage();
            return;
        }
        if (kind == 22) {
            ((ValueTransform) p0).invoke(new ClipAllowance(
                    ((JSONObject) p1).optBoolean("can_clip", true),
                    ((ArrayList) p2).isEmpty() ? LiveClipHelper.durationOptions : (ArrayList) p2,
                    ((JSONObject) p1).optInt("max_seconds", 0),
                    (String) p3));
            return;
        }
        if (kind == 21) {
            // Reports the result of an action from the camera activity. Success names displayName;
            // otherwise the error text held in errHolder is shown, or, when that text is blank, a
            // generic error through HttpUrls.showError.
            final BooleanHolder done = (BooleanHolder) p0;
            final LiveCameraActivity c = (LiveCameraActivity) p1;
            final String displayName = (String) p2;
            final ResultHolder2 errHolder = (ResultHolder2) p3;
            if (done.value) {
                MessageBanner.showSuccess(c, c.getString(2131958013, displayName));
            } else if (!StringUtils.isNullOrBlank((CharSequence) errHolder.value)) {
                MessageBanner.showWithDefaults(c, (CharSequence) errHolder.value, null, 0L, 12);
            } else {
                app.ui.HttpUrls.showError(2131958007, c, c);
            }
            return;
        }
        if (kind == 20) {
            // A remote video track has arrived in the camera activity: it is shown on screen and,
            // when the bridge flag is on, also fed to the compositor.
            final LiveCameraActivity c = (LiveCameraActivity) p0;
            final String identity = (String) p1;
            final String name = (String) p2;
            final RemoteVideoTrack track = (RemoteVideoTrack) p3;
            if (c.isFinishing() || c.isDestroyed()) return;
            // Runs before the compositor step, so the guest stays visible on screen even if that
            // step throws.
            c.attachRemoteVideo(identity, name, null, track, false);
            // Gastbild zusätzlich in den Compositor einspeisen
            try {
                if (app.core.LiveUiConfig.liveChunkBridge && c.compositor != null) {
                    int pos = LiveCameraActivity.parseFirstInt(identity);
                    // Only identities from which parseFirstInt yields a positive number are fed to
                    // the compositor.
                    if (pos > 0) {
                        // The relay already stored for this position is removed and closed before
                        // a new one is made, so each position keeps at most one relay.
                        VideoFrameRelay old = (VideoFrameRelay) c.statsCollectors.remove(Integer.valueOf(pos));
                        if (old != null) old.close();
                        FrameRouter glt = c.eglRenderThread;
                        VideoFrameRelay col = new VideoFrameRelay(pos, glt);
                        col.setSource(track);
                        final VideoFrameHolder sin = col.output;
                        final LiveCompositor comp = c.compositor;
                        final int fPos = pos;
                        android.os.Handler gl = comp.glHandler;
                        if (gl != null) {
                            // Hands the relay's output holder to the compositor on its GL thread.
                            // The relay is still stored under pos even when glHandler is null.
                            gl.post(new UiTaskRunnable3(comp, fPos, sin, 29));
                        }
                        c.statsCollectors.put(pos, col);
                    }
                }
            } catch (Throwable ex) {
                // Errors are only logged, so a compositor problem never breaks the normal remote
                // video display.
                LiveDiagnostics.event("compositor", "lk-guest-bridge(" + identity + ") fail: " + ex.getMessage());
            }
            return;
        }
        if (kind == 19) {
            // Neue Chatnachricht übernehmen oder Fehler melden
            final ChatMessage cm = (ChatMessage) p0;
            // Same handling as the stream player's chat result, except there is no unread counter
            // to reset, and the draft is always put back on failure.
            final LiveCameraActivity c = (LiveCameraActivity) p1;
            final String msg = (String) p2;
            final String entwurf = (String) p3;
            if (cm != null) {
                // Set.add returns false for an id already seen, so duplicates are skipped.
                if (c.seenMessageIds.add(cm.getId())) {
                    c.chatMessages.add(cm);
                    c.chatAdapter.notifyItemInserted(c.chatMessages.size() - 1);
                    c.chatList.scrollToPosition(c.chatMessages.size() - 1);
                    if (cm.getId() > c.lastMessageId) c.lastMessageId = cm.getId();
                }
            } else {
                MessageBanner.showError(c, msg != null ? msg : c.getString(2131958204));
                c.chatInput.setText(entwurf); // Entwurf zurück ins Eingabefeld
            }
            return;
        }
        if (kind == 18) {
            // Result of saving the visibility switches. The busy flag is cleared and the switches
            // are enabled again whatever the outcome.
            final LinktreeActivity t = (LinktreeActivity) p0;
            final Outcome3 r = (Outcome3) p1;
            final String msg = (String) p2;
            final ProfileData before = (ProfileData) p3;
            if (t.isFinishing() || t.isDestroyed()) return;
            t.busy = false;
            t.swActive.setEnabled(true);
            t.swPublic.setEnabled(true);
            if (r.ok) {
                MessageBanner.showSuccess(t, msg);
                // After success the data is loaded again rather than patched in place.
                t.loadLinktree(false, null);
            } else {
                // On failure the switches are set back to the state saved before the change, so
                // the screen does not show a setting that was not saved.
                t.bindSwitches(before);
                MessageBanner.showError(t, t.errorText(r.errorCode));
            }
            return;
        }
        if (kind == 16) {
            // Im Hintergrund rendern, danach Ergebnis an die UI geben
            final Context ctx = (Context) p0;
            // The plaintext bytes in h are turned into a list by CryptoUtils.renderToBitmaps; any
            // failure gives an empty list instead of an exception.
            final NamedBytes2 h = (NamedBytes2) p1;
            final ImprintReviewCaseActivity ref = (ImprintReviewCaseActivity) p2;
            final FileSlot slot = (FileSlot) p3;
            List lines;
            try { lines = CryptoUtils.renderToBitmaps(ctx, h.bytes, h.mime); }
            catch (Throwable ex) { lines = EmptyList.EMPTY; }
            finally {
                // Klartext aus dem Speicher wischen
                try { java.util.Arrays.fill(h.bytes, (byte) 0); } catch (Throwable ig) { }
            }
            final List result = lines;
            // The result is handed to the UI thread, which fills the given slot.
            ref.runOnUiThread(new UiTaskRunnable(ref, slot, result, 10));
            return;
        }
        if (kind == 14) {
            final HighlightCreateActivity aa = (HighlightCreateActivity) p0;
            final Integer gesamt = (Integer) p1;
            final String titel = (String) p2;
            final String msg = (String) p3;
            // Cleared before the lifetime check, so the flag is reset even when the activity is
            // already gone.
            aa.creating = false;
            if (aa.isFinishing() || aa.isDestroyed()) return;
            aa.createBtn.setText(aa.getString(2131956704));
            aa.createBtn.setEnabled(true);
            // Success needs a non-null count above zero. A null or zero count takes the error
            // branch, using msg or a default text.
            if (gesamt != null && gesamt > 0) {
                MessageBanner.showSuccess(aa, aa.getString(2131956706, titel));
                // Returns RESULT_OK to the screen that opened it and closes this one.
                aa.setResult(Activity.RESULT_OK);
                aa.finish();
            } else {
                MessageBanner.showError(aa, msg != null ? msg : aa.getString(2131956705));
            }
            return;
        }
        if (kind == 13) {
            // Argument order differs from field order: p2 holds the Context and p1 the bytes.
            // The KEM private key is already at hand (p1), so no key error is passed on.
            GroupE2EE.startGroupDecrypt((ResultCallback4) p3, (String) p0, (Context) p2, (byte[]) p1, null);
            return;
        }
        if (kind == 12) {
            // Result of writing a warning in a group: when it was written, the follow-up action
            // runs; otherwise a toast shows the held message, or a default text when that message
            // is blank.
            final GroupDetailActivity a = (GroupDetailActivity) p0;
            final BooleanHolder wrote = (BooleanHolder) p1;
            final Action afterVerwarnen = (Action) p2;
            final ResultHolder2 m = (ResultHolder2) p3;
            if (a.isFinishing() || a.isDestroyed()) return;
            if (wrote.value) afterVerwarnen.invoke();
            else a.showToast(StringUtils.isNullOrBlank((CharSequence) m.value) ? a.getString(2131962245) : (String) m.value);
            return;
        }
        if (kind == 11) {
            // Result of posting a market listing. sellPending is cleared before the lifetime
            // check, so it is reset even when the activity is gone.
            final GroupExtrasSection es = (GroupExtrasSection) p0;
            final MaterialButton btn = (MaterialButton) p1;
            final Listing inserted = (Listing) p2;
            final String errMsg = (String) p3;
            es.sellPending = false;
            Activity act = es.activity;
            if (act.isFinishing() || act.isDestroyed()) return;
            btn.setEnabled(true);
            // A null listing means failure. The compose panel is left in place, so the user's
            // input stays.
            if (inserted == null) {
                MessageBanner.showError(act, errMsg != null ? errMsg : es.resolveString(2131954373));
            } else {
                MessageBanner.showSuccess(act, es.resolveString(2131954374));
                // Compose schließen und die Liste neu laden
                if (es.sellPanel != null) {
                    ViewParent pp = es.sellPanel.getParent();
                    // Detaches the panel only when its parent is a ViewGroup; the field is cleared
                    // either way.
                    if (pp instanceof ViewGroup) ((ViewGroup) pp).removeView(es.sellPanel);
                }
                es.sellPanel = null;
                es.clearImage();
                es.loadMarket();
            }
            return;
        }
        if (kind == 10) {
            // Stores tile bytes under zoom, x, y and style, with p3 as the label. Any failure is
            // swallowed, so a failed cache write never escapes run().
            try {
                ((ScanCache) p0).put(((TileRequest) p2).zoom, ((TileRequest) p2).x, ((TileRequest) p2).y, ((TileRequest) p2).style, (String) p3, (byte[]) p1);
            } catch (Throwable ignore) { }
            return;
        }
        if (kind == 9) {
            // Looks up a map tile in the cache and reports to the main thread either a decoded
            // bitmap or a miss.
            ScanCache cacheRef = (ScanCache) p0;
            TileRequest requestRef = (TileRequest) p1;
            String keyRef = (String) p2;
            String urlRef = (String) p3;
            Bitmap bmp;
            String ce;
            try {
                // Blob aus dem Cache lesen und sparsam dekodieren
                app.core.CachedPayload blob = cacheRef.get(requestRef.zoom, requestRef.x, requestRef.y, requestRef.style);
                if (blob != null) {
                    byte[] data = blob.data;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 uses 2 bytes per pixel instead of 4, so a 256 by 256 tile takes
                    // 131072 bytes instead of 262144.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    // decodeByteArray returns null for bytes it cannot decode, so a corrupt blob
                    // is treated like a miss.
                    bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    ce = MapTileCache.sanitizeName(blob.label);
                } else {
                    bmp = null;
                    ce = null;
                }
            } catch (Throwable t) {
                bmp = null;
                ce = null;
            }
            // Posted on a miss or error too, with a null bitmap, so the caller always gets a
            // reply: a cached tile frees its download slot and completes the load, a miss is
            // downloaded in the slot counted for it.
            final Bitmap cached = bmp;
            MapTileCache.mainHandler.post(() -> {
                if (cached != null) {
                    // The counter and the queue change inside the main-handler callback, not on
                    // the thread that ran the lookup.
                    MapTileCache.activeDownloads--;
                    MapTileCache.completeLoad(keyRef, cached);
                    MapTileCache.INSTANCE.processQueue();
                } else {
                    MapTileCache.downloadTile(requestRef, urlRef);
                }
            });
            return;
        }
        if (kind == 8) {
            // Handles a mail notification action on behalf of a broadcast receiver. The read
            // action marks the ids as seen, and any other action moves them to the archive folder.
            final String action = (String) p0;
            final Context ctx = (Context) p1;
            final List liste = (List) p2;
            final BroadcastReceiver.PendingResult pr = (BroadcastReceiver.PendingResult) p3;
            try {
                if ("me.velrator.friendstime.FTMAIL_GELESEN".equals(action)) MailClient.postMultipartSimple(ctx, "seen", Collections.singletonMap("seen", "1"), Collections.<String, List<String>>singletonMap("ids", liste), 16);
                else MailClient.postMultipartSimple(ctx, "move", Collections.singletonMap("folder", "archive"), Collections.<String, List<String>>singletonMap("ids", liste), 16);
            } catch (Throwable ignore) { // Fehler werden still ignoriert
            } finally {
                // Runs in finally, so the pending broadcast is finished on success and on failure,
                // and an error from finish itself is ignored too.
                try { pr.finish(); } catch (Throwable ignore) { }
            }
            return;
        }
        if (kind == 7) {
            // Applies the mail account settings once they have loaded, then starts a follow-up job
            // on a new thread.
            final FtMailActivity a = (FtMailActivity) p0;
            final JSONObject ka = (JSONObject) p1;
            final JSONObject qp = (JSONObject) p2;
            final JSONObject lp = (JSONObject) p3;
            // Both the activity's own destroyed flag and the framework's lifetime state are
            // checked before any view is touched.
            if (a.destroyed.get()) return;
            if (a.isFinishing() || a.isDestroyed()) return;
            // Access needs both "allowed" and "has_box" to be true; a missing key reads as false.
            boolean erlaubt = ka != null && ka.optBoolean("allowed") && ka.optBoolean("has_box");
            if (erlaubt && ka != null) {
                a.applySettings(ka, qp, null);
                // Labels are replaced only when the label response is present.
                if (lp != null) a.labels = FtMailActivity.jsonArrayToList(lp.optJSONArray("labels"));
                a.refreshList(true);
            }
            final boolean freigeschaltet = erlaubt;
            // Starts on a new thread whether or not access was granted, passing the flag along.
            new Thread(new DispatchTask3(11, a, freigeschaltet)).start();
            return;
        }
        if (kind == 6) {
            // Result of unfollowing a hashtag: a null ferr means success.
            FollowedHashtagsActivity ftgt = (FollowedHashtagsActivity) p0;
            FollowedHashtag fx = (FollowedHashtag) p1;
            ItemViewHolder5 fvh = (ItemViewHolder5) p2;
            String ferr = (String) p3;
            final Set pending = ftgt.seenTags;
            final ArrayList tags = ftgt.hashtags;
            // Tag ist nicht mehr in Bearbeitung
            pending.remove(fx.tag);
            if (ftgt.isFinishing() || ftgt.isDestroyed()) return;
            // A recycled view holder may now show another tag, so its button is enabled again only
            // when it still carries this tag.
            if (Objects.equals(fvh.actionButton.getTag(), fx.tag))
                fvh.actionButton.setEnabled(true);
            if (ferr == null) {
                // indexOf uses equals; a tag already removed gives -1 and leaves the list alone.
                int fi = tags.indexOf(fx);
                if (fi >= 0) {
                    tags.remove(fi);
                    RecyclerView recyclerView3 = ftgt.recycler;
                    RecyclerView.Adapter adapter = recyclerView3.getAdapter();
                    if (adapter != null) adapter.notifyItemRemoved(fi);
                    // Removing the last tag fades out the list and shows the empty state.
                    if (tags.isEmpty()) {
                        RecyclerView recyclerView = ftgt.recycler;
                        AppHelpers3.fadeOut(recyclerView);
                        ftgt.showEmptyState();
                    }
                }
            } else {
                MessageBanner.showError(ftgt, ferr);
            }
            return;
        }
        if (kind == 5) {
            ((AccountSettingsCallback) p0).invoke(false);
            ((ActivityCallback) p1).invoke(false, (String) p2 != null && !StringUtils.isNullOrBlank((String) p2) ? (String) p2 : ((Context) p3).getString(2131953296));
            return;
        }
        if (kind == 4) {
            // Decrypts synchronously on the thread running this job, passing the key pair and
            // reporting through the callback in p3.
            E2EEManager.decryptForReceiveSync((String) p0, (PrivateKey) p1, (PublicKey) p2, (ResultCallback4) p3);
            return;
        }
        if (kind == 3) {
            // Argument order differs from slot order: the callback from p3 goes first, then p0,
            // the public key from p2, and p1 last.
            E2EEManager.encryptForSendSync((ResultCallback4) p3, (String) p0, (PublicKey) p2, (String) p1);
            return;
        }
        if (kind == 1) {
            // Starts polling for a transfer. The channel token, session key and start time are
            // set, and the QR bitmap is shown.
            DeviceTransferActivity tgt = (DeviceTransferActivity) p0;
            final String token = (String) p2;
            final byte[] newKey = (byte[]) p1;
            final Bitmap bmp = (Bitmap) p3;
            if (tgt.isClosing()) return;
            tgt.channel = token;
            tgt.sessionKey = newKey;
            tgt.pollStartTime = System.currentTimeMillis();
            tgt.polling = true;
            tgt.qr.setImageBitmap(bmp);
            tgt.qr.setVisibility(View.VISIBLE);
            tgt.status.setText(tgt.getString(2131964179));
            tgt.hint.setText(tgt.getString(2131964178));
            // The first poll runs 2000 ms after the QR code appears.
            tgt.uiHandler.postDelayed(tgt.pollRunnable, 2000L);
            return;
        }
        if (kind == 0) {
            // Adopts keys sent from the old device. It decrypts the payload, checks its version
            // and owner, proves the private key matches, compares the key with the one the key
            // service reports for this account, and hands everything to E2EEManager.
            DeviceTransferActivity tgt = (DeviceTransferActivity) p0;
            Handler androidHandler = tgt.uiHandler;
            byte[] d = (byte[]) p1;
            Triple t = (Triple) p3;
            byte[] key = (byte[]) p2;
            Exception failure;
            // Every exception breaks out of this labelled block to the shared failure tail after
            // it. Successful paths and rejected checks return inside the block, so only real
            // exceptions reach that tail.
            transfer: {
                JSONObject payload;
                String pubPem;
                PrivateKey priv;
                Response resp;
                try {
                    Pair2 plain;
                    KeyExchangeSession sOffer = tgt.pendingOffer;
                    // The v2 path uses the X25519 keys of the pending offer. Without useV2, or
                    // without an offer, the symmetric key from p2 is used.
                    if (tgt.useV2 && sOffer != null) {
                        plain = DialogHelper.decryptTransferPayload(d, tgt.channel, sOffer.x25519SecretKey, sOffer.x25519PublicKey,
                                (byte[]) t.first, (byte[]) t.second, (byte[]) t.third);
                    } else {
                        plain = FileTransferUtils.decryptPayload(d, tgt.channel, key,
                                (byte[]) t.first, (byte[]) t.second, (byte[]) t.third);
                    }
                    byte[] plainBytes = (byte[]) plain.first;
                    payload = new JSONObject(new String(plainBytes, TextEncoding.DEFAULT_CHARSET));
                    // The decrypted bytes are zeroed as soon as the JSON object has been built
                    // from them.
                    Arrays.fill(plainBytes, (byte) 0);
                    int ownUid = new SessionManager(tgt).getUserId();
                    // A payload whose v is not 1, or whose uid is another account's, is rejected
                    // with a message; it does not post the failure task.
                    if (payload.optInt("v") != 1 || payload.optInt("uid") != ownUid) {
                        tgt.showMessage(tgt.getString(2131964167));
                        return;
                    }
                    pubPem = payload.optString("pub_pem");
                    priv = KeyFactory.getInstance("RSA").generatePrivate(
                            new PKCS8EncodedKeySpec(Base64.decode(payload.optString("rsa_pkcs8"), Base64.NO_WRAP)));
                    // Prüfprobe: das Altgerät muss den Schlüssel wirklich besitzen
                    NativeE2EE nativeE2ee3 = NativeE2EE.INSTANCE;
                    PublicKey pub = nativeE2ee3.importPublicKeyFromPem(pubPem);
                    boolean paar = false;
                    try {
                        byte[] test = new byte[16];
                        new SecureRandom().nextBytes(test);
                        // Proves the two keys form a pair: 16 random bytes encrypted with the
                        // public key must decrypt with the private key to the same 16 bytes. Any
                        // exception leaves paar false.
                        paar = Arrays.equals(nativeE2ee3.rsaOaepDecrypt(nativeE2ee3.rsaOaepEncrypt(test, pub), priv), test);
                    } catch (Exception ignore) { }
                    if (!paar) {
                        tgt.showMessage(tgt.getString(2131964175));
                        return;
                    }
                    Request.Builder builder = new Request.Builder()
                            .url("https://api.example/ajax/api_e2ee_keys.php?action=own")
                            .header("Authorization", "Bearer ".concat(tgt.getAuthToken()))
                            .get();
                    Request grequest = builder.build();
                    // execute() blocks until the response arrives, and any network error is caught
                    // as a failure.
                    resp = HttpClientProvider2.INSTANCE.getClient(tgt).newCall(grequest).execute();
                } catch (Exception e) {
                    failure = e;
                    break transfer;
                }
                JSONObject remote;
                try {
                    ResponseBody body = resp.body();
                    String raw;
                    // A missing body, or a null body string, becomes "{}", so has_keys reads false
                    // and the identity comparison below is skipped.
                    if (body == null || (raw = body.string()) == null) {
                        raw = "{}";
                    }
                    remote = new JSONObject(raw);
                } catch (Throwable e) {
                    try {
                        // closeFinally closes the response and attaches any close error to e,
                        // which is then rethrown and recorded as the failure.
                        CloseableKt.closeFinally(resp, e);
                        throw e;
                    } catch (Exception ex) {
                        failure = ex;
                        break transfer;
                    }
                }
                try {
                    resp.close();
                    // Serverseitig andere Identität als das Altgerät? → abbrechen
                    String srvPem = remote.optString("public_key_pem");
                    if (remote.optBoolean("has_keys") && !StringUtils.isNullOrBlank(srvPem)) {
                        Pattern pattern = Pattern.compile("\\s");
                        // All whitespace is removed from both PEM strings, so keys that differ
                        // only in line breaks, such as "AB\nCD" and "ABCD", compare equal.
                        String mine = pattern.matcher(srvPem).replaceAll("");
                        Pattern pattern2 = Pattern.compile("\\s");
                        String theirs = pattern2.matcher(pubPem).replaceAll("");
                        if (!mine.equals(theirs)) {
                            tgt.showMessage(tgt.getString(2131964176));
                            return;
                        }
                    }
                    byte[] pkcs8 = priv.getEncoded();
                    String kemSec = payload.optString("kem768_priv");
                    // optString gives "" for a missing key, so absent or blank key strings become
                    // null instead of empty arrays; the same rule holds for the next two keys.
                    byte[] kem = StringUtils.isNullOrBlank(kemSec) ? null : Base64.decode(kemSec, Base64.NO_WRAP);
                    String pqSec = payload.optString("kem1024_priv");
                    byte[] pqPriv = StringUtils.isNullOrBlank(pqSec) ? null : Base64.decode(pqSec, Base64.NO_WRAP);
                    String pqPubB64 = payload.optString("kem1024_pub");
                    byte[] pqPub = StringUtils.isNullOrBlank(pqPubB64) ? null : Base64.decode(pqPubB64, Base64.NO_WRAP);
                    E2EEManager.Umzugsbuendel buendel = new E2EEManager.Umzugsbuendel(pubPem, pkcs8, kem, pqPriv, pqPub);
                    // When E2EEManager refuses the bundle, the same message as a failed pair check
                    // is shown.
                    if (!E2EEManager.INSTANCE.uebernehmeVonUmzug(tgt, buendel)) {
                        tgt.showMessage(tgt.getString(2131964175));
                        return;
                    }
                    // A failure to report "done" is ignored; the transfer already counts as
                    // complete once the keys have been adopted.
                    try { tgt.postAction("done", Collections.singletonMap("channel", tgt.channel)); } catch (Exception ignore) { }
                    // Cleared only after "done" has been sent, because that call passes the
                    // channel.
                    tgt.channel = "";
                    androidHandler.post(new DeviceTransferTask(tgt, 3));
                    return;
                } catch (Exception e) {
                    failure = e;
                }
            }
            // Only the exception's simple class name is logged, never its message.
            Log.w("DeviceTransfer", "uebernehmen: " + failure.getClass().getSimpleName());
            tgt.showMessage(tgt.getString(2131964175));
            androidHandler.post(new DeviceTransferTask(tgt, 4));
            return;
        }
        // Any kind not handled above lands here as the result of a stream player action.
        LiveStreamPlayerActivity c = (LiveStreamPlayerActivity) p0;
        BooleanHolder done = (BooleanHolder) p1;
        ResultHolder2 code = (ResultHolder2) p2;
        ResultHolder2 err = (ResultHolder2) p3;
        // Cleared first, so a new action can be started whatever the outcome.
        c.actionPending = false;
        // The codes "nothing_open" and "not_open" are treated like success, because nothing is
        // left to act on; any other failure shows the error text, or a default text when it is
        // blank.
        if (!done.value && !Objects.equals(code.value, "nothing_open") && !Objects.equals(code.value, "not_open")) {
            MessageBanner.showError(c, !StringUtils.isNullOrBlank((CharSequence) err.value) ? (String) err.value : c.getString(2131958977));
        } else {
            // Erfolg oder nichts (mehr) offen: Ansicht zurücksetzen und neu laden
            c.hidePanel();
            LiveStreamPlayerActivity.reloadState(c);
            MessageBanner.showWithDefaults(c, c.getString(2131958900), null, 0L, 12);
        }
    }
}
