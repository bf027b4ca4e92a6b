/*
 * Holds four static handlers, each reading a TaskRunnable4's first and second slots and doing one
 * step. Case 16 drops a view from a chat adapter's set of animating items. Case 17 extracts a
 * video frame and hands it to the adapter's main-thread handler. Case 18 names a message holder's
 * media view. Case 23 replaces the Claude chat screen's message list and updates its empty hint,
 * scroll position and load-time label.
 */
package app.core;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import me.velrator.friendstime.ClaudeChatActivity;
import me.velrator.friendstime.R;

/**
 * Cases 16, 17, 18 and 23 of TaskRunnable4.run(), moved out unchanged (slots read from the task,
 * one static method a case). They were written for other versions of the chat list and of the
 * Claude chat screen: ChatAdapter.itemAnimating and a ChatAdapter video-thumbnail loader
 * (mainHandler2, its frame posted as ChatTypersRunnable 27, which takes an AvatarLoader),
 * MessageHolder and ViewSupport (exist nowhere), and ClaudeChatActivity.emptyHint/lastPollLabel
 * (the ClaudeChatActivity of the tree fills its list in parseMessages). Nothing in the tree
 * creates those kinds. Left out of the build.
 */
final class TaskRunnable4OtherVersions {
    /**
     * Holds only static methods and is never instantiated.
     */
    private TaskRunnable4OtherVersions() {
    }

    /** Case 16. */
    static void runItemAnimationEnd(TaskRunnable4 self) {
                ChatAdapter chatAdapter = (ChatAdapter) self.first;
                View view5 = (View) self.second;
                chatAdapter.itemAnimating.remove(view5);
                return;
    }

    /** Case 17. */
    static void runVideoFrame(TaskRunnable4 self) {
        // Stays null whenever the retriever or the URL check fails, so a result is posted even
        // then, carrying no frame.
        Object obj = null;
                String str5 = (String) self.first;
                ChatAdapter chatAdapter2 = (ChatAdapter) self.second;
                try {
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    Bitmap frameAtTime;
                    try {
                        if (StringReplacer.startsWith(str5, "file:", false)) {
                            String path = Uri.parse(str5).getPath();
                            // A file: URI is reduced to its path; if Uri finds none, the raw
                            // string is passed through.
                            mediaMetadataRetriever.setDataSource(path != null ? path : str5);
                        } else {
                            boolean securityEnabled = WebSecurity.enabled;
                            // Runs before the retriever touches a remote URL, and an exception it
                            // throws ends in the outer catch with obj still null.
                            WebSecurity.checkWebUrl(str5);
                            mediaMetadataRetriever.setDataSource(str5, new HashMap());
                        }
                        // Asks for the sync frame closest to 0.5 s (500000 microseconds), option 2
                        // being OPTION_CLOSEST_SYNC.
                        frameAtTime = mediaMetadataRetriever.getFrameAtTime(500000L, 2);
                    } finally {
                        // The retriever is released on every path, and a failure while releasing
                        // is swallowed so it cannot discard a frame already read.
                        try {
                            mediaMetadataRetriever.release();
                        } catch (Exception unused3) {
                        }
                    }
                    obj = frameAtTime;
                } catch (Throwable unused5) {
                }
                // The source string travels with the frame so the main-thread task can tell which
                // item it belongs to.
                chatAdapter2.mainHandler2.post(new ChatTypersRunnable(27, str5, chatAdapter2, obj));
                return;
    }

    /** Case 18. */
    static void runMediaName(TaskRunnable4 self) {
                MessageHolder messageHolder = (MessageHolder) self.first;
                String str6 = (String) self.second;
                ViewSupport.setViewName(messageHolder.mediaView, str6);
                return;
    }

    /** Case 23. */
    static void runClaudeMessages(TaskRunnable4 self) {
                // Touches views, so it must run on the main thread.
                ClaudeChatActivity claudeChatActivity = (ClaudeChatActivity) self.first;
                ArrayList messages = (ArrayList) self.second;
                View loader = claudeChatActivity.loader;
                ArrayList claudeMessages = claudeChatActivity.messages;
                // Each of these checks mirrors a Kotlin lateinit read: a view not yet set up
                // throws UninitializedPropertyAccessException, and the throw null after it is
                // never reached.
                if (loader == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                loader.setVisibility(8);
                // Replaces the screen's list in place instead of assigning a new one, before the
                // adapter is told the whole data set changed.
                claudeMessages.clear();
                claudeMessages.addAll(messages);
                RecyclerView.Adapter claudeAdapter = claudeChatActivity.adapter;
                if (claudeAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                claudeAdapter.notifyDataSetChanged();
                // With no messages, the hint is shown with the empty-chat text. Otherwise it is
                // hidden (8 is GONE) and the list jumps to its last item, so five messages scroll
                // to position 4.
                if (claudeMessages.isEmpty()) {
                    TextView textView7 = claudeChatActivity.emptyHint;
                    if (textView7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("emptyHint");
                        throw null;
                    }
                    textView7.setVisibility(0);
                    TextView textView8 = claudeChatActivity.emptyHint;
                    if (textView8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("emptyHint");
                        throw null;
                    }
                    textView8.setText(claudeChatActivity.getString(R.string.claude_empty_hint));
                } else {
                    TextView textView9 = claudeChatActivity.emptyHint;
                    if (textView9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("emptyHint");
                        throw null;
                    }
                    textView9.setVisibility(8);
                    RecyclerView recyclerView = claudeChatActivity.recycler;
                    if (recyclerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        throw null;
                    }
                    recyclerView.scrollToPosition(claudeMessages.size() - 1);
                }
                TextView textView10 = claudeChatActivity.lastPollLabel;
                if (textView10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lastPollLabel");
                    throw null;
                }
                // Stamps the current local time as HH:mm:ss, for example 14:03:27, into the
                // loaded-status text; it is written on each refresh, whether or not the list is
                // empty.
                textView10.setText(claudeChatActivity.getString(R.string.claude_status_loaded, new SimpleDateFormat("HH:mm:ss", Locale.GERMAN).format(new Date())));
                return;
    }
}
