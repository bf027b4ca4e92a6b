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
 * Deferred action handed to a thread or the main looper; {@link #kind} selects which
 * of the bundled actions {@link #run()} performs on the captured values.
 */
public final class TileDecodeTask implements Runnable {
    /**
     * The constructor overloads differ only in parameter order and in which slot is typed String,
     * so callers can pass values in their natural order. Each case casts target, text, data and
     * extra to fixed types, so a task built with slots swapped for its kind fails with a
     * ClassCastException inside run(), not at construction.
     */
    public final int kind;
    public final Object target;
    public final Object data;
    public final Object extra;
    public final Object text;
    /**
     * This overload always creates kind 9, which writes a downloaded tile into the cache; the
     * tile's coordinates and layer come from extra, the source key from text and the raw bytes
     * from data.
     */
    public TileDecodeTask(MapTileCache target, RequestParams extra, byte[] data, String text) {
        this.kind = 9;
        this.target = target;
        this.extra = extra;
        this.data = data;
        this.text = text;
    }
    public TileDecodeTask(String text, Object target, Object data, Object extra, int kind) {
        this.kind = kind;
        this.text = text;
        this.target = target;
        this.data = data;
        this.extra = extra;
    }
    public TileDecodeTask(Object target, Object text, Object data, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.text = text;
        this.data = data;
        this.extra = extra;
    }
    public TileDecodeTask(Object target, Object data, Object extra, String text, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.extra = extra;
        this.text = text;
    }
    public TileDecodeTask(Object target, Object data, String text, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.text = text;
        this.extra = extra;
    }

    @Override
    public final void run() {
        int i = this.kind;
        // This text is the last fallback for refused actions in cases 16 and 18, when the server
        // sends neither a message nor an error.
        String string = "Der Server hat die Aktion abgelehnt.";
        // z2 is used only in the default case. It starts true and is cleared unless the error
        // mentions followers-only mode.
        boolean z2 = true;
        switch (i) {
            case 0: {
                DeviceTransferActivity context = (DeviceTransferActivity) this.target;
                String json = (String) this.text;
                byte[] bytes = (byte[]) this.data;
                Bitmap bitmap = (Bitmap) this.extra;
                // Nothing is stored or shown once the screen is closed. The channel, session key,
                // poll start time and polling flag are set before the QR becomes visible.
                if (!context.isClosing()) {
                    context.channel = json;
                    context.sessionKey = bytes;
                    context.pollStartTime = System.currentTimeMillis();
                    context.polling = true;
                    ImageView imageView = context.qr;
                    if (imageView == null) {
                        Checks.throwUninitialized("qr");
                        throw null;
                    }
                    imageView.setImageBitmap(bitmap);
                    ImageView imageView2 = context.qr;
                    if (imageView2 == null) {
                        Checks.throwUninitialized("qr");
                        throw null;
                    }
                    imageView2.setVisibility(0);
                    TextView textView = context.status;
                    if (textView == null) {
                        Checks.throwUninitialized("status");
                        throw null;
                    }
                    textView.setText(context.getString(2131964067));
                    TextView textView2 = context.hint;
                    if (textView2 == null) {
                        Checks.throwUninitialized("hint");
                        throw null;
                    }
                    textView2.setText(context.getString(2131964066));
                    // Polling starts 2000 ms after the code is shown, and only when the screen is
                    // still open.
                    context.uiHandler.postDelayed(context.pollRunnable, 2000L);
                }
                return;
            }
            case 2: {
                final TwoArgCallback tmp2 = (TwoArgCallback) this.extra;
                String tmp3 = (String) this.text;
                E2EEManager.runEncrypt(tmp2, tmp3, (PublicKey) this.data, (String) this.target);
                return;
            }
            case 3:
                E2EEManager.runKeyAgreement((String) this.text, (PrivateKey) this.target, (PublicKey) this.data, (TwoArgCallback) this.extra);
                return;
            case 4: {
                BoolCallback ts = (BoolCallback) this.target;
                ResultCallback fs = (ResultCallback) this.data;
                String sv2 = (String) this.text;
                Context ctx = (Context) this.extra;
                Boolean bool = Boolean.FALSE;
                // The boolean callback is always told false before the result callback runs.
                ts.invoke(bool);
                // A null or blank server message falls back to the resource string, so the result
                // callback never receives a blank text.
                if (sv2 != null) {
                    if (StringUtils.isBlank(sv2)) {
                        sv2 = null;
                    }
                    if (sv2 == null) {
                        sv2 = ctx.getString(2131953296);
                    }
                } else {
                    sv2 = ctx.getString(2131953296);
                }
                fs.invoke(bool, sv2);
                return;
            }
            case 5: {
                FollowedHashtagsActivity activity = (FollowedHashtagsActivity) this.target;
                FollowedHashtag hashtag = (FollowedHashtag) this.data;
                HashtagViewHolder holder = (HashtagViewHolder) this.extra;
                String error = (String) this.text;
                Set pending = activity.seenTags;
                ArrayList items = activity.hashtags;
                String tag = hashtag.tag;
                // The tag stops being pending before the lifecycle check, so the set is cleared
                // even when the screen is already gone.
                pending.remove(tag);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Views are recycled, so the button is re-enabled only if this holder is still
                    // bound to the same tag. Otherwise another item's button would be enabled.
                    if (Checks.areEqual(holder.followButton.getTag(), tag)) {
                        holder.followButton.setEnabled(true);
                    }
                    if (error == null) {
                        // The index is read before the removal, so notifyItemRemoved gets the
                        // position the row had on screen. If the hashtag is no longer in the list,
                        // nothing changes.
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
                            // When the last item is removed, the list is hidden and the empty
                            // state is shown.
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
                FtMailActivity context3 = (FtMailActivity) this.target;
                JSONObject status3 = (JSONObject) this.text;
                JSONObject quota = (JSONObject) this.data;
                JSONObject labels = (JSONObject) this.extra;
                if (!context3.closed.get()) {
                    if (context3.isFinishing() || context3.isDestroyed()) return;
                    // Access requires both "allowed" and "has_box". A null status counts as not
                    // allowed.
                    boolean allowed = status3 != null && status3.optBoolean("allowed") && status3.optBoolean("has_box");
                    if (allowed && status3 != null) {
                        context3.applyMailbox(status3, quota, null);
                        if (labels != null) {
                            JSONArray arr = labels.optJSONArray("labels");
                            context3.mailLabels = FtMailActivity.parseLabels(arr);
                        }
                        context3.showMailbox(true);
                    }
                    // The follow-up thread starts whether access was granted or not; it receives
                    // the allowed flag so it can act on either result.
                    new Thread(new PayloadTask(11, (Object) context3, allowed)).start();
                }
                return;
            }
            case 7: {
                String tmp = (String) this.text;
                Context a2 = (Context) this.target;
                List list = (List) this.data;
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.extra;
                try {
                    // The action string decides the request: the read action marks the ids as
                    // seen, and every other action moves them to the archive folder. Request
                    // failures are swallowed so the broadcast still completes.
                    if (Checks.areEqual(tmp, "me.velrator.friendstime.FTMAIL_GELESEN")) {
                        MailClient.postMultipartSimple(a2, "seen", Collections.singletonMap("seen", "1"), Collections.<String, List<String>>singletonMap("ids", list), 16);
                    } else {
                        MailClient.postMultipartSimple(a2, "move", Collections.singletonMap("folder", "archive"), Collections.<String, List<String>>singletonMap("ids", list), 16);
                    }
                } catch (Throwable unused) {
                }
                // finish() must run on every path, including after a failed request. Otherwise the
                // receiver's pending broadcast is never completed.
                try {
                    pendingResult.finish();
                    return;
                } catch (Throwable unused2) {
                    return;
                }
            }
            case 8: {
                MapTileCache cache = (MapTileCache) this.target;
                RequestParams params = (RequestParams) this.data;
                String tileKey = (String) this.text;
                String requestTag = (String) this.extra;
                Bitmap bitmap;
                String sourceKey;
                try {
                    // This runs off the main thread: the cache lookup and the decode happen here,
                    // and only the result is handed to the main handler.
                    CacheEntry entry = cache.lookup(params.z, params.x, params.y, params.layer);
                    if (entry != null) {
                        byte[] bytes = (byte[]) entry.payload;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, so a
                        // 256×256 tile takes 128 KiB rather than 256 KiB. Any transparency in the
                        // tile is lost.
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
                MapTileCache.mainHandler.post(new BitmapPost(bitmap, sourceKey, tileKey, params, requestTag, 9));
                return;
            }
            case 9:
                // Writing to the cache is best effort. A failed store is dropped without a log,
                // and the tile is simply fetched again later.
                try {
                    ((MapTileCache) this.target).store(((RequestParams) this.extra).z, ((RequestParams) this.extra).x, ((RequestParams) this.extra).y, ((RequestParams) this.extra).layer, (String) this.text, (byte[]) this.data);
                    return;
                } catch (Throwable unused) {
                    return;
                }
            case 10: {
                GroupState controller2 = (GroupState) this.target;
                View view2 = (MaterialButton) this.data;
                SendResult sendResult = (SendResult) this.extra;
                String errorMessage = (String) this.text;
                // sending is cleared before the lifecycle check, so a later send is not blocked
                // even when the screen has already closed.
                controller2.sending = false;
                Activity activity2 = controller2.activity;
                if (activity2.isFinishing() || activity2.isDestroyed()) return;
                view2.setEnabled(true);
                // A null result means the send failed. The given error is shown, or the fallback
                // string when no error is given.
                if (sendResult == null) {
                    if (errorMessage == null) errorMessage = controller2.str(2131954363);
                    ToastHelper.showError(activity2, errorMessage);
                    return;
                }
                ToastHelper.showSuccess(activity2, controller2.str(2131954364));
                // The composer is detached from its parent before the reference is dropped. This
                // avoids leaving an orphan view in the layout.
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
            case 11: {
                GroupDetailActivity activity = (GroupDetailActivity) this.target;
                FlagHolder boolHolder = (FlagHolder) this.text;
                Action fn = (Action) this.data;
                MenuAnchor menuAnchor = (MenuAnchor) this.extra;
                if (activity.isFinishing() || activity.isDestroyed()) return;
                if (boolHolder.value) {
                    fn.invoke();
                    return;
                }
                CharSequence charSequence = (CharSequence) menuAnchor.value;
                // A blank message counts as absent and falls back to the resource string.
                String str = StringUtils.isBlank(charSequence) ? null : (String) charSequence;
                if (str == null) str = activity.getString(2131962133);
                activity.showMessage(str);
                return;
            }
            case 12:
                GroupE2EE.processKeyBlob((String) this.text, (Context) this.target, (byte[]) this.data, (TwoArgCallback) this.extra);
                return;
            case 13: {
                HighlightCreateActivity activity3 = (HighlightCreateActivity) this.target;
                Integer num = (Integer) this.data;
                String v = (String) this.text;
                String str = (String) this.extra;
                if (activity3.isFinishing() || activity3.isDestroyed()) return;
                TextView textView = activity3.createBtn;
                if (textView == null) {
                    Checks.throwUninitialized("createBtn");
                    throw null;
                }
                // The button text and enabled state are restored before the outcome is checked, so
                // the button is usable again after either outcome.
                textView.setText(activity3.getString(2131956679));
                View view = activity3.createBtn;
                if (view == null) {
                    Checks.throwUninitialized("createBtn");
                    throw null;
                }
                view.setEnabled(true);
                // A null or non-positive count means failure.
                if (num == null || num.intValue() <= 0) {
                    if (str == null) str = activity3.getString(2131956680);
                    ToastHelper.showError(activity3, str);
                    return;
                }
                String string2 = activity3.getString(2131956681, v);
                ToastHelper.showSuccess(activity3, string2);
                // -1 is Activity.RESULT_OK. The caller gets a success result only on this path,
                // just before the screen finishes.
                activity3.setResult(-1);
                activity3.finish();
                return;
            }
            case 15: {
                Context tmp1 = (Context) this.target;
                CaseKey comprt = (CaseKey) this.text;
                Activity e2 = (ImprintReviewCaseActivity) this.data;
                CaseListener listener = (CaseListener) this.extra;
                List list;
                try {
                    list = MediaUtils.loadCaseFiles(tmp1, comprt.secret, comprt.caseId);
                } catch (Throwable unused) {
                    // When loading fails the listener gets an empty list, not an exception.
                    list = EmptyListHolder.INSTANCE;
                }
                // wipe the secret once it has been used
                try {
                    byte[] bArray = comprt.secret;
                    Arrays.fill(bArray, 0, bArray.length, (byte) 0);
                } catch (Throwable unused) {
                }
                // The file list is built on this worker thread; the listener is called back on the
                // UI thread.
                e2.runOnUiThread(new UiActionTask(10, e2, listener, list));
                return;
            }
            case 16: {
                KudosActivity activity4 = (KudosActivity) this.target;
                View view = (View) this.text;
                Admin result = (Admin) this.data;
                AppCompatDialog appCompatDialog = (AlertDialog) this.extra;
                if (activity4.isFinishing() || activity4.isDestroyed()) return;
                view.setEnabled(true);
                // An ApiErrorResult shows its own message, or the fallback string when the message
                // is null.
                if (result instanceof ApiErrorResult) {
                    String v2 = ((ApiErrorResult) result).message;
                    if (v2 == null) v2 = activity4.getString(2131960659);
                    ToastHelper.showError(activity4, v2);
                    return;
                }
                if (result instanceof ApiJsonResult) {
                    JSONObject resultJson = ((ApiJsonResult) result).json;
                    // The server may report success with either "success" or "ok". Either one
                    // being true is enough.
                    boolean success = resultJson.optBoolean("success", false) || resultJson.optBoolean("ok", false);
                    if (!success) {
                        String v3 = resultJson.optString("message", "");
                        // The error text is chosen in this order: "message", then "error", then
                        // the generic refusal text set at the top of run().
                        String str2 = StringUtils.isBlank(v3) ? resultJson.optString("error", "") : v3;
                        ToastHelper.showError(activity4, StringUtils.isBlank(str2) ? string : str2);
                        return;
                    }
                    // The dialog is dismissed only on success, so after an error the user can fix
                    // the input and try again.
                    appCompatDialog.dismiss();
                    String successMessage2 = activity4.getString(2131957136);
                    ToastHelper.showSuccess(activity4, successMessage2);
                    activity4.loadKudos();
                    return;
                }
                // The result is expected to be one of the two types above. Any other type ends
                // here.
                ArgumentChecker.unreachable();
                return;
            }
            case 17: {
                LibraryActivity activity5 = (LibraryActivity) this.target;
                FtuiListGroup screen = (FtuiListGroup) this.text;
                LibraryData state2 = (LibraryData) this.data;
                FolderChange bulkResult = (FolderChange) this.extra;
                if (activity5.isFinishing() || activity5.isDestroyed()) return;
                ViewGroup viewGroup = activity5.inhalt;
                if (viewGroup == null) {
                    Checks.throwUninitialized("inhalt");
                    throw null;
                }
                // The placeholder group passed in text is removed before the real content is
                // added, on the success path and on the failure path alike.
                viewGroup.removeView(screen);
                // A null state means loading failed. Only one group with a single action row is
                // shown, and nothing else is built.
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
                // An empty folder list still gets its group, with one placeholder row in it. The
                // loops below then add nothing.
                if (folders.isEmpty()) {
                    String string6 = activity5.getString(2131964985);
                    activity5.addRow(group2, string6, null, null, new ServiceProvider(15));
                }
                // The viewer list is built in folder order, so position n here matches row n
                // below. Keys are prefixed with "g:" so that folder ids never collide with the
                // "m:" media keys built further down.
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
                    // p2 only goes negative if the int counter wraps past Integer.MAX_VALUE, so
                    // this check never fires for a real list.
                    if (p2 < 0) {
                        ArraysUtils.indexOverflow();
                        throw null;
                    }
                    LibraryFolder folder2 = (LibraryFolder) item;
                    String author = folder2.author;
                    if (StringUtils.isBlank(author)) author = null;
                    String l2 = author != null ? activity5.getString(2131964997, author) : null;
                    // Only the first ten characters of updatedAt are shown. A blank value leaves
                    // the date out, and a missing author leaves the author part out, so the
                    // subtitle may hold one part, both parts or none.
                    String jo2 = StringUtils.take(10, folder2.updatedAt);
                    String fs = StringUtils.isBlank(jo2) ? null : jo2;
                    FtuiListGroup ftuiListGroup = group2;
                    // Each folder row gets the full viewer list built above plus its own position
                    // p2, so the viewer can open at that folder and page through the others. The
                    // list must therefore be complete before the first row is added.
                    FtuiListRow row = activity5.addRow(ftuiListGroup, folder2.title, ListUtils2.join(ListUtils.filterNotNull(new String[]{l2, fs}), " \u00b7 ", null, null, 0, null, 62), !folder2.published ? activity5.getString(2131964991) : null, new ActionTask(activity5, folder2, arrayList, p2));
                    int highlightId = activity5.highlightId;
                    if (highlightId > 0 && folder2.id == highlightId) {
                        // The mask keeps the color's RGB but sets alpha to 0x33, which is 51 of
                        // 255, about 20 % opacity. The highlight stays a tint and the row text
                        // stays readable.
                        row.setBackgroundColor(ContextCompat.getColor(activity5, 2131099694) & 0x33ffffff);
                        // Only rows with a positive highlightId can match. If several folders
                        // match, the last one wins the scroll target.
                        view2 = row;
                    }
                }
                // Categories named in categoryTitles come first, in that map's order, even before
                // any entry is seen. Keys found only on entries are appended in first-seen order.
                // For example, titles {a, b} and entries with keys c, a give the order a, b, c.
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
                // Categories with no entries are dropped here, so a title listed in categoryTitles
                // with nothing under it produces no group.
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
                    String str3 = (String) bl.get(key);
                    // The title falls back first to the categoryName of the first entry and then
                    // to the raw key. first() is safe here because empty lists were filtered out
                    // above.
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
                        activity5.addRow(ftuiListGroup2, melement.title, instant.isEmpty() ? null : ListUtils2.join(instant, " \u00b7 ", null, null, 0, new ResponseHandler4(29, activity5), 30), null, new ActionTask2(activity5, melement, 15));
                    }
                }
                if (bulkResult != null) {
                    ArrayList errors2 = (ArrayList) bulkResult.errors;
                    // The incomplete section always comes before the missing section, and either
                    // one is skipped when it is empty. Error rows follow after both.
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
                                String p3 = ListUtils2.join(ListUtils.filterNotNull(new String[]{StringUtils.isBlank(yVar.artist) ? null : yVar.artist, StringUtils.isBlank(yVar.album) ? null : yVar.album, StringUtils.isBlank(yVar.genre) ? null : yVar.genre}), " \u00b7 ", null, null, 0, null, 62);
                                String q2 = yVar.title;
                                String loc = StringUtils.isBlank(p3) ? null : p3;
                                int sz2 = yVar.durationSeconds;
                                // The duration is multiplied as a long, so large second counts
                                // cannot overflow int; for example, 95 s becomes 95000 ms. A zero
                                // or negative duration shows no trailing text.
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
                            activity5.addRow(ftuiListGroup4, xVar.title, null, String.valueOf(xVar.count), new ActionTask2(activity5, xVar, 16));
                        }
                    }
                }
                if (view2 != null) {
                    View scrollView = activity5.scroll;
                    if (scrollView == null) {
                        Checks.throwUninitialized("scroll");
                        throw null;
                    }
                    // The scroll is posted so it runs after the new rows have been laid out.
                    // Scrolling right away would use positions that are not measured yet.
                    scrollView.post(new DispatchTask(activity5, view2, 24));
                }
                return;
            }
            case 18: {
                LifeEventsActivity activity6 = (LifeEventsActivity) this.target;
                View view = (View) this.text;
                Admin result = (Admin) this.data;
                AppCompatDialog appCompatDialog2 = (AlertDialog) this.extra;
                if (activity6.isFinishing() || activity6.isDestroyed()) return;
                view.setEnabled(true);
                if (result instanceof ApiErrorResult) {
                    String v2 = ((ApiErrorResult) result).message;
                    if (v2 == null) v2 = activity6.getString(2131960659);
                    ToastHelper.showError(activity6, v2);
                    return;
                }
                if (result instanceof ApiJsonResult) {
                    JSONObject resultJson = ((ApiJsonResult) result).json;
                    // The same success rules apply here as in case 16: either "success" or "ok"
                    // counts, and error text falls back from "message" to "error" to the generic
                    // text.
                    boolean success = resultJson.optBoolean("success", false) || resultJson.optBoolean("ok", false);
                    if (!success) {
                        String v3 = resultJson.optString("message", "");
                        String str2 = StringUtils.isBlank(v3) ? resultJson.optString("error", "") : v3;
                        ToastHelper.showError(activity6, StringUtils.isBlank(str2) ? string : str2);
                        return;
                    }
                    appCompatDialog2.dismiss();
                    String successMessage2 = activity6.getString(2131957757);
                    ToastHelper.showSuccess(activity6, successMessage2);
                    activity6.loadEvents();
                    return;
                }
                ArgumentChecker.unreachable();
                return;
            }
            case 19: {
                LinktreeActivity activity7 = (LinktreeActivity) this.target;
                Outcome2 result = (Outcome2) this.data;
                String ok = (String) this.text;
                LinkData desired = (LinkData) this.extra;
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
                    ToastHelper.showSuccess(activity7, ok);
                    activity7.loadLinktree(false, null);
                    return;
                } else {
                    // On failure, restore is called with the values the user asked for, and then
                    // the error is shown.
                    activity7.restore(desired);
                    ToastHelper.showError(activity7, activity7.errorMessage(result.error));
                    return;
                }
            }
            case 20: {
                ChatMessage msg = (ChatMessage) this.target;
                LiveCameraActivity context4 = (LiveCameraActivity) this.data;
                String errorDesc = (String) this.text;
                String restoreDraft = (String) this.extra;
                if (msg != null) {
                    int msgId = msg.id;
                    // seenIds.add returns false for an id that is already known. A message
                    // delivered twice, for example by polling and by the send response, is
                    // therefore added only once.
                    if (context4.seenIds.add(msgId)) {
                        context4.messages.add(msg);
                        context4.chatAdapter.notifyItemInserted(context4.messages.size() - 1);
                        RecyclerView chatList = context4.chatList;
                        if (chatList != null) {
                            chatList.scrollToPosition(context4.messages.size() - 1);
                            // lastMessageId only ever grows, so an older message arriving late
                            // never moves it back.
                            if (msgId > context4.lastMessageId) context4.lastMessageId = msgId;
                            return;
                        } else {
                            Checks.throwUninitialized("chatList");
                            throw null;
                        }
                    }
                    return;
                }
                // A null message means the send failed. The error is shown and the typed text is
                // put back into the input so it is not lost.
                String errMsg = errorDesc == null ? context4.getString(2131958179) : errorDesc;
                ToastHelper.showError(context4, errMsg);
                TextView textView = context4.chatInput;
                if (textView != null) {
                    textView.setText(restoreDraft);
                    return;
                } else {
                    Checks.throwUninitialized("chatInput");
                    throw null;
                }
            }
            case 21: {
                LiveCameraActivity context5 = (LiveCameraActivity) this.target;
                String identity = (String) this.text;
                String name = (String) this.data;
                TrackHolder audioSub = (TrackHolder) this.extra;
                if (!context5.isFinishing() && !context5.isDestroyed()) {
                    context5.addParticipant(identity, name, null, audioSub, false);
                    try {
                        if (BuildInfo.useCompositor) {
                            CompositorHost compositorHost = context5.compositor;
                            if (compositorHost != null) {
                                // Only guests with a positive slot get a compositor surface. Any
                                // slot already held by that number is released first, so its
                                // surface is not leaked.
                                int vk = LiveCameraActivity.slotFor(identity);
                                if (vk > 0) {
                                    SlotEntry old = (SlotEntry) context5.guestSlots.remove(Integer.valueOf(vk));
                                    if (old != null) old.release();
                                    SlotEntry slot = new SlotEntry(vk, context5.slotListener);
                                    slot.attach(audioSub);
                                    SurfaceDescriptor iface = slot.surface;
                                    Handler handler = compositorHost.handler;
                                    if (handler != null) {
                                        // The surface is handed over on the compositor's own
                                        // handler thread. With no handler, the slot is still
                                        // recorded but nothing is sent to the compositor.
                                        handler.post(new ActionRunnable(compositorHost, vk, iface, 29));
                                    }
                                    context5.guestSlots.put(vk, slot);
                                }
                            }
                        }
                    } catch (Throwable th) {
                        // Compositor errors are only logged. The participant has already been
                        // added, so the call goes on without a composited tile.
                        HealthLogger.log("compositor", "lk-guest-bridge(" + identity + ") fail: " + th.getMessage());
                    }
                }
                return;
            }
            case 22: {
                FlagHolder success2 = (FlagHolder) this.target;
                LiveCameraActivity activity = (LiveCameraActivity) this.data;
                String email = (String) this.text;
                MenuAnchor outcome2 = (MenuAnchor) this.extra;
                if (success2.value) {
                    String successMessage2 = activity.getString(2131957988, email);
                    ToastHelper.showSuccess(activity, successMessage2);
                    return;
                }
                if (StringUtils.isBlank((CharSequence) outcome2.value)) {
                    HttpUrls.showErrorRes(activity, 2131957982, activity);
                    return;
                } else {
                    // A non-blank outcome text is shown as is; a blank one falls back to the
                    // resource error.
                    ToastHelper.show(activity, (CharSequence) outcome2.value, null, 0L, 12);
                    return;
                }
            }
            case 23: {
                Callback2 cb = (Callback2) this.target;
                JSONObject json = (JSONObject) this.data;
                ArrayList points = (ArrayList) this.extra;
                String serverVersion = (String) this.text;
                // A missing "can_clip" means clipping is allowed, and a missing "max_seconds"
                // gives 0. An empty point list is replaced by the defaults, so the options are
                // never empty.
                cb.invoke(new ClipConfig(json.optBoolean("can_clip", true), points.isEmpty() ? ClipDefaults.OPTIONS : points, json.optInt("max_seconds", 0), serverVersion));
                return;
            }
            case 24: {
                LiveKitCallActivity activity = (LiveKitCallActivity) this.target;
                String identity = (String) this.text;
                String name = (String) this.data;
                TrackHolder audioSub = (TrackHolder) this.extra;
                // The identity stops counting as pending before it is added, so it is not added
                // twice.
                activity.pendingJoins.remove(identity);
                activity.addParticipant(identity, name, null, false);
                CallPeer audioSub2 = (CallPeer) activity.remotePeers.get(identity);
                // The track is attached only while a room is active and the peer exists.
                // updateLayout runs in every case.
                if (audioSub2 != null && activity.room != null) LiveVideoManager.attachTrack(audioSub2, audioSub);
                activity.updateLayout();
                return;
            }
            case 25: {
                LiveKitCallActivity context6 = (LiveKitCallActivity) this.target;
                String identity = (String) this.text;
                String name = (String) this.data;
                CallParticipant audioSub = (CallParticipant) this.extra;
                HashMap map2 = context6.participants;
                // The local user and any join during leave are ignored.
                if (identity.equals(context6.localIdentity) || context6.leaving) return;
                CallParticipant prev = (CallParticipant) map2.get(identity);
                // A new object for a known identity replaces the old one. The old one is removed
                // first so its views and subscriptions do not linger.
                if (prev != null && prev != audioSub) context6.removeParticipant(identity);
                map2.put(identity, audioSub);
                CaptionPanel captionPanel2 = context6.captionPanel;
                if (captionPanel2 != null) captionPanel2.setSpeakerName(identity, context6.displayName(identity, name));
                if (context6.captionsActive) context6.subscribeCaptions(identity, audioSub);
                // Auto captions start at most once, and never after the user has dismissed them.
                // If the preferences cannot be read, auto captions count as off.
                if (!context6.captionsAutoStarted && !context6.captionsActive && !context6.captionsDismissed) {
                    boolean autoCaptions = false;
                    try {
                        autoCaptions = context6.getApplicationContext().getSharedPreferences("friendstime_accessibility", 0).getBoolean("call_captions_auto", false);
                    } catch (Throwable unused) {
                    }
                    if (autoCaptions) {
                        context6.captionsAutoStarted = true;
                        context6.setCaptionsEnabled(true);
                    }
                }
                return;
            }
            case 26:
                LiveKitTestActivity.addParticipant((LiveKitTestActivity) this.target, (String) this.text, (String) this.data, null, (TrackHolder) this.extra, false);
                return;
            case 27: {
                Context tmp = (Context) this.target;
                String tmp2 = (String) this.text;
                ActionThunk fs2 = (ActionThunk) this.data;
                Handler fs = (Handler) this.extra;
                try {
                    Context applicationContext = tmp.getApplicationContext();
                    // The reason label depends on the action that triggered the restart. Any
                    // action other than the two shown counts as an app update.
                    LiveLocationManager.checkInterrupted(applicationContext, tmp2.equals("android.intent.action.BOOT_COMPLETED") ? "Geraete-Neustart" : tmp2.equals("me.velrator.friendstime.action.LIVE_LOC_RESTART") ? "Neustart nach Beenden des Dienstes (Wecker)" : "App-Update", new ActionThunk(fs, fs2, 6));
                    return;
                } catch (Throwable unused) {
                    // If resume fails, the completion thunk still runs, so the caller is never
                    // left waiting.
                    fs2.invoke();
                    return;
                }
            }
            case 28: {
                Activity host = (Activity) this.target;
                List chips = (List) this.data;
                String selected = (String) this.text;
                CallbackDispatcher3 onPick = (CallbackDispatcher3) this.extra;
                if (host.isFinishing() || host.isDestroyed()) return;
                // A null or empty chip list shows an info toast instead of an empty dialog.
                if (chips == null || chips.isEmpty()) {
                    String msg = host.getString(2131955871, selected);
                    ToastHelper.show(host, msg, ToastLevel.INFO, 0L, 8);
                    return;
                }
                TaggedHolder builder = DialogFactory.create(host, host.getString(2131955872), host.getString(2131955873), true);
                for (ChoiceItem choice : (List<ChoiceItem>) chips) {
                    // A blank name falls back to the id. The matching entry, compared ignoring
                    // case, gets the tint, and the count text appears only when count is greater
                    // than 0.
                    String fs3 = StringUtils.isBlank(choice.name) ? choice.id : choice.name;
                    boolean eq = fs3.equalsIgnoreCase(selected);
                    Integer tint = eq ? Integer.valueOf(-14494738) : null;
                    int count = choice.count;
                    String str2 = count > 0 ? host.getString(2131955887, Integer.valueOf(count)) : null;
                    TaggedHolder.addItem(builder, 2131231335, fs3, false, tint, str2, new ActionThunk(onPick, fs3, 10), 4);
                }
                builder.show();
                return;
            }
            default: {
                ChatMessage msg = (ChatMessage) this.target;
                LiveStreamPlayerActivity context7 = (LiveStreamPlayerActivity) this.data;
                String errorDesc = (String) this.text;
                String restoreDraft = (String) this.extra;
                if (msg != null) {
                    int msgId = msg.id;
                    if (context7.seenIds.add(msgId)) {
                        context7.messages.add(msg);
                        context7.chatAdapter.notifyItemInserted(context7.messages.size() - 1);
                        RecyclerView chatRecycler = context7.chatRecycler;
                        if (chatRecycler != null) {
                            chatRecycler.scrollToPosition(context7.messages.size() - 1);
                            // Scrolling to the newest message counts as reading it, so the unread
                            // badge is reset.
                            context7.unreadCount = 0;
                            context7.updateUnreadBadge();
                            if (msgId > context7.lastMessageId) context7.lastMessageId = msgId;
                            return;
                        } else {
                            Checks.throwUninitialized("chatRecycler");
                            throw null;
                        }
                    }
                    return;
                }
                boolean muted = errorDesc != null && StringUtils.contains(errorDesc, "gemuted", true);
                boolean slowMode = errorDesc != null && StringUtils.contains(errorDesc, "Slow-Modus", true);
                if (errorDesc == null || !StringUtils.contains(errorDesc, "nur Follower", true)) z2 = false;
                // Slow mode and followers-only errors are shown as warnings; every other error is
                // shown as an error.
                if (slowMode || z2) {
                    String toast2 = errorDesc == null ? context7.getString(2131958552) : errorDesc;
                    ToastHelper.showWarning(context7, toast2);
                } else {
                    String msgText = errorDesc == null ? context7.getString(2131958832) : errorDesc;
                    ToastHelper.showError(context7, msgText);
                }
                // The draft goes back into the input unless the user is muted; a muted user could
                // not resend it anyway.
                if (!muted) {
                    TextView textView2 = context7.chatInput;
                    if (textView2 != null) {
                        textView2.setText(restoreDraft);
                        return;
                    } else {
                        Checks.throwUninitialized("chatInput");
                        throw null;
                    }
                }
                return;
            }
        }
    }
}
