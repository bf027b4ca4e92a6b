/*
 * Zero-argument action that performs one of many small tasks on a stored target, chosen by kind.
 * The target is cast to whatever type that kind expects, so a mismatched pair fails with a
 * ClassCastException. Several kinds build an HTTP client from the target's context through
 * HttpClientProvider2.instance. Others forward to an existing callback, reload a screen's list,
 * open a screen, release a latch, build the onboarding slides, or report whether a form holds
 * input. Kinds that only act return UnitValue.INSTANCE; the others return the object or Boolean
 * they produce. Unlisted kinds, 23 included, reach the default branch.
 */
package app.core;


import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.Editable;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.JournalActivity;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.LiveKitTestActivity;
import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.MediaGalleryActivity;
import me.velrator.friendstime.MomentsActivity;
import me.velrator.friendstime.MoodCalendarActivity;
import me.velrator.friendstime.MutedFriendsListActivity;
import me.velrator.friendstime.MutedListActivity;
import me.velrator.friendstime.MyNotesActivity;
import me.velrator.friendstime.NotificationActionReceiver;
import me.velrator.friendstime.OnboardingActivity;
import me.velrator.friendstime.PageCreateActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LambdaDispatcher implements Action {
   public final int kind;
   public final Object target;

   public LambdaDispatcher(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
         // Default answer for kind 28. It is only cleared when both inputs turn out blank.
         boolean hasInput = true;
         HttpClientProvider2 provider = HttpClientProvider2.instance;
         UnitValue unit = UnitValue.INSTANCE;
         switch (this.kind) {
            // Kinds 0, 3, 11, 12 and 15 differ only in which class supplies the context passed to
            // getDefaultClient.
            case 0: return provider.getDefaultClient(((LiveStreamParser)this.target).context);
            case 1: ((kotlin.jvm.functions.Function0)this.target).invoke();
                return unit;
            // Reports the fixed pair "none" and 0 to the stored two-argument callback.
            case 2: ((ResultCallback4)this.target).invoke("none", 0);
                return unit;
            case 3: return provider.getDefaultClient(((JoinsPollClient)this.target).context);
            case 4: {
                MemberAction action = (MemberAction)this.target;

                int noFlags = LiveKitCallActivity.NO_FLAGS;
                action.onTap.invoke();
                return unit;
            }
            case 5: ((app.ui.LiveKitListener)this.target).onConnected();
                return unit;
            case 6: {
                Object audioService = ((LiveVideoManager)this.target).context.getSystemService("audio");

                // A null audio service fails this check with a NullPointerException instead of
                // returning null.
                audioService.getClass();
                return (AudioManager)audioService;
            }
            case 7: {
                Context testActivity = (LiveKitTestActivity)this.target;

                int defaultValue = LiveKitTestActivity.DEFAULT_VALUE;
                // Passes the application context rather than the activity itself to the client
                // provider.
                Context app = testActivity.getApplicationContext();
                app.getClass();
                return provider.getDefaultClient(app);
            }
            case 8: {
                LiveLocationService service = (LiveLocationService)this.target;

                ConcurrentHashMap activeSessions = LiveLocationService.activeSessions;
                // Builds a new LiveLocPrefs for the service on every call; nothing here caches it.
                return new LiveLocPrefs(service);
            }
            case 9: ((ChatActions)this.target).invoke();
                return unit;
            case 10: ((Action)this.target).invoke();
                return unit;
            case 11: return provider.getDefaultClient(((LiveProductApi)this.target).context);
            case 12: return provider.getDefaultClient(((LiveReactionPoller)this.target).context);
            case 13: {
                LoginActivity login = (LoginActivity)this.target;

                login.navigateAfterLogin();
                return unit;
            }
            case 14: {
                MediaGalleryActivity gallery = (MediaGalleryActivity)this.target;

                Object lock = MediaGalleryActivity.lock;
                // The flag is set before the request, so it stays true even when
                // requestPermissions throws and the error banner is shown. 7412 is the request
                // code the activity gets back with the permission result.
                gallery.permissionDenied = true;

                     try {
                        ActivityCompat.requestPermissions(gallery, gallery.getPermissions(), 7412);
                     } catch (Throwable e) {
                        String message = gallery.getString(2131956045);
                        message.getClass();
                        MessageBanner.showError(gallery, message);
                     }
                return unit;
            }
            case 15: return provider.getDefaultClient(((ModerationApi)this.target).context);
            case 16: {
                MomentsActivity moments = (MomentsActivity)this.target;

                int none = MomentsActivity.NONE;
                moments.loadMoments();
                return unit;
            }
            case 17: {
                Context calendar = (MoodCalendarActivity)this.target;

                Map moodScores = MoodCalendarActivity.moodScores;

                     try {
                        // Launch failures are ignored, so the action then simply does nothing.
                        calendar.startActivity(
                           new Intent(calendar, JournalActivity.class).addFlags(603979776)
                        );
                     } catch (Throwable ignored) {
                     }
                return unit;
            }
            case 18: {
                MutedFriendsListActivity mutedFriends = (MutedFriendsListActivity)this.target;

                int zeroValue = MutedFriendsListActivity.zeroValue;
                mutedFriends.loadMutedFriends();
               return unit;
            }
            case 19: {
                MutedListActivity mutedList = (MutedListActivity)this.target;

                mutedList.loadMutedList();
               return unit;
            }
            // Closes the dialog held by the CommonConnectionsView target.
            case 20: ((CommonConnectionsView)this.target).dialog.dismiss();
               return unit;
            case 21: {
                MyNotesActivity notes = (MyNotesActivity)this.target;

                notes.loadNotes();
                return unit;
            }
            case 22: {
                CountDownLatch latch = (CountDownLatch)this.target;

                int unsetId = NotificationActionReceiver.UNSET_ID;
                // Releases one count, so a thread waiting on the latch continues once the count
                // reaches zero.
                latch.countDown();
                return unit;
            }
            case 24: {
                // Four fixed slides, each built from a symbol string, a title and a text resource.
                // requireNonNull fails fast if a string lookup yields null. The slides are
                // returned in a new mutable list.
                OnboardingSlide[] slides = new OnboardingSlide[4];
                Context onboarding = (OnboardingActivity)this.target;

                slides[0] = new OnboardingSlide(
                      "\ud83c\udf89",
                      Objects.requireNonNull(onboarding.getString(2131965341)),
                      Objects.requireNonNull(onboarding.getString(2131965340))
                );
                slides[1] = new OnboardingSlide(
                      "\ud83d\udce1",
                      Objects.requireNonNull(onboarding.getString(2131965343)),
                      Objects.requireNonNull(onboarding.getString(2131965342))
                );
                slides[2] = new OnboardingSlide(
                      "\ud83d\udc8e",
                      Objects.requireNonNull(onboarding.getString(2131965345)),
                      Objects.requireNonNull(onboarding.getString(2131965344))
                );
                slides[3] = new OnboardingSlide(
                      "\ud83d\ude80",
                      Objects.requireNonNull(onboarding.getString(2131965347)),
                      Objects.requireNonNull(onboarding.getString(2131965346))
                );
                return CollectionsKt.arrayListOf(slides);
            }
            case 25: ((OrgActionRunnable)this.target).invoke();
                return unit;
            case 26: ((OrgActionTask)this.target).invoke();
                return unit;
            case 27: ((OrgActionTask)this.target).invoke();
                return unit;
            case 28: {
                PageCreateActivity page = (PageCreateActivity)this.target;

                AppCompatEditText nameInput = page.nameInput;
                // A nameInput that was never assigned throws UninitializedPropertyAccessException
                // rather than a bare NullPointerException.
                if (nameInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nameInput");
                    throw null;
                }
                Editable name = nameInput.getText();
                // true as soon as either the name or the description holds text
                if (name == null || StringsKt.isBlank(name)) {
                    AppCompatEditText descInput = page.descInput;
                    if (descInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("descInput");
                        throw null;
                    }
                    Editable desc = descInput.getText();
                    if (desc == null || StringsKt.isBlank(desc)) {
                        hasInput = false;
                    }
                }
                // Returned boxed. For example, a blank name with description "x" gives true.
                return hasInput;
            }
            // Default branch: every kind without its own case casts the target to PagesFragment
            // and turns its loading state off.
            default: ((PagesFragment)this.target).setLoading(false);
               return unit;
            }
   }
}
