/*
 * Runs one of several unrelated UI or file jobs, picked by an integer kind, on a target object and
 * an argument that each branch casts to its own fixed types. A caller builds an instance with the
 * target, the argument and the kind, then hands it to something that calls run. The activity-bound
 * branches first check whether the activity is finishing or destroyed, then update its
 * late-initialised views after a load or request ends. Kinds 3 and 19 do file work and hand the
 * outcome to the activity's mainHandler instead of touching views directly. A target or argument
 * of the wrong type for its kind fails with a ClassCastException at the cast.
 */
package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool;
import androidx.camera.camera2.impl.UseCaseThreads;
import androidx.camera.camera2.pipe.config.ThreadConfigModule;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.imagecapture.RequestWithCallback;
import androidx.camera.core.imagecapture.TakePictureManagerImpl;
import androidx.camera.core.imagecapture.TakePictureRequest;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.utils.Threads;
import androidx.camera.core.processing.SurfaceProcessorWithExecutor;
import androidx.camera.video.VideoCapture;
import androidx.core.content.FileProvider;
import androidx.media3.common.util.Util;
import androidx.room.TransactionExecutor;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.background.greedy.TimeLimiter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlin.text.StringsKt;
import me.velrator.friendstime.StoriesFeedActivity;
import me.velrator.friendstime.StoriesViewerActivity;
import me.velrator.friendstime.StoryCreateActivity;
import me.velrator.friendstime.StoryHighlightCreateActivity;
import me.velrator.friendstime.StoryStickerOverlay;
import me.velrator.friendstime.TourActivity;
import me.velrator.friendstime.TwoFactorActivity;
import me.velrator.ftui.FtuiEmptyState;

import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoFrame;
import app.ui.FtUtils;
import kotlin.collections.CollectionsKt;
import android.view.Gravity;
import android.graphics.Typeface;
import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable job whose three fields are set once in the constructor; the kind decides how run reads
 * target and argument, so callers must pair each kind with the exact types that branch casts to.
 */
public final class TaskRunnable10 implements Runnable {
    /**
     * Selects the branch in run; handled kinds are 0 to 7, 10, 19, 22, 23 and 24.
     */
    public final int type;
    /**
     * The object the branch acts on, such as an activity, a view group or a callback, cast
     * according to type.
     */
    public final Object target;
    /**
     * Data for the branch, such as a loaded list, a Uri, a query string or a Boolean; for kinds 0,
     * 5 and 22 a null value picks its own path.
     */
    public final Object argument;

    /**
     * Parameters come as target, argument, kind, which differs from the field order, so a caller
     * passes the kind last.
     */
    public TaskRunnable10(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // NEUTRAL is the severity passed to configureEmptyState by both empty-state setups, in
        // kinds 0 and 4.
        Severity severity = Severity.NEUTRAL;
        // Used only by kind 23 as the first value of its result.
        List emptyList = CollectionsKt.emptyList();
        Object argument = this.argument;
        Object target = this.target;
        switch (this.type) {
            case 0:
                // Kind 0 applies a loaded stories feed to the feed screen; a null list marks a
                // failed load, while an empty list is a successful load with nothing to show.
                StoriesFeedActivity storiesFeedActivity = (StoriesFeedActivity) target;
                List list = (List) argument;
                int feedDefaultValue = StoriesFeedActivity.DEFAULT_VALUE;
                // The views below belong to the activity, so a finishing or destroyed activity
                // gets no update at all.
                if (storiesFeedActivity.isFinishing() || storiesFeedActivity.isDestroyed()) {
                    return;
                }
                SwipeRefreshLayout swipeRefreshLayout = storiesFeedActivity.swipe;
                // Each view field is late-initialised; reading one before it is set throws an
                // UninitializedPropertyAccessException here, and the following throw null is never
                // reached.
                if (swipeRefreshLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("swipe");
                    throw null;
                }
                // The refresh spinner stops in every later path, whether the load failed, returned
                // items or returned none.
                swipeRefreshLayout.setRefreshing(false);
                ArrayList feedItems = storiesFeedActivity.items;
                // On failure, existing items stay on screen and only a banner appears; the full
                // error state is used only when nothing has been shown yet.
                if (list == null) {
                    if (feedItems.isEmpty()) {
                        // A null stateHost means the state overlay was never built, so a failed
                        // first load then shows nothing and simply returns.
                        if (storiesFeedActivity.stateHost != null) {
                            View skeletonBox = storiesFeedActivity.skeletonBox;
                            if (skeletonBox == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("skeletonBox");
                                throw null;
                            }
                            skeletonBox.setVisibility(View.GONE);
                            FtuiEmptyState errorState = storiesFeedActivity.emptyState;
                            if (errorState == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("emptyState");
                                throw null;
                            }
                            // The error state gets a retry action, StoriesFeedAction kind 0, plus
                            // two strings for its texts.
                            FtUtils.bindNetworkErrorState(errorState, new StoriesFeedAction(storiesFeedActivity, 0), storiesFeedActivity.getString(2131956543), storiesFeedActivity.getString(2131957105));
                            View errorStateView = storiesFeedActivity.emptyState;
                            if (errorStateView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("emptyState");
                                throw null;
                            }
                            errorStateView.setVisibility(View.VISIBLE);
                            FrameLayout errorHost = storiesFeedActivity.stateHost;
                            if (errorHost != null) {
                                // The host is revealed through the activity's fadeIn rather than
                                // by setting visibility alone.
                                storiesFeedActivity.fadeIn(errorHost);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("stateHost");
                                throw null;
                            }
                        }
                        return;
                    }
                    // Reached only when a load fails while earlier items are still listed.
                    String string = storiesFeedActivity.getString(2131957108);
                    // getClass dereferences the string, so a null result would throw here rather
                    // than reach the banner.
                    string.getClass();
                    MessageBanner.showError(storiesFeedActivity, string);
                    return;
                }
                // The activity's list is cleared and refilled in place, so any holder of this
                // ArrayList sees the new feed.
                feedItems.clear();
                feedItems.addAll(list);
                StoryUserAdapter storyUserAdapter = storiesFeedActivity.adapter;
                if (storyUserAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // lastAnimatedPosition is set to -1 before the full data refresh.
                storyUserAdapter.lastAnimatedPosition = -1;
                storyUserAdapter.notifyDataSetChanged();
                FrameLayout feedStateHost = storiesFeedActivity.stateHost;
                // With items present, the state overlay is hidden only if it is currently VISIBLE,
                // whose value is 0.
                if (!feedItems.isEmpty()) {
                    if (feedStateHost == null || feedStateHost.getVisibility() != 0) {
                        return;
                    }
                    // Any running animation on the host is cancelled first, so an earlier fade
                    // cannot overrule the hide.
                    feedStateHost.animate().cancel();
                    SynchronizedLazy synchronizedLazy = ViewEffects.handlerHolder;
                    // Under reduced motion the host is hidden at once and its alpha reset to 1, so
                    // a later fadeIn does not start from a leftover value.
                    if (MotionUtils.isReducedMotion(storiesFeedActivity)) {
                        feedStateHost.setVisibility(View.GONE);
                        feedStateHost.setAlpha(1);
                        return;
                    } else {
                        // Otherwise alpha fades to 0 over 150 ms and ViewAnimationTask4 kind 13
                        // runs when the fade ends.
                        feedStateHost.animate().alpha(0).setDuration(150).withEndAction(new ViewAnimationTask4(feedStateHost, 13)).start();
                        return;
                    }
                }
                // A successful but empty load shows an empty state with a title, a message and an
                // action button, but only when the overlay host exists.
                if (feedStateHost != null) {
                    View skeletonView = storiesFeedActivity.skeletonBox;
                    if (skeletonView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("skeletonBox");
                        throw null;
                    }
                    skeletonView.setVisibility(View.GONE);
                    FtuiEmptyState emptyStateView = storiesFeedActivity.emptyState;
                    if (emptyStateView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("emptyState");
                        throw null;
                    }
                    String title = storiesFeedActivity.getString(2131957104);
                    String message = storiesFeedActivity.getString(2131957103);
                    String actionLabel = storiesFeedActivity.getString(2131957102);
                    // The empty state's action runs StoriesFeedAction kind 1, a different kind
                    // from the retry used on failure.
                    StoriesFeedAction storiesFeedAction = new StoriesFeedAction(storiesFeedActivity, 1);
                    try {
                        // Live region 1 is the polite mode, so accessibility services announce the
                        // state when it changes; any error from this call is ignored.
                        emptyStateView.setAccessibilityLiveRegion(1);
                    } catch (Throwable ignored) {
                    }
                    // The empty view is passed twice, with NEUTRAL severity, a drawable resource
                    // and the title; message and action are set right after.
                    AppHelpers2.configureEmptyState(emptyStateView, severity, emptyStateView, 2131231140, title);
                    emptyStateView.setText(message);
                    emptyStateView.setAction(actionLabel, storiesFeedAction);
                    View shownEmptyState = storiesFeedActivity.emptyState;
                    if (shownEmptyState == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("emptyState");
                        throw null;
                    }
                    shownEmptyState.setVisibility(View.VISIBLE);
                    FrameLayout host = storiesFeedActivity.stateHost;
                    if (host == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stateHost");
                        throw null;
                    }
                    storiesFeedActivity.fadeIn(host);
                    return;
                }
                return;
            case 1:
                // Kind 1 builds text and link sticker views for a story and adds them to the
                // viewer's sticker overlay.
                StoriesViewerActivity storiesViewerActivity = (StoriesViewerActivity) target;
                Story story = (Story) argument;
                View overlayView = storiesViewerActivity.stickerOverlay;
                if (overlayView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("stickerOverlay");
                    throw null;
                }
                // Sticker tops are a fraction of this height, so an overlay not yet laid out,
                // height 0, gets no stickers.
                int viewerHeight = overlayView.getHeight();
                if (viewerHeight <= 0) {
                    return;
                }
                // Text stickers are added first and link stickers after, so links are drawn above
                // text where they overlap.
                Iterator textIterator = story.textStickers.iterator();
                while (textIterator.hasNext()) {
                    final StoryTextSticker storyTextSticker = (StoryTextSticker) textIterator.next();
                    TextView textView = new TextView(storiesViewerActivity);
                    textView.setText(storyTextSticker.content);
                    textView.setTextSize(20.0f);
                    textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                    textView.setGravity(Gravity.CENTER);
                    // The colour string is compared exactly: only "black" gets a rounded
                    // background with padding; any other value gets plain text with a shadow
                    // layer.
                    if (storyTextSticker.color.equals("black")) {
                        textView.setTextColor(AppUtils4.colorRes(2131099915));
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setColor(AppUtils4.colorRes(2131099872));
                        gradientDrawable.setCornerRadius(22);
                        textView.setBackground(gradientDrawable);
                        textView.setPadding(24, 10, 24, 10);
                    } else {
                        textView.setTextColor(textView.getContext().getColor(2131100983));
                        textView.setShadowLayer(8.0f, 0.0f, 2.0f, AppUtils4.colorRes(2131099862));
                    }
                    // -2 is WRAP_CONTENT, and gravity 49 is TOP (48) ORed with CENTER_HORIZONTAL
                    // (1), so stickers are centred across and placed down by topMargin.
                    final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
                    layoutParams.gravity = 49;
                    // positionY goes through coerceFloat with bounds 0.05 and 0.95 and is then
                    // scaled by the overlay height; for example 0.5 on a 1600 px overlay gives a
                    // top margin of 800 px.
                    layoutParams.topMargin = (int) (AppUtils6.coerceFloat(storyTextSticker.positionY, 0.05f, 0.95f) * viewerHeight);
                    ViewGroup viewGroup = storiesViewerActivity.stickerOverlay;
                    if (viewGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stickerOverlay");
                        throw null;
                    }
                    viewGroup.addView(textView, layoutParams);
                }
                Iterator linkIterator = story.linkStickers.iterator();
                while (linkIterator.hasNext()) {
                    final StoryLinkSticker storyLinkSticker = (StoryLinkSticker) linkIterator.next();
                    // A sticker with a null or blank url is skipped entirely; a blank label is
                    // replaced by a string resource.
                    final String url = storyLinkSticker.url;
                    String label = storyLinkSticker.label;
                    if (!StringUtils.isNullOrBlank(url)) {
                        TextView linkView = new TextView(storiesViewerActivity);
                        if (StringUtils.isNullOrBlank(label)) {
                            label = storiesViewerActivity.getString(2131961844);
                        }
                        // The visible text is a fixed icon prefix, a space, then the label.
                        linkView.setText("\ud83d\udd17 " + label);
                        linkView.setTextSize(15.0f);
                        linkView.setTypeface(linkView.getTypeface(), Typeface.BOLD);
                        linkView.setTextColor(AppUtils4.colorRes(2131099906));
                        linkView.setGravity(Gravity.CENTER);
                        GradientDrawable linkBackground = new GradientDrawable();
                        linkBackground.setColor(AppUtils4.colorRes(2131099884));
                        linkBackground.setCornerRadius(48);
                        linkView.setBackground(linkBackground);
                        linkView.setPadding(40, 20, 40, 20);
                        linkView.setClickable(true);
                        // Taps go to ClickDispatcher2 kind 11 with the activity and the sticker.
                        linkView.setOnClickListener(new ClickDispatcher2(storiesViewerActivity, storyLinkSticker, 11));
                        FrameLayout.LayoutParams linkParams = new FrameLayout.LayoutParams(-2, -2);
                        linkParams.gravity = 49;
                        // Same vertical placement rule as text stickers: bounded positionY times
                        // overlay height.
                        linkParams.topMargin = (int) (AppUtils6.coerceFloat(storyLinkSticker.positionY, 0.05f, 0.95f) * viewerHeight);
                        ViewGroup linkGroup = storiesViewerActivity.stickerOverlay;
                        if (linkGroup == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stickerOverlay");
                            throw null;
                        }
                        linkGroup.addView(linkView, linkParams);
                    }
                }
                return;
            case 2:
                // Kind 2 runs a mention search for the query string through StoryApi,
                // authenticated with the session token.
                StoryCreateActivity storyCreateActivity = (StoryCreateActivity) target;
                String query = (String) argument;
                SessionManager session = storyCreateActivity.session;
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String authToken = session.getAuthToken();
                // Without an auth token no request is made and nothing is reported back.
                if (authToken != null) {
                    // Results are delivered to StoryStickerAction kind 6 for the same activity.
                    new StoryApi(authToken).searchMentions(new StoryStickerAction(storyCreateActivity, 6), query);
                    return;
                }
                return;
            case 3:
                // Kind 3 imports a picked media Uri: videos are copied into the cache directory
                // and images go through prepareImage, then the result or the error is posted to
                // mainHandler.
                StoryCreateActivity pickActivity = (StoryCreateActivity) target;
                Handler handler = pickActivity.mainHandler;
                Uri uri = (Uri) argument;
                int pickCode = StoryCreateActivity.PICK_CODE;
                // The extension starts as webm, so a MIME type ending in webm keeps it; types
                // ending in mp4 give mp4, ending in quicktime give mov, and any other video type
                // falls back to mp4, so video/quicktime gives mov.
                String extension = "webm";
                try {
                    String mimeType = pickActivity.getContentResolver().getType(uri);
                    // A Uri whose type the resolver cannot report is treated as a JPEG image and
                    // takes the image path.
                    if (mimeType == null) {
                        mimeType = "image/jpeg";
                    }
                    // The prefix test is case-sensitive, since ignoreCase is false.
                    boolean isVideo = StringsKt.startsWith(mimeType, "video/", false);
                    File file;
                    if (isVideo) {
                        if (StringsKt.endsWith(mimeType, "mp4", false)) {
                            extension = "mp4";
                        } else if (!StringsKt.endsWith(mimeType, "webm", false)) {
                            if (StringsKt.endsWith(mimeType, "quicktime", false)) {
                                extension = "mov";
                            } else {
                                extension = "mp4";
                            }
                        }
                        // The name includes the current time in milliseconds, so picks made at
                        // different milliseconds get separate cache files.
                        file = new File(pickActivity.getCacheDir(), "story_" + System.currentTimeMillis() + '.' + extension);
                        InputStream openInputStream = pickActivity.getContentResolver().openInputStream(uri);
                        // The copy happens only when the resolver opens a stream.
                        if (openInputStream != null) {
                            try {
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                try {
                                    // Bytes are copied with an 8192-byte buffer; on a copy error
                                    // closeFinally closes the output with that error before it is
                                    // rethrown, and the outer catch does the same for the input.
                                    AppUtils4.copyStream(openInputStream, fileOutputStream, 8192);
                                } catch (Throwable copyError) {
                                    AppUtils4.closeFinally(fileOutputStream, copyError);
                                    throw copyError;
                                }
                                // On success the output stream closes before the input stream.
                                fileOutputStream.close();
                            } catch (Throwable writeError) {
                                AppUtils4.closeFinally(openInputStream, writeError);
                                throw writeError;
                            }
                            openInputStream.close();
                        }
                    } else {
                        file = pickActivity.prepareImage(uri);
                    }
                    String name = file.getName();
                    long length = file.length();
                    // The holder stays empty for images and whenever frame extraction fails.
                    StringHolder resultHolder2 = new StringHolder();
                    if (isVideo) {
                        // Grab the first frame as the video preview
                        try {
                            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                            try {
                                // Asks for the frame at time 0, and release runs in finally even
                                // if extraction throws; the surrounding catch discards extraction
                                // errors so a missing preview does not fail the pick.
                                mediaMetadataRetriever.setDataSource(file.getAbsolutePath());
                                resultHolder2.value = mediaMetadataRetriever.getFrameAtTime(0L);
                            } finally {
                                mediaMetadataRetriever.release();
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    // MultiTaskRunnable kind 10 receives the file, the video flag and the preview
                    // holder on the handler's thread.
                    handler.post(new MultiTaskRunnable(pickActivity, file, isVideo, resultHolder2, 10));
                    return;
                } catch (Exception e) {
                    Log.e("StoryCreate", "Pick failed", e);
                    handler.post(new ShowLoadErrorRunnable(pickActivity, e, 0));
                    return;
                }
            case 4:
                // Kind 4 applies the media list loaded for creating a highlight.
                StoryHighlightCreateActivity storyHighlightCreateActivity = (StoryHighlightCreateActivity) target;
                List highlightItems = (List) argument;
                if (storyHighlightCreateActivity.isFinishing() || storyHighlightCreateActivity.isDestroyed()) {
                    return;
                }
                View loaderView = storyHighlightCreateActivity.loader;
                if (loaderView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                // The loader is hidden before either outcome is shown.
                loaderView.setVisibility(View.GONE);
                // An empty list shows an empty state with only a title: its text and action are
                // cleared with nulls.
                if (highlightItems.isEmpty()) {
                    FtuiEmptyState emptyView = storyHighlightCreateActivity.empty;
                    if (emptyView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                    String emptyTitle = storyHighlightCreateActivity.getString(2131961577);
                    try {
                        emptyView.setAccessibilityLiveRegion(1);
                    } catch (Throwable ignored) {
                    }
                    AppHelpers2.configureEmptyState(emptyView, severity, emptyView, 2131231137, emptyTitle);
                    emptyView.setText(null);
                    emptyView.setAction(null, null);
                    View shownEmpty = storyHighlightCreateActivity.empty;
                    if (shownEmpty == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                    shownEmpty.setVisibility(View.VISIBLE);
                    // mediaItems gets a fresh empty list rather than the passed one, and the
                    // adapter is left untouched in this path.
                    storyHighlightCreateActivity.mediaItems = java.util.Collections.emptyList();
                } else {
                    // The passed list is kept in the activity and handed to the adapter.
                    storyHighlightCreateActivity.mediaItems = highlightItems;
                    me.velrator.friendstime.StoryPickAdapter pickerAdapter = storyHighlightCreateActivity.adapter;
                    if (pickerAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    pickerAdapter.setMediaItems(highlightItems);
                }
                // updateUi runs after mediaItems is set in both branches, so it reads the new
                // items.
                storyHighlightCreateActivity.updateUi();
                return;
            case 5:
                // Kind 5 handles a failed highlight creation: the create button is relabelled and
                // re-enabled for another attempt, then the error is shown.
                StoryHighlightCreateActivity failedActivity = (StoryHighlightCreateActivity) target;
                String errorMessage = (String) argument;
                if (failedActivity.isFinishing() || failedActivity.isDestroyed()) {
                    return;
                }
                TextView createButton = failedActivity.createBtn;
                if (createButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("createBtn");
                    throw null;
                }
                createButton.setText(failedActivity.getString(2131961558));
                TextView createButtonView = failedActivity.createBtn;
                if (createButtonView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("createBtn");
                    throw null;
                }
                createButtonView.setEnabled(true);
                // A null message falls back to a string resource, and getClass makes a null from
                // getString throw here.
                if (errorMessage == null) {
                    errorMessage = failedActivity.getString(2131961573);
                    errorMessage.getClass();
                }
                MessageBanner.showError(failedActivity, errorMessage);
                return;
            case 6:
                // Kind 6 centres a placed sticker's view at percentage coordinates inside the
                // overlay.
                StoryStickerOverlay storyStickerOverlay = (StoryStickerOverlay) target;
                PlacedSticker placedSticker = (PlacedSticker) argument;
                // Overlay width and height are floored at 1, so positions stay finite before
                // layout.
                int overlayWidth = storyStickerOverlay.getWidth();
                if (overlayWidth < 1) {
                    overlayWidth = 1;
                }
                int rawOverlayHeight = storyStickerOverlay.getHeight();
                int overlayHeight = rawOverlayHeight >= 1 ? rawOverlayHeight : 1;
                View stickerView = placedSticker.view;
                int stickerWidth = stickerView.getWidth();
                int stickerHeight = stickerView.getHeight();
                // A sticker not yet laid out is measured with AT_MOST specs, where
                // Integer.MIN_VALUE is the AT_MOST mode, capped by the overlay size, and the
                // results are floored at 1.
                if (stickerWidth == 0 || stickerHeight == 0) {
                    stickerView.measure(View.MeasureSpec.makeMeasureSpec(overlayWidth, Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(overlayHeight, Integer.MIN_VALUE));
                    int measuredWidth = stickerView.getMeasuredWidth();
                    stickerWidth = measuredWidth >= 1 ? measuredWidth : 1;
                    int measuredHeight = stickerView.getMeasuredHeight();
                    stickerHeight = measuredHeight >= 1 ? measuredHeight : 1;
                }
                // Percent of the overlay size minus half the sticker size; for example posXPct 50
                // with a 1080 px overlay and a 200 px sticker gives x = 540 - 100 = 440.
                stickerView.setX(((placedSticker.posXPct / 100.0f) * overlayWidth) - (stickerWidth / 2.0f));
                // Same rule vertically; posYPct 25 with a 1920 px overlay and a 100 px sticker
                // gives y = 480 - 50 = 430.
                stickerView.setY(((placedSticker.posYPct / 100.0f) * overlayHeight) - (stickerHeight / 2.0f));
                return;
            case 7:
                // Kind 7 unpacks a pair and passes its first and second values to the callback.
                ResultCallback4 callback = (ResultCallback4) target;
                Pair2 pair = (Pair2) argument;
                callback.invoke(pair.first, pair.second);
                return;
            case 10:
                // Kind 10 finishes a swipe dismissal on a row view and then notifies the layout's
                // change listener.
                SwipeToDismissLayout swipeToDismissLayout = (SwipeToDismissLayout) target;
                View dismissedView = (View) argument;
                // Translation and alpha are reset before the visibility change, so the view
                // returns to its resting position and opacity.
                dismissedView.setTranslationX(0);
                dismissedView.setAlpha(1);
                // When the row has a dismiss button, its click handler does the dismissal; errors
                // thrown from that click are ignored.
                View dismissButton = SwipeToDismissLayout.findDismissButton(dismissedView);
                if (dismissButton != null) {
                    try {
                        dismissButton.performClick();
                    } catch (Throwable ignored) {
                    }
                    // The row is made INVISIBLE, keeping its space, only if it is still a direct
                    // child of this layout after the click.
                    if (dismissedView.getParent() == swipeToDismissLayout) {
                        dismissedView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Without a dismiss button the row is just made GONE.
                    dismissedView.setVisibility(View.GONE);
                }
                // onChanged is optional; when set it runs after every outcome above.
                Action changeListener = swipeToDismissLayout.onChanged;
                if (changeListener != null) {
                    changeListener.invoke();
                    return;
                }
                return;
            case 19:
                // Kind 19 renders a tour route card to a PNG in the cache, then posts a share
                // chooser with the image and a tour link, or posts an error banner on failure.
                final TourActivity tourActivity = (TourActivity) target;
                Handler tourHandler = tourActivity.mainHandler;
                ScanCache scanCache = (ScanCache) argument;
                try {
                    String tourTitle = tourActivity.getString(2131964688);
                    tourTitle.getClass();
                    // The ScanCache holds the travel mode (primary), the stops (secondary), the legs
                    // (tertiary) and the round-trip flag. Its fields are cast directly to ArrayList and String, so any other
                    // type there fails at runtime and goes to the failure post below.
                    ArrayList routeStops = (ArrayList) scanCache.secondary;
                    ArrayList legs = (ArrayList) scanCache.tertiary;
                    // The list is presized from legs, with 10 as the fallback size, and collects
                    // each leg's items.
                    ArrayList legItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(legs, 10));
                    Iterator legIterator = legs.iterator();
                    while (legIterator.hasNext()) {
                        legItems.add(((PagedQuery) legIterator.next()).items);
                    }
                    // The card is drawn at 1080 with the title, the stops, the leg items, the flag
                    // and a second string resource.
                    Bitmap drawRouteMap = ShareUtils.drawRouteMap(1080, tourTitle, routeStops, legItems, scanCache.flag, tourActivity.getString(2131964704));
                    File shareDir = new File(tourActivity.getCacheDir(), "share_cards");
                    // The result of mkdirs is ignored; an existing directory is fine and the write
                    // below fails if the directory is still missing.
                    shareDir.mkdirs();
                    // The file name is fixed, so each share overwrites the previous card.
                    final File shareFile = new File(shareDir, "tour.png");
                    FileOutputStream pngStream = new FileOutputStream(shareFile);
                    try {
                        // PNG is lossless, so the quality value 100 has no effect; on a compress
                        // error the stream is closed with that error and the error is rethrown.
                        drawRouteMap.compress(Bitmap.CompressFormat.PNG, 100, pngStream);
                    } catch (Throwable compressError) {
                        AppUtils4.closeFinally(pngStream, compressError);
                        throw compressError;
                    }
                    pngStream.close();
                    // The authority is the package name plus .fileprovider, which must match a
                    // FileProvider declared for the app, or getUriForFile throws.
                    final Uri uriForFile = FileProvider.getUriForFile(tourActivity, tourActivity.getPackageName() + ".fileprovider", shareFile);
                    List travelModes = TourUtils.travelModes;
                    // The link uses the travel mode from the cache but the activity's current
                    // stops, sanitised, not the cached stop list.
                    final String buildTourUrl = TourUtils.buildTourUrl((String) scanCache.primary, TourUtils.sanitizeList(tourActivity.stops));
                    // The card is shared as a PNG stream with the tour link as text; the read grant
                    // lets the receiving app open the FileProvider URI.
                    tourHandler.post(() -> {
                        String label = tourActivity.getString(me.velrator.friendstime.R.string.tour_share);
                        android.content.Intent send = new android.content.Intent(android.content.Intent.ACTION_SEND)
                                .setType("image/png")
                                .putExtra(android.content.Intent.EXTRA_STREAM, uriForFile)
                                .putExtra(android.content.Intent.EXTRA_TEXT, buildTourUrl)
                                .addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        tourActivity.startActivity(android.content.Intent.createChooser(send, label));
                    });
                    return;
                } catch (Throwable shareError) {
                    tourHandler.post(() -> MessageBanner.showError(tourActivity,
                            tourActivity.getString(me.velrator.friendstime.R.string.tour_share_failed)));
                    return;
                }
            case 22:
                // Kind 22 shows the two-factor status: null, true and false each get their own
                // icon, texts, colours and button set.
                TwoFactorActivity twoFactorActivity = (TwoFactorActivity) target;
                Boolean enabled = (Boolean) argument;
                if (twoFactorActivity.isFinishing() || twoFactorActivity.isDestroyed()) {
                    return;
                }
                View twoFactorLoader = twoFactorActivity.loader;
                if (twoFactorLoader == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                twoFactorLoader.setVisibility(View.GONE);
                View statusTitleView = twoFactorActivity.statusTitle;
                if (statusTitleView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("statusTitle");
                    throw null;
                }
                // The title and subtitle listeners are cleared before the branches, so only the null-status
                // branch ends with clickable title and subtitle.
                statusTitleView.setOnClickListener(null);
                View statusSubView = twoFactorActivity.statusSub;
                if (statusSubView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("statusSub");
                    throw null;
                }
                statusSubView.setOnClickListener(null);
                TextView statusIcon = twoFactorActivity.statusIcon;
                // In the null case both action buttons and both cards are hidden, and the title
                // and subtitle get TwoFactorClickListener kinds 1 and 2.
                if (enabled == null) {
                    if (statusIcon == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusIcon");
                        throw null;
                    }
                    statusIcon.setText("\u26a0\ufe0f");
                    TextView statusTitle = twoFactorActivity.statusTitle;
                    if (statusTitle == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusTitle");
                        throw null;
                    }
                    statusTitle.setText(twoFactorActivity.getString(2131962245));
                    TextView statusSub = twoFactorActivity.statusSub;
                    if (statusSub == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusSub");
                        throw null;
                    }
                    statusSub.setText(twoFactorActivity.getString(2131960285));
                    TextView titleLabel = twoFactorActivity.statusTitle;
                    if (titleLabel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusTitle");
                        throw null;
                    }
                    // The null and false cases use the same title colour resource; the true case
                    // uses a different one.
                    titleLabel.setTextColor(twoFactorActivity.getColor(2131099696));
                    View setupBtn = twoFactorActivity.setupBtn;
                    if (setupBtn == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("setupBtn");
                        throw null;
                    }
                    setupBtn.setVisibility(View.GONE);
                    View disableBtn = twoFactorActivity.disableBtn;
                    if (disableBtn == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("disableBtn");
                        throw null;
                    }
                    disableBtn.setVisibility(View.GONE);
                    View setupCard = twoFactorActivity.setupCard;
                    if (setupCard == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("setupCard");
                        throw null;
                    }
                    setupCard.setVisibility(View.GONE);
                    View verifyCard = twoFactorActivity.verifyCard;
                    if (verifyCard == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("verifyCard");
                        throw null;
                    }
                    verifyCard.setVisibility(View.GONE);
                    View titleTarget = twoFactorActivity.statusTitle;
                    if (titleTarget == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusTitle");
                        throw null;
                    }
                    titleTarget.setOnClickListener(new TwoFactorClickListener(twoFactorActivity, 1));
                    View subTarget = twoFactorActivity.statusSub;
                    if (subTarget == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusSub");
                        throw null;
                    }
                    subTarget.setOnClickListener(new TwoFactorClickListener(twoFactorActivity, 2));
                    return;
                }
                // When enabled, only the disable button is shown; the setup button and both cards
                // are hidden.
                if (enabled.booleanValue()) {
                    if (statusIcon == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusIcon");
                        throw null;
                    }
                    statusIcon.setText("✅");
                    TextView statusTitle = twoFactorActivity.statusTitle;
                    if (statusTitle == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusTitle");
                        throw null;
                    }
                    statusTitle.setText(twoFactorActivity.getString(2131962006));
                    TextView statusSub = twoFactorActivity.statusSub;
                    if (statusSub == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusSub");
                        throw null;
                    }
                    statusSub.setText(twoFactorActivity.getString(2131962005));
                    TextView titleLabel = twoFactorActivity.statusTitle;
                    if (titleLabel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusTitle");
                        throw null;
                    }
                    titleLabel.setTextColor(twoFactorActivity.getColor(2131099694));
                    View setupBtn = twoFactorActivity.setupBtn;
                    if (setupBtn == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("setupBtn");
                        throw null;
                    }
                    setupBtn.setVisibility(View.GONE);
                    View disableBtn = twoFactorActivity.disableBtn;
                    if (disableBtn == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("disableBtn");
                        throw null;
                    }
                    disableBtn.setVisibility(View.VISIBLE);
                    View setupCard = twoFactorActivity.setupCard;
                    if (setupCard == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("setupCard");
                        throw null;
                    }
                    setupCard.setVisibility(View.GONE);
                    View verifyCard = twoFactorActivity.verifyCard;
                    if (verifyCard == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("verifyCard");
                        throw null;
                    }
                    verifyCard.setVisibility(View.GONE);
                    return;
                }
                // When disabled, the setup button is shown and the disable button hidden; the
                // setup card keeps whatever visibility it had.
                if (statusIcon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("statusIcon");
                    throw null;
                }
                statusIcon.setText("\ud83d\udd13");
                TextView offTitle = twoFactorActivity.statusTitle;
                if (offTitle == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("statusTitle");
                    throw null;
                }
                offTitle.setText(twoFactorActivity.getString(2131962008));
                TextView offSub = twoFactorActivity.statusSub;
                if (offSub == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("statusSub");
                    throw null;
                }
                offSub.setText(twoFactorActivity.getString(2131962007));
                TextView offTitleLabel = twoFactorActivity.statusTitle;
                if (offTitleLabel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("statusTitle");
                    throw null;
                }
                offTitleLabel.setTextColor(twoFactorActivity.getColor(2131099696));
                View offSetupBtn = twoFactorActivity.setupBtn;
                if (offSetupBtn == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("setupBtn");
                    throw null;
                }
                offSetupBtn.setVisibility(View.VISIBLE);
                View offDisableBtn = twoFactorActivity.disableBtn;
                if (offDisableBtn == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("disableBtn");
                    throw null;
                }
                offDisableBtn.setVisibility(View.GONE);
                View offSetupCard = twoFactorActivity.setupCard;
                if (offSetupCard == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("setupCard");
                    throw null;
                }
                // The setup button is re-enabled and its label reset only while the setup card is
                // not VISIBLE; with the card open the button is left as is.
                if (offSetupCard.getVisibility() != 0) {
                    View setupButton = twoFactorActivity.setupBtn;
                    if (setupButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("setupBtn");
                        throw null;
                    }
                    setupButton.setEnabled(true);
                    TextView setupLabel = twoFactorActivity.setupBtn;
                    if (setupLabel != null) {
                        setupLabel.setText(twoFactorActivity.getString(2131961974));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("setupBtn");
                        throw null;
                    }
                }
                return;
            case 23:
                // Kind 23 reports a page of items as a UiCheckResult of an empty list, the size, 0
                // and the size again; 12 items give (empty, 12, 0, 12).
                CallbackAction callbackAction = (CallbackAction) target;
                List pageItems = (List) argument;
                callbackAction.invoke(new UiCheckResult(emptyList, pageItems.size(), 0, pageItems.size()));
                return;
            case 24:
                // Kind 24 shows the update dialog, but only while the activity is neither
                // finishing nor destroyed.
                final Activity activity = (Activity) target;
                final UpdateInfo updateInfo = (UpdateInfo) argument;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                UpdateChecker.showUpdateDialog(activity, updateInfo);
                return;
            // Kinds not listed here do nothing.
            default:
                return;
        }
    }
}
