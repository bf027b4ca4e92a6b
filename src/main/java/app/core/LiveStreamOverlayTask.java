/*
 * Applies results and overlay changes on the live stream player, choosing the action by the id
 * given at construction. The fields enabled, mediaKind and mediaId hold two strings and a flag
 * whose roles depend on the id. Ids 0 to 5 show a success banner formatted with enabled when the
 * flag is true, and an error banner built from mediaKind otherwise. Id 6 stores connection quality
 * and creator name and refreshes the hint label. Any other id applies a media overlay: it compares
 * the new value, type and visibility with the activity's stored overlay fields, does nothing if
 * all match, and otherwise switches between hiding everything, a youtube placeholder, an image
 * view or the stream source.
 */
package app.core;

import ft.ImageLoader;


import app.ui.AppUtils2;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;
import me.velrator.friendstime.LiveStreamPlayerActivity;

public final class LiveStreamOverlayTask implements Runnable {
    public final int actionId;
    public final LiveStreamPlayerActivity activity;
    public final String enabled;
    public final boolean mediaId;
    public final String mediaKind;

    public LiveStreamOverlayTask(LiveStreamPlayerActivity liveStreamPlayerActivity, String str, String str2, boolean z, int i) {
        this.actionId = i;
        this.activity = liveStreamPlayerActivity;
        this.enabled = str;
        this.mediaKind = str2;
        this.mediaId = z;
    }

    /**
     * Does the same as the other constructor, with the flag passed first instead of last.
     */
    public LiveStreamOverlayTask(boolean z, LiveStreamPlayerActivity liveStreamPlayerActivity, String str, String str2, int i) {
        this.actionId = i;
        this.mediaId = z;
        this.activity = liveStreamPlayerActivity;
        this.enabled = str;
        this.mediaKind = str2;
    }

    @Override
    public final void run() {
        String str;
        WebView webView;
        switch (this.actionId) {
            case 0:
                int i = LiveStreamPlayerActivity.STATIC_FLAG;
                boolean z = this.mediaId;
                LiveStreamPlayerActivity liveStreamPlayerActivity = this.activity;
                String str2 = this.enabled;
                String str3 = this.mediaKind;
                if (z) {
                    MessageBanner.showSuccess(liveStreamPlayerActivity, liveStreamPlayerActivity.getString(2131958773, str2));
                    return;
                }
                // A null error detail becomes an empty string, so the formatted message shows no
                // detail instead of the text null. Ids 1 and 2 follow the same pattern with their
                // own strings.
                if (str3 == null) {
                    str3 = "";
                }
                MessageBanner.showError(liveStreamPlayerActivity, liveStreamPlayerActivity.getString(2131958954, str3));
                return;
            case 1:
                int i2 = LiveStreamPlayerActivity.STATIC_FLAG;
                boolean z2 = this.mediaId;
                LiveStreamPlayerActivity liveStreamPlayerActivity2 = this.activity;
                String str4 = this.enabled;
                String str5 = this.mediaKind;
                if (z2) {
                    MessageBanner.showSuccess(liveStreamPlayerActivity2, liveStreamPlayerActivity2.getString(2131958871, str4));
                    return;
                }
                if (str5 == null) {
                    str5 = "";
                }
                MessageBanner.showError(liveStreamPlayerActivity2, liveStreamPlayerActivity2.getString(2131958806, str5));
                return;
            case 2:
                int i3 = LiveStreamPlayerActivity.STATIC_FLAG;
                boolean z3 = this.mediaId;
                LiveStreamPlayerActivity liveStreamPlayerActivity3 = this.activity;
                String str6 = this.enabled;
                String str7 = this.mediaKind;
                if (z3) {
                    MessageBanner.showSuccess(liveStreamPlayerActivity3, liveStreamPlayerActivity3.getString(2131958772, str6));
                    return;
                }
                if (str7 == null) {
                    str7 = "";
                }
                MessageBanner.showError(liveStreamPlayerActivity3, liveStreamPlayerActivity3.getString(2131958608, str7));
                return;
            case 3:
                int i4 = LiveStreamPlayerActivity.STATIC_FLAG;
                boolean z4 = this.mediaId;
                LiveStreamPlayerActivity liveStreamPlayerActivity4 = this.activity;
                String str8 = this.enabled;
                String str9 = this.mediaKind;
                if (z4) {
                    MessageBanner.showSuccess(liveStreamPlayerActivity4, liveStreamPlayerActivity4.getString(2131958732, str8));
                    return;
                }
                // Here a null detail is replaced by a default resource string that is shown as the
                // whole message, instead of being formatted into a template. Id 4 does the same.
                if (str9 == null) {
                    str9 = liveStreamPlayerActivity4.getString(2131958959);
                }
                MessageBanner.showError(liveStreamPlayerActivity4, str9);
                return;
            case 4:
                int i5 = LiveStreamPlayerActivity.STATIC_FLAG;
                boolean z5 = this.mediaId;
                LiveStreamPlayerActivity liveStreamPlayerActivity5 = this.activity;
                String str10 = this.enabled;
                String str11 = this.mediaKind;
                if (z5) {
                    MessageBanner.showSuccess(liveStreamPlayerActivity5, liveStreamPlayerActivity5.getString(2131958961, str10));
                    return;
                }
                if (str11 == null) {
                    str11 = liveStreamPlayerActivity5.getString(2131958959);
                }
                MessageBanner.showError(liveStreamPlayerActivity5, str11);
                return;
            case 5:
                int i6 = LiveStreamPlayerActivity.STATIC_FLAG;
                boolean z6 = this.mediaId;
                LiveStreamPlayerActivity liveStreamPlayerActivity6 = this.activity;
                String str12 = this.enabled;
                String str13 = this.mediaKind;
                if (z6) {
                    MessageBanner.showSuccess(liveStreamPlayerActivity6, liveStreamPlayerActivity6.getString(2131958769, str12));
                    return;
                }
                // Same pattern as id 3, but with a different fallback string.
                if (str13 == null) {
                    str13 = liveStreamPlayerActivity6.getString(2131958607);
                }
                MessageBanner.showError(liveStreamPlayerActivity6, str13);
                return;
            case 6:
                LiveStreamPlayerActivity liveStreamPlayerActivity7 = this.activity;
                String str14 = this.enabled;
                // Both fields are stored and the label refreshed whatever the flag is; only the
                // banner below depends on it.
                liveStreamPlayerActivity7.connectionQuality = str14;
                String str15 = this.mediaKind;
                liveStreamPlayerActivity7.creatorName = str15;
                liveStreamPlayerActivity7.updateHintLabel();
                // The banner text is the same value just stored as creatorName. A blank value
                // shows no banner.
                if (this.mediaId) {
                    String str16 = this.mediaKind;
                    if (!StringUtils.isBlank(str16)) {
                        MessageBanner.showWithDefaults(liveStreamPlayerActivity7, str16, null, 0L, 12);
                        return;
                    }
                    return;
                }
                return;
            default:
                String str17 = this.mediaKind;
                LiveStreamPlayerActivity liveStreamPlayerActivity8 = this.activity;
                String str18 = this.enabled;
                boolean z7 = this.mediaId;
                // Worked example: applying value v, type image and visibility true a second time
                // matches all three stored fields, so nothing runs. mediaKind is dereferenced
                // here, so the type must be non-null; the value may be null.
                if (!Intrinsics.areEqual(str18, liveStreamPlayerActivity8.overlayValue) || !str17.equals(liveStreamPlayerActivity8.overlayType) || z7 != liveStreamPlayerActivity8.overlayVisible) {
                    liveStreamPlayerActivity8.overlayValue = str18;
                    liveStreamPlayerActivity8.overlayType = str17;
                    liveStreamPlayerActivity8.overlayVisible = z7;
                    // A false flag, or a null or blank value, clears every overlay kind: image,
                    // overlay view and stream source.
                    if (!z7 || str18 == null || StringsKt.isBlank(str18)) {
                        liveStreamPlayerActivity8.hideOverlayImage();
                        liveStreamPlayerActivity8.hideOverlayView();
                        liveStreamPlayerActivity8.setStreamSource((String) null);
                        return;
                    } else if (str17.equals("youtube")) {
                        liveStreamPlayerActivity8.hideOverlayImage();
                        liveStreamPlayerActivity8.setStreamSource((String) null);
                        FrameLayout frameLayout = liveStreamPlayerActivity8.bannerContainer2;
                        // Without both the container and the web view, the new state stays stored
                        // but nothing changes on screen.
                        if (frameLayout != null && (webView = liveStreamPlayerActivity8.webView) != null) {
                            // A trimmed value of exactly 11 letters, digits, underscores or
                            // hyphens is used as the id directly. Anything else is searched for a
                            // link form, and group 1 of the first match is used.
                            String obj = StringsKt.trim(str18).toString();
                            if (obj == null) {
                                str = null;
                            } else if (ViewUtils.matchesRegex("^[A-Za-z0-9_-]{11}$", obj)) {
                                str = obj;
                            } else {
                                // Extracts the 11-character video id from a YouTube link
                                Pattern compile = Pattern.compile("(?:v=|/embed/|youtu\\.be/|/v/|/shorts/)([A-Za-z0-9_-]{11})");
                                Matcher matcher = compile.matcher(obj);
                                RegexMatchResult findMatch = AppUtils2.findMatch(matcher, 0, obj);
                                if (findMatch != null) {
                                    str = (String) ((RegexGroupList) findMatch.getGroups()).get(1);
                                } else {
                                    str = null;
                                }
                            }
                            // When no id can be found, the overlay view is hidden and the
                            // container is left as it was.
                            if (str == null) {
                                liveStreamPlayerActivity8.hideOverlayView();
                                return;
                            }
                            // Any failure while setting up the placeholder is swallowed, so a bad
                            // view state cannot break the overlay update.
                            try {
                                frameLayout.animate().cancel();
                                // A container that is not VISIBLE fades in from alpha 0 to 1 over
                                // 400 ms. An already visible one is set straight to full alpha,
                                // after any running fade has been cancelled.
                                if (frameLayout.getVisibility() != 0) {
                                    frameLayout.setAlpha(0.0f);
                                    frameLayout.setVisibility(View.VISIBLE);
                                    frameLayout.animate().alpha(1.0f).setDuration(400).start();
                                } else {
                                    frameLayout.setAlpha(1.0f);
                                }
                                // Loading about:blank replaces whatever page was loaded before. A
                                // failure here is ignored so that the placeholder is still built.
                                try {
                                    webView.loadUrl("about:blank");
                                } catch (Throwable unused) {
                                }
                                // The background is cleared and the web view hidden, then the
                                // placeholder for the id is built inside the container.
                                frameLayout.setBackgroundColor(0);
                                webView.setVisibility(View.INVISIBLE);
                                YoutubePlaceholder.buildVideoPlaceholder(frameLayout, str);
                            } catch (Throwable unused) {
                            }
                            return;
                        } else {
                            return;
                        }
                    } else if (str17.equals("image")) {
                        liveStreamPlayerActivity8.hideOverlayView();
                        // The image goes into overlayImageView only when neither overlayContainer
                        // nor bottomOverlay exists. Otherwise the image view is hidden and the
                        // value is passed to setStreamSource instead.
                        if (liveStreamPlayerActivity8.overlayContainer == null && liveStreamPlayerActivity8.bottomOverlay == null) {
                            liveStreamPlayerActivity8.setStreamSource((String) null);
                            ImageView imageView = liveStreamPlayerActivity8.overlayImageView;
                            if (imageView != null) {
                                // overlayImageView is checked again at each read, and a null at
                                // any point throws the uninitialised-property exception.
                                ImageLoader.loadAvatar(imageView, str18);
                                View view = liveStreamPlayerActivity8.overlayImageView;
                                if (view == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("overlayImageView");
                                    throw null;
                                } else if (view.getVisibility() != 0) {
                                    View view1 = liveStreamPlayerActivity8.overlayImageView;
                                    if (view1 != null) {
                                        view1.setAlpha(0.0f);
                                        ImageView imageView2 = liveStreamPlayerActivity8.overlayImageView;
                                        if (imageView2 != null) {
                                            imageView2.setVisibility(View.VISIBLE);
                                            View view3 = liveStreamPlayerActivity8.overlayImageView;
                                            if (view3 != null) {
                                                view3.animate().alpha(1.0f).setDuration(400).start();
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("overlayImageView");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("overlayImageView");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("overlayImageView");
                                        throw null;
                                    }
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("overlayImageView");
                                throw null;
                            }
                        } else {
                            liveStreamPlayerActivity8.hideOverlayImage();
                            liveStreamPlayerActivity8.setStreamSource(str18);
                        }
                    }
                }
                return;
        }
    }
}
