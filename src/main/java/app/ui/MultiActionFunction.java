/*
 * Packs many unrelated deferred jobs into one Function0. The selector fixed at construction picks
 * a branch in invoke, and that branch casts the untyped payload to the type it expects. The branch
 * then either performs a side effect and returns VoidValue.INSTANCE, or builds and returns a value
 * such as an HTTP client, a session, a key or a list of options. Every branch except 15 wraps its
 * work so that any throwable leaves invoke unchanged. A payload of the wrong type shows up only as
 * a ClassCastException when invoke runs.
 */
package app.ui;

import app.core.SettingsFragment;
import app.core.Action;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.camera.camera2.pipe.config.ThreadConfigModule;
import androidx.core.backported.fixes.SystemPropertyResolver;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.SavedStateHandlesProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.crypto.spec.SecretKeySpec;

import me.velrator.friendstime.ReelComposerActivity;
import me.velrator.friendstime.RegOhneMailActivity;
import me.velrator.friendstime.RoomCreateActivity;
import me.velrator.friendstime.RouletteActivity;
import me.velrator.friendstime.SchriftzauberActivity;
import me.velrator.friendstime.SofortPushDienst;
import me.velrator.friendstime.SoundLibraryActivity;
import me.velrator.friendstime.SplashActivity;
import me.velrator.friendstime.StoryMusicPickerActivity;
import app.core.ActionHost;
import app.core.SlotDefinition;
import kotlin.text.Charsets;
import app.core.StringUtils;
import app.core.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;

/**
 * Runs one of several small jobs chosen by selector. A selector without a case here throws
 * IllegalStateException; the cases that nothing creates stand in MultiActionFunctionOther and
 * MultiActionFunctionProto (left out of the build).
 */
public final class MultiActionFunction implements Function0 {

    /**
     * The handled values are 0, 1, 6, 7, 8, 9, 12, 13, 15, 17, 20, 21, 22 and 25; gaps such as 2
     * to 5 reach the default branch.
     */
    public final int selector;
    /**
     * Its required type depends on the selector, for example DeferredTask for 0 and Session for
     * 17; nothing checks it before the cast.
     */
    public final Object payload;

    public MultiActionFunction(int i, Object obj) {
        this.selector = i;
        this.payload = obj;
    }

    @Override
    public final Object invoke() {
        int selector = this.selector;
        Object payload = this.payload;
        // Only the selector 8 branch assigns this flag; it is boxed to Boolean when returned.
        boolean result = false;
        switch (selector) {
            case 0:
                try {
                    ((DeferredTask) payload).run();
                    // Side-effect branches return VoidValue.INSTANCE, so invoke still gives a
                    // non-null result for them.
                    return VoidValue.INSTANCE;
                } catch (Throwable error) {
                    // rethrow never returns normally. The throw keyword only ends the branch for
                    // the compiler, and the original throwable, checked or not, propagates
                    // unwrapped.
                    throw rethrow(error);
                }
            case 1:
                try {
                    UiHost h = (UiHost) payload;
                    Context ctx = h.context;
                    // The message comes from the host context's resources; the other
                    // ToastHelper.show arguments are fixed values passed as given.
                    String msg = ctx.getString(2131956069);
                    // getClass on a fetched string throws NullPointerException if the string is
                    // null; the same guard follows every getString in this method.
                    msg.getClass();
                    ToastHelper.show(ctx, msg, null, 0L, 12);
                    return VoidValue.INSTANCE;
                } catch (Throwable error) {
                    throw rethrow(error);
                }
            case 6:
                try {
                    ReelComposerActivity act = (ReelComposerActivity) payload;
                    WeakReference ref = ReelComposerActivity.instanceRef;
                    app.core.HttpClientProvider2 km = app.core.HttpClientProvider2.INSTANCE;
                    // Returns the default client that HttpClientProvider2 gives for this activity;
                    // branches 9 and 25 make the same call for other owners.
                    return km.getDefaultClient(act);
                } catch (Throwable error) {
                    throw rethrow(error);
                }
            case 7:
                try {
                    RegOhneMailActivity act = (RegOhneMailActivity) payload;
                    int requestCode = RegOhneMailActivity.classInit;
                    // A new Session is built on every invoke; nothing here caches it.
                    return new Session(act);
                } catch (Throwable error) {
                    throw rethrow(error);
                }
            case 8:
                // True when the name or the description contains non-blank text.
                try {
                    RoomCreateActivity act = (RoomCreateActivity) payload;
                    AppCompatEditText nameInput = act.nameInput;
                    if (nameInput == null) {
                        // throwUninitialized, or failing that the throw null after it, aborts the
                        // branch, so nameInput must be set before invoke.
                        Intrinsics.throwUninitialized("nameInput");
                        throw null;
                    }
                    Editable nameText = nameInput.getText();
                    // The double negation is plain isBlank, so the description is read only when
                    // the name is null or blank. For example, name Lounge returns true without
                    // touching descriptionInput. A blank name with description x returns true, and
                    // both blank returns false.
                    if (nameText == null || !!StringUtils.isBlank(nameText)) {
                        AppCompatEditText descInput = act.descriptionInput;
                        if (descInput == null) {
                            Intrinsics.throwUninitialized("descInput");
                            throw null;
                        }
                        Editable descText = descInput.getText();
                        if (descText == null || !!StringUtils.isBlank(descText)) {
                            result = false;
                        } else {
                            result = true;
                        }
                    } else {
                        result = true;
                    }
                    return result;
                } catch (Throwable error) {
                    throw rethrow(error);
                }
            case 9:
                try {
                    RouletteActivity rouletteAct = (RouletteActivity) payload;
                    int num = RouletteActivity.classInit;
                    return app.core.HttpClientProvider2.INSTANCE.getDefaultClient(rouletteAct);
                } catch (Throwable error) {
                    throw rethrow(error);
                }
            case 12:
                try {
                    SavedStateRegistryOwner owner = (SavedStateRegistryOwner) payload;
                    // Each invoke creates a new controller for the owner rather than reusing an
                    // earlier one.
                    return SavedStateRegistryController.create(owner);
                } catch (Throwable error) {
                    throw rethrow(error);
                }
            case 13:
                try {
                    SchriftzauberActivity act = (SchriftzauberActivity) payload;
                    int init = SchriftzauberActivity.classInit;
                    // Fourteen options, each pairing a style function with a localized label; the
                    // array index fixes their order in the returned list.
                    StyleOption[] styles = new StyleOption[14];
                    String str = act.getString(2131957031);
                    str.getClass();
                    // Two classes share the name TextStyleFunction. The qualified app.core one
                    // takes the activity and an index, while the unqualified one in this package
                    // takes a number first and gets no activity for 17 to 19.
                    styles[0] = new StyleOption(new app.core.TextStyleFunction(act, 4), str);
                    String str2 = act.getString(2131957037);
                    str2.getClass();
                    styles[1] = new StyleOption(new TextStyleFunction(20, act), str2);
                    String str3 = act.getString(2131957032);
                    str3.getClass();
                    styles[2] = new StyleOption(new app.core.TextStyleFunction(act, 5), str3);
                    String str4 = act.getString(2131957039);
                    str4.getClass();
                    styles[3] = new StyleOption(new app.core.TextStyleFunction(act, 0), str4);
                    String str5 = act.getString(2131957038);
                    str5.getClass();
                    styles[4] = new StyleOption(new app.core.TextStyleFunction(act, 1), str5);
                    String str6 = act.getString(2131957035);
                    str6.getClass();
                    styles[5] = new StyleOption(new app.core.TextStyleFunction(act, 2), str6);
                    String str7 = act.getString(2131957040);
                    str7.getClass();
                    styles[6] = new StyleOption(new app.core.TextStyleFunction(act, 3), str7);
                    String str8 = act.getString(2131957034);
                    str8.getClass();
                    styles[7] = new StyleOption(new TextStyleFunction(13, act), str8);
                    String str9 = act.getString(2131957043);
                    str9.getClass();
                    styles[8] = new StyleOption(new TextStyleFunction(14, act), str9);
                    String str10 = act.getString(2131957044);
                    str10.getClass();
                    styles[9] = new StyleOption(new TextStyleFunction(15, act), str10);
                    String str11 = act.getString(2131957041);
                    str11.getClass();
                    styles[10] = new StyleOption(new TextStyleFunction(16, act), str11);
                    String str12 = act.getString(2131957036);
                    str12.getClass();
                    styles[11] = new StyleOption(new TextStyleFunction(17), str12);
                    String str13 = act.getString(2131957033);
                    str13.getClass();
                    styles[12] = new StyleOption(new TextStyleFunction(18), str13);
                    String str14 = act.getString(2131957042);
                    str14.getClass();
                    styles[13] = new StyleOption(new TextStyleFunction(19), str14);
                    return CollectionsKt.listOf(styles);
                } catch (Throwable error) {
                    throw rethrow(error);
                }
            case 15:
                // Returns the payload unchanged.
                return payload;
            case 17:
                try {
                    Session sess = (Session) payload;
                    String pkg = sess.context.getPackageName();
                    pkg.getClass();
                    // getInstance may throw the checked NoSuchAlgorithmException, which rethrow
                    // passes on unchanged.
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    // The digest input is a fixed prefix plus the package name, encoded as UTF-8,
                    // so the same package always derives the same key.
                    byte[] pass = ("friendstime-app-v2-" + pkg).getBytes(Charsets.UTF_8);
                    pass.getClass();
                    byte[] raw = digest.digest(pass);
                    // SHA-256 yields 32 bytes, so the resulting AES key is 256 bits long.
                    return new SecretKeySpec(raw, "AES");
                } catch (Throwable error) {
                    throw rethrow(error);
                }
            case 20:
                try {
                    SoundLibraryActivity lib = (SoundLibraryActivity) payload;
                    int code = SoundLibraryActivity.classInit;
                    // Ten sound slots, each with a fixed key, an icon string and a localized
                    // label; friend_join and friend_leave share the same icon.
                    SlotDefinition[] arr = new SlotDefinition[10];
                    String notif = lib.getString(2131965728);
                    notif.getClass();
                    arr[0] = new SlotDefinition("notification", "\ud83d\udd14", notif);
                    String inMsg = lib.getString(2131965725);
                    inMsg.getClass();
                    arr[1] = new SlotDefinition("message_in", "\ud83d\udcac", inMsg);
                    String outMsg = lib.getString(2131965726);
                    outMsg.getClass();
                    arr[2] = new SlotDefinition("message_out", "\ud83d\udce4", outMsg);
                    String join = lib.getString(2131965723);
                    join.getClass();
                    arr[3] = new SlotDefinition("friend_join", "\ud83d\udc4b", join);
                    String leave = lib.getString(2131965724);
                    leave.getClass();
                    arr[4] = new SlotDefinition("friend_leave", "\ud83d\udc4b", leave);
                    String call = lib.getString(2131965722);
                    call.getClass();
                    arr[5] = new SlotDefinition("call_ringtone", "\ud83d\udcde", call);
                    String mute = lib.getString(2131965727);
                    mute.getClass();
                    arr[6] = new SlotDefinition("mute_toggle", "\ud83d\udd15", mute);
                    String prof = lib.getString(2131965729);
                    prof.getClass();
                    arr[7] = new SlotDefinition("profile_intro", "\u2728", prof);
                    String vIn = lib.getString(2131965730);
                    vIn.getClass();
                    arr[8] = new SlotDefinition("video_intro", "\ud83c\udfac", vIn);
                    String vOut = lib.getString(2131965731);
                    vOut.getClass();
                    arr[9] = new SlotDefinition("video_outro", "\ud83c\udf9e", vOut);
                    return CollectionsKt.listOf(arr);
                } catch (Throwable error) {
                    throw rethrow(error);
                }
            case 21:
                try {
                    SplashActivity splash = (SplashActivity) payload;
                    // The static flag is set before the liveness check, so it becomes true even
                    // when proceed is skipped.
                    SplashActivity.initDone = true;
                    // proceed runs only while the activity is neither finishing nor destroyed.
                    if (!splash.isFinishing() && !splash.isDestroyed()) {
                        splash.proceed();
                    }
                    return VoidValue.INSTANCE;
                } catch (Throwable error) {
                    throw rethrow(error);
                }
            case 22:
                try {
                    StoryMusicPickerActivity act = (StoryMusicPickerActivity) payload;
                    int init = StoryMusicPickerActivity.classInit;
                    // Seven entries: only the first label is localized, and the other six are
                    // fixed literals.
                    String[] moods = {act.getString(2131960143), "\ud83c\udf0a Chill", "\ud83d\udcaa Workout", "\ud83c\udf89 Party", "\ud83d\ude22 Sad", "\ud83c\udfac Epic", "\u2728 Mood"};
                    return CollectionsKt.listOf(moods);
                } catch (Throwable error) {
                    throw rethrow(error);
                }
            case 25:
                try {
                    ActivityHolder ghost2 = (ActivityHolder) payload;
                    app.core.HttpClientProvider2 km2 = app.core.HttpClientProvider2.INSTANCE;
                    // The holder's activity field is the owner passed for the client lookup.
                    return km2.getDefaultClient(ghost2.activity);
                } catch (Throwable error) {
                    throw rethrow(error);
                }
            default:
                // The message names the value; for example, selector 3 gives MultiActionFunction:
                // unknown selector 3.
                throw new IllegalStateException("MultiActionFunction: unknown selector " + selector);
        }
    }

    // Rethrows any throwable unchanged without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
