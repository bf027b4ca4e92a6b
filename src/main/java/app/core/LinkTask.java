/*
 * Runs one of several link and lookup actions chosen by kind, on a context and input string fixed
 * at construction. Most branches return UnitValue.INSTANCE, kind 7 returns a settings Intent and
 * kind 8 returns a list of GeoArea. The actions include opening a URL, copying it to the
 * clipboard, asking for confirmation before opening, opening it through a browser, registering the
 * device, building a settings intent from a query and geocoding a place name. Kind 3 builds a
 * kind-4 task and hands it to LinkHelper.confirmOpenLink, so the two kinds run as a pair. Many
 * failures end in a toast or are ignored, but kind 8 lets ApiException3 reach its caller.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PersistableBundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import kotlin.text.StringsKt;

import me.velrator.friendstime.R;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;

public final class LinkTask implements Action {
    /**
     * Selects the branch in invoke; any value outside 0 to 8 takes the default branch, which acts
     * like kind 1.
     */
    public final int kind;
    public final Context context;
    public final String input;

    public LinkTask(Context context, String input, int kind) {
        this.kind = kind;
        this.context = context;
        this.input = input;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        String match = null;
        Object matchRef = null;
        Context context = this.context;
        int index = 0;
        String input = this.input;
        switch (kind) {
            case 0:
                // Returns whatever loadNotificationBitmap yields instead of UnitValue.
                return ImageLoader2.loadNotificationBitmap(context, input);
            case 1:
                try {
                    // Any failure to parse the URL or start the activity is swallowed, so an
                    // unusable link does nothing and shows no message.
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(input)).addFlags(268435456));
                } catch (Throwable ignored) {
                }
                return UnitValue.INSTANCE;
            case 2:
                try {
                    Object systemService = context.getSystemService("clipboard");
                    systemService.getClass();
                    ClipboardManager clipboardManager = (ClipboardManager) systemService;
                    ClipData newPlainText = ClipData.newPlainText("Link", input);
                    // The sensitive-content extra is set only on API 33 and later; if setting it
                    // fails, the copy still goes ahead without it.
                    if (Build.VERSION.SDK_INT >= 33) {
                        try {
                            ClipDescription clipDescription = newPlainText.getDescription();
                            PersistableBundle persistableBundle = new PersistableBundle();
                            persistableBundle.putBoolean("android.content.extra.IS_SENSITIVE", true);
                            clipDescription.setExtras(persistableBundle);
                        } catch (Throwable ignored) {
                        }
                    }
                    clipboardManager.setPrimaryClip(newPlainText);
                    String string = context.getString(R.string.feed_link_copied);
                    string.getClass();
                    MessageBanner.showSuccess(context, string);
                } catch (Exception e) {
                    // Any failure in getting the clipboard or copying shows the copy-error toast
                    // instead of the success banner.
                    StringBuilders.showResToast(context, R.string.feed_link_copy_error, context);
                }
                return UnitValue.INSTANCE;
            case 3:
                // Nothing is opened here. The kind-4 task that does the opening is passed to
                // LinkHelper.confirmOpenLink.
                LinkHelper.confirmOpenLink(context, input, null, new LinkTask(context, input, 4));
                return UnitValue.INSTANCE;
            case 4:
                Uri uri;
                try {
                    uri = Uri.parse(input);
                } catch (Exception e) {
                    uri = null;
                }
                int messageRes;
                // A parse failure leaves uri null and leads straight to the open-error toast.
                if (uri == null) {
                    messageRes = R.string.feed_link_open_error;
                } else {
                    try {
                        Intent addFlags = new Intent("android.intent.action.VIEW", uri).addCategory("android.intent.category.BROWSABLE").addFlags(268435456);
                        addFlags.getClass();
                        // Only let browsers handle the link
                        addFlags.setSelector(new Intent("android.intent.action.VIEW", Uri.parse("https:")).addCategory("android.intent.category.BROWSABLE"));
                        context.startActivity(addFlags);
                        return UnitValue.INSTANCE;
                    } catch (Exception e) {
                        // When the browser-only launch fails, this falls back to querying every
                        // activity that handles the URL and opens the first one in another
                        // package.
                        try {
                            Intent addCategory = new Intent("android.intent.action.VIEW", uri).addCategory("android.intent.category.BROWSABLE");
                            addCategory.getClass();
                            Iterable queryIntentActivities = context.getPackageManager().queryIntentActivities(addCategory, 0);
                            queryIntentActivities.getClass();
                            // collectionSizeOrDefault uses the iterable's size as the initial
                            // capacity when it is known, and 10 otherwise.
                            ArrayList<String> packageNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(queryIntentActivities, 10));
                            Iterator it = queryIntentActivities.iterator();
                            while (it.hasNext()) {
                                ActivityInfo activityInfo = ((ResolveInfo) it.next()).activityInfo;
                                packageNames.add(activityInfo != null ? activityInfo.packageName : null);
                            }
                            // First handler that is not this app
                            for (String packageName : packageNames) {
                                // Null, blank and own-package names are skipped, so the link is
                                // never handed back to this app.
                                if (packageName != null && !StringsKt.isBlank(packageName) && !packageName.equals(context.getPackageName())) {
                                    match = packageName;
                                    break;
                                }
                            }
                            if (match != null) {
                                context.startActivity(new Intent("android.intent.action.VIEW", uri).setPackage(match).addFlags(268435456));
                                return UnitValue.INSTANCE;
                            }
                        } catch (Exception ignored) {
                        }
                        // Reached when the fallback finds no other package or throws, which gives
                        // the no-handler toast rather than the open-error toast.
                        messageRes = R.string.feed_link_open_none;
                    }
                }
                StringBuilders.showResToast(context, messageRes, context);
                return UnitValue.INSTANCE;
            case 5:
                String registrationKey = null;
                try {
                    DeviceRegistry deviceRegistry = DeviceRegistry.INSTANCE;
                    // A null key, or a key that registry.add rejects by returning false, ends the
                    // task. registrationKey is still null at that point, so the finally block does
                    // not remove a key this call never added.
                    String key = DeviceRegistry.registrationKey(context, input);
                    if (key == null || !DeviceRegistry.registry.add(key)) {
                        return UnitValue.INSTANCE;
                    }
                    registrationKey = key;
                    SharedPreferences encryptedPrefs;
                    // encryptedPrefs is called while holding the DeviceRegistry lock.
                    synchronized (deviceRegistry) {
                        encryptedPrefs = DeviceRegistry.encryptedPrefs(context);
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    long lastRegistered = encryptedPrefs.getLong(registrationKey, 0L);
                    // Register again when the stored time is missing, in the future or older than seven days
                    if ((1 > lastRegistered || lastRegistered > currentTimeMillis || currentTimeMillis - lastRegistered > 604800000) && DeviceRegistry.registerWithServer(input)) {
                        // The timestamp is written only after registerWithServer returns true, so
                        // a failed registration is tried again on the next call; the same edit
                        // also removes last_reg_ts.
                        encryptedPrefs.edit().putLong(registrationKey, currentTimeMillis).remove("last_reg_ts").apply();
                    }
                } catch (Throwable error) {
                    // Any error is logged with its message and not rethrown, and the finally block
                    // still releases the key.
                    Log.w("DeviceRegistry", "registerIfDue failed: " + error.getMessage());
                } finally {
                    if (registrationKey != null) {
                        DeviceRegistry.registry.remove(registrationKey);
                    }
                }
                return UnitValue.INSTANCE;
            case 6:
                UrlRouter.openExternal(context, input);
                return UnitValue.INSTANCE;
            case 7:
                // The settings intent is returned even when the input cannot be parsed; only the
                // scroll_to extra depends on the input.
                Intent createFragmentIntent = DeepLinkRouter.createFragmentIntent(context, "settings");
                try {
                    Uri parse = Uri.parse(input);
                    // section takes priority over tab when both are present. Example: "?tab=
                    // Privacy" is trimmed and lowercased to "privacy", which is in the list, so
                    // scroll_to is "privacy".
                    String queryParameter = parse.getQueryParameter("section");
                    if (queryParameter == null) {
                        queryParameter = parse.getQueryParameter("tab");
                    }
                    if (queryParameter != null) {
                        String trim = StringsKt.trim(queryParameter).toString();
                        if (trim != null) {
                            String lowerCase = trim.toLowerCase(Locale.ROOT);
                            lowerCase.getClass();
                            // Only these eight section names are accepted; any other value leaves
                            // scroll_to unset.
                            if (ArraysKt.asList(new String[]{"privacy", "notifications", "security", "account", "appearance", "language", "data", "help"}).contains(lowerCase)) {
                                match = lowerCase;
                                matchRef = match;
                            }
                        }
                    }
                } catch (Throwable ignored) {
                }
                if (matchRef != null) {
                    createFragmentIntent.putExtra("scroll_to", match);
                }
                return createFragmentIntent;
            case 8:
                PlaceMoments placeMoments = PlaceMoments.INSTANCE;
                context.getClass();
                JSONObject unwrapResponse;
                try {
                    String requireToken = PlaceMoments.requireToken(context);
                    String trimmedInput = StringsKt.trim(input).toString();
                    // The query is trimmed and cut to at most 100 characters before it is sent as
                    // parameter q.
                    String query = StringsKt.take(trimmedInput, 100);
                    unwrapResponse = PlaceMoments.unwrapResponse(placeMoments.postApi(context, requireToken, "geocode", CollectionsKt.listOf(new ParamPair("q", query))));
                } catch (ApiException3 e) {
                    // Passed on unchanged (not wrapped), so the background runner hands the
                    // ApiException3 with its LabelInfo to the callback.
                    throw LinkTask.<RuntimeException>rethrow(e);
                }
                ArrayList results = new ArrayList();
                JSONArray optJSONArray = unwrapResponse.optJSONArray("results");
                if (optJSONArray != null) {
                    int length = optJSONArray.length();
                    // At most the first 6 results are read. Example: with 10 results where the
                    // third lacks lng, 5 areas are returned.
                    int min = Math.min(length, 6);
                    while (index < min) {
                        JSONObject optJSONObject = optJSONArray.optJSONObject(index);
                        if (optJSONObject != null) {
                            // The NaN default lets isNaN catch a missing or non-numeric
                            // coordinate, and any entry without both coordinates is skipped.
                            double latitude = optJSONObject.optDouble("lat", Double.NaN);
                            double longitude = optJSONObject.optDouble("lng", Double.NaN);
                            if (!Double.isNaN(latitude) && !Double.isNaN(longitude)) {
                                results.add(new GeoArea(PlaceMoments.firstString(optJSONObject, "name"), latitude, longitude, PlaceMoments.firstString(optJSONObject, "type")));
                            }
                        }
                        index++;
                    }
                }
                return results;
            default:
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(input)).addFlags(268435456));
                } catch (Throwable ignored) {
                }
                return UnitValue.INSTANCE;
        }
    }

    /**
     * Throws the given throwable through an unchecked generic cast, so a checked exception leaves
     * invoke without being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
