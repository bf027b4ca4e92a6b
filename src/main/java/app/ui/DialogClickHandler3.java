/*
 * Handles a click in an Android dialog by running one of many unrelated actions, picked by the
 * mode fixed at construction. first and second carry the objects that action needs and are cast
 * per mode, so a caller must pair the right objects with the mode or onClick fails with a
 * ClassCastException. The clicked index which selects an entry from the list or array that was
 * passed in. Most branches then save a setting or change screen state and ask the screen to redraw
 * or reload. Some branches start network work that finishes later through callbacks.
 */
package app.ui;

import app.core.OrgApiClient;
import app.core.Pair2;
import app.core.WaitingInvite;
import app.core.ActionLambda2;
import app.core.FriendEntry;
import app.core.UserInfo2;
import app.core.IdeaRow;
import app.core.Action;
import app.core.FamilyFetchCallback;
import app.core.AudioRoute;
import app.core.FamilyListener;
import app.core.MoodEntry;
import app.core.JournalStore;
import app.core.DoNotDisturbMode;

import app.core.HttpClientProvider;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.media3.ui.TrackSelectionDialogBuilder;
import androidx.media3.ui.TrackSelectionView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import me.velrator.friendstime.FamilyActivity;
import me.velrator.friendstime.FamilyPauseActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.IdeasActivity;
import me.velrator.friendstime.JournalActivity;
import me.velrator.friendstime.KlangEinstellungenActivity;
import me.velrator.friendstime.LegalDocActivity;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.NotificationSettingsActivity;
import me.velrator.friendstime.OrgMeetingActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.SosEscalationActivity;
import me.velrator.friendstime.SpontanActivity;
import me.velrator.friendstime.TourActivity;
import me.velrator.friendstime.VaultActivity;
import me.velrator.ftui.FtuiListRow;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONObject;
import app.core.ApiCallback2;
import app.core.ApiClient;
import app.core.ListUtils2;
import app.core.PendingAction;
import app.core.ValueTransform;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public final class DialogClickHandler3 implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; any value without its own case runs the default branch, the
     * vault upload.
     */
    public final int mode;
    /**
     * Context object for the branch, usually a screen or a list; its runtime type depends on mode,
     * as does that of second.
     */
    public final Object first;
    public final Object second;

    /**
     * The mode comes last, after the two payload objects, while the fields list it first.
     */
    public DialogClickHandler3(Object first, Object second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int mode = this.mode;
        Object obj = this.second;
        switch (mode) {
            case 0:
                EditText editText = (EditText) this.first;
                FamilyActivity familyActivity = (FamilyActivity) obj;
                String code = ShapeFactory.textOf(editText);
                Locale locale = Locale.ROOT;
                // The code is upper-cased with Locale.ROOT so the device language cannot change
                // the letters, as the Turkish dotted and dotless i would; an empty code sends
                // nothing.
                String upperCase = code.toUpperCase(locale);
                if (upperCase.length() > 0) {
                    // Asks the server for a preview of the invite; the listener gets the activity
                    // and the upper-cased code.
                    familyActivity.postAction("invite_preview", Collections.singletonMap("code", upperCase), false, new FamilyListener(familyActivity, upperCase, 4));
                    return;
                }
                return;
            case 1:
                ValueTransform callback = (ValueTransform) this.first;
                List list = (List) obj;
                // The dialog is dismissed before the callback receives the picked element.
                dialogInterface.dismiss();
                callback.invoke(list.get(which));
                return;
            case 2:
                FamilyPauseActivity familyPauseActivity = (FamilyPauseActivity) this.first;
                ArrayList options = (ArrayList) obj;
                // The options hold one JSONObject per row, so which indexes them directly; this
                // branch leaves the dialog open.
                Object option = options.get(which);
                familyPauseActivity.openChat((JSONObject) option);
                return;
            case 4:
                ArrayList entries = (ArrayList) this.first;
                FtMailActivity ftMailActivity2 = (FtMailActivity) obj;
                // Only an entry whose kind is "role" and whose url is a path starting with "/"
                // does anything: the path is appended to the app's web origin and opened with an
                // ACTION_VIEW intent. Any other entry, or an absolute url, is ignored, and a
                // failure to start the intent is swallowed.
                String url = ((JSONObject) entries.get(which)).optString("url");
                if (Intrinsics.areEqual(((JSONObject) entries.get(which)).optString("kind"), "role")) {
                    if (StringsKt.startsWith(url, "/", false)) {
                        try {
                            ftMailActivity2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://app.example".concat(url))));
                            return;
                        } catch (Throwable ignored) {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 5:
                IdeasActivity ideasActivity = (IdeasActivity) this.first;
                IdeaRow ideaItem = (IdeaRow) obj;
                ideasActivity.showIdea(ideaItem);
                return;
            case 6:
                JournalActivity journalActivity = (JournalActivity) this.first;
                MoodEntry journalEntry = (MoodEntry) obj;
                JournalStore.deleteEntry(journalActivity, journalEntry.id);
                journalActivity.reload();
                return;
            case 7:
                KlangEinstellungenActivity klangEinstellungenActivity = (KlangEinstellungenActivity) this.first;
                Strength[] vibStrengthArr = (Strength[]) obj;
                try {
                    // Stores the code of the picked vibration strength; a failing preference write
                    // is ignored, and the row label and reload still run.
                    klangEinstellungenActivity.getApplicationContext().getSharedPreferences("ft_klang_einst_w5160", 0).edit().putString("vib", vibStrengthArr[which].code).apply();
                } catch (Throwable ignored) {
                }
                // The row label is updated only when soundRow is not null; the stored value and
                // the reload do not depend on it.
                FtuiListRow ftUiListRow = klangEinstellungenActivity.soundRow;
                if (ftUiListRow != null) {
                    ftUiListRow.setValue(klangEinstellungenActivity.getStateLabel(vibStrengthArr[which]));
                }
                klangEinstellungenActivity.reloadAsync();
                dialogInterface.dismiss();
                return;
            case 8:
                KlangEinstellungenActivity klangEinstellungenActivity2 = (KlangEinstellungenActivity) this.first;
                DoNotDisturbMode[] dndModeArr = (DoNotDisturbMode[]) obj;
                SharedPreferences.Editor editor = klangEinstellungenActivity2.getSharedPreferences("ft_dnd_v1", 0).edit();
                // Maps the enum by ordinal: 0 to "nacht", 1 to "stumm", 2 to "aus". Any other
                // ordinal reaches unexpectedBranch and returns before anything is written.
                int ordinal = dndModeArr[which].ordinal();
                String modeKey;
                if (ordinal == 0) {
                    modeKey = "nacht";
                } else if (ordinal == 1) {
                    modeKey = "stumm";
                } else if (ordinal == 2) {
                    modeKey = "aus";
                } else {
                    ArgumentChecker.unexpectedBranch();
                    return;
                }
                // enabled is false only for AUS, so picking "aus" stores both the mode and a
                // disabled flag in one apply.
                editor.putString("modus", modeKey).putBoolean("enabled", dndModeArr[which] != DoNotDisturbMode.AUS).apply();
                FtuiListRow ftUiListRow2 = klangEinstellungenActivity2.dndRow;
                if (ftUiListRow2 != null) {
                    ftUiListRow2.setValue(klangEinstellungenActivity2.getDndModeLabel(dndModeArr[which]));
                }
                klangEinstellungenActivity2.reloadAsync();
                dialogInterface.dismiss();
                return;
            case 9:
                List sections = (List) this.first;
                LegalDocActivity legalDocActivity = (LegalDocActivity) obj;
                // getOrNull yields null for an index outside the section list, and then nothing
                // scrolls; the view to scroll to is the second value of the picked item.
                CategoryItem section = (CategoryItem) ListUtils2.getOrNull(which, sections);
                if (section != null) {
                    legalDocActivity.scrollToView((View) section.second, 0);
                    return;
                }
                return;
            case 10:
                ((AtomicBoolean) this.first).set(true);
                ActivityHolder.mainHandler.post((PendingAction) obj);
                return;
            case 11:
                Activity activity = (Activity) this.first;
                String rawUrl = (String) obj;
                Context applicationContext = activity.getApplicationContext();
                String token = null;
                try {
                    // A missing or failing session leaves token null, and then no report is sent.
                    token = new Session(applicationContext).getToken();
                } catch (Throwable ignored) {
                }
                // Report only the bare address: no query, fragment or credentials.
                String trimmed;
                HttpUrl parsed;
                String cleanUrl;
                if (rawUrl != null && (trimmed = StringsKt.trim(rawUrl).toString()) != null && (parsed = HttpUrl.parse(trimmed)) != null) {
                    cleanUrl = parsed.newBuilder().query(null).fragment(null).username("").password("").build().toString();
                } else {
                    cleanUrl = null;
                }
                // The report goes out only with a non-blank token and a URL that HttpUrl could
                // parse; otherwise the click does nothing.
                if (token != null && !StringsKt.isBlank(token) && cleanUrl != null) {
                    try {
                        Request request = new Request.Builder().url("https://app.example/ajax/api_link_check.php").header("Authorization", "Bearer ".concat(token)).post(new FormBody.Builder().add("action", "melden").add("url", cleanUrl).build()).build();
                        // The call is enqueued, so the response arrives later in
                        // FamilyFetchCallback on OkHttp's dispatcher thread; errors while building
                        // or queuing the request are swallowed.
                        HttpClientProvider.INSTANCE.get(applicationContext).newCall(request).enqueue(new FamilyFetchCallback(applicationContext, 1));
                        return;
                    } catch (Throwable ignored) {
                        return;
                    }
                } else {
                    return;
                }
            case 12:
                ArrayList devices = (ArrayList) this.first;
                LiveKitCallActivity liveKitCallActivity = (LiveKitCallActivity) obj;
                // The dialog is dismissed first. A null route, from an index outside the list or
                // an item whose first value is null, leads to a BLUETOOTH_CONNECT permission
                // request with the screen's request code instead of a route change.
                dialogInterface.dismiss();
                CategoryItem device = (CategoryItem) ListUtils2.getOrNull(which, devices);
                AudioRoute audioRoute = device != null ? (AudioRoute) device.first : null;
                if (audioRoute == null) {
                    ActivityCompat.requestPermissions(liveKitCallActivity, new String[]{"android.permission.BLUETOOTH_CONNECT"}, liveKitCallActivity.bluetoothPermissionRequestCode);
                    return;
                } else {
                    liveKitCallActivity.setAudioRoute(audioRoute);
                    return;
                }
            case 13:
                NotificationSettingsActivity notificationSettingsActivity = (NotificationSettingsActivity) this.first;
                String[] choices = (String[]) obj;
                dialogInterface.dismiss();
                String choice = choices[which];
                try {
                    // The pick is saved before anything else; a failed write is ignored and the
                    // rest still runs.
                    notificationSettingsActivity.getApplicationContext().getSharedPreferences("ft_push_wahl", 0).edit().putString("weg_wahl", choice).apply();
                } catch (Throwable ignored) {
                }
                // Choosing "up" when pickDistributor finds nothing calls openFdroid, and the steps
                // below still run.
                if (choice.equals("up") && app.core.UnifiedPushHelper.pickDistributor(notificationSettingsActivity) == null) {
                    notificationSettingsActivity.openFdroid();
                }
                Context applicationContext2 = notificationSettingsActivity.getApplicationContext();
                try {
                    // Starts BackgroundTask2 with mode 27 on a thread named "ft-pushwahl"; a
                    // failure to start it is ignored.
                    new Thread(new BackgroundTask2(applicationContext2, 27), "ft-pushwahl").start();
                } catch (Throwable ignored) {
                }
                // The toast shows the up message for "up" and the unified message for any other
                // choice.
                ToastHelper.show(notificationSettingsActivity, notificationSettingsActivity.getString(choice.equals("up") ? R.string.notif_push_path_up_toast : R.string.notif_push_path_unified_toast), null, 0L, 12);
                View view = notificationSettingsActivity.recycler;
                if (view != null) {
                    // A delayed task runs 2500 ms later on the recycler; with no recycler it is
                    // skipped. The status views are also updated right away below.
                    view.postDelayed(new BackgroundTask(17, notificationSettingsActivity), 2500);
                }
                notificationSettingsActivity.updateStatusViews(false);
                return;
            case 14:
                OrgMeetingActivity orgMeetingActivity = (OrgMeetingActivity) this.first;
                List invites = (List) obj;
                OrgApiClient apiClient = orgMeetingActivity.client;
                if (apiClient != null) {
                    // The same admit request as the waiting-guest picker of the core screen
                    // (PokeResponseListener 8). The answer shows as a banner (ActionLambda2 23); on
                    // success the meeting is loaded again.
                    Action reload = () -> {
                        orgMeetingActivity.fetchMeetingInfo();
                        return VoidValue.INSTANCE;
                    };
                    apiClient.postMeetings(new Pair2[]{new Pair2("action", "admit"), new Pair2("meeting_id", String.valueOf(orgMeetingActivity.meetingId)), new Pair2("invite_id", String.valueOf(((WaitingInvite) invites.get(which)).inviteId))},
                            result -> {
                                orgMeetingActivity.runOnUi(new ActionLambda2(result, orgMeetingActivity, reload, 23));
                                return VoidValue.INSTANCE;
                            });
                    return;
                } else {
                    // client is a late-initialized property; a click before it is set throws.
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
            case 15:
                SosEscalationActivity sosEscalationActivity = (SosEscalationActivity) this.first;
                List delays = (List) obj;
                // delays holds Numbers; the picked one becomes selectedDelay as an int, and the
                // items are rebuilt after the dismiss.
                sosEscalationActivity.selectedDelay = ((Number) delays.get(which)).intValue();
                dialogInterface.dismiss();
                sosEscalationActivity.rebuildItems();
                return;
            case 16:
                SosEscalationActivity sosEscalationActivity2 = (SosEscalationActivity) this.first;
                ArrayList participants = (ArrayList) obj;
                int userId = ((FriendEntry) participants.get(which)).userId;
                List current = sosEscalationActivity2.contactIds;
                // A participant is added only if the id is positive, not yet present and fewer
                // than 10 contacts are stored; with 10 ids already the list stays unchanged.
                // contactIds is reassigned, not changed in place.
                sosEscalationActivity2.contactIds = (userId <= 0 || current.contains(Integer.valueOf(userId)) || current.size() >= 10) ? current : ListUtils2.plus(current, Collections.singletonList(Integer.valueOf(userId)));
                sosEscalationActivity2.rebuildItems();
                return;
            case 17:
                SpontanActivity spontanActivity = (SpontanActivity) this.first;
                boolean[] checked = (boolean[]) obj;
                // checked runs parallel to friends: the n-th flag says whether the n-th friend is
                // picked, so both must share one order and checked needs at least as many entries.
                Iterable iterable = spontanActivity.friends;
                ArrayList selected = new ArrayList();
                Iterator it = iterable.iterator();
                int index = 0;
                while (true) {
                    if (!it.hasNext()) {
                        Iterable<UserInfo2> selectedItems = selected;
                        // Collects the user ids of the picked friends in friend order; picks with
                        // ids 3 and 7 are sent as "3,7".
                        ArrayList ids = new ArrayList(CollectionSizes.sizeOrDefault(selectedItems, 10));
                        for (UserInfo2 selectableItem : selectedItems) {
                            ids.add(Integer.valueOf(selectableItem.userId));
                        }
                        // With nothing picked, a short toast asks for a pick and nothing is sent.
                        if (ids.isEmpty()) {
                            ToastHelper.showShort(spontanActivity, spontanActivity.getString(R.string.spontan_pick_one));
                            return;
                        } else {
                            spontanActivity.submit("send", spontanActivity.getString(R.string.spontan_send), Collections.singletonMap("user_ids", ListUtils2.join(ids, ",", null, null, 0, null, 62)));
                            return;
                        }
                    } else {
                        Object next = it.next();
                        int nextIndex = index + 1;
                        // A negative index can only come from int overflow past Integer.MAX_VALUE
                        // friends, and that case throws.
                        if (index >= 0) {
                            if (checked[index]) {
                                selected.add(next);
                            }
                            index = nextIndex;
                        } else {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                    }
                }
            case 18:
                TourActivity tourActivity = (TourActivity) this.first;
                List values = (List) obj;
                // Compared before overwriting. The tour is planned again only when the travel mode
                // really changed, a route is shown and no planning is running.
                boolean unchanged = Intrinsics.areEqual(tourActivity.getTravelMode(), values.get(which));
                tourActivity.setTravelMode((String) values.get(which));
                dialogInterface.dismiss();
                tourActivity.rebuildItems();
                if (!unchanged && tourActivity.getRouteResult() != null && !tourActivity.planning) {
                    tourActivity.startPlanning();
                    return;
                }
                return;
            default:
                VaultActivity vaultActivity = (VaultActivity) this.first;
                Uri uri = (Uri) obj;
                // Uploaded under the picked file's last path segment.
                String segment = uri.getLastPathSegment();
                // A URI with no last segment, or an empty one, is uploaded under the name "file".
                vaultActivity.uploadFile(uri, segment != null && !segment.isEmpty() ? segment : "file");
                return;
        }
    }
}
