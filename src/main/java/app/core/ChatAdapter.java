package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.PhotoViewerActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.ViewOnceE2EEViewerActivity;
import me.velrator.friendstime.ViewOnceViewerActivity;

/**
 * The message list of ChatActivity: one row per ChatMessage3 of the activity's list, own messages
 * on the right (view type 1), the partner's on the left (view type 0). The row shows the text the
 * activity resolves for it (labels hold decrypted texts), the time and, on own messages, the
 * delivery state. Taps and swipes go to the callbacks the activity hands in; voice messages play
 * through one shared MediaPlayer, polls keep their loaded state per message id.
 */
public final class ChatAdapter extends RecyclerView.Adapter<FallViewHolder> {
    /** Main-thread handler that row callbacks post their view updates to. */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /** The same main-thread handler, under the name other callers use. */
    public static final Handler mainHandler = handler;

    public final ChatActivity activity;
    public final Context context;
    public final ArrayList<ChatMessage3> messages;
    /** Display labels by message id (decrypted texts and status labels). */
    public final Map<Integer, String> labels;
    public final ValueTransform onDecrypt;
    public final ValueTransform onMessageMenu;
    public final ValueTransform onJumpToMessage;
    public final ResultCallback4 onReactionTap;
    public final boolean isGroup;
    public final ResultCallback4 onMediaLongPress;
    public final ResultCallback4 onReplyTap;
    public final ValueTransform onLinkTap;
    public final SynchronizedLazy clientLazy;
    public final PollApi pollRepository;
    public final MomentsApi momentsApi;
    public final ChatActivity host;
    public final PlaceCache placeCache;
    public final ValueTransform onProfileTap;
    public final ResultCallback4 onCommentTap;
    public final ValueTransform onEventClick;

    // Set by the activity after construction.
    public ValueTransform isEditing;
    public ResultCallback4 onSelectionChanged;
    public ValueTransform onTextOverride;
    public ResultCallback4 onMediaTap;
    public ChatActivityHandler onOpenProfile;
    public ChatActivityHandler onSwipeReply;
    /** Gets a tapped voice message whose file is not playable yet; null when the activity takes no such taps. */
    public ChatActivityHandler pendingVoiceHolder;
    public int currentUser;

    // Appearance, set from the chat's personalization.
    public int myBubbleColor;
    public int theirBubbleColor;
    public int bubbleTintFallback;
    public int textSizeSp = 14;
    public boolean bubbleAnimationEnabled;
    public boolean bubbleTintEnabled;
    public Map<Integer, Integer> senderColors = new HashMap<>();

    // Search highlighting.
    public String searchQuery;
    public int highlightIndex = -1;
    /** Id of the newest message read when the chat opened; MAX_VALUE until the first page sets it. */
    public int readMarkerId = Integer.MAX_VALUE;

    // Polls and events.
    public final HashMap<Integer, ChatPoll> pollStateCache = new HashMap<>();
    public final HashSet<Integer> pollLoadingIds = new HashSet<>();
    public final HashSet<Integer> eventLoadingIds = new HashSet<>();
    /** Message ids whose location-share avatar is being fetched, and the fetched avatar URLs (null: none). */
    public final HashSet<Integer> locationAvatarLoading = new HashSet<>();
    public final HashMap<Integer, String> locationAvatarUrls = new HashMap<>();
    public final LinkedHashMap<Integer, FallViewHolder> pollHolders = new LinkedHashMap<>();

    // Link previews: URLs whose card is being fetched, and the fetched cards by URL.
    public final HashSet<String> linkCardLoading = new HashSet<>();
    public final HashMap<String, LinkPreview> linkCardCache = new HashMap<>();

    // Voice playback.
    public MediaPlayer mediaPlayer;
    public boolean mediaPrepared;
    public FallViewHolder playingHolder;
    public String playingTag;
    /** Voice messages (by id) whose playback was already retried once after an error. */
    public final HashSet<String> progressTrackers = new HashSet<>();

    public ChatAdapter(ChatActivity activity, ArrayList<ChatMessage3> messages, Map<Integer, String> labels,
                       ValueTransform onDecrypt, ValueTransform onMessageMenu, ValueTransform onJumpToMessage,
                       ResultCallback4 onReactionTap, boolean isGroup, ResultCallback4 onMediaLongPress,
                       ResultCallback4 onReplyTap, ValueTransform onLinkTap, SynchronizedLazy clientLazy,
                       Lazy<?> pollApi, MomentsApi momentsApi, ChatActivity host, PlaceCache placeCache,
                       ValueTransform onProfileTap, ResultCallback4 onCommentTap, ValueTransform onEventClick) {
        this.activity = activity;
        this.context = activity;
        this.messages = messages;
        this.labels = labels;
        this.onDecrypt = onDecrypt;
        this.onMessageMenu = onMessageMenu;
        this.onJumpToMessage = onJumpToMessage;
        this.onReactionTap = onReactionTap;
        this.isGroup = isGroup;
        this.onMediaLongPress = onMediaLongPress;
        this.onReplyTap = onReplyTap;
        this.onLinkTap = onLinkTap;
        this.clientLazy = clientLazy;
        this.pollRepository = (PollApi) pollApi.getValue();
        this.momentsApi = momentsApi;
        this.host = host;
        this.placeCache = placeCache;
        this.onProfileTap = onProfileTap;
        this.onCommentTap = onCommentTap;
        this.onEventClick = onEventClick;
    }

    /** The list this adapter is attached to (set in onAttachedToRecyclerView), or null. */
    public RecyclerView recyclerView;
    /** True only while a range of image rows is being re-bound (TaskRunnable kind 2). */
    public boolean isScrolling;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (this.recyclerView == recyclerView) this.recyclerView = null;
    }

    /** A message that carries one image (type "image"). */
    public boolean isSingleImageMessage(ChatMessage3 message) {
        return message != null && "image".equals(message.messageType);
    }

    /**
     * Two messages of the same sender whose server times ("yyyy-MM-dd HH:mm:ss") lie at most
     * IMAGE_GROUP_WINDOW_MS apart; an unreadable time never matches.
     */
    public boolean isSameTimeWindow(ChatMessage3 first, ChatMessage3 second) {
        if (first.senderId != second.senderId || first.mine != second.mine) return false;
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
        try {
            java.util.Date a = format.parse(first.created);
            java.util.Date b = format.parse(second.created);
            if (a == null || b == null) return false;
            return Math.abs(a.getTime() - b.getTime()) <= IMAGE_GROUP_WINDOW_MS;
        } catch (Exception e) {
            return false;
        }
    }

    public static final long IMAGE_GROUP_WINDOW_MS = 60_000L;

    /** Re-binds the image rows of fromIndex..toIndex once the list has finished its layout. */
    public void scheduleImageRefresh(int fromIndex, int toIndex) {
        mainHandler.post(new TaskRunnable(this, fromIndex, toIndex, 2));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        return messages.get(position).mine ? 1 : 0;
    }

    @Override
    public FallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.item_chat_message_mine : R.layout.item_chat_message_their;
        return new FallViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(FallViewHolder holder, int position) {
        ChatMessage3 message = messages.get(position);
        // Encrypted messages without a label yet are handed to the activity for decryption; the
        // row shows the placeholder until the label arrives and the row is notified.
        if (message.encrypted && !labels.containsKey(message.id)) {
            onDecrypt.invoke(message);
        }
        TextView body = holder.bodyView;
        if (body != null) {
            body.setText(activity.displayText(message));
            body.setTextSize(textSizeSp);
            body.setOnLongClickListener(v -> {
                onMessageMenu.invoke(message);
                return true;
            });
            // A partner's view-once message opens on tap (the job of case 17 of ActionClickListener4
            // for the old message row): an encrypted one in the E2EE viewer, a plain one in the
            // viewer that fetches the image from the server. A live-location message "[LIVELOC:id]" opens
            // its share's map, as the live-location card does (LiveLocationClickListener 1). Other rows take no tap here.
            java.util.regex.Matcher live = ft.ParserConfig.livelocPattern.matcher(body.getText().toString().trim());
            if (message.viewOnce && !message.mine && message.id > 0) {
                Class<?> viewer = message.encrypted ? ViewOnceE2EEViewerActivity.class : ViewOnceViewerActivity.class;
                body.setOnClickListener(v -> context.startActivity(new Intent(context, viewer)
                        .putExtra("message_id", message.id).putExtra("kind", message.messageType)));
            } else if (live.matches()) {
                body.setOnClickListener(new LiveLocationClickListener(Integer.parseInt(live.group(1)), 1));
            } else {
                body.setOnClickListener(null);
                body.setClickable(false);
            }
        }
        int bubbleColor = message.mine ? myBubbleColor : theirBubbleColor;
        if (isGroup && !message.mine && senderColors.containsKey(message.senderId)) {
            bubbleColor = senderColors.get(message.senderId);
        }
        View bubble = holder.contentView;
        if (bubble != null && bubbleColor != 0) {
            bubble.setBackgroundTintList(ColorStateList.valueOf(bubbleColor));
        }
        // Group chats name the sender above the partner's bubbles; a tap opens the profile.
        TextView author = holder.authorView;
        if (author != null) {
            if (isGroup && !message.mine) {
                author.setVisibility(View.VISIBLE);
                author.setText(message.senderName != null ? message.senderName : message.senderUser);
                author.setOnClickListener(v -> onProfileTap.invoke(message.senderId));
            } else {
                author.setVisibility(View.GONE);
            }
        }
        if (holder.timeView != null) {
            holder.timeView.setText(message.time);
        }
        if (holder.statusView != null) {
            if (message.mine) {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText(message.read ? "\u2713\u2713" : message.delivered ? "\u2713\u2713" : "\u2713");
                holder.statusView.setAlpha(message.read ? 1f : 0.6f);
            } else {
                holder.statusView.setVisibility(View.GONE);
            }
        }
        // A reply quote jumps to the quoted message.
        if (holder.subtitleView != null) {
            if (message.replyId > 0) {
                holder.subtitleView.setVisibility(View.VISIBLE);
                holder.subtitleView.setText(message.replyPreview);
                holder.subtitleView.setOnClickListener(v -> onJumpToMessage.invoke(message.replyId));
            } else {
                holder.subtitleView.setVisibility(View.GONE);
            }
        }
        holder.itemView.setAlpha(highlightIndex >= 0 && highlightIndex != position && searchQuery != null ? 0.5f : 1f);
        if (bubbleAnimationEnabled && position == messages.size() - 1) {
            holder.itemView.setScaleX(0.96f);
            holder.itemView.setScaleY(0.96f);
            holder.itemView.animate().scaleX(1f).scaleY(1f).setDuration(150L).start();
        }
        ChatPoll poll = pollStateCache.get(message.id);
        if (poll != null) {
            pollHolders.put(message.id, holder);
            bindPollVotes(holder, poll);
        } else if (holder.detailText != null) {
            holder.detailText.setVisibility(View.GONE);
        }
    }

    /** Shows a poll's question and each option's votes in the row's detail text. */
    public void bindPollVotes(FallViewHolder holder, ChatPoll poll) {
        TextView detail = holder.detailText;
        if (detail == null) return;
        StringBuilder sb = new StringBuilder(poll.question != null ? poll.question : "");
        for (Object o : poll.options) {
            PollOption option = (PollOption) o;
            sb.append('\n');
            if (poll.myOptionId != null && poll.myOptionId == option.id) sb.append("\u2713 ");
            sb.append(option.label).append(": ").append(option.votes);
        }
        detail.setText(sb.toString());
        detail.setVisibility(View.VISIBLE);
    }

    /** The first http(s) link in a message text, or null when it has none. */
    public String extractUrl(String text) {
        java.util.regex.Matcher matcher = android.util.Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            String url = matcher.group();
            if (url.startsWith("https://") || url.startsWith("http://")) {
                return url;
            }
        }
        return null;
    }

    /** Shows a link's card (title, then site or domain) in the row's tag views; a tap opens the link. */
    public void bindLinkPreview(FallViewHolder holder, LinkPreview card, String url) {
        TextView title = holder.tagTitle;
        if (title == null) return;
        String heading = card.title != null && !card.title.isEmpty() ? card.title : url;
        String site = card.siteName != null && !card.siteName.isEmpty() ? card.siteName : card.domain;
        title.setText(heading);
        title.setVisibility(View.VISIBLE);
        if (holder.tagSubtitle != null) {
            holder.tagSubtitle.setText(site);
            holder.tagSubtitle.setVisibility(site == null || site.isEmpty() ? View.GONE : View.VISIBLE);
        }
        if (holder.tagDivider != null) {
            holder.tagDivider.setVisibility(View.VISIBLE);
        }
        title.setOnClickListener(v -> onLinkTap.invoke(url));
    }

    /** The local cache file of a voice message, named after its URL. */
    public File voiceCacheFile(String url) {
        File dir = new File(context.getCacheDir(), "voice");
        dir.mkdirs();
        return new File(dir, Integer.toHexString(url.hashCode()) + ".m4a");
    }

    /** Deletes the oldest files in dir until they hold 200 MiB at most (the cap MediaE2ee.trimCache uses). */
    public static void trimCacheDir(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        java.util.Arrays.sort(files, new SortComparator3(17));
        long total = 0L;
        for (File file : files) {
            total += file.isFile() ? file.length() : 0L;
        }
        for (File file : files) {
            if (total <= 209715200L) return;
            long length = file.length();
            if (file.isFile() && file.delete()) {
                total -= length;
            }
        }
    }

    /** Applies the stored voice speed ("voice_speed" in ft_chat_prefs, 1.0 by default). */
    public void applyPlaybackSpeed(MediaPlayer player) {
        SharedPreferences prefs = activity.getSharedPreferences("ft_chat_prefs", 0);
        float speed = prefs.getFloat("voice_speed", 1.0f);
        if (Build.VERSION.SDK_INT >= 23 && speed != 1.0f) {
            try {
                PlaybackParams params = player.getPlaybackParams();
                player.setPlaybackParams(params.setSpeed(speed));
            } catch (Throwable ignored) {
            }
        }
    }

    /** Updates the playing row's elapsed time every 250 ms while its player runs. */
    public void startVoiceProgress(FallViewHolder holder, int position) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                MediaPlayer player = mediaPlayer;
                if (player == null || playingHolder != holder || !mediaPrepared) return;
                try {
                    int ms = player.getCurrentPosition();
                    if (holder.elapsedView != null) {
                        holder.elapsedView.setText(ChecksUtil.formatDuration(ms / 1000L));
                    }
                    if (player.isPlaying()) handler.postDelayed(this, 250L);
                } catch (IllegalStateException ignored) {
                }
            }
        });
    }

    /**
     * Plays the voice message url in holder's row (position: the row's place in the list, for the
     * progress updates; tag: what the playback is known by). A tap on the row that is playing
     * stops it. For an http URL a cached copy (voiceCacheFile) is played when there is one; a
     * failing player goes to VoiceErrorListener, which retries once from a fresh download.
     */
    public void playVoice(FallViewHolder holder, String url, int position, String tag) {
        boolean sameRow = tag != null && tag.equals(playingTag) && mediaPlayer != null;
        stopVoice();
        if (sameRow) return;
        String source = url;
        if (url.startsWith("http")) {
            File cached = voiceCacheFile(url);
            if (cached.isFile() && cached.length() > 0) source = android.net.Uri.fromFile(cached).toString();
        }
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        playingHolder = holder;
        playingTag = tag;
        if (holder.playButton != null) {
            holder.playButton.setImageResource(R.drawable.ic_pause);
        }
        player.setOnCompletionListener(new CompletionHandler(0, this));
        player.setOnErrorListener(new VoiceErrorListener(url, this, tag, holder, position));
        player.setOnPreparedListener(mp -> {
            // A player replaced or stopped meanwhile is not started.
            if (mediaPlayer != mp) return;
            mediaPrepared = true;
            applyPlaybackSpeed(mp);
            mp.start();
            startVoiceProgress(holder, position);
        });
        try {
            player.setDataSource(context, android.net.Uri.parse(source));
            player.prepareAsync();
        } catch (Throwable e) {
            stopPlayback();
            app.ui.ToastHelper.show(context, activity.getString(R.string.voice_play_failed));
        }
    }

    /** Stops and releases the voice player and forgets the playing row. */
    public void stopPlayback() {
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        mediaPrepared = false;
        if (player != null) {
            try {
                player.stop();
            } catch (Throwable ignored) {
            }
            player.release();
        }
        FallViewHolder holder = playingHolder;
        playingHolder = null;
        if (holder != null && holder.playButton != null) {
            holder.playButton.setImageResource(R.drawable.ic_play);
        }
    }

    /** Stops the voice message that is playing and clears its tag. */
    public void stopVoice() {
        stopPlayback();
        playingTag = null;
    }

    /** Scrolls the list to the voice message whose text names url. */
    public void scrollToVoiceUrl(String url) {
        if (url == null) return;
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage3 m = messages.get(i);
            String text = labels.containsKey(m.id) ? labels.get(m.id) : m.msg;
            if (text != null && text.contains(url)) {
                activity.scrollToIndex(i, true);
                return;
            }
        }
    }

    /** Opens the photo viewer on the given images, starting at index. */
    public static void openPhotoViewer(Context context, String[] fullUrls, String[] thumbUrls, String[] names, int index, boolean allowSave) {
        Intent intent = new Intent(context, PhotoViewerActivity.class);
        intent.putExtra("urls", fullUrls);
        intent.putExtra("thumbs", thumbUrls);
        intent.putExtra("names", names);
        intent.putExtra("start_index", index);
        intent.putExtra("allow_save", allowSave);
        context.startActivity(intent);
    }
}
