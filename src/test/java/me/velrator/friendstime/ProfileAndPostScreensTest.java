/*
 * Launches each profile, post, composer, media and helper screen through Start.launch with the
 * extras its callers put in. It then checks the view tree, the public fields, or the next intent
 * the screen started. A login is saved before every test, so each screen opens as a signed-in
 * user. The static helpers walk the window's views depth-first to find a view by type or by exact
 * text. They also read intents from the Robolectric shadow without launching them.
 */
package me.velrator.friendstime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppHelpers;
import app.core.ComposerResponseCallback;
import app.core.FeedAdapter;
import app.core.ImageItem;
import app.core.SessionManager;
import app.ui.MediaUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Profile, posts, composer and media screens, each opened with what its caller puts in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndPostScreensTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        // Stores user id 42 with a token and profile fields before each test.
        new SessionManager(app).saveLogin(42, "tok", "anna", "anna@x.example", "Anna", "user", null);
    }

    /**
     * Pre-order, depth-first search returning the first view of the given type, the root itself
     * included, or null when the subtree has none; tests that take the first RecyclerView or
     * ImageButton therefore depend on layout order.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Same walk, matching a TextView whose text equals the given text character for character;
     * buttons are TextViews too, so this finds them by label, and spans or styling do not affect
     * the match.
     */
    static TextView withText(View root, CharSequence text) {
        if (root instanceof TextView && text.toString().contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Takes the next activity intent the shadow recorded as started; each call consumes one, so a
     * second call returns the following intent or null.
     */
    static Intent next(Activity a) {
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void profileOfAFriendOpensWithItsPostFeed() {
        // As the friends list row does (BackgroundTask5): only the user id.
        ProfileActivity profile = (ProfileActivity) Start.launch(new Intent(app, ProfileActivity.class).putExtra("user_id", 7));
        // The int extra lands in targetUserId.
        assertEquals(7, profile.targetUserId);
        // The single list joins two adapters: index 0 is the profile's own adapter and index 1 is
        // the feed adapter for its posts.
        ConcatAdapter adapter = (ConcatAdapter) find(decor(profile), RecyclerView.class).getAdapter();
        assertSame(profile.adapter, adapter.getAdapters().get(0));
        assertSame(profile.postAdapter, adapter.getAdapters().get(1));
        assertTrue(profile.postAdapter instanceof FeedAdapter);
    }

    @Test
    public void postDetailOpensWithItsCommentBarAndPreviewHidesIt() {
        // With a post id and type the comment bar shows; the second launch has no extras, which
        // puts the screen in preview mode and hides it.
        PostDetailActivity post = (PostDetailActivity) Start.launch(new Intent(app, PostDetailActivity.class)
                .putExtra("post_id", 5).putExtra("post_type", "user_post"));
        assertTrue(find(decor(post), RecyclerView.class).getAdapter() instanceof app.core.PostDetailAdapter);
        // Visibility is read on the input's parent because the whole bar, not the field alone, is
        // shown or hidden.
        assertEquals(View.VISIBLE, ((View) post.input.getParent()).getVisibility());
        PostDetailActivity preview = (PostDetailActivity) Start.launch(new Intent(app, PostDetailActivity.class));
        assertTrue(preview.isPreviewMode());
        assertEquals(View.GONE, ((View) preview.input.getParent()).getVisibility());
    }

    @Test
    public void composerEditsOwnPostWithItsText() {
        // As PostDetailActivity.showPostOptions opens it for the own post.
        ComposerActivity composer = (ComposerActivity) Start.launch(new Intent(app, ComposerActivity.class)
                .putExtra("edit_post_id", 5).putExtra("existing_content", "Hallo Welt"));
        // The edit_post_id extra switches the composer to edit mode: the text is prefilled, the
        // submit button reads the save string and editPostId keeps the id.
        assertEquals("Hallo Welt", composer.etContent.getText().toString());
        assertEquals(app.getString(R.string.save), composer.btnSubmit.getText().toString());
        assertEquals(5, composer.editPostId);
    }

    @Test
    public void composerShowsHashtagSuggestionsAndTakesAPickedOne() throws Exception {
        ComposerActivity composer = (ComposerActivity) Start.launch(new Intent(app, ComposerActivity.class));
        // Text without a hashtag under the cursor: ComposerTextWatcher 2 hides 2131362504.
        composer.etContent.setText("Hallo #kat");
        assertEquals(View.GONE, composer.findViewById(2131362504).getVisibility());
        // The answer of api_hashtag.php to ComposerTask2 1's search (ComposerResponseCallback 0).
        okhttp3.Request request = new okhttp3.Request.Builder().url("https://app.example/ajax/api_hashtag.php").build();
        // Calls the callback directly with a built HTTP 200 response whose JSON lists one tag with
        // its usage count, so the test controls exactly what the bar shows.
        new ComposerResponseCallback(composer, 0).onResponse(null, new okhttp3.Response.Builder().request(request)
                .protocol(okhttp3.Protocol.HTTP_1_1).code(200).message("OK")
                .body(okhttp3.ResponseBody.create("{\"success\":true,\"hashtags\":[{\"tag\":\"katzen\",\"usage_count\":3}]}", (okhttp3.MediaType) null))
                .build());
        // Suggestions appear in the mentions bar, each labelled as the tag, a middle dot and the
        // count.
        View bar = composer.findViewById(R.id.mentionsBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Index 10 is the end of "Hallo #kat", so the cursor sits on the partial tag that the pick
        // replaces.
        composer.etContent.setSelection(10);
        withText(bar, "#katzen · 3").performClick();
        // The partial tag becomes the full tag plus a trailing space: "Hallo #katzen " has 14
        // characters.
        assertEquals("Hallo #katzen ", composer.etContent.getText().toString());
    }

    @Test
    public void textSharedFromAnotherAppGoesOnToTheShareTarget() {
        // No chooser marker and no video: the composer does not take it.
        Activity composer = Start.launch(new Intent(Intent.ACTION_SEND).setClass(app, ComposerActivity.class)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Schau mal"));
        // The composer finishes itself and forwards the text under the w29t_text extra.
        assertTrue(composer.isFinishing());
        Intent share = next(composer);
        assertEquals(ShareTargetActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("Schau mal", share.getStringExtra("w29t_text"));
        // Launching the forwarded intent shows the share target accepts it and stays open.
        assertFalse(Start.launch(share).isFinishing());
    }

    @Test
    public void commentsOpenFromPostWithTheirListAndBackCloses() {
        // The post id extra is read into postId, and the list shows the screen's own comments
        // adapter.
        CommentsActivity comments = (CommentsActivity) Start.launch(new Intent(app, CommentsActivity.class).putExtra("post_id", 5));
        assertEquals(5, comments.postId);
        assertSame(comments.getCommentsAdapter(), find(decor(comments), RecyclerView.class).getAdapter());
        // The first ImageButton in the tree is the back button; clicking it finishes the screen.
        find(decor(comments), android.widget.ImageButton.class).performClick();
        assertTrue(comments.isFinishing());
    }

    @Test
    public void editProfileRelationshipEntryOpensItsEditor() {
        EditProfileActivity edit = (EditProfileActivity) Start.launch(new Intent(app, EditProfileActivity.class));
        ((View) edit.entryTitle.getParent()).performClick();
        // Clicking the row around entryTitle starts the relationship editor, read here without
        // launching it.
        assertEquals(RelationshipEditActivity.class.getName(), next(edit).getComponent().getClassName());
    }

    @Test
    public void coverCropShowsThePictureInTheAvatarFrame() throws Exception {
        // Writes a blank 400×300 PNG to the cache as crop input; its 4:3 shape differs from the
        // 1:1 aspect requested, so the overlay's aspect must come from the extra, not from the
        // image.
        File in = new File(app.getCacheDir(), "in.png");
        try (FileOutputStream os = new FileOutputStream(in)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // As EditProfileActivity opens it for the avatar.
        ProfileCoverCropActivity crop = (ProfileCoverCropActivity) Start.launch(new Intent(app, ProfileCoverCropActivity.class)
                .putExtra("extra_input_path", in.getAbsolutePath())
                .putExtra("extra_output_path", new File(app.getCacheDir(), "out.jpg").getAbsolutePath())
                .putExtra("extra_aspect", 1f));
        assertFalse(crop.isFinishing());
        // The aspect from the extra reaches the overlay exactly (zero delta), and the image view
        // has a drawable once the input is decoded.
        assertEquals(1f, find(decor(crop), CoverCropOverlayView.class).getAspect(), 0f);
        assertNotNull(crop.imageView.getDrawable());
    }

    @Test
    public void galleryAsksForImagesPermissionBeforeListing() {
        // Compared as lists, so any extra or missing permission in the request fails the check.
        Activity gallery = Start.launch(AppHelpers.createGalleryIntent(app, "image", 5, 0, true));
        assertEquals(java.util.List.of(Manifest.permission.READ_MEDIA_IMAGES),
                java.util.List.of(Shadows.shadowOf(gallery).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void photoViewerStartsAtTheTappedPicture() {
        // As a post's media row opens it (MediaUtils.buildPhotoViewerIntent): the video is skipped.
        Intent intent = MediaUtils.buildPhotoViewerIntent(app, java.util.List.of(
                new ImageItem("https://cdn.example/a.jpg", 1, "image", 0, null),
                new ImageItem("https://cdn.example/v.mp4", 2, "video", 1, null),
                new ImageItem("https://cdn.example/b.jpg", 3, "image", 2, null),
                new ImageItem("https://cdn.example/c.jpg", 4, "image", 3, null)), null, 5, 2, true);
        // The counter counts only the three images: position 2 in the mixed list is b.jpg, the
        // second image, so it shows "2 / 3" and the pager sits at item 1.
        PhotoViewerActivity viewer = (PhotoViewerActivity) Start.launch(intent);
        assertNotNull(withText(decor(viewer), "2 / 3"));
        assertEquals(1, find(decor(viewer), androidx.viewpager2.widget.ViewPager2.class).getCurrentItem());
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void bookmarksOpenFromTheControlCentre() {
        Activity centre = Start.launch(new Intent(app, SteuerzentraleActivity.class));
        // Finds the label by its string, then climbs to the first view, itself or an ancestor,
        // that has a click listener.
        View row = withText(decor(centre), app.getString(2131966186));
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        // The rows ignore taps within 700 ms of the last one (from boot on the test clock).
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        row.performClick();
        // The click only records the started intent; launching it is a separate step.
        Activity bookmarks = Start.launch(next(centre));
        assertTrue(bookmarks instanceof BookmarksActivity);
        assertNotNull(withText(decor(bookmarks), app.getString(R.string.bookmarks_title)));
        assertNotNull(find(decor(bookmarks), RecyclerView.class).getAdapter());
    }

    @Test
    public void collageWaitsForPicturesAndPicksThem() {
        Activity collage = Start.launch(new Intent(app, CollageActivity.class));
        // Save and share stay disabled until pictures have been picked.
        assertFalse(withText(decor(collage), app.getString(R.string.save)).isEnabled());
        assertFalse(withText(decor(collage), app.getString(R.string.action_share)).isEnabled());
        // The pick button is the first child of the row that holds the save button.
        TextView pick = (TextView) ((ViewGroup) withText(decor(collage), app.getString(R.string.save)).getParent()).getChildAt(0);
        pick.performClick();
        // Picking uses the system photo picker action.
        assertEquals(MediaStore.ACTION_PICK_IMAGES, next(collage).getAction());
    }

    @Test
    public void inAppCameraOpensForVideoWithItsMicButton() {
        // As ReelComposerActivity opens it.
        InAppCameraActivity camera = (InAppCameraActivity) Start.launch(new Intent(app, InAppCameraActivity.class).putExtra("mode", "video"));
        // The mic button shows in video mode and is hidden in photo mode.
        assertEquals(View.VISIBLE, camera.micBtn.getVisibility());
        InAppCameraActivity photo = (InAppCameraActivity) Start.launch(new Intent(app, InAppCameraActivity.class).putExtra("mode", "photo"));
        assertEquals(View.GONE, photo.micBtn.getVisibility());
    }

    @Test
    public void emptyStateShowsOnceInItsContainerAndRunsItsAction() {
        android.widget.LinearLayout box = new android.widget.LinearLayout(app);
        box.setVisibility(View.GONE);
        int[] runs = {0};
        // Both actions bump the same counter, so a count of 1 after one click shows that the
        // button runs exactly one action.
        EmptyStateView.bind(box, 0, "Leer", "Noch nichts da", "Neu laden", (Runnable) () -> runs[0]++);
        EmptyStateView.bind(box, 0, "Keine Verbindung", null, "Erneut", (Runnable) () -> runs[0]++);
        // The second bind reuses the container instead of adding to it: still one child, now
        // showing the second title, and the container that started as GONE is made visible.
        assertEquals(1, box.getChildCount());
        assertEquals(View.VISIBLE, box.getVisibility());
        assertNotNull(withText(box, "Keine Verbindung"));
        withText(box, "Erneut").performClick();
        assertEquals(1, runs[0]);
    }
}
