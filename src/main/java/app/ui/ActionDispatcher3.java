/*
 * Packs many small callbacks into one NoArgFunction: the constructor stores a kind number and a
 * target object, and invoke() casts the target to the type that kind expects. Some kinds run an
 * action on the target, such as a reload, a dialog dismiss or a latch count-down, and return the
 * unit value. Others build and return a value instead, such as an HTTP client for a context, the
 * audio service, a prefs object, an onboarding slide list or a Boolean. The kind and the target
 * must agree, or the cast in invoke() throws ClassCastException. invoke() keeps no result between
 * calls, so each call repeats its work.
 */
package app.ui;

import app.core.LiveVideoManager;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.camera.camera2.adapter.PhysicalCameraInfoAdapter;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.CountDownLatch;

import kotlin.text.StringsKt;
import kotlinx.serialization.descriptors.SerialDescriptor;

import me.velrator.friendstime.JournalActivity;
import me.velrator.friendstime.LiveKitTestActivity;
import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.MediaGalleryActivity;
import me.velrator.friendstime.MomentsActivity;
import me.velrator.friendstime.MoodCalendarActivity;
import me.velrator.friendstime.MutedFriendsListActivity;
import me.velrator.friendstime.MutedListActivity;
import me.velrator.friendstime.MyNotesActivity;
import me.velrator.friendstime.OnboardingActivity;
import me.velrator.friendstime.PageCreateActivity;
import me.velrator.friendstime.PatchnotesActivity;
import me.velrator.friendstime.PayoutHistoryActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.core.ContextualDescriptor;
import app.core.DeferredAction;
import kotlinx.serialization.PolymorphicSerializer;
import app.core.ResultCallback4;
import app.core.JoinsPollClient;
import app.core.MemberAction;
import app.core.LiveLocPrefs;
import app.core.LiveProductApi;
import app.core.LiveReactionPoller;
import app.core.ModerationApi;
import app.core.CommonConnectionsView;
import app.core.PagesFragment;
import app.core.ExecutorFactory;
import app.core.PayoutListHandler;
import app.core.ResponseCallback7;
import app.core.HttpClientProvider;
import app.core.HttpClientProvider2;
import app.core.LazyValue;
import app.core.NoArgFunction;
import app.core.ViewUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ActionDispatcher3 implements NoArgFunction {
    // Selects which action invoke() runs on the target
    public final int kind;
    /**
     * Receives the cast for the chosen kind, and nothing checks it before that cast, so a wrong
     * pairing only shows up when invoke() runs.
     */
    public final Object target;

    /**
     * Argument order is kind first, then target; no validation happens here.
     */
    public ActionDispatcher3(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        boolean z = true;
        // These values are read once up front and shared by the branches that need them: the HTTP
        // client provider, the unit value returned by action kinds, and the target.
        HttpClientProvider2 httpClientProvider = HttpClientProvider.INSTANCE;
        VoidValue voidValue = VoidValue.INSTANCE;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((ResultCallback4) obj).invoke("none", 0);
                return voidValue;
            case 1:
                // Kinds 1, 9, 10 and 13 all ask the shared provider for a client bound to the
                // target's own context field; kind 5 does the same with an activity's application
                // context.
                return httpClientProvider.forContext(((JoinsPollClient) obj).context);
            case 2:
                MemberAction memberAction = (MemberAction) obj;
                memberAction.onTap.invoke();
                return voidValue;
            case 3:
                ((LiveKitListener) obj).onConnected();
                return voidValue;
            case 4:
                // "audio" is the name under which Android registers the audio service; the Object
                // it returns is cast to AudioManager on the next line.
                Object systemService = ((LiveVideoManager) obj).context.getSystemService("audio");
                return (AudioManager) systemService;
            case 5:
                LiveKitTestActivity liveKitTestActivity = (LiveKitTestActivity) obj;
                // The application context outlives the activity, so what the provider builds is
                // not tied to this screen.
                Context applicationContext = liveKitTestActivity.getApplicationContext();
                return httpClientProvider.forContext(applicationContext);
            case 6:
                LiveLocationService liveLocationService = (LiveLocationService) obj;
                // A new LiveLocPrefs wrapping the service is created on each call.
                return new LiveLocPrefs(liveLocationService);
            case 7:
                ((ChatActions) obj).invoke();
                return voidValue;
            case 8:
                ((ActionTask5) obj).invoke();
                return voidValue;
            case 9:
                return httpClientProvider.forContext(((LiveProductApi) obj).context);
            case 10:
                return httpClientProvider.forContext(((LiveReactionPoller) obj).context);
            case 11:
                LoginActivity loginActivity = (LoginActivity) obj;
                // Only triggers the activity's post-login navigation; the result is the unit
                // value.
                loginActivity.navigateAfterLogin();
                return voidValue;
            case 12:
                MediaGalleryActivity mediaGalleryActivity = (MediaGalleryActivity) obj;
                // The flag is set before the request, so it stays true even when the request below
                // throws.
                mediaGalleryActivity.permissionRequested = true;
                try {
                    // 7412 is the request code the activity gets back with the permission result.
                    ActivityCompat.requestPermissions(mediaGalleryActivity, mediaGalleryActivity.requiredPermissions(), 7412);
                } catch (Throwable unused) {
                    // Any failure while requesting permissions becomes an error toast instead of
                    // propagating to the caller.
                    String string = mediaGalleryActivity.getString(2131956020);
                    ToastHelper.showError(mediaGalleryActivity, string);
                }
                return voidValue;
            case 13:
                return httpClientProvider.forContext(((ModerationApi) obj).context);
            case 14:
                MomentsActivity momentsActivity = (MomentsActivity) obj;
                momentsActivity.reload();
                return voidValue;
            case 15:
                MoodCalendarActivity moodCalendarActivity = (MoodCalendarActivity) obj;
                try {
                    // Any exception from starting the journal screen is swallowed, so this kind
                    // always returns the unit value.
                    moodCalendarActivity.startActivity(new Intent(moodCalendarActivity, (Class<?>) JournalActivity.class).addFlags(603979776));
                } catch (Throwable unused2) {
                }
                return voidValue;
            case 16:
                MutedFriendsListActivity mutedFriendsListActivity = (MutedFriendsListActivity) obj;
                mutedFriendsListActivity.reload();
                return voidValue;
            case 17:
                MutedListActivity mutedListActivity = (MutedListActivity) obj;
                mutedListActivity.loadMutedList();
                return voidValue;
            case 18:
                ((CommonConnectionsView) obj).dialog.dismiss();
                return voidValue;
            case 19:
                MyNotesActivity myNotesActivity = (MyNotesActivity) obj;
                myNotesActivity.loadNotes();
                return voidValue;
            case 20:
                ((CountDownLatch) obj).countDown();
                return voidValue;
            // No case handles kind 21, so it, like any unlisted kind, ends in the default branch.
            case 22:
                OnboardingActivity onboardingActivity = (OnboardingActivity) obj;
                // Builds four slides, each an emoji with a title and a body string, and returns
                // them in order as a new ArrayList.
                Slide[] slides = new Slide[4];
                slides[0] = new Slide("🎉", onboardingActivity.getString(2131965229), onboardingActivity.getString(2131965228));
                slides[1] = new Slide("📡", onboardingActivity.getString(2131965231), onboardingActivity.getString(2131965230));
                slides[2] = new Slide("💎", onboardingActivity.getString(2131965233), onboardingActivity.getString(2131965232));
                slides[3] = new Slide("🚀", onboardingActivity.getString(2131965235), onboardingActivity.getString(2131965234));
                return CollectionsKt.arrayListOf(slides);
            case 23:
                // true when the name or the description holds non-blank text
                PageCreateActivity pageCreateActivity = (PageCreateActivity) obj;
                AppCompatEditText nameInput = pageCreateActivity.nameInput;
                // Lateinit-style check: an unbound field throws
                // UninitializedPropertyAccessException, so the following throw null is never
                // reached.
                if (nameInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nameInput");
                    throw null;
                }
                Editable text = nameInput.getText();
                // The description is read only when the name is null or blank. Example: a null
                // name with a description of "x" gives true; a name of spaces with an empty
                // description gives false.
                if (text == null || StringsKt.isBlank(text)) {
                    AppCompatEditText descInput = pageCreateActivity.descInput;
                    if (descInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("descInput");
                        throw null;
                    }
                    Editable descText = descInput.getText();
                    if (descText == null || StringsKt.isBlank(descText)) {
                        z = false;
                    }
                }
                // z starts true, so only the path where both fields are blank turns it false; it
                // is returned boxed as a Boolean.
                return z;
            case 24:
                ((PagesFragment) obj).setLoading(false);
                return voidValue;
            case 25:
                PatchnotesActivity patchnotesActivity = (PatchnotesActivity) obj;
                View view = patchnotesActivity.skeletonContainer;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skeletonContainer");
                    throw null;
                }
                // The skeleton is shown and old content removed before loading starts, so each
                // reload begins from an empty container.
                view.setVisibility(View.VISIBLE);
                ViewGroup viewGroup = patchnotesActivity.contentContainer;
                if (viewGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contentContainer");
                    throw null;
                }
                viewGroup.removeAllViews();
                patchnotesActivity.loadPatchnotes();
                return voidValue;
            case 26:
                PayoutHistoryActivity payoutHistoryActivity = (PayoutHistoryActivity) obj;
                Session session = payoutHistoryActivity.session;
                // The session and all three views are checked the same way before use.
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String token = session.getToken();
                // With no token nothing is requested and the views are left as they are.
                if (token != null) {
                    View view2 = payoutHistoryActivity.skeleton;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("skeleton");
                        throw null;
                    }
                    RecyclerView recyclerView = payoutHistoryActivity.recycler;
                    if (recyclerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        throw null;
                    }
                    LinearLayout linearLayout = payoutHistoryActivity.empty;
                    if (linearLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                    // The skeleton, list and empty views go to ViewUtils.toggleViews before the
                    // request is sent.
                    ViewUtils.toggleViews(view2, recyclerView, linearLayout);
                    // The app's shared HTTP client, built on first use.
                    LazyValue lazyValue = new LazyValue(new ExecutorFactory(26));
                    // The handler gets the activity with kind 1 and is wrapped in
                    // ResponseCallback7 for the enqueued call.
                    PayoutListHandler responseHandler = new PayoutListHandler(payoutHistoryActivity, 1);
                    // The request carries the token with the "Bearer " prefix and the
                    // "Authorization" header name, against the wallet endpoint's payout history
                    // action.
                    Request request = AppUtils2.buildGetRequest("Bearer ", token, HttpUrls.newBuilder("https://app.example/ajax/api_wallet.php?action=payout_history"), "Authorization");
                    ((OkHttpClient) lazyValue.getValue()).newCall(request).enqueue(new ResponseCallback7(1, responseHandler));
                }
                // Returns at once: enqueue runs the call on OkHttp's own threads, and the payout
                // list reaches the activity later through the callback.
                return voidValue;
            case 27:
                // CameraX's lazy Camera2CameraInfo of a physical camera; its getter yields the
                // value this initializer builds.
                return ((PhysicalCameraInfoAdapter) obj).getCamera2CameraInfo$camera_camera2();
            case 28:
                ((app.core.Action) obj).invoke();
                return voidValue;
            default:
                // The lazy descriptor of kotlinx.serialization's PolymorphicSerializer: an open
                // polymorphic descriptor paired with the serializer's base type. The serializer's
                // own getter yields the value this initializer builds.
                return ((PolymorphicSerializer) obj).getDescriptor();
        }
    }
}
