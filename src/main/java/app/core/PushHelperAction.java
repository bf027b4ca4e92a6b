/*
 * A single ValueTransform whose mode, fixed at construction, picks one of six context-bound jobs.
 * The jobs are posting a list to CallNotifier.mainHandler, opening the privacy consent gate,
 * de-duplicating push ids, making a short preview text, starting E2EEManager, and saving muted
 * words. Each mode casts the argument to the type it expects. Mode 2 keeps a window of seen ids in
 * PushKeyManager.base64Codec, backed by SharedPreferences and guarded by locking that object.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.CallNotifier;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.PrivacyConsentActivity;
import me.velrator.friendstime.R;

import okhttp3.OkHttpClient;

public final class PushHelperAction implements ValueTransform {
    public final int mode;
    public final Context context;

    public PushHelperAction(Context context, int i) {
        this.mode = i;
        this.context = context;
    }

    @Override // app.core.ValueTransform
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0: {
                List list = (List) value;
                list.getClass();
                // The list goes to a BackgroundTask6 posted on CallNotifier.mainHandler, so the
                // work runs later on that handler's thread and this call returns at once.
                CallNotifier.mainHandler.post(new BackgroundTask6(list, 0, this.context));
                return UnitValue.INSTANCE;
            }
            case 1: {
                PolicyStatus policyStatus = (PolicyStatus) value;
                // The gate opens only when a status exists, some document needs acceptance, no
                // gate is already active, and the listed documents were not accepted recently. A
                // failure to start the activity is swallowed.
                if (policyStatus != null && policyStatus.needsAny && !PrivacyConsentActivity.gateActive && !AppHelpers4.hasRecentPolicyAcceptance(this.context, policyStatus.getDocNames())) {
                    try {
                        this.context.startActivity(new Intent(this.context, PrivacyConsentActivity.class).putExtra("gate", true).addFlags(805306368));
                    } catch (Throwable unused) {
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 2: {
                String pushId = (String) value;
                pushId.getClass();
                Object lock = PushKeyManager.lock;
                Context context = this.context;
                context.getClass();
                StoreHolder storeHolder = PushKeyManager.base64Codec;
                // Everything below runs under this lock, and the nested synchronized blocks lock
                // the object read from the same field again, which Java's reentrant monitors
                // allow.
                synchronized (storeHolder) {
                    SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("ft_push_hybrid", 0);
                    // The persisted ids are read into memory only once
                    if (!PushKeyManager.retryScheduled) {
                        String seenCsv;
                        try {
                            seenCsv = sharedPreferences.getString("gesehen", "");
                            if (seenCsv == null) {
                                seenCsv = "";
                            }
                        } catch (Throwable unused) {
                            seenCsv = "";
                        }
                        StoreHolder loadedStore = PushKeyManager.base64Codec;
                        // Only 64-character entries survive loading, and only the newest 256 are
                        // kept; 300 valid stored ids load as the last 256.
                        Iterable parts = StringsKt.split(seenCsv, new char[]{','}, false, 0);
                        ArrayList validIds = new ArrayList();
                        for (Object part : parts) {
                            if (((String) part).length() == 64) {
                                validIds.add(part);
                            }
                        }
                        synchronized (loadedStore) {
                            loadedStore.store.clear();
                            Iterator it = CollectionsKt.takeLast(validIds, 256).iterator();
                            while (it.hasNext()) {
                                loadedStore.store.addLast((String) it.next());
                            }
                        }
                        PushKeyManager.retryScheduled = true;
                    }
                    StoreHolder seenStore = PushKeyManager.base64Codec;
                    Object added;
                    synchronized (seenStore) {
                        // A known id returns FALSE without touching storage. A new one is
                        // appended, and the oldest entries are dropped until at most 256 remain.
                        if (seenStore.store.contains(pushId)) {
                            added = Boolean.FALSE;
                        } else {
                            seenStore.store.addLast(pushId);
                            while (seenStore.store.size() > 256) {
                                seenStore.store.removeFirst();
                            }
                            added = Boolean.TRUE;
                        }
                    }
                    if (((Boolean) added).booleanValue()) {
                        try {
                            // The whole window is written back synchronously with commit, joined
                            // by commas with no limit. A write failure is ignored, and the id
                            // still counts as new.
                            SharedPreferences.Editor edit = sharedPreferences.edit();
                            StoreHolder snapshotStore = PushKeyManager.base64Codec;
                            List seenIds;
                            synchronized (snapshotStore) {
                                seenIds = CollectionsKt.toList(snapshotStore.store);
                            }
                            edit.putString("gesehen", CollectionsKt.joinToString(seenIds, ",", "", "", -1, "...", null)).commit();
                        } catch (Throwable unused) {
                        }
                        return Boolean.TRUE;
                    }
                }
                return Boolean.FALSE;
            }
            case 3: {
                ValueTriple triple = (ValueTriple) value;
                triple.getClass();
                Context context = this.context;
                context.getClass();
                // The preview built from the triple's third value is cut to 200 characters.
                return StringsKt.take(SealedMedien.INSTANCE.previewText(context, (String) triple.third), 200);
            }
            case 4: {
                ValueTransform valueTransform = (ValueTransform) value;
                valueTransform.getClass();
                E2EEManager e2EEManager = E2EEManager.INSTANCE;
                Context context = this.context;
                context.getClass();
                // The caller's transform is wrapped in a CallbackInvoker and handed to
                // E2EEManager.init; this mode returns without waiting for it.
                e2EEManager.init(context, new CallbackInvoker(12, valueTransform));
                return UnitValue.INSTANCE;
            }
            default: {
                String words = (String) value;
                words.getClass();
                Context context = this.context;
                context.getClass();
                SharedPreferences.Editor editor = context.getSharedPreferences("ft_muted_words_app", 0).edit();
                // Input is trimmed, and a blank result deletes the stored key instead of saving an
                // empty string. apply writes asynchronously, and the success banner shows right
                // after.
                String trimmed = StringsKt.trim(words).toString();
                if (StringUtils.isBlank(trimmed)) {
                    editor.remove("words");
                } else {
                    editor.putString("words", trimmed);
                }
                editor.apply();
                String string = context.getString(R.string.muted_words_saved);
                string.getClass();
                MessageBanner.showSuccess(context, string);
                return UnitValue.INSTANCE;
            }
        }
    }
}
