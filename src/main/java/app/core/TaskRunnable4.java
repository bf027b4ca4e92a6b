/*
 * Packs one small deferred UI or I/O job into a Runnable: kind picks a branch in run, and first
 * and second carry that branch's two inputs, cast there to the types it expects. Many branches
 * first check that their activity or section is still alive and do nothing otherwise, so a task
 * posted late is harmless. The collage kinds decode or render bitmaps and then pass the result to
 * CollageSaveTask through runOnUiThread. Several branches catch and drop errors so the thread
 * running the task continues.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.camera2.adapter.CameraStateAdapter;
import androidx.camera.camera2.impl.ComboRequestListener;
import androidx.camera.camera2.pipe.Request;
import androidx.camera.core.CameraPresenceListener;
import androidx.camera.core.CameraState;
import androidx.camera.core.CameraX;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.CameraPresenceProvider;
import androidx.camera.core.impl.CameraRepository;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
import androidx.core.widget.TextViewCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AppNetwork;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.ClaudeChatActivity;
import me.velrator.friendstime.CoinShopActivity;
import me.velrator.friendstime.CollageActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.SignalSocket;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import android.view.Gravity;
import android.graphics.Typeface;
import kotlin.io.CloseableKt;

/**
 * Runs one of many small tasks chosen by kind. First and second hold that task's two arguments,
 * and each case casts them to its own types. Any kind outside 0 to 28 runs the default
 * comment-page branch. (Kinds 16, 17, 18 and 23, written for other versions, stand in
 * TaskRunnable4OtherVersions, left out of the build.)
 */
public final class TaskRunnable4 implements Runnable {
    /**
     * Final, so a given object always runs the same branch.
     */
    public final int kind;
    /**
     * Being Object, these let one class carry the inputs of every branch; a value of the wrong
     * type for its kind fails only when run casts it.
     */
    public final Object first;
    public final Object second;

    /**
     * Fixes kind at 3 and stores camera as first and repository as second, the reverse of the
     * parameter order.
     */
    public TaskRunnable4(CameraRepository repository, CameraInternal camera) {
        this.kind = 3;
        this.second = repository;
        this.first = camera;
    }

    /**
     * Stores the two inputs in the given order; the kind must match a case whose casts fit them.
     */
    public TaskRunnable4(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        // Shared starting values: i is 8, the View.GONE value used by the default branch, i3 is
        // the not-found index for kind 8, and group and bitmapDecodeFile start null for kinds 12
        // and 25.
        int i = 8;
        int i3 = -1;
        ViewGroup group = null;
        Bitmap bitmapDecodeFile = null;
        Object obj = null;
        switch (this.kind) {
            // Kind 6 stores a loaded avatar and re-renders the share card; if the activity is
            // finishing or destroyed the bitmap is dropped.
            case 6:
                ShareCardController shareCardController = (ShareCardController) this.first;
                Bitmap bitmap = (Bitmap) this.second;
                if (shareCardController.activity.isFinishing() || shareCardController.activity.isDestroyed()) {
                    return;
                }
                shareCardController.avatarBitmap = bitmap;
                shareCardController.render();
                break;
            case 7:
                View view = (View) this.first;
                Drawable drawable = (Drawable) this.second;
                int i4 = ChatActivity.NONE;
                // Kind 7 sets a background; any Throwable from setBackground is swallowed and the
                // branch ends as if it had succeeded.
                try {
                    view.setBackground(drawable);
                    break;
                } catch (Throwable unused) {
                    break;
                }
            case 8:
                ChatActivity chatActivity = (ChatActivity) this.first;
                ChatMessage3 chatMessage3 = (ChatMessage3) this.second;
                int i5 = ChatActivity.NONE;
                // Kind 8 redraws the row of one changed message, but only while the activity is
                // still present.
                if (!chatActivity.isActivityGone()) {
                    ArrayList messageList = chatActivity.messages;
                    int messageCount = messageList.size();
                    int i6 = 0;
                    // Only the first message with a matching id is refreshed. When none
                    // matches, i3 stays -1 and no row is notified.
                    while (i6 < messageCount) {
                        if (((ChatMessage3) messageList.get(i6)).id == chatMessage3.id) {
                            i3 = i6;
                            break;
                        }
                        i6++;
                    }
                    if (i3 >= 0) {
                        // The adapter is a late-initialised property: reaching this point before
                        // it is set throws instead of notifying.
                        RecyclerView.Adapter adapter = chatActivity.adapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        adapter.notifyItemChanged(i3);
                    }
                }
                break;
            case 9:
                Map map = (Map) this.first;
                ChatActivity chatActivity2 = (ChatActivity) this.second;
                int i7 = ChatActivity.NONE;
                // Each key is a message id. pair.second becomes read and pair.first becomes
                // delivered; the swap is intended and must match the copy arguments below.
                Iterator it2 = map.entrySet().iterator();
                while (it2.hasNext()) {
                    Map.Entry entry = (Map.Entry) it2.next();
                    int iIntValue = ((Number) entry.getKey()).intValue();
                    ValuePair pair = (ValuePair) entry.getValue();
                    boolean zBooleanValue = (Boolean) pair.second;
                    boolean zBooleanValue2 = (Boolean) pair.first;
                    ArrayList messageList2 = chatActivity2.messages;
                    int messageCount2 = messageList2.size();
                    int i8 = 0;
                    int position = 0;
                    // i8 ends as the index of the first pending message with this key, or -1
                    while (true) {
                        if (position < messageCount2) {
                            ChatMessage3 chatMessage32 = (ChatMessage3) messageList2.get(position);
                            position++;
                            // A row matches only when both its id equals the key and it is marked
                            // mine; e.g. with key 42 and rows [id 41, id 42 not mine, id 42 mine],
                            // i8 ends at 2.
                            if (chatMessage32.id != iIntValue || !chatMessage32.mine) {
                                i8++;
                                continue;
                            }
                        } else {
                            i8 = -1;
                        }
                        if (i8 >= 0) {
                            ChatMessage3 chatMessage33 = (ChatMessage3) messageList2.get(i8);
                            // The row is replaced and redrawn only when read or delivered actually
                            // differ, so a repeated identical receipt causes no list update.
                            if (chatMessage33.read != zBooleanValue || chatMessage33.delivered != zBooleanValue2) {
                                messageList2.set(i8, ChatMessage3.copy(chatMessage33, 0, null, zBooleanValue, zBooleanValue2, null, -97, 127));
                                RecyclerView.Adapter adapter2 = chatActivity2.adapter;
                                if (adapter2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                                adapter2.notifyItemChanged(i8);
                            }
                        }
                        break;
                    }
                }
                break;
            case 10:
                ChatActivity chatActivity3 = (ChatActivity) this.first;
                SignalSocket.Signal signal = (SignalSocket.Signal) this.second;
                int i9 = ChatActivity.NONE;
                if (!chatActivity3.isActivityGone()) {
                    // Kind 10 maps the signal state: 0 gives null, 2 gives "recording", and every
                    // other value gives "typing".
                    int state = signal.getS();
                    String str = state != 0 ? state != 2 ? "typing" : "recording" : null;
                    // In a group chat (groupId above 0) a non-null state is throttled: within 1500
                    // ms of the last accepted signal it is dropped, e.g. signals at 10000 and
                    // 11200 ms keep only the first, while a null state always passes and resets
                    // the clock.
                    if (chatActivity3.groupId > 0) {
                        long jElapsedRealtime = SystemClock.elapsedRealtime();
                        if (str != null && jElapsedRealtime - chatActivity3.lastTimestamp < 1500) {
                            break;
                        } else {
                            chatActivity3.lastTimestamp = jElapsedRealtime;
                            chatActivity3.checkTypingStatus();
                            break;
                        }
                    } else if (str == null) {
                        chatActivity3.dismissPreview();
                        break;
                    } else {
                        chatActivity3.updateRecordingState(str, null);
                        break;
                    }
                }
                break;
            case 11:
                ChatActivity chatActivity4 = (ChatActivity) this.first;
                ChatGroupDetail chatGroupDetail = (ChatGroupDetail) this.second;
                int i10 = ChatActivity.NONE;
                if (!chatActivity4.isActivityGone()) {
                    // Kind 11 applies group details: a non-blank name replaces peerName with a
                    // group prefix, and the header text changes only if that view exists in the
                    // layout.
                    if (!StringUtils.isBlank(chatGroupDetail.name)) {
                        chatActivity4.peerName = "👥 " + chatGroupDetail.name;
                        TextView textView = (TextView) chatActivity4.findViewById(R.id.peer_name_header);
                        if (textView != null) {
                            textView.setText(chatActivity4.peerName);
                        }
                    }
                    String str2 = chatGroupDetail.picture;
                    String str3 = chatActivity4.chatTitle;
                    // chatTitle, which here receives the picture value, is filled only while it is
                    // blank, so a later detail update does not replace a value already set.
                    if ((str3 == null || StringsKt.isBlank(str3)) && str2 != null && !StringsKt.isBlank(str2)) {
                        chatActivity4.chatTitle = str2;
                        ShapeableImageView shapeableImageView = (ShapeableImageView) chatActivity4.findViewById(R.id.peer_avatar_header);
                        if (shapeableImageView != null) {
                            AppUtils6.loadAvatar(shapeableImageView, str2);
                        }
                    }
                    break;
                }
                break;
            case 12:
                CallInfo callInfo = (CallInfo) this.first;
                ChatActivity chatActivity5 = (ChatActivity) this.second;
                int i11 = ChatActivity.NONE;
                // Kind 12 shows a missed-call banner only for a positive count; a null callInfo or
                // a count of zero or less falls through to hiding the banner.
                if (callInfo != null) {
                    int i12 = callInfo.count;
                    if (i12 > 0) {
                        View viewFindViewById = chatActivity5.findViewById(R.id.messages_list);
                        if (viewFindViewById != null) {
                            ViewParent parent = viewFindViewById.getParent();
                            group = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                        }
                        // Without the messages list or a ViewGroup parent the branch ends here and
                        // leaves any existing banner as it was.
                        if (group == null) {
                            break;
                        }
                        // Each size below is passed to dimen, and the Number it returns becomes a
                        // padding value.
                        ChatActionHandler dimen = new ChatActionHandler(chatActivity5, 26);
                        Integer numValueOf = 8;
                        // The banner views are built once and kept on the activity; later runs
                        // only refresh the text, the click handler and the visibility.
                        if (chatActivity5.attachmentBar == null) {
                            LinearLayout linearLayout = new LinearLayout(chatActivity5);
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                            linearLayout.setPadding(((Number) dimen.invoke(14)).intValue(), ((Number) dimen.invoke(numValueOf)).intValue(), ((Number) dimen.invoke(12)).intValue(), ((Number) dimen.invoke(numValueOf)).intValue());
                            Context context = linearLayout.getContext();
                            linearLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.chat_app_rail));
                            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the bar spans the width
                            // and wraps its height.
                            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                            TextView textView2 = new TextView(chatActivity5);
                            TextViewCompat.setTextAppearance(textView2, R.style.TextAppearance_FriendsTime_Caption);
                            Context context2 = textView2.getContext();
                            textView2.setTextColor(ContextCompat.getColor(context2, R.color.chat_muted_text));
                            textView2.setTypeface(textView2.getTypeface(), Typeface.BOLD);
                            // Zero width with weight 1 lets the label take the space left beside
                            // the button.
                            textView2.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                            Button button = new Button(chatActivity5);
                            button.setText(chatActivity5.getString(R.string.call_retry_action));
                            TextViewCompat.setTextAppearance(button, R.style.TextAppearance_FriendsTime_Caption);
                            button.setAllCaps(false);
                            Context context3 = button.getContext();
                            button.setTextColor(ContextCompat.getColor(context3, R.color.chat_app_rail));
                            Context context4 = button.getContext();
                            button.setBackgroundColor(ContextCompat.getColor(context4, R.color.chat_muted_text));
                            Integer num2 = 18;
                            Integer num3 = 4;
                            button.setPadding(((Number) dimen.invoke(num2)).intValue(), ((Number) dimen.invoke(num3)).intValue(), ((Number) dimen.invoke(num2)).intValue(), ((Number) dimen.invoke(num3)).intValue());
                            linearLayout.addView(textView2);
                            linearLayout.addView(button);
                            group.addView(linearLayout);
                            chatActivity5.attachmentBar = linearLayout;
                            chatActivity5.statusView = textView2;
                            chatActivity5.retryButton = button;
                        }
                        // Any callType other than "video" gets the phone icon, so an unknown type
                        // is shown as a voice call.
                        String str4 = callInfo.callType.equals("video") ? "📹" : "📞";
                        TextView textView3 = chatActivity5.statusView;
                        if (textView3 != null) {
                            // The banner text comes from a format string filled with the icon and
                            // the missed count, e.g. the video icon and 3.
                            textView3.setText(chatActivity5.getString(R.string.call_missed_retry_banner, str4, Integer.valueOf(i12)));
                        }
                        View view2 = chatActivity5.retryButton;
                        if (view2 != null) {
                            // The listener is replaced on every run, so a retry uses the latest
                            // callInfo rather than the one from the first banner.
                            view2.setOnClickListener(new ClickDispatcher11(chatActivity5, callInfo, 3));
                        }
                        View view3 = chatActivity5.attachmentBar;
                        if (view3 != null) {
                            view3.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }
                // Hiding path for a null callInfo or a non-positive count; if the banner was never
                // built there is nothing to hide.
                View view4 = chatActivity5.attachmentBar;
                if (view4 != null) {
                    view4.setVisibility(View.GONE);
                    break;
                }
                break;
            case 13:
                ChatActivity chatActivity6 = (ChatActivity) this.first;
                SealedSendResult sendOutcome = (SealedSendResult) this.second;
                int i13 = ChatActivity.NONE;
                if (!chatActivity6.isActivityGone()) {
                    OkHttpClient client = AppNetwork.httpClient;
                    chatActivity6.refreshMessages();
                    // Kind 13 reloads messages first, then shows a toast unless the status is
                    // SENT; a null result counts as not sent.
                    if ((sendOutcome != null ? sendOutcome.getStatus() : null) != SendStatus.SENT) {
                        AppHelpers2.showChatToast(chatActivity6, 2131964100, chatActivity6);
                    }
                }
                break;
            case 14:
                ChatActivity chatActivity7 = (ChatActivity) this.first;
                JSONObject jsonObject = (JSONObject) this.second;
                int i14 = ChatActivity.NONE;
                if (!chatActivity7.isActivityGone()) {
                    // Kind 14 treats only a JSON object whose ok field is true as success; a null
                    // object or a missing ok field shows the error string, since optBoolean
                    // defaults to false.
                    if (jsonObject != null && jsonObject.optBoolean("ok")) {
                        String successText = chatActivity7.getString(2131964093);
                        Toasts.showSuccess(chatActivity7, successText);
                        chatActivity7.refreshMessages();
                    } else {
                        UiMessages.showError(chatActivity7, chatActivity7.getString(2131964094));
                    }
                }
                break;
            case 15:
                ImageButton imageButton = (ImageButton) this.first;
                ChatActivity chatActivity8 = (ChatActivity) this.second;
                // Kind 15 re-enables the button and restores its full opacity, then shows an info
                // toast.
                imageButton.setEnabled(true);
                imageButton.setAlpha(1.0f);
                String infoText = chatActivity8.getString(2131952893);
                Toasts.showInfo(chatActivity8, infoText);
                break;
            case 19:
                LinearLayout linearLayout2 = (LinearLayout) this.first;
                TextView textView4 = (TextView) this.second;
                try {
                    // Kind 19 removes a view from the layout; any error from removal is ignored.
                    linearLayout2.removeView(textView4);
                } catch (Throwable unused2) {
                }
                break;
            case 20:
                ((ResultCallback2) this.first).invoke(((StringHolder) this.second).value);
                break;
            case 21:
                ResultCallback4 statusCallback = (ResultCallback4) this.first;
                ApiService pendingOperation = (ApiService) this.second;
                // Kind 21 reports failure with a fixed string; unlike kind 22 it neither checks
                // isClosed nor catches errors from the callback.
                statusCallback.invoke(Boolean.FALSE, pendingOperation.context.getString(2131953128));
                break;
            case 22:
                ApiService pendingOperation2 = (ApiService) this.first;
                ResultCallback4 completionCallback = (ResultCallback4) this.second;
                // A closed service is left alone, so failure is reported only while its screen
                // still listens. Errors thrown by the callback are swallowed.
                if (!pendingOperation2.isClosed) {
                    try {
                        completionCallback.invoke(Boolean.FALSE, pendingOperation2.context.getString(2131953128));
                    } catch (Throwable unused9) {
                    }
                }
                break;
            case 24:
                CoinShopActivity coinShopActivity = (CoinShopActivity) this.first;
                Action uiUpdate = (Action) this.second;
                // Kind 24 runs the update only while the shop screen is alive; an Exception is
                // logged as a warning, while other Throwables still propagate.
                if (!coinShopActivity.isFinishing() && !coinShopActivity.isDestroyed()) {
                    try {
                        uiUpdate.invoke();
                        break;
                    } catch (Exception e) {
                        Log.w("CoinShop", "UI-Update fehlgeschlagen", e);
                        break;
                    }
                }
                break;
            case 25:
                File file = (File) this.first;
                CollageActivity collageActivity = (CollageActivity) this.second;
                int i15 = CollageActivity.noFlags;
                try {
                    // Kind 25 decodes the file; decodeFile returns null for an unreadable image
                    // and a thrown error also leaves null, and CollageSaveTask mode 2 still runs
                    // on the UI thread with that value.
                    bitmapDecodeFile = BitmapFactory.decodeFile(file.getAbsolutePath());
                } catch (Throwable unused6) {
                }
                collageActivity.runOnUiThread(new CollageSaveTask(collageActivity, bitmapDecodeFile, file, 2));
                break;
            case 26:
                List list = (List) this.first;
                CollageActivity collageActivity2 = (CollageActivity) this.second;
                int i16 = CollageActivity.noFlags;
                Bitmap bitmapRenderCollage = null;
                File file2 = null;
                try {
                    // Kind 26 decodes each URI with sampling and skips any that give null; with no
                    // usable image both the bitmap and the file stay null.
                    ArrayList bitmaps = new ArrayList();
                    Iterator it4 = list.iterator();
                    while (it4.hasNext()) {
                        Bitmap bitmapDecodeSampledBitmap = collageActivity2.decodeSampledBitmap((Uri) it4.next());
                        if (bitmapDecodeSampledBitmap != null) {
                            bitmaps.add(bitmapDecodeSampledBitmap);
                        }
                    }
                    if (!bitmaps.isEmpty()) {
                        Bitmap bitmapRenderCollage2 = collageActivity2.renderCollage(bitmaps);
                        file2 = new File(collageActivity2.getCacheDir(), "collage_current.png");
                        // the rendered collage is still shown when writing the file fails
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(file2);
                            try {
                                // PNG ignores the quality argument 100, so the saved collage is
                                // lossless.
                                bitmapRenderCollage2.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            } catch (Throwable th) {
                                CloseableKt.closeFinally(fileOutputStream, th);
                                throw th;
                            }
                            fileOutputStream.close();
                        } catch (Throwable unused7) {
                            file2 = null;
                        }
                        bitmapRenderCollage = bitmapRenderCollage2;
                    }
                } catch (Throwable unused8) {
                }
                // Mode 0 runs whether or not anything was decoded, so the UI always gets a result,
                // possibly with both values null.
                collageActivity2.runOnUiThread(new CollageSaveTask(collageActivity2, bitmapRenderCollage, file2, 0));
                break;
            case 28:
                CommentsSection commentSection2 = (CommentsSection) this.first;
                List list3 = (List) this.second;
                // Kind 28 appends only the comments filterNew returns from list3, and rebuilds the
                // list only when at least one is new.
                boolean isActive2 = commentSection2.isAlive();
                ArrayList comments2 = commentSection2.comments;
                if (isActive2) {
                    ArrayList newComments = AppContextHolder.filterNew(comments2, list3);
                    if (!newComments.isEmpty()) {
                        comments2.addAll(newComments);
                        commentSection2.rebuildList();
                    }
                }
                break;
            default:
                CommentsSection commentSection = (CommentsSection) this.first;
                CommentResult commentResult = (CommentResult) this.second;
                boolean isActive = commentSection.isAlive();
                ArrayList comments = commentSection.comments;
                PageMerger paginator = commentSection.debouncer;
                View loadMoreLabel = commentSection.loadMoreLabel;
                if (isActive) {
                    // Default branch: the load-more label gets full opacity back before the page
                    // is applied.
                    loadMoreLabel.setAlpha(1.0f);
                    if (commentResult == null) {
                        // A null page clears only the refreshing flag; the list and the label
                        // visibility stay as they were.
                        paginator.refreshing = false;
                    } else {
                        ArrayList listMerge = paginator.merge(comments, new ArrayList(commentResult.items), commentResult.hasMore);
                        // Visibility 0 is VISIBLE and i (8) is GONE, following the merger's
                        // hasMore after the merge.
                        loadMoreLabel.setVisibility(paginator.hasMore ? 0 : i);
                        if (!listMerge.isEmpty()) {
                            // Merged comments are inserted at index 0, ahead of those already
                            // shown, and the list is rebuilt only when the merge returned any.
                            comments.addAll(0, listMerge);
                            commentSection.rebuildList();
                        }
                    }
                }
                break;
        }
    }
}
