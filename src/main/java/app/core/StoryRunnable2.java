/*
 * A task posted to a StoriesViewerActivity that does one of two jobs, chosen by which constructor
 * built it. The constructor taking (activity, items, story) sets mode 0, which shows a sheet for
 * saving the story to a highlight. The constructor taking (activity, story, items) sets mode 1,
 * which rebuilds the sticker overlay from a list of stickers. Both do nothing once the activity is
 * finishing or destroyed, because a posted task may run after the screen has gone.
 */
package app.core;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.R;
import me.velrator.friendstime.StoriesViewerActivity;
import me.velrator.friendstime.StoryStickerOverlay;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class StoryRunnable2 implements Runnable {
    /**
     * Set only by the constructors: 1 when story comes before items and 0 when items come first.
     */
    public final int mode;
    public final StoriesViewerActivity activity;
    public final Story story;
    /**
     * Holds highlights in mode 0 and stickers in mode 1, and may be null in either.
     */
    public final List items;

    public StoryRunnable2(StoriesViewerActivity activity, Story story, List items) {
        this.mode = 1;
        this.activity = activity;
        this.story = story;
        this.items = items;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        List list = this.items;
        Story story = this.story;
        StoriesViewerActivity storiesViewerActivity = this.activity;
        switch (mode) {
            case 0: {
                int viewerState = StoriesViewerActivity.viewerState;
                if (!storiesViewerActivity.isFinishing() && !storiesViewerActivity.isDestroyed()) {
                    TaggedHolder sheet = DialogFactory.createSheet(storiesViewerActivity, storiesViewerActivity.getString(R.string.story_save_title), null, true);
                    String string = storiesViewerActivity.getString(R.string.story_save_new_highlight);
                    // The first row always offers a new highlight and hands the story to a
                    // StoryActionListener in mode 1.
                    TaggedHolder.addItem(sheet, R.drawable.ic_baseline_add_24, string, false, null, null, new StoryActionListener(storiesViewerActivity, story, 1), 28);
                    if (list != null) {
                        for (StoryHighlight storyHighlight : (List<StoryHighlight>) list) {
                            // Each existing highlight gets a row labelled with its title and item
                            // count, for example "Trips (5)". Tapping it passes the highlight and
                            // the story to an ItemClickListener in mode 10.
                            TaggedHolder.addItem(sheet, R.drawable.ic_baseline_groups_24, storyHighlight.title + " (" + storyHighlight.itemCount + ')', false, null, null, new ItemClickListener(storiesViewerActivity, storyHighlight, story, 10), 28);
                        }
                    }
                    ((SheetDialog) sheet.second).setOnDismissListener(new StoriesDismissListener(storiesViewerActivity, 0));
                    sheet.showDialog();
                    return;
                }
                return;
            }
            default: {
                int viewerState = StoriesViewerActivity.viewerState;
                if (!storiesViewerActivity.isFinishing() && !storiesViewerActivity.isDestroyed()) {
                    int currentIndex = storiesViewerActivity.storyIndex;
                    // Runs only if the story being shown still has this story's id, so a result
                    // that arrives after the user has moved to another story is dropped.
                    if (currentIndex >= 0 && currentIndex < storiesViewerActivity.stories.size() && ((Story) storiesViewerActivity.stories.get(currentIndex)).storyId == story.storyId) {
                        StoryStickerOverlay storyStickerOverlay = storiesViewerActivity.stickerOverlay;
                        if (storyStickerOverlay != null) {
                            // A null list counts as empty, so existing stickers are still cleared.
                            Iterable stickerItems = list == null ? EmptyItems.INSTANCE : list;
                            ArrayList stickers = storyStickerOverlay.stickerViews;
                            // Both the tracked list and the child views are cleared before
                            // rebuilding, so a second run does not duplicate stickers.
                            stickers.clear();
                            storyStickerOverlay.removeAllViews();
                            for (StorySticker sticker : (Iterable<StorySticker>) stickerItems) {
                                JSONObject data;
                                try {
                                    // A payload that fails to parse becomes an empty JSON object,
                                    // and the sticker is still created.
                                    data = new JSONObject(sticker.payloadJson);
                                } catch (Exception e) {
                                    data = new JSONObject();
                                }
                                View stickerView = storyStickerOverlay.createStickerView(sticker.type, data, sticker);
                                // Records the sticker's type, data, view, position, rotation,
                                // scale and id.
                                PlacedSticker placed = new PlacedSticker(sticker.type, data, stickerView, sticker.positionX, sticker.positionY, sticker.rotationDeg, sticker.scale, sticker.id);
                                storyStickerOverlay.bindSticker(placed);
                                stickers.add(placed);
                            }
                            // Only when the story has text or link stickers is further work posted
                            // to the overlay's queue in a TaskRunnable10 in mode 1, so it runs
                            // later rather than during this pass.
                            if (!story.textStickers.isEmpty() || !story.linkStickers.isEmpty()) {
                                View overlay = storiesViewerActivity.stickerOverlay;
                                if (overlay != null) {
                                    overlay.post(new TaskRunnable10(storiesViewerActivity, story, 1));
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("stickerOverlay");
                                    throw null;
                                }
                            }
                            return;
                        }
                        // stickerOverlay is a late-initialized property, and reaching this point
                        // with it unset throws.
                        Intrinsics.throwUninitializedPropertyAccessException("stickerOverlay");
                        throw null;
                    }
                    return;
                }
                return;
            }
        }
    }

    /**
     * The argument order decides the mode: items before story builds the highlight sheet task.
     */
    public StoryRunnable2(StoriesViewerActivity activity, List items, Story story) {
        this.mode = 0;
        this.activity = activity;
        this.items = items;
        this.story = story;
    }
}
