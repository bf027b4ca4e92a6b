/*
 * One click listener class serves several screens. The kind field picks the onClick branch, and
 * target, argument and flag hold that branch's activity or controller, its data item, and a
 * boolean state captured when the listener was built. Each branch casts target and argument to the
 * types it expects, so a listener built with a mismatched kind fails with ClassCastException on
 * click. The branches toggle admin menu sections, send a call invite, toggle a legal document's
 * table of contents, open an admin screen, show a chat message overlay, open a gallery video, or
 * start and stop a story music preview.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import me.velrator.friendstime.AdminDashboardActivity;
import me.velrator.friendstime.AdminGuardianActivity;
import me.velrator.friendstime.AdminPagesMenuActivity;
import me.velrator.friendstime.CallInviteActivity;
import me.velrator.friendstime.LegalDocActivity;
import me.velrator.friendstime.ProfileGalleryViewerActivity;
import me.velrator.friendstime.StoryMusicPickerActivity;
import me.velrator.friendstime.VideoPlayerActivity;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ClickDispatcher6 implements View.OnClickListener {
    /**
     * Kinds 0 to 6 each have their own case, and any other value runs the music preview branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;
    public final boolean flag;

    /**
     * Always builds a kind 5 listener, the chat message overlay branch.
     */
    public ClickDispatcher6(OverlayController controller, ChatMessage message, boolean flag) {
        kind = 5;
        this.target = controller;
        this.argument = message;
        this.flag = flag;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AdminPagesMenuActivity activity = (AdminPagesMenuActivity) this.target;
                boolean allOpen = this.flag;
                ArrayList sections = (ArrayList) this.argument;
                // Collapse everything when all sections are open, otherwise open all of them
                activity.setOpenSections(allOpen ? java.util.Collections.emptySet() : CollectionsKt.toSet(sections));
                return;
            }
            case 1: {
                AdminPagesMenuActivity activity = (AdminPagesMenuActivity) this.target;
                boolean open = this.flag;
                String title = ((MenuCategory) this.argument).title;
                Set set = activity.openSections;
                // Toggles one section by its title: an open section is removed from the set, a
                // closed one is added, and the new set replaces the old one through
                // setOpenSections.
                activity.setOpenSections(open ? kotlin.collections.SetsKt.minus(set, title) : SetsKt.plus(set, title));
                return;
            }
            case 2: {
                boolean disabled = this.flag;
                CallInviteActivity activity = (CallInviteActivity) this.target;
                Friend friend = (Friend) this.argument;
                // Flag true means the invite is disabled, so the click does nothing.
                if (!disabled) {
                    CallInviteActivity.sendInvite(activity, friend);
                }
                return;
            }
            case 3: {
                LegalDocActivity activity = (LegalDocActivity) this.target;
                boolean expanded = this.flag;
                MarkdownStyle doc = (MarkdownStyle) this.argument;
                // The expanded state is flipped before rebuilding, so buildToc sees the new value.
                activity.tocExpanded = !expanded;
                activity.buildToc(doc);
                return;
            }
            case 4: {
                boolean admin = this.flag;
                Fragment fragment = (MenuFragment) this.target;
                Context ctx = (Context) this.argument;
                // Flag true opens the dashboard and false the guardian screen; the Context held in
                // argument is the Intent's source.
                Class activityClass = admin ? AdminDashboardActivity.class : AdminGuardianActivity.class;
                fragment.startActivity(new Intent(ctx, activityClass));
                return;
            }
            case 5: {
                OverlayController controller = (OverlayController) this.target;
                ChatMessage chatMessage = (ChatMessage) this.argument;
                boolean z = this.flag;
                // The message id is stored before show is called, so show already sees it as the
                // current message.
                controller.currentMessage = chatMessage.id;
                controller.show(chatMessage, z);
                return;
            }
            case 6: {
                boolean isVideo = this.flag;
                String url = ((GalleryItem) this.target).url;
                Context context = (ProfileGalleryViewerActivity) this.argument;
                // The player opens only for video items whose url is neither null nor empty;
                // images and blank urls ignore the click.
                if (isVideo && !StringUtils.isNullOrEmpty(url)) {
                    context.startActivity(new Intent(context, VideoPlayerActivity.class).putExtra("video_url", url));
                }
                return;
            }
            default: {
                boolean playing = this.flag;
                StoryMusicPickerActivity activity = (StoryMusicPickerActivity) this.target;
                MusicTrack track = (MusicTrack) this.argument;
                String str = track.audioUrl;
                // Flag true means this track is already playing, so the click only stops it;
                // otherwise any running preview is stopped before a new player is built.
                if (playing) {
                    activity.stopPreview();
                } else {
                    activity.stopPreview();
                    MediaPlayer mp = null;
                    try {
                        mp = new MediaPlayer();
                        String token = activity.token;
                        // If the activity is not loading, there is no token, or the url is not
                        // trusted, the url goes through WebSecurity.throwIfBlocked and is set
                        // directly. Only when all three conditions hold is it opened with an
                        // Authorization Bearer header built from the token.
                        if (!activity.isLoading || token == null || !UrlValidator.isTrustedUrl(str)) {
                            WebSecurity.throwIfBlocked(str);
                            mp.setDataSource(str);
                        } else {
                            Uri uri = Uri.parse(str);
                            Map map = Collections.singletonMap("Authorization", "Bearer ".concat(token));
                            mp.setDataSource(activity, uri, map);
                        }
                        // A player replaced while preparing is released and never started.
                        mp.setOnPreparedListener(prepared -> {
                            if (activity.player != prepared) {
                                try {
                                    prepared.release();
                                } catch (Exception ignored) {
                                }
                                return;
                            }
                            prepared.start();
                        });
                        // Playback errors are routed to MediaErrorHandler kind 5 for this
                        // activity.
                        mp.setOnErrorListener(new MediaErrorHandler(5, activity));
                        mp.prepareAsync();
                        // The player is stored in activity.player only after prepareAsync has
                        // started; the prepared listener compares against this field.
                        activity.player = mp;
                        activity.currentIndex = track.id;
                        // Schedules the preview ticker on the activity's handler to run 15000 ms
                        // (15 seconds) later.
                        activity.handler.postDelayed(activity.getPreviewTicker(), 15000L);
                        RecyclerView recyclerView = activity.list;
                        // The list must be initialized before a preview click. Otherwise Kotlin's
                        // uninitialized-property exception is thrown, and the catch below turns it
                        // into an error banner.
                        if (recyclerView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("list");
                            throw null;
                        }
                        // Rebinds all rows so they reflect the new currentIndex.
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        // The exception message is formatted into a string resource and shown as
                        // an error banner.
                        String string = activity.getString(2131956396, e.getMessage());
                        MessageBanner.showError(activity, string);
                        // A player that never reached activity.player is released here; one
                        // already stored there is not released before stopPreview runs.
                        if (mp != null && activity.player != mp) {
                            mp.release();
                        }
                        activity.stopPreview();
                    }
                }
                return;
            }
        }
    }

    /**
     * Accepts any kind; target must be an ActionHost here.
     */
    public ClickDispatcher6(ActionHost activity, boolean flag, Object argument, int kind) {
        this.kind = kind;
        this.target = activity;
        this.flag = flag;
        this.argument = argument;
    }

    /**
     * General form with an untyped target; callers must pair kind with matching target and
     * argument types.
     */
    public ClickDispatcher6(boolean flag, Object target, Object argument, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;
        this.argument = argument;
    }
}
