/*
 * Runs the work for a set of task kinds, chosen by an integer, on four untyped slots (target,
 * data, extra, text) whose meaning each kind fixes by casting them. Kinds 5, 6, 10, 17, 19 and 21
 * are screen callbacks that first check that their activity is still alive and then apply a
 * finished request's result to its views. Kinds 8 and 9 read and write map tiles in MapTileCache,
 * and kind 8 hands its decoded bitmap to the main thread through MapTileCache.mainHandler. Kind 15
 * loads files on the calling thread and returns them with runOnUiThread, and kind 6 starts a
 * follow-up thread. kind9 builds a TileDecodeTask for the tile-store kind.
 */
package ft;
import app.core.ChatMessage;

import app.core.TaggedHolder;

import app.core.*;
import app.core.Action;
import app.core.ActionRunnable;
import app.core.ActionTask;
import app.ui.ActionTask2;
import app.core.ActionTask5;
import app.ui.ActionThunk;
import app.ui.Admin;
import app.ui.ApiErrorResult;
import app.ui.ApiJsonResult;
import app.ui.ArgumentChecker;
import app.core.BoolCallback;
import app.core.FlagHolder;
import app.core.CacheEntry;
import app.core.CallParticipant;
import app.ui.CallbackDispatcher3;
import app.ui.CategoryItem;
import app.ui.Checks;
import app.ui.ChoiceItem;
import app.ui.CollectionSizes;
import app.ui.DialogBuilder2;
import app.core.DialogFactory;
import app.ui.DispatchTask;
import app.core.FollowedHashtag;
import app.ui.HttpUrls;
import app.core.ListUtils;
import app.core.ListUtils2;
import app.core.MediaUtils;
import app.ui.MenuAnchor;
import app.core.Outcome2;
import app.core.LiveLocationManager;
import app.core.ResponseHandler4;
import app.core.ResultCallback;
import app.ui.SendResult;
import app.ui.ServiceProvider;
import app.core.SlotEntry;
import app.core.StringConcat;
import app.core.StringUtils;
import app.ui.ToastHelper;
import app.ui.ToastLevel;
import app.ui.TwoArgCallback;
import app.core.UiActionTask;
import app.core.ViewUtils;
import app.core.MapTileCache;
import app.ui.*;
import me.velrator.ftui.*;
import me.velrator.friendstime.*;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import me.velrator.friendstime.DeviceTransferActivity;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.FollowedHashtagsActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupE2EE;
import me.velrator.friendstime.HighlightCreateActivity;
import me.velrator.friendstime.ImprintReviewCaseActivity;
import me.velrator.friendstime.KudosActivity;
import me.velrator.friendstime.LibraryActivity;
import me.velrator.friendstime.LifeEventsActivity;
import me.velrator.friendstime.LinktreeActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.LiveKitTestActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.ftui.FtuiListGroup;
import me.velrator.ftui.FtuiListRow;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.ArraysUtils;
import app.core.EmptyListHolder;
import app.ui.HealthLogger;

/**
 * Cases 5, 6, 8, 9, 10, 12, 15, 17, 19, 21, 23, 24 and 26 of TileDecodeTask.run(), and the
 * constructor that made kind-9 tasks, moved out unchanged (the task's fields passed in): written
 * for other versions of their screens (HashtagViewHolder.followButton, PayloadTask, the tile
 * request's z/layer/payload/meta, BitmapPost, GroupState, GroupE2EE.processKeyBlob, CaseKey,
 * CaseListener, FolderChange, LibraryFolder, ViewerItem, MediaEntry, IndexedAction, ErrorEntry,
 * LinkData, TrackHolder, BuildInfo, CompositorHost, SurfaceDescriptor, ClipConfig, ClipDefaults,
 * CallPeer exist nowhere); nothing creates those kinds. Left out of the build.
 */
final class TileDecodeTaskOther {
    /**
     * Holds only static members, so the private constructor keeps the class from being
     * instantiated.
     */
    private TileDecodeTaskOther() {
    }

    /**
     * Each case casts the slots to the types it expects, so a slot of another type throws
     * ClassCastException; a kind with no case falls through and does nothing. The order of the
     * parameters differs from the order in which kinds read them, so check each case's casts
     * before passing values.
     */
    static void run(int kind, Object target, Object data, Object extra, Object text) {
        switch (kind) {
            case 5: {
                FollowedHashtagsActivity activity = (FollowedHashtagsActivity) target;
                FollowedHashtag hashtag = (FollowedHashtag) data;
                HashtagViewHolder holder = (HashtagViewHolder) extra;
                String error = (String) text;
                Set pending = activity.seenTags;
                ArrayList items = activity.hashtags;
                String tag = hashtag.tag;
                // The tag leaves the pending set before the activity check, so it is cleared even
                // when the screen is already closing.
                pending.remove(tag);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // The holder may now show another hashtag, so the button is re-enabled only
                    // while its view tag still equals this hashtag's tag.
                    if (Checks.areEqual(holder.followButton.getTag(), tag)) {
                        holder.followButton.setEnabled(true);
                    }
                    if (error == null) {
                        // The position found here is used both to remove the item and to notify
                        // the adapter, keeping the list and the adapter in step; if the hashtag is
                        // no longer in the list, nothing changes.
                        int indexOf = items.indexOf(hashtag);
                        if (indexOf >= 0) {
                            items.remove(indexOf);
                            RecyclerView recycler = activity.recycler;
                            if (recycler == null) {
                                Checks.throwUninitialized("recycler");
                                throw null;
                            }
                            RecyclerView.Adapter adapter = recycler.getAdapter();
                            if (adapter != null) {
                                adapter.notifyItemRemoved(indexOf);
                            }
                            // Removing the last hashtag hides the list and swaps in the empty
                            // state instead of leaving a blank recycler.
                            if (items.isEmpty()) {
                                RecyclerView recycler2 = activity.recycler;
                                if (recycler2 == null) {
                                    Checks.throwUninitialized("recycler");
                                    throw null;
                                }
                                ViewUtils.hide(recycler2);
                                activity.showEmptyState();
                            }
                        }
                    } else {
                        ToastHelper.showError(activity, error);
                    }
                }
                return;
            }
            case 6: {
                FtMailActivity context3 = (FtMailActivity) target;
                JSONObject status3 = (JSONObject) text;
                JSONObject quota = (JSONObject) data;
                JSONObject labels = (JSONObject) extra;
                if (!context3.closed.get()) {
                    if (context3.isFinishing() || context3.isDestroyed()) return;
                    // optBoolean yields false for a missing key, so the mailbox is shown only when
                    // both "allowed" and "has_box" are present and true.
                    boolean allowed = status3 != null && status3.optBoolean("allowed") && status3.optBoolean("has_box");
                    if (allowed && status3 != null) {
                        context3.applyMailbox(status3, quota, null);
                        if (labels != null) {
                            JSONArray arr = labels.optJSONArray("labels");
                            // The labels array is parsed only when a labels object came back;
                            // otherwise the earlier mailLabels value is kept.
                            context3.mailLabels = FtMailActivity.parseLabels(arr);
                        }
                        context3.showMailbox(true);
                    }
                    // The follow-up thread starts whether or not the mailbox was shown, and is
                    // told which case applied through the allowed flag.
                    new Thread(new PayloadTask(11, (Object) context3, allowed)).start();
                }
                return;
            }
            case 8: {
                MapTileCache cache = (MapTileCache) target;
                RequestParams params = (RequestParams) data;
                String tileKey = (String) text;
                String requestTag = (String) extra;
                Bitmap bitmap;
                String sourceKey;
                try {
                    CacheEntry entry = cache.lookup(params.z, params.x, params.y, params.layer);
                    if (entry != null) {
                        byte[] bytes = (byte[]) entry.payload;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // RGB_565 stores two bytes per pixel instead of four for ARGB_8888, so a
                        // 256 by 256 tile takes 128 KiB rather than 256 KiB, at the cost of any
                        // transparency.
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                        sourceKey = app.ui.MapTileCache.sanitizeSourceKey((String) entry.meta);
                    } else {
                        bitmap = null;
                        sourceKey = null;
                    }
                } catch (Throwable unused3) {
                    bitmap = null;
                    sourceKey = null;
                }
                // The result is posted to the main thread in every case, including a miss, so the
                // requester always gets an answer for tileKey and requestTag.
                MapTileCache.mainHandler.post(new BitmapPost(bitmap, sourceKey, tileKey, params, requestTag, 9));
                return;
            }
            case 9:
                // Stores the tile bytes under the request's z, x, y and layer with text as its
                // metadata; any failure is dropped and the caller is not told.
                try {
                    ((MapTileCache) target).store(((RequestParams) extra).z, ((RequestParams) extra).x, ((RequestParams) extra).y, ((RequestParams) extra).layer, (String) text, (byte[]) data);
                    return;
                } catch (Throwable unused) {
                    return;
                }
            case 10: {
                GroupState controller2 = (GroupState) target;
                View view2 = (MaterialButton) data;
                SendResult sendResult = (SendResult) extra;
                String errorMessage = (String) text;
                // The sending flag is cleared before the activity check, so a closed screen does
                // not leave it set.
                controller2.sending = false;
                Activity activity2 = controller2.activity;
                if (activity2.isFinishing() || activity2.isDestroyed()) return;
                view2.setEnabled(true);
                if (sendResult == null) {
                    // With no result and no message, a fallback string from controller2.str is
                    // shown instead.
                    if (errorMessage == null) errorMessage = controller2.str(2131954363);
                    ToastHelper.showError(activity2, errorMessage);
                    return;
                }
                ToastHelper.showSuccess(activity2, controller2.str(2131954364));
                // After a success the composer view, if any, is detached from its parent and
                // forgotten before the form is reset and the data refreshed.
                View view = controller2.composer;
                if (view != null) {
                    ViewParent parent = view.getParent();
                    ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                    if (viewGroup != null) viewGroup.removeView(view);
                    controller2.composer = null;
                }
                controller2.resetForm();
                controller2.refresh();
                return;
            }
            case 12:
                // Delegates the whole case to GroupE2EE.processKeyBlob; the casts fix which slot
                // carries the context, the blob, the text and the callback.
                GroupE2EE.processKeyBlob((String) text, (Context) target, (byte[]) data, (TwoArgCallback) extra);
                return;
            case 15: {
                Context tmp1 = (Context) target;
                CaseKey comprt = (CaseKey) text;
                Activity e2 = (ImprintReviewCaseActivity) data;
                CaseListener listener = (CaseListener) extra;
                List list;
                try {
                    // Any failure while loading falls back to the shared empty list, so the
                    // listener always receives a list.
                    list = MediaUtils.loadCaseFiles(tmp1, comprt.secret, comprt.caseId);
                } catch (Throwable unused) {
                    list = EmptyListHolder.INSTANCE;
                }
                // wipe the secret once it has been used
                try {
                    byte[] bArray = comprt.secret;
                    Arrays.fill(bArray, 0, bArray.length, (byte) 0);
                } catch (Throwable unused) {
                }
                // The file list goes back to the UI thread together with the listener; the secret
                // has already been wiped by then.
                e2.runOnUiThread(new UiActionTask(10, e2, listener, list));
                return;
            }
            case 17: {
                LibraryActivity activity5 = (LibraryActivity) target;
                FtuiListGroup screen = (FtuiListGroup) text;
                LibraryData state2 = (LibraryData) data;
                FolderChange bulkResult = (FolderChange) extra;
                if (activity5.isFinishing() || activity5.isDestroyed()) return;
                ViewGroup viewGroup = activity5.inhalt;
                if (viewGroup == null) {
                    Checks.throwUninitialized("inhalt");
                    throw null;
                }
                // The screen passed in is removed from the content container before the result's
                // groups are added.
                viewGroup.removeView(screen);
                // A null state means loading failed: one group with one row is shown, whose action
                // is ActionTask5 of kind 22, and nothing else is built.
                if (state2 == null) {
                    String string3 = activity5.getString(2131964995);
                    FtuiListGroup group = activity5.addGroup(string3);
                    String string4 = activity5.getString(2131964981);
                    activity5.addRow(group, string4, null, null, new ActionTask5(22, activity5));
                    return;
                }
                ArrayList folders = (ArrayList) state2.folders;
                String string5 = activity5.getString(2131964982);
                FtuiListGroup group2 = activity5.addGroup(string5);
                // An empty folder list adds a placeholder row, but the code goes on to the
                // category and bulk sections below.
                if (folders.isEmpty()) {
                    String string6 = activity5.getString(2131964985);
                    activity5.addRow(group2, string6, null, null, new ServiceProvider(15));
                }
                // One viewer item is built for every folder, keyed with the "g:" prefix and a
                // blank author stored as null, so each folder row can pass the whole list along
                // with its own position.
                ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(folders, 10));
                int size = folders.size();
                for (int index = 0; index < size; index++) {
                    LibraryFolder folder = (LibraryFolder) folders.get(index);
                    String itemKey = StringConcat.prefixed(folder.id, "g:");
                    String string1 = folder.coverUrl;
                    String string2 = folder.author;
                    if (StringUtils.isBlank(string2)) string2 = null;
                    arrayList.add(new ViewerItem(itemKey, string1, folder.title, string2));
                }
                FtuiListRow view2 = null;
                int idx = 0;
                int size2 = folders.size();
                int folderPos = 0;
                while (folderPos < size2) {
                    Object item = folders.get(folderPos);
                    folderPos++;
                    int p2 = idx;
                    idx++;
                    // The index can only turn negative after counting past Integer.MAX_VALUE; the
                    // branch ends in a throw either way.
                    if (p2 < 0) {
                        ArraysUtils.indexOverflow();
                        throw null;
                    }
                    LibraryFolder folder2 = (LibraryFolder) item;
                    String author = folder2.author;
                    if (StringUtils.isBlank(author)) author = null;
                    // The subtitle joins the formatted author line and the first ten characters of
                    // updatedAt with " · ", leaving out whichever is blank; an unpublished folder
                    // also gets a trailing label.
                    String l2 = author != null ? activity5.getString(2131964997, author) : null;
                    String jo2 = StringUtils.take(10, folder2.updatedAt);
                    String fs = StringUtils.isBlank(jo2) ? null : jo2;
                    FtuiListGroup ftuiListGroup = group2;
                    FtuiListRow row = activity5.addRow(ftuiListGroup, folder2.title, ListUtils2.join(ListUtils.filterNotNull(new String[]{l2, fs}), " \u00b7 ", null, null, 0, null, 62), !folder2.published ? activity5.getString(2131964991) : null, new ActionTask(activity5, folder2, arrayList, p2));
                    int highlightId = activity5.highlightId;
                    // Only a positive highlightId can match; if several rows matched, the last one
                    // is kept for scrolling.
                    if (highlightId > 0 && folder2.id == highlightId) {
                        // The mask keeps the color's RGB and sets its alpha to 0x33, which is 51
                        // of 255 or about 20 percent, giving a light tint.
                        row.setBackgroundColor(ContextCompat.getColor(activity5, 2131099694) & 0x33ffffff);
                        view2 = row;
                    }
                }
                // Seeding the map with the keys of categoryTitles makes known categories appear in
                // that map's order; keys seen only in entries are appended in the order they first
                // occur.
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                LinkedHashMap bl = (LinkedHashMap) state2.categoryTitles;
                for (String tmp2 : (Set<String>) bl.keySet()) {
                    linkedHashMap.put(tmp2, new ArrayList());
                }
                ArrayList entries = (ArrayList) state2.entries;
                int size3 = entries.size();
                int entryPos = 0;
                while (entryPos < size3) {
                    Object tmp3 = entries.get(entryPos);
                    entryPos++;
                    LibraryEntry message = (LibraryEntry) tmp3;
                    String k = message.categoryKey;
                    List list = (List) linkedHashMap.get(k);
                    if (list == null) {
                        list = new ArrayList();
                        linkedHashMap.put(k, list);
                    }
                    list.add(message);
                }
                // Categories that ended with no entries, including seeded ones, are dropped here.
                LinkedHashMap linkedHashMap3 = new LinkedHashMap();
                for (Map.Entry mapEntry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                    if (!((List) mapEntry.getValue()).isEmpty()) {
                        linkedHashMap3.put(mapEntry.getKey(), mapEntry.getValue());
                    }
                }
                ArrayList arrayList2 = new ArrayList(linkedHashMap3.size());
                for (Map.Entry mapEntry2 : (Set<Map.Entry>) linkedHashMap3.entrySet()) {
                    String key = (String) mapEntry2.getKey();
                    List cVar = (List) mapEntry2.getValue();
                    // The title comes from categoryTitles, else from the first entry's
                    // categoryName, else the raw key; for example, with titles {"a": "Books"} and
                    // entries under "b" (blank name) then "a", the groups read "Books" then "b".
                    String str3 = (String) bl.get(key);
                    if (str3 == null) {
                        str3 = ((LibraryEntry) ListUtils2.first(cVar)).categoryName;
                        if (StringUtils.isBlank(str3)) str3 = key;
                    }
                    arrayList2.add(new CategoryItem(str3, cVar));
                }
                int size4 = arrayList2.size();
                int categoryPos = 0;
                while (categoryPos < size4) {
                    Object tmpS = arrayList2.get(categoryPos);
                    categoryPos++;
                    CategoryItem group = (CategoryItem) tmpS;
                    String string7 = activity5.getString(2131964996, (String) group.first);
                    FtuiListGroup ftuiListGroup2 = activity5.addGroup(string7);
                    List categoryEntries = (List) group.second;
                    for (LibraryEntry melement : (List<LibraryEntry>) categoryEntries) {
                        ArrayList instant = melement.labels;
                        // An entry's subtitle joins its labels with " · ", or is null when it has
                        // no labels.
                        activity5.addRow(ftuiListGroup2, melement.title, instant.isEmpty() ? null : ListUtils2.join(instant, " \u00b7 ", null, null, 0, new ResponseHandler4(29, activity5), 30), null, new ActionTask2(activity5, melement, 15));
                    }
                }
                // The bulk sections are added only when a folder change result was passed in.
                if (bulkResult != null) {
                    ArrayList errors2 = (ArrayList) bulkResult.errors;
                    // Incomplete entries come first, then missing ones; each pair holds a string
                    // resource id and its list, and a section is shown only when its list is not
                    // empty.
                    CategoryItem[] sectionSpecs = new CategoryItem[2];
                    Integer b1 = 2131964990;
                    List inCompleteVariant = (List) bulkResult.incomplete;
                    sectionSpecs[0] = new CategoryItem(b1, inCompleteVariant);
                    Integer b2 = 2131964989;
                    List missingVariant = (List) bulkResult.missing;
                    sectionSpecs[1] = new CategoryItem(b2, missingVariant);
                    for (CategoryItem sectionGroup : (List<CategoryItem>) ArraysUtils.listOf(sectionSpecs)) {
                        int titleRes = ((Number) sectionGroup.first).intValue();
                        List items = (List) sectionGroup.second;
                        if (!items.isEmpty()) {
                            String string8 = activity5.getString(titleRes);
                            FtuiListGroup ftuiListGroup3 = activity5.addGroup(string8);
                            // Each section builds its own viewer list with the "m:" prefix, so an
                            // entry's row index points into that section's list only.
                            ArrayList arrayList3 = new ArrayList(CollectionSizes.sizeOrDefault(items, 10));
                            for (MediaEntry yVar : (List<MediaEntry>) items) {
                                arrayList3.add(new ViewerItem(StringConcat.prefixed(yVar.id, "m:"), yVar.imageUrl, yVar.title, StringUtils.isBlank(yVar.artist) ? null : yVar.artist));
                            }
                            int mediaPos = 0;
                            for (MediaEntry yVar : (List<MediaEntry>) items) {
                                int idx2 = mediaPos++;
                                if (idx2 < 0) {
                                    ArraysUtils.indexOverflow();
                                    throw null;
                                }
                                // The subtitle joins the artist, album and genre that are not
                                // blank; if all three are blank, it becomes null.
                                String p3 = ListUtils2.join(ListUtils.filterNotNull(new String[]{StringUtils.isBlank(yVar.artist) ? null : yVar.artist, StringUtils.isBlank(yVar.album) ? null : yVar.album, StringUtils.isBlank(yVar.genre) ? null : yVar.genre}), " \u00b7 ", null, null, 0, null, 62);
                                String q2 = yVar.title;
                                String loc = StringUtils.isBlank(p3) ? null : p3;
                                int sz2 = yVar.durationSeconds;
                                // Seconds are multiplied as a long to get milliseconds without int
                                // overflow, so 185 seconds becomes 185000; a duration of zero or
                                // less shows no trailing text.
                                activity5.addRow(ftuiListGroup3, q2, loc, sz2 > 0 ? DialogBuilder2.formatDuration(sz2 * 1000L) : null, new IndexedAction(activity5, arrayList3, idx2, 12));
                            }
                        }
                    }
                    if (!errors2.isEmpty()) {
                        String string9 = activity5.getString(2131964992);
                        FtuiListGroup ftuiListGroup4 = activity5.addGroup(string9);
                        int size5 = errors2.size();
                        int errorPos = 0;
                        while (errorPos < size5) {
                            Object e3 = errors2.get(errorPos);
                            errorPos++;
                            ErrorEntry xVar = (ErrorEntry) e3;
                            // Each error row shows its count as trailing text and carries the
                            // entry into an ActionTask2 of kind 16.
                            activity5.addRow(ftuiListGroup4, xVar.title, null, String.valueOf(xVar.count), new ActionTask2(activity5, xVar, 16));
                        }
                    }
                }
                // The scroll to the highlighted row is posted on the scroll view rather than run
                // now, so it happens after the new rows have gone through layout.
                if (view2 != null) {
                    View scrollView = activity5.scroll;
                    if (scrollView == null) {
                        Checks.throwUninitialized("scroll");
                        throw null;
                    }
                    scrollView.post(new DispatchTask(activity5, view2, 24));
                }
                return;
            }
            case 19: {
                LinktreeActivity activity7 = (LinktreeActivity) target;
                Outcome2 result = (Outcome2) data;
                String ok = (String) text;
                LinkData desired = (LinkData) extra;
                if (activity7.isFinishing() || activity7.isDestroyed()) return;
                // busy is cleared and both switches are re-enabled before the result is handled,
                // so the controls work again after either outcome.
                activity7.busy = false;
                View view = activity7.swActive;
                if (view == null) {
                    Checks.throwUninitialized("swActive");
                    throw null;
                }
                view.setEnabled(true);
                View view2 = activity7.swPublic;
                if (view2 == null) {
                    Checks.throwUninitialized("swPublic");
                    throw null;
                }
                view2.setEnabled(true);
                if (result.success) {
                    // On success the toast shows the text passed in, and the link tree reloads
                    // with false and no extra argument.
                    ToastHelper.showSuccess(activity7, ok);
                    activity7.loadLinktree(false, null);
                    return;
                } else {
                    // On failure the switches are set back to the wanted state passed in before
                    // the error toast is shown.
                    activity7.restore(desired);
                    ToastHelper.showError(activity7, activity7.errorMessage(result.error));
                    return;
                }
            }
            case 21: {
                LiveCameraActivity context5 = (LiveCameraActivity) target;
                String identity = (String) text;
                String name = (String) data;
                TrackHolder audioSub = (TrackHolder) extra;
                if (!context5.isFinishing() && !context5.isDestroyed()) {
                    // The participant is added before the compositor step, so it stays added even
                    // if that step throws.
                    context5.addParticipant(identity, name, null, audioSub, false);
                    try {
                        if (BuildInfo.useCompositor) {
                            CompositorHost compositorHost = context5.compositor;
                            if (compositorHost != null) {
                                // Only a positive slot number gets a compositor surface; any
                                // earlier slot under the same number is released first, so each
                                // number holds one slot at a time.
                                int vk = LiveCameraActivity.slotFor(identity);
                                if (vk > 0) {
                                    SlotEntry old = (SlotEntry) context5.guestSlots.remove(Integer.valueOf(vk));
                                    if (old != null) old.release();
                                    SlotEntry slot = new SlotEntry(vk, context5.slotListener);
                                    slot.attach(audioSub);
                                    SurfaceDescriptor iface = slot.surface;
                                    Handler handler = compositorHost.handler;
                                    if (handler != null) {
                                        // The surface is handed to the compositor on its own
                                        // handler's thread; when the handler is null, the slot is
                                        // still recorded in guestSlots.
                                        handler.post(new ActionRunnable(compositorHost, vk, iface, 29));
                                    }
                                    context5.guestSlots.put(vk, slot);
                                }
                            }
                        }
                    } catch (Throwable th) {
                        // Any compositor failure is logged with the participant's identity and not
                        // rethrown.
                        HealthLogger.log("compositor", "lk-guest-bridge(" + identity + ") fail: " + th.getMessage());
                    }
                }
                return;
            }
            case 23: {
                Callback2 cb = (Callback2) target;
                JSONObject json = (JSONObject) data;
                ArrayList points = (ArrayList) extra;
                String serverVersion = (String) text;
                // A missing can_clip defaults to true and a missing max_seconds to 0; an empty
                // points list is replaced by ClipDefaults.OPTIONS.
                cb.invoke(new ClipConfig(json.optBoolean("can_clip", true), points.isEmpty() ? ClipDefaults.OPTIONS : points, json.optInt("max_seconds", 0), serverVersion));
                return;
            }
            case 24: {
                LiveKitCallActivity activity = (LiveKitCallActivity) target;
                String identity = (String) text;
                String name = (String) data;
                TrackHolder audioSub = (TrackHolder) extra;
                // The identity leaves pendingJoins before it is added as a participant.
                activity.pendingJoins.remove(identity);
                activity.addParticipant(identity, name, null, false);
                CallPeer audioSub2 = (CallPeer) activity.remotePeers.get(identity);
                // The track is attached only when the peer is now in remotePeers and a room
                // exists, but the layout is updated in every case.
                if (audioSub2 != null && activity.room != null) LiveVideoManager.attachTrack(audioSub2, audioSub);
                activity.updateLayout();
                return;
            }
            case 26:
                // Delegates to the static addParticipant with no third value and false as the last
                // argument.
                LiveKitTestActivity.addParticipant((LiveKitTestActivity) target, (String) text, (String) data, null, (TrackHolder) extra, false);
                return;
        }
    }

    // The constructor, as it was (it set kind 9 and the four slots):
    static TileDecodeTask kind9(MapTileCache target, RequestParams extra, byte[] data, String text) {
        // The constructor takes target, data, extra, text, then the kind, which is not this
        // method's parameter order, so the arguments are reordered here with kind fixed at 9.
        return new TileDecodeTask(target, data, extra, text, 9);
    }
    /* as it was:
    public TileDecodeTask(MapTileCache target, RequestParams extra, byte[] data, String text) {
        this.kind = 9;
        this.target = target;
        this.extra = extra;
        this.data = data;
        this.text = text;
    }
    */
}
