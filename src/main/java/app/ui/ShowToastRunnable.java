/*
 * Runs one deferred UI or sharing step, chosen by taskId, on a target object and a payload; each
 * case casts both to the types it expects, so a mismatched pair throws ClassCastException. Cases
 * that work on an activity first return if it is finishing or destroyed, so late results after it
 * closes do nothing. Case 14 renders a tour share card into a cache file and reports back only by
 * posting runnables to the activity's mainHandler. A taskId without a case does nothing.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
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
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.room.TransactionExecutor;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.background.greedy.TimeLimiter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import me.velrator.friendstime.StoryHighlightCreateActivity;
import me.velrator.friendstime.StoryStickerOverlay;
import me.velrator.friendstime.TourActivity;
import me.velrator.friendstime.TwoFactorActivity;
import me.velrator.ftui.FtuiEmptyState;

import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoFrame;
import app.core.TwoFactorClickListener;
import app.core.AppHelpers2;
import app.core.PlacedSticker;
import app.core.ScanCache;
import app.core.PagedQuery;
import app.core.AppUtils4;
import app.core.TourUtils;
import app.core.UiCheckResult;
import app.core.UpdateChecker;
import me.velrator.friendstime.StoryPickAdapter;
import ft.DialogHelper;
import app.core.ShareUtils;
import app.core.Timing;
import app.core.Severity;
import app.core.UpdateInfo;
import app.core.EmptyItems;
import kotlin.jvm.internal.Intrinsics;

// Runs one of several deferred actions, selected by taskId, on target and payload.
public final class ShowToastRunnable implements Runnable {
    /**
     * Case selector; only 0 to 3, 14, 17, 18 and 19 do any work.
     */
    public final int taskId;
    /**
     * Receiver of the work: an activity, view or callback, depending on taskId.
     */
    public final Object target;
    /**
     * Case data. Null is handled explicitly only in cases 1 and 17; elsewhere a null payload fails
     * on first use.
     */
    public final Object payload;

    public ShowToastRunnable(Object target, Object payload, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {

        // Shared empty list used wherever no items are to be kept.
        final EmptyItems emptyItems = EmptyItems.INSTANCE;
        final int n = taskId;
        final Object item = payload;
        final Object owner = target;

        switch (n) {
            case 0:
                StoryHighlightCreateActivity outer = (StoryHighlightCreateActivity) owner;
                List groups = (List) item;
                // The result may arrive after the activity has closed; then its views are left
                // alone.
                if (outer.isFinishing() || outer.isDestroyed()) return;
                View loader = outer.loader;
                if (loader == null) {
                    // Kotlin lateinit check: this throws UninitializedPropertyAccessException if
                    // loader was never set, so the throw null after it is never reached. The same
                    // pattern guards every view field below.
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                loader.setVisibility(View.GONE);
                // An empty result shows the empty state and leaves the adapter unchanged.
                // mediaItems gets the shared empty list rather than the caller's list.
                if (groups.isEmpty()) {
                    FtuiEmptyState emptyState = outer.empty;
                    if (emptyState == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                    String emptyTitle = outer.getString(2131961465);
                    AppHelpers2.configureEmptyState(emptyState, Severity.NEUTRAL, emptyState, 2131231137, emptyTitle);
                    // Subtitle text and action are cleared, so only the icon and title set just
                    // above remain.
                    emptyState.setText(null);
                    emptyState.setAction(null, null);
                    FtuiEmptyState emptyView = outer.empty;
                    if (emptyView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                    emptyView.setVisibility(View.VISIBLE);
                    outer.mediaItems = emptyItems;
                } else {
                    // The activity and the adapter hold the same list instance.
                    outer.mediaItems = groups;
                    StoryPickAdapter adapter = outer.adapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    adapter.setMediaItems(groups);
                }
                // Runs after either branch has set mediaItems, so anything it derives from them is
                // current.
                outer.updateUi();
                return;

            case 1:
                StoryHighlightCreateActivity createActivity = (StoryHighlightCreateActivity) owner;
                String csError = (String) item;
                // Restores the create button's label and enabled state, then shows a toast with
                // the payload message.
                if (createActivity.isFinishing() || createActivity.isDestroyed()) return;
                TextView btn = createActivity.createBtn;
                if (btn == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("createBtn");
                    throw null;
                }
                String csCreate = createActivity.getString(2131961446);
                btn.setText(csCreate);
                View createButton = createActivity.createBtn;
                if (createButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("createBtn");
                    throw null;
                }
                createButton.setEnabled(true);
                // A null message falls back to a fixed string resource, so the toast always has
                // text.
                if (csError == null) {
                    csError = createActivity.getString(2131961461);
                    csError.getClass();
                }
                ToastHelper.show(createActivity, csError);
                return;

            case 2:
                final StoryStickerOverlay stickerView = (StoryStickerOverlay) owner;

                final PlacedSticker storyObject = (PlacedSticker) item;
                // Sizes are clamped to at least 1 so the measure specs and the centring maths
                // never see zero before layout.
                int localWidth = stickerView.getWidth();
                if (localWidth < 1) {
                    localWidth = 1;
                }

                int localHeight = stickerView.getHeight();
                if (localHeight < 1) {
                    localHeight = 1;
                }

                final View storyView = storyObject.view;
                int storyWidth = storyView.getWidth();
                int storyHeight = storyView.getHeight();
                // The sticker view has not been laid out yet. It is measured with AT_MOST specs
                // bounded by the overlay (Integer.MIN_VALUE equals MeasureSpec.AT_MOST), and the
                // measured size, clamped to 1, is used instead.
                if (storyWidth == 0 || storyHeight == 0) {
                    storyView.measure(
                            View.MeasureSpec.makeMeasureSpec(localWidth, Integer.MIN_VALUE),
                            View.MeasureSpec.makeMeasureSpec(localHeight, Integer.MIN_VALUE));
                    storyWidth = storyView.getMeasuredWidth();
                    if (storyWidth < 1) {
                        storyWidth = 1;
                    }
                    storyHeight = storyView.getMeasuredHeight();
                    if (storyHeight < 1) {
                        storyHeight = 1;
                    }
                }

                // positions are percentages of the overlay, centred on the sticker
                float floatWidth = localWidth;
                float floatHeight = localHeight;
                // Example: a 1080x1920 overlay, posXPct 50, posYPct 25 and a 200x100 sticker give
                // x = 540 - 100 = 440 and y = 480 - 50 = 430.
                float xFraction = storyObject.posXPct / 100.0f;
                float xCenter = xFraction * floatWidth;
                float halfWidth = storyWidth / 2.0f;
                float xPos = xCenter - halfWidth;
                float yFraction = storyObject.posYPct / 100.0f;
                float yCenter = yFraction * floatHeight;
                float halfHeight = storyHeight / 2.0f;
                float yPos = yCenter - halfHeight;
                // setX and setY adjust translation so that the view's visual left and top land on
                // these coordinates within its parent.
                storyView.setX(xPos);
                storyView.setY(yPos);
                return;

            case 3:
                final TwoArgCallback pairCallback = (TwoArgCallback) owner;
                final CategoryItem catItem = (CategoryItem) item;

                // Unpacks the pair and forwards both parts to the two-argument callback.
                pairCallback.invoke(catItem.first, catItem.second);
                return;

            case 14:
                final TourActivity tourActivity = (TourActivity) owner;
                final ScanCache cacheHolder = (ScanCache) item;

                // No views are touched here; success and failure are both reported by posting to
                // this handler.
                Handler mainHandler = tourActivity.mainHandler;
                // Any Throwable from drawing, writing the file or looking up the URI lands in the
                // catch below, which posts the failure runnable instead.
                try {
                    final String title = tourActivity.getString(2131964576);
                    title.getClass();
                    // The ScanCache holds the travel mode (primary), the stops (secondary), the legs
                    // (tertiary) and the round-trip flag.
                    ArrayList nameList = (ArrayList) cacheHolder.secondary;
                    final ArrayList<PagedQuery> updateDetails = (ArrayList<PagedQuery>) cacheHolder.tertiary;
                    // One label entry per leg, holding that leg's items.
                    ArrayList labels = new ArrayList(CollectionSizes.sizeOrDefault(updateDetails, 10));
                    Iterator<PagedQuery> iterator2 = updateDetails.iterator();
                    while (iterator2.hasNext()) {
                        PagedQuery detail = iterator2.next();
                        labels.add(detail.items);
                    }
                    boolean completedFlag = cacheHolder.flag;
                    String siteName = tourActivity.getString(2131964592);
                    siteName.getClass();
                    // The card is drawn 1080 pixels wide with the localized title and site name.
                    Bitmap cardBitmap = ShareUtils.drawRouteMap(1080, title, nameList, labels, completedFlag, siteName);
                    final File shareDir = new File(tourActivity.getCacheDir(), "share_cards");
                    // The mkdirs result is ignored. If the directory is missing, FileOutputStream
                    // throws FileNotFoundException and the outer catch reports failure.
                    shareDir.mkdirs();
                    final File cardFile = new File(shareDir, "tour.png");
                    // The file name is the same every time, so each run overwrites the previous
                    // card.
                    final FileOutputStream fileOutputStream = new FileOutputStream(cardFile);
                    try {
                        bitmapCompress(cardBitmap, fileOutputStream);
                    } catch (Throwable compressError) {
                        // The stream is closed before the compress error is rethrown to the outer
                        // catch.
                        AppUtils4.closeFinally(fileOutputStream, compressError);
                        throw compressError;
                    }
                    // Closed before the URI is handed out, so the PNG on disk is complete.
                    fileOutputStream.close();
                    // FileProvider needs the authority packageName + ".fileprovider" with a path
                    // covering share_cards declared for the app. Otherwise getUriForFile throws
                    // IllegalArgumentException, which is caught below.
                    Uri uriForFile = FileProvider.getUriForFile(tourActivity, tourActivity.getPackageName() + ".fileprovider", cardFile);

                    List travelModes = TourUtils.travelModes;
                    // The link is built from the travel mode in primary and the activity's current
                    // stops, not from the stops stored in the cache entry.
                    String shareMsg = TourUtils.buildTourUrl((String) cacheHolder.primary, TourUtils.sanitizeList(tourActivity.stops));
                    // DispatchTask2 with code 8 receives the activity, the content URI and the
                    // link.
                    mainHandler.post(new DispatchTask2(tourActivity, uriForFile, shareMsg, 8));
                    return;
                } catch (Throwable shareError) {
                    // ActivityActionRunnable with code 0 is the failure path; any partly written
                    // card file stays in place.
                    mainHandler.post(new ActivityActionRunnable(0, tourActivity));
                    return;
                }

            case 17:
                final TwoFactorActivity twoFactorActivity = (TwoFactorActivity) owner;
                final Boolean twoFactorState = (Boolean) item;

                // As in cases 0 and 1, a closed activity ignores the result.
                if (twoFactorActivity.isFinishing() || twoFactorActivity.isDestroyed()) {
                    return;
                }
                // The loader is hidden in all three states.
                View loadingView = twoFactorActivity.loader;
                if (loadingView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                loadingView.setVisibility(View.GONE);
                View titleView = twoFactorActivity.statusTitle;
                if (titleView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("statusTitle");
                    throw null;
                }
                // Cleared first so the title is clickable only in the null state, which sets new
                // listeners below.
                titleView.setOnClickListener(null);
                // null: the state could not be loaded
                if (twoFactorState == null) {
                    // The null state sets the icon text and the error title and subtitle, hides
                    // both buttons and both cards, and makes the title and subtitle clickable.
                    TextView warningIcon = twoFactorActivity.statusIcon;
                    if (warningIcon == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusIcon");
                        throw null;
                    }

                    warningIcon.setText("\u26a0\ufe0f");
                    TextView authTitle = twoFactorActivity.statusTitle;
                    if (authTitle == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusTitle");
                        throw null;
                    }

                    String csErrorTitle = twoFactorActivity.getString(2131962133);
                    authTitle.setText(csErrorTitle);
                    TextView authSubtitle = twoFactorActivity.statusSub;
                    if (authSubtitle == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusSub");
                        throw null;
                    }

                    String csErrorSub = twoFactorActivity.getString(2131960196);
                    authSubtitle.setText(csErrorSub);
                    TextView statusText = twoFactorActivity.statusTitle;
                    if (statusText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusTitle");
                        throw null;
                    }
                    int colorError = twoFactorActivity.getColor(2131099696);
                    statusText.setTextColor(colorError);
                    View setupButton = twoFactorActivity.setupBtn;
                    if (setupButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("setupBtn");
                        throw null;
                    }
                    setupButton.setVisibility(View.GONE);
                    View disableButton = twoFactorActivity.disableBtn;
                    if (disableButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("disableBtn");
                        throw null;
                    }
                    disableButton.setVisibility(View.GONE);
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
                    View reloadTitle = twoFactorActivity.statusTitle;
                    if (reloadTitle == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusTitle");
                        throw null;
                    }
                    // The title and subtitle get TwoFactorClickListener instances with codes 1 and
                    // 2.
                    TwoFactorClickListener reloadTitleListener = new TwoFactorClickListener(twoFactorActivity, 1);
                    reloadTitle.setOnClickListener(reloadTitleListener);
                    View reloadText = twoFactorActivity.statusSub;
                    if (reloadText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusSub");
                        throw null;
                    }
                    reloadText.setOnClickListener(new TwoFactorClickListener(twoFactorActivity, 2));
                    return;

                }
                // True shows the enabled state: only the disable button is visible and both cards
                // are hidden.
                if (twoFactorState.booleanValue()) {
                    TextView successIcon = twoFactorActivity.statusIcon;
                    if (successIcon == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusIcon");
                        throw null;
                    }

                    successIcon.setText("\u2705");
                    TextView successTitle = twoFactorActivity.statusTitle;
                    if (successTitle == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusTitle");
                        throw null;
                    }

                    String csEnabledTitle = twoFactorActivity.getString(2131961894);
                    successTitle.setText(csEnabledTitle);
                    TextView successSubtitle = twoFactorActivity.statusSub;
                    if (successSubtitle == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusSub");
                        throw null;
                    }

                    String csEnabledSub = twoFactorActivity.getString(2131961893);
                    successSubtitle.setText(csEnabledSub);
                    TextView successColorField = twoFactorActivity.statusTitle;
                    if (successColorField == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusTitle");
                        throw null;
                    }
                    int successColor = twoFactorActivity.getColor(2131099694);
                    successColorField.setTextColor(successColor);
                    View hiddenSetupButton = twoFactorActivity.setupBtn;
                    if (hiddenSetupButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("setupBtn");
                        throw null;
                    }
                    hiddenSetupButton.setVisibility(View.GONE);
                    View shownDisableButton = twoFactorActivity.disableBtn;
                    if (shownDisableButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("disableBtn");
                        throw null;
                    }
                    shownDisableButton.setVisibility(View.VISIBLE);
                    View hiddenSetupCard = twoFactorActivity.setupCard;
                    if (hiddenSetupCard == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("setupCard");
                        throw null;
                    }
                    hiddenSetupCard.setVisibility(View.GONE);
                    View cardVerify = twoFactorActivity.verifyCard;
                    if (cardVerify == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("verifyCard");
                        throw null;
                    }
                    cardVerify.setVisibility(View.GONE);
                    return;

                }
                // False shows the not-set-up state: the setup button is shown, the disable button
                // is hidden, and the title uses the same colour resource as the null state.
                TextView unlockIcon = twoFactorActivity.statusIcon;
                if (unlockIcon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("statusIcon");
                    throw null;
                }

                unlockIcon.setText("\ud83d\udd13");
                TextView authStatusTitle = twoFactorActivity.statusTitle;
                if (authStatusTitle == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("statusTitle");
                    throw null;
                }

                String csNotSetupTitle = twoFactorActivity.getString(2131961896);
                authStatusTitle.setText(csNotSetupTitle);
                TextView authSub = twoFactorActivity.statusSub;
                if (authSub == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("statusSub");
                    throw null;
                }

                String csNotSetupSub = twoFactorActivity.getString(2131961895);
                authSub.setText(csNotSetupSub);
                TextView notSetupTitleColor = twoFactorActivity.statusTitle;
                if (notSetupTitleColor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("statusTitle");
                    throw null;
                }
                int notSetupColor = twoFactorActivity.getColor(2131099696);
                notSetupTitleColor.setTextColor(notSetupColor);
                View shownSetupButton = twoFactorActivity.setupBtn;
                if (shownSetupButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("setupBtn");
                    throw null;
                }
                shownSetupButton.setVisibility(View.VISIBLE);
                View hiddenDisableButton = twoFactorActivity.disableBtn;
                if (hiddenDisableButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("disableBtn");
                    throw null;
                }
                hiddenDisableButton.setVisibility(View.GONE);
                View setupCardView = twoFactorActivity.setupCard;
                if (setupCardView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("setupCard");
                    throw null;
                }
                // While the setup card is visible, the setup button keeps its current enabled
                // state and label; otherwise it is re-enabled and its label restored. The verify
                // card is not changed in this state.
                int currentVisibility = setupCardView.getVisibility();
                if (currentVisibility != View.VISIBLE) {
                    View enabledSetupButton = twoFactorActivity.setupBtn;
                    if (enabledSetupButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("setupBtn");
                        throw null;
                    }
                    enabledSetupButton.setEnabled(true);
                    TextView setupButtonText = twoFactorActivity.setupBtn;
                    if (setupButtonText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("setupBtn");
                        throw null;
                    }

                    String csSetupTotp = twoFactorActivity.getString(2131961862);
                    setupButtonText.setText(csSetupTotp);
                    return;

                }
                return;

            case 18:
                // Builds a UiCheckResult from the shared empty list, the list size, 0 and the size
                // again; 3 elements give (empty, 3, 0, 3). The list's elements are not passed on.
                SwitchCallback callback = (SwitchCallback) owner;
                List mixList = (List) item;
                final List mappedItems = emptyItems;
                UiCheckResult pageState = new UiCheckResult(mappedItems, mixList.size(), 0, mixList.size());

                callback.invoke(pageState);
                return;

            case 19:
                final Activity activityRef = (Activity) owner;
                final UpdateInfo updateObj = (UpdateInfo) item;
                // The dialog is shown only while the activity is alive; otherwise the update info
                // is dropped.
                if (!activityRef.isFinishing() && !activityRef.isDestroyed()) {
                    UpdateChecker.showUpdateDialog(activityRef, updateObj);
                }
                return;

        }

    }

    /**
     * Writes the bitmap as PNG. PNG is lossless, so Bitmap.compress ignores the quality of 100.
     * The stream is left open for the caller to close.
     */
    private static void bitmapCompress(Bitmap cardBitmap, FileOutputStream fileOutputStream) {
        cardBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
    }
}
